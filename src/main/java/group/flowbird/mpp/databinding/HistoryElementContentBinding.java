/*
 * Binds the history_element_content layout to typed view fields. inflate builds the view tree and
 * passes it to bind, which looks up each required child by id in a fixed order before the private
 * constructor stores them. Both entry points end in bind, so a binding exists only when every
 * lookup succeeds. The first missing child stops the lookups and throws a NullPointerException
 * naming that id. The ConstraintLayout root is reachable through getRoot and through
 * historyElementLayout, which hold the same object.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class HistoryElementContentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. historyElementLayout holds the same reference,
   * so both names can be used for the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier views are required like every other child: if one is removed from the layout, bind
   * throws instead of leaving the field null.
   */
  @NonNull
  public final Barrier barrierCar;

  @NonNull
  public final Barrier barrierCity;

  @NonNull
  public final Barrier barrierIcons;

  @NonNull
  public final Barrier barrierId;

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
   * This is the same object as rootView, because bind assigns it by casting the root rather than
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout historyElementLayout;

  @NonNull
  public final AppCompatImageView historyElementNoteIcon;

  @NonNull
  public final MTextView historyElementNoteText;

  @NonNull
  public final AppCompatImageView historyNoteCategory;

  private HistoryElementContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierCar, @NonNull Barrier barrierCity, @NonNull Barrier barrierIcons,
      @NonNull Barrier barrierId, @NonNull AppCompatImageView historyElementCarIcon,
      @NonNull MTextView historyElementCarLabel, @NonNull MTextView historyElementCity,
      @NonNull AppCompatImageView historyElementCityIcon, @NonNull MTextView historyElementFares,
      @NonNull AppCompatImageView historyElementFineIcon,
      @NonNull AppCompatImageView historyElementIdIcon, @NonNull MTextView historyElementIdText,
      @NonNull ConstraintLayout historyElementLayout,
      @NonNull AppCompatImageView historyElementNoteIcon,
      @NonNull MTextView historyElementNoteText, @NonNull AppCompatImageView historyNoteCategory) {
    this.rootView = rootView;
    this.barrierCar = barrierCar;
    this.barrierCity = barrierCity;
    this.barrierIcons = barrierIcons;
    this.barrierId = barrierId;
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
    this.historyNoteCategory = historyNoteCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until some container adds it.
   */
  @NonNull
  public static HistoryElementContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryElementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from its layout_
    // attributes. Attaching stays false here and is done by hand below, so the returned View is
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.history_element_content, parent, false);
    // Setting attachToParent to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one produced by inflate. The root must
   * be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static HistoryElementContentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the id that failed, so the
    // code after the block reports that exact view. Reaching the return means all fifteen lookups
    // found their views. Example: if history_element_fares is absent, the lookups through
    // history_element_city_icon succeed, id is left at R.id.history_element_fares, and the message
    // names that resource.
    missingId: {
      id = R.id.barrierCar;
      // findChildViewById searches below the root's children, not the root itself. A view that is
      // found but has the wrong class fails at this assignment with ClassCastException rather than
      // returning null.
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

      // This view is taken from the root by a cast, not a lookup, so it can never trigger the
      // missing-id path.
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

      id = R.id.history_note_category;
      AppCompatImageView historyNoteCategory = ViewBindings.findChildViewById(rootView, id);
      if (historyNoteCategory == null) {
        break missingId;
      }

      return new HistoryElementContentBinding((ConstraintLayout) rootView, barrierCar, barrierCity,
          barrierIcons, barrierId, historyElementCarIcon, historyElementCarLabel,
          historyElementCity, historyElementCityIcon, historyElementFares, historyElementFineIcon,
          historyElementIdIcon, historyElementIdText, historyElementLayout,
          historyElementNoteIcon, historyElementNoteText, historyNoteCategory);
    }
    // Reached only through a break. getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
