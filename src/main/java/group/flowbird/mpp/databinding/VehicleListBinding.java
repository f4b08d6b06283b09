/*
 * Binds a vehicle list screen rooted in a FrameLayout. The screen has a RecyclerView, a
 * SwipeRefreshLayout, a floating action button and four included sections (divider, header,
 * empty-state container and toolbar), each section wrapped in its own nested binding. Either
 * inflate overload creates the layout and calls bind, which resolves all seven ids in the order
 * the fields are declared. Each included section is bound as soon as its view is found, so the
 * returned object reaches inner children directly, such as the empty-state texts through
 * noVehiclesContainer.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import group.flowbird.mpp.R;

public final class VehicleListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DividerBinding divider;

  @NonNull
  public final FloatingActionButton fabVehicleAction;

  @NonNull
  public final HeaderBinding headerTextView;

  /**
   * Binding for the empty-state include. Its own noVehiclesContainer field is that include's root,
   * which is the same view this class finds under R.id.noVehiclesContainer.
   */
  @NonNull
  public final VehicleNoResultsLayoutBinding noVehiclesContainer;

  @NonNull
  public final RecyclerView rvVehicles;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private VehicleListBinding(@NonNull FrameLayout rootView, @NonNull DividerBinding divider,
      @NonNull FloatingActionButton fabVehicleAction, @NonNull HeaderBinding headerTextView,
      @NonNull VehicleNoResultsLayoutBinding noVehiclesContainer, @NonNull RecyclerView rvVehicles,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.fabVehicleAction = fabVehicleAction;
    this.headerTextView = headerTextView;
    this.noVehiclesContainer = noVehiclesContainer;
    this.rvVehicles = rvVehicles;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the new FrameLayout rather than parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Seven lookups run in field order: divider, fabVehicleAction, headerTextView,
    // noVehiclesContainer, rvVehicles, swipeRefresh, toolbar. A break reports only the first one
    // missing. With only the toolbar absent, the six earlier children are all found and bound
    // first, then the message names R.id.toolbar.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      DividerBinding binding_divider = DividerBinding.bind(divider);

      id = R.id.fabVehicleAction;
      FloatingActionButton fabVehicleAction = ViewBindings.findChildViewById(rootView, id);
      if (fabVehicleAction == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.noVehiclesContainer;
      View noVehiclesContainer = ViewBindings.findChildViewById(rootView, id);
      if (noVehiclesContainer == null) {
        break missingId;
      }
      // The found view goes to VehicleNoResultsLayoutBinding.bind, which casts it to LinearLayout
      // and checks iconNoResults, tvNoVehicleMessage and tvNoVehicleTitle inside it. Failures
      // there propagate from that call.
      VehicleNoResultsLayoutBinding binding_noVehiclesContainer = VehicleNoResultsLayoutBinding.bind(noVehiclesContainer);

      id = R.id.rvVehicles;
      RecyclerView rvVehicles = ViewBindings.findChildViewById(rootView, id);
      if (rvVehicles == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // The root cast assumes a FrameLayout. The fields for included sections hold the nested
      // bindings, not the raw views found above.
      return new VehicleListBinding((FrameLayout) rootView, binding_divider, fabVehicleAction,
          binding_headerTextView, binding_noVehiclesContainer, rvVehicles, swipeRefresh,
          binding_toolbar);
    }
    // id holds the last id assigned, which is the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
