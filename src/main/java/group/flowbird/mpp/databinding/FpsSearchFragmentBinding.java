/*
 * Binds the fps_search_fragment layout. Its RelativeLayout root holds city and country pick fields
 * with their MTextInputLayout wrappers, two more input layouts and three included sub-layouts.
 * bind walks the nine child IDs in a fixed order. The floating bottom button, header and toolbar
 * are each wrapped in that layout's own binding before the next lookup. The finished object
 * exposes the plain views directly and the included parts as nested bindings, so callers reach the
 * toolbar's contents through the toolbar field rather than by ID. Both inflate overloads end by
 * calling bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.views.viewFields.FineCountryPickInputEditText;
import group.flowbird.mpp.views.viewFields.FinePickInputEditText;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class FpsSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FinePickInputEditText cityPickInputField;

  @NonNull
  public final MTextInputLayout cityPickInputFieldLayout;

  @NonNull
  public final FineCountryPickInputEditText countryPickInputField;

  @NonNull
  public final MTextInputLayout countryPickInputFieldLayout;

  /**
   * Included layout, held as its binding rather than as a View; its root is reached through
   * getRoot.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MTextInputLayout fpsNumberTextInputField;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextInputLayout vehicleTextInputField;

  private FpsSearchFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FinePickInputEditText cityPickInputField,
      @NonNull MTextInputLayout cityPickInputFieldLayout,
      @NonNull FineCountryPickInputEditText countryPickInputField,
      @NonNull MTextInputLayout countryPickInputFieldLayout,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull MTextInputLayout fpsNumberTextInputField, @NonNull HeaderBinding headerTextView,
      @NonNull DefaultToolbarBinding toolbar, @NonNull MTextInputLayout vehicleTextInputField) {
    this.rootView = rootView;
    this.cityPickInputField = cityPickInputField;
    this.cityPickInputFieldLayout = cityPickInputFieldLayout;
    this.countryPickInputField = countryPickInputField;
    this.countryPickInputFieldLayout = countryPickInputFieldLayout;
    this.floatingBottomButton = floatingBottomButton;
    this.fpsNumberTextInputField = fpsNumberTextInputField;
    this.headerTextView = headerTextView;
    this.toolbar = toolbar;
    this.vehicleTextInputField = vehicleTextInputField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FpsSearchFragmentBinding bind(@NonNull View view) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in declaration order. The first absent ID ends the block with id still set to
    // it, so only that one is reported and the IDs after it are not searched for.
    missingId: {
      id = R.id.cityPickInputField;
      FinePickInputEditText cityPickInputField = ViewBindings.findChildViewById(view, id);
      if (cityPickInputField == null) {
        break missingId;
      }

      id = R.id.cityPickInputFieldLayout;
      MTextInputLayout cityPickInputFieldLayout = ViewBindings.findChildViewById(view, id);
      if (cityPickInputFieldLayout == null) {
        break missingId;
      }

      id = R.id.countryPickInputField;
      FineCountryPickInputEditText countryPickInputField = ViewBindings.findChildViewById(view, id);
      if (countryPickInputField == null) {
        break missingId;
      }

      id = R.id.countryPickInputFieldLayout;
      MTextInputLayout countryPickInputFieldLayout = ViewBindings.findChildViewById(view, id);
      if (countryPickInputFieldLayout == null) {
        break missingId;
      }

      // The layout ID floating_bottom_button corresponds to the camelCase field
      // floatingBottomButton that callers use.
      id = R.id.floating_bottom_button;
      // Kept as a plain View only long enough to build the nested binding on the next line.
      View floatingBottomButton = ViewBindings.findChildViewById(view, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The nested bind runs right after the null check, so any exception it throws comes out of
      // here before the remaining IDs are looked up.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.fpsNumberTextInputField;
      MTextInputLayout fpsNumberTextInputField = ViewBindings.findChildViewById(view, id);
      if (fpsNumberTextInputField == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(view, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.vehicleTextInputField;
      MTextInputLayout vehicleTextInputField = ViewBindings.findChildViewById(view, id);
      if (vehicleTextInputField == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the bound view to be a
      // RelativeLayout.
      return new FpsSearchFragmentBinding((RelativeLayout) view, cityPickInputField,
          cityPickInputFieldLayout, countryPickInputField, countryPickInputFieldLayout,
          binding_floatingBottomButton, fpsNumberTextInputField, binding_headerTextView,
          binding_toolbar, vehicleTextInputField);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FpsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither gives the root layout parameters from a parent nor attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FpsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the return value is its own root, and it is added to
    // parent separately only on request.
    View root = inflater.inflate(R.layout.fps_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
