/*
 * Timer task that moves each tick onto the ACT_krediet activity's UI thread by posting a
 * TimerRunnable built from itself and code 2.
 */
package eu.zalnezo.apgloshst;

import java.util.TimerTask;

import app.dispatch.TimerRunnable;

public class KredietTimerTask extends TimerTask {
    public final ACT_krediet activity;

    public KredietTimerTask(ACT_krediet oActivity)
    {
        activity = oActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new TimerRunnable(this, 2));
    }//run
}//class TimerTask
