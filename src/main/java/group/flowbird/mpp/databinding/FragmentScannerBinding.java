/*
 * Binds the QR scanner layout: a camera reader view, close and flashlight buttons, an icon, a hint
 * text and two plain views. The inflate overloads and bind work together as in the other bindings
 * here, with bind doing every lookup in a fixed order and throwing on the first missing child
 * instead of building a partial object. One field differs: parent is not looked up but is the root
 * view itself.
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

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class FragmentScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QRCodeReaderView cameraView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView flashlightButton;

  @NonNull
  public final AppCompatImageView iconParkingMachine;

  /**
   * The same object as the root returned by getRoot, not a separate child; it is unrelated to the
   * parent argument of inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final MTextView qrCodeHint;

  @NonNull
  public final View qrWindow;

  @NonNull
  public final View view2;

  private FragmentScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull QRCodeReaderView cameraView, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatImageView flashlightButton, @NonNull AppCompatImageView iconParkingMachine,
      @NonNull ConstraintLayout parent, @NonNull MTextView qrCodeHint, @NonNull View qrWindow,
      @NonNull View view2) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.closeButton = closeButton;
    this.flashlightButton = flashlightButton;
    this.iconParkingMachine = iconParkingMachine;
    this.parent = parent;
    this.qrCodeHint = qrCodeHint;
    this.qrWindow = qrWindow;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the layout's own root comes back while a non-null parent
    // still provides layout params; a true attachToParent needs a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it names the first view not found; for
    // example, a missing close_button stops the search before flashlight_button is checked.
    missingId: {
      id = R.id.camera_view;
      QRCodeReaderView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flashlight_button;
      AppCompatImageView flashlightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashlightButton == null) {
        break missingId;
      }

      id = R.id.iconParkingMachine;
      AppCompatImageView iconParkingMachine = ViewBindings.findChildViewById(rootView, id);
      if (iconParkingMachine == null) {
        break missingId;
      }

      // Taken straight from the root without a lookup, so this step cannot cause a missing-view
      // error; a root of another type fails here with ClassCastException before the later lookups
      // run.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.qrCodeHint;
      MTextView qrCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeHint == null) {
        break missingId;
      }

      id = R.id.qr_window;
      View qrWindow = ViewBindings.findChildViewById(rootView, id);
      if (qrWindow == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new FragmentScannerBinding((ConstraintLayout) rootView, cameraView, closeButton,
          flashlightButton, iconParkingMachine, parent, qrCodeHint, qrWindow, view2);
    }
    // Built from the id left by the failed step, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
