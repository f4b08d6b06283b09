package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialGuidedAccountSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mapChoosersContainer;

  @NonNull
  public final MTextView titleDescription;

  @NonNull
  public final MTextView titleGas;

  private TutorialGuidedAccountSetupBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mapChoosersContainer, @NonNull MTextView titleDescription, @NonNull MTextView titleGas) {
    this.rootView = rootView;
    this.mapChoosersContainer = mapChoosersContainer;
    this.titleDescription = titleDescription;
    this.titleGas = titleGas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialGuidedAccountSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialGuidedAccountSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_guided_account_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialGuidedAccountSetupBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.title_gas;
      MTextView titleGas = ViewBindings.findChildViewById(rootView, id);
      if (titleGas == null) {
        break missingId;
      }

      return new TutorialGuidedAccountSetupBinding((LinearLayout) rootView, mapChoosersContainer, titleDescription, titleGas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
