/*
 * Binds the add_payment_medthod_fragment layout, a LinearLayout root made of three included
 * layouts: the payment method container, the header and the toolbar. bind finds each include root
 * by id and hands it to that layout's own binding class, so the fields hold nested bindings rather
 * than views. A missing include stops binding, and the exception carries that id's resource name.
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

public final class AddPaymentMedthodFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose own fields reach the bank card and direct debit views; it is built from
   * the include root found in bind.
   */
  @NonNull
  public final AddPaymentMethodContainerBinding addPaymentMethodContainer;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private AddPaymentMedthodFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AddPaymentMethodContainerBinding addPaymentMethodContainer,
      @NonNull HeaderBinding headerTextView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addPaymentMethodContainer = addPaymentMethodContainer;
    this.headerTextView = headerTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPaymentMedthodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPaymentMedthodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_payment_medthod_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPaymentMedthodFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addPaymentMethodContainer;
      View addPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodContainer == null) {
        break missingId;
      }
      // The nested binding is created right after its include is found. If one of the container's
      // own children is missing, its bind throws before the header and toolbar are looked up.
      AddPaymentMethodContainerBinding binding_addPaymentMethodContainer = AddPaymentMethodContainerBinding.bind(addPaymentMethodContainer);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The cast needs a LinearLayout root; the three nested bindings each wrap a subtree of this
      // root.
      return new AddPaymentMedthodFragmentBinding((LinearLayout) rootView,
          binding_addPaymentMethodContainer, binding_headerTextView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
