/*
 * Lets a caller package a screen refresh or a warning toast for a Zalnezo_HST instance as a
 * Runnable and hand it to whatever runs it later.
 */
package app.listeners;

import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Runs one UI operation on the given Zalnezo_HST, chosen by the action number given at
 * construction.
 */
public final class HstActionRunnable implements Runnable
{
    public final int action;
    public final Zalnezo_HST hst;

    public HstActionRunnable(final Zalnezo_HST hstInput, final int operation)
    {
        action = operation;
        hst = hstInput;
    }

    @Override
    public final void run()
    {
        // Values 0, 2 and any unlisted value redraw the screen. Value 1 shows a long toast and 3 a
        // short one; both toasts are built from string resources on the application context.
        switch (action)
        {
            case 0:
                hst.refreshScreen();
                break;
            case 1:
                Toast.makeText(hst.getApplicationContext(),hst.getResources().getString(R.string.STR_uw_apparaat_heeft_onvoldoende_geheugen),Toast.LENGTH_LONG).show();
                break;
            case 2:
                hst.refreshScreen();
                break;
            case 3:
                Toast.makeText(hst.getApplicationContext(),hst.getResources().getString(R.string.STR_fout_in_grid_bestand),Toast.LENGTH_SHORT).show();
                break;
            default:
                hst.refreshScreen();
                break;
        }
    }
}
