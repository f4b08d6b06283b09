/*
 * Wraps the inflated info_checkbox_layout so callers get its checkbox and info icon as typed
 * fields. The inflate methods build the tree and pass the root to bind. bind finds the checkbox
 * first and then the icon, and builds the binding only when both exist.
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
import group.flowbird.mpp.translation.model.MCheckBox;

public final class InfoCheckboxLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MCheckBox checkBox;

  @NonNull
  public final AppCompatImageView infoIcon;

  /**
   * Private, so every instance is made by bind after both lookups have returned non-null views.
   */
  private InfoCheckboxLayoutBinding(@NonNull LinearLayout rootView, @NonNull MCheckBox checkBox,
      @NonNull AppCompatImageView infoIcon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; attaching is done by hand, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.info_checkbox_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCheckboxLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.checkBox;
      MCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // This line is reached only after checkBox was found, so a layout missing both views reports
      // checkBox, not infoIcon.
      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      return new InfoCheckboxLayoutBinding((LinearLayout) rootView, checkBox, infoIcon);
    }
    // The exception names the id of the view that failed, for example a message ending in
    // id/infoIcon when only the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
