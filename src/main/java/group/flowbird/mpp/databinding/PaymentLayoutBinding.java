/*
 * Binds the payment_layout resource. inflate builds the tree and passes its root to bind, which
 * resolves the amount, card brand icon, expiration date, card number and chevron by id in that
 * order. bind throws on the first id it cannot find. The root FrameLayout is held both as rootView
 * and as paymentRoot, which are the same object.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

@SuppressWarnings("unused")
public final class PaymentLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout, so another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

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

  /**
   * Same reference as rootView, taken from the root cast in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout paymentRoot;

  private PaymentLayoutBinding(@NonNull FrameLayout rootView, @NonNull MTextView amount,
      @NonNull AppCompatImageView cardBrandIcon, @NonNull MTextView cardExpirationDate,
      @NonNull MTextView cardNumber, @NonNull AppCompatImageView chevron,
      @NonNull FrameLayout paymentRoot) {
    this.rootView = rootView;
    this.amount = amount;
    this.cardBrandIcon = cardBrandIcon;
    this.cardExpirationDate = cardExpirationDate;
    this.cardNumber = cardNumber;
    this.chevron = chevron;
    this.paymentRoot = paymentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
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

      // Unlike the other fields, this one comes from the root directly, after all five lookups
      // have succeeded.
      FrameLayout paymentRoot = (FrameLayout) rootView;

      return new PaymentLayoutBinding((FrameLayout) rootView, amount, cardBrandIcon,
          cardExpirationDate, cardNumber, chevron, paymentRoot);
    }
    // id holds the last id tried, which is the missing one. If card_number is absent, the message
    // names card_number and chevron is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
