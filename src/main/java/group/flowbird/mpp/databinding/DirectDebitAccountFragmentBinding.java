/*
 * Binds the direct_debit_account_fragment layout, a LinearLayout screen made of three DetailField
 * views, a header, a toolbar and a submit button. Three children are held not as views but as
 * their own binding classes: bind finds each one's view by ID and passes it to that class's bind,
 * so callers reach their inner views through fields such as toolbar. inflate creates the tree and
 * calls bind. bind checks each required ID in order and throws with the first missing one's
 * resource name. The root also serves as the container field.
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
import group.flowbird.mpp.views.viewFields.DetailField;

public final class DirectDebitAccountFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DetailField bankDetailField;
    /**
     * A binding, not a view: it wraps the view found under the btnSubmit ID.
     */
    @NonNull
    public final FloatingBottomButtonBinding btnSubmit;
    /**
     * The same object as rootView, exposed publicly as a LinearLayout.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final HeaderBinding headerTextView;
    @NonNull
    public final DetailField maskedDetailField;
    @NonNull
    public final DetailField nameHolderDetailField;
    @NonNull
    public final DefaultToolbarBinding toolbar;

    private DirectDebitAccountFragmentBinding(@NonNull LinearLayout rootView, @NonNull DetailField bankDetailField, @NonNull FloatingBottomButtonBinding btnSubmit, @NonNull LinearLayout container, @NonNull HeaderBinding headerTextView, @NonNull DetailField maskedDetailField, @NonNull DetailField nameHolderDetailField, @NonNull DefaultToolbarBinding toolbar) {
        this.rootView = rootView;
        this.bankDetailField = bankDetailField;
        this.btnSubmit = btnSubmit;
        this.container = container;
        this.headerTextView = headerTextView;
        this.maskedDetailField = maskedDetailField;
        this.nameHolderDetailField = nameHolderDetailField;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DirectDebitAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DirectDebitAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.direct_debit_account_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DirectDebitAccountFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bankDetailField;
            DetailField bankDetailField = ViewBindings.findChildViewById(rootView, id);
            if (bankDetailField == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            View btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            // The wrapping happens right after the null check, so the nested bind runs before
            // later IDs are checked; any exception it throws comes before a missing headerTextView
            // would be reported.
            FloatingBottomButtonBinding binding_btnSubmit = FloatingBottomButtonBinding.bind(btnSubmit);

            // The container is the root itself, so it is taken by cast rather than by an ID lookup
            // and can never be reported missing.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.headerTextView;
            View headerTextView = ViewBindings.findChildViewById(rootView, id);
            if (headerTextView == null) {
                break missingId;
            }
            HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

            id = R.id.maskedDetailField;
            DetailField maskedDetailField = ViewBindings.findChildViewById(rootView, id);
            if (maskedDetailField == null) {
                break missingId;
            }

            id = R.id.nameHolderDetailField;
            DetailField nameHolderDetailField = ViewBindings.findChildViewById(rootView, id);
            if (nameHolderDetailField == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

            // rootView is cast to LinearLayout here and above; a root of another type already
            // fails at the earlier cast for container.
            return new DirectDebitAccountFragmentBinding((LinearLayout) rootView, bankDetailField,
                    binding_btnSubmit, container, binding_headerTextView, maskedDetailField,
                    nameHolderDetailField, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
