/*
 * Handles button clicks for many different screens with one listener class, choosing the action by
 * the kind number fixed at construction. The target is kept as a plain Object and each branch
 * casts it to the one activity type that branch expects, so a kind paired with the wrong activity
 * fails with ClassCastException only when the button is clicked. Most branches either log an event
 * and close their screen with a result, or build an Intent for ACT_waarde_wijzigen that carries
 * the current value, layout data and walk-through state, and start it for a result whose request
 * code returns to that activity's onActivityResult.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_deel_email;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_help;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_3dt;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt2;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_openen;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_registreer;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class ClickHandler5 implements View.OnClickListener {
    /**
     * Typed as Object although the constructor accepts only AppCompatActivity; each branch
     * recovers the concrete type by casting.
     */
    public final Object target;
    /**
     * Values 0 to 9 name specific screens; every other value is treated as the connection screen's
     * cancel button.
     */
    public final int kind;

    public ClickHandler5(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // RESULT_CANCELED is set before finish so the activity that started this screen
            // receives a cancellation rather than the default result.
            case 0: // deel email: terug
                Zalnezo_HST.logEvent("Deel email: terug");
                ((ACT_deel_email) target).setResult(Activity.RESULT_CANCELED);
                ((ACT_deel_email) target).finish();
                break;
            case 1: // mode aanpassen van schermpje waarop schuifje het ontvangertype aangeeft
                ACT_gnssontvanger_instellingen cfgConn = ((ACT_gnssontvanger_instellingen)target);
                // Any spinner item other than the localized rover label counts as base, so the
                // queued line is either "SET,MODE,ROVER\r\n" or "SET,MODE,BASE\r\n", always ending
                // in CRLF.
                String mode1 = (cfgConn.modeSpinner.getSelectedItem().toString().equals(cfgConn.getResources().getString(R.string.STR_rover)) ? "ROVER" : "BASE");
                String modeMsg = "SET,MODE," + mode1 + "\r\n";
                cfgConn.queueCommand(modeMsg);
                // The toast appears as soon as queueCommand returns; no reply from the receiver is
                // checked here.
                Toast.makeText(cfgConn.getApplicationContext(), cfgConn.getResources().getString(R.string.STR_bericht_verzonden_naar_ontvanger), Toast.LENGTH_SHORT).show();
                break;
            case 2: // rondleiding kiezen
                // Both spinner texts are compared with localized resource strings, so the matching
                // follows the device language, not fixed words.
                String strInmeten = ((ACT_help) target).cbxWatToDoen.getSelectedItem().toString();
                String strTypeItem = ((ACT_help) target).cbxType.getSelectedItem().toString();
                // Each outer branch is a task chosen in the first spinner and each inner branch a
                // subject in the second; every combination sends exactly one report code and logs
                // one event, and a subject that matches nothing falls to its group's catch-all
                // code.
                if (strInmeten.equals(((ACT_help) target).getResources().getString(R.string.STR_inmeten))) {
                    if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_punt))) {
                        ((ACT_help) target).sendReport(0, "a0139");
                        Zalnezo_HST.logEvent("Rondleiding: inmeten punt ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_lijn))) {
                        ((ACT_help) target).sendReport(0, "a0140");
                        Zalnezo_HST.logEvent("Rondleiding: inmeten lijn ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_boog))) {
                        ((ACT_help) target).sendReport(0, "a0141");
                        Zalnezo_HST.logEvent("Rondleiding: inmeten boog ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_polylijn))) {
                        ((ACT_help) target).sendReport(0, "a0142");
                        Zalnezo_HST.logEvent("Rondleiding: inmeten polylijn ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_vlak))) {
                        ((ACT_help) target).sendReport(0, "a0143");
                        Zalnezo_HST.logEvent("Rondleiding: inmeten vlak ok");
                    } else {
                        ((ACT_help) target).sendReport(0, "a0144");
                        Zalnezo_HST.logEvent("Rondleiding: inmeten onbekend ok");
                    }
                } else if (strInmeten.equals(((ACT_help) target).getResources().getString(R.string.STR_instellen))) {
                    if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_coordinatenstelsel))) {
                        ((ACT_help) target).sendReport(0, "a0145");
                        Zalnezo_HST.logEvent("Rondleiding: instellen coordinatenstelsel ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_eenheden))) {
                        ((ACT_help) target).sendReport(0, "a0146");
                        Zalnezo_HST.logEvent("Rondleiding: instellen eenheden ok");
                    } else {
                        ((ACT_help) target).sendReport(0, "a0147");
                        Zalnezo_HST.logEvent("Rondleiding: instellen onbekend ok");
                    }
                } else if (strInmeten.equals(((ACT_help) target).getResources().getString(R.string.STR_opslaan))) {
                    // The labels STR_dxf, STR_txt and STR_csv are tested here for saving and again
                    // below for opening, each pairing with its own report code.
                    if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_dxf))) {
                        ((ACT_help) target).sendReport(0, "a0148");
                        Zalnezo_HST.logEvent("Rondleiding: opslaan dxf ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_txt))) {
                        ((ACT_help) target).sendReport(0, "a0149");
                        Zalnezo_HST.logEvent("Rondleiding: opslaan txt ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_csv))) {
                        ((ACT_help) target).sendReport(0, "a0150");
                        Zalnezo_HST.logEvent("Rondleiding: opslaan csv ok");
                    } else {
                        ((ACT_help) target).sendReport(0, "a0164");
                        Zalnezo_HST.logEvent("Rondleiding: opslaan onbekend ok");
                    }
                } else if (strInmeten.equals(((ACT_help) target).getResources().getString(R.string.STR_uitzetten))) {
                    // Unlike the STR_inmeten group, this group has no STR_boog test, so an arc
                    // selection ends in the group's catch-all report.
                    if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_punt))) {
                        ((ACT_help) target).sendReport(0, "a0151");
                        Zalnezo_HST.logEvent("Rondleiding: uitzetten punt ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_lijn))) {
                        ((ACT_help) target).sendReport(0, "a0152");
                        Zalnezo_HST.logEvent("Rondleiding: uitzetten lijn ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_polylijn))) {
                        ((ACT_help) target).sendReport(0, "a0153");
                        Zalnezo_HST.logEvent("Rondleiding: uitzetten polylijn ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_vlak))) {
                        ((ACT_help) target).sendReport(0, "a0154");
                        Zalnezo_HST.logEvent("Rondleiding: uitzetten vlak ok");
                    } else {
                        ((ACT_help) target).sendReport(0, "a0155");
                        Zalnezo_HST.logEvent("Rondleiding: uitzetten onbekend ok");
                    }
                } else if (strInmeten.equals(((ACT_help) target).getResources().getString(R.string.STR_open))) {
                    if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_dxf))) {
                        ((ACT_help) target).sendReport(0, "a0156");
                        Zalnezo_HST.logEvent("Rondleiding: openen dxf ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_txt))) {
                        ((ACT_help) target).sendReport(0, "a0157");
                        Zalnezo_HST.logEvent("Rondleiding: openen txt ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_csv))) {
                        ((ACT_help) target).sendReport(0, "a0158");
                        Zalnezo_HST.logEvent("Rondleiding: openen csv ok");
                    } else {
                        ((ACT_help) target).sendReport(0, "a0159");
                        Zalnezo_HST.logEvent("Rondleiding: openen onbekend ok");
                    }
                } else if (strInmeten.equals(((ACT_help) target).getResources().getString(R.string.STR_verbinden))) {
                    // Only two connection subjects are recognised; anything else gets the group's
                    // catch-all code.
                    if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_netwerk_rover))) {
                        ((ACT_help) target).sendReport(0, "a0160");
                        Zalnezo_HST.logEvent("Rondleiding: verbinden netwerk rover ok");
                    } else if (strTypeItem.equals(((ACT_help) target).getResources().getString(R.string.STR_rover_in_basis_rover_oplossing))) {
                        ((ACT_help) target).sendReport(0, "a0161");
                        Zalnezo_HST.logEvent("Rondleiding: verbinden rover base ok");
                    } else {
                        ((ACT_help) target).sendReport(0, "a0162");
                        Zalnezo_HST.logEvent("Rondleiding: verbinden onbekend ok");
                    }
                } else {
                    ((ACT_help) target).sendReport(0, "a0163");
                    Zalnezo_HST.logEvent("Rondleiding: onbekend ok");
                }
                // The activity's own starting Intent is reused as the result, so the caller gets
                // back its original extras plus "wat" and "type"; putExtra overwrites any earlier
                // values under those two keys.
                Intent intent = ((ACT_help) target).getIntent();
                intent.putExtra("wat", ((ACT_help) target).cbxWatToDoen.getSelectedItem().toString());
                intent.putExtra("type", ((ACT_help) target).cbxType.getSelectedItem().toString());
                ((ACT_help) target).setResult(Activity.RESULT_OK, intent);
                ((ACT_help) target).finish();
                break;
            case 3: // waarde vastgelegde y wijzigen
                // The editor opens only while walkThrough is not "aan"; during the walk-through
                // this click does nothing.
                if (!((ACT_instellingen) target).walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: y positie bekend");
                    ((ACT_instellingen) target).valueIntent = new Intent(((ACT_instellingen) target).getApplicationContext(), ACT_waarde_wijzigen.class);
                    ((ACT_instellingen) target).valueIntent.putExtra("gevraagd", ((ACT_instellingen) target).getResources().getString(R.string.STR_vastgelegde_y));
                    ((ACT_instellingen) target).valueIntent.putExtra("waarde", ((ACT_instellingen) target).shiftInput3.getText().toString());
                    ((ACT_instellingen) target).valueIntent.putExtra("verklaringsnummer", "0");
                    ((ACT_instellingen) target).valueIntent.putExtra("walk_through_nummer", String.valueOf(((ACT_instellingen) target).walkThroughNumber));
                    ((ACT_instellingen) target).valueIntent.putExtra("walk_through", ((ACT_instellingen) target).walkThrough);
                    ((ACT_instellingen) target).valueIntent.putExtra("layoutinformatie", ((ACT_instellingen) target).layoutInfo);
                    ((ACT_instellingen) target).startActivityForResult(((ACT_instellingen) target).valueIntent, 4);
                }
                break;
            case 4: // waarde y-coördinaat wijzigen
                // Unlike kind 3, this path logs nothing and is not blocked during a walk-through.
                Intent iacc = new Intent(((ACT_instellingen_inlezen_3dt) target).getApplicationContext(), ACT_waarde_wijzigen.class);
                iacc.putExtra("gevraagd", ((ACT_instellingen_inlezen_3dt) target).getResources().getString(R.string.STR_ycoordinaat));
                iacc.putExtra("waarde", ((ACT_instellingen_inlezen_3dt) target).yCoordValue.getText().toString());
                iacc.putExtra("verklaringsnummer", "0");
                // Walk-through number and mode are fixed at 1 and "uit", whatever state the
                // activity is in.
                iacc.putExtra("walk_through_nummer", String.valueOf(1));
                iacc.putExtra("walk_through", "uit");                             // deze actie is geen onderdeel van de rondleiding
                iacc.putExtra("layoutinformatie", ((ACT_instellingen_inlezen_3dt) target).layoutInfo);
                ((ACT_instellingen_inlezen_3dt) target).startActivityForResult(iacc, 26);
                break;
            case 5: // instellingen txt2: annuleren
                Zalnezo_HST.logEvent("Instellingen TXT2: annuleren");
                ((ACT_instellingen_inlezen_txt2) target).setResult(Activity.RESULT_CANCELED);
                ((ACT_instellingen_inlezen_txt2) target).finish();
                break;
            case 6: // krediet: delen via e-mail
                Zalnezo_HST.logEvent("Krediet: deel via mail");
                try {
                    // The try covers building and starting the Intent, so a failure there is
                    // reported instead of crashing the click.
                    Intent intent_tp = new Intent(((ACT_krediet) target).getApplicationContext(), ACT_deel_email.class);
                    // Passes the activity's vs_lr, vsWachtwoord and sl_cs values unchanged under
                    // the keys email, wachtwoord and layoutinformatie.
                    intent_tp.putExtra("email", ((ACT_krediet) target).vs_lr);
                    intent_tp.putExtra("wachtwoord", ((ACT_krediet) target).vsWachtwoord);
                    intent_tp.putExtra("layoutinformatie", ((ACT_krediet) target).sl_cs);
                    ((ACT_krediet) target).startActivityForResult(intent_tp, 1);
                } catch (Exception e) {
                    ((ACT_krediet) target).reportError(e.getStackTrace(), "ACT_krediet-BTN_KDT_deelmail", "", "");
                }
                break;
            case 7: // openen
                // All logic for this screen lives in ACT_openen.onButtonClick; the clicked View is
                // passed along unchanged.
                ACT_openen.onButtonClick((ACT_openen) target, v);
                break;
            case 8: // bestandsnaam wijzigen
                Intent ists = new Intent(((ACT_opslaan) target).getApplicationContext(), ACT_waarde_wijzigen.class);
                Zalnezo_HST.logEvent("Opslaan: bestandsnaam");
                ists.putExtra("gevraagd", ((ACT_opslaan) target).getResources().getString(R.string.STR_bestandsnaam));
                ists.putExtra("waarde", ((ACT_opslaan) target).fileNameValue.getText().toString());
                ists.putExtra("verklaringsnummer", "0");
                ists.putExtra("walk_through_nummer", String.valueOf(((ACT_opslaan) target).walkThroughStep));
                ists.putExtra("walk_through", ((ACT_opslaan) target).walkThroughMode);
                ists.putExtra("layoutinformatie", ((ACT_opslaan) target).layoutInfo);
                ((ACT_opslaan) target).startActivityForResult(ists, 1);
                break;
            case 9: // registreer
                Zalnezo_HST.logEvent("Registreer algemene voorwaarden");
                Intent voorwaarden = null;
                // The page depends on the installed package name: when it equals the one tested
                // here, the default locale's language chooses German, French or, for every other
                // language, English; any other package opens a single fixed page.
                if (((ACT_registreer) target).getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                    // getLanguage returns only the language code, so any German locale, whatever
                    // its region, matches "de".
                    String taal = java.util.Locale.getDefault().getLanguage();
                    if (taal.equals("de")) {
                        voorwaarden = new Intent("android.intent.action.VIEW", Uri.parse("https://customer.example/de/agb.html"));
                    } else if (taal.equals("fr")) {
                        voorwaarden = new Intent("android.intent.action.VIEW", Uri.parse("https://customer.example/fr/cgv.html"));
                    } else {
                        voorwaarden = new Intent("android.intent.action.VIEW", Uri.parse("https://customer.example/en/terms-and-conditions.html"));
                    }
                } else {
                    voorwaarden = new Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/general-conditions/"));
                }
                ((ACT_registreer) target).startActivity(voorwaarden);
                break;
            default:
                // As the last branch it needs no break; it cancels the connection screen the same
                // way kinds 0 and 5 cancel theirs.
                Zalnezo_HST.logEvent("Verbinding maken: annuleren");
                ((ACT_verbinding_maken) target).setResult(Activity.RESULT_CANCELED);
                ((ACT_verbinding_maken) target).finish();
            }
        }
}
