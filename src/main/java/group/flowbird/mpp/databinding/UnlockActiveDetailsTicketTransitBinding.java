/*
 * Binds the unlock_active_details_ticket_transit layout, a LinearLayout root holding two buttons,
 * an instruction text and two included sections. The toolbar and ticket-details sections are each
 * found as plain views and passed to their own binding's bind. Those fields are therefore nested
 * bindings, and their children are checked while this binding is built. The inflate overloads
 * inflate the layout and return the result of bind.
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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class UnlockActiveDetailsTicketTransitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton extendTimeBtn;

  @NonNull
  public final MTextView extendTimeInstruction;

  @NonNull
  public final MButton startNewRideBtn;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final CommonActiveDetailsTicketTransitBinding transitCommonActiveDetailsTicket;

  private UnlockActiveDetailsTicketTransitBinding(@NonNull LinearLayout rootView,
      @NonNull MButton extendTimeBtn, @NonNull MTextView extendTimeInstruction,
      @NonNull MButton startNewRideBtn, @NonNull DefaultToolbarBinding toolbar,
      @NonNull CommonActiveDetailsTicketTransitBinding transitCommonActiveDetailsTicket) {
    this.rootView = rootView;
    this.extendTimeBtn = extendTimeBtn;
    this.extendTimeInstruction = extendTimeInstruction;
    this.startNewRideBtn = startNewRideBtn;
    this.toolbar = toolbar;
    this.transitCommonActiveDetailsTicket = transitCommonActiveDetailsTicket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockActiveDetailsTicketTransitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockActiveDetailsTicketTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, but attachment stays false here. A requested
    // attach happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unlock_active_details_ticket_transit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockActiveDetailsTicketTransitBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, and the first null breaks out with id still naming that
    // view.
    missingId: {
      id = R.id.extend_time_btn;
      MButton extendTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (extendTimeBtn == null) {
        break missingId;
      }

      id = R.id.extend_time_instruction;
      MTextView extendTimeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (extendTimeInstruction == null) {
        break missingId;
      }

      id = R.id.start_new_ride_btn;
      MButton startNewRideBtn = ViewBindings.findChildViewById(rootView, id);
      if (startNewRideBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the root of the include is fetched; its inner views are resolved by
      // DefaultToolbarBinding.bind in the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call can itself throw for a view missing inside the toolbar, before the transit
      // section below is checked at all.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.transit_common_active_details_ticket;
      View transitCommonActiveDetailsTicket = ViewBindings.findChildViewById(rootView, id);
      if (transitCommonActiveDetailsTicket == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the nested bind runs at once, so any failure in it surfaces
      // before this binding is constructed.
      CommonActiveDetailsTicketTransitBinding binding_transitCommonActiveDetailsTicket = CommonActiveDetailsTicketTransitBinding.bind(transitCommonActiveDetailsTicket);

      // The root cast requires a LinearLayout; the nested bindings are stored, not the raw include
      // roots.
      return new UnlockActiveDetailsTicketTransitBinding((LinearLayout) rootView, extendTimeBtn,
          extendTimeInstruction, startNewRideBtn, binding_toolbar,
          binding_transitCommonActiveDetailsTicket);
    }
    // For instance, if extend_time_btn is absent, the block exits on the first lookup and the
    // message carries the name of R.id.extend_time_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
