/*
 * Wraps the registration_type_dialog layout: a RelativeLayout root holding one image view, five
 * MTextViews, two LinearLayouts and one MButton. inflate builds the tree and hands it to bind,
 * which checks all nine children by id in a fixed order and stops at the first missing one. Every
 * field comes from a lookup; the root itself is only cast and stored, never exposed under a second
 * name.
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

public final class RegistrationTypeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, not a button class, so code that treats it as a button must use
   * View-level methods such as setOnClickListener. privateAccountButton is the same.
   */
  @NonNull
  public final LinearLayout businessAccountButton;

  @NonNull
  public final MTextView businessAccountDesc;

  @NonNull
  public final MTextView businessAccountTitle;

  @NonNull
  public final AppCompatImageView ivLogoDialog;

  @NonNull
  public final LinearLayout privateAccountButton;

  @NonNull
  public final MTextView privateAccountDesc;

  @NonNull
  public final MTextView privateAccountTitle;

  /**
   * The only MButton here. The assignment in bind throws ClassCastException if the view found
   * under this id is of another class.
   */
  @NonNull
  public final MButton travelCardAccountButton;

  @NonNull
  public final MTextView tvDialogMessage;

  /**
   * Private, so only bind calls it, passing views in this order, which matches the field order.
   */
  private RegistrationTypeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout businessAccountButton, @NonNull MTextView businessAccountDesc,
      @NonNull MTextView businessAccountTitle, @NonNull AppCompatImageView ivLogoDialog,
      @NonNull LinearLayout privateAccountButton, @NonNull MTextView privateAccountDesc,
      @NonNull MTextView privateAccountTitle, @NonNull MButton travelCardAccountButton,
      @NonNull MTextView tvDialogMessage) {
    this.rootView = rootView;
    this.businessAccountButton = businessAccountButton;
    this.businessAccountDesc = businessAccountDesc;
    this.businessAccountTitle = businessAccountTitle;
    this.ivLogoDialog = ivLogoDialog;
    this.privateAccountButton = privateAccountButton;
    this.privateAccountDesc = privateAccountDesc;
    this.privateAccountTitle = privateAccountTitle;
    this.travelCardAccountButton = travelCardAccountButton;
    this.tvDialogMessage = tvDialogMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added by hand below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.registration_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationTypeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, and id is updated before each lookup, so the first gap wins. A
    // layout missing only tvDialogMessage passes eight checks and breaks with id equal to
    // R.id.tvDialogMessage.
    missingId: {
      id = R.id.businessAccountButton;
      LinearLayout businessAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountButton == null) {
        break missingId;
      }

      id = R.id.businessAccountDesc;
      MTextView businessAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountDesc == null) {
        break missingId;
      }

      id = R.id.businessAccountTitle;
      MTextView businessAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountTitle == null) {
        break missingId;
      }

      id = R.id.ivLogoDialog;
      AppCompatImageView ivLogoDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoDialog == null) {
        break missingId;
      }

      id = R.id.privateAccountButton;
      LinearLayout privateAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (privateAccountButton == null) {
        break missingId;
      }

      id = R.id.privateAccountDesc;
      MTextView privateAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (privateAccountDesc == null) {
        break missingId;
      }

      id = R.id.privateAccountTitle;
      MTextView privateAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateAccountTitle == null) {
        break missingId;
      }

      id = R.id.travelCardAccountButton;
      MButton travelCardAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (travelCardAccountButton == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      MTextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here, after the lookups.
      return new RegistrationTypeDialogBinding((RelativeLayout) rootView, businessAccountButton,
          businessAccountDesc, businessAccountTitle, ivLogoDialog, privateAccountButton,
          privateAccountDesc, privateAccountTitle, travelCardAccountButton, tvDialogMessage);
    }
    // The exception carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
