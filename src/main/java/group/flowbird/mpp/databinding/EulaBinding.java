/*
 * Binds the eula screen: a LinearLayout root holding a header toolbar, a WebView, a progress bar
 * and an accept button. inflate creates the view and passes it to bind. bind looks up the four
 * children in order, throws on the first missing one, and otherwise returns a binding whose fields
 * are all set.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.views.HeaderToolbar;

public final class EulaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton acceptButton;

  @NonNull
  public final WebView cguWebView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HeaderToolbar headerToolbar;

  @NonNull
  public final ProgressBar progressBar;

  private EulaBinding(@NonNull LinearLayout rootView, @NonNull MButton acceptButton,
      @NonNull WebView cguWebView, @NonNull LinearLayout container,
      @NonNull HeaderToolbar headerToolbar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cguWebView = cguWebView;
    this.container = container;
    this.headerToolbar = headerToolbar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EulaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EulaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; the parent, if any, only supplies layout params and is joined by hand
    // afterwards, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EulaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.acceptButton;
      MButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cguWebView;
      WebView cguWebView = ViewBindings.findChildViewById(rootView, id);
      if (cguWebView == null) {
        break missingId;
      }

      // container is the root itself cast to LinearLayout, so container and getRoot() are one
      // view. The cast runs after the WebView lookup, so a missing cguWebView is reported before a
      // wrong root type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.headerToolbar;
      HeaderToolbar headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new EulaBinding((LinearLayout) rootView, acceptButton, cguWebView, container,
          headerToolbar, progressBar);
    }
    // id names the first failing lookup in the order acceptButton, cguWebView, headerToolbar,
    // progressBar. For a layout missing only progressBar, the message carries the progressBar
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
