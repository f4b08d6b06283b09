/*
 * Stand-in for the Batch push SDK's activity lifecycle helper, not the real SDK (which no
 * registry serves). Once Batch is configured, an activity started with a deeplink in the extra
 * EXTRA_DEEPLINK (what opening a push notification hands over) has that deeplink opened: through
 * the app's BatchDeeplinkInterceptor first, else as a plain VIEW intent. As the push opens the
 * deeplink in place of the app's launch, the activity that took it is finished once it is opened.
 */
package com.batch.android;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

public class BatchActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    static final String EXTRA_DEEPLINK = "com.batch.android.deeplink";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        String deeplink = intent == null ? null : intent.getStringExtra(EXTRA_DEEPLINK);
        if (Batch.config == null || savedInstanceState != null || deeplink == null) {
            return;
        }
        intent.removeExtra(EXTRA_DEEPLINK);
        BatchDeeplinkInterceptor interceptor = Batch.Actions.deeplinkInterceptor;
        if (interceptor != null) {
            TaskStackBuilder stack = interceptor.getTaskStackBuilder(activity, deeplink);
            if (stack != null) {
                stack.startActivities();
                activity.finish();
                return;
            }
            Intent target = interceptor.getIntent(activity, deeplink);
            if (target != null) {
                activity.startActivity(target);
                activity.finish();
                return;
            }
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
            activity.finish();
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens this deeplink.
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
