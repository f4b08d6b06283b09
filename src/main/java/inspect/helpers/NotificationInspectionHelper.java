package inspect.helpers;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.RenderNode;
import android.view.inspector.InspectionCompanion;

import group.flowbird.mpp.translation.TranslationService;

/**
 * Helpers for inspection, render nodes and foreground notifications
 */
public final class NotificationInspectionHelper {
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyException() {
        // Returns the exception without throwing it; the caller decides whether to throw.
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void enableClipToOutline(RenderNode renderNode, boolean clipToOutline) {
        // Passes the flag through unchanged, so false turns outline clipping off.
        renderNode.setClipToOutline(clipToOutline);
    }

    public static void startNotificationForeground(TranslationService translationService, Notification notification) {
        // Id 1 is reused on every call, so a later call replaces the earlier notification. The
        // type is the manifest's dataSync.
        translationService.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
