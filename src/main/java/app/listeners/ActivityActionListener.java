/*
 * Turns a button click into the action of one of several screens. The constructor stores the host
 * activity and an action number, and onClick casts the stored activity to the type that number
 * belongs to. It then checks input, returns a result intent or starts another screen. Actions 1
 * and 4 finish their screen with RESULT_OK only after their input passes the checks, and actions 0
 * and 2 finish with RESULT_CANCELED. Action 3 starts a folder picker at most once per second,
 * action 5 opens a value editor, and any other number opens a shop page in the browser.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xyz;
import eu.zalnezo.apgloshst.ACT_laag_toevoegen;
import eu.zalnezo.apgloshst.ACT_localisatiebepaling;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_peil_aanpassen;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class ActivityActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. It must match the activity type passed in, because each
     * branch casts other to one fixed class and a mismatch throws ClassCastException.
     */
    public final int action;

    /**
     * The host activity, held as Object and cast in each branch. Branches read and write its
     * fields directly, so the listener shares its state with that activity.
     */
    public final Object other;

    public ActivityActionListener(AppCompatActivity activity, int action) {
        this.action = action;
        other = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action){
            // Closes the XYZ settings screen with a canceled result and no extras.
            case 0:
                ACT_instellingen_inlezen_xyz instellingenXyz = (ACT_instellingen_inlezen_xyz) other;
                Zalnezo_HST.logEvent("Instellingen XYZ: OK");
                instellingenXyz.setResult(Activity.RESULT_CANCELED);
                instellingenXyz.finish();
            break;

            case 1:
                ACT_laag_toevoegen laagtoevoegen = (ACT_laag_toevoegen) other;
                Zalnezo_HST.logEvent("Laag toevoegen: OK");
                laagtoevoegen.nameX = laagtoevoegen.inputText.getText().toString();
                // Rejects input that wraps over more than one line in the field or is empty,
                // showing the same invalid-name toast used below.
                if ((laagtoevoegen.inputText.getLineCount() > 1) || (laagtoevoegen.nameX.length() < 1)) {
                    Toast.makeText(laagtoevoegen.getApplicationContext(), laagtoevoegen.getResources().getString(R.string.STR_laagnaam_incorrecte_waarde), Toast.LENGTH_SHORT).show();
                } else {
                    // Each indexOf gives -1 when its character is absent and a position of 0 or
                    // more when present. The fourteen results are summed into indexN, so indexN is
                    // -14 only when none of the fourteen characters occurs. Example: for "a<b" the
                    // '<' gives 1 and the other thirteen give -1, so the sum is -12 and the name
                    // is refused.
                    laagtoevoegen.labelIndexA = laagtoevoegen.nameX.indexOf("<", 0);
                    laagtoevoegen.indexB = laagtoevoegen.nameX.indexOf(">", 0);
                    laagtoevoegen.indexC = laagtoevoegen.nameX.indexOf("/", 0);
                    laagtoevoegen.indexD = laagtoevoegen.nameX.indexOf("\\", 0);
                    laagtoevoegen.indexE = laagtoevoegen.nameX.indexOf("\"", 0);
                    laagtoevoegen.indexF = laagtoevoegen.nameX.indexOf(":", 0);
                    laagtoevoegen.indexG = laagtoevoegen.nameX.indexOf(";", 0);
                    laagtoevoegen.indexH = laagtoevoegen.nameX.indexOf("?", 0);
                    laagtoevoegen.indexI = laagtoevoegen.nameX.indexOf("*", 0);
                    laagtoevoegen.indexM = laagtoevoegen.nameX.indexOf("&", 0);
                    laagtoevoegen.indexJ = laagtoevoegen.nameX.indexOf("|", 0);
                    laagtoevoegen.indexK = laagtoevoegen.nameX.indexOf(",", 0);
                    laagtoevoegen.indexL = laagtoevoegen.nameX.indexOf("=", 0);
                    int apostropheIndex = laagtoevoegen.nameX.indexOf("'", 0);
                    laagtoevoegen.indexN = laagtoevoegen.labelIndexA + laagtoevoegen.indexB + laagtoevoegen.indexC + laagtoevoegen.indexD + laagtoevoegen.indexE + laagtoevoegen.indexF + laagtoevoegen.indexG + laagtoevoegen.indexH + laagtoevoegen.indexI + laagtoevoegen.indexJ + laagtoevoegen.indexK + laagtoevoegen.indexL + apostropheIndex + laagtoevoegen.indexM;
                    // eerst laatste spaas verwijderen
                    laagtoevoegen.flagValue = (laagtoevoegen.nameX.substring(laagtoevoegen.nameX.length() - 1).equals(" "));
                    // Strips trailing spaces one at a time. A name of only spaces shrinks to
                    // empty, shows the toast and leaves the loop, and the check after the loop
                    // then ends the case. Trimming after the character scan does not change
                    // indexN, because a space is not among the checked characters.
                    while (laagtoevoegen.flagValue) {
                        laagtoevoegen.nameX = laagtoevoegen.nameX.substring(0, laagtoevoegen.nameX.length() - 1);
                        if (laagtoevoegen.nameX.length() < 1) {
                            Toast.makeText(laagtoevoegen.getApplicationContext(), laagtoevoegen.getResources().getString(R.string.STR_laagnaam_incorrecte_waarde), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        laagtoevoegen.flagValue = (laagtoevoegen.nameX.substring(laagtoevoegen.nameX.length() - 1).equals(" "));
                    }
                    // This break leaves the whole switch case, so nothing is returned for an
                    // all-space name.
                    if (laagtoevoegen.nameX.length() < 1) break;
                    // -14: geen enkel van de 14 verboden tekens in de naam
                    if (laagtoevoegen.indexN == -14) {
                        // The intent that started this screen is reused as the result. Extras it
                        // already carried therefore travel back together with the layer name, the
                        // new-layer flag, and the chosen colour, line width and line type.
                        Intent result = laagtoevoegen.getIntent();
                        result.putExtra("nieuw", laagtoevoegen.newFlag);
                        result.putExtra("laaggegevens", laagtoevoegen.currentItem);
                        result.putExtra("laagnaam", laagtoevoegen.nameX);
                        result.putExtra("kleur", laagtoevoegen.colorSpinner.getSelectedItem().toString());
                        result.putExtra("lijndikte", laagtoevoegen.lijndikteSpinner.getSelectedItem().toString());
                        result.putExtra("lijntype", laagtoevoegen.lijntypeSpinner.getSelectedItem().toString());
                        // Builds the attribute string from the part before the first '/' of each
                        // list entry, joined with '^'; an entry whose first part is empty is left
                        // out. Example: entries "name/text" and "depth/number" give "name^depth".
                        laagtoevoegen.attributeBuilder = new StringBuilder();
                        laagtoevoegen.currentIndex = 0;
                        while (laagtoevoegen.currentIndex < laagtoevoegen.attributeList.size()) {
                            laagtoevoegen.fieldParts = (laagtoevoegen.attributeList.get(laagtoevoegen.currentIndex)).split("\\/");
                            if (laagtoevoegen.fieldParts[0].length() >= 1) {
                                if (laagtoevoegen.currentIndex != 0) {
                                    laagtoevoegen.attributeBuilder.append("^");
                                }
                                laagtoevoegen.attributeBuilder.append(laagtoevoegen.fieldParts[0]);
                            }
                            laagtoevoegen.currentIndex += 1;
                        }
                        // The walk-through number goes back as a String, the same form in which it
                        // is passed to other screens here.
                        result.putExtra("walk_through_nummer", String.valueOf(laagtoevoegen.walkThroughNumber));
                        result.putExtra("walk_through", laagtoevoegen.walkThrough);
                        result.putExtra("attributen", laagtoevoegen.attributeBuilder.toString());
                        laagtoevoegen.setResult(Activity.RESULT_OK, result);
                        laagtoevoegen.finish();
                    } else {
                        Toast.makeText(laagtoevoegen.getApplicationContext(), laagtoevoegen.getResources().getString(R.string.STR_laagnaam_incorrecte_waarde), Toast.LENGTH_SHORT).show();
                    }
                }
            break;

            case 2:
                ACT_localisatiebepaling localisatiebepaling = (ACT_localisatiebepaling) other;
                Zalnezo_HST.logEvent("Localisatiebepaling: annuleren");
                // The screen is cancelled, but the new-point flag and the point number are still
                // attached, so the caller receives them alongside RESULT_CANCELED.
                Intent home = localisatiebepaling.getIntent();
                // bijgevoegde gegevens teruggeven
                home.putExtra("nieuw_punt", localisatiebepaling.newPoint);
                home.putExtra("puntnummer", localisatiebepaling.pointNumber);
                localisatiebepaling.setResult(Activity.RESULT_CANCELED, home);
                localisatiebepaling.finish();
            break;

            case 3:
                ACT_opslaan opslaan = (ACT_opslaan) other;
                // Ignores clicks that come less than 1000 ms after the previous one.
                // lastActionTime is updated on every click, ignored ones included, so a burst of
                // taps starts at most one picker until a full second passes with no tap.
                if ((SystemClock.elapsedRealtime() - opslaan.lastActionTime) >= 1000) {
                    Intent ids;
                    int requestcode;
                    // One specific package uses the system document-tree picker with read, write,
                    // persistable and prefix URI grants under request code 3. Every other package
                    // opens the app's own file browser under request code 4, handing it the
                    // current folder URI, the selected storage source, and the Dropbox and
                    // OneDrive folders and tokens.
                    if (opslaan.getApplicationContext().getPackageName().equals("eu.zalnezo.gpseasyattenberger")) {
                        ids = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        ids.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ids.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        ids.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        ids.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        requestcode = 3;
                    } else {
                        ids = new Intent(opslaan.getApplicationContext(), ACT_bestandenverkenner.class);
                        ids.putExtra("mapnaam", "");
                        ids.putExtra("urimap", opslaan.folderUri);
                        ids.putExtra("bron", opslaan.sourceSpinner.getSelectedItem().toString());
                        ids.putExtra("dropboxmap", opslaan.dropboxFolder);
                        ids.putExtra("dropboxtoken", opslaan.dropboxToken);
                        ids.putExtra("onedrivemap", opslaan.oneDriveFolder);
                        ids.putExtra("onedrivetoken", opslaan.oneDriveToken);
                        ids.putExtra("walk_through_nummer", String.valueOf(opslaan.walkThroughStep));
                        ids.putExtra("walk_through", opslaan.walkThroughMode);
                        ids.putExtra("layoutinformatie", opslaan.layoutInfo);
                        requestcode = 4;
                    }
                    opslaan.startActivityForResult(ids, requestcode);
                }
                opslaan.lastActionTime = SystemClock.elapsedRealtime();
            break;

            case 4:
                ACT_peil_aanpassen peil_aanpassen = (ACT_peil_aanpassen) other;
                Zalnezo_HST.logEvent("Peil aanpassen: ok");
                peil_aanpassen.peilValue = peil_aanpassen.peilField.getText().toString();
                // An empty level value leaves the screen open without any message; a non-empty one
                // is returned as extra "peil" with RESULT_OK.
                if (peil_aanpassen.peilValue.length() >= 1) {
                    Intent result = peil_aanpassen.getIntent();
                    result.putExtra("peil", peil_aanpassen.peilValue);
                    peil_aanpassen.setResult(Activity.RESULT_OK, result);
                    peil_aanpassen.finish();
                }
            break;

            case 5:
                ACT_verbinding_maken verbinding_maken = (ACT_verbinding_maken) other;
                // Acts only when the Wi-Fi adjust box is checked. It opens the value editor
                // prefilled with the current Wi-Fi port, with walk-through forced to "uit" and
                // step 1, under request code 4.
                if (verbinding_maken.wifiAdjustCheckBox.isChecked()) {
                    Zalnezo_HST.logEvent("Verbinding maken: poort invullen wifi");
                    verbinding_maken.launchIntent = new Intent(verbinding_maken.getApplicationContext(), ACT_waarde_wijzigen.class);
                    verbinding_maken.launchIntent.putExtra("gevraagd", verbinding_maken.getResources().getString(R.string.STR_poort_wifi));
                    verbinding_maken.launchIntent.putExtra("waarde", verbinding_maken.wifiPortView.getText().toString());
                    verbinding_maken.launchIntent.putExtra("verklaringsnummer", "0");
                    verbinding_maken.launchIntent.putExtra("walk_through_nummer", String.valueOf(1));
                    verbinding_maken.launchIntent.putExtra("walk_through", "uit");
                    verbinding_maken.launchIntent.putExtra("layoutinformatie", verbinding_maken.layoutInfo);
                    verbinding_maken.startActivityForResult(verbinding_maken.launchIntent, 4);
                }
            break;

            default:
                // Every action number not listed above lands here and casts to
                // ACT_waarde_wijzigen. The shop page is picked by comparing the app package name
                // against three known packages, with a general store page when none matches.
                ACT_waarde_wijzigen waarde_wijzigen = (ACT_waarde_wijzigen) other;
                Zalnezo_HST.logEvent("Waarde wijzigen: naar webshop");
                if (waarde_wijzigen.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                    waarde_wijzigen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.digistore24.com/product/457253")));
                } else {
                    if (waarde_wijzigen.getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
                        waarde_wijzigen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/product/gis/")));
                    } else {
                        if (waarde_wijzigen.getApplicationContext().getPackageName().equals("eu.zalnezo.surveypathfinder")) {
                            waarde_wijzigen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/product/path/")));
                        } else {
                            waarde_wijzigen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/product/coins/")));
                        }
                    }
                }
        }
    }
}
