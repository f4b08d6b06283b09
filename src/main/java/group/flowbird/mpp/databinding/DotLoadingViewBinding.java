/*
 * Wraps a FrameLayout-rooted loading layout and exposes its Guideline, RecyclerView and MTextView
 * children as typed fields. inflate builds the view tree and hands the root to bind. bind searches
 * for each child by ID in the order centerHorizontal, dotsView, tvTitle and stops at the first one
 * that is absent. When all three are found the holder is built; otherwise a NullPointerException
 * names the missing ID.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class DotLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline centerHorizontal;

  @NonNull
  public final RecyclerView dotsView;

  @NonNull
  public final MTextView tvTitle;

  private DotLoadingViewBinding(@NonNull FrameLayout rootView, @NonNull Guideline centerHorizontal,
      @NonNull RecyclerView dotsView, @NonNull MTextView tvTitle) {
    this.rootView = rootView;
    this.centerHorizontal = centerHorizontal;
    this.dotsView = dotsView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DotLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DotLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; if attachToParent is true it is added to parent
    // below, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dot_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DotLoadingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. If both dotsView and tvTitle are absent,
      // only R.id.dotsView appears in the message.
      id = R.id.centerHorizontal;
      Guideline centerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontal == null) {
        break missingId;
      }

      id = R.id.dotsView;
      RecyclerView dotsView = ViewBindings.findChildViewById(rootView, id);
      if (dotsView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type raises ClassCastException, and only
      // after all three lookups have succeeded.
      return new DotLoadingViewBinding((FrameLayout) rootView, centerHorizontal, dotsView,
          tvTitle);
    }
    // getResourceName turns the numeric ID back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
