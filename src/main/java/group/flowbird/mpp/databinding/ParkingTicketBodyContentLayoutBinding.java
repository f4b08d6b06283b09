/*
 * Binds the ticket body content to typed fields: four image views and ten MTextView text fields.
 * inflate builds the tree from R.layout.parking_ticket_body_content_layout and passes its root to
 * bind. bind finds each of the fourteen children by id in a fixed order and gives them to the
 * private constructor only when all are present. If any child is absent, no instance is created
 * and a NullPointerException names that id. Afterwards callers read the final fields directly,
 * without further lookups.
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

public final class ParkingTicketBodyContentLayoutBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot. bind casts it to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is final and set once in the constructor, so a binding always refers
     * to the views found when it was built.
     */
    @NonNull
    public final MTextView categoryNoteText;

    @NonNull
    public final MTextView endDateTextView;

    @NonNull
    public final MTextView endTimeTextView;

    /**
     * noteCategoryIcon, noteIcon, paidIcon and vehicleIcon are AppCompatImageView. The views under
     * those ids must be that class or a subclass, or the assignment in bind fails.
     */
    @NonNull
    public final AppCompatImageView noteCategoryIcon;

    @NonNull
    public final AppCompatImageView noteIcon;

    @NonNull
    public final AppCompatImageView paidIcon;

    @NonNull
    public final MTextView paidTextView;

    @NonNull
    public final MTextView remainingTimeTextView;

    @NonNull
    public final MTextView startDateTextView;

    @NonNull
    public final MTextView startTimeTextView;

    @NonNull
    public final MTextView timeLeftTextView;

    @NonNull
    public final MTextView tvNote;

    @NonNull
    public final AppCompatImageView vehicleIcon;

    @NonNull
    public final MTextView vehicleLabelTextView;

    /**
     * Private, so bind is the only way to obtain an instance. Every argument has already been
     * checked non-null there.
     */
    private ParkingTicketBodyContentLayoutBinding(@NonNull LinearLayout rootView,
                                                  @NonNull MTextView categoryNoteText,
                                                  @NonNull MTextView endDateTextView,
                                                  @NonNull MTextView endTimeTextView,
                                                  @NonNull AppCompatImageView noteCategoryIcon,
                                                  @NonNull AppCompatImageView noteIcon,
                                                  @NonNull AppCompatImageView paidIcon,
                                                  @NonNull MTextView paidTextView,
                                                  @NonNull MTextView remainingTimeTextView,
                                                  @NonNull MTextView startDateTextView,
                                                  @NonNull MTextView startTimeTextView,
                                                  @NonNull MTextView timeLeftTextView,
                                                  @NonNull MTextView tvNote,
                                                  @NonNull AppCompatImageView vehicleIcon,
                                                  @NonNull MTextView vehicleLabelTextView) {
        this.rootView = rootView;
        this.categoryNoteText = categoryNoteText;
        this.endDateTextView = endDateTextView;
        this.endTimeTextView = endTimeTextView;
        this.noteCategoryIcon = noteCategoryIcon;
        this.noteIcon = noteIcon;
        this.paidIcon = paidIcon;
        this.paidTextView = paidTextView;
        this.remainingTimeTextView = remainingTimeTextView;
        this.startDateTextView = startDateTextView;
        this.startTimeTextView = startTimeTextView;
        this.timeLeftTextView = timeLeftTextView;
        this.tvNote = tvNote;
        this.vehicleIcon = vehicleIcon;
        this.vehicleLabelTextView = vehicleLabelTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingTicketBodyContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent and without attaching. The caller then places
        // getRoot() in a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingTicketBodyContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false at inflation. parent only supplies layout params for the
        // root, and attaching is done by hand just below.
        View root = inflater.inflate(R.layout.parking_ticket_body_content_layout, parent, false);
        // If attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingTicketBodyContentLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each step records its id before searching, and the first null jumps past the return to
        // the error code. With endDateTextView missing, for instance, id still holds
        // R.id.endDateTextView when the block is left.
        missingId: {
            id = R.id.categoryNoteText;
            // findChildViewById infers its result type from this variable. A view with a matching
            // id but an unrelated class raises ClassCastException here rather than counting as
            // missing.
            MTextView categoryNoteText = ViewBindings.findChildViewById(rootView, id);
            if (categoryNoteText == null) {
                break missingId;
            }

            id = R.id.endDateTextView;
            MTextView endDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (endDateTextView == null) {
                break missingId;
            }

            id = R.id.endTimeTextView;
            MTextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (endTimeTextView == null) {
                break missingId;
            }

            id = R.id.noteCategoryIcon;
            // Same pattern for the image views: a null result ends binding immediately, and views
            // later in the order are not searched.
            AppCompatImageView noteCategoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (noteCategoryIcon == null) {
                break missingId;
            }

            id = R.id.noteIcon;
            AppCompatImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
            if (noteIcon == null) {
                break missingId;
            }

            id = R.id.paidIcon;
            AppCompatImageView paidIcon = ViewBindings.findChildViewById(rootView, id);
            if (paidIcon == null) {
                break missingId;
            }

            id = R.id.paidTextView;
            MTextView paidTextView = ViewBindings.findChildViewById(rootView, id);
            if (paidTextView == null) {
                break missingId;
            }

            id = R.id.remainingTimeTextView;
            MTextView remainingTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (remainingTimeTextView == null) {
                break missingId;
            }

            id = R.id.startDateTextView;
            MTextView startDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (startDateTextView == null) {
                break missingId;
            }

            id = R.id.startTimeTextView;
            MTextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (startTimeTextView == null) {
                break missingId;
            }

            id = R.id.timeLeftTextView;
            MTextView timeLeftTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeLeftTextView == null) {
                break missingId;
            }

            // Lookups follow field-name order, so when several views are absent the message always
            // names the one that comes first in this sequence.
            id = R.id.tvNote;
            MTextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.vehicleIcon;
            AppCompatImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
            if (vehicleIcon == null) {
                break missingId;
            }

            id = R.id.vehicleLabelTextView;
            MTextView vehicleLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (vehicleLabelTextView == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. The cast of the root happens here,
            // after the children were found.
            return new ParkingTicketBodyContentLayoutBinding((LinearLayout) rootView, categoryNoteText,
                    endDateTextView, endTimeTextView, noteCategoryIcon, noteIcon, paidIcon, paidTextView,
                    remainingTimeTextView, startDateTextView, startTimeTextView, timeLeftTextView, tvNote,
                    vehicleIcon, vehicleLabelTextView);
        }
        // Runs only after a break. getResourceName converts the numeric id into a readable name of
        // the form package:id/entry, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
