/*
 * Binds a purchase row, a LinearLayout containing an included purchase button and a FrameLayout,
 * to typed fields. bind finds the button's root by R.id.btn_purchase and builds a nested
 * PurchaseButtonBinding from it. That nested binding in turn requires the button root to be a
 * LinearLayout with pay_button_icon and pay_button_text inside. Only after that does bind check
 * creditCardContainer, so a broken button is reported before a missing container.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class PurchaseButtonWithCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PurchaseButtonBinding btnPurchase;

  @NonNull
  public final FrameLayout creditCardContainer;

  private PurchaseButtonWithCardBinding(@NonNull LinearLayout rootView,
      @NonNull PurchaseButtonBinding btnPurchase, @NonNull FrameLayout creditCardContainer) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.creditCardContainer = creditCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseButtonWithCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseButtonWithCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout parameters only; the explicit addView below attaches, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.purchase_button_with_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseButtonWithCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_purchase;
      View btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }
      // Runs before the container lookup, so an exception from PurchaseButtonBinding.bind, such as
      // a missing pay_button_text, leaves this method at once and the container is never checked.
      PurchaseButtonBinding binding_btnPurchase = PurchaseButtonBinding.bind(btnPurchase);

      id = R.id.credit_card_container;
      FrameLayout creditCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditCardContainer == null) {
        break missingId;
      }

      return new PurchaseButtonWithCardBinding((LinearLayout) rootView, binding_btnPurchase,
          creditCardContainer);
    }
    // Reached only for btn_purchase or credit_card_container, since the nested bind throws its own
    // message for IDs inside the button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
