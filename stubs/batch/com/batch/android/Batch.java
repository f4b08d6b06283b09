/*
 * Stand-in for the Batch push SDK's entry point, not the real SDK (which no registry serves).
 * No push or in-app messaging service is rebuilt here: it keeps the configuration, the push and
 * messaging settings and the user attributes that the app sets, and hands deeplinks to the app's
 * interceptor (see BatchActivityLifecycleHelper).
 */
package com.batch.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Batch {
    private static final String TAG = "Batch";

    static Config config;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static final class Actions {
        static BatchDeeplinkInterceptor deeplinkInterceptor;

        private Actions() {
        }

        public static void setDeeplinkInterceptor(BatchDeeplinkInterceptor interceptor) {
            deeplinkInterceptor = interceptor;
        }
    }

    public static final class Push {
        static int smallIconResourceId;
        static int notificationsColor;

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }

        public static void setNotificationsColor(int color) {
            notificationsColor = color;
        }
    }

    public static final class Messaging {
        static boolean doNotDisturbEnabled;
        static LifecycleListener lifecycleListener;

        private Messaging() {
        }

        public interface LifecycleListener {
            void onBatchMessageShown(String messageIdentifier);

            void onBatchMessageClosed(String messageIdentifier);
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturbEnabled = enabled;
        }

        public static void setLifecycleListener(LifecycleListener listener) {
            lifecycleListener = listener;
        }

        /** No message service reaches this stand-in, so no message is ever held back. */
        public static BatchMessage popPendingMessage() {
            return null;
        }

        /** This stand-in has no in-app message view: the message is reported shown, then closed. */
        public static void show(Context context, BatchMessage message) {
            if (lifecycleListener != null) {
                lifecycleListener.onBatchMessageShown(null);
                lifecycleListener.onBatchMessageClosed(null);
            }
        }
    }

    public static final class User {
        static final Map<String, String> attributes = new HashMap<>();

        private User() {
        }

        public static Editor editor() {
            return new Editor();
        }

        public static void trackEvent(String event) {
            Log.d(TAG, "event " + event);
        }

        /** Collects changes to the user's attributes; save() applies them together. */
        public static final class Editor {
            private final Map<String, String> changes = new HashMap<>();

            Editor() {
            }

            public Editor setIdentifier(String identifier) {
                changes.put("identifier", identifier);
                return this;
            }

            public Editor setLanguage(String language) {
                changes.put("language", language);
                return this;
            }

            public Editor setRegion(String region) {
                changes.put("region", region);
                return this;
            }

            public void save() {
                synchronized (attributes) {
                    attributes.putAll(changes);
                }
            }
        }
    }
}
