/*
 * Binds the LinearLayout root of a message sent layout to a button, three image views, five text
 * views and an included floating bottom button with its own binding. bind walks the ten ids in a
 * fixed order, stops at the first missing one and throws with its resource name; only when all are
 * found does it build the instance. The inflate methods load the layout resource and hand the
 * result to bind, so both creation paths share the same checks.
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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class MessageSentFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names match the view ids they were found under, for example btnOpenMailApp from
   * R.id.btnOpenMailApp.
   */
  @NonNull
  public final MButton btnOpenMailApp;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final AppCompatImageView ivBackHeader;

  @NonNull
  public final AppCompatImageView ivMessageSentLogo;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final MTextView tvBodyMessageBelow;

  @NonNull
  public final MTextView tvBodyMessageSent;

  @NonNull
  public final MTextView tvBottomMessageSent;

  @NonNull
  public final MTextView tvResendMessage;

  @NonNull
  public final MTextView tvTitleMessageSent;

  /**
   * Private, so instances exist only after bind has found every view passed in here.
   */
  private MessageSentFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull MButton btnOpenMailApp, @NonNull FloatingBottomButtonBinding floatingBottomButton, @NonNull AppCompatImageView ivBackHeader, @NonNull AppCompatImageView ivMessageSentLogo, @NonNull AppCompatImageView logo, @NonNull MTextView tvBodyMessageBelow, @NonNull MTextView tvBodyMessageSent, @NonNull MTextView tvBottomMessageSent, @NonNull MTextView tvResendMessage, @NonNull MTextView tvTitleMessageSent) {
    this.rootView = rootView;
    this.btnOpenMailApp = btnOpenMailApp;
    this.floatingBottomButton = floatingBottomButton;
    this.ivBackHeader = ivBackHeader;
    this.ivMessageSentLogo = ivMessageSentLogo;
    this.logo = logo;
    this.tvBodyMessageBelow = tvBodyMessageBelow;
    this.tvBodyMessageSent = tvBodyMessageSent;
    this.tvBottomMessageSent = tvBottomMessageSent;
    this.tvResendMessage = tvResendMessage;
    this.tvTitleMessageSent = tvTitleMessageSent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout parameters. Attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.message_sent_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSentFragmentLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOpenMailApp;
      // A view with this id that is not an MButton causes ClassCastException instead of taking the
      // missing-view path.
      MButton btnOpenMailApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMailApp == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The included section's root goes to its own binding. That binding runs its own lookups and
      // can throw before the image and text lookups below run.
      FloatingBottomButtonBinding floatingBottomButtonBinding = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.ivBackHeader;
      AppCompatImageView ivBackHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivBackHeader == null) {
        break missingId;
      }

      id = R.id.ivMessageSentLogo;
      AppCompatImageView ivMessageSentLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageSentLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      // logo and ivMessageSentLogo are separate ids looked up independently, and both must be
      // present.
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tvBodyMessageBelow;
      MTextView tvBodyMessageBelow = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyMessageBelow == null) {
        break missingId;
      }

      id = R.id.tvBodyMessageSent;
      MTextView tvBodyMessageSent = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyMessageSent == null) {
        break missingId;
      }

      id = R.id.tvBottomMessageSent;
      MTextView tvBottomMessageSent = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMessageSent == null) {
        break missingId;
      }

      id = R.id.tvResendMessage;
      MTextView tvResendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvResendMessage == null) {
        break missingId;
      }

      id = R.id.tvTitleMessageSent;
      MTextView tvTitleMessageSent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMessageSent == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new MessageSentFragmentLayoutBinding((LinearLayout) rootView, btnOpenMailApp, floatingBottomButtonBinding, ivBackHeader, ivMessageSentLogo, logo, tvBodyMessageBelow, tvBodyMessageSent, tvBottomMessageSent, tvResendMessage, tvTitleMessageSent);
    }
    // id keeps the last id assigned before the break. For example, if only tvTitleMessageSent is
    // missing, the nine earlier lookups pass and the message names R.id.tvTitleMessageSent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
