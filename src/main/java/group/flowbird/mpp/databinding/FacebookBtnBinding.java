/*
 * Binds the facebook_btn layout, a LinearLayout root holding one translated text view. It can be
 * inflated on its own or wrapped by a parent binding that includes it. bind finds that text view
 * by id and, if it is absent, throws a NullPointerException naming the id.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class FacebookBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView facebookText;

  private FacebookBtnBinding(@NonNull LinearLayout rootView, @NonNull MTextView facebookText) {
    this.rootView = rootView;
    this.facebookText = facebookText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.facebook_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookBtnBinding bind(@NonNull View rootView) {
    // There is only one lookup, but it uses the same labeled-break pattern; id is read after the
    // block, so it is assigned before any possible break.
    int id;
    missingId: {
      id = R.id.facebookText;
      MTextView facebookText = ViewBindings.findChildViewById(rootView, id);
      if (facebookText == null) {
        break missingId;
      }

      // Reached only when facebookText was found; the cast requires a LinearLayout root.
      return new FacebookBtnBinding((LinearLayout) rootView, facebookText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
