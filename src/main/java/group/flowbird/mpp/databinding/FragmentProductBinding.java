/*
 * Gives typed access to the product screen's views: a tab layout, a frame container, and two
 * included layouts wrapped in their own bindings. The inflate overloads build the tree from the
 * product layout and pass its root to bind. bind finds each required view in a fixed order and
 * builds the binding only if all four are present. Otherwise it throws with the resource name of
 * the first id it could not find.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import group.flowbird.mpp.R;

public final class FragmentProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PayByAdvanceLayoutBinding incPayByAdvance;

  @NonNull
  public final FrameLayout nestedFragmentContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FragmentProductBinding(@NonNull LinearLayout rootView,
      @NonNull PayByAdvanceLayoutBinding incPayByAdvance,
      @NonNull FrameLayout nestedFragmentContainer, @NonNull TabLayout tabLayout,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.incPayByAdvance = incPayByAdvance;
    this.nestedFragmentContainer = nestedFragmentContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the new root itself, which bind requires,
    // while parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when a lookup returns null and the block is left, id
    // names the view that was absent.
    int id;
    missingId: {
      id = R.id.incPayByAdvance;
      View incPayByAdvance = ViewBindings.findChildViewById(rootView, id);
      if (incPayByAdvance == null) {
        break missingId;
      }
      PayByAdvanceLayoutBinding binding_incPayByAdvance = PayByAdvanceLayoutBinding.bind(incPayByAdvance);

      id = R.id.nested_fragment_container;
      FrameLayout nestedFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Constructed only after all four lookups succeed. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new FragmentProductBinding((LinearLayout) rootView, binding_incPayByAdvance,
          nestedFragmentContainer, tabLayout, binding_toolbar);
    }
    // Fallback after any break: getResourceName turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
