/*
 * Binds the LinearLayout root of a bottom button bar. It holds an included journeys button wrapped
 * in its own binding, plus a search button and a zone button, each made of a container, an icon
 * and a text view. bind finds the seven ids in that order and constructs the instance only once
 * all are present; otherwise it throws with the name of the first missing id. The two inflate
 * methods load the layout resource and pass it to bind.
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

public final class MapBottomButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JourneysButtonBinding journeysButton;

  @NonNull
  public final LinearLayout searchButton;

  @NonNull
  public final AppCompatImageView searchButtonIcon;

  @NonNull
  public final MTextView searchButtonText;

  @NonNull
  public final LinearLayout zoneButton;

  @NonNull
  public final AppCompatImageView zoneButtonIcon;

  @NonNull
  public final MTextView zoneButtonText;

  private MapBottomButtonsBinding(@NonNull LinearLayout rootView, @NonNull JourneysButtonBinding journeysButton, @NonNull LinearLayout searchButton, @NonNull AppCompatImageView searchButtonIcon, @NonNull MTextView searchButtonText, @NonNull LinearLayout zoneButton, @NonNull AppCompatImageView zoneButtonIcon, @NonNull MTextView zoneButtonText) {
    this.rootView = rootView;
    this.journeysButton = journeysButton;
    this.searchButton = searchButton;
    this.searchButtonIcon = searchButtonIcon;
    this.searchButtonText = searchButtonText;
    this.zoneButton = zoneButton;
    this.zoneButtonIcon = zoneButtonIcon;
    this.zoneButtonText = zoneButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the parent for layout parameters only. addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.map_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBottomButtonsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.journeys_button;
      View journeysButton = ViewBindings.findChildViewById(rootView, id);
      if (journeysButton == null) {
        break missingId;
      }
      // The journeys button's root goes to its own binding. That bind runs before the search and
      // zone lookups and can throw on its own missing ids.
      JourneysButtonBinding journeysButtonBinding = JourneysButtonBinding.bind(journeysButton);

      id = R.id.searchButton;
      LinearLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchButtonIcon;
      // The icon and text are searched from rootView, not from searchButton, so they are found
      // wherever they sit under the root.
      AppCompatImageView searchButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonIcon == null) {
        break missingId;
      }

      id = R.id.searchButtonText;
      MTextView searchButtonText = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonText == null) {
        break missingId;
      }

      id = R.id.zoneButton;
      LinearLayout zoneButton = ViewBindings.findChildViewById(rootView, id);
      if (zoneButton == null) {
        break missingId;
      }

      id = R.id.zoneButtonIcon;
      AppCompatImageView zoneButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (zoneButtonIcon == null) {
        break missingId;
      }

      id = R.id.zoneButtonText;
      MTextView zoneButtonText = ViewBindings.findChildViewById(rootView, id);
      if (zoneButtonText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the root cast requires the layout root
      // to be a LinearLayout.
      return new MapBottomButtonsBinding((LinearLayout) rootView, journeysButtonBinding, searchButton, searchButtonIcon, searchButtonText, zoneButton, zoneButtonIcon, zoneButtonText);
    }
    // id still names the failed lookup: if only zoneButtonText is missing, the message ends with
    // the resource name of R.id.zoneButtonText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
