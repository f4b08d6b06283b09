/*
 * Binds the active_details_ticket_transit layout, a LinearLayout that holds two included layouts,
 * each wrapped in its own binding. bind looks up commonActiveLayout first and toolbar second. The
 * first one it does not find ends the labeled block, and its id goes into the exception message.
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

public final class ActiveDetailsTicketTransitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonActiveDetailsTicketTransitBinding commonActiveLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private ActiveDetailsTicketTransitBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActiveDetailsTicketTransitBinding commonActiveLayout,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.commonActiveLayout = commonActiveLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveDetailsTicketTransitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveDetailsTicketTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.active_details_ticket_transit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveDetailsTicketTransitBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order sets which id is reported. If both includes are absent, only
      // commonActiveLayout is named, because the block is left before toolbar is checked.
      id = R.id.commonActiveLayout;
      View commonActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonActiveLayout == null) {
        break missingId;
      }
      // Passes the included root to the nested binding, so that layout's own children are bound
      // from that view rather than from this root.
      CommonActiveDetailsTicketTransitBinding commonActiveLayoutBinding = CommonActiveDetailsTicketTransitBinding.bind(commonActiveLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      // Reached only when both includes were found. The root must be a LinearLayout, or this cast
      // throws.
      return new ActiveDetailsTicketTransitBinding((LinearLayout) rootView, commonActiveLayoutBinding,
          toolbarBinding);
    }
    // id still holds the lookup that failed, which gives a readable resource name instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
