/*
 * Binds a screen made of a toolbar, a header and a list view inside a linear layout from
 * R.layout.list. Two of its children are wrapped in nested bindings: bind finds each by id, hands
 * the found view to HeaderBinding.bind or DefaultToolbarBinding.bind, and keeps the returned
 * binding object instead of the raw view. The list view is stored directly, and lookups run
 * header, list, toolbar.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class ListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private ListBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding headerTextView,
      @NonNull ListView listView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // The nested bind runs at once, before the list view is even searched; if a later lookup
      // fails, this nested binding is discarded when the exception is thrown.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is exposed only through this nested binding; the raw toolbar view is not kept
      // as a field of this class.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new ListBinding((LinearLayout) rootView, binding_headerTextView, listView,
          binding_toolbar);
    }
    // Besides the three ids checked here, the nested bind calls above may raise their own
    // failures.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
