/*
 * Binds a small RelativeLayout layout holding two MTextViews, one named actionButton and one named
 * message. inflate creates the tree and hands it to bind, which finds both children by id before
 * building the instance.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class PdfSharingSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextView actionButton;

  @NonNull
  public final MTextView message;

  private PdfSharingSnackbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextView actionButton, @NonNull MTextView message) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfSharingSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfSharingSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because the attach flag is false; the addView
    // below attaches the root when it is asked for.
    View root = inflater.inflate(R.layout.pdf_sharing_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfSharingSnackbarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // action_button is checked before message, so if both are absent the error names
    // action_button.
    missingId: {
      id = R.id.action_button;
      MTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.message;
      MTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so a root of another type fails with
      // ClassCastException rather than the missing-id message.
      return new PdfSharingSnackbarLayoutBinding((RelativeLayout) rootView, actionButton, message);
    }
    // Builds the error text from the resource name of the id that was being checked when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
