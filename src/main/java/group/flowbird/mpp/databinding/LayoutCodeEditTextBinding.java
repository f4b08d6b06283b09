/*
 * Holds the views of a code-entry layout: a frame root containing an EditText, a horizontal scroll
 * view and a linear layout, inflated from R.layout.layout_code_edit_text. The inflate overloads
 * feed bind, which resolves code_wrapper_layout, code_wrapper_scroll_view and editCodeReal in that
 * order and stores them in one immutable binding. Each id is searched anywhere below the frame's
 * children, so nesting among these views does not affect the lookup.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class LayoutCodeEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout codeWrapperLayout;

  @NonNull
  public final HorizontalScrollView codeWrapperScrollView;

  @NonNull
  public final EditText editCodeReal;

  private LayoutCodeEditTextBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout codeWrapperLayout,
      @NonNull HorizontalScrollView codeWrapperScrollView, @NonNull EditText editCodeReal) {
    this.rootView = rootView;
    this.codeWrapperLayout = codeWrapperLayout;
    this.codeWrapperScrollView = codeWrapperScrollView;
    this.editCodeReal = editCodeReal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCodeEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCodeEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument overload reaches here with a null parent and false, so the root gets no
    // parent layout parameters and stays detached.
    View root = inflater.inflate(R.layout.layout_code_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCodeEditTextBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.code_wrapper_layout;
      LinearLayout codeWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeWrapperLayout == null) {
        break missingId;
      }

      id = R.id.code_wrapper_scroll_view;
      // The lookup's generic return type takes the declared type of the local. A view with this id
      // but of another class therefore fails with ClassCastException rather than the missing-view
      // error.
      HorizontalScrollView codeWrapperScrollView = ViewBindings.findChildViewById(rootView, id);
      if (codeWrapperScrollView == null) {
        break missingId;
      }

      id = R.id.editCodeReal;
      EditText editCodeReal = ViewBindings.findChildViewById(rootView, id);
      if (editCodeReal == null) {
        break missingId;
      }

      return new LayoutCodeEditTextBinding((FrameLayout) rootView, codeWrapperLayout,
          codeWrapperScrollView, editCodeReal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name comes from the id of whichever of the three lookups failed first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
