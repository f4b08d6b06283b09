/*
 * Gives typed access to the five step items of the account_setup_step_bar layout, whose root is a
 * LinearLayout. inflate inflates that layout and calls bind. bind looks up stepAddress, stepEmail,
 * stepPayment, stepRatePlan and stepVehicle in that order and builds the binding only if all five
 * are present. No nested bindings are involved; each field is an AccountSetupStepBarItem found
 * under the root.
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
import group.flowbird.mpp.views.AccountSetupStepBarItem;

public final class AccountSetupStepBarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountSetupStepBarItem stepAddress;

  @NonNull
  public final AccountSetupStepBarItem stepEmail;

  @NonNull
  public final AccountSetupStepBarItem stepPayment;

  @NonNull
  public final AccountSetupStepBarItem stepRatePlan;

  @NonNull
  public final AccountSetupStepBarItem stepVehicle;

  private AccountSetupStepBarBinding(@NonNull LinearLayout rootView,
      @NonNull AccountSetupStepBarItem stepAddress, @NonNull AccountSetupStepBarItem stepEmail,
      @NonNull AccountSetupStepBarItem stepPayment, @NonNull AccountSetupStepBarItem stepRatePlan,
      @NonNull AccountSetupStepBarItem stepVehicle) {
    this.rootView = rootView;
    this.stepAddress = stepAddress;
    this.stepEmail = stepEmail;
    this.stepPayment = stepPayment;
    this.stepRatePlan = stepRatePlan;
    this.stepVehicle = stepVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSetupStepBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSetupStepBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes layout params; attaching happens in
    // the next step when requested.
    View root = inflater.inflate(R.layout.account_setup_step_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSetupStepBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.stepAddress;
      // Each lookup is typed, so a child with this id of another class throws ClassCastException
      // instead of counting as missing.
      AccountSetupStepBarItem stepAddress = ViewBindings.findChildViewById(rootView, id);
      if (stepAddress == null) {
        break missingId;
      }

      id = R.id.stepEmail;
      AccountSetupStepBarItem stepEmail = ViewBindings.findChildViewById(rootView, id);
      if (stepEmail == null) {
        break missingId;
      }

      id = R.id.stepPayment;
      AccountSetupStepBarItem stepPayment = ViewBindings.findChildViewById(rootView, id);
      if (stepPayment == null) {
        break missingId;
      }

      id = R.id.stepRatePlan;
      AccountSetupStepBarItem stepRatePlan = ViewBindings.findChildViewById(rootView, id);
      if (stepRatePlan == null) {
        break missingId;
      }

      id = R.id.stepVehicle;
      AccountSetupStepBarItem stepVehicle = ViewBindings.findChildViewById(rootView, id);
      if (stepVehicle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new AccountSetupStepBarBinding((LinearLayout) rootView, stepAddress, stepEmail,
          stepPayment, stepRatePlan, stepVehicle);
    }
    // Example: if only stepPayment and stepVehicle are missing, id is R.id.stepPayment when the
    // block is left, so the message names stepPayment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
