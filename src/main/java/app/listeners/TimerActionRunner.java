/*
 * Runs timer ticks in two roles. Mode 0 serves a startup wait screen. Each tick bumps its counter
 * and shows the wait title while waitScreenActive is set; once that flag clears, it adjusts the
 * map, cancels the timer and closes the screen. Other modes serve a periodic tick. When
 * licenseCheckDue is set, set here after more than 900 ticks, it builds a licence-check URL,
 * starts LicenseCheckTask and cancels the timer.
 */
package app.listeners;

import android.provider.Settings;

import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.ACT_wachtscherm.StartupTimerTask;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HstTickTask;
import eu.zalnezo.nestleon2go.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.support.MiscUtil;

public final class TimerActionRunner implements Runnable {

    public final int mode;
    public final Object task;
    public final Timer timer;

    /**
     * task must be a StartupTimerTask for mode 0 and an HstTickTask for any other mode, or the
     * cast in run throws.
     */
    public TimerActionRunner(final TimerTask timerTask, final Timer timerRef, int mode) {
        this.mode = mode;
        this.task = timerTask;
        this.timer = timerRef;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                StartupTimerTask startupTask = (StartupTimerTask) task;
                try {
                    ACT_wachtscherm activity = startupTask.screen;
                    // The stage marker is set on every tick and changes to "i" just before the
                    // screen closes.
                    activity.stage = "h";
                    activity.counter++;
                    if (Zalnezo_HST.waitScreenActive) {
                        activity.titleView.setText(Zalnezo_HST.waitScreenTitle);
                    } else {
                        float currentLevel = Zalnezo_HST.map.g().e;
                        Zalnezo_HST.map.e(com.google.gson.n_2.l(currentLevel));
                        startupTask.screen.stage = "i";
                        timer.cancel();
                        startupTask.screen.finish();
                    }
                } catch (Exception ex) {
                    // Any failure, including one in the map calls, still cancels the timer and
                    // finishes the screen, so an error cannot leave the wait screen stuck open.
                    timer.cancel();
                    startupTask.screen.finish();
                }
                break;
            }
            default: {
                HstTickTask tickTask = (HstTickTask) task;
                Zalnezo_HST hst = tickTask.activity.hostActivity;
                // The counter rises on every tick, and the 901st tick is the first to exceed 900
                // and set the flag. Nothing here clears the flag.
                if (++hst.licenseCheckTicks > 900) {
                    hst.licenseCheckDue = true;
                }
                if (hst.licenseCheckDue) {
                    String language = Locale.getDefault().getLanguage();
                    // The email is lowercased in the shared static before the check value and the
                    // URL use it, so both see the same form.
                    Zalnezo_HST.licenseEmail = Zalnezo_HST.licenseEmail.toLowerCase();
                    String emailCheck = MiscUtil.encodeBinaryText(tickTask.activity.hostActivity.getApplicationContext(),
                            Zalnezo_HST.licenseEmail, "controleren 1");
                    String passwordCheck = MiscUtil.encodeBinaryText(tickTask.activity.hostActivity.getApplicationContext(),
                            Zalnezo_HST.licensePassword, "controleren 2");
                    Zalnezo_HST owner = tickTask.activity.hostActivity;
                    // androidId is stored on the owner before the URL reads it back through
                    // hostActivity.
                    owner.androidId = Settings.Secure.getString(owner.getApplicationContext().getContentResolver(),
                            "android_id");
                    // Licence check request with account, software and device details
                    String url = Zalnezo_HST.cFNTwebadreslic() + "nls/ck3.php?ea=" + Zalnezo_HST.licenseEmail
                            + "&ec=" + emailCheck + "&wc=" + passwordCheck + "&ww=" + Zalnezo_HST.licensePassword
                            + "&sf=" + tickTask.activity.hostActivity.getResources().getString(R.string.STR_softwareafkorting)
                            + "&tl=" + language + "&hw=" + tickTask.activity.hostActivity.androidId;
                    tickTask.activity.hostActivity.new LicenseCheckTask().execute(new String[]{url});
                    // Cancelling the timer stops further ticks, so this timer starts at most one
                    // licence check.
                    timer.cancel();
                }
                break;
            }
        }
    }

}
