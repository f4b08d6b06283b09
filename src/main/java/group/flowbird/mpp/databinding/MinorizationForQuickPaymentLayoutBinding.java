/*
 * Binds the LinearLayout root of a layout holding five text views: an already paid amount with its
 * title, and a minorize value, date and title. bind finds each by id in the order of the
 * constructor arguments and throws with the name of the first one absent; only a complete set
 * produces an instance. The inflate overloads load the layout resource and pass it to bind.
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

public final class MinorizationForQuickPaymentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView alreadyPaidAmountTextView;

  @NonNull
  public final MTextView minorizeDateTextView;

  @NonNull
  public final MTextView minorizeValueTextView;

  @NonNull
  public final MTextView tvAlreadyPaidAmountTitle;

  @NonNull
  public final MTextView tvMinorizeTitle;

  /**
   * Private; bind calls it only once every argument has been found, which keeps each field
   * non-null.
   */
  private MinorizationForQuickPaymentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView alreadyPaidAmountTextView, @NonNull MTextView minorizeDateTextView,
      @NonNull MTextView minorizeValueTextView, @NonNull MTextView tvAlreadyPaidAmountTitle,
      @NonNull MTextView tvMinorizeTitle) {
    this.rootView = rootView;
    this.alreadyPaidAmountTextView = alreadyPaidAmountTextView;
    this.minorizeDateTextView = minorizeDateTextView;
    this.minorizeValueTextView = minorizeValueTextView;
    this.tvAlreadyPaidAmountTitle = tvAlreadyPaidAmountTitle;
    this.tvMinorizeTitle = tvMinorizeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinorizationForQuickPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinorizationForQuickPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the view for it without adding
    // it. addView below does the adding and needs a non-null parent.
    View root = inflater.inflate(R.layout.minorization_for_quick_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinorizationForQuickPaymentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the failure path after the block can name it.
    int id;
    missingId: {
      id = R.id.alreadyPaidAmountTextView;
      // Each lookup is typed as MTextView, so a view with this id of another class throws
      // ClassCastException rather than taking the missing path.
      MTextView alreadyPaidAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (alreadyPaidAmountTextView == null) {
        break missingId;
      }

      id = R.id.minorizeDateTextView;
      MTextView minorizeDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (minorizeDateTextView == null) {
        break missingId;
      }

      id = R.id.minorizeValueTextView;
      MTextView minorizeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (minorizeValueTextView == null) {
        break missingId;
      }

      id = R.id.tvAlreadyPaidAmountTitle;
      MTextView tvAlreadyPaidAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyPaidAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvMinorizeTitle;
      MTextView tvMinorizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinorizeTitle == null) {
        break missingId;
      }

      return new MinorizationForQuickPaymentLayoutBinding((LinearLayout) rootView,
          alreadyPaidAmountTextView, minorizeDateTextView, minorizeValueTextView,
          tvAlreadyPaidAmountTitle, tvMinorizeTitle);
    }
    // For example, when tvMinorizeTitle is absent the first four lookups pass and id equals
    // R.id.tvMinorizeTitle at the break. getResourceName then turns it into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
