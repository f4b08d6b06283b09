/*
 * Inflates the number_plus_minus_view layout, or wraps one that is already inflated, and keeps
 * typed references to its root card, the two image buttons, the editable amount field and the
 * title text. Both inflate overloads end in bind. bind looks up each child by resource ID and
 * builds the binding only when all four are found. The fields are final and set once, so a binding
 * always refers to the views of one inflated tree. Callers read the public fields after inflate or
 * bind returns.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.translation.model.MTextView;

public final class NumberPlusMinusViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView btnDecreaseNumber;

  @NonNull
  public final AppCompatImageView btnIncreaseNumber;

  @NonNull
  public final MEditText tvAmount;

  @NonNull
  public final MTextView viewTitle;

  private NumberPlusMinusViewBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView btnDecreaseNumber, @NonNull AppCompatImageView btnIncreaseNumber,
      @NonNull MEditText tvAmount, @NonNull MTextView viewTitle) {
    this.rootView = rootView;
    this.btnDecreaseNumber = btnDecreaseNumber;
    this.btnIncreaseNumber = btnIncreaseNumber;
    this.tvAmount = tvAmount;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPlusMinusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container, and
    // the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPlusMinusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so the parent only supplies layout params. Attaching is
    // done by the explicit addView below, which fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.number_plus_minus_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPlusMinusViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_decrease_number;
      AppCompatImageView btnDecreaseNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseNumber == null) {
        break missingId;
      }

      id = R.id.btn_increase_number;
      AppCompatImageView btnIncreaseNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseNumber == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      MEditText tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.view_title;
      MTextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. Any other root type throws
      // ClassCastException here, before any binding is created.
      return new NumberPlusMinusViewBinding((CardView) rootView, btnDecreaseNumber,
          btnIncreaseNumber, tvAmount, viewTitle);
    }
    // id still holds the last ID that was tried, so the message names the failing view. For
    // example, if both buttons are found but tv_amount is not, the message carries the tv_amount
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
