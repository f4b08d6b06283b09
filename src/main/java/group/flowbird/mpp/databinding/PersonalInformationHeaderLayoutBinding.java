/*
 * Binds a header layout whose LinearLayout root also serves as headerAccountContainer, plus two
 * AppCompatImageViews and two MTextViews. inflate creates the tree and passes it to bind. bind
 * casts the root, finds the four children in a fixed order and builds the instance only if all
 * four are present. Otherwise it throws with the name of the first missing id.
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

public final class PersonalInformationHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, since bind takes it from the root cast
   * instead of looking it up.
   */
  @NonNull
  public final LinearLayout headerAccountContainer;

  @NonNull
  public final AppCompatImageView icArrowRight;

  @NonNull
  public final AppCompatImageView icUser;

  @NonNull
  public final MTextView tvEmail;

  @NonNull
  public final MTextView tvFullName;

  private PersonalInformationHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerAccountContainer, @NonNull AppCompatImageView icArrowRight,
      @NonNull AppCompatImageView icUser, @NonNull MTextView tvEmail,
      @NonNull MTextView tvFullName) {
    this.rootView = rootView;
    this.headerAccountContainer = headerAccountContainer;
    this.icArrowRight = icArrowRight;
    this.icUser = icUser;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInformationHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInformationHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the parent only supplies layout params; the addView below
    // attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_information_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInformationHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-id check.
      LinearLayout headerAccountContainer = (LinearLayout) rootView;

      // Lookup order is icArrowRight, icUser, tvEmail, tvFullName; the first absent one in that
      // order is the one reported.
      id = R.id.icArrowRight;
      AppCompatImageView icArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (icArrowRight == null) {
        break missingId;
      }

      id = R.id.icUser;
      AppCompatImageView icUser = ViewBindings.findChildViewById(rootView, id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      MTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      MTextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as headerAccountContainer, so both
      // fields hold one view.
      return new PersonalInformationHeaderLayoutBinding((LinearLayout) rootView,
          headerAccountContainer, icArrowRight, icUser, tvEmail, tvFullName);
    }
    // Reached only through a break; it reports the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
