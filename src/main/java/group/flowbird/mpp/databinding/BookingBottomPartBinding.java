/*
 * Wraps the booking_bottom_part layout so callers reach its seven child views through typed final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and end in bind.
 * bind resolves every child by id under the root and constructs the object only when all of them
 * are present. An absent child aborts binding with a NullPointerException, so a binding that is
 * returned never holds a null field. getRoot hands back the root LinearLayout for placing on
 * screen.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class BookingBottomPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton gPassButton;

  @NonNull
  public final ImageButton makeRoute;

  @NonNull
  public final MTextView passNumber;

  @NonNull
  public final AppCompatImageView qrImage;

  @NonNull
  public final MTextView qrText;

  @NonNull
  public final ImageButton showDetail;

  @NonNull
  public final LinearLayout showQrRoot;

  private BookingBottomPartBinding(@NonNull LinearLayout rootView, @NonNull MButton gPassButton,
      @NonNull ImageButton makeRoute, @NonNull MTextView passNumber,
      @NonNull AppCompatImageView qrImage, @NonNull MTextView qrText,
      @NonNull ImageButton showDetail, @NonNull LinearLayout showQrRoot) {
    this.rootView = rootView;
    this.gPassButton = gPassButton;
    this.makeRoute = makeRoute;
    this.passNumber = passNumber;
    this.qrImage = qrImage;
    this.qrText = qrText;
    this.showDetail = showDetail;
    this.showQrRoot = showQrRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingBottomPartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until the caller
    // adds getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingBottomPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params of the parent's type for the
    // root. Attaching is done separately below, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.booking_bottom_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingBottomPartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still holding the id that was not found. For example,
    // if makeRoute is absent, gPassButton has already resolved and id equals the makeRoute id when
    // the message below is built.
    missingId: {
      id = R.id.gPassButton;
      MButton gPassButton = ViewBindings.findChildViewById(rootView, id);
      if (gPassButton == null) {
        break missingId;
      }

      id = R.id.makeRoute;
      ImageButton makeRoute = ViewBindings.findChildViewById(rootView, id);
      if (makeRoute == null) {
        break missingId;
      }

      id = R.id.passNumber;
      MTextView passNumber = ViewBindings.findChildViewById(rootView, id);
      if (passNumber == null) {
        break missingId;
      }

      id = R.id.qrImage;
      AppCompatImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qrText;
      MTextView qrText = ViewBindings.findChildViewById(rootView, id);
      if (qrText == null) {
        break missingId;
      }

      id = R.id.showDetail;
      ImageButton showDetail = ViewBindings.findChildViewById(rootView, id);
      if (showDetail == null) {
        break missingId;
      }

      id = R.id.showQrRoot;
      LinearLayout showQrRoot = ViewBindings.findChildViewById(rootView, id);
      if (showQrRoot == null) {
        break missingId;
      }

      // The root is cast only after all seven children resolve, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than the missing-view message.
      return new BookingBottomPartBinding((LinearLayout) rootView, gPassButton, makeRoute,
          passNumber, qrImage, qrText, showDetail, showQrRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
