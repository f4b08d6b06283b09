/*
 * Binds the promotion bottom sheet, a LinearLayout holding an image button, a description
 * MTextView and an included header, to typed fields. The header is not a single widget: bind finds
 * its root view by ID and hands it to OnstreetBottomSheetHeaderBinding.bind. As a result,
 * titleHeader is itself a binding, and its views are reached through it. Lookups run in a fixed
 * order, and the first missing ID ends binding with a NullPointerException that names it.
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

public final class PromotionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView getItButton;

  @NonNull
  public final MTextView titleDescription;

  /**
   * Nested binding for the included header, built from the view that carries R.id.title_header.
   */
  @NonNull
  public final OnstreetBottomSheetHeaderBinding titleHeader;

  private PromotionBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView getItButton, @NonNull MTextView titleDescription,
      @NonNull OnstreetBottomSheetHeaderBinding titleHeader) {
    this.rootView = rootView;
    this.getItButton = getItButton;
    this.titleDescription = titleDescription;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.promotion_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.getItButton;
      AppCompatImageView getItButton = ViewBindings.findChildViewById(rootView, id);
      if (getItButton == null) {
        break missingId;
      }

      id = R.id.title_description;
      MTextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      id = R.id.title_header;
      // Fetched as a plain View because only its presence is checked here; the nested bind call
      // below handles the header's own children.
      View titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }
      // An exception thrown by the header's binding propagates straight out of this method rather
      // than reaching the missing-ID branch below.
      OnstreetBottomSheetHeaderBinding binding_titleHeader = OnstreetBottomSheetHeaderBinding.bind(titleHeader);

      return new PromotionBottomSheetBinding((LinearLayout) rootView, getItButton,
          titleDescription, binding_titleHeader);
    }
    // id still holds the failed lookup, for example R.id.title_description when only the
    // description is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
