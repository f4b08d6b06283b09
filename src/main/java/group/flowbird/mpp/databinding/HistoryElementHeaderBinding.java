/*
 * Binds the history_element_header layout, whose root is a LinearLayout, to its two text views.
 * inflate builds the tree and hands it to bind, which finds header and then
 * history_element_total_fares. bind throws a NullPointerException naming the first view it cannot
 * find.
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

public final class HistoryElementHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView header;

  @NonNull
  public final MTextView historyElementTotalFares;

  private HistoryElementHeaderBinding(@NonNull LinearLayout rootView, @NonNull MTextView header,
      @NonNull MTextView historyElementTotalFares) {
    this.rootView = rootView;
    this.header = header;
    this.historyElementTotalFares = historyElementTotalFares;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryElementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryElementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. Attaching happens separately
    // below, so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.history_element_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryElementHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. For example, if header is present and
    // history_element_total_fares is absent, the error reports history_element_total_fares.
    missingId: {
      id = R.id.header;
      MTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.history_element_total_fares;
      MTextView historyElementTotalFares = ViewBindings.findChildViewById(rootView, id);
      if (historyElementTotalFares == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HistoryElementHeaderBinding((LinearLayout) rootView, header,
          historyElementTotalFares);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
