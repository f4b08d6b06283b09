/*
 * Binds a LinearLayout root holding three included sections: a toolbar, the header labels and a
 * full event list layout. bind finds each section's view by id in that order and hands it to that
 * section's own bind. A failure is reported for the first missing id, and a nested bind can itself
 * throw for views missing inside its section. The inflate methods build the layout from its
 * resource and end in the same bind.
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

/**
 * Binding for the events of one venue: the venue header above the event list.
 */
public final class EventListByVenueFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final EventHeaderLabelsBinding eventHeaderLabels;

  @NonNull
  public final EventListFragmentBinding eventListFragment;

  private EventListByVenueFragmentBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbarBinding toolbar, @NonNull EventHeaderLabelsBinding eventHeaderLabels, @NonNull EventListFragmentBinding eventListFragment) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.eventHeaderLabels = eventHeaderLabels;
    this.eventListFragment = eventListFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListByVenueFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListByVenueFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false and the view is added manually, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.event_list_by_venue_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListByVenueFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.toolbar also occurs inside the nested event list layout, so this lookup returns the
      // first view with that id that the search reaches.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.event_header_labels;
      View eventHeaderLabels = ViewBindings.findChildViewById(rootView, id);
      if (eventHeaderLabels == null) {
        break missingId;
      }
      EventHeaderLabelsBinding binding_eventHeaderLabels = EventHeaderLabelsBinding.bind(eventHeaderLabels);

      id = R.id.event_list_fragment;
      View eventListFragment = ViewBindings.findChildViewById(rootView, id);
      if (eventListFragment == null) {
        break missingId;
      }
      EventListFragmentBinding binding_eventListFragment = EventListFragmentBinding.bind(eventListFragment);

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EventListByVenueFragmentBinding((LinearLayout) rootView, binding_toolbar, binding_eventHeaderLabels, binding_eventListFragment);
    }
    // Reached only through a break, with id naming the lookup that failed, for example
    // R.id.event_header_labels when the header row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
