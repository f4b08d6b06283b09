/*
 * Binds the payment step layout, whose root is a ScrollView, along the path inflate, then bind,
 * then the private constructor. Three included layouts are found by id and wrapped in their own
 * bindings. The root itself fills the container field. A missing include stops binding with a
 * NullPointerException naming its id.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class FragmentPaymentStepBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AddPaymentMethodContainerBinding addPaymentMethodContainer;

  @NonNull
  public final ItemBankCardLayoutBinding cardContainer;

  /**
   * Refers to the same object as rootView, so getRoot and container return one and the same view.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final GasHeaderLayoutBinding gasHeaderLayout;

  private FragmentPaymentStepBinding(@NonNull ScrollView rootView,
      @NonNull AddPaymentMethodContainerBinding addPaymentMethodContainer,
      @NonNull ItemBankCardLayoutBinding cardContainer, @NonNull ScrollView container,
      @NonNull GasHeaderLayoutBinding gasHeaderLayout) {
    this.rootView = rootView;
    this.addPaymentMethodContainer = addPaymentMethodContainer;
    this.cardContainer = cardContainer;
    this.container = container;
    this.gasHeaderLayout = gasHeaderLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_step, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentStepBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is then reported.
    int id;
    // id is set before each lookup, so a break leaves the id of the first missing include for the
    // message below.
    missingId: {
      id = R.id.addPaymentMethodContainer;
      View addPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodContainer == null) {
        break missingId;
      }
      AddPaymentMethodContainerBinding binding_addPaymentMethodContainer = AddPaymentMethodContainerBinding.bind(addPaymentMethodContainer);

      id = R.id.cardContainer;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }
      ItemBankCardLayoutBinding binding_cardContainer = ItemBankCardLayoutBinding.bind(cardContainer);

      // The container is the root itself, and ViewBindings.findChildViewById searches only below
      // rootView, so the root is taken by casting, with no lookup and no null check.
      ScrollView container = (ScrollView) rootView;

      id = R.id.gasHeaderLayout;
      View gasHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (gasHeaderLayout == null) {
        break missingId;
      }
      GasHeaderLayoutBinding binding_gasHeaderLayout = GasHeaderLayoutBinding.bind(gasHeaderLayout);

      // Both casts require the layout root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new FragmentPaymentStepBinding((ScrollView) rootView, binding_addPaymentMethodContainer,
          binding_cardContainer, container, binding_gasHeaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
