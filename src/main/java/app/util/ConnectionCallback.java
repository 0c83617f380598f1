/*
 * Callback given a KeyDevice for a YubiKeyPromptActivity. It hands the device, the launching
 * intent's extras and the activity's d field to activity.k.a, together with a ResultCallback whose
 * follow-up step is a DeviceRunnable for that same device.
 */
package app.util;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import app.callback.Callback;
import app.device.KeyDevice;
import app.runnable.DeviceRunnable;

public final class ConnectionCallback
        implements Callback
{

    public final YubiKeyPromptActivity activity;

    @Override
    public final void invoke(Object obj) {
        final KeyDevice yubiKeyDevice = (KeyDevice) obj;
        activity.k.a(yubiKeyDevice, activity.getIntent().getExtras(), activity.d, new ResultCallback(activity, new DeviceRunnable(activity, yubiKeyDevice, 3)));
    }

    public ConnectionCallback(YubiKeyPromptActivity yubiKeyPromptActivity) {
        activity = yubiKeyPromptActivity;
    }
}
