/*
 * Wraps the country_other layout: a LinearLayout row with an image view and a text view. Rows come
 * from inflate or from bind on an existing view. bind checks both children in order and either
 * returns a fully populated holder or throws a NullPointerException naming the missing id.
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

public final class CountryOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView countryOtherButton;

  @NonNull
  public final MTextView countryOtherText;

  private CountryOtherBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView countryOtherButton, @NonNull MTextView countryOtherText) {
    this.rootView = rootView;
    this.countryOtherButton = countryOtherButton;
    this.countryOtherText = countryOtherText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself. The optional addView afterwards requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.country_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_other_button;
      // Looked up first, so when both children are missing the message names country_other_button.
      AppCompatImageView countryOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (countryOtherButton == null) {
        break missingId;
      }

      id = R.id.country_other_text;
      MTextView countryOtherText = ViewBindings.findChildViewById(rootView, id);
      if (countryOtherText == null) {
        break missingId;
      }

      // Both children are non-null at this point. The root is cast to LinearLayout, which throws
      // ClassCastException if it is another type.
      return new CountryOtherBinding((LinearLayout) rootView, countryOtherButton, countryOtherText);
    }
    // The resources come from the root view, so the name is resolved against the resources its
    // context sees.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
