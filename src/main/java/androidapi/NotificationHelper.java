package androidapi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Typeface;
import android.text.StaticLayout;

import java.io.FileDescriptor;

/**
 * Helper functions for notification, typeface and layout APIs.
 */
public final class NotificationHelper {
/**
     * Creates a notification channel instance.
     */
    public static NotificationChannel createChannel(String id, String name) {
        // Requires API 26. Channels made here get low importance, unlike the default-importance
        // channel below.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Creates the Batch SDK default notification channel instance.
     */
    public static NotificationChannel createBatchDefaultChannel(String name) {
        // The id is fixed, so every call describes the same channel, and only the name varies.
        return new NotificationChannel(
                "_BATCHSDK_DEFAULT",
                name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Gets notification channel used by GMS availability notifications by its id
     */
    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id is registered.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static Typeface.Builder createTypefaceBuilder(FileDescriptor descriptor) {
        return new Typeface.Builder(descriptor);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }
}
