/*
 * Binds the item_bank_card_layout tree: a LinearLayout root holding a RelativeLayout, an
 * AppCompatImageView, an MButton and six MTextViews. inflate produces the tree and gives its root
 * to bind. bind finds each of the nine children by id and either builds the holder or throws with
 * the resource name of the first missing one. The holder only stores references; it sets no text
 * and no listeners.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class ItemBankCardLayoutBinding implements ViewBinding {
  /**
   * Root LinearLayout. getRoot returns it so callers can place the whole item in a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView bankCardMaskedNumber;

  @NonNull
  public final AppCompatImageView bankCardRightIcon;

  @NonNull
  public final MTextView bankCardTitle;

  /**
   * Declared as MButton, so the view with this id must be an MButton. Another type fails when the
   * generic lookup result is assigned in bind.
   */
  @NonNull
  public final MButton btnBankCardContinue;

  @NonNull
  public final MTextView cardHolderText;

  @NonNull
  public final MTextView cardHolderTitle;

  @NonNull
  public final MTextView expiryDateText;

  @NonNull
  public final MTextView expiryDateTitle;

  /**
   * Looked up by id like the other children, so it is a descendant of the root, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout itemBankCardContainer;

  /**
   * Parameters follow the alphabetical order of the field names, which is also the order bind
   * passes its arguments. Swapping two MTextView arguments would still compile but would bind the
   * wrong views.
   */
  private ItemBankCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView bankCardMaskedNumber, @NonNull AppCompatImageView bankCardRightIcon,
      @NonNull MTextView bankCardTitle, @NonNull MButton btnBankCardContinue,
      @NonNull MTextView cardHolderText, @NonNull MTextView cardHolderTitle,
      @NonNull MTextView expiryDateText, @NonNull MTextView expiryDateTitle,
      @NonNull RelativeLayout itemBankCardContainer) {
    this.rootView = rootView;
    this.bankCardMaskedNumber = bankCardMaskedNumber;
    this.bankCardRightIcon = bankCardRightIcon;
    this.bankCardTitle = bankCardTitle;
    this.btnBankCardContinue = btnBankCardContinue;
    this.cardHolderText = cardHolderText;
    this.cardHolderTitle = cardHolderTitle;
    this.expiryDateText = expiryDateText;
    this.expiryDateTitle = expiryDateTitle;
    this.itemBankCardContainer = itemBankCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the LinearLayout root, which bind needs,
    // instead of parent.
    View root = inflater.inflate(R.layout.item_bank_card_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checks follow the constructor's order. If bankCardTitle and expiryDateText are both
      // missing, the block breaks at bankCardTitle, and that name is reported.
      id = R.id.bankCardMaskedNumber;
      MTextView bankCardMaskedNumber = ViewBindings.findChildViewById(rootView, id);
      if (bankCardMaskedNumber == null) {
        break missingId;
      }

      id = R.id.bankCardRightIcon;
      AppCompatImageView bankCardRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankCardRightIcon == null) {
        break missingId;
      }

      id = R.id.bankCardTitle;
      MTextView bankCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankCardTitle == null) {
        break missingId;
      }

      id = R.id.btnBankCardContinue;
      MButton btnBankCardContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnBankCardContinue == null) {
        break missingId;
      }

      id = R.id.cardHolderText;
      MTextView cardHolderText = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderText == null) {
        break missingId;
      }

      id = R.id.cardHolderTitle;
      MTextView cardHolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderTitle == null) {
        break missingId;
      }

      id = R.id.expiryDateText;
      MTextView expiryDateText = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateText == null) {
        break missingId;
      }

      id = R.id.expiryDateTitle;
      MTextView expiryDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateTitle == null) {
        break missingId;
      }

      id = R.id.itemBankCardContainer;
      RelativeLayout itemBankCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemBankCardContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast is the last check and throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemBankCardLayoutBinding((LinearLayout) rootView, bankCardMaskedNumber,
          bankCardRightIcon, bankCardTitle, btnBankCardContinue, cardHolderText, cardHolderTitle,
          expiryDateText, expiryDateTitle, itemBankCardContainer);
    }
    // Runs only after a break, with id holding the unresolved id. It is converted to its resource
    // name so the message names the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
