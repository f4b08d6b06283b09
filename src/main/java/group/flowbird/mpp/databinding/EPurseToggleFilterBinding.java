/*
 * Wraps a RelativeLayout-rooted filter sheet layout. It exposes the root again as
 * bottomSheetLayout, plus a title, three MTextView filter options, an apply MButton, a close image
 * and a LinearLayout of buttons. inflate creates the tree from the layout resource and passes its
 * root to bind. bind casts the root first, then looks up the seven children by ID in a fixed
 * order. It builds the holder only when every child is found; otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class EPurseToggleFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final MTextView buttonAll;

  @NonNull
  public final MButton buttonApply;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final MTextView buttonParking;

  @NonNull
  public final MTextView buttonTopUp;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final MTextView title;

  private EPurseToggleFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLayout, @NonNull MTextView buttonAll,
      @NonNull MButton buttonApply, @NonNull AppCompatImageView buttonClose,
      @NonNull MTextView buttonParking, @NonNull MTextView buttonTopUp,
      @NonNull LinearLayout buttonsLayout, @NonNull MTextView title) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.buttonAll = buttonAll;
    this.buttonApply = buttonApply;
    this.buttonClose = buttonClose;
    this.buttonParking = buttonParking;
    this.buttonTopUp = buttonTopUp;
    this.buttonsLayout = buttonsLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EPurseToggleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EPurseToggleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here; if attachToParent is true, it is added to parent afterwards,
    // so parent must be non-null.
    View root = inflater.inflate(R.layout.e_purse_toggle_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EPurseToggleFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a RelativeLayout therefore fails
      // with ClassCastException before any missing-ID check runs.
      RelativeLayout bottomSheetLayout = (RelativeLayout) rootView;

      // The seven lookups go in the order button_all, button_apply, button_close, button_parking,
      // button_top_up, buttons_layout, title, and that order decides which ID is reported.
      id = R.id.button_all;
      MTextView buttonAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.button_apply;
      MButton buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_close;
      // The close control is bound as an AppCompatImageView, not as a text or button view like the
      // other controls.
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_parking;
      MTextView buttonParking = ViewBindings.findChildViewById(rootView, id);
      if (buttonParking == null) {
        break missingId;
      }

      id = R.id.button_top_up;
      MTextView buttonTopUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopUp == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      // Every lookup starts from rootView; buttonsLayout is not used as the search base for the
      // button fields.
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as bottomSheetLayout, so both fields
      // name one view.
      return new EPurseToggleFilterBinding((RelativeLayout) rootView, bottomSheetLayout, buttonAll,
          buttonApply, buttonClose, buttonParking, buttonTopUp, buttonsLayout, title);
    }
    // Example: if the first six children are present but title is not, id equals R.id.title, and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
