/*
 * Binds the ev_bottom_sheet_fill layout, including a nested header wrapped in its own
 * OnstreetBottomSheetHeaderBinding, so the sheet's views are reachable from one object. inflate
 * builds the tree from R.layout.ev_bottom_sheet_fill and delegates to bind. bind looks up thirteen
 * IDs in order and throws at the first one absent. The header is found as a plain View and handed
 * straight to the nested binding's bind; the field keeps that nested binding, not the raw view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class EvBottomSheetFillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so just generic View operations such as alpha and visibility are available
   * through it.
   */
  @NonNull
  public final View alphaFilter;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final MTextView details;

  @NonNull
  public final CardView detailsCard;

  /**
   * Holds a binding rather than a view. Callers reach the header's own children through that
   * binding's fields, not through lookups on this class.
   */
  @NonNull
  public final OnstreetBottomSheetHeaderBinding header;

  @NonNull
  public final AppCompatImageView noAvailableOutletsImage;

  @NonNull
  public final MTextView noAvailableOutletsText;

  @NonNull
  public final LinearLayoutCompat noAvailableOutletsView;

  @NonNull
  public final MTextView operatorName;

  @NonNull
  public final LinearLayoutCompat outletsContainer;

  @NonNull
  public final MTextView socketDesc;

  @NonNull
  public final AppCompatImageView socketImage;

  @NonNull
  public final MTextView zoneId;

  /**
   * Private so that every instance comes from bind, which guarantees that each view argument and
   * the nested header binding exist.
   */
  private EvBottomSheetFillBinding(@NonNull ConstraintLayout rootView, @NonNull View alphaFilter,
      @NonNull AppCompatImageView backgroundImage, @NonNull MTextView details,
      @NonNull CardView detailsCard, @NonNull OnstreetBottomSheetHeaderBinding header,
      @NonNull AppCompatImageView noAvailableOutletsImage,
      @NonNull MTextView noAvailableOutletsText,
      @NonNull LinearLayoutCompat noAvailableOutletsView, @NonNull MTextView operatorName,
      @NonNull LinearLayoutCompat outletsContainer, @NonNull MTextView socketDesc,
      @NonNull AppCompatImageView socketImage, @NonNull MTextView zoneId) {
    this.rootView = rootView;
    this.alphaFilter = alphaFilter;
    this.backgroundImage = backgroundImage;
    this.details = details;
    this.detailsCard = detailsCard;
    this.header = header;
    this.noAvailableOutletsImage = noAvailableOutletsImage;
    this.noAvailableOutletsText = noAvailableOutletsText;
    this.noAvailableOutletsView = noAvailableOutletsView;
    this.operatorName = operatorName;
    this.outletsContainer = outletsContainer;
    this.socketDesc = socketDesc;
    this.socketImage = socketImage;
    this.zoneId = zoneId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvBottomSheetFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call; the view is added by hand only when
   * attachToParent is true, which then needs a non-null parent. Passing parent still lets the
   * root's layout params be built.
   */
  @NonNull
  public static EvBottomSheetFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_bottom_sheet_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView, and the labeled block exits at the first null with id
   * naming the missing view. The header step differs from the rest, because a found view is
   * converted into a nested binding before the search continues.
   */
  @NonNull
  public static EvBottomSheetFillBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.details;
      MTextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.details_card;
      CardView detailsCard = ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a generic View and passed on, so the views under this ID are resolved by
      // OnstreetBottomSheetHeaderBinding.bind rather than here.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built right after the header is found and before the eight later lookups run, so this work
      // is already done even when a later ID, such as no_available_outlets_image, turns out to be
      // absent and the method throws.
      OnstreetBottomSheetHeaderBinding headerBinding = OnstreetBottomSheetHeaderBinding.bind(header);

      id = R.id.no_available_outlets_image;
      AppCompatImageView noAvailableOutletsImage = ViewBindings.findChildViewById(rootView, id);
      if (noAvailableOutletsImage == null) {
        break missingId;
      }

      id = R.id.no_available_outlets_text;
      MTextView noAvailableOutletsText = ViewBindings.findChildViewById(rootView, id);
      if (noAvailableOutletsText == null) {
        break missingId;
      }

      id = R.id.no_available_outlets_view;
      LinearLayoutCompat noAvailableOutletsView = ViewBindings.findChildViewById(rootView, id);
      if (noAvailableOutletsView == null) {
        break missingId;
      }

      id = R.id.operator_name;
      MTextView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      id = R.id.outlets_container;
      LinearLayoutCompat outletsContainer = ViewBindings.findChildViewById(rootView, id);
      if (outletsContainer == null) {
        break missingId;
      }

      id = R.id.socket_desc;
      MTextView socketDesc = ViewBindings.findChildViewById(rootView, id);
      if (socketDesc == null) {
        break missingId;
      }

      id = R.id.socket_image;
      AppCompatImageView socketImage = ViewBindings.findChildViewById(rootView, id);
      if (socketImage == null) {
        break missingId;
      }

      id = R.id.zone_id;
      MTextView zoneId = ViewBindings.findChildViewById(rootView, id);
      if (zoneId == null) {
        break missingId;
      }

      // headerBinding, not the raw header view, is what goes to the constructor. The cast requires
      // the layout's root element to be a ConstraintLayout.
      return new EvBottomSheetFillBinding((ConstraintLayout) rootView, alphaFilter, backgroundImage,
          details, detailsCard, headerBinding, noAvailableOutletsImage, noAvailableOutletsText,
          noAvailableOutletsView, operatorName, outletsContainer, socketDesc, socketImage, zoneId);
    }
    // Reached only through a break, so id is the last ID tried. getResourceName gives its readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
