/*
 * Play services task success listener that keeps a Function1 and forwards each successful result,
 * with that callback, to GooglePlacesApiHelper.AutocompleteSearchCoroutine.forwardResult.
 */
package group.flowbird.mpp.helpers;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class GooglePlacesSuccessListener implements OnSuccessListener {
    public final Function1 callback;

    public GooglePlacesSuccessListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        GooglePlacesApiHelper.AutocompleteSearchCoroutine.forwardResult(result, this.callback);
    }
}
