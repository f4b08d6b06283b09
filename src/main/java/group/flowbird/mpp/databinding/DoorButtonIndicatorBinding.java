/*
 * Wraps a layout whose sole view is an MTextView, exposed both as the root and as doorIndicator.
 * inflate builds the view from the layout resource, and bind checks it for null and casts it.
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

public final class DoorButtonIndicatorBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  @NonNull
  public final MTextView doorIndicator;

  private DoorButtonIndicatorBinding(@NonNull MTextView rootView,
      @NonNull MTextView doorIndicator) {
    this.rootView = rootView;
    this.doorIndicator = doorIndicator;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorButtonIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoorButtonIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and honoured afterwards by addView, so a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.door_button_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorButtonIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an MTextView fails here with ClassCastException.
    MTextView mTextView = (MTextView) rootView;

    // Root and doorIndicator are the same reference.
    return new DoorButtonIndicatorBinding((MTextView) rootView, mTextView);
  }
}
