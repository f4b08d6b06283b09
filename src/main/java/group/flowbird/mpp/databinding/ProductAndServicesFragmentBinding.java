/*
 * Binds the product_and_services_fragment layout: a LinearLayout root with a header MTextView,
 * three InformationItemView rows, two dividers and a toolbar. The dividers and the toolbar are
 * included sections, so bind finds each as a plain View and wraps it with DividerBinding or
 * DefaultToolbarBinding. The container field needs no lookup because it is the root view itself,
 * so container and getRoot return the same object.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.InformationItemView;

public final class ProductAndServicesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it comes from casting the root, not from a child lookup, so it has no
   * id check.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * divider1 and divider2 are separate nested bindings, each built by DividerBinding.bind from the
   * view under its own id.
   */
  @NonNull
  public final DividerBinding divider1;

  @NonNull
  public final DividerBinding divider2;

  @NonNull
  public final MTextView headerTextView;

  @NonNull
  public final InformationItemView itemInfoParkingEligibility;

  @NonNull
  public final InformationItemView itemInfoProductOrder;

  @NonNull
  public final InformationItemView itemInfoRatePlan;

  /**
   * Nested binding built by DefaultToolbarBinding.bind from the view found under R.id.toolbar.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  private ProductAndServicesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull DividerBinding divider1,
      @NonNull DividerBinding divider2, @NonNull MTextView headerTextView,
      @NonNull InformationItemView itemInfoParkingEligibility,
      @NonNull InformationItemView itemInfoProductOrder,
      @NonNull InformationItemView itemInfoRatePlan, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.headerTextView = headerTextView;
    this.itemInfoParkingEligibility = itemInfoParkingEligibility;
    this.itemInfoProductOrder = itemInfoProductOrder;
    this.itemInfoRatePlan = itemInfoRatePlan;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAndServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductAndServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only provides layout parameters; the view is added by hand only
    // when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.product_and_services_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAndServicesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException here and never reaches the missing-id message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      DividerBinding binding_divider1 = DividerBinding.bind(divider1);

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }
      DividerBinding binding_divider2 = DividerBinding.bind(divider2);

      // Ids are checked in a fixed order; if both dividers exist but headerTextView does not, the
      // break leaves id as R.id.headerTextView and the three item views are never looked up.
      id = R.id.headerTextView;
      MTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.itemInfoParkingEligibility;
      InformationItemView itemInfoParkingEligibility = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoParkingEligibility == null) {
        break missingId;
      }

      id = R.id.itemInfoProductOrder;
      InformationItemView itemInfoProductOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoProductOrder == null) {
        break missingId;
      }

      id = R.id.itemInfoRatePlan;
      InformationItemView itemInfoRatePlan = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoRatePlan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar comes last, so a missing toolbar is reported only after every earlier view was
      // found.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // rootView is cast again here and passed alongside container, which is why both fields refer
      // to the same LinearLayout.
      return new ProductAndServicesFragmentBinding((LinearLayout) rootView, container,
          binding_divider1, binding_divider2, headerTextView, itemInfoParkingEligibility,
          itemInfoProductOrder, itemInfoRatePlan, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
