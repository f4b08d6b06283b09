/*
 * Builds a notification channel with the caller's id, name and default importance, and applies a
 * set of POSIX permissions to a file path.
 */
package platform.api.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;

public final class NotificationChannelFactory {

    public static NotificationChannel createChannel(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setPosixPermissions(Path path, HashSet<PosixFilePermission> permissions) throws IOException {
        // Throws IOException on an I/O error and UnsupportedOperationException when the path's
        // file system has no POSIX attribute view.
        Files.setPosixFilePermissions(path, permissions);
    }
}
