/*
 * Binds the add_direct_debit_fragment layout: a RelativeLayout root with a retrieve-info button,
 * two checkboxes, a help image, a text input layout and two included layouts, the header and the
 * toolbar. bind checks seven child ids in order and wraps the two included roots in their own
 * binding classes. It also exposes the root a second time as container. Callers get every instance
 * through one of the static factories, since the constructor is private.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class AddDirectDebitFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MButton btnRetrieveInfo;

  /**
   * Same object as the root view. bind takes it from rootView rather than by id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MCheckBox grantPaymentCheckbox;

  /**
   * Holds a HeaderBinding, not a view; the header's own children are reached through it.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final AppCompatImageView helpButton;

  @NonNull
  public final MCheckBox savePaymentCheckbox;

  @NonNull
  public final MTextInputLayout selectBankCardTextInput;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private AddDirectDebitFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MButton btnRetrieveInfo, @NonNull RelativeLayout container,
      @NonNull MCheckBox grantPaymentCheckbox, @NonNull HeaderBinding headerTextView,
      @NonNull AppCompatImageView helpButton, @NonNull MCheckBox savePaymentCheckbox,
      @NonNull MTextInputLayout selectBankCardTextInput, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnRetrieveInfo = btnRetrieveInfo;
    this.container = container;
    this.grantPaymentCheckbox = grantPaymentCheckbox;
    this.headerTextView = headerTextView;
    this.helpButton = helpButton;
    this.savePaymentCheckbox = savePaymentCheckbox;
    this.selectBankCardTextInput = selectBankCardTextInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDirectDebitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDirectDebitFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent only contributes layout params. The addView
    // below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_direct_debit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDirectDebitFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnRetrieveInfo;
      MButton btnRetrieveInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnRetrieveInfo == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException even if later children are also absent.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.grantPaymentCheckbox;
      MCheckBox grantPaymentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (grantPaymentCheckbox == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // The header is found as a plain View and handed to HeaderBinding.bind, which binds that
      // included layout's children; this runs only once the view itself has been found.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.helpButton;
      AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.savePaymentCheckbox;
      MCheckBox savePaymentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentCheckbox == null) {
        break missingId;
      }

      id = R.id.selectBankCardTextInput;
      MTextInputLayout selectBankCardTextInput = ViewBindings.findChildViewById(rootView, id);
      if (selectBankCardTextInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new AddDirectDebitFragmentBinding((RelativeLayout) rootView, btnRetrieveInfo, container,
          grantPaymentCheckbox, binding_headerTextView, helpButton, savePaymentCheckbox,
          selectBankCardTextInput, binding_toolbar);
    }
    // For example, if helpButton is absent, the break leaves id at R.id.helpButton. The exception
    // then names helpButton, and savePaymentCheckbox, selectBankCardTextInput and toolbar are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
