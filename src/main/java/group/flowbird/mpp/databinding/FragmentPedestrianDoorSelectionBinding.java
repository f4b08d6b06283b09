/*
 * Wraps the pedestrian door selection layout so a fragment can reach its views through typed
 * fields instead of repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands the root to bind. bind finds each required child by id, wraps the included
 * header, snackbar and toolbar layouts in their own binding classes, and only then calls the
 * private constructor. Every field is final and set once there. A missing view makes bind throw
 * instead of returning a partial object.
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
import group.flowbird.mpp.views.SwipeButton;
import group.flowbird.mpp.views.recycler.doors.DoorsButtonRecycler;

public final class FragmentPedestrianDoorSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DoorsButtonRecycler doorsRecycler;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final SwipeButton swipeButton;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FragmentPedestrianDoorSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull DoorsButtonRecycler doorsRecycler, @NonNull HeaderBinding headerTextView,
      @NonNull SnackbarContainerLayoutBinding snackbarContainer, @NonNull SwipeButton swipeButton,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.doorsRecycler = doorsRecycler;
    this.headerTextView = headerTextView;
    this.snackbarContainer = snackbarContainer;
    this.swipeButton = swipeButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPedestrianDoorSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPedestrianDoorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the new root that bind needs
    // rather than parent. parent only supplies layout params here, and attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_pedestrian_door_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPedestrianDoorSelectionBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first absent view. For
    // example, if doorsRecycler and headerTextView are found but snackbarContainer is not, id
    // still equals R.id.snackbarContainer and the message names that view.
    int id;
    missingId: {
      id = R.id.doorsRecycler;
      DoorsButtonRecycler doorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (doorsRecycler == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // Only the include's presence is checked here; its root view is handed to its own binding
      // class.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.swipeButton;
      SwipeButton swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new FragmentPedestrianDoorSelectionBinding((LinearLayout) rootView, doorsRecycler,
          binding_headerTextView, binding_snackbarContainer, swipeButton, binding_toolbar);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
