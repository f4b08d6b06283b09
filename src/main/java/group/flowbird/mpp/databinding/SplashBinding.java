/*
 * Binds the splash layout, a MotionLayout root with a background image and a logo image. Both
 * inflate overloads pass the inflated tree to bind. bind finds both images by id, throws a
 * NullPointerException naming the first missing id, and casts the root to MotionLayout.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.MImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MImageFilterView backgroundImage;

  @NonNull
  public final AppCompatImageView splashScreenLogo;

  private SplashBinding(@NonNull MotionLayout rootView, @NonNull MImageFilterView backgroundImage,
      @NonNull AppCompatImageView splashScreenLogo) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.splashScreenLogo = splashScreenLogo;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent still supplies layout
    // parameters, and attaching follows only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The background image is checked first, so a layout lacking both images reports
    // background_image.
    missingId: {
      id = R.id.background_image;
      MImageFilterView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.splash_screen_logo;
      AppCompatImageView splashScreenLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenLogo == null) {
        break missingId;
      }

      // A root that is not a MotionLayout fails here with ClassCastException, even though both
      // lookups succeeded.
      return new SplashBinding((MotionLayout) rootView, backgroundImage, splashScreenLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
