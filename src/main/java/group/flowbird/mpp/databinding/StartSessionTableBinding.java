/*
 * Binds start_session_table, a ConstraintLayout showing a start label, date, time and icon. bind
 * looks up the four children by id in order and throws a NullPointerException naming the first one
 * not found. startSessionTable is the root itself. Both inflate overloads end in bind, so freshly
 * inflated layouts and existing views get the same checks.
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

public final class StartSessionTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView fromDateStart;

  @NonNull
  public final AppCompatImageView fromIconStart;

  @NonNull
  public final MTextView fromTimeStart;

  /**
   * Refers to the same object getRoot() returns, since the layout's root carries this id.
   */
  @NonNull
  public final ConstraintLayout startSessionTable;

  @NonNull
  public final MTextView ticketDetailsFromLabelStart;

  private StartSessionTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView fromDateStart, @NonNull AppCompatImageView fromIconStart,
      @NonNull MTextView fromTimeStart, @NonNull ConstraintLayout startSessionTable,
      @NonNull MTextView ticketDetailsFromLabelStart) {
    this.rootView = rootView;
    this.fromDateStart = fromDateStart;
    this.fromIconStart = fromIconStart;
    this.fromTimeStart = fromTimeStart;
    this.startSessionTable = startSessionTable;
    this.ticketDetailsFromLabelStart = ticketDetailsFromLabelStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartSessionTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartSessionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.start_session_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartSessionTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order from_date_start, from_icon_start, from_time_start,
    // ticket_details_from_label_start; if the icon and label are both absent, the error names
    // from_icon_start because the block exits at the first miss.
    missingId: {
      id = R.id.from_date_start;
      MTextView fromDateStart = ViewBindings.findChildViewById(rootView, id);
      if (fromDateStart == null) {
        break missingId;
      }

      id = R.id.from_icon_start;
      AppCompatImageView fromIconStart = ViewBindings.findChildViewById(rootView, id);
      if (fromIconStart == null) {
        break missingId;
      }

      id = R.id.from_time_start;
      MTextView fromTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (fromTimeStart == null) {
        break missingId;
      }

      // Taken from the root without a search, so id is not updated here; the label lookup sets id
      // again before searching, and a miss there reports the label's id.
      ConstraintLayout startSessionTable = (ConstraintLayout) rootView;

      id = R.id.ticket_details_from_label_start;
      MTextView ticketDetailsFromLabelStart = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsFromLabelStart == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new StartSessionTableBinding((ConstraintLayout) rootView, fromDateStart,
          fromIconStart, fromTimeStart, startSessionTable, ticketDetailsFromLabelStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
