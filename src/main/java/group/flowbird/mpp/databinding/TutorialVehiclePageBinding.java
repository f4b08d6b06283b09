/*
 * Binds the tutorial_vehicle_page layout, a ConstraintLayout root with five required children
 * exposed as final public fields. Both inflate overloads end in bind, which resolves the children
 * in field order and throws a NullPointerException naming the first ID it cannot find.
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

public final class TutorialVehiclePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView howItWorksTitle;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final FrameLayout mapChoosersContainer;

  @NonNull
  public final MTextView titleDescription;

  @NonNull
  public final MTextView titleOnstreet;

  private TutorialVehiclePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView howItWorksTitle, @NonNull LinearLayout indicatorContainer,
      @NonNull FrameLayout mapChoosersContainer, @NonNull MTextView titleDescription,
      @NonNull MTextView titleOnstreet) {
    this.rootView = rootView;
    this.howItWorksTitle = howItWorksTitle;
    this.indicatorContainer = indicatorContainer;
    this.mapChoosersContainer = mapChoosersContainer;
    this.titleDescription = titleDescription;
    this.titleOnstreet = titleOnstreet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialVehiclePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialVehiclePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, then added by hand, so the root is never
    // attached twice.
    View root = inflater.inflate(R.layout.tutorial_vehicle_page, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialVehiclePageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and goes straight to building the error, so
    // a half-filled binding is never created.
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

      id = R.id.title_description;
      MTextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // This is the last lookup; a missing title_onstreet is only found once the four earlier IDs
      // have all succeeded.
      id = R.id.title_onstreet;
      MTextView titleOnstreet = ViewBindings.findChildViewById(rootView, id);
      if (titleOnstreet == null) {
        break missingId;
      }

      return new TutorialVehiclePageBinding((ConstraintLayout) rootView, howItWorksTitle,
          indicatorContainer, mapChoosersContainer, titleDescription, titleOnstreet);
    }
    // getResourceName turns the int ID into its package:type/entry name. The message then reads
    // "Missing required view with ID: " followed by a name such as one ending in
    // id/title_onstreet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
