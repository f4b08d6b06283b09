/*
 * Wraps the inflated direct-debit screen, whose root is a LinearLayout, and exposes its web view
 * and nested toolbar as typed fields. Both inflate overloads inflate the layout and hand the root
 * to bind. bind looks up each required child by ID and builds the holder through the private
 * constructor. The toolbar child is wrapped again by DefaultToolbarBinding.bind, so that holder's
 * own checks run first. A missing child makes bind throw NullPointerException naming the absent
 * ID.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.LocaleSafeWebView;

public final class DirectDebitWebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocaleSafeWebView paymentWebView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private DirectDebitWebviewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LocaleSafeWebView paymentWebView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.paymentWebView = paymentWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectDebitWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectDebitWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. parent only supplies layout parameters, and attaching
    // happens in a separate step below.
    View root = inflater.inflate(R.layout.direct_debit_webview_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectDebitWebviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.paymentWebView;
      LocaleSafeWebView paymentWebView = ViewBindings.findChildViewById(rootView, id);
      if (paymentWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new DirectDebitWebviewFragmentBinding((LinearLayout) rootView, paymentWebView,
          binding_toolbar);
    }
    // id still holds the last ID assigned, which is the one whose lookup failed. If paymentWebView
    // is found but toolbar is not, the message names R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
