/*
 * Holds the views of the business registration screen: first and last name, mail, phone, password
 * and password-confirm inputs, an info WebView and an included floating bottom button. Instances
 * come only from bind. That is reached directly or through inflate, which inflates
 * business_registration_fragment, optionally attaches it and then binds it. bind checks each view
 * in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout;

public final class BusinessRegistrationFragmentBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout businessRegistrationRootLayout;

  @NonNull
  public final MTextInputLayout firstNameTextInputField;

  /**
   * A binding for the included button layout rather than a view. The button's inner views are
   * reached through its fields.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final WebView infoWebView;

  @NonNull
  public final MTextInputLayout lastNameTextInputField;

  @NonNull
  public final MTextInputLayout mailTextInputField;

  @NonNull
  public final MTextInputLayout passwordConfirmTextInputField;

  @NonNull
  public final MTextInputLayout passwordTextInputField;

  @NonNull
  public final PhoneTextInputLayout phoneSelectionInputField;

  private BusinessRegistrationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextInputLayout firstNameTextInputField,
      @NonNull FloatingBottomButtonBinding floatingBottomButton, @NonNull WebView infoWebView,
      @NonNull MTextInputLayout lastNameTextInputField,
      @NonNull MTextInputLayout mailTextInputField,
      @NonNull MTextInputLayout passwordConfirmTextInputField,
      @NonNull MTextInputLayout passwordTextInputField,
      @NonNull PhoneTextInputLayout phoneSelectionInputField) {
    this.businessRegistrationRootLayout = rootView;
    this.firstNameTextInputField = firstNameTextInputField;
    this.floatingBottomButton = floatingBottomButton;
    this.infoWebView = infoWebView;
    this.lastNameTextInputField = lastNameTextInputField;
    this.mailTextInputField = mailTextInputField;
    this.passwordConfirmTextInputField = passwordConfirmTextInputField;
    this.passwordTextInputField = passwordTextInputField;
    this.phoneSelectionInputField = phoneSelectionInputField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return businessRegistrationRootLayout;
  }

  /**
   * The no-parent form: the root comes back unattached and without container-derived layout
   * params.
   */
  @NonNull
  public static BusinessRegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessRegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params are resolved against it. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.business_registration_fragment, parent, false);
    // A true flag with a null parent fails inside addView with NullPointerException, so callers
    // that attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessRegistrationFragmentBinding bind(@NonNull View rootView) {
    // Each step writes id before looking it up, so when a break leaves the block, id identifies
    // the view that was missing.
    int id;
    missingId: {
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
      // Wrapping happens only after the null check, so a missing include is reported here by its
      // own id.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.infoWebView;
      WebView infoWebView = ViewBindings.findChildViewById(rootView, id);
      if (infoWebView == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputField;
      MTextInputLayout lastNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputField == null) {
        break missingId;
      }

      id = R.id.mailTextInputField;
      MTextInputLayout mailTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (mailTextInputField == null) {
        break missingId;
      }

      id = R.id.passwordConfirmTextInputField;
      MTextInputLayout passwordConfirmTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmTextInputField == null) {
        break missingId;
      }

      id = R.id.passwordTextInputField;
      MTextInputLayout passwordTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputField == null) {
        break missingId;
      }

      id = R.id.phoneSelectionInputField;
      PhoneTextInputLayout phoneSelectionInputField = ViewBindings.findChildViewById(rootView, id);
      if (phoneSelectionInputField == null) {
        break missingId;
      }

      // All eight lookups have succeeded at this point. A root that is not a RelativeLayout fails
      // the cast with ClassCastException.
      return new BusinessRegistrationFragmentBinding((RelativeLayout) rootView,
          firstNameTextInputField, binding_floatingBottomButton, infoWebView, lastNameTextInputField,
          mailTextInputField, passwordConfirmTextInputField, passwordTextInputField,
          phoneSelectionInputField);
    }
    // Converts the failing numeric id into its resource name for the message. An id unknown to the
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
