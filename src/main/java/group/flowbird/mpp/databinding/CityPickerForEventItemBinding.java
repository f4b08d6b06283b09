/*
 * Wraps the city_picker_for_event_item layout in typed references to a chevron image and a time
 * label, both required children of a LinearLayout root. inflate loads the layout and bind finds
 * the two views by id. bind throws if either view is absent, so a returned binding always holds
 * both.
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

public final class CityPickerForEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final MTextView timeFromLabel;

  private CityPickerForEventItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull MTextView timeFromLabel) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.timeFromLabel = timeFromLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityPickerForEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityPickerForEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that a supplied parent gives only layout params; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.city_picker_for_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityPickerForEventItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // The chevron is checked first, so if both views are missing the message names only chevron.
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.time_from_label;
      MTextView timeFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeFromLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new CityPickerForEventItemBinding((LinearLayout) rootView, chevron, timeFromLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
