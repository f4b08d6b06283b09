/*
 * Wraps a bottom sheet controls layout whose root is a FrameLayout, keeping one final reference
 * for each of its twelve required child views so callers reach the buttons, card, reservation-time
 * group, arrow and time labels without repeated lookups. Both inflate overloads end in bind, which
 * looks up every child by resource id in a fixed order. The binding is built only when all twelve
 * are found. Otherwise bind throws a NullPointerException naming the first id that was not found,
 * so every public field is non-null once an instance exists.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

/**
 * Binding class for the layout {@code bottom_sheet_controls_view.xml}.
 * Provides direct references to all views with their IDs.
 */
public final class BottomSheetControlsViewBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reachable only through getRoot. bind fills it by casting the
   * view it receives to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MButton btnExitMode;

  @NonNull
  public final MButton btnPark;

  @NonNull
  public final MButton btnReserv;

  @NonNull
  public final MButton btnReservMode;

  @NonNull
  public final MaterialCardView cvSurface;

  /**
   * A ConstraintLayout Group, so setting its visibility changes every view it references at once
   * rather than a single child.
   */
  @NonNull
  public final Group groupReservationTime;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final MTextView tvEndTimeTitle;

  @NonNull
  public final MTextView tvEndTimeValue;

  @NonNull
  public final MTextView tvParkSuspended;

  @NonNull
  public final MTextView tvStartTimeTitle;

  @NonNull
  public final MTextView tvStartTimeValue;

  /**
   * Private, so bind is the only path to an instance, and it calls this only after every lookup
   * has returned non-null.
   */
  private BottomSheetControlsViewBinding(@NonNull FrameLayout rootView,
      @NonNull MButton btnExitMode, @NonNull MButton btnPark, @NonNull MButton btnReserv,
      @NonNull MButton btnReservMode, @NonNull MaterialCardView cvSurface,
      @NonNull Group groupReservationTime, @NonNull ImageView imgArrow,
      @NonNull MTextView tvEndTimeTitle, @NonNull MTextView tvEndTimeValue,
      @NonNull MTextView tvParkSuspended, @NonNull MTextView tvStartTimeTitle,
      @NonNull MTextView tvStartTimeValue) {
    this.rootView = rootView;
    this.btnExitMode = btnExitMode;
    this.btnPark = btnPark;
    this.btnReserv = btnReserv;
    this.btnReservMode = btnReservMode;
    this.cvSurface = cvSurface;
    this.groupReservationTime = groupReservationTime;
    this.imgArrow = imgArrow;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvEndTimeValue = tvEndTimeValue;
    this.tvParkSuspended = tvParkSuspended;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvStartTimeValue = tvStartTimeValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root gets no layout params from a container and is left
    // detached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent while leaving the view unattached. Attaching happens through addView below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetControlsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id it is about to look up before the lookup, so after a break, id still
    // holds the id of the view that was not found. Lookups run in field order. If both btn_park
    // and img_arrow were absent, the break fires at btn_park and only that id is reported.
    missingId: {
      id = R.id.btn_exit_mode;
      MButton btnExitMode = ViewBindings.findChildViewById(rootView, id);
      if (btnExitMode == null) {
        break missingId;
      }

      id = R.id.btn_park;
      MButton btnPark = ViewBindings.findChildViewById(rootView, id);
      if (btnPark == null) {
        break missingId;
      }

      id = R.id.btn_reserv;
      MButton btnReserv = ViewBindings.findChildViewById(rootView, id);
      if (btnReserv == null) {
        break missingId;
      }

      id = R.id.btn_reserv_mode;
      MButton btnReservMode = ViewBindings.findChildViewById(rootView, id);
      if (btnReservMode == null) {
        break missingId;
      }

      id = R.id.cv_surface;
      MaterialCardView cvSurface = ViewBindings.findChildViewById(rootView, id);
      if (cvSurface == null) {
        break missingId;
      }

      id = R.id.group_reservation_time;
      Group groupReservationTime = ViewBindings.findChildViewById(rootView, id);
      if (groupReservationTime == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.tv_endTime_title;
      MTextView tvEndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_endTime_value;
      MTextView tvEndTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_park_suspended;
      MTextView tvParkSuspended = ViewBindings.findChildViewById(rootView, id);
      if (tvParkSuspended == null) {
        break missingId;
      }

      id = R.id.tv_startTime_title;
      MTextView tvStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_startTime_value;
      MTextView tvStartTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeValue == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast expects the layout's root to be a
      // FrameLayout, and any other root type fails here with a ClassCastException.
      return new BottomSheetControlsViewBinding((FrameLayout) rootView, btnExitMode, btnPark,
          btnReserv, btnReservMode, cvSurface, groupReservationTime, imgArrow, tvEndTimeTitle,
          tvEndTimeValue, tvParkSuspended, tvStartTimeTitle, tvStartTimeValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message points at the exact id rather than an opaque
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
