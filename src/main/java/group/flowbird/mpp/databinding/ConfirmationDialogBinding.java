/*
 * Binds the confirmation_dialog layout, whose root is a ScrollView, to a holder for a bookmark
 * row, images, translated text views, a finish button and a TransactionNoteView. Both inflate
 * overloads end in bind, and bind can also wrap a view inflated elsewhere. Views are fetched in
 * declaration order. The first absent one stops the process with a NullPointerException naming it,
 * so a partly filled holder is never returned.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.TransactionNoteView;

public final class ConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Held as a LinearLayout, so only LinearLayout and View methods are available on it without a
   * cast.
   */
  @NonNull
  public final LinearLayout addBookmarkButton;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final MTextView summaryDetailsText;

  @NonNull
  public final MTextView summaryFeedbackMessage;

  @NonNull
  public final MTextView summaryFeedbackThanks;

  @NonNull
  public final MTextView summaryFeedbackTitle;

  @NonNull
  public final MButton summaryFinishButton;

  /**
   * bind succeeds only if the view with id ticketNoteField is a TransactionNoteView or a subclass
   * of it.
   */
  @NonNull
  public final TransactionNoteView ticketNoteField;

  private ConfirmationDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout addBookmarkButton, @NonNull AppCompatImageView iconImageView,
      @NonNull AppCompatImageView logoView, @NonNull MTextView summaryDetailsText,
      @NonNull MTextView summaryFeedbackMessage, @NonNull MTextView summaryFeedbackThanks,
      @NonNull MTextView summaryFeedbackTitle, @NonNull MButton summaryFinishButton,
      @NonNull TransactionNoteView ticketNoteField) {
    this.rootView = rootView;
    this.addBookmarkButton = addBookmarkButton;
    this.iconImageView = iconImageView;
    this.logoView = logoView;
    this.summaryDetailsText = summaryDetailsText;
    this.summaryFeedbackMessage = summaryFeedbackMessage;
    this.summaryFeedbackThanks = summaryFeedbackThanks;
    this.summaryFeedbackTitle = summaryFeedbackTitle;
    this.summaryFinishButton = summaryFinishButton;
    this.ticketNoteField = ticketNoteField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by hand after inflation, so bind gets the ScrollView itself and
    // not the parent. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationDialogBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. Each step assigns it before searching, so the
    // failure path after the block reports the right name.
    int id;
    missingId: {
      id = R.id.add_bookmark_button;
      LinearLayout addBookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarkButton == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.logoView;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.summary_details_text;
      MTextView summaryDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (summaryDetailsText == null) {
        break missingId;
      }

      id = R.id.summary_feedback_message;
      MTextView summaryFeedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (summaryFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.summary_feedback_thanks;
      MTextView summaryFeedbackThanks = ViewBindings.findChildViewById(rootView, id);
      if (summaryFeedbackThanks == null) {
        break missingId;
      }

      id = R.id.summary_feedback_title;
      MTextView summaryFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.summary_finish_button;
      MButton summaryFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryFinishButton == null) {
        break missingId;
      }

      id = R.id.ticketNoteField;
      TransactionNoteView ticketNoteField = ViewBindings.findChildViewById(rootView, id);
      if (ticketNoteField == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The cast throws ClassCastException if
      // the root is not a ScrollView.
      return new ConfirmationDialogBinding((ScrollView) rootView, addBookmarkButton, iconImageView,
          logoView, summaryDetailsText, summaryFeedbackMessage, summaryFeedbackThanks,
          summaryFeedbackTitle, summaryFinishButton, ticketNoteField);
    }
    // Runs only after a break. The string built here is the full resource name, not the bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
