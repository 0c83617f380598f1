package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_openen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

/**
 * Click handler for the settings screen; the selector passed at construction picks which child
 * screen opens.
 */
public final class SettingsClickListener6 implements View.OnClickListener {
    public final int selector;
    public final ACT_instellingen settings;
    /**
     * The activity is kept so its fields can be read and its activityIntent field replaced on each
     * click.
     */
    public SettingsClickListener6(final ACT_instellingen activity, final int action) {
        selector = action;
        settings = activity;
    }

    @Override
    public void onClick(View view) {
        // Arrow-style cases never fall through, so selector 0 runs only the first branch and any
        // other value runs only the default branch.
        switch (selector) {
            case 0 -> {
                // While the walkthrough is "aan", clicks do nothing, so the guided steps cannot be
                // left by opening another screen.
                if (!settings.walkThrough.equals("aan")) {
                    // The intent is stored on the activity rather than in a local variable, so
                    // each click replaces the previous one.
                    settings.activityIntent = new Intent(settings.getApplicationContext(), ACT_openen.class);
                    settings.activityIntent.putExtra("dropboxmap", settings.dropboxFolder);
                    settings.activityIntent.putExtra("dropboxtoken", settings.dropboxToken);
                    settings.activityIntent.putExtra("onedrivemap", settings.oneDriveFolder);
                    settings.activityIntent.putExtra("onedrivetoken", settings.oneDriveToken);
                    settings.activityIntent.putExtra("opslagbron", settings.storageSource);
                    settings.activityIntent.putExtra("mapuri", settings.folderUri);
                    // Method, unit, country, ellipsoid, factor, GIS method and coordinate system
                    // are sent as empty strings; only the "geoid" purpose and the storage settings
                    // matter for this opening.
                    settings.activityIntent.putExtra("methode", "");
                    settings.activityIntent.putExtra("eenheid", "");
                    settings.activityIntent.putExtra("land", "");
                    settings.activityIntent.putExtra("ellipsoid", "");
                    settings.activityIntent.putExtra("vermenigvuldigingsfactor", "");
                    settings.activityIntent.putExtra("gismethode", "");
                    settings.activityIntent.putExtra("coordinatenstelsel", "");
                    // The walkthrough number is sent as a string, and the receiving screen reads
                    // it back in that form.
                    settings.activityIntent.putExtra("walk_through_nummer", String.valueOf(settings.walkThroughNumber));
                    settings.activityIntent.putExtra("walk_through", settings.walkThrough);
                    settings.activityIntent.putExtra("doel", "geoid");
                    settings.activityIntent.putExtra("advertentie", settings.advertisement);
                    settings.activityIntent.putExtra("layoutinformatie", settings.layoutInfo);
                    // Request code 2 marks the geoid file pick when the result comes back to the
                    // settings activity.
                    settings.startActivityForResult(settings.activityIntent, 2);
                }
            }
            default -> {
                if (!settings.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: max afwijking");
                    settings.activityIntent = new Intent(settings.getApplicationContext(), ACT_waarde_wijzigen.class);
                    // The prompt is the localized label followed by the unit abbreviation of the
                    // current spinner choice in parentheses, for example "label (m)".
                    settings.activityIntent.putExtra("gevraagd", settings.getResources().getString(R.string.STR_max_afwijking) + " (" + HLP_BST_bestandsfuncties.unitAbbreviation(settings.getApplicationContext(), settings.unitSpinner.getSelectedItem().toString()) + ")");
                    // The current field text is passed in, so the editor opens with the existing
                    // value.
                    settings.activityIntent.putExtra("waarde", settings.maxDeviationText.getText().toString());
                    settings.activityIntent.putExtra("verklaringsnummer", "0");
                    settings.activityIntent.putExtra("walk_through_nummer", String.valueOf(settings.walkThroughNumber));
                    settings.activityIntent.putExtra("walk_through", settings.walkThrough);
                    settings.activityIntent.putExtra("layoutinformatie", settings.layoutInfo);
                    // Request code 4 marks the result as the new maximum deviation.
                    settings.startActivityForResult(settings.activityIntent, 4);
                }
            }
        }
    }
}
