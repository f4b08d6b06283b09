/*
 * Gives typed access to a category row, a LinearLayout holding a text view and an image view. It
 * either inflates R.layout.category_element or binds an existing tree, and a missing view ends in
 * an exception that names its id.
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

public final class CategoryElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView categoryHolderTextview;

  @NonNull
  public final AppCompatImageView leftImageView;

  /**
   * Parameter order differs from the field and lookup order: the image view comes before the text
   * view, and bind passes them in that order, so the two must be changed together.
   */
  private CategoryElementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView leftImageView, @NonNull MTextView categoryHolderTextview) {
    this.rootView = rootView;
    this.categoryHolderTextview = categoryHolderTextview;
    this.leftImageView = leftImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching; when attachToParent is true the root is added by addView, which
   * needs a non-null parent.
   */
  @NonNull
  public static CategoryElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryElementBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The text view is searched before the image view. If both are missing, the error names
    // R.id.category_holder_textview, because the first break stops the search.
    missingId: {
      id = R.id.category_holder_textview;
      MTextView categoryHolderTextview = ViewBindings.findChildViewById(rootView, id);
      if (categoryHolderTextview == null) {
        break missingId;
      }

      id = R.id.left_image_view;
      AppCompatImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CategoryElementBinding((LinearLayout) rootView, leftImageView,
          categoryHolderTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
