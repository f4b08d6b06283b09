/*
 * Provides typed fields for the custom_info_window layout: an arrow image and a title text view
 * inside a LinearLayout. inflate builds the tree and calls bind, which looks up
 * infoWindowArrowIcon and then titleTextView and fails on the first one missing. The title is the
 * project's MTextView type, so the view found under that id must be of that type.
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

public final class CustomInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView infoWindowArrowIcon;

  @NonNull
  public final MTextView titleTextView;

  private CustomInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageView infoWindowArrowIcon,
      @NonNull MTextView titleTextView) {
    this.rootView = rootView;
    this.infoWindowArrowIcon = infoWindowArrowIcon;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with a null parent reaches parent.addView and throws NullPointerException, so a
    // parent must be given whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfoWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If infoWindowArrowIcon is found but titleTextView is not, id was set to R.id.titleTextView
    // just before the failed check, so the exception below names titleTextView.
    missingId: {
      id = R.id.infoWindowArrowIcon;
      // The lookup result is cast to the declared type on assignment; a view with this id of
      // another class throws ClassCastException instead of reaching the null check.
      androidx.appcompat.widget.AppCompatImageView infoWindowArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowArrowIcon == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The LinearLayout root cast is the last check, made after both children are resolved.
      return new CustomInfoWindowBinding((LinearLayout) rootView, infoWindowArrowIcon,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
