/*
 * Receives a ConnectionResult for an OtpActivity, increments that activity's field C, has the
 * result handle an IndexedCallback bound to the activity with index 4, then posts an
 * androidx.emoji2.text.l_2 runnable to the UI thread.
 */
package app.util;

import com.yubico.yubikit.android.ui.OtpActivity;

import connection.ConnectionResult;
import core.Callback;
import dispatch.IndexedCallback;

public final class OtpResultCallback implements Callback {
    public final OtpActivity activity;

    public OtpResultCallback(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void invoke(Object o) {
        OtpActivity activity = this.activity;
        ConnectionResult result = (ConnectionResult) o;
        activity.C++;
        result.handle(new IndexedCallback(activity, 4));
        activity.runOnUiThread(new androidx.emoji2.text.l_2(activity, 1));
    }
}
