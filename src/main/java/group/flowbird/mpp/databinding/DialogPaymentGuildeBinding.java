/*
 * Binds the dialog_payment_guilde layout, rooted in a RelativeLayout, to four typed children: an
 * MButton, a logo image, a link text view and a message text view. inflate turns the layout
 * resource into views and hands the root to bind, and bind can also be used directly on an already
 * inflated tree. bind looks the children up in a fixed order. It either returns a binding with all
 * four set or throws with the resource name of the first child it could not find.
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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class DialogPaymentGuildeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The only MButton here; the text fields are MTextView.
     */
    @NonNull
    public final MButton dialogButton;
    @NonNull
    public final AppCompatImageView ivLogoDialog;
    @NonNull
    public final MTextView linkTextView;
    @NonNull
    public final MTextView tvDialogMessage;

    private DialogPaymentGuildeBinding(@NonNull RelativeLayout rootView, @NonNull MButton dialogButton, @NonNull AppCompatImageView ivLogoDialog, @NonNull MTextView linkTextView, @NonNull MTextView tvDialogMessage) {
        this.rootView = rootView;
        this.dialogButton = dialogButton;
        this.ivLogoDialog = ivLogoDialog;
        this.linkTextView = linkTextView;
        this.tvDialogMessage = tvDialogMessage;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPaymentGuildeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPaymentGuildeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_payment_guilde, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPaymentGuildeBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // The order is dialogButton, ivLogoDialog, linkTextView, tvDialogMessage; an absent
            // ivLogoDialog is reported even if later views are missing too.
            id = R.id.dialogButton;
            MButton dialogButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogButton == null) {
                break missingId;
            }

            id = R.id.ivLogoDialog;
            AppCompatImageView ivLogoDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoDialog == null) {
                break missingId;
            }

            id = R.id.linkTextView;
            MTextView linkTextView = ViewBindings.findChildViewById(rootView, id);
            if (linkTextView == null) {
                break missingId;
            }

            id = R.id.tvDialogMessage;
            MTextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessage == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout, or it throws ClassCastException.
            return new DialogPaymentGuildeBinding((RelativeLayout) rootView, dialogButton,
                    ivLogoDialog, linkTextView, tvDialogMessage);
        }
        // getResourceName turns the int ID into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
