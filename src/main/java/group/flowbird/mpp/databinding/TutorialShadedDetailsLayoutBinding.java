/*
 * Binds the tutorial_shaded_details_layout view tree, whose RelativeLayout root holds one text
 * view and two included sections. bind finds the root of each included section by ID and wraps it
 * in that section's own binding, so those two fields expose nested bindings rather than raw views.
 * The inflate overloads inflate the layout and delegate to bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialShadedDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextView details;

  @NonNull
  public final OnstreetBottomSheetHeaderBinding includeHeader;

  @NonNull
  public final OnstreetBottomSheetButtonsBinding onstreetBottomSheetButtons;

  private TutorialShadedDetailsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextView details, @NonNull OnstreetBottomSheetHeaderBinding includeHeader,
      @NonNull OnstreetBottomSheetButtonsBinding onstreetBottomSheetButtons) {
    this.rootView = rootView;
    this.details = details;
    this.includeHeader = includeHeader;
    this.onstreetBottomSheetButtons = onstreetBottomSheetButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialShadedDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialShadedDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; adding to it happens below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_shaded_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialShadedDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details;
      MTextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.include_header;
      // Found as a plain View because only the section's root is needed here; the nested bind call
      // then resolves that section's own children.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // Runs before the remaining lookup, so a missing child inside the header throws from the
      // nested bind with that child's ID, even if onstreet_bottom_sheet_buttons is also missing.
      OnstreetBottomSheetHeaderBinding binding_includeHeader = OnstreetBottomSheetHeaderBinding.bind(includeHeader);

      id = R.id.onstreet_bottom_sheet_buttons;
      View onstreetBottomSheetButtons = ViewBindings.findChildViewById(rootView, id);
      if (onstreetBottomSheetButtons == null) {
        break missingId;
      }
      OnstreetBottomSheetButtonsBinding binding_onstreetBottomSheetButtons = OnstreetBottomSheetButtonsBinding.bind(onstreetBottomSheetButtons);

      return new TutorialShadedDetailsLayoutBinding((RelativeLayout) rootView, details,
          binding_includeHeader, binding_onstreetBottomSheetButtons);
    }
    // id holds whichever of the three IDs was set just before the failing lookup, such as
    // R.id.include_header when the header is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
