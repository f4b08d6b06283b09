/*
 * Binds the base_view_pager_fragment layout, whose only required child is an included toolbar.
 * inflate builds the tree and hands its root to bind, which finds the toolbar, wraps it in its own
 * binding, and stores it with the LinearLayout root.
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

public final class BaseViewPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private BaseViewPagerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; a true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.base_view_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewPagerFragmentBinding bind(@NonNull View rootView) {
    // A missing toolbar breaks out to the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar's binding is kept; the raw view is reached through its getRoot.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new BaseViewPagerFragmentBinding((LinearLayout) rootView, binding_toolbar);
    }
    // Only the toolbar lookup can fail here, so id always names the toolbar in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
