/*
 * Binds the extend_arrive_ticket layout to typed fields so callers reach its views without doing
 * their own lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * finds each required view by id under the root, wraps three included sub-layouts in their own
 * binding classes, and stores the results in final fields. The root must be a LinearLayout, and a
 * missing view ends bind with a NullPointerException that names that view's resource.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ExtendArriveTicketBinding implements ViewBinding {
  /**
   * The inflated root itself, held privately and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView background;

  @NonNull
  public final MTextView extendDuration;

  @NonNull
  public final AppCompatImageView extendIcon;

  @NonNull
  public final MTextView extendTitle;

  /**
   * Holds the binding of an included sub-layout rather than a raw View, so that layout's children
   * are reached through this object.
   */
  @NonNull
  public final OffstreetPayTopPartViewBinding offstreetPayTopPartView;

  @NonNull
  public final PurchaseButtonWithCardBinding purchaseLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView totalPrice;

  @NonNull
  public final MTextView totalPriceLabel;

  /**
   * Private, so instances come only from bind, which creates one only after every argument has
   * been found.
   */
  private ExtendArriveTicketBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView background, @NonNull MTextView extendDuration,
      @NonNull AppCompatImageView extendIcon, @NonNull MTextView extendTitle,
      @NonNull OffstreetPayTopPartViewBinding offstreetPayTopPartView,
      @NonNull PurchaseButtonWithCardBinding purchaseLayout, @NonNull DefaultToolbarBinding toolbar,
      @NonNull MTextView totalPrice, @NonNull MTextView totalPriceLabel) {
    this.rootView = rootView;
    this.background = background;
    this.extendDuration = extendDuration;
    this.extendIcon = extendIcon;
    this.extendTitle = extendTitle;
    this.offstreetPayTopPartView = offstreetPayTopPartView;
    this.purchaseLayout = purchaseLayout;
    this.toolbar = toolbar;
    this.totalPrice = totalPrice;
    this.totalPriceLabel = totalPriceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendArriveTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendArriveTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflation never attaches the root, though it still takes parent's
    // layout parameters when parent is non-null. Attaching is then done by hand, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.extend_arrive_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendArriveTicketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and success returns
    // from inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.background;
      ScrollView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.extendDuration;
      MTextView extendDuration = ViewBindings.findChildViewById(rootView, id);
      if (extendDuration == null) {
        break missingId;
      }

      id = R.id.extendIcon;
      AppCompatImageView extendIcon = ViewBindings.findChildViewById(rootView, id);
      if (extendIcon == null) {
        break missingId;
      }

      id = R.id.extendTitle;
      MTextView extendTitle = ViewBindings.findChildViewById(rootView, id);
      if (extendTitle == null) {
        break missingId;
      }

      id = R.id.offstreet_pay_top_part_view;
      View offstreetPayTopPartView = ViewBindings.findChildViewById(rootView, id);
      if (offstreetPayTopPartView == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found; that nested bind checks its own
      // children and can throw before the remaining lookups here run.
      OffstreetPayTopPartViewBinding binding_offstreetPayTopPartView = OffstreetPayTopPartViewBinding.bind(offstreetPayTopPartView);

      id = R.id.purchase_layout;
      View purchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLayout == null) {
        break missingId;
      }
      PurchaseButtonWithCardBinding binding_purchaseLayout = PurchaseButtonWithCardBinding.bind(purchaseLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.total_price;
      MTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_label;
      MTextView totalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ExtendArriveTicketBinding((LinearLayout) rootView, background, extendDuration,
          extendIcon, extendTitle, binding_offstreetPayTopPartView, binding_purchaseLayout,
          binding_toolbar, totalPrice, totalPriceLabel);
    }
    // id still holds the last id tried, which is the one whose lookup returned null. For example,
    // a layout lacking total_price puts that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
