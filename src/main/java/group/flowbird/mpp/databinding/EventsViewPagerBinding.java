/*
 * Binds a LinearLayout root containing an included toolbar and an included header labels row, each
 * wrapped in its own binding type. bind looks up the toolbar first and the labels row second, so
 * when both are absent only the toolbar id is reported. The inflate overloads load the layout
 * resource and pass the result to bind.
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
 * Binding for the events pages: toolbar and the city label row.
 */
public final class EventsViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final EventHeaderLabelsBinding labelsParent;

  private EventsViewPagerBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbarBinding toolbar, @NonNull EventHeaderLabelsBinding labelsParent) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.labelsParent = labelsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false and attaching is done by addView below, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.events_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.labels_parent;
      View labelsParent = ViewBindings.findChildViewById(rootView, id);
      if (labelsParent == null) {
        break missingId;
      }
      // The row is found under id labels_parent but bound with the header labels binding. That
      // binding's bind expects the row's root to be a LinearLayout containing R.id.title.
      EventHeaderLabelsBinding binding_labelsParent = EventHeaderLabelsBinding.bind(labelsParent);

      return new EventsViewPagerBinding((LinearLayout) rootView, binding_toolbar, binding_labelsParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
