/*
 * Binds the ticket action area to typed fields so callers can read its views directly. inflate
 * builds the view tree from R.layout.parking_ticket_actions_body_layout and hands the root to
 * bind. bind looks up ten required child views by id and passes them, with the root, to the
 * private constructor. The resulting object holds only final references, so each view is looked up
 * once. If any child is missing, binding stops with an exception that names the missing id.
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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.views.MMaterialButton;

public final class ParkingTicketActionsBodyLayoutBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, the accessor required by ViewBinding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * autoRenewDivider, firstSpace and secondSpace are typed as plain View, so bind accepts any
     * view class under those ids.
     */
    @NonNull
    public final View autoRenewDivider;

    @NonNull
    public final MSwitch autoRenewSwitch;

    @NonNull
    public final LinearLayout buttonsActionLl;

    @NonNull
    public final MMaterialButton cancelConnectionButton;

    @NonNull
    public final MButton extendButton;

    @NonNull
    public final View firstSpace;

    @NonNull
    public final MMaterialButton pedestrianDoor;

    @NonNull
    public final View secondSpace;

    @NonNull
    public final MButton stopButton;

    @NonNull
    public final MButton updatePlateButton;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so no field of a
     * live instance is ever null.
     */
    private ParkingTicketActionsBodyLayoutBinding(@NonNull LinearLayout rootView,
                                                  @NonNull View autoRenewDivider,
                                                  @NonNull MSwitch autoRenewSwitch,
                                                  @NonNull LinearLayout buttonsActionLl,
                                                  @NonNull MMaterialButton cancelConnectionButton,
                                                  @NonNull MButton extendButton,
                                                  @NonNull View firstSpace,
                                                  @NonNull MMaterialButton pedestrianDoor,
                                                  @NonNull View secondSpace,
                                                  @NonNull MButton stopButton,
                                                  @NonNull MButton updatePlateButton) {
        this.rootView = rootView;
        this.autoRenewDivider = autoRenewDivider;
        this.autoRenewSwitch = autoRenewSwitch;
        this.buttonsActionLl = buttonsActionLl;
        this.cancelConnectionButton = cancelConnectionButton;
        this.extendButton = extendButton;
        this.firstSpace = firstSpace;
        this.pedestrianDoor = pedestrianDoor;
        this.secondSpace = secondSpace;
        this.stopButton = stopButton;
        this.updatePlateButton = updatePlateButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingTicketActionsBodyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingTicketActionsBodyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root can get layout params from it. Attachment is always
        // false here and is done by hand below instead.
        View root = inflater.inflate(R.layout.parking_ticket_actions_body_layout, parent, false);
        // A true attachToParent requires a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingTicketActionsBodyLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each lookup sets id before it searches and breaks out on null, so an early exit leaves
        // id naming the first failure in this fixed order. For example, if autoRenewSwitch and
        // stopButton are both absent, only autoRenewSwitch is reported.
        missingId: {
            id = R.id.autoRenewDivider;
            View autoRenewDivider = ViewBindings.findChildViewById(rootView, id);
            if (autoRenewDivider == null) {
                break missingId;
            }

            id = R.id.autoRenewSwitch;
            // findChildViewById takes its return type from the target variable. A view with this
            // id but of another class therefore fails here with ClassCastException instead of
            // yielding null.
            MSwitch autoRenewSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoRenewSwitch == null) {
                break missingId;
            }

            id = R.id.buttonsActionLl;
            LinearLayout buttonsActionLl = ViewBindings.findChildViewById(rootView, id);
            if (buttonsActionLl == null) {
                break missingId;
            }

            id = R.id.cancelConnectionButton;
            MMaterialButton cancelConnectionButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelConnectionButton == null) {
                break missingId;
            }

            id = R.id.extendButton;
            MButton extendButton = ViewBindings.findChildViewById(rootView, id);
            if (extendButton == null) {
                break missingId;
            }

            id = R.id.firstSpace;
            View firstSpace = ViewBindings.findChildViewById(rootView, id);
            if (firstSpace == null) {
                break missingId;
            }

            id = R.id.pedestrianDoor;
            MMaterialButton pedestrianDoor = ViewBindings.findChildViewById(rootView, id);
            if (pedestrianDoor == null) {
                break missingId;
            }

            id = R.id.secondSpace;
            View secondSpace = ViewBindings.findChildViewById(rootView, id);
            if (secondSpace == null) {
                break missingId;
            }

            id = R.id.stopButton;
            MButton stopButton = ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }

            id = R.id.updatePlateButton;
            MButton updatePlateButton = ViewBindings.findChildViewById(rootView, id);
            if (updatePlateButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top element is another type
            // fails here even after every child was found.
            return new ParkingTicketActionsBodyLayoutBinding((LinearLayout) rootView, autoRenewDivider,
                    autoRenewSwitch, buttonsActionLl, cancelConnectionButton, extendButton, firstSpace,
                    pedestrianDoor, secondSpace, stopButton, updatePlateButton);
        }
        // This is reached only through a break. getResourceName turns the int id into a name of
        // the form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
