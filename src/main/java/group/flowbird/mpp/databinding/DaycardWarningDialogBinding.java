/*
 * Binds daycard_warning_dialog, a RelativeLayout with a logo image and three MTextView texts.
 * inflate creates the tree and passes it to bind. bind checks ivLogoDialog, tvDialogMessage,
 * tvDialogSecondMessage and tvDialogTile in that order and throws for the first one it cannot
 * find. Callers get the four views as final public fields and the root from getRoot.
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
import group.flowbird.mpp.translation.model.MTextView;

public final class DaycardWarningDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLogoDialog;

  @NonNull
  public final MTextView tvDialogMessage;

  @NonNull
  public final MTextView tvDialogSecondMessage;

  /**
   * Looked up last, so its absence is reported only after the other three were found.
   */
  @NonNull
  public final MTextView tvDialogTile;

  private DaycardWarningDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageView ivLogoDialog,
      @NonNull MTextView tvDialogMessage, @NonNull MTextView tvDialogSecondMessage,
      @NonNull MTextView tvDialogTile) {
    this.rootView = rootView;
    this.ivLogoDialog = ivLogoDialog;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogSecondMessage = tvDialogSecondMessage;
    this.tvDialogTile = tvDialogTile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaycardWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaycardWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so a parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.daycard_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaycardWarningDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With ivLogoDialog and tvDialogMessage present but tvDialogSecondMessage absent, id holds
    // R.id.tvDialogSecondMessage at the break, the message ends with that resource's full name,
    // and tvDialogTile is never looked up.
    missingId: {
      id = R.id.ivLogoDialog;
      // A view with this id that is not an AppCompatImageView throws ClassCastException on
      // assignment instead of reaching the null check.
      androidx.appcompat.widget.AppCompatImageView ivLogoDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoDialog == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      MTextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogSecondMessage;
      MTextView tvDialogSecondMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSecondMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTile;
      MTextView tvDialogTile = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTile == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast is the final check.
      return new DaycardWarningDialogBinding((RelativeLayout) rootView, ivLogoDialog, tvDialogMessage, tvDialogSecondMessage, tvDialogTile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
