/*
 * Binds a LinearLayout registration form to six members: a button, a nested EulaLayoutBinding, an
 * info WebView, and mail, password and phone input fields. Each inflate overload inflates
 * business_registration_credentials_form_layout and passes the root to bind. bind resolves the
 * views in declaration order and wraps the EULA view through EulaLayoutBinding.bind. It throws a
 * NullPointerException naming the first id it cannot find, so a returned binding never has a null
 * field.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout;
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout;

public final class BusinessRegistrationCredentialsFormLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton button;

  @NonNull
  public final EulaLayoutBinding eulaLayout;

  @NonNull
  public final WebView infoWebView;

  @NonNull
  public final MTextInputLayout mailTextInputField;

  @NonNull
  public final PasswordTextInputLayout passwordTextInputField;

  @NonNull
  public final PhoneTextInputLayout phoneSelectionInputField;

  /**
   * The mail, password and phone fields have three distinct types, so a misordered argument among
   * them fails to compile. The two View-typed positions are also distinct in type.
   */
  private BusinessRegistrationCredentialsFormLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MButton button, @NonNull EulaLayoutBinding eulaLayout,
      @NonNull WebView infoWebView, @NonNull MTextInputLayout mailTextInputField,
      @NonNull PasswordTextInputLayout passwordTextInputField,
      @NonNull PhoneTextInputLayout phoneSelectionInputField) {
    this.rootView = rootView;
    this.button = button;
    this.eulaLayout = eulaLayout;
    this.infoWebView = infoWebView;
    this.mailTextInputField = mailTextInputField;
    this.passwordTextInputField = passwordTextInputField;
    this.phoneSelectionInputField = phoneSelectionInputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessRegistrationCredentialsFormLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessRegistrationCredentialsFormLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params to the inflated root. The addView below does the
    // attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.business_registration_credentials_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessRegistrationCredentialsFormLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in the order button, eula_layout, infoWebView, mailTextInputField,
      // passwordTextInputField, phoneSelectionInputField. The first one that returns null ends the
      // block and fixes id for the error.
      id = R.id.button;
      MButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.eula_layout;
      View eulaLayout = ViewBindings.findChildViewById(rootView, id);
      if (eulaLayout == null) {
        break missingId;
      }
      // Only the wrapper from EulaLayoutBinding.bind is kept, so callers reach the EULA views
      // through eulaLayout's own fields.
      EulaLayoutBinding binding_eulaLayout = EulaLayoutBinding.bind(eulaLayout);

      // If any view from here on is missing, the EULA wrapper already built is discarded along
      // with everything else.
      id = R.id.infoWebView;
      WebView infoWebView = ViewBindings.findChildViewById(rootView, id);
      if (infoWebView == null) {
        break missingId;
      }

      id = R.id.mailTextInputField;
      MTextInputLayout mailTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (mailTextInputField == null) {
        break missingId;
      }

      id = R.id.passwordTextInputField;
      PasswordTextInputLayout passwordTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputField == null) {
        break missingId;
      }

      id = R.id.phoneSelectionInputField;
      PhoneTextInputLayout phoneSelectionInputField = ViewBindings.findChildViewById(rootView, id);
      if (phoneSelectionInputField == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the inflated root is of another
      // type.
      return new BusinessRegistrationCredentialsFormLayoutBinding((LinearLayout) rootView, button,
          binding_eulaLayout, infoWebView, mailTextInputField, passwordTextInputField,
          phoneSelectionInputField);
    }
    // For example, a form lacking phoneSelectionInputField passes the five earlier checks, leaves
    // id set to R.id.phoneSelectionInputField, and yields "Missing required view with ID: " plus
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
