package platform.api.helpers;

import android.view.View;

/**
 * Sets a view's focusable state from an int such as View.FOCUSABLE or View.FOCUSABLE_AUTO.
 */
public final class ViewFocusHelper {
  public static void setFocusable(int focusable, View view) {
    view.setFocusable(focusable);
  }
}
