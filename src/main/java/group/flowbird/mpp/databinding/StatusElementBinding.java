/*
 * Binds status_element, a LinearLayout row with a left image, a status label and an
 * expiration-date text. bind resolves the three children by id and throws a NullPointerException
 * naming the first one missing. It then builds the binding through the private constructor.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class StatusElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView expirationDateTextView;

  @NonNull
  public final AppCompatImageView leftImageView;

  @NonNull
  public final MTextView statusLabelTextView;

  /**
   * The parameters take the image before the expiration text, unlike the field and lookup order,
   * so calls must follow this signature rather than the lookup sequence.
   */
  private StatusElementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView leftImageView, @NonNull MTextView expirationDateTextView,
      @NonNull MTextView statusLabelTextView) {
    this.rootView = rootView;
    this.expirationDateTextView = expirationDateTextView;
    this.leftImageView = leftImageView;
    this.statusLabelTextView = statusLabelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching with attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.status_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // expirationDateTextView is searched first, so when it is missing the message names it even if
    // the others are missing too.
    missingId: {
      id = R.id.expirationDateTextView;
      MTextView expirationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTextView == null) {
        break missingId;
      }

      id = R.id.leftImageView;
      AppCompatImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.statusLabelTextView;
      MTextView statusLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order; the LinearLayout cast
      // throws ClassCastException for a root of another type.
      return new StatusElementBinding((LinearLayout) rootView, leftImageView, expirationDateTextView,
          statusLabelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
