/*
 * Holds typed references to the login screen's views, built from the fragment_login layout, whose
 * root is a MotionLayout. The inflate overloads produce the root and pass it to bind. bind looks
 * up eleven children by id in a fixed order, wraps the two small sign-in button includes in their
 * own bindings and casts the rest to their view types. An instance is built only when every child
 * is present; otherwise bind names the first missing id in a NullPointerException.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.MImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with its MotionLayout type, so callers need no cast.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MImageFilterView backgroundImage;

  /**
   * This field and googleButton are bindings of included layouts; each include's root is reached
   * through its binding rather than held here.
   */
  @NonNull
  public final FacebookBtnSmallBinding facebookConnectButton;

  @NonNull
  public final GoogleBtnSmallBinding googleButton;

  /**
   * Flow is a constraint helper view, but it still sits in the tree with an id, so it is looked up
   * and required like the other children.
   */
  @NonNull
  public final Flow llSso;

  @NonNull
  public final MButton loginWithEmailButton;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView picture;

  @NonNull
  public final MButton registerButton;

  @NonNull
  public final MTextView sloganTextView;

  /**
   * tvContinueWith, tvOr and sloganTextView share the MTextView type and differ only by id.
   */
  @NonNull
  public final MTextView tvContinueWith;

  @NonNull
  public final MTextView tvOr;

  private FragmentLoginBinding(@NonNull MotionLayout rootView,
      @NonNull MImageFilterView backgroundImage,
      @NonNull FacebookBtnSmallBinding facebookConnectButton,
      @NonNull GoogleBtnSmallBinding googleButton, @NonNull Flow llSso,
      @NonNull MButton loginWithEmailButton, @NonNull AppCompatImageView logo,
      @NonNull AppCompatImageView picture, @NonNull MButton registerButton,
      @NonNull MTextView sloganTextView, @NonNull MTextView tvContinueWith,
      @NonNull MTextView tvOr) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.facebookConnectButton = facebookConnectButton;
    this.googleButton = googleButton;
    this.llSso = llSso;
    this.loginWithEmailButton = loginWithEmailButton;
    this.logo = logo;
    this.picture = picture;
    this.registerButton = registerButton;
    this.sloganTextView = sloganTextView;
    this.tvContinueWith = tvContinueWith;
    this.tvOr = tvOr;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Attaching by hand rather than through the inflater keeps the inflated layout root as the
      // value passed to bind. A null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // background_image is checked first, so if it and later views are all absent, this id is the
      // one reported.
      MImageFilterView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.background_image);
      if (backgroundImage == null) {
        id = R.id.background_image;
        break missingId;
      }

      // Only the include's root is checked here; the binding for it is built just below from that
      // root.
      View facebookConnectButton = ViewBindings.findChildViewById(rootView, R.id.facebookConnectButton);
      if (facebookConnectButton == null) {
        id = R.id.facebookConnectButton;
        break missingId;
      }
      FacebookBtnSmallBinding binding_facebookConnectButton = FacebookBtnSmallBinding.bind(facebookConnectButton);

      View googleButton = ViewBindings.findChildViewById(rootView, R.id.google_button);
      if (googleButton == null) {
        id = R.id.google_button;
        break missingId;
      }
      GoogleBtnSmallBinding binding_googleButton = GoogleBtnSmallBinding.bind(googleButton);

      // The Flow is located like an ordinary view; bind does nothing special for a helper.
      Flow llSso = ViewBindings.findChildViewById(rootView, R.id.ll_sso);
      if (llSso == null) {
        id = R.id.ll_sso;
        break missingId;
      }

      MButton loginWithEmailButton = ViewBindings.findChildViewById(rootView, R.id.login_with_email_button);
      if (loginWithEmailButton == null) {
        id = R.id.login_with_email_button;
        break missingId;
      }

      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        id = R.id.logo;
        break missingId;
      }

      AppCompatImageView picture = ViewBindings.findChildViewById(rootView, R.id.picture);
      if (picture == null) {
        id = R.id.picture;
        break missingId;
      }

      MButton registerButton = ViewBindings.findChildViewById(rootView, R.id.registerButton);
      if (registerButton == null) {
        id = R.id.registerButton;
        break missingId;
      }

      MTextView sloganTextView = ViewBindings.findChildViewById(rootView, R.id.slogan_text_view);
      if (sloganTextView == null) {
        id = R.id.slogan_text_view;
        break missingId;
      }

      MTextView tvContinueWith = ViewBindings.findChildViewById(rootView, R.id.tv_continue_with);
      if (tvContinueWith == null) {
        id = R.id.tv_continue_with;
        break missingId;
      }

      MTextView tvOr = ViewBindings.findChildViewById(rootView, R.id.tv_or);
      if (tvOr == null) {
        id = R.id.tv_or;
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the layout root to be a
      // MotionLayout, otherwise ClassCastException.
      return new FragmentLoginBinding((MotionLayout) rootView, backgroundImage,
          binding_facebookConnectButton, binding_googleButton, llSso, loginWithEmailButton, logo,
          picture, registerButton, sloganTextView, tvContinueWith, tvOr);
    }
    // For example, a missing "or" label gives a message ending in ":id/tv_or".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
