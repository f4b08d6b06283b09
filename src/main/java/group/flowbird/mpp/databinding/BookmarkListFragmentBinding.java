/*
 * Holds typed references to the bookmark list layout: a toolbar, a header, the bookmark
 * RecyclerView and the empty-list placeholder. The toolbar, header and placeholder are included
 * layouts, each held as its own binding. inflate hands the new root to bind. bind looks the
 * children up in that order and throws a NullPointerException with the resource name of the first
 * id it does not find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

/**
 * Binding for the bookmark list screen.
 */
public final class BookmarkListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final RecyclerView rvBookmarks;

  @NonNull
  public final BookmarksPlaceholderBinding bookmarksPlaceholder;

  private BookmarkListFragmentBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbarBinding toolbar, @NonNull HeaderBinding headerTextView, @NonNull RecyclerView rvBookmarks, @NonNull BookmarksPlaceholderBinding bookmarksPlaceholder) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerTextView = headerTextView;
    this.rvBookmarks = rvBookmarks;
    this.bookmarksPlaceholder = bookmarksPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only to size the root with its layout params; the root is added to it
    // below when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.bookmark_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkListFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the throw after the block can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The include is bound right after it is found, so its own checks run before headerTextView
      // is looked up.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.rvBookmarks;
      RecyclerView rvBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmarks == null) {
        break missingId;
      }

      id = R.id.bookmarksPlaceholder;
      View bookmarksPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksPlaceholder == null) {
        break missingId;
      }
      BookmarksPlaceholderBinding binding_bookmarksPlaceholder = BookmarksPlaceholderBinding.bind(bookmarksPlaceholder);

      return new BookmarkListFragmentBinding((LinearLayout) rootView, binding_toolbar, binding_headerTextView, rvBookmarks, binding_bookmarksPlaceholder);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
