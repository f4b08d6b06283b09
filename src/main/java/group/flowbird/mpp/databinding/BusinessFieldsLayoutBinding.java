/*
 * Binds a LinearLayout form to eight MTextInputLayout fields: address, city, company name, house
 * number, identification number, postal code, state picker and VAT number. Callers use the typed
 * fields instead of looking each one up. The inflate overloads inflate business_fields_layout and
 * hand the root to bind. bind looks the eight ids up one after another and passes them to the
 * private constructor. If any id is absent, no binding is built and a NullPointerException names
 * the first missing id.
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
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class BusinessFieldsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextInputLayout addressTextInputField;

  @NonNull
  public final MTextInputLayout cityTextInputField;

  @NonNull
  public final MTextInputLayout companyNameTextInputField;

  @NonNull
  public final MTextInputLayout houseNumberTextInputField;

  @NonNull
  public final MTextInputLayout identificationNumberTextInputField;

  @NonNull
  public final MTextInputLayout postalCodeTextInputField;

  /**
   * Although named as a picker, this field has the same MTextInputLayout type as the other seven
   * and is found under R.id.state_picker.
   */
  @NonNull
  public final MTextInputLayout statePicker;

  @NonNull
  public final MTextInputLayout vatNumberTextInputField;

  /**
   * All eight view parameters share one type, so swapping two arguments here or in the call from
   * bind would still compile but bind views to the wrong fields. Parameter order must match the
   * order bind passes them.
   */
  private BusinessFieldsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextInputLayout addressTextInputField,
      @NonNull MTextInputLayout cityTextInputField,
      @NonNull MTextInputLayout companyNameTextInputField,
      @NonNull MTextInputLayout houseNumberTextInputField,
      @NonNull MTextInputLayout identificationNumberTextInputField,
      @NonNull MTextInputLayout postalCodeTextInputField, @NonNull MTextInputLayout statePicker,
      @NonNull MTextInputLayout vatNumberTextInputField) {
    this.rootView = rootView;
    this.addressTextInputField = addressTextInputField;
    this.cityTextInputField = cityTextInputField;
    this.companyNameTextInputField = companyNameTextInputField;
    this.houseNumberTextInputField = houseNumberTextInputField;
    this.identificationNumberTextInputField = identificationNumberTextInputField;
    this.postalCodeTextInputField = postalCodeTextInputField;
    this.statePicker = statePicker;
    this.vatNumberTextInputField = vatNumberTextInputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the explicit addView below, which needs parent non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.business_fields_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessFieldsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Each step first overwrites id and then checks the lookup, so on a break id always holds
      // the id that failed. For example, if cityTextInputField and vatNumberTextInputField are
      // both missing, the loop stops at city, id holds R.id.cityTextInputField, and the later
      // lookups never run.
      id = R.id.addressTextInputField;
      MTextInputLayout addressTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (addressTextInputField == null) {
        break missingId;
      }

      id = R.id.cityTextInputField;
      MTextInputLayout cityTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (cityTextInputField == null) {
        break missingId;
      }

      id = R.id.companyNameTextInputField;
      MTextInputLayout companyNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTextInputField == null) {
        break missingId;
      }

      id = R.id.houseNumberTextInputField;
      MTextInputLayout houseNumberTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (houseNumberTextInputField == null) {
        break missingId;
      }

      id = R.id.identificationNumberTextInputField;
      MTextInputLayout identificationNumberTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (identificationNumberTextInputField == null) {
        break missingId;
      }

      id = R.id.postalCodeTextInputField;
      MTextInputLayout postalCodeTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextInputField == null) {
        break missingId;
      }

      // The id spelling is state_picker, unlike the camelCase ids around it, and must match the
      // layout's id exactly or this lookup fails.
      id = R.id.state_picker;
      MTextInputLayout statePicker = ViewBindings.findChildViewById(rootView, id);
      if (statePicker == null) {
        break missingId;
      }

      id = R.id.vatNumberTextInputField;
      MTextInputLayout vatNumberTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (vatNumberTextInputField == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new BusinessFieldsLayoutBinding((LinearLayout) rootView, addressTextInputField,
          cityTextInputField, companyNameTextInputField, houseNumberTextInputField,
          identificationNumberTextInputField, postalCodeTextInputField, statePicker,
          vatNumberTextInputField);
    }
    // The message is "Missing required view with ID: " followed by the resource name of whichever
    // id was reached, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
