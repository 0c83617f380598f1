package app.intents;

import android.content.Intent;

/**
 * Puts a text extra and, in the same call, a number extra as text (the walk-through step) into an
 * intent.
 */
public final class IntentBuilder {

    public static void putExtras(Intent intent, String key, String value, int number, String numberKey) {
        intent.putExtra(key, value);
        intent.putExtra(numberKey, String.valueOf(number));
    }
}
