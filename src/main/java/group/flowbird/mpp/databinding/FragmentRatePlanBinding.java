/*
 * Binds the rate plan layout, whose top element is a SwipeRefreshLayout holding a RecyclerView and
 * three included sub-layouts. inflate builds the tree from the rate plan layout resource and
 * passes its root to bind. bind looks up four children by id, wraps the three includes in their
 * own bindings, and throws naming the first id it cannot find. The refresh container needs no
 * lookup because it is the root itself.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class FragmentRatePlanBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FloatingBottomButtonBinding continueButton;

  @NonNull
  public final RatePlanItemPromoCodeViewBinding promoCodeLayout;

  @NonNull
  public final RatePlanItemHeaderViewBinding ratePlanItemHeaderView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Exposed as a field even though getRoot() returns the identical instance, so callers can use
   * either name for it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentRatePlanBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingBottomButtonBinding continueButton,
      @NonNull RatePlanItemPromoCodeViewBinding promoCodeLayout,
      @NonNull RatePlanItemHeaderViewBinding ratePlanItemHeaderView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.promoCodeLayout = promoCodeLayout;
    this.ratePlanItemHeaderView = ratePlanItemHeaderView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rate_plan, parent, false);
    // When attaching, parent must be non-null because it is dereferenced here. Since inflate ran
    // with attachToRoot false, this is the only place the root gets attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatePlanBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; the throw below reads it to report which required view was
    // absent.
    int id;
    missingId: {
      id = R.id.continueButton;
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_continueButton = FloatingBottomButtonBinding.bind(continueButton);

      id = R.id.promoCodeLayout;
      View promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }
      RatePlanItemPromoCodeViewBinding binding_promoCodeLayout = RatePlanItemPromoCodeViewBinding.bind(promoCodeLayout);

      id = R.id.rate_plan_item_header_view;
      View ratePlanItemHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanItemHeaderView == null) {
        break missingId;
      }
      RatePlanItemHeaderViewBinding binding_ratePlanItemHeaderView = RatePlanItemHeaderViewBinding.bind(ratePlanItemHeaderView);

      id = R.id.recycler_view;
      // A view under this id that is not a RecyclerView fails with ClassCastException on
      // assignment, not with the missing-view message.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view is itself the swipe-refresh layout
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // The root was already cast to SwipeRefreshLayout just above, so this cast cannot fail here.
      // The first and last constructor arguments are one object.
      return new FragmentRatePlanBinding((SwipeRefreshLayout) rootView, binding_continueButton,
          binding_promoCodeLayout, binding_ratePlanItemHeaderView, recyclerView, swipeRefresh);
    }
    // Runs only after a break out of the labeled block, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
