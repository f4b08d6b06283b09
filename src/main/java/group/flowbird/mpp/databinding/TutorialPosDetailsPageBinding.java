/*
 * Binds the seven required views of the tutorial_pos_details_page layout to public final fields. A
 * caller either inflates the layout through one of the inflate overloads or hands an existing root
 * to bind, and both paths end in bind. bind checks the children one after another, from
 * bottom_sheet_container to title_park_here, and constructs the object only when all seven exist.
 * Otherwise it throws naming the missing id, so a caller never sees a half-filled binding. getRoot
 * returns the ConstraintLayout root that owns these children.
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

public final class TutorialPosDetailsPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final MTextView howItWorksTitle;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final MTextView textDirection;

  @NonNull
  public final MTextView textParkHere;

  @NonNull
  public final MTextView titleDirection;

  @NonNull
  public final MTextView titleParkHere;

  /**
   * Reached only from bind, after each argument has been found; the assignments add no checks of
   * their own.
   */
  private TutorialPosDetailsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSheetContainer, @NonNull MTextView howItWorksTitle,
      @NonNull LinearLayout indicatorContainer, @NonNull MTextView textDirection,
      @NonNull MTextView textParkHere, @NonNull MTextView titleDirection,
      @NonNull MTextView titleParkHere) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.howItWorksTitle = howItWorksTitle;
    this.indicatorContainer = indicatorContainer;
    this.textDirection = textDirection;
    this.textParkHere = textParkHere;
    this.titleDirection = titleDirection;
    this.titleParkHere = titleParkHere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPosDetailsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach off, leaving the caller to place getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPosDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is deferred to the addView call, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_pos_details_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPosDetailsPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    // If bottom_sheet_container and title_park_here are both missing, the break comes at the first
    // check and the error names bottom_sheet_container. The later ids are never looked up.
    missingId: {
      id = R.id.bottom_sheet_container;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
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

      id = R.id.text_direction;
      MTextView textDirection = ViewBindings.findChildViewById(rootView, id);
      if (textDirection == null) {
        break missingId;
      }

      id = R.id.text_park_here;
      MTextView textParkHere = ViewBindings.findChildViewById(rootView, id);
      if (textParkHere == null) {
        break missingId;
      }

      id = R.id.title_direction;
      MTextView titleDirection = ViewBindings.findChildViewById(rootView, id);
      if (titleDirection == null) {
        break missingId;
      }

      id = R.id.title_park_here;
      MTextView titleParkHere = ViewBindings.findChildViewById(rootView, id);
      if (titleParkHere == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point. A root that is not a ConstraintLayout still
      // fails on this cast.
      return new TutorialPosDetailsPageBinding((ConstraintLayout) rootView, bottomSheetContainer,
          howItWorksTitle, indicatorContainer, textDirection, textParkHere, titleDirection,
          titleParkHere);
    }
    // Reached only through a break, so id holds the resource id that was being searched when the
    // lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
