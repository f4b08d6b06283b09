/*
 * Binds the parking list layout, whose root is a RelativeLayout, along the path inflate, then
 * bind, then the private constructor. bind finds the divider, the header include, the recycler
 * view and the toolbar include by id. It fails with a NullPointerException naming the first of
 * them that is absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class FragmentParkingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * A binding for an included layout, built in bind from the view found under headerTextView.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FragmentParkingListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull HeaderBinding headerTextView, @NonNull RecyclerView recyclerView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerTextView = headerTextView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, is returned and bound; the
    // optional attach below then adds it exactly once.
    View root = inflater.inflate(R.layout.fragment_parking_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is then reported.
    int id;
    // Lookups follow field order and id is reassigned before each one, so a break leaves the
    // failing id in place for the message below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // Built only after the null check above; the constructor stores this binding, not the raw
      // view.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Casting to RelativeLayout assumes the layout root has that type; any other root throws
      // ClassCastException.
      return new FragmentParkingListBinding((RelativeLayout) rootView, divider,
          binding_headerTextView, recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
