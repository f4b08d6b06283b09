/*
 * Binds the billing summary card: inflate loads R.layout.billing_summary and passes the root to
 * bind, which resolves each required child by ID into public final fields and builds the instance
 * through the private constructor. The root itself fills both rootView and cardContainer, and the
 * one divider is handed to DividerBinding.bind on its own subtree. A missing view ends bind with a
 * NullPointerException naming the first ID not found, so no instance exists with a null field.
 * BillingBinding.bind calls this bind on its billing_summary subtree, so a failure here propagates
 * out of that call as well.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

/**
 * A view binding class for the XML file R.layout.billing_summary.
 * This class holds references to views that are declared in the XML file.
 */
public final class BillingSummaryBinding implements ViewBinding {
    /**
     * Same object as cardContainer; bind casts the root to CardView before building the instance.
     */
    @NonNull private final CardView rootView;

    /**
     * Barrier, Group and Guideline are ConstraintLayout helper views, so findChildViewById finds
     * them like any other view, and each is required in the same way.
     */
    @NonNull public final Barrier barrierHorizontal;
    @NonNull public final MTextView billingDurationTextView;
    @NonNull public final MTextView billingFaresTextView;
    @NonNull public final MTextView billingFaresTitleTextView;
    @NonNull public final MTextView billingFromDateTextView;
    @NonNull public final MTextView billingFromTimeTextView;
    @NonNull public final MTextView billingFromTitleTextView;
    /**
     * Nested binding for the included divider; its own bind resolved the divider's views with the
     * included view as root.
     */
    @NonNull public final DividerBinding billingSummaryDivider;
    @NonNull public final MTextView billingToDateTextView;
    @NonNull public final MTextView billingToTimeTextView;
    @NonNull public final MTextView billingToTitleTextView;
    /**
     * Not looked up by ID: bind assigns the root itself here, because findChildViewById never
     * matches the view it starts from.
     */
    @NonNull public final CardView cardContainer;
    @NonNull public final ConstraintLayout constraintContainer;
    @NonNull public final AppCompatImageView durationIcon;
    @NonNull public final AppCompatImageView fromIcon;
    /**
     * Under ConstraintLayout's Group behavior, changing this view's visibility changes it for
     * every view the group references; the member list comes from the layout, not from this code.
     */
    @NonNull public final Group groupFromToTimeSection;
    @NonNull public final Guideline guidelineVertical;
    @NonNull public final MTextView includingParkingPriceMessageTextView;
    @NonNull public final MTextView paidDurationTitleTextView;
    @NonNull public final AppCompatImageView priceIcon;
    @NonNull public final AppCompatImageView toIcon;

    private BillingSummaryBinding(@NonNull CardView rootView, @NonNull Barrier barrierHorizontal,
        @NonNull MTextView billingDurationTextView, @NonNull MTextView billingFaresTextView,
        @NonNull MTextView billingFaresTitleTextView, @NonNull MTextView billingFromDateTextView,
        @NonNull MTextView billingFromTimeTextView, @NonNull MTextView billingFromTitleTextView,
        @NonNull DividerBinding billingSummaryDivider, @NonNull MTextView billingToDateTextView,
        @NonNull MTextView billingToTimeTextView, @NonNull MTextView billingToTitleTextView,
        @NonNull CardView cardContainer, @NonNull ConstraintLayout constraintContainer,
        @NonNull AppCompatImageView durationIcon, @NonNull AppCompatImageView fromIcon,
        @NonNull Group groupFromToTimeSection, @NonNull Guideline guidelineVertical,
        @NonNull MTextView includingParkingPriceMessageTextView,
        @NonNull MTextView paidDurationTitleTextView, @NonNull AppCompatImageView priceIcon,
        @NonNull AppCompatImageView toIcon) {
      this.rootView = rootView;
      this.barrierHorizontal = barrierHorizontal;
      this.billingDurationTextView = billingDurationTextView;
      this.billingFaresTextView = billingFaresTextView;
      this.billingFaresTitleTextView = billingFaresTitleTextView;
      this.billingFromDateTextView = billingFromDateTextView;
      this.billingFromTimeTextView = billingFromTimeTextView;
      this.billingFromTitleTextView = billingFromTitleTextView;
      this.billingSummaryDivider = billingSummaryDivider;
      this.billingToDateTextView = billingToDateTextView;
      this.billingToTimeTextView = billingToTimeTextView;
      this.billingToTitleTextView = billingToTitleTextView;
      this.cardContainer = cardContainer;
      this.constraintContainer = constraintContainer;
      this.durationIcon = durationIcon;
      this.fromIcon = fromIcon;
      this.groupFromToTimeSection = groupFromToTimeSection;
      this.guidelineVertical = guidelineVertical;
      this.includingParkingPriceMessageTextView = includingParkingPriceMessageTextView;
      this.paidDurationTitleTextView = paidDurationTitleTextView;
      this.priceIcon = priceIcon;
      this.toIcon = toIcon;
    }

    @Override
    @NonNull
    public CardView getRoot() {
      // Returns the CardView root, the same object held in cardContainer.
      return rootView;
    }

