/*
 * Holds typed references to the views of the bookmark action layout: a LinearLayout root with a
 * background LinearLayout, an icon and a text view inside it. Both inflate overloads end in bind.
 * bind looks the children up by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find.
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

public final class BookmarkActionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundColor;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MTextView text;

  private BookmarkActionViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backgroundColor, @NonNull AppCompatImageView icon, @NonNull MTextView text) {
    this.rootView = rootView;
    this.backgroundColor = backgroundColor;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params size the
    // root; attachToParent then adds the root, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.bookmark_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkActionViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the return and reaches the throw below, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.backgroundColor;
      LinearLayout backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      MTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a LinearLayout fails here with a
      // ClassCastException.
      return new BookmarkActionViewBinding((LinearLayout) rootView, backgroundColor, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
