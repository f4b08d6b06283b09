/*
 * Binds the floating_bottom_button layout, whose root is itself a translated button, so the
 * binding holds only that root. ForgotPasswordBinding wraps an included instance of it through
 * bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;

public final class FloatingBottomButtonBinding implements ViewBinding {
  @NonNull
  private final MButton rootView;

  private FloatingBottomButtonBinding(@NonNull MButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingBottomButtonBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this check is the only place a null root is caught.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root element to be an MButton; any other type throws
    // ClassCastException.
    return new FloatingBottomButtonBinding((MButton) rootView);
  }
}
