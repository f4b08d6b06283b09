/*
 * Maps the my_personal_data_address_layout screen onto typed fields. It holds a scrollable address
 * form of text input layouts, a state picker, a save checkbox, a title and an item list. Banner,
 * button, snackbar and toolbar sections are wrapped in their own bindings. inflate builds the tree
 * and passes its root to bind, which finds each required child by id in a fixed order. bind
 * returns an instance only if every child exists, otherwise it throws with the first absent id.
 * The root must be a RelativeLayout and doubles as the container field.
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
import group.flowbird.mpp.views.viewFields.StatePickInputEditText;

public final class MyPersonalDataAddressLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id like the other views; bind only checks that it exists and does not touch its
   * children.
   */
  @NonNull
  public final LinearLayout addressItemsLayout;

  /**
   * Wraps the view found under addressSubTitleBannerView; its inner views are reached through this
   * nested binding.
   */
  @NonNull
  public final AccountInvoiceSettingsBannerViewBinding addressSubTitleBannerView;

  @NonNull
  public final MTextView addressTitle;

  /**
   * Wraps the view under the button id; the field holds the nested binding, not the raw view.
   */
  @NonNull
  public final FloatingBottomButtonBinding button;

  /**
   * Same object as rootView, taken from the root rather than found by id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final StatePickInputEditText pickStateInput;

  @NonNull
  public final MCheckBox saveAddressCheckBox;

  /**
   * Found under the id scroll_view, which differs from the field name.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final MTextInputLayout tiAddress;

  @NonNull
  public final MTextInputLayout tiCity;

  @NonNull
  public final MTextInputLayout tiCountry;

  @NonNull
  public final MTextInputLayout tiHouse;

  @NonNull
  public final MTextInputLayout tiState;

  /**
   * Required together with tiZipCodeNL: bind fails if either one is absent from the tree.
   */
  @NonNull
  public final MTextInputLayout tiZipCode;

  @NonNull
  public final MTextInputLayout tiZipCodeNL;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private; bind is the only caller and passes only non-null references.
   */
  private MyPersonalDataAddressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressItemsLayout,
      @NonNull AccountInvoiceSettingsBannerViewBinding addressSubTitleBannerView,
      @NonNull MTextView addressTitle, @NonNull FloatingBottomButtonBinding button,
      @NonNull RelativeLayout container, @NonNull StatePickInputEditText pickStateInput,
      @NonNull MCheckBox saveAddressCheckBox, @NonNull ScrollView scrollView,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull MTextInputLayout tiAddress, @NonNull MTextInputLayout tiCity,
      @NonNull MTextInputLayout tiCountry, @NonNull MTextInputLayout tiHouse,
      @NonNull MTextInputLayout tiState, @NonNull MTextInputLayout tiZipCode,
      @NonNull MTextInputLayout tiZipCodeNL, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addressItemsLayout = addressItemsLayout;
    this.addressSubTitleBannerView = addressSubTitleBannerView;
    this.addressTitle = addressTitle;
    this.button = button;
    this.container = container;
    this.pickStateInput = pickStateInput;
    this.saveAddressCheckBox = saveAddressCheckBox;
    this.scrollView = scrollView;
    this.snackbarContainer = snackbarContainer;
    this.tiAddress = tiAddress;
    this.tiCity = tiCity;
    this.tiCountry = tiCountry;
    this.tiHouse = tiHouse;
    this.tiState = tiState;
    this.tiZipCode = tiZipCode;
    this.tiZipCodeNL = tiZipCodeNL;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same view bind received, which is also the object held in the container field.
    return rootView;
  }

  @NonNull
  public static MyPersonalDataAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPersonalDataAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the layout root. With true the inflater would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.my_personal_data_address_layout, parent, false);
    // true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPersonalDataAddressLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each failed check breaks out with id holding that lookup. The block's only other exit is the
    // return, so the throw below runs only when a view is missing.
    missingId: {
      // Order matters for reporting: if both addressItemsLayout and toolbar are missing, only
      // addressItemsLayout is named.
      id = R.id.addressItemsLayout;
      LinearLayout addressItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressItemsLayout == null) {
        break missingId;
      }

      id = R.id.addressSubTitleBannerView;
      View addressSubTitleBannerView = ViewBindings.findChildViewById(rootView, id);
      if (addressSubTitleBannerView == null) {
        break missingId;
      }
      // Called only once the banner view is known to be non-null.
      AccountInvoiceSettingsBannerViewBinding binding_addressSubTitleBannerView = AccountInvoiceSettingsBannerViewBinding.bind(addressSubTitleBannerView);

      id = R.id.addressTitle;
      MTextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_button = FloatingBottomButtonBinding.bind(button);

      // The cast runs after the first four lookups. A root of another type passes those and then
      // throws ClassCastException here, before pickStateInput is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.pickStateInput;
      StatePickInputEditText pickStateInput = ViewBindings.findChildViewById(rootView, id);
      if (pickStateInput == null) {
        break missingId;
      }

      id = R.id.saveAddressCheckBox;
      MCheckBox saveAddressCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saveAddressCheckBox == null) {
        break missingId;
      }

      // Because the id is scroll_view, a missing scroll view is reported as
      // "package:id/scroll_view".
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.tiAddress;
      MTextInputLayout tiAddress = ViewBindings.findChildViewById(rootView, id);
      if (tiAddress == null) {
        break missingId;
      }

      id = R.id.tiCity;
      MTextInputLayout tiCity = ViewBindings.findChildViewById(rootView, id);
      if (tiCity == null) {
        break missingId;
      }

      id = R.id.tiCountry;
      MTextInputLayout tiCountry = ViewBindings.findChildViewById(rootView, id);
      if (tiCountry == null) {
        break missingId;
      }

      id = R.id.tiHouse;
      MTextInputLayout tiHouse = ViewBindings.findChildViewById(rootView, id);
      if (tiHouse == null) {
        break missingId;
      }

      id = R.id.tiState;
      MTextInputLayout tiState = ViewBindings.findChildViewById(rootView, id);
      if (tiState == null) {
        break missingId;
      }

      id = R.id.tiZipCode;
      MTextInputLayout tiZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tiZipCode == null) {
        break missingId;
      }

      id = R.id.tiZipCodeNL;
      MTextInputLayout tiZipCodeNL = ViewBindings.findChildViewById(rootView, id);
      if (tiZipCodeNL == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Reached only when all sixteen id lookups succeed; this cast repeats the earlier one on the
      // same object, so it cannot fail here.
      return new MyPersonalDataAddressLayoutBinding((RelativeLayout) rootView, addressItemsLayout,
          binding_addressSubTitleBannerView, addressTitle, binding_button, container, pickStateInput,
          saveAddressCheckBox, scrollView, binding_snackbarContainer, tiAddress, tiCity, tiCountry,
          tiHouse, tiState, tiZipCode, tiZipCodeNL, binding_toolbar);
    }
    // getResourceName turns the stored int into "package:id/name" text. Only the first missing
    // view is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
