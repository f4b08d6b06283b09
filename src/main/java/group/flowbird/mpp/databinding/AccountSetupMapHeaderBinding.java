/*
 * Gives typed access to the two icons and the title in the account_setup_map_header layout, whose
 * root is a FrameLayout. inflate inflates that layout and calls bind. bind requires all three
 * children by id and returns an instance holding them, or throws naming the first one absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class AccountSetupMapHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView gasLeftIcon;

  @NonNull
  public final AppCompatImageView gasRightIcon;

  @NonNull
  public final MTextView gasTitle;

  private AccountSetupMapHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView gasLeftIcon, @NonNull AppCompatImageView gasRightIcon,
      @NonNull MTextView gasTitle) {
    this.rootView = rootView;
    this.gasLeftIcon = gasLeftIcon;
    this.gasRightIcon = gasRightIcon;
    this.gasTitle = gasTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSetupMapHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSetupMapHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; the addView below is the sole place the
    // view is attached.
    View root = inflater.inflate(R.layout.account_setup_map_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSetupMapHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.gasLeftIcon;
      // The lookup searches beneath rootView; a view with this id that is not an
      // AppCompatImageView throws ClassCastException on assignment.
      AppCompatImageView gasLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (gasLeftIcon == null) {
        break missingId;
      }

      id = R.id.gasRightIcon;
      AppCompatImageView gasRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (gasRightIcon == null) {
        break missingId;
      }

      id = R.id.gasTitle;
      MTextView gasTitle = ViewBindings.findChildViewById(rootView, id);
      if (gasTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a non-FrameLayout root
      // with all children present fails with ClassCastException, not the missing-view exception.
      return new AccountSetupMapHeaderBinding((FrameLayout) rootView, gasLeftIcon, gasRightIcon,
          gasTitle);
    }
    // Example: with gasLeftIcon present and gasRightIcon absent, gasTitle is never looked up and
    // the message names gasRightIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
