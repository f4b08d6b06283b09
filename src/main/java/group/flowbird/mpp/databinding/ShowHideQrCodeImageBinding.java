/*
 * Binds the show_hide_qr_code_image layout, a ConstraintLayout with an image view and a text view
 * held in passNo. inflate builds the view and passes it to bind, which needs both children before
 * it creates the binding.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ShowHideQrCodeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MTextView passNo;

  private ShowHideQrCodeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull MTextView passNo) {
    this.rootView = rootView;
    this.image = image;
    this.passNo = passNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHideQrCodeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowHideQrCodeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is a separate step that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.show_hide_qr_code_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHideQrCodeImageBinding bind(@NonNull View rootView) {
    int id;
    // image is looked up before pass_no, so if both are absent only image is named in the message.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pass_no;
      MTextView passNo = ViewBindings.findChildViewById(rootView, id);
      if (passNo == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; a root that is not a ConstraintLayout fails
      // the cast with a ClassCastException.
      return new ShowHideQrCodeImageBinding((ConstraintLayout) rootView, image, passNo);
    }
    // The labelled block is left only by a break, so id here always holds the absent child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
