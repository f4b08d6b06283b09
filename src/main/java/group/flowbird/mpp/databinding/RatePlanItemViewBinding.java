/*
 * Wraps the views of the rate_plan_item_view layout so callers reach them as typed fields instead
 * of repeated id lookups. Either inflate overload creates the view tree and hands it to bind, and
 * bind can also wrap a tree inflated elsewhere. bind is the only path to the private constructor.
 * It looks up each required child by id and throws as soon as one is absent, so a returned binding
 * never holds a null view. The root must be a LinearLayout, and it is stored twice: once as the
 * root and once as ratePlanLayout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class RatePlanItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView ratePlanBodyTextView;

  @NonNull
  public final FrameLayout ratePlanButton;

  @NonNull
  public final MTextView ratePlanButtonTextView;

  @NonNull
  public final LinearLayout ratePlanContentLayout;

  @NonNull
  public final MTextView ratePlanDurationTextView;

  @NonNull
  public final MTextView ratePlanFromTextView;

  @NonNull
  public final MTextView ratePlanFutureDateTextView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout ratePlanLayout;

  @NonNull
  public final MTextView ratePlanNameTextView;

  @NonNull
  public final LinearLayout ratePlanPriceContentLayout;

  @NonNull
  public final MTextView ratePlanPriceTextView;

  @NonNull
  public final AppCompatImageView ratePlanSelectedImageView;

  @NonNull
  public final RelativeLayout ratePlanTitleLayout;

  /**
   * Private, so instances come only from bind. Arguments must be given in exactly this order,
   * because several share a type and a swap would still compile.
   */
  private RatePlanItemViewBinding(@NonNull LinearLayout rootView, @NonNull MTextView ratePlanBodyTextView,
      @NonNull FrameLayout ratePlanButton, @NonNull MTextView ratePlanButtonTextView,
      @NonNull LinearLayout ratePlanContentLayout, @NonNull MTextView ratePlanDurationTextView,
      @NonNull MTextView ratePlanFromTextView, @NonNull MTextView ratePlanFutureDateTextView,
      @NonNull LinearLayout ratePlanLayout, @NonNull MTextView ratePlanNameTextView,
      @NonNull LinearLayout ratePlanPriceContentLayout, @NonNull MTextView ratePlanPriceTextView,
      @NonNull AppCompatImageView ratePlanSelectedImageView, @NonNull RelativeLayout ratePlanTitleLayout) {
    this.rootView = rootView;
    this.ratePlanBodyTextView = ratePlanBodyTextView;
    this.ratePlanButton = ratePlanButton;
    this.ratePlanButtonTextView = ratePlanButtonTextView;
    this.ratePlanContentLayout = ratePlanContentLayout;
    this.ratePlanDurationTextView = ratePlanDurationTextView;
    this.ratePlanFromTextView = ratePlanFromTextView;
    this.ratePlanFutureDateTextView = ratePlanFutureDateTextView;
    this.ratePlanLayout = ratePlanLayout;
    this.ratePlanNameTextView = ratePlanNameTextView;
    this.ratePlanPriceContentLayout = ratePlanPriceContentLayout;
    this.ratePlanPriceTextView = ratePlanPriceTextView;
    this.ratePlanSelectedImageView = ratePlanSelectedImageView;
    this.ratePlanTitleLayout = ratePlanTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatePlanItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new tree is detached and its root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatePlanItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Adding happens on the next line, and only when asked. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.rate_plan_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatePlanItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being checked, so a break leaves it naming the first missing view in
    // this order. For example, if both ratePlanButton and ratePlanPriceTextView are absent, the
    // checks stop at ratePlanButton and only that one is reported.
    missingId: {
      id = R.id.ratePlanBodyTextView;
      MTextView ratePlanBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanBodyTextView == null) {
        break missingId;
      }

      id = R.id.ratePlanButton;
      FrameLayout ratePlanButton = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanButton == null) {
        break missingId;
      }

      id = R.id.ratePlanButtonTextView;
      MTextView ratePlanButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanButtonTextView == null) {
        break missingId;
      }

      id = R.id.ratePlanContentLayout;
      LinearLayout ratePlanContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanContentLayout == null) {
        break missingId;
      }

      id = R.id.ratePlanDurationTextView;
      MTextView ratePlanDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanDurationTextView == null) {
        break missingId;
      }

      id = R.id.ratePlanFromTextView;
      MTextView ratePlanFromTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanFromTextView == null) {
        break missingId;
      }

      id = R.id.ratePlanFutureDateTextView;
      MTextView ratePlanFutureDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanFutureDateTextView == null) {
        break missingId;
      }

      // The root serves as ratePlanLayout without a lookup. If the root is not a LinearLayout,
      // this cast throws ClassCastException rather than the missing-view error.
      LinearLayout ratePlanLayout = (LinearLayout) rootView;

      id = R.id.ratePlanNameTextView;
      MTextView ratePlanNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanNameTextView == null) {
        break missingId;
      }

      id = R.id.ratePlanPriceContentLayout;
      LinearLayout ratePlanPriceContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanPriceContentLayout == null) {
        break missingId;
      }

      id = R.id.ratePlanPriceTextView;
      MTextView ratePlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.ratePlanSelectedImageView;
      AppCompatImageView ratePlanSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanSelectedImageView == null) {
        break missingId;
      }

      id = R.id.ratePlanTitleLayout;
      RelativeLayout ratePlanTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanTitleLayout == null) {
        break missingId;
      }

      return new RatePlanItemViewBinding((LinearLayout) rootView, ratePlanBodyTextView,
          ratePlanButton, ratePlanButtonTextView, ratePlanContentLayout, ratePlanDurationTextView,
          ratePlanFromTextView, ratePlanFutureDateTextView, ratePlanLayout, ratePlanNameTextView,
          ratePlanPriceContentLayout, ratePlanPriceTextView, ratePlanSelectedImageView,
          ratePlanTitleLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message names the view. The local variable can share the label's name because
    // Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
