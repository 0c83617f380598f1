/*
 * Handles button clicks for several screens through a single listener: the constructor stores an
 * activity and an integer code, and onClick switches on that code and casts the stored activity to
 * the screen type that branch expects. Each branch reads and writes that activity's public fields
 * directly, such as spinners, text fields, intents and download state. Some branches also set
 * static wait-screen fields on the shared helper class. The XML-settings branch either returns the
 * chosen settings to the caller or finds the first missing coordinate data file, opens a wait
 * screen and starts one background download for it. The other branches open another screen, toggle
 * a flag, save a web address or cancel.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import eu.zalnezo.apgloshst.ACT_bluetoothapparaat_toevoegen;
import eu.zalnezo.apgloshst.ACT_importeren;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_agl;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xml;
import eu.zalnezo.apgloshst.ACT_over;
import eu.zalnezo.apgloshst.ACT_verbinding_echosounder;
import eu.zalnezo.apgloshst.ACT_vraag;
import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.ACT_webbrowser;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * One instance serves one button; the code passed in decides which of the seven branches in
 * onClick runs for every click.
 */
public final class ClickHandler2 implements android.view.View.OnClickListener {

  /**
   * Codes 0 to 5 pick a named screen branch, and every other value falls to the default branch,
   * which expects a web browser activity.
   */
  public final int id;
  /**
   * Kept as Object and cast inside each branch, so a code paired with the wrong activity type
   * throws ClassCastException on the first click, not at construction.
   */
  public final Object obj;

  /**
   * Stores both values as given; nothing checks that the activity's actual type matches the code.
   */
  public ClickHandler2(androidx.appcompat.app.AppCompatActivity x,int code) {
    id = code;
    obj = x;
  }

