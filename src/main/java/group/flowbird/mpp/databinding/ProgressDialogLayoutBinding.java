package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

/**
 * A {@link ViewBinding} implementation for a progress dialog layout that includes
 * a {@code ProgressBar} view for displaying loading animations.
 *
 * <p>
 * This binding class contains the {@link View} for the layout, as well as the references to
 * the views inside the layout, such as the {@link ProgressBar} for loading animations.
 *
 * @see ConstraintLayout
 */
public final class ProgressDialogLayoutBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind accepts only roots of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The {@link ProgressBar} view used to display loading animations to indicate ongoing processes.
   */
  @NonNull
  public final ProgressBar animationView;

  private ProgressDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ProgressDialogLayoutBinding} from the layout resource file.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @return A new instance of {@link ProgressDialogLayoutBinding} for the given layout.
   */
  @NonNull
  public static ProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not generated from any container. Use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ProgressDialogLayoutBinding} from the layout resource file.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @param parent The parent view to which this layout will be attached, if any.
   * @param attachToParent If {@code true}, the inflated layout will be attached to the parent view.
   * @return A new instance of {@link ProgressDialogLayoutBinding} for the given layout.
   */
  @NonNull
  public static ProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, so the returned binding always wraps the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views from the provided root view into a {@link ProgressDialogLayoutBinding} instance.
   *
   * @param rootView The root view of the layout to bind.
   * @return A new instance of {@link ProgressDialogLayoutBinding} with the bound views.
   */
  @NonNull
  public static ProgressDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is only one required view. If animation_view is absent, the block is left with id
    // pointing at it, and the exception below names it.
    missingId: {
      id = R.id.animation_view;
      // Assigning to ProgressBar casts the result. A view with this ID of another class fails with
      // ClassCastException instead of being reported missing.
      ProgressBar animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ProgressDialogLayoutBinding((ConstraintLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
