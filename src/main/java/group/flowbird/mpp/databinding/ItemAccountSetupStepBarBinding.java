/*
 * Binds the item_account_setup_step_bar layout: a LinearLayout root with two plain dividers, an
 * image view and an MTextView. Callers get an instance from inflate, which builds the tree and
 * forwards its root to bind, or call bind directly on an existing root. bind resolves the four
 * children by id in a fixed order and either returns the holder or throws, naming the first absent
 * id.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class ItemAccountSetupStepBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so only base View methods are available without a cast. bind still fails
   * unless both dividers exist.
   */
  @NonNull
  public final View itemDivider1;

  @NonNull
  public final View itemDivider2;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final MTextView itemText;

  private ItemAccountSetupStepBarBinding(@NonNull LinearLayout rootView,
      @NonNull View itemDivider1, @NonNull View itemDivider2, @NonNull AppCompatImageView itemIcon,
      @NonNull MTextView itemText) {
    this.rootView = rootView;
    this.itemDivider1 = itemDivider1;
    this.itemDivider2 = itemDivider2;
    this.itemIcon = itemIcon;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountSetupStepBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes cannot become LayoutParams, so the caller
    // should set params when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountSetupStepBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_account_setup_step_bar, parent, false);
    // Attaching is done here instead of by the inflater, so the returned root is the layout's own
    // LinearLayout rather than the parent. A null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountSetupStepBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup order is itemDivider1, itemDivider2, itemIcon, itemText. If itemDivider1 and
      // itemText are both missing, the error names itemDivider1.
      id = R.id.itemDivider1;
      View itemDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider1 == null) {
        break missingId;
      }

      id = R.id.itemDivider2;
      View itemDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider2 == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemText;
      MTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new ItemAccountSetupStepBarBinding((LinearLayout) rootView, itemDivider1, itemDivider2,
          itemIcon, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
