/*
 * Binds header_recycler_view, a LinearLayout holding a divider, an included header and an included
 * toolbar. The two included layouts are exposed as binding objects, not raw views: bind finds each
 * include's root by id and passes it to HeaderBinding.bind or DefaultToolbarBinding.bind. Callers
 * then reach the header text through headerTextView.headerTextView and the toolbar's views through
 * toolbar.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class HeaderRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * A nested binding whose root and text view are both the view found under id headerTextView.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private HeaderRecyclerViewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull HeaderBinding headerTextView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerTextView = headerTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflate, so the root itself comes back; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.header_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the error.
    int id;
    // A break skips the return and reaches the error code with id set to the lookup that failed,
    // so the first missing view in this order is the one named.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // Runs before the toolbar lookup, so if the found view is not an MTextView, the
      // ClassCastException from HeaderBinding.bind is thrown even when the toolbar is also
      // missing.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new HeaderRecyclerViewBinding((LinearLayout) rootView, divider, binding_headerTextView, binding_toolbar);
    }
    // For a missing divider the message ends in id/divider, the package-qualified name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
