/*
 * Supplies fallback key lookups for a lazy layout item provider: no key per index, no index per
 * key, and a default key built from the index alone.
 */
package app.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.Lazy_androidKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LazyItemProviderHelper {
    @Nullable
    public static Object getKeyOrNull(LazyLayoutItemProvider lazyLayoutItemProvider, int index) {
        return null;
    }

    public static int getItemIndex(LazyLayoutItemProvider lazyLayoutItemProvider, @NotNull Object key) {
        // Returns -1 for every key, so no key is ever resolved to an item index.
        return -1;
    }

    @NotNull
    public static Object getDefaultKey(LazyLayoutItemProvider lazyLayoutItemProvider, int index) {
        return Lazy_androidKt.getDefaultLazyLayoutKey(index);
    }
}
