/*
 * Wraps the inflated image_dialog layout so callers reach its views through typed fields instead
 * of repeated id lookups. Both inflate methods build the view tree and pass its root to bind. bind
 * looks up each required child by id, wraps the included button layout in its own binding, and
 * returns one object holding all of them. If a child is missing, bind throws instead; it also
 * throws if the root is not a LinearLayout.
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

public final class ImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but the binding for the layout included under button_with_background; reach that
   * layout's own children through it.
   */
  @NonNull
  public final BottomButtonBinding buttonWithBackground;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MTextView passNumberText;

  @NonNull
  public final MTextView title;

  /**
   * Private, so bind is the only way an instance is built, and it gets here only after every
   * lookup has returned a non-null view.
   */
  private ImageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BottomButtonBinding buttonWithBackground, @NonNull AppCompatImageView image,
      @NonNull MTextView passNumberText, @NonNull MTextView title) {
    this.rootView = rootView;
    this.buttonWithBackground = buttonWithBackground;
    this.image = image;
    this.passNumberText = passNumberText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it, but
    // attaching is always left to the line below. Calling with attachToParent true and a null
    // parent therefore fails at addView.
    View root = inflater.inflate(R.layout.image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      View buttonWithBackground;
      id = R.id.button_with_background;
      buttonWithBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithBackground == null) {
        break missingId;
      }
      // This runs right after the null check, so the nested bind gets a real view before the
      // remaining lookups start.
      BottomButtonBinding binding_buttonWithBackground = BottomButtonBinding.bind(buttonWithBackground);

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.passNumberText;
      MTextView passNumberText = ViewBindings.findChildViewById(rootView, id);
      if (passNumberText == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImageDialogBinding((LinearLayout) rootView, binding_buttonWithBackground, image,
          passNumberText, title);
    }
    // getResourceName turns the int id back into a package:type/entry name. A missing image view
    // gives a message ending in id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
