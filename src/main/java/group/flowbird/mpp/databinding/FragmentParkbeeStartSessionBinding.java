/*
 * Binds the start-session fragment layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id, wraps three included sub-layouts in
 * their own binding objects and hands everything to the private constructor. Callers then read the
 * public final fields and getRoot instead of searching the tree again. If a lookup returns null,
 * binding stops at once with a NullPointerException naming that id, so a returned instance never
 * holds a null lookup result.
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

public final class FragmentParkbeeStartSessionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView address;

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

  /**
   * Holds a binding object for an included layout rather than a view; its inner views are reached
   * through that object, not through fields here.
   */
  @NonNull
  public final OffstreetHeaderBinding offstreetHeader;

  @NonNull
  public final SwipeButton swipeButton;

  @NonNull
  public final MTextView title;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final WarningMessageBinding warningMessage;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private FragmentParkbeeStartSessionBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView address, @NonNull LinearLayout carRoot,
      @NonNull AppCompatImageView currentCarIcon, @NonNull MTextView currentCarLabel,
      @NonNull DoorsButtonRecycler doorsRecycler, @NonNull MTextView doorsTitle,
      @NonNull OffstreetHeaderBinding offstreetHeader, @NonNull SwipeButton swipeButton,
      @NonNull MTextView title, @NonNull DefaultToolbarBinding toolbar,
      @NonNull WarningMessageBinding warningMessage) {
    this.rootView = rootView;
    this.address = address;
    this.carRoot = carRoot;
    this.currentCarIcon = currentCarIcon;
    this.currentCarLabel = currentCarLabel;
    this.doorsRecycler = doorsRecycler;
    this.doorsTitle = doorsTitle;
    this.offstreetHeader = offstreetHeader;
    this.swipeButton = swipeButton;
    this.title = title;
    this.toolbar = toolbar;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkbeeStartSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkbeeStartSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // the parent only supplies layout params; attaching is done separately below so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_parkbee_start_session, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent; with
      // null this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkbeeStartSessionBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is then reported.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that failed.
    // Checks run in field order, so when several views are missing only the first is named: with
    // carRoot and title both absent, carRoot is reported.
    missingId: {
      id = R.id.address;
      MTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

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

      id = R.id.offstreet_header;
      // Looked up as a plain View and handed to the include's own binding; that bind is called
      // only after the null check, so it never receives null.
      View offstreetHeader = ViewBindings.findChildViewById(rootView, id);
      if (offstreetHeader == null) {
        break missingId;
      }
      OffstreetHeaderBinding binding_offstreetHeader = OffstreetHeaderBinding.bind(offstreetHeader);

      id = R.id.swipeButton;
      SwipeButton swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new FragmentParkbeeStartSessionBinding((LinearLayout) rootView, address, carRoot,
          currentCarIcon, currentCarLabel, doorsRecycler, doorsTitle, binding_offstreetHeader,
          swipeButton, title, binding_toolbar, binding_warningMessage);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
