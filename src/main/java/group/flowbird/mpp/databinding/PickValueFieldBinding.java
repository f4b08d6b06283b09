/*
 * Binds the pick_value_field layout, whose content is inflated straight into a caller-supplied
 * parent and exposes two MTextView children. The parent itself becomes the binding's root, so bind
 * runs against the parent and getRoot returns that parent rather than a newly created view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class PickValueFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MTextView valueNameTextView;

  @NonNull
  public final MTextView valueTextView;

  private PickValueFieldBinding(@NonNull View rootView, @NonNull MTextView valueNameTextView,
      @NonNull MTextView valueTextView) {
    this.rootView = rootView;
    this.valueNameTextView = valueNameTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickValueFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // NonNull is not enforced at runtime, so a null parent is rejected here, before inflation,
    // with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new content to parent at once, which is why bind can
    // search parent's subtree for both ids.
    inflater.inflate(R.layout.pick_value_field, parent);
    return bind(parent);
  }

  @NonNull
  public static PickValueFieldBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the first missing view; if
    // valueNameTextView is absent, valueTextView is never looked up.
    int id;
    missingId: {
      id = R.id.valueNameTextView;
      MTextView valueNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueNameTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      MTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new PickValueFieldBinding(rootView, valueNameTextView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
