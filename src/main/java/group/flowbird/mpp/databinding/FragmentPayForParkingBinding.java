/*
 * Binds the pay-for-parking layout, whose root is a LinearLayout, to typed fields so callers reach
 * its views without searching. inflate builds the tree and passes the root to bind. bind looks up
 * twenty-three plain views and four included layouts by id, wraps each include in its own binding,
 * and passes all of them to the private constructor. The first lookup that returns null ends
 * binding with a NullPointerException naming that id, so a returned instance never holds a null
 * lookup result.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class FragmentPayForParkingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; background, a ScrollView, is a separate child found by
   * id, not this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addOnChevron;

  @NonNull
  public final AppCompatImageView addOnIcon;

  @NonNull
  public final LinearLayout addOnsButton;

  @NonNull
  public final MTextView addOnsLabel;

  @NonNull
  public final MTextView addOnsPrice;

  @NonNull
  public final LinearLayout addonsLayout;

  @NonNull
  public final ScrollView background;

  /**
   * A ConstraintLayout Barrier is a helper view, but it is still required here: if the layout
   * lacks it, bind throws like for any other missing view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MTextView basePrice;

  @NonNull
  public final MTextView basePriceLabel;

  @NonNull
  public final LinearLayout cancellationPolicyBackground;

  @NonNull
  public final MTextView cancellationPolicyText;

  @NonNull
  public final MTextView cancellationPolicyTitle;

  @NonNull
  public final AppCompatImageView carChevron;

  @NonNull
  public final MTextView currentAddons;

  @NonNull
  public final MTextView currentCar;

  @NonNull
  public final LinearLayout currentCarButton;

  @NonNull
  public final AppCompatImageView currentCarIcon;

  @NonNull
  public final LinearLayout currentCarRoot;

  /**
   * This and the three other binding-typed fields wrap included layouts; the views inside them are
   * reached through those binding objects rather than through fields of this class.
   */
  @NonNull
  public final OffstreetHeaderBinding offstreetHeader;

  @NonNull
  public final OffstreetPayTopPartViewBinding offstreetPayTopPartView;

  @NonNull
  public final MTextView parkingFeeLabel;

  @NonNull
  public final MTextView parkingFeePrice;

  @NonNull
  public final PurchaseButtonWithCardBinding purchaseLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView totalPrice;

  @NonNull
  public final MTextView totalPriceLabel;

  /**
   * Parameters follow field order and bind is the only caller, so adding or removing a view means
   * changing the field, this signature and the call at the end of bind together.
   */
  private FragmentPayForParkingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addOnChevron, @NonNull AppCompatImageView addOnIcon,
      @NonNull LinearLayout addOnsButton, @NonNull MTextView addOnsLabel,
      @NonNull MTextView addOnsPrice, @NonNull LinearLayout addonsLayout,
      @NonNull ScrollView background, @NonNull Barrier barrier, @NonNull MTextView basePrice,
      @NonNull MTextView basePriceLabel, @NonNull LinearLayout cancellationPolicyBackground,
      @NonNull MTextView cancellationPolicyText, @NonNull MTextView cancellationPolicyTitle,
      @NonNull AppCompatImageView carChevron, @NonNull MTextView currentAddons,
      @NonNull MTextView currentCar, @NonNull LinearLayout currentCarButton,
      @NonNull AppCompatImageView currentCarIcon, @NonNull LinearLayout currentCarRoot,
      @NonNull OffstreetHeaderBinding offstreetHeader,
      @NonNull OffstreetPayTopPartViewBinding offstreetPayTopPartView,
      @NonNull MTextView parkingFeeLabel, @NonNull MTextView parkingFeePrice,
      @NonNull PurchaseButtonWithCardBinding purchaseLayout, @NonNull DefaultToolbarBinding toolbar,
      @NonNull MTextView totalPrice, @NonNull MTextView totalPriceLabel) {
    this.rootView = rootView;
    this.addOnChevron = addOnChevron;
    this.addOnIcon = addOnIcon;
    this.addOnsButton = addOnsButton;
    this.addOnsLabel = addOnsLabel;
    this.addOnsPrice = addOnsPrice;
    this.addonsLayout = addonsLayout;
    this.background = background;
    this.barrier = barrier;
    this.basePrice = basePrice;
    this.basePriceLabel = basePriceLabel;
    this.cancellationPolicyBackground = cancellationPolicyBackground;
    this.cancellationPolicyText = cancellationPolicyText;
    this.cancellationPolicyTitle = cancellationPolicyTitle;
    this.carChevron = carChevron;
    this.currentAddons = currentAddons;
    this.currentCar = currentCar;
    this.currentCarButton = currentCarButton;
    this.currentCarIcon = currentCarIcon;
    this.currentCarRoot = currentCarRoot;
    this.offstreetHeader = offstreetHeader;
    this.offstreetPayTopPartView = offstreetPayTopPartView;
    this.parkingFeeLabel = parkingFeeLabel;
    this.parkingFeePrice = parkingFeePrice;
    this.purchaseLayout = purchaseLayout;
    this.toolbar = toolbar;
    this.totalPrice = totalPrice;
    this.totalPriceLabel = totalPriceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayForParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayForParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which is what bind
    // expects; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_pay_for_parking, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so that case needs a non-null parent or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayForParkingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is then reported.
    int id;
    // id is set before each lookup, so after a break it names exactly the view that failed; with
    // several views missing, only the first in this order is reported, e.g. add_on_icon before
    // total_price.
    missingId: {
      id = R.id.add_on_chevron;
      AppCompatImageView addOnChevron = ViewBindings.findChildViewById(rootView, id);
      if (addOnChevron == null) {
        break missingId;
      }

      id = R.id.add_on_icon;
      AppCompatImageView addOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (addOnIcon == null) {
        break missingId;
      }

      id = R.id.add_ons_button;
      LinearLayout addOnsButton = ViewBindings.findChildViewById(rootView, id);
      if (addOnsButton == null) {
        break missingId;
      }

      id = R.id.add_ons_label;
      MTextView addOnsLabel = ViewBindings.findChildViewById(rootView, id);
      if (addOnsLabel == null) {
        break missingId;
      }

      id = R.id.add_ons_price;
      MTextView addOnsPrice = ViewBindings.findChildViewById(rootView, id);
      if (addOnsPrice == null) {
        break missingId;
      }

      id = R.id.addons_layout;
      LinearLayout addonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addonsLayout == null) {
        break missingId;
      }

      id = R.id.background;
      ScrollView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.barrier;
      // Assigned as a Barrier, so the id must name a Barrier in the layout; a view of another type
      // would throw ClassCastException here.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.base_price;
      MTextView basePrice = ViewBindings.findChildViewById(rootView, id);
      if (basePrice == null) {
        break missingId;
      }

      id = R.id.base_price_label;
      MTextView basePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (basePriceLabel == null) {
        break missingId;
      }

      id = R.id.cancellation_policy_background;
      LinearLayout cancellationPolicyBackground = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyBackground == null) {
        break missingId;
      }

      id = R.id.cancellation_policy_text;
      MTextView cancellationPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyText == null) {
        break missingId;
      }

      id = R.id.cancellation_policy_title;
      MTextView cancellationPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyTitle == null) {
        break missingId;
      }

      id = R.id.car_chevron;
      AppCompatImageView carChevron = ViewBindings.findChildViewById(rootView, id);
      if (carChevron == null) {
        break missingId;
      }

      id = R.id.current_addons;
      MTextView currentAddons = ViewBindings.findChildViewById(rootView, id);
      if (currentAddons == null) {
        break missingId;
      }

      id = R.id.current_car;
      MTextView currentCar = ViewBindings.findChildViewById(rootView, id);
      if (currentCar == null) {
        break missingId;
      }

      id = R.id.current_car_button;
      LinearLayout currentCarButton = ViewBindings.findChildViewById(rootView, id);
      if (currentCarButton == null) {
        break missingId;
      }

      id = R.id.current_car_icon;
      AppCompatImageView currentCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentCarIcon == null) {
        break missingId;
      }

      id = R.id.currentCarRoot;
      LinearLayout currentCarRoot = ViewBindings.findChildViewById(rootView, id);
      if (currentCarRoot == null) {
        break missingId;
      }

      id = R.id.offstreet_header;
      View offstreetHeader = ViewBindings.findChildViewById(rootView, id);
      if (offstreetHeader == null) {
        break missingId;
      }
      // The include's bind runs only after the null check, and its result, not the raw view, is
      // what the constructor stores.
      OffstreetHeaderBinding binding_offstreetHeader = OffstreetHeaderBinding.bind(offstreetHeader);

      id = R.id.offstreet_pay_top_part_view;
      View offstreetPayTopPartView = ViewBindings.findChildViewById(rootView, id);
      if (offstreetPayTopPartView == null) {
        break missingId;
      }
      // Same pattern as the header include: null-check the found view first, then wrap it.
      OffstreetPayTopPartViewBinding binding_offstreetPayTopPartView = OffstreetPayTopPartViewBinding.bind(offstreetPayTopPartView);

      id = R.id.parking_fee_label;
      MTextView parkingFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (parkingFeeLabel == null) {
        break missingId;
      }

      id = R.id.parking_fee_price;
      MTextView parkingFeePrice = ViewBindings.findChildViewById(rootView, id);
      if (parkingFeePrice == null) {
        break missingId;
      }

      id = R.id.purchase_layout;
      View purchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLayout == null) {
        break missingId;
      }
      // The field purchaseLayout holds a PurchaseButtonWithCardBinding built from the view found
      // under purchase_layout.
      PurchaseButtonWithCardBinding binding_purchaseLayout = PurchaseButtonWithCardBinding.bind(purchaseLayout);

      id = R.id.toolbar;
      // The search is limited to the subtree under rootView, so this finds the toolbar inside this
      // layout only, even though other bindings look up the same id name.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.total_price;
      MTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_label;
      MTextView totalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout root to have that type; otherwise
      // ClassCastException is thrown after every lookup has passed.
      return new FragmentPayForParkingBinding((LinearLayout) rootView, addOnChevron, addOnIcon,
          addOnsButton, addOnsLabel, addOnsPrice, addonsLayout, background, barrier, basePrice,
          basePriceLabel, cancellationPolicyBackground, cancellationPolicyText,
          cancellationPolicyTitle, carChevron, currentAddons, currentCar, currentCarButton,
          currentCarIcon, currentCarRoot, binding_offstreetHeader, binding_offstreetPayTopPartView,
          parkingFeeLabel, parkingFeePrice, binding_purchaseLayout, binding_toolbar, totalPrice,
          totalPriceLabel);
    }
    // getResourceName turns the numeric id of the failed lookup into its readable
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
