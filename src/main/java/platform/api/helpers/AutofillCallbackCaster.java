package platform.api.helpers;

import android.view.autofill.AutofillManager;

/**
 * Casts an untyped object to AutofillManager.AutofillCallback, throwing ClassCastException when it
 * is any other type.
 */
public final class AutofillCallbackCaster {

  public static AutofillManager.AutofillCallback castAutofillCallback(Object autofillCallback) {
    return (AutofillManager.AutofillCallback) autofillCallback;
  }
}
