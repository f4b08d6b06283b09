/*
 * Binds the epurse_payment_layout row: a FrameLayout root holding an icon, a title, a balance text
 * and a chevron image. inflate creates the view and delegates to bind, which resolves the four
 * children in the order balance, chevron, icon, title. The first one not found ends the lookup and
 * becomes an exception, so a constructed binding never holds a null view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class EpursePaymentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MTextView balance;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MTextView title;

  private EpursePaymentLayoutBinding(@NonNull FrameLayout rootView, @NonNull MTextView balance,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatImageView icon,
      @NonNull MTextView title) {
    this.rootView = rootView;
    this.balance = balance;
    this.chevron = chevron;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpursePaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpursePaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated FrameLayout, with the parent used only
    // for layout params. The parent is added to by hand when attachToParent is true, and must then
    // be non-null.
    View root = inflater.inflate(R.layout.epurse_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpursePaymentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.balance;
      MTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all four lookups succeed. A wrong root type
      // therefore surfaces as ClassCastException rather than as a missing-view error.
      return new EpursePaymentLayoutBinding((FrameLayout) rootView, balance, chevron, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
