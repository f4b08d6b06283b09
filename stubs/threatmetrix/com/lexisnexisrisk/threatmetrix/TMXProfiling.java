/*
 * Stand-in for the ThreatMetrix profiling SDK, not the real SDK (which no registry serves). No
 * device profiling or fraud server is rebuilt: after init, each profiling completes on the main
 * thread with OK and its session id, the one the options give or else one it makes; before init
 * it completes with TMX_NOT_CONFIGURED.
 */
package com.lexisnexisrisk.threatmetrix;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private volatile TMXConfig config;

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        if (config.orgId == null || config.orgId.isEmpty() || config.context == null) {
            throw new IllegalArgumentException("TMXConfig needs an org id and a context");
        }
        this.config = config;
    }

    public TMXProfilingHandle profile(TMXProfilingOptions options, final TMXEndNotifier notifier) {
        final String sessionID = options.sessionID != null ? options.sessionID : UUID.randomUUID().toString();
        final TMXStatusCode status = config != null ? TMXStatusCode.TMX_OK : TMXStatusCode.TMX_NOT_CONFIGURED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifier.complete(new TMXProfilingHandle.Result(sessionID, status));
            }
        });
        return new TMXProfilingHandle(sessionID);
    }
}
