/*
 * Binds the account_info layout to typed fields so callers reach its views without looking them up
 * by id. Either inflate overload builds the view tree and passes its root to bind. bind finds each
 * of ten required children in a fixed order and wraps the three included sub-layouts in their own
 * binding objects. Only after every lookup succeeds does it call the private constructor, so an
 * instance never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout;

public final class AccountInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MButton deleteButton;

  /**
   * Holds a binding of an included sub-layout rather than a plain view; the caller reaches the
   * views inside the include through its fields.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final AppCompatImageView loginImageView;

  @NonNull
  public final LinearLayout loginLinearLayout;

  @NonNull
  public final MTextView loginTextView;

  @NonNull
  public final MTextInputLayout mailInputField;

  @NonNull
  public final PhoneTextInputLayout phoneNumberInputField;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private, so bind is the only caller and each argument has already passed its null check.
   */
  private AccountInfoBinding(@NonNull RelativeLayout rootView, @NonNull MButton deleteButton,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull HeaderBinding headerTextView, @NonNull AppCompatImageView loginImageView,
      @NonNull LinearLayout loginLinearLayout, @NonNull MTextView loginTextView,
      @NonNull MTextInputLayout mailInputField,
      @NonNull PhoneTextInputLayout phoneNumberInputField, @NonNull RecyclerView recyclerView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.loginImageView = loginImageView;
    this.loginLinearLayout = loginLinearLayout;
    this.loginTextView = loginTextView;
    this.mailInputField = mailInputField;
    this.phoneNumberInputField = phoneNumberInputField;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params and attaching is done
    // by hand below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // id is set before each lookup, so when the lookup fails it still holds that view's id for
      // the message after the block; with several views absent, only the first in this order is
      // reported.
      id = R.id.deleteButton;
      // The generic lookup casts to the declared type at this assignment, so a view with this id
      // but another class raises ClassCastException instead of the missing-view error.
      MButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The include is found as a plain View and its root handed to the nested binding, which
      // gives typed access to the include's children.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.loginImageView;
      AppCompatImageView loginImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginImageView == null) {
        break missingId;
      }

      id = R.id.loginLinearLayout;
      LinearLayout loginLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLinearLayout == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      MTextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.mailInputField;
      MTextInputLayout mailInputField = ViewBindings.findChildViewById(rootView, id);
      if (mailInputField == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputField;
      PhoneTextInputLayout phoneNumberInputField = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputField == null) {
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

      // The cast assumes the layout's root is a RelativeLayout; any other root type raises
      // ClassCastException here, after every lookup has passed.
      return new AccountInfoBinding((RelativeLayout) rootView, deleteButton,
          binding_floatingBottomButton, binding_headerTextView, loginImageView, loginLinearLayout,
          loginTextView, mailInputField, phoneNumberInputField, recyclerView, binding_toolbar);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so a
    // failed toolbar lookup reports something like ...:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
