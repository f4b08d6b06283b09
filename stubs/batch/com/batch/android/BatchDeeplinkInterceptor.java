/*
 * Stand-in for the Batch push SDK's deeplink interceptor, not the real SDK (which no registry
 * serves). The app implements it; Batch asks it how to open a deeplink that it is handed.
 */
package com.batch.android;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

public interface BatchDeeplinkInterceptor {
    TaskStackBuilder getTaskStackBuilder(Context context, String deeplink);

    Intent getIntent(Context context, String deeplink);
}
