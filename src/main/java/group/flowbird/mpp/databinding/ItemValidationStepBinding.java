/*
 * Gives typed access to one validation-step row: an icon and two text views inside a linear layout
 * inflated from R.layout.item_validation_step. Inflation always goes through bind, which resolves
 * step_icon, step_label and step_text in that order and builds the binding only when all three
 * exist. The resulting object keeps the root for getRoot and exposes the three children as final
 * public fields.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ItemValidationStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView stepIcon;

  @NonNull
  public final MTextView stepLabel;

  @NonNull
  public final MTextView stepText;

  private ItemValidationStepBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView stepIcon, @NonNull MTextView stepLabel,
      @NonNull MTextView stepText) {
    this.rootView = rootView;
    this.stepIcon = stepIcon;
    this.stepLabel = stepLabel;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValidationStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValidationStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; the root joins the parent below only when
    // attachToParent is true, and addView then places it after the parent's existing children.
    View root = inflater.inflate(R.layout.item_validation_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemValidationStepBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.step_icon;
      AppCompatImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.step_label;
      MTextView stepLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepLabel == null) {
        break missingId;
      }

      id = R.id.step_text;
      MTextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      return new ItemValidationStepBinding((LinearLayout) rootView, stepIcon, stepLabel, stepText);
    }
    // If step_label is the missing view, id still holds R.id.step_label here, so the exception
    // names that view and step_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
