/*
 * Wraps the circular_calculator layout in typed references. inflate loads the layout and hands its
 * root to bind, which looks up each required child by id and turns each included sub-layout into
 * its own binding object. Only then does bind pass everything to the private constructor. An
 * instance therefore exists only once all fourteen child references were found, so callers can use
 * every public field without null checks. getRoot returns the LinearLayout root for use as the
 * content view.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.circlePicker.CircularTariffLayout;

public final class CircularCalculatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of an included sub-layout, not the view itself; the views inside that
   * include are reached through that binding's own fields.
   */
  @NonNull
  public final BottomButtonBinding buttonMax;

  @NonNull
  public final FloatingActionButton buttonMinus;

  @NonNull
  public final FloatingActionButton buttonPlus;

  @NonNull
  public final BottomButtonBinding buttonWithBackground;

  @NonNull
  public final CircularTariffLayout circularTariffLayout;

  @NonNull
  public final MTextView fpsAmountTextView;

  /**
   * incPayByAdvance and incPreciseTime are two separate instances of the same binding type, each
   * rooted at its own include id.
   */
  @NonNull
  public final PayByAdvanceLayoutBinding incPayByAdvance;

  @NonNull
  public final PayByAdvanceLayoutBinding incPreciseTime;

  @NonNull
  public final MTextView remainingTime;

  @NonNull
  public final MTextView stepperLabel;

  @NonNull
  public final LinearLayout stepperView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView tvContentTitle;

  @NonNull
  public final MTextView warningMessage;

  /**
   * Private so that instances come only from bind, which has already checked every argument; this
   * constructor only assigns fields.
   */
  private CircularCalculatorBinding(@NonNull LinearLayout rootView,
      @NonNull BottomButtonBinding buttonMax, @NonNull FloatingActionButton buttonMinus,
      @NonNull FloatingActionButton buttonPlus, @NonNull BottomButtonBinding buttonWithBackground,
      @NonNull CircularTariffLayout circularTariffLayout, @NonNull MTextView fpsAmountTextView,
      @NonNull PayByAdvanceLayoutBinding incPayByAdvance,
      @NonNull PayByAdvanceLayoutBinding incPreciseTime, @NonNull MTextView remainingTime,
      @NonNull MTextView stepperLabel, @NonNull LinearLayout stepperView,
      @NonNull DefaultToolbarBinding toolbar, @NonNull MTextView tvContentTitle,
      @NonNull MTextView warningMessage) {
    this.rootView = rootView;
    this.buttonMax = buttonMax;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.buttonWithBackground = buttonWithBackground;
    this.circularTariffLayout = circularTariffLayout;
    this.fpsAmountTextView = fpsAmountTextView;
    this.incPayByAdvance = incPayByAdvance;
    this.incPreciseTime = incPreciseTime;
    this.remainingTime = remainingTime;
    this.stepperLabel = stepperLabel;
    this.stepperView = stepperView;
    this.toolbar = toolbar;
    this.tvContentTitle = tvContentTitle;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent gives a detached view tree, so the layout's root params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params and attaching
    // happens separately below. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.circular_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularCalculatorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Each lookup below sets id before searching, so after a break id names exactly the view that
    // was absent. Lookups run in this fixed order and stop at the first gap: a layout missing both
    // button_plus and toolbar reports only button_plus.
    missingId: {
      id = R.id.button_max;
      View buttonMax = ViewBindings.findChildViewById(rootView, id);
      if (buttonMax == null) {
        break missingId;
      }
      // The nested binding is created as soon as its include is found, before any later id is
      // checked.
      BottomButtonBinding binding_buttonMax = BottomButtonBinding.bind(buttonMax);

      id = R.id.button_minus;
      FloatingActionButton buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.button_plus;
      FloatingActionButton buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.button_with_background;
      View buttonWithBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithBackground == null) {
        break missingId;
      }
      BottomButtonBinding binding_buttonWithBackground = BottomButtonBinding.bind(buttonWithBackground);

      id = R.id.circularTariffLayout;
      CircularTariffLayout circularTariffLayout = ViewBindings.findChildViewById(rootView, id);
      if (circularTariffLayout == null) {
        break missingId;
      }

      id = R.id.fps_amount_text_view;
      MTextView fpsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (fpsAmountTextView == null) {
        break missingId;
      }

      id = R.id.incPayByAdvance;
      View incPayByAdvance = ViewBindings.findChildViewById(rootView, id);
      if (incPayByAdvance == null) {
        break missingId;
      }
      PayByAdvanceLayoutBinding binding_incPayByAdvance = PayByAdvanceLayoutBinding.bind(incPayByAdvance);

      id = R.id.incPreciseTime;
      View incPreciseTime = ViewBindings.findChildViewById(rootView, id);
      if (incPreciseTime == null) {
        break missingId;
      }
      PayByAdvanceLayoutBinding binding_incPreciseTime = PayByAdvanceLayoutBinding.bind(incPreciseTime);

      id = R.id.remaining_time;
      MTextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.stepper_label;
      MTextView stepperLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepperLabel == null) {
        break missingId;
      }

      id = R.id.stepper_view;
      LinearLayout stepperView = ViewBindings.findChildViewById(rootView, id);
      if (stepperView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.tvContentTitle;
      MTextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.warning_message;
      MTextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new CircularCalculatorBinding((LinearLayout) rootView, binding_buttonMax, buttonMinus,
          buttonPlus, binding_buttonWithBackground, circularTariffLayout, fpsAmountTextView,
          binding_incPayByAdvance, binding_incPreciseTime, remainingTime, stepperLabel, stepperView,
          binding_toolbar, tvContentTitle, warningMessage);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the
    // exception message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
