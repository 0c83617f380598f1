/*
 * A shared single instance whose onClick only reads ACT_internetverbinding_maken2.defaultFlag into
 * a local, so a click has no visible effect.
 */
package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_internetverbinding_maken2;

@SuppressWarnings("unused")
public final  class NoOpClickListener2 implements View.OnClickListener {
    public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

    @Override
    public final void onClick(View vw) {
        int defaultFlag = ACT_internetverbinding_maken2.defaultFlag;
    }
}
