/*
 * Picks a store handler by checking which of two store packages is installed, and returns null
 * when neither is found.
 */
package com.batch.android.g;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.batch.android.f.ErrorDismissCallback;

public class StoreFactory {
    /**
     * Private, so the class is used only through its static methods.
     */
    private StoreFactory() {
    }

    /**
     * Callers must handle null, which comes back when neither package is installed.
     */
    @Nullable
    public static StoreHandler create(@NonNull Context context) {
        if (isPlayStoreInstalled(context)) {
            return new GooglePlayHandler();
        }

        // Checked only after the first test fails, so a device with both packages gets
        // GooglePlayHandler.
        if (isHuaweiInstalled(context)) {
            return new NoopCallback();
        }

        return null;
    }

    private static boolean isHuaweiInstalled(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();

        return ErrorDismissCallback.isPackageInstalled(packageManager, "com.huawei.appmarket");
    }

    private static boolean isPlayStoreInstalled(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();

        return ErrorDismissCallback.isPackageInstalled(packageManager, "com.android.vending");
    }
}
