/*
 * Binds a journeys button laid out as a linear layout holding an icon and a text view, inflated
 * from R.layout.journeys_button. bind looks up the text first and the icon second. The root is
 * exposed twice, once through getRoot and once as the journeysButton field, so both give the same
 * LinearLayout.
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

public final class JourneysButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView journeyButtonText;

  @NonNull
  public final LinearLayout journeysButton;

  @NonNull
  public final AppCompatImageView journeysButtonIcon;

  /**
   * Parameter order is layout, icon, text, which differs from the field declaration order; bind
   * supplies its arguments in exactly this order.
   */
  private JourneysButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout journeysButton, @NonNull AppCompatImageView journeysButtonIcon,
      @NonNull MTextView journeyButtonText) {
    this.rootView = rootView;
    this.journeyButtonText = journeyButtonText;
    this.journeysButton = journeysButton;
    this.journeysButtonIcon = journeysButtonIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneysButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JourneysButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.journeys_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JourneysButtonBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.journey_button_text;
      MTextView journeyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (journeyButtonText == null) {
        break missingId;
      }

      // The button is the root view itself, so it is taken by casting rather than by a child
      // lookup, which searches only below the root and could not return it. This step needs no id
      // and cannot break out.
      LinearLayout journeysButton = (LinearLayout) rootView;

      id = R.id.journeys_button_icon;
      AppCompatImageView journeysButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (journeysButtonIcon == null) {
        break missingId;
      }

      return new JourneysButtonBinding((LinearLayout) rootView, journeysButton,
          journeysButtonIcon, journeyButtonText);
    }
    // Only journey_button_text or journeys_button_icon can reach here, whichever was found absent
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
