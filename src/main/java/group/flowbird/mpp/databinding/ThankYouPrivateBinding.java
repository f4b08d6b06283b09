/*
 * Binds the thank_you_private layout to typed fields. The inflate methods build the view tree and
 * pass it to bind. Bind finds eight child views by id, wraps the included snackbarContainer view
 * in its own SnackbarContainerLayoutBinding, and returns an instance that holds them with the
 * ConstraintLayout root. A missing child stops the lookups and throws a NullPointerException
 * naming the first absent id. The root is stored twice, as the private rootView and as the public
 * container field, and both refer to one object.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class ThankYouPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MButton addCardButton;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivParking;

  @NonNull
  public final MButton skipButton;

  /**
   * A nested binding for an included layout rather than a single widget, built by
   * SnackbarContainerLayoutBinding.bind from the view found under the snackbarContainer id.
   */
  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final AppCompatImageView thankYouLogo;

  @NonNull
  public final MTextView thankYouTitle;

  @NonNull
  public final MTextView tvPayYourParking;

  @NonNull
  public final MTextView tvYouHaveAccess;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; the arguments
   * must follow the field order used in bind's constructor call.
   */
  private ThankYouPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MButton addCardButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView ivParking, @NonNull MButton skipButton,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull AppCompatImageView thankYouLogo, @NonNull MTextView thankYouTitle,
      @NonNull MTextView tvPayYourParking, @NonNull MTextView tvYouHaveAccess) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.container = container;
    this.ivParking = ivParking;
    this.skipButton = skipButton;
    this.snackbarContainer = snackbarContainer;
    this.thankYouLogo = thankYouLogo;
    this.thankYouTitle = thankYouTitle;
    this.tvPayYourParking = tvPayYourParking;
    this.tvYouHaveAccess = tvYouHaveAccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThankYouPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThankYouPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and attaching is
    // done by hand below. An attachToParent of true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.thank_you_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThankYouPrivateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.addCardButton;
      // Any null result ends the labelled block straight away; the views after it are never looked
      // up, and only that one id reaches the message.
      MButton addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      // No lookup and no null check here, so id still holds R.id.addCardButton. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it does so before any later
      // child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivParking;
      AppCompatImageView ivParking = ViewBindings.findChildViewById(rootView, id);
      if (ivParking == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      // Kept as a plain View, because only the null check happens here; its own children are bound
      // by SnackbarContainerLayoutBinding.bind on the next line.
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.thankYouLogo;
      AppCompatImageView thankYouLogo = ViewBindings.findChildViewById(rootView, id);
      if (thankYouLogo == null) {
        break missingId;
      }

      id = R.id.thankYouTitle;
      MTextView thankYouTitle = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTitle == null) {
        break missingId;
      }

      id = R.id.tvPayYourParking;
      MTextView tvPayYourParking = ViewBindings.findChildViewById(rootView, id);
      if (tvPayYourParking == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is tvYouHaveAccess, so an error for this
      // view would end in id/tv_you_have_access.
      id = R.id.tv_you_have_access;
      MTextView tvYouHaveAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvYouHaveAccess == null) {
        break missingId;
      }

      return new ThankYouPrivateBinding((ConstraintLayout) rootView, addCardButton, container,
          ivParking, skipButton, binding_snackbarContainer, thankYouLogo, thankYouTitle,
          tvPayYourParking, tvYouHaveAccess);
    }
    // Reached only by a break, with id set to the view that was missing; getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
