/*
 * Binds the parkings screen to typed fields so callers can reach its views without lookups.
 * inflate builds R.layout.parkings_fragment and hands the root to bind. bind resolves ten ids in a
 * fixed order. Three of them are included layouts, and their views are passed to the matching
 * binding's bind so that nested bindings are stored instead of raw views. When everything is
 * found, the private constructor stores the results; the first missing id instead ends in a
 * NullPointerException naming it.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

/**
 * La liaison d'affichage génère une classe de liaison pour chaque XML de mise en page
 * Le nom de chaque classe de liaison est créé en convertissant le nom du fichier XML de mise en page
 * en Pascal-case et en le suffixant par « Binding »
 */
public final class ParkingsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds a nested binding rather than a View; its own fields give access to the banner's
     * children.
     */
    @NonNull
    public final AccountInvoiceSettingsBannerViewBinding accountNotCompletedBannerView;

    @NonNull
    public final MButton btnReserve;

    @NonNull
    public final FloatingActionButton fabAddAction;

    /**
     * Despite its name, this field is a HeaderBinding built from the view found under
     * R.id.headerTextView.
     */
    @NonNull
    public final HeaderBinding headerTextView;

    @NonNull
    public final AppCompatImageView iconNoResults;

    @NonNull
    public final LinearLayout llPlaceholder;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Nested binding for the included toolbar, obtained by passing the found view to
     * DefaultToolbarBinding.bind.
     */
    @NonNull
    public final DefaultToolbarBinding toolbar;

    @NonNull
    public final MTextView tvNoBookings;

    /**
     * Private, so bind is the only caller. It passes the three nested bindings in place of the
     * views they wrap.
     */
    private ParkingsFragmentBinding(@NonNull LinearLayout rootView,
                                    @NonNull AccountInvoiceSettingsBannerViewBinding accountNotCompletedBannerView,
                                    @NonNull MButton btnReserve,
                                    @NonNull FloatingActionButton fabAddAction,
                                    @NonNull HeaderBinding headerTextView,
                                    @NonNull AppCompatImageView iconNoResults,
                                    @NonNull LinearLayout llPlaceholder,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull SwipeRefreshLayout swipeRefresh,
                                    @NonNull DefaultToolbarBinding toolbar,
                                    @NonNull MTextView tvNoBookings) {
        this.rootView = rootView;
        this.accountNotCompletedBannerView = accountNotCompletedBannerView;
        this.btnReserve = btnReserve;
        this.fabAddAction = fabAddAction;
        this.headerTextView = headerTextView;
        this.iconNoResults = iconNoResults;
        this.llPlaceholder = llPlaceholder;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.tvNoBookings = tvNoBookings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving placement of getRoot() to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached. parent only lends layout params, and attachment follows by
        // hand.
        View root = inflater.inflate(R.layout.parkings_fragment, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingsFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Every step sets id before its search, and a null result breaks straight to the error
        // code. If btnReserve and toolbar were both absent, id would hold R.id.btnReserve and only
        // that view would be named.
        missingId: {
            id = R.id.accountNotCompletedBannerView;
            // Looked up as a plain View because it is the root of an included layout. Its typed
            // form comes from the nested bind call below.
            View accountNotCompletedBannerView = ViewBindings.findChildViewById(rootView, id);
            if (accountNotCompletedBannerView == null) {
                break missingId;
            }
            // The nested bind runs before the next lookup, so its children are resolved while this
            // method is still in progress.
            AccountInvoiceSettingsBannerViewBinding binding_accountNotCompletedBannerView = AccountInvoiceSettingsBannerViewBinding.bind(accountNotCompletedBannerView);

            id = R.id.btnReserve;
            MButton btnReserve = ViewBindings.findChildViewById(rootView, id);
            if (btnReserve == null) {
                break missingId;
            }

            id = R.id.fabAddAction;
            FloatingActionButton fabAddAction = ViewBindings.findChildViewById(rootView, id);
            if (fabAddAction == null) {
                break missingId;
            }

            id = R.id.headerTextView;
            // Found under R.id.headerTextView and turned into a HeaderBinding two lines below.
            View headerTextView = ViewBindings.findChildViewById(rootView, id);
            if (headerTextView == null) {
                break missingId;
            }
            HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

            id = R.id.iconNoResults;
            AppCompatImageView iconNoResults = ViewBindings.findChildViewById(rootView, id);
            if (iconNoResults == null) {
                break missingId;
            }

            id = R.id.llPlaceholder;
            LinearLayout llPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (llPlaceholder == null) {
                break missingId;
            }

            // The resource id is recycler_view, while the field is named recyclerView.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Converts the toolbar view into its binding before the final lookup of tvNoBookings.
            DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

            id = R.id.tvNoBookings;
            MTextView tvNoBookings = ViewBindings.findChildViewById(rootView, id);
            if (tvNoBookings == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The root must be a LinearLayout, or
            // this cast throws ClassCastException.
            return new ParkingsFragmentBinding((LinearLayout) rootView, binding_accountNotCompletedBannerView,
                    btnReserve, fabAddAction, binding_headerTextView, iconNoResults, llPlaceholder, recyclerView,
                    swipeRefresh, binding_toolbar, tvNoBookings);
        }
        // Runs only after a break. getResourceName renders id as a package:id/entry name, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
