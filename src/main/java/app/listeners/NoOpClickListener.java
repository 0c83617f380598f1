/*
 * Dialog click listener with no effect: each case only reads Zalnezo_HST.TAG into an unused local.
 * The dialog and the clicked button are ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class NoOpClickListener implements DialogInterface.OnClickListener
{
    /**
     * Shared instances for indices 0 to 4. Index 4 matches no case, so all five behave the same.
     */
    public static final NoOpClickListener LISTENER_0 = new NoOpClickListener(0);
    public static final NoOpClickListener LISTENER_1 = new NoOpClickListener(1);
    public static final NoOpClickListener LISTENER_2 = new NoOpClickListener(2);
    public static final NoOpClickListener LISTENER_3 = new NoOpClickListener(3);
    public static final NoOpClickListener LISTENER_4 = new NoOpClickListener(4);

    public final int index;

    public NoOpClickListener(int index)
    {
        this.index = index;
    }



    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (index)
        {
            case 0:
            {
                String defaultValue = Zalnezo_HST.TAG;
                //no-op
                break;
            }
            case 1:
            {
                String defaultValue = Zalnezo_HST.TAG;
                //no-op
                break;
            }
            case 2:
            {
                String defaultValue = Zalnezo_HST.TAG;
                //no-op
                break;
            }
            case 3:
            {
                String defaultValue = Zalnezo_HST.TAG;
                //no-op
                break;
            }
        }
    }
}
