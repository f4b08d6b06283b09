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
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.mpp.translation.model.MTextView;

public final class TutorialMySessionsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigationContainer;

  @NonNull
  public final MButton button;

  @NonNull
  public final MTextView textMySessions;

  @NonNull
  public final MTextView titleMySessions;

  private TutorialMySessionsPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomNavigationContainer, @NonNull MButton button, @NonNull MTextView textMySessions, @NonNull MTextView titleMySessions) {
    this.rootView = rootView;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.button = button;
    this.textMySessions = textMySessions;
    this.titleMySessions = titleMySessions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialMySessionsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialMySessionsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_my_sessions_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialMySessionsPageBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_navigation_container;
      LinearLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.button;
      MButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      return new TutorialMySessionsPageBinding((LinearLayout) rootView, bottomNavigationContainer, button, textMySessions, titleMySessions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
