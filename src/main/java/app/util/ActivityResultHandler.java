/*
 * Abstract hook with a single handle method that receives a KeyDevice, an options Bundle, an
 * ActionState and a callback accepting an Integer and Intent pair.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import action.ActionState;
import core.Callback;
import core.Pair;
import device.KeyDevice;

public abstract class ActivityResultHandler {
    static {
        new Intent();
    }

    public abstract void handle(KeyDevice request, Bundle options, ActionState state, Callback<Pair<Integer, Intent>> exchanger);
}
