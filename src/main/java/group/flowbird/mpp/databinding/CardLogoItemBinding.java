/*
 * Binds a small item layout: a LinearLayout root holding one image view for a card logo. inflate
 * inflates card_logo_item, optionally adds it to a parent and hands it to bind. bind throws a
 * NullPointerException naming cardLogoImageView if that view is missing.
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

public final class CardLogoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout cardLogoRootLayout;

  @NonNull
  public final AppCompatImageView cardLogoImageView;

  private CardLogoItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cardLogoImageView) {
    this.cardLogoRootLayout = rootView;
    this.cardLogoImageView = cardLogoImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return cardLogoRootLayout;
  }

  @NonNull
  public static CardLogoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLogoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params, and the inflater never attaches the root
    // itself.
    View root = inflater.inflate(R.layout.card_logo_item, parent, false);
    // With attachToParent true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLogoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardLogoImageView;
      AppCompatImageView cardLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardLogoImageView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new CardLogoItemBinding((LinearLayout) rootView, cardLogoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
