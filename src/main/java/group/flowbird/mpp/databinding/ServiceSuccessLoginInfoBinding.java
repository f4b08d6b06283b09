/*
 * Binds the service_success_login_info layout, a CardView holding a checkmark image and title,
 * name and email text views. The static inflate methods create the view and hand it to bind. bind
 * finds each of the four children by id and builds the binding only when all are present.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ServiceSuccessLoginInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView checkmark;

  /**
   * Looked up under R.id.transit_service_info_email; this field and the next two carry their
   * snake-case ids written in camel case.
   */
  @NonNull
  public final MTextView transitServiceInfoEmail;

  @NonNull
  public final MTextView transitServiceInfoName;

  @NonNull
  public final MTextView transitServiceInfoTitle;

  private ServiceSuccessLoginInfoBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView checkmark, @NonNull MTextView transitServiceInfoEmail,
      @NonNull MTextView transitServiceInfoName, @NonNull MTextView transitServiceInfoTitle) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.transitServiceInfoEmail = transitServiceInfoEmail;
    this.transitServiceInfoName = transitServiceInfoName;
    this.transitServiceInfoTitle = transitServiceInfoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceSuccessLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent gives the card layout parameters from that container; the view is
   * attached only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ServiceSuccessLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_success_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceSuccessLoginInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkmark, email, name, title, and id is set before each, so if the name and
    // title views are both absent the exception names transit_service_info_name.
    missingId: {
      id = R.id.checkmark;
      AppCompatImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.transit_service_info_email;
      MTextView transitServiceInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (transitServiceInfoEmail == null) {
        break missingId;
      }

      id = R.id.transit_service_info_name;
      MTextView transitServiceInfoName = ViewBindings.findChildViewById(rootView, id);
      if (transitServiceInfoName == null) {
        break missingId;
      }

      id = R.id.transit_service_info_title;
      MTextView transitServiceInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (transitServiceInfoTitle == null) {
        break missingId;
      }

      // rootView must be a CardView; the cast runs only after all four children were found.
      return new ServiceSuccessLoginInfoBinding((CardView) rootView, checkmark,
          transitServiceInfoEmail, transitServiceInfoName, transitServiceInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
