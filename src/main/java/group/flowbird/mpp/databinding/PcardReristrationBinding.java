/*
 * Binds the pcard_reristration layout: a LinearLayout root with an icon, an MEditText, an MButton,
 * an MTextView and an included toolbar. Unlike the child views, the container field needs no
 * lookup because it is the root itself. Both inflate overloads end in bind, which checks each
 * child id in order and wraps the toolbar include in a DefaultToolbarBinding. bind builds the
 * instance only when no view is missing.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.translation.model.MTextView;

public final class PcardReristrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, so changes made through either field act
   * on one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView forgotPasswordIcon;

  @NonNull
  public final MEditText loginEditText;

  @NonNull
  public final MButton okButton;

  @NonNull
  public final MTextView titleTextView;

  /**
   * Nested binding for the included toolbar; its root is the view found under R.id.toolbar.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  private PcardReristrationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView forgotPasswordIcon, @NonNull MEditText loginEditText,
      @NonNull MButton okButton, @NonNull MTextView titleTextView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.forgotPasswordIcon = forgotPasswordIcon;
    this.loginEditText = loginEditText;
    this.okButton = okButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcardReristrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcardReristrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; the addView below does
    // the attach when it is asked for.
    View root = inflater.inflate(R.layout.pcard_reristration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcardReristrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-id check. The same root is cast again for rootView
      // below.
      LinearLayout container = (LinearLayout) rootView;

      // Ids are checked from forgotPasswordIcon to toolbar, so the error names the first one
      // missing in that order.
      id = R.id.forgotPasswordIcon;
      ImageView forgotPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordIcon == null) {
        break missingId;
      }

      id = R.id.loginEditText;
      MEditText loginEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEditText == null) {
        break missingId;
      }

      id = R.id.okButton;
      MButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // DefaultToolbarBinding.bind checks the include's inner views and may throw its own
      // missing-view error.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new PcardReristrationBinding((LinearLayout) rootView, container, forgotPasswordIcon,
          loginEditText, okButton, titleTextView, binding_toolbar);
    }
    // Reached only through a break; getResourceName makes the missing id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
