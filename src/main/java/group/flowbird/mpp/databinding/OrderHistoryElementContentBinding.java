/*
 * Holds typed references to the views of the order_history_element_content layout, whose root is a
 * ConstraintLayout. Instances come only from the static methods: inflate builds the view tree and
 * hands it to bind, and bind resolves each child by ID and passes all of them to the private
 * constructor. If a required child is absent, bind stops at the first one and throws a
 * NullPointerException naming that ID, so no binding exists with a missing view. The fields are
 * final and set once, and the object keeps no other state.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class OrderHistoryElementContentBinding implements ViewBinding {
  /**
   * The view bind received. It is exposed through getRoot, and the same object is also published
   * as historyElementLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierCar;

  @NonNull
  public final Barrier barrierCity;

  @NonNull
  public final Barrier barrierIcons;

  @NonNull
  public final Barrier barrierId;

  @NonNull
  public final Barrier barrierProductOrderList;

  @NonNull
  public final AppCompatImageView historyElementCarIcon;

  @NonNull
  public final MTextView historyElementCarLabel;

  @NonNull
  public final MTextView historyElementCity;

  @NonNull
  public final AppCompatImageView historyElementCityIcon;

  @NonNull
  public final MTextView historyElementFares;

  @NonNull
  public final AppCompatImageView historyElementFineIcon;

  @NonNull
  public final AppCompatImageView historyElementIdIcon;

  @NonNull
  public final MTextView historyElementIdText;

  /**
   * This is not a child lookup. bind stores the root itself here, so this is always the instance
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout historyElementLayout;

  @NonNull
  public final AppCompatImageView historyElementNoteIcon;

  @NonNull
  public final MTextView historyElementNoteText;

  @NonNull
  public final LinearLayout historyElementProductOrderListLayout;

  @NonNull
  public final AppCompatImageView historyNoteCategory;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   * The parameter order must match the single call in bind.
   */
  private OrderHistoryElementContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierCar, @NonNull Barrier barrierCity, @NonNull Barrier barrierIcons,
      @NonNull Barrier barrierId, @NonNull Barrier barrierProductOrderList,
      @NonNull AppCompatImageView historyElementCarIcon, @NonNull MTextView historyElementCarLabel,
      @NonNull MTextView historyElementCity, @NonNull AppCompatImageView historyElementCityIcon,
      @NonNull MTextView historyElementFares, @NonNull AppCompatImageView historyElementFineIcon,
      @NonNull AppCompatImageView historyElementIdIcon, @NonNull MTextView historyElementIdText,
      @NonNull ConstraintLayout historyElementLayout,
      @NonNull AppCompatImageView historyElementNoteIcon, @NonNull MTextView historyElementNoteText,
      @NonNull LinearLayout historyElementProductOrderListLayout,
      @NonNull AppCompatImageView historyNoteCategory) {
    this.rootView = rootView;
    this.barrierCar = barrierCar;
    this.barrierCity = barrierCity;
    this.barrierIcons = barrierIcons;
    this.barrierId = barrierId;
    this.barrierProductOrderList = barrierProductOrderList;
    this.historyElementCarIcon = historyElementCarIcon;
    this.historyElementCarLabel = historyElementCarLabel;
    this.historyElementCity = historyElementCity;
    this.historyElementCityIcon = historyElementCityIcon;
    this.historyElementFares = historyElementFares;
    this.historyElementFineIcon = historyElementFineIcon;
    this.historyElementIdIcon = historyElementIdIcon;
    this.historyElementIdText = historyElementIdText;
    this.historyElementLayout = historyElementLayout;
    this.historyElementNoteIcon = historyElementNoteIcon;
    this.historyElementNoteText = historyElementNoteText;
    this.historyElementProductOrderListLayout = historyElementProductOrderListLayout;
    this.historyNoteCategory = historyNoteCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout attributes from XML
   * are not resolved against any container, and nothing is attached.
   */
  @NonNull
  public static OrderHistoryElementContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static OrderHistoryElementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach. With true, LayoutInflater would return
    // the parent instead of the inflated root that bind needs. The parent, if given, still
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.order_history_element_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected IDs, not only one made by inflate. The root
   * must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static OrderHistoryElementContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, its ID is stored in id; a null result breaks out of this labeled block.
    // The code after the block reads id to report which view was missing. Lookups run in the order
    // written, so when several are absent, the earliest one here is reported.
    missingId: {
      id = R.id.barrierCar;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to Barrier at this assignment, so a view of another type under this ID throws
      // ClassCastException instead of yielding null.
      Barrier barrierCar = ViewBindings.findChildViewById(rootView, id);
      if (barrierCar == null) {
        break missingId;
      }

      id = R.id.barrierCity;
      Barrier barrierCity = ViewBindings.findChildViewById(rootView, id);
      if (barrierCity == null) {
        break missingId;
      }

      id = R.id.barrierIcons;
      Barrier barrierIcons = ViewBindings.findChildViewById(rootView, id);
      if (barrierIcons == null) {
        break missingId;
      }

      id = R.id.barrierId;
      Barrier barrierId = ViewBindings.findChildViewById(rootView, id);
      if (barrierId == null) {
        break missingId;
      }

      id = R.id.barrierProductOrderList;
      Barrier barrierProductOrderList = ViewBindings.findChildViewById(rootView, id);
      if (barrierProductOrderList == null) {
        break missingId;
      }

      id = R.id.history_element_car_icon;
      AppCompatImageView historyElementCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyElementCarIcon == null) {
        break missingId;
      }

      id = R.id.history_element_car_label;
      MTextView historyElementCarLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyElementCarLabel == null) {
        break missingId;
      }

      id = R.id.history_element_city;
      MTextView historyElementCity = ViewBindings.findChildViewById(rootView, id);
      if (historyElementCity == null) {
        break missingId;
      }

      id = R.id.history_element_city_icon;
      AppCompatImageView historyElementCityIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyElementCityIcon == null) {
        break missingId;
      }

      id = R.id.history_element_fares;
      MTextView historyElementFares = ViewBindings.findChildViewById(rootView, id);
      if (historyElementFares == null) {
        break missingId;
      }

      id = R.id.history_element_fine_icon;
      AppCompatImageView historyElementFineIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyElementFineIcon == null) {
        break missingId;
      }

      id = R.id.history_element_id_icon;
      AppCompatImageView historyElementIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyElementIdIcon == null) {
        break missingId;
      }

      id = R.id.history_element_id_text;
      MTextView historyElementIdText = ViewBindings.findChildViewById(rootView, id);
      if (historyElementIdText == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById never matches the root. The root is
      // reused, and the cast fails if it is not a ConstraintLayout.
      ConstraintLayout historyElementLayout = (ConstraintLayout) rootView;

      id = R.id.history_element_note_icon;
      AppCompatImageView historyElementNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyElementNoteIcon == null) {
        break missingId;
      }

      id = R.id.history_element_note_text;
      MTextView historyElementNoteText = ViewBindings.findChildViewById(rootView, id);
      if (historyElementNoteText == null) {
        break missingId;
      }

      id = R.id.history_element_product_order_list_layout;
      LinearLayout historyElementProductOrderListLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyElementProductOrderListLayout == null) {
        break missingId;
      }

      id = R.id.history_note_category;
      AppCompatImageView historyNoteCategory = ViewBindings.findChildViewById(rootView, id);
      if (historyNoteCategory == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded. rootView goes in twice: once as the
      // root and once as historyElementLayout.
      return new OrderHistoryElementContentBinding((ConstraintLayout) rootView, barrierCar,
          barrierCity, barrierIcons, barrierId, barrierProductOrderList, historyElementCarIcon,
          historyElementCarLabel, historyElementCity, historyElementCityIcon, historyElementFares,
          historyElementFineIcon, historyElementIdIcon, historyElementIdText, historyElementLayout,
          historyElementNoteIcon, historyElementNoteText, historyElementProductOrderListLayout,
          historyNoteCategory);
    }
    // Reached only through a break, with id holding the first missing ID, which getResourceName
    // turns into its resource name. Example: if history_element_fares is absent, the five barrier
    // checks and the four car and city checks pass. id is then R.id.history_element_fares, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get either a complete binding or an exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
