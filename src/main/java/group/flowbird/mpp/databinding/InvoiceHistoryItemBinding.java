/*
 * Holds typed references to the views of the invoice_history_item layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree from R.layout.invoice_history_item and
 * hand its root to bind. bind looks up each required child by id, in a fixed order, and either
 * constructs the holder or throws with the resource name of the first id it could not find. The
 * nested pay_button view is not stored as a plain View but wrapped in its own
 * FloatingBottomButtonBinding.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class InvoiceHistoryItemBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the view it receives to LinearLayout, so binding a
   * root of another type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView amount;

  @NonNull
  public final AppCompatImageView historyElementCarIcon;

  @NonNull
  public final AppCompatImageView historyElementFineIcon;

  @NonNull
  public final MTextView invoiceHistoryItemDate;

  @NonNull
  public final MTextView invoiceHistoryItemFares;

  @NonNull
  public final MTextView invoiceHistoryItemNumber;

  @NonNull
  public final MTextView invoiceHistoryItemStatus;

  @NonNull
  public final AppCompatImageView invoiceHistoryPopupIcon;

  /**
   * Binding for the pay_button subtree, built by FloatingBottomButtonBinding.bind, so its inner
   * views are reached through this object rather than through a raw View.
   */
  @NonNull
  public final FloatingBottomButtonBinding payButton;

  /**
   * Private, so an instance comes only from bind, after each looked-up child has passed its null
   * check.
   */
  private InvoiceHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull MTextView amount,
      @NonNull AppCompatImageView historyElementCarIcon,
      @NonNull AppCompatImageView historyElementFineIcon, @NonNull MTextView invoiceHistoryItemDate,
      @NonNull MTextView invoiceHistoryItemFares, @NonNull MTextView invoiceHistoryItemNumber,
      @NonNull MTextView invoiceHistoryItemStatus,
      @NonNull AppCompatImageView invoiceHistoryPopupIcon,
      @NonNull FloatingBottomButtonBinding payButton) {
    this.rootView = rootView;
    this.amount = amount;
    this.historyElementCarIcon = historyElementCarIcon;
    this.historyElementFineIcon = historyElementFineIcon;
    this.invoiceHistoryItemDate = invoiceHistoryItemDate;
    this.invoiceHistoryItemFares = invoiceHistoryItemFares;
    this.invoiceHistoryItemNumber = invoiceHistoryItemNumber;
    this.invoiceHistoryItemStatus = invoiceHistoryItemStatus;
    this.invoiceHistoryPopupIcon = invoiceHistoryPopupIcon;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from a container and stays detached; the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the layout root, and bind needs the root. Passing parent still turns the
    // root's layout attributes into LayoutParams for that parent.
    View root = inflater.inflate(R.layout.invoice_history_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call throws NullPointerException, so
      // callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it holds the failing id. The order of
      // the checks decides which id is reported when several are absent: with both amount and
      // pay_button missing, the message names amount.
      id = R.id.amount;
      MTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.history_element_car_icon;
      AppCompatImageView historyElementCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyElementCarIcon == null) {
        break missingId;
      }

      id = R.id.history_element_fine_icon;
      AppCompatImageView historyElementFineIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyElementFineIcon == null) {
        break missingId;
      }

      id = R.id.invoice_history_item_date;
      MTextView invoiceHistoryItemDate = ViewBindings.findChildViewById(rootView, id);
      if (invoiceHistoryItemDate == null) {
        break missingId;
      }

      id = R.id.invoice_history_item_fares;
      MTextView invoiceHistoryItemFares = ViewBindings.findChildViewById(rootView, id);
      if (invoiceHistoryItemFares == null) {
        break missingId;
      }

      id = R.id.invoice_history_item_number;
      MTextView invoiceHistoryItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (invoiceHistoryItemNumber == null) {
        break missingId;
      }

      id = R.id.invoice_history_item_status;
      MTextView invoiceHistoryItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (invoiceHistoryItemStatus == null) {
        break missingId;
      }

      id = R.id.invoice_history_popup_icon;
      AppCompatImageView invoiceHistoryPopupIcon = ViewBindings.findChildViewById(rootView, id);
      if (invoiceHistoryPopupIcon == null) {
        break missingId;
      }

      id = R.id.pay_button;
      // Looked up as a plain View; only its subtree matters, and it is wrapped below.
      View payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }
      // Runs only after the null check, so FloatingBottomButtonBinding.bind never receives null
      // here.
      FloatingBottomButtonBinding binding_payButton = FloatingBottomButtonBinding.bind(payButton);

      return new InvoiceHistoryItemBinding((LinearLayout) rootView, amount, historyElementCarIcon,
          historyElementFineIcon, invoiceHistoryItemDate, invoiceHistoryItemFares,
          invoiceHistoryItemNumber, invoiceHistoryItemStatus, invoiceHistoryPopupIcon,
          binding_payButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // something like id/amount rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, matching the @NonNull contract that a missing view would
    // otherwise break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
