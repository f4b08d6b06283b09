/*
 * Provides typed access to the dialog_simple layout, whose root is a CardView holding an image, a
 * title, a message and an OK button. Both inflate overloads end in bind, which searches the root
 * for each of the four children. If one is absent, bind throws with that ID's resource name rather
 * than return a partly filled binding. The fields are final and set once in the private
 * constructor.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class DialogSimpleBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    /**
     * Required like the others; a layout variant without image_dialog makes bind throw.
     */
    @NonNull
    public final AppCompatImageView imageDialog;
    @NonNull
    public final MTextView messageDialog;
    @NonNull
    public final MButton okButton;
    @NonNull
    public final MTextView titleDialog;

    private DialogSimpleBinding(@NonNull CardView rootView, @NonNull AppCompatImageView imageDialog, @NonNull MTextView messageDialog, @NonNull MButton okButton, @NonNull MTextView titleDialog) {
        this.rootView = rootView;
        this.imageDialog = imageDialog;
        this.messageDialog = messageDialog;
        this.okButton = okButton;
        this.titleDialog = titleDialog;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSimpleBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Lookups go image_dialog, message_dialog, ok_button, title_dialog; for example, a
            // tree missing only title_dialog passes three checks and then throws naming
            // title_dialog.
            id = R.id.image_dialog;
            AppCompatImageView imageDialog = ViewBindings.findChildViewById(rootView, id);
            if (imageDialog == null) {
                break missingId;
            }

            id = R.id.message_dialog;
            MTextView messageDialog = ViewBindings.findChildViewById(rootView, id);
            if (messageDialog == null) {
                break missingId;
            }

            id = R.id.ok_button;
            MButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.title_dialog;
            MTextView titleDialog = ViewBindings.findChildViewById(rootView, id);
            if (titleDialog == null) {
                break missingId;
            }

            // rootView must be a CardView, or this cast throws ClassCastException.
            return new DialogSimpleBinding((CardView) rootView, imageDialog, messageDialog, okButton,
                    titleDialog);
        }
        // id still holds the ID of the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
