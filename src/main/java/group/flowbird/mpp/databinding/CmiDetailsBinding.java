/*
 * Wraps the cmi_details layout, whose RelativeLayout root holds two text input fields plus three
 * included sub-layouts for a floating bottom button, a header and a toolbar. bind looks up all
 * five children by id in a fixed order and converts the three includes into their own bindings. It
 * calls the private constructor only after every lookup succeeded, so each public field of a
 * returned instance is non-null. Use inflate when the layout does not exist yet; bind alone serves
 * a view that already exists.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class CmiDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextInputLayout cmiNumberInput;

  @NonNull
  public final MTextInputLayout dateTextInput;

  /**
   * floatingBottomButton, headerTextView and toolbar hold bindings for included sub-layouts; views
   * inside them are reached through those bindings' own fields.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private CmiDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextInputLayout cmiNumberInput, @NonNull MTextInputLayout dateTextInput,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull HeaderBinding headerTextView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cmiNumberInput = cmiNumberInput;
    this.dateTextInput = dateTextInput;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmiDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the view detached even when a parent is given, so the parent only
    // supplies layout params. The explicit addView below attaches it only when asked, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cmi_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmiDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // When a break happens, id holds the id that was being searched. For example, a missing
    // date_text_input leaves id at R.id.date_text_input after cmi_number_input succeeded.
    missingId: {
      id = R.id.cmi_number_input;
      MTextInputLayout cmiNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cmiNumberInput == null) {
        break missingId;
      }

      id = R.id.date_text_input;
      MTextInputLayout dateTextInput = ViewBindings.findChildViewById(rootView, id);
      if (dateTextInput == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new CmiDetailsBinding((RelativeLayout) rootView, cmiNumberInput, dateTextInput,
          binding_floatingBottomButton, binding_headerTextView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
