/*
 * Gives typed access to the views of the widget layout so callers need no further id lookups. Both
 * inflate overloads create the hierarchy from R.layout.widget and pass its root to bind. bind
 * looks up each required child by id in a fixed order and builds the binding only when every
 * lookup succeeds. Otherwise it throws, naming the first id it could not find. All fields are
 * final and are set once by the private constructor, so an instance always reflects the one
 * hierarchy it was bound to.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnGoToCar;

  @NonNull
  public final ImageButton btnShowQr;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView carPlate;

  @NonNull
  public final TextView expirationTime;

  @NonNull
  public final Button extendButton;

  @NonNull
  public final ImageView flowbirdLogo;

  @NonNull
  public final ImageButton imgBtnArrBackward;

  @NonNull
  public final ImageButton imgBtnArrForward;

  @NonNull
  public final LinearLayout llExpirationTime;

  @NonNull
  public final LinearLayout llTicketDetails;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final ImageView posImage;

  @NonNull
  public final TextView posPlate;

  @NonNull
  public final ImageView timeImage;

  @NonNull
  public final RelativeLayout widgetLayout;

  /**
   * Only bind calls this, and only after all seventeen lookups returned a view, so none of the
   * public fields is ever null.
   */
  private WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnGoToCar,
      @NonNull ImageButton btnShowQr, @NonNull ImageView carImage, @NonNull TextView carPlate,
      @NonNull TextView expirationTime, @NonNull Button extendButton,
      @NonNull ImageView flowbirdLogo, @NonNull ImageButton imgBtnArrBackward,
      @NonNull ImageButton imgBtnArrForward, @NonNull LinearLayout llExpirationTime,
      @NonNull LinearLayout llTicketDetails, @NonNull TextView message,
      @NonNull RelativeLayout messageLayout, @NonNull ImageView posImage,
      @NonNull TextView posPlate, @NonNull ImageView timeImage,
      @NonNull RelativeLayout widgetLayout) {
    this.rootView = rootView;
    this.btnGoToCar = btnGoToCar;
    this.btnShowQr = btnShowQr;
    this.carImage = carImage;
    this.carPlate = carPlate;
    this.expirationTime = expirationTime;
    this.extendButton = extendButton;
    this.flowbirdLogo = flowbirdLogo;
    this.imgBtnArrBackward = imgBtnArrBackward;
    this.imgBtnArrForward = imgBtnArrForward;
    this.llExpirationTime = llExpirationTime;
    this.llTicketDetails = llTicketDetails;
    this.message = message;
    this.messageLayout = messageLayout;
    this.posImage = posImage;
    this.posPlate = posPlate;
    this.timeImage = timeImage;
    this.widgetLayout = widgetLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the new root is not attached to anything and gets
   * no layout params from a parent.
   */
  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done with attach set to false so that inflate returns the layout root
    // rather than the parent; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block by break, with id still holding the id that failed, and
    // falls through to the throw below. The return inside is reached only when every lookup found
    // its view.
    missingId: {
      id = R.id.btn_goToCar;
      // findChildViewById searches below rootView, not rootView itself. A view that has the id but
      // a different class fails here with ClassCastException instead of the missing-view error.
      ImageButton btnGoToCar = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToCar == null) {
        break missingId;
      }

      id = R.id.btn_showQr;
      ImageButton btnShowQr = ViewBindings.findChildViewById(rootView, id);
      if (btnShowQr == null) {
        break missingId;
      }

      id = R.id.carImage;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.carPlate;
      TextView carPlate = ViewBindings.findChildViewById(rootView, id);
      if (carPlate == null) {
        break missingId;
      }

      id = R.id.expirationTime;
      TextView expirationTime = ViewBindings.findChildViewById(rootView, id);
      if (expirationTime == null) {
        break missingId;
      }

      id = R.id.extendButton;
      Button extendButton = ViewBindings.findChildViewById(rootView, id);
      if (extendButton == null) {
        break missingId;
      }

      id = R.id.flowbirdLogo;
      ImageView flowbirdLogo = ViewBindings.findChildViewById(rootView, id);
      if (flowbirdLogo == null) {
        break missingId;
      }

      id = R.id.imgBtnArrBackward;
      ImageButton imgBtnArrBackward = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnArrBackward == null) {
        break missingId;
      }

      id = R.id.imgBtnArrForward;
      ImageButton imgBtnArrForward = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnArrForward == null) {
        break missingId;
      }

      id = R.id.llExpirationTime;
      LinearLayout llExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (llExpirationTime == null) {
        break missingId;
      }

      id = R.id.llTicketDetails;
      LinearLayout llTicketDetails = ViewBindings.findChildViewById(rootView, id);
      if (llTicketDetails == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.posImage;
      ImageView posImage = ViewBindings.findChildViewById(rootView, id);
      if (posImage == null) {
        break missingId;
      }

      id = R.id.posPlate;
      TextView posPlate = ViewBindings.findChildViewById(rootView, id);
      if (posPlate == null) {
        break missingId;
      }

      id = R.id.timeImage;
      ImageView timeImage = ViewBindings.findChildViewById(rootView, id);
      if (timeImage == null) {
        break missingId;
      }

      id = R.id.widgetLayout;
      RelativeLayout widgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is handed a root that is not a FrameLayout.
      return new WidgetBinding((FrameLayout) rootView, btnGoToCar, btnShowQr, carImage, carPlate,
          expirationTime, extendButton, flowbirdLogo, imgBtnArrBackward, imgBtnArrForward,
          llExpirationTime, llTicketDetails, message, messageLayout, posImage, posPlate, timeImage,
          widgetLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // only the timeImage lookup failed, the message names R.id.timeImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
