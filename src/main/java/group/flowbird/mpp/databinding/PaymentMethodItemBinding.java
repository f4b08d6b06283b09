/*
 * Binds the payment_method_item resource, a CardView holding text views, image views and two
 * ConstraintLayout Barrier helpers. inflate creates the tree and passes its root to bind. bind
 * resolves all twelve child ids in a fixed order and throws on the first one it cannot find, so a
 * binding either has every field set or is never built. The root itself is kept only in the
 * private rootView, reachable through getRoot.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

@SuppressWarnings("unused")
public final class PaymentMethodItemBinding implements ViewBinding {
  /**
   * bind casts the passed view to CardView, so a layout with another root type fails with a
   * ClassCastException, but only after all twelve lookups pass.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MTextView cardHolderName;

  @NonNull
  public final MTextView cardHolderTitle;

  @NonNull
  public final MTextView cardLabel;

  @NonNull
  public final MTextView expiryDate;

  @NonNull
  public final MTextView expiryDateTitle;

  /**
   * Barrier is a ConstraintLayout helper rather than a visible widget, yet bind treats it as
   * required like every other field.
   */
  @NonNull
  public final Barrier horizontalBarrier;

  @NonNull
  public final AppCompatImageView iconDefault;

  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final AppCompatImageView imgBusinessMark;

  @NonNull
  public final MTextView maskedPan;

  @NonNull
  public final AppCompatImageView optionMenu;

  @NonNull
  public final Barrier verticalBarrier;

  private PaymentMethodItemBinding(@NonNull CardView rootView, @NonNull MTextView cardHolderName,
      @NonNull MTextView cardHolderTitle, @NonNull MTextView cardLabel,
      @NonNull MTextView expiryDate, @NonNull MTextView expiryDateTitle,
      @NonNull Barrier horizontalBarrier, @NonNull AppCompatImageView iconDefault,
      @NonNull AppCompatImageView iconType, @NonNull AppCompatImageView imgBusinessMark,
      @NonNull MTextView maskedPan, @NonNull AppCompatImageView optionMenu,
      @NonNull Barrier verticalBarrier) {
    this.rootView = rootView;
    this.cardHolderName = cardHolderName;
    this.cardHolderTitle = cardHolderTitle;
    this.cardLabel = cardLabel;
    this.expiryDate = expiryDate;
    this.expiryDateTitle = expiryDateTitle;
    this.horizontalBarrier = horizontalBarrier;
    this.iconDefault = iconDefault;
    this.iconType = iconType;
    this.imgBusinessMark = imgBusinessMark;
    this.maskedPan = maskedPan;
    this.optionMenu = optionMenu;
    this.verticalBarrier = verticalBarrier;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the CardView root detached, with no container layout
    // params. Callers that want it in a list or container add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView then attaches the root, so calling with
    // attachToParent true and a null parent throws.
    View root = inflater.inflate(R.layout.payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the one reported is the earliest
      // in the sequence, e.g. cardHolderName before maskedPan.
      id = R.id.cardHolderName;
      MTextView cardHolderName = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderName == null) {
        break missingId;
      }

      id = R.id.cardHolderTitle;
      MTextView cardHolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderTitle == null) {
        break missingId;
      }

      id = R.id.cardLabel;
      MTextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.expiryDate;
      MTextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.expiryDateTitle;
      MTextView expiryDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateTitle == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the receiving variable asks for. A view that has
      // the right id but a different class therefore throws a ClassCastException here, not the
      // missing-id error.
      id = R.id.horizontalBarrier;
      Barrier horizontalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarrier == null) {
        break missingId;
      }

      id = R.id.iconDefault;
      AppCompatImageView iconDefault = ViewBindings.findChildViewById(rootView, id);
      if (iconDefault == null) {
        break missingId;
      }

      id = R.id.iconType;
      AppCompatImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.imgBusinessMark;
      AppCompatImageView imgBusinessMark = ViewBindings.findChildViewById(rootView, id);
      if (imgBusinessMark == null) {
        break missingId;
      }

      id = R.id.maskedPan;
      MTextView maskedPan = ViewBindings.findChildViewById(rootView, id);
      if (maskedPan == null) {
        break missingId;
      }

      id = R.id.optionMenu;
      AppCompatImageView optionMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionMenu == null) {
        break missingId;
      }

      id = R.id.verticalBarrier;
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root cast to CardView happens
      // last.
      return new PaymentMethodItemBinding((CardView) rootView, cardHolderName, cardHolderTitle,
          cardLabel, expiryDate, expiryDateTitle, horizontalBarrier, iconDefault, iconType,
          imgBusinessMark, maskedPan, optionMenu, verticalBarrier);
    }
    // id still holds the id whose lookup failed, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
