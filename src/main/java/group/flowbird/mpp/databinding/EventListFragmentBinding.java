/*
 * Binds a LinearLayout root with an included toolbar, a date text view and an included horizontal
 * scroll list item. The venue event list binding binds this type as one of its nested sections.
 * bind resolves the three ids in order, wraps the two included views in their own bindings and
 * keeps the date view directly. Both inflate methods load the layout resource and funnel into
 * bind.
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
 * Binding for the event list screen: toolbar, the date shown and the search bar.
 */
public final class EventListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView date;

  @NonNull
  public final HorizontalScrollMapListItemBinding horizontalScrollMapListItem;

  private EventListFragmentBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbarBinding toolbar, @NonNull MTextView date, @NonNull HorizontalScrollMapListItemBinding horizontalScrollMapListItem) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.date = date;
    this.horizontalScrollMapListItem = horizontalScrollMapListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive layout parameters from it.
    // Attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.event_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.date;
      // The generic lookup is assigned to MTextView, so a view with this id of another type throws
      // ClassCastException rather than returning null.
      MTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_map_list_item;
      View horizontalScrollMapListItem = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollMapListItem == null) {
        break missingId;
      }
      HorizontalScrollMapListItemBinding binding_horizontalScrollMapListItem = HorizontalScrollMapListItemBinding.bind(horizontalScrollMapListItem);

      return new EventListFragmentBinding((LinearLayout) rootView, binding_toolbar, date, binding_horizontalScrollMapListItem);
    }
    // id names the lookup that broke out, so a missing date view yields a message ending in the
    // resource name of R.id.date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
