/*
 * Logs to Android's Log under one tag, prefixing every message with the bracketed scopes given at
 * construction. The lowest loggable priority is found once, in the constructor. debug writes only
 * when that priority is at most DEBUG, while error always writes.
 */
package app.logging;

import android.util.Log;

import common.TagHolder;

import java.util.Locale;

public class TagLogger {

    public final String tag;

    public final String messagePrefix;
    public final int level;

    public TagLogger(String tag, String... scopes) {
        String prefix;
        if (scopes.length == 0) {
            prefix = "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            for (int i = 0; i < scopes.length; i++) {
                String scope = scopes[i];
                // Commas go only between scopes: the scopes a and b give the prefix "[a,b] ".
                if (builder.length() > 1) {
                    builder.append(",");
                }
                builder.append(scope);
            }
            builder.append("] ");

            prefix = builder.toString();
        }
        this.messagePrefix = prefix;
        this.tag = tag;
        new TagHolder(tag);
        // lowest loggable priority from VERBOSE up to ASSERT, one past ASSERT if none is loggable
        int level = Log.VERBOSE;
        // If the tag is loggable from INFO upward, the loop stops at INFO and debug stays silent.
        // If no priority is loggable, it ends one past ASSERT.
        while (level <= Log.ASSERT && !Log.isLoggable(this.tag, level)) {
            level++;
        }
        this.level = level;
    }

    public void debug(String message, Object... args) {
        boolean enabled = (this.level <= Log.DEBUG);

        if (enabled) {
            // Formatting happens only when arguments are given, so a message holding '%' and no
            // arguments is logged verbatim.
            if(args.length > 0)
                message = String.format(Locale.US, message, args);
            Log.d(tag, messagePrefix.concat(message));
        }
    }

    public void error(String message, Object... args) {
        if(args.length > 0)
            message = String.format(Locale.US, message, args);
        Log.e(tag, messagePrefix.concat(message));
    }
}
