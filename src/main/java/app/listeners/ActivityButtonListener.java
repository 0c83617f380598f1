/*
 * Routes button clicks from several screens to one handler. The index given at construction picks
 * the behaviour, and the stored activity is cast to the screen type that this behaviour expects.
 * Index 0 checks an entered attribute value against its type, length and precision and returns it
 * to the caller. Index 1 hands off to the host, index 3 cancels and index 7 joins a point list
 * into one result; the other indexes launch another activity for a result with a fixed request
 * code. Most branches read and write public fields of their host, and index 4 and 7 report caught
 * errors through the host with a progress marker.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_attribuut_invullen;
import eu.zalnezo.apgloshst.ACT_attribuut_maken;
import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_handmatig_punt_toevoegen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv;
import eu.zalnezo.apgloshst.ACT_laag_toevoegen;
import eu.zalnezo.apgloshst.ACT_ntrip_opslaan;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_puntenlijst;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click listener shared by several activities.
 * The action index selects which button behaviour runs for the given activity.
 */
public final class ActivityButtonListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 to 7 each name a dedicated screen class, and any other
     * value falls to the default branch, which casts the host to ACT_verbinding_maken.
     */
    public final int actionIndex;
    /**
     * Held as Object and cast inside each branch, so the host's runtime class must match the
     * branch that actionIndex selects or the cast throws ClassCastException when the button is
     * clicked.
     */
    public final Object host;

    /**
     * Nothing here checks that the activity fits the selector; the pairing is only tested on the
     * first click.
     */
    public ActivityButtonListener(AppCompatActivity activityInstance, int branchSelector) {
        this.actionIndex = branchSelector;
        this.host = activityInstance;
    }

    /**
     * Each click runs exactly one branch, and every case ends in break, so no branch falls through
     * into the next.
     */
    @Override
    public final void onClick(View v) {
        // Voortgangsmarkering voor de foutmelding
        String stap = "a";
        // stap starts as "a" and is advanced and handed to reportError only in cases 4 and 7; the
        // other branches never read it.
        switch (actionIndex) {
            case 0: {
                ACT_attribuut_invullen hst = (ACT_attribuut_invullen) host;
                                    Zalnezo_HST.logEvent("Attribuut invullen: OK");
                                    // The value comes from the spinner unless its selected item
                                    // equals the STR_aangepast string, in which case the free text
                                    // box o_tbx1 supplies it instead.
                                    if (hst.o_spn1.getSelectedItem().toString().equals(hst.getResources().getString(R.string.STR_aangepast))) {
                                        hst.resultaatString = (hst.o_tbx1.getText()).toString();
                                    } else {
                                        hst.resultaatString = (hst.o_spn1.getSelectedItem()).toString();
                                    }
                                    // Dispatch on the type code: "I", "N", "D" and "T" each have
                                    // their own checks, and any other code leaves the screen open
                                    // with no result and no message. For "I" the text may be at
                                    // most attribuutlengte characters, sign included, and must
                                    // then parse as an int; with attribuutlengte "3", "-12"
                                    // passes, "1234" gets the too-long message and "1a" gets the
                                    // not-a-whole-number message.
                                    if (hst.attribuutsoort.equals("I")) {
                                        // Attribuutsoort Integer
                                        if (hst.resultaatString.length() <= Integer.parseInt(hst.attribuutlengte)) {
                                            // Gaat mogelijk om een integer (nog niet met zekerheid)
                                            try {
                                                // Ondertussen toch voor de zekerheid nakijken of het om een integer gaat
                                                Integer.parseInt(hst.resultaatString);
                                                // The activity's own launch intent is reused as the
                                                // result, so the extras it was started with travel
                                                // back next to the two new ones; every successful
                                                // branch below closes the same way.
                                                Intent resultIntent = hst.getIntent();
                                                resultIntent.putExtra("attribuut", hst.attribuutspecificatie);
                                                // The stored value is whatever
                                                // cFNTtekstvanleesbaarnaaropslag returns for
                                                // resultaatString, not the typed text itself.
                                                resultIntent.putExtra("attribuutwaarde", HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(hst.resultaatString));
                                                // setResult must come before finish so the caller
                                                // receives RESULT_OK and this intent when the screen
                                                // closes.
                                                hst.setResult(Activity.RESULT_OK, resultIntent);
                                                hst.finish();
                                            } catch (Exception e2) {
                                                // Reached when parseInt fails; no finish is called,
                                                // so the screen stays open for the user to correct
                                                // the entry.
                                                Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                        hst.getResources().getString(R.string.STR_attribuutwaarde_is_geen_geheel_getal),
                                                        Toast.LENGTH_SHORT);
                                                toastwaarde.show();
                                            }
                                        } else {
                                            Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                    hst.getResources().getString(R.string.STR_attribuutwaarde_is_te_lang),
                                                    Toast.LENGTH_SHORT);
                                            toastwaarde.show();
                                        }
                                    } else if (hst.attribuutsoort.equals("N")) {
                                        // Attribuutsoort Numeriek
                                        if (hst.resultaatString.length() <= 1 + Integer.parseInt(hst.attribuutlengte)) {
                                            // Gaat mogelijk om een decimaal getal (nog niet met zekerheid)
                                            try {
                                                // Ondertussen toch voor de zekerheid nakijken of het om een decimaal getal gaat
                                                Double.parseDouble(hst.resultaatString);
                                                // Verder nakijken op te grote lengte vanwege de vaste precisie
                                                // Opdelen aan de punt
                                                hst.resultaatstring2 = hst.resultaatString.split("\\.");
                                                // For "N" the overall limit is attribuutlengte plus
                                                // one character, which leaves room for the decimal
                                                // point, and the text must parse as a double.
                                                // Splitting on a literal dot separates whole and
                                                // fractional digits. String.split drops trailing
                                                // empty pieces, so "12." yields one part and is
                                                // checked as a whole number against attribuutlengte
                                                // alone.
                                                if (hst.resultaatstring2.length < 2) {
                                                    // Geen decimalen, dus slechts één getal
                                                    if (hst.resultaatstring2[0].length() <= Integer.parseInt(hst.attribuutlengte)) {
                                                        // OK
                                                        Intent resultIntent = hst.getIntent();
                                                        resultIntent.putExtra("attribuut", hst.attribuutspecificatie);
                                                        resultIntent.putExtra("attribuutwaarde", HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(hst.resultaatString));
                                                        hst.setResult(Activity.RESULT_OK, resultIntent);
                                                        hst.finish();
                                                    } else {
                                                        Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                                hst.getResources().getString(R.string.STR_waardenauwkeurigheid_is_incorrect),
                                                                Toast.LENGTH_SHORT);
                                                        toastwaarde.show();
                                                    }
                                                } else {
                                                    // With a point, the whole part may use only
                                                    // attribuutlengte minus attribuutprecisie digits and
                                                    // the fraction at most attribuutprecisie. For length
                                                    // 5 and precision 2, "123.45" passes. "1234.5" fails
                                                    // on the whole part and "1.234" fails on the
                                                    // fraction, both with the accuracy message.
                                                    if ((hst.resultaatstring2[0].length() <= (Integer.parseInt(hst.attribuutlengte) - Integer.parseInt(hst.attribuutprecisie)))
                                                            && (hst.resultaatstring2[1].length() <= Integer.parseInt(hst.attribuutprecisie))) {
                                                        // OK
                                                        Intent resultIntent = hst.getIntent();
                                                        resultIntent.putExtra("attribuut", hst.attribuutspecificatie);
                                                        resultIntent.putExtra("attribuutwaarde", HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(hst.resultaatString));
                                                        hst.setResult(Activity.RESULT_OK, resultIntent);
                                                        hst.finish();
                                                    } else {
                                                        Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                                hst.getResources().getString(R.string.STR_waardenauwkeurigheid_is_incorrect),
                                                                Toast.LENGTH_SHORT);
                                                        toastwaarde.show();
                                                    }
                                                }
                                            } catch (Exception e2) {
                                                // Also reached for text with two points or with
                                                // letters, since parseDouble rejects it before any
                                                // split or length check on the parts.
                                                Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                        hst.getResources().getString(R.string.STR_attribuutwaarde_is_geen_decimaal_getal),
                                                        Toast.LENGTH_SHORT);
                                                toastwaarde.show();
                                            }
                                        } else {
                                            Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                    hst.getResources().getString(R.string.STR_attribuutwaarde_is_te_lang),
                                                    Toast.LENGTH_SHORT);
                                            toastwaarde.show();
                                        }
                                    } else if (hst.attribuutsoort.equals("D")) {
                                        // Attribuutsoort Datum
                                        if (hst.resultaatString.length() <= 10) {
                                            // Het gaat mogelijk om een datum (nog niet met zekerheid)
                                            try {
                                                // Ondertussen toch voor de zekerheid nakijken of het om een datum gaat
                                                hst.resultaatstring2 = hst.resultaatString.split("-");
                                                // Jaar 4 tekens, maand en dag elk 2 tekens
                                                int datum_jaar = hst.resultaatstring2[0].length();
                                                // The date text, at most ten characters, is split on
                                                // "-" into year, month and day. With fewer than
                                                // three pieces, the array access here throws and the
                                                // catch below shows the date-format message.
                                                int datum_maand = hst.resultaatstring2[1].length();
                                                int datum_dag = hst.resultaatstring2[2].length();
                                                // Only a 4-2-2 shape continues, so "2024-2-05" is
                                                // refused here while "2024-02-05" moves on to the
                                                // numeric checks.
                                                if ((datum_jaar == 4) && (datum_maand == 2) && (datum_dag ==2)) {
                                                    // Verder nakijken
                                                    hst.jaar_helemaal = Integer.parseInt(hst.resultaatstring2[0]);
                                                    hst.maand_numeriek = Integer.parseInt(hst.resultaatstring2[1]);
                                                    hst.aantaldagen_opmaand = Integer.parseInt(hst.resultaatstring2[2]);
                                                    // Months above 12 are refused; a month that passes
                                                    // gets a day limit chosen by the branches below.
                                                    if (hst.maand_numeriek < 13) {
                                                        // Maand mag niet hoger dan 12 zijn
                                                        boolean ongeldigeDag;
                                                        if (hst.maand_numeriek == 2) {
                                                            // Februari: schrikkeljaar als het jaartal deelbaar is door vier
                                                            hst.jaar_gedeeld_door_vier = hst.jaar_helemaal / 4.0;
                                                            // The year is divided by 4.0 and compared with its
                                                            // rounded value; any difference means the year is
                                                            // not a multiple of four and caps February at 28,
                                                            // otherwise at 29. For 2023 the quotient 505.75
                                                            // rounds to 506, leaving -0.25, so day 29 is
                                                            // refused. For 2024 the quotient 506.0 leaves 0, so
                                                            // 29 passes and 30 is refused.
                                                            int restant = (int) Math.round(hst.jaar_gedeeld_door_vier);
                                                            ongeldigeDag = (hst.jaar_gedeeld_door_vier - restant) != 0.0
                                                                    ? hst.aantaldagen_opmaand >= 29
                                                                    : hst.aantaldagen_opmaand >= 30;
                                                        } else if ((hst.maand_numeriek==1) || (hst.maand_numeriek==3) || (hst.maand_numeriek==5)
                                                                || (hst.maand_numeriek==7) || (hst.maand_numeriek==8) || (hst.maand_numeriek==10)
                                                                || (hst.maand_numeriek==12)) {
                                                            // Maand met 31 dagen
                                                            ongeldigeDag = hst.aantaldagen_opmaand >= 32;
                                                        } else {
                                                            // Maand met 30 dagen
                                                            ongeldigeDag = hst.aantaldagen_opmaand >= 31;
                                                        }
                                                        // Worked case: "2024-04-31" has a valid shape and
                                                        // month, but April falls in the 30-day group where
                                                        // day 31 sets ongeldigeDag, so the format message
                                                        // appears and the screen stays open.
                                                        if (ongeldigeDag) {
                                                            Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                                    hst.getResources().getString(R.string.STR_attribuutwaarde_is_geen_datum_volgens_jjjj_mm_dd),
                                                                    Toast.LENGTH_SHORT);
                                                            toastwaarde.show();
                                                        } else {
                                                            // OK
                                                            Intent resultIntent = hst.getIntent();
                                                            resultIntent.putExtra("attribuut", hst.attribuutspecificatie);
                                                            resultIntent.putExtra("attribuutwaarde", HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(hst.resultaatString));
                                                            hst.setResult(Activity.RESULT_OK, resultIntent);
                                                            hst.finish();
                                                        }
                                                    } else {
                                                        // Blijkbaar te hoog als maandnummer
                                                        Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                                hst.getResources().getString(R.string.STR_attribuutwaarde_is_geen_datum_volgens_jjjj_mm_dd),
                                                                Toast.LENGTH_SHORT);
                                                        toastwaarde.show();
                                                    }
                                                } else {
                                                    Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                            hst.getResources().getString(R.string.STR_attribuutwaarde_is_geen_datum_volgens_jjjj_mm_dd),
                                                            Toast.LENGTH_SHORT);
                                                    toastwaarde.show();
                                                }
                                            } catch (Exception e2) {
                                                // Catches pieces with non-digits such as
                                                // "2024-0a-01", where parseInt throws, as well as
                                                // the too-few-pieces case, and shows the same
                                                // date-format message as the other date failures.
                                                Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                        hst.getResources().getString(R.string.STR_attribuutwaarde_is_geen_datum_volgens_jjjj_mm_dd),
                                                        Toast.LENGTH_SHORT);
                                                toastwaarde.show();
                                            }
                                        } else {
                                            // Meer dan tien tekens, en datum is max. tien tekens
                                            Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                    hst.getResources().getString(R.string.STR_attribuutwaarde_is_te_lang),
                                                    Toast.LENGTH_SHORT);
                                            toastwaarde.show();
                                        }
                                    } else if (hst.attribuutsoort.equals("T")) {
                                    // Attribuutsoort Text
                                    if (hst.resultaatString.length() <= Integer.parseInt(hst.attribuutlengte)) {
                                        // OK
                                        Intent resultIntent = hst.getIntent();
                                        resultIntent.putExtra("attribuut", hst.attribuutspecificatie);
                                        resultIntent.putExtra("attribuutwaarde", HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(hst.resultaatString));
                                        hst.setResult(Activity.RESULT_OK, resultIntent);
                                        hst.finish();
                                    } else {
                                        // Type "T" has no content check, so this length message is
                                        // the only way the text branch refuses a value.
                                        Toast toastwaarde = Toast.makeText(hst.getApplicationContext(),
                                                hst.getResources().getString(R.string.STR_attribuutwaarde_is_te_lang),
                                                Toast.LENGTH_SHORT);
                                        toastwaarde.show();
                                    }
                                }
            }
            break;

            case 1: {
                ACT_gnssontvanger_instellingen hst = (ACT_gnssontvanger_instellingen) host;
                                    // Index 1 does no work of its own; the whole action happens in
                                    // the host's sendBaseXyz.
                                    hst.sendBaseXyz();
            }
            break;

            case 2: {
                ACT_handmatig_punt_toevoegen hst = (ACT_handmatig_punt_toevoegen) host;
                                    // Opens ACT_waarde_wijzigen to edit the first coordinate. The
                                    // prompt in "gevraagd" depends on host fields: country "World"
                                    // asks for longitude, otherwise a viewMode equal to STR_nez
                                    // asks for easting, and any other mode asks for an x
                                    // coordinate.
                                    Intent intent_xcoord = new Intent(hst.getApplicationContext(), ACT_waarde_wijzigen.class);
                                    if (hst.country.equals("World")) {
                                        // Longitude
                                        intent_xcoord.putExtra("gevraagd", hst.getResources().getString(R.string.STR_longitude));
                                    } else {
                                        if (hst.viewMode.equals(hst.getResources().getString(R.string.STR_nez))) {
                                            // Easting
                                            intent_xcoord.putExtra("gevraagd", hst.getResources().getString(R.string.STR_easting));
                                        } else {
                                            // Als coördinaat
                                            intent_xcoord.putExtra("gevraagd", hst.getResources().getString(R.string.STR_xcoordinaat));
                                        }
                                    }
                                    // The field's current text becomes the starting value.
                                    // verklaringsnummer "0" and walk-through step 1 with mode
                                    // "uit" are fixed here rather than copied from the host,
                                    // unlike cases 4 and 6.
                                    intent_xcoord.putExtra("waarde", hst.xCoordValue.getText().toString());
                                    intent_xcoord.putExtra("verklaringsnummer", "0");
                                    intent_xcoord.putExtra("walk_through_nummer", String.valueOf(1));
                                    intent_xcoord.putExtra("walk_through", "uit");
                                    // The editor's reply returns to the host's onActivityResult
                                    // under request code 26, which tells it apart from the host's
                                    // other requests.
                                    intent_xcoord.putExtra("layoutinformatie", hst.layoutInfo);
                                    // Ga naar pagina voor invoer
                                    hst.startActivityForResult(intent_xcoord, 26);
            }
            break;

            case 3: {
                ACT_instellingen_inlezen_csv hst = (ACT_instellingen_inlezen_csv) host;
                //CSV Afbreken
                                    Zalnezo_HST.logEvent("Instellingen CSV: annuleren");
                                    // Closes with RESULT_CANCELED and no data intent, so the
                                    // caller gets no values back from this screen.
                                    hst.setResult(Activity.RESULT_CANCELED);
                                    hst.finish();
            }
            break;

            case 4: {
                ACT_laag_toevoegen hst = (ACT_laag_toevoegen) host;
                                    Zalnezo_HST.logEvent("Laag toevoegen: attribuut maken");
                                    try {
                                        // Kijk naar maximale attribuutnummer
                                        stap = "b";
                                        // The highest number starts at "0", so an empty
                                        // attributeList proposes number 1. The scan keeps its
                                        // cursor and intermediate pieces in host fields rather
                                        // than locals, so those fields still hold the last row
                                        // examined after the click.
                                        hst.highestAttributeNumber = "0";
                                        hst.currentIndex = 0;
                                        stap = "c";
                                        while (hst.currentIndex < hst.attributeList.size()) {
                                            stap = "c1";
                                            hst.currentMessage = hst.attributeList.get(hst.currentIndex);
                                            stap = "c2";
                                            // Each entry is split on "/" and its first field again
                                            // on "*"; the sixth piece, index 5, is read as the
                                            // attribute number. For a first field "a*b*c*d*e*7"
                                            // the number is 7.
                                            hst.rowFields = hst.currentMessage.split("\\/");
                                            stap = "c3";
                                            hst.fieldParts = hst.rowFields[0].split("\\*");
                                            // The marker embeds the raw first field, so if the
                                            // next line fails because the row has fewer than six
                                            // pieces, the report shows which row it was.
                                            stap = "c4 " + hst.rowFields[0];
                                            hst.attributeNumber = hst.fieldParts[5];
                                            stap = "c5";
                                            // The comparison is numeric, not textual, so "10"
                                            // beats "9"; a non-numeric piece throws
                                            // NumberFormatException and reaches the catch with
                                            // stap "c5".
                                            if (Integer.parseInt(hst.attributeNumber) > Integer.parseInt(hst.highestAttributeNumber)) {
                                                hst.highestAttributeNumber = hst.attributeNumber;
                                            }
                                            stap = "c6";
                                            hst.currentIndex++;
                                        }
                                        stap = "d";
                                        hst.editIntent = new Intent(hst.getApplicationContext(), ACT_attribuut_maken.class);
                                        hst.editIntent.putExtra("aanpassing", "nee");
                                        hst.editIntent.putExtra("attribuutoud", "");
                                        hst.editIntent.putExtra("attribuutwaarden", "");
                                        // The new attribute gets one more than the highest number
                                        // found: existing numbers 3, 7 and 5 give 8. Gaps below
                                        // the highest are never reused.
                                        hst.editIntent.putExtra("attribuutnummer", String.valueOf( 1 + Integer.parseInt(hst.highestAttributeNumber)));
                                        hst.editIntent.putExtra("walk_through_nummer", String.valueOf(hst.walkThroughNumber));
                                        hst.editIntent.putExtra("walk_through", hst.walkThrough);
                                        hst.editIntent.putExtra("layoutinformatie", hst.layoutInfo);
                                        // The reply comes back under request code 2, and
                                        // walk-through step and mode are copied from the host.
                                        hst.startActivityForResult(hst.editIntent, 2);
                                    } catch (Exception e) {
                                        // Any exception in the scan or the launch goes to
                                        // reportError with its stack trace, a fixed label and the
                                        // last stap value; no activity is started in that case.
                                        hst.reportError(e.getStackTrace(), "ACT_laag_toevoegen-BTN_ALT_attribuut_maken", stap, "");
                                    }
            }
            break;

            case 5: {
                ACT_ntrip_opslaan hst = (ACT_ntrip_opslaan) host;
                // Map aanpassen
                                    Intent verzoek;
                                    // The folder chooser depends on the app's package name: a
                                    // match uses the system document-tree picker, and any other
                                    // package uses the in-app ACT_bestandenverkenner.
                                    if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.gpseasyattenberger")) {
                                        // Mapkeuze via het systeem
                                        verzoek = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                        // These flags ask for a grant on the chosen tree that can
                                        // be persisted and allows reading and writing; the
                                        // picker's reply arrives under request code 3.
                                        verzoek.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                                        verzoek.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        verzoek.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        hst.startActivityForResult(verzoek,3);
                                    } else {
                                        // Vertoning van mapstructuur via programma
                                        verzoek = new Intent(hst.getApplicationContext(), ACT_bestandenverkenner.class);
                                        // The browser starts with an empty folder name and
                                        // receives the current folder URI, the source selected in
                                        // CBX_NOS_bron and the host's two pairs of map and token
                                        // fields; the walk-through is fixed at step 0, mode "uit".
                                        verzoek.putExtra("mapnaam", "");
                                        verzoek.putExtra("urimap", hst.mapUri);
                                        verzoek.putExtra("bron", hst.CBX_NOS_bron.getSelectedItem().toString());
                                        verzoek.putExtra("dropboxmap", hst.dropboxmap);
                                        verzoek.putExtra("dropboxtoken", hst.dropboxtoken);
                                        verzoek.putExtra("onedrivemap", hst.onedrivemap);
                                        verzoek.putExtra("onedrivetoken", hst.onedrivetoken);
                                        verzoek.putExtra("walk_through_nummer", String.valueOf(0));
                                        verzoek.putExtra("walk_through", "uit");
                                        verzoek.putExtra("layoutinformatie", hst.layoutinformatie);
                                        // The two choosers answer under different request codes, 3
                                        // and 2, so the host can tell which kind of folder reply
                                        // it received.
                                        hst.startActivityForResult(verzoek, 2);
                                    }
            }
            break;

            case 6: {
                ACT_opslaan hst = (ACT_opslaan) host;
                                    Zalnezo_HST.logEvent("Opslaan: bestandsnaam");
                                    // Follows the same value-editor pattern as index 2, but for
                                    // the position field and with the walk-through step and mode
                                    // copied from the host.
                                    Intent hulpintent = new Intent(hst.getApplicationContext(), ACT_waarde_wijzigen.class);
                                    hulpintent.putExtra("gevraagd", hst.getResources().getString(R.string.STR_positie));
                                    // Geef de huidige waarde mee als startwaarde
                                    hulpintent.putExtra("waarde", hst.positionValue.getText().toString());
                                    hulpintent.putExtra("verklaringsnummer", "0");
                                    hulpintent.putExtra("walk_through_nummer", String.valueOf(hst.walkThroughStep));
                                    hulpintent.putExtra("walk_through", hst.walkThroughMode);
                                    // The editor's reply arrives under request code 1.
                                    hulpintent.putExtra("layoutinformatie", hst.layoutInfo);
                                    // Ga naar pagina voor invoer
                                    hst.startActivityForResult(hulpintent, 1);
            }
            break;

            case 7: {
                ACT_puntenlijst hst = (ACT_puntenlijst) host;
                // OK
                                    Zalnezo_HST.logEvent("Puntenlijst: OK");
                                    try {
                                        stap = "a1";
                                        // A fresh builder on each click keeps repeated presses
                                        // from adding to text built by an earlier click.
                                        hst.resultBuilder = new StringBuilder();
                                        stap = "a2";
                                        hst.index = 0;
                                        stap = "a3";
                                        // Rows are joined with "&" between them, never after the
                                        // last one: rows "P1", "P2", "P3" give "P1&P2&P3", a
                                        // single row gives just that row, and an empty list gives
                                        // an empty string.
                                        while (hst.index < hst.rowList.size()) {
                                            stap = "a4";
                                            if (hst.index >= 1) {
                                                // Voeg dan een '&' teken in.
                                                stap = "5";
                                                hst.resultBuilder.append("&");
                                            }
                                            hst.resultBuilder.append(hst.rowList.get(hst.index));
                                            hst.index++;
                                        }
                                        stap = "a19";
                                        hst.resultText = hst.resultBuilder.toString();
                                        stap = "a20";
                                        Intent resultIntent = hst.getIntent();
                                        stap = "a21";
                                        // The joined text goes back under "punten" on the
                                        // activity's own launch intent. A failure before finish
                                        // leaves the screen open and reports the last stap value.
                                        resultIntent.putExtra("punten", hst.resultText);
                                        stap = "a22";
                                        hst.setResult(Activity.RESULT_OK, resultIntent);
                                        hst.finish();
                                    } catch (Exception e) {
                                        hst.reportError(e.getStackTrace(), "ACT_puntenlijst-BTN_APL_ok", stap, "");
                                    }
            }
            break;

            default: {
                // Reached for any actionIndex outside 0 to 7. It acts only while
                // adjustableDataCheckBox is checked; otherwise the click does nothing.
                ACT_verbinding_maken hst = (ACT_verbinding_maken) host;
                // Als het keuzevakje 'Gegevensstroom' is aangevinkt:
                if (hst.adjustableDataCheckBox.isChecked()) {
                    // Stel naam gegevensstroom samen
                    Zalnezo_HST.logEvent("Verbinding maken: gegevensstroom invullen");
                    // Opens the value editor prefilled with streamView's text, with the
                    // walk-through fixed at step 1, mode "uit". The reply uses request code 4, and
                    // the intent is kept in the host field launchIntent.
                    hst.launchIntent = new Intent(hst.getApplicationContext(), ACT_waarde_wijzigen.class);
                    hst.launchIntent.putExtra("gevraagd", hst.getResources().getString(R.string.STR_gegevensstroom));
                    hst.launchIntent.putExtra("waarde", hst.streamView.getText().toString());
                    hst.launchIntent.putExtra("verklaringsnummer", "0");
                    hst.launchIntent.putExtra("walk_through_nummer", String.valueOf(1));
                    hst.launchIntent.putExtra("walk_through", "uit");
                    hst.launchIntent.putExtra("layoutinformatie", hst.layoutInfo);
                    // Ga naar pagina voor invoer
                    hst.startActivityForResult(hst.launchIntent, 4);
                }
            }
            break;
        }
    }
}
