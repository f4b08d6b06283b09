/*
 * Holds references to the views of the item_add_vehicle_step layout: a ScrollView root with nine
 * required descendants, namely two LinearLayouts, three AppCompatImageViews and four MTextViews.
 * inflate creates the tree and sends its root to bind. bind resolves the nine children by id, one
 * after another, and stops at the first one that is absent. Once built, the holder's references
 * never change, since every field is final and set once in the private constructor.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ItemAddVehicleStepBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it receives to ScrollView, so binding a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MTextView infoLabelBody;

  /**
   * Found by id like the leaf views. Both LinearLayout references must resolve, or bind throws
   * before the constructor runs.
   */
  @NonNull
  public final LinearLayout infoLabelContainer;

  @NonNull
  public final MTextView infoLabelTitle;

  @NonNull
  public final LinearLayout itemVehicle;

  @NonNull
  public final AppCompatImageView ivLPRIcon;

  @NonNull
  public final AppCompatImageView ivVehicleCar;

  @NonNull
  public final AppCompatImageView ivVehicleCheck;

  @NonNull
  public final MTextView tvVehicleLabel;

  @NonNull
  public final MTextView tvVehiclePlate;

  /**
   * Private, so the only path to an instance is bind, after each of the nine lookups has returned
   * non-null.
   */
  private ItemAddVehicleStepBinding(@NonNull ScrollView rootView, @NonNull MTextView infoLabelBody,
      @NonNull LinearLayout infoLabelContainer, @NonNull MTextView infoLabelTitle,
      @NonNull LinearLayout itemVehicle, @NonNull AppCompatImageView ivLPRIcon,
      @NonNull AppCompatImageView ivVehicleCar, @NonNull AppCompatImageView ivVehicleCheck,
      @NonNull MTextView tvVehicleLabel, @NonNull MTextView tvVehiclePlate) {
    this.rootView = rootView;
    this.infoLabelBody = infoLabelBody;
    this.infoLabelContainer = infoLabelContainer;
    this.infoLabelTitle = infoLabelTitle;
    this.itemVehicle = itemVehicle;
    this.ivLPRIcon = ivLPRIcon;
    this.ivVehicleCar = ivVehicleCar;
    this.ivVehicleCheck = ivVehicleCheck;
    this.tvVehicleLabel = tvVehicleLabel;
    this.tvVehiclePlate = tvVehiclePlate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddVehicleStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and has no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddVehicleStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the ScrollView root rather than parent;
    // attaching, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.item_add_vehicle_step, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddVehicleStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order. For example, if infoLabelTitle and tvVehiclePlate are both
      // absent, the break leaves id at R.id.infoLabelTitle, and that name goes into the exception.
      id = R.id.infoLabelBody;
      MTextView infoLabelBody = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelBody == null) {
        break missingId;
      }

      id = R.id.infoLabelContainer;
      // The generic lookup takes its type from this assignment, so a view with this id but of
      // another type fails with ClassCastException rather than a missing-view error.
      LinearLayout infoLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelContainer == null) {
        break missingId;
      }

      id = R.id.infoLabelTitle;
      MTextView infoLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelTitle == null) {
        break missingId;
      }

      id = R.id.itemVehicle;
      LinearLayout itemVehicle = ViewBindings.findChildViewById(rootView, id);
      if (itemVehicle == null) {
        break missingId;
      }

      id = R.id.ivLPRIcon;
      AppCompatImageView ivLPRIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLPRIcon == null) {
        break missingId;
      }

      id = R.id.ivVehicleCar;
      AppCompatImageView ivVehicleCar = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleCar == null) {
        break missingId;
      }

      id = R.id.ivVehicleCheck;
      AppCompatImageView ivVehicleCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleCheck == null) {
        break missingId;
      }

      id = R.id.tvVehicleLabel;
      MTextView tvVehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleLabel == null) {
        break missingId;
      }

      id = R.id.tvVehiclePlate;
      MTextView tvVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (tvVehiclePlate == null) {
        break missingId;
      }

      return new ItemAddVehicleStepBinding((ScrollView) rootView, infoLabelBody, infoLabelContainer,
          infoLabelTitle, itemVehicle, ivLPRIcon, ivVehicleCar, ivVehicleCheck, tvVehicleLabel,
          tvVehiclePlate);
    }
    // The numeric id is turned into its resource name, so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
