/*
 * Wraps the inflated inactive_details_ticket_transit_fragment layout so callers reach its fifteen
 * child views and nested bindings through typed fields. Both inflate methods build the view tree
 * and pass its root to bind. bind looks up the children one by one, in the same order as the
 * fields. The included additional_params, layout_ticket_to_buy and toolbar layouts are each turned
 * into their own binding object as soon as they are found. The whole set is handed to the private
 * constructor only if every lookup succeeds. Otherwise bind throws, naming the first id it could
 * not find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class InactiveDetailsTicketTransitFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView activationDateTitle;

  @NonNull
  public final MTextView activationDateTxt;

  /**
   * This field and layoutTicketToBuy and toolbar hold binding objects for included layouts, not
   * views. Their inner views are reached through these objects, not through fields here.
   */
  @NonNull
  public final AdditionalInfoDetailsTicketTransitBinding additionalParams;

  @NonNull
  public final MButton btnActivate;

  @NonNull
  public final MTextView description;

  @NonNull
  public final MTextView descriptionTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerBeforeList;

  @NonNull
  public final Guideline guidelineCommon;

  @NonNull
  public final TransitTicketDetailBinding layoutTicketToBuy;

  @NonNull
  public final MTextView priceTitle;

  @NonNull
  public final MTextView purchaseDateTxt;

  @NonNull
  public final MTextView purchaseTitle;

  /**
   * A container found among the root's children, distinct from the LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout ticketRootDetails;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView totalPrice;

  /**
   * Private, so every instance comes from bind, and bind calls this only after all fifteen lookups
   * have succeeded.
   */
  private InactiveDetailsTicketTransitFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView activationDateTitle, @NonNull MTextView activationDateTxt,
      @NonNull AdditionalInfoDetailsTicketTransitBinding additionalParams,
      @NonNull MButton btnActivate, @NonNull MTextView description,
      @NonNull MTextView descriptionTitle, @NonNull View dividerBeforeList,
      @NonNull Guideline guidelineCommon, @NonNull TransitTicketDetailBinding layoutTicketToBuy,
      @NonNull MTextView priceTitle, @NonNull MTextView purchaseDateTxt,
      @NonNull MTextView purchaseTitle, @NonNull ConstraintLayout ticketRootDetails,
      @NonNull DefaultToolbarBinding toolbar, @NonNull MTextView totalPrice) {
    this.rootView = rootView;
    this.activationDateTitle = activationDateTitle;
    this.activationDateTxt = activationDateTxt;
    this.additionalParams = additionalParams;
    this.btnActivate = btnActivate;
    this.description = description;
    this.descriptionTitle = descriptionTitle;
    this.dividerBeforeList = dividerBeforeList;
    this.guidelineCommon = guidelineCommon;
    this.layoutTicketToBuy = layoutTicketToBuy;
    this.priceTitle = priceTitle;
    this.purchaseDateTxt = purchaseDateTxt;
    this.purchaseTitle = purchaseTitle;
    this.ticketRootDetails = ticketRootDetails;
    this.toolbar = toolbar;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InactiveDetailsTicketTransitFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InactiveDetailsTicketTransitFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach set to false, and parent is used only for layout
    // parameters. Attaching happens by hand below, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.inactive_details_ticket_transit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InactiveDetailsTicketTransitFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break below jumps past the return straight to the error path. At that point id still
    // holds the lookup that just failed, because each step assigns id before searching.
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing. If
      // both description and totalPrice are absent, only description is named.
      id = R.id.activationDateTitle;
      MTextView activationDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (activationDateTitle == null) {
        break missingId;
      }

      id = R.id.activationDateTxt;
      MTextView activationDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (activationDateTxt == null) {
        break missingId;
      }

      id = R.id.additional_params;
      View additional_params = ViewBindings.findChildViewById(rootView, id);
      if (additional_params == null) {
        break missingId;
      }
      // The nested bind runs before btn_activate is searched, so any failure it raises surfaces
      // before the outer lookups that follow.
      AdditionalInfoDetailsTicketTransitBinding binding_additionalParams = AdditionalInfoDetailsTicketTransitBinding.bind(additional_params);

      id = R.id.btn_activate;
      MButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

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

      id = R.id.dividerBeforeList;
      View dividerBeforeList = ViewBindings.findChildViewById(rootView, id);
      if (dividerBeforeList == null) {
        break missingId;
      }

      id = R.id.guideline_common;
      Guideline guidelineCommon = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCommon == null) {
        break missingId;
      }

      id = R.id.layout_ticket_to_buy;
      View layout_ticket_to_buy = ViewBindings.findChildViewById(rootView, id);
      if (layout_ticket_to_buy == null) {
        break missingId;
      }
      // Same pattern as additional_params: first check the included layout's root view for null,
      // then wrap it in its own binding.
      TransitTicketDetailBinding binding_layoutTicketToBuy = TransitTicketDetailBinding.bind(layout_ticket_to_buy);

      id = R.id.priceTitle;
      MTextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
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

      id = R.id.ticket_root_details;
      ConstraintLayout ticketRootDetails = ViewBindings.findChildViewById(rootView, id);
      if (ticketRootDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is kept only inside binding_toolbar; the plain toolbar View is not stored
      // in any field.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.totalPrice;
      MTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes this line
      // throw ClassCastException instead of the missing-view error.
      return new InactiveDetailsTicketTransitFragmentBinding((LinearLayout) rootView,
          activationDateTitle, activationDateTxt, binding_additionalParams, btnActivate,
          description, descriptionTitle, dividerBeforeList, guidelineCommon,
          binding_layoutTicketToBuy, priceTitle, purchaseDateTxt, purchaseTitle, ticketRootDetails,
          binding_toolbar, totalPrice);
    }
    // For a missing totalPrice the message ends in id/totalPrice, because getResourceName returns
    // the package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
