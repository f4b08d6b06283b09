/*
 * Holds typed references to the views of the smooth_payment_type_item layout, a CardView root with
 * a title, description, invoice-number field, SSN input, image, terms link and bottom button, so
 * callers need no repeated lookups. Callers either inflate the layout through an inflate overload
 * or wrap an existing view with bind, and both paths end in bind. bind resolves every required
 * child and passes them to the private constructor. The nextButton child is wrapped in a
 * FloatingBottomButtonBinding, so this binding also depends on that class's bind succeeding.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class SmoothPaymentTypeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MTextView description;

  @NonNull
  public final MTextView linkToInvoiceTermsAndConditions;

  /**
   * Nested binding for the included button layout, whose views are reached through this object
   * rather than from the root.
   */
  @NonNull
  public final FloatingBottomButtonBinding nextButton;

  @NonNull
  public final MEditText numberInvoice;

  @NonNull
  public final AppCompatImageView paymentImage;

  @NonNull
  public final MTextInputLayout ssnInput;

  @NonNull
  public final MTextView title;

  private SmoothPaymentTypeItemBinding(@NonNull CardView rootView,
      @NonNull MTextView description, @NonNull MTextView linkToInvoiceTermsAndConditions,
      @NonNull FloatingBottomButtonBinding nextButton, @NonNull MEditText numberInvoice,
      @NonNull AppCompatImageView paymentImage, @NonNull MTextInputLayout ssnInput,
      @NonNull MTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.linkToInvoiceTermsAndConditions = linkToInvoiceTermsAndConditions;
    this.nextButton = nextButton;
    this.numberInvoice = numberInvoice;
    this.paymentImage = paymentImage;
    this.ssnInput = ssnInput;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmoothPaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout parameters and
   * the view is added by hand when asked; passing true with a null parent fails at parent.addView
   * with a NullPointerException.
   */
  @NonNull
  public static SmoothPaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smooth_payment_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmoothPaymentTypeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found and skips later lookups; for example, if linkToInvoiceTermsAndConditions is absent,
    // the exception names that id and title is never searched.
    missingId: {
      id = R.id.description;
      MTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.linkToInvoiceTermsAndConditions;
      MTextView linkToInvoiceTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (linkToInvoiceTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // Fetched as a plain View because it is the root of an included layout; the nested bind
      // below can throw if that layout lacks its own required views.
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_nextButton = FloatingBottomButtonBinding.bind(nextButton);

      id = R.id.number_invoice;
      MEditText numberInvoice = ViewBindings.findChildViewById(rootView, id);
      if (numberInvoice == null) {
        break missingId;
      }

      id = R.id.paymentImage;
      AppCompatImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      id = R.id.ssnInput;
      MTextInputLayout ssnInput = ViewBindings.findChildViewById(rootView, id);
      if (ssnInput == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a view of another type fails here with
      // ClassCastException.
      return new SmoothPaymentTypeItemBinding((CardView) rootView, description,
          linkToInvoiceTermsAndConditions, binding_nextButton, numberInvoice, paymentImage, ssnInput,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
