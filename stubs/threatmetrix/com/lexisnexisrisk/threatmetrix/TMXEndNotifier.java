/*
 * Stand-in for the ThreatMetrix profiling SDK's completion callback, not the real SDK (which no
 * registry serves).
 */
package com.lexisnexisrisk.threatmetrix;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
