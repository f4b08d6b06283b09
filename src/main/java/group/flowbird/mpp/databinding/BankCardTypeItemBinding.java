/*
 * Binds a card item layout rooted at a CardView with an arrow image, a title, a description and a
 * container for payment type images. Inflating passes through bind, which finds the four children
 * in order and builds the binding, or throws a NullPointerException naming the first one absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class BankCardTypeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowNextButton;

  @NonNull
  public final MTextView description;

  @NonNull
  public final LinearLayout paymentTypeImagesContainer;

  @NonNull
  public final MTextView title;

  private BankCardTypeItemBinding(@NonNull CardView rootView, @NonNull ImageView arrowNextButton,
      @NonNull MTextView description, @NonNull LinearLayout paymentTypeImagesContainer,
      @NonNull MTextView title) {
    this.rootView = rootView;
    this.arrowNextButton = arrowNextButton;
    this.description = description;
    this.paymentTypeImagesContainer = paymentTypeImagesContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BankCardTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but attach false yields layout params made for parent while
    // leaving attachment to addView; attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.bank_card_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardTypeItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step sets id before searching, so a break reports that step's ID; if title alone is
    // missing, the first three finds succeed and the message names R.id.title.
    missingId: {
      id = R.id.arrow_next_button;
      ImageView arrowNextButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowNextButton == null) {
        break missingId;
      }

      id = R.id.description;
      MTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.paymentTypeImagesContainer;
      LinearLayout paymentTypeImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeImagesContainer == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type makes this cast throw ClassCastException.
      return new BankCardTypeItemBinding((CardView) rootView, arrowNextButton, description,
          paymentTypeImagesContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
