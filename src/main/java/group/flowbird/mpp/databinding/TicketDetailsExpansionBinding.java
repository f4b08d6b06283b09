/*
 * Binds the ticket_details_expansion layout, whose root is a LinearLayout, to twenty-two typed
 * child fields. These are text views and icons, one Guideline, two Barriers, and a nested
 * DividerBinding for an included divider layout. The inflate methods build the tree and pass it to
 * bind. Bind looks up every id in a fixed sequence and stops at the first one that is absent. The
 * failure is a NullPointerException naming that id. When every lookup succeeds, bind passes all
 * the views, in field order, to the private constructor, and the result exposes them as public
 * final fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class TicketDetailsExpansionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final MTextView cardLabel;

  @NonNull
  public final MTextView cardNumber;

  @NonNull
  public final AppCompatImageView durationIcon;

  @NonNull
  public final AppCompatImageView faresIcon;

  @NonNull
  public final MTextView fromDate;

  @NonNull
  public final AppCompatImageView fromIcon;

  @NonNull
  public final MTextView fromTime;

  /**
   * The Guideline and the two Barrier fields are ConstraintLayout helper views. They are required
   * and checked like the visible widgets, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Barrier middleThirdBarrier;

  /**
   * A nested binding rather than a view. It is built by DividerBinding.bind from the view found
   * under the payment_divider id.
   */
  @NonNull
  public final DividerBinding paymentDivider;

  @NonNull
  public final MTextView priceTextView;

  @NonNull
  public final MTextView ticketDetailsDurationLabel;

  @NonNull
  public final MTextView ticketDetailsExtensionNumber;

  @NonNull
  public final MTextView ticketDetailsFaresLabel;

  @NonNull
  public final MTextView ticketDetailsFromLabel;

  @NonNull
  public final MTextView ticketDetailsToLabel;

  @NonNull
  public final MTextView ticketDurationTextView;

  @NonNull
  public final MTextView toDate;

  @NonNull
  public final AppCompatImageView toIcon;

  @NonNull
  public final MTextView toTime;

  @NonNull
  public final Barrier topThirdBarrier;

  /**
   * Many parameters share the type MTextView, so swapping two arguments in bind's constructor call
   * would still compile and would silently cross the fields. The parameter order here must match
   * that call.
   */
  private TicketDetailsExpansionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cardIcon, @NonNull MTextView cardLabel,
      @NonNull MTextView cardNumber, @NonNull AppCompatImageView durationIcon,
      @NonNull AppCompatImageView faresIcon, @NonNull MTextView fromDate,
      @NonNull AppCompatImageView fromIcon, @NonNull MTextView fromTime,
      @NonNull Guideline guideline, @NonNull Barrier middleThirdBarrier,
      @NonNull DividerBinding paymentDivider, @NonNull MTextView priceTextView,
      @NonNull MTextView ticketDetailsDurationLabel,
      @NonNull MTextView ticketDetailsExtensionNumber,
      @NonNull MTextView ticketDetailsFaresLabel, @NonNull MTextView ticketDetailsFromLabel,
      @NonNull MTextView ticketDetailsToLabel, @NonNull MTextView ticketDurationTextView,
      @NonNull MTextView toDate, @NonNull AppCompatImageView toIcon, @NonNull MTextView toTime,
      @NonNull Barrier topThirdBarrier) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardLabel = cardLabel;
    this.cardNumber = cardNumber;
    this.durationIcon = durationIcon;
    this.faresIcon = faresIcon;
    this.fromDate = fromDate;
    this.fromIcon = fromIcon;
    this.fromTime = fromTime;
    this.guideline = guideline;
    this.middleThirdBarrier = middleThirdBarrier;
    this.paymentDivider = paymentDivider;
    this.priceTextView = priceTextView;
    this.ticketDetailsDurationLabel = ticketDetailsDurationLabel;
    this.ticketDetailsExtensionNumber = ticketDetailsExtensionNumber;
    this.ticketDetailsFaresLabel = ticketDetailsFaresLabel;
    this.ticketDetailsFromLabel = ticketDetailsFromLabel;
    this.ticketDetailsToLabel = ticketDetailsToLabel;
    this.ticketDurationTextView = ticketDurationTextView;
    this.toDate = toDate;
    this.toIcon = toIcon;
    this.toTime = toTime;
    this.topThirdBarrier = topThirdBarrier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailsExpansionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketDetailsExpansionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params, and attaching is
    // done by hand below. An attachToParent of true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ticket_details_expansion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailsExpansionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.card_icon;
      // Views are checked in the sequence below. If several are absent, the earliest in this
      // sequence is the only one reported, because the first null breaks out of the block.
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_label;
      MTextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.card_number;
      MTextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      AppCompatImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.fares_icon;
      AppCompatImageView faresIcon = ViewBindings.findChildViewById(rootView, id);
      if (faresIcon == null) {
        break missingId;
      }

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

      id = R.id.guideline;
      // A Guideline is looked up and null-checked like any widget, so the layout must define this
      // id for bind to succeed.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.middle_third_barrier;
      Barrier middleThirdBarrier = ViewBindings.findChildViewById(rootView, id);
      if (middleThirdBarrier == null) {
        break missingId;
      }

      id = R.id.payment_divider;
      // Found as a plain View because it is the root of an included layout. It is turned into a
      // DividerBinding only after the null check has passed.
      View paymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentDivider == null) {
        break missingId;
      }
      // DividerBinding.bind is given the included layout's root, not this binding's root, so it
      // binds the divider's own children.
      DividerBinding binding_paymentDivider = DividerBinding.bind(paymentDivider);

      id = R.id.priceTextView;
      MTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.ticket_details_duration_label;
      MTextView ticketDetailsDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsDurationLabel == null) {
        break missingId;
      }

      id = R.id.ticket_details_extension_number;
      MTextView ticketDetailsExtensionNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsExtensionNumber == null) {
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

      id = R.id.top_third_barrier;
      Barrier topThirdBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topThirdBarrier == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout. The argument order
      // must follow the constructor's parameter list exactly.
      return new TicketDetailsExpansionBinding((LinearLayout) rootView, cardIcon, cardLabel,
          cardNumber, durationIcon, faresIcon, fromDate, fromIcon, fromTime, guideline,
          middleThirdBarrier, binding_paymentDivider, priceTextView, ticketDetailsDurationLabel,
          ticketDetailsExtensionNumber, ticketDetailsFaresLabel, ticketDetailsFromLabel,
          ticketDetailsToLabel, ticketDurationTextView, toDate, toIcon, toTime, topThirdBarrier);
    }
    // For example, if to_icon is missing, id is R.id.to_icon at the break. getResourceName yields
    // a package:id/to_icon string, and the message reads "Missing required view with ID: "
    // followed by it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
