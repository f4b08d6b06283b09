/*
 * Binds the product_list_fragment layout: a LinearLayout root with an included header section and
 * a RecyclerView. bind resolves the header include first and wraps it with HeaderBinding, then
 * finds the RecyclerView, so a missing header is reported before a missing list.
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

public final class ProductListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested HeaderBinding built from the included view whose id is R.id.headerTextView.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final RecyclerView recyclerView;

  private ProductListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderBinding headerTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only lends layout parameters; with attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.product_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // HeaderBinding.bind runs before the RecyclerView lookup, so any exception it throws leaves
      // this method before recycler_view is checked.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ProductListFragmentBinding((LinearLayout) rootView, binding_headerTextView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
