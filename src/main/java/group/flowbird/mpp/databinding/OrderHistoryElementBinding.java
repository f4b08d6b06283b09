/*
 * Binds the order_history_element layout, a LinearLayout root holding a CardView and a text view,
 * to final fields. inflate builds the layout and passes its root to bind. bind requires both
 * children and throws a NullPointerException naming the first missing id.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class OrderHistoryElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView historyElementTotalFares;

  /**
   * A child CardView found by id, distinct from the LinearLayout that getRoot returns.
   */
  @NonNull
  public final CardView historyRoot;

  private OrderHistoryElementBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView historyElementTotalFares, @NonNull CardView historyRoot) {
    this.rootView = rootView;
    this.historyElementTotalFares = historyElementTotalFares;
    this.historyRoot = historyRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The addView below does, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.order_history_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryElementBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // Example: a root that has historyRoot but not history_element_total_fares fails on the first
    // lookup, so the message names history_element_total_fares.
    missingId: {
      id = R.id.history_element_total_fares;
      MTextView historyElementTotalFares = ViewBindings.findChildViewById(rootView, id);
      if (historyElementTotalFares == null) {
        break missingId;
      }

      id = R.id.historyRoot;
      CardView historyRoot = ViewBindings.findChildViewById(rootView, id);
      if (historyRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new OrderHistoryElementBinding((LinearLayout) rootView, historyElementTotalFares,
          historyRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
