/*
 * Binds the parking_tariff_area_codes layout: a list, a search field with its icon, a
 * swipe-to-refresh container and an included toolbar under a LinearLayout root. inflate builds the
 * tree and passes its root to bind. bind resolves five ids in field order and wraps only the
 * toolbar in a nested binding. The first id it cannot find is named in the NullPointerException it
 * throws.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;

public final class ParkingTariffAreaCodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Search input found under id searchEditText. Its type is MEditText from the translation model
   * package.
   */
  @NonNull
  public final MEditText searchEditText;

  /**
   * Image view found under id searchIcon. It is looked up right after the search field.
   */
  @NonNull
  public final AppCompatImageView searchIcon;

  /**
   * SwipeRefreshLayout found under id swipeRefresh, the fourth of five lookups.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private ParkingTariffAreaCodesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull MEditText searchEditText, @NonNull AppCompatImageView searchIcon, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingTariffAreaCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingTariffAreaCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.parking_tariff_area_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingTariffAreaCodesBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // Uses the snake_case id recycler_view. If it is missing, the message ends in
      // id/recycler_view and none of the later ids are checked.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      MEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // If searchEditText and searchIcon are both absent, the earlier lookup breaks first, so the
      // message names searchEditText.
      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after all four direct children were found. A failure inside the toolbar include
      // is therefore the last error bind can raise.
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ParkingTariffAreaCodesBinding((LinearLayout) rootView, recyclerView, searchEditText, searchIcon, swipeRefresh, toolbarBinding);
    }
    // Reached only after a break, with id still set to the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
