/*
 * Binds the account_invoice_settings_banner_view layout to a holder with one looked-up text view
 * and the root frame. Either inflate overload builds the tree and passes its root to bind. bind
 * then checks the single child and stores the root under two fields.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class AccountInvoiceSettingsBannerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MTextView invoiceBannerSettingsBody;

  /**
   * Holds the same FrameLayout object that getRoot returns.
   */
  @NonNull
  public final FrameLayout invoiceBannerSettingsContainer;

  private AccountInvoiceSettingsBannerViewBinding(@NonNull FrameLayout rootView,
      @NonNull MTextView invoiceBannerSettingsBody,
      @NonNull FrameLayout invoiceBannerSettingsContainer) {
    this.rootView = rootView;
    this.invoiceBannerSettingsBody = invoiceBannerSettingsBody;
    this.invoiceBannerSettingsContainer = invoiceBannerSettingsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInvoiceSettingsBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInvoiceSettingsBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here, since attaching is done manually below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_invoice_settings_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInvoiceSettingsBannerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // This is the only lookup, so when it fails the message always names this id.
      id = R.id.invoiceBannerSettingsBody;
      MTextView invoiceBannerSettingsBody = ViewBindings.findChildViewById(rootView, id);
      if (invoiceBannerSettingsBody == null) {
        break missingId;
      }

      // The cast comes after the lookup, so an absent body view is reported before a wrong root
      // type raises ClassCastException.
      FrameLayout invoiceBannerSettingsContainer = (FrameLayout) rootView;

      return new AccountInvoiceSettingsBannerViewBinding((FrameLayout) rootView,
          invoiceBannerSettingsBody, invoiceBannerSettingsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
