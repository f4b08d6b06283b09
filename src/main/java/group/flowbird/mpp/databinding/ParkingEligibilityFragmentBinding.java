/*
 * Binds the parking_eligibility_fragment layout. Its LinearLayout root holds an edit button, two
 * floating action buttons, a header text and three included layouts: an account banner, a floating
 * bottom button and a toolbar. inflate produces the view tree and bind resolves seven ids in field
 * order. Each include is wrapped in its own binding as soon as its view is found. The first absent
 * id ends bind with a NullPointerException that carries its resource name.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

/**
 * Holds the parking_eligibility_fragment views. Once bind returns, every field is non-null.
 */
public final class ParkingEligibilityFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the include with id accountNotCompletedBannerView. Its type is
   * AccountInvoiceSettingsBannerViewBinding, so its inner views come from that class.
   */
  @NonNull
  public final AccountInvoiceSettingsBannerViewBinding accountNotCompletedBannerView;

  @NonNull
  public final MButton btnEdit;

  /**
   * Material FloatingActionButton found under id btnMinus. Its pair, btnPlus, is looked up right
   * after it.
   */
  @NonNull
  public final FloatingActionButton btnMinus;

  @NonNull
  public final FloatingActionButton btnPlus;

  /**
   * Nested binding for the view with id floating_bottom_button, which is snake_case unlike the
   * field name.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MTextView headerTextView;

  /**
   * Toolbar include wrapped in DefaultToolbarBinding. The same include type appears in several
   * other bindings of this package.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private. Only bind calls it, after all seven lookups have passed.
   */
  private ParkingEligibilityFragmentBinding(@NonNull LinearLayout rootView, @NonNull AccountInvoiceSettingsBannerViewBinding accountNotCompletedBannerView, @NonNull MButton btnEdit, @NonNull FloatingActionButton btnMinus, @NonNull FloatingActionButton btnPlus, @NonNull FloatingBottomButtonBinding floatingBottomButton, @NonNull MTextView headerTextView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.accountNotCompletedBannerView = accountNotCompletedBannerView;
    this.btnEdit = btnEdit;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingEligibilityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingEligibilityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand when attachToParent is true, which needs a non-null parent.
    // Otherwise parent only gives layout parameters.
    View root = inflater.inflate(R.layout.parking_eligibility_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingEligibilityFragmentBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the exception names the first view not found.
    int id;
    missingId: {
      // First lookup. If the banner is missing, none of the other ids are checked.
      id = R.id.accountNotCompletedBannerView;
      View accountNotCompletedBannerView = ViewBindings.findChildViewById(rootView, id);
      if (accountNotCompletedBannerView == null) {
        break missingId;
      }
      // The banner's own bind runs here, before btnEdit is checked, so an error inside the banner
      // include surfaces first.
      AccountInvoiceSettingsBannerViewBinding binding_accountNotCompletedBannerView = AccountInvoiceSettingsBannerViewBinding.bind(accountNotCompletedBannerView);

      id = R.id.btnEdit;
      MButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      FloatingActionButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      FloatingActionButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      // A missing view here is reported as id/floating_bottom_button, not under the field name.
      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerTextView;
      MTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // The toolbar is checked last. Its nested binding is built only once every other required
      // view exists.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Casts the root to LinearLayout, so bind must receive this layout's root and not some other
      // view.
      return new ParkingEligibilityFragmentBinding((LinearLayout) rootView, binding_accountNotCompletedBannerView, btnEdit, btnMinus, btnPlus, binding_floatingBottomButton, headerTextView, binding_toolbar);
    }
    // Runs only after a break, with id still holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
