/*
 * Holds the views of the bottom button layout: a FrameLayout root and the MButton inside it. bind
 * looks up only the button and throws a NullPointerException naming its id when it is missing.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;

public final class BottomButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MButton button;

  @NonNull
  public final FrameLayout buttonBackground;

  private BottomButtonBinding(@NonNull FrameLayout rootView, @NonNull MButton button, @NonNull FrameLayout buttonBackground) {
    this.rootView = rootView;
    this.button = button;
    this.buttonBackground = buttonBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomButtonBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // buttonBackground is the root view itself, so it and getRoot() return the same FrameLayout.
      // No lookup is done for it, and a root of another type fails this cast with a
      // ClassCastException before any id is checked.
      FrameLayout buttonBackground = (FrameLayout) rootView;

      id = R.id.button;
      MButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new BottomButtonBinding((FrameLayout) rootView, button, buttonBackground);
    }
    // Only the button lookup can break out of the block, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
