/*
 * Binds the third_party_type_item layout, whose root is a CardView, to four typed child fields.
 * The inflate methods build the tree and hand it to bind. Bind checks each child id in turn and
 * builds the instance only when all four are present; otherwise it throws a NullPointerException
 * that names the first id not found.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ThirdPartyTypeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as a plain ImageView, unlike paymentImage, so callers get only ImageView methods on
   * it without a cast.
   */
  @NonNull
  public final ImageView arrowNextButton;

  @NonNull
  public final MTextView description;

  @NonNull
  public final AppCompatImageView paymentImage;

  @NonNull
  public final MTextView title;

  /**
   * Private, so every instance comes from bind, where each argument has already passed its null
   * check.
   */
  private ThirdPartyTypeItemBinding(@NonNull CardView rootView,
      @NonNull ImageView arrowNextButton, @NonNull MTextView description,
      @NonNull AppCompatImageView paymentImage, @NonNull MTextView title) {
    this.rootView = rootView;
    this.arrowNextButton = arrowNextButton;
    this.description = description;
    this.paymentImage = paymentImage;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdPartyTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the CardView root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdPartyTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params; attaching is done by
    // hand. If attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.third_party_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPartyTypeItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow_next_button;
      // The first null result leaves the block; later ids are not searched, so only one missing
      // view is ever reported.
      ImageView arrowNextButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowNextButton == null) {
        break missingId;
      }

      id = R.id.description;
      MTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.paymentImage;
      AppCompatImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CardView.
      return new ThirdPartyTypeItemBinding((CardView) rootView, arrowNextButton, description,
          paymentImage, title);
    }
    // For example, an absent title view leaves id at R.id.title, and the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
