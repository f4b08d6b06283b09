/*
 * Binds the rate-plan promo-code block to typed fields: a LinearLayout with an MEditText, an image
 * view, three MTextView fields and a nested registration-fee LinearLayout. Both inflate overloads
 * inflate rate_plan_item_promo_code_view and pass the root to bind. bind takes promoCodeLayout
 * from the root itself and finds the six other views by ID in a fixed order. The first absent view
 * stops binding with a NullPointerException naming its ID. The constructor is private, so bind is
 * the only way to obtain an instance.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.translation.model.MTextView;

public final class RatePlanItemPromoCodeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView invalidPromoCode;

  /**
   * Same object as rootView and getRoot, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout promoCodeLayout;

  @NonNull
  public final MEditText ratePlanPromoCodeEditText;

  @NonNull
  public final AppCompatImageView ratePlanPromoCodeImageView;

  @NonNull
  public final MTextView ratePlanRegistrationFeeTextView;

  @NonNull
  public final MTextView ratePlanRegistrationFeeTitle;

  /**
   * Found by ID beneath the root, unlike promoCodeLayout, so it is a separate view from the root.
   */
  @NonNull
  public final LinearLayout registrationFeeLinearLayout;

  private RatePlanItemPromoCodeViewBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView invalidPromoCode, @NonNull LinearLayout promoCodeLayout,
      @NonNull MEditText ratePlanPromoCodeEditText,
      @NonNull AppCompatImageView ratePlanPromoCodeImageView,
      @NonNull MTextView ratePlanRegistrationFeeTextView,
      @NonNull MTextView ratePlanRegistrationFeeTitle,
      @NonNull LinearLayout registrationFeeLinearLayout) {
    this.rootView = rootView;
    this.invalidPromoCode = invalidPromoCode;
    this.promoCodeLayout = promoCodeLayout;
    this.ratePlanPromoCodeEditText = ratePlanPromoCodeEditText;
    this.ratePlanPromoCodeImageView = ratePlanPromoCodeImageView;
    this.ratePlanRegistrationFeeTextView = ratePlanRegistrationFeeTextView;
    this.ratePlanRegistrationFeeTitle = ratePlanRegistrationFeeTitle;
    this.registrationFeeLinearLayout = registrationFeeLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatePlanItemPromoCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatePlanItemPromoCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout parameters; the explicit addView attaches, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.rate_plan_item_promo_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatePlanItemPromoCodeViewBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; if ratePlanRegistrationFeeTitle is absent, the four views before
    // it are found, id is R.id.ratePlanRegistrationFeeTitle at the break, and
    // registrationFeeLinearLayout is never looked up.
    int id;
    missingId: {
      id = R.id.invalidPromoCode;
      MTextView invalidPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (invalidPromoCode == null) {
        break missingId;
      }

      // Needs no null check because it is the root cast; a root of another type throws
      // ClassCastException here, after invalidPromoCode has been found and before the remaining
      // lookups.
      LinearLayout promoCodeLayout = (LinearLayout) rootView;

      id = R.id.ratePlanPromoCodeEditText;
      MEditText ratePlanPromoCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanPromoCodeEditText == null) {
        break missingId;
      }

      id = R.id.ratePlanPromoCodeImageView;
      AppCompatImageView ratePlanPromoCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanPromoCodeImageView == null) {
        break missingId;
      }

      id = R.id.ratePlanRegistrationFeeTextView;
      MTextView ratePlanRegistrationFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanRegistrationFeeTextView == null) {
        break missingId;
      }

      id = R.id.ratePlanRegistrationFeeTitle;
      MTextView ratePlanRegistrationFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanRegistrationFeeTitle == null) {
        break missingId;
      }

      id = R.id.registrationFeeLinearLayout;
      LinearLayout registrationFeeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationFeeLinearLayout == null) {
        break missingId;
      }

      // rootView and promoCodeLayout refer to the same view object.
      return new RatePlanItemPromoCodeViewBinding((LinearLayout) rootView, invalidPromoCode,
          promoCodeLayout, ratePlanPromoCodeEditText, ratePlanPromoCodeImageView,
          ratePlanRegistrationFeeTextView, ratePlanRegistrationFeeTitle, registrationFeeLinearLayout);
    }
    // Reached only through a break, with id naming the first of the six looked-up views that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
