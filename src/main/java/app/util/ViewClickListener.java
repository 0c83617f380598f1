package app.util;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;

/**
 * Click listener; kind 2: a base X/Y/Z button of ACT_gnssontvanger_instellingen sends the base
 * position from X, Y, Z.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                ((ACT_gnssontvanger_instellingen) target).sendBaseXyz();
                break;
        }
    }
}
