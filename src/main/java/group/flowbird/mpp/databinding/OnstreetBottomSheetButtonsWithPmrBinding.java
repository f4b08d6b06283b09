/*
 * Binds the onstreet_bottom_sheet_buttons_with_pmr layout. It holds the same continue button and
 * route button include as the plain bottom sheet, plus a switch with a title and a description.
 * inflate builds the tree and passes its root to bind. bind resolves five ids in order,
 * continueButton, pmrDescription, pmrSwitch, pmrTitle and then route_button_layout, and wraps only
 * the last in a nested binding. Any absent id stops bind with a NullPointerException that names
 * it. The root must be a LinearLayout.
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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.translation.model.MTextView;

public final class OnstreetBottomSheetButtonsWithPmrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same id as the button in OnstreetBottomSheetButtonsBinding. The two classes bind different
   * layouts, so each one looks it up separately.
   */
  @NonNull
  public final MButton continueButton;

  @NonNull
  public final MTextView pmrDescription;

  /**
   * Switch found under id pmrSwitch. Its type is MSwitch, so anything that toggles it goes through
   * that class.
   */
  @NonNull
  public final MSwitch pmrSwitch;

  @NonNull
  public final MTextView pmrTitle;

  /**
   * Nested binding for the include with id route_button_layout, built by
   * RouteButtonLayoutBinding.bind.
   */
  @NonNull
  public final RouteButtonLayoutBinding routeButtonLayout;

  private OnstreetBottomSheetButtonsWithPmrBinding(@NonNull LinearLayout rootView, @NonNull MButton continueButton, @NonNull MTextView pmrDescription, @NonNull MSwitch pmrSwitch, @NonNull MTextView pmrTitle, @NonNull RouteButtonLayoutBinding routeButtonLayout) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.pmrDescription = pmrDescription;
    this.pmrSwitch = pmrSwitch;
    this.pmrTitle = pmrTitle;
    this.routeButtonLayout = routeButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnstreetBottomSheetButtonsWithPmrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnstreetBottomSheetButtonsWithPmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root only when attachToParent is true. parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.onstreet_bottom_sheet_buttons_with_pmr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnstreetBottomSheetButtonsWithPmrBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.continueButton;
      MButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The text views are checked before the switch. If pmrDescription and pmrSwitch are both
      // absent, the message names pmrDescription.
      id = R.id.pmrDescription;
      MTextView pmrDescription = ViewBindings.findChildViewById(rootView, id);
      if (pmrDescription == null) {
        break missingId;
      }

      id = R.id.pmrSwitch;
      MSwitch pmrSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pmrSwitch == null) {
        break missingId;
      }

      id = R.id.pmrTitle;
      MTextView pmrTitle = ViewBindings.findChildViewById(rootView, id);
      if (pmrTitle == null) {
        break missingId;
      }

      id = R.id.route_button_layout;
      View routeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonLayout == null) {
        break missingId;
      }
      // Built last. A failure inside the include therefore shows up only after all four direct
      // children were found.
      RouteButtonLayoutBinding routeButtonLayoutBinding = RouteButtonLayoutBinding.bind(routeButtonLayout);

      // The cast to LinearLayout fails with ClassCastException if bind gets a root of another
      // type.
      return new OnstreetBottomSheetButtonsWithPmrBinding((LinearLayout) rootView, continueButton, pmrDescription, pmrSwitch, pmrTitle, routeButtonLayoutBinding);
    }
    // A break is the only way to get here. At that point id holds the missing view, and its name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
