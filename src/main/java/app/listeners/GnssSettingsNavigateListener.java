package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.nestleon2go.R;

/**
 * Click handler for the receiver settings screen; action 0 sends the base position (latitude,
 * longitude, altitude), any other value opens the value editor for the height above the point.
 */
public final class GnssSettingsNavigateListener implements View.OnClickListener {
    public final int action;
    public final ACT_gnssontvanger_instellingen settings;

    public GnssSettingsNavigateListener(ACT_gnssontvanger_instellingen settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        ACT_gnssontvanger_instellingen activity;
        switch (action) {
            case 0: {
                this.settings.sendBaseLatLon();
                break;
            }
            default: {
                activity = this.settings;
                // Opens the value editor for the height above the point
                Intent intent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_hoogte_boven_punt));
                intent.putExtra("waarde", activity.baseHeightValue.getText().toString());
                intent.putExtra("verklaringsnummer", "0");
                intent.putExtra("walk_through_nummer", String.valueOf(1));
                intent.putExtra("walk_through", "uit");
                intent.putExtra("layoutinformatie", activity.layoutInfo);
                // Request code 26 must match the one the settings activity checks when the edited
                // value comes back.
                activity.startActivityForResult(intent, 26);
            }
        }
    }
}
