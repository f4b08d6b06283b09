/*
 * Binds the signin_google_button layout, whose LinearLayout root also serves as
 * signInGoogleButton, so getRoot and signInGoogleButton return the same object. Only the text view
 * needs an id lookup, and bind throws when it is absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class SigninGoogleButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, so listeners or styling set on one apply to the other.
   */
  @NonNull
  public final LinearLayout signInGoogleButton;

  @NonNull
  public final MTextView signInGoogleText;

  private SigninGoogleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout signInGoogleButton, @NonNull MTextView signInGoogleText) {
    this.rootView = rootView;
    this.signInGoogleButton = signInGoogleButton;
    this.signInGoogleText = signInGoogleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninGoogleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SigninGoogleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout parameters and attached only if attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.signin_google_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninGoogleButtonBinding bind(@NonNull View rootView) {
    int id;
    // signInGoogleButton is assigned before any lookup, so a root that is not a LinearLayout fails
    // with a ClassCastException before the text view is ever searched.
    missingId: {
      // The root layout itself is the button.
      LinearLayout signInGoogleButton = (LinearLayout) rootView;

      id = R.id.signInGoogleText;
      MTextView signInGoogleText = ViewBindings.findChildViewById(rootView, id);
      if (signInGoogleText == null) {
        break missingId;
      }

      return new SigninGoogleButtonBinding((LinearLayout) rootView, signInGoogleButton,
          signInGoogleText);
    }
    // id can only hold R.id.signInGoogleText here, since that is the only lookup that breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
