/*
 * Collects typed references to the ticket search form in fragment_history_ticket_search. The form
 * has pick fields for card, city, kind, vehicle and note category, two date inputs, a period
 * input, a document number input, a search button, a picker container, and nested header and
 * toolbar bindings. The inflate overloads create the tree and pass its root to bind. bind resolves
 * every required id in turn and aborts with a NullPointerException naming the first one missing.
 * Only bind calls the private constructor, so every field of an existing binding is non-null and
 * fixed.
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
import group.flowbird.mpp.ticketSearch.CardPickField;
import group.flowbird.mpp.ticketSearch.CityPickField;
import group.flowbird.mpp.ticketSearch.DatePickInputField;
import group.flowbird.mpp.ticketSearch.KindPickField;
import group.flowbird.mpp.ticketSearch.NoteCategoryPicker;
import group.flowbird.mpp.ticketSearch.PeriodPickInputField;
import group.flowbird.mpp.ticketSearch.VehicleListPickField;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class FragmentHistoryTicketSearchBinding implements ViewBinding {
  /**
   * Top of the inflated tree, cast to LinearLayout in bind; it is a different object from
   * pickerContainer, which has the same class but is found below the root by its own id.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CardPickField cardPickField;

  @NonNull
  public final CityPickField cityPickField;

  @NonNull
  public final MTextInputLayout documentNumberInputField;

  /**
   * fromDateInputField and toDateInputField share one class and differ only by id, so exchanging
   * the ids in the layout exchanges which field holds the range start.
   */
  @NonNull
  public final DatePickInputField fromDateInputField;

  /**
   * Despite its name, this is a nested binding built from the view under headerTextView, not a
   * text view itself.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final KindPickField kindPickField;

  @NonNull
  public final NoteCategoryPicker noteCategoryPicker;

  @NonNull
  public final PeriodPickInputField periodInputField;

  @NonNull
  public final LinearLayout pickerContainer;

  @NonNull
  public final MButton searchButton;

  @NonNull
  public final DatePickInputField toDateInputField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final VehicleListPickField vehiclePickField;

  /**
   * Private, so bind is its only caller; it stores the arguments without checks, relying on bind
   * to have rejected nulls.
   */
  private FragmentHistoryTicketSearchBinding(@NonNull LinearLayout root,
      @NonNull CardPickField cardPickField, @NonNull CityPickField cityPickField,
      @NonNull MTextInputLayout documentNumberInputField,
      @NonNull DatePickInputField fromDateInputField, @NonNull HeaderBinding headerTextView,
      @NonNull KindPickField kindPickField, @NonNull NoteCategoryPicker noteCategoryPicker,
      @NonNull PeriodPickInputField periodInputField, @NonNull LinearLayout pickerContainer,
      @NonNull MButton searchButton, @NonNull DatePickInputField toDateInputField,
      @NonNull DefaultToolbarBinding toolbar, @NonNull VehicleListPickField vehiclePickField) {
    this.root = root;
    this.cardPickField = cardPickField;
    this.cityPickField = cityPickField;
    this.documentNumberInputField = documentNumberInputField;
    this.fromDateInputField = fromDateInputField;
    this.headerTextView = headerTextView;
    this.kindPickField = kindPickField;
    this.noteCategoryPicker = noteCategoryPicker;
    this.periodInputField = periodInputField;
    this.pickerContainer = pickerContainer;
    this.searchButton = searchButton;
    this.toDateInputField = toDateInputField;
    this.toolbar = toolbar;
    this.vehiclePickField = vehiclePickField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHistoryTicketSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryTicketSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so bind gets the layout's own root; a non-null
    // parent still provides LayoutParams, and a null one drops the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_history_ticket_search, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in a fixed order and gives up at the first absent id, so of several missing
   * views only the earliest in this order is named.
   */
  @NonNull
  public static FragmentHistoryTicketSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cardPickField;
      // findChildViewById searches below rootView, and the assignment casts its result, so a view
      // with the right id but the wrong class throws ClassCastException instead.
      CardPickField cardPickField = ViewBindings.findChildViewById(rootView, id);
      if (cardPickField == null) {
        break missingId;
      }

      id = R.id.cityPickField;
      CityPickField cityPickField = ViewBindings.findChildViewById(rootView, id);
      if (cityPickField == null) {
        break missingId;
      }

      id = R.id.documentNumberInputField;
      MTextInputLayout documentNumberInputField = ViewBindings.findChildViewById(rootView, id);
      if (documentNumberInputField == null) {
        break missingId;
      }

      id = R.id.fromDateInputField;
      DatePickInputField fromDateInputField = ViewBindings.findChildViewById(rootView, id);
      if (fromDateInputField == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      // Fetched as a plain View because it roots an included layout; HeaderBinding.bind then
      // resolves what lies inside.
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // An exception from the nested bind propagates here, before the later ids are checked.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.kindPickField;
      KindPickField kindPickField = ViewBindings.findChildViewById(rootView, id);
      if (kindPickField == null) {
        break missingId;
      }

      id = R.id.noteCategoryPicker;
      NoteCategoryPicker noteCategoryPicker = ViewBindings.findChildViewById(rootView, id);
      if (noteCategoryPicker == null) {
        break missingId;
      }

      id = R.id.periodInputField;
      PeriodPickInputField periodInputField = ViewBindings.findChildViewById(rootView, id);
      if (periodInputField == null) {
        break missingId;
      }

      id = R.id.pickerContainer;
      LinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.searchButton;
      MButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.toDateInputField;
      DatePickInputField toDateInputField = ViewBindings.findChildViewById(rootView, id);
      if (toDateInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built in the same way as the header binding.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Checked after the toolbar's nested bind, so a fault inside the toolbar layout is reported
      // before a missing vehiclePickField would be.
      id = R.id.vehiclePickField;
      VehicleListPickField vehiclePickField = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickField == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout's root to
      // be a LinearLayout.
      return new FragmentHistoryTicketSearchBinding((LinearLayout) rootView, cardPickField,
          cityPickField, documentNumberInputField, fromDateInputField, binding_headerTextView,
          kindPickField, noteCategoryPicker, periodInputField, pickerContainer, searchButton,
          toDateInputField, binding_toolbar, vehiclePickField);
    }
    // id holds the last value set before the break. For example, if cardPickField exists but
    // cityPickField does not, the message ends with a name of the form package:id/cityPickField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
