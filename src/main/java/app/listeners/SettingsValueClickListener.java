/*
 * Click handler for two fields of the settings screen: latitude of origin for kind 0 and azimuth
 * for any other kind. Unless the walk-through is "aan", each click logs the choice and opens the
 * value editor with the field's label and current text. It also passes on the walk-through number,
 * the walk-through state and the layout information.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class SettingsValueClickListener implements View.OnClickListener {

    public final ACT_instellingen target;
    public final int kind;

    public SettingsValueClickListener(ACT_instellingen target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // latitude_origin
                ACT_instellingen act = target;
                // While the walk-through is "aan" the click does nothing at all, not even logging.
                if (!act.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: latitude_of_origin");
                    // The intent is stored in the screen's valueIntent field, so each click
                    // replaces the one built before.
                    act.valueIntent = new Intent(act.getApplicationContext(), ACT_waarde_wijzigen.class);
                    act.valueIntent.putExtra("gevraagd",act.getResources().getString(R.string.STR_latitude_of_origin)+ " (\u02DA)");
                    // The editor is prefilled from customParamInput5 here and from
                    // customParamInput11 for azimuth.
                    act.valueIntent.putExtra("waarde", act.customParamInput5.getText().toString());
                    act.valueIntent.putExtra("verklaringsnummer", "0");
                    act.valueIntent.putExtra("walk_through_nummer", String.valueOf(act.walkThroughNumber));
                    act.valueIntent.putExtra("walk_through", act.walkThrough);
                    act.valueIntent.putExtra("layoutinformatie", act.layoutInfo);
                    // Both kinds start the editor with request code 4, so the latitude of origin
                    // and azimuth results come back under the same code.
                    act.startActivityForResult(act.valueIntent, 4);
                }
                break;
            default:
                // azimuth
                ACT_instellingen act1 = target;
                if (!act1.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: azimuth");
                    act1.valueIntent = new Intent(act1.getApplicationContext(), ACT_waarde_wijzigen.class);
                    act1.valueIntent.putExtra("gevraagd",act1.getResources().getString(R.string.STR_azimuth)+ " (\u02DA)");
                    act1.valueIntent.putExtra("waarde", act1.customParamInput11.getText().toString());
                    act1.valueIntent.putExtra("verklaringsnummer", "0");
                    act1.valueIntent.putExtra("walk_through_nummer", String.valueOf(act1.walkThroughNumber));
                    act1.valueIntent.putExtra("walk_through", act1.walkThrough);
                    act1.valueIntent.putExtra("layoutinformatie", act1.layoutInfo);
                    act1.startActivityForResult(act1.valueIntent, 4);
                }
        }
    }
}
