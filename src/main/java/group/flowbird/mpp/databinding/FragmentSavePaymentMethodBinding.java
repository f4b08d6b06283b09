/*
 * Holds typed references to the views of the save-payment-method layout, so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated root to bind. Both paths end in bind, which looks up
 * every required child by id, wraps the included ok button view in its own binding object and
 * passes everything to the private constructor. Every field is final and set once, and bind throws
 * rather than return an object with a missing view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class FragmentSavePaymentMethodBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, the ViewBinding method that gives a fragment
   * or activity the layout's top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final MTextView cardLabel;

  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final MTextInputLayout labelTextInput;

  @NonNull
  public final AppCompatImageView mainIcon;

  @NonNull
  public final MCheckBox makeDefaultCheckbox;

  @NonNull
  public final MTextView maybeNextTimeButton;

  /**
   * Not a view but the binding of an included layout, so the button's own views are reached
   * through this object's fields.
   */
  @NonNull
  public final FloatingBottomButtonBinding okButton;

  @NonNull
  public final MTextView primaryTitle;

  /**
   * A nested ConstraintLayout inside the layout, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout saveBankCardLayout;

  @NonNull
  public final MCheckBox saveCardCheckbox;

  @NonNull
  public final MTextView saveCardDescription;

  @NonNull
  public final MTextView saveCardTitle;

  @NonNull
  public final MTextView secondaryTitle;

  @NonNull
  public final MCheckBox useForBusinessParkingCheckbox;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * each argument was found; the constructor stores the arguments without further checks.
   */
  private FragmentSavePaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cardIcon, @NonNull MTextView cardLabel,
      @NonNull AppCompatImageView infoButton, @NonNull MTextInputLayout labelTextInput,
      @NonNull AppCompatImageView mainIcon, @NonNull MCheckBox makeDefaultCheckbox,
      @NonNull MTextView maybeNextTimeButton, @NonNull FloatingBottomButtonBinding okButton,
      @NonNull MTextView primaryTitle, @NonNull ConstraintLayout saveBankCardLayout,
      @NonNull MCheckBox saveCardCheckbox, @NonNull MTextView saveCardDescription,
      @NonNull MTextView saveCardTitle, @NonNull MTextView secondaryTitle,
      @NonNull MCheckBox useForBusinessParkingCheckbox) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardLabel = cardLabel;
    this.infoButton = infoButton;
    this.labelTextInput = labelTextInput;
    this.mainIcon = mainIcon;
    this.makeDefaultCheckbox = makeDefaultCheckbox;
    this.maybeNextTimeButton = maybeNextTimeButton;
    this.okButton = okButton;
    this.primaryTitle = primaryTitle;
    this.saveBankCardLayout = saveBankCardLayout;
    this.saveCardCheckbox = saveCardCheckbox;
    this.saveCardDescription = saveCardDescription;
    this.saveCardTitle = saveCardTitle;
    this.secondaryTitle = secondaryTitle;
    this.useForBusinessParkingCheckbox = useForBusinessParkingCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes from the XML are
   * not turned into layout params until some container adds the view.
   */
  @NonNull
  public static FragmentSavePaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so that it returns the layout's own root rather
    // than the parent, while a non-null parent still supplies matching layout params; attaching is
    // then done by hand below.
    View root = inflater.inflate(R.layout.fragment_save_payment_method, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavePaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null and breaks out
    // of this block, id still holds the missing view's id for the error built after the block.
    // Lookups run in a fixed order and stop at the first miss: if card_icon is found but
    // card_label is not, the error names card_label and the later ids are never checked.
    missingId: {
      id = R.id.card_icon;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_label;
      MTextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.info_button;
      AppCompatImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.label_text_input;
      MTextInputLayout labelTextInput = ViewBindings.findChildViewById(rootView, id);
      if (labelTextInput == null) {
        break missingId;
      }

      id = R.id.main_icon;
      AppCompatImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.make_default_checkbox;
      MCheckBox makeDefaultCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultCheckbox == null) {
        break missingId;
      }

      id = R.id.maybe_next_time_button;
      MTextView maybeNextTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (maybeNextTimeButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      View okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a view that exists.
      FloatingBottomButtonBinding binding_okButton = FloatingBottomButtonBinding.bind(okButton);

      id = R.id.primary_title;
      MTextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.save_bank_card_layout;
      ConstraintLayout saveBankCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveBankCardLayout == null) {
        break missingId;
      }

      id = R.id.save_card_checkbox;
      MCheckBox saveCardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (saveCardCheckbox == null) {
        break missingId;
      }

      id = R.id.save_card_description;
      MTextView saveCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (saveCardDescription == null) {
        break missingId;
      }

      id = R.id.save_card_title;
      MTextView saveCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveCardTitle == null) {
        break missingId;
      }

      id = R.id.secondary_title;
      MTextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.use_for_business_parking_checkbox;
      MCheckBox useForBusinessParkingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (useForBusinessParkingCheckbox == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child was found.
      return new FragmentSavePaymentMethodBinding((ConstraintLayout) rootView, cardIcon, cardLabel,
          infoButton, labelTextInput, mainIcon, makeDefaultCheckbox, maybeNextTimeButton,
          binding_okButton, primaryTitle, saveBankCardLayout, saveCardCheckbox, saveCardDescription,
          saveCardTitle, secondaryTitle, useForBusinessParkingCheckbox);
    }
    // getResourceName gives the package:type/entry form, for example package:id/card_label, which
    // makes the message name the missing view rather than show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break out of the block above, that is, only when some required child
    // was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