  @Override
  public final void onClick(View view) {
    // Each case reads only the activity it casts to, so the cases share no state within this
    // listener.
    switch (id) {
      case 0: {
        ACT_importeren x = (ACT_importeren) obj;
        try {
          Zalnezo_HST.logEvent("Importeren: bestandsnaam");
          // Only the "WMS" type opens the browser screen; any other selection makes the click do
          // nothing beyond the log entry. Request code 6 identifies this reply when the browser
          // screen returns.
          if (x.typeSpinner.getSelectedItem().toString().equals("WMS")) {
            x.nextIntent = new Intent(x.getApplicationContext(), ACT_webbrowser.class);
            x.nextIntent.putExtra("layoutinformatie", x.layoutInfo);
            x.startActivityForResult(x.nextIntent, 6);
          }
        } catch (Exception ex) {
          // Any exception in this branch, for example a null selected item, is reported with its
          // stack trace and a label naming the screen, and the click is then dropped.
          Zalnezo_HST.reportError(x.getApplicationContext(), x.getPackageName(), x.getResources().getString(R.string.STR_alias), ex.getStackTrace(), "ACT_importeren-LBL_IMP_bestandsnaamwaarde", "", "");
        }
        break;
      }
      case 1: {
        ACT_instellingen_inlezen_agl x = (ACT_instellingen_inlezen_agl) obj;

        Zalnezo_HST.logEvent("Instellingen AGL: walk through uit");

        try { // hulp uit
          // The help text is changed before the menu is invalidated, so the menu that is recreated
          // afterwards comes after the new value.
          x.helpText.setText("0");
          x.invalidateOptionsMenu();  // menu wordt opnieuw opgeroepen en aangemaakt
        } catch (Exception ex) {
          StackTraceElement[] fouten = ex.getStackTrace();
          try {
            StringBuilder sb = new StringBuilder();
            // Frames are joined with a trailing "~" after each one; two frames A and B give
            // "A~B~".
            for (int j = 0;j < fouten.length; j++) {sb.append(fouten[j].toString()); sb.append("~");}
            PackageManager classInfo = x.getApplicationContext().getPackageManager();
            // getPackageInfo can throw NameNotFoundException; the surrounding catch swallows this
            // and any other failure, so error reporting itself never escapes the click.
            PackageInfo packageInfo = classInfo.getPackageInfo(x.getPackageName(), 0);
            String versie =packageInfo.versionName;
            // The alias, app version, joined trace, a fixed location label and two empty fields
            // are appended as query parameters and sent through the activity's PrefetchTask.
            x.new PrefetchTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?" + "sf=" + x.getResources().getString(R.string.STR_alias) + "&vs=" + versie + "&fm=" + sb.toString() + "&fc=" +  "ACT_instellingen_inlezen_agl-FNT_functionaliteit_aanzetten" + "&lc=" + "" + "&ip=" + ""});
          } catch (Exception ignored) {}
        }
        break;}

      case 2: {
        ACT_instellingen_inlezen_xml x = (ACT_instellingen_inlezen_xml) obj;

        // When no download is pending the click validates and returns the chosen settings;
        // otherwise it checks the data files for the selected country or system and downloads the
        // first one that is missing.
        if (!x.downloadNeeded) {  // verder met OK
          Zalnezo_HST.logEvent("Instellingen XML: OK");

          try {
            // Hides the soft keyboard that may still be open for the factor field.
            if (x.inputMethodManager != null) {x.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);}  // tekst input voor factor verbergen

            // Parsing serves as validation: empty or non-numeric text throws NumberFormatException
            // and ends in the error toast below. The extra further down carries the raw text, not
            // this double.
            double factor = Double.parseDouble(x.vermenigvuldigingsfactorVeld.getText().toString());

            // An unchanged system is always accepted. A changed one is accepted unless it is
            // "Local"; for example, switching from the initial system to "Local" sets visibility
            // false and shows the error toast.
            if (x.coordinatenstelselSpinner.getSelectedItem().toString().equals(x.initialCoordinatenstelsel)) {
              x.visibility =true;
            } else {
              x.visibility = !x.coordinatenstelselSpinner.getSelectedItem().toString().equals("Local");
            }

            if (x.visibility) {
              // The intent that started this screen is reused as the reply, with the chosen file,
              // URI, factor, country, ellipsoid and system added as extras.
              Intent intent = x.getIntent();
              intent.putExtra("bestand", x.fileName);
              intent.putExtra("uri", x.uriString);
              intent.putExtra("vermenigvuldigingsfactor", x.vermenigvuldigingsfactorVeld.getText().toString());
              intent.putExtra("land", x.landSpinner.getSelectedItem().toString());
              intent.putExtra("ellipsoid", x.ellipsoidSpinner.getSelectedItem().toString());
              intent.putExtra("coordinatenstelsel", x.coordinatenstelselSpinner.getSelectedItem().toString());

              // The result must be set before finish so that the caller receives RESULT_OK with
              // these extras.
              x.setResult(Activity.RESULT_OK, intent);
              x.finish();
            } else {
              Toast.makeText(x.getApplicationContext(), x.getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
            }
          } catch (Exception ex) {
            Toast.makeText(x.getApplicationContext(), x.getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
          }
        } else {  // download benodigde bestanden

          // Called before any file check, so it runs on every download click even when every file
          // turns out to be present.
          HLP_BST_bestandsfuncties.prepareDownload(x.getApplicationContext());

          Zalnezo_HST.logEvent("Instellingen XML: download");

          // "Special" countries use fixed file chains written out here; "World" needs no files and
          // only marks them available.
          if (x.landType.equals("Special")) {
            if (x.landSpinner.getSelectedItem().toString().equals("World")) {
              x.fileAvailable = true;
            } else if (x.landSpinner.getSelectedItem().toString().equals("Belgium")) {
              // Belgium needs two files, checked in order. The first missing one is downloaded
              // with stage "b1" or "b6"; if both exist nothing is started. Each click starts at
              // most one download.
              x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", "data_belgium_hbg18.txt");
              if (x.fileAvailable) {
                x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                if (!x.fileAvailable) {
                  // The static wait-screen flag and title are set before the wait activity starts,
                  // so both are in place when that screen opens.
                  Zalnezo_HST.waitScreenActive = true;
                  Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                  Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                  intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                  intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                  intent.putExtra("layoutinformatie", x.layoutInformatie);
                  x.startActivity(intent);
                  x.downloadStage = "b6";
                  // The task is built before dataFileNaam is assigned, but execute runs after the
                  // assignment, and the URL passed in is built from the new name.
                  AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                  x.dataFileNaam = "data_belgium_bd72_etrs89_ntv2.txt";
                  task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
                }
              } else {
                Zalnezo_HST.waitScreenActive = true;
                Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                intent.putExtra("layoutinformatie", x.layoutInformatie);
                x.startActivity(intent);
                x.downloadStage = "b1";
                AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                x.dataFileNaam = "data_belgium_hbg18.txt";
                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
              }
            } else if (x.landSpinner.getSelectedItem().toString().equals("Germany")) {
              // Germany uses the same two-step chain as Belgium, with stages "g1" and "g6" and its
              // own pair of files.
              x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
              if (x.fileAvailable) {
                x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", "data_germany_beta_2007.txt");
                if (!x.fileAvailable) {
                  Zalnezo_HST.waitScreenActive = true;
                  Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                  Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                  intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                  intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                  intent.putExtra("layoutinformatie", x.layoutInformatie);
                  x.startActivity(intent);
                  x.downloadStage = "g6";
                  AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                  x.dataFileNaam = "data_germany_beta_2007.txt";
                  task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
                }
              } else {
                Zalnezo_HST.waitScreenActive = true;
                Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                intent.putExtra("layoutinformatie", x.layoutInformatie);
                x.startActivity(intent);
                x.downloadStage = "g1";
                AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                x.dataFileNaam = "data_germany_utm_dhdn_gcg2016.txt";
                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
              }
            } else if (x.landSpinner.getSelectedItem().toString().equals("Great Britain")) {
              // Great Britain needs a single file, downloaded with stage "i1" when it is absent.
              x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", "data_osgb36_newlyn.txt");
              if (!x.fileAvailable) {
                Zalnezo_HST.waitScreenActive = true;
                Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                intent.putExtra("layoutinformatie", x.layoutInformatie);
                x.startActivity(intent);
                x.downloadStage = "i1";
                AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                x.dataFileNaam = "data_osgb36_newlyn.txt";
                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
              }
            } else if (x.landSpinner.getSelectedItem().toString().equals("Netherlands")) {
              // The Netherlands needs three files checked in order; the first absent one gets
              // stage "n1", "n2" or "n3" and is the only one downloaded on this click.
              x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
              if (x.fileAvailable) {
                x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                if (x.fileAvailable) {
                  x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                  if (!x.fileAvailable) {
                    Zalnezo_HST.waitScreenActive = true;
                    Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                    Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    intent.putExtra("layoutinformatie", x.layoutInformatie);
                    x.startActivity(intent);
                    x.downloadStage = "n3";
                    AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                    x.dataFileNaam = "data_nederland_nlgeo04-punt.txt";
                    task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
                  }
                } else {
                  Zalnezo_HST.waitScreenActive = true;
                  Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                  Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                  intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                  intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                  intent.putExtra("layoutinformatie", x.layoutInformatie);
                  x.startActivity(intent);
                  x.downloadStage = "n2";
                  AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                  x.dataFileNaam = "data_nederland_y2c-punt.txt";
                  task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
                }
              } else {
                Zalnezo_HST.waitScreenActive = true;
                Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                intent.putExtra("layoutinformatie", x.layoutInformatie);
                x.startActivity(intent);
                x.downloadStage = "n1";
                AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                x.dataFileNaam = "data_nederland_x2c-punt.txt";
                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
              }
            }
          } else {  // bestanden van het gekozen stelsel opzoeken in coordinatenstelsels

            // Clearing these fields first keeps values from an earlier click from surviving when
            // no line in the resource matches the current selection.
            x.landType = "";
            x.dataFileNaam = "";
            x.coordinatenstelsel = "";
            x.dataString = "";

            // The raw resource is looked up by name at runtime, so getIdentifier returns 0 if it
            // is missing and openRawResource then throws.
            x.coordinatenstelselStream = x.getResources().openRawResource(x.getResources().getIdentifier("coordinatenstelsels", "raw", x.getPackageName()));
            try {
              x.pointReader = new BufferedReader(new InputStreamReader(x.coordinatenstelselStream));
              String regel;
              while ((regel = x.pointReader.readLine()) != null) {
                // Each line is split on "~" and field 36 is read, so a matching line needs at
                // least 37 fields; a shorter one throws, is caught below and ends the scan. A line
                // matches only when field 3 is "1" and fields 0 to 2 equal the country, ellipsoid
                // and system spinners. A later match overwrites an earlier one.
                x.coordinatenstelselgegevens = regel.split("~");
                if (x.coordinatenstelselgegevens[3].equals("1") && x.coordinatenstelselgegevens[0].equals(x.landSpinner.getSelectedItem().toString()) &&
                        x.coordinatenstelselgegevens[1].equals(x.ellipsoidSpinner.getSelectedItem().toString()) &&
                        x.coordinatenstelselgegevens[2].equals(x.coordinatenstelselSpinner.getSelectedItem().toString())) {
                  x.landType = x.coordinatenstelselgegevens[4];
                  x.dataFileNaam = x.coordinatenstelselgegevens[36];
                  x.coordinatenstelsel = x.coordinatenstelselgegevens[17];
                  x.dataString = x.coordinatenstelselgegevens[19];
                }
              }
              // The reader is closed only when the loop finishes without an exception.
              x.pointReader.close();
            } catch (Exception ex) {
              // Any read or parse failure is reported through the activity's POST reporter with a
              // fixed location label, and the code then continues with whatever fields were set.
              x.foutRapporterenPOST(ex.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
            }
            x.alertActive = false;
            // The alert path is taken when the system field equals "go" or the data string is
            // empty. Otherwise the data string lists entries separated by "&", and the part of
            // each entry before its first "|" is kept. For example, "a.txt|p&b.txt|q" gives the
            // entries "a.txt|p" and "b.txt|q", joined as "a.txt|b.txt", and downloadFiles becomes
            // ["a.txt", "b.txt"].
            if (!x.coordinatenstelsel.equals("go") && x.dataString.length() >= 1) {

              x.alertActive = false;
              x.dataGegevens = x.dataString.split("&");
              x.textBuilder = new StringBuilder();
              for (x.dataCounter = 0; x.dataCounter < x.dataGegevens.length; x.dataCounter++) {
                x.dataArray = x.dataGegevens[x.dataCounter].split("\\|");
                if (x.dataCounter >= 1) {
                  x.textBuilder.append("|");
                }
                x.textBuilder.append(x.dataArray[0]);
              }
              // The names are joined with "|" and then split again, which yields one array element
              // per "&" entry.
              x.downloadFiles = x.textBuilder.toString().split("\\|");
            } else {
              x.alertActive = true;
            }

            // On the alert path the file named in the matched line is downloaded with stage "i1"
            // without first checking whether it already exists.
            if (x.alertActive) {
              Zalnezo_HST.waitScreenActive = true;
              Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
              Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
              intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
              intent.putExtra("advertentie", Zalnezo_HST.advertisement);
              intent.putExtra("layoutinformatie", x.layoutInformatie);
              x.startActivity(intent);
              x.downloadStage = "i1";

              x.new FileDownloadTask(x.titelLabel.getContext()).execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
            } else {
              // eerst het hoofdbestand controleren, daarna de extra bestanden
              x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", x.dataFileNaam);
              // Extra files are checked only when the main file is present, so a missing main file
              // is always fetched first.
              if (x.fileAvailable) {
                // The loop condition tests fileAvailable, so the scan stops at the first missing
                // extra file and starts exactly one download. The stage is the index plus 2: index
                // 0 gives "2" and index 1 gives "3", while the main file uses "1". If every extra
                // file exists, no download starts.
                for (x.dataCounter = 0; (x.dataCounter < x.downloadFiles.length) && x.fileAvailable; x.dataCounter++) {
                  x.fileAvailable = FileHelper.containsFile(x.getApplicationContext(), "data", x.downloadFiles[x.dataCounter]);
                  if (!x.fileAvailable) {            // extra bestand niet aanwezig
                    Zalnezo_HST.waitScreenActive = true;
                    Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                    Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    intent.putExtra("layoutinformatie", x.layoutInformatie);
                    x.startActivity(intent);
                    x.downloadStep = x.dataCounter + 2;
                    x.downloadStage = String.valueOf(x.downloadStep);
                    AsyncTask task = x.new FileDownloadTask(x.titelLabel.getContext());
                    // dataFileNaam is replaced by the extra file's name, so the download URL on
                    // the next line targets that file instead of the main one.
                    x.dataFileNaam = x.downloadFiles[x.dataCounter];
                    task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
                  }
                }
              } else {                      // hoofdbestand niet aanwezig
                // With the main file absent, the extra files are not checked on this click; the
                // download uses stage "1".
                Zalnezo_HST.waitScreenActive = true;
                Zalnezo_HST.waitScreenTitle = x.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent intent = new Intent(x.getApplicationContext(), ACT_wachtscherm.class);
                intent.putExtra("titel", x.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                intent.putExtra("layoutinformatie", x.layoutInformatie);
                x.startActivity(intent);
                x.downloadStage = "1";
                x.new FileDownloadTask(x.titelLabel.getContext()).execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + x.dataFileNaam});
              }
            }
          }
        }
        break;}

      case 3: {
        ACT_over x = (ACT_over) obj;
        // Toggles between "nee" and "ja"; any value other than "nee" is set to "nee", and each
        // change is confirmed with a long toast.
        if (x.rentFlag.equals("nee")) {
          x.rentFlag = "ja";
          Toast.makeText(x.getApplicationContext(), x.getResources().getString(R.string.STR_huurstatus_is_aan), Toast.LENGTH_LONG).show();
        } else {
          x.rentFlag = "nee";
          Toast.makeText(x.getApplicationContext(), x.getResources().getString(R.string.STR_huurstatus_is_uit), Toast.LENGTH_LONG).show();
        }
        break;}

      case 4: {
        ACT_verbinding_echosounder x = (ACT_verbinding_echosounder) obj;

        Zalnezo_HST.logEvent("Verbinding maken: bluetooth apparaat toevoegen");

        // Request code 1 identifies the Bluetooth add screen's reply when it returns to this
        // activity.
        x.intent = new Intent(x.getApplicationContext(), ACT_bluetoothapparaat_toevoegen.class);
        x.intent.putExtra("layoutinformatie", x.layoutInfo);
        x.startActivityForResult(x.intent, 1);
        break;}

      case 5: {
        ACT_vraag x = (ACT_vraag) obj;

        Zalnezo_HST.logEvent("Vraag: annuleren");

        // The cancelled result is set before finish so that the caller receives RESULT_CANCELED
        // with no data.
        x.setResult(Activity.RESULT_CANCELED);
        x.finish();
        break;}

      default: {
        // Every code other than 0 to 5 ends here, so the stored activity must be the web browser
        // screen.
        ACT_webbrowser x = (ACT_webbrowser) obj;

        // bij 1 click de url opslaan en op return gaan
        String url = x.adresBox.getText().toString();
        if (!url.startsWith("http://") && !url.startsWith("https://"))
          url = "http://" + url;

        // preferences opslaan
        x.editor = x.getPreferences(Context.MODE_PRIVATE).edit();
        // The address is saved under "url" in this activity's private preferences; apply writes it
        // to disk in the background, not before the next line runs.
        x.editor.putString("url", url);
        x.editor.apply();

        // activity als antwoord terugsturen
        Intent intent = x.getIntent();
        // The reply reuses the starting intent and carries the address under "webadres", with
        // RESULT_OK set before finish.
        intent.putExtra("webadres", url);
        x.setResult(Activity.RESULT_OK, intent);
        x.finish();
        break;}
    }
  }

}
