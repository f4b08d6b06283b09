/*
 * Wraps the common_active_details_ticket_transit layout. Its ConstraintLayout root holds many text
 * views, three plain dividers, a guideline, a progress view and four included sub-layouts, each
 * converted to its own binding type. bind finds each required child by id in a fixed order and
 * builds the instance only when all lookups succeeded; otherwise it throws, naming the first
 * absent id. The root is exposed twice, through getRoot and through the ticketRootDetails field.
 * inflate creates the layout first and then defers to bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.transit.customview.progressbar.ProgressBarWithText;

public final class CommonActiveDetailsTicketTransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for an included sub-layout rather than a plain view, reached through its own fields;
   * enlargeQr, layoutTicketToBuy and showPersonalInfoLayout work the same way.
   */
  @NonNull
  public final AdditionalInfoDetailsTicketTransitBinding additionalParams;

  @NonNull
  public final MTextView description;

  @NonNull
  public final MTextView descriptionTitle;

  /**
   * The three divider fields are typed as plain View, so only View operations such as visibility
   * are available on them without a cast.
   */
  @NonNull
  public final View dividerAfterList;

  @NonNull
  public final View dividerBeforeInformation;

  @NonNull
  public final View dividerBeforeList;

  @NonNull
  public final MTextView endDate;

  @NonNull
  public final MTextView endTitle;

  @NonNull
  public final TransitDetailsShowHideQrCodeImageBinding enlargeQr;

  /**
   * A ConstraintLayout guideline takes part in positioning only and draws nothing.
   */
  @NonNull
  public final Guideline guidelineCommon;

  @NonNull
  public final TransitTicketDetailBinding layoutTicketToBuy;

  @NonNull
  public final MTextView priceTitle;

  @NonNull
  public final ProgressBarWithText progressTime;

  @NonNull
  public final MTextView purchaseDateTxt;

  @NonNull
  public final MTextView purchaseTitle;

  @NonNull
  public final TransitShowPersonalInfoDetailsBinding showPersonalInfoLayout;

  @NonNull
  public final MTextView startDate;

  @NonNull
  public final MTextView startTitle;

  /**
   * Refers to the same object as the root returned by getRoot, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout ticketRootDetails;

  @NonNull
  public final MTextView totalPrice;

  /**
   * Private constructor that only copies references; bind is its sole caller and has already
   * checked each one.
   */
  private CommonActiveDetailsTicketTransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdditionalInfoDetailsTicketTransitBinding additionalParams,
      @NonNull MTextView description, @NonNull MTextView descriptionTitle,
      @NonNull View dividerAfterList, @NonNull View dividerBeforeInformation,
      @NonNull View dividerBeforeList, @NonNull MTextView endDate, @NonNull MTextView endTitle,
      @NonNull TransitDetailsShowHideQrCodeImageBinding enlargeQr,
      @NonNull Guideline guidelineCommon, @NonNull TransitTicketDetailBinding layoutTicketToBuy,
      @NonNull MTextView priceTitle, @NonNull ProgressBarWithText progressTime,
      @NonNull MTextView purchaseDateTxt, @NonNull MTextView purchaseTitle,
      @NonNull TransitShowPersonalInfoDetailsBinding showPersonalInfoLayout,
      @NonNull MTextView startDate, @NonNull MTextView startTitle,
      @NonNull ConstraintLayout ticketRootDetails, @NonNull MTextView totalPrice) {
    this.rootView = rootView;
    this.additionalParams = additionalParams;
    this.description = description;
    this.descriptionTitle = descriptionTitle;
    this.dividerAfterList = dividerAfterList;
    this.dividerBeforeInformation = dividerBeforeInformation;
    this.dividerBeforeList = dividerBeforeList;
    this.endDate = endDate;
    this.endTitle = endTitle;
    this.enlargeQr = enlargeQr;
    this.guidelineCommon = guidelineCommon;
    this.layoutTicketToBuy = layoutTicketToBuy;
    this.priceTitle = priceTitle;
    this.progressTime = progressTime;
    this.purchaseDateTxt = purchaseDateTxt;
    this.purchaseTitle = purchaseTitle;
    this.showPersonalInfoLayout = showPersonalInfoLayout;
    this.startDate = startDate;
    this.startTitle = startTitle;
    this.ticketRootDetails = ticketRootDetails;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActiveDetailsTicketTransitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and its root layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActiveDetailsTicketTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.common_active_details_ticket_transit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActiveDetailsTicketTransitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Lookups run in declaration order and stop at the first null. If description and totalPrice
    // were both absent, id stays R.id.description and only that name is reported.
    missingId: {
      id = R.id.additional_params;
      View additionalParams = ViewBindings.findChildViewById(rootView, id);
      if (additionalParams == null) {
        break missingId;
      }
      // Built at once, so this sub-layout binding is created before any later id is checked.
      AdditionalInfoDetailsTicketTransitBinding binding_additionalParams = AdditionalInfoDetailsTicketTransitBinding.bind(additionalParams);

      id = R.id.description;
      MTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      MTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.dividerAfterList;
      View dividerAfterList = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterList == null) {
        break missingId;
      }

      id = R.id.divider_before_information;
      View dividerBeforeInformation = ViewBindings.findChildViewById(rootView, id);
      if (dividerBeforeInformation == null) {
        break missingId;
      }

      id = R.id.dividerBeforeList;
      View dividerBeforeList = ViewBindings.findChildViewById(rootView, id);
      if (dividerBeforeList == null) {
        break missingId;
      }

      id = R.id.endDate;
      MTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endTitle;
      MTextView endTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTitle == null) {
        break missingId;
      }

      id = R.id.enlarge_qr;
      View enlargeQr = ViewBindings.findChildViewById(rootView, id);
      if (enlargeQr == null) {
        break missingId;
      }
      TransitDetailsShowHideQrCodeImageBinding binding_enlargeQr = TransitDetailsShowHideQrCodeImageBinding.bind(enlargeQr);

      id = R.id.guideline_common;
      Guideline guidelineCommon = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCommon == null) {
        break missingId;
      }

      id = R.id.layout_ticket_to_buy;
      View layoutTicketToBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketToBuy == null) {
        break missingId;
      }
      TransitTicketDetailBinding binding_layoutTicketToBuy = TransitTicketDetailBinding.bind(layoutTicketToBuy);

      id = R.id.priceTitle;
      MTextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.progress_time;
      // The result is assigned straight to a ProgressBarWithText, so a view with this id of
      // another type would fail with ClassCastException here.
      ProgressBarWithText progressTime = ViewBindings.findChildViewById(rootView, id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.purchaseDateTxt;
      MTextView purchaseDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDateTxt == null) {
        break missingId;
      }

      id = R.id.purchaseTitle;
      MTextView purchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitle == null) {
        break missingId;
      }

      id = R.id.showPersonalInfoLayout;
      View showPersonalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (showPersonalInfoLayout == null) {
        break missingId;
      }
      TransitShowPersonalInfoDetailsBinding binding_showPersonalInfoLayout = TransitShowPersonalInfoDetailsBinding.bind(showPersonalInfoLayout);

      id = R.id.startDate;
      MTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTitle;
      MTextView startTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, so this entry can never trigger the
      // missing-id exception. The cast requires a ConstraintLayout root; otherwise
      // ClassCastException is thrown before totalPrice is checked.
      ConstraintLayout ticketRootDetails = (ConstraintLayout) rootView;

      id = R.id.totalPrice;
      MTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // The same root object fills both the rootView and ticketRootDetails parameters.
      return new CommonActiveDetailsTicketTransitBinding((ConstraintLayout) rootView,
          binding_additionalParams, description, descriptionTitle, dividerAfterList,
          dividerBeforeInformation, dividerBeforeList, endDate, endTitle, binding_enlargeQr,
          guidelineCommon, binding_layoutTicketToBuy, priceTitle, progressTime, purchaseDateTxt,
          purchaseTitle, binding_showPersonalInfoLayout, startDate, startTitle, ticketRootDetails,
          totalPrice);
    }
    // Reached only through a break; the resource name of the last assigned id is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
