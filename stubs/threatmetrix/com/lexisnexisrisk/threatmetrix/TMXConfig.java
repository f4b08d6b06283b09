/*
 * Stand-in for the ThreatMetrix profiling SDK's configuration, not the real SDK (which no
 * registry serves). It holds the organisation, profiling server and context that the app sets.
 */
package com.lexisnexisrisk.threatmetrix;

import android.content.Context;

public class TMXConfig {
    String orgId;
    String fpServer;
    Context context;
    boolean registerForLocationServices;

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public TMXConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public TMXConfig setRegisterForLocationServices(boolean register) {
        this.registerForLocationServices = register;
        return this;
    }
}
