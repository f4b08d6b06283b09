/*
 * Binds a code-entry row made of a text field for the code and two image views, buttonConfirm and
 * buttonQr. bind, reached directly or through either inflate overload, finds the three children by
 * id. It treats the root ConstraintLayout itself as validationCodeLayout, so getRoot and that
 * field return the same object.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;

public final class ValidationCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonConfirm;

  @NonNull
  public final ImageView buttonQr;

  @NonNull
  public final MEditText editTextCode;

  /**
   * Same object as rootView. It is taken from the root rather than looked up, so it can never
   * cause a missing-id failure.
   */
  @NonNull
  public final ConstraintLayout validationCodeLayout;

  private ValidationCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonConfirm, @NonNull ImageView buttonQr, @NonNull MEditText editTextCode,
      @NonNull ConstraintLayout validationCodeLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonQr = buttonQr;
    this.editTextCode = editTextCode;
    this.validationCodeLayout = validationCodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the return value is the new view. Attaching happens
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.validation_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationCodeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only the three child ids are checked. A break leaves id at the one that failed, for example
    // R.id.editTextCode when both image views exist but the text field does not.
    missingId: {
      id = R.id.buttonConfirm;
      ImageView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonQr;
      ImageView buttonQr = ViewBindings.findChildViewById(rootView, id);
      if (buttonQr == null) {
        break missingId;
      }

      id = R.id.editTextCode;
      MEditText editTextCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCode == null) {
        break missingId;
      }

      // The root doubles as validationCodeLayout. If the layout root is not a ConstraintLayout,
      // this cast throws ClassCastException before any binding is built.
      ConstraintLayout validationCodeLayout = (ConstraintLayout) rootView;

      return new ValidationCodeLayoutBinding((ConstraintLayout) rootView, buttonConfirm, buttonQr,
          editTextCode, validationCodeLayout);
    }
    // Builds the error message from the id recorded by the last lookup attempt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
