/*
 * Binds the activity_onboading layout to its five required children under a ConstraintLayout root.
 * Either inflate overload leads to bind, which checks closeButton, nextButton4Good, tabLayout,
 * view and viewpager in that order. The first one missing ends the labeled block, and its id is
 * turned into the exception message. Fields are set only once every lookup has succeeded.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import group.flowbird.mpp.R;

/**
 * Binding for the onboarding layout: close button, next button, tab layout, view pager and a plain
 * view, all required.
 */
public final class ActivityOnboadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button nextButton4Good;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ViewPager viewpager;

  private ActivityOnboadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull Button nextButton4Good, @NonNull TabLayout tabLayout,
      @NonNull View view, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.nextButton4Good = nextButton4Good;
    this.tabLayout = tabLayout;
    this.view = view;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboadingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A break from any lookup below skips the constructor, so a binding with a missing view is
    // never returned.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.nextButton4Good;
      Button nextButton4Good = ViewBindings.findChildViewById(rootView, id);
      if (nextButton4Good == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout comes from the Material components library, so the view with this id must be
      // that class or a subclass, or the assignment throws ClassCastException.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view;
      // Unlike the other lookups, this one can fail only if the id is absent, not because of a
      // class mismatch.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws.
      return new ActivityOnboadingBinding((ConstraintLayout) rootView, closeButton, nextButton4Good,
          tabLayout, view, viewpager);
    }
    // For example, if tabLayout is absent, id was last set to the tabLayout id, and viewpager and
    // view were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
