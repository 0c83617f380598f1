/*
 * Timer task that runs on the Timer's background thread. On each tick it posts a
 * TimerActionRunner, built from itself, its parent timer and action code 1, to the owning host
 * activity's UI thread.
 */
package eu.zalnezo.apgloshst;

import java.util.Timer;
import java.util.TimerTask;

import app.listeners.TimerActionRunner;

public class HstTickTask extends TimerTask
{
    public final Zalnezo_HST.ActivityOwner activity;
    public final Timer oParentTimer;
    public HstTickTask(Zalnezo_HST.ActivityOwner activity, Timer parentTimer)
    {
        this.activity = activity;
        oParentTimer = parentTimer;
    }

    @Override
    public void run() { activity.hostActivity.runOnUiThread(new TimerActionRunner(this, oParentTimer, 1)); }//run
}//class TimerTask
