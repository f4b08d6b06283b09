/*
 * Binds the active_travel_card_button layout, a LinearLayout root with one required MTextView
 * child. Both inflate overloads end in bind, which looks up travelCardText. If that lookup fails,
 * bind throws a NullPointerException that names the resource.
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

public final class ActiveTravelCardButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView travelCardText;

  private ActiveTravelCardButtonBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView travelCardText) {
    this.rootView = rootView;
    this.travelCardText = travelCardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveTravelCardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveTravelCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.active_travel_card_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveTravelCardButtonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With a single lookup, the only id that can reach the exception below is travelCardText.
    missingId: {
      id = R.id.travelCardText;
      // The view must be an MTextView. A view with this id but a different class fails the
      // assignment with ClassCastException.
      MTextView travelCardText = ViewBindings.findChildViewById(rootView, id);
      if (travelCardText == null) {
        break missingId;
      }

      // The root is cast without a lookup because it is the inflated view. A root that is not a
      // LinearLayout throws here.
      return new ActiveTravelCardButtonBinding((LinearLayout) rootView, travelCardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
