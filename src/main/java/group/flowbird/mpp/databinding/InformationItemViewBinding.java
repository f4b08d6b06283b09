/*
 * Holds typed references to the views of the information_item_view layout: a LinearLayout root
 * with a divider include, left and right icons, an item container and a text view. Callers either
 * call inflate, which builds the tree and hands it to bind, or pass an already inflated root
 * straight to bind. bind looks up each child by id in a fixed order and fails fast with the
 * resource name of the first one it cannot find, so a constructed instance never holds a null
 * view.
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

public final class InformationItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the divider child in its own binding, so its inner views are reached through that object
   * rather than by id here.
   */
  @NonNull
  public final DividerBinding divider;

  @NonNull
  public final AppCompatImageView icLeft;

  @NonNull
  public final AppCompatImageView icRight;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final MTextView tvContent;

  private InformationItemViewBinding(@NonNull LinearLayout rootView, @NonNull DividerBinding divider,
      @NonNull AppCompatImageView icLeft, @NonNull AppCompatImageView icRight,
      @NonNull LinearLayout itemContainer, @NonNull MTextView tvContent) {
    this.rootView = rootView;
    this.divider = divider;
    this.icLeft = icLeft;
    this.icRight = icRight;
    this.itemContainer = itemContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and adds the view by hand below, while the parent still
    // supplies the root's layout params. When attachToParent is true the parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.information_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      View divider;
      // id is set before each lookup so that after a break it names the view that was not found;
      // for example, if icRight is absent, id holds R.id.icRight when control reaches the throw.
      id = R.id.divider;
      divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      DividerBinding binding_divider = DividerBinding.bind(divider);

      id = R.id.icLeft;
      AppCompatImageView icLeft = ViewBindings.findChildViewById(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      id = R.id.icRight;
      AppCompatImageView icRight = ViewBindings.findChildViewById(rootView, id);
      if (icRight == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.tvContent;
      MTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new InformationItemViewBinding((LinearLayout) rootView, binding_divider, icLeft,
          icRight, itemContainer, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
