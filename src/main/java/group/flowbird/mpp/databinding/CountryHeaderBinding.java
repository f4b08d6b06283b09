/*
 * Binds the country_header layout, a LinearLayout holding one separator text view. inflate builds
 * the view and passes it to bind, which looks up that single child and fails with its resource
 * name if it is absent.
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

public final class CountryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView countryCellSeparator;

  private CountryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView countryCellSeparator) {
    this.rootView = rootView;
    this.countryCellSeparator = countryCellSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, because addView is called on it directly
    // below.
    View root = inflater.inflate(R.layout.country_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryHeaderBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if takes the place of a labeled block; id still feeds
    // the error message.
    int id = R.id.country_cell_separator;
    MTextView countryCellSeparator = ViewBindings.findChildViewById(rootView, id);
    if (countryCellSeparator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout for this cast to pass.
    return new CountryHeaderBinding((LinearLayout) rootView, countryCellSeparator);
  }
}
