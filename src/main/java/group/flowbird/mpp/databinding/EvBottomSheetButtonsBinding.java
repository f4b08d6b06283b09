/*
 * Exposes the two MButton actions, the route control and that control's icon and label from the
 * ev_bottom_sheet_buttons layout as fields of one object. Either inflate overload builds the tree
 * and passes its root to bind. bind resolves six child IDs in order and throws at the first one
 * absent, so a constructed binding never holds a null view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class EvBottomSheetButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  /**
   * MButton comes from the translation model package. This class only stores the reference and
   * calls nothing on it.
   */
  @NonNull
  public final MButton parkAndChargeButton;

  @NonNull
  public final MButton parkOnlyButton;

  /**
   * Typed as LinearLayout rather than a button widget, so click listeners for the route control
   * are set on this container.
   */
  @NonNull
  public final LinearLayout routeButton;

  @NonNull
  public final AppCompatImageView routeButtonImage;

  @NonNull
  public final MTextView routeButtonLabel;

  private EvBottomSheetButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttons, @NonNull MButton parkAndChargeButton,
      @NonNull MButton parkOnlyButton, @NonNull LinearLayout routeButton,
      @NonNull AppCompatImageView routeButtonImage, @NonNull MTextView routeButtonLabel) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.parkAndChargeButton = parkAndChargeButton;
    this.parkOnlyButton = parkOnlyButton;
    this.routeButton = routeButton;
    this.routeButtonImage = routeButtonImage;
    this.routeButtonLabel = routeButtonLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvBottomSheetButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches the view. When attachToParent is true, parent must be
   * non-null, and addView adds the view exactly once. The binding is built from the inflated root
   * either way.
   */
  @NonNull
  public static EvBottomSheetButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_bottom_sheet_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent ID. For example, if park_only_button
   * is missing, buttons and park_and_charge_button were already found, lookup stops there, and the
   * exception names park_only_button.
   */
  @NonNull
  public static EvBottomSheetButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.park_and_charge_button;
      MButton parkAndChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (parkAndChargeButton == null) {
        break missingId;
      }

      id = R.id.park_only_button;
      MButton parkOnlyButton = ViewBindings.findChildViewById(rootView, id);
      if (parkOnlyButton == null) {
        break missingId;
      }

      id = R.id.route_button;
      LinearLayout routeButton = ViewBindings.findChildViewById(rootView, id);
      if (routeButton == null) {
        break missingId;
      }

      id = R.id.route_button_image;
      AppCompatImageView routeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonImage == null) {
        break missingId;
      }

      id = R.id.route_button_label;
      MTextView routeButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, and is reached only
      // after all six views were found.
      return new EvBottomSheetButtonsBinding((ConstraintLayout) rootView, buttons,
          parkAndChargeButton, parkOnlyButton, routeButton, routeButtonImage, routeButtonLabel);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
