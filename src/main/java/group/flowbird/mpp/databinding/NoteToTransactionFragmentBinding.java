/*
 * Binds the note_to_transaction_fragment layout. inflate builds the tree, and bind finds five
 * required children by id in a fixed order. It wraps the header, both bottom buttons and the
 * toolbar in their own binding classes and keeps the text input as found. The first missing id
 * aborts binding with a NullPointerException that names its resource.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class NoteToTransactionFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderBinding headerTextView;

  /**
   * The delete and done buttons share the BottomButtonBinding type but come from distinct ids, so
   * each field wraps a separate view.
   */
  @NonNull
  public final BottomButtonBinding noteEditDeleteButton;

  @NonNull
  public final BottomButtonBinding noteEditDoneButton;

  @NonNull
  public final MTextInputLayout noteTextInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private; bind is the only path that builds an instance, and only after every lookup has
   * succeeded.
   */
  private NoteToTransactionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderBinding headerTextView,
      @NonNull BottomButtonBinding noteEditDeleteButton,
      @NonNull BottomButtonBinding noteEditDoneButton,
      @NonNull MTextInputLayout noteTextInputField, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.noteEditDeleteButton = noteEditDeleteButton;
    this.noteEditDoneButton = noteEditDoneButton;
    this.noteTextInputField = noteTextInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteToTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteToTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.note_to_transaction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteToTransactionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. If several views are missing, only the first in this sequence
      // is named in the exception.
      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.note_edit_delete_button;
      View noteEditDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteEditDeleteButton == null) {
        break missingId;
      }
      BottomButtonBinding binding_noteEditDeleteButton = BottomButtonBinding.bind(noteEditDeleteButton);

      id = R.id.note_edit_done_button;
      View noteEditDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (noteEditDoneButton == null) {
        break missingId;
      }
      BottomButtonBinding binding_noteEditDoneButton = BottomButtonBinding.bind(noteEditDoneButton);

      id = R.id.noteTextInputField;
      // A view with this id that is not an MTextInputLayout fails with ClassCastException at this
      // assignment instead of yielding null.
      MTextInputLayout noteTextInputField = ViewBindings.findChildViewById(rootView, id);
      if (noteTextInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The root cast requires a RelativeLayout at the top of the layout; otherwise it throws
      // ClassCastException.
      return new NoteToTransactionFragmentBinding((RelativeLayout) rootView,
          binding_headerTextView, binding_noteEditDeleteButton, binding_noteEditDoneButton,
          noteTextInputField, binding_toolbar);
    }
    // Example: a missing note_edit_done_button leaves id at R.id.note_edit_done_button, so that
    // resource name goes into the message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
