/*
 * Holds typed references to a preferences screen: a header and a toolbar, each wrapped in its own
 * nested binding, plus a switch. The inflate overloads create the view and pass it to bind. bind
 * resolves each child by id and fails at once with a NullPointerException naming the first id it
 * cannot find.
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

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MSwitch;

public final class UserPreferencesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included header, built from the view found under R.id.headerTextView
   * rather than holding that raw view.
   */
  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MSwitch userPreferencesSwitch;

  private UserPreferencesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderBinding headerTextView, @NonNull DefaultToolbarBinding toolbar,
      @NonNull MSwitch userPreferencesSwitch) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.toolbar = toolbar;
    this.userPreferencesSwitch = userPreferencesSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root rather than parent. Calling this
    // with attachToParent true and a null parent makes addView throw.
    View root = inflater.inflate(R.layout.user_preferences_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPreferencesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order: header, toolbar, switch. A missing header stops the search
    // before the toolbar is checked, so only the first absent id is ever reported.
    missingId: {
      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // Any exception from HeaderBinding.bind propagates as is, without going through the
      // missing-id message below.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.userPreferencesSwitch;
      MSwitch userPreferencesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userPreferencesSwitch == null) {
        break missingId;
      }

      return new UserPreferencesFragmentBinding((LinearLayout) rootView, binding_headerTextView,
          binding_toolbar, userPreferencesSwitch);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
