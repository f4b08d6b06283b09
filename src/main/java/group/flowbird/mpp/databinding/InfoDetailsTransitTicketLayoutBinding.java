/*
 * Wraps the inflated info_details_transit_ticket_layout so callers reach its text views and three
 * included layouts through typed fields. The inflate methods build the tree and hand its root to
 * bind. bind walks the children in field order. Each included layout (divider, ticketCard,
 * toolbar) is wrapped in its own binding right after its root view is found. Only a complete set
 * reaches the private constructor; the first absent id ends the walk with an exception.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class InfoDetailsTransitTicketLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView description;

  @NonNull
  public final MTextView descriptionTitle;

  /**
   * This field, ticketCard and toolbar hold bindings of included layouts rather than views; their
   * inner views are reached through these objects.
   */
  @NonNull
  public final DividerBinding divider;

  @NonNull
  public final MTextView learnMore;

  @NonNull
  public final DetailsInfoTransitTicketCardBinding ticketCard;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private, so bind is the only caller, and it passes nested bindings that were built from views
   * already checked for null.
   */
  private InfoDetailsTransitTicketLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView description, @NonNull MTextView descriptionTitle,
      @NonNull DividerBinding divider, @NonNull MTextView learnMore,
      @NonNull DetailsInfoTransitTicketCardBinding ticketCard,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionTitle = descriptionTitle;
    this.divider = divider;
    this.learnMore = learnMore;
    this.ticketCard = ticketCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDetailsTransitTicketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDetailsTransitTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only shapes the layout parameters. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.info_details_transit_ticket_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDetailsTransitTicketLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The first failing lookup wins. With both learnMore and toolbar missing, only learnMore is
    // reported, since it is searched first.
    missingId: {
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The nested bind runs before learnMore is searched, so anything it raises comes before the
      // outer lookups that follow it.
      DividerBinding binding_divider = DividerBinding.bind(divider);

      id = R.id.learnMore;
      MTextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.ticketCard;
      View ticketCard = ViewBindings.findChildViewById(rootView, id);
      if (ticketCard == null) {
        break missingId;
      }
      // The plain ticketCard View is kept only inside its binding; no field here stores the raw
      // view.
      DetailsInfoTransitTicketCardBinding binding_ticketCard = DetailsInfoTransitTicketCardBinding.bind(ticketCard);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new InfoDetailsTransitTicketLayoutBinding((LinearLayout) rootView, description,
          descriptionTitle, binding_divider, learnMore, binding_ticketCard, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
