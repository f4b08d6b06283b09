/*
 * Binds the booking_image layout, a CardView root holding a photo, an overlay view and two
 * MTextView labels, to typed fields. inflate produces the view tree and hands it to bind. bind
 * succeeds only when all four children are found under the root; otherwise it throws
 * NullPointerException naming the first absent id.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class BookingImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivPhoto;

  /**
   * Declared as plain View, so any view class in the layout satisfies the lookup. Code needing
   * more than View methods must cast it.
   */
  @NonNull
  public final View photoBlur;

  @NonNull
  public final MTextView tvAddress;

  @NonNull
  public final MTextView tvName;

  private BookingImageBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivPhoto,
      @NonNull View photoBlur, @NonNull MTextView tvAddress, @NonNull MTextView tvName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.photoBlur = photoBlur;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by addView below, which throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.booking_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order of the four lookups decides which id is reported. With ivPhoto and tvName both
    // absent, the break happens at ivPhoto and only that name appears.
    missingId: {
      id = R.id.ivPhoto;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.photoBlur;
      View photoBlur = ViewBindings.findChildViewById(rootView, id);
      if (photoBlur == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      MTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      MTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root that is not a CardView gives
      // ClassCastException rather than the missing-view message.
      return new BookingImageBinding((CardView) rootView, ivPhoto, photoBlur, tvAddress, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
