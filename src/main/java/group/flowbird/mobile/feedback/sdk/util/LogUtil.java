/*
 * Forwards debug messages, with or without a throwable, to android.util.Log under the single
 * FeedbackSDK tag.
 */
package group.flowbird.mobile.feedback.sdk.util;

import android.util.Log;

/**
 * Debug log of the feedback SDK.
 */
public final class LogUtil {
    private static final String TAG = "FeedbackSDK";

    private LogUtil() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }
}
