/*
 * Holds the single required child of the empty bookmark placeholder, the new session button, under
 * a LinearLayout root. Both inflate overloads build the view tree and pass it to bind. bind throws
 * a NullPointerException naming newSession when the button is absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import group.flowbird.mpp.translation.model.MButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

/**
 * Binding for the placeholder shown when there is no bookmark, with its new session button.
 */
public final class BookmarksPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton newSession;

  private BookmarksPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull MButton newSession) {
    this.rootView = rootView;
    this.newSession = newSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarksPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarksPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the root is added to parent, which must then not be null;
    // inflate(inflater) passes no parent and does not attach.
    View root = inflater.inflate(R.layout.bookmarks_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarksPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newSession;
      MButton newSession = ViewBindings.findChildViewById(rootView, id);
      if (newSession == null) {
        break missingId;
      }

      // Reached only once the button is found; the root itself is cast to LinearLayout without any
      // lookup.
      return new BookmarksPlaceholderBinding((LinearLayout) rootView, newSession);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
