/*
 * Holds typed references to the children of the R.layout.fragment_confirmation layout, whose root
 * is a NestedScrollView, so callers can reach each child without their own id lookups. The two
 * inflate overloads inflate that layout and hand its root to bind. bind looks up each required
 * child by id in a fixed order and, only when all are found, passes them by position to the
 * private constructor. Three children are nested layouts, so they are wrapped in their own binding
 * classes by calling those classes' bind on the found view. The first child that cannot be found
 * stops the lookups and throws a NullPointerException naming its resource id, so a partly filled
 * binding is never returned.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.MMaterialButtonToggle;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

/**
 * Instances can only come from inflate or bind, because the constructor is private. Every public
 * field is final and set once, so a binding always points at the view tree it was built from; if
 * views are later removed or replaced, these references are not updated.
 */
public final class FragmentConfirmationBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires. bind casts
   * the view it is given to this type, so the layout's root must be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout addToBookmarkButton;

  @NonNull
  public final MTextView addToBookmarkLabel;

  /**
   * A ConstraintLayout helper that takes its position from the views it references. It is looked
   * up like any other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final AppCompatImageView checkmark;

  @NonNull
  public final AppCompatImageView confIcon;

  @NonNull
  public final MTextView confVal;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final AppCompatImageView consumptionIcon;

  @NonNull
  public final MTextView consumptionVal;

  @NonNull
  public final MTextView downloadLink;

  @NonNull
  public final AppCompatImageView durationIcon;

  @NonNull
  public final MTextView durationVal;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final MTextView endVal;

  @NonNull
  public final AppCompatImageView evPriceIcon;

  @NonNull
  public final MTextView evPriceVal;

  @NonNull
  public final AppCompatImageView fpsNumberIcon;

  @NonNull
  public final MTextView fpsNumberVal;

  @NonNull
  public final MTextView fpsWarningTextView;

  @NonNull
  public final AppCompatImageView iconLttType;

  @NonNull
  public final AppCompatImageView iconRenewal;

  @NonNull
  public final MTextView labelConf;

  @NonNull
  public final MTextView labelConsumption;

  @NonNull
  public final MTextView labelDuration;

  @NonNull
  public final MTextView labelEnd;

  @NonNull
  public final MTextView labelEvPrice;

  @NonNull
  public final MTextView labelFpsNumber;

  @NonNull
  public final MTextView labelLttType;

  @NonNull
  public final MTextView labelNumberOfProducts;

  @NonNull
  public final MTextView labelOrderId;

  @NonNull
  public final MTextView labelParkingPrice;

  @NonNull
  public final MTextView labelRate;

  @NonNull
  public final MTextView labelRedeemCode;

  @NonNull
  public final MTextView labelRenewal;

  @NonNull
  public final MTextView labelServiceFee;

  @NonNull
  public final MTextView labelSpace;

  @NonNull
  public final MTextView labelStart;

  @NonNull
  public final MTextView labelVehicle;

  @NonNull
  public final MTextView labelZone;

  @NonNull
  public final MTextView maskedPanNumber;

  /**
   * This field holds the binding of a nested layout, not a view. It is built by
   * RouteButtonLayoutBinding.bind on the view with id navigate_button, and the nested layout's
   * views are reached through this object.
   */
  @NonNull
  public final RouteButtonLayoutBinding navigateButton;

  @NonNull
  public final Barrier noteBarrier;

  @NonNull
  public final MTextView noteButton;

  @NonNull
  public final MTextInputLayout noteInputLayout;

  /**
   * Typed only as View, so bind accepts any view class under note_layout_click, and callers need a
   * cast to use subclass methods on it.
   */
  @NonNull
  public final View noteLayoutClick;

  @NonNull
  public final AppCompatImageView numberOfProductsIcon;

  @NonNull
  public final MTextView numberOfProductsVal;

  @NonNull
  public final MButton okButton;

  @NonNull
  public final AppCompatImageView orderIdIcon;

  @NonNull
  public final MTextView orderIdVal;

  @NonNull
  public final AppCompatImageView paidAmountIcon;

  @NonNull
  public final MTextView paidAmountLabel;

  @NonNull
  public final MTextView paidAmountValue;

  @NonNull
  public final AppCompatImageView parkingPriceIcon;

  @NonNull
  public final MTextView parkingPriceVal;

  @NonNull
  public final MTextView priceVal;

  /**
   * Shares its type, MMaterialButtonToggle, with serviceNoteCategoryButton, so the two can only be
   * told apart by field name and id, never by type.
   */
  @NonNull
  public final MMaterialButtonToggle privateNoteCategoryButton;

  @NonNull
  public final AppCompatImageView rateIcon;

  @NonNull
  public final MTextView rateVal;

  @NonNull
  public final AppCompatImageView redeemCodeIcon;

  @NonNull
  public final MTextView redeemCodeVal;

  @NonNull
  public final MTextView secondaryTitle;

  @NonNull
  public final AppCompatImageView serviceFeeIcon;

  @NonNull
  public final MTextView serviceFeeVal;

  @NonNull
  public final MMaterialButtonToggle serviceNoteCategoryButton;

  /**
   * A nested binding rather than a view, built from the view with id snackbarContainer in the same
   * way as navigateButton.
   */
  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final AppCompatImageView spaceIcon;

  @NonNull
  public final MTextView spaceVal;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final MTextView startVal;

  @NonNull
  public final MTextView supportButton;

  /**
   * A nested binding of type PrdbWarningLayoutBinding built from the view with id
   * swish_stop_warning_layout. The field name and the binding type differ, so reach this nested
   * layout through swishStopWarningLayout and use the members of PrdbWarningLayoutBinding.
   */
  @NonNull
  public final PrdbWarningLayoutBinding swishStopWarningLayout;

  @NonNull
  public final MTextView thirdTitle;

  @NonNull
  public final MTextView title;

  @NonNull
  public final MTextView valRenewal;

  @NonNull
  public final AppCompatImageView vehicleIcon;

  @NonNull
  public final MTextView vehicleVal;

  @NonNull
  public final AppCompatImageView zoneIcon;

  @NonNull
  public final MTextView zoneVal;

  /**
   * Takes every child in the same order as the final call in bind passes them. Many parameters
   * share a type, so swapping two MTextView or two AppCompatImageView arguments still compiles but
   * ties a field to the wrong view. Adding a view means adding four things in matching positions:
   * a field, a parameter here, an assignment below, and a lookup plus argument in bind.
   */
  private FragmentConfirmationBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout addToBookmarkButton, @NonNull MTextView addToBookmarkLabel,
      @NonNull Barrier barrier, @NonNull AppCompatImageView cardIcon,
      @NonNull AppCompatImageView checkmark, @NonNull AppCompatImageView confIcon,
      @NonNull MTextView confVal, @NonNull ConstraintLayout constraintContainer,
      @NonNull AppCompatImageView consumptionIcon, @NonNull MTextView consumptionVal,
      @NonNull MTextView downloadLink, @NonNull AppCompatImageView durationIcon,
      @NonNull MTextView durationVal, @NonNull AppCompatImageView endIcon,
      @NonNull MTextView endVal, @NonNull AppCompatImageView evPriceIcon,
      @NonNull MTextView evPriceVal, @NonNull AppCompatImageView fpsNumberIcon,
      @NonNull MTextView fpsNumberVal, @NonNull MTextView fpsWarningTextView,
      @NonNull AppCompatImageView iconLttType, @NonNull AppCompatImageView iconRenewal,
      @NonNull MTextView labelConf, @NonNull MTextView labelConsumption,
      @NonNull MTextView labelDuration, @NonNull MTextView labelEnd,
      @NonNull MTextView labelEvPrice, @NonNull MTextView labelFpsNumber,
      @NonNull MTextView labelLttType, @NonNull MTextView labelNumberOfProducts,
      @NonNull MTextView labelOrderId, @NonNull MTextView labelParkingPrice,
      @NonNull MTextView labelRate, @NonNull MTextView labelRedeemCode,
      @NonNull MTextView labelRenewal, @NonNull MTextView labelServiceFee,
      @NonNull MTextView labelSpace, @NonNull MTextView labelStart, @NonNull MTextView labelVehicle,
      @NonNull MTextView labelZone, @NonNull MTextView maskedPanNumber,
      @NonNull RouteButtonLayoutBinding navigateButton, @NonNull Barrier noteBarrier,
      @NonNull MTextView noteButton, @NonNull MTextInputLayout noteInputLayout,
      @NonNull View noteLayoutClick, @NonNull AppCompatImageView numberOfProductsIcon,
      @NonNull MTextView numberOfProductsVal, @NonNull MButton okButton,
      @NonNull AppCompatImageView orderIdIcon, @NonNull MTextView orderIdVal,
      @NonNull AppCompatImageView paidAmountIcon, @NonNull MTextView paidAmountLabel,
      @NonNull MTextView paidAmountValue, @NonNull AppCompatImageView parkingPriceIcon,
      @NonNull MTextView parkingPriceVal, @NonNull MTextView priceVal,
      @NonNull MMaterialButtonToggle privateNoteCategoryButton,
      @NonNull AppCompatImageView rateIcon, @NonNull MTextView rateVal,
      @NonNull AppCompatImageView redeemCodeIcon, @NonNull MTextView redeemCodeVal,
      @NonNull MTextView secondaryTitle, @NonNull AppCompatImageView serviceFeeIcon,
      @NonNull MTextView serviceFeeVal, @NonNull MMaterialButtonToggle serviceNoteCategoryButton,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull AppCompatImageView spaceIcon, @NonNull MTextView spaceVal,
      @NonNull AppCompatImageView startIcon, @NonNull MTextView startVal,
      @NonNull MTextView supportButton, @NonNull PrdbWarningLayoutBinding swishStopWarningLayout,
      @NonNull MTextView thirdTitle, @NonNull MTextView title, @NonNull MTextView valRenewal,
      @NonNull AppCompatImageView vehicleIcon, @NonNull MTextView vehicleVal,
      @NonNull AppCompatImageView zoneIcon, @NonNull MTextView zoneVal) {
    // Plain assignments with no checks. The NonNull annotations are not enforced at run time; only
    // the null checks in bind ensure that none of these values is null.
    this.rootView = rootView;
    this.addToBookmarkButton = addToBookmarkButton;
    this.addToBookmarkLabel = addToBookmarkLabel;
    this.barrier = barrier;
    this.cardIcon = cardIcon;
    this.checkmark = checkmark;
    this.confIcon = confIcon;
    this.confVal = confVal;
    this.constraintContainer = constraintContainer;
    this.consumptionIcon = consumptionIcon;
    this.consumptionVal = consumptionVal;
    this.downloadLink = downloadLink;
    this.durationIcon = durationIcon;
    this.durationVal = durationVal;
    this.endIcon = endIcon;
    this.endVal = endVal;
    this.evPriceIcon = evPriceIcon;
    this.evPriceVal = evPriceVal;
    this.fpsNumberIcon = fpsNumberIcon;
    this.fpsNumberVal = fpsNumberVal;
    this.fpsWarningTextView = fpsWarningTextView;
    this.iconLttType = iconLttType;
    this.iconRenewal = iconRenewal;
    this.labelConf = labelConf;
    this.labelConsumption = labelConsumption;
    this.labelDuration = labelDuration;
    this.labelEnd = labelEnd;
    this.labelEvPrice = labelEvPrice;
    this.labelFpsNumber = labelFpsNumber;
    this.labelLttType = labelLttType;
    this.labelNumberOfProducts = labelNumberOfProducts;
    this.labelOrderId = labelOrderId;
    this.labelParkingPrice = labelParkingPrice;
    this.labelRate = labelRate;
    this.labelRedeemCode = labelRedeemCode;
    this.labelRenewal = labelRenewal;
    this.labelServiceFee = labelServiceFee;
    this.labelSpace = labelSpace;
    this.labelStart = labelStart;
    this.labelVehicle = labelVehicle;
    this.labelZone = labelZone;
    this.maskedPanNumber = maskedPanNumber;
    // Stores the wrapper built in bind, binding_navigateButton, and not the raw view found under
    // navigate_button.
    this.navigateButton = navigateButton;
    this.noteBarrier = noteBarrier;
    this.noteButton = noteButton;
    this.noteInputLayout = noteInputLayout;
    this.noteLayoutClick = noteLayoutClick;
    this.numberOfProductsIcon = numberOfProductsIcon;
    this.numberOfProductsVal = numberOfProductsVal;
    this.okButton = okButton;
    this.orderIdIcon = orderIdIcon;
    this.orderIdVal = orderIdVal;
    this.paidAmountIcon = paidAmountIcon;
    this.paidAmountLabel = paidAmountLabel;
    this.paidAmountValue = paidAmountValue;
    this.parkingPriceIcon = parkingPriceIcon;
    this.parkingPriceVal = parkingPriceVal;
    this.priceVal = priceVal;
    this.privateNoteCategoryButton = privateNoteCategoryButton;
    this.rateIcon = rateIcon;
    this.rateVal = rateVal;
    this.redeemCodeIcon = redeemCodeIcon;
    this.redeemCodeVal = redeemCodeVal;
    this.secondaryTitle = secondaryTitle;
    this.serviceFeeIcon = serviceFeeIcon;
    this.serviceFeeVal = serviceFeeVal;
    this.serviceNoteCategoryButton = serviceNoteCategoryButton;
    this.snackbarContainer = snackbarContainer;
    this.spaceIcon = spaceIcon;
    this.spaceVal = spaceVal;
    this.startIcon = startIcon;
    this.startVal = startVal;
    this.supportButton = supportButton;
    this.swishStopWarningLayout = swishStopWarningLayout;
    this.thirdTitle = thirdTitle;
    this.title = title;
    this.valRenewal = valRenewal;
    this.vehicleIcon = vehicleIcon;
    this.vehicleVal = vehicleVal;
    this.zoneIcon = zoneIcon;
    this.zoneVal = zoneVal;
  }

  /**
   * Returns the same root instance for the whole life of the binding. The override narrows the
   * return type from View to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so no parent is used to build the root's layout
   * parameters. Use the three-argument overload when the container is known.
   */
  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly. If attachToParent is false, parent may be null and is only used to build layout
   * parameters.
   */
  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot so that inflate returns the layout's own root. With
    // true, LayoutInflater would return parent instead, and bind would then search and cast the
    // parent rather than this layout's root.
    View root = inflater.inflate(R.layout.fragment_confirmation, parent, false);
    // Attaching is done by hand after inflation, using the layout parameters that inflate has
    // already built from parent. The result matches an attached inflation, while root stays the
    // layout's own view.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind's exception is thrown from here. When attachToParent is true,
    // the view has already been added to parent by then and stays there.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one made by inflate.
   * ViewBindings.findChildViewById searches only the descendants of rootView, never rootView
   * itself. rootView must be a NestedScrollView, or the cast in the final return throws
   * ClassCastException, and that happens only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentConfirmationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step stores the id before its lookup, so after a break the variable names the view that
    // was missing. Lookups run in a fixed order, and only the first absent view is reported, even
    // when several are absent.
    missingId: {
      id = R.id.add_to_bookmark_button;
      // findChildViewById returns the match cast to the declared type. If a view with this id
      // exists but its class does not fit, this assignment throws ClassCastException instead of
      // taking the missing-view path.
      LinearLayout addToBookmarkButton = ViewBindings.findChildViewById(rootView, id);
      // Example: if add_to_bookmark_button is absent, this check breaks out at once with id still
      // set to R.id.add_to_bookmark_button, and no later lookup runs.
      if (addToBookmarkButton == null) {
        break missingId;
      }

      id = R.id.add_to_bookmark_label;
      MTextView addToBookmarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToBookmarkLabel == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase and snake_case, such as cardIcon here and conf_val below.
      // Field names are always the camelCase form, so search the layout by the R.id name, not by
      // the field name.
      id = R.id.cardIcon;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.checkmark;
      AppCompatImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.confIcon;
      AppCompatImageView confIcon = ViewBindings.findChildViewById(rootView, id);
      if (confIcon == null) {
        break missingId;
      }

      id = R.id.conf_val;
      MTextView confVal = ViewBindings.findChildViewById(rootView, id);
      if (confVal == null) {
        break missingId;
      }

      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.consumptionIcon;
      AppCompatImageView consumptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (consumptionIcon == null) {
        break missingId;
      }

      id = R.id.consumption_val;
      MTextView consumptionVal = ViewBindings.findChildViewById(rootView, id);
      if (consumptionVal == null) {
        break missingId;
      }

      id = R.id.download_link;
      MTextView downloadLink = ViewBindings.findChildViewById(rootView, id);
      if (downloadLink == null) {
        break missingId;
      }

      id = R.id.durationIcon;
      AppCompatImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.duration_val;
      MTextView durationVal = ViewBindings.findChildViewById(rootView, id);
      if (durationVal == null) {
        break missingId;
      }

      id = R.id.endIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.end_val;
      MTextView endVal = ViewBindings.findChildViewById(rootView, id);
      if (endVal == null) {
        break missingId;
      }

      // The id ev_priceIcon mixes both styles; its field is evPriceIcon.
      id = R.id.ev_priceIcon;
      AppCompatImageView evPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (evPriceIcon == null) {
        break missingId;
      }

      id = R.id.ev_price_val;
      MTextView evPriceVal = ViewBindings.findChildViewById(rootView, id);
      if (evPriceVal == null) {
        break missingId;
      }

      id = R.id.fps_number_icon;
      AppCompatImageView fpsNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (fpsNumberIcon == null) {
        break missingId;
      }

      id = R.id.fps_number_val;
      MTextView fpsNumberVal = ViewBindings.findChildViewById(rootView, id);
      if (fpsNumberVal == null) {
        break missingId;
      }

      id = R.id.fpsWarningTextView;
      MTextView fpsWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (fpsWarningTextView == null) {
        break missingId;
      }

      id = R.id.icon_ltt_type;
      AppCompatImageView iconLttType = ViewBindings.findChildViewById(rootView, id);
      if (iconLttType == null) {
        break missingId;
      }

      id = R.id.icon_renewal;
      AppCompatImageView iconRenewal = ViewBindings.findChildViewById(rootView, id);
      if (iconRenewal == null) {
        break missingId;
      }

      id = R.id.label_conf;
      MTextView labelConf = ViewBindings.findChildViewById(rootView, id);
      if (labelConf == null) {
        break missingId;
      }

      id = R.id.label_consumption;
      MTextView labelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (labelConsumption == null) {
        break missingId;
      }

      id = R.id.label_duration;
      MTextView labelDuration = ViewBindings.findChildViewById(rootView, id);
      if (labelDuration == null) {
        break missingId;
      }

      id = R.id.label_end;
      MTextView labelEnd = ViewBindings.findChildViewById(rootView, id);
      if (labelEnd == null) {
        break missingId;
      }

      id = R.id.label_ev_price;
      MTextView labelEvPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelEvPrice == null) {
        break missingId;
      }

      id = R.id.label_fps_number;
      MTextView labelFpsNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelFpsNumber == null) {
        break missingId;
      }

      id = R.id.label_ltt_type;
      MTextView labelLttType = ViewBindings.findChildViewById(rootView, id);
      if (labelLttType == null) {
        break missingId;
      }

      id = R.id.label_number_of_products;
      MTextView labelNumberOfProducts = ViewBindings.findChildViewById(rootView, id);
      if (labelNumberOfProducts == null) {
        break missingId;
      }

      id = R.id.label_order_id;
      MTextView labelOrderId = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderId == null) {
        break missingId;
      }

      id = R.id.label_parking_price;
      MTextView labelParkingPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelParkingPrice == null) {
        break missingId;
      }

      id = R.id.label_rate;
      MTextView labelRate = ViewBindings.findChildViewById(rootView, id);
      if (labelRate == null) {
        break missingId;
      }

      id = R.id.label_redeem_code;
      MTextView labelRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (labelRedeemCode == null) {
        break missingId;
      }

      id = R.id.label_renewal;
      MTextView labelRenewal = ViewBindings.findChildViewById(rootView, id);
      if (labelRenewal == null) {
        break missingId;
      }

      id = R.id.label_service_fee;
      MTextView labelServiceFee = ViewBindings.findChildViewById(rootView, id);
      if (labelServiceFee == null) {
        break missingId;
      }

      id = R.id.label_space;
      MTextView labelSpace = ViewBindings.findChildViewById(rootView, id);
      if (labelSpace == null) {
        break missingId;
      }

      id = R.id.label_start;
      MTextView labelStart = ViewBindings.findChildViewById(rootView, id);
      if (labelStart == null) {
        break missingId;
      }

      id = R.id.label_vehicle;
      MTextView labelVehicle = ViewBindings.findChildViewById(rootView, id);
      if (labelVehicle == null) {
        break missingId;
      }

      id = R.id.label_zone;
      MTextView labelZone = ViewBindings.findChildViewById(rootView, id);
      if (labelZone == null) {
        break missingId;
      }

      id = R.id.masked_pan_number;
      MTextView maskedPanNumber = ViewBindings.findChildViewById(rootView, id);
      if (maskedPanNumber == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      // Looked up as a plain View; typed access to its contents comes from the binding built from
      // it below.
      View navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so any exception it throws is raised
      // here, before the lookups that follow are tried. The constructor receives
      // binding_navigateButton, not the view.
      RouteButtonLayoutBinding binding_navigateButton = RouteButtonLayoutBinding.bind(navigateButton);

      id = R.id.note_barrier;
      Barrier noteBarrier = ViewBindings.findChildViewById(rootView, id);
      if (noteBarrier == null) {
        break missingId;
      }

      id = R.id.note_button;
      MTextView noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.note_input_layout;
      // The layout must declare MTextInputLayout, or a subclass of it, under note_input_layout for
      // the implicit cast in this assignment to succeed.
      MTextInputLayout noteInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteInputLayout == null) {
        break missingId;
      }

      id = R.id.note_layout_click;
      View noteLayoutClick = ViewBindings.findChildViewById(rootView, id);
      if (noteLayoutClick == null) {
        break missingId;
      }

      id = R.id.number_of_products_icon;
      AppCompatImageView numberOfProductsIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberOfProductsIcon == null) {
        break missingId;
      }

      id = R.id.number_of_products_val;
      MTextView numberOfProductsVal = ViewBindings.findChildViewById(rootView, id);
      if (numberOfProductsVal == null) {
        break missingId;
      }

      id = R.id.ok_button;
      MButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.order_id_icon;
      AppCompatImageView orderIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIdIcon == null) {
        break missingId;
      }

      id = R.id.order_id_val;
      MTextView orderIdVal = ViewBindings.findChildViewById(rootView, id);
      if (orderIdVal == null) {
        break missingId;
      }

      id = R.id.paid_amount_icon;
      AppCompatImageView paidAmountIcon = ViewBindings.findChildViewById(rootView, id);
      if (paidAmountIcon == null) {
        break missingId;
      }

      id = R.id.paid_amount_label;
      MTextView paidAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (paidAmountLabel == null) {
        break missingId;
      }

      id = R.id.paid_amount_value;
      MTextView paidAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (paidAmountValue == null) {
        break missingId;
      }

      id = R.id.parking_priceIcon;
      AppCompatImageView parkingPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingPriceIcon == null) {
        break missingId;
      }

      id = R.id.parking_price_val;
      MTextView parkingPriceVal = ViewBindings.findChildViewById(rootView, id);
      if (parkingPriceVal == null) {
        break missingId;
      }

      id = R.id.price_val;
      MTextView priceVal = ViewBindings.findChildViewById(rootView, id);
      if (priceVal == null) {
        break missingId;
      }

      id = R.id.privateNoteCategoryButton;
      MMaterialButtonToggle privateNoteCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (privateNoteCategoryButton == null) {
        break missingId;
      }

      id = R.id.rateIcon;
      AppCompatImageView rateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateIcon == null) {
        break missingId;
      }

      id = R.id.rate_val;
      MTextView rateVal = ViewBindings.findChildViewById(rootView, id);
      if (rateVal == null) {
        break missingId;
      }

      id = R.id.redeem_code_icon;
      AppCompatImageView redeemCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeIcon == null) {
        break missingId;
      }

      id = R.id.redeem_code_val;
      MTextView redeemCodeVal = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeVal == null) {
        break missingId;
      }

      id = R.id.secondary_title;
      MTextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      // The id service_fee_Icon has an uppercase letter after an underscore; serviceFeeIcon is its
      // camelCase form.
      id = R.id.service_fee_Icon;
      AppCompatImageView serviceFeeIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeIcon == null) {
        break missingId;
      }

      id = R.id.service_fee_val;
      MTextView serviceFeeVal = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeVal == null) {
        break missingId;
      }

      id = R.id.serviceNoteCategoryButton;
      MMaterialButtonToggle serviceNoteCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoteCategoryButton == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      // Same pattern as navigate_button: the found view is wrapped by
      // SnackbarContainerLayoutBinding.bind, and only the wrapper reaches the constructor.
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.spaceIcon;
      AppCompatImageView spaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcon == null) {
        break missingId;
      }

      id = R.id.space_val;
      MTextView spaceVal = ViewBindings.findChildViewById(rootView, id);
      if (spaceVal == null) {
        break missingId;
      }

      id = R.id.startIcon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.start_val;
      MTextView startVal = ViewBindings.findChildViewById(rootView, id);
      if (startVal == null) {
        break missingId;
      }

      id = R.id.supportButton;
      MTextView supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.swish_stop_warning_layout;
      View swishStopWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (swishStopWarningLayout == null) {
        break missingId;
      }
      // The third nested binding. Like the other two, it is built before the remaining lookups, so
      // a failure inside it is raised ahead of any later missing view.
      PrdbWarningLayoutBinding binding_swishStopWarningLayout = PrdbWarningLayoutBinding.bind(swishStopWarningLayout);

      id = R.id.third_title;
      MTextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.val_renewal;
      MTextView valRenewal = ViewBindings.findChildViewById(rootView, id);
      if (valRenewal == null) {
        break missingId;
      }

      id = R.id.vehicleIcon;
      AppCompatImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIcon == null) {
        break missingId;
      }

      id = R.id.vehicle_val;
      MTextView vehicleVal = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVal == null) {
        break missingId;
      }

      id = R.id.zoneIcon;
      AppCompatImageView zoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (zoneIcon == null) {
        break missingId;
      }

      // The last lookup. Once it succeeds every local is non-null and the block returns, so the
      // code after the block runs only after a break.
      id = R.id.zone_val;
      MTextView zoneVal = ViewBindings.findChildViewById(rootView, id);
      if (zoneVal == null) {
        break missingId;
      }

      // Arguments are matched by position and must follow the constructor's parameter order
      // exactly. The cast of rootView happens here, after all lookups, so a root that is not a
      // NestedScrollView fails only when every child exists.
      return new FragmentConfirmationBinding((NestedScrollView) rootView, addToBookmarkButton,
          addToBookmarkLabel, barrier, cardIcon, checkmark, confIcon, confVal, constraintContainer,
          consumptionIcon, consumptionVal, downloadLink, durationIcon, durationVal, endIcon,
          endVal, evPriceIcon, evPriceVal, fpsNumberIcon, fpsNumberVal, fpsWarningTextView,
          iconLttType, iconRenewal, labelConf, labelConsumption, labelDuration, labelEnd,
          labelEvPrice, labelFpsNumber, labelLttType, labelNumberOfProducts, labelOrderId,
          labelParkingPrice, labelRate, labelRedeemCode, labelRenewal, labelServiceFee, labelSpace,
          labelStart, labelVehicle, labelZone, maskedPanNumber, binding_navigateButton, noteBarrier,
          noteButton, noteInputLayout, noteLayoutClick, numberOfProductsIcon, numberOfProductsVal,
          okButton, orderIdIcon, orderIdVal, paidAmountIcon, paidAmountLabel, paidAmountValue,
          parkingPriceIcon, parkingPriceVal, priceVal, privateNoteCategoryButton, rateIcon, rateVal,
          redeemCodeIcon, redeemCodeVal, secondaryTitle, serviceFeeIcon, serviceFeeVal,
          serviceNoteCategoryButton, binding_snackbarContainer, spaceIcon, spaceVal, startIcon,
          startVal, supportButton, binding_swishStopWarningLayout, thirdTitle, title, valRenewal,
          vehicleIcon, vehicleVal, zoneIcon, zoneVal);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the view; for example, it ends in
    // id/add_to_bookmark_button when that view is missing. If the id is not known to these
    // resources, getResourceName itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and other callers need no throws clause. A
    // missing view therefore ends the call with a run-time exception unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
