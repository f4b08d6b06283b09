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
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialFragmentAppintroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout benefitsTableLayout;

  @NonNull
  public final LinearLayout tutorialBenefitsLayout;

  @NonNull
  public final MTextView tutorialBenefitsText;

  private TutorialFragmentAppintroBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout benefitsTableLayout, @NonNull LinearLayout tutorialBenefitsLayout, @NonNull MTextView tutorialBenefitsText) {
    this.rootView = rootView;
    this.benefitsTableLayout = benefitsTableLayout;
    this.tutorialBenefitsLayout = tutorialBenefitsLayout;
    this.tutorialBenefitsText = tutorialBenefitsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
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

      return new TutorialFragmentAppintroBinding((LinearLayout) rootView, benefitsTableLayout, tutorialBenefitsLayout, tutorialBenefitsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
