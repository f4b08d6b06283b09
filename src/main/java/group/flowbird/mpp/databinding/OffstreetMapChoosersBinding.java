/*
 * Binds the offstreet_map_choosers layout, a ConstraintLayout with twelve required children. These
 * are text views for dates, event name, titles and plate, image views for the clear and ticket
 * icons, and three LinearLayout containers. The inflate overloads produce the tree and pass it to
 * bind. bind checks the children one by one in a fixed order and constructs the binding only when
 * every lookup succeeds, so no public field is ever null. Several of these IDs are also used in
 * the offstreet pay top part layout, and lookups are scoped to the given root.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class OffstreetMapChoosersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clearEvent;

  @NonNull
  public final MTextView dateAndVenueText;

  @NonNull
  public final MTextView fromDate;

  @NonNull
  public final MTextView parkingEventName;

  /**
   * A LinearLayout container rather than a text view; code that changes its type in the layout
   * must change this field type too, or the typed lookup will not fit.
   */
  @NonNull
  public final LinearLayout parkingTimeBackground;

  @NonNull
  public final MTextView parkingTimeTitle;

  @NonNull
  public final AppCompatImageView ticketIcon;

  /**
   * ticketRoot, along with dateAndVenueText, parkingEventName and ticketIcon, uses the same
   * resource ID as a field in OffstreetPayTopPartViewBinding. Each binding still reads from its
   * own root.
   */
  @NonNull
  public final LinearLayout ticketRoot;

  @NonNull
  public final MTextView toDate;

  @NonNull
  public final LinearLayout vehicleBackground;

  @NonNull
  public final MTextView vehiclePlate;

  @NonNull
  public final MTextView vehicleTitle;

  /**
   * There are twelve child parameters after the root, and several share a type, such as seven
   * MTextView parameters. Arguments passed in the wrong order would compile and silently put views
   * in the wrong fields.
   */
  private OffstreetMapChoosersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clearEvent, @NonNull MTextView dateAndVenueText,
      @NonNull MTextView fromDate, @NonNull MTextView parkingEventName,
      @NonNull LinearLayout parkingTimeBackground, @NonNull MTextView parkingTimeTitle,
      @NonNull AppCompatImageView ticketIcon, @NonNull LinearLayout ticketRoot,
      @NonNull MTextView toDate, @NonNull LinearLayout vehicleBackground,
      @NonNull MTextView vehiclePlate, @NonNull MTextView vehicleTitle) {
    this.rootView = rootView;
    this.clearEvent = clearEvent;
    this.dateAndVenueText = dateAndVenueText;
    this.fromDate = fromDate;
    this.parkingEventName = parkingEventName;
    this.parkingTimeBackground = parkingTimeBackground;
    this.parkingTimeTitle = parkingTimeTitle;
    this.ticketIcon = ticketIcon;
    this.ticketRoot = ticketRoot;
    this.toDate = toDate;
    this.vehicleBackground = vehicleBackground;
    this.vehiclePlate = vehiclePlate;
    this.vehicleTitle = vehicleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffstreetMapChoosersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffstreetMapChoosersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent's layout params still apply while
    // attaching stays under the explicit addView below.
    View root = inflater.inflate(R.layout.offstreet_map_choosers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffstreetMapChoosersBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // IDs here mix camelCase (clearEvent) and snake_case (from_date), and each field name is the
      // camelCase form. A renamed ID must be changed in both the lookup and the field.
      id = R.id.clearEvent;
      AppCompatImageView clearEvent = ViewBindings.findChildViewById(rootView, id);
      if (clearEvent == null) {
        break missingId;
      }

      id = R.id.dateAndVenueText;
      MTextView dateAndVenueText = ViewBindings.findChildViewById(rootView, id);
      if (dateAndVenueText == null) {
        break missingId;
      }

      // The checks run in field-name order, so only the first missing view is reported. For
      // example, if to_date and vehicle_plate are both absent, the exception names to_date alone.
      id = R.id.from_date;
      MTextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.parkingEventName;
      MTextView parkingEventName = ViewBindings.findChildViewById(rootView, id);
      if (parkingEventName == null) {
        break missingId;
      }

      id = R.id.parking_time_background;
      LinearLayout parkingTimeBackground = ViewBindings.findChildViewById(rootView, id);
      if (parkingTimeBackground == null) {
        break missingId;
      }

      id = R.id.parking_time_title;
      MTextView parkingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingTimeTitle == null) {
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

      id = R.id.to_date;
      MTextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.vehicle_background;
      LinearLayout vehicleBackground = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBackground == null) {
        break missingId;
      }

      id = R.id.vehicle_plate;
      MTextView vehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlate == null) {
        break missingId;
      }

      id = R.id.vehicle_title;
      MTextView vehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The argument order follows the constructor's
      // parameter list exactly.
      return new OffstreetMapChoosersBinding((ConstraintLayout) rootView, clearEvent,
          dateAndVenueText, fromDate, parkingEventName, parkingTimeBackground, parkingTimeTitle,
          ticketIcon, ticketRoot, toDate, vehicleBackground, vehiclePlate, vehicleTitle);
    }
    // id holds the ID of the lookup that broke out of the block, and its resource name goes into
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
