/*
 * Handles two buttons on the settings screen, and both do nothing while walk-through is "aan".
 * Selector 0 opens ACT_openen with storage settings and target "geoid", leaving the unit and
 * method extras blank. Any other selector logs an event and opens ACT_waarde_wijzigen to edit the
 * maximum deviation, prefilled with the current input. Each path rebuilds settings.valueIntent and
 * starts it for a result with its own request code.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_openen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

public final class SettingsClickListener6 implements View.OnClickListener {
    public final int selector;
    public final ACT_instellingen settings;
    /**
     * The activity is kept so its fields can be read and its valueIntent field replaced on each
     * click.
     */
    public SettingsClickListener6(final ACT_instellingen activity, final int action) {
        selector = action;
        settings = activity;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0 -> {
                // The check is an exact string comparison, so any value other than "aan" allows
                // the action.
                if (!settings.walkThrough.equals("aan")) {
                    // The blank extras are passed as empty strings, not left out.
                    settings.valueIntent = new Intent(settings.getApplicationContext(), ACT_openen.class);
                    settings.valueIntent.putExtra("dropboxmap", settings.dropboxFolder);
                    settings.valueIntent.putExtra("dropboxtoken", settings.dropboxToken);
                    settings.valueIntent.putExtra("onedrivemap", settings.oneDriveFolder);
                    settings.valueIntent.putExtra("onedrivetoken", settings.oneDriveToken);
                    settings.valueIntent.putExtra("opslagbron", settings.storageSource);
                    settings.valueIntent.putExtra("mapuri", settings.folderUri);
                    settings.valueIntent.putExtra("methode", "");
                    settings.valueIntent.putExtra("eenheid", "");
                    settings.valueIntent.putExtra("land", "");
                    settings.valueIntent.putExtra("ellipsoid", "");
                    settings.valueIntent.putExtra("vermenigvuldigingsfactor", "");
                    settings.valueIntent.putExtra("gismethode", "");
                    settings.valueIntent.putExtra("coordinatenstelsel", "");
                    settings.valueIntent.putExtra("walk_through_nummer", String.valueOf(settings.walkThroughNumber));
                    settings.valueIntent.putExtra("walk_through", settings.walkThrough);
                    settings.valueIntent.putExtra("doel", "geoid");
                    settings.valueIntent.putExtra("advertentie", settings.advertisement);
                    settings.valueIntent.putExtra("layoutinformatie", settings.layoutInfo);
                    // Request code 2 marks the result of the ACT_openen launch.
                    settings.startActivityForResult(settings.valueIntent, 2);
                }
            }
            default -> {
                if (!settings.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: max afwijking");
                    settings.valueIntent = new Intent(settings.getApplicationContext(), ACT_waarde_wijzigen.class);
                    // The prompt is the max-deviation label followed by the unit abbreviation in
                    // parentheses, derived from the units spinner's current item.
                    settings.valueIntent.putExtra("gevraagd", settings.getResources().getString(R.string.STR_max_afwijking) + " (" + HLP_BST_bestandsfuncties.unitAbbreviation(settings.getApplicationContext(), settings.unitsSpinner.getSelectedItem().toString()) + ")");
                    settings.valueIntent.putExtra("waarde", settings.maxDeviationInput.getText().toString());
                    // verklaringsnummer "0" is sent for this field.
                    settings.valueIntent.putExtra("verklaringsnummer", "0");
                    settings.valueIntent.putExtra("walk_through_nummer", String.valueOf(settings.walkThroughNumber));
                    settings.valueIntent.putExtra("walk_through", settings.walkThrough);
                    settings.valueIntent.putExtra("layoutinformatie", settings.layoutInfo);
                    // Request code 4 marks the edited max-deviation value when it returns.
                    settings.startActivityForResult(settings.valueIntent, 4);
                }
            }
        }
    }
}
