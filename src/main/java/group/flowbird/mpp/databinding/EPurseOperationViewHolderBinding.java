/*
 * Wraps a FrameLayout-rooted list item layout and exposes six children as fields: five MTextViews
 * and a plain divider View. inflate creates the tree from the layout resource and passes its root
 * to bind. bind searches for each child by ID, in the order the fields are declared, and builds
 * the holder once all are present. The first missing child stops the search and is named in a
 * NullPointerException.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class EPurseOperationViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MTextView dateView;

  @NonNull
  public final View divider;

  @NonNull
  public final MTextView oldPriceView;

  @NonNull
  public final MTextView paidForLabel;

  @NonNull
  public final MTextView paidForValue;

  @NonNull
  public final MTextView priceView;

  private EPurseOperationViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull MTextView dateView, @NonNull View divider, @NonNull MTextView oldPriceView,
      @NonNull MTextView paidForLabel, @NonNull MTextView paidForValue,
      @NonNull MTextView priceView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.divider = divider;
    this.oldPriceView = oldPriceView;
    this.paidForLabel = paidForLabel;
    this.paidForValue = paidForValue;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EPurseOperationViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EPurseOperationViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; when attachToParent is true, the view is added to parent
    // below, and parent must not be null then.
    View root = inflater.inflate(R.layout.e_purse_operation_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EPurseOperationViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order dateView, divider, oldPriceView, paid_for_label, paid_for_value,
      // priceView. Only the first absent one is reported.
      id = R.id.dateView;
      MTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as a plain View, so a view of any class carrying this ID satisfies the
      // lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.oldPriceView;
      MTextView oldPriceView = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceView == null) {
        break missingId;
      }

      // The two paid-for IDs use underscores while their fields use camel case: paid_for_label
      // maps to paidForLabel, and paid_for_value maps to paidForValue.
      id = R.id.paid_for_label;
      MTextView paidForLabel = ViewBindings.findChildViewById(rootView, id);
      if (paidForLabel == null) {
        break missingId;
      }

      id = R.id.paid_for_value;
      MTextView paidForValue = ViewBindings.findChildViewById(rootView, id);
      if (paidForValue == null) {
        break missingId;
      }

      id = R.id.priceView;
      MTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The root must be a FrameLayout. This cast is reached only when all six lookups have
      // succeeded.
      return new EPurseOperationViewHolderBinding((FrameLayout) rootView, dateView, divider,
          oldPriceView, paidForLabel, paidForValue, priceView);
    }
    // Example: if dateView and divider are found but oldPriceView is not, id equals
    // R.id.oldPriceView and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
