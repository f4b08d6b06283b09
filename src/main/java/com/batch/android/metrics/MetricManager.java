/*
 * Buffers registered metrics and sends their collected values in batches, with at most one send in
 * flight. addMetric and collectReadyMetrics share the pending list under its own lock.
 * scheduleSend sets the sending flag and queues a task on a single-thread executor one second
 * later; send snapshots and resets each metric holding values, and SendCallback clears the flag
 * and, on failure, moves nextSendTime forward to hold off further sends.
 */
package com.batch.android.metrics;

import android.content.Context;

import androidx.room.k;

import com.batch.android.SenderFactory;
import com.batch.android.core.DefaultTimeProvider;
import com.batch.android.core.TimeProvider;
import com.batch.android.metrics.model.CounterMetric;
import com.batch.android.metrics.model.Metric;
import com.batch.android.metrics.model.ObservationMetric;
import com.batch.android.module.ServiceContainer;
import com.batch.android.payload.MetricPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MetricManager {
    private static final int RETRY_DELAY_MS = 60000;
    private static final int SEND_DELAY_MS = 1000;
    private static final String TAG = "MetricManager";
    /**
     * Earliest time in milliseconds at which scheduleSend may start a send; it starts at 0, so the
     * first call is due at once, and SendCallback.onFailure moves it forward.
     */
    long nextSendTime;
    final TimeProvider timeProvider = new DefaultTimeProvider();
    private final List<Metric<?>> pendingMetrics = new ArrayList();
    /**
     * Set from the moment a send is scheduled until send finds nothing to send, gets no sender, or
     * SendCallback reports the outcome.
     */
    final AtomicBoolean sending = new AtomicBoolean();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    // Entry point used by the scheduled send task
    public static void sendMetrics(MetricManager metricManager, Context context) {
        metricManager.send(context);
    }

    public static MetricManager create() {
        return new MetricManager();
    }

    public void scheduleSend() {
        // Skips when a send is already in flight or the retry delay set after a failure has not
        // yet passed.
        if (this.sending.get() || !isSendDue()) {
            return;
        }
        this.sending.set(true);
        Context context = ServiceContainer.get().getContext();
        // With the one-second delay, values recorded within that second go out in the same
        // payload.
        this.executor.schedule(new k(2, this, context), 1000L, TimeUnit.MILLISECONDS);
    }

    private void send(Context context) {
        List<Metric<?>> collectReadyMetrics = collectReadyMetrics();
        if (collectReadyMetrics.isEmpty()) {
            this.sending.set(false);
            return;
        }
        Runnable runnable = SenderFactory.create(context, new MetricPayload(collectReadyMetrics), new SendCallback(this));
        if (runnable != null) {
            runnable.run();
        } else {
            this.sending.set(false);
        }
    }

    private boolean isSendDue() {
        return this.timeProvider.getCurrentTime().getMillis() >= this.nextSendTime;
    }

    public void addMetric(Metric<?> metric) {
        synchronized (this.pendingMetrics) {
            this.pendingMetrics.add(metric);
        }
    }

    /**
     * Registered metrics stay in the list, so every call rescans all of them. A metric with
     * children contributes only those children holding values, each copied before reset so the
     * copy keeps them; a childless metric contributes a copy of itself when it holds values.
     * Children that are not CounterMetric are cast to ObservationMetric.
     */
    private List<Metric<?>> collectReadyMetrics() {
        ArrayList arrayList;
        synchronized (this.pendingMetrics) {
            arrayList = new ArrayList();
            for (Metric<?> metric : this.pendingMetrics) {
                if (metric.hasChildren()) {
                    for (Object child : metric.getChildren().values()) {
                        if (child instanceof CounterMetric) {
                            CounterMetric counterMetric = (CounterMetric) child;
                            if (counterMetric.hasValues()) {
                                arrayList.add(new CounterMetric((CounterMetric) child));
                                counterMetric.reset();
                            }
                        } else {
                            ObservationMetric observationMetric = (ObservationMetric) child;
                            if (observationMetric.hasValues()) {
                                arrayList.add(new ObservationMetric((ObservationMetric) child));
                                observationMetric.reset();
                            }
                        }
                    }
                } else if (metric.hasValues()) {
                    if (metric instanceof CounterMetric) {
                        arrayList.add(new CounterMetric((CounterMetric) metric));
                    } else {
                        arrayList.add(new ObservationMetric((ObservationMetric) metric));
                    }
                    metric.reset();
                }
            }
        }
        return arrayList;
    }
}
