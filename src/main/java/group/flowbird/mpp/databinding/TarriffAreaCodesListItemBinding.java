/*
 * Binds the tarriff_area_codes_list_item layout, a LinearLayout row with a chevron image and a
 * name text. inflate builds the row and passes it to bind, which finds chevron and then
 * tariffAreaCodsName by ID and stores them with the root. The first missing ID stops binding with
 * a NullPointerException naming it.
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

public final class TarriffAreaCodesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final MTextView tariffAreaCodsName;

  private TarriffAreaCodesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull MTextView tariffAreaCodsName) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.tariffAreaCodsName = tariffAreaCodsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TarriffAreaCodesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TarriffAreaCodesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to shape layout params during inflation; attaching is a separate addView
    // that runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.tarriff_area_codes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TarriffAreaCodesListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported below.
    int id;
    // chevron is checked before tariffAreaCodsName, so if both are absent the message names
    // chevron.
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.tariffAreaCodsName;
      MTextView tariffAreaCodsName = ViewBindings.findChildViewById(rootView, id);
      if (tariffAreaCodsName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; another root type throws
      // ClassCastException here.
      return new TarriffAreaCodesListItemBinding((LinearLayout) rootView, chevron,
          tariffAreaCodsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
