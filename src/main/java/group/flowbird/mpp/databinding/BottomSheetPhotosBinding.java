/*
 * Binds a ScrollView root to its indicator LinearLayout and its photos RecyclerView, exposing both
 * as typed fields. The inflate overloads inflate bottom_sheet_photos and pass the root to bind.
 * bind looks the two views up in a fixed order and returns a binding only when both exist.
 * Otherwise it throws a NullPointerException naming the first id that was not found.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class BottomSheetPhotosBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout indicatorsLayout;

  @NonNull
  public final RecyclerView photosRecyclerView;

  private BottomSheetPhotosBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout indicatorsLayout, @NonNull RecyclerView photosRecyclerView) {
    this.rootView = rootView;
    this.indicatorsLayout = indicatorsLayout;
    this.photosRecyclerView = photosRecyclerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only provides layout params. The addView below attaches the view and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPhotosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The first absent view decides the error. If both views are missing, id still holds
      // R.id.indicators_layout when the block is left, so the message names indicators_layout, not
      // photos_recycler_view.
      id = R.id.indicators_layout;
      LinearLayout indicatorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsLayout == null) {
        break missingId;
      }

      id = R.id.photos_recycler_view;
      RecyclerView photosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photosRecyclerView == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the inflated root is of any other
      // type.
      return new BottomSheetPhotosBinding((ScrollView) rootView, indicatorsLayout,
          photosRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
