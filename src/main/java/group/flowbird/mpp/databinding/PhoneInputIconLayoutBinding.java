/*
 * Binds a ConstraintLayout holding an MTextView called code and two AppCompatImageViews called
 * flag and icon. inflate creates the tree and passes it to bind, which finds the three children by
 * id and builds the instance only if all three are present.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class PhoneInputIconLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView code;

  @NonNull
  public final AppCompatImageView flag;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The parameters run flag, icon, rootView, code, unlike the field order. flag and icon share a
   * type, so swapping them at a call site would still compile.
   */
  private PhoneInputIconLayoutBinding(@NonNull AppCompatImageView flag,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout rootView,
      @NonNull MTextView code) {
    this.rootView = rootView;
    this.code = code;
    this.flag = flag;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneInputIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneInputIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because the attach flag is false; the addView
    // below does the attach when it is asked for.
    View root = inflater.inflate(R.layout.phone_input_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneInputIconLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Checks code, then flag, then icon, so the error names the first missing view in that order.
    missingId: {
      id = R.id.code;
      MTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.flag;
      AppCompatImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The arguments follow the constructor's order with the root third; the ConstraintLayout
      // cast runs only after all three lookups succeed.
      return new PhoneInputIconLayoutBinding(flag, icon,
          (ConstraintLayout) rootView, code);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
