/*
 * Binds dashboard_layout, a ConstraintLayout screen with a title, a filter icon and label, a list
 * inside a swipe-to-refresh container, and a top-up button. Either inflate overload creates the
 * view tree and calls bind, which resolves six required children in a fixed order and casts each
 * to its declared type. The first id not found stops binding and becomes the subject of the thrown
 * exception, so the layout must contain all six ids. After bind returns, every public field is
 * non-null and the binding only holds references to views under the returned root.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class DashboardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView dashboardTitle;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final MTextView filterTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by R.id.swipeRefresh; each lookup searches the whole tree under the root, so the
   * recycler view is found even if it sits inside this container.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MButton topUpButton;

  private DashboardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView dashboardTitle, @NonNull ImageView filterIcon,
      @NonNull MTextView filterTitle, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MButton topUpButton) {
    this.rootView = rootView;
    this.dashboardTitle = dashboardTitle;
    this.filterIcon = filterIcon;
    this.filterTitle = filterTitle;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.topUpButton = topUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.dashboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups in order: dashboard_title, filter_icon, filter_title, recycler_view,
    // swipeRefresh, top_up_button. If filter_icon were absent, id would still be R.id.filter_icon
    // when the break jumps out, the message would end with that resource's full name, and the
    // later ids would not be examined.
    missingId: {
      id = R.id.dashboard_title;
      MTextView dashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTitle == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filter_title;
      MTextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.top_up_button;
      MButton topUpButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpButton == null) {
        break missingId;
      }

      // The root cast happens only after all six children are found.
      return new DashboardLayoutBinding((ConstraintLayout) rootView, dashboardTitle, filterIcon,
          filterTitle, recyclerView, swipeRefresh, topUpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
