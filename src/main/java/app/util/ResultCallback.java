/*
 * Callback that receives a Pair of an Integer result code and an Intent for a
 * YubiKeyPromptActivity. Code 101 sets no result and only requires the activity's d field to be
 * non-null. Any other code becomes the activity's result, with q set to true. onDone runs after
 * either branch.
 */
package app.util;

import android.content.Intent;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import java.util.Objects;

import app.callback.Callback;
import app.callback.Pair;

public final class ResultCallback
        implements Callback
{

    public final YubiKeyPromptActivity activity;
    public final Runnable onDone;

    @Override
    public final void invoke(Object result) {
        Pair resultPair = (Pair) result;
        if (((Integer) resultPair.first).intValue() == 101) {
            // requireNonNull throws NullPointerException when d is null, and onDone is then
            // skipped.
            Objects.requireNonNull(activity.d);
        } else {
            activity.setResult(((Integer) resultPair.first).intValue(), (Intent) resultPair.second);
            activity.q = true;
        }
        onDone.run();
    }

    public ResultCallback(YubiKeyPromptActivity yubiKeyPromptActivity, Runnable runnable) {
        activity = yubiKeyPromptActivity;
        onDone = runnable;
    }
}
