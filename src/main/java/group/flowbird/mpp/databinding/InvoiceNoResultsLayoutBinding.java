/*
 * Wraps the invoice_no_results_layout tree, a LinearLayout holding an icon and two MTextViews.
 * inflate builds the tree and passes its root to bind. bind looks up the three children by id and
 * throws with the name of the first one not found. noVehiclesContainer is never looked up: it is
 * the root view itself, so it and getRoot() return the same object.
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

public final class InvoiceNoResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconNoResults;

  /**
   * Same object as rootView, so a change made through either one, such as visibility, affects the
   * whole layout.
   */
  @NonNull
  public final LinearLayout noVehiclesContainer;

  @NonNull
  public final MTextView tvNoResultsMessage;

  @NonNull
  public final MTextView tvNoResultsTitle;

  /**
   * Parameter order differs from the field declaration order: the container comes second, before
   * the icon. bind passes its arguments in this order.
   */
  private InvoiceNoResultsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noVehiclesContainer, @NonNull AppCompatImageView iconNoResults,
      @NonNull MTextView tvNoResultsMessage, @NonNull MTextView tvNoResultsTitle) {
    this.rootView = rootView;
    this.iconNoResults = iconNoResults;
    this.noVehiclesContainer = noVehiclesContainer;
    this.tvNoResultsMessage = tvNoResultsMessage;
    this.tvNoResultsTitle = tvNoResultsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceNoResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and carries no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceNoResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the LinearLayout root rather than parent;
    // attaching, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.invoice_no_results_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceNoResultsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iconNoResults;
      AppCompatImageView iconNoResults = ViewBindings.findChildViewById(rootView, id);
      if (iconNoResults == null) {
        break missingId;
      }

      // No lookup is made for the container. The root itself is cast to LinearLayout and reused,
      // so no null check is needed; the cast throws ClassCastException if the root is another
      // type.
      LinearLayout noVehiclesContainer = (LinearLayout) rootView;

      id = R.id.tvNoResultsMessage;
      MTextView tvNoResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultsMessage == null) {
        break missingId;
      }

      id = R.id.tvNoResultsTitle;
      MTextView tvNoResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultsTitle == null) {
        break missingId;
      }

      return new InvoiceNoResultsLayoutBinding((LinearLayout) rootView, noVehiclesContainer,
          iconNoResults, tvNoResultsMessage, tvNoResultsTitle);
    }
    // id is the last value set before the break. For example, it is R.id.tvNoResultsMessage when
    // the icon was found but the message view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
