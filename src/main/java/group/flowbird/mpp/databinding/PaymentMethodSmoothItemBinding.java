/*
 * Binds the payment_method_smooth_item resource, a CardView with two text views and three image
 * views. inflate builds the tree and passes its root to bind, which resolves cardLabel,
 * deliveryType, iconDefault, iconType and optionMenu in that order and throws on the first missing
 * id. A binding that gets built therefore has every field non-null. It shares several id names
 * with PaymentMethodItemBinding but has no holder, expiry, masked pan or barrier views.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

@SuppressWarnings("unused")
public final class PaymentMethodSmoothItemBinding implements ViewBinding {
  /**
   * bind casts the passed view to CardView, so another root type fails with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MTextView cardLabel;

  @NonNull
  public final MTextView deliveryType;

  @NonNull
  public final AppCompatImageView iconDefault;

  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final AppCompatImageView optionMenu;

  private PaymentMethodSmoothItemBinding(@NonNull CardView rootView,
      @NonNull MTextView cardLabel, @NonNull MTextView deliveryType,
      @NonNull AppCompatImageView iconDefault, @NonNull AppCompatImageView iconType,
      @NonNull AppCompatImageView optionMenu) {
    this.rootView = rootView;
    this.cardLabel = cardLabel;
    this.deliveryType = deliveryType;
    this.iconDefault = iconDefault;
    this.iconType = iconType;
    this.optionMenu = optionMenu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodSmoothItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodSmoothItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView attaches afterwards and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_method_smooth_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodSmoothItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardLabel;
      MTextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.deliveryType;
      MTextView deliveryType = ViewBindings.findChildViewById(rootView, id);
      if (deliveryType == null) {
        break missingId;
      }

      id = R.id.iconDefault;
      AppCompatImageView iconDefault = ViewBindings.findChildViewById(rootView, id);
      if (iconDefault == null) {
        break missingId;
      }

      id = R.id.iconType;
      AppCompatImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      // Last lookup. If it fails after the other four passed, the message names optionMenu.
      id = R.id.optionMenu;
      AppCompatImageView optionMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionMenu == null) {
        break missingId;
      }

      // Reached only once all five lookups returned non-null.
      return new PaymentMethodSmoothItemBinding((CardView) rootView, cardLabel, deliveryType,
          iconDefault, iconType, optionMenu);
    }
    // id is the first id whose lookup returned null, converted to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
