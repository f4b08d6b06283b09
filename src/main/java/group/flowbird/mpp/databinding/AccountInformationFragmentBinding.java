/*
 * Binds the account_information_fragment layout to typed fields, one per required view. Either
 * inflate overload builds the tree and passes its root to bind. bind first takes the root itself
 * as the container, then looks up twenty children in a fixed order. Four divider includes and the
 * toolbar include are each wrapped in their own binding object. Only when every lookup succeeds
 * does bind call the private constructor; otherwise it throws a NullPointerException naming the
 * first id it could not find.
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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.InformationItemView;

public final class AccountInformationFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set by bind to the root itself, so this field and getRoot return the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MButton deleteAccount;

  /**
   * Each divider field wraps a different include under its own id, so the four DividerBinding
   * objects share a type but not their views.
   */
  @NonNull
  public final DividerBinding divider1;

  @NonNull
  public final DividerBinding divider2;

  @NonNull
  public final DividerBinding divider3;

  @NonNull
  public final DividerBinding divider4;

  @NonNull
  public final MTextView headerTextView;

  /**
   * The seven InformationItemView fields are each found by a separate id; none is derived from
   * another.
   */
  @NonNull
  public final InformationItemView itemInfoEmail;

  @NonNull
  public final InformationItemView itemInfoPCardNumber;

  @NonNull
  public final InformationItemView itemInfoPassword;

  @NonNull
  public final InformationItemView itemInfoPersonal;

  @NonNull
  public final InformationItemView itemInfoPhone;

  @NonNull
  public final InformationItemView itemInfoSocialNetwork;

  @NonNull
  public final InformationItemView languageSelectionDataLayout;

  @NonNull
  public final MButton logOut;

  @NonNull
  public final LinearLayout loginCredentialsLayout;

  /**
   * Binding of the included toolbar layout, not the toolbar view itself.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView tvLoginCredentials;

  @NonNull
  public final MTextView tvUserDetail;

  @NonNull
  public final LinearLayout userDetailContainer;

  @NonNull
  public final LinearLayout userDetailLayout;

  /**
   * Private, so only bind creates instances, and only after all twenty lookups have returned
   * non-null views.
   */
  private AccountInformationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull MButton deleteAccount,
      @NonNull DividerBinding divider1, @NonNull DividerBinding divider2,
      @NonNull DividerBinding divider3, @NonNull DividerBinding divider4,
      @NonNull MTextView headerTextView, @NonNull InformationItemView itemInfoEmail,
      @NonNull InformationItemView itemInfoPCardNumber,
      @NonNull InformationItemView itemInfoPassword,
      @NonNull InformationItemView itemInfoPersonal, @NonNull InformationItemView itemInfoPhone,
      @NonNull InformationItemView itemInfoSocialNetwork,
      @NonNull InformationItemView languageSelectionDataLayout, @NonNull MButton logOut,
      @NonNull LinearLayout loginCredentialsLayout, @NonNull DefaultToolbarBinding toolbar,
      @NonNull MTextView tvLoginCredentials, @NonNull MTextView tvUserDetail,
      @NonNull LinearLayout userDetailContainer, @NonNull LinearLayout userDetailLayout) {
    this.rootView = rootView;
    this.container = container;
    this.deleteAccount = deleteAccount;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.headerTextView = headerTextView;
    this.itemInfoEmail = itemInfoEmail;
    this.itemInfoPCardNumber = itemInfoPCardNumber;
    this.itemInfoPassword = itemInfoPassword;
    this.itemInfoPersonal = itemInfoPersonal;
    this.itemInfoPhone = itemInfoPhone;
    this.itemInfoSocialNetwork = itemInfoSocialNetwork;
    this.languageSelectionDataLayout = languageSelectionDataLayout;
    this.logOut = logOut;
    this.loginCredentialsLayout = loginCredentialsLayout;
    this.toolbar = toolbar;
    this.tvLoginCredentials = tvLoginCredentials;
    this.tvUserDetail = tvUserDetail;
    this.userDetailContainer = userDetailContainer;
    this.userDetailLayout = userDetailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; parent only supplies layout params, and the manual addView
    // below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_information_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInformationFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout raises
      // ClassCastException at once and never reaches the id reporting below.
      LinearLayout container = (LinearLayout) rootView;

      // id is set before each lookup so that, when one fails, it still holds the failing view's
      // id; with several views absent, only the first in this order is named.
      id = R.id.deleteAccount;
      // The generic lookup casts to the declared type at this assignment, so a view with the right
      // id but another class raises ClassCastException rather than the missing-view error.
      MButton deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Include roots are found as plain View objects and then handed to their nested binding.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      DividerBinding binding_divider1 = DividerBinding.bind(divider1);

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }
      DividerBinding binding_divider2 = DividerBinding.bind(divider2);

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }
      DividerBinding binding_divider3 = DividerBinding.bind(divider3);

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }
      DividerBinding binding_divider4 = DividerBinding.bind(divider4);

      id = R.id.headerTextView;
      MTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.itemInfoEmail;
      InformationItemView itemInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoEmail == null) {
        break missingId;
      }

      id = R.id.itemInfoPCardNumber;
      InformationItemView itemInfoPCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoPCardNumber == null) {
        break missingId;
      }

      id = R.id.itemInfoPassword;
      InformationItemView itemInfoPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoPassword == null) {
        break missingId;
      }

      id = R.id.itemInfoPersonal;
      InformationItemView itemInfoPersonal = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoPersonal == null) {
        break missingId;
      }

      id = R.id.itemInfoPhone;
      InformationItemView itemInfoPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoPhone == null) {
        break missingId;
      }

      id = R.id.itemInfoSocialNetwork;
      InformationItemView itemInfoSocialNetwork = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoSocialNetwork == null) {
        break missingId;
      }

      id = R.id.languageSelectionDataLayout;
      InformationItemView languageSelectionDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionDataLayout == null) {
        break missingId;
      }

      id = R.id.logOut;
      MButton logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.loginCredentialsLayout;
      LinearLayout loginCredentialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginCredentialsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include is wrapped the same way as the dividers, giving typed access to its
      // children through binding_toolbar.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.tvLoginCredentials;
      MTextView tvLoginCredentials = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCredentials == null) {
        break missingId;
      }

      id = R.id.tvUserDetail;
      MTextView tvUserDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDetail == null) {
        break missingId;
      }

      id = R.id.userDetailContainer;
      LinearLayout userDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDetailContainer == null) {
        break missingId;
      }

      id = R.id.userDetailLayout;
      LinearLayout userDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDetailLayout == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already stored in container.
      return new AccountInformationFragmentBinding((LinearLayout) rootView, container, deleteAccount,
          binding_divider1, binding_divider2, binding_divider3, binding_divider4, headerTextView,
          itemInfoEmail, itemInfoPCardNumber, itemInfoPassword, itemInfoPersonal, itemInfoPhone,
          itemInfoSocialNetwork, languageSelectionDataLayout, logOut, loginCredentialsLayout,
          binding_toolbar, tvLoginCredentials, tvUserDetail, userDetailContainer, userDetailLayout);
    }
    // getResourceName turns the numeric id into its full name, package:type/entry, so a failed
    // logOut lookup reports something like ...:id/logOut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
