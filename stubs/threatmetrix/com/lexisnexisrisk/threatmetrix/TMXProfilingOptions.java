/*
 * Stand-in for the ThreatMetrix profiling SDK's per-profiling options, not the real SDK (which no
 * registry serves).
 */
package com.lexisnexisrisk.threatmetrix;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TMXProfilingOptions {
    List<String> customAttributes = new ArrayList<>();
    Activity runningActivity;
    String sessionID;

    public TMXProfilingOptions setCustomAttributes(List<String> customAttributes) {
        this.customAttributes = new ArrayList<>(customAttributes);
        return this;
    }

    public TMXProfilingOptions setTMXBehavioSecRunningActivity(Activity activity) {
        this.runningActivity = activity;
        return this;
    }

    public TMXProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }
}
