/*
 * Binds the zone code screen: a ConstraintLayout root with an edit field, an info image, a
 * LinearLayout around the field, and three included layouts, each exposed as its own binding.
 * inflate creates the tree from R.layout.change_zone_code_fragment and passes its root to bind,
 * and bind can also be called on an existing tree. bind resolves each id in turn and builds the
 * nested bindings as it goes, so a nested bind runs before later ids are checked. If any lookup
 * fails it throws with the missing resource name, and no instance is returned.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;

public final class ChangeZoneCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the binding of the included bottom button layout, built from the view with
   * R.id.button_with_background.
   */
  @NonNull
  public final BottomButtonBinding buttonWithBackground;

  /**
   * This is the binding of the included header, built by HeaderBinding.bind from the view with
   * R.id.header.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final AppCompatImageView info;

  /**
   * This is the toolbar include's binding, built by DefaultToolbarBinding.bind.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MEditText zoneCodeEditText;

  @NonNull
  public final LinearLayout zoneCodeRoot;

  private ChangeZoneCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomButtonBinding buttonWithBackground, @NonNull HeaderBinding header,
      @NonNull AppCompatImageView info, @NonNull DefaultToolbarBinding toolbar,
      @NonNull MEditText zoneCodeEditText, @NonNull LinearLayout zoneCodeRoot) {
    this.rootView = rootView;
    this.buttonWithBackground = buttonWithBackground;
    this.header = header;
    this.info = info;
    this.toolbar = toolbar;
    this.zoneCodeEditText = zoneCodeEditText;
    this.zoneCodeRoot = zoneCodeRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeZoneCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching, then added only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static ChangeZoneCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_zone_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeZoneCodeFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups follow field order. If header is missing, the button_with_background lookup and
    // BottomButtonBinding.bind have already run, id holds R.id.header at the break, and the
    // remaining four ids are never searched.
    missingId: {
      id = R.id.button_with_background;
      View buttonWithBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithBackground == null) {
        break missingId;
      }
      // The nested binding resolves its own views inside the found include view, not across the
      // whole screen.
      BottomButtonBinding binding_buttonWithBackground = BottomButtonBinding.bind(buttonWithBackground);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.info;
      AppCompatImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.zoneCodeEditText;
      MEditText zoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (zoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.zoneCodeRoot;
      LinearLayout zoneCodeRoot = ViewBindings.findChildViewById(rootView, id);
      if (zoneCodeRoot == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ChangeZoneCodeFragmentBinding((ConstraintLayout) rootView,
          binding_buttonWithBackground, binding_header, info, binding_toolbar, zoneCodeEditText,
          zoneCodeRoot);
    }
    // The resource name gives the full name of whichever id the search stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
