/*
 * Binds the views of the fragment_billing_address layout to typed fields so callers reach them
 * without repeated id lookups. Callers either go through inflate, which inflates the layout and
 * hands its root to bind, or call bind directly on a root that is already inflated. bind looks up
 * each required child and wraps the two included layouts in their own bindings. Only after every
 * lookup succeeds does it call the private constructor, so a returned binding has every field set.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class FragmentBillingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for an included layout, built by that layout's own bind from the child view found
   * under this root.
   */
  @NonNull
  public final MyPersonalDataBillingAddressLayoutBinding billingAddressLayout;

  @NonNull
  public final MButton btnSave;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GasHeaderLayoutBinding gasHeaderLayout;

  @NonNull
  public final MTextView tvAddressMessage;

  private FragmentBillingAddressBinding(@NonNull LinearLayout rootView,
      @NonNull MyPersonalDataBillingAddressLayoutBinding billingAddressLayout,
      @NonNull MButton btnSave, @NonNull LinearLayout container,
      @NonNull GasHeaderLayoutBinding gasHeaderLayout, @NonNull MTextView tvAddressMessage) {
    this.rootView = rootView;
    this.billingAddressLayout = billingAddressLayout;
    this.btnSave = btnSave;
    this.container = container;
    this.gasHeaderLayout = gasHeaderLayout;
    this.tvAddressMessage = tvAddressMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root by hand when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static FragmentBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_billing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.billingAddressLayout;
      View billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }
      MyPersonalDataBillingAddressLayoutBinding billingAddressLayoutBinding = MyPersonalDataBillingAddressLayoutBinding.bind(billingAddressLayout);

      id = R.id.btnSave;
      MButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // No lookup or null check here: the root is reused as container, so it is the same object
      // getRoot returns, and a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.gasHeaderLayout;
      View gasHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (gasHeaderLayout == null) {
        break missingId;
      }
      GasHeaderLayoutBinding gasHeaderLayoutBinding = GasHeaderLayoutBinding.bind(gasHeaderLayout);

      id = R.id.tvAddressMessage;
      MTextView tvAddressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressMessage == null) {
        break missingId;
      }

      return new FragmentBillingAddressBinding((LinearLayout) rootView, billingAddressLayoutBinding,
          btnSave, container, gasHeaderLayoutBinding, tvAddressMessage);
    }
    // Reached only after a break, so id still holds the lookup that failed, e.g. R.id.btnSave when
    // the button is absent; getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
