/*
 * Gives typed access to the views of the account_product_order_cart_fragment layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind searches for each required child
 * by id in a fixed order and wraps the address, floating button and toolbar children in their own
 * bindings. It then either returns a fully filled instance or throws on the first absent child. An
 * instance keeps only the references bind collected and never changes them.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class AccountProductOrderCartFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here and in container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountAddressLayoutBinding addressLayout;

  /**
   * Not found by id: bind casts the root itself, so container and getRoot() are one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MTextView headerTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MTextView removeTextView;

  @NonNull
  public final LinearLayout shippingAddressLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private AccountProductOrderCartFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountAddressLayoutBinding addressLayout, @NonNull RelativeLayout container,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull LinearLayout headerLayout, @NonNull MTextView headerTextView,
      @NonNull RecyclerView recyclerView, @NonNull MTextView removeTextView,
      @NonNull LinearLayout shippingAddressLayout, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.container = container;
    this.floatingBottomButton = floatingBottomButton;
    this.headerLayout = headerLayout;
    this.headerTextView = headerTextView;
    this.recyclerView = recyclerView;
    this.removeTextView = removeTextView;
    this.shippingAddressLayout = shippingAddressLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProductOrderCartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProductOrderCartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the view layout params from
    // parent without adding it; the addView below attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.account_product_order_cart_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProductOrderCartFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.addressLayout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so an exception from it ends
      // bind before later ids are checked.
      AccountAddressLayoutBinding binding_addressLayout = AccountAddressLayoutBinding.bind(addressLayout);

      // A root that is not a RelativeLayout throws ClassCastException here, after addressLayout is
      // found but before any later lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerLayout;
      // The typed lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException instead of being reported as missing.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      MTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.removeTextView;
      MTextView removeTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeTextView == null) {
        break missingId;
      }

      id = R.id.shippingAddressLayout;
      LinearLayout shippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new AccountProductOrderCartFragmentBinding((RelativeLayout) rootView,
          binding_addressLayout, container, binding_floatingBottomButton, headerLayout,
          headerTextView, recyclerView, removeTextView, shippingAddressLayout, binding_toolbar);
    }
    // Reached only through a break, with id still holding the failed lookup. Example: if
    // addressLayout is present and floating_bottom_button and toolbar are both absent, id is
    // R.id.floating_bottom_button and the message ends in its resource name, of the form
    // package:id/floating_bottom_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
