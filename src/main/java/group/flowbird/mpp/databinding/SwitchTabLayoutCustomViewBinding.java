/*
 * Binds the switch_tab_layout_custom_view layout, a LinearLayout that holds an icon and a title
 * text. inflate produces the view tree and passes its root to bind. bind resolves the icon first
 * and then title_description by ID, and stores both with the root. The first ID it cannot find
 * ends binding with a NullPointerException naming it.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class SwitchTabLayoutCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MTextView titleDescription;

  private SwitchTabLayoutCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull MTextView titleDescription) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchTabLayoutCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchTabLayoutCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false makes the inflater create matching layout params, and
    // the separate addView attaches the view only when requested.
    View root = inflater.inflate(R.layout.switch_tab_layout_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchTabLayoutCustomViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported below.
    int id;
    // icon is checked before title_description, so if both are missing only icon is reported.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_description;
      MTextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found; another root type
      // throws ClassCastException here.
      return new SwitchTabLayoutCustomViewBinding((LinearLayout) rootView, icon, titleDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
