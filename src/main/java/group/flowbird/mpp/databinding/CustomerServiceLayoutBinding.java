/*
 * Binds customer_service_layout, whose root is itself an MTextView with no children to look up.
 * bind checks only for a null root and casts it, so both fields refer to the same text view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class CustomerServiceLayoutBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  /**
   * Same view as rootView; the layout has no separate child for the message.
   */
  @NonNull
  public final MTextView customerServiceMsg;

  private CustomerServiceLayoutBinding(@NonNull MTextView rootView,
      @NonNull MTextView customerServiceMsg) {
    this.rootView = rootView;
    this.customerServiceMsg = customerServiceMsg;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_service_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerServiceLayoutBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView; no resource lookup is needed because
    // there is no child id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not an MTextView.
    MTextView customerServiceMsg = (MTextView) rootView;

    return new CustomerServiceLayoutBinding((MTextView) rootView, customerServiceMsg);
  }
}
