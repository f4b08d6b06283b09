/*
 * Wraps the search_fragment layout: a LinearLayout root with a search field and its icons, a
 * divider, result and label text views, a RecyclerView and an included toolbar. inflate creates
 * the tree and passes it to bind, which finds ten children by id in a fixed order and throws
 * naming the first one that is absent. The toolbar is found as a plain View and then handed to
 * DefaultToolbarBinding.bind, so the returned binding nests a second binding for that part of the
 * tree.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.translation.model.MTextView;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView clearSearchButton;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MTextView noResultForRequest;

  @NonNull
  public final MTextView noResultText;

  @NonNull
  public final MTextView recentSearchesLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MEditText searchField;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final CardView searchParent;

  /**
   * A nested binding, not a view, built from the view found under R.id.toolbar. Reach the
   * toolbar's contents through it.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  private SearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView clearSearchButton, @NonNull View divider,
      @NonNull MTextView noResultForRequest, @NonNull MTextView noResultText,
      @NonNull MTextView recentSearchesLabel, @NonNull RecyclerView recyclerView,
      @NonNull MEditText searchField, @NonNull AppCompatImageView searchIcon,
      @NonNull CardView searchParent, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.divider = divider;
    this.noResultForRequest = noResultForRequest;
    this.noResultText = noResultText;
    this.recentSearchesLabel = recentSearchesLabel;
    this.recyclerView = recyclerView;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.searchParent = searchParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching, when asked, happens on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break reports the first gap in this order. For example,
    // if both search_icon and toolbar are missing, only search_icon is reported.
    missingId: {
      id = R.id.clear_search_button;
      AppCompatImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.noResultForRequest;
      MTextView noResultForRequest = ViewBindings.findChildViewById(rootView, id);
      if (noResultForRequest == null) {
        break missingId;
      }

      id = R.id.noResultText;
      MTextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.recent_searches_label;
      MTextView recentSearchesLabel = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_field;
      MEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchParent;
      CardView searchParent = ViewBindings.findChildViewById(rootView, id);
      if (searchParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View. Typed access to its contents comes from the nested binding
      // built next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is found. Whatever DefaultToolbarBinding.bind throws is
      // not caught here and propagates to the caller of this bind.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new SearchFragmentBinding((LinearLayout) rootView, clearSearchButton, divider,
          noResultForRequest, noResultText, recentSearchesLabel, recyclerView, searchField,
          searchIcon, searchParent, binding_toolbar);
    }
    // Reached only through a break, never after the nested toolbar bind. A failure inside that
    // bind therefore surfaces as its own exception rather than this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
