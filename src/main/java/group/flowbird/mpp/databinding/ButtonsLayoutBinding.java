/*
 * Binds a layout of image buttons for current location, filters, info and list, plus a parking
 * pressure control with its own icon and progress bar, all under a ConstraintLayout root. inflate
 * inflates buttons_layout, attaches it only on request and passes it to bind. bind resolves the
 * seven views in order and either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class ButtonsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout buttonsRootLayout;

  @NonNull
  public final AppCompatImageView currentLocationButton;

  @NonNull
  public final AppCompatImageView filtersButton;

  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final AppCompatImageView listButton;

  /**
   * The parking pressure control, its icon and its progress bar are held as three separate fields,
   * so each can be updated on its own.
   */
  @NonNull
  public final RelativeLayout parkingPressureButton;

  @NonNull
  public final AppCompatImageView parkingPressureIcon;

  @NonNull
  public final ProgressBar parkingPressureProgress;

  private ButtonsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView currentLocationButton,
      @NonNull AppCompatImageView filtersButton, @NonNull AppCompatImageView infoButton,
      @NonNull AppCompatImageView listButton, @NonNull RelativeLayout parkingPressureButton,
      @NonNull AppCompatImageView parkingPressureIcon,
      @NonNull ProgressBar parkingPressureProgress) {
    this.buttonsRootLayout = rootView;
    this.currentLocationButton = currentLocationButton;
    this.filtersButton = filtersButton;
    this.infoButton = infoButton;
    this.listButton = listButton;
    this.parkingPressureButton = parkingPressureButton;
    this.parkingPressureIcon = parkingPressureIcon;
    this.parkingPressureProgress = parkingPressureProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return buttonsRootLayout;
  }

  @NonNull
  public static ButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. The root is not attached by the inflater.
    View root = inflater.inflate(R.layout.buttons_layout, parent, false);
    // Callers passing true must supply a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, which after a break is the missing one.
    int id;
    missingId: {
      id = R.id.current_location_button;
      AppCompatImageView currentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.filters_button;
      AppCompatImageView filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = R.id.info_button;
      AppCompatImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.list_button;
      AppCompatImageView listButton = ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so these three parking pressure views
      // are found however they are nested under the root.
      id = R.id.parking_pressure_button;
      RelativeLayout parkingPressureButton = ViewBindings.findChildViewById(rootView, id);
      if (parkingPressureButton == null) {
        break missingId;
      }

      id = R.id.parking_pressure_icon;
      AppCompatImageView parkingPressureIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingPressureIcon == null) {
        break missingId;
      }

      id = R.id.parking_pressure_progress;
      ProgressBar parkingPressureProgress = ViewBindings.findChildViewById(rootView, id);
      if (parkingPressureProgress == null) {
        break missingId;
      }

      // Only reached after all seven views are found. A root of another class fails the cast with
      // ClassCastException.
      return new ButtonsLayoutBinding((ConstraintLayout) rootView, currentLocationButton,
          filtersButton, infoButton, listButton, parkingPressureButton, parkingPressureIcon,
          parkingPressureProgress);
    }
    // Builds the error text from the resource name of the missing id, for example the entry name
    // of parking_pressure_progress if that lookup was the one that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
