/*
 * Binds the upcoming_arrive_details_fragment layout, whose ScrollView root contains an included
 * booking-details section, a cancel button, and a navigate LinearLayout, icon and text view. bind
 * resolves the include first and wraps it with BookingDetailsBinding, then looks up the four plain
 * views. It throws naming the first ID not found. The inflate overloads inflate the layout and
 * delegate to bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class UpcomingArriveDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BookingDetailsBinding bookingDetails;

  @NonNull
  public final MButton cancelButton;

  @NonNull
  public final LinearLayout navigateButton;

  @NonNull
  public final AppCompatImageView navigateIcon;

  @NonNull
  public final MTextView navigateText;

  private UpcomingArriveDetailsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull BookingDetailsBinding bookingDetails, @NonNull MButton cancelButton,
      @NonNull LinearLayout navigateButton, @NonNull AppCompatImageView navigateIcon,
      @NonNull MTextView navigateText) {
    this.rootView = rootView;
    this.bookingDetails = bookingDetails;
    this.cancelButton = cancelButton;
    this.navigateButton = navigateButton;
    this.navigateIcon = navigateIcon;
    this.navigateText = navigateText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingArriveDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingArriveDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The explicit addView below handles it and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.upcoming_arrive_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingArriveDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.booking_details;
      View bookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetails == null) {
        break missingId;
      }
      // The include's root is wrapped by BookingDetailsBinding.bind, which checks that section's
      // own children first. A failure there is reported before cancelButton and the navigate views
      // are looked up.
      BookingDetailsBinding binding_bookingDetails = BookingDetailsBinding.bind(bookingDetails);

      id = R.id.cancelButton;
      MButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // navigateButton, navigateIcon and navigateText are each looked up separately under
      // rootView, so each must carry its own ID.
      id = R.id.navigateButton;
      LinearLayout navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.navigateIcon;
      AppCompatImageView navigateIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigateIcon == null) {
        break missingId;
      }

      id = R.id.navigateText;
      MTextView navigateText = ViewBindings.findChildViewById(rootView, id);
      if (navigateText == null) {
        break missingId;
      }

      // Stores the nested booking binding instead of its root view; the cast throws
      // ClassCastException unless the root is a ScrollView.
      return new UpcomingArriveDetailsFragmentBinding((ScrollView) rootView, binding_bookingDetails,
          cancelButton, navigateButton, navigateIcon, navigateText);
    }
    // For example, with navigateIcon missing, the first three lookups succeed, id is left at
    // R.id.navigateIcon, and the message ends with a resource name ending in id/navigateIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
