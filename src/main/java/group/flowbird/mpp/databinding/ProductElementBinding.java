/*
 * Holds the views of the product_element layout: a LinearLayout root with an AppCompatImageView
 * icon and an MTextView label. Either inflate overload builds the tree and passes it to bind. bind
 * looks up item_icon, then time_from_label, and returns a binding only when both exist.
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

public final class ProductElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final MTextView timeFromLabel;

  private ProductElementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView itemIcon, @NonNull MTextView timeFromLabel) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.timeFromLabel = timeFromLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; the addView below runs only
    // on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.product_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductElementBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; if the icon is present but the label is absent, the break
    // leaves id as R.id.time_from_label and the exception names that resource.
    missingId: {
      id = R.id.item_icon;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.time_from_label;
      MTextView timeFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeFromLabel == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException after both
      // lookups succeed.
      return new ProductElementBinding((LinearLayout) rootView, itemIcon, timeFromLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
