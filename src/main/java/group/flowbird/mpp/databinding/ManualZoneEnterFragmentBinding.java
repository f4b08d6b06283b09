/*
 * Binds the LinearLayout root of a zone entry layout to typed fields: two detail fields, a
 * container, an edit text and an info image. Three included sections (divider, floating bottom
 * button, toolbar) are wrapped in their own bindings. bind resolves the eight ids in a fixed order
 * and builds the instance only when every one is found; the first missing id aborts with an
 * exception naming it. The inflate methods load the layout resource and end in bind.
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
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.views.viewFields.DetailField;

public final class ManualZoneEnterFragmentBinding implements ViewBinding {
  /**
   * Root of the layout as returned by getRoot; the other fields are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailField countryZoneItem;

  @NonNull
  public final DividerBinding dividerZoneCode;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final DetailField locationZoneItem;

  @NonNull
  public final LinearLayout manualZoneContainer;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MEditText zoneCodeEditText;

  @NonNull
  public final AppCompatImageView zoneCodeInfo;

  /**
   * Private, so instances come only from bind after each field has been found.
   */
  private ManualZoneEnterFragmentBinding(@NonNull LinearLayout rootView, @NonNull DetailField countryZoneItem, @NonNull DividerBinding dividerZoneCode, @NonNull FloatingBottomButtonBinding floatingBottomButton, @NonNull DetailField locationZoneItem, @NonNull LinearLayout manualZoneContainer, @NonNull DefaultToolbarBinding toolbar, @NonNull MEditText zoneCodeEditText, @NonNull AppCompatImageView zoneCodeInfo) {
    this.rootView = rootView;
    this.countryZoneItem = countryZoneItem;
    this.dividerZoneCode = dividerZoneCode;
    this.floatingBottomButton = floatingBottomButton;
    this.locationZoneItem = locationZoneItem;
    this.manualZoneContainer = manualZoneContainer;
    this.toolbar = toolbar;
    this.zoneCodeEditText = zoneCodeEditText;
    this.zoneCodeInfo = zoneCodeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualZoneEnterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualZoneEnterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters here. Attaching happens through addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.manual_zone_enter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualZoneEnterFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.countryZoneItem;
      // Lookups are generic, so a view with this id of a different class throws ClassCastException
      // instead of being treated as missing.
      DetailField countryZoneItem = ViewBindings.findChildViewById(rootView, id);
      if (countryZoneItem == null) {
        break missingId;
      }

      id = R.id.divider_zone_code;
      View dividerZoneCode = ViewBindings.findChildViewById(rootView, id);
      if (dividerZoneCode == null) {
        break missingId;
      }
      // The included divider's root view goes to its own binding, which can throw for ids missing
      // inside it before the remaining lookups here run.
      DividerBinding dividerZoneCodeBinding = DividerBinding.bind(dividerZoneCode);

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding floatingBottomButtonBinding = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.locationZoneItem;
      DetailField locationZoneItem = ViewBindings.findChildViewById(rootView, id);
      if (locationZoneItem == null) {
        break missingId;
      }

      id = R.id.manualZoneContainer;
      LinearLayout manualZoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (manualZoneContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      id = R.id.zoneCodeEditText;
      MEditText zoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (zoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.zoneCodeInfo;
      AppCompatImageView zoneCodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (zoneCodeInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here even
      // after every child was found.
      return new ManualZoneEnterFragmentBinding((LinearLayout) rootView, countryZoneItem, dividerZoneCodeBinding, floatingBottomButtonBinding, locationZoneItem, manualZoneContainer, toolbarBinding, zoneCodeEditText, zoneCodeInfo);
    }
    // For example, when zoneCodeInfo is absent every earlier lookup succeeds and id is
    // R.id.zoneCodeInfo at the break. Its resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
