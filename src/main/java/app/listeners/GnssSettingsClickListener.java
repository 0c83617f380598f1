/*
 * Click handler for the GNSS receiver settings screen, where kind picks the action. Kind 0 passes
 * a text command to the screen's queueCommand and confirms with a toast. Any other kind opens the
 * value editor prefilled with the current base latitude and waits for its result under request
 * code 26.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.nestleon2go.R;

public final class GnssSettingsClickListener implements View.OnClickListener {

    public final ACT_gnssontvanger_instellingen target;
    public final int kind;

    public GnssSettingsClickListener(ACT_gnssontvanger_instellingen target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
        public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // WLAN access point instellen
                 ACT_gnssontvanger_instellingen act = target;
                 act.queueCommand("SET,WLAN0,AP,SURVEYTEST\r\n");
                Toast.makeText(act.getApplicationContext(),
                        act.getResources().getString(R.string.STR_bericht_verzonden_naar_ontvanger),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                // BaseLatitude
                ACT_gnssontvanger_instellingen act1 = target;
                Intent intent = new Intent(act1.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd",act1.getResources().getString(R.string.STR_latitude));
                // The editor starts from the text currently shown in the base latitude field, so
                // an empty field gives it an empty value.
                intent.putExtra("waarde", act1.baseLatitudeValue.getText().toString());
                intent.putExtra("verklaringsnummer", "0");
                intent.putExtra("walk_through_nummer", String.valueOf(1));
                intent.putExtra("walk_through", "uit");
                intent.putExtra("layoutinformatie", act1.layoutInfo);
                // Request code 26 is what ties the edited latitude back to this screen's result
                // handling.
                act1.startActivityForResult(intent, 26);
        }
    }
}
