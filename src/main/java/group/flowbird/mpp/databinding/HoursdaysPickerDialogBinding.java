/*
 * Binds hoursdays_picker_dialog, a LinearLayout root with two WheelView children, to typed fields.
 * inflate passes the created tree to bind, which finds main_wv_days and then main_wv_hours. bind
 * throws a NullPointerException naming the first one that is missing.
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
import group.flowbird.mpp.views.WheelView;

public final class HoursdaysPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView mainWvDays;

  @NonNull
  public final WheelView mainWvHours;

  private HoursdaysPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView mainWvDays, @NonNull WheelView mainWvHours) {
    this.rootView = rootView;
    this.mainWvDays = mainWvDays;
    this.mainWvHours = mainWvHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoursdaysPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoursdaysPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides the root's LayoutParams. The returned view is the dialog layout
    // root, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.hoursdays_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoursdaysPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_wv_days;
      // A view with this id that is not a WheelView fails the assignment with ClassCastException
      // and does not reach the missing-id path.
      WheelView mainWvDays = ViewBindings.findChildViewById(rootView, id);
      if (mainWvDays == null) {
        break missingId;
      }

      id = R.id.main_wv_hours;
      WheelView mainWvHours = ViewBindings.findChildViewById(rootView, id);
      if (mainWvHours == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HoursdaysPickerDialogBinding((LinearLayout) rootView, mainWvDays, mainWvHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
