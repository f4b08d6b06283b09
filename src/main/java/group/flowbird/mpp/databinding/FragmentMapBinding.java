/*
 * Holds typed references to the map screen, built from the fragment_map layout under a
 * ConstraintLayout root. bind looks up twelve children by id and wraps the three included layouts
 * (bottom buttons, buttons layout and invoice info message) in their own bindings. The map view,
 * bottom sheet, progress bar, three banner views and the other children are kept as direct
 * references. Both inflate overloads end in bind, and the private constructor runs only after
 * every lookup succeeds, so a returned binding never holds a null field. The MapView is only found
 * here; none of its methods are called.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.BannerView;
import group.flowbird.mpp.views.CustomBottomSheet;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three BannerView fields, with emailVerifyView and phoneVerifyView; they share a type
   * and are told apart only by id.
   */
  @NonNull
  public final BannerView accountSetupView;

  @NonNull
  public final AppCompatImageButton bookmarksButton;

  /**
   * Nested binding for an included layout; its children are reached through it.
   */
  @NonNull
  public final MapBottomButtonsBinding bottomButtons;

  @NonNull
  public final CustomBottomSheet bottomSheet;

  @NonNull
  public final ButtonsLayoutBinding buttonsLayout;

  @NonNull
  public final BannerView emailVerifyView;

  @NonNull
  public final InvoiceInfoMessageBinding invoiceInfoMessage;

  /**
   * Held as a bare FrameLayout; nothing in this class adds children to it.
   */
  @NonNull
  public final FrameLayout mapChoosersContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar markersLoadingProgress;

  @NonNull
  public final BannerView phoneVerifyView;

  @NonNull
  public final MTextView userBlockedMessage;

  private FragmentMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView accountSetupView, @NonNull AppCompatImageButton bookmarksButton,
      @NonNull MapBottomButtonsBinding bottomButtons, @NonNull CustomBottomSheet bottomSheet,
      @NonNull ButtonsLayoutBinding buttonsLayout, @NonNull BannerView emailVerifyView,
      @NonNull InvoiceInfoMessageBinding invoiceInfoMessage,
      @NonNull FrameLayout mapChoosersContainer, @NonNull MapView mapView,
      @NonNull ProgressBar markersLoadingProgress, @NonNull BannerView phoneVerifyView,
      @NonNull MTextView userBlockedMessage) {
    this.rootView = rootView;
    this.accountSetupView = accountSetupView;
    this.bookmarksButton = bookmarksButton;
    this.bottomButtons = bottomButtons;
    this.bottomSheet = bottomSheet;
    this.buttonsLayout = buttonsLayout;
    this.emailVerifyView = emailVerifyView;
    this.invoiceInfoMessage = invoiceInfoMessage;
    this.mapChoosersContainer = mapChoosersContainer;
    this.mapView = mapView;
    this.markersLoadingProgress = markersLoadingProgress;
    this.phoneVerifyView = phoneVerifyView;
    this.userBlockedMessage = userBlockedMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no parent layout params; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attachment happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The first of twelve checks. If several views are missing, only the earliest in this order
      // is reported.
      BannerView accountSetupView = ViewBindings.findChildViewById(rootView, R.id.accountSetupView);
      if (accountSetupView == null) {
        id = R.id.accountSetupView;
        break missingId;
      }

      AppCompatImageButton bookmarksButton = ViewBindings.findChildViewById(rootView, R.id.bookmarks_button);
      if (bookmarksButton == null) {
        id = R.id.bookmarks_button;
        break missingId;
      }

      View bottomButtons = ViewBindings.findChildViewById(rootView, R.id.bottom_buttons);
      if (bottomButtons == null) {
        id = R.id.bottom_buttons;
        break missingId;
      }
      // The included layout's root is wrapped immediately after its presence check, before the
      // next lookup runs.
      MapBottomButtonsBinding binding_bottomButtons = MapBottomButtonsBinding.bind(bottomButtons);

      CustomBottomSheet bottomSheet = ViewBindings.findChildViewById(rootView, R.id.bottom_sheet);
      if (bottomSheet == null) {
        id = R.id.bottom_sheet;
        break missingId;
      }

      View buttonsLayout = ViewBindings.findChildViewById(rootView, R.id.buttons_layout);
      if (buttonsLayout == null) {
        id = R.id.buttons_layout;
        break missingId;
      }
      ButtonsLayoutBinding binding_buttonsLayout = ButtonsLayoutBinding.bind(buttonsLayout);

      BannerView emailVerifyView = ViewBindings.findChildViewById(rootView, R.id.emailVerifyView);
      if (emailVerifyView == null) {
        id = R.id.emailVerifyView;
        break missingId;
      }

      View invoiceInfoMessage = ViewBindings.findChildViewById(rootView, R.id.invoiceInfoMessage);
      if (invoiceInfoMessage == null) {
        id = R.id.invoiceInfoMessage;
        break missingId;
      }
      InvoiceInfoMessageBinding binding_invoiceInfoMessage = InvoiceInfoMessageBinding.bind(invoiceInfoMessage);

      FrameLayout mapChoosersContainer = ViewBindings.findChildViewById(rootView, R.id.map_choosers_container);
      if (mapChoosersContainer == null) {
        id = R.id.map_choosers_container;
        break missingId;
      }

      // The typed lookup converts at assignment, so a view with id map_view of another class
      // throws ClassCastException rather than being skipped.
      MapView mapView = ViewBindings.findChildViewById(rootView, R.id.map_view);
      if (mapView == null) {
        id = R.id.map_view;
        break missingId;
      }

      ProgressBar markersLoadingProgress = ViewBindings.findChildViewById(rootView, R.id.markers_loading_progress);
      if (markersLoadingProgress == null) {
        id = R.id.markers_loading_progress;
        break missingId;
      }

      BannerView phoneVerifyView = ViewBindings.findChildViewById(rootView, R.id.phoneVerifyView);
      if (phoneVerifyView == null) {
        id = R.id.phoneVerifyView;
        break missingId;
      }

      MTextView userBlockedMessage = ViewBindings.findChildViewById(rootView, R.id.user_blocked_message);
      if (userBlockedMessage == null) {
        id = R.id.user_blocked_message;
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentMapBinding((ConstraintLayout) rootView, accountSetupView, bookmarksButton,
          binding_bottomButtons, bottomSheet, binding_buttonsLayout, emailVerifyView,
          binding_invoiceInfoMessage, mapChoosersContainer, mapView, markersLoadingProgress,
          phoneVerifyView, userBlockedMessage);
    }
    // For example, a missing map view gives a message ending in ":id/map_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
