/*
 * Binds header_recycler_view_search, a ConstraintLayout holding a search bar with a text field, a
 * search icon and a clear button. Typed fields for all four let callers wire text input and
 * clearing without their own lookups. Instances come from inflate or bind. bind checks the four
 * children in a fixed order and throws on the first one absent, so every field of a built object
 * is non-null.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;

public final class HeaderRecyclerViewSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clearSearchButton;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final MEditText searchField;

  @NonNull
  public final AppCompatImageView searchIcon;

  private HeaderRecyclerViewSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clearSearchButton, @NonNull RelativeLayout searchBar,
      @NonNull MEditText searchField, @NonNull AppCompatImageView searchIcon) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.searchBar = searchBar;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRecyclerViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRecyclerViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the root itself is returned;
    // a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.header_recycler_view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRecyclerViewSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the error.
    int id;
    // A break skips the return and lands on the error code with id still holding the failed
    // lookup, so when several views are absent only the first in this order is reported.
    missingId: {
      id = R.id.clearSearchButton;
      AppCompatImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.searchBar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchField;
      // The result is assigned to MEditText, so a view with this id of another type fails with
      // ClassCastException rather than a missing-view error.
      MEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // A layout root that is not a ConstraintLayout throws ClassCastException here.
      return new HeaderRecyclerViewSearchBinding((ConstraintLayout) rootView, clearSearchButton,
          searchBar, searchField, searchIcon);
    }
    // getResourceName gives the package-qualified name, so a missing searchIcon yields a message
    // ending in id/searchIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
