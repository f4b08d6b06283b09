/*
 * Holds typed references for custom_snackbar_layout, a LinearLayout with two MTextView children.
 * The inflate overloads create the view tree and delegate to bind, which requires both children by
 * id and throws naming the first one not found. Nothing is cached between calls; each inflate
 * yields a new tree and a new binding.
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

public final class CustomSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required: bind throws if R.id.messageTextView is not found under the root.
   */
  @NonNull
  public final MTextView messageTextView;

  /**
   * Also required rather than optional, so a layout without secondTextView cannot be bound at all.
   */
  @NonNull
  public final MTextView secondTextView;

  private CustomSnackbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView messageTextView, @NonNull MTextView secondTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the addView below is the only attach and
    // the view is never added twice.
    View root = inflater.inflate(R.layout.custom_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.messageTextView;
      MTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      MTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new CustomSnackbarLayoutBinding((LinearLayout) rootView, messageTextView,
          secondTextView);
    }
    // id here is the one whose lookup failed; getResourceName turns it into the full name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
