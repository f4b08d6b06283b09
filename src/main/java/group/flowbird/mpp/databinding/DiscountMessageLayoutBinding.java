/*
 * Holds a layout made of a single MTextView, which serves both as the root and as the
 * discountAppliedMsg field. inflate creates the view and bind casts it, with no child lookup.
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

public final class DiscountMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  @NonNull
  public final MTextView discountAppliedMsg;

  private DiscountMessageLayoutBinding(@NonNull MTextView rootView,
      @NonNull MTextView discountAppliedMsg) {
    this.rootView = rootView;
    this.discountAppliedMsg = discountAppliedMsg;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching, if asked for, happens through
    // addView afterwards.
    View root = inflater.inflate(R.layout.discount_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountMessageLayoutBinding bind(@NonNull View rootView) {
    // No child lookups follow, so this check is the only guard against a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an MTextView.
    MTextView mTextView = (MTextView) rootView;

    // The same object is stored twice, so getRoot() and discountAppliedMsg return one view.
    return new DiscountMessageLayoutBinding((MTextView) rootView, mTextView);
  }
}
