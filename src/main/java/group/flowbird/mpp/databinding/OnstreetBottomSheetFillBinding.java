/*
 * Binds the views of the onstreet_bottom_sheet_fill layout to typed final fields, so callers reach
 * them without repeated lookups. A caller either inflates the layout through an inflate method,
 * which hands the new root to bind, or passes an existing root straight to bind. bind looks up
 * each required child in a fixed order and builds the nested header binding through
 * OnstreetBottomSheetHeaderBinding. If a child is missing, it throws a NullPointerException naming
 * the first id it could not find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.map.HandleNoTouchWebView;
import group.flowbird.mpp.translation.model.MTextView;

public final class OnstreetBottomSheetFillBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout root must be a ConstraintLayout, because bind casts to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View alphaFilter;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final HandleNoTouchWebView detailsWebView;

  @NonNull
  public final View dynamicMarginBottom;

  @NonNull
  public final MTextView eventAlert;

  /**
   * Binding for the included header layout, built by OnstreetBottomSheetHeaderBinding.bind from
   * the view with id header. Its own fields reach the header's children.
   */
  @NonNull
  public final OnstreetBottomSheetHeaderBinding header;

  private OnstreetBottomSheetFillBinding(@NonNull ConstraintLayout rootView,
      @NonNull View alphaFilter, @NonNull AppCompatImageView backgroundImage,
      @NonNull LinearLayout detailsContainer, @NonNull HandleNoTouchWebView detailsWebView,
      @NonNull View dynamicMarginBottom, @NonNull MTextView eventAlert,
      @NonNull OnstreetBottomSheetHeaderBinding header) {
    this.rootView = rootView;
    this.alphaFilter = alphaFilter;
    this.backgroundImage = backgroundImage;
    this.detailsContainer = detailsContainer;
    this.detailsWebView = detailsWebView;
    this.dynamicMarginBottom = dynamicMarginBottom;
    this.eventAlert = eventAlert;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnstreetBottomSheetFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnstreetBottomSheetFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can apply its layout params, but with attach false, so
    // the view is not added here. Attaching happens just below, so the binding sees the same root
    // either way. With attachToParent true, parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.onstreet_bottom_sheet_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnstreetBottomSheetFillBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. Example:
    // if alpha_filter and background_image are found but details_container is not, id still holds
    // R.id.details_container at the break, so the message names that view. Later ids are never
    // searched.
    missingId: {
      id = R.id.alpha_filter;
      View alphaFilter = ViewBindings.findChildViewById(rootView, id);
      if (alphaFilter == null) {
        break missingId;
      }

      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.details_web_view;
      HandleNoTouchWebView detailsWebView = ViewBindings.findChildViewById(rootView, id);
      if (detailsWebView == null) {
        break missingId;
      }

      id = R.id.dynamic_margin_bottom;
      View dynamicMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (dynamicMarginBottom == null) {
        break missingId;
      }

      id = R.id.event_alert;
      MTextView eventAlert = ViewBindings.findChildViewById(rootView, id);
      if (eventAlert == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // If the header lacks one of its own children, this call throws, and the message names that
      // child's id rather than header.
      OnstreetBottomSheetHeaderBinding binding_header = OnstreetBottomSheetHeaderBinding.bind(header);

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new OnstreetBottomSheetFillBinding((ConstraintLayout) rootView, alphaFilter,
          backgroundImage, detailsContainer, detailsWebView, dynamicMarginBottom, eventAlert,
          binding_header);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
