/*
 * Binds history_arrive_details_fragment, a LinearLayout holding included booking details, a cancel
 * section with a title and date, and an included toolbar. The two includes are exposed as nested
 * bindings made by passing each found root to BookingDetailsBinding.bind or
 * DefaultToolbarBinding.bind, while the cancel views are exposed directly. Instances come from
 * inflate or bind, and bind throws on the first required view that is absent, so every field of a
 * built object is non-null.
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

public final class HistoryArriveDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view found under id booking_details.
   */
  @NonNull
  public final BookingDetailsBinding bookingDetails;

  @NonNull
  public final MTextView cancelDate;

  @NonNull
  public final LinearLayout cancelRoot;

  @NonNull
  public final MTextView cancelTitle;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private HistoryArriveDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BookingDetailsBinding bookingDetails, @NonNull MTextView cancelDate,
      @NonNull LinearLayout cancelRoot, @NonNull MTextView cancelTitle,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bookingDetails = bookingDetails;
    this.cancelDate = cancelDate;
    this.cancelRoot = cancelRoot;
    this.cancelTitle = cancelTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryArriveDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryArriveDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the root itself is returned;
    // a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.history_arrive_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryArriveDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the error.
    int id;
    // A break skips the return and lands on the error code with id still holding the failed
    // lookup, so only the first absent view in this order is named.
    missingId: {
      // The resource id is booking_details while the field is bookingDetails, so an error for this
      // lookup names booking_details.
      id = R.id.booking_details;
      View bookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetails == null) {
        break missingId;
      }
      // Bound right away, before the cancel views are checked, so an exception from the nested
      // bind comes first even if later views are also missing.
      BookingDetailsBinding binding_bookingDetails = BookingDetailsBinding.bind(bookingDetails);

      id = R.id.cancelDate;
      MTextView cancelDate = ViewBindings.findChildViewById(rootView, id);
      if (cancelDate == null) {
        break missingId;
      }

      id = R.id.cancelRoot;
      LinearLayout cancelRoot = ViewBindings.findChildViewById(rootView, id);
      if (cancelRoot == null) {
        break missingId;
      }

      id = R.id.cancelTitle;
      MTextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // A layout root that is not a LinearLayout throws ClassCastException here.
      return new HistoryArriveDetailsFragmentBinding((LinearLayout) rootView, binding_bookingDetails,
          cancelDate, cancelRoot, cancelTitle, binding_toolbar);
    }
    // getResourceName gives the package-qualified name, so a missing cancelTitle yields a message
    // ending in id/cancelTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
