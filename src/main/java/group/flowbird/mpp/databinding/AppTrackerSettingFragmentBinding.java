/*
 * Binds the app tracker settings layout: a button, three check boxes and two included layouts, a
 * header and a toolbar, each of the two exposed through its own binding. Inflating goes through
 * bind, which looks up every child in a fixed order, wraps the two included views in HeaderBinding
 * and DefaultToolbarBinding, and returns the finished object. The first child not found aborts
 * with a NullPointerException naming its ID.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MCheckBox;

public final class AppTrackerSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MButton button;

  @NonNull
  public final MCheckBox checkBoxAnalytical;

  @NonNull
  public final MCheckBox checkBoxEssential;

  @NonNull
  public final MCheckBox checkBoxTrackers;

  /**
   * Wraps the included header view; its children are reached through this binding.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private AppTrackerSettingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MButton button, @NonNull MCheckBox checkBoxAnalytical,
      @NonNull MCheckBox checkBoxEssential, @NonNull MCheckBox checkBoxTrackers,
      @NonNull HeaderBinding headerTextView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.checkBoxAnalytical = checkBoxAnalytical;
    this.checkBoxEssential = checkBoxEssential;
    this.checkBoxTrackers = checkBoxTrackers;
    this.headerTextView = headerTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTrackerSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTrackerSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching, if asked for, happens below, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.app_tracker_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTrackerSettingFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id always holds the ID looked up last, so on a break it names the view that was not found;
    // for example, if checkBoxEssential is absent the block exits with id equal to
    // R.id.checkBoxEssential and the message ends with that ID's resource name.
    missingId: {
      id = R.id.button;
      MButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBoxAnalytical;
      MCheckBox checkBoxAnalytical = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAnalytical == null) {
        break missingId;
      }

      id = R.id.checkBoxEssential;
      MCheckBox checkBoxEssential = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEssential == null) {
        break missingId;
      }

      id = R.id.checkBoxTrackers;
      MCheckBox checkBoxTrackers = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTrackers == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // The included header is wrapped only after its root view is known to exist.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new AppTrackerSettingFragmentBinding((RelativeLayout) rootView, button,
          checkBoxAnalytical, checkBoxEssential, checkBoxTrackers, binding_headerTextView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
