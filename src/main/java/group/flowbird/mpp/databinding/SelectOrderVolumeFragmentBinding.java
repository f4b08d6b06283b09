/*
 * Binds the select_order_volume_fragment layout, a RelativeLayout holding two buttons, two image
 * actions, two detail fields, five text views and three included sub-layouts. bind looks each of
 * these fourteen children up by id in a fixed order and wraps the three included roots in their
 * own binding classes. It builds the instance only once all fourteen are found; the first absent
 * one ends the search with an exception naming its resource. inflate always finishes by calling
 * bind, so no instance exists with a missing field.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.DetailField;

public final class SelectOrderVolumeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MButton addToCardButton;

  @NonNull
  public final MButton checkOutButton;

  @NonNull
  public final AppCompatImageView fabAddAction;

  @NonNull
  public final AppCompatImageView fabMinusAction;

  /**
   * Not a view but the binding of an included layout; its own fields reach the header's children,
   * and it is built from the view found under R.id.headerTextView.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final DetailField nameDetailField;

  @NonNull
  public final DetailField priceDetailField;

  /**
   * Like headerTextView and toolbar, a nested binding built from an included layout rather than a
   * plain view.
   */
  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView tvNumberOfProduct;

  @NonNull
  public final MTextView tvNumberOfProductTitle;

  @NonNull
  public final MTextView tvTotalPrice;

  @NonNull
  public final MTextView tvTotalPriceTitle;

  @NonNull
  public final MTextView tvVatTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SelectOrderVolumeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MButton addToCardButton, @NonNull MButton checkOutButton,
      @NonNull AppCompatImageView fabAddAction, @NonNull AppCompatImageView fabMinusAction,
      @NonNull HeaderBinding headerTextView, @NonNull DetailField nameDetailField,
      @NonNull DetailField priceDetailField, @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull DefaultToolbarBinding toolbar, @NonNull MTextView tvNumberOfProduct,
      @NonNull MTextView tvNumberOfProductTitle, @NonNull MTextView tvTotalPrice,
      @NonNull MTextView tvTotalPriceTitle, @NonNull MTextView tvVatTitle) {
    this.rootView = rootView;
    this.addToCardButton = addToCardButton;
    this.checkOutButton = checkOutButton;
    this.fabAddAction = fabAddAction;
    this.fabMinusAction = fabMinusAction;
    this.headerTextView = headerTextView;
    this.nameDetailField = nameDetailField;
    this.priceDetailField = priceDetailField;
    this.snackbarContainer = snackbarContainer;
    this.toolbar = toolbar;
    this.tvNumberOfProduct = tvNumberOfProduct;
    this.tvNumberOfProductTitle = tvNumberOfProductTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPriceTitle = tvTotalPriceTitle;
    this.tvVatTitle = tvVatTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectOrderVolumeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is handed to the inflater only so the root receives layout parameters that suit it;
   * attaching happens separately, and needs a non-null parent when attachToParent is true,
   * otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static SelectOrderVolumeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_order_volume_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectOrderVolumeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id on the first absent child; if
    // only fabMinusAction and tvVatTitle are missing, the message names fabMinusAction because it
    // is checked fourth and the search stops there.
    missingId: {
      id = R.id.addToCardButton;
      MButton addToCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCardButton == null) {
        break missingId;
      }

      id = R.id.checkOutButton;
      MButton checkOutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkOutButton == null) {
        break missingId;
      }

      id = R.id.fabAddAction;
      AppCompatImageView fabAddAction = ViewBindings.findChildViewById(rootView, id);
      if (fabAddAction == null) {
        break missingId;
      }

      id = R.id.fabMinusAction;
      AppCompatImageView fabMinusAction = ViewBindings.findChildViewById(rootView, id);
      if (fabMinusAction == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      // Found as a plain View and passed to HeaderBinding.bind, which then binds the included
      // layout's own children.
      View viewheaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewheaderTextView == null) {
        break missingId;
      }
      HeaderBinding headerTextView = HeaderBinding.bind(viewheaderTextView);

      id = R.id.nameDetailField;
      DetailField nameDetailField = ViewBindings.findChildViewById(rootView, id);
      if (nameDetailField == null) {
        break missingId;
      }

      id = R.id.priceDetailField;
      DetailField priceDetailField = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailField == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      // Same two-step pattern as the header: find the included root by id, then bind it with its
      // own binding class.
      View viewsnackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewsnackbarContainer == null) {
        break missingId;
      }
      SnackbarContainerLayoutBinding snackbarContainer = SnackbarContainerLayoutBinding.bind(viewsnackbarContainer);

      // The toolbar is bound the same way in SimpleWebviewBinding, through DefaultToolbarBinding.
      id = R.id.toolbar;
      View viewtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewtoolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbar = DefaultToolbarBinding.bind(viewtoolbar);

      id = R.id.tvNumberOfProduct;
      MTextView tvNumberOfProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfProduct == null) {
        break missingId;
      }

      id = R.id.tvNumberOfProductTitle;
      MTextView tvNumberOfProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfProductTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      MTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalPriceTitle;
      MTextView tvTotalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvVatTitle;
      MTextView tvVatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVatTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a wrongly typed root
      // gives a ClassCastException here, not the missing-view message.
      return new SelectOrderVolumeFragmentBinding((RelativeLayout) rootView, addToCardButton,
          checkOutButton, fabAddAction, fabMinusAction, headerTextView, nameDetailField,
          priceDetailField, snackbarContainer, toolbar, tvNumberOfProduct, tvNumberOfProductTitle,
          tvTotalPrice, tvTotalPriceTitle, tvVatTitle);
    }
    // getResourceName turns the stored int id into its resource name for the message; that call
    // itself throws if the id is not found in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
