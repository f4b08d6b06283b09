/*
 * Gives typed access to the ev_bottom_sheet_outlets_list layout: a close control, a RecyclerView
 * for outlets and several text and icon views. The inflate overloads build the tree and pass its
 * root to bind. bind resolves seven IDs in a fixed order and either returns a fully populated
 * binding or throws a NullPointerException naming the first ID it could not find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class EvBottomSheetOutletsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AppCompatImageView, not a button widget, so a close action has to be attached as a click
   * listener on this view.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  /**
   * The binding only stores this reference and sets no adapter or layout manager on it; any such
   * setup comes from the layout or from the caller.
   */
  @NonNull
  public final RecyclerView outletList;

  @NonNull
  public final MTextView posDesc;

  @NonNull
  public final ImageView posIcon;

  @NonNull
  public final MTextView posNumber;

  @NonNull
  public final MTextView primaryText;

  private EvBottomSheetOutletsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RecyclerView outletList,
      @NonNull MTextView posDesc, @NonNull ImageView posIcon,
      @NonNull MTextView posNumber, @NonNull MTextView primaryText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linearLayoutCompat = linearLayoutCompat;
    this.outletList = outletList;
    this.posDesc = posDesc;
    this.posIcon = posIcon;
    this.posNumber = posNumber;
    this.primaryText = primaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root's layout_
   * attributes are not resolved against a container.
   */
  @NonNull
  public static EvBottomSheetOutletsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view itself. When attachToParent is true, the view is added with
   * addView and parent must be non-null. The returned binding's root is the inflated view.
   */
  @NonNull
  public static EvBottomSheetOutletsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_bottom_sheet_outlets_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView in field order, close_button first and primary_text last. For example,
   * if pos_icon is missing, the first four lookups succeed, the block breaks with id equal to
   * R.id.pos_icon, and pos_number and primary_text are never searched for.
   */
  @NonNull
  public static EvBottomSheetOutletsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.outlet_list;
      RecyclerView outletList = ViewBindings.findChildViewById(rootView, id);
      if (outletList == null) {
        break missingId;
      }

      id = R.id.pos_desc;
      MTextView posDesc = ViewBindings.findChildViewById(rootView, id);
      if (posDesc == null) {
        break missingId;
      }

      id = R.id.pos_icon;
      ImageView posIcon = ViewBindings.findChildViewById(rootView, id);
      if (posIcon == null) {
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

      // Reached only after all seven lookups succeeded. The cast fails with a ClassCastException
      // if the layout's root element is not a ConstraintLayout.
      return new EvBottomSheetOutletsListBinding((ConstraintLayout) rootView, closeButton,
          linearLayoutCompat, outletList, posDesc, posIcon, posNumber, primaryText);
    }
    // Turns the failing integer ID into its resource name so that the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
