/*
 * Binds the billing-address layout's views to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree from
 * my_personal_data_billing_address_layout and passes it to bind. bind looks up each required child
 * id in a fixed order and builds the instance through the private constructor. The first id that
 * is not found stops the lookups and causes a NullPointerException naming that id, so a returned
 * binding never holds a null view. Every field is final and set once.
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
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;
import group.flowbird.mpp.views.viewFields.StatePickInputEditText;

public final class MyPersonalDataBillingAddressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressItemsLayout;

  @NonNull
  public final MTextView addressTitle;

  @NonNull
  public final StatePickInputEditText pickStateInput;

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

  @NonNull
  public final MTextInputLayout tiZipCode;

  private MyPersonalDataBillingAddressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressItemsLayout, @NonNull MTextView addressTitle,
      @NonNull StatePickInputEditText pickStateInput, @NonNull MTextInputLayout tiAddress,
      @NonNull MTextInputLayout tiCity, @NonNull MTextInputLayout tiCountry,
      @NonNull MTextInputLayout tiHouse, @NonNull MTextInputLayout tiState,
      @NonNull MTextInputLayout tiZipCode) {
    this.rootView = rootView;
    this.addressItemsLayout = addressItemsLayout;
    this.addressTitle = addressTitle;
    this.pickStateInput = pickStateInput;
    this.tiAddress = tiAddress;
    this.tiCity = tiCity;
    this.tiCountry = tiCountry;
    this.tiHouse = tiHouse;
    this.tiState = tiState;
    this.tiZipCode = tiZipCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPersonalDataBillingAddressLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached;
    // the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPersonalDataBillingAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, but attachToRoot
    // stays false so the call returns the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.my_personal_data_billing_address_layout, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPersonalDataBillingAddressLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after the block can still read which id
    // failed.
    int id;
    // A break from this block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.addressItemsLayout;
      // ViewBindings.findChildViewById searches below the root and returns null when no view
      // matches instead of throwing.
      LinearLayout addressItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressItemsLayout == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      MTextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.pickStateInput;
      StatePickInputEditText pickStateInput = ViewBindings.findChildViewById(rootView, id);
      if (pickStateInput == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MyPersonalDataBillingAddressLayoutBinding((LinearLayout) rootView,
          addressItemsLayout, addressTitle, pickStateInput, tiAddress, tiCity, tiCountry, tiHouse,
          tiState, tiZipCode);
    }
    // Example: if addressItemsLayout and addressTitle are found but pickStateInput is not, id
    // still holds R.id.pickStateInput from its last assignment, so the message reports that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
