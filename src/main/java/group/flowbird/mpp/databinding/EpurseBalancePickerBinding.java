/*
 * Binds the epurse_balance_picker layout: an amount field and minus and plus image buttons inside
 * a LinearLayoutCompat root. Both inflate overloads hand the new view to bind. bind looks up the
 * three children in a fixed order and throws as soon as one is missing, so any returned binding
 * has every field set.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;

public final class EpurseBalancePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MEditText amountEditText;

  @NonNull
  public final LinearLayoutCompat balancePickerLL;

  @NonNull
  public final AppCompatImageView buttonMinus;

  @NonNull
  public final AppCompatImageView buttonPlus;

  private EpurseBalancePickerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MEditText amountEditText, @NonNull LinearLayoutCompat balancePickerLL,
      @NonNull AppCompatImageView buttonMinus, @NonNull AppCompatImageView buttonPlus) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.balancePickerLL = balancePickerLL;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EpurseBalancePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpurseBalancePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens afterwards, so the
    // call returns the picker root rather than the parent, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.epurse_balance_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpurseBalancePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount_edit_text;
      MEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      // balancePickerLL is the root itself, not a looked-up child, so it and getRoot() are one
      // view. A root of another type fails this cast with ClassCastException before buttonMinus is
      // ever searched.
      LinearLayoutCompat balancePickerLL = (LinearLayoutCompat) rootView;

      id = R.id.buttonMinus;
      AppCompatImageView buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.buttonPlus;
      AppCompatImageView buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      return new EpurseBalancePickerBinding((LinearLayoutCompat) rootView, amountEditText,
          balancePickerLL, buttonMinus, buttonPlus);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // amount_edit_text exists but buttonMinus does not, id is R.id.buttonMinus and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
