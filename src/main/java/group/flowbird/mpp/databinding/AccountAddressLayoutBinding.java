/*
 * Holds direct references to the four required child views of the account address row layout, a
 * LinearLayout with two images and two translated text views. Instances come only from bind, which
 * both inflate overloads reach after inflating the layout, so a caller can either inflate fresh or
 * wrap a view inflated elsewhere. Every reference is resolved once at bind time, and a missing
 * view aborts binding with an exception instead of leaving a null field.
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

public final class AccountAddressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addressItemChevron;

  @NonNull
  public final AppCompatImageView addressItemIcon;

  @NonNull
  public final MTextView addressItemSubTextView;

  @NonNull
  public final MTextView addressItemTextView;

  private AccountAddressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addressItemChevron, @NonNull AppCompatImageView addressItemIcon,
      @NonNull MTextView addressItemSubTextView, @NonNull MTextView addressItemTextView) {
    this.rootView = rootView;
    this.addressItemChevron = addressItemChevron;
    this.addressItemIcon = addressItemIcon;
    this.addressItemSubTextView = addressItemSubTextView;
    this.addressItemTextView = addressItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the layout gets parent-derived layout params
    // without being added; attaching happens explicitly below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAddressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared exit: id is set before each lookup, so on
    // break it holds the first missing view, e.g. if addressItemIcon is absent the chevron check
    // passes and id stays R.id.addressItemIcon.
    missingId: {
      id = R.id.addressItemChevron;
      AppCompatImageView addressItemChevron = ViewBindings.findChildViewById(rootView, id);
      if (addressItemChevron == null) {
        break missingId;
      }

      id = R.id.addressItemIcon;
      AppCompatImageView addressItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressItemIcon == null) {
        break missingId;
      }

      id = R.id.addressItemSubTextView;
      MTextView addressItemSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressItemSubTextView == null) {
        break missingId;
      }

      id = R.id.addressItemTextView;
      MTextView addressItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressItemTextView == null) {
        break missingId;
      }

      // The cast assumes the passed root is this layout's LinearLayout; any other root type throws
      // ClassCastException.
      return new AccountAddressLayoutBinding((LinearLayout) rootView, addressItemChevron,
          addressItemIcon, addressItemSubTextView, addressItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
