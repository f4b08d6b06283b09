/*
 * Binds the parking-ticket header, a RelativeLayout holding two MTextView fields and one image
 * view, to typed fields. inflate builds R.layout.parking_ticket_header_layout and passes the root
 * to bind. bind looks up the three children in order and constructs the binding only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ParkingTicketHeaderLayoutBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, unlike the LinearLayout roots of the other bindings. bind's cast
     * enforces this.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MTextView locationTextView;

    @NonNull
    public final MTextView parkFacilityNameTextView;

    /**
     * Found under R.id.pos_icon, so the resource id and the field name differ.
     */
    @NonNull
    public final AppCompatImageView posIcon;

    /**
     * Callable only from bind, after all three lookups have returned non-null views.
     */
    private ParkingTicketHeaderLayoutBinding(@NonNull RelativeLayout rootView,
                                             @NonNull MTextView locationTextView,
                                             @NonNull MTextView parkFacilityNameTextView,
                                             @NonNull AppCompatImageView posIcon) {
        this.rootView = rootView;
        this.locationTextView = locationTextView;
        this.parkFacilityNameTextView = parkFacilityNameTextView;
        this.posIcon = posIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingTicketHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither applies parent layout params nor attaches; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingTicketHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. parent, when given, only supplies layout params to the root.
        View root = inflater.inflate(R.layout.parking_ticket_header_layout, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingTicketHeaderLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // id is set before each search, so a break leaves it on the first absent view. For
        // example, if locationTextView exists but parkFacilityNameTextView does not, the message
        // names parkFacilityNameTextView.
        missingId: {
            id = R.id.locationTextView;
            MTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
            if (locationTextView == null) {
                break missingId;
            }

            id = R.id.parkFacilityNameTextView;
            MTextView parkFacilityNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (parkFacilityNameTextView == null) {
                break missingId;
            }

            id = R.id.pos_icon;
            AppCompatImageView posIcon = ViewBindings.findChildViewById(rootView, id);
            if (posIcon == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a non-RelativeLayout root
            // fails here with ClassCastException.
            return new ParkingTicketHeaderLayoutBinding((RelativeLayout) rootView, locationTextView,
                    parkFacilityNameTextView, posIcon);
        }
        // Reached only by a break. getResourceName gives the package:id/entry name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
