/*
 * Binds the invoice_history_fragment layout: a LinearLayout root with a RecyclerView, a
 * SwipeRefreshLayout and four included layouts (header, banner, empty-list container, toolbar),
 * each include wrapped in its own binding. inflate builds the tree and passes it to bind, which
 * first casts the root and then resolves the remaining children by id in a fixed order. The first
 * id not found ends the lookups and bind throws with that id's resource name, so a returned
 * binding has no null fields.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class InvoiceHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HeaderBinding headerTextView;

  /**
   * Binding of the included banner, built by AccountInvoiceSettingsBannerViewBinding.bind from the
   * view found under the invoiceHistoryBannerView id.
   */
  @NonNull
  public final AccountInvoiceSettingsBannerViewBinding invoiceHistoryBannerView;

  @NonNull
  public final InvoiceNoResultsLayoutBinding noInvoicesContainer;

  /**
   * Found under the id recycler_view, not recyclerView, so the layout must use that id for bind to
   * succeed.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private InvoiceHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull HeaderBinding headerTextView,
      @NonNull AccountInvoiceSettingsBannerViewBinding invoiceHistoryBannerView,
      @NonNull InvoiceNoResultsLayoutBinding noInvoicesContainer,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.headerTextView = headerTextView;
    this.invoiceHistoryBannerView = invoiceHistoryBannerView;
    this.noInvoicesContainer = noInvoicesContainer;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked; with attachToParent true, a null
    // parent makes addView fail.
    View root = inflater.inflate(R.layout.invoice_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceHistoryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing child could be reported.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.invoiceHistoryBannerView;
      View invoiceHistoryBannerView = ViewBindings.findChildViewById(rootView, id);
      if (invoiceHistoryBannerView == null) {
        break missingId;
      }
      // Only the presence of the banner's root is checked here; the nested bind resolves its inner
      // views.
      AccountInvoiceSettingsBannerViewBinding binding_invoiceHistoryBannerView = AccountInvoiceSettingsBannerViewBinding.bind(invoiceHistoryBannerView);

      id = R.id.noInvoicesContainer;
      View noInvoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (noInvoicesContainer == null) {
        break missingId;
      }
      // The empty-results include is required like every other child, and a layout without it
      // makes bind throw.
      InvoiceNoResultsLayoutBinding binding_noInvoicesContainer = InvoiceNoResultsLayoutBinding.bind(noInvoicesContainer);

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
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new InvoiceHistoryFragmentBinding((LinearLayout) rootView, container,
          binding_headerTextView, binding_invoiceHistoryBannerView, binding_noInvoicesContainer,
          recyclerView, swipeRefresh, binding_toolbar);
    }
    // id is left at the first failed lookup; for example, if swipeRefresh is absent but toolbar
    // exists, toolbar is never searched and the message names swipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
