/*
 * Binds the pay_by_advance_layout resource to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up the two text views and the icon by id and throws on the
 * first one it cannot find. The root LinearLayout is exposed twice: through getRoot and through
 * paybyadvanceLl, which hold the same object.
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

@SuppressWarnings("unused")
public final class PayByAdvanceLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so a layout with a different
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView chosenTime;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final LinearLayout paybyadvanceLl;

  @NonNull
  public final MTextView timeFromLabel;

  private PayByAdvanceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView chosenTime, @NonNull AppCompatImageView itemIcon,
      @NonNull LinearLayout paybyadvanceLl, @NonNull MTextView timeFromLabel) {
    this.rootView = rootView;
    this.chosenTime = chosenTime;
    this.itemIcon = itemIcon;
    this.paybyadvanceLl = paybyadvanceLl;
    this.timeFromLabel = timeFromLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root from
    // it. Attaching is done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_by_advance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByAdvanceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chosen_time;
      MTextView chosenTime = ViewBindings.findChildViewById(rootView, id);
      if (chosenTime == null) {
        break missingId;
      }

      id = R.id.item_icon;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, cast to LinearLayout.
      LinearLayout paybyadvanceLl = (LinearLayout) rootView;

      id = R.id.time_from_label;
      MTextView timeFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeFromLabel == null) {
        break missingId;
      }

      return new PayByAdvanceLayoutBinding((LinearLayout) rootView, chosenTime, itemIcon,
          paybyadvanceLl, timeFromLabel);
    }
    // Reached only through a break, with id still holding the id that was not found. For example,
    // if chosen_time is found but the icon is not, this names item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
