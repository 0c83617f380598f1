/*
 * Opens the shared value-editor activity for one of two fields on the settings screen: false
 * northing for kind 0 and antenna height for any other kind. Both branches do nothing while
 * walkThrough is "aan". Otherwise they build a prompt with its unit, pass the field's current text
 * along with the walk-through number, state and layout information, and start the editor with
 * request code 4. Both fields therefore come back under the same request code.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

@SuppressWarnings({"unused", "FieldCanBeLocal", "Convert2Lambda", "ResultOfMethodCallIgnored", "SpellCheckingInspection", "UnnecessaryLocalVariable"})
public final  class SettingsClickListener4 implements View.OnClickListener {
    private final ACT_instellingen activity;
    private final int kind;

    public SettingsClickListener4(ACT_instellingen activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View vw) {
        switch (kind) {
            case 0:
            {
                ACT_instellingen a = activity;

                if(!a.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: false_northing");
                    a.valueIntent = new Intent(a.getApplicationContext(), ACT_waarde_wijzigen.class);
                    // The prompt appends the localized metres unit in parentheses.
                    a.valueIntent.putExtra("gevraagd", a.getResources().getString(R.string.STR_false_northing) + " (" + a.getResources().getString(R.string.STR_meters) + ")");
                    a.valueIntent.putExtra("waarde", a.customParamInput2.getText().toString());
                    a.valueIntent.putExtra("verklaringsnummer", "0");
                    a.valueIntent.putExtra("walk_through_nummer", String.valueOf(a.walkThroughNumber));
                    a.valueIntent.putExtra("walk_through", a.walkThrough);
                    a.valueIntent.putExtra("layoutinformatie", a.layoutInfo);
                    a.startActivityForResult(a.valueIntent, 4);
                }
            }
            break;
            default:
            {
                ACT_instellingen a = activity;

                if(!a.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: antennehoogte");
                    a.valueIntent = new Intent(a.getApplicationContext(), ACT_waarde_wijzigen.class);
                    // The unit in this prompt follows the units spinner, turned into an
                    // abbreviation by unitAbbreviation, unlike the fixed metres used for false
                    // northing.
                    a.valueIntent.putExtra("gevraagd", a.getResources().getString(R.string.STR_antennehoogte) + " (" + HLP_BST_bestandsfuncties.unitAbbreviation(a.getApplicationContext(), a.unitsSpinner.getSelectedItem().toString()) + ")");
                    a.valueIntent.putExtra("waarde", a.antennaHeightInput.getText().toString());
                    a.valueIntent.putExtra("verklaringsnummer", "0");
                    a.valueIntent.putExtra("walk_through_nummer", String.valueOf(a.walkThroughNumber));
                    a.valueIntent.putExtra("walk_through", a.walkThrough);
                    a.valueIntent.putExtra("layoutinformatie", a.layoutInfo);
                    a.startActivityForResult(a.valueIntent, 4);
                }
            }
            break;
        }
    }
}
