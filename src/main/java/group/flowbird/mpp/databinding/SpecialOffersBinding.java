/*
 * Binds the special_offers layout, a ConstraintLayout exposing a select-special-fare text view and
 * a result text view. Both inflate overloads end in bind, which finds the two children by id and
 * throws a NullPointerException naming the first one missing. The profileInfoPart field is the
 * root view itself, not a child.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class SpecialOffersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView btnSelectSpecialFare;

  /**
   * Refers to the same object getRoot() returns, so changes made through either act on the root.
   */
  @NonNull
  public final ConstraintLayout profileInfoPart;

  @NonNull
  public final MTextView resultSelectSpecialFare;

  private SpecialOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView btnSelectSpecialFare, @NonNull ConstraintLayout profileInfoPart,
      @NonNull MTextView resultSelectSpecialFare) {
    this.rootView = rootView;
    this.btnSelectSpecialFare = btnSelectSpecialFare;
    this.profileInfoPart = profileInfoPart;
    this.resultSelectSpecialFare = resultSelectSpecialFare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.special_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialOffersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set just before each search so that a break leaves it naming the missing view and the
    // exception can resolve its resource name.
    missingId: {
      id = R.id.btnSelectSpecialFare;
      MTextView btnSelectSpecialFare = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSpecialFare == null) {
        break missingId;
      }

      // No search is needed because the root carries this id; id is left unchanged here and is
      // reassigned before the next lookup, so error messages stay correct.
      ConstraintLayout profileInfoPart = (ConstraintLayout) rootView;

      id = R.id.resultSelectSpecialFare;
      MTextView resultSelectSpecialFare = ViewBindings.findChildViewById(rootView, id);
      if (resultSelectSpecialFare == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new SpecialOffersBinding((ConstraintLayout) rootView, btnSelectSpecialFare,
          profileInfoPart, resultSelectSpecialFare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
