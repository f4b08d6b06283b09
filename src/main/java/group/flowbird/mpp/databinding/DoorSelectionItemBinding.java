/*
 * Wraps a layout whose only view is an MMaterialButtonToggle, reachable through both getRoot() and
 * mbDoor. inflate creates the view from the layout resource, and bind validates and casts it
 * without searching for children.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;
import group.flowbird.mpp.views.MMaterialButtonToggle;

public final class DoorSelectionItemBinding implements ViewBinding {
  @NonNull
  private final MMaterialButtonToggle rootView;

  @NonNull
  public final MMaterialButtonToggle mbDoor;

  private DoorSelectionItemBinding(@NonNull MMaterialButtonToggle rootView,
      @NonNull MMaterialButtonToggle mbDoor) {
    this.rootView = rootView;
    this.mbDoor = mbDoor;
  }

  @Override
  @NonNull
  public MMaterialButtonToggle getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoorSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the view is added
    // to parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.door_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorSelectionItemBinding bind(@NonNull View rootView) {
    // No child lookup exists to fail first, so a null root is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is another view type.
    MMaterialButtonToggle mMaterialButtonToggle = (MMaterialButtonToggle) rootView;

    // One instance fills both fields, so toggling mbDoor changes the root view itself.
    return new DoorSelectionItemBinding((MMaterialButtonToggle) rootView, mMaterialButtonToggle);
  }
}
