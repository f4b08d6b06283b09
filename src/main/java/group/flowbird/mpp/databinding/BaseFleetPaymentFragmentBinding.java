/*
 * Binds the fleet payment screen, a LinearLayout root holding a divider and five included layouts:
 * an after-invoice view, a save button, a header, a payment method item and a toolbar. bind finds
 * each child by ID, wraps every included one in its own binding as soon as it is found, and passes
 * them with the divider to the private constructor. If any child is missing, the labelled block
 * breaks and a NullPointerException names the first absent ID.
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

public final class BaseFleetPaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AfterInvoiceViewBinding afterInvoiceView;

  @NonNull
  public final FloatingBottomButtonBinding btnSave;

  /**
   * The only child kept as a bare View; no binding wraps it.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final HeaderBinding headerTextView;

  /**
   * Binding of the included payment method item, whose children are reached through its own
   * fields.
   */
  @NonNull
  public final PaymentMethodItemBinding paymentMethodView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private BaseFleetPaymentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AfterInvoiceViewBinding afterInvoiceView,
      @NonNull FloatingBottomButtonBinding btnSave, @NonNull View dividerView,
      @NonNull HeaderBinding headerTextView, @NonNull PaymentMethodItemBinding paymentMethodView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.afterInvoiceView = afterInvoiceView;
    this.btnSave = btnSave;
    this.dividerView = dividerView;
    this.headerTextView = headerTextView;
    this.paymentMethodView = paymentMethodView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFleetPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFleetPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to build the root's layout params; addView does any attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.base_fleet_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFleetPaymentFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Checks run afterInvoiceView, btnSave, dividerView, headerTextView, paymentMethodView,
    // toolbar; with both btnSave and toolbar missing, id is R.id.btnSave at the break, so only
    // that one is reported.
    missingId: {
      id = R.id.afterInvoiceView;
      View afterInvoiceView = ViewBindings.findChildViewById(rootView, id);
      if (afterInvoiceView == null) {
        break missingId;
      }
      AfterInvoiceViewBinding binding_afterInvoiceView = AfterInvoiceViewBinding.bind(afterInvoiceView);

      id = R.id.btnSave;
      View btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_btnSave = FloatingBottomButtonBinding.bind(btnSave);

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.paymentMethodView;
      View paymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodView == null) {
        break missingId;
      }
      PaymentMethodItemBinding binding_paymentMethodView = PaymentMethodItemBinding.bind(paymentMethodView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Casting to LinearLayout requires the layout's root to be one; otherwise ClassCastException
      // is thrown here.
      return new BaseFleetPaymentFragmentBinding((LinearLayout) rootView, binding_afterInvoiceView,
          binding_btnSave, dividerView, binding_headerTextView, binding_paymentMethodView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
