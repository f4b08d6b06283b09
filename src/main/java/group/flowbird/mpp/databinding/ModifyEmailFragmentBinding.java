/*
 * Binds the LinearLayout root of an email edit layout: a confirm button, a container layout, a
 * text input field, a header text view and an included toolbar wrapped in its own binding. bind
 * looks them up in that order and builds the instance only when all five are present; otherwise it
 * throws with the name of the first missing id. The inflate methods load the layout resource and
 * end in bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class ModifyEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MButton btnComfirm;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MTextInputLayout emailInputField;

  @NonNull
  public final MTextView headerTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private ModifyEmailFragmentBinding(@NonNull LinearLayout rootView, @NonNull MButton btnComfirm, @NonNull LinearLayout container, @NonNull MTextInputLayout emailInputField, @NonNull MTextView headerTextView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnComfirm = btnComfirm;
    this.container = container;
    this.emailInputField = emailInputField;
    this.headerTextView = headerTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.modify_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyEmailFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnComfirm;
      MButton btnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnComfirm == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emailInputField;
      // The lookup is typed as MTextInputLayout, so a view with this id of another class throws
      // ClassCastException instead of reaching the missing path.
      MTextInputLayout emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      MTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's root goes to its own binding, which can throw for ids missing inside the
      // toolbar section.
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      // Needs the layout root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ModifyEmailFragmentBinding((LinearLayout) rootView, btnComfirm, container, emailInputField, headerTextView, toolbarBinding);
    }
    // id is the lookup that broke out; for example, a missing header view makes the message end
    // with the resource name of R.id.headerTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
