/*
 * Holds typed references to the four text views of the fps_amount_layout layout, which sit under a
 * ConstraintLayout root. Callers either call inflate, which ends in bind, or pass an already
 * inflated view straight to bind. bind looks up each child by ID and builds the object only once
 * all four are found. The fields are final and set once in the private constructor, so a binding
 * keeps pointing at the views it was bound against.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class FpsAmountLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView fineAmountTextView;

  @NonNull
  public final MTextView fineDateTextView;

  @NonNull
  public final MTextView fineDateValue;

  @NonNull
  public final MTextView tvFpsAmountTitle;

  private FpsAmountLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView fineAmountTextView, @NonNull MTextView fineDateTextView,
      @NonNull MTextView fineDateValue, @NonNull MTextView tvFpsAmountTitle) {
    this.rootView = rootView;
    this.fineAmountTextView = fineAmountTextView;
    this.fineDateTextView = fineDateTextView;
    this.fineDateValue = fineDateValue;
    this.tvFpsAmountTitle = tvFpsAmountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FpsAmountLayoutBinding bind(@NonNull View view) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A missing child breaks out of this block to the throw below, so reaching the return means
    // every lookup succeeded. For example, if fineDateValue is absent, id is R.id.fineDateValue at
    // the break, so the message names that view and tvFpsAmountTitle is never looked up.
    missingId: {
      id = R.id.fineAmountTextView;
      MTextView fineAmountTextView = ViewBindings.findChildViewById(view, id);
      if (fineAmountTextView == null) {
        break missingId;
      }

      id = R.id.fineDateTextView;
      MTextView fineDateTextView = ViewBindings.findChildViewById(view, id);
      if (fineDateTextView == null) {
        break missingId;
      }

      id = R.id.fineDateValue;
      MTextView fineDateValue = ViewBindings.findChildViewById(view, id);
      if (fineDateValue == null) {
        break missingId;
      }

      id = R.id.tvFpsAmountTitle;
      MTextView tvFpsAmountTitle = ViewBindings.findChildViewById(view, id);
      if (tvFpsAmountTitle == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new FpsAmountLayoutBinding((ConstraintLayout) view, fineAmountTextView,
          fineDateTextView, fineDateValue, tvFpsAmountTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FpsAmountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FpsAmountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, while
    // parent still supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fps_amount_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
