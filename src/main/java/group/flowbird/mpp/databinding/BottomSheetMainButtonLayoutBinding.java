/*
 * Wraps a FrameLayout root holding one MMaterialButton in a ViewBinding, so callers get the button
 * through a typed field instead of looking it up themselves. Both inflate overloads end in bind,
 * which finds the button among the root's descendants and builds the instance. If the button is
 * absent, bind throws a NullPointerException naming its id.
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
import group.flowbird.mpp.views.MMaterialButton;

public final class BottomSheetMainButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MMaterialButton bottomSheetButton;

  private BottomSheetMainButtonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MMaterialButton bottomSheetButton) {
    this.rootView = rootView;
    this.bottomSheetButton = bottomSheetButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMainButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_*
    // attributes on the XML root are not applied and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMainButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because parent here only supplies layout params and the
    // addView below does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_main_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMainButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.bottom_sheet_button;
      MMaterialButton bottomSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new BottomSheetMainButtonLayoutBinding((FrameLayout) rootView, bottomSheetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with no bottom_sheet_button under the root, the message is "Missing required
    // view with ID: " followed by the resource name in package:id/bottom_sheet_button form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
