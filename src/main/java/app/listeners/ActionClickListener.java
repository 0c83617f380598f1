/*
 * Turns clicks on buttons in several activities into actions, with one listener class reused
 * across all of them. The case index fixed at construction picks a branch, and that branch casts
 * the stored activity to the type it expects and reads or writes that activity's fields directly.
 * Depending on the branch, a click finishes the activity with a result code, opens the value
 * editor or a folder or file picker for a result, sends a question, or loads a web address. Each
 * click is handled on its own; the only state carried between clicks is the last-action timestamp
 * on the import activity.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_gis_attributen_instellen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_importeren;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_shp;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xml;
import eu.zalnezo.apgloshst.ACT_over;
import eu.zalnezo.apgloshst.ACT_verbinding_echosounder;
import eu.zalnezo.apgloshst.ACT_vraag;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_webbrowser;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.Objects;

// Shared click listener; the case index selects the activity and the action to run.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Indices 0 to 7 have their own branch, and every other value, negative
     * ones included, falls to the web browser branch.
     */
    public final int caseIndex;
    /**
     * Held as Object and cast in each branch, so the activity passed in must be of the class its
     * index expects; a mismatch shows up only as a ClassCastException when the view is clicked.
     */
    public final Object target;

    public ActionClickListener(AppCompatActivity target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: {
                // Cancelling returns result code 0 (RESULT_CANCELED) with the activity's own
                // launch intent as data, then closes the activity.
                ACT_gis_attributen_instellen activity = (ACT_gis_attributen_instellen) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("GIS attributen intellen: annuleren");
                activity.setResult(0, activity.getIntent());
                activity.finish();
                return;
            }
            case 1: {
                ACT_gnssontvanger_instellingen activity = (ACT_gnssontvanger_instellingen) target;
                Objects.requireNonNull(activity);
                // Opens the value editor prefilled with the current base height text; the
                // walk-through extras are fixed to step 1 and "uit" whatever state the activity is
                // in.
                Intent waardeWijzigenIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                waardeWijzigenIntent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_hoogte));
                waardeWijzigenIntent.putExtra("waarde", activity.baseZWriteValue.getText().toString());
                waardeWijzigenIntent.putExtra("verklaringsnummer", "0");
                waardeWijzigenIntent.putExtra("walk_through_nummer", String.valueOf(1));
                waardeWijzigenIntent.putExtra("walk_through", "uit");
                waardeWijzigenIntent.putExtra("layoutinformatie", activity.layoutInfo);
                // Request code 26 is how this editor's reply is told apart when it comes back to
                // this activity.
                activity.startActivityForResult(waardeWijzigenIntent, 26);
                return;
            }
            case 2: {
                ACT_importeren activity = (ACT_importeren) target;
                Objects.requireNonNull(activity);
                // ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - activity.lastActionTime >= 1000L) {
                    // For the first package name the user always picks a folder with the system
                    // document-tree picker under request code 3; the persistable, read and write
                    // grant flags ask for lasting access to the chosen tree.
                    if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.gpseasyattenberger")) {
                        Intent importeerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        importeerIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        importeerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        importeerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivityForResult(importeerIntent, 3);
                    } else if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.vgrailgpsmaatvoering")) {
                        // For the second package name, only a "OneDrive" source goes to the in-app
                        // file explorer; any other source uses the system picker, as in the branch
                        // above.
                        if (activity.sourceSpinner.getSelectedItem().toString().equals("OneDrive")) {
                            // The explorer gets the folder URI, the selected source, and both
                            // cloud folders and tokens, and replies under request code 2.
                            Intent verkennerIntent = new Intent(activity.getApplicationContext(), ACT_bestandenverkenner.class);
                            verkennerIntent.putExtra("mapnaam", "");
                            verkennerIntent.putExtra("urimap", activity.folderUriString);
                            verkennerIntent.putExtra("bron", activity.sourceSpinner.getSelectedItem().toString());
                            verkennerIntent.putExtra("dropboxmap", activity.dropboxFolder);
                            verkennerIntent.putExtra("dropboxtoken", activity.dropboxToken);
                            verkennerIntent.putExtra("onedrivemap", activity.onedriveFolder);
                            verkennerIntent.putExtra("onedrivetoken", activity.onedriveToken);
                            verkennerIntent.putExtra("walk_through_nummer", String.valueOf(0));
                            verkennerIntent.putExtra("walk_through", "uit");
                            verkennerIntent.putExtra("layoutinformatie", activity.layoutInfo);
                            activity.startActivityForResult(verkennerIntent, 2);
                        } else {
                            Intent importeerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            importeerIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                            importeerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            importeerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivityForResult(importeerIntent, 3);
                        }
                    } else {
                        // Every other package always uses the in-app explorer, whatever source is
                        // selected.
                        Intent verkennerIntent = new Intent(activity.getApplicationContext(), ACT_bestandenverkenner.class);
                        verkennerIntent.putExtra("mapnaam", "");
                        verkennerIntent.putExtra("urimap", activity.folderUriString);
                        verkennerIntent.putExtra("bron", activity.sourceSpinner.getSelectedItem().toString());
                        verkennerIntent.putExtra("dropboxmap", activity.dropboxFolder);
                        verkennerIntent.putExtra("dropboxtoken", activity.dropboxToken);
                        verkennerIntent.putExtra("onedrivemap", activity.onedriveFolder);
                        verkennerIntent.putExtra("onedrivetoken", activity.onedriveToken);
                        verkennerIntent.putExtra("walk_through_nummer", String.valueOf(0));
                        verkennerIntent.putExtra("walk_through", "uit");
                        verkennerIntent.putExtra("layoutinformatie", activity.layoutInfo);
                        activity.startActivityForResult(verkennerIntent, 2);
                    }
                }
                // The timestamp is refreshed even when the click was ignored, so a burst keeps
                // being swallowed. Clicks at 5000, 5600 and 6400 ms start only the first action,
                // because each gap under 1000 ms is measured from the latest click.
                activity.lastActionTime = SystemClock.elapsedRealtime();
                return;
            }
            case 3: {
                ACT_instellingen_inlezen_shp activity = (ACT_instellingen_inlezen_shp) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("Instellingen SHP: annuleren");
                // Returns RESULT_CANCELED with no data intent.
                activity.setResult(0);
                activity.finish();
                return;
            }
            case 4: {
                // this button has no action
                ACT_instellingen_inlezen_xml activity = (ACT_instellingen_inlezen_xml) target;
                Objects.requireNonNull(activity);
                return;
            }
            case 5: {
                ACT_over activity = (ACT_over) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("Over: ok");
                // Confirming puts the two values on the launch intent and returns it with result
                // code -1 (RESULT_OK).
                Intent data = activity.getIntent();
                data.putExtra("huur", activity.rentFlag);
                data.putExtra("email", activity.emailAddress);
                activity.setResult(-1, data);
                activity.finish();
                return;
            }
            case 6: {
                ACT_verbinding_echosounder activity = (ACT_verbinding_echosounder) target;
                activity.setResult(0);
                activity.finish();
                return;
            }
            case 7: {
                ACT_vraag activity = (ACT_vraag) target;
                // An answer under 5 characters is not sent. Instead the explanation label asks for
                // a clearer text, worded for a question when source is "vraag" and for an
                // improvement point otherwise.
                if (activity.answerField.getText().toString().length() < 5) {
                    Zalnezo_HST.logEvent("Vraag: te kort");
                    if (activity.source.equals("vraag")) {
                        activity.explanationLabel.setText(activity.getResources().getString(R.string.STR_verduidelijk_uw_vraag_zodat_we_hem_makkelijk_kunnen_begrijpen));
                    } else {
                        activity.explanationLabel.setText(activity.getResources().getString(R.string.STR_verduidelijk_uw_verbeterpunt_zodat_we_hem_makkelijk_kunnen_begrijpen));
                    }
                } else {
                    Zalnezo_HST.logEvent("Vraag: versturen");
                    // The lowercased address is stored back on the activity, so it stays
                    // lowercased for any later send.
                    activity.email = activity.email.toLowerCase();
                    // The URL joins the base from cFNTwebadreslic() with the email, the app name
                    // with spaces turned into underscores, the answer with a "vraag-" or
                    // "verbeterpunt-" prefix chosen by source, and the software abbreviation.
                    String url = activity.source.equals("vraag") ? Zalnezo_HST.cFNTwebadreslic() + "nls/qn.php?ea=" + activity.email + "&sf=" + activity.getResources().getString(R.string.app_name).replace(" ", "_") + "&qn=vraag-" + activity.answerField.getText().toString() + "&sa=" + activity.getResources().getString(R.string.STR_softwareafkorting) : Zalnezo_HST.cFNTwebadreslic() + "nls/qn.php?ea=" + activity.email + "&sf=" + activity.getResources().getString(R.string.app_name).replace(" ", "_") + "&qn=verbeterpunt-" + activity.answerField.getText().toString() + "&sa=" + activity.getResources().getString(R.string.STR_softwareafkorting);
                    // The request runs in the activity's inner LicenseCheckTask, which is handed
                    // the URL as its only argument.
                    activity.new LicenseCheckTask().execute(url);
                }
                return;
            }
            default: {
                ACT_webbrowser activity = (ACT_webbrowser) target;
                String urlString = activity.adresBox.getText().toString();
                if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                    urlString = "http://" + urlString;
                }
                activity.webView.loadUrl(urlString);
            }
        }
    }
}
