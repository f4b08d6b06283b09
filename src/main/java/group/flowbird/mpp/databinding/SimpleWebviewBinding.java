/*
 * Binds the simple_webview layout, a LinearLayout holding a progress bar, a WebView and an
 * included toolbar bound through DefaultToolbarBinding. inflate creates the view and always ends
 * in bind. bind finds the three children in order and throws naming the first one absent.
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

public final class SimpleWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loader;

  /**
   * A nested binding rather than a view, built from the child with R.id.toolbar.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  private SimpleWebviewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loader,
      @NonNull DefaultToolbarBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loader = loader;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; when attachToParent is true the view
    // is then added to it, so parent must be non-null.
    View root = inflater.inflate(R.layout.simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and then passed to DefaultToolbarBinding.bind for its
      // own children; if loader is present but the toolbar is absent, the message names toolbar.
      View viewtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewtoolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbar = DefaultToolbarBinding.bind(viewtoolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All three children are non-null here, and the root must be a LinearLayout for the cast to
      // succeed.
      return new SimpleWebviewBinding((LinearLayout) rootView, loader, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
