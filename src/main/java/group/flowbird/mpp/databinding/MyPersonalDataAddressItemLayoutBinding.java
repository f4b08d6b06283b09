/*
 * Maps the my_personal_data_address_item_layout row onto typed fields: two image views and three
 * text views, all found directly by id with no nested bindings. inflate builds the row and passes
 * its root to bind. bind checks each child in turn and returns an instance or throws naming the
 * first absent id. The root must be a LinearLayout, because bind casts it at the end.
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

public final class MyPersonalDataAddressItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addressItemChevron;

  @NonNull
  public final AppCompatImageView addressItemIcon;

  @NonNull
  public final MTextView addressItemSubTextView;

  @NonNull
  public final MTextView addressItemTextView;

  @NonNull
  public final MTextView addressTitleTextView;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private MyPersonalDataAddressItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addressItemChevron, @NonNull AppCompatImageView addressItemIcon,
      @NonNull MTextView addressItemSubTextView, @NonNull MTextView addressItemTextView,
      @NonNull MTextView addressTitleTextView) {
    this.rootView = rootView;
    this.addressItemChevron = addressItemChevron;
    this.addressItemIcon = addressItemIcon;
    this.addressItemSubTextView = addressItemSubTextView;
    this.addressItemTextView = addressItemTextView;
    this.addressTitleTextView = addressTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPersonalDataAddressItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row without a parent, so the root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPersonalDataAddressItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value the row's root, which bind needs. A
    // given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.my_personal_data_address_item_layout, parent, false);
    // With true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPersonalDataAddressItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each null check breaks out with id set to that lookup; success leaves only through the
    // return inside the block.
    missingId: {
      // Lookups run in this order, so with several views missing the chevron is reported before
      // the icon, and so on.
      id = R.id.addressItemChevron;
      AppCompatImageView addressItemChevron = ViewBindings.findChildViewById(rootView, id);
      if (addressItemChevron == null) {
        break missingId;
      }

      id = R.id.addressItemIcon;
      AppCompatImageView addressItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressItemIcon == null) {
        break missingId;
      }

      id = R.id.addressItemSubTextView;
      MTextView addressItemSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressItemSubTextView == null) {
        break missingId;
      }

      id = R.id.addressItemTextView;
      MTextView addressItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressItemTextView == null) {
        break missingId;
      }

      id = R.id.addressTitleTextView;
      MTextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast then throws ClassCastException if the
      // root is not a LinearLayout.
      return new MyPersonalDataAddressItemLayoutBinding((LinearLayout) rootView, addressItemChevron,
          addressItemIcon, addressItemSubTextView, addressItemTextView, addressTitleTextView);
    }
    // id holds the failed lookup; if only addressTitleTextView is absent, getResourceName formats
    // it as "package:id/addressTitleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
