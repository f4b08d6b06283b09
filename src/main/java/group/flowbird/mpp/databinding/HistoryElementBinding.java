/*
 * Binds history_element, whose root CardView is also its one named view, so getRoot and
 * historyRoot return the same object and bind does no child lookups.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;

public final class HistoryElementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same reference as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final CardView historyRoot;

  private HistoryElementBinding(@NonNull CardView rootView, @NonNull CardView historyRoot) {
    this.rootView = rootView;
    this.historyRoot = historyRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflate, so the root itself comes back; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.history_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryElementBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; a root that is not a
    // CardView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HistoryElementBinding((CardView) rootView, (CardView) rootView);
  }
}
