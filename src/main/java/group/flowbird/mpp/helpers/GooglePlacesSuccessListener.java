package group.flowbird.mpp.helpers;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Play services success listener. The task result and the stored callback are forwarded to the
 * autocomplete coroutine helper.
 */
public final class GooglePlacesSuccessListener implements OnSuccessListener {
    public final Function1 callback;

    public GooglePlacesSuccessListener(Function1 function1) {
        this.callback = function1;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        GooglePlacesApiHelper.AutocompleteSearchCoroutine.forwardResult(obj, this.callback);
    }
}
