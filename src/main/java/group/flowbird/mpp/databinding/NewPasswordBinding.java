/*
 * Binds the new_password layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up six required children by id. Four of these children are included layouts,
 * and each is wrapped by its own binding class's bind. The password field and the message view are
 * stored as found. The first absent id stops binding with a NullPointerException that names that
 * resource, so a returned binding never holds a missing field.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout;

public final class NewPasswordBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which narrows the View return type of ViewBinding
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This holds a binding object rather than a raw view, so callers reach the included layout's
   * inner views through it.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final PasswordTextInputLayout newPasswordTextInputField;

  @NonNull
  public final MTextView passwordModificationMessage;

  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private NewPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull HeaderBinding headerTextView,
      @NonNull PasswordTextInputLayout newPasswordTextInputField,
      @NonNull MTextView passwordModificationMessage,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.newPasswordTextInputField = newPasswordTextInputField;
    this.passwordModificationMessage = passwordModificationMessage;
    this.snackbarContainer = snackbarContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; any add happens next. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.floating_bottom_button;
      // id is set before each lookup so that, after a break, it still names the view that was
      // absent.
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so any exception it throws surfaces before
      // the later ids are checked.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.newPasswordTextInputField;
      // The generic result is cast on assignment. A view with this id but of another class
      // therefore throws ClassCastException here instead of breaking out.
      PasswordTextInputLayout newPasswordTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInputField == null) {
        break missingId;
      }

      id = R.id.passwordModificationMessage;
      MTextView passwordModificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (passwordModificationMessage == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // This cast requires the layout's root to be a RelativeLayout; any other root type fails
      // with ClassCastException.
      return new NewPasswordBinding((RelativeLayout) rootView, binding_floatingBottomButton,
          binding_headerTextView, newPasswordTextInputField, passwordModificationMessage,
          binding_snackbarContainer, binding_toolbar);
    }
    // Reached only through a break. For example, if toolbar is absent, id holds R.id.toolbar and
    // its full resource name ends the message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
