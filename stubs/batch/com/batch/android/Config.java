/*
 * Stand-in for the Batch push SDK's configuration, not the real SDK (which no registry serves).
 * It holds the API key that the app hands to Batch.setConfig.
 */
package com.batch.android;

public final class Config {
    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
