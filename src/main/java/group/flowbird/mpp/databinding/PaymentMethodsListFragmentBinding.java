/*
 * Binds the payment-methods list screen, whose RelativeLayout root holds a floating action button,
 * an MTextView message, a RecyclerView, a SwipeRefreshLayout and three included layouts. Both
 * inflate overloads end in bind, which can also be called alone on a view inflated elsewhere. For
 * the header, snackbar container and toolbar, bind finds the root of each include by id and hands
 * it to HeaderBinding, SnackbarContainerLayoutBinding or DefaultToolbarBinding. Callers then reach
 * the views inside those includes through the nested binding objects rather than through direct
 * fields.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class PaymentMethodsListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  /**
   * Holds a nested binding rather than a View; its root is the view found under
   * R.id.headerTextView, and the header's inner views are read through it.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final MTextView myBankingAccountEmptyMessage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included snackbar container, built from the view found under
   * R.id.snackbarContainer.
   */
  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Nested binding for the included toolbar; its root is the view with R.id.toolbar.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  private PaymentMethodsListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton floatingButton, @NonNull HeaderBinding headerTextView,
      @NonNull MTextView myBankingAccountEmptyMessage, @NonNull RecyclerView recyclerView,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.headerTextView = headerTextView;
    this.myBankingAccountEmptyMessage = myBankingAccountEmptyMessage;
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
  public static PaymentMethodsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching,
    // when asked, is done once by the addView below.
    View root = inflater.inflate(R.layout.payment_methods_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodsListFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Ids are checked in this order, floating_button first and toolbar last, so the error always
    // names the first missing view in that sequence.
    missingId: {
      id = R.id.floating_button;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      // Looked up as a plain View because only its presence matters here. HeaderBinding.bind then
      // checks the include's own children and throws its own missing-view error before any later
      // id in this method is checked.
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.my_banking_account_empty_message;
      MTextView myBankingAccountEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (myBankingAccountEmptyMessage == null) {
        break missingId;
      }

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
      // Same two-step pattern as the header: the null check on the include root happens here, and
      // the checks on its inner views happen inside SnackbarContainerLayoutBinding.bind.
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include is bound last, so a failure inside DefaultToolbarBinding.bind surfaces
      // only after every direct view here was found.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The root is cast to RelativeLayout only after all lookups succeed; a root of another type
      // throws ClassCastException here rather than the missing-id message.
      return new PaymentMethodsListFragmentBinding((RelativeLayout) rootView, floatingButton,
          binding_headerTextView, myBankingAccountEmptyMessage, recyclerView,
          binding_snackbarContainer, swipeRefresh, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
