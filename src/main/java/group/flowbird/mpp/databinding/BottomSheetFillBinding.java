/*
 * Binds a bottom sheet layout with a LinearLayout root to fourteen final child references, among
 * them text fields for address, distance, price and title, a photo, a tab strip, a content
 * container and ConstraintLayout helpers. The inflate overloads only create and optionally attach
 * the root. bind does the work, looking up each child in turn and building the binding when all
 * are found. When a lookup returns null, bind stops at once and throws a NullPointerException with
 * that child's resource name, so the binding is either complete or not created.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

/**
 * Binding class for the layout {@code bottom_sheet_fill.xml}.
 * Provides direct references to all views with their IDs.
 */
public final class BottomSheetFillBinding implements ViewBinding {
  /**
   * Top-level LinearLayout returned by getRoot. bind casts its argument to this type, so the
   * layout's root element must match.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView address;

  /**
   * Plain FrameLayout. The binding itself puts nothing into it, and anything shown inside is added
   * by the caller.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * A ConstraintLayout Barrier. It takes its position from the outermost of the views it
   * references, so constraints on it follow whichever of them is largest.
   */
  @NonNull
  public final Barrier distanceBarrier;

  @NonNull
  public final MTextView distanceLabel;

  @NonNull
  public final MTextView distanceValue;

  /**
   * Declared as plain View, so the lookup accepts any view class under this id without a cast
   * failure.
   */
  @NonNull
  public final View dynamicMarginBottom;

  @NonNull
  public final View dynamicMarginTop;

  /**
   * A ConstraintLayout Guideline. It is never drawn and serves only as an anchor line for other
   * views' constraints.
   */
  @NonNull
  public final Guideline imageGuid;

  @NonNull
  public final ConstraintLayout mainContentSheetLayout;

  @NonNull
  public final AppCompatImageView parkPhoto;

  @NonNull
  public final MTextView priceLabel;

  @NonNull
  public final MTextView priceValue;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MTextView title;

  /**
   * Reachable only from bind, which passes nothing here until all fourteen lookups have returned
   * non-null.
   */
  private BottomSheetFillBinding(@NonNull LinearLayout rootView, @NonNull MTextView address,
      @NonNull FrameLayout container, @NonNull Barrier distanceBarrier,
      @NonNull MTextView distanceLabel, @NonNull MTextView distanceValue,
      @NonNull View dynamicMarginBottom, @NonNull View dynamicMarginTop,
      @NonNull Guideline imageGuid, @NonNull ConstraintLayout mainContentSheetLayout,
      @NonNull AppCompatImageView parkPhoto, @NonNull MTextView priceLabel,
      @NonNull MTextView priceValue, @NonNull TabLayout tabLayout, @NonNull MTextView title) {
    this.rootView = rootView;
    this.address = address;
    this.container = container;
    this.distanceBarrier = distanceBarrier;
    this.distanceLabel = distanceLabel;
    this.distanceValue = distanceValue;
    this.dynamicMarginBottom = dynamicMarginBottom;
    this.dynamicMarginTop = dynamicMarginTop;
    this.imageGuid = imageGuid;
    this.mainContentSheetLayout = mainContentSheetLayout;
    this.parkPhoto = parkPhoto;
    this.priceLabel = priceLabel;
    this.priceValue = priceValue;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root receives no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater so it can generate matching layout params, while
    // attachToRoot false keeps the view detached. Attaching is done here through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFillBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always names the view being looked up, so a break leaves it on the first missing one. If
    // distance_label and park_photo were both absent, the exit happens at distance_label and
    // park_photo is never checked.
    missingId: {
      id = R.id.address;
      MTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.distance_barrier;
      Barrier distanceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (distanceBarrier == null) {
        break missingId;
      }

      id = R.id.distance_label;
      MTextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.distance_value;
      MTextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = R.id.dynamic_margin_bottom;
      View dynamicMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (dynamicMarginBottom == null) {
        break missingId;
      }

      id = R.id.dynamic_margin_top;
      View dynamicMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (dynamicMarginTop == null) {
        break missingId;
      }

      id = R.id.image_guid;
      // The generic lookup's result is cast to Guideline on assignment, so a view of another class
      // under this id fails with a ClassCastException rather than a null.
      Guideline imageGuid = ViewBindings.findChildViewById(rootView, id);
      if (imageGuid == null) {
        break missingId;
      }

      id = R.id.main_content_sheet_layout;
      ConstraintLayout mainContentSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentSheetLayout == null) {
        break missingId;
      }

      id = R.id.park_photo;
      AppCompatImageView parkPhoto = ViewBindings.findChildViewById(rootView, id);
      if (parkPhoto == null) {
        break missingId;
      }

      id = R.id.price_label;
      MTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.price_value;
      MTextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. A root of a type other than LinearLayout fails here
      // with a ClassCastException.
      return new BottomSheetFillBinding((LinearLayout) rootView, address, container, distanceBarrier,
          distanceLabel, distanceValue, dynamicMarginBottom, dynamicMarginTop, imageGuid,
          mainContentSheetLayout, parkPhoto, priceLabel, priceValue, tabLayout, title);
    }
    // Reached only by a break. The id is converted to its package:type/entry name to make the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
