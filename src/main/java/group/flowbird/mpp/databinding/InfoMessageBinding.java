/*
 * Wraps the inflated info_message layout, whose root is a CardView, so callers get its checkbox,
 * button, message text and scroll container as typed fields. The inflate methods build the tree
 * and call bind. bind finds the children by id, reuses the root itself for rootMessageLinear, and
 * builds the binding only if every lookup succeeds.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;

public final class InfoMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MCheckBox dontShowAgainCheckbox;

  @NonNull
  public final MButton gotItButton;

  @NonNull
  public final MTextView messageText;

  /**
   * The same object as rootView, exposed as a public field, while rootView itself is reached
   * through getRoot.
   */
  @NonNull
  public final CardView rootMessageLinear;

  @NonNull
  public final NestedScrollView scrollMessage;

  /**
   * Private, so only bind creates instances, after the three checked lookups before the root step
   * and the one after it have all succeeded.
   */
  private InfoMessageBinding(@NonNull CardView rootView,
      @NonNull MCheckBox dontShowAgainCheckbox, @NonNull MButton gotItButton,
      @NonNull MTextView messageText, @NonNull CardView rootMessageLinear,
      @NonNull NestedScrollView scrollMessage) {
    this.rootView = rootView;
    this.dontShowAgainCheckbox = dontShowAgainCheckbox;
    this.gotItButton = gotItButton;
    this.messageText = messageText;
    this.rootMessageLinear = rootMessageLinear;
    this.scrollMessage = scrollMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; a true attachToParent needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.info_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.dont_show_again_checkbox;
      MCheckBox dontShowAgainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgainCheckbox == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      MButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      MTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // No lookup and no null check here: the value comes from the root itself, so it can never be
      // reported missing. The cast throws ClassCastException if the root is not a CardView.
      CardView rootMessageLinear = (CardView) rootView;

      // id is not changed by the root step above, so a failure here still reports scroll_message
      // correctly.
      id = R.id.scroll_message;
      NestedScrollView scrollMessage = ViewBindings.findChildViewById(rootView, id);
      if (scrollMessage == null) {
        break missingId;
      }

      return new InfoMessageBinding((CardView) rootView, dontShowAgainCheckbox, gotItButton,
          messageText, rootMessageLinear, scrollMessage);
    }
    // A missing scroll container gives a message ending in id/scroll_message, taken from the id
    // still held when the break ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
