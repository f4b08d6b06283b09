/*
 * Gives typed access to the booking_date layout: a RelativeLayout root holding an arrow image and
 * four MTextView children for the from/to titles and dates. inflate builds the tree and delegates
 * to bind. bind must find every child before constructing the binding, so all public fields are
 * non-null once an instance exists.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class BookingDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final MTextView tvDateFrom;

  @NonNull
  public final MTextView tvDateTo;

  @NonNull
  public final MTextView tvTitleFrom;

  @NonNull
  public final MTextView tvTitleTo;

  private BookingDateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgArrow, @NonNull MTextView tvDateFrom,
      @NonNull MTextView tvDateTo, @NonNull MTextView tvTitleFrom, @NonNull MTextView tvTitleTo) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.tvDateFrom = tvDateFrom;
    this.tvDateTo = tvDateTo;
    this.tvTitleFrom = tvTitleFrom;
    this.tvTitleTo = tvTitleTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater. Here parent only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.booking_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingDateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order and stop at the first null. With tvDateTo and tvTitleTo
    // both absent, the message names only tvDateTo, because id was last set to it.
    missingId: {
      id = R.id.imgArrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.tvDateFrom;
      MTextView tvDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFrom == null) {
        break missingId;
      }

      id = R.id.tvDateTo;
      MTextView tvDateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTo == null) {
        break missingId;
      }

      id = R.id.tvTitleFrom;
      MTextView tvTitleFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFrom == null) {
        break missingId;
      }

      id = R.id.tvTitleTo;
      MTextView tvTitleTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTo == null) {
        break missingId;
      }

      // The cast comes after every child resolves, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new BookingDateBinding((RelativeLayout) rootView, imgArrow, tvDateFrom, tvDateTo,
          tvTitleFrom, tvTitleTo);
    }
    // getResourceName yields the full package:type/entry name of the failing id, and that name is
    // appended to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
