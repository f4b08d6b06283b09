/*
 * Binds a LinearLayout row holding an error message view, a progress bar and a retry button.
 * inflate builds the row from network_state_item, and bind resolves the three ids in order. The
 * resource ids use underscores while the fields use camel case. Which view is shown, and what
 * retry does, is not decided in this class.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class NetworkStateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView errorMsg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MButton retryButton;

  private NetworkStateItemBinding(@NonNull LinearLayout rootView, @NonNull MTextView errorMsg,
      @NonNull ProgressBar progressBar, @NonNull MButton retryButton) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params for that parent while
    // still returning the row itself.
    View root = inflater.inflate(R.layout.network_state_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkStateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_msg;
      MTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      // retry_button must be declared as an MButton in the layout, or the implicit cast from the
      // generic lookup throws ClassCastException.
      MButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new NetworkStateItemBinding((LinearLayout) rootView, errorMsg, progressBar,
          retryButton);
    }
    // Example: if error_msg and progress_bar exist but retry_button does not, id is
    // R.id.retry_button and the message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
