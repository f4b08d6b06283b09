/*
 * Binds the account_list_fragment layout to typed fields for a header include, a log-out button, a
 * list and a toolbar include. Either inflate overload builds the tree and hands its root to bind.
 * bind looks up the four children in a fixed order and wraps both includes in nested binding
 * objects. Only after all four are found does it call the private constructor; otherwise it throws
 * a NullPointerException naming the first id it could not find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;

public final class AccountListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included header layout; its own fields reach the views inside that include.
   */
  @NonNull
  public final PersonalInformationHeaderLayoutBinding headerAccountContainer;

  @NonNull
  public final MButton logOut;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private AccountListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalInformationHeaderLayoutBinding headerAccountContainer,
      @NonNull MButton logOut, @NonNull RecyclerView recyclerView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.headerAccountContainer = headerAccountContainer;
    this.logOut = logOut;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params; the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // id is set before each lookup so the message after the block names the view that failed;
      // with several absent, only the first in this order is reported.
      id = R.id.headerAccountContainer;
      View headerAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerAccountContainer == null) {
        break missingId;
      }
      // The header include's root is found as a plain View and passed to
      // PersonalInformationHeaderLayoutBinding, which gives typed access to its children.
      PersonalInformationHeaderLayoutBinding binding_headerAccountContainer = PersonalInformationHeaderLayoutBinding.bind(headerAccountContainer);

      id = R.id.logOut;
      MButton logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The cast assumes a LinearLayout root; any other root type raises ClassCastException here,
      // after every lookup has passed.
      return new AccountListFragmentBinding((LinearLayout) rootView,
          binding_headerAccountContainer, logOut, recyclerView, binding_toolbar);
    }
    // getResourceName maps the numeric id to its full name, package:type/entry, so a failed list
    // lookup reports something like ...:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
