/*
 * Binds the tutorial_times_page layout, a ConstraintLayout root with five required children
 * exposed as final public fields. bind checks the five IDs in turn and builds the binding only
 * when all are present. The two inflate overloads inflate the layout, optionally attach it, and
 * delegate to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialTimesPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView howItWorksTitle;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final FrameLayout mapChoosersContainer;

  @NonNull
  public final MTextView title;

  @NonNull
  public final MTextView titleDescription;

  private TutorialTimesPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView howItWorksTitle, @NonNull LinearLayout indicatorContainer,
      @NonNull FrameLayout mapChoosersContainer, @NonNull MTextView title,
      @NonNull MTextView titleDescription) {
    this.rootView = rootView;
    this.howItWorksTitle = howItWorksTitle;
    this.indicatorContainer = indicatorContainer;
    this.mapChoosersContainer = mapChoosersContainer;
    this.title = title;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialTimesPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialTimesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only shapes layout parameters,
    // and any attaching is done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.tutorial_times_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialTimesPageBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup returns null, the break leaves it set to that ID
    // for the message below.
    int id;
    missingId: {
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

      id = R.id.map_choosers_container;
      FrameLayout mapChoosersContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapChoosersContainer == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView, so only views under it count, even though IDs such
      // as title also appear in other layouts.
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

      // Only reached once all five lookups have returned views; the cast expects the root to be a
      // ConstraintLayout.
      return new TutorialTimesPageBinding((ConstraintLayout) rootView, howItWorksTitle,
          indicatorContainer, mapChoosersContainer, title, titleDescription);
    }
    // If, say, map_choosers_container is missing, the two lookups before it succeed and the break
    // fires with id set to R.id.map_choosers_container. Its full resource name then ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
