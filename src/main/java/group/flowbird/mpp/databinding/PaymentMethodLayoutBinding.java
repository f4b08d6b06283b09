/*
 * Binds the payment_method_layout resource, whose root is a ConstraintLayout. inflate creates the
 * tree and passes it to bind, which resolves amount, card brand icon, expiration date, card number
 * and chevron in that order. bind throws on the first absent id. It looks up the same id names as
 * PaymentLayoutBinding but has a different root type and no separate field for the root.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

@SuppressWarnings("unused")
public final class PaymentMethodLayoutBinding implements ViewBinding {
  /**
   * The only reference to the root. bind casts the passed view to ConstraintLayout, so another
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView amount;

  @NonNull
  public final AppCompatImageView cardBrandIcon;

  @NonNull
  public final MTextView cardExpirationDate;

  @NonNull
  public final MTextView cardNumber;

  @NonNull
  public final AppCompatImageView chevron;

  private PaymentMethodLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MTextView amount,
      @NonNull AppCompatImageView cardBrandIcon, @NonNull MTextView cardExpirationDate,
      @NonNull MTextView cardNumber, @NonNull AppCompatImageView chevron) {
    this.rootView = rootView;
    this.amount = amount;
    this.cardBrandIcon = cardBrandIcon;
    this.cardExpirationDate = cardExpirationDate;
    this.cardNumber = cardNumber;
    this.chevron = chevron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attaching is done by addView, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.payment_method_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // A root from another layout binds too, as long as it contains all five ids and is a
      // ConstraintLayout; nothing checks which resource it was inflated from.
      id = R.id.amount;
      MTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.card_brand_icon;
      AppCompatImageView cardBrandIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandIcon == null) {
        break missingId;
      }

      id = R.id.card_expiration_date;
      MTextView cardExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationDate == null) {
        break missingId;
      }

      id = R.id.card_number;
      MTextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      return new PaymentMethodLayoutBinding((ConstraintLayout) rootView, amount, cardBrandIcon,
          cardExpirationDate, cardNumber, chevron);
    }
    // id names the first lookup that failed. With amount present and card_brand_icon absent, the
    // message names card_brand_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
