/*
 * Binds one product-order cart row to typed fields: a LinearLayout holding two image buttons, a
 * checkbox and four MTextView fields. Both inflate overloads inflate product_order_cart_item_view
 * and end in bind, or a caller can pass an already inflated row to bind directly. bind looks up
 * the seven child views in a fixed order and builds the binding only when every one is present.
 * The first missing view stops the search and raises an exception that names its resource ID.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ProductOrderCartItemViewBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the row, returned by getRoot; bind casts the given view to this type
   * only after all seven children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnMinus;

  @NonNull
  public final AppCompatImageView btnPlus;

  @NonNull
  public final AppCompatCheckBox checkBoxProductOrderSelector;

  @NonNull
  public final MTextView tvAmount;

  @NonNull
  public final MTextView tvName;

  @NonNull
  public final MTextView tvQuantity;

  @NonNull
  public final MTextView tvSubtotal;

  private ProductOrderCartItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnMinus, @NonNull AppCompatImageView btnPlus,
      @NonNull AppCompatCheckBox checkBoxProductOrderSelector, @NonNull MTextView tvAmount,
      @NonNull MTextView tvName, @NonNull MTextView tvQuantity, @NonNull MTextView tvSubtotal) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.checkBoxProductOrderSelector = checkBoxProductOrderSelector;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
    this.tvSubtotal = tvSubtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductOrderCartItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters, and the
    // row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductOrderCartItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent generate the root's layout parameters while attaching
    // stays with the explicit addView below; attachToParent true with a null parent ends in a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.product_order_cart_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductOrderCartItemViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so on a break it names exactly the view that was not
    // found; if tvQuantity is missing, id is R.id.tvQuantity when control leaves the block, and
    // tvSubtotal is never looked up.
    int id;
    missingId: {
      id = R.id.btnMinus;
      AppCompatImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      AppCompatImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.checkBoxProductOrderSelector;
      AppCompatCheckBox checkBoxProductOrderSelector = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxProductOrderSelector == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      MTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      MTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      MTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      MTextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ProductOrderCartItemViewBinding((LinearLayout) rootView, btnMinus, btnPlus,
          checkBoxProductOrderSelector, tvAmount, tvName, tvQuantity, tvSubtotal);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
