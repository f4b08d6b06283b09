/*
 * Binds the fragment_epurse_details layout, rooted in a ConstraintLayout, to typed fields for its
 * plain views and for three included layouts. bind checks each id in order, and for an included
 * layout hands the found view to that layout's own bind, so any exception from that nested bind
 * propagates out of this one. When every lookup succeeds, the private constructor stores the
 * results; otherwise the first missing id is reported through a NullPointerException. Both inflate
 * overloads end in bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class FragmentEpurseDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardBackground;

  @NonNull
  public final FrameLayout content;

  /**
   * Included layout held as its own binding; its child views are reached through this object, not
   * as fields here.
   */
  @NonNull
  public final DashboardLayoutBinding dashboardLayout;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final EpurseSettingsLayoutBinding settingLayout;

  /**
   * Typed as an image view even though its id is title; bind casts whatever view carries that id
   * to AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView title;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView tvBalanceTitle;

  @NonNull
  public final MTextView tvBalanceValue;

  @NonNull
  public final MTextView tvVendorTitle;

  @NonNull
  public final MTextView tvVendorValue;

  @NonNull
  public final MTextView tvWallet;

  /**
   * Stores the lookups made by bind; the fields are final, so the binding reflects the views found
   * at bind time.
   */
  private FragmentEpurseDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cardBackground, @NonNull FrameLayout content,
      @NonNull DashboardLayoutBinding dashboardLayout, @NonNull ImageView ivSettings,
      @NonNull EpurseSettingsLayoutBinding settingLayout, @NonNull AppCompatImageView title,
      @NonNull DefaultToolbarBinding toolbar, @NonNull MTextView tvBalanceTitle,
      @NonNull MTextView tvBalanceValue, @NonNull MTextView tvVendorTitle,
      @NonNull MTextView tvVendorValue, @NonNull MTextView tvWallet) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.content = content;
    this.dashboardLayout = dashboardLayout;
    this.ivSettings = ivSettings;
    this.settingLayout = settingLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvBalanceValue = tvBalanceValue;
    this.tvVendorTitle = tvVendorTitle;
    this.tvVendorValue = tvVendorValue;
    this.tvWallet = tvWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpurseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpurseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the inflater only uses parent for layout
    // parameters, and the view is added explicitly below.
    View root = inflater.inflate(R.layout.fragment_epurse_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each include is bound immediately after its null check, before the next id is tried, so the
   * nested binds run in the same fixed order as the plain lookups.
   */
  @NonNull
  public static FragmentEpurseDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // card_background is the layout id; the field drops the underscore and becomes
      // cardBackground.
      id = R.id.card_background;
      FrameLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dashboardLayout;
      View dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }
      // Wraps the include's root; from here on the local holds the binding, and the raw View
      // itself is not kept.
      DashboardLayoutBinding dashboardLayoutBinding = DashboardLayoutBinding.bind(dashboardLayout);

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.settingLayout;
      View settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }
      EpurseSettingsLayoutBinding settingLayoutBinding = EpurseSettingsLayoutBinding.bind(settingLayout);

      id = R.id.title;
      AppCompatImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // toolbar is looked up as a plain View and turned into a DefaultToolbarBinding, the same
      // type the EV filters screen uses for its toolbar include.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      id = R.id.tvBalanceTitle;
      MTextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvBalanceValue;
      MTextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tvVendorTitle;
      MTextView tvVendorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorTitle == null) {
        break missingId;
      }

      id = R.id.tvVendorValue;
      MTextView tvVendorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorValue == null) {
        break missingId;
      }

      id = R.id.tvWallet;
      MTextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      // rootView is cast rather than searched, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all children were found.
      return new FragmentEpurseDetailsBinding((ConstraintLayout) rootView, cardBackground, content,
          dashboardLayoutBinding, ivSettings, settingLayoutBinding, title, toolbarBinding,
          tvBalanceTitle, tvBalanceValue, tvVendorTitle, tvVendorValue, tvWallet);
    }
    // Example: if ivSettings is absent, id still equals R.id.ivSettings, and the message ends in
    // that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
