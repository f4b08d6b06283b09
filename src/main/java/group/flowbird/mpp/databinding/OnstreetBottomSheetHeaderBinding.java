/*
 * Binds the three text views of the onstreet_bottom_sheet_header layout, whose root is a
 * RelativeLayout, to final fields. It is used on its own through inflate, and also by
 * OnstreetBottomSheetFillBinding, which passes it the included header view to bind. bind checks
 * each required child in turn and throws a NullPointerException naming the first one missing.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class OnstreetBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextView posDescription;

  @NonNull
  public final MTextView posNumber;

  @NonNull
  public final MTextView primaryText;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private OnstreetBottomSheetHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextView posDescription, @NonNull MTextView posNumber,
      @NonNull MTextView primaryText) {
    this.rootView = rootView;
    this.posDescription = posDescription;
    this.posNumber = posNumber;
    this.primaryText = primaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnstreetBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnstreetBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach the view. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onstreet_bottom_sheet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnstreetBottomSheetHeaderBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // Lookups run in the order pos_description, pos_number, primary_text. Only the first missing
    // id is reported, even if several are absent.
    missingId: {
      id = R.id.pos_description;
      MTextView posDescription = ViewBindings.findChildViewById(rootView, id);
      if (posDescription == null) {
        break missingId;
      }

      id = R.id.pos_number;
      MTextView posNumber = ViewBindings.findChildViewById(rootView, id);
      if (posNumber == null) {
        break missingId;
      }

      id = R.id.primary_text;
      MTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, for example when a
      // caller passes the root of another layout.
      return new OnstreetBottomSheetHeaderBinding((RelativeLayout) rootView, posDescription,
          posNumber, primaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
