/*
 * Maps the modify_phone_number_fragment layout onto typed fields. inflate builds the tree and
 * passes its root to bind. bind finds each required child by id, wraps the snackbar container and
 * toolbar in their own bindings, and returns an instance or throws naming the first missing id.
 * The root serves both as the view returned by getRoot and as the container field, so it must be a
 * LinearLayout.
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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout;

public final class ModifyPhoneNumberFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton btnComfirm;

  /**
   * Refers to the same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MTextView headerTextView;

  @NonNull
  public final PhoneTextInputLayout phoneSelectionInputField;

  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private ModifyPhoneNumberFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MButton btnComfirm, @NonNull LinearLayout container,
      @NonNull MTextView headerTextView,
      @NonNull PhoneTextInputLayout phoneSelectionInputField,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnComfirm = btnComfirm;
    this.container = container;
    this.headerTextView = headerTextView;
    this.phoneSelectionInputField = phoneSelectionInputField;
    this.snackbarContainer = snackbarContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the returned view is always the layout root, which bind
    // needs. A given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.modify_phone_number_fragment, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyPhoneNumberFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed check breaks out with id holding that lookup, so the throw below is reached only on
    // a missing view.
    missingId: {
      // Lookup order decides which id is reported when several are missing: btnComfirm is checked
      // first.
      id = R.id.btnComfirm;
      MButton btnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnComfirm == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it can never be the reported missing
      // view. The cast throws ClassCastException if the root is not a LinearLayout, right after
      // the button lookup succeeds.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.headerTextView;
      MTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.phoneSelectionInputField;
      PhoneTextInputLayout phoneSelectionInputField = ViewBindings.findChildViewById(rootView, id);
      if (phoneSelectionInputField == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      // The nested bind receives the found view only after it is known to be non-null.
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new ModifyPhoneNumberFragmentBinding((LinearLayout) rootView, btnComfirm, container,
          headerTextView, phoneSelectionInputField, binding_snackbarContainer, binding_toolbar);
    }
    // id still holds the lookup that failed, so the message names that view as a "package:id/name"
    // resource string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
