/*
 * Gives typed access to the views of the account_rate_plan_fragment layout. The inflate overloads
 * inflate that layout and hand its root to bind. bind casts the root to RelativeLayout, then finds
 * five children by id in a fixed order, wrapping three of them in nested bindings. It returns a
 * complete instance or throws for the first child it cannot find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class AccountRatePlanFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Holds a HeaderBinding built from the child with id headerTextView, not the view itself.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private AccountRatePlanFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull HeaderBinding headerTextView,
      @NonNull RecyclerView recyclerView, @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.headerTextView = headerTextView;
    this.recyclerView = recyclerView;
    this.snackbarContainer = snackbarContainer;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRatePlanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRatePlanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows parent's layout params; attaching is left
    // to the addView below so it happens only when requested.
    View root = inflater.inflate(R.layout.account_rate_plan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRatePlanFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class fails with
      // ClassCastException rather than the missing-view exception.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // Wrapped right after it is found; an exception from HeaderBinding.bind ends this method
      // before recycler_view is checked.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.swipeRefresh;
      // Typed lookups cast on assignment, so a view of the wrong class under swipeRefresh throws
      // ClassCastException.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new AccountRatePlanFragmentBinding((RelativeLayout) rootView, container,
          binding_headerTextView, recyclerView, binding_snackbarContainer, swipeRefresh,
          binding_toolbar);
    }
    // id holds the first failed lookup in check order. Example: with headerTextView and
    // recycler_view found but snackbarContainer and toolbar missing, the message names
    // snackbarContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
