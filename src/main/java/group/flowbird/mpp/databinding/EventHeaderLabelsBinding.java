/*
 * Wraps a layout whose root is a LinearLayout and exposes its title text view as a field. The view
 * comes either from one of the inflate methods or from an existing view passed to bind. The venue
 * event list binding and the events pager binding take the second route for their included header
 * rows.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import group.flowbird.mpp.translation.model.MTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

/**
 * Binding for the event header labels: the title that names the city or venue.
 */
public final class EventHeaderLabelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView title;

  private EventHeaderLabelsBinding(@NonNull LinearLayout rootView, @NonNull MTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventHeaderLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventHeaderLabelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. The view is added by
    // hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.event_header_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventHeaderLabelsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and falls through to the exception below.
    missingId: {
      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EventHeaderLabelsBinding((LinearLayout) rootView, title);
    }
    // id still holds R.id.title, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
