/*
 * Binds the customer form used in business registration: it inflates the layout, finds each
 * required descendant view by id and keeps them in final fields, so callers reach them without
 * repeated lookups. The constructor is private, so every instance comes from bind, either called
 * directly on an inflated view or reached through inflate. Three of the fields are bindings that
 * wrap included sub-layouts rather than plain views. A missing view stops binding with a
 * NullPointerException that names the absent id.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class BusinessRegistrationCustomerFormLayoutBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is typed as RelativeLayout because bind casts the inflated
   * root to that class.
   */
  @NonNull
  private final RelativeLayout customerFormRootLayout;

  @NonNull
  public final MTextInputLayout birthdayInputField;

  /**
   * This is a binding for an included sub-layout, not a raw view. Callers reach the
   * business-specific inputs through its own fields.
   */
  @NonNull
  public final BusinessFieldsLayoutBinding businessFieldsLayout;

  @NonNull
  public final MTextView companyInformationTitle;

  /**
   * Also a nested binding. The button views inside the included layout are reached through it.
   */
  @NonNull
  public final FloatingBottomButtonBinding continueButton;

  @NonNull
  public final MTextInputLayout firstNameTextInputField;

  @NonNull
  public final MTextInputLayout genderPickInputField;

  @NonNull
  public final MTextInputLayout lastNameTextInputField;

  @NonNull
  public final MCheckBox numberVehicleCheckbox;

  @NonNull
  public final MTextInputLayout numberVehicleTextInputField;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A nested binding for the included credentials section, built the same way as the other two.
   */
  @NonNull
  public final UserCredentialsLayoutBinding userCredentialsLayout;

  private BusinessRegistrationCustomerFormLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextInputLayout birthdayInputField,
      @NonNull BusinessFieldsLayoutBinding businessFieldsLayout,
      @NonNull MTextView companyInformationTitle, @NonNull FloatingBottomButtonBinding continueButton,
      @NonNull MTextInputLayout firstNameTextInputField,
      @NonNull MTextInputLayout genderPickInputField,
      @NonNull MTextInputLayout lastNameTextInputField, @NonNull MCheckBox numberVehicleCheckbox,
      @NonNull MTextInputLayout numberVehicleTextInputField, @NonNull ScrollView scrollView,
      @NonNull UserCredentialsLayoutBinding userCredentialsLayout) {
    this.customerFormRootLayout = rootView;
    this.birthdayInputField = birthdayInputField;
    this.businessFieldsLayout = businessFieldsLayout;
    this.companyInformationTitle = companyInformationTitle;
    this.continueButton = continueButton;
    this.firstNameTextInputField = firstNameTextInputField;
    this.genderPickInputField = genderPickInputField;
    this.lastNameTextInputField = lastNameTextInputField;
    this.numberVehicleCheckbox = numberVehicleCheckbox;
    this.numberVehicleTextInputField = numberVehicleTextInputField;
    this.scrollView = scrollView;
    this.userCredentialsLayout = userCredentialsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return customerFormRootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static BusinessRegistrationCustomerFormLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessRegistrationCustomerFormLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that match the
    // parent, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.business_registration_customer_form_layout, parent, false);
    // attachToParent true requires a non-null parent. With a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessRegistrationCustomerFormLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first absent view ends the block. For example, if
      // birthdayInputField is found but business_fields_layout is not, id is left as
      // R.id.business_fields_layout and the exception message names that entry.
      id = R.id.birthdayInputField;
      MTextInputLayout birthdayInputField = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInputField == null) {
        break missingId;
      }

      id = R.id.business_fields_layout;
      View businessFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessFieldsLayout == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding only after it has been found, so a missing
      // include is reported by this method before the nested bind runs.
      BusinessFieldsLayoutBinding binding_businessFieldsLayout = BusinessFieldsLayoutBinding.bind(businessFieldsLayout);

      id = R.id.company_information_title;
      MTextView companyInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyInformationTitle == null) {
        break missingId;
      }

      id = R.id.continue_button;
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_continueButton = FloatingBottomButtonBinding.bind(continueButton);

      id = R.id.firstNameTextInputField;
      MTextInputLayout firstNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputField == null) {
        break missingId;
      }

      id = R.id.genderPickInputField;
      MTextInputLayout genderPickInputField = ViewBindings.findChildViewById(rootView, id);
      if (genderPickInputField == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputField;
      MTextInputLayout lastNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputField == null) {
        break missingId;
      }

      id = R.id.numberVehicleCheckbox;
      MCheckBox numberVehicleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (numberVehicleCheckbox == null) {
        break missingId;
      }

      id = R.id.numberVehicleTextInputField;
      MTextInputLayout numberVehicleTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (numberVehicleTextInputField == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.user_credentials_layout;
      View userCredentialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCredentialsLayout == null) {
        break missingId;
      }
      UserCredentialsLayoutBinding binding_userCredentialsLayout = UserCredentialsLayoutBinding.bind(userCredentialsLayout);

      // Reached only when all eleven lookups succeed. The cast needs the inflated root to be a
      // RelativeLayout; otherwise it throws ClassCastException.
      return new BusinessRegistrationCustomerFormLayoutBinding((RelativeLayout) rootView,
          birthdayInputField, binding_businessFieldsLayout, companyInformationTitle,
          binding_continueButton, firstNameTextInputField, genderPickInputField,
          lastNameTextInputField, numberVehicleCheckbox, numberVehicleTextInputField, scrollView,
          binding_userCredentialsLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
