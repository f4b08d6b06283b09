/*
 * Binds the input_field_layout layout, whose root is an MTextInputLayout holding one MEditText
 * child. inflate creates the view tree and hands it to bind, which finds the edit text by id and
 * throws with that id's resource name if it is absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class InputFieldLayoutBinding implements ViewBinding {
  @NonNull
  private final MTextInputLayout rootView;

  @NonNull
  public final MEditText tietView;

  /**
   * This is the same object as the root, because bind casts rootView into both this field and
   * rootView.
   */
  @NonNull
  public final MTextInputLayout tilView;

  private InputFieldLayoutBinding(@NonNull MTextInputLayout rootView, @NonNull MEditText tietView,
      @NonNull MTextInputLayout tilView) {
    this.rootView = rootView;
    this.tietView = tietView;
    this.tilView = tilView;
  }

  @Override
  @NonNull
  public MTextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_field_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFieldLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tietView;
      MEditText tietView = ViewBindings.findChildViewById(rootView, id);
      if (tietView == null) {
        break missingId;
      }

      // The root is cast, not searched by id, so tilView can never be reported missing; a root of
      // another type fails here with ClassCastException instead.
      MTextInputLayout tilView = (MTextInputLayout) rootView;

      return new InputFieldLayoutBinding((MTextInputLayout) rootView, tietView, tilView);
    }
    // Turns the numeric id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
