/*
 * Binds the dialog_date_time_picker layout: a LinearLayout root holding a TabLayout and a
 * FrameLayout container. inflate creates the tree and calls bind, which looks up container and
 * then tab_layout, throwing with the resource name of the first one not found. The returned
 * binding holds non-null references to both.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import group.flowbird.mpp.R;

public final class DialogDateTimePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TabLayout tabLayout;

    private DialogDateTimePickerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.container = container;
        this.tabLayout = tabLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_date_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDateTimePickerBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Looked up only after container was found; with container missing, tab_layout is
            // never checked.
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout fails with ClassCastException for any other root
            // type.
            return new DialogDateTimePickerBinding((LinearLayout) rootView, container, tabLayout);
        }
        // Builds the message from the name of the ID still held in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
