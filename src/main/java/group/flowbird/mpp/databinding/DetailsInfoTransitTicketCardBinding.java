/*
 * Binds the details_info_transit_ticket_card layout, whose root is a ConstraintLayout, to three
 * typed child fields: a sub text, an image and a label. inflate builds the view tree and delegates
 * to bind, and bind can also be used on a tree inflated elsewhere. A binding is returned only when
 * all three children are found; otherwise bind throws, naming the first absent ID.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class DetailsInfoTransitTicketCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MTextView subText;
    @NonNull
    public final AppCompatImageView transitTicketImage;
    @NonNull
    public final MTextView transitTicketLabel;

    private DetailsInfoTransitTicketCardBinding(@NonNull ConstraintLayout rootView, @NonNull MTextView subText, @NonNull AppCompatImageView transitTicketImage, @NonNull MTextView transitTicketLabel) {
        this.rootView = rootView;
        this.subText = subText;
        this.transitTicketImage = transitTicketImage;
        this.transitTicketLabel = transitTicketLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsInfoTransitTicketCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsInfoTransitTicketCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.details_info_transit_ticket_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsInfoTransitTicketCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Checks sub_text, then transitTicketImage, then transitTicketLabel; if both the image
            // and the label are absent, only transitTicketImage is reported because the block
            // exits at the first null.
            id = R.id.sub_text;
            MTextView subText = ViewBindings.findChildViewById(rootView, id);
            if (subText == null) {
                break missingId;
            }

            id = R.id.transitTicketImage;
            AppCompatImageView transitTicketImage = ViewBindings.findChildViewById(rootView, id);
            if (transitTicketImage == null) {
                break missingId;
            }

            id = R.id.transitTicketLabel;
            MTextView transitTicketLabel = ViewBindings.findChildViewById(rootView, id);
            if (transitTicketLabel == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded; the cast requires the root view to be a
            // ConstraintLayout.
            return new DetailsInfoTransitTicketCardBinding((ConstraintLayout) rootView, subText,
                    transitTicketImage, transitTicketLabel);
        }
        // Turns the int ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
