/*
 * Binds the active_arrive_details_fragment layout by finding seven required children under a
 * RelativeLayout root. Two of them are included layouts, each wrapped in its own binding, and five
 * are plain views. Either inflate overload leads to bind, which looks up the ids in a fixed order
 * and leaves the labeled block at the first one that is not found. At that point id still holds
 * the missing id, so the exception can name it. When every lookup succeeds, bind returns before
 * reaching the exception.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class ActiveArriveDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BookingDetailsBinding bookingDetails;

  @NonNull
  public final BottomButtonBinding buttonWithBackground;

  @NonNull
  public final MButton cancelButton;

  @NonNull
  public final LinearLayout extensionsContainer;

  @NonNull
  public final LinearLayout navigateButton;

  @NonNull
  public final AppCompatImageView navigateIcon;

  @NonNull
  public final MTextView navigateText;

  private ActiveArriveDetailsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BookingDetailsBinding bookingDetails,
      @NonNull BottomButtonBinding buttonWithBackground, @NonNull MButton cancelButton,
      @NonNull LinearLayout extensionsContainer, @NonNull LinearLayout navigateButton,
      @NonNull AppCompatImageView navigateIcon, @NonNull MTextView navigateText) {
    this.rootView = rootView;
    this.bookingDetails = bookingDetails;
    this.buttonWithBackground = buttonWithBackground;
    this.cancelButton = cancelButton;
    this.extensionsContainer = extensionsContainer;
    this.navigateButton = navigateButton;
    this.navigateIcon = navigateIcon;
    this.navigateText = navigateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveArriveDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it after
   * inflation. The binding is still built from the inflated root, not from parent.
   */
  @NonNull
  public static ActiveArriveDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.active_arrive_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveArriveDetailsFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each break jumps to the end of this labeled block and skips the constructor call. Only a
    // successful pass through all the lookups returns from inside the block.
    missingId: {
      id = R.id.booking_details;
      View bookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetails == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding class, so its children are reached
      // through bookingDetails rather than through fields of this class.
      BookingDetailsBinding bookingDetailsBinding = BookingDetailsBinding.bind(bookingDetails);

      id = R.id.button_with_background;
      View buttonWithBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithBackground == null) {
        break missingId;
      }
      BottomButtonBinding buttonWithBackgroundBinding = BottomButtonBinding.bind(buttonWithBackground);

      id = R.id.cancelButton;
      // findChildViewById returns a type inferred from the assignment. A view with this id but a
      // different class fails with ClassCastException, not with the missing-view exception.
      MButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.extensionsContainer;
      LinearLayout extensionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extensionsContainer == null) {
        break missingId;
      }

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

      // This line runs only if all seven lookups found a view. The root is cast directly because
      // it is the inflated view itself.
      return new ActiveArriveDetailsFragmentBinding((RelativeLayout) rootView, bookingDetailsBinding,
          buttonWithBackgroundBinding, cancelButton, extensionsContainer, navigateButton,
          navigateIcon, navigateText);
    }
    // getResourceName turns the last tried id into its full resource name. For example, if
    // navigateIcon is absent, the message names the navigateIcon entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
