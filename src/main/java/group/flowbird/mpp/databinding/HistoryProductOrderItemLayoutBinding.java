/*
 * Binds history_product_order_item_layout, a LinearLayout root that holds an icon and two text
 * views. inflate creates the tree and passes it to bind. bind looks up fares, icon and label in
 * that order and throws a NullPointerException naming the first id it does not find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class HistoryProductOrderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView historyElementProductOrderFares;

  @NonNull
  public final AppCompatImageView historyElementProductOrderIcon;

  @NonNull
  public final MTextView historyElementProductOrderLabel;

  /**
   * The parameter order (icon, fares, label) differs from both the lookup order in bind and the
   * field order. The call in bind matches this signature, so if either changes, both must change
   * together.
   */
  private HistoryProductOrderItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView historyElementProductOrderIcon,
      @NonNull MTextView historyElementProductOrderFares,
      @NonNull MTextView historyElementProductOrderLabel) {
    this.rootView = rootView;
    this.historyElementProductOrderFares = historyElementProductOrderFares;
    this.historyElementProductOrderIcon = historyElementProductOrderIcon;
    this.historyElementProductOrderLabel = historyElementProductOrderLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryProductOrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryProductOrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. Attachment is done below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.history_product_order_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryProductOrderItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only the label is missing, the fares and icon lookups pass, id ends at
    // R.id.history_element_product_order_label, and the thrown message names that entry.
    missingId: {
      id = R.id.history_element_product_order_fares;
      MTextView historyElementProductOrderFares = ViewBindings.findChildViewById(rootView, id);
      if (historyElementProductOrderFares == null) {
        break missingId;
      }

      id = R.id.history_element_product_order_icon;
      AppCompatImageView historyElementProductOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyElementProductOrderIcon == null) {
        break missingId;
      }

      id = R.id.history_element_product_order_label;
      MTextView historyElementProductOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyElementProductOrderLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HistoryProductOrderItemLayoutBinding((LinearLayout) rootView,
          historyElementProductOrderIcon, historyElementProductOrderFares,
          historyElementProductOrderLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
