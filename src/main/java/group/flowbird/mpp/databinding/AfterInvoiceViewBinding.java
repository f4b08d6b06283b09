/*
 * Gives typed access to the after_invoice_view layout: a CardView root holding an ivPayment image
 * and a tvTitle text. Both inflate overloads end in bind, which finds the two children in that
 * order and throws a NullPointerException naming the first id that is missing, so an instance
 * always holds both views.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class AfterInvoiceViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivPayment;

  @NonNull
  public final MTextView tvTitle;

  private AfterInvoiceViewBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivPayment, @NonNull MTextView tvTitle) {
    this.rootView = rootView;
    this.ivPayment = ivPayment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterInvoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterInvoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the card itself; it is added to parent below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.after_invoice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterInvoiceViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.ivPayment;
      AppCompatImageView ivPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found, so a root of another type
      // fails here with a ClassCastException instead of the missing-view exception.
      return new AfterInvoiceViewBinding((CardView) rootView, ivPayment, tvTitle);
    }
    // Only a failed lookup reaches this line; id then holds whichever of ivPayment or tvTitle was
    // searched last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
