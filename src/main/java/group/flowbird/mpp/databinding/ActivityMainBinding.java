/*
 * Binds the activity_main layout, a LinearLayout root with a custom bottom navigation view and a
 * content_frame FrameLayout, both required. bind looks up the navigation view first, then the
 * frame. The first id it does not find is named in a NullPointerException.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.views.CustomBottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomBottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull CustomBottomNavigationView bottomNavigationView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so if both children are missing, only bottomNavigationView appears in the
      // error.
      id = R.id.bottomNavigationView;
      // The child must be a CustomBottomNavigationView. A different class with this id fails with
      // ClassCastException rather than the missing-view error.
      CustomBottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root is cast to LinearLayout without a lookup.
      return new ActivityMainBinding((LinearLayout) rootView, bottomNavigationView, contentFrame);
    }
    // id holds whichever of the two ids failed, and getResourceName gives its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
