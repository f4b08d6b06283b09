/*
 * Gives typed access to the two required children of the invoice_info_message layout: an MButton
 * and an MTextView under a CardView root. inflate creates the tree and passes its root to bind.
 * bind finds each child by id and builds the holder, or throws with the resource name of the first
 * id it could not find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class InvoiceInfoMessageBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to CardView, so binding any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MButton btnPayYourInvoice;

  @NonNull
  public final MTextView invoiceMessageText;

  private InvoiceInfoMessageBinding(@NonNull CardView rootView,
      @NonNull MButton btnPayYourInvoice, @NonNull MTextView invoiceMessageText) {
    this.rootView = rootView;
    this.btnPayYourInvoice = btnPayYourInvoice;
    this.invoiceMessageText = invoiceMessageText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceInfoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the CardView root itself, which bind
    // needs. parent is still passed so the root receives LayoutParams suited to it.
    View root = inflater.inflate(R.layout.invoice_info_message, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceInfoMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so if both children are absent the error names btnPayYourInvoice.
      id = R.id.btnPayYourInvoice;
      MButton btnPayYourInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnPayYourInvoice == null) {
        break missingId;
      }

      id = R.id.invoice_message_text;
      MTextView invoiceMessageText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceMessageText == null) {
        break missingId;
      }

      return new InvoiceInfoMessageBinding((CardView) rootView, btnPayYourInvoice,
          invoiceMessageText);
    }
    // Reached only through a break. id then holds the unresolved id, which is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
