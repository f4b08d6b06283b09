/*
 * Binds horizontal_scroll_map_list_item, a LinearLayout that holds an icon and a title text, to
 * typed fields. inflate builds the tree, attaches it to the given parent if asked, and delegates
 * to bind. bind requires both children and throws a NullPointerException naming the first missing
 * id.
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

public final class HorizontalScrollMapListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MTextView titleDescription;

  private HorizontalScrollMapListItemBinding(@NonNull LinearLayout rootView,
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
  public static HorizontalScrollMapListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalScrollMapListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the item root. The addView call
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.horizontal_scroll_map_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalScrollMapListItemBinding bind(@NonNull View rootView) {
    int id;
    // icon is checked first, so if both views are absent the message names icon.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HorizontalScrollMapListItemBinding((LinearLayout) rootView, icon,
          titleDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
