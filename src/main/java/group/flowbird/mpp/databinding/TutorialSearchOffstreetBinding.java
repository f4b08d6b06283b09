/*
 * Holds typed references to the views of the tutorial_search_offstreet layout, so callers can
 * reach them without doing their own lookups. Both inflate overloads create the layout and pass
 * its root to bind, which finds each required child by ID and throws if any is absent. bind can
 * also be called directly on a view inflated elsewhere. All fields are final, so one binding
 * describes one view tree for its whole life.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialSearchOffstreetBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it as a ConstraintLayout;
   * bind casts the given view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MTextView howItWorksTitle;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final MTextView searchZoneText;

  @NonNull
  public final MTextView title;

  @NonNull
  public final MTextView titleDescription;

  @NonNull
  public final MTextView titleSearchZone;

  private TutorialSearchOffstreetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonsContainer, @NonNull Guideline guideline,
      @NonNull MTextView howItWorksTitle, @NonNull LinearLayout indicatorContainer,
      @NonNull FrameLayout searchContainer, @NonNull MTextView searchZoneText,
      @NonNull MTextView title, @NonNull MTextView titleDescription,
      @NonNull MTextView titleSearchZone) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.guideline = guideline;
    this.howItWorksTitle = howItWorksTitle;
    this.indicatorContainer = indicatorContainer;
    this.searchContainer = searchContainer;
    this.searchZoneText = searchZoneText;
    this.title = title;
    this.titleDescription = titleDescription;
    this.titleSearchZone = titleSearchZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSearchOffstreetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialSearchOffstreetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is left false here and done by hand below, so the root is added at most once.
    View root = inflater.inflate(R.layout.tutorial_search_offstreet, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialSearchOffstreetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each lookup sets id first, then breaks out on a null result. The lookups run in a fixed
    // order and stop at the first missing view, so later IDs are not checked.
    missingId: {
      id = R.id.buttons_container;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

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

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_description;
      MTextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      id = R.id.title_search_zone;
      MTextView titleSearchZone = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchZone == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new TutorialSearchOffstreetBinding((ConstraintLayout) rootView, buttonsContainer,
          guideline, howItWorksTitle, indicatorContainer, searchContainer, searchZoneText, title,
          titleDescription, titleSearchZone);
    }
    // For example, if guideline was not found, id still equals R.id.guideline, and its full
    // resource name, ending in id/guideline, becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
