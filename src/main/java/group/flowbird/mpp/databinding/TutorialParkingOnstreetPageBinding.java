/*
 * Gives typed access to the views of the tutorial_parking_onstreet_page layout. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up five required children by id
 * and creates the binding only if every one of them is found. If one is absent, bind throws a
 * NullPointerException that names the first absent id, and no instance is created.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialParkingOnstreetPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView howItWorksTitle;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final LinearLayout onstreetPinsContainer;

  @NonNull
  public final MTextView textOnstreet;

  @NonNull
  public final MTextView titleOnstreet;

  /**
   * Private, so bind is the only way to create an instance, and every field has already passed its
   * null check by then.
   */
  private TutorialParkingOnstreetPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView howItWorksTitle, @NonNull LinearLayout indicatorContainer,
      @NonNull LinearLayout onstreetPinsContainer, @NonNull MTextView textOnstreet,
      @NonNull MTextView titleOnstreet) {
    this.rootView = rootView;
    this.howItWorksTitle = howItWorksTitle;
    this.indicatorContainer = indicatorContainer;
    this.onstreetPinsContainer = onstreetPinsContainer;
    this.textOnstreet = textOnstreet;
    this.titleOnstreet = titleOnstreet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialParkingOnstreetPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and is not
    // attached; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialParkingOnstreetPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater while attach is false lets the root take layout parameters
    // from parent without being added. The add is done explicitly below, so with attachToParent
    // true parent must be non-null.
    View root = inflater.inflate(R.layout.tutorial_parking_onstreet_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialParkingOnstreetPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    // The lookups run in a fixed order, so only the first absent id is reported: with
    // indicator_container and title_onstreet both gone, the message names indicator_container.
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

      id = R.id.onstreet_pins_container;
      LinearLayout onstreetPinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (onstreetPinsContainer == null) {
        break missingId;
      }

      id = R.id.text_onstreet;
      MTextView textOnstreet = ViewBindings.findChildViewById(rootView, id);
      if (textOnstreet == null) {
        break missingId;
      }

      id = R.id.title_onstreet;
      MTextView titleOnstreet = ViewBindings.findChildViewById(rootView, id);
      if (titleOnstreet == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException even when all children were found.
      return new TutorialParkingOnstreetPageBinding((ConstraintLayout) rootView, howItWorksTitle,
          indicatorContainer, onstreetPinsContainer, textOnstreet, titleOnstreet);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message reads
    // as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
