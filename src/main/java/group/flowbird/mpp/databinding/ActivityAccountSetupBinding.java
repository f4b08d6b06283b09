/*
 * Binds the activity_account_setup layout. Its RelativeLayout root holds a step bar, a bottom
 * LinearLayout, a content frame, a header toolbar, a link text view and an included snackbar
 * layout. bind looks up each child in field order and leaves the labeled block at the first
 * missing one, then reports that id by name. The container field takes no lookup, because it
 * refers to the root itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.AccountSetupStepBar;
import group.flowbird.mpp.views.HeaderToolbar;

public final class ActivityAccountSetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountSetupStepBar accountSetupStepBar;

  @NonNull
  public final LinearLayout bottomGAS;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final HeaderToolbar headerToolbar;

  @NonNull
  public final MTextView setupAccountLink;

  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  private ActivityAccountSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountSetupStepBar accountSetupStepBar, @NonNull LinearLayout bottomGAS,
      @NonNull RelativeLayout container, @NonNull FrameLayout contentFrame,
      @NonNull HeaderToolbar headerToolbar, @NonNull MTextView setupAccountLink,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer) {
    this.rootView = rootView;
    this.accountSetupStepBar = accountSetupStepBar;
    this.bottomGAS = bottomGAS;
    this.container = container;
    this.contentFrame = contentFrame;
    this.headerToolbar = headerToolbar;
    this.setupAccountLink = setupAccountLink;
    this.snackbarContainer = snackbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The view is added after inflation, and the
   * binding always wraps the inflated root.
   */
  @NonNull
  public static ActivityAccountSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSetupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.accountSetupStepBar;
      AccountSetupStepBar accountSetupStepBar = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupStepBar == null) {
        break missingId;
      }

      id = R.id.bottomGAS;
      LinearLayout bottomGAS = ViewBindings.findChildViewById(rootView, id);
      if (bottomGAS == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so id is not changed here and this step can
      // never cause a missing-view error. container and getRoot return the same view.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.headerToolbar;
      HeaderToolbar headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.setupAccountLink;
      MTextView setupAccountLink = ViewBindings.findChildViewById(rootView, id);
      if (setupAccountLink == null) {
        break missingId;
      }

      // The snackbar include is found as a plain View, because its own binding class, not this
      // one, decides the type of its children.
      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      // Wraps the included root so its children are reached through snackbarContainer.
      SnackbarContainerLayoutBinding snackbarContainerBinding = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      // Reached only after all six lookups succeed. rootView is passed twice, once as the root and
      // once as container.
      return new ActivityAccountSetupBinding((RelativeLayout) rootView, accountSetupStepBar,
          bottomGAS, container, contentFrame, headerToolbar, setupAccountLink,
          snackbarContainerBinding);
    }
    // If, for example, headerToolbar is absent, id was last set to the headerToolbar id and the
    // message names that entry. Views checked earlier were found, and views later in the order
    // were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
