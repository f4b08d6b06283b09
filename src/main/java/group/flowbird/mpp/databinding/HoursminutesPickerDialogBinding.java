/*
 * Binds hoursminutes_picker_dialog, a LinearLayout root that holds hoursContainer,
 * minutesContainer and a WheelView for hours and for minutes. bind checks the four child ids in
 * order and stores the root twice, as rootView and as hoursMinutesPickerDialog. It throws a
 * NullPointerException naming the first child it does not find.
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

public final class HoursminutesPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hoursContainer;

  /**
   * This is the same object as rootView, because bind takes it by casting the root instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout hoursMinutesPickerDialog;

  @NonNull
  public final WheelView mainWvHours;

  @NonNull
  public final WheelView mainWvMinutes;

  @NonNull
  public final LinearLayout minutesContainer;

  private HoursminutesPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hoursContainer, @NonNull LinearLayout hoursMinutesPickerDialog,
      @NonNull WheelView mainWvHours, @NonNull WheelView mainWvMinutes,
      @NonNull LinearLayout minutesContainer) {
    this.rootView = rootView;
    this.hoursContainer = hoursContainer;
    this.hoursMinutesPickerDialog = hoursMinutesPickerDialog;
    this.mainWvHours = mainWvHours;
    this.mainWvMinutes = mainWvMinutes;
    this.minutesContainer = minutesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoursminutesPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoursminutesPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and attaching is done by hand, so bind always
    // receives the dialog root.
    View root = inflater.inflate(R.layout.hoursminutes_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoursminutesPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Example: with hours_container and main_wv_hours present but main_wv_minutes missing, id is
    // left at R.id.main_wv_minutes and the message names it. minutes_container is never looked up.
    missingId: {
      id = R.id.hours_container;
      LinearLayout hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }

      // There is no lookup for this view, so it can never cause the missing-id error. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout hoursMinutesPickerDialog = (LinearLayout) rootView;

      id = R.id.main_wv_hours;
      WheelView mainWvHours = ViewBindings.findChildViewById(rootView, id);
      if (mainWvHours == null) {
        break missingId;
      }

      id = R.id.main_wv_minutes;
      WheelView mainWvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (mainWvMinutes == null) {
        break missingId;
      }

      id = R.id.minutes_container;
      LinearLayout minutesContainer = ViewBindings.findChildViewById(rootView, id);
      if (minutesContainer == null) {
        break missingId;
      }

      return new HoursminutesPickerDialogBinding((LinearLayout) rootView, hoursContainer,
          hoursMinutesPickerDialog, mainWvHours, mainWvMinutes, minutesContainer);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
