/*
 * Binds the base_reminder_fragment layout: three check boxes, three detail fields, four labels, a
 * scroll container, an action container, and two included sub-layouts. inflate builds the tree
 * from the layout and calls bind, which looks up each child by ID in a fixed order. Each include
 * is wrapped in its own binding, and everything is stored in one immutable holder. All fields are
 * non-null once an instance exists, because a failed lookup throws before the constructor runs.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.DetailField;
import group.flowbird.mpp.views.viewFields.InfoCheckBox;

public final class BaseReminderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoCheckBox cbRecurrentReminder;

  @NonNull
  public final InfoCheckBox cbReminderBeforeExpiry;

  @NonNull
  public final InfoCheckBox cbSummaryOfParking;

  /**
   * Holds the binding of the included header layout rather than the raw view, so its children are
   * reached through this object.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final LinearLayout parkingActionContainer;

  @NonNull
  public final DetailField recurrentHourlyField;

  @NonNull
  public final ScrollView reminderContainer;

  @NonNull
  public final DetailField reminderHourlyField;

  @NonNull
  public final DetailField reminderLongTermField;

  /**
   * Holds the binding of the included toolbar layout; its root view is available through its own
   * getRoot.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView tvAdditionalFee;

  @NonNull
  public final MTextView tvNoAccessGranted;

  @NonNull
  public final MTextView tvParkingActionConfirmation;

  @NonNull
  public final MTextView tvParkingActionReminder;

  /**
   * Private, so instances come only from bind; its non-null arguments are guaranteed by the
   * lookups there.
   */
  private BaseReminderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull InfoCheckBox cbRecurrentReminder, @NonNull InfoCheckBox cbReminderBeforeExpiry,
      @NonNull InfoCheckBox cbSummaryOfParking, @NonNull HeaderBinding headerTextView,
      @NonNull LinearLayout parkingActionContainer, @NonNull DetailField recurrentHourlyField,
      @NonNull ScrollView reminderContainer, @NonNull DetailField reminderHourlyField,
      @NonNull DetailField reminderLongTermField, @NonNull DefaultToolbarBinding toolbar,
      @NonNull MTextView tvAdditionalFee, @NonNull MTextView tvNoAccessGranted,
      @NonNull MTextView tvParkingActionConfirmation, @NonNull MTextView tvParkingActionReminder) {
    this.rootView = rootView;
    this.cbRecurrentReminder = cbRecurrentReminder;
    this.cbReminderBeforeExpiry = cbReminderBeforeExpiry;
    this.cbSummaryOfParking = cbSummaryOfParking;
    this.headerTextView = headerTextView;
    this.parkingActionContainer = parkingActionContainer;
    this.recurrentHourlyField = recurrentHourlyField;
    this.reminderContainer = reminderContainer;
    this.reminderHourlyField = reminderHourlyField;
    this.reminderLongTermField = reminderLongTermField;
    this.toolbar = toolbar;
    this.tvAdditionalFee = tvAdditionalFee;
    this.tvNoAccessGranted = tvNoAccessGranted;
    this.tvParkingActionConfirmation = tvParkingActionConfirmation;
    this.tvParkingActionReminder = tvParkingActionReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast the root to; a fragment would return this from its
    // view creation.
    return rootView;
  }

  @NonNull
  public static BaseReminderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent layout params, the form a caller uses when it
    // attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root and not parent, and bind
    // searches the right tree. Attaching happens separately, and a null parent with attachToParent
    // true would fail at addView.
    View root = inflater.inflate(R.layout.base_reminder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseReminderFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cbRecurrentReminder;
      InfoCheckBox cbRecurrentReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbRecurrentReminder == null) {
        break missingId;
      }

      id = R.id.cbReminderBeforeExpiry;
      InfoCheckBox cbReminderBeforeExpiry = ViewBindings.findChildViewById(rootView, id);
      if (cbReminderBeforeExpiry == null) {
        break missingId;
      }

      id = R.id.cbSummaryOfParking;
      InfoCheckBox cbSummaryOfParking = ViewBindings.findChildViewById(rootView, id);
      if (cbSummaryOfParking == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      // This is typed as a plain View because only its binding is kept; the bound class is chosen
      // by HeaderBinding.
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // The header is bound at once, before the remaining lookups, so a binding failure inside it
      // surfaces before any later ID is checked.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.parkingActionContainer;
      LinearLayout parkingActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingActionContainer == null) {
        break missingId;
      }

      id = R.id.recurrentHourlyField;
      DetailField recurrentHourlyField = ViewBindings.findChildViewById(rootView, id);
      if (recurrentHourlyField == null) {
        break missingId;
      }

      id = R.id.reminderContainer;
      ScrollView reminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (reminderContainer == null) {
        break missingId;
      }

      id = R.id.reminderHourlyField;
      DetailField reminderHourlyField = ViewBindings.findChildViewById(rootView, id);
      if (reminderHourlyField == null) {
        break missingId;
      }

      id = R.id.reminderLongTermField;
      DetailField reminderLongTermField = ViewBindings.findChildViewById(rootView, id);
      if (reminderLongTermField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // As with the header, the stored value is the toolbar's binding, so callers use
      // toolbar.getRoot() for the view itself.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.tvAdditionalFee;
      MTextView tvAdditionalFee = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalFee == null) {
        break missingId;
      }

      id = R.id.tvNoAccessGranted;
      MTextView tvNoAccessGranted = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccessGranted == null) {
        break missingId;
      }

      id = R.id.tvParkingActionConfirmation;
      MTextView tvParkingActionConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingActionConfirmation == null) {
        break missingId;
      }

      id = R.id.tvParkingActionReminder;
      MTextView tvParkingActionReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingActionReminder == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new BaseReminderFragmentBinding((LinearLayout) rootView, cbRecurrentReminder,
          cbReminderBeforeExpiry, cbSummaryOfParking, binding_headerTextView,
          parkingActionContainer, recurrentHourlyField, reminderContainer, reminderHourlyField,
          reminderLongTermField, binding_toolbar, tvAdditionalFee, tvNoAccessGranted,
          tvParkingActionConfirmation, tvParkingActionReminder);
    }
    // id holds the last ID assigned, which is the one that failed. For example, if everything
    // through reminderContainer is found but reminderHourlyField is missing, the message names
    // reminderHourlyField, and reminderLongTermField onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
