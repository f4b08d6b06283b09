/*
 * Binds the select_product_order_item_view layout: a LinearLayout with a left icon, title and
 * subtitle text views, and an included divider wrapped in DividerBinding. inflate creates the view
 * and passes it to bind, which looks up the four children in order and throws on the first one
 * absent.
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

public final class SelectProductOrderItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding of an included layout, not a view; it is created from the child found under
   * R.id.columnDivider.
   */
  @NonNull
  public final DividerBinding columnDivider;

  @NonNull
  public final AppCompatImageView icLeft;

  @NonNull
  public final MTextView tvSubTitle;

  @NonNull
  public final MTextView tvTitle;

  private SelectProductOrderItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull DividerBinding columnDivider, @NonNull AppCompatImageView icLeft,
      @NonNull MTextView tvSubTitle, @NonNull MTextView tvTitle) {
    this.rootView = rootView;
    this.columnDivider = columnDivider;
    this.icLeft = icLeft;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProductOrderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectProductOrderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without the view being attached to it; if
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.select_product_order_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProductOrderItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The divider is checked first, so a root lacking every child reports columnDivider; each
    // later id is reached only once every earlier child was found.
    missingId: {
      id = R.id.columnDivider;
      View viewcolumnDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewcolumnDivider == null) {
        break missingId;
      }
      // DividerBinding.bind receives the included root and binds that layout's own children.
      DividerBinding columnDivider = DividerBinding.bind(viewcolumnDivider);

      id = R.id.icLeft;
      AppCompatImageView icLeft = ViewBindings.findChildViewById(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      MTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, after all child lookups have succeeded.
      return new SelectProductOrderItemViewBinding((LinearLayout) rootView, columnDivider, icLeft,
          tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
