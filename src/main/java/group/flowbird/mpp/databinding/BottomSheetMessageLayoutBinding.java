/*
 * Binds a FrameLayout root to the single MTextView it holds, giving callers a typed field for that
 * message view. Each inflate overload inflates bottom_sheet_message_layout and hands the root to
 * bind. bind either returns a complete binding or throws naming the missing id, so every field is
 * non-null.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class BottomSheetMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MTextView notMobileGarageInfoMessage;

  private BottomSheetMessageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MTextView notMobileGarageInfoMessage) {
    this.rootView = rootView;
    this.notMobileGarageInfoMessage = notMobileGarageInfoMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-derived layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMessageLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.notMobileGarageInfoMessage;
      MTextView notMobileGarageInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (notMobileGarageInfoMessage == null) {
        break missingId;
      }

      // rootView must really be a FrameLayout, or this cast throws ClassCastException.
      return new BottomSheetMessageLayoutBinding((FrameLayout) rootView, notMobileGarageInfoMessage);
    }
    // Here id can only be R.id.notMobileGarageInfoMessage, so the message reads "Missing required
    // view with ID: " plus that id's full resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
