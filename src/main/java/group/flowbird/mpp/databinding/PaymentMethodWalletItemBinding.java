/*
 * Wraps the payment-method wallet item layout, whose root is a CardView, and holds typed
 * references to its three MTextView labels and three AppCompatImageView icons. Both inflate
 * overloads build the view tree and pass it to bind. bind can also be called on its own with a
 * view inflated elsewhere. bind looks up every child id in a fixed order and only then calls the
 * private constructor. All fields are final and set once, so a binding always refers to the tree
 * it was built from.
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

public final class PaymentMethodWalletItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MTextView balanceAmount;

  @NonNull
  public final MTextView bottomLabel;

  @NonNull
  public final MTextView cardLabel;

  @NonNull
  public final AppCompatImageView iconDefault;

  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final AppCompatImageView optionMenu;

  private PaymentMethodWalletItemBinding(@NonNull CardView rootView,
      @NonNull MTextView balanceAmount, @NonNull MTextView bottomLabel,
      @NonNull MTextView cardLabel, @NonNull AppCompatImageView iconDefault,
      @NonNull AppCompatImageView iconType, @NonNull AppCompatImageView optionMenu) {
    this.rootView = rootView;
    this.balanceAmount = balanceAmount;
    this.bottomLabel = bottomLabel;
    this.cardLabel = cardLabel;
    this.iconDefault = iconDefault;
    this.iconType = iconType;
    this.optionMenu = optionMenu;
  }

  /**
   * Returns the same CardView that was passed to bind, so adding it to a container or reading its
   * state goes through this one object.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere.
   */
  @NonNull
  public static PaymentMethodWalletItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodWalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // and the explicit addView below does the single attach.
    View root = inflater.inflate(R.layout.payment_method_wallet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodWalletItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so when several views are absent the message names the first one
    // checked: if both bottomLabel and iconType are missing, bottomLabel is reported.
    missingId: {
      id = R.id.balanceAmount;
      MTextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.bottomLabel;
      MTextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.cardLabel;
      MTextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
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

      id = R.id.optionMenu;
      AppCompatImageView optionMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionMenu == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a CardView
      // fails here with a ClassCastException instead of the missing-id message.
      return new PaymentMethodWalletItemBinding((CardView) rootView, balanceAmount, bottomLabel,
          cardLabel, iconDefault, iconType, optionMenu);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. The
    // NullPointerException then ends bind without returning any binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
