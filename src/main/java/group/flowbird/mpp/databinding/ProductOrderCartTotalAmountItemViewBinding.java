/*
 * Binds the cart total-amount row, a LinearLayout with three MTextView fields, to typed fields.
 * Both inflate overloads inflate product_order_cart_total_amount_item_view and hand the root to
 * bind. bind checks tvSubTitle, tvTitle and tvTotalAmount in that order and throws as soon as one
 * is absent, naming its ID.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class ProductOrderCartTotalAmountItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView tvSubTitle;

  @NonNull
  public final MTextView tvTitle;

  @NonNull
  public final MTextView tvTotalAmount;

  private ProductOrderCartTotalAmountItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView tvSubTitle, @NonNull MTextView tvTitle,
      @NonNull MTextView tvTotalAmount) {
    this.rootView = rootView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductOrderCartTotalAmountItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied as layout parameters, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductOrderCartTotalAmountItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout parameters here; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_order_cart_total_amount_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductOrderCartTotalAmountItemViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the message names the first missing view; if only tvTitle
    // is absent, tvSubTitle is found, id becomes R.id.tvTitle, the break fires, and tvTotalAmount
    // is never checked.
    int id;
    missingId: {
      id = R.id.tvSubTitle;
      MTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      MTextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and runs only after all three children
      // exist.
      return new ProductOrderCartTotalAmountItemViewBinding((LinearLayout) rootView, tvSubTitle,
          tvTitle, tvTotalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
