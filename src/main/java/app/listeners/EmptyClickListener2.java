/*
 * Shared singleton click listener whose onClick only reads ACT_inloggen.DEFAULT_FLAG and takes no
 * action on the click.
 */
package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_inloggen;

public final class EmptyClickListener2 implements View.OnClickListener {
    public static final EmptyClickListener2 INSTANCE = new EmptyClickListener2();

    @Override
	public final void onClick(View view) {
        int defaultFlag = ACT_inloggen.DEFAULT_FLAG;
    }
}
