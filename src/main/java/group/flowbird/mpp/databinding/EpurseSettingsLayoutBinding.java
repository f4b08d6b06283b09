/*
 * Binds the epurse_settings_layout screen: a ConstraintLayout root with top-up and delete buttons,
 * auto-recharge texts, a chevron, a payment image and a FrameLayout slot for auto-recharge
 * settings. Every binding is created through bind, which walks eight ids in declaration order and
 * builds the object only once every view is found. A layout lacking any of these ids cannot be
 * bound, so adding or renaming a view needs a matching lookup here and a new constructor argument.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class EpurseSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView autoRechargeLabel;

  @NonNull
  public final MTextView autoRechargeSettings;

  @NonNull
  public final MButton btnTopUp;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final MButton deleteEpurse;

  @NonNull
  public final FrameLayout epurseAutoRechargeSettings;

  @NonNull
  public final AppCompatImageView epurseTopUpPaymentImage;

  @NonNull
  public final MTextView isEnabled;

  /**
   * Private, so bind is the only way to get an instance; that is what guarantees the non-null
   * fields. The constructor stores the references without checking them.
   */
  private EpurseSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView autoRechargeLabel, @NonNull MTextView autoRechargeSettings,
      @NonNull MButton btnTopUp, @NonNull AppCompatImageView chevron,
      @NonNull MButton deleteEpurse, @NonNull FrameLayout epurseAutoRechargeSettings,
      @NonNull AppCompatImageView epurseTopUpPaymentImage, @NonNull MTextView isEnabled) {
    this.rootView = rootView;
    this.autoRechargeLabel = autoRechargeLabel;
    this.autoRechargeSettings = autoRechargeSettings;
    this.btnTopUp = btnTopUp;
    this.chevron = chevron;
    this.deleteEpurse = deleteEpurse;
    this.epurseAutoRechargeSettings = epurseAutoRechargeSettings;
    this.epurseTopUpPaymentImage = epurseTopUpPaymentImage;
    this.isEnabled = isEnabled;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpurseSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpurseSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is returned unattached; the parent is joined by hand afterwards and must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.epurse_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpurseSettingsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup so that, after a break, the code below the block knows
    // which view was absent. If two views are missing, only the earlier one in this order is
    // reported.
    missingId: {
      id = R.id.autoRechargeLabel;
      MTextView autoRechargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoRechargeLabel == null) {
        break missingId;
      }

      id = R.id.autoRechargeSettings;
      MTextView autoRechargeSettings = ViewBindings.findChildViewById(rootView, id);
      if (autoRechargeSettings == null) {
        break missingId;
      }

      id = R.id.btnTopUp;
      MButton btnTopUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.deleteEpurse;
      MButton deleteEpurse = ViewBindings.findChildViewById(rootView, id);
      if (deleteEpurse == null) {
        break missingId;
      }

      // The assignment to FrameLayout checks the found view's type, so a view with this id of
      // another class fails here with ClassCastException, not with the missing-view error.
      id = R.id.epurseAutoRechargeSettings;
      FrameLayout epurseAutoRechargeSettings = ViewBindings.findChildViewById(rootView, id);
      if (epurseAutoRechargeSettings == null) {
        break missingId;
      }

      id = R.id.epurseTopUpPaymentImage;
      AppCompatImageView epurseTopUpPaymentImage = ViewBindings.findChildViewById(rootView, id);
      if (epurseTopUpPaymentImage == null) {
        break missingId;
      }

      id = R.id.is_enabled;
      MTextView isEnabled = ViewBindings.findChildViewById(rootView, id);
      if (isEnabled == null) {
        break missingId;
      }

      return new EpurseSettingsLayoutBinding((ConstraintLayout) rootView, autoRechargeLabel,
          autoRechargeSettings, btnTopUp, chevron, deleteEpurse, epurseAutoRechargeSettings,
          epurseTopUpPaymentImage, isEnabled);
    }
    // getResourceName turns the numeric id into the resource's full name; a missing deleteEpurse,
    // for instance, gives a message ending in id/deleteEpurse. The NullPointerException leaves
    // bind and every inflate that calls it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
