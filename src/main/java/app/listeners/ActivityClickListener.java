/*
 * One click listener serves buttons on several screens. The mode given at construction picks the
 * screen class that the stored activity is cast to, and the work that runs. Each branch logs a
 * named event through Zalnezo_HST.logEvent and then does one of three things: it ends the screen
 * with a result, it starts a follow-up screen or background task, or it rebuilds the layer list
 * held in the screen's fields. The listener keeps no state besides target and mode, so every
 * branch reads and writes the activity's public fields. The mode must match the activity's class,
 * or the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import app.support.MiscUtil;
import eu.zalnezo.apgloshst.ACT_automatisch_landmeten;
import eu.zalnezo.apgloshst.ACT_foto_toevoegen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_hoogte_aanpassen;
import eu.zalnezo.apgloshst.ACT_instelligen_inlezen_dxf;
import eu.zalnezo.apgloshst.ACT_lagen_manager;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_wachtwoord_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click listener shared by several screens; the mode picks the screen the stored activity is cast
 * to: 0 automatic surveying cancel, 1 photo save, 2 receiver tilt setting, 3 height OK, 4 DXF
 * settings cancel, 6 layer manager visibility of all layers, 7 save screen e-mail address, 9 data
 * streams of the NTRIP caster, any other mode the password change.
 */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Typed as Object so one listener class can hold any of the screens; each branch casts it back
     * to the class its mode stands for.
     */
    public final Object target;
    public final int mode;

    /**
     * The caller pairs the activity with the mode of its own button; nothing here checks that the
     * two match.
     */
    public ActivityClickListener(AppCompatActivity activity, int mode) {
        this.target = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ACT_automatisch_landmeten landmeten = (ACT_automatisch_landmeten) target;
                Zalnezo_HST.logEvent("Automatisch meten: annuleren");
                // The unchanged starting intent goes back with RESULT_CANCELED, so the caller
                // receives its own extras again.
                landmeten.setResult(Activity.RESULT_CANCELED, landmeten.getIntent());
                landmeten.finish();
                return;
            }
            case 1: {
                ACT_foto_toevoegen foto = (ACT_foto_toevoegen) target;
                Zalnezo_HST.logEvent("Foto toevoegen: opslaan");
                // The starting intent is reused as the result, so the caller's extras stay and
                // "foto" is only added beside them.
                Intent intent = foto.getIntent();
                // a new photo goes back as "name^uri", the form the screen reads in "foto"
                if (foto.photoTaken) {
                    intent.putExtra("foto", foto.fileName + "^" + Uri.fromFile(new File(foto.photoPath)));
                }
                foto.setResult(Activity.RESULT_OK, intent);
                foto.finish();
                return;
            }
            case 2: {
                ACT_gnssontvanger_instellingen ontvanger = (ACT_gnssontvanger_instellingen) target;
                Zalnezo_HST.logEvent("GNSS ontvanger: kanteling");
                // The setting command is built and sent by the screen itself; this branch only
                // logs and delegates.
                ontvanger.sendGnssTextSetting();
                return;
            }
            case 3: {
                ACT_hoogte_aanpassen hoogte = (ACT_hoogte_aanpassen) target;
                Zalnezo_HST.logEvent("Hoogte aanpassen: ok");
                // an empty height is ignored and the screen stays open
                if (hoogte.heightInput.getText().toString().length() >= 1) {
                    Intent intent = hoogte.getIntent();
                    intent.putExtra("hoogtepeil", hoogte.heightInput.getText().toString());
                    // pointData is passed back unchanged beside the new height.
                    intent.putExtra("puntgegevens", hoogte.pointData);
                    hoogte.setResult(Activity.RESULT_OK, intent);
                    hoogte.finish();
                }
                return;
            }
            case 4: {
                ACT_instelligen_inlezen_dxf dxf = (ACT_instelligen_inlezen_dxf) target;
                Zalnezo_HST.logEvent("Instellingen DXF: annuleren");
                // No intent is given here, unlike mode 0, so the cancel result carries no extras.
                dxf.setResult(Activity.RESULT_CANCELED);
                dxf.finish();
                return;
            }
            case 6: {
                ACT_lagen_manager lagen = (ACT_lagen_manager) target;
                Zalnezo_HST.logEvent("Lagen manager: zichtbaarheid");
                // all layers visible ("aan") or all hidden ("uit"), alternately, as the selection
                // button does with "wel"/"niet": field 5 of each layer key
                String visibility;
                // secondText works as a toggle. When it reads "1", it becomes "0" and every layer
                // gets "aan". Any other text, including "0", makes it "1" and gives every layer
                // "uit".
                if (lagen.secondText.getText().toString().equals("1")) {
                    lagen.secondText.setText("0");
                    visibility = "aan";
                } else {
                    lagen.secondText.setText("1");
                    visibility = "uit";
                }
                // The flag stays false for the whole rebuild and becomes true again only after the
                // scroll state is restored.
                lagen.listenersEnabled = false;
                // The list's scroll state is saved before setAdapter replaces the rows and is
                // restored at the end, so the view keeps its place.
                Parcelable state = lagen.layerListView.onSaveInstanceState();
                lagen.joinedLayers = new StringBuilder();
                // The loop index and current row are fields of the screen, not locals, so they
                // keep their last values after the loop.
                for (lagen.rowIndex = 0; lagen.rowIndex < lagen.layerEntries.size(); lagen.rowIndex++) {
                    lagen.currentRow = lagen.layerEntries.get(lagen.rowIndex);
                    // Each entry is "fields/part1/part2", with the fields separated by "|". Only
                    // field 5 is replaced; for example "a|b|c|d|e|uit|g/p/q" with "aan" becomes
                    // "a|b|c|d|e|aan|g/p/q". Fields after 6 and parts after 2 are dropped. An
                    // entry with fewer fields or parts throws ArrayIndexOutOfBoundsException.
                    lagen.rowParts = lagen.currentRow.split("/");
                    lagen.rowFields = lagen.rowParts[0].split("\\|");
                    // The "&" goes between rows and never before the first one, so the split below
                    // gives back exactly one entry per row.
                    if (lagen.rowIndex >= 1) lagen.joinedLayers.append("&");
                    lagen.joinedLayers.append(lagen.rowFields[0]).append("|").append(lagen.rowFields[1]).append("|")
                            .append(lagen.rowFields[2]).append("|").append(lagen.rowFields[3]).append("|")
                            .append(lagen.rowFields[4]).append("|").append(visibility).append("|").append(lagen.rowFields[6]);
                    lagen.joinedLayers.append("/").append(lagen.rowParts[1]).append("/").append(lagen.rowParts[2]);
                }
                lagen.joinedRows = lagen.joinedLayers.toString();
                lagen.entries = lagen.joinedRows.split("&");
                // The classic row adapter is used only when both conditions hold; both adapters
                // get the same row layout and entries.
                if (checks.PackageChecker.isInstalled(lagen, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    lagen.layerListView.setAdapter(lagen.new ClassicRowAdapter(lagen.getApplicationContext(), R.layout.hlp_alm_rij, lagen.entries));
                } else {
                    lagen.layerListView.setAdapter(lagen.new LayerRowAdapter(lagen.getApplicationContext(), R.layout.hlp_alm_rij, lagen.entries));
                }
                // The entry list is rebuilt from the new entries, so the next click reads the
                // visibility just written.
                lagen.layerEntries = new ArrayList<>();
                for (String entry : lagen.entries) {
                    lagen.layerEntries.add(entry);
                }
                lagen.layerListView.onRestoreInstanceState(state);
                lagen.listenersEnabled = true;
                return;
            }
            case 7: {
                ACT_opslaan opslaan = (ACT_opslaan) target;
                Zalnezo_HST.logEvent("Opslaan: emailadres");
                // Opens the value editor for the e-mail address, with the same extras as the other
                // editor buttons of this screen.
                Intent intent = new Intent(opslaan.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd", opslaan.getResources().getString(R.string.STR_emailadres));
                intent.putExtra("waarde", opslaan.emailValue.getText().toString());
                intent.putExtra("verklaringsnummer", "0");
                intent.putExtra("walk_through_nummer", String.valueOf(opslaan.walkThroughStep));
                intent.putExtra("walk_through", opslaan.walkThroughMode);
                intent.putExtra("layoutinformatie", opslaan.layoutInfo);
                // The edited text comes back as the result of request code 1.
                opslaan.startActivityForResult(intent, 1);
                return;
            }
            case 9: {
                ACT_verbinding_maken verbinding = (ACT_verbinding_maken) target;
                Zalnezo_HST.logEvent("Verbinding maken: gegevensstromen");
                // the caster's source table is fetched as the data-stream menu item does
                verbinding.stopNetwork();
                if ((verbinding.ipValueView.length() > 0) && (verbinding.portView.length() > 0)) {
                    // The parse state and received text are reset so the new task reads the reply
                    // from an empty start.
                    verbinding.parseState = 0;
                    verbinding.receivedText = "";
                    verbinding.networkThread = new Thread(verbinding.new NtripConnectionTask());
                    verbinding.networkThread.start();
                } else {
                    Toast.makeText(verbinding.getApplicationContext(), "Missing Ntrip information", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                ACT_wachtwoord_wijzigen wachtwoord = (ACT_wachtwoord_wijzigen) target;
                Zalnezo_HST.logEvent("Wachtwoord wijzigen: opslaan");
                // Both entries are trimmed before comparing, so spaces at either end are ignored
                // and a password of only spaces counts as empty.
                String newPassword = wachtwoord.newPassword1Field.getText().toString().trim();
                // the new password is typed twice and must be the same both times
                if (newPassword.length() < 1 || !newPassword.equals(wachtwoord.newPassword2Field.getText().toString().trim())) {
                    Toast.makeText(wachtwoord.getApplicationContext(), wachtwoord.getResources().getString(R.string.STR_incorrecte_waarde), Toast.LENGTH_SHORT).show();
                    return;
                }
                String oldPassword = wachtwoord.oldPasswordField.getText().toString().trim();
                // The request URL carries the encoded e-mail (ec), the encoded old password (wc),
                // the new password after trimming (ww) and the software abbreviation resource
                // (sf). The task runs in the background, and the screen stays open here.
                wachtwoord.new PasswordCheckTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "nls/cp.php?ec="
                        + MiscUtil.encodeBinaryText(wachtwoord.getApplicationContext(), wachtwoord.email, "wijzigen 1")
                        + "&wc=" + MiscUtil.encodeBinaryText(wachtwoord.getApplicationContext(), oldPassword, "wijzigen 2")
                        + "&ww=" + newPassword + "&sf=" + wachtwoord.getResources().getString(R.string.STR_softwareafkorting)});
            }
        }
    }
}
