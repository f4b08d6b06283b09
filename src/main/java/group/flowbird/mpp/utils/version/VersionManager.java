/*
 * Decides whether the installed app is older than a given latest version or below a required
 * minimum version. The constructor turns both threshold strings and the installed version name
 * into Version objects once. The two query methods then only compare the stored values. They
 * return false whenever a needed field was left null because parsing failed.
 */
package group.flowbird.mpp.utils.version;

import android.content.Context;
import android.content.pm.PackageManager;

import group.flowbird.mpp.utils.BkLog;
import group.flowbird.mpp.utils.FabricUtils;

public class VersionManager {
    private Version minimumVersion;
    private Version latestVersion;
    private Version currentVersion;

    public VersionManager(Context context, String minimumVersion, String latestVersion) {
        // The three Version objects are built in the order minimum, latest, current; an
        // IllegalArgumentException from any step jumps to the catch below, so earlier fields keep
        // their values and every later field stays null.
        try {
            this.minimumVersion = new Version(minimumVersion);
            this.latestVersion = new Version(latestVersion);

            final AppVersionProvider appVersionProvider = new AppVersionProvider();
            // Falls back to an empty name when the package lookup throws, so a Version is still
            // built for the installed app instead of leaving the lookup error to escape.
            String currentVersionName = "";
            try {
                currentVersionName = appVersionProvider.getActualVersion(context);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            this.currentVersion = new Version(currentVersionName);
        } catch (IllegalArgumentException e) {
            // The error is only logged and sent to the crash reporter, not rethrown, so callers
            // still get an object whose query methods return false for the unparsed fields.
            final String messageCrash = e.getMessage();
            BkLog.d("VersionManager", messageCrash);
            FabricUtils.logCrash(messageCrash, e);
        }
    }

    /**
     * Returns true if update Available
     */
    public boolean isUpdateAvailable() {
        // True only when both versions exist and current sorts strictly before latest by
        // Version.compareTo; an equal version gives false.
        return currentVersion != null && latestVersion != null && currentVersion.compareTo(latestVersion) < 0;
    }

    /**
     * Return true if update is mandatory
     */
    public boolean isUpdateMandatory() {
        // Same rule against the minimum: a null field or a current version at or above the minimum
        // gives false.
        return currentVersion != null && minimumVersion != null && currentVersion.compareTo(minimumVersion) < 0;
    }
}
