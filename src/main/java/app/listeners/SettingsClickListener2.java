/*
 * Click handler for the GNSS receiver settings screen, chosen by action. Action 0 calls
 * sendRadioSettings on the activity, and any other value opens ACT_waarde_wijzigen to edit the
 * base altitude.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.nestleon2go.R;

public final class SettingsClickListener2 implements View.OnClickListener {

    public final int action;
    public final ACT_gnssontvanger_instellingen settingsActivity;

    public SettingsClickListener2(ACT_gnssontvanger_instellingen settingsActivity, int action) {
        this.action = action;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
        case 0:
            final ACT_gnssontvanger_instellingen settingsActivity0 = settingsActivity;

            settingsActivity0.sendRadioSettings();
            break;
        default:
            final ACT_gnssontvanger_instellingen settingsActivity1 = settingsActivity;

            // The editor gets the altitude label, the current text of baseAltitudeValue as its
            // starting value, explanation number "0", walk-through "uit" and the activity's
            // layoutInfo. Its result returns to the activity's onActivityResult with request code
            // 26.
            Intent intent = new Intent(settingsActivity1.getApplicationContext(), ACT_waarde_wijzigen.class);
            intent.putExtra("gevraagd", settingsActivity1.getResources().getString(R.string.STR_altitude));
            intent.putExtra("waarde", settingsActivity1.baseAltitudeValue.getText().toString());
            intent.putExtra("verklaringsnummer", "0");
            intent.putExtra("walk_through_nummer", String.valueOf(1));
            intent.putExtra("walk_through", "uit");
            intent.putExtra("layoutinformatie", settingsActivity1.layoutInfo);
            settingsActivity1.startActivityForResult(intent, 26);
            break;
        }
    }
}
