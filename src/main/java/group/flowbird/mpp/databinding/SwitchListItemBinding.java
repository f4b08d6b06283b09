/*
 * Binds the switch_list_item layout, a LinearLayout row with a bottom divider, an icon and an
 * MSwitch. inflate builds the row and passes it to bind, which finds the three children by ID in
 * turn. The holder is built only after all three are found. The first missing ID ends binding with
 * a NullPointerException that names it.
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
import group.flowbird.mpp.translation.model.MSwitch;

public final class SwitchListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerBaseItemBottom;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MSwitch switchView;

  private SwitchListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerBaseItemBottom, @NonNull AppCompatImageView icon,
      @NonNull MSwitch switchView) {
    this.rootView = rootView;
    this.dividerBaseItemBottom = dividerBaseItemBottom;
    this.icon = icon;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout-param generation even when attachToParent is false; the row is
    // added to it below only when that flag is true.
    View root = inflater.inflate(R.layout.switch_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.dividerBaseItemBottom;
      // The divider is kept as a plain View, so any view type carrying this ID satisfies the
      // lookup.
      View dividerBaseItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBaseItemBottom == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switch_view;
      MSwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a missing child
      // is reported before a wrong root type would be.
      return new SwitchListItemBinding((LinearLayout) rootView, dividerBaseItemBottom, icon,
          switchView);
    }
    // id holds the failed ID, for example switch_view if only the switch is absent, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
