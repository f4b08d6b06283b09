/*
 * Gives typed access to the views of the additional_info_details_ticket_transit layout, whose root
 * is a ConstraintLayout. Both inflate overloads end in bind, which looks up the required children
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. The root
 * is exposed twice: privately as rootView for getRoot, and publicly as additionalParamsRoot.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class AdditionalInfoDetailsTicketTransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView additionalInfoFirst;

  @NonNull
  public final MTextView additionalInfoFourth;

  @NonNull
  public final MTextView additionalInfoSecond;

  @NonNull
  public final MTextView additionalInfoThird;

  /**
   * Same object as rootView; bind assigns the root view itself here instead of looking it up, so
   * this field has no id check of its own.
   */
  @NonNull
  public final ConstraintLayout additionalParamsRoot;

  @NonNull
  public final Guideline guidelineCommon;

  @NonNull
  public final MTextView infoFirst;

  @NonNull
  public final MTextView infoFourth;

  @NonNull
  public final MTextView infoSecond;

  @NonNull
  public final MTextView infoThird;

  @NonNull
  public final View informationDivider;

  private AdditionalInfoDetailsTicketTransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MTextView additionalInfoFirst, @NonNull MTextView additionalInfoFourth,
      @NonNull MTextView additionalInfoSecond, @NonNull MTextView additionalInfoThird,
      @NonNull ConstraintLayout additionalParamsRoot, @NonNull Guideline guidelineCommon,
      @NonNull MTextView infoFirst, @NonNull MTextView infoFourth, @NonNull MTextView infoSecond,
      @NonNull MTextView infoThird, @NonNull View informationDivider) {
    this.rootView = rootView;
    this.additionalInfoFirst = additionalInfoFirst;
    this.additionalInfoFourth = additionalInfoFourth;
    this.additionalInfoSecond = additionalInfoSecond;
    this.additionalInfoThird = additionalInfoThird;
    this.additionalParamsRoot = additionalParamsRoot;
    this.guidelineCommon = guidelineCommon;
    this.infoFirst = infoFirst;
    this.infoFourth = infoFourth;
    this.infoSecond = infoSecond;
    this.infoThird = infoThird;
    this.informationDivider = informationDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalInfoDetailsTicketTransitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalInfoDetailsTicketTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root rather than the parent, and parent still
    // supplies layout parameters; attaching happens in the next step only when asked.
    View root = inflater.inflate(R.layout.additional_info_details_ticket_transit, parent, false);
    // A true attachToParent with a null parent leads to addView being called on null, so callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalInfoDetailsTicketTransitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.additional_info_first;
      MTextView additionalInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoFirst == null) {
        break missingId;
      }

      id = R.id.additional_info_fourth;
      MTextView additionalInfoFourth = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoFourth == null) {
        break missingId;
      }

      id = R.id.additional_info_second;
      MTextView additionalInfoSecond = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoSecond == null) {
        break missingId;
      }

      id = R.id.additional_info_third;
      MTextView additionalInfoThird = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoThird == null) {
        break missingId;
      }

      // The root is cast partway through the lookups, after the four additional_info views. A root
      // of the wrong type therefore fails here with a ClassCastException, unless one of those
      // first four is missing, in which case the missing-view exception comes first.
      ConstraintLayout additionalParamsRoot = (ConstraintLayout) rootView;

      id = R.id.guideline_common;
      Guideline guidelineCommon = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCommon == null) {
        break missingId;
      }

      id = R.id.info_first;
      MTextView infoFirst = ViewBindings.findChildViewById(rootView, id);
      if (infoFirst == null) {
        break missingId;
      }

      id = R.id.info_fourth;
      MTextView infoFourth = ViewBindings.findChildViewById(rootView, id);
      if (infoFourth == null) {
        break missingId;
      }

      id = R.id.info_second;
      MTextView infoSecond = ViewBindings.findChildViewById(rootView, id);
      if (infoSecond == null) {
        break missingId;
      }

      id = R.id.info_third;
      MTextView infoThird = ViewBindings.findChildViewById(rootView, id);
      if (infoThird == null) {
        break missingId;
      }

      id = R.id.information_divider;
      View informationDivider = ViewBindings.findChildViewById(rootView, id);
      if (informationDivider == null) {
        break missingId;
      }

      // The cast root is passed twice, once as rootView and once as additionalParamsRoot, so both
      // fields always refer to the same view.
      return new AdditionalInfoDetailsTicketTransitBinding((ConstraintLayout) rootView,
          additionalInfoFirst, additionalInfoFourth, additionalInfoSecond, additionalInfoThird,
          additionalParamsRoot, guidelineCommon, infoFirst, infoFourth, infoSecond, infoThird,
          informationDivider);
    }
    // Reached only when a break leaves the block; id still holds the failing lookup's id, which
    // becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
