/*
 * Stand-in for the Batch push SDK's in-app message, not the real SDK (which no registry serves).
 * This stand-in receives no messages from a push service, so none is ever made.
 */
package com.batch.android;

public final class BatchMessage {
    private BatchMessage() {
    }
}
