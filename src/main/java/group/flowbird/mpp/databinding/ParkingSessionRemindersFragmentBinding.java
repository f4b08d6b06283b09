/*
 * Binds the parking_session_reminders_fragment layout: a tab bar, an included toolbar and a
 * ViewPager2 inside a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up tabLayout, toolbar and viewPager in that order and wraps the toolbar in a
 * DefaultToolbarBinding. If any of them is absent, bind throws a NullPointerException naming the
 * first missing id.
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

public final class ParkingSessionRemindersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Material TabLayout found under id tabLayout. It sits beside viewPager in the same layout.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * ViewPager2 found under id viewPager, the last view checked by bind.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ParkingSessionRemindersFragmentBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull DefaultToolbarBinding toolbar, @NonNull ViewPager2 viewPager) {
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
  public static ParkingSessionRemindersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingSessionRemindersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The root is added by hand only for attachToParent true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.parking_session_reminders_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingSessionRemindersFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The toolbar lookup comes between the tab and pager lookups. With toolbar and viewPager
      // both absent, the message names toolbar.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind can throw for views missing inside the toolbar include before viewPager is
      // checked.
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires that the view passed to bind be a LinearLayout.
      return new ParkingSessionRemindersFragmentBinding((LinearLayout) rootView, tabLayout, toolbarBinding, viewPager);
    }
    // Only a break reaches this point, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
