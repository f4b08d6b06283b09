/*
 * One object can be registered as any of five unrelated listener types: an artifact action, a
 * Volley error listener, an activity-result callback, a pull-to-refresh listener and a Play
 * Services failure listener. Each callback method casts the stored target to the class that owns
 * the matching handler and calls it. An instance works only in the listener slot whose method
 * casts to its target's actual type; in any other slot the cast throws ClassCastException when the
 * event arrives.
 */
package group.flowbird.easytick.sdk;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;

import group.flowbird.easytick.sdk.bean.manifest.ArtifactTypeAction;
import group.flowbird.lordeno.sdk.LordenoProxy;
import group.flowbird.mobile.feedback.sdk.reporting.interfaces.ReportSubmissionCallback;
import group.flowbird.mobile.feedback.sdk.util.LogUtil;
import group.flowbird.mpp.fragments.ParkingMapFragment;
import group.flowbird.mpp.fragments.events.VenuesListFragment;
import group.flowbird.mpp.helpers.FusedLocationManager;

// Shared callback that forwards each event to the handler of the wrapped target object.
public final class ForwardingCallback implements ArtifactTypeAction, Response.ErrorListener, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, OnFailureListener {
    /**
     * Set once at construction and read by every callback; its runtime type decides which single
     * callback can succeed.
     */
    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void execute(String str) {
        LordenoProxy.onArtifactTypeAction((LordenoProxy) this.target, str);
    }

    @Override
    public final void onActivityResult(Object result) {
        // result must be an ActivityResult. The cast fails for any other result type.
        ParkingMapFragment.onVehicleResult((ParkingMapFragment) this.target, (ActivityResult) result);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ReportSubmissionCallback callback = (ReportSubmissionCallback) this.target;
        // The error is logged before the callback runs, so it is recorded even if the callback
        // throws.
        LogUtil.d("Error attachments added", volleyError);
        // Every Volley error, whatever its cause, is reported to the callback with the NETWORK
        // category.
        callback.onFailure(ReportSubmissionCallback.Error.NETWORK, volleyError);
    }

    @Override
    public final void onFailure(Exception e) {
        FusedLocationManager.handleLocationFailure((FusedLocationManager) this.target, e);
    }

    @Override
    public final void onRefresh() {
        VenuesListFragment.onRetryRefresh((VenuesListFragment) this.target);
    }
}
