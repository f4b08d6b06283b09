/*
 * Binds the invoice_fao_fragment layout: a LinearLayout root holding a confirm button, first-name
 * and last-name input fields, and included header and toolbar layouts wrapped in their own
 * bindings. Callers get an instance either from inflate, which inflates the layout and then calls
 * bind, or from bind on an existing root. bind walks the ids in a fixed order, stops at the first
 * child it cannot find, and throws with that child's resource name, so every public field of a
 * returned binding is set.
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
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class InvoiceFaoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton btnComfirm;

  /**
   * The root LinearLayout again under a public name; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MTextInputLayout firstNameTextInputField;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final MTextInputLayout lastNameTextInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private InvoiceFaoFragmentBinding(@NonNull LinearLayout rootView, @NonNull MButton btnComfirm,
      @NonNull LinearLayout container, @NonNull MTextInputLayout firstNameTextInputField,
      @NonNull HeaderBinding headerTextView, @NonNull MTextInputLayout lastNameTextInputField,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnComfirm = btnComfirm;
    this.container = container;
    this.firstNameTextInputField = firstNameTextInputField;
    this.headerTextView = headerTextView;
    this.lastNameTextInputField = lastNameTextInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceFaoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceFaoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the optional addView below does that, and
    // the parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.invoice_fao_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceFaoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnComfirm;
      MButton btnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnComfirm == null) {
        break missingId;
      }

      // Taken from the root by cast, so it never triggers the missing-id path.
      LinearLayout container = (LinearLayout) rootView;

      // Each id is stored before its lookup; if firstNameTextInputField is absent, the break
      // leaves id equal to R.id.firstNameTextInputField for the message.
      id = R.id.firstNameTextInputField;
      MTextInputLayout firstNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputField == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.lastNameTextInputField;
      MTextInputLayout lastNameTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new InvoiceFaoFragmentBinding((LinearLayout) rootView, btnComfirm, container,
          firstNameTextInputField, binding_headerTextView, lastNameTextInputField, binding_toolbar
         );
    }
    // getResourceName turns the stored int id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
