/*
 * Passes each message, with its tag and any throwable, to the matching android Log level.
 */
package group.flowbird.mpp.utils;

import android.util.Log;

/**
 * The app's log facade over {@link Log}.
 */
public final class BkLog {

    private BkLog() {
    }

    public static void d(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before Log sees it.
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
