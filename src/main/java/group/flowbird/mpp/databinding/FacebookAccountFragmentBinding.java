/*
 * Binds the facebook_account_fragment layout. inflate builds the tree, and bind looks up its logo,
 * text views, an included button layout and an included toolbar, storing them in final fields. The
 * lookups run in a fixed order, and the first absent view stops bind with a NullPointerException
 * naming its resource, so a partly filled binding is never built.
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

public final class FacebookAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView facebookAccountAppLogo;

  @NonNull
  public final MTextView facebookAccountManagementText;

  /**
   * Binding for the included facebook_button view; its text is reached as
   * facebookButton.facebookText.
   */
  @NonNull
  public final FacebookBtnBinding facebookButton;

  @NonNull
  public final MTextView statusTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FacebookAccountFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView facebookAccountAppLogo,
      @NonNull MTextView facebookAccountManagementText, @NonNull FacebookBtnBinding facebookButton,
      @NonNull MTextView statusTextView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.facebookAccountAppLogo = facebookAccountAppLogo;
    this.facebookAccountManagementText = facebookAccountManagementText;
    this.facebookButton = facebookButton;
    this.statusTextView = statusTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root that gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.facebook_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookAccountFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // A break from this block skips the return and lands on the error path, with id set to the
    // view just sought.
    missingId: {
      id = R.id.facebookAccountAppLogo;
      AppCompatImageView facebookAccountAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (facebookAccountAppLogo == null) {
        break missingId;
      }

      id = R.id.facebookAccountManagementText;
      MTextView facebookAccountManagementText = ViewBindings.findChildViewById(rootView, id);
      if (facebookAccountManagementText == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      View facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }
      // Wrapping can itself throw if the button layout lacks its own facebookText child.
      FacebookBtnBinding binding_facebookButton = FacebookBtnBinding.bind(facebookButton);

      id = R.id.statusTextView;
      MTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The root cast assumes the layout's top element is a LinearLayout.
      return new FacebookAccountFragmentBinding((LinearLayout) rootView, facebookAccountAppLogo,
          facebookAccountManagementText, binding_facebookButton, statusTextView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
