/*
 * Binds the header layout, whose root MTextView is also its only named view, so getRoot and
 * headerTextView return the same object. Other bindings reuse this class for included headers by
 * calling bind on the view they find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  /**
   * The same reference as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final MTextView headerTextView;

  private HeaderBinding(@NonNull MTextView rootView, @NonNull MTextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false at inflate, so the root itself comes back; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; a root that is not an
    // MTextView throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HeaderBinding((MTextView) rootView, (MTextView) rootView);
  }
}
