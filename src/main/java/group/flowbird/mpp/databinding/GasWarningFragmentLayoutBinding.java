/*
 * Wraps the inflated gas_warning_fragment_layout tree in an object whose fields point straight at
 * its three buttons, logo, content container and two text views. A caller gets an instance from
 * inflate, which inflates the layout and hands the root to bind, or from bind directly with a root
 * it already has. bind looks each child up once and throws on the first one absent, so every field
 * of a built object is non-null and no later lookups are needed.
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
import group.flowbird.mpp.views.MMaterialButton;

public final class GasWarningFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MMaterialButton btnOpenGAS;

  @NonNull
  public final MMaterialButton btnVerifyEmail;

  @NonNull
  public final MMaterialButton btnVerifyPhone;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout lnlContent;

  @NonNull
  public final MTextView tvBottomMessage;

  @NonNull
  public final MTextView tvMessage;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private GasWarningFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MMaterialButton btnOpenGAS, @NonNull MMaterialButton btnVerifyEmail,
      @NonNull MMaterialButton btnVerifyPhone, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout lnlContent, @NonNull MTextView tvBottomMessage,
      @NonNull MTextView tvMessage) {
    this.rootView = rootView;
    this.btnOpenGAS = btnOpenGAS;
    this.btnVerifyEmail = btnVerifyEmail;
    this.btnVerifyPhone = btnVerifyPhone;
    this.ivLogo = ivLogo;
    this.lnlContent = lnlContent;
    this.tvBottomMessage = tvBottomMessage;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasWarningFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasWarningFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built from it, but attach is false so
    // inflate returns the root itself rather than the parent. Attaching is then done by hand
    // below, and a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.gas_warning_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasWarningFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the error.
    int id;
    // A break out of this labeled block skips the return and falls through to the error code, with
    // id still holding the lookup that failed; lookups run in this order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.btnOpenGAS;
      MMaterialButton btnOpenGAS = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGAS == null) {
        break missingId;
      }

      id = R.id.btnVerifyEmail;
      MMaterialButton btnVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyEmail == null) {
        break missingId;
      }

      id = R.id.btnVerifyPhone;
      MMaterialButton btnVerifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyPhone == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lnlContent;
      LinearLayout lnlContent = ViewBindings.findChildViewById(rootView, id);
      if (lnlContent == null) {
        break missingId;
      }

      id = R.id.tvBottomMessage;
      MTextView tvBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMessage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      MTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // A layout root that is not a LinearLayout throws ClassCastException here.
      return new GasWarningFragmentLayoutBinding((LinearLayout) rootView, btnOpenGAS,
          btnVerifyEmail, btnVerifyPhone, ivLogo, lnlContent, tvBottomMessage, tvMessage);
    }
    // getResourceName gives the package-qualified name, so a missing ivLogo yields a message
    // ending in id/ivLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
