/*
 * Binds a dialog body that shows an old car and a new car, each with an icon, a name and a plate,
 * and a subtitle text, all inside a ScrollView root. As in the other bindings, inflate inflates
 * car_replace_dialog, optionally attaches it and delegates to bind. bind finds the seven views in
 * order and throws a NullPointerException naming the first one that is absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class CarReplaceDialogBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. Its ScrollView type matches the cast in bind.
   */
  @NonNull
  private final ScrollView carReplaceRootScrollView;

  @NonNull
  public final AppCompatImageView carReplaceNewCarIcon;

  /**
   * The name and plate of each car are separate text views, so callers fill them individually
   * rather than as one combined string.
   */
  @NonNull
  public final MTextView carReplaceNewCarName;

  @NonNull
  public final MTextView carReplaceNewCarPlate;

  @NonNull
  public final AppCompatImageView carReplaceOldCarIcon;

  @NonNull
  public final MTextView carReplaceOldCarName;

  @NonNull
  public final MTextView carReplaceOldCarPlate;

  @NonNull
  public final MTextView carReplaceTextSubtitle;

  private CarReplaceDialogBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView carReplaceNewCarIcon,
      @NonNull MTextView carReplaceNewCarName, @NonNull MTextView carReplaceNewCarPlate,
      @NonNull AppCompatImageView carReplaceOldCarIcon,
      @NonNull MTextView carReplaceOldCarName, @NonNull MTextView carReplaceOldCarPlate,
      @NonNull MTextView carReplaceTextSubtitle) {
    this.carReplaceRootScrollView = rootView;
    this.carReplaceNewCarIcon = carReplaceNewCarIcon;
    this.carReplaceNewCarName = carReplaceNewCarName;
    this.carReplaceNewCarPlate = carReplaceNewCarPlate;
    this.carReplaceOldCarIcon = carReplaceOldCarIcon;
    this.carReplaceOldCarName = carReplaceOldCarName;
    this.carReplaceOldCarPlate = carReplaceOldCarPlate;
    this.carReplaceTextSubtitle = carReplaceTextSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return carReplaceRootScrollView;
  }

  @NonNull
  public static CarReplaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarReplaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params while
    // attaching is left to the caller's flag.
    View root = inflater.inflate(R.layout.car_replace_dialog, parent, false);
    // If attachToParent is true, parent must not be null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarReplaceDialogBinding bind(@NonNull View rootView) {
    // id sits outside the labeled block so the throw below can read which lookup failed.
    int id;
    missingId: {
      // New-car views are checked before old-car views. If both car_replace_new_car_name and
      // car_replace_old_car_plate were absent, only the new-car name would be reported, because
      // the first failure breaks out.
      id = R.id.car_replace_new_car_icon;
      AppCompatImageView carReplaceNewCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (carReplaceNewCarIcon == null) {
        break missingId;
      }

      id = R.id.car_replace_new_car_name;
      MTextView carReplaceNewCarName = ViewBindings.findChildViewById(rootView, id);
      if (carReplaceNewCarName == null) {
        break missingId;
      }

      id = R.id.car_replace_new_car_plate;
      MTextView carReplaceNewCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (carReplaceNewCarPlate == null) {
        break missingId;
      }

      id = R.id.car_replace_old_car_icon;
      AppCompatImageView carReplaceOldCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (carReplaceOldCarIcon == null) {
        break missingId;
      }

      id = R.id.car_replace_old_car_name;
      MTextView carReplaceOldCarName = ViewBindings.findChildViewById(rootView, id);
      if (carReplaceOldCarName == null) {
        break missingId;
      }

      id = R.id.car_replace_old_car_plate;
      MTextView carReplaceOldCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (carReplaceOldCarPlate == null) {
        break missingId;
      }

      id = R.id.car_replace_text_subtitle;
      MTextView carReplaceTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (carReplaceTextSubtitle == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeed. A root that is not a ScrollView fails the cast
      // with ClassCastException.
      return new CarReplaceDialogBinding((ScrollView) rootView, carReplaceNewCarIcon,
          carReplaceNewCarName, carReplaceNewCarPlate, carReplaceOldCarIcon, carReplaceOldCarName,
          carReplaceOldCarPlate, carReplaceTextSubtitle);
    }
    // Maps the numeric id left by the break to its resource name. An id the resources do not know
    // raises Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
