/*
 * Wraps the dialog_newsletter_opt_in_layout layout in typed references to its three plain Android
 * buttons: yes, no and remind me later. inflate creates the LinearLayout tree and passes its root
 * to bind, and bind can also attach to a tree built elsewhere. bind returns an instance only when
 * each of the three buttons is found. Otherwise it throws NullPointerException naming the first
 * missing ID.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class DialogNewsletterOptInLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * These are plain android.widget.Button fields, not MButton.
     */
    @NonNull
    public final Button btnNo;
    @NonNull
    public final Button btnRemindMeLater;
    @NonNull
    public final Button btnYes;

    private DialogNewsletterOptInLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo, @NonNull Button btnRemindMeLater, @NonNull Button btnYes) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnRemindMeLater = btnRemindMeLater;
        this.btnYes = btnYes;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewsletterOptInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewsletterOptInLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_newsletter_opt_in_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewsletterOptInLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            // btnNo is checked first, then btnRemindMeLater, then btnYes; if btnNo and btnYes are
            // both absent, the message names btnNo.
            id = R.id.btnNo;
            Button btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btnRemindMeLater;
            Button btnRemindMeLater = ViewBindings.findChildViewById(rootView, id);
            if (btnRemindMeLater == null) {
                break missingId;
            }

            id = R.id.btnYes;
            Button btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            // Only reached after all three lookups returned non-null views.
            return new DialogNewsletterOptInLayoutBinding((LinearLayout) rootView, btnNo,
                    btnRemindMeLater, btnYes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
