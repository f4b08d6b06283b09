/*
 * Holds typed references to the views of the bookmark edit layout: a text input, a list and the
 * reminder section. It also holds three included layouts, the floating bottom button, the reminder
 * period field and the toolbar, each kept as its own binding. inflate always goes through bind.
 * bind checks each id in declaration order and throws a NullPointerException naming the first one
 * that is missing.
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
import group.flowbird.mpp.views.viewFields.MTextInputLayout;

public final class BookmarkEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextInputLayout bookmarkEdit;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final DetailsFieldBinding reminderPeriodField;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private BookmarkEditFragmentBinding(@NonNull LinearLayout rootView, @NonNull MTextInputLayout bookmarkEdit, @NonNull FloatingBottomButtonBinding floatingBottomButton, @NonNull RecyclerView recyclerView, @NonNull LinearLayout reminderLayout, @NonNull DetailsFieldBinding reminderPeriodField, @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bookmarkEdit = bookmarkEdit;
    this.floatingBottomButton = floatingBottomButton;
    this.recyclerView = recyclerView;
    this.reminderLayout = reminderLayout;
    this.reminderPeriodField = reminderPeriodField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root; attaching happens
    // below, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.bookmark_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkEditFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Every break leaves this block with id set to the lookup that failed; only a full pass
    // reaches the constructor call.
    missingId: {
      id = R.id.bookmarkEdit;
      MTextInputLayout bookmarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkEdit == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The included layout is found as a plain View and its own bind runs at once, so its checks
      // happen before the later ids here are looked up.
      FloatingBottomButtonBinding floatingBottomButtonBinding = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminderLayout;
      LinearLayout reminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.reminderPeriodField;
      View reminderPeriodField = ViewBindings.findChildViewById(rootView, id);
      if (reminderPeriodField == null) {
        break missingId;
      }
      DetailsFieldBinding reminderPeriodFieldBinding = DetailsFieldBinding.bind(reminderPeriodField);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout, and the nested bindings, not the views they wrap, are
      // stored for the three included layouts.
      return new BookmarkEditFragmentBinding((LinearLayout) rootView, bookmarkEdit, floatingBottomButtonBinding, recyclerView, reminderLayout, reminderPeriodFieldBinding, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
