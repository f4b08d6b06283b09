/*
 * Wraps an inflated credentials form, holding typed references to its title text and its mail,
 * password and phone input layouts. Callers either inflate the layout resource through one of the
 * inflate overloads, which both end in bind, or pass an existing view straight to bind. bind looks
 * up every child by id once, so later code reads the fields instead of searching the view tree
 * again, and any binding it returns has all four fields set.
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
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout;
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout;

public final class UserCredentialsLayoutBinding implements ViewBinding {
  /**
   * The inflated root, private and reachable only through getRoot. bind casts the passed view to
   * LinearLayout, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView loginCredentialsTitle;

  @NonNull
  public final MTextInputLayout mailTextInputField;

  @NonNull
  public final PasswordTextInputLayout passwordTextInputField;

  @NonNull
  public final PhoneTextInputLayout phoneSelectionInputField;

  private UserCredentialsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView loginCredentialsTitle, @NonNull MTextInputLayout mailTextInputField,
      @NonNull PasswordTextInputLayout passwordTextInputField,
      @NonNull PhoneTextInputLayout phoneSelectionInputField) {
    this.rootView = rootView;
    this.loginCredentialsTitle = loginCredentialsTitle;
    this.mailTextInputField = mailTextInputField;
    this.passwordTextInputField = passwordTextInputField;
    this.phoneSelectionInputField = phoneSelectionInputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root is not added to any container; the caller attaches
   * getRoot itself.
   */
  @NonNull
  public static UserCredentialsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCredentialsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and parent only supplies layout params. Passing true
    // here would make inflate return parent instead of the new view, and bind would then search
    // the wrong root. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.user_credentials_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCredentialsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // first child that was not found. For example, if the title is found but mailTextInputField is
    // not, the exception names R.id.mailTextInputField.
    missingId: {
      id = R.id.login_credentials_title;
      MTextView loginCredentialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginCredentialsTitle == null) {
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

      // Reached only when all four lookups succeed; the cast assumes the layout root is a
      // LinearLayout.
      return new UserCredentialsLayoutBinding((LinearLayout) rootView, loginCredentialsTitle,
          mailTextInputField, passwordTextInputField, phoneSelectionInputField);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. A
    // missing child ends in an exception rather than a null result, so callers never get a partly
    // filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
