/*
 * Holds typed references to the views of the details_field layout so callers can reach them
 * without their own lookups. Callers get an instance in one of two ways: an inflate method creates
 * the layout and hands the new root to bind, or they call bind directly on a view tree that
 * already exists. bind looks up each child by ID and stops at the first one that is absent,
 * throwing with that ID's resource name, so a returned binding has every field set. All fields are
 * final and set once.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class DetailsFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MTextView actionTextView;
    @NonNull
    public final RelativeLayout additionsLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView leftImageView;
    @NonNull
    public final AppCompatImageView rightImageView;
    @NonNull
    public final MTextView secondLineTextView;
    @NonNull
    public final MTextView valueTextView;

    /**
     * Private, so instances come only from bind, after every child has been found.
     */
    private DetailsFieldBinding(@NonNull LinearLayout rootView, @NonNull MTextView actionTextView, @NonNull RelativeLayout additionsLayout, @NonNull View divider, @NonNull AppCompatImageView leftImageView, @NonNull AppCompatImageView rightImageView, @NonNull MTextView secondLineTextView, @NonNull MTextView valueTextView) {
        this.rootView = rootView;
        this.actionTextView = actionTextView;
        this.additionsLayout = additionsLayout;
        this.divider = divider;
        this.leftImageView = leftImageView;
        this.rightImageView = rightImageView;
        this.secondLineTextView = secondLineTextView;
        this.valueTextView = valueTextView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater never attaches; the parent, when given, only
        // supplies layout parameters for the root, and attaching is done below by hand.
        View root = inflater.inflate(R.layout.details_field, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsFieldBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this order, so the reported ID is the earliest missing one: with
            // actionTextView present and additions_layout absent, id ends as R.id.additions_layout
            // and the exception names that resource.
            id = R.id.actionTextView;
            MTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
            if (actionTextView == null) {
                break missingId;
            }

            id = R.id.additions_layout;
            RelativeLayout additionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (additionsLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.left_image_view;
            AppCompatImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
            if (leftImageView == null) {
                break missingId;
            }

            id = R.id.right_image_view;
            AppCompatImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
            if (rightImageView == null) {
                break missingId;
            }

            id = R.id.second_line_text_view;
            MTextView secondLineTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondLineTextView == null) {
                break missingId;
            }

            id = R.id.value_text_view;
            MTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; another type makes this cast throw
            // ClassCastException.
            return new DetailsFieldBinding((LinearLayout) rootView, actionTextView, additionsLayout,
                    divider, leftImageView, rightImageView, secondLineTextView, valueTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
