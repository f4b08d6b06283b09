/*
 * Holds typed references to the views of one billing-details row: an icon, two text views and a
 * radio button inside a constraint layout. Either inflate overload builds the row from
 * R.layout.item_billing_details and hands the root to bind. bind looks up each child by id in a
 * fixed order and stores them all in one instance. Callers then reach the row through getRoot and
 * the public fields, which are final and never change after construction.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ItemBillingDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView billingTypeIcon;

  @NonNull
  public final MTextView billingTypeLabel;

  @NonNull
  public final MTextView billingTypeTitle;

  @NonNull
  public final RadioButton radioSelector;

  private ItemBillingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView billingTypeIcon, @NonNull MTextView billingTypeLabel,
      @NonNull MTextView billingTypeTitle, @NonNull RadioButton radioSelector) {
    this.rootView = rootView;
    this.billingTypeIcon = billingTypeIcon;
    this.billingTypeLabel = billingTypeLabel;
    this.billingTypeTitle = billingTypeTitle;
    this.radioSelector = radioSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater give the row the parent's
    // layout parameters while keeping it detached, so adding it is left to the branch below.
    View root = inflater.inflate(R.layout.item_billing_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingDetailsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.billingTypeIcon;
      AppCompatImageView billingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (billingTypeIcon == null) {
        break missingId;
      }

      id = R.id.billingTypeLabel;
      MTextView billingTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (billingTypeLabel == null) {
        break missingId;
      }

      id = R.id.billingTypeTitle;
      MTextView billingTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (billingTypeTitle == null) {
        break missingId;
      }

      id = R.id.radioSelector;
      RadioButton radioSelector = ViewBindings.findChildViewById(rootView, id);
      if (radioSelector == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemBillingDetailsBinding((ConstraintLayout) rootView, billingTypeIcon,
          billingTypeLabel, billingTypeTitle, radioSelector);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name.
    // The message therefore names the first missing view, for example the radio selector if only
    // it is absent, and lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
