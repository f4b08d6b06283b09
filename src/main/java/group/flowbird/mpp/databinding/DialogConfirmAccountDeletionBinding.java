/*
 * Gives typed access to the four text views of the dialog_confirm_account_deletion layout: a
 * title, a body text and two MTextView controls used as apply and cancel buttons. Instances are
 * created only through inflate or bind. bind refuses to build one unless each of the four views is
 * present under the root, and throws with the first missing ID instead. The root is a LinearLayout
 * and is returned by getRoot.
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

public final class DialogConfirmAccountDeletionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MTextView applyButton;
    @NonNull
    public final MTextView cancelButton;
    @NonNull
    public final MTextView dialogText;
    @NonNull
    public final MTextView dialogTitle;

    private DialogConfirmAccountDeletionBinding(@NonNull LinearLayout rootView, @NonNull MTextView applyButton, @NonNull MTextView cancelButton, @NonNull MTextView dialogText, @NonNull MTextView dialogTitle) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.dialogText = dialogText;
        this.dialogTitle = dialogTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmAccountDeletionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmAccountDeletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_confirm_account_deletion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmAccountDeletionBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Checks run in the order applyButton, cancelButton, dialogText, dialogTitle; the
            // first null decides which ID the thrown message names.
            id = R.id.applyButton;
            MTextView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            MTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.dialogText;
            MTextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialogText == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            MTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            return new DialogConfirmAccountDeletionBinding((LinearLayout) rootView, applyButton,
                    cancelButton, dialogText, dialogTitle);
        }
        // Reached only via break missingId, with id still holding the ID whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
