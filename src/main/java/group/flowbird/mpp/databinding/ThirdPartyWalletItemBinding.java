/*
 * Binds the third_party_wallet_item layout, whose root is a CardView, to three typed child fields.
 * The inflate methods build the tree and pass it to bind. Bind looks up each id in order and
 * returns an instance only when all of them are present. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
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

public final class ThirdPartyWalletItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MTextView labelSetup;

  @NonNull
  public final AppCompatImageView paymentImage;

  @NonNull
  public final MTextView title;

  /**
   * Private, so instances come only from bind after all three lookups have succeeded.
   */
  private ThirdPartyWalletItemBinding(@NonNull CardView rootView, @NonNull MTextView labelSetup,
      @NonNull AppCompatImageView paymentImage, @NonNull MTextView title) {
    this.rootView = rootView;
    this.labelSetup = labelSetup;
    this.paymentImage = paymentImage;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdPartyWalletItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdPartyWalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params and leaves attaching to
    // the line below. A null parent with attachToParent true makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.third_party_wallet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPartyWalletItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.label_setup;
      // A null result breaks out of the block immediately, so later ids are neither searched nor
      // reported.
      MTextView labelSetup = ViewBindings.findChildViewById(rootView, id);
      if (labelSetup == null) {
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
      return new ThirdPartyWalletItemBinding((CardView) rootView, labelSetup, paymentImage, title);
    }
    // For example, a missing label_setup view gives a message ending in id/label_setup, because id
    // was set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
