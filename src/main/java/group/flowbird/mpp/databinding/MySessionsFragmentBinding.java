/*
 * Binds the sessions screen: a LinearLayout root holding a TabLayout, a ViewPager2 and an included
 * toolbar. inflate builds the tree from my_sessions_fragment. bind then resolves the three ids in
 * order and wraps the toolbar's root in its own DefaultToolbarBinding. Nothing here connects the
 * tabs to the pager; the class only holds the references.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import group.flowbird.mpp.R;

public final class MySessionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private MySessionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull DefaultToolbarBinding toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySessionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySessionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so the layout's own root comes back. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.my_sessions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySessionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before viewPager is checked, so a missing viewPager still
      // discards it and throws.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MySessionsFragmentBinding((LinearLayout) rootView, tabLayout, binding_toolbar,
          viewPager);
    }
    // For example, a layout without tabLayout fails on the first lookup, so id is R.id.tabLayout
    // and no toolbar binding is ever built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
