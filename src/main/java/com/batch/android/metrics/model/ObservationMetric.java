/*
 * Measures durations: start records the current time, and stop appends the elapsed seconds to the
 * values and asks the registry to schedule a send. Children take the parent's label names and
 * their own label values, and the copy constructor builds the snapshot MetricManager sends before
 * resetting the original.
 */
package com.batch.android.metrics.model;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ObservationMetric extends Metric<ObservationMetric> {
    private AtomicBoolean running;
    private long startTime;

    public ObservationMetric(String name) {
        super(name);
        this.running = new AtomicBoolean();
        this.type = Metric.MetricType.OBSERVATION;
        this.values = new ArrayList();
    }

    @Override // com.batch.android.metrics.model.Metric
    protected ObservationMetric createChild(List<String> labelValues) {
        ObservationMetric observationMetric = new ObservationMetric(this.name);
        List<String> names = this.labelNames;
        // Throws NullPointerException unless withLabelNames was called on the parent first.
        observationMetric.withLabelNames((String[]) names.toArray(new String[names.size()]));
        observationMetric.labelValues = labelValues;
        return observationMetric;
    }

    @Override // com.batch.android.metrics.model.Metric
    public void reset() {
        this.values.clear();
        this.children.clear();
    }

    public boolean isRunning() {
        return this.running.get();
    }

    public void stop() {
        this.running.set(false);
        // Elapsed time in seconds
        this.values.add(Float.valueOf(((float) (System.currentTimeMillis() - this.startTime)) / 1000.0f));
        notifyRegistry();
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
        this.running.set(true);
    }

    public ObservationMetric(ObservationMetric observationMetric) {
        super(observationMetric.name);
        this.running = new AtomicBoolean();
        this.type = observationMetric.type;
        this.values = observationMetric.values;
        // A new list, so resetting the original after a send leaves this snapshot's values intact.
        this.values = new ArrayList(observationMetric.values);
        this.children = new ConcurrentHashMap(observationMetric.children);
        this.labelNames = observationMetric.labelNames;
        this.labelValues = observationMetric.labelValues;
        // The running flag is shared with the original, so start or stop on one shows in isRunning
        // on the other.
        this.running = observationMetric.running;
        this.startTime = observationMetric.startTime;
    }
}
