/*
 * Binds the tutorial_products_and_services_page layout to seven typed view fields. These fields
 * use the same ids and types as the my-sessions page binding, but the views come from a different
 * layout resource. inflate creates the tree, adds it to the parent if asked, and hands it to bind.
 * bind accepts the root only when every listed id is present below it. A missing id raises a
 * NullPointerException that names it, so a layout that drops any of these ids fails at bind time
 * rather than later, when a field is used.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialProductsAndServicesPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomNavigationContainer;

  @NonNull
  public final MButton button;

  @NonNull
  public final MTextView howItWorksTitle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final MTextView textMySessions;

  @NonNull
  public final MTextView titleMySessions;

  /**
   * Only bind constructs this class, after checking each child, so none of the public fields can
   * be null.
   */
  private TutorialProductsAndServicesPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomNavigationContainer, @NonNull MButton button,
      @NonNull MTextView howItWorksTitle, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout indicatorContainer, @NonNull MTextView textMySessions,
      @NonNull MTextView titleMySessions) {
    this.rootView = rootView;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.button = button;
    this.howItWorksTitle = howItWorksTitle;
    this.icon = icon;
    this.indicatorContainer = indicatorContainer;
    this.textMySessions = textMySessions;
    this.titleMySessions = titleMySessions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialProductsAndServicesPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left unattached and gets no container layout parameters; the
    // caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialProductsAndServicesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the choice to attach in this method; with
    // attachToParent true, addView is called on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.tutorial_products_and_services_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialProductsAndServicesPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    // Each lookup overwrites id before the null check, so after a break id still holds the failing
    // lookup's id. For example, a layout without text_my_sessions gets through five checks and
    // then reports text_my_sessions.
    missingId: {
      id = R.id.bottom_navigation_container;
      FrameLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.button;
      MButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.how_it_works_title;
      MTextView howItWorksTitle = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.text_my_sessions;
      MTextView textMySessions = ViewBindings.findChildViewById(rootView, id);
      if (textMySessions == null) {
        break missingId;
      }

      id = R.id.title_my_sessions;
      MTextView titleMySessions = ViewBindings.findChildViewById(rootView, id);
      if (titleMySessions == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must also be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new TutorialProductsAndServicesPageBinding((ConstraintLayout) rootView,
          bottomNavigationContainer, button, howItWorksTitle, icon, indicatorContainer,
          textMySessions, titleMySessions);
    }
    // Resolves the failing id to its package:type/entry name. Only the first absent view is named,
    // even if later ones are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
