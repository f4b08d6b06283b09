/*
 * Binds the card type selection layout: a RelativeLayout root with a RecyclerView, three text
 * views and an included toolbar exposed as a DefaultToolbarBinding. inflate creates the tree from
 * R.layout.choose_card_type and hands the root to bind, and bind also works on a tree made
 * elsewhere. Lookups run in order and stop at the first missing id, which is reported through a
 * NullPointerException. Otherwise all fields are set once and stay fixed.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ChooseCardTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the view reference is held; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView cardsTypeRecyclerView;

  @NonNull
  public final MTextView chooseCardTitle;

  @NonNull
  public final MTextView paymentMethodLabelTextView;

  @NonNull
  public final MTextView paymentMethodsTypeTextView;

  /**
   * This is the binding of the included toolbar, made from the view found under R.id.toolbar.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Three MTextView parameters sit in a row, so their order must match the call in bind or the
   * text fields get crossed.
   */
  private ChooseCardTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView cardsTypeRecyclerView, @NonNull MTextView chooseCardTitle,
      @NonNull MTextView paymentMethodLabelTextView,
      @NonNull MTextView paymentMethodsTypeTextView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cardsTypeRecyclerView = cardsTypeRecyclerView;
    this.chooseCardTitle = chooseCardTitle;
    this.paymentMethodLabelTextView = paymentMethodLabelTextView;
    this.paymentMethodsTypeTextView = paymentMethodsTypeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ChooseCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCardTypeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The toolbar is searched last. If it is missing, the four other views are found, id is
    // R.id.toolbar at the break, and DefaultToolbarBinding.bind is never called.
    missingId: {
      id = R.id.cardsTypeRecyclerView;
      RecyclerView cardsTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardsTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.chooseCardTitle;
      MTextView chooseCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseCardTitle == null) {
        break missingId;
      }

      id = R.id.paymentMethodLabelTextView;
      MTextView paymentMethodLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabelTextView == null) {
        break missingId;
      }

      id = R.id.paymentMethodsTypeTextView;
      MTextView paymentMethodsTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsTypeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The cast requires the bound root to be a RelativeLayout.
      return new ChooseCardTypeBinding((RelativeLayout) rootView, cardsTypeRecyclerView,
          chooseCardTitle, paymentMethodLabelTextView, paymentMethodsTypeTextView, binding_toolbar);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
