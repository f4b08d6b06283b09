/*
 * Binds the personal-data screen, a RelativeLayout containing a toolbar, a ScrollView, a contact
 * section, billing and shipping address sections, a travel card number field, a shipping-address
 * checkbox row and a button section. inflate builds the tree from my_personal_data_fragment, and
 * bind resolves each id in order. Five ids point at included layouts. For each of these, bind
 * finds the included root as a plain View and then calls that layout's own bind, which gives
 * nested bindings for the toolbar, button, contact info and both address sections. Billing and
 * shipping reuse one nested binding type on two separate roots. A missing top-level id ends in a
 * NullPointerException naming it, and the contact section's bind throws the same way for its own
 * children.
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
import group.flowbird.mpp.views.viewFields.DetailField;

public final class MyPersonalDataFragmentBinding implements ViewBinding {
  /**
   * This is the same view object as container; both come from the root passed to bind.
   */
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
   * Has the same type as shippingAddressLayout, so the two address sections expose the same child
   * fields.
   */
  @NonNull
  public final MyPersonalDataAddressItemLayoutBinding billingAddressLayout;

  @NonNull
  public final FloatingBottomButtonBinding button;

  @NonNull
  public final MyPersonalDataContactLayoutBinding contactInfoLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MTextView headerTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MyPersonalDataAddressItemLayoutBinding shippingAddressLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final DetailField travelCardNumber;

  @NonNull
  public final LinearLayout travelCardNumberLayout;

  @NonNull
  public final MTextView tvContactInfoHeader;

  private MyPersonalDataFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MCheckBox addShippingAddressCheckbox,
      @NonNull LinearLayout addShippingAddressLayout,
      @NonNull MTextView addressItemSubTitleCheckbox, @NonNull MTextView addressItemTitleCheckbox,
      @NonNull MyPersonalDataAddressItemLayoutBinding billingAddressLayout,
      @NonNull FloatingBottomButtonBinding button,
      @NonNull MyPersonalDataContactLayoutBinding contactInfoLayout,
      @NonNull RelativeLayout container, @NonNull MTextView headerTextView,
      @NonNull ScrollView scrollView,
      @NonNull MyPersonalDataAddressItemLayoutBinding shippingAddressLayout,
      @NonNull DefaultToolbarBinding toolbar, @NonNull DetailField travelCardNumber,
      @NonNull LinearLayout travelCardNumberLayout, @NonNull MTextView tvContactInfoHeader) {
    this.rootView = rootView;
    this.addShippingAddressCheckbox = addShippingAddressCheckbox;
    this.addShippingAddressLayout = addShippingAddressLayout;
    this.addressItemSubTitleCheckbox = addressItemSubTitleCheckbox;
    this.addressItemTitleCheckbox = addressItemTitleCheckbox;
    this.billingAddressLayout = billingAddressLayout;
    this.button = button;
    this.contactInfoLayout = contactInfoLayout;
    this.container = container;
    this.headerTextView = headerTextView;
    this.scrollView = scrollView;
    this.shippingAddressLayout = shippingAddressLayout;
    this.toolbar = toolbar;
    this.travelCardNumber = travelCardNumber;
    this.travelCardNumberLayout = travelCardNumberLayout;
    this.tvContactInfoHeader = tvContactInfoHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPersonalDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPersonalDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.my_personal_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPersonalDataFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Binding stops at the first missing id; views and nested bindings found before it are dropped
    // along with the locals.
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
      // Only the included root is needed here, so it is found as a plain View. The nested bind on
      // the next line resolves that layout's children and keeps them in its own binding.
      View billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }
      // The nested bind runs inside the block, so it runs only if the outer lookup succeeded. Any
      // exception it throws leaves this method directly rather than through the missingId path.
      MyPersonalDataAddressItemLayoutBinding binding_billingAddressLayout = MyPersonalDataAddressItemLayoutBinding.bind(billingAddressLayout);

      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_button = FloatingBottomButtonBinding.bind(button);

      id = R.id.contactInfoLayout;
      View contactInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoLayout == null) {
        break missingId;
      }
      // MyPersonalDataContactLayoutBinding.bind casts this view to LinearLayout and checks its six
      // child ids, so the included layout must keep a LinearLayout root holding all six.
      MyPersonalDataContactLayoutBinding binding_contactInfoLayout = MyPersonalDataContactLayoutBinding.bind(contactInfoLayout);

      // findChildViewById looks only below the root, so the root is reused as container instead of
      // being looked up. A root of any other class throws ClassCastException at this cast.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.headerTextView;
      MTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // The resource id is scroll_view while the field is scrollView, so renaming the id in the
      // layout means changing this reference.
      id = R.id.scroll_view;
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

      id = R.id.travelCardNumber;
      DetailField travelCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (travelCardNumber == null) {
        break missingId;
      }

      id = R.id.travelCardNumberLayout;
      LinearLayout travelCardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelCardNumberLayout == null) {
        break missingId;
      }

      id = R.id.tvContactInfoHeader;
      MTextView tvContactInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInfoHeader == null) {
        break missingId;
      }

      // The first argument and container are the same RelativeLayout instance.
      return new MyPersonalDataFragmentBinding((RelativeLayout) rootView, addShippingAddressCheckbox,
          addShippingAddressLayout, addressItemSubTitleCheckbox, addressItemTitleCheckbox,
          binding_billingAddressLayout, binding_button, binding_contactInfoLayout, container,
          headerTextView, scrollView, binding_shippingAddressLayout, binding_toolbar,
          travelCardNumber, travelCardNumberLayout, tvContactInfoHeader);
    }
    // Example: if the toolbar include is absent, id holds R.id.toolbar, DefaultToolbarBinding.bind
    // is never called, and the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
