/*
 * Gives typed access to the addon_checkmark_item layout: a LinearLayout root holding a check_mark
 * checkbox and a price text. Both inflate overloads end in bind, which finds the two children in
 * that order and throws a NullPointerException naming the first id that is missing, so an instance
 * always holds both views.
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
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;

public final class AddonCheckmarkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MCheckBox checkMark;

  @NonNull
  public final MTextView price;

  private AddonCheckmarkItemBinding(@NonNull LinearLayout rootView, @NonNull MCheckBox checkMark,
      @NonNull MTextView price) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonCheckmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonCheckmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the item root; it is added to parent below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.addon_checkmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonCheckmarkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.check_mark;
      MCheckBox checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.price;
      MTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed, so a root of another type
      // fails here with a ClassCastException.
      return new AddonCheckmarkItemBinding((LinearLayout) rootView, checkMark, price);
    }
    // Only a failed lookup reaches this line; id is whichever of check_mark or price was searched
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
