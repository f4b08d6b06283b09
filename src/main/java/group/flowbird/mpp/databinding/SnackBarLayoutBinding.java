/*
 * Binds snack_bar_layout, a LinearLayout root holding a title and a message text view, and exposes
 * both as fields. The inflate overloads create the view and hand it to bind, which looks up each
 * child by id and throws a NullPointerException naming the first id it cannot find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class SnackBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView tvMessageSnackBar;

  @NonNull
  public final MTextView tvTitleSnackBar;

  private SnackBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView tvMessageSnackBar, @NonNull MTextView tvTitleSnackBar) {
    this.rootView = rootView;
    this.tvMessageSnackBar = tvMessageSnackBar;
    this.tvTitleSnackBar = tvTitleSnackBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.snack_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackBarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The message view is searched before the title, so if both are missing the exception names
    // tvMessageSnackBar.
    missingId: {
      id = R.id.tvMessageSnackBar;
      MTextView tvMessageSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSnackBar == null) {
        break missingId;
      }

      id = R.id.tvTitleSnackBar;
      MTextView tvTitleSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSnackBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new SnackBarLayoutBinding((LinearLayout) rootView, tvMessageSnackBar, tvTitleSnackBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
