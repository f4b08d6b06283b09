/*
 * Gives typed, non-null access to the views of the ticket_details layout. A caller either inflates
 * the layout through one of the two inflate methods or passes an already inflated tree to bind.
 * Both routes end in bind, which looks up every expected view by its resource id, wraps included
 * sub-layouts in their own binding objects and passes everything to the private constructor. If
 * any id cannot be found, bind stops at that id and throws, so a TicketDetailsBinding only exists
 * when all of its fields were resolved. After construction the object does not change: every field
 * is final and references a view inside the tree returned by getRoot.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.MMaterialButton;
import group.flowbird.mpp.views.viewFields.DetailField;

/**
 * Implements ViewBinding so that code working with the generic interface can reach the root
 * through getRoot. All other access goes through the public final fields below, each of which bind
 * fills exactly once.
 */
public final class TicketDetailsBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it receives to LinearLayout before storing
   * it here, so the layout's root element must be a LinearLayout. Otherwise bind fails with a
   * ClassCastException, and only after all id lookups have already succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields typed with the app's own widget classes, such as MMaterialButton, MTextView and
   * DetailField, receive whatever object findChildViewById returned for that id. The assignment
   * compiles through the generic return type, so if the layout declares a different class under
   * the id, the mismatch only appears at runtime as a ClassCastException inside bind.
   */
  @NonNull
  public final MMaterialButton cancelSessionButton;

  @NonNull
  public final MTextView cancelationLabel;

  @NonNull
  public final CardView carUpdateText;

  @NonNull
  public final RecyclerView carsRecyclerView;

  @NonNull
  public final MTextView chargeTitle;

  @NonNull
  public final AppCompatImageView consumptionIcon;

  @NonNull
  public final MTextView consumptionTextView;

  /**
   * Fields whose type ends in Binding hold a nested binding object for an included sub-layout
   * rather than a view. The raw view found under the include's id is handed to that binding
   * class's bind, and the views inside the include are reached through the nested object.
   */
  @NonNull
  public final ViewDocumentLinkLayoutBinding documentLinkLayout;

  @NonNull
  public final AppCompatImageView durationIcon;

  @NonNull
  public final MTextView evAmountTextView;

  @NonNull
  public final DividerBinding evChargeDivider;

  @NonNull
  public final MTextView evFeeTextView;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility applies to every view
   * it references, so one call can show or hide a whole set of related views together.
   */
  @NonNull
  public final Group evViewGroup;

  @NonNull
  public final MButton extensionButton;

  @NonNull
  public final AppCompatImageView faresIcon;

  @NonNull
  public final MTextView feeTextView;

  @NonNull
  public final FpsWarningTextViewBinding fpsWarningTextView;

  @NonNull
  public final MTextView fromDate;

  @NonNull
  public final AppCompatImageView fromIcon;

  @NonNull
  public final MTextView fromTime;

  @NonNull
  public final GoToCarViewBinding goToCarView;

  /**
   * Guideline and the Barrier fields are ConstraintLayout helpers used only for positioning. A
   * guideline is a fixed anchor line, and a barrier moves to the outer edge of the views it
   * references. Changing the size or visibility of those referenced views can therefore shift
   * everything constrained to the barrier.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final LinearLayout hourlyActionButtonLinearLayout;

  @NonNull
  public final MTextView initialCarText;

  @NonNull
  public final LinearLayout llExtenstions;

  @NonNull
  public final DetailField noteCategoryField;

  @NonNull
  public final MTextView parkLabel;

  @NonNull
  public final PrdbWarningLayoutBinding prdbWarningLayout;

  @NonNull
  public final MTextView priceTextView;

  @NonNull
  public final DetailField redeemCodeDetailsField;

  @NonNull
  public final MTextView serviceFeeTitle;

  @NonNull
  public final WarningMessageBinding specificPeriodMessage;

  @NonNull
  public final StartSessionTableBinding startSessionTable;

  @NonNull
  public final MButton stopButton;

  @NonNull
  public final MTextView stopTimeLabel;

  /**
   * Despite the name, this holds a SupportLayoutBinding wrapper, not a view. The underlying view
   * is found under the supportRoot id.
   */
  @NonNull
  public final SupportLayoutBinding supportRoot;

  @NonNull
  public final DetailField ticketAutorenewDetailsField;

  @NonNull
  public final DetailField ticketBankingCardField;

  @NonNull
  public final DetailField ticketCarNameDetailsField;

  @NonNull
  public final MTextView ticketDetailsDurationLabel;

  @NonNull
  public final MTextView ticketDetailsFaresLabel;

  @NonNull
  public final MTextView ticketDetailsFromLabel;

  /**
   * This is a descendant LinearLayout found by id. It is a separate object from the rootView
   * LinearLayout returned by getRoot, so the two should not be treated as interchangeable.
   */
  @NonNull
  public final LinearLayout ticketDetailsRootLinearLayout;

  @NonNull
  public final MTextView ticketDetailsToLabel;

  @NonNull
  public final MTextView ticketDurationTextView;

  /**
   * Despite its name, this field holds a DiscountMessageLayoutBinding wrapping an included layout,
   * not a text view. Text has to be set through the nested binding's own views.
   */
  @NonNull
  public final DiscountMessageLayoutBinding ticketFreeTimeTextView;

  @NonNull
  public final DetailField ticketIdDetailsField;

  @NonNull
  public final DetailField ticketLocationDetailsField;

  @NonNull
  public final ConstraintLayout ticketMainDetailsTableLayout;

  @NonNull
  public final DetailField ticketNoteField;

  @NonNull
  public final DetailField ticketProductDetailField;

  @NonNull
  public final DetailField ticketStatusDetailField;

  @NonNull
  public final AppCompatImageView ticketTypeIcon;

  @NonNull
  public final MTextView toDate;

  @NonNull
  public final AppCompatImageView toIcon;

  @NonNull
  public final MTextView toTime;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final Barrier topChargeBarrier;

  @NonNull
  public final Barrier topHalfBarrier;

  @NonNull
  public final Barrier topTotalBarrier;

  @NonNull
  public final MTextView totalAmountTitle;

  @NonNull
  public final MTextView totalAmountValue;

  @NonNull
  public final AppCompatImageView totalFeeIcon;

  @NonNull
  public final MTextView totalFeeValue;

  @NonNull
  public final MTextView validOnlyLabel;

  @NonNull
  public final DetailField varioflexDetailsField;

  @NonNull
  public final MTextView vehicleUpdateHeader;

  /**
   * Private, so instances only come from bind, which has already checked that each argument was
   * found in the tree. The constructor itself performs no checks and only stores references, in
   * the parameter order bind supplies them.
   */
  private TicketDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MMaterialButton cancelSessionButton, @NonNull MTextView cancelationLabel,
      @NonNull CardView carUpdateText, @NonNull RecyclerView carsRecyclerView,
      @NonNull MTextView chargeTitle, @NonNull AppCompatImageView consumptionIcon,
      @NonNull MTextView consumptionTextView,
      @NonNull ViewDocumentLinkLayoutBinding documentLinkLayout,
      @NonNull AppCompatImageView durationIcon, @NonNull MTextView evAmountTextView,
      @NonNull DividerBinding evChargeDivider, @NonNull MTextView evFeeTextView,
      @NonNull Group evViewGroup, @NonNull MButton extensionButton,
      @NonNull AppCompatImageView faresIcon, @NonNull MTextView feeTextView,
      @NonNull FpsWarningTextViewBinding fpsWarningTextView, @NonNull MTextView fromDate,
      @NonNull AppCompatImageView fromIcon, @NonNull MTextView fromTime,
      @NonNull GoToCarViewBinding goToCarView, @NonNull Guideline guideline,
      @NonNull HeaderBinding header, @NonNull Barrier headerBarrier,
      @NonNull LinearLayout hourlyActionButtonLinearLayout, @NonNull MTextView initialCarText,
      @NonNull LinearLayout llExtenstions, @NonNull DetailField noteCategoryField,
      @NonNull MTextView parkLabel, @NonNull PrdbWarningLayoutBinding prdbWarningLayout,
      @NonNull MTextView priceTextView, @NonNull DetailField redeemCodeDetailsField,
      @NonNull MTextView serviceFeeTitle, @NonNull WarningMessageBinding specificPeriodMessage,
      @NonNull StartSessionTableBinding startSessionTable, @NonNull MButton stopButton,
      @NonNull MTextView stopTimeLabel, @NonNull SupportLayoutBinding supportRoot,
      @NonNull DetailField ticketAutorenewDetailsField,
      @NonNull DetailField ticketBankingCardField,
      @NonNull DetailField ticketCarNameDetailsField,
      @NonNull MTextView ticketDetailsDurationLabel, @NonNull MTextView ticketDetailsFaresLabel,
      @NonNull MTextView ticketDetailsFromLabel,
      @NonNull LinearLayout ticketDetailsRootLinearLayout,
      @NonNull MTextView ticketDetailsToLabel, @NonNull MTextView ticketDurationTextView,
      @NonNull DiscountMessageLayoutBinding ticketFreeTimeTextView,
      @NonNull DetailField ticketIdDetailsField,
      @NonNull DetailField ticketLocationDetailsField,
      @NonNull ConstraintLayout ticketMainDetailsTableLayout,
      @NonNull DetailField ticketNoteField, @NonNull DetailField ticketProductDetailField,
      @NonNull DetailField ticketStatusDetailField,
      @NonNull AppCompatImageView ticketTypeIcon, @NonNull MTextView toDate,
      @NonNull AppCompatImageView toIcon, @NonNull MTextView toTime,
      @NonNull DefaultToolbarBinding toolbar, @NonNull Barrier topChargeBarrier,
      @NonNull Barrier topHalfBarrier, @NonNull Barrier topTotalBarrier,
      @NonNull MTextView totalAmountTitle, @NonNull MTextView totalAmountValue,
      @NonNull AppCompatImageView totalFeeIcon, @NonNull MTextView totalFeeValue,
      @NonNull MTextView validOnlyLabel, @NonNull DetailField varioflexDetailsField,
      @NonNull MTextView vehicleUpdateHeader) {
    // Only references are stored. The views stay owned by their hierarchy, and holding this
    // binding keeps every bound view reachable for as long as the binding itself is referenced.
    this.rootView = rootView;
    this.cancelSessionButton = cancelSessionButton;
    this.cancelationLabel = cancelationLabel;
    this.carUpdateText = carUpdateText;
    this.carsRecyclerView = carsRecyclerView;
    this.chargeTitle = chargeTitle;
    this.consumptionIcon = consumptionIcon;
    this.consumptionTextView = consumptionTextView;
    this.documentLinkLayout = documentLinkLayout;
    this.durationIcon = durationIcon;
    this.evAmountTextView = evAmountTextView;
    this.evChargeDivider = evChargeDivider;
    this.evFeeTextView = evFeeTextView;
    this.evViewGroup = evViewGroup;
    this.extensionButton = extensionButton;
    this.faresIcon = faresIcon;
    this.feeTextView = feeTextView;
    this.fpsWarningTextView = fpsWarningTextView;
    this.fromDate = fromDate;
    this.fromIcon = fromIcon;
    this.fromTime = fromTime;
    this.goToCarView = goToCarView;
    this.guideline = guideline;
    this.header = header;
    this.headerBarrier = headerBarrier;
    this.hourlyActionButtonLinearLayout = hourlyActionButtonLinearLayout;
    this.initialCarText = initialCarText;
    this.llExtenstions = llExtenstions;
    this.noteCategoryField = noteCategoryField;
    this.parkLabel = parkLabel;
    this.prdbWarningLayout = prdbWarningLayout;
    this.priceTextView = priceTextView;
    this.redeemCodeDetailsField = redeemCodeDetailsField;
    this.serviceFeeTitle = serviceFeeTitle;
    this.specificPeriodMessage = specificPeriodMessage;
    this.startSessionTable = startSessionTable;
    this.stopButton = stopButton;
    this.stopTimeLabel = stopTimeLabel;
    this.supportRoot = supportRoot;
    this.ticketAutorenewDetailsField = ticketAutorenewDetailsField;
    this.ticketBankingCardField = ticketBankingCardField;
    this.ticketCarNameDetailsField = ticketCarNameDetailsField;
    this.ticketDetailsDurationLabel = ticketDetailsDurationLabel;
    this.ticketDetailsFaresLabel = ticketDetailsFaresLabel;
    this.ticketDetailsFromLabel = ticketDetailsFromLabel;
    this.ticketDetailsRootLinearLayout = ticketDetailsRootLinearLayout;
    this.ticketDetailsToLabel = ticketDetailsToLabel;
    this.ticketDurationTextView = ticketDurationTextView;
    this.ticketFreeTimeTextView = ticketFreeTimeTextView;
    this.ticketIdDetailsField = ticketIdDetailsField;
    this.ticketLocationDetailsField = ticketLocationDetailsField;
    this.ticketMainDetailsTableLayout = ticketMainDetailsTableLayout;
    this.ticketNoteField = ticketNoteField;
    this.ticketProductDetailField = ticketProductDetailField;
    this.ticketStatusDetailField = ticketStatusDetailField;
    this.ticketTypeIcon = ticketTypeIcon;
    this.toDate = toDate;
    this.toIcon = toIcon;
    this.toTime = toTime;
    this.toolbar = toolbar;
    this.topChargeBarrier = topChargeBarrier;
    this.topHalfBarrier = topHalfBarrier;
    this.topTotalBarrier = topTotalBarrier;
    this.totalAmountTitle = totalAmountTitle;
    this.totalAmountValue = totalAmountValue;
    this.totalFeeIcon = totalFeeIcon;
    this.totalFeeValue = totalFeeValue;
    this.validOnlyLabel = validOnlyLabel;
    this.varioflexDetailsField = varioflexDetailsField;
    this.vehicleUpdateHeader = vehicleUpdateHeader;
  }

  /**
   * Returns the same LinearLayout that bind received. When the binding came from inflate, this is
   * the freshly inflated layout even if it was attached to a parent, because inflate adds the view
   * itself and never hands back the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent. With a null parent the inflater has no
   * container to build layout parameters from, so the root element's width and height attributes
   * are not applied until the caller adds the view somewhere with parameters of its own.
   */
  @NonNull
  public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ticket_details and returns its binding. A non-null parent lets the inflater create
   * layout parameters for the root that match the parent's type, and attachToParent then decides
   * whether the view is also added to that parent. A true value needs a non-null parent, because
   * parent.addView is called on it directly.
   */
  @NonNull
  public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it returns the inflated root itself. With true it
    // would return the parent instead, which bind could not use as the layout root.
    View root = inflater.inflate(R.layout.ticket_details, parent, false);
    // Attaching happens here, after inflation, and addView places the root as the parent's last
    // child. This runs before bind, so if bind then throws for a missing id, the view has already
    // been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind serves both paths because it only inspects the inflated subtree and never touches the
    // parent.
    return bind(root);
  }

  /**
   * Resolves every view of ticket_details inside rootView and builds the binding. It also works on
   * a tree inflated by other code, as long as rootView is that layout's top-level LinearLayout.
   */
  @NonNull
  public static TicketDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently in progress. It is declared outside the labeled block,
    // so its last value survives a break and tells the error message which view was missing.
    int id;
    // A labeled block serves as the single exit for every failed lookup: each null check breaks
    // out of it, skips the return at its end and falls through to the exception below. Lookups run
    // in a fixed order, so when several ids are absent only the first in that order is reported.
    // For example, if both cancelationLabel and toolbar are missing, the block stops at
    // cancelationLabel and toolbar is never searched.
    missingId: {
      id = R.id.cancelSessionButton;
      // findChildViewById searches the views beneath rootView for the id and yields null when none
      // matches. It does not test rootView itself, so an id placed on the root element would not
      // be found here.
      MMaterialButton cancelSessionButton = ViewBindings.findChildViewById(rootView, id);
      // Each view is tested for null before the next lookup. Every field in this binding goes
      // through such a check, so no view is optional and every absence ends in the same exception.
      if (cancelSessionButton == null) {
        break missingId;
      }

      id = R.id.cancelationLabel;
      MTextView cancelationLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelationLabel == null) {
        break missingId;
      }

      id = R.id.car_update_text;
      CardView carUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (carUpdateText == null) {
        break missingId;
      }

      // Only the RecyclerView object itself is bound here. Its adapter, layout manager and item
      // views are not set up by this binding.
      id = R.id.cars_recycler_view;
      RecyclerView carsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (carsRecyclerView == null) {
        break missingId;
      }

      id = R.id.charge_title;
      MTextView chargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeTitle == null) {
        break missingId;
      }

      id = R.id.consumption_icon;
      AppCompatImageView consumptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (consumptionIcon == null) {
        break missingId;
      }

      id = R.id.consumptionTextView;
      MTextView consumptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumptionTextView == null) {
        break missingId;
      }

      // For an included layout, only the include's root view is looked up at this level. The views
      // inside it are resolved by the nested binding class.
      id = R.id.documentLinkLayout;
      View documentLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLinkLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found, before the remaining outer
      // lookups run. The constructor receives this wrapper instead of the raw view.
      ViewDocumentLinkLayoutBinding binding_documentLinkLayout = ViewDocumentLinkLayoutBinding.bind(documentLinkLayout);

      id = R.id.duration_icon;
      AppCompatImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.evAmountTextView;
      MTextView evAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (evAmountTextView == null) {
        break missingId;
      }

      id = R.id.ev_charge_divider;
      View evChargeDivider = ViewBindings.findChildViewById(rootView, id);
      if (evChargeDivider == null) {
        break missingId;
      }
      // Same include pattern: DividerBinding.bind receives the view found under ev_charge_divider,
      // and the outer binding stores only the wrapper.
      DividerBinding binding_evChargeDivider = DividerBinding.bind(evChargeDivider);

      id = R.id.evFeeTextView;
      MTextView evFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (evFeeTextView == null) {
        break missingId;
      }

      id = R.id.ev_view_group;
      // The Group is fetched like any other view. Although it draws nothing, it is still a child
      // in the hierarchy with its own id, so a missing Group aborts binding just as a missing text
      // view would.
      Group evViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (evViewGroup == null) {
        break missingId;
      }

      id = R.id.extensionButton;
      MButton extensionButton = ViewBindings.findChildViewById(rootView, id);
      if (extensionButton == null) {
        break missingId;
      }

      id = R.id.fares_icon;
      AppCompatImageView faresIcon = ViewBindings.findChildViewById(rootView, id);
      if (faresIcon == null) {
        break missingId;
      }

      id = R.id.fee_TextView;
      MTextView feeTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeTextView == null) {
        break missingId;
      }

      id = R.id.fps_warning_text_view;
      View fpsWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (fpsWarningTextView == null) {
        break missingId;
      }
      FpsWarningTextViewBinding binding_fpsWarningTextView = FpsWarningTextViewBinding.bind(fpsWarningTextView);

      id = R.id.from_date;
      MTextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.from_icon;
      AppCompatImageView fromIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromIcon == null) {
        break missingId;
      }

      id = R.id.from_time;
      MTextView fromTime = ViewBindings.findChildViewById(rootView, id);
      if (fromTime == null) {
        break missingId;
      }

      id = R.id.go_to_car_view;
      View goToCarView = ViewBindings.findChildViewById(rootView, id);
      if (goToCarView == null) {
        break missingId;
      }
      GoToCarViewBinding binding_goToCarView = GoToCarViewBinding.bind(goToCarView);

      // A Guideline is also a real child view with an id, so its absence likewise aborts the whole
      // bind.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // header is an include root as well, so the field ends up holding a HeaderBinding rather
      // than this raw view.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.hourly_action_button_linear_layout;
      LinearLayout hourlyActionButtonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourlyActionButtonLinearLayout == null) {
        break missingId;
      }

      id = R.id.initial_car_text;
      MTextView initialCarText = ViewBindings.findChildViewById(rootView, id);
      if (initialCarText == null) {
        break missingId;
      }

      id = R.id.llExtenstions;
      LinearLayout llExtenstions = ViewBindings.findChildViewById(rootView, id);
      if (llExtenstions == null) {
        break missingId;
      }

      id = R.id.noteCategoryField;
      DetailField noteCategoryField = ViewBindings.findChildViewById(rootView, id);
      if (noteCategoryField == null) {
        break missingId;
      }

      id = R.id.park_label;
      MTextView parkLabel = ViewBindings.findChildViewById(rootView, id);
      if (parkLabel == null) {
        break missingId;
      }

      id = R.id.prdb_warning_layout;
      View prdbWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdbWarningLayout == null) {
        break missingId;
      }
      PrdbWarningLayoutBinding binding_prdbWarningLayout = PrdbWarningLayoutBinding.bind(prdbWarningLayout);

      id = R.id.priceTextView;
      MTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.redeemCodeDetailsField;
      DetailField redeemCodeDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeDetailsField == null) {
        break missingId;
      }

      id = R.id.service_fee_title;
      MTextView serviceFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeTitle == null) {
        break missingId;
      }

      id = R.id.specificPeriodMessage;
      View specificPeriodMessage = ViewBindings.findChildViewById(rootView, id);
      if (specificPeriodMessage == null) {
        break missingId;
      }
      WarningMessageBinding binding_specificPeriodMessage = WarningMessageBinding.bind(specificPeriodMessage);

      id = R.id.startSessionTable;
      View startSessionTable = ViewBindings.findChildViewById(rootView, id);
      if (startSessionTable == null) {
        break missingId;
      }
      StartSessionTableBinding binding_startSessionTable = StartSessionTableBinding.bind(startSessionTable);

      id = R.id.stopButton;
      MButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.stop_time_label;
      MTextView stopTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stopTimeLabel == null) {
        break missingId;
      }

      id = R.id.supportRoot;
      View supportRoot = ViewBindings.findChildViewById(rootView, id);
      if (supportRoot == null) {
        break missingId;
      }
      SupportLayoutBinding binding_supportRoot = SupportLayoutBinding.bind(supportRoot);

      id = R.id.ticketAutorenewDetailsField;
      DetailField ticketAutorenewDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (ticketAutorenewDetailsField == null) {
        break missingId;
      }

      id = R.id.ticketBankingCardField;
      DetailField ticketBankingCardField = ViewBindings.findChildViewById(rootView, id);
      if (ticketBankingCardField == null) {
        break missingId;
      }

      id = R.id.ticketCarNameDetailsField;
      DetailField ticketCarNameDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (ticketCarNameDetailsField == null) {
        break missingId;
      }

      id = R.id.ticket_details_duration_label;
      MTextView ticketDetailsDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsDurationLabel == null) {
        break missingId;
      }

      id = R.id.ticket_details_fares_label;
      MTextView ticketDetailsFaresLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsFaresLabel == null) {
        break missingId;
      }

      id = R.id.ticket_details_from_label;
      MTextView ticketDetailsFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsFromLabel == null) {
        break missingId;
      }

      // This lookup matches a descendant with its own id, not the root. The root LinearLayout
      // comes in as rootView, and findChildViewById would not match it anyway.
      id = R.id.ticketDetailsRootLinearLayout;
      LinearLayout ticketDetailsRootLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsRootLinearLayout == null) {
        break missingId;
      }

      id = R.id.ticket_details_to_label;
      MTextView ticketDetailsToLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsToLabel == null) {
        break missingId;
      }

      id = R.id.ticketDurationTextView;
      MTextView ticketDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketDurationTextView == null) {
        break missingId;
      }

      id = R.id.ticketFreeTimeTextView;
      View ticketFreeTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketFreeTimeTextView == null) {
        break missingId;
      }
      DiscountMessageLayoutBinding binding_ticketFreeTimeTextView = DiscountMessageLayoutBinding.bind(ticketFreeTimeTextView);

      id = R.id.ticketIdDetailsField;
      DetailField ticketIdDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdDetailsField == null) {
        break missingId;
      }

      id = R.id.ticketLocationDetailsField;
      DetailField ticketLocationDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (ticketLocationDetailsField == null) {
        break missingId;
      }

      id = R.id.ticketMainDetailsTableLayout;
      ConstraintLayout ticketMainDetailsTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketMainDetailsTableLayout == null) {
        break missingId;
      }

      id = R.id.ticketNoteField;
      DetailField ticketNoteField = ViewBindings.findChildViewById(rootView, id);
      if (ticketNoteField == null) {
        break missingId;
      }

      id = R.id.ticketProductDetailField;
      DetailField ticketProductDetailField = ViewBindings.findChildViewById(rootView, id);
      if (ticketProductDetailField == null) {
        break missingId;
      }

      id = R.id.ticketStatusDetailField;
      DetailField ticketStatusDetailField = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatusDetailField == null) {
        break missingId;
      }

      id = R.id.ticketTypeIcon;
      AppCompatImageView ticketTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeIcon == null) {
        break missingId;
      }

      id = R.id.to_date;
      MTextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.to_icon;
      AppCompatImageView toIcon = ViewBindings.findChildViewById(rootView, id);
      if (toIcon == null) {
        break missingId;
      }

      id = R.id.to_time;
      MTextView toTime = ViewBindings.findChildViewById(rootView, id);
      if (toTime == null) {
        break missingId;
      }

      // The toolbar is an included layout, so only its root is required here, and
      // DefaultToolbarBinding.bind handles the views within it.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.top_charge_barrier;
      Barrier topChargeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topChargeBarrier == null) {
        break missingId;
      }

      id = R.id.top_half_barrier;
      Barrier topHalfBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topHalfBarrier == null) {
        break missingId;
      }

      id = R.id.top_total_barrier;
      Barrier topTotalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topTotalBarrier == null) {
        break missingId;
      }

      id = R.id.total_amount_title;
      MTextView totalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTitle == null) {
        break missingId;
      }

      id = R.id.total_amount_value;
      MTextView totalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountValue == null) {
        break missingId;
      }

      id = R.id.total_fee_icon;
      AppCompatImageView totalFeeIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalFeeIcon == null) {
        break missingId;
      }

      id = R.id.total_fee_value;
      MTextView totalFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (totalFeeValue == null) {
        break missingId;
      }

      id = R.id.validOnlyLabel;
      MTextView validOnlyLabel = ViewBindings.findChildViewById(rootView, id);
      if (validOnlyLabel == null) {
        break missingId;
      }

      id = R.id.varioflexDetailsField;
      DetailField varioflexDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (varioflexDetailsField == null) {
        break missingId;
      }

      // This is the last lookup; reaching the statement after it means every required id was
      // found.
      id = R.id.vehicle_update_header;
      MTextView vehicleUpdateHeader = ViewBindings.findChildViewById(rootView, id);
      if (vehicleUpdateHeader == null) {
        break missingId;
      }

      // Only reached when no break fired, so every argument is non-null, which matches the
      // @NonNull parameters of the constructor. Included layouts are passed as their binding
      // wrappers. The arguments follow the constructor's parameter order, which has to stay
      // aligned with the field list whenever a view is added or removed.
      return new TicketDetailsBinding((LinearLayout) rootView, cancelSessionButton,
          cancelationLabel, carUpdateText, carsRecyclerView, chargeTitle, consumptionIcon,
          consumptionTextView, binding_documentLinkLayout, durationIcon, evAmountTextView,
          binding_evChargeDivider, evFeeTextView, evViewGroup, extensionButton, faresIcon,
          feeTextView, binding_fpsWarningTextView, fromDate, fromIcon, fromTime, binding_goToCarView,
          guideline, binding_header, headerBarrier, hourlyActionButtonLinearLayout, initialCarText,
          llExtenstions, noteCategoryField, parkLabel, binding_prdbWarningLayout, priceTextView,
          redeemCodeDetailsField, serviceFeeTitle, binding_specificPeriodMessage,
          binding_startSessionTable, stopButton, stopTimeLabel, binding_supportRoot,
          ticketAutorenewDetailsField, ticketBankingCardField, ticketCarNameDetailsField,
          ticketDetailsDurationLabel, ticketDetailsFaresLabel, ticketDetailsFromLabel,
          ticketDetailsRootLinearLayout, ticketDetailsToLabel, ticketDurationTextView,
          binding_ticketFreeTimeTextView, ticketIdDetailsField, ticketLocationDetailsField,
          ticketMainDetailsTableLayout, ticketNoteField, ticketProductDetailField,
          ticketStatusDetailField, ticketTypeIcon, toDate, toIcon, toTime, binding_toolbar,
          topChargeBarrier, topHalfBarrier, topTotalBarrier, totalAmountTitle, totalAmountValue,
          totalFeeIcon, totalFeeValue, validOnlyLabel, varioflexDetailsField, vehicleUpdateHeader);
    }
    // Turns the failing numeric id back into its resource name, in the package:type/entry form, so
    // the message reads as a layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // object. The message names the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
