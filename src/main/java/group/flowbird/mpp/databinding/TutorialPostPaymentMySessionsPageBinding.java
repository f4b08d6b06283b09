/*
 * Connects the tutorial_post_payment_my_sessions_page layout to seven typed view fields, among
 * them an MButton and an AppCompatImageView. inflate creates the view tree, optionally adds it to
 * a parent, and then calls bind. bind does the id lookups in a fixed order and either returns a
 * fully populated binding or throws on the first id it cannot find. The root ConstraintLayout is
 * private and reached only through getRoot, so callers change the screen through the public child
 * fields and place it through getRoot.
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

public final class TutorialPostPaymentMySessionsPageBinding implements ViewBinding {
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
   * Only bind calls this, and it passes views it has already found, so the non-null annotations
   * hold for every field.
   */
  private TutorialPostPaymentMySessionsPageBinding(@NonNull ConstraintLayout rootView,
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
  public static TutorialPostPaymentMySessionsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach off: the root is neither measured against a
    // container's layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPostPaymentMySessionsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout parameters but does not attach; addView below does
    // that when asked, and it requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.tutorial_post_payment_my_sessions_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPostPaymentMySessionsPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    // Ids are checked from bottom_navigation_container through title_my_sessions. With button and
    // icon both missing, the loop breaks at button, the error names button, and icon is never
    // searched for.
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

      // The root must be a ConstraintLayout for this cast; a different root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new TutorialPostPaymentMySessionsPageBinding((ConstraintLayout) rootView,
          bottomNavigationContainer, button, howItWorksTitle, icon, indicatorContainer,
          textMySessions, titleMySessions);
    }
    // Only a break reaches this point. id then holds the unresolved view id, and getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
