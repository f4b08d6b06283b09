/*
 * Exposes the two text views of a vehicle-ticket detail row, a date and a plate, inside a linear
 * layout inflated from R.layout.item_vehicle_ticket_details. bind finds date_text and then
 * vehicle_plate_text among the root's children. It returns a binding holding both plus the root,
 * or throws naming the first id it could not find.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class ItemVehicleTicketDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView dateText;

  @NonNull
  public final MTextView vehiclePlateText;

  private ItemVehicleTicketDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView dateText, @NonNull MTextView vehiclePlateText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.vehiclePlateText = vehiclePlateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false keeps the parent's layout parameters on
    // the row while leaving the decision to add it to the branch below.
    View root = inflater.inflate(R.layout.item_vehicle_ticket_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleTicketDetailsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.date_text;
      MTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.vehicle_plate_text;
      MTextView vehiclePlateText = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlateText == null) {
        break missingId;
      }

      return new ItemVehicleTicketDetailsBinding((LinearLayout) rootView, dateText,
          vehiclePlateText);
    }
    // For a row with a date but no plate view, id is R.id.vehicle_plate_text at this point, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
