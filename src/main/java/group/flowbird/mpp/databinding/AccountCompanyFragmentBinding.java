/*
 * Holds typed references to every required view of the company account screen, whose root is a
 * RelativeLayout: plain widgets such as the shipping-address checkbox, phone input and scroll
 * view, plus six included sub-layouts wrapped in their own binding classes. Construction is
 * private, so instances come from bind, either directly on an existing view or through inflate.
 * bind looks each view up in a fixed order, wraps includes by calling the nested binding's bind on
 * the found view, and stops at the first missing id with an exception naming it.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class AccountCompanyFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MCheckBox addShippingAddressCheckbox;

  @NonNull
  public final LinearLayout addShippingAddressLayout;

  @NonNull
  public final MTextView addressItemSubTitleCheckbox;

  @NonNull
  public final MTextView addressItemTitleCheckbox;

  /**
   * Billing and shipping addresses reuse the same nested binding type on two separate included
   * views, so each field addresses its own copy of those inner views.
   */
  @NonNull
  public final MyPersonalDataAddressItemLayoutBinding billingAddressLayout;

  @NonNull
  public final BusinessFieldsLayoutBinding businessFieldsLayout;

  /**
   * Bound from the resource id floating_bottom_button; the field name is the camel-case form of
   * that id.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final MTextInputLayout itemInfoPhone;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MyPersonalDataAddressItemLayoutBinding shippingAddressLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private AccountCompanyFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MCheckBox addShippingAddressCheckbox,
      @NonNull LinearLayout addShippingAddressLayout,
      @NonNull MTextView addressItemSubTitleCheckbox, @NonNull MTextView addressItemTitleCheckbox,
      @NonNull MyPersonalDataAddressItemLayoutBinding billingAddressLayout,
      @NonNull BusinessFieldsLayoutBinding businessFieldsLayout,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull HeaderBinding headerTextView, @NonNull MTextInputLayout itemInfoPhone,
      @NonNull ScrollView scrollView,
      @NonNull MyPersonalDataAddressItemLayoutBinding shippingAddressLayout,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addShippingAddressCheckbox = addShippingAddressCheckbox;
    this.addShippingAddressLayout = addShippingAddressLayout;
    this.addressItemSubTitleCheckbox = addressItemSubTitleCheckbox;
    this.addressItemTitleCheckbox = addressItemTitleCheckbox;
    this.billingAddressLayout = billingAddressLayout;
    this.businessFieldsLayout = businessFieldsLayout;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.itemInfoPhone = itemInfoPhone;
    this.scrollView = scrollView;
    this.shippingAddressLayout = shippingAddressLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCompanyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCompanyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added by hand
    // afterwards, so a null parent with attachToParent true fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.account_company_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCompanyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it naming the view that was not
    // found; checks run top to bottom, so if both billingAddressLayout and toolbar were absent the
    // error would name billingAddressLayout.
    missingId: {
      id = R.id.addShippingAddressCheckbox;
      MCheckBox addShippingAddressCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (addShippingAddressCheckbox == null) {
        break missingId;
      }

      id = R.id.addShippingAddressLayout;
      LinearLayout addShippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addShippingAddressLayout == null) {
        break missingId;
      }

      id = R.id.addressItemSubTitleCheckbox;
      MTextView addressItemSubTitleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (addressItemSubTitleCheckbox == null) {
        break missingId;
      }

      id = R.id.addressItemTitleCheckbox;
      MTextView addressItemTitleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (addressItemTitleCheckbox == null) {
        break missingId;
      }

      id = R.id.billingAddressLayout;
      // Included layouts are first found as a plain View by the include's id, then handed to the
      // nested binding's bind, which returns the typed wrapper for that subtree.
      View billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }
      MyPersonalDataAddressItemLayoutBinding binding_billingAddressLayout = MyPersonalDataAddressItemLayoutBinding.bind(billingAddressLayout);

      id = R.id.businessFieldsLayout;
      View businessFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessFieldsLayout == null) {
        break missingId;
      }
      // The same find-then-bind pattern applies to floating_bottom_button, headerTextView,
      // shippingAddressLayout and toolbar; a missing outer include id breaks out before its nested
      // bind is ever called.
      BusinessFieldsLayoutBinding binding_businessFieldsLayout = BusinessFieldsLayoutBinding.bind(businessFieldsLayout);

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.itemInfoPhone;
      MTextInputLayout itemInfoPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoPhone == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shippingAddressLayout;
      View shippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLayout == null) {
        break missingId;
      }
      MyPersonalDataAddressItemLayoutBinding binding_shippingAddressLayout = MyPersonalDataAddressItemLayoutBinding.bind(shippingAddressLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Only reached when all twelve lookups succeeded; the root cast assumes a RelativeLayout and
      // throws ClassCastException for any other root view.
      return new AccountCompanyFragmentBinding((RelativeLayout) rootView, addShippingAddressCheckbox,
          addShippingAddressLayout, addressItemSubTitleCheckbox, addressItemTitleCheckbox,
          binding_billingAddressLayout, binding_businessFieldsLayout, binding_floatingBottomButton,
          binding_headerTextView, itemInfoPhone, scrollView, binding_shippingAddressLayout,
          binding_toolbar);
    }
    // getResourceName turns the integer id into its resource name for the message, so a missing
    // toolbar reports the toolbar entry rather than a raw number; the exception type is
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
