/*
 * Holds typed references to the views of the phone-number input screen, built from the
 * fragment_input_phone_number layout. Both inflate overloads produce a root view and hand it to
 * bind. bind looks up each required child by id and wraps included layouts in their own bindings.
 * The private constructor is reached only from bind, so every public field is non-null once an
 * instance exists. A missing view makes bind throw instead of returning a partial binding.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout;

public final class FragmentInputPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of an included layout rather than a plain view; the include's children are reached
   * through it.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final HeaderBinding headerTextView;

  /**
   * The only child here kept as a direct view instead of a nested binding.
   */
  @NonNull
  public final PhoneTextInputLayout phoneSelectionInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FragmentInputPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull HeaderBinding headerTextView,
      @NonNull PhoneTextInputLayout phoneSelectionInputField,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.phoneSelectionInputField = phoneSelectionInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached, and the inflater has no parent
    // from which to build layout params for the XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_input_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputPhoneNumberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, R.id.floating_bottom_button);
      if (floatingBottomButton == null) {
        id = R.id.floating_bottom_button;
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      View headerTextView = ViewBindings.findChildViewById(rootView, R.id.headerTextView);
      if (headerTextView == null) {
        id = R.id.headerTextView;
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      PhoneTextInputLayout phoneSelectionInputField = ViewBindings.findChildViewById(rootView, R.id.phoneSelectionInputField);
      if (phoneSelectionInputField == null) {
        id = R.id.phoneSelectionInputField;
        break missingId;
      }

      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentInputPhoneNumberBinding((ConstraintLayout) rootView,
          binding_floatingBottomButton, binding_headerTextView, phoneSelectionInputField,
          binding_toolbar);
    }
    // getResourceName returns the full resource name, so a missing toolbar gives a message ending
    // in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