    @NonNull
    public static BillingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout params because attachToRoot is false, which keeps the inflated
      // root as the return value. attachToParent true needs a non-null parent, since addView is
      // called on it.
      View root = inflater.inflate(R.layout.billing_summary, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // Both inflate overloads reach bind, so a missing view fails during inflation rather than on
      // first use.
      return bind(root);
    }

    @NonNull
    public static BillingSummaryBinding bind(@NonNull View rootView) {
      // Each required view is looked up in turn; the first one missing is reported by its ID.
      int id;
      // A break from any failed lookup lands below with id left at the failing ID; only the return
      // at the end of the block avoids the exception.
      missingId: {
        id = R.id.barrierHorizontal;
        Barrier barrierHorizontal = ViewBindings.findChildViewById(rootView, id);
        if (barrierHorizontal == null) {
          break missingId;
        }

        id = R.id.billingDurationTextView;
        MTextView billingDurationTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingDurationTextView == null) {
          break missingId;
        }

        id = R.id.billingFaresTextView;
        MTextView billingFaresTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingFaresTextView == null) {
          break missingId;
        }

        id = R.id.billingFaresTitleTextView;
        MTextView billingFaresTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingFaresTitleTextView == null) {
          break missingId;
        }

        id = R.id.billingFromDateTextView;
        MTextView billingFromDateTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingFromDateTextView == null) {
          break missingId;
        }

        id = R.id.billingFromTimeTextView;
        MTextView billingFromTimeTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingFromTimeTextView == null) {
          break missingId;
        }

        id = R.id.billingFromTitleTextView;
        MTextView billingFromTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingFromTitleTextView == null) {
          break missingId;
        }

        id = R.id.billingSummaryDivider;
        View billingSummaryDivider = ViewBindings.findChildViewById(rootView, id);
        if (billingSummaryDivider == null) {
          break missingId;
        }
        // A view missing inside the divider makes DividerBinding.bind throw with that inner ID,
        // and the lookups after it do not run.
        DividerBinding billingSummaryDividerBinding = DividerBinding.bind(billingSummaryDivider);

        id = R.id.billingToDateTextView;
        MTextView billingToDateTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingToDateTextView == null) {
          break missingId;
        }

        id = R.id.billingToTimeTextView;
        MTextView billingToTimeTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingToTimeTextView == null) {
          break missingId;
        }

        id = R.id.billingToTitleTextView;
        MTextView billingToTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (billingToTitleTextView == null) {
          break missingId;
        }

        // This cast runs between lookups, so a root that is not a CardView throws
        // ClassCastException here even if views checked later are also missing.
        CardView cardContainer = (CardView) rootView;

        id = R.id.constraintContainer;
        ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
        if (constraintContainer == null) {
          break missingId;
        }

        id = R.id.durationIcon;
        AppCompatImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
        if (durationIcon == null) {
          break missingId;
        }

        id = R.id.from_icon;
        AppCompatImageView fromIcon = ViewBindings.findChildViewById(rootView, id);
        if (fromIcon == null) {
          break missingId;
        }

        id = R.id.group_from_to_time_section;
        // Typed lookups like this one assign the found view straight to the declared type, so a
        // view of another type under this ID fails at the assignment with ClassCastException, not
        // with the missing-view error.
        Group groupFromToTimeSection = ViewBindings.findChildViewById(rootView, id);
        if (groupFromToTimeSection == null) {
          break missingId;
        }

        id = R.id.guidelineVertical;
        Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
        if (guidelineVertical == null) {
          break missingId;
        }

        id = R.id.includingParkingPriceMessageTextView;
        MTextView includingParkingPriceMessageTextView = ViewBindings.findChildViewById(rootView, id);
        if (includingParkingPriceMessageTextView == null) {
          break missingId;
        }

        id = R.id.paidDurationTitleTextView;
        MTextView paidDurationTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (paidDurationTitleTextView == null) {
          break missingId;
        }

        id = R.id.price_icon;
        AppCompatImageView priceIcon = ViewBindings.findChildViewById(rootView, id);
        if (priceIcon == null) {
          break missingId;
        }

        id = R.id.to_icon;
        AppCompatImageView toIcon = ViewBindings.findChildViewById(rootView, id);
        if (toIcon == null) {
          break missingId;
        }

        // rootView and cardContainer receive the same CardView, so both fields and getRoot() refer
        // to one view.
        return new BillingSummaryBinding((CardView) rootView, barrierHorizontal,
            billingDurationTextView, billingFaresTextView, billingFaresTitleTextView,
            billingFromDateTextView, billingFromTimeTextView, billingFromTitleTextView,
            billingSummaryDividerBinding, billingToDateTextView, billingToTimeTextView,
            billingToTitleTextView, cardContainer, constraintContainer, durationIcon, fromIcon,
            groupFromToTimeSection, guidelineVertical, includingParkingPriceMessageTextView,
            paidDurationTitleTextView, priceIcon, toIcon);
      }
      // Example: if every view through billingToTitleTextView is found but constraintContainer is
      // not, id holds R.id.constraintContainer here, and the message ends with a name of the form
      // package:id/constraintContainer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
