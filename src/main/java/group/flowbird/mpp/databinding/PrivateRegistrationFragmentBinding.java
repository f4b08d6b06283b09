/*
 * Collects the views of the private_registration_fragment layout: a RelativeLayout root with a
 * scroll view, a form title, a language selection row, nine MTextInputLayout fields and three
 * included sections. bind walks the ids in a fixed order. Plain widgets are kept as found, while
 * the roots of the eula, floating bottom button and user credentials sections are wrapped by their
 * own binding classes' bind methods. The constructor is private, so instances come only from
 * inflate or bind. The result is all or nothing: a missing view ends in an exception, never in a
 * binding with a null field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class PrivateRegistrationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextInputLayout birthdayInputField;

  @NonNull
  public final MTextInputLayout cityInput;

  /**
   * Holds a nested EulaLayoutBinding, not a raw View; bind builds it from the view found under
   * R.id.eula_layout.
   */
  @NonNull
  public final EulaLayoutBinding eulaLayout;

  @NonNull
  public final MTextInputLayout firstNameTextInputField;

  /**
   * Nested binding built by FloatingBottomButtonBinding.bind from the view found under
   * R.id.floating_bottom_button.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MTextInputLayout genderPickInputField;

  @NonNull
  public final MTextInputLayout houseNumber;

  @NonNull
  public final LinearLayout languageSelectionDataLayout;

  @NonNull
  public final AppCompatImageView languageSelectionIcon;

  @NonNull
  public final MTextView languageSelectionTextView;

  @NonNull
  public final MTextInputLayout lastNameTextInputField;

  @NonNull
  public final MTextView registrationFormTitle;

  @NonNull
  public final ScrollView registrationScrollView;

  @NonNull
  public final MTextInputLayout statePicker;

  @NonNull
  public final MTextInputLayout street;

  /**
   * Nested binding built by UserCredentialsLayoutBinding.bind from the view found under
   * R.id.user_credentials_layout.
   */
  @NonNull
  public final UserCredentialsLayoutBinding userCredentialsLayout;

  @NonNull
  public final MTextInputLayout zipCode;

  /**
   * Reached only from bind after every lookup has succeeded, so every argument is non-null; the
   * parameter order must match the call in bind, which passes the three nested bindings in place
   * of their included views.
   */
  private PrivateRegistrationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextInputLayout birthdayInputField, @NonNull MTextInputLayout cityInput,
      @NonNull EulaLayoutBinding eulaLayout, @NonNull MTextInputLayout firstNameTextInputField,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull MTextInputLayout genderPickInputField, @NonNull MTextInputLayout houseNumber,
      @NonNull LinearLayout languageSelectionDataLayout,
      @NonNull AppCompatImageView languageSelectionIcon,
      @NonNull MTextView languageSelectionTextView, @NonNull MTextInputLayout lastNameTextInputField,
      @NonNull MTextView registrationFormTitle, @NonNull ScrollView registrationScrollView,
      @NonNull MTextInputLayout statePicker, @NonNull MTextInputLayout street,
      @NonNull UserCredentialsLayoutBinding userCredentialsLayout,
      @NonNull MTextInputLayout zipCode) {
    this.rootView = rootView;
    this.birthdayInputField = birthdayInputField;
    this.cityInput = cityInput;
    this.eulaLayout = eulaLayout;
    this.firstNameTextInputField = firstNameTextInputField;
    this.floatingBottomButton = floatingBottomButton;
    this.genderPickInputField = genderPickInputField;
    this.houseNumber = houseNumber;
    this.languageSelectionDataLayout = languageSelectionDataLayout;
    this.languageSelectionIcon = languageSelectionIcon;
    this.languageSelectionTextView = languageSelectionTextView;
    this.lastNameTextInputField = lastNameTextInputField;
    this.registrationFormTitle = registrationFormTitle;
    this.registrationScrollView = registrationScrollView;
    this.statePicker = statePicker;
    this.street = street;
    this.userCredentialsLayout = userCredentialsLayout;
    this.zipCode = zipCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateRegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateRegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only lends layout parameters; a true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.private_registration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateRegistrationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view; lookups stop
    // at the first failure, so if both street and zipCode were absent only street would be
    // reported.
    missingId: {
      id = R.id.birthdayInputField;
      MTextInputLayout birthdayInputField = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInputField == null) {
        break missingId;
      }

      id = R.id.city_input;
      MTextInputLayout cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.eula_layout;
      // An included section is first found as a plain View so that a missing include is reported
      // with this id; only then is the nested bind called, and any exception it throws is not
      // caught here and leaves this method directly.
      View eulaLayout = ViewBindings.findChildViewById(rootView, id);
      if (eulaLayout == null) {
        break missingId;
      }
      EulaLayoutBinding binding_eulaLayout = EulaLayoutBinding.bind(eulaLayout);

      id = R.id.firstNameTextInputField;
      MTextInputLayout firstNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputField == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.genderPickInputField;
      MTextInputLayout genderPickInputField = ViewBindings.findChildViewById(rootView, id);
      if (genderPickInputField == null) {
        break missingId;
      }

      id = R.id.house_number;
      MTextInputLayout houseNumber = ViewBindings.findChildViewById(rootView, id);
      if (houseNumber == null) {
        break missingId;
      }

      id = R.id.languageSelectionDataLayout;
      // The language selection row is bound as three separate fields, this container plus the icon
      // and text view below, each with its own lookup.
      LinearLayout languageSelectionDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionDataLayout == null) {
        break missingId;
      }

      id = R.id.language_selection_icon;
      AppCompatImageView languageSelectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionIcon == null) {
        break missingId;
      }

      id = R.id.languageSelectionTextView;
      MTextView languageSelectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionTextView == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputField;
      MTextInputLayout lastNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputField == null) {
        break missingId;
      }

      id = R.id.registration_form_title;
      MTextView registrationFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationFormTitle == null) {
        break missingId;
      }

      id = R.id.registration_scrollView;
      ScrollView registrationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (registrationScrollView == null) {
        break missingId;
      }

      id = R.id.state_picker;
      MTextInputLayout statePicker = ViewBindings.findChildViewById(rootView, id);
      if (statePicker == null) {
        break missingId;
      }

      id = R.id.street;
      MTextInputLayout street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.user_credentials_layout;
      View userCredentialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCredentialsLayout == null) {
        break missingId;
      }
      UserCredentialsLayoutBinding binding_userCredentialsLayout = UserCredentialsLayoutBinding.bind(userCredentialsLayout);

      id = R.id.zipCode;
      MTextInputLayout zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eighteen lookups have succeeded; a root of
      // another type throws ClassCastException here rather than the missing-view exception.
      return new PrivateRegistrationFragmentBinding((RelativeLayout) rootView, birthdayInputField,
          cityInput, binding_eulaLayout, firstNameTextInputField, binding_floatingBottomButton,
          genderPickInputField, houseNumber, languageSelectionDataLayout, languageSelectionIcon,
          languageSelectionTextView, lastNameTextInputField, registrationFormTitle,
          registrationScrollView, statePicker, street, binding_userCredentialsLayout, zipCode);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, so a missing zipCode yields a message ending in that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
