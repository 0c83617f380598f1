package app.intents;

import android.content.Context;
import android.content.Intent;

/**
 * Puts the text of a string resource into an intent under the given key (the wait screen's title).
 */
public final class IntentHelper {

    public static void putTitleExtra(Context context, int resId, Intent intent, String key) {
        intent.putExtra(key, context.getResources().getString(resId));
    }
}
