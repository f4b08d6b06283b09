package jobs.builders;

import android.app.slice.Slice;
import android.graphics.drawable.Icon;

import java.util.List;

/**
 * Add an icon with the given hints to a slice builder
 */
public final class SliceBuilderHelper {
    public static void addIconList(Slice.Builder builder, Icon icon, List<String> list) {
        // The subtype is null; the list supplies the hints attached to the icon.
        builder.addIcon(icon, null, list);
    }
}
