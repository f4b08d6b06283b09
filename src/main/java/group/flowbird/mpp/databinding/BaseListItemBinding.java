/*
 * Binds the base_list_item layout. inflate builds the view tree and passes its root to bind, which
 * finds the chevron, divider, icon and time label by ID and keeps them with the root in one
 * immutable holder. After construction every field is non-null; a missing child throws instead.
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

public final class BaseListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final View dividerBaseItemBottom;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MTextView timeFromLabel;

  private BaseListItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView chevron,
      @NonNull View dividerBaseItemBottom, @NonNull AppCompatImageView icon,
      @NonNull MTextView timeFromLabel) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.dividerBaseItemBottom = dividerBaseItemBottom;
    this.icon = icon;
    this.timeFromLabel = timeFromLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, which matches the cast made in bind.
    return rootView;
  }

  @NonNull
  public static BaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, not
    // parent, so bind gets the right view; parent still supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.base_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.dividerBaseItemBottom;
      View dividerBaseItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBaseItemBottom == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.time_from_label;
      MTextView timeFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeFromLabel == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here.
      return new BaseListItemBinding((LinearLayout) rootView, chevron, dividerBaseItemBottom, icon,
          timeFromLabel);
    }
    // id still holds the ID whose lookup failed. If chevron is found but dividerBaseItemBottom is
    // missing, the message names dividerBaseItemBottom and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
