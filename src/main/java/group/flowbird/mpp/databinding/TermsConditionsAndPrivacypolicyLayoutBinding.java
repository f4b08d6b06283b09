/*
 * Binds the terms_conditions_and_privacypolicy_layout resource, a LinearLayout that contains a
 * logo, a content LinearLayout, a message text and two included sub-layouts. bind finds each child
 * by ID in field order. For the eula and floating bottom button includes, it passes the found view
 * to that sub-layout's own bind and stores the resulting binding instead of the raw view. The
 * first missing ID here ends binding with a NullPointerException that names it, and any exception
 * from a nested bind passes straight through.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class TermsConditionsAndPrivacypolicyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EulaLayoutBinding eulaLayout;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout lnlContent;

  @NonNull
  public final MTextView tvMessage;

  private TermsConditionsAndPrivacypolicyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EulaLayoutBinding eulaLayout,
      @NonNull FloatingBottomButtonBinding floatingBottomButton, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout lnlContent, @NonNull MTextView tvMessage) {
    this.rootView = rootView;
    this.eulaLayout = eulaLayout;
    this.floatingBottomButton = floatingBottomButton;
    this.ivLogo = ivLogo;
    this.lnlContent = lnlContent;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsConditionsAndPrivacypolicyLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsConditionsAndPrivacypolicyLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout params; the tree is added to it below
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.terms_conditions_and_privacypolicy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsConditionsAndPrivacypolicyLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported below.
    int id;
    // id is updated before each lookup, so when one returns null the code after the block reports
    // exactly that ID.
    missingId: {
      id = R.id.eula_layout;
      View eulaLayout = ViewBindings.findChildViewById(rootView, id);
      if (eulaLayout == null) {
        break missingId;
      }
      // The nested bind runs right away, before floating_bottom_button is searched, so any
      // exception it throws leaves this method before later IDs are checked.
      EulaLayoutBinding binding_eulaLayout = EulaLayoutBinding.bind(eulaLayout);

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // As with the eula include, the found view becomes the root for FloatingBottomButtonBinding,
      // and its result is stored in place of the plain view.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lnlContent;
      // lnlContent is a child LinearLayout found by ID, separate from the root LinearLayout
      // returned by getRoot.
      LinearLayout lnlContent = ViewBindings.findChildViewById(rootView, id);
      if (lnlContent == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      MTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once every lookup and both nested binds have
      // succeeded; another root type throws ClassCastException here.
      return new TermsConditionsAndPrivacypolicyLayoutBinding((LinearLayout) rootView,
          binding_eulaLayout, binding_floatingBottomButton, ivLogo, lnlContent, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
