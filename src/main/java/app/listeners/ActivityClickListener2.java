/*
 * Routes a click to one of several activities by an index fixed at construction, casting the
 * stored activity to the type that index expects. Most branches either turn a walk-through off by
 * re-enabling controls, setting the mode field to "uit" and refreshing, or finish the activity
 * with a result. One branch delegates to a static handler and one opens a web page.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_blok;
import eu.zalnezo.apgloshst.ACT_importeren;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_agl;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xml;
import eu.zalnezo.apgloshst.ACT_opmerking;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_youtube;
import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class ActivityClickListener2 implements View.OnClickListener {


    /**
     * Picks the branch in onClick and must match the activity's real class, because each branch
     * casts target and a mismatch throws ClassCastException.
     */
    public final int index;


    /**
     * Held as Object so one listener class serves every activity type; onClick casts it back.
     */
    public final Object target;

    public ActivityClickListener2(Activity activity, int _index) {
        this.index = _index;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {

        switch(this.index) {
            case 0: {
                ACT_blok blok = (ACT_blok)target;
                Zalnezo_HST.logEvent("Blok: walk through uit");
                // Same three steps as cases 4 and 6: controls back on, mode set to "uit", then
                // updateWalkThrough applies it.
                blok.enableControls();
                blok.wtEnabled = "uit";
                blok.updateWalkThrough();
                return;
            }
            case 1:
                ACT_importeren.handleOkClick((ACT_importeren)target, v);
                return;
            case 2: {
                ACT_instellingen_inlezen_agl settings = (ACT_instellingen_inlezen_agl)target;
                Zalnezo_HST.logEvent("Instellingen AGL: ok");
                // The result reuses the intent that started this activity, so the caller's own
                // extras come back with the ones added here.
                Intent intent = settings.getIntent();
                intent.putExtra("bestand", settings.fileName);
                intent.putExtra("uri", settings.uri);
                // Each checkbox becomes a "ja" or "nee" string rather than a boolean, e.g. a
                // checked blocks box gives blocks_overschrijven = "ja".
                if (settings.blocksCheckBox.isChecked()) {
                    intent.putExtra("blocks_overschrijven", "ja");
                } else {
                    intent.putExtra("blocks_overschrijven", "nee");
                }
                if (settings.lineTypesCheckBox.isChecked()) {
                    intent.putExtra("lijntypes_overschrijven", "ja");
                } else {
                    intent.putExtra("lijntypes_overschrijven", "nee");
                }
                if (settings.textStylesCheckBox.isChecked()) {
                    intent.putExtra("tekststijlen_overschrijven", "ja");
                } else {
                    intent.putExtra("tekststijlen_overschrijven", "nee");
                }
                settings.setResult(Activity.RESULT_OK, intent);
                settings.finish();
                return;
            }
            case 3: {
                ACT_instellingen_inlezen_xml settings = (ACT_instellingen_inlezen_xml)target;
                Zalnezo_HST.logEvent("Instellingen XML: annuleren");
                // No intent is passed, so the caller gets RESULT_CANCELED with null data.
                settings.setResult(Activity.RESULT_CANCELED);
                settings.finish();
                return;
            }
            case 4: {
                ACT_opmerking opmerking = (ACT_opmerking)target;
                Zalnezo_HST.logEvent("Opmerking: walk through uit");
                opmerking.enableControls();
                opmerking.walkThroughMode = "uit";
                opmerking.updateWalkThrough();
                return;
            }
            case 5:
                (
                        (ACT_verbinding_maken)target
                )
                        .startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.vendor.example/cut-land-survey-cost/")));
                return;
            case 6: {
                ACT_waarde_wijzigen waarde = (ACT_waarde_wijzigen)target;
                Zalnezo_HST.logEvent("Waarde wijzigen: hulp uit");
                waarde.enableControls();
                waarde.walkThroughState = "uit";
                waarde.updateWalkThrough();
                return;
            }
            // Catches every index not listed above, so any other value treats target as
            // ACT_youtube.
            default: {
                ACT_youtube youtube = (ACT_youtube)target;
                Zalnezo_HST.logEvent("Youtube: OK");
                Intent intent = youtube.getIntent();
                intent.putExtra("hulp", "nee");
                youtube.setResult(Activity.RESULT_OK, intent);
                youtube.finish();
            }
        }
    }
}
