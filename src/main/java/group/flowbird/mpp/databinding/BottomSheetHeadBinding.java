/*
 * Binds the bottom sheet header layout, a RelativeLayout root with a close button, a swipe handle
 * image and a handle text, to final fields. Inflating and binding follow one path: inflate creates
 * the root, optionally adds it to a parent, and passes it to bind. bind requires all three
 * children and otherwise throws a NullPointerException naming the first absent id.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

/**
 * Binding class for the layout {@code bottom_sheet_head.xml}.
 * Provides direct references to all views with their IDs.
 */
public final class BottomSheetHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so the layout's root element
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView swipeHandle;

  @NonNull
  public final MTextView textHandle;

  private BottomSheetHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView swipeHandle,
      @NonNull MTextView textHandle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.swipeHandle = swipeHandle;
    this.textHandle = textHandle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to shape its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attaching is done by the addView below, which requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the id of the first child not found. With
    // swipe_handle absent, the block exits there and text_handle is not looked up.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.swipe_handle;
      AppCompatImageView swipeHandle = ViewBindings.findChildViewById(rootView, id);
      if (swipeHandle == null) {
        break missingId;
      }

      id = R.id.text_handle;
      MTextView textHandle = ViewBindings.findChildViewById(rootView, id);
      if (textHandle == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null. The cast expects the layout's root
      // to be a RelativeLayout.
      return new BottomSheetHeadBinding((RelativeLayout) rootView, closeButton, swipeHandle,
          textHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
