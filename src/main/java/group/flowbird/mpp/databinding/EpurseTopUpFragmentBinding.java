/*
 * Binds the epurse_top_up_fragment screen. Its RelativeLayout root combines plain views (amount,
 * label and fee texts, a custom amount input, a step list, a payment method slot, a content area)
 * with three included sub-layouts. For each include, bind finds its root view, passes it to that
 * layout's own binding class and stores the returned binding instead of the view, so callers reach
 * them as the header, toolbar and transferButton bindings. Lookups run in a fixed order, and the
 * first missing id stops construction with an exception, so every field of a returned binding is
 * set.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class EpurseTopUpFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final MTextView epurseTopUpAmountTextView;

  @NonNull
  public final MTextView epurseTopUpLabelTextView;

  /**
   * Holds a nested binding rather than a view. Its views are reached through this object, and its
   * root is the view found under R.id.header.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final FrameLayout paymentMethodContainer;

  @NonNull
  public final RecyclerView stepsGridView;

  @NonNull
  public final MTextInputLayout tilCustomAmount;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final FloatingBottomButtonBinding transferButton;

  @NonNull
  public final MTextView tvFee;

  private EpurseTopUpFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentView, @NonNull MTextView epurseTopUpAmountTextView,
      @NonNull MTextView epurseTopUpLabelTextView, @NonNull HeaderBinding header,
      @NonNull FrameLayout paymentMethodContainer, @NonNull RecyclerView stepsGridView,
      @NonNull MTextInputLayout tilCustomAmount, @NonNull DefaultToolbarBinding toolbar,
      @NonNull FloatingBottomButtonBinding transferButton, @NonNull MTextView tvFee) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.epurseTopUpAmountTextView = epurseTopUpAmountTextView;
    this.epurseTopUpLabelTextView = epurseTopUpLabelTextView;
    this.header = header;
    this.paymentMethodContainer = paymentMethodContainer;
    this.stepsGridView = stepsGridView;
    this.tilCustomAmount = tilCustomAmount;
    this.toolbar = toolbar;
    this.transferButton = transferButton;
    this.tvFee = tvFee;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpurseTopUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpurseTopUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new RelativeLayout itself, with the parent only supplying
    // layout params. Attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.epurse_top_up_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpurseTopUpFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.epurseTopUpAmountTextView;
      MTextView epurseTopUpAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (epurseTopUpAmountTextView == null) {
        break missingId;
      }

      id = R.id.epurseTopUpLabelTextView;
      MTextView epurseTopUpLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (epurseTopUpLabelTextView == null) {
        break missingId;
      }

      // The include is found by its id like any child view, then bound separately. A missing
      // header id is reported here. A header that is found but incomplete fails inside
      // HeaderBinding.bind, and that exception leaves this method unchanged before any later id is
      // checked.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.payment_method_container;
      FrameLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.steps_grid_view;
      RecyclerView stepsGridView = ViewBindings.findChildViewById(rootView, id);
      if (stepsGridView == null) {
        break missingId;
      }

      id = R.id.tilCustomAmount;
      MTextInputLayout tilCustomAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomAmount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Same pattern as header: the include root found at transfer_button goes to
      // FloatingBottomButtonBinding.bind, so the field exposes that binding, not the raw view.
      id = R.id.transfer_button;
      View transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_transferButton = FloatingBottomButtonBinding.bind(transferButton);

      id = R.id.tvFee;
      MTextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      return new EpurseTopUpFragmentBinding((RelativeLayout) rootView, contentView,
          epurseTopUpAmountTextView, epurseTopUpLabelTextView, binding_header, paymentMethodContainer,
          stepsGridView, tilCustomAmount, binding_toolbar, binding_transferButton, tvFee);
    }
    // Only lookups that break reach here. For example, if tilCustomAmount is absent, id still
    // holds R.id.tilCustomAmount and the message names it, even when toolbar and later views are
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
