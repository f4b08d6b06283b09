/*
 * Binds the view_document_link_layout layout to its LinearLayout root and the one translated label
 * under it. bind either returns a binding holding both or throws a NullPointerException naming the
 * label's id, so viewDocumentLinkLabel is never null on a returned binding.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class ViewDocumentLinkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView viewDocumentLinkLabel;

  private ViewDocumentLinkLayoutBinding(@NonNull LinearLayout rootView, @NonNull MTextView viewDocumentLinkLabel) {
    this.rootView = rootView;
    this.viewDocumentLinkLabel = viewDocumentLinkLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentLinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentLinkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards gives the root the parent's
    // layout params whether or not it is attached.
    View root = inflater.inflate(R.layout.view_document_link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentLinkLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.viewDocumentLinkLabel;
      // Searches only the root's children and their subtrees, so the root itself never counts as
      // the label even if it carried that id.
      MTextView viewDocumentLinkLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewDocumentLinkLabel == null) {
        break missingId;
      }

      return new ViewDocumentLinkLayoutBinding((LinearLayout) rootView, viewDocumentLinkLabel);
    }
    // Only one lookup exists, so id here is always R.id.viewDocumentLinkLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
