/*
 * Holds typed references to the views of the on_street_fine_summary_fragment layout, whose root
 * must be a LinearLayout. Both inflate methods build the view tree and pass its root to bind. bind
 * looks up twelve required children by id in a fixed order and wraps three of them
 * (fpsAmountLayout, minorizationForQuickPaymentLayout and purchaseLayout) in their own binding
 * objects. An instance is built only when every lookup succeeds. The first absent id stops the
 * search and is reported by resource name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;

public final class OnStreetFineSummaryFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind receives it as a plain View and casts it to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView acceptTextView;

  /**
   * Binding for the included amount layout, built from the view with id fpsAmountLayout. The views
   * inside that include are reached through this object, not directly through this class.
   */
  @NonNull
  public final FpsAmountLayoutBinding fpsAmountLayout;

  @NonNull
  public final LinearLayout fpsWarningLayout;

  @NonNull
  public final AppCompatImageView imgExplanation;

  @NonNull
  public final LinearLayout llAmount;

  /**
   * Binding for the included layout with id minorizationForQuickPaymentLayout, created the same
   * way as fpsAmountLayout.
   */
  @NonNull
  public final MinorizationForQuickPaymentLayoutBinding minorizationForQuickPaymentLayout;

  @NonNull
  public final MTextView newFineDateTextView;

  @NonNull
  public final MTextView paidAmountTextView;

  /**
   * Binding for the view with id purchaseLayout. Its type is PurchaseButtonWithCardBinding, so its
   * children come from that class's own bind.
   */
  @NonNull
  public final PurchaseButtonWithCardBinding purchaseLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MCheckBox rulesAgreeCheckBox;

  @NonNull
  public final LinearLayout rulesAgreeLayout;

  /**
   * Private, so bind is the only way to create an instance. By then each argument has already
   * passed its null check.
   */
  private OnStreetFineSummaryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView acceptTextView,
      @NonNull FpsAmountLayoutBinding fpsAmountLayout,
      @NonNull LinearLayout fpsWarningLayout,
      @NonNull AppCompatImageView imgExplanation,
      @NonNull LinearLayout llAmount,
      @NonNull MinorizationForQuickPaymentLayoutBinding minorizationForQuickPaymentLayout,
      @NonNull MTextView newFineDateTextView,
      @NonNull MTextView paidAmountTextView,
      @NonNull PurchaseButtonWithCardBinding purchaseLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull MCheckBox rulesAgreeCheckBox,
      @NonNull LinearLayout rulesAgreeLayout) {
    this.rootView = rootView;
    this.acceptTextView = acceptTextView;
    this.fpsAmountLayout = fpsAmountLayout;
    this.fpsWarningLayout = fpsWarningLayout;
    this.imgExplanation = imgExplanation;
    this.llAmount = llAmount;
    this.minorizationForQuickPaymentLayout = minorizationForQuickPaymentLayout;
    this.newFineDateTextView = newFineDateTextView;
    this.paidAmountTextView = paidAmountTextView;
    this.purchaseLayout = purchaseLayout;
    this.recyclerView = recyclerView;
    this.rulesAgreeCheckBox = rulesAgreeCheckBox;
    this.rulesAgreeLayout = rulesAgreeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent. The inflated root therefore takes no layout parameters from a parent and is
   * not attached to anything.
   */
  @NonNull
  public static OnStreetFineSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static OnStreetFineSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the root by hand if asked. Here parent
    // only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.on_street_fine_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root. Any other type passes every lookup and then
   * fails the cast in the return with a ClassCastException.
   */
  @NonNull
  public static OnStreetFineSummaryFragmentBinding bind(@NonNull View rootView) {
    // After a break, id still holds the lookup that failed, so the message below names that view.
    int id;
    // Each break skips the return and lands on the throw after the block. The block itself always
    // ends in return, so the throw is reached only through a break.
    missingId: {
      // Lookups follow field declaration order. If both acceptTextView and recyclerView are
      // absent, the message names acceptTextView.
      id = R.id.acceptTextView;
      MTextView acceptTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptTextView == null) {
        break missingId;
      }

      id = R.id.fpsAmountLayout;
      View fpsAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (fpsAmountLayout == null) {
        break missingId;
      }
      // Runs only after the null check. The nested bind may throw for a view missing inside the
      // included layout before the later ids here are checked.
      FpsAmountLayoutBinding binding_fpsAmountLayout = FpsAmountLayoutBinding.bind(fpsAmountLayout);

      id = R.id.fpsWarningLayout;
      LinearLayout fpsWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (fpsWarningLayout == null) {
        break missingId;
      }

      id = R.id.imgExplanation;
      AppCompatImageView imgExplanation = ViewBindings.findChildViewById(rootView, id);
      if (imgExplanation == null) {
        break missingId;
      }

      id = R.id.llAmount;
      LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.minorizationForQuickPaymentLayout;
      View minorizationForQuickPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (minorizationForQuickPaymentLayout == null) {
        break missingId;
      }
      MinorizationForQuickPaymentLayoutBinding binding_minorizationForQuickPaymentLayout = MinorizationForQuickPaymentLayoutBinding.bind(minorizationForQuickPaymentLayout);

      id = R.id.newFineDateTextView;
      MTextView newFineDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (newFineDateTextView == null) {
        break missingId;
      }

      id = R.id.paidAmountTextView;
      MTextView paidAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (paidAmountTextView == null) {
        break missingId;
      }

      id = R.id.purchaseLayout;
      View purchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLayout == null) {
        break missingId;
      }
      PurchaseButtonWithCardBinding binding_purchaseLayout = PurchaseButtonWithCardBinding.bind(purchaseLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rulesAgreeCheckBox;
      MCheckBox rulesAgreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rulesAgreeCheckBox == null) {
        break missingId;
      }

      id = R.id.rulesAgreeLayout;
      LinearLayout rulesAgreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulesAgreeLayout == null) {
        break missingId;
      }

      return new OnStreetFineSummaryFragmentBinding((LinearLayout) rootView, acceptTextView,
          binding_fpsAmountLayout,
          fpsWarningLayout,
          imgExplanation,
          llAmount,
          binding_minorizationForQuickPaymentLayout,
          newFineDateTextView,
          paidAmountTextView,
          binding_purchaseLayout,
          recyclerView,
          rulesAgreeCheckBox,
          rulesAgreeLayout);
    }
    // getResourceName returns the package:type/entry form. A missing rulesAgreeLayout, for
    // example, gives a message ending in id/rulesAgreeLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
