/*
 * Binds the support_layout resource to typed fields: inflate builds the view tree and hands its
 * root to bind, which looks up the phone icon and the two text views by ID and stores them with
 * the root in final fields. The root ConstraintLayout itself is used as supportRoot, so getRoot
 * and supportRoot return the same object. Binding stops with a NullPointerException that names the
 * first child ID it cannot find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class SupportLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView phoneIcon;

  @NonNull
  public final ConstraintLayout supportRoot;

  @NonNull
  public final MTextView supportText;

  @NonNull
  public final MTextView supportTitle;

  private SupportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView phoneIcon, @NonNull ConstraintLayout supportRoot,
      @NonNull MTextView supportText, @NonNull MTextView supportTitle) {
    this.rootView = rootView;
    this.phoneIcon = phoneIcon;
    this.supportRoot = supportRoot;
    this.supportText = supportText;
    this.supportTitle = supportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent's type, while attaching is done separately below; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.support_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported below.
    int id;
    // IDs are tried in field order, and id holds the one last tried; if supportText is absent, for
    // example, phoneIcon has already been found and the message after the block names supportText.
    missingId: {
      id = R.id.phoneIcon;
      AppCompatImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      // supportRoot needs no lookup because it is the root itself; the cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      ConstraintLayout supportRoot = (ConstraintLayout) rootView;

      id = R.id.supportText;
      MTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.supportTitle;
      MTextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      return new SupportLayoutBinding((ConstraintLayout) rootView, phoneIcon, supportRoot,
          supportText, supportTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
