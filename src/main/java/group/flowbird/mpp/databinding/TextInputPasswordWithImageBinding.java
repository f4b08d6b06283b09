/*
 * Connects the widgets of the text_input_password_with_image layout to typed fields. The inflate
 * methods build the view tree from that layout and pass it to bind. Bind looks up each of the four
 * required children by id. It then either returns an instance that holds them and the LinearLayout
 * root, or throws an exception naming the first id it could not find. The fields are final, so
 * callers read the widgets directly and get the root through getRoot.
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
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class TextInputPasswordWithImageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout rather than a plain View, as
   * ViewBinding's return type allows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView clearTextIcon;

  @NonNull
  public final MEditText editText;

  @NonNull
  public final AppCompatImageView leftImageView;

  @NonNull
  public final MTextInputLayout textInputLayout;

  /**
   * Private, so every instance comes from bind, which has already checked each of these arguments
   * for null.
   */
  private TextInputPasswordWithImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView clearTextIcon, @NonNull MEditText editText,
      @NonNull AppCompatImageView leftImageView, @NonNull MTextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.clearTextIcon = clearTextIcon;
    this.editText = editText;
    this.leftImageView = leftImageView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputPasswordWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputPasswordWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and attaching is
    // done by hand below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.text_input_password_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputPasswordWithImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.clearTextIcon;
      // The first lookup that returns null leaves the block at once, so later children are not
      // searched and only that id is reported.
      AppCompatImageView clearTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearTextIcon == null) {
        break missingId;
      }

      id = R.id.editText;
      MEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.leftImageView;
      AppCompatImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, which bind's View
      // parameter does not rule out.
      return new TextInputPasswordWithImageBinding((LinearLayout) rootView, clearTextIcon,
          editText, leftImageView, textInputLayout);
    }
    // getResourceName turns the numeric id into a package:type/name string. For example, an absent
    // editText gives a message ending in id/editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
