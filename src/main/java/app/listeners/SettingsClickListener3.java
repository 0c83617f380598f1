/*
 * Opens the value editor for one of two custom projection parameters on the settings screen. Index
 * 0 edits the longitude of center from customParamInput6, and any other index edits the central
 * meridian from customParamInput4. Both pass the field's current text, with a degree sign added to
 * the prompt, plus the walk-through state and layout information. Both start ACT_waarde_wijzigen
 * under request code 4.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class SettingsClickListener3 implements View.OnClickListener {
    public final int placeIndex;

    public final ACT_instellingen goldUBawa;

    public SettingsClickListener3(ACT_instellingen flib, int place) {
        placeIndex = place;
        goldUBawa = flib;
    }

    @Override
    public final void onClick(View createdView) {
        switch (placeIndex) {
            case 0:
                // Clicks do nothing while the walk-through is "aan".
                if (!goldUBawa.walkThrough.equals("aan")){
                    Zalnezo_HST.logEvent("Instellingen: longitude of center");
                    goldUBawa.valueIntent = new Intent(goldUBawa.getApplicationContext(), ACT_waarde_wijzigen.class);
                    goldUBawa.valueIntent.putExtra("gevraagd", goldUBawa.getResources().getString(R.string.STR_longitude_of_center)+" (˚)");
                    goldUBawa.valueIntent.putExtra("waarde",goldUBawa.customParamInput6.getText().toString());
                    goldUBawa.valueIntent.putExtra("verklaringsnummer","0");
                    goldUBawa.valueIntent.putExtra("walk_through_nummer",String.valueOf(goldUBawa.walkThroughNumber));
                    goldUBawa.valueIntent.putExtra("walk_through",goldUBawa.walkThrough);
                    goldUBawa.valueIntent.putExtra("layoutinformatie", goldUBawa.layoutInfo);
                    goldUBawa.startActivityForResult(goldUBawa.valueIntent, 4);
                }
            break;

            default:
                // Same rule as the first case: the click is ignored while the walk-through is
                // "aan".
                if (!goldUBawa.walkThrough.equals("aan")){
                    Zalnezo_HST.logEvent("Instellingen: central_meridian");
                    goldUBawa.valueIntent = new Intent(goldUBawa.getApplicationContext(), ACT_waarde_wijzigen.class);
                    goldUBawa.valueIntent.putExtra("gevraagd", goldUBawa.getResources().getString(R.string.STR_central_meridian) + " (˚)");
                    goldUBawa.valueIntent.putExtra("waarde", goldUBawa.customParamInput4.getText().toString());
                    goldUBawa.valueIntent.putExtra("verklaringsnummer", "0");
                    goldUBawa.valueIntent.putExtra("walk_through_nummer", String.valueOf(goldUBawa.walkThroughNumber));
                    goldUBawa.valueIntent.putExtra("walk_through", goldUBawa.walkThrough);
                    goldUBawa.valueIntent.putExtra("layoutinformatie", goldUBawa.layoutInfo);
                    goldUBawa.startActivityForResult(goldUBawa.valueIntent, 4);
                }
        }
    }
}
