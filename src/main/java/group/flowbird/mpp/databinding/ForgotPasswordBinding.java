/*
 * Binds the forgot_password layout: a LinearLayout root holding a content frame, an input layout,
 * a title, an included toolbar and an included floating bottom button. inflate builds the tree and
 * passes it to bind, which fills the fields in a fixed lookup order and throws a
 * NullPointerException naming the first absent view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root returned by getRoot, exposed under a second name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MTextInputLayout loginEditTextParent;

  @NonNull
  public final MTextView titleTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private ForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull FrameLayout contentFrame, @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull MTextInputLayout loginEditTextParent, @NonNull MTextView titleTextView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.contentFrame = contentFrame;
    this.floatingBottomButton = floatingBottomButton;
    this.loginEditTextParent = loginEditTextParent;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; adding it by hand when attachToParent is true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    missingId: {
      // container is the root itself, not a lookup, so it cannot be missing. The cast runs before
      // any id check, so a root that is not a LinearLayout throws ClassCastException first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The included button layout is bound at once; its bind only checks for null and casts the
      // view to MButton.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.loginEditTextParent;
      // If the view with this id has another class, the assignment's cast throws
      // ClassCastException instead of the missing-view error.
      MTextInputLayout loginEditTextParent = ViewBindings.findChildViewById(rootView, id);
      if (loginEditTextParent == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // rootView and container are passed as the same object.
      return new ForgotPasswordBinding((LinearLayout) rootView, container, contentFrame,
          binding_floatingBottomButton, loginEditTextParent, titleTextView, binding_toolbar);
    }
    // id holds the lookup that failed. For example, a layout without titleTextView produces a
    // message ending in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
