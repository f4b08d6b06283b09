/*
 * Binds the no_card_layout layout, whose root is itself a LinearLayout. inflate builds the tree,
 * and bind checks the single required child, tvNoPaymentMethod. If that child is absent, bind
 * throws a NullPointerException carrying its resource name.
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

public final class NoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyPaymentLinearLayout;

  @NonNull
  public final MTextView tvNoPaymentMethod;

  private NoCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyPaymentLinearLayout, @NonNull MTextView tvNoPaymentMethod) {
    this.rootView = rootView;
    this.emptyPaymentLinearLayout = emptyPaymentLinearLayout;
    this.tvNoPaymentMethod = tvNoPaymentMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. When attachToParent is true, parent must be non-null
    // for the addView that follows.
    View root = inflater.inflate(R.layout.no_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root doubles as this field, so emptyPaymentLinearLayout and getRoot return the same
      // object. The cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout emptyPaymentLinearLayout = (LinearLayout) rootView;

      id = R.id.tvNoPaymentMethod;
      MTextView tvNoPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPaymentMethod == null) {
        break missingId;
      }

      return new NoCardLayoutBinding((LinearLayout) rootView, emptyPaymentLinearLayout,
          tvNoPaymentMethod);
    }
    // Only tvNoPaymentMethod can lead here, since it is the sole lookup inside the block.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
