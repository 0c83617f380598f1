/*
 * Handles a button click for one of several screens, casting the stored activity to the screen
 * that the mode selects. Most branches log an event and then finish that screen. OK branches copy
 * field values and walk-through state into the screen's own launch intent and return it with
 * RESULT_OK, while cancel branches return RESULT_CANCELED without data. Mode 4 stays on its
 * screen, and mode 6 opens the value editor instead of closing. Each case casts without checking,
 * so the mode given to the constructor must match the activity passed with it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_blok;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.apgloshst.ACT_importeren;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_agl;
import eu.zalnezo.apgloshst.ACT_laag_toevoegen;
import eu.zalnezo.apgloshst.ACT_opmerking;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_youtube;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click listener shared by several screens; the mode picks the screen the stored activity is cast
 * to: 0 block OK, 1 import cancel, 2 AGL settings cancel, 4 add-layer walk-through close, 5 remark
 * OK, 6 Wi-Fi IP address of the connection screen, 7 value editor OK, 8 YouTube tour.
 */
public final class OkClickListener implements View.OnClickListener {
    /**
     * Held as Object and cast in each branch, so any AppCompatActivity is accepted here even when
     * it does not fit the mode.
     */
    public final Object target;
    public final int mode;

    public OkClickListener(AppCompatActivity activity, int mode) {
        this.target = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // Any mode without its own case, 3 included, takes the default branch and is cast to
        // ACT_youtube.
        switch (mode) {
            case 0: {
                ACT_blok blok = (ACT_blok) target;
                Zalnezo_HST.logEvent("Blok: OK");
                // the chosen block, its scale and attribute values go back with the point they belong to
                Intent intent = blok.getIntent();
                intent.putExtra("bloknaam", blok.CBX_bloknaam.getSelectedItem().toString());
                intent.putExtra("schaal", blok.Dsedit.getText().toString());
                intent.putExtra("attribuutgegevens", blok.Dabl.getText().toString());
                intent.putExtra("nieuw_punt", blok.newPointFlag);
                intent.putExtra("puntnummer", blok.pointNumber);
                intent.putExtra("toetsnummer", blok.pttnr);
                // The walk-through step goes back as a String through String.valueOf, not as an
                // int extra, so the caller must read it as a string.
                intent.putExtra("walk_through_nummer", String.valueOf(blok.wtkey));
                intent.putExtra("walk_through", blok.wtEnabled);
                // The result is set before finish so that the calling screen receives the intent
                // in its onActivityResult.
                blok.setResult(Activity.RESULT_OK, intent);
                blok.finish();
                return;
            }
            case 1: {
                ACT_importeren importeren = (ACT_importeren) target;
                Zalnezo_HST.logEvent("Importeren: annuleren");
                // The cancel result carries no intent, so the caller gets no extras from this
                // screen.
                importeren.setResult(Activity.RESULT_CANCELED);
                importeren.finish();
                return;
            }
            case 2: {
                ACT_instellingen_inlezen_agl agl = (ACT_instellingen_inlezen_agl) target;
                Zalnezo_HST.logEvent("Instellingen AGL: annuleren");
                agl.setResult(Activity.RESULT_CANCELED);
                agl.finish();
                return;
            }
            case 4: {
                ACT_laag_toevoegen laag = (ACT_laag_toevoegen) target;
                Zalnezo_HST.logEvent("Laag toevoegen: walk through uit");
                // The screen is not finished in this case: its controls are re-enabled, the
                // walk-through is marked "uit" and the hint is redrawn in place.
                laag.enableControls();
                laag.walkThrough = "uit";
                laag.refreshHint();
                return;
            }
            case 5: {
                ACT_opmerking opmerking = (ACT_opmerking) target;
                Zalnezo_HST.logEvent("Opmerking: OK");
                // The field's readable text is kept in opmerking.opmerking, and only the copy put
                // into the intent is converted to the stored form.
                opmerking.opmerking = opmerking.opmerkingField.getText().toString();
                Intent intent = opmerking.getIntent();
                // the texts go back in their stored form, as they came in (onCreate makes them readable)
                intent.putExtra("opmerking", HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(opmerking.opmerking));
                intent.putExtra("teksthoogte", opmerking.teksthoogteField.getText().toString());
                intent.putExtra("tekststijl", HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(opmerking.tekststijlSpinner.getSelectedItem().toString()));
                intent.putExtra("nieuw_punt", opmerking.nieuwPunt);
                intent.putExtra("puntnummer", opmerking.puntNummer);
                intent.putExtra("toetsnummer", opmerking.toetsNummer);
                intent.putExtra("walk_through_nummer", String.valueOf(opmerking.walkThroughStep));
                intent.putExtra("walk_through", opmerking.walkThroughMode);
                opmerking.setResult(Activity.RESULT_OK, intent);
                opmerking.finish();
                return;
            }
            case 6: {
                ACT_verbinding_maken verbinding = (ACT_verbinding_maken) target;
                // the IP address can only be edited while the Wi-Fi box is ticked
                if (verbinding.wifiAdjustCheckBox.isChecked()) {
                    Zalnezo_HST.logEvent("Verbinding maken: ip adres invullen wifi");
                    verbinding.launchIntent = new Intent(verbinding.getApplicationContext(), ACT_waarde_wijzigen.class);
                    verbinding.launchIntent.putExtra("gevraagd", verbinding.getResources().getString(R.string.STR_ip_adres_wifi));
                    verbinding.launchIntent.putExtra("waarde", verbinding.wifiIpView.getText().toString());
                    verbinding.launchIntent.putExtra("verklaringsnummer", "0");
                    // The editor opens at step 1 with walk-through "uit", outside any running
                    // walk-through; request code 4 identifies its answer when it comes back to the
                    // connection screen.
                    verbinding.launchIntent.putExtra("walk_through_nummer", String.valueOf(1));
                    verbinding.launchIntent.putExtra("walk_through", "uit");
                    verbinding.launchIntent.putExtra("layoutinformatie", verbinding.layoutInfo);
                    verbinding.startActivityForResult(verbinding.launchIntent, 4);
                }
                // With the box unticked the click does nothing, apart from returning.
                return;
            }
            case 7: {
                ACT_waarde_wijzigen waarde = (ACT_waarde_wijzigen) target;
                Zalnezo_HST.logEvent("Waarde wijzigen: OK");
                // a device list (explanation numbers 8 to 11) returns the chosen device
                String value = waarde.valueList.length() > 0 ? waarde.devicesSpinner.getSelectedItem().toString() : waarde.valueInput.getText().toString();
                Intent intent = waarde.getIntent();
                // The requested field name is echoed back so that the caller can tell which value
                // the answer belongs to.
                intent.putExtra("gevraagd", waarde.requestedField);
                intent.putExtra("waarde", value);
                intent.putExtra("walk_through_nummer", String.valueOf(waarde.walkThroughNumber));
                intent.putExtra("walk_through", waarde.walkThroughState);
                waarde.setResult(Activity.RESULT_OK, intent);
                waarde.finish();
                return;
            }
            default: {
                ACT_youtube youtube = (ACT_youtube) target;
                Zalnezo_HST.logEvent("Youtube: rondleiding");
                Intent intent = youtube.getIntent();
                // The caller receives "hulp" set to "ja" together with RESULT_OK; no other extras
                // are added here.
                intent.putExtra("hulp", "ja");
                youtube.setResult(Activity.RESULT_OK, intent);
                youtube.finish();
            }
        }
    }
}
