/*
 * Binds the onstreet_bottom_sheet_buttons layout, a LinearLayout that holds a continue button and
 * an included route button layout. inflate builds the tree and hands its root to bind. bind finds
 * both children by id, continueButton first, and wraps the include in a RouteButtonLayoutBinding.
 * If either child is absent, bind throws a NullPointerException that names the first missing id.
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

public final class OnstreetBottomSheetButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button found under id continueButton. Its type is MButton, not a plain Button.
   */
  @NonNull
  public final MButton continueButton;

  /**
   * Nested binding for the view with id route_button_layout. Its children are reached through this
   * object.
   */
  @NonNull
  public final RouteButtonLayoutBinding routeButtonLayout;

  private OnstreetBottomSheetButtonsBinding(@NonNull LinearLayout rootView, @NonNull MButton continueButton, @NonNull RouteButtonLayoutBinding routeButtonLayout) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.routeButtonLayout = routeButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnstreetBottomSheetButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnstreetBottomSheetButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.onstreet_bottom_sheet_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnstreetBottomSheetButtonsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.continueButton;
      MButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase, so a missing include is
      // reported as id/route_button_layout.
      id = R.id.route_button_layout;
      View routeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the outer null check passes, and it can throw for views
      // missing inside the include.
      RouteButtonLayoutBinding routeButtonLayoutBinding = RouteButtonLayoutBinding.bind(routeButtonLayout);

      // The cast requires the root passed to bind to be a LinearLayout.
      return new OnstreetBottomSheetButtonsBinding((LinearLayout) rootView, continueButton, routeButtonLayoutBinding);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
