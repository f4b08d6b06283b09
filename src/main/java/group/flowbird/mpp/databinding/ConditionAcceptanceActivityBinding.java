/*
 * Gives typed access to the views of the condition_acceptance_activity layout under a
 * ConstraintLayout root: a button, checkboxes, guidelines, an image and text views. The inflate
 * overloads funnel into bind. bind looks up every view by id in a fixed order and builds the
 * holder only once all nine are found, so each public field is non-null after construction.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;

public final class ConditionAcceptanceActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MButton btnContinue;

  @NonNull
  public final MCheckBox checkboxPrivatePolicy;

  @NonNull
  public final MCheckBox checkboxTerms;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final MTextView tvMessage;

  @NonNull
  public final MTextView tvPp;

  @NonNull
  public final MTextView tvTerms;

  private ConditionAcceptanceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MButton btnContinue, @NonNull MCheckBox checkboxPrivatePolicy,
      @NonNull MCheckBox checkboxTerms, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull AppCompatImageView imgLogo, @NonNull MTextView tvMessage, @NonNull MTextView tvPp,
      @NonNull MTextView tvTerms) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkboxPrivatePolicy = checkboxPrivatePolicy;
    this.checkboxTerms = checkboxTerms;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.imgLogo = imgLogo;
    this.tvMessage = tvMessage;
    this.tvPp = tvPp;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionAcceptanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionAcceptanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is left to the explicit addView,
    // so that bind always receives the inflated root and never the parent.
    View root = inflater.inflate(R.layout.condition_acceptance_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionAcceptanceActivityBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed. For example, if btn_continue is present but checkbox_terms is
    // absent, id holds R.id.checkbox_terms when the message is built.
    int id;
    missingId: {
      id = R.id.btn_continue;
      // findChildViewById is generic, so its result is cast to MButton on assignment. A view with
      // this id but another type throws ClassCastException here rather than the missing-view
      // error.
      MButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.checkbox_private_policy;
      MCheckBox checkboxPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivatePolicy == null) {
        break missingId;
      }

      id = R.id.checkbox_terms;
      MCheckBox checkboxTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTerms == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.img_logo;
      AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_pp;
      MTextView tvPp = ViewBindings.findChildViewById(rootView, id);
      if (tvPp == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      MTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. This line runs only after all
      // nine lookups have succeeded.
      return new ConditionAcceptanceActivityBinding((ConstraintLayout) rootView, btnContinue,
          checkboxPrivatePolicy, checkboxTerms, guideEnd, guideStart, imgLogo, tvMessage, tvPp,
          tvTerms);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
