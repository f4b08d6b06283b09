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

public final class TutorialGarageLotPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout offstreetPinsContainer;

  @NonNull
  public final MTextView titleOffstreet;

  private TutorialGarageLotPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout offstreetPinsContainer, @NonNull MTextView titleOffstreet) {
    this.rootView = rootView;
    this.offstreetPinsContainer = offstreetPinsContainer;
    this.titleOffstreet = titleOffstreet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialGarageLotPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialGarageLotPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_garage_lot_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialGarageLotPageBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.offstreet_pins_container;
      LinearLayout offstreetPinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (offstreetPinsContainer == null) {
        break missingId;
      }

      id = R.id.title_offstreet;
      MTextView titleOffstreet = ViewBindings.findChildViewById(rootView, id);
      if (titleOffstreet == null) {
        break missingId;
      }

      return new TutorialGarageLotPageBinding((LinearLayout) rootView, offstreetPinsContainer, titleOffstreet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
