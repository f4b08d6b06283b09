/*
 * Maps the tutorial_search_address_zone layout to twelve typed fields. Besides text views and
 * containers, these include a ConstraintLayout Group and a Guideline, which are layout helpers and
 * not visible content. inflate builds the view tree, optionally adds it to a parent, and passes it
 * to bind. bind looks up the twelve ids in a fixed alphabetical order and builds the binding only
 * when every one of them is found. The first absent id ends the search and is named in a
 * NullPointerException. getRoot hands back the ConstraintLayout root, which a caller uses to
 * attach the page.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialSearchAddressZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final Group groupOccupancyNFilters;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MTextView howItWorksTitle;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final MTextView occupancyNFiltersText;

  @NonNull
  public final MTextView occupancyNFiltersTitle;

  @NonNull
  public final MTextView parkHereText;

  @NonNull
  public final MTextView parkHereTitle;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final MTextView searchZoneText;

  @NonNull
  public final MTextView titleSearchZone;

  /**
   * Private, so instances come only from bind, after each of the twelve views has been checked for
   * null.
   */
  private TutorialSearchAddressZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonsContainer, @NonNull Group groupOccupancyNFilters,
      @NonNull Guideline guideline, @NonNull MTextView howItWorksTitle,
      @NonNull LinearLayout indicatorContainer, @NonNull MTextView occupancyNFiltersText,
      @NonNull MTextView occupancyNFiltersTitle, @NonNull MTextView parkHereText,
      @NonNull MTextView parkHereTitle, @NonNull FrameLayout searchContainer,
      @NonNull MTextView searchZoneText, @NonNull MTextView titleSearchZone) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.groupOccupancyNFilters = groupOccupancyNFilters;
    this.guideline = guideline;
    this.howItWorksTitle = howItWorksTitle;
    this.indicatorContainer = indicatorContainer;
    this.occupancyNFiltersText = occupancyNFiltersText;
    this.occupancyNFiltersTitle = occupancyNFiltersTitle;
    this.parkHereText = parkHereText;
    this.parkHereTitle = parkHereTitle;
    this.searchContainer = searchContainer;
    this.searchZoneText = searchZoneText;
    this.titleSearchZone = titleSearchZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSearchAddressZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is created without container layout parameters and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialSearchAddressZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used by the inflater only for layout parameters; attaching happens through
    // addView, which is reached only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_search_address_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialSearchAddressZoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    // Even helper views such as the Group and the Guideline must be present to pass this block.
    // For example, a layout lacking guideline stops at the third check and reports guideline, even
    // if the nine views after it exist.
    missingId: {
      id = R.id.buttons_container;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.group_occupancy_n_filters;
      Group groupOccupancyNFilters = ViewBindings.findChildViewById(rootView, id);
      if (groupOccupancyNFilters == null) {
        break missingId;
      }

      // Looked up by id like any other view. A Guideline removed from the layout breaks binding
      // here, even though it draws nothing.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.how_it_works_title;
      MTextView howItWorksTitle = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksTitle == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.occupancy_n_filters_text;
      MTextView occupancyNFiltersText = ViewBindings.findChildViewById(rootView, id);
      if (occupancyNFiltersText == null) {
        break missingId;
      }

      id = R.id.occupancy_n_filters_title;
      MTextView occupancyNFiltersTitle = ViewBindings.findChildViewById(rootView, id);
      if (occupancyNFiltersTitle == null) {
        break missingId;
      }

      id = R.id.park_here_text;
      MTextView parkHereText = ViewBindings.findChildViewById(rootView, id);
      if (parkHereText == null) {
        break missingId;
      }

      id = R.id.park_here_title;
      MTextView parkHereTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkHereTitle == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_zone_text;
      MTextView searchZoneText = ViewBindings.findChildViewById(rootView, id);
      if (searchZoneText == null) {
        break missingId;
      }

      id = R.id.title_search_zone;
      MTextView titleSearchZone = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchZone == null) {
        break missingId;
      }

      // Reaching this return means all twelve lookups succeeded. The root must still be a
      // ConstraintLayout, otherwise the cast throws ClassCastException.
      return new TutorialSearchAddressZoneBinding((ConstraintLayout) rootView, buttonsContainer,
          groupOccupancyNFilters, guideline, howItWorksTitle, indicatorContainer,
          occupancyNFiltersText, occupancyNFiltersTitle, parkHereText, parkHereTitle,
          searchContainer, searchZoneText, titleSearchZone);
    }
    // After a break, id is the lookup that came back null, and getResourceName gives its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
