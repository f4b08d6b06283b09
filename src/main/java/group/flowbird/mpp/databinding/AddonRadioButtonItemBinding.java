/*
 * Gives typed access to the addon_radio_button_item layout: a LinearLayout root holding a
 * description, a title, a price and a radio button. Both inflate overloads end in bind, which
 * looks up the four children in a fixed order. If any of them is absent, bind throws a
 * NullPointerException naming the first missing id, and no instance is built.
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
import group.flowbird.mpp.translation.model.MRadioButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class AddonRadioButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView addOnsDescription;

  @NonNull
  public final MTextView addOnsTitle;

  @NonNull
  public final MTextView price;

  @NonNull
  public final MRadioButton radioButton;

  private AddonRadioButtonItemBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView addOnsDescription, @NonNull MTextView addOnsTitle,
      @NonNull MTextView price, @NonNull MRadioButton radioButton) {
    this.rootView = rootView;
    this.addOnsDescription = addOnsDescription;
    this.addOnsTitle = addOnsTitle;
    this.price = price;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonRadioButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonRadioButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the item root, with parent used only for layout parameters;
    // attaching, which needs a non-null parent, is done by hand below.
    View root = inflater.inflate(R.layout.addon_radio_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonRadioButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.add_ons_description;
      MTextView addOnsDescription = ViewBindings.findChildViewById(rootView, id);
      if (addOnsDescription == null) {
        break missingId;
      }

      id = R.id.add_ons_title;
      MTextView addOnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (addOnsTitle == null) {
        break missingId;
      }

      // R.id.price is also used by the checkmark item layout, but the lookup searches only under
      // this rootView, so the shared id does not reach across layouts.
      id = R.id.price;
      MTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.radio_button;
      MRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed, so a root of another
      // type fails here with a ClassCastException.
      return new AddonRadioButtonItemBinding((LinearLayout) rootView, addOnsDescription, addOnsTitle,
          price, radioButton);
    }
    // Reached only through a break; for example, if the title is missing, id still equals
    // R.id.add_ons_title, and the price and radio button were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
