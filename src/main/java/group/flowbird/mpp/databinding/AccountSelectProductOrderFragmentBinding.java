/*
 * Gives typed access to the views of the account_select_product_order_fragment layout, whose root
 * is a LinearLayout. inflate inflates that layout and calls bind. bind casts the root, finds the
 * header text, list and toolbar by id in that order, and wraps the toolbar in its own binding. A
 * missing child makes bind throw instead of returning a partial instance.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class AccountSelectProductOrderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast, not from a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MTextView headerTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private AccountSelectProductOrderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull MTextView headerTextView,
      @NonNull RecyclerView recyclerView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.headerTextView = headerTextView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSelectProductOrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSelectProductOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added to it below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.account_select_product_order_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSelectProductOrderFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any child is
      // searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.headerTextView;
      // A child with this id but another class throws ClassCastException on assignment.
      MTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new AccountSelectProductOrderFragmentBinding((LinearLayout) rootView, container,
          headerTextView, recyclerView, binding_toolbar);
    }
    // Example: if headerTextView is found but recycler_view is not, bind never checks toolbar and
    // the message names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
