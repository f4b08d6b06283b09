/*
 * Reports the outcome of a metrics send back to MetricManager, clearing its sending flag in both
 * cases and, on failure, pushing back the time of the next allowed send.
 */
package com.batch.android.metrics;

import com.batch.android.callback.MetricsCallback;
import com.batch.android.core.Logger;
import com.batch.android.core.ServerResponse;

class SendCallback implements MetricsCallback {
    final MetricManager metricManager;

    SendCallback(MetricManager metricManager) {
        this.metricManager = metricManager;
    }

    @Override // com.batch.android.callback.MetricsCallback
    public void onSuccess() {
        Logger.debug("MetricManager", "Metrics sent with success.");
        this.metricManager.sending.set(false);
    }

    @Override // com.batch.android.callback.MetricsCallback
    public void onFailure(ServerResponse.ServerError serverError) {
        Logger.debug("MetricManager", "Fail sending metrics.");
        // Falls back to 60 seconds when the server gives no retry-after; for example, a
        // retry-after of 5000 at time 100000 sets nextSendTime to 105000.
        long retryDelay = 60000;
        if (serverError.getRetryAfter() != 0) {
            retryDelay = serverError.getRetryAfter();
        }
        MetricManager metricManager = this.metricManager;
        metricManager.nextSendTime = metricManager.timeProvider.getCurrentTime().getMillis() + retryDelay;
        this.metricManager.sending.set(false);
    }
}
