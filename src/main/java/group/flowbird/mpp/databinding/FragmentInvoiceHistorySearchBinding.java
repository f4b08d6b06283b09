/*
 * Holds typed references to the invoice history search form, built from the
 * fragment_invoice_history_search layout under a LinearLayout root. Both inflate overloads go
 * through bind, which checks nine ids in a fixed order and returns only when all of them are
 * found. The header and toolbar are wrapped in their own bindings. The input fields, the pickers
 * and the search button are kept as direct views. The first missing id ends the lookup and is
 * reported in a NullPointerException.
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
import group.flowbird.mpp.ticketSearch.DocumentTypePickField;
import group.flowbird.mpp.ticketSearch.InvoiceStatusTypePickField;
import group.flowbird.mpp.ticketSearch.PeriodPickInputField;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class FragmentInvoiceHistorySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain text field; the document type, status and issue date fields are separate custom types,
   * found the same way.
   */
  @NonNull
  public final MTextInputLayout documentNumberInputField;

  @NonNull
  public final DocumentTypePickField documentTypeInputField;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final PeriodPickInputField issueDateInputField;

  /**
   * maxInputField and minInputField share a type, so only their ids tell them apart. If the two
   * ids were swapped in the layout, the fields would be swapped without any error from bind.
   */
  @NonNull
  public final MTextInputLayout maxInputField;

  @NonNull
  public final MTextInputLayout minInputField;

  @NonNull
  public final MButton searchButton;

  @NonNull
  public final InvoiceStatusTypePickField statusInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FragmentInvoiceHistorySearchBinding(@NonNull LinearLayout rootView,
      @NonNull MTextInputLayout documentNumberInputField,
      @NonNull DocumentTypePickField documentTypeInputField,
      @NonNull HeaderBinding headerTextView,
      @NonNull PeriodPickInputField issueDateInputField,
      @NonNull MTextInputLayout maxInputField,
      @NonNull MTextInputLayout minInputField, @NonNull MButton searchButton,
      @NonNull InvoiceStatusTypePickField statusInputField,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.documentNumberInputField = documentNumberInputField;
    this.documentTypeInputField = documentTypeInputField;
    this.headerTextView = headerTextView;
    this.issueDateInputField = issueDateInputField;
    this.maxInputField = maxInputField;
    this.minInputField = minInputField;
    this.searchButton = searchButton;
    this.statusInputField = statusInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root the parent's layout
    // params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_invoice_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceHistorySearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first is named,
      // starting with this one; once it is present, the next missing one is reported.
      MTextInputLayout documentNumberInputField = ViewBindings.findChildViewById(rootView, R.id.documentNumberInputField);
      if (documentNumberInputField == null) {
        id = R.id.documentNumberInputField;
        break missingId;
      }

      DocumentTypePickField documentTypeInputField = ViewBindings.findChildViewById(rootView, R.id.documentTypeInputField);
      if (documentTypeInputField == null) {
        id = R.id.documentTypeInputField;
        break missingId;
      }

      View headerTextView = ViewBindings.findChildViewById(rootView, R.id.headerTextView);
      if (headerTextView == null) {
        id = R.id.headerTextView;
        break missingId;
      }
      // The found header root is handed to HeaderBinding.bind, so the public field exposes the
      // include through that binding rather than as a bare view.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      PeriodPickInputField issueDateInputField = ViewBindings.findChildViewById(rootView, R.id.issueDateInputField);
      if (issueDateInputField == null) {
        id = R.id.issueDateInputField;
        break missingId;
      }

      MTextInputLayout maxInputField = ViewBindings.findChildViewById(rootView, R.id.maxInputField);
      if (maxInputField == null) {
        id = R.id.maxInputField;
        break missingId;
      }

      MTextInputLayout minInputField = ViewBindings.findChildViewById(rootView, R.id.minInputField);
      if (minInputField == null) {
        id = R.id.minInputField;
        break missingId;
      }

      MButton searchButton = ViewBindings.findChildViewById(rootView, R.id.searchButton);
      if (searchButton == null) {
        id = R.id.searchButton;
        break missingId;
      }

      // Typed lookups convert at assignment, so a view with this id but of another class throws
      // ClassCastException instead of yielding null.
      InvoiceStatusTypePickField statusInputField = ViewBindings.findChildViewById(rootView, R.id.statusInputField);
      if (statusInputField == null) {
        id = R.id.statusInputField;
        break missingId;
      }

      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Reached only when all nine lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentInvoiceHistorySearchBinding((LinearLayout) rootView,
          documentNumberInputField, documentTypeInputField, binding_headerTextView,
          issueDateInputField, maxInputField, minInputField, searchButton, statusInputField,
          binding_toolbar);
    }
    // For example, a missing search button gives a message ending in ":id/searchButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
