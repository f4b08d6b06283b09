/*
 * Creates platform graphics and accessibility objects: a RenderNode named Compose and a
 * TouchDelegateInfo built from a raw map.
 */
package compose.support;

import android.graphics.RenderNode;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

/**
 * Render nodes and Touch delegates
 */
public final class ComposeSupport {
    public static RenderNode createRenderNode() {
        return new RenderNode("Compose");
    }

    /**
     * The raw Map is passed on without any type check.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
