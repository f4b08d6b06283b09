/*
 * Binds the go_to_car_view layout, whose root is a single MTextView with no named children, so the
 * binding holds only that root and bind does no lookups.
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

public final class GoToCarViewBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  private GoToCarViewBinding(@NonNull MTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoToCarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoToCarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflate, so the root itself comes back; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.go_to_car_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoToCarViewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; a root that is not an
    // MTextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GoToCarViewBinding((MTextView) rootView);
  }
}
