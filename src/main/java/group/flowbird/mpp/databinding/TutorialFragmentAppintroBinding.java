/*
 * Binds the tutorial_fragment_appintro layout: its LinearLayout root, an included logo layout
 * wrapped in its own binding, two containers, two translated text views and a button. The public
 * field rootView is filled with the root itself, so it and getRoot return the same LinearLayout.
 * bind checks six ids in order and stops at the first missing one.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialFragmentAppintroBinding implements ViewBinding {
  /**
   * Backs getRoot. The name carries an underscore because the public rootView field below already
   * uses the plain name.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final BahnParkIntroLayoutLogoBinding bahnParkIntroLayoutLogo;

  @NonNull
  public final LinearLayout benefitsTableLayout;

  /**
   * Not looked up by id. bind passes the root in for both this field and rootView_, so changes
   * through either touch the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout tutorialBenefitsLayout;

  @NonNull
  public final MTextView tutorialBenefitsText;

  @NonNull
  public final MButton tutorialExternalButton;

  @NonNull
  public final MTextView tutorialHeaderText;

  private TutorialFragmentAppintroBinding(@NonNull LinearLayout rootView_, @NonNull BahnParkIntroLayoutLogoBinding bahnParkIntroLayoutLogo, @NonNull LinearLayout benefitsTableLayout, @NonNull LinearLayout rootView, @NonNull LinearLayout tutorialBenefitsLayout, @NonNull MTextView tutorialBenefitsText, @NonNull MButton tutorialExternalButton, @NonNull MTextView tutorialHeaderText) {
    this.rootView_ = rootView_;
    this.bahnParkIntroLayoutLogo = bahnParkIntroLayoutLogo;
    this.benefitsTableLayout = benefitsTableLayout;
    this.rootView = rootView;
    this.tutorialBenefitsLayout = tutorialBenefitsLayout;
    this.tutorialBenefitsText = tutorialBenefitsText;
    this.tutorialExternalButton = tutorialExternalButton;
    this.tutorialHeaderText = tutorialHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static TutorialFragmentAppintroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentAppintroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_fragment_appintro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentAppintroBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // The logo is checked first, so when both it and a later view are missing, the exception
      // names the logo's id.
      id = R.id.bahn_park_intro_layout_logo;
      View bahnParkIntroLayoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (bahnParkIntroLayoutLogo == null) {
        break missingId;
      }
      BahnParkIntroLayoutLogoBinding binding_bahnParkIntroLayoutLogo = BahnParkIntroLayoutLogoBinding.bind(bahnParkIntroLayoutLogo);

      id = R.id.benefitsTableLayout;
      LinearLayout benefitsTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTableLayout == null) {
        break missingId;
      }

      id = R.id.tutorialBenefitsLayout;
      LinearLayout tutorialBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.tutorialBenefitsText;
      MTextView tutorialBenefitsText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBenefitsText == null) {
        break missingId;
      }

      id = R.id.tutorialExternalButton;
      MButton tutorialExternalButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialExternalButton == null) {
        break missingId;
      }

      id = R.id.tutorialHeaderText;
      MTextView tutorialHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHeaderText == null) {
        break missingId;
      }

      // The cast happens only after all six lookups pass. A root that is not a LinearLayout is
      // therefore reported as ClassCastException here, never as a missing view.
      LinearLayout rootView_ = (LinearLayout) rootView;
      return new TutorialFragmentAppintroBinding(rootView_, binding_bahnParkIntroLayoutLogo, benefitsTableLayout, rootView_, tutorialBenefitsLayout, tutorialBenefitsText, tutorialExternalButton, tutorialHeaderText);
    }
    // Reached only by a break. A missing tutorialHeaderText, for example, leaves id equal to
    // R.id.tutorialHeaderText because that is the last assignment made before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
