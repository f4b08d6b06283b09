/*
 * Gives typed access to the fourteen child views of the fragment_email_login layout, whose root is
 * a ScrollView. Both inflate overloads end in bind, which looks each view up by id in a fixed
 * order and builds the binding only once all of them are found. The first absent view aborts with
 * a NullPointerException naming its resource id. Every field here is a plain view, so no nested
 * bindings are created, and the fields never change after construction.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout;

public final class FragmentEmailLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a ScrollView rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Barrier is a ConstraintLayout positioning helper, yet bind still requires it to be present, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierRegistration;

  @NonNull
  public final MTextView enterCredsLabel;

  @NonNull
  public final MTextView forgotButton;

  @NonNull
  public final ConstraintLayout llControle;

  @NonNull
  public final MTextInputLayout loginEditText;

  @NonNull
  public final MButton loginOkButton;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final PasswordTextInputLayout passwordEditText;

  @NonNull
  public final MButton registerButton;

  @NonNull
  public final MCheckBox rememberMeCheckBox;

  @NonNull
  public final AppCompatImageView rememberMeCheckBoxQuestionIcon;

  @NonNull
  public final MTextView tutorialButton;

  @NonNull
  public final MTextView welcomeBackLabel;

  /**
   * Only bind calls this, after every lookup has succeeded, so all fifteen arguments are non-null.
   */
  private FragmentEmailLoginBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView backButton, @NonNull Barrier barrierRegistration,
      @NonNull MTextView enterCredsLabel, @NonNull MTextView forgotButton,
      @NonNull ConstraintLayout llControle, @NonNull MTextInputLayout loginEditText,
      @NonNull MButton loginOkButton, @NonNull AppCompatImageView logo,
      @NonNull PasswordTextInputLayout passwordEditText, @NonNull MButton registerButton,
      @NonNull MCheckBox rememberMeCheckBox,
      @NonNull AppCompatImageView rememberMeCheckBoxQuestionIcon,
      @NonNull MTextView tutorialButton, @NonNull MTextView welcomeBackLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrierRegistration = barrierRegistration;
    this.enterCredsLabel = enterCredsLabel;
    this.forgotButton = forgotButton;
    this.llControle = llControle;
    this.loginEditText = loginEditText;
    this.loginOkButton = loginOkButton;
    this.logo = logo;
    this.passwordEditText = passwordEditText;
    this.registerButton = registerButton;
    this.rememberMeCheckBox = rememberMeCheckBox;
    this.rememberMeCheckBoxQuestionIcon = rememberMeCheckBoxQuestionIcon;
    this.tutorialButton = tutorialButton;
    this.welcomeBackLabel = welcomeBackLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is not attached anywhere and gets no layout parameters
   * derived from a parent.
   */
  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout attributes become parameters of the
   * right type; attaching is done separately, and attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported when several views are missing: with both
   * logo and tutorialButton absent, the exception names logo because it is checked first.
   */
  @NonNull
  public static FragmentEmailLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Resource ids may be snake case while the field is camel case, e.g. back_button becomes
      // backButton.
      id = R.id.back_button;
      // The generic lookup casts to the declared type, so a view of another class under this id
      // throws ClassCastException instead of yielding null.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrierRegistration;
      Barrier barrierRegistration = ViewBindings.findChildViewById(rootView, id);
      if (barrierRegistration == null) {
        break missingId;
      }

      id = R.id.enterCredsLabel;
      MTextView enterCredsLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterCredsLabel == null) {
        break missingId;
      }

      id = R.id.forgotButton;
      MTextView forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.llControle;
      ConstraintLayout llControle = ViewBindings.findChildViewById(rootView, id);
      if (llControle == null) {
        break missingId;
      }

      id = R.id.loginEditText;
      MTextInputLayout loginEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEditText == null) {
        break missingId;
      }

      id = R.id.login_okButton;
      MButton loginOkButton = ViewBindings.findChildViewById(rootView, id);
      if (loginOkButton == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      PasswordTextInputLayout passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.rememberMeCheckBox;
      MCheckBox rememberMeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberMeCheckBox == null) {
        break missingId;
      }

      id = R.id.rememberMeCheckBoxQuestionIcon;
      AppCompatImageView rememberMeCheckBoxQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rememberMeCheckBoxQuestionIcon == null) {
        break missingId;
      }

      id = R.id.tutorialButton;
      MTextView tutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialButton == null) {
        break missingId;
      }

      id = R.id.welcomeBackLabel;
      MTextView welcomeBackLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBackLabel == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so bind must receive the ScrollView root of this
      // layout.
      return new FragmentEmailLoginBinding((ScrollView) rootView, backButton, barrierRegistration,
          enterCredsLabel, forgotButton, llControle, loginEditText, loginOkButton, logo,
          passwordEditText, registerButton, rememberMeCheckBox, rememberMeCheckBoxQuestionIcon,
          tutorialButton, welcomeBackLabel);
    }
    // Builds a message such as "Missing required view with ID: package:id/logo" from the id left
    // by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
