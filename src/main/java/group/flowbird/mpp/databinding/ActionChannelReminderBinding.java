/*
 * Wraps the action_channel_reminder layout, whose root is an MTextView handed out both by getRoot
 * and as tvAction.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ActionChannelReminderBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  /**
   * Not looked up by id; bind reuses the root, so this and getRoot() return one object.
   */
  @NonNull
  public final MTextView tvAction;

  private ActionChannelReminderBinding(@NonNull MTextView rootView, @NonNull MTextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionChannelReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionChannelReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only reads parent's layout params; addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.action_channel_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionChannelReminderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an MTextView throws ClassCastException here; there are no child lookups,
    // so no missing-view error can occur.
    MTextView tvAction = (MTextView) rootView;

    return new ActionChannelReminderBinding((MTextView) rootView, tvAction);
  }
}
