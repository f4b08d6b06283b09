/*
 * Binds the verification code layout: a title, a description, a code input field, a verify button
 * and two texts for asking for a new code. The inflate overloads inflate the layout and hand its
 * root to bind, which resolves each required child by id in a fixed order and passes them to the
 * private constructor. The contentFrame field is not looked up: it is the root view itself, so it
 * and getRoot return the same object. A missing child makes bind throw, and no partial binding is
 * ever returned.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.CodeEditText;

public final class FragmentVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; code that changes contentFrame changes the whole layout root.
   */
  @NonNull
  public final ConstraintLayout contentFrame;

  @NonNull
  public final MTextView noCodeReceiveText;

  @NonNull
  public final MTextView sendNewCodeButton;

  @NonNull
  public final MButton verificationButton;

  @NonNull
  public final MTextView verificationDescription;

  @NonNull
  public final CodeEditText verificationEditText;

  @NonNull
  public final MTextView verificationTitle;

  /**
   * Private, so instances exist only after bind has found every child it passes in.
   */
  private FragmentVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentFrame, @NonNull MTextView noCodeReceiveText,
      @NonNull MTextView sendNewCodeButton, @NonNull MButton verificationButton,
      @NonNull MTextView verificationDescription, @NonNull CodeEditText verificationEditText,
      @NonNull MTextView verificationTitle) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.noCodeReceiveText = noCodeReceiveText;
    this.sendNewCodeButton = sendNewCodeButton;
    this.verificationButton = verificationButton;
    this.verificationDescription = verificationDescription;
    this.verificationEditText = verificationEditText;
    this.verificationTitle = verificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent;
    // attaching is done afterwards, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Resolved before any id is stored and without a lookup, so it cannot produce a missing-view
      // error; if the root is not a ConstraintLayout, the cast throws ClassCastException first.
      ConstraintLayout contentFrame = (ConstraintLayout) rootView;

      // From here each step stores the id before searching, so a break leaves id naming the first
      // child not found; a missing sendNewCodeButton, for example, means verificationButton and
      // the later ids are never checked.
      id = R.id.noCodeReceiveText;
      MTextView noCodeReceiveText = ViewBindings.findChildViewById(rootView, id);
      if (noCodeReceiveText == null) {
        break missingId;
      }

      id = R.id.sendNewCodeButton;
      MTextView sendNewCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendNewCodeButton == null) {
        break missingId;
      }

      id = R.id.verificationButton;
      MButton verificationButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationButton == null) {
        break missingId;
      }

      id = R.id.verificationDescription;
      MTextView verificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (verificationDescription == null) {
        break missingId;
      }

      id = R.id.verificationEditText;
      CodeEditText verificationEditText = ViewBindings.findChildViewById(rootView, id);
      if (verificationEditText == null) {
        break missingId;
      }

      id = R.id.verificationTitle;
      MTextView verificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationTitle == null) {
        break missingId;
      }

      return new FragmentVerificationCodeBinding((ConstraintLayout) rootView, contentFrame,
          noCodeReceiveText, sendNewCodeButton, verificationButton, verificationDescription,
          verificationEditText, verificationTitle);
    }
    // Reached only by a break, and turns the stored id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
