/*
 * Holds the log tag for database path work and the suffixes of the sidecar files that can sit next
 * to a database file.
 */
package app.work;

import app.jobs.LogTags;
import app.util.Checks;

/**
 * Helper class to deal with database files.
 *
 */
public final class DatabasePathHelper {
    public static final String TAG;
    public static final String[] SIDECAR_SUFFIXES;

    static {
        String tag = LogTags.tagWithPrefix("WrkDbPathHelper");
        // The tag must be non-null before it is stored in the final field.
        Checks.checkExpressionNotNull(tag, "tagWithPrefix(\"WrkDbPathHelper\")");
        TAG = tag;
        SIDECAR_SUFFIXES = new String[]{"-journal", "-shm", "-wal"};
    }
}
