/*
 * Binds the add_payment_method_container layout, a LinearLayout root with two button groups, one
 * for adding a bank card and one for direct debit, each a LinearLayout with an icon and a text
 * view. bind looks the six children up in group order and returns a binding only when all are
 * present. The same bind serves when this layout is included in another layout, as
 * AddPaymentMedthodFragmentBinding does.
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

public final class AddPaymentMethodContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout, not a button widget; its icon and text are held in separate fields.
   */
  @NonNull
  public final LinearLayout addBankCardButton;

  @NonNull
  public final AppCompatImageView addBankCardIcon;

  @NonNull
  public final MTextView addBankCardText;

  @NonNull
  public final LinearLayout directDebitButton;

  @NonNull
  public final AppCompatImageView directDebitIcon;

  @NonNull
  public final MTextView directDebitText;

  private AddPaymentMethodContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addBankCardButton, @NonNull AppCompatImageView addBankCardIcon,
      @NonNull MTextView addBankCardText, @NonNull LinearLayout directDebitButton,
      @NonNull AppCompatImageView directDebitIcon, @NonNull MTextView directDebitText) {
    this.rootView = rootView;
    this.addBankCardButton = addBankCardButton;
    this.addBankCardIcon = addBankCardIcon;
    this.addBankCardText = addBankCardText;
    this.directDebitButton = directDebitButton;
    this.directDebitIcon = directDebitIcon;
    this.directDebitText = directDebitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPaymentMethodContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached, for callers that add it to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPaymentMethodContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the view is added at most once, by addView below,
    // and only when attachToParent is true; parent must then not be null.
    View root = inflater.inflate(R.layout.add_payment_method_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPaymentMethodContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addBankCardButton;
      LinearLayout addBankCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addBankCardButton == null) {
        break missingId;
      }

      id = R.id.addBankCardIcon;
      AppCompatImageView addBankCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (addBankCardIcon == null) {
        break missingId;
      }

      id = R.id.addBankCardText;
      MTextView addBankCardText = ViewBindings.findChildViewById(rootView, id);
      if (addBankCardText == null) {
        break missingId;
      }

      id = R.id.directDebitButton;
      LinearLayout directDebitButton = ViewBindings.findChildViewById(rootView, id);
      if (directDebitButton == null) {
        break missingId;
      }

      id = R.id.directDebitIcon;
      AppCompatImageView directDebitIcon = ViewBindings.findChildViewById(rootView, id);
      if (directDebitIcon == null) {
        break missingId;
      }

      id = R.id.directDebitText;
      MTextView directDebitText = ViewBindings.findChildViewById(rootView, id);
      if (directDebitText == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast requires the layout root to be a LinearLayout,
      // otherwise it throws ClassCastException.
      return new AddPaymentMethodContainerBinding((LinearLayout) rootView, addBankCardButton,
          addBankCardIcon, addBankCardText, directDebitButton, directDebitIcon, directDebitText);
    }
    // With both bank card views present but directDebitButton absent, id is R.id.directDebitButton
    // here. The message names it, and the two direct debit children after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
