/*
 * Gives typed access to the custom_bottom_sheet layout: a ConstraintLayout root holding a
 * FrameLayout and an included scroll layout. The inflate overloads create the tree and pass it to
 * bind, which resolves bottom_container first and scroll_layout second and stops at the first one
 * absent. The included layout is wrapped by BottomSheetScrollLayoutBinding.bind, so its own checks
 * run as part of binding this sheet.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class CustomBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final BottomSheetScrollLayoutBinding scrollLayout;

  private CustomBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull BottomSheetScrollLayoutBinding scrollLayout) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching is done by hand, so a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, and id is overwritten before each one; if bottom_container
      // exists but scroll_layout does not, the thrown message names scroll_layout.
      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      View scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }
      BottomSheetScrollLayoutBinding binding_scrollLayout = BottomSheetScrollLayoutBinding.bind(scrollLayout);

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // even after both children were found.
      return new CustomBottomSheetBinding((ConstraintLayout) rootView, bottomContainer,
          binding_scrollLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
