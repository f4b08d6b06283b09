/*
 * Maps the modify_password layout onto typed, final fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by id in a fixed
 * order, then either returns a populated instance or throws naming the first absent view. Children
 * with their own layouts (floating bottom button, header, toolbar) are wrapped in their own
 * binding objects, so callers reach their inner views through those. The root must be a
 * LinearLayout, because bind casts it.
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
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout;

public final class ModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PasswordTextInputLayout currentPasswordTextInputField;

  @NonNull
  public final MSwitch fingerprintSwitch;

  /**
   * Wraps the view found under floating_bottom_button; callers reach its inner views through this
   * nested binding, not directly.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final PasswordTextInputLayout newPasswordTextInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordTextInputLayout currentPasswordTextInputField,
      @NonNull MSwitch fingerprintSwitch, @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull HeaderBinding headerTextView,
      @NonNull PasswordTextInputLayout newPasswordTextInputField,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.currentPasswordTextInputField = currentPasswordTextInputField;
    this.fingerprintSwitch = fingerprintSwitch;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.newPasswordTextInputField = newPasswordTextInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view bind received, which is the top of the inflated tree, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true it would return the parent instead of
    // the layout root, and bind would then search from the wrong view. A given parent still shapes
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.modify_password, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Every null check breaks out of this labeled block with id still holding the failed lookup.
    // The block's only other exit is the return at the end, so the throw below runs only when a
    // view is missing.
    missingId: {
      id = R.id.currentPasswordTextInputField;
      PasswordTextInputLayout currentPasswordTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordTextInputField == null) {
        break missingId;
      }

      id = R.id.fingerprint_switch;
      MSwitch fingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSwitch == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, on the view found by id.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.newPasswordTextInputField;
      PasswordTextInputLayout newPasswordTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The cast happens after all lookups, so a root of another type passes every check and then
      // fails with ClassCastException.
      return new ModifyPasswordBinding((LinearLayout) rootView, currentPasswordTextInputField,
          fingerprintSwitch, binding_floatingBottomButton, binding_headerTextView,
          newPasswordTextInputField, binding_toolbar);
    }
    // getResourceName turns the int into a "package:id/name" string; if fingerprint_switch is
    // absent, the message ends in ":id/fingerprint_switch". Lookups stop at the first gap, so only
    // one missing id is reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
