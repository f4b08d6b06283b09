/*
 * Stand-in for the ThreatMetrix profiling SDK's status codes, not the real SDK (which no registry
 * serves).
 */
package com.lexisnexisrisk.threatmetrix;

public enum TMXStatusCode {
    TMX_OK("Profiling completed"),
    TMX_NOT_CONFIGURED("Profiling asked for before init");

    private final String desc;

    TMXStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
