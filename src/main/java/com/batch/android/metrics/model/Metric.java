/*
 * Base type for a named metric that holds float values and, optionally, labelled children of the
 * same kind. A parent declares label names with withLabelNames, getOrCreateChild returns the child
 * for a list of label values, register adds the metric to the MetricRegistry, and serialize writes
 * name, type, values and labels as JSON. Subclasses set type and values and define createChild and
 * reset.
 */
package com.batch.android.metrics.model;

import com.batch.android.module.MetricRegistry;
import com.batch.android.serializer.JsonSerializer;
import com.batch.android.writer.JsonWriter;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public abstract class Metric<Child> {
    /**
     * Keyed by label-value lists built with Arrays.asList, whose equality compares contents, so
     * the same labels in the same order always find the same child.
     */
    protected ConcurrentMap<List<String>, Child> children;
    protected final String name;
    protected List<String> labelNames;
    protected List<String> labelValues;
    protected String type;
    protected List<Float> values;

    protected interface MetricType {
        public static final String COUNTER = "counter";
        public static final String OBSERVATION = "observation";
    }

    public Metric(String name) {
        this.children = new ConcurrentHashMap();
        this.name = name;
    }

    protected abstract Child createChild(List<String> labelValues);

    public ConcurrentMap<List<String>, Child> getChildren() {
        return this.children;
    }

    public List<String> getLabelNames() {
        return this.labelNames;
    }

    /**
     * Throws NullPointerException if the subclass constructor never assigned values.
     */
    public boolean hasValues() {
        return this.values.size() > 0;
    }

    public boolean hasChildren() {
        return this.children.size() > 0;
    }

    protected void notifyRegistry() {
        MetricRegistry.get().scheduleSend();
    }

    /**
     * The cast holds because subclasses such as ObservationMetric pass their own type as Child.
     */
    public Child register() {
        MetricRegistry.get().addMetric((Metric<?>) this);
        return (Child) this;
    }

    public Child withLabelNames(String... labels) {
        this.labelNames = Arrays.asList(labels);
        return (Child) this;
    }

    public Child getOrCreateChild(String... labels) {
        Child child = this.children.get(Arrays.asList(labels));
        if (child == null) {
            List<String> asList = Arrays.asList(labels);
            child = createChild(asList);
            this.children.put(asList, child);
        }
        return child;
    }

    public void serialize(JsonWriter jsonWriter) throws Exception {
        HashMap hashMap = new HashMap();
        hashMap.put("name", this.name);
        hashMap.put("type", this.type);
        hashMap.put("values", this.values);
        List<String> list = this.labelNames;
        // Labels are written only when both lists exist and have equal size; names ["a","b"] with
        // values ["x","y"] give {"a":"x","b":"y"}, while a count mismatch drops the labels
        // entirely.
        if (list != null && this.labelValues != null && list.size() == this.labelValues.size()) {
            HashMap labels = new HashMap();
            for (int i = 0; i < this.labelNames.size(); i++) {
                labels.put(this.labelNames.get(i), this.labelValues.get(i));
            }
            hashMap.put("labels", labels);
        }
        JsonSerializer.serialize(jsonWriter, (Object) hashMap);
    }

    public List<String> getLabelValues() {
        return this.labelValues;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public List<Float> getValues() {
        return this.values;
    }

    public abstract void reset();
}
