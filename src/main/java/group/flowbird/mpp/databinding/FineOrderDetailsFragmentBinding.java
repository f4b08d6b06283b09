/*
 * Binds the fine_order_details_fragment layout, turning nine DetailField views, an included header
 * and an included toolbar into typed final fields. inflate builds the tree and passes it to bind.
 * bind looks up each view by id in a fixed order and wraps the two included layouts in their own
 * bindings as soon as they are found. It builds the binding only after all eleven lookups succeed;
 * the first missing view ends bind with a NullPointerException naming its resource.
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
import group.flowbird.mpp.views.viewFields.DetailField;

public final class FineOrderDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailField cardDetailsField;

  @NonNull
  public final DetailField fineAmountDetailsField;

  @NonNull
  public final DetailField fineNoteField;

  @NonNull
  public final DetailField fineNumberDetailsField;

  /**
   * Holds the included header's binding rather than a view, so its children are reached through
   * it.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final DetailField locationDetailsField;

  @NonNull
  public final DetailField paymentTimeDetailsField;

  @NonNull
  public final DetailField pdfDetailsField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final DetailField totalAmountDetailsField;

  @NonNull
  public final DetailField vehicleDetailsField;

  /**
   * Argument order matches the call in bind. The nine DetailField parameters share one type, so
   * swapping two would still compile but would wire views to the wrong fields.
   */
  private FineOrderDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DetailField cardDetailsField, @NonNull DetailField fineAmountDetailsField,
      @NonNull DetailField fineNoteField, @NonNull DetailField fineNumberDetailsField,
      @NonNull HeaderBinding headerTextView, @NonNull DetailField locationDetailsField,
      @NonNull DetailField paymentTimeDetailsField, @NonNull DetailField pdfDetailsField,
      @NonNull DefaultToolbarBinding toolbar, @NonNull DetailField totalAmountDetailsField,
      @NonNull DetailField vehicleDetailsField) {
    this.rootView = rootView;
    this.cardDetailsField = cardDetailsField;
    this.fineAmountDetailsField = fineAmountDetailsField;
    this.fineNoteField = fineNoteField;
    this.fineNumberDetailsField = fineNumberDetailsField;
    this.headerTextView = headerTextView;
    this.locationDetailsField = locationDetailsField;
    this.paymentTimeDetailsField = paymentTimeDetailsField;
    this.pdfDetailsField = pdfDetailsField;
    this.toolbar = toolbar;
    this.totalAmountDetailsField = totalAmountDetailsField;
    this.vehicleDetailsField = vehicleDetailsField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FineOrderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineOrderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; when attachToParent is true it is added by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fine_order_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FineOrderDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Any break leaves the block with id naming the failed lookup; the return inside is the only
    // normal exit.
    missingId: {
      id = R.id.cardDetailsField;
      DetailField cardDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsField == null) {
        break missingId;
      }

      id = R.id.fineAmountDetailsField;
      DetailField fineAmountDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (fineAmountDetailsField == null) {
        break missingId;
      }

      id = R.id.fineNoteField;
      DetailField fineNoteField = ViewBindings.findChildViewById(rootView, id);
      if (fineNoteField == null) {
        break missingId;
      }

      id = R.id.fineNumberDetailsField;
      DetailField fineNumberDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (fineNumberDetailsField == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // Bound as soon as it is found, so a failure inside HeaderBinding.bind surfaces before the
      // later lookups here run.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.locationDetailsField;
      DetailField locationDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailsField == null) {
        break missingId;
      }

      id = R.id.paymentTimeDetailsField;
      DetailField paymentTimeDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (paymentTimeDetailsField == null) {
        break missingId;
      }

      id = R.id.pdfDetailsField;
      DetailField pdfDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (pdfDetailsField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // As with the header, the toolbar binding checks its own children at this point.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.totalAmountDetailsField;
      DetailField totalAmountDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountDetailsField == null) {
        break missingId;
      }

      id = R.id.vehicleDetailsField;
      DetailField vehicleDetailsField = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsField == null) {
        break missingId;
      }

      // Arguments follow constructor order, and the root cast expects a LinearLayout.
      return new FineOrderDetailsFragmentBinding((LinearLayout) rootView, cardDetailsField,
          fineAmountDetailsField, fineNoteField, fineNumberDetailsField, binding_headerTextView,
          locationDetailsField, paymentTimeDetailsField, pdfDetailsField, binding_toolbar,
          totalAmountDetailsField, vehicleDetailsField);
    }
    // For example, if vehicleDetailsField is absent, all earlier lookups succeed, id is left at
    // R.id.vehicleDetailsField, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
