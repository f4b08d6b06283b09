/*
 * Binds the billing screen layout: it inflates R.layout.billing, then resolves each required view
 * under the root into public final fields, so callers can use them without their own findViewById
 * calls. Both inflate overloads end in bind. bind looks up each view by ID, passes each included
 * sub-layout to that nested binding's own bind, and then calls the private constructor. If any
 * view is missing, bind stops with a NullPointerException naming that ID, so a returned instance
 * never holds a null field. The instance keeps no state beyond these references, and they never
 * change after construction.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;

/**
 * A view binding class for the XML file R.layout.billing.
 * This class holds references to views that are declared in the XML file.
 */
public final class BillingBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, returned by getRoot. bind casts its argument to
     * RelativeLayout only after every lookup has succeeded, so a root of another type fails with
     * ClassCastException at that last step.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull public final MCheckBox autoRenewalCheckbox;
    /**
     * Nested bindings such as this one wrap an included sub-layout. Their views were resolved by
     * the nested type's own bind, with the included view as root, so those lookups stay inside
     * that subtree and cannot pick up a view with the same ID elsewhere on the screen.
     */
    @NonNull public final BillingSummaryBinding billingSummary;
    @NonNull public final CustomerServiceLayoutBinding customerServiceLayout;
    @NonNull public final DividerBinding detailsBottomDivider;
    @NonNull public final DiscountMessageLayoutBinding discountMessageLayout;
    @NonNull public final MTextView freeTimeTextView;
    @NonNull public final HeaderBinding headerTextView;
    @NonNull public final SummaryWarningLayoutBinding incEndTimeChanged;
    @NonNull public final AppCompatImageView infoImage;
    @NonNull public final MTextView itemHourlyText;
    @NonNull public final MTextView legalInformationTextView;
    @NonNull public final MTextView mtvIsFitPreAuthWarning;
    /**
     * prdbWarningLayout and swishStopWarningLayout share the PrdbWarningLayoutBinding type but are
     * bound from two separate subtrees, so child IDs the two copies share still resolve to the
     * right copy.
     */
    @NonNull public final PrdbWarningLayoutBinding prdbWarningLayout;
    @NonNull public final PurchaseButtonWithCardBinding purchaseLayout;
    @NonNull public final MTextView reminderDelayValueTextView;
    @NonNull public final LinearLayout reminderPeriodLinearLayout;
    @NonNull public final LinearLayout reminderPeriodRoot;
    /**
     * Like detailsBottomDivider, both reminder dividers are separate DividerBinding instances,
     * each scoped to its own included view.
     */
    @NonNull public final DividerBinding remindersBottomDivider;
    @NonNull public final DividerBinding remindersTopDivider;
    @NonNull public final RecyclerView rvDetails;
    @NonNull public final MCheckBox smsConfirmationCheckBox;
    @NonNull public final MCheckBox smsReminderCheckBox;
    @NonNull public final MTextView startStopInfoMessage;
    @NonNull public final PrdbWarningLayoutBinding swishStopWarningLayout;
    @NonNull public final DefaultToolbarBinding toolbar;
    @NonNull public final MTextView varioflexTicketIdWarningMessage;

    private BillingBinding(@NonNull RelativeLayout rootView,
        @NonNull MCheckBox autoRenewalCheckbox, @NonNull BillingSummaryBinding billingSummary,
        @NonNull CustomerServiceLayoutBinding customerServiceLayout,
        @NonNull DividerBinding detailsBottomDivider,
        @NonNull DiscountMessageLayoutBinding discountMessageLayout,
        @NonNull MTextView freeTimeTextView, @NonNull HeaderBinding headerTextView,
        @NonNull SummaryWarningLayoutBinding incEndTimeChanged,
        @NonNull AppCompatImageView infoImage, @NonNull MTextView itemHourlyText,
        @NonNull MTextView legalInformationTextView, @NonNull MTextView mtvIsFitPreAuthWarning,
        @NonNull PrdbWarningLayoutBinding prdbWarningLayout,
        @NonNull PurchaseButtonWithCardBinding purchaseLayout,
        @NonNull MTextView reminderDelayValueTextView,
        @NonNull LinearLayout reminderPeriodLinearLayout, @NonNull LinearLayout reminderPeriodRoot,
        @NonNull DividerBinding remindersBottomDivider, @NonNull DividerBinding remindersTopDivider,
        @NonNull RecyclerView rvDetails, @NonNull MCheckBox smsConfirmationCheckBox,
        @NonNull MCheckBox smsReminderCheckBox, @NonNull MTextView startStopInfoMessage,
        @NonNull PrdbWarningLayoutBinding swishStopWarningLayout,
        @NonNull DefaultToolbarBinding toolbar,
        @NonNull MTextView varioflexTicketIdWarningMessage) {
      this.rootView = rootView;
      this.autoRenewalCheckbox = autoRenewalCheckbox;
      this.billingSummary = billingSummary;
      this.customerServiceLayout = customerServiceLayout;
      this.detailsBottomDivider = detailsBottomDivider;
      this.discountMessageLayout = discountMessageLayout;
      this.freeTimeTextView = freeTimeTextView;
      this.headerTextView = headerTextView;
      this.incEndTimeChanged = incEndTimeChanged;
      this.infoImage = infoImage;
      this.itemHourlyText = itemHourlyText;
      this.legalInformationTextView = legalInformationTextView;
      this.mtvIsFitPreAuthWarning = mtvIsFitPreAuthWarning;
      this.prdbWarningLayout = prdbWarningLayout;
      this.purchaseLayout = purchaseLayout;
      this.reminderDelayValueTextView = reminderDelayValueTextView;
      this.reminderPeriodLinearLayout = reminderPeriodLinearLayout;
      this.reminderPeriodRoot = reminderPeriodRoot;
      this.remindersBottomDivider = remindersBottomDivider;
      this.remindersTopDivider = remindersTopDivider;
      this.rvDetails = rvDetails;
      this.smsConfirmationCheckBox = smsConfirmationCheckBox;
      this.smsReminderCheckBox = smsReminderCheckBox;
      this.startStopInfoMessage = startStopInfoMessage;
      this.swishStopWarningLayout = swishStopWarningLayout;
      this.toolbar = toolbar;
      this.varioflexTicketIdWarningMessage = varioflexTicketIdWarningMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      // Narrows ViewBinding's View return type to RelativeLayout, so callers can use
      // RelativeLayout methods on the root without a cast.
      return rootView;
    }

    @NonNull
    public static BillingBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflater cannot build layout params from a parent's type, and the root
      // stays detached; the caller has to add getRoot() to a view tree itself.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // attachToRoot is always false here because inflate would otherwise return the parent rather
      // than the new root, and bind needs the root. A non-null parent still lets the inflater
      // create layout params of the parent's type. When attachToParent is true, parent must be
      // non-null because it is dereferenced for addView.
      View root = inflater.inflate(R.layout.billing, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // Both inflate paths end here, so a layout missing a required view fails at inflation time
      // with the same exception that bind throws.
      return bind(root);
    }

    @NonNull
    public static BillingBinding bind(@NonNull View rootView) {
      // Each required view is looked up in turn; the first one missing is reported by its ID.
      int id;
      // Each failed lookup breaks out of this labeled block to the error path below, with id still
      // holding the ID that failed. Only the return at the end of the block skips that path.
      missingId: {
        id = R.id.autoRenewalCheckbox;
        // findChildViewById searches the root's descendants but not the root itself. It returns
        // null rather than throwing when nothing matches, which is why each result is checked.
        MCheckBox autoRenewalCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (autoRenewalCheckbox == null) {
          break missingId;
        }

        id = R.id.billing_summary;
        View billingSummary = ViewBindings.findChildViewById(rootView, id);
        if (billingSummary == null) {
          break missingId;
        }
        // A nested bind can throw on its own for a view missing inside the included layout. That
        // exception then names the nested ID, not billing_summary, and the lookups after this
        // point never run.
        BillingSummaryBinding billingSummaryBinding = BillingSummaryBinding.bind(billingSummary);

        id = R.id.customer_service_layout;
        View customerServiceLayout = ViewBindings.findChildViewById(rootView, id);
        if (customerServiceLayout == null) {
          break missingId;
        }
        CustomerServiceLayoutBinding customerServiceLayoutBinding = CustomerServiceLayoutBinding.bind(customerServiceLayout);

        id = R.id.detailsBottomDivider;
        View detailsBottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (detailsBottomDivider == null) {
          break missingId;
        }
        DividerBinding detailsBottomDividerBinding = DividerBinding.bind(detailsBottomDivider);

        id = R.id.discount_message_layout;
        View discountMessageLayout = ViewBindings.findChildViewById(rootView, id);
        if (discountMessageLayout == null) {
          break missingId;
        }
        DiscountMessageLayoutBinding discountMessageLayoutBinding = DiscountMessageLayoutBinding.bind(discountMessageLayout);

        id = R.id.freeTimeTextView;
        MTextView freeTimeTextView = ViewBindings.findChildViewById(rootView, id);
        if (freeTimeTextView == null) {
          break missingId;
        }

        id = R.id.headerTextView;
        View headerTextView = ViewBindings.findChildViewById(rootView, id);
        if (headerTextView == null) {
          break missingId;
        }
        HeaderBinding headerTextViewBinding = HeaderBinding.bind(headerTextView);

        id = R.id.inc_endTimeChanged;
        View incEndTimeChanged = ViewBindings.findChildViewById(rootView, id);
        if (incEndTimeChanged == null) {
          break missingId;
        }
        SummaryWarningLayoutBinding incEndTimeChangedBinding = SummaryWarningLayoutBinding.bind(incEndTimeChanged);

        id = R.id.info_image;
        AppCompatImageView infoImage = ViewBindings.findChildViewById(rootView, id);
        if (infoImage == null) {
          break missingId;
        }

        id = R.id.item_hourly_text;
        MTextView itemHourlyText = ViewBindings.findChildViewById(rootView, id);
        if (itemHourlyText == null) {
          break missingId;
        }

        id = R.id.legalInformationTextView;
        MTextView legalInformationTextView = ViewBindings.findChildViewById(rootView, id);
        if (legalInformationTextView == null) {
          break missingId;
        }

        id = R.id.mtvIsFitPreAuthWarning;
        MTextView mtvIsFitPreAuthWarning = ViewBindings.findChildViewById(rootView, id);
        if (mtvIsFitPreAuthWarning == null) {
          break missingId;
        }

        id = R.id.prdb_warning_layout;
        View prdbWarningLayout = ViewBindings.findChildViewById(rootView, id);
        if (prdbWarningLayout == null) {
          break missingId;
        }
        PrdbWarningLayoutBinding prdbWarningLayoutBinding = PrdbWarningLayoutBinding.bind(prdbWarningLayout);

        id = R.id.purchase_layout;
        View purchaseLayout = ViewBindings.findChildViewById(rootView, id);
        if (purchaseLayout == null) {
          break missingId;
        }
        PurchaseButtonWithCardBinding purchaseLayoutBinding = PurchaseButtonWithCardBinding.bind(purchaseLayout);

        id = R.id.reminderDelayValueTextView;
        MTextView reminderDelayValueTextView = ViewBindings.findChildViewById(rootView, id);
        if (reminderDelayValueTextView == null) {
          break missingId;
        }

        id = R.id.reminderPeriodLinearLayout;
        LinearLayout reminderPeriodLinearLayout = ViewBindings.findChildViewById(rootView, id);
        if (reminderPeriodLinearLayout == null) {
          break missingId;
        }

        id = R.id.reminderPeriodRoot;
        LinearLayout reminderPeriodRoot = ViewBindings.findChildViewById(rootView, id);
        if (reminderPeriodRoot == null) {
          break missingId;
        }

        id = R.id.remindersBottomDivider;
        View remindersBottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (remindersBottomDivider == null) {
          break missingId;
        }
        DividerBinding remindersBottomDividerBinding = DividerBinding.bind(remindersBottomDivider);

        id = R.id.remindersTopDivider;
        View remindersTopDivider = ViewBindings.findChildViewById(rootView, id);
        if (remindersTopDivider == null) {
          break missingId;
        }
        DividerBinding remindersTopDividerBinding = DividerBinding.bind(remindersTopDivider);

        id = R.id.rvDetails;
        RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
        if (rvDetails == null) {
          break missingId;
        }

        id = R.id.smsConfirmationCheckBox;
        MCheckBox smsConfirmationCheckBox = ViewBindings.findChildViewById(rootView, id);
        if (smsConfirmationCheckBox == null) {
          break missingId;
        }

        id = R.id.smsReminderCheckBox;
        MCheckBox smsReminderCheckBox = ViewBindings.findChildViewById(rootView, id);
        if (smsReminderCheckBox == null) {
          break missingId;
        }

        id = R.id.startStopInfoMessage;
        MTextView startStopInfoMessage = ViewBindings.findChildViewById(rootView, id);
        if (startStopInfoMessage == null) {
          break missingId;
        }

        id = R.id.swish_stop_warning_layout;
        View swishStopWarningLayout = ViewBindings.findChildViewById(rootView, id);
        if (swishStopWarningLayout == null) {
          break missingId;
        }
        PrdbWarningLayoutBinding swishStopWarningLayoutBinding = PrdbWarningLayoutBinding.bind(swishStopWarningLayout);

        id = R.id.toolbar;
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

        id = R.id.varioflexTicketIdWarningMessage;
        MTextView varioflexTicketIdWarningMessage = ViewBindings.findChildViewById(rootView, id);
        if (varioflexTicketIdWarningMessage == null) {
          break missingId;
        }

        // Every view has been found by this point, so the only failure left is the cast, which
        // throws ClassCastException if the layout's top view is not a RelativeLayout.
        return new BillingBinding((RelativeLayout) rootView, autoRenewalCheckbox,
            billingSummaryBinding, customerServiceLayoutBinding, detailsBottomDividerBinding,
            discountMessageLayoutBinding, freeTimeTextView, headerTextViewBinding,
            incEndTimeChangedBinding, infoImage, itemHourlyText, legalInformationTextView,
            mtvIsFitPreAuthWarning, prdbWarningLayoutBinding, purchaseLayoutBinding,
            reminderDelayValueTextView, reminderPeriodLinearLayout, reminderPeriodRoot,
            remindersBottomDividerBinding, remindersTopDividerBinding, rvDetails,
            smsConfirmationCheckBox, smsReminderCheckBox, startStopInfoMessage,
            swishStopWarningLayoutBinding, toolbarBinding, varioflexTicketIdWarningMessage);
      }
      // Example: if autoRenewalCheckbox is found but billing_summary is not, id still holds
      // R.id.billing_summary here. getResourceName turns it into a name of the form
      // package:id/billing_summary, which ends the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
