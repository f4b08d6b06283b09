/*
 * Binds the swipe_button layout, whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. inflate adds the layout's contents to parent and then
 * binds parent itself, so getRoot returns that container. bind finds the button, its background
 * and the description by ID and throws on the first one that is absent.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.MImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class SwipeButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MImageFilterView button;

  @NonNull
  public final MImageFilterView buttonBackground;

  @NonNull
  public final MTextView description;

  private SwipeButtonBinding(@NonNull View rootView, @NonNull MImageFilterView button,
      @NonNull MImageFilterView buttonBackground, @NonNull MTextView description) {
    this.rootView = rootView;
    this.button = button;
    this.buttonBackground = buttonBackground;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because inflation attaches directly into it and it becomes the binding's
    // root; this check turns a null into a NullPointerException labelled "parent" before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so no addView step follows, and
    // bind then searches parent for button, button_background and description.
    inflater.inflate(R.layout.swipe_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SwipeButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported below.
    int id;
    // The root is kept as a plain View with no cast, so any container that holds these three IDs
    // among its descendants can be bound.
    missingId: {
      id = R.id.button;
      MImageFilterView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_background;
      MImageFilterView buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      id = R.id.description;
      MTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new SwipeButtonBinding(rootView, button, buttonBackground, description);
    }
    // id still holds the ID whose lookup failed, so the message names exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
