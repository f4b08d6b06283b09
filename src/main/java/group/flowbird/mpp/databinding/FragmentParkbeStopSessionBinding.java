/*
 * Wraps the stop-session screen layout in typed fields for its car row, doors list and title,
 * location detail field, swipe button and three included sub-layouts. Either inflate overload
 * builds the tree from R.layout.fragment_parkbe_stop_session and passes its root to bind. bind
 * resolves each required child in order, wraps the start-session table, toolbar and warning
 * message in their own binding objects, and casts the root to LinearLayout. The first absent child
 * stops the process with a NullPointerException naming its resource.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.SwipeButton;
import group.flowbird.mpp.views.recycler.doors.DoorsButtonRecycler;
import group.flowbird.mpp.views.viewFields.DetailField;

/**
 * All fields are final and set once by the private constructor, so each binding keeps the same
 * view references for its lifetime.
 */
public final class FragmentParkbeStopSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout carRoot;

  @NonNull
  public final AppCompatImageView currentCarIcon;

  @NonNull
  public final MTextView currentCarLabel;

  @NonNull
  public final DoorsButtonRecycler doorsRecycler;

  @NonNull
  public final MTextView doorsTitle;

  @NonNull
  public final DetailField locationDetailsField;

  /**
   * Like toolbar and warningMessage, this holds the binding of an included layout rather than its
   * raw root view.
   */
  @NonNull
  public final StartSessionTableBinding startSessionTable;

  @NonNull
  public final SwipeButton swipeButton;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final WarningMessageBinding warningMessage;

  /**
   * Only bind calls this, after confirming every argument is non-null; the parameter order mirrors
   * both the field list and the argument list at the end of bind.
   */
  private FragmentParkbeStopSessionBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout carRoot, @NonNull AppCompatImageView currentCarIcon,
      @NonNull MTextView currentCarLabel, @NonNull DoorsButtonRecycler doorsRecycler,
      @NonNull MTextView doorsTitle, @NonNull DetailField locationDetailsField,
      @NonNull StartSessionTableBinding startSessionTable, @NonNull SwipeButton swipeButton,
      @NonNull DefaultToolbarBinding toolbar, @NonNull WarningMessageBinding warningMessage) {
    this.root = root;
    this.carRoot = carRoot;
    this.currentCarIcon = currentCarIcon;
    this.currentCarLabel = currentCarLabel;
    this.doorsRecycler = doorsRecycler;
    this.doorsTitle = doorsTitle;
    this.locationDetailsField = locationDetailsField;
    this.startSessionTable = startSessionTable;
    this.swipeButton = swipeButton;
    this.toolbar = toolbar;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentParkbeStopSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkbeStopSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately so the inflated
    // view, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_parkbe_stop_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain every required ID somewhere in its subtree and must itself be a
   * LinearLayout, or the cast at the end throws a ClassCastException.
   */
  @NonNull
  public static FragmentParkbeStopSessionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of the block with id naming the failing child; success returns
    // from inside, so the code below the block is reached only on failure.
    missingId: {
      id = R.id.carRoot;
      LinearLayout carRoot = ViewBindings.findChildViewById(rootView, id);
      if (carRoot == null) {
        break missingId;
      }

      id = R.id.currentCarIcon;
      AppCompatImageView currentCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentCarIcon == null) {
        break missingId;
      }

      id = R.id.currentCarLabel;
      MTextView currentCarLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentCarLabel == null) {
        break missingId;
      }

      id = R.id.doorsRecycler;
      DoorsButtonRecycler doorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (doorsRecycler == null) {
        break missingId;
      }

      id = R.id.doorsTitle;
      MTextView doorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (doorsTitle == null) {
        break missingId;
      }

      id = R.id.locationDetailsField;
      DetailField locationDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailsField == null) {
        break missingId;
      }

      id = R.id.startSessionTable;
      // Fetched as a plain View because it roots an included layout; StartSessionTableBinding.bind
      // then resolves its own children and can throw before swipeButton is checked.
      View startSessionTable = ViewBindings.findChildViewById(rootView, id);
      if (startSessionTable == null) {
        break missingId;
      }
      StartSessionTableBinding binding_startSessionTable = StartSessionTableBinding.bind(startSessionTable);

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

      id = R.id.warningMessage;
      View warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }
      WarningMessageBinding binding_warningMessage = WarningMessageBinding.bind(warningMessage);

      // Reached only after all nine required children and the three nested bindings resolved, so
      // no constructor argument is null.
      return new FragmentParkbeStopSessionBinding((LinearLayout) rootView, carRoot, currentCarIcon,
          currentCarLabel, doorsRecycler, doorsTitle, locationDetailsField, binding_startSessionTable,
          swipeButton, binding_toolbar, binding_warningMessage);
    }
    // id holds the ID whose lookup failed; if doorsTitle and swipeButton were both missing, the
    // message names doorsTitle because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
