/*
 * Binds the booking_details layout, a LinearLayout root with 33 required descendants, to public
 * final fields. These cover text and image views, three nested LinearLayout sections, a
 * LinearLayout acting as a journeys button, and two ConstraintLayout guidelines. Both inflate
 * overloads create the tree and pass it to bind. bind searches under the root for each id in a
 * fixed order and reaches the private constructor only if every one is found. Otherwise it throws
 * NullPointerException naming the first absent id, so no half-filled binding is ever returned.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class BookingDetailsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, whose LinearLayout return type spares callers
   * a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton addNote;

  @NonNull
  public final MTextView addOnsName;

  @NonNull
  public final MTextView addOnsTitle;

  @NonNull
  public final MTextView cardData;

  @NonNull
  public final AppCompatImageView cardIcon;

  /**
   * cardRoot, eventRoot and vehicleRoot are inner containers, separate from the private root. The
   * lookup result is assigned to a LinearLayout-typed variable, so the layout must declare each as
   * LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final MTextView cardTitle;

  @NonNull
  public final MTextView endDate;

  @NonNull
  public final MTextView endTitle;

  @NonNull
  public final MTextView eventNameTxt;

  @NonNull
  public final MTextView eventPlace;

  @NonNull
  public final LinearLayout eventRoot;

  @NonNull
  public final MTextView eventStartDate;

  @NonNull
  public final MTextView eventTitle;

  /**
   * Guideline is a ConstraintLayout helper, so a ConstraintLayout sits somewhere under the
   * LinearLayout root. This field and guidelinePurchase are required like every other child, and
   * an absent one aborts bind.
   */
  @NonNull
  public final Guideline guidelineEvent;

  @NonNull
  public final Guideline guidelinePurchase;

  @NonNull
  public final MTextView journeyButtonText;

  /**
   * Typed as a LinearLayout rather than a button widget. Its ids use underscores (journeys_button,
   * journey_button_text, journeys_button_icon) while the fields are camelCase, so search the
   * layout by the underscored names.
   */
  @NonNull
  public final LinearLayout journeysButton;

  @NonNull
  public final AppCompatImageView journeysButtonIcon;

  @NonNull
  public final MTextView locationAddress;

  @NonNull
  public final MTextView locationName;

  @NonNull
  public final MTextView locationTitle;

  @NonNull
  public final MTextView passNumber;

  @NonNull
  public final MTextView passTitle;

  @NonNull
  public final MTextView priceTitle;

  @NonNull
  public final MTextView purchaseDateTxt;

  @NonNull
  public final MTextView purchaseTitle;

  @NonNull
  public final MTextView startDate;

  @NonNull
  public final MTextView startTitle;

  @NonNull
  public final MTextView totalPrice;

  @NonNull
  public final MTextView vehicleName;

  @NonNull
  public final LinearLayout vehicleRoot;

  @NonNull
  public final MTextView vehicleTitle;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   * The argument order must match the call in bind position by position, because many neighbours
   * share the MTextView type and a swap would compile but wire the wrong view.
   */
  private BookingDetailsBinding(@NonNull LinearLayout rootView, @NonNull MButton addNote,
      @NonNull MTextView addOnsName, @NonNull MTextView addOnsTitle, @NonNull MTextView cardData,
      @NonNull AppCompatImageView cardIcon, @NonNull LinearLayout cardRoot,
      @NonNull MTextView cardTitle, @NonNull MTextView endDate, @NonNull MTextView endTitle,
      @NonNull MTextView eventNameTxt, @NonNull MTextView eventPlace,
      @NonNull LinearLayout eventRoot, @NonNull MTextView eventStartDate,
      @NonNull MTextView eventTitle, @NonNull Guideline guidelineEvent,
      @NonNull Guideline guidelinePurchase, @NonNull MTextView journeyButtonText,
      @NonNull LinearLayout journeysButton, @NonNull AppCompatImageView journeysButtonIcon,
      @NonNull MTextView locationAddress, @NonNull MTextView locationName,
      @NonNull MTextView locationTitle, @NonNull MTextView passNumber,
      @NonNull MTextView passTitle, @NonNull MTextView priceTitle,
      @NonNull MTextView purchaseDateTxt, @NonNull MTextView purchaseTitle,
      @NonNull MTextView startDate, @NonNull MTextView startTitle, @NonNull MTextView totalPrice,
      @NonNull MTextView vehicleName, @NonNull LinearLayout vehicleRoot,
      @NonNull MTextView vehicleTitle) {
    this.rootView = rootView;
    this.addNote = addNote;
    this.addOnsName = addOnsName;
    this.addOnsTitle = addOnsTitle;
    this.cardData = cardData;
    this.cardIcon = cardIcon;
    this.cardRoot = cardRoot;
    this.cardTitle = cardTitle;
    this.endDate = endDate;
    this.endTitle = endTitle;
    this.eventNameTxt = eventNameTxt;
    this.eventPlace = eventPlace;
    this.eventRoot = eventRoot;
    this.eventStartDate = eventStartDate;
    this.eventTitle = eventTitle;
    this.guidelineEvent = guidelineEvent;
    this.guidelinePurchase = guidelinePurchase;
    this.journeyButtonText = journeyButtonText;
    this.journeysButton = journeysButton;
    this.journeysButtonIcon = journeysButtonIcon;
    this.locationAddress = locationAddress;
    this.locationName = locationName;
    this.locationTitle = locationTitle;
    this.passNumber = passNumber;
    this.passTitle = passTitle;
    this.priceTitle = priceTitle;
    this.purchaseDateTxt = purchaseDateTxt;
    this.purchaseTitle = purchaseTitle;
    this.startDate = startDate;
    this.startTitle = startTitle;
    this.totalPrice = totalPrice;
    this.vehicleName = vehicleName;
    this.vehicleRoot = vehicleRoot;
    this.vehicleTitle = vehicleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout params until the caller adds getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent is honoured by addView below, so it
    // requires a non-null parent. Passing parent still lets the inflater build layout params of
    // the parent's type for the root.
    View root = inflater.inflate(R.layout.booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so an absent child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static BookingDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Across 33 consecutive lookups, id names the latest one attempted, so a break leaves it on
    // the first absent child. For example, if cardIcon and totalPrice are both absent, the break
    // happens at the fifth lookup and only cardIcon is reported.
    missingId: {
      id = R.id.addNote;
      MButton addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.addOnsName;
      MTextView addOnsName = ViewBindings.findChildViewById(rootView, id);
      if (addOnsName == null) {
        break missingId;
      }

      id = R.id.addOnsTitle;
      MTextView addOnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (addOnsTitle == null) {
        break missingId;
      }

      id = R.id.cardData;
      MTextView cardData = ViewBindings.findChildViewById(rootView, id);
      if (cardData == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardRoot;
      LinearLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      MTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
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

      id = R.id.eventNameTxt;
      MTextView eventNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTxt == null) {
        break missingId;
      }

      id = R.id.eventPlace;
      MTextView eventPlace = ViewBindings.findChildViewById(rootView, id);
      if (eventPlace == null) {
        break missingId;
      }

      id = R.id.eventRoot;
      LinearLayout eventRoot = ViewBindings.findChildViewById(rootView, id);
      if (eventRoot == null) {
        break missingId;
      }

      id = R.id.eventStartDate;
      MTextView eventStartDate = ViewBindings.findChildViewById(rootView, id);
      if (eventStartDate == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      MTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.guidelineEvent;
      Guideline guidelineEvent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEvent == null) {
        break missingId;
      }

      id = R.id.guidelinePurchase;
      Guideline guidelinePurchase = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePurchase == null) {
        break missingId;
      }

      // This is the first of three underscored ids. An error for any of them shows the underscored
      // form, for example a name ending in id/journey_button_text, not the field name.
      id = R.id.journey_button_text;
      MTextView journeyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (journeyButtonText == null) {
        break missingId;
      }

      id = R.id.journeys_button;
      LinearLayout journeysButton = ViewBindings.findChildViewById(rootView, id);
      if (journeysButton == null) {
        break missingId;
      }

      id = R.id.journeys_button_icon;
      AppCompatImageView journeysButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (journeysButtonIcon == null) {
        break missingId;
      }

      id = R.id.locationAddress;
      MTextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.locationName;
      MTextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.locationTitle;
      MTextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      // The passNumber id is also used by booking_bottom_part. Each lookup searches only under
      // this binding's own root, so the two bindings resolve separate views.
      id = R.id.passNumber;
      MTextView passNumber = ViewBindings.findChildViewById(rootView, id);
      if (passNumber == null) {
        break missingId;
      }

      id = R.id.passTitle;
      MTextView passTitle = ViewBindings.findChildViewById(rootView, id);
      if (passTitle == null) {
        break missingId;
      }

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

      id = R.id.totalPrice;
      MTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      MTextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehicleRoot;
      LinearLayout vehicleRoot = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRoot == null) {
        break missingId;
      }

      id = R.id.vehicleTitle;
      MTextView vehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }

      // All 33 children are present at this point. The LinearLayout cast is the last check, and a
      // different root type throws ClassCastException instead of the missing-view error.
      return new BookingDetailsBinding((LinearLayout) rootView, addNote, addOnsName, addOnsTitle,
          cardData, cardIcon, cardRoot, cardTitle, endDate, endTitle, eventNameTxt, eventPlace,
          eventRoot, eventStartDate, eventTitle, guidelineEvent, guidelinePurchase,
          journeyButtonText, journeysButton, journeysButtonIcon, locationAddress, locationName,
          locationTitle, passNumber, passTitle, priceTitle, purchaseDateTxt, purchaseTitle,
          startDate, startTitle, totalPrice, vehicleName, vehicleRoot, vehicleTitle);
    }
    // This is reached only through a break. getResourceName gives the package:type/entry form, so
    // an absent vehicleTitle reports a name ending in id/vehicleTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
