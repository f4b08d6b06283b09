/*
 * Binds options_panel_content_layout to final fields. The layout is a LinearLayout root with two
 * MCheckBox views and one MTextInputLayout. The inflate methods inflate the layout and pass the
 * root to bind, which looks up each child by id and throws a NullPointerException naming the first
 * one missing.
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
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class OptionsPanelContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Ids in this layout are camelCase (isBusinessCheckBox) rather than snake_case, so each R.id
   * name matches its field name exactly.
   */
  @NonNull
  public final MCheckBox isBusinessCheckBox;

  @NonNull
  public final MCheckBox isDefaultCheckBox;

  @NonNull
  public final MTextInputLayout labelInputField;

  /**
   * Private. bind is the only caller, and it passes only views it has checked for null.
   */
  private OptionsPanelContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MCheckBox isBusinessCheckBox, @NonNull MCheckBox isDefaultCheckBox,
      @NonNull MTextInputLayout labelInputField) {
    this.rootView = rootView;
    this.isBusinessCheckBox = isBusinessCheckBox;
    this.isDefaultCheckBox = isDefaultCheckBox;
    this.labelInputField = labelInputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsPanelContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent layout params. The caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsPanelContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater only reads the parent's layout params. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.options_panel_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsPanelContentLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // Lookups follow the order isBusinessCheckBox, isDefaultCheckBox, labelInputField. Only the
    // first absent id reaches the message.
    missingId: {
      id = R.id.isBusinessCheckBox;
      MCheckBox isBusinessCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isBusinessCheckBox == null) {
        break missingId;
      }

      id = R.id.isDefaultCheckBox;
      MCheckBox isDefaultCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isDefaultCheckBox == null) {
        break missingId;
      }

      id = R.id.labelInputField;
      MTextInputLayout labelInputField = ViewBindings.findChildViewById(rootView, id);
      if (labelInputField == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new OptionsPanelContentLayoutBinding((LinearLayout) rootView, isBusinessCheckBox,
          isDefaultCheckBox, labelInputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
