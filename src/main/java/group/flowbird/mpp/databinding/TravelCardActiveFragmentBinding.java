/*
 * Binds the travel_card_active_fragment layout: the LinearLayout root, two custom input fields
 * looked up by id, and two included layouts that are wrapped in their own bindings. bind looks
 * each view up in a fixed order and returns a binding only when all four are found. The first
 * missing one aborts the rest and is named in the thrown exception.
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
import group.flowbird.mpp.views.viewFields.FlagInputLayout;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class TravelCardActiveFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to an included layout, so the field holds that layout's binding rather than a view, and
   * its children are reached through it.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final FlagInputLayout plateInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextInputLayout travelCardNumberTextInputField;

  private TravelCardActiveFragmentBinding(@NonNull LinearLayout rootView, @NonNull FloatingBottomButtonBinding floatingBottomButton, @NonNull FlagInputLayout plateInputField, @NonNull DefaultToolbarBinding toolbar, @NonNull MTextInputLayout travelCardNumberTextInputField) {
    this.rootView = rootView;
    this.floatingBottomButton = floatingBottomButton;
    this.plateInputField = plateInputField;
    this.toolbar = toolbar;
    this.travelCardNumberTextInputField = travelCardNumberTextInputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelCardActiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelCardActiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_active_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelCardActiveFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and landing
    // on the throw below. For instance, if the toolbar is absent, id still holds R.id.toolbar and
    // the message names that entry, even though the two earlier lookups succeeded.
    missingId: {
      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding floatingBottomButtonBinding = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.plateInputField;
      // The lookup returns the type the variable declares. A view found under this id that is not
      // a FlagInputLayout therefore fails with ClassCastException, not with the missing-view
      // message.
      FlagInputLayout plateInputField = ViewBindings.findChildViewById(rootView, id);
      if (plateInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      id = R.id.travelCardNumberTextInputField;
      MTextInputLayout travelCardNumberTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (travelCardNumberTextInputField == null) {
        break missingId;
      }

      return new TravelCardActiveFragmentBinding((LinearLayout) rootView, floatingBottomButtonBinding, plateInputField, toolbarBinding, travelCardNumberTextInputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
