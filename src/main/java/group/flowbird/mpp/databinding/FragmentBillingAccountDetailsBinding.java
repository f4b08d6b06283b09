/*
 * Binds the fragment_billing_account_details layout: a RelativeLayout root with two text views, a
 * RecyclerView and four included parts, which are a floating bottom button, a header, a snackbar
 * container and a toolbar. bind visits the seven IDs in a fixed order, stops at the first one it
 * cannot find and names that ID in a NullPointerException. Each include is wrapped in its own
 * binding as soon as it is found, so the fields mix plain views with nested bindings. Both inflate
 * overloads inflate unattached first and end in bind, so they fail in the same way bind does.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class FragmentBillingAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextView chooseLabel;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final MTextView linkToInvoicePortal;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Included snackbar container, exposed as its binding; its root view comes from getRoot.
   */
  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FragmentBillingAccountDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextView chooseLabel, @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull HeaderBinding headerTextView, @NonNull MTextView linkToInvoicePortal,
      @NonNull RecyclerView recyclerView,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.chooseLabel = chooseLabel;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.linkToInvoicePortal = linkToInvoicePortal;
    this.recyclerView = recyclerView;
    this.snackbarContainer = snackbarContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingAccountDetailsBinding bind(@NonNull View view) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If every ID up to recycler_view is present but snackbarContainer is absent, id is
    // R.id.snackbarContainer when the break runs, and toolbar is never searched for.
    missingId: {
      id = R.id.chooseLabel;
      // The generic lookup result is assigned to an MTextView local, so a view with this ID of
      // some other type throws ClassCastException here rather than returning null.
      MTextView chooseLabel = ViewBindings.findChildViewById(view, id);
      if (chooseLabel == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(view, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(view, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.linkToInvoicePortal;
      MTextView linkToInvoicePortal = ViewBindings.findChildViewById(view, id);
      if (linkToInvoicePortal == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(view, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      // Built right after the null check, so a nested binding exists only for includes that were
      // found.
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Reached only when all seven lookups succeeded; the cast requires the bound view to be a
      // RelativeLayout.
      return new FragmentBillingAccountDetailsBinding((RelativeLayout) view, chooseLabel,
          binding_floatingBottomButton, binding_headerTextView, linkToInvoicePortal, recyclerView,
          binding_snackbarContainer, binding_toolbar);
    }
    // Uses the id left by the break, so the message always names the first missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBillingAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root gets no parent layout parameters
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which is what bind expects to
    // receive.
    View root = inflater.inflate(R.layout.fragment_billing_account_details, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
