/*
 * Binds a rate-plan header row whose root LinearLayout carries a header message MTextView and a
 * title MTextView. The root is exposed twice, through getRoot and as headerLinearLayout, since
 * bind takes headerLinearLayout from the root instead of a lookup. The two text views are then
 * found in order, and a missing one raises a NullPointerException naming its ID.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class RatePlanItemHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is never searched for, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout headerLinearLayout;

  @NonNull
  public final MTextView headerMessageTextView;

  @NonNull
  public final MTextView titleTextView;

  private RatePlanItemHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLinearLayout, @NonNull MTextView headerMessageTextView,
      @NonNull MTextView titleTextView) {
    this.rootView = rootView;
    this.headerLinearLayout = headerLinearLayout;
    this.headerMessageTextView = headerMessageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatePlanItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatePlanItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent shapes only the layout parameters; attaching happens in addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rate_plan_item_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatePlanItemHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // instead of the missing-ID message.
      LinearLayout headerLinearLayout = (LinearLayout) rootView;

      id = R.id.headerMessageTextView;
      MTextView headerMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerMessageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new RatePlanItemHeaderViewBinding((LinearLayout) rootView, headerLinearLayout,
          headerMessageTextView, titleTextView);
    }
    // id names headerMessageTextView or titleTextView, whichever was absent first; if both are
    // missing, only headerMessageTextView is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
