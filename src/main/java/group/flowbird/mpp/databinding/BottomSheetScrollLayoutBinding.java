/*
 * Binds a LinearLayout root holding a header, a ScrollView and a top bar LinearLayout. The header
 * is exposed as a nested BottomSheetHeadBinding rather than a raw view. The inflate overloads
 * inflate bottom_sheet_scroll_layout and defer to bind. bind looks up header, scrollView and
 * top_bar_container in that order, and each must be present or a NullPointerException naming the
 * missing id is thrown.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class BottomSheetScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomSheetHeadBinding header;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout topBarContainer;

  private BottomSheetScrollLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetHeadBinding header, @NonNull ScrollView scrollView,
      @NonNull LinearLayout topBarContainer) {
    this.rootView = rootView;
    this.header = header;
    this.scrollView = scrollView;
    this.topBarContainer = topBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below. Otherwise it
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetScrollLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The raw header view is passed to BottomSheetHeadBinding.bind, and only that wrapper is
      // stored in the header field, so callers reach the header's children through its own typed
      // fields.
      BottomSheetHeadBinding binding_header = BottomSheetHeadBinding.bind(header);

      // The header wrapper is built before scrollView is checked. If scrollView or
      // top_bar_container is then missing, the wrapper is discarded and the error names that later
      // id.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_bar_container;
      LinearLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new BottomSheetScrollLayoutBinding((LinearLayout) rootView, binding_header, scrollView,
          topBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
