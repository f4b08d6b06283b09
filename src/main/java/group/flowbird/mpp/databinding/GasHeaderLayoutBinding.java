/*
 * Binds a small header layout: a LinearLayout root holding a header text and a message text. The
 * inflate overloads inflate the layout and pass its root to bind, which resolves the two texts by
 * id and builds the object through the private constructor. The headerLinearLayout field is the
 * root itself rather than a looked-up child.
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

public final class GasHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot, so changes to it apply to the whole header.
   */
  @NonNull
  public final LinearLayout headerLinearLayout;

  @NonNull
  public final MTextView headerMessageTextView;

  @NonNull
  public final MTextView headerText;

  private GasHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLinearLayout, @NonNull MTextView headerMessageTextView,
      @NonNull MTextView headerText) {
    this.rootView = rootView;
    this.headerLinearLayout = headerLinearLayout;
    this.headerMessageTextView = headerMessageTextView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the root comes back rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.gas_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root without a lookup, so a wrong root type fails with ClassCastException
      // rather than a missing-view error.
      LinearLayout headerLinearLayout = (LinearLayout) rootView;

      id = R.id.headerMessageTextView;
      MTextView headerMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerMessageTextView == null) {
        break missingId;
      }

      id = R.id.headerText;
      MTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new GasHeaderLayoutBinding((LinearLayout) rootView, headerLinearLayout,
          headerMessageTextView, headerText);
    }
    // id names whichever of the two texts was not found, since the search stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
