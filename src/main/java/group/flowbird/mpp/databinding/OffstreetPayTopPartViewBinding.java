/*
 * Binds the offstreet_pay_top_part_view layout, a LinearLayout with eleven required children.
 * These are text views for address, times, title, event and free-time label, image views for the
 * arrow, ticket and time-frame icons, and a LinearLayout ticket container. The inflate overloads
 * create the tree and pass it to bind. bind looks up each child in a fixed order and builds the
 * binding only when all are present, so the final public fields are never null.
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

public final class OffstreetPayTopPartViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView address;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final MTextView dateAndVenueText;

  @NonNull
  public final MTextView endTime;

  @NonNull
  public final MTextView freeTimeLabel;

  @NonNull
  public final MTextView parkingEventName;

  @NonNull
  public final MTextView startTime;

  @NonNull
  public final AppCompatImageView ticketIcon;

  /**
   * ticketRoot is a LinearLayout container; it shares its resource ID, like dateAndVenueText,
   * parkingEventName and ticketIcon, with OffstreetMapChoosersBinding.
   */
  @NonNull
  public final LinearLayout ticketRoot;

  @NonNull
  public final AppCompatImageView timeFrameIcon;

  @NonNull
  public final MTextView title;

  /**
   * Eight of the eleven child parameters are MTextView, so arguments in the wrong order compile
   * silently. bind passes them in exactly this order.
   */
  private OffstreetPayTopPartViewBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView address, @NonNull AppCompatImageView arrow,
      @NonNull MTextView dateAndVenueText, @NonNull MTextView endTime,
      @NonNull MTextView freeTimeLabel, @NonNull MTextView parkingEventName,
      @NonNull MTextView startTime, @NonNull AppCompatImageView ticketIcon,
      @NonNull LinearLayout ticketRoot, @NonNull AppCompatImageView timeFrameIcon,
      @NonNull MTextView title) {
    this.rootView = rootView;
    this.address = address;
    this.arrow = arrow;
    this.dateAndVenueText = dateAndVenueText;
    this.endTime = endTime;
    this.freeTimeLabel = freeTimeLabel;
    this.parkingEventName = parkingEventName;
    this.startTime = startTime;
    this.ticketIcon = ticketIcon;
    this.ticketRoot = ticketRoot;
    this.timeFrameIcon = timeFrameIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffstreetPayTopPartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffstreetPayTopPartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the returned root stays the layout root. The
    // explicit addView below attaches it instead, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.offstreet_pay_top_part_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffstreetPayTopPartViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The lookups follow field-name order: address, arrow, dateAndVenueText, end_time, and so
      // on. That order decides which view the exception names when several are missing.
      id = R.id.address;
      MTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.dateAndVenueText;
      MTextView dateAndVenueText = ViewBindings.findChildViewById(rootView, id);
      if (dateAndVenueText == null) {
        break missingId;
      }

      id = R.id.end_time;
      MTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      // freeTimeLabel is the camelCase ID also used as the field name, while neighbours such as
      // start_time map to startTime.
      id = R.id.freeTimeLabel;
      MTextView freeTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeTimeLabel == null) {
        break missingId;
      }

      id = R.id.parkingEventName;
      MTextView parkingEventName = ViewBindings.findChildViewById(rootView, id);
      if (parkingEventName == null) {
        break missingId;
      }

      id = R.id.start_time;
      MTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.ticketIcon;
      AppCompatImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
        break missingId;
      }

      id = R.id.ticketRoot;
      LinearLayout ticketRoot = ViewBindings.findChildViewById(rootView, id);
      if (ticketRoot == null) {
        break missingId;
      }

      id = R.id.time_frame_icon;
      AppCompatImageView timeFrameIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameIcon == null) {
        break missingId;
      }

      // title is checked last, so a missing title is reported only if all ten earlier children
      // were found.
      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new OffstreetPayTopPartViewBinding((LinearLayout) rootView, address, arrow,
          dateAndVenueText, endTime, freeTimeLabel, parkingEventName, startTime, ticketIcon,
          ticketRoot, timeFrameIcon, title);
    }
    // The message carries the resource name of the ID held in id. For example, if the failing
    // lookup is end_time, the exception reads "Missing required view with ID: " followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
