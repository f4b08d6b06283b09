/*
 * Holds the two text views of one country_cell row under a LinearLayout root. inflate creates the
 * row and hands it to bind. bind resolves both text views by id and returns the holder, or throws
 * naming the first id it failed to find.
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

public final class CountryCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView countryCellFirstText;

  @NonNull
  public final MTextView countryCellSecondText;

  private CountryCellBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView countryCellFirstText, @NonNull MTextView countryCellSecondText) {
    this.rootView = rootView;
    this.countryCellFirstText = countryCellFirstText;
    this.countryCellSecondText = countryCellSecondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the row's layout params here. Attaching is a separate step, so that bind
    // receives the row and not the parent.
    View root = inflater.inflate(R.layout.country_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_cell_firstText;
      MTextView countryCellFirstText = ViewBindings.findChildViewById(rootView, id);
      if (countryCellFirstText == null) {
        break missingId;
      }

      // Reached only when the first text view was found. If this one is missing, id already points
      // at country_cell_secondText for the message.
      id = R.id.country_cell_secondText;
      MTextView countryCellSecondText = ViewBindings.findChildViewById(rootView, id);
      if (countryCellSecondText == null) {
        break missingId;
      }

      return new CountryCellBinding((LinearLayout) rootView, countryCellFirstText,
          countryCellSecondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
