package group.flowbird.mpp.utils.version;

import androidx.annotation.NonNull;

/**
 * A dotted version number such as "1.12.3", compared part by part as numbers ("1.10" is above
 * "1.9"); missing parts count as 0, so "1.2" equals "1.2.0".
 */
public class Version implements Comparable<Version> {

    private final int[] parts;

    /**
     * @throws IllegalArgumentException when the text is null or not dot-separated numbers
     */
    public Version(String version) {
        if (version == null || !version.trim().matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format: " + version);
        }
        String[] split = version.trim().split("\\.");
        parts = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            parts[i] = Integer.parseInt(split[i]);
        }
    }

    @Override
    public int compareTo(@NonNull Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return Integer.compare(mine, theirs);
            }
        }
        return 0;
    }
}
