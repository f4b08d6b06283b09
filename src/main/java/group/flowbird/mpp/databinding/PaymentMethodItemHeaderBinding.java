/*
 * Binds the payment_method_item_header resource, a LinearLayout with one text view. inflate
 * creates the tree, and bind finds paymentHeaderText by id and wraps it with the root, throwing if
 * the text view is absent.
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

@SuppressWarnings("unused")
public final class PaymentMethodItemHeaderBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so another root type raises a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView paymentHeaderText;

  private PaymentMethodItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView paymentHeaderText) {
    this.rootView = rootView;
    this.paymentHeaderText = paymentHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_method_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemHeaderBinding bind(@NonNull View rootView) {
    // The lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.paymentHeaderText;
      MTextView paymentHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (paymentHeaderText == null) {
        break missingId;
      }

      return new PaymentMethodItemHeaderBinding((LinearLayout) rootView, paymentHeaderText);
    }
    // With a single lookup, this message always names paymentHeaderText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
