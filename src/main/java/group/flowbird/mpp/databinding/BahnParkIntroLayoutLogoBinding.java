/*
 * Binds the logo layout whose root LinearLayout holds a single required image view. bind looks up
 * the image, reuses the root itself as the container field, and returns the binding, or throws
 * naming the image ID if it is absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class BahnParkIntroLayoutLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView tutorialLogo;

  /**
   * Refers to the same object as rootView; it is filled from the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout tutorialLogoContainer;

  private BahnParkIntroLayoutLogoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView tutorialLogo, @NonNull LinearLayout tutorialLogoContainer) {
    this.rootView = rootView;
    this.tutorialLogo = tutorialLogo;
    this.tutorialLogoContainer = tutorialLogoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BahnParkIntroLayoutLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BahnParkIntroLayoutLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bahn_park_intro_layout_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BahnParkIntroLayoutLogoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tutorial_logo;
      AppCompatImageView tutorialLogo = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLogo == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root, so id still holds
      // R.id.tutorial_logo and this step cannot fail by a missing child, only by the cast if the
      // root is not a LinearLayout.
      LinearLayout tutorialLogoContainer = (LinearLayout) rootView;

      return new BahnParkIntroLayoutLogoBinding((LinearLayout) rootView, tutorialLogo,
          tutorialLogoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
