/*
 * Binds the parking_space_selection layout: an included floating bottom button, a space number
 * input field and an included toolbar, all under a LinearLayout root. inflate builds the tree and
 * passes its root to bind. bind resolves the three ids in that order and wraps the two includes in
 * their own bindings. The first absent id makes bind throw a NullPointerException that names it.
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
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class ParkingSpaceSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the include with id floating_bottom_button. Its button is reached through
   * this object.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  /**
   * Input field found under id spaceNumberTextInputField. Its type is MTextInputLayout from the
   * views package, not a translation model class.
   */
  @NonNull
  public final MTextInputLayout spaceNumberTextInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private ParkingSpaceSelectionBinding(@NonNull LinearLayout rootView, @NonNull FloatingBottomButtonBinding floatingBottomButton, @NonNull MTextInputLayout spaceNumberTextInputField, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.floatingBottomButton = floatingBottomButton;
    this.spaceNumberTextInputField = spaceNumberTextInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingSpaceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingSpaceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.parking_space_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingSpaceSelectionBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first. A missing bottom button is reported as id/floating_bottom_button, and the
      // other two ids are not examined.
      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // Built before the input field is looked up, so an error inside this include is thrown
      // before a missing input field would be reported.
      FloatingBottomButtonBinding floatingBottomButtonBinding = FloatingBottomButtonBinding.bind(floatingBottomButton);

      // The lookup returns null when no view with this id exists under the root. The break then
      // sends that id to the message.
      id = R.id.spaceNumberTextInputField;
      MTextInputLayout spaceNumberTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (spaceNumberTextInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ParkingSpaceSelectionBinding((LinearLayout) rootView, floatingBottomButtonBinding, spaceNumberTextInputField, toolbarBinding);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
