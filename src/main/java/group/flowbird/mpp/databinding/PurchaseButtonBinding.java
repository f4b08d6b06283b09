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

/**
 * A {@link ViewBinding} implementation for the Purchase Button layout, which displays a button
 * containing an icon and a text view for representing a purchase action.
 *
 * <p>
 * This binding class provides direct access to the purchase button's views such as the
 * {@link AppCompatImageView} for the purchase icon and {@link MTextView} for the button text.
 *
 * @see LinearLayout
 */
public final class PurchaseButtonBinding implements ViewBinding {
  /**
   * Refers to the same object as buttonLayout. Both point at the inflated root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The main linear layout that contains the button's children (icon and text).
   */
  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * The icon view for the pay button.
   */
  @NonNull
  public final AppCompatImageView payButtonIcon;

  /**
   * The text view for the pay button, which shows the action text.
   */
  @NonNull
  public final MTextView payButtonText;

  private PurchaseButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull AppCompatImageView payButtonIcon,
      @NonNull MTextView payButtonText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.payButtonIcon = payButtonIcon;
    this.payButtonText = payButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link PurchaseButtonBinding} using the provided {@link LayoutInflater}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @return A new instance of {@link PurchaseButtonBinding}.
   */
  @NonNull
  public static PurchaseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link PurchaseButtonBinding} using the provided {@link LayoutInflater},
   * optionally attaching it to a parent view group.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @param parent The parent view to which the inflated layout will attach (if applicable).
   * @param attachToParent If {@code true}, the inflated layout will be added to the parent view.
   * @return A new instance of {@link PurchaseButtonBinding}.
   */
  @NonNull
  public static PurchaseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views from the provided root view into a {@link PurchaseButtonBinding} instance.
   *
   * @param rootView The root view of the layout to bind.
   * @return A new instance of {@link PurchaseButtonBinding}.
   */
  @NonNull
  public static PurchaseButtonBinding bind(@NonNull View rootView) {
    // Done before any lookup, so a root that is not a LinearLayout fails with ClassCastException
    // even when all child IDs are present. buttonLayout has no ID lookup of its own, so it can
    // never be reported as missing.
    LinearLayout buttonLayout = (LinearLayout) rootView;

    int id;
    // Only pay_button_icon and pay_button_text are looked up. id holds whichever one was checked
    // last when the block is left.
    missingId: {
      id = R.id.pay_button_icon;
      // Searched for beneath rootView, so these IDs must belong to views inside the layout rather
      // than to the root itself.
      AppCompatImageView payButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (payButtonIcon == null) {
        break missingId;
      }

      id = R.id.pay_button_text;
      MTextView payButtonText = ViewBindings.findChildViewById(rootView, id);
      if (payButtonText == null) {
        break missingId;
      }

      return new PurchaseButtonBinding((LinearLayout) rootView, buttonLayout, payButtonIcon,
          payButtonText);
    }
    // If pay_button_icon is missing, the message names it and pay_button_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
