/*
 * Binds the LinearLayout root of a screen with two checkboxes and two included sections, a
 * floating bottom button and a toolbar, each wrapped in its own binding. bind checks the button,
 * the news checkbox, the promo checkbox and the toolbar in that order, so the first id missing in
 * that order is the one reported. The inflate methods load the layout resource and route through
 * bind.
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
import group.flowbird.mpp.translation.model.MCheckBox;

public final class MarketingCommunicationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included bottom button section, found under R.id.button.
   */
  @NonNull
  public final FloatingBottomButtonBinding button;

  @NonNull
  public final MCheckBox checkBoxLatestNews;

  @NonNull
  public final MCheckBox checkBoxLatestPromo;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private MarketingCommunicationFragmentBinding(@NonNull LinearLayout rootView, @NonNull FloatingBottomButtonBinding button, @NonNull MCheckBox checkBoxLatestNews, @NonNull MCheckBox checkBoxLatestPromo, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.checkBoxLatestNews = checkBoxLatestNews;
    this.checkBoxLatestPromo = checkBoxLatestPromo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingCommunicationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingCommunicationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. addView below attaches the view
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.marketing_communication_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingCommunicationFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      FloatingBottomButtonBinding buttonBinding = FloatingBottomButtonBinding.bind(button);

      id = R.id.checkBoxLatestNews;
      // The lookup is typed as MCheckBox, so a view with this id of another class throws
      // ClassCastException rather than being reported as missing.
      MCheckBox checkBoxLatestNews = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLatestNews == null) {
        break missingId;
      }

      id = R.id.checkBoxLatestPromo;
      MCheckBox checkBoxLatestPromo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLatestPromo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      // Needs the layout root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new MarketingCommunicationFragmentBinding((LinearLayout) rootView, buttonBinding, checkBoxLatestNews, checkBoxLatestPromo, toolbarBinding);
    }
    // Only reached by a break, with id naming the failed lookup, such as R.id.checkBoxLatestPromo
    // when that checkbox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
