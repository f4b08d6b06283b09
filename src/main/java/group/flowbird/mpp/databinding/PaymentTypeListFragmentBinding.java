/*
 * Binds the payment-type list screen: a ConstraintLayout root with two MTextView messages, a
 * RecyclerView, and included header and toolbar layouts. Both inflate overloads end in bind, and
 * bind can also be used alone on a view inflated elsewhere. bind resolves every id in order and
 * turns the two include roots into HeaderBinding and DefaultToolbarBinding objects. It builds the
 * instance only when nothing is missing.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class PaymentTypeListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView chooseLabel;

  /**
   * Nested binding whose root is the view found under R.id.headerTextView; the header's inner
   * views are reached through it.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final MTextView onlyPaymentMethodMessage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included toolbar layout.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  private PaymentTypeListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView chooseLabel, @NonNull HeaderBinding headerTextView,
      @NonNull MTextView onlyPaymentMethodMessage, @NonNull RecyclerView recyclerView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.chooseLabel = chooseLabel;
    this.headerTextView = headerTextView;
    this.onlyPaymentMethodMessage = onlyPaymentMethodMessage;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypeListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTypeListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params (attach flag false); the addView below performs
    // the attach when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_type_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTypeListFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The order is chooseLabel, headerTextView, only_payment_method_message, recycler_view,
    // toolbar. When several views are absent, the message names the earliest in that list.
    missingId: {
      id = R.id.chooseLabel;
      MTextView chooseLabel = ViewBindings.findChildViewById(rootView, id);
      if (chooseLabel == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // HeaderBinding.bind validates the include's own children and can throw before the later ids
      // here are looked up.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.only_payment_method_message;
      MTextView onlyPaymentMethodMessage = ViewBindings.findChildViewById(rootView, id);
      if (onlyPaymentMethodMessage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The include root is found here; DefaultToolbarBinding.bind then checks the views inside
      // it.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout only after every lookup passes, so a root of another
      // type fails with ClassCastException instead of a missing-id message.
      return new PaymentTypeListFragmentBinding((ConstraintLayout) rootView, chooseLabel,
          binding_headerTextView, onlyPaymentMethodMessage, recyclerView, binding_toolbar);
    }
    // Converts the id of the first missing view into its resource name, so the exception text
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
