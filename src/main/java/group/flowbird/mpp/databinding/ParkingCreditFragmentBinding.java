/*
 * Binds parking_credit_fragment, whose root is a LinearLayout rather than a ConstraintLayout.
 * Besides seven MTextView children, two children are included layouts. bind finds their roots by
 * ID and wraps them with HeaderBinding.bind and DefaultToolbarBinding.bind, so those two fields
 * are nested binding objects, not views. Lookups run in declaration order, and the first missing
 * ID ends bind with a NullPointerException naming it.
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

public final class ParkingCreditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding for the included header, not a view; the header's own views are reached through this
   * object.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final MTextView parkingCreditBanner;

  /**
   * Like headerTextView, this is the binding made from the included toolbar's root view, not the
   * view itself.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView tvAmountGrantedTitle;

  @NonNull
  public final MTextView tvAmountGrantedValue;

  @NonNull
  public final MTextView tvAmountSpentTitle;

  @NonNull
  public final MTextView tvAmountSpentValue;

  @NonNull
  public final MTextView tvBalance;

  @NonNull
  public final MTextView tvBalanceValue;

  private ParkingCreditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderBinding headerTextView, @NonNull MTextView parkingCreditBanner,
      @NonNull DefaultToolbarBinding toolbar, @NonNull MTextView tvAmountGrantedTitle,
      @NonNull MTextView tvAmountGrantedValue, @NonNull MTextView tvAmountSpentTitle,
      @NonNull MTextView tvAmountSpentValue, @NonNull MTextView tvBalance,
      @NonNull MTextView tvBalanceValue) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.parkingCreditBanner = parkingCreditBanner;
    this.toolbar = toolbar;
    this.tvAmountGrantedTitle = tvAmountGrantedTitle;
    this.tvAmountGrantedValue = tvAmountGrantedValue;
    this.tvAmountSpentTitle = tvAmountSpentTitle;
    this.tvAmountSpentValue = tvAmountSpentValue;
    this.tvBalance = tvBalance;
    this.tvBalanceValue = tvBalanceValue;
  }

  /**
   * Returns a LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingCreditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingCreditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets this layout's root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.parking_credit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingCreditFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.headerTextView;
      // Looked up as a plain View because it is the root of an included layout. The nested bind
      // call below receives it and builds the inner binding before the outer lookups continue.
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.parkingCreditBanner;
      MTextView parkingCreditBanner = ViewBindings.findChildViewById(rootView, id);
      if (parkingCreditBanner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built at this point in the sequence, after the header and banner checks but before any of
      // the amount and balance lookups.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.tvAmountGrantedTitle;
      MTextView tvAmountGrantedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountGrantedTitle == null) {
        break missingId;
      }

      id = R.id.tvAmountGrantedValue;
      MTextView tvAmountGrantedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountGrantedValue == null) {
        break missingId;
      }

      id = R.id.tvAmountSpentTitle;
      MTextView tvAmountSpentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountSpentTitle == null) {
        break missingId;
      }

      id = R.id.tvAmountSpentValue;
      MTextView tvAmountSpentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountSpentValue == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      MTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceValue;
      MTextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      // Both nested bindings are passed instead of their views. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ParkingCreditFragmentBinding((LinearLayout) rootView, binding_headerTextView,
          parkingCreditBanner, binding_toolbar, tvAmountGrantedTitle, tvAmountGrantedValue,
          tvAmountSpentTitle, tvAmountSpentValue, tvBalance, tvBalanceValue);
    }
    // Example: if the toolbar view is absent, the header and banner checks pass, id is
    // R.id.toolbar, and the six MTextView lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
