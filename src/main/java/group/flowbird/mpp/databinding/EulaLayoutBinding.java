/*
 * Holds typed references to the ID'd views of the eula_layout resource, so callers can use its
 * checkboxes, text views, ConstraintLayout groups and barriers as fields instead of looking each
 * one up. Both inflate overloads build the view tree from R.layout.eula_layout and pass its root
 * to bind. bind looks up twenty child IDs in a fixed order and hands them all to the private
 * constructor. Instances can only come from bind, so every field is non-null once an object
 * exists; if any view is absent, bind throws instead of returning a partial object.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;

public final class EulaLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the supplied view to ConstraintLayout only after every
   * lookup succeeds, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MCheckBox dppCheckbox;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout, so
   * one call on this field changes the whole referenced set.
   */
  @NonNull
  public final Group dppCheckboxLayout;

  @NonNull
  public final MTextView dppTextView;

  @NonNull
  public final MCheckBox emailSubscriptionCheckbox;

  /**
   * A Barrier sits at the outermost edge of the views it references. Because bind requires this
   * ID, removing the barrier from the layout also means removing this field and its lookup.
   */
  @NonNull
  public final Barrier eulaBarrier;

  @NonNull
  public final MCheckBox eulaCheckbox;

  @NonNull
  public final Group eulaCheckboxLayout;

  @NonNull
  public final MTextView eulaTextView;

  @NonNull
  public final Barrier notificationBarrier;

  /**
   * Typed only as View, so it offers generic operations such as click listeners and visibility but
   * no widget-specific API.
   */
  @NonNull
  public final View notificationClick;

  @NonNull
  public final MCheckBox residentPreferencesCheckbox;

  @NonNull
  public final MTextView residentPreferencesDescription;

  @NonNull
  public final MTextView residentPreferencesTitle;

  @NonNull
  public final MCheckBox turnOnNotificationCheckbox;

  @NonNull
  public final Group turnOnNotificationLayout;

  @NonNull
  public final MTextView turnOnNotificationTitle;

  @NonNull
  public final MTextView turnOnNotificationTitle2;

  @NonNull
  public final MTextView tvUseOfData;

  @NonNull
  public final View userPreferencesClick;

  @NonNull
  public final Group userTypePreferencesContainer;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found. The constructor just stores the references.
   */
  private EulaLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MCheckBox dppCheckbox,
      @NonNull Group dppCheckboxLayout, @NonNull MTextView dppTextView,
      @NonNull MCheckBox emailSubscriptionCheckbox, @NonNull Barrier eulaBarrier,
      @NonNull MCheckBox eulaCheckbox, @NonNull Group eulaCheckboxLayout,
      @NonNull MTextView eulaTextView, @NonNull Barrier notificationBarrier,
      @NonNull View notificationClick, @NonNull MCheckBox residentPreferencesCheckbox,
      @NonNull MTextView residentPreferencesDescription,
      @NonNull MTextView residentPreferencesTitle, @NonNull MCheckBox turnOnNotificationCheckbox,
      @NonNull Group turnOnNotificationLayout, @NonNull MTextView turnOnNotificationTitle,
      @NonNull MTextView turnOnNotificationTitle2, @NonNull MTextView tvUseOfData,
      @NonNull View userPreferencesClick, @NonNull Group userTypePreferencesContainer) {
    this.rootView = rootView;
    this.dppCheckbox = dppCheckbox;
    this.dppCheckboxLayout = dppCheckboxLayout;
    this.dppTextView = dppTextView;
    this.emailSubscriptionCheckbox = emailSubscriptionCheckbox;
    this.eulaBarrier = eulaBarrier;
    this.eulaCheckbox = eulaCheckbox;
    this.eulaCheckboxLayout = eulaCheckboxLayout;
    this.eulaTextView = eulaTextView;
    this.notificationBarrier = notificationBarrier;
    this.notificationClick = notificationClick;
    this.residentPreferencesCheckbox = residentPreferencesCheckbox;
    this.residentPreferencesDescription = residentPreferencesDescription;
    this.residentPreferencesTitle = residentPreferencesTitle;
    this.turnOnNotificationCheckbox = turnOnNotificationCheckbox;
    this.turnOnNotificationLayout = turnOnNotificationLayout;
    this.turnOnNotificationTitle = turnOnNotificationTitle;
    this.turnOnNotificationTitle2 = turnOnNotificationTitle2;
    this.tvUseOfData = tvUseOfData;
    this.userPreferencesClick = userPreferencesClick;
    this.userTypePreferencesContainer = userTypePreferencesContainer;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind. This is the view a caller sets as
   * content or adds to a container, while the fields point at its descendants.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container against which to resolve the root element's
   * layout_ attributes, and the returned tree is detached.
   */
  @NonNull
  public static EulaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params from the XML. attachToRoot
   * stays false, so the view is added once, by addView, and only when attachToParent is true,
   * which then needs a non-null parent. In every case the binding's root is the inflated view, not
   * parent.
   */
  @NonNull
  public static EulaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eula_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each required ID inside the labeled block. The first lookup that
   * returns null breaks out, so only the first absent view is reported, even if several are
   * missing. Example: if dppCheckbox is found but dppCheckbox_layout is not, id still equals
   * R.id.dppCheckbox_layout when the block exits, and the exception names that resource.
   */
  @NonNull
  public static EulaLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and identifies
    // the lookup that failed.
    int id;
    missingId: {
      id = R.id.dppCheckbox;
      MCheckBox dppCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dppCheckbox == null) {
        break missingId;
      }

      id = R.id.dppCheckbox_layout;
      Group dppCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (dppCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.dppTextView;
      MTextView dppTextView = ViewBindings.findChildViewById(rootView, id);
      if (dppTextView == null) {
        break missingId;
      }

      id = R.id.emailSubscriptionCheckbox;
      MCheckBox emailSubscriptionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emailSubscriptionCheckbox == null) {
        break missingId;
      }

      id = R.id.eula_barrier;
      Barrier eulaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (eulaBarrier == null) {
        break missingId;
      }

      id = R.id.eulaCheckbox;
      MCheckBox eulaCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (eulaCheckbox == null) {
        break missingId;
      }

      id = R.id.eulaCheckbox_layout;
      Group eulaCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (eulaCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.eulaTextView;
      MTextView eulaTextView = ViewBindings.findChildViewById(rootView, id);
      if (eulaTextView == null) {
        break missingId;
      }

      id = R.id.notificationBarrier;
      Barrier notificationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (notificationBarrier == null) {
        break missingId;
      }

      id = R.id.notificationClick;
      View notificationClick = ViewBindings.findChildViewById(rootView, id);
      if (notificationClick == null) {
        break missingId;
      }

      id = R.id.residentPreferencesCheckbox;
      MCheckBox residentPreferencesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (residentPreferencesCheckbox == null) {
        break missingId;
      }

      id = R.id.residentPreferencesDescription;
      MTextView residentPreferencesDescription = ViewBindings.findChildViewById(rootView, id);
      if (residentPreferencesDescription == null) {
        break missingId;
      }

      id = R.id.residentPreferencesTitle;
      MTextView residentPreferencesTitle = ViewBindings.findChildViewById(rootView, id);
      if (residentPreferencesTitle == null) {
        break missingId;
      }

      id = R.id.turnOnNotificationCheckbox;
      MCheckBox turnOnNotificationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (turnOnNotificationCheckbox == null) {
        break missingId;
      }

      id = R.id.turnOnNotificationLayout;
      Group turnOnNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (turnOnNotificationLayout == null) {
        break missingId;
      }

      id = R.id.turnOnNotificationTitle;
      MTextView turnOnNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (turnOnNotificationTitle == null) {
        break missingId;
      }

      id = R.id.turnOnNotificationTitle2;
      MTextView turnOnNotificationTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (turnOnNotificationTitle2 == null) {
        break missingId;
      }

      id = R.id.tvUseOfData;
      MTextView tvUseOfData = ViewBindings.findChildViewById(rootView, id);
      if (tvUseOfData == null) {
        break missingId;
      }

      id = R.id.userPreferencesClick;
      View userPreferencesClick = ViewBindings.findChildViewById(rootView, id);
      if (userPreferencesClick == null) {
        break missingId;
      }

      id = R.id.userTypePreferencesContainer;
      Group userTypePreferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (userTypePreferencesContainer == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view. The order of constructor arguments
      // must match the parameter list, since several share a type such as MCheckBox or MTextView
      // and a swap would still compile.
      return new EulaLayoutBinding((ConstraintLayout) rootView, dppCheckbox, dppCheckboxLayout,
          dppTextView, emailSubscriptionCheckbox, eulaBarrier, eulaCheckbox, eulaCheckboxLayout,
          eulaTextView, notificationBarrier, notificationClick, residentPreferencesCheckbox,
          residentPreferencesDescription, residentPreferencesTitle, turnOnNotificationCheckbox,
          turnOnNotificationLayout, turnOnNotificationTitle, turnOnNotificationTitle2, tvUseOfData,
          userPreferencesClick, userTypePreferencesContainer);
    }
    // Reached only through a break, so id is always the ID that was just looked up and not found.
    // getResourceName turns it into the readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
