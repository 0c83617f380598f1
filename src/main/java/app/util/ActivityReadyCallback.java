/*
 * Callback run with a DeviceSession for a YubiKeyPromptActivity. It increments the activity's p
 * field, adds a d_2 listener to the session, runs a CreditLibraryTask on the UI thread, then
 * passes the session and an ActionLibraryTask to the activity's a method.
 */
package app.util;

import androidx.activity.d_2;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import app.callback.Callback;
import app.session.DeviceSession;
import tasks.ActionLibraryTask;
import tasks.CreditLibraryTask;

public final class ActivityReadyCallback
        implements Callback {
    public final YubiKeyPromptActivity activity;

    @Override
    public final void invoke(final Object result) {
        final DeviceSession session = (DeviceSession) result;
        activity.p++;
        session.addListener(new d_2(activity, 2));
        // runOnUiThread runs the task at once if invoke is already on the UI thread; otherwise it
        // posts the task, which may then run after the call below.
        activity.runOnUiThread(new CreditLibraryTask(activity, 3));
        activity.a(session, new ActionLibraryTask(activity, 2));
    }

    public ActivityReadyCallback(final YubiKeyPromptActivity yubiKeyPromptActivity) {
        activity = yubiKeyPromptActivity;
    }
}
