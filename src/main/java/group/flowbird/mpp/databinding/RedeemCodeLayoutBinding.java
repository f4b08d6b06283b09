/*
 * Wraps the redeem_code_layout views: an icon and a label found by id under a LinearLayout root,
 * which is also exposed as redeemCodeLayout. inflate creates the tree and passes it to bind. bind
 * throws with the first missing id; otherwise it builds the binding through the private
 * constructor.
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

public final class RedeemCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView redeemCodeIcon;

  @NonNull
  public final MTextView redeemCodeLabel;

  @NonNull
  public final LinearLayout redeemCodeLayout;

  /**
   * Parameter order differs from field order: redeemCodeLayout comes second, before the icon and
   * label, and bind passes its arguments to match this order.
   */
  private RedeemCodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout redeemCodeLayout, @NonNull AppCompatImageView redeemCodeIcon,
      @NonNull MTextView redeemCodeLabel) {
    this.rootView = rootView;
    this.redeemCodeIcon = redeemCodeIcon;
    this.redeemCodeLabel = redeemCodeLabel;
    this.redeemCodeLayout = redeemCodeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.redeem_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemCodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both the icon and the label are missing, id still holds R.id.redeem_code_icon at the
    // break, so only the icon is named in the error.
    missingId: {
      id = R.id.redeem_code_icon;
      AppCompatImageView redeemCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeIcon == null) {
        break missingId;
      }

      id = R.id.redeem_code_label;
      MTextView redeemCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeLabel == null) {
        break missingId;
      }

      // Same object as the root. A root of another type throws ClassCastException here instead of
      // the missing-view error.
      LinearLayout redeemCodeLayout = (LinearLayout) rootView;

      return new RedeemCodeLayoutBinding((LinearLayout) rootView, redeemCodeLayout, redeemCodeIcon,
          redeemCodeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
