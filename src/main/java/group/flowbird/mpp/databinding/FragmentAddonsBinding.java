/*
 * Binds the fragment_addons layout, a LinearLayout root holding a RecyclerView and three included
 * parts: a bottom button, a header and a toolbar. bind checks the four IDs in turn and turns each
 * include into its binding, while the RecyclerView stays a plain view. The object is built only
 * when none of the four is missing. Callers either inflate the layout through inflate or pass an
 * existing view to bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class FragmentAddonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound with BottomButtonBinding under the ID button_with_background, a different binding type
   * from the FloatingBottomButtonBinding used by the other screens here.
   */
  @NonNull
  public final BottomButtonBinding buttonWithBackground;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FragmentAddonsBinding(@NonNull LinearLayout rootView,
      @NonNull BottomButtonBinding buttonWithBackground, @NonNull HeaderBinding headerTextView,
      @NonNull RecyclerView recyclerView, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonWithBackground = buttonWithBackground;
    this.headerTextView = headerTextView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddonsBinding bind(@NonNull View view) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If the button and header are present but recycler_view is absent, id is R.id.recycler_view
    // at the break and toolbar is never looked up.
    missingId: {
      id = R.id.button_with_background;
      View buttonWithBackground = ViewBindings.findChildViewById(view, id);
      if (buttonWithBackground == null) {
        break missingId;
      }
      BottomButtonBinding binding_buttonWithBackground = BottomButtonBinding.bind(buttonWithBackground);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(view, id);
      if (headerTextView == null) {
        break missingId;
      }
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      // Unlike the includes around it, this is kept as the RecyclerView itself with no nested
      // binding.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // All four lookups succeeded to get here; the cast requires a LinearLayout root.
      return new FragmentAddonsBinding((LinearLayout) view, binding_buttonWithBackground,
          binding_headerTextView, recyclerView, binding_toolbar);
    }
    // Builds the error from the resource name of the first missing ID rather than its raw integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAddonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout root, then attaches by hand only when asked.
    View root = inflater.inflate(R.layout.fragment_addons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
