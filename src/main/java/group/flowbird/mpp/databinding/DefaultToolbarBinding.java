/*
 * Binds default_toolbar, a Toolbar holding one required image view. It is inflated on its own or
 * bound through another binding, such as CountryPickerFragmentBinding, which passes its toolbar
 * view to bind. bind finds imageToolbar under the root and casts the root to Toolbar.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class DefaultToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Required: a root without imageToolbar cannot be bound.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageToolbar;

  private DefaultToolbarBinding(@NonNull Toolbar rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageView imageToolbar) {
    this.rootView = rootView;
    this.imageToolbar = imageToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.default_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one lookup, but id is still set first so the exception can name R.id.imageToolbar.
    missingId: {
      id = R.id.imageToolbar;
      androidx.appcompat.widget.AppCompatImageView imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      // When bound from another layout, the view passed in must be a Toolbar or this cast throws
      // ClassCastException.
      return new DefaultToolbarBinding((Toolbar) rootView, imageToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
