/*
 * Binds the auto recharge settings screen: five labels, a switch, three linear layouts, a payment
 * method container and five included layouts, namely two balance pickers, a header, a save button
 * and a toolbar. bind looks up all fifteen children in a fixed order, wraps each included view in
 * its own binding class as soon as it is found, and hands everything to the private constructor.
 * The first lookup that returns null ends the labelled block and turns into a NullPointerException
 * carrying that view's resource name. Both inflate overloads end in bind, so they fail the same
 * way.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.translation.model.MTextView;

public final class AutoRechargeSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextView amountTopUpLabel;

  /**
   * Binding for one included balance picker layout; minThresholdPicker uses the same binding class
   * for a second, separate inclusion.
   */
  @NonNull
  public final EpurseBalancePickerBinding amountTopUpPicker;

  @NonNull
  public final MSwitch autoRechargeSwitch;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MTextView descriptionAutoRecharge;

  @NonNull
  public final MTextView enableAutoRechargeLabel;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LinearLayout llValues;

  @NonNull
  public final LinearLayout minThresholdLL;

  @NonNull
  public final MTextView minThresholdLabel;

  @NonNull
  public final EpurseBalancePickerBinding minThresholdPicker;

  @NonNull
  public final FrameLayout paymentMethodContainer;

  /**
   * Wraps the included floating button layout rather than a plain button view.
   */
  @NonNull
  public final FloatingBottomButtonBinding saveButton;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView topUpLabel;

  /**
   * Takes every view already found and bound; only bind calls it, so no instance exists with a
   * missing child.
   */
  private AutoRechargeSettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextView amountTopUpLabel, @NonNull EpurseBalancePickerBinding amountTopUpPicker,
      @NonNull MSwitch autoRechargeSwitch, @NonNull LinearLayout contentLayout,
      @NonNull MTextView descriptionAutoRecharge, @NonNull MTextView enableAutoRechargeLabel,
      @NonNull HeaderBinding header, @NonNull LinearLayout llValues,
      @NonNull LinearLayout minThresholdLL, @NonNull MTextView minThresholdLabel,
      @NonNull EpurseBalancePickerBinding minThresholdPicker,
      @NonNull FrameLayout paymentMethodContainer, @NonNull FloatingBottomButtonBinding saveButton,
      @NonNull DefaultToolbarBinding toolbar, @NonNull MTextView topUpLabel) {
    this.rootView = rootView;
    this.amountTopUpLabel = amountTopUpLabel;
    this.amountTopUpPicker = amountTopUpPicker;
    this.autoRechargeSwitch = autoRechargeSwitch;
    this.contentLayout = contentLayout;
    this.descriptionAutoRecharge = descriptionAutoRecharge;
    this.enableAutoRechargeLabel = enableAutoRechargeLabel;
    this.header = header;
    this.llValues = llValues;
    this.minThresholdLL = minThresholdLL;
    this.minThresholdLabel = minThresholdLabel;
    this.minThresholdPicker = minThresholdPicker;
    this.paymentMethodContainer = paymentMethodContainer;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.topUpLabel = topUpLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoRechargeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoRechargeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params from it while the
    // addView below does any attaching; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.auto_recharge_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoRechargeSettingsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in the order below, so when several views are missing only the first checked is
    // reported, such as amountTopUpLabel ahead of topUpLabel.
    missingId: {
      id = R.id.amountTopUpLabel;
      MTextView amountTopUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountTopUpLabel == null) {
        break missingId;
      }

      id = R.id.amountTopUpPicker;
      // Included layouts are found as plain Views first, then wrapped once the null check passes.
      View amountTopUpPicker = ViewBindings.findChildViewById(rootView, id);
      if (amountTopUpPicker == null) {
        break missingId;
      }
      EpurseBalancePickerBinding binding_amountTopUpPicker = EpurseBalancePickerBinding.bind(amountTopUpPicker);

      id = R.id.auto_recharge_switch;
      MSwitch autoRechargeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoRechargeSwitch == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionAutoRecharge;
      MTextView descriptionAutoRecharge = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAutoRecharge == null) {
        break missingId;
      }

      id = R.id.enableAutoRechargeLabel;
      MTextView enableAutoRechargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (enableAutoRechargeLabel == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      // llValues and minThresholdLL are plain LinearLayouts looked up by ID, with no binding of
      // their own.
      id = R.id.llValues;
      LinearLayout llValues = ViewBindings.findChildViewById(rootView, id);
      if (llValues == null) {
        break missingId;
      }

      id = R.id.minThresholdLL;
      LinearLayout minThresholdLL = ViewBindings.findChildViewById(rootView, id);
      if (minThresholdLL == null) {
        break missingId;
      }

      id = R.id.minThresholdLabel;
      MTextView minThresholdLabel = ViewBindings.findChildViewById(rootView, id);
      if (minThresholdLabel == null) {
        break missingId;
      }

      id = R.id.minThresholdPicker;
      View minThresholdPicker = ViewBindings.findChildViewById(rootView, id);
      if (minThresholdPicker == null) {
        break missingId;
      }
      // Bound separately from amountTopUpPicker, so the two pickers are independent binding
      // objects.
      EpurseBalancePickerBinding binding_minThresholdPicker = EpurseBalancePickerBinding.bind(minThresholdPicker);

      id = R.id.payment_method_container;
      FrameLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.save_button;
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_saveButton = FloatingBottomButtonBinding.bind(saveButton);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.topUpLabel;
      MTextView topUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (topUpLabel == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout root; a layout with a different root type fails
      // here with ClassCastException instead of the missing-view message.
      return new AutoRechargeSettingsFragmentBinding((RelativeLayout) rootView, amountTopUpLabel,
          binding_amountTopUpPicker, autoRechargeSwitch, contentLayout, descriptionAutoRecharge,
          enableAutoRechargeLabel, binding_header, llValues, minThresholdLL, minThresholdLabel,
          binding_minThresholdPicker, paymentMethodContainer, binding_saveButton, binding_toolbar,
          topUpLabel);
    }
    // getResourceName returns the package:type/entry form of the ID, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and both inflate methods never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
