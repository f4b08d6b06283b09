/*
 * Wraps the prdb_warning_layout tree, a LinearLayout root with two MTextView children: the message
 * under PRDBWaringMessageTextView and the title under PRDBWaringTitleTextView. Both inflate
 * overloads create the tree and pass it to bind. bind resolves the two children in that order and
 * either returns a holder with all three views or throws, naming the first one it could not find.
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

public final class PrdbWarningLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView PRDBWaringMessageTextView;

  @NonNull
  public final MTextView PRDBWaringTitleTextView;

  private PrdbWarningLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView PRDBWaringMessageTextView, @NonNull MTextView PRDBWaringTitleTextView) {
    this.rootView = rootView;
    this.PRDBWaringMessageTextView = PRDBWaringMessageTextView;
    this.PRDBWaringTitleTextView = PRDBWaringTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrdbWarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrdbWarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; the view is added by hand
    // when requested, and with a null parent that addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.prdb_warning_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrdbWarningLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing
    // resource; if the message view is found but the title is not, id is
    // R.id.PRDBWaringTitleTextView and the exception names that resource.
    missingId: {
      id = R.id.PRDBWaringMessageTextView;
      MTextView PRDBWaringMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (PRDBWaringMessageTextView == null) {
        break missingId;
      }

      id = R.id.PRDBWaringTitleTextView;
      MTextView PRDBWaringTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (PRDBWaringTitleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a LinearLayout.
      return new PrdbWarningLayoutBinding((LinearLayout) rootView, PRDBWaringMessageTextView,
          PRDBWaringTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
