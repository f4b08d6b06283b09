/*
 * Binds the garage details layout, whose root is a ScrollView. It holds two included bottom sheet
 * layouts, each wrapped in its own binding, and a RecyclerView. The inflate overloads inflate the
 * layout and pass its root to bind, which finds each child by id, wraps the included ones and
 * builds the object through the private constructor, throwing if any child is absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class GarageDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the binding of an included layout rather than a view; its views are reached through that
   * binding's fields.
   */
  @NonNull
  public final BottomSheetDetailsBinding bottomSheetDetails;

  @NonNull
  public final BottomSheetPhotosBinding bottomSheetPhotos;

  @NonNull
  public final RecyclerView howToParkRecycler;

  private GarageDetailsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull BottomSheetDetailsBinding bottomSheetDetails,
      @NonNull BottomSheetPhotosBinding bottomSheetPhotos,
      @NonNull RecyclerView howToParkRecycler) {
    this.rootView = rootView;
    this.bottomSheetDetails = bottomSheetDetails;
    this.bottomSheetPhotos = bottomSheetPhotos;
    this.howToParkRecycler = howToParkRecycler;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GarageDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarageDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so the ScrollView root comes back instead of the
    // parent; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.garage_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarageDetailsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // For an included layout the plain view is found first and wrapped only after the null
      // check, so a missing include is reported by its id here rather than failing inside the
      // nested bind.
      id = R.id.bottom_sheet_details;
      View bottomSheetDetails = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDetails == null) {
        break missingId;
      }
      BottomSheetDetailsBinding binding_bottomSheetDetails = BottomSheetDetailsBinding.bind(bottomSheetDetails);

      id = R.id.bottom_sheet_photos;
      View bottomSheetPhotos = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPhotos == null) {
        break missingId;
      }
      BottomSheetPhotosBinding binding_bottomSheetPhotos = BottomSheetPhotosBinding.bind(bottomSheetPhotos);

      id = R.id.howToParkRecycler;
      RecyclerView howToParkRecycler = ViewBindings.findChildViewById(rootView, id);
      if (howToParkRecycler == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so another root type fails with ClassCastException even
      // after every child was found.
      return new GarageDetailsFragmentBinding((ScrollView) rootView, binding_bottomSheetDetails,
          binding_bottomSheetPhotos, howToParkRecycler);
    }
    // id still holds the first child not found, for example bottom_sheet_photos when the details
    // sheet was present but the photos sheet was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
