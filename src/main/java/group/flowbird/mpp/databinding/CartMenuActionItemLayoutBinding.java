/*
 * Wraps the cart action item layout, a FrameLayout root with two image views, in a binding.
 * inflate creates it from R.layout.cart_menu_action_item_layout, or bind builds it from an
 * existing tree and throws with the name of the first missing id.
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

public final class CartMenuActionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cartBadge;

  @NonNull
  public final AppCompatImageView ivCart;

  /**
   * Both image views have the same type, so a swapped argument order would compile; it must match
   * the call in bind.
   */
  private CartMenuActionItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cartBadge, @NonNull AppCompatImageView ivCart) {
    this.rootView = rootView;
    this.cartBadge = cartBadge;
    this.ivCart = ivCart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartMenuActionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it after inflating
   * without attaching.
   */
  @NonNull
  public static CartMenuActionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_menu_action_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartMenuActionItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // cart_badge is looked up first; if it is absent, the break leaves id as R.id.cart_badge and
    // ivCart is never searched.
    missingId: {
      id = R.id.cart_badge;
      AppCompatImageView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.ivCart;
      AppCompatImageView ivCart = ViewBindings.findChildViewById(rootView, id);
      if (ivCart == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new CartMenuActionItemLayoutBinding((FrameLayout) rootView, cartBadge, ivCart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
