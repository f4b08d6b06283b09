/*
 * Binds the tutorial_fragment_options layout: the LinearLayout root, two option containers and
 * three translated labels. bind looks the five children up by id in declaration order and builds
 * the binding only once all are present. The first missing id stops the search and is turned into
 * a NullPointerException carrying the resource name.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialFragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionPcard;

  @NonNull
  public final LinearLayout optionVisa;

  /**
   * Kept as its own field apart from optionPcard. bind does not check that this label sits inside
   * that container, only that it exists somewhere below the root.
   */
  @NonNull
  public final MTextView pCardLabel;

  @NonNull
  public final MTextView tutorialSubLogo;

  @NonNull
  public final MTextView visaLabel;

  private TutorialFragmentOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout optionPcard, @NonNull LinearLayout optionVisa, @NonNull MTextView pCardLabel, @NonNull MTextView tutorialSubLogo, @NonNull MTextView visaLabel) {
    this.rootView = rootView;
    this.optionPcard = optionPcard;
    this.optionVisa = optionVisa;
    this.pCardLabel = pCardLabel;
    this.tutorialSubLogo = tutorialSubLogo;
    this.visaLabel = visaLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentOptionsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Every break leaves the block before the return, so no partly filled binding is handed out.
    // For example, a found optionPcard but a missing optionVisa ends with id equal to
    // R.id.optionVisa.
    missingId: {
      id = R.id.optionPcard;
      LinearLayout optionPcard = ViewBindings.findChildViewById(rootView, id);
      if (optionPcard == null) {
        break missingId;
      }

      id = R.id.optionVisa;
      LinearLayout optionVisa = ViewBindings.findChildViewById(rootView, id);
      if (optionVisa == null) {
        break missingId;
      }

      id = R.id.pCardLabel;
      MTextView pCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (pCardLabel == null) {
        break missingId;
      }

      id = R.id.tutorialSubLogo;
      MTextView tutorialSubLogo = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSubLogo == null) {
        break missingId;
      }

      // visaLabel is the last lookup, so it is reported only when all four earlier views were
      // found.
      id = R.id.visaLabel;
      MTextView visaLabel = ViewBindings.findChildViewById(rootView, id);
      if (visaLabel == null) {
        break missingId;
      }

      return new TutorialFragmentOptionsBinding((LinearLayout) rootView, optionPcard, optionVisa, pCardLabel, tutorialSubLogo, visaLabel);
    }
    // The exception type is NullPointerException even though nothing was dereferenced, so a caller
    // that catches a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
