/*
 * Binds the custom_divider layout, a LinearLayout whose one required child is divider_view.
 * Inflation hands the new tree to bind, which has a single lookup and checks it inline.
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

public final class CustomDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dividerLl;

  /**
   * Typed as plain View, so any view class with id divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  private CustomDividerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dividerLl,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.dividerLl = dividerLl;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDividerBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before the child is checked.
    LinearLayout dividerLl = (LinearLayout) rootView;

    View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
    if (dividerView == null) {
      // The message carries the full resource name of divider_view, of the form
      // package:id/divider_view.
      String missingId = rootView.getResources().getResourceName(R.id.divider_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CustomDividerBinding((LinearLayout) rootView, dividerLl, dividerView);
  }
}
