/*
 * Binds the invoice_email_fragment layout: a LinearLayout root with a confirm button, an email
 * input field, and included header and toolbar layouts exposed through their own bindings. inflate
 * produces the tree and forwards it to bind, which checks each child id in turn and throws with
 * the resource name of the first absent one. Instances are built only by the private constructor,
 * after every lookup succeeds.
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

public final class InvoiceEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton btnComfirm;

  /**
   * Points at the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final MTextInputLayout mailTextInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private InvoiceEmailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MButton btnComfirm, @NonNull LinearLayout container,
      @NonNull HeaderBinding headerTextView, @NonNull MTextInputLayout mailTextInputField,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnComfirm = btnComfirm;
    this.container = container;
    this.headerTextView = headerTextView;
    this.mailTextInputField = mailTextInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand when requested, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.invoice_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceEmailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnComfirm;
      MButton btnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnComfirm == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. A root that is not a LinearLayout throws
      // ClassCastException, after btnComfirm has already been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // Builds a nested binding from the found include root; the toolbar below is handled the same
      // way.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.mailTextInputField;
      MTextInputLayout mailTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (mailTextInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new InvoiceEmailFragmentBinding((LinearLayout) rootView, btnComfirm, container,
          binding_headerTextView, mailTextInputField, binding_toolbar);
    }
    // Reached only through a break, so id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
