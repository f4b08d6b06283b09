/*
 * Binds the invoice_annotation_fragment layout: a LinearLayout root with two label/value input
 * pairs and their titles, a confirm button, and three included sub-layouts (header, snackbar
 * container, toolbar), each exposed through its own binding. inflate builds the view tree and
 * passes it to bind, which resolves the children by id one after another. The first id that cannot
 * be found stops the lookups, and bind throws a NullPointerException carrying that id's resource
 * name. Fields are final and set once in the private constructor, so an instance reflects one
 * inflated tree.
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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class InvoiceAnnotationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextInputLayout annotationLabel1;

  @NonNull
  public final MTextInputLayout annotationLabel2;

  @NonNull
  public final MTextView annotationTitle1;

  @NonNull
  public final MTextView annotationTitle2;

  @NonNull
  public final MTextInputLayout annotationValue1;

  @NonNull
  public final MTextInputLayout annotationValue2;

  @NonNull
  public final MButton btnComfirm;

  /**
   * Refers to the same LinearLayout as the private root, so getRoot and this field return one
   * object.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Wraps the included header view; its inner views are reached through this binding, not by id
   * here.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final SnackbarContainerLayoutBinding snackbarContainer;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private InvoiceAnnotationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MTextInputLayout annotationLabel1, @NonNull MTextInputLayout annotationLabel2,
      @NonNull MTextView annotationTitle1, @NonNull MTextView annotationTitle2,
      @NonNull MTextInputLayout annotationValue1, @NonNull MTextInputLayout annotationValue2,
      @NonNull MButton btnComfirm, @NonNull LinearLayout container,
      @NonNull HeaderBinding headerTextView, @NonNull SnackbarContainerLayoutBinding snackbarContainer,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.annotationLabel1 = annotationLabel1;
    this.annotationLabel2 = annotationLabel2;
    this.annotationTitle1 = annotationTitle1;
    this.annotationTitle2 = annotationTitle2;
    this.annotationValue1 = annotationValue1;
    this.annotationValue2 = annotationValue2;
    this.btnComfirm = btnComfirm;
    this.container = container;
    this.headerTextView = headerTextView;
    this.snackbarContainer = snackbarContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceAnnotationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and takes no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceAnnotationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by an explicit addView rather than the inflater's own flag. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.invoice_annotation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceAnnotationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first absent view ends them; if both
      // annotationTitle2 and toolbar are missing, the message names annotationTitle2 only.
      id = R.id.annotationLabel1;
      MTextInputLayout annotationLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (annotationLabel1 == null) {
        break missingId;
      }

      id = R.id.annotationLabel2;
      MTextInputLayout annotationLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (annotationLabel2 == null) {
        break missingId;
      }

      id = R.id.annotationTitle1;
      MTextView annotationTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (annotationTitle1 == null) {
        break missingId;
      }

      id = R.id.annotationTitle2;
      MTextView annotationTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (annotationTitle2 == null) {
        break missingId;
      }

      id = R.id.annotationValue1;
      MTextInputLayout annotationValue1 = ViewBindings.findChildViewById(rootView, id);
      if (annotationValue1 == null) {
        break missingId;
      }

      id = R.id.annotationValue2;
      MTextInputLayout annotationValue2 = ViewBindings.findChildViewById(rootView, id);
      if (annotationValue2 == null) {
        break missingId;
      }

      id = R.id.btnComfirm;
      MButton btnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnComfirm == null) {
        break missingId;
      }

      // The root is taken as the container by cast rather than by a child lookup, so this step
      // sets no id and cannot break out of the block.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // Only the include's root is checked here; views inside it are resolved by
      // HeaderBinding.bind.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      SnackbarContainerLayoutBinding binding_snackbarContainer = SnackbarContainerLayoutBinding.bind(snackbarContainer);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      return new InvoiceAnnotationFragmentBinding((LinearLayout) rootView, annotationLabel1,
          annotationLabel2, annotationTitle1, annotationTitle2, annotationValue1, annotationValue2,
          btnComfirm, container, binding_headerTextView, binding_snackbarContainer, binding_toolbar
         );
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported by the name from getResourceName, so a missing btnComfirm shows
    // its full resource name rather than an integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
