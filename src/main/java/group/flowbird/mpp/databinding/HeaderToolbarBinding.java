/*
 * Binds header_toolbar, a RelativeLayout holding a right-side text view and an included toolbar.
 * The toolbar is exposed as its own binding, made by handing the view found under id toolbar to
 * DefaultToolbarBinding.bind. bind throws if either view is absent, so both fields of a built
 * object are non-null.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class HeaderToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextView rightTextToolbar;

  /**
   * A nested binding built from the toolbar include's root, not the raw view.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  private HeaderToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextView rightTextToolbar, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rightTextToolbar = rightTextToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflate, so the root itself comes back; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.header_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderToolbarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the error.
    int id;
    // A break skips the return and lands on the error code with id holding the failed lookup;
    // rightTextToolbar is checked first, so it is the one named when both are absent.
    missingId: {
      id = R.id.rightTextToolbar;
      MTextView rightTextToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rightTextToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives a found view; any
      // exception it throws propagates out of this bind unchanged.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new HeaderToolbarBinding((RelativeLayout) rootView, rightTextToolbar, binding_toolbar);
    }
    // For a missing toolbar the message ends in id/toolbar, the package-qualified name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
