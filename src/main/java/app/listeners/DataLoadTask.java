/*
 * Loads data on a background thread for one of two activities and leaves the results in their
 * fields or in static fields of Zalnezo_HST. In mode 0 it finds the settings activity's projection
 * file among the given documents and pulls the coordinate-system name and unit out of its text. It
 * then derives a unit scale factor and posts showPrjSettings to the UI thread. In other modes it
 * switches on a country name: Belgium, Germany and Great Britain stream their data files into
 * readTransformationFile. Netherlands reads three header/content pairs and splits each on "|" into
 * static arrays, also saving them to preferences unless the action is "tijdelijk".
 */
package app.listeners;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_shp;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Background job selected by mode: mode 0 reads a projection file for the settings screen, any
 * other mode loads the transformation data for one country. Every path ends by clearing
 * Zalnezo_HST.waitScreenActive.
 */
public final class DataLoadTask implements Runnable {
    public final int mode;
    public final Object owner;
    /**
     * In mode 0, arg1 is the DocumentFile[] to search and arg2 the folder holding the projection
     * file. In other modes, arg1 is the country name and arg2 the action string.
     */
    public final Object arg1;
    public final Object arg2;

    /**
     * The activity is stored as owner and cast per mode, so mode 0 needs an
     * ACT_instellingen_inlezen_shp and every other mode an Zalnezo_HST, or run throws
     * ClassCastException.
     */
    public DataLoadTask(AppCompatActivity activity, Object arg1, Object arg2, int mode)
    {
        this.mode = mode;
        this.owner = activity;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public void run() {
        switch (mode) {
            case 0: {
                int tel;
                ACT_instellingen_inlezen_shp act = (ACT_instellingen_inlezen_shp) owner;
                DocumentFile[] storagefiles = (DocumentFile[]) arg1;
                DocumentFile shp_storagefolder = (DocumentFile) arg2;
                int DEFAULT_VALUE = ACT_instellingen_inlezen_shp.DEFAULT_INDEX;
                // Scans every file rather than stopping at the first match. The flag is only ever
                // set here, so a true value left from an earlier run also passes the check below.
                for (tel = 0; tel < storagefiles.length; tel++) {
                    if (act.prjFileName.equals(storagefiles[tel].getName())) {
                        act.fileAvailable = true;
                    }
                }
                if (act.fileAvailable) {
                    try {
                        StringBuilder text = new StringBuilder();
                        // findFile searches the folder again by name to get the document URI for
                        // the content resolver.
                        DocumentFile temp = shp_storagefolder.findFile(act.prjFileName);
                        BufferedReader br = new BufferedReader(new InputStreamReader(act.getContentResolver().openInputStream(temp.getUri())));
                        String line;
                        // Lines are joined without separators, so the parsing below works on one
                        // continuous string.
                        while ((line = br.readLine()) != null) {
                            text.append(line);
                        }
                        br.close();
                        String basicinfo = text.toString();
                        // Falls back to GEOGCS when there is no PROJCS; both keywords are six
                        // letters, so the same offsets apply below.
                        act.pendingIndex = basicinfo.indexOf("PROJCS");
                        if (act.pendingIndex < 0) {act.pendingIndex = basicinfo.indexOf("GEOGCS");}
                        tel = basicinfo.indexOf(",",act.pendingIndex);
                        // Skips the keyword and the two characters [" and stops before the quote
                        // that precedes the first comma. For example, PROJCS["Zone_A",GEOGCS...
                        // gives Zone_A.
                        act.pendingText = basicinfo.substring(act.pendingIndex+6+2,tel-1);
                        // Uses the last PROJECTION so the unit search sees only the tail of the
                        // text. If the keyword is absent, substring(-1) throws, and the catch
                        // reports it without posting showPrjSettings.
                        act.pendingIndex = basicinfo.lastIndexOf("PROJECTION");
                        String projection = basicinfo.substring(act.pendingIndex, basicinfo.length());
                        // The last UNIT in that tail is used; if there is none, pendingName and
                        // scaleFactor keep their previous values.
                        act.pendingIndex = projection.lastIndexOf("UNIT");
                        if (act.pendingIndex>=0) {
                            tel = projection.indexOf(",",act.pendingIndex);
                            // Skips UNIT[" (six characters) and drops the closing quote. For
                            // example, UNIT["Meter",1.0] gives Meter.
                            act.pendingName=projection.substring(act.pendingIndex+5+1,tel-1);
                            // Compared case-insensitively: METER maps to "1", FOOT_US to
                            // "0.30480061" and any other unit name to "100".
                            act.scaleFactor= (act.pendingName.toUpperCase().equals("METER") ? "1" : (act.pendingName.toUpperCase().equals("FOOT_US") ? "0.30480061" : "100"));
                        }
                        // Posted to the UI thread because this runs in the background, and only
                        // when parsing got this far without an exception.
                        act.runOnUiThread(act::showPrjSettings);
                    } catch (Exception e) {
                        act.reportError(e.getStackTrace(),"ACT_instellingen_inlezen_shp-oncreate2","","");
                    }//END TRY
                }
                // Cleared even when no matching file was found or parsing failed.
                Zalnezo_HST.waitScreenActive = false;
                break;
            }
            default: {
                Zalnezo_HST act = (Zalnezo_HST) owner;
                String state = (String) arg1;
                String actie = (String) arg2;
                String DEFAULT_VALUE = Zalnezo_HST.TAG;
                // A country name that matches no case loads nothing but is still recorded as
                // active below.
                switch (state) {
                    case "Belgium":
                        try {
                            // dataFile is an activity field overwritten for each file, so after
                            // the branch it points to the last file attempted. Each file has its
                            // own try, so a failure on the first still lets the second load.
                            act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data","data_belgium_hbg18.txt");
                            // The first file goes under "inhoud1" and the second under "inhoud6",
                            // both with the action prefixed by "s".
                            act.readTransformationFile(new BufferedInputStream(new FileInputStream(act.dataFile)), "inhoud1", "s" + actie);
                        } catch (Exception eF) {
                            Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen", "", "");
                        }
                        try {
                            act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data","data_belgium_bd72_etrs89_ntv2.txt");
                            act.readTransformationFile(new BufferedInputStream(new FileInputStream(act.dataFile)), "inhoud6", "s" + actie);
                        } catch (Exception eF) {
                            Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen2", "", "");
                        }
                        break;
                    case "Germany":
                        try {
                            act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data","data_germany_utm_dhdn_gcg2016.txt");
                            act.readTransformationFile(new BufferedInputStream(new FileInputStream(act.dataFile)), "inhoud1", "s" + actie);
                        } catch (Exception eF) {
                            Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen3", "", "");
                        }
                        try {
                            act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data","data_germany_beta_2007.txt");
                            act.readTransformationFile(new BufferedInputStream(new FileInputStream(act.dataFile)), "inhoud6", "s" + actie);
                        } catch (Exception eF) {
                            Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen4", "", "");
                        }
                        break;
                    case "Great Britain":
                        try {
                            // Great Britain loads a single file, under the "inhoud1" key.
                            act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data","data_osgb36_newlyn.txt");
                            act.readTransformationFile(new BufferedInputStream(new FileInputStream(act.dataFile)), "inhoud1", "s" + actie);
                        } catch (Exception eF) {
                            Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen5", "", "");
                        }
                        break;
                    case "Netherlands":
                        // Both branches read the same three files; only the other branch also
                        // stores each pair in the activity's preferences.
                        if (actie.equals("tijdelijk")) {
                            try {
                                act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data", "data_nederland_x2c-punt.txt");
                                String[] ret = HLP_BST_bestandsfuncties.readHeaderAndContent(act.getApplicationContext(), act.dataFile);
                                act.x2cHeader = ret[0];
                                act.x2cContent = ret[1];
                            } catch (Exception eF) {
                                Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen6", "", "");
                            }
                            // The split sits outside the try, so after a failed read it splits
                            // whatever header and content the activity held before.
                            Zalnezo_HST.x2cHeaderFields = act.x2cHeader.split("\\|");
                            Zalnezo_HST.x2cContentFields = act.x2cContent.split("\\|");
                            try {
                                act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data", "data_nederland_y2c-punt.txt");
                                String[] ret = HLP_BST_bestandsfuncties.readHeaderAndContent(act.getApplicationContext(), act.dataFile);
                                act.y2cHeader = ret[0];
                                act.y2cContent = ret[1];
                            } catch (Exception eF) {
                                Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen7", "", "");
                            }
                            Zalnezo_HST.y2cHeaderFields = act.y2cHeader.split("\\|");
                            Zalnezo_HST.y2cContentFields = act.y2cContent.split("\\|");
                            try {
                                act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data", "data_nederland_nlgeo04-punt.txt");
                                String[] ret = HLP_BST_bestandsfuncties.readHeaderAndContent(act.getApplicationContext(), act.dataFile);
                                act.geoidHeader = ret[0];
                                act.geoidContent = ret[1];
                            } catch (Exception eF) {
                                Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen8", "", "");
                            }
                            Zalnezo_HST.geoidHeaderFields = act.geoidHeader.split("\\|");
                            Zalnezo_HST.geoidContentFields = act.geoidContent.split("\\|");
                        } else {
                            try {
                                act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data", "data_nederland_x2c-punt.txt");
                                String[] ret = HLP_BST_bestandsfuncties.readHeaderAndContent(act.getApplicationContext(), act.dataFile);
                                act.x2cHeader = ret[0];
                                act.x2cContent = ret[1];
                                // getPreferences(0) is the activity's private preferences, and
                                // apply writes asynchronously. Keys kop1/inhoud1, kop2/inhoud2 and
                                // kop3/inhoud3 hold the x2c, y2c and geoid pairs.
                                SharedPreferences.Editor editor = act.getPreferences(0).edit();
                                editor.putString("kop1", act.x2cHeader);
                                editor.putString("inhoud1", act.x2cContent);
                                editor.apply();
                            } catch (Exception eF) {
                                Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen9", "", "");
                            }
                            Zalnezo_HST.x2cHeaderFields = act.x2cHeader.split("\\|");
                            Zalnezo_HST.x2cContentFields = act.x2cContent.split("\\|");
                            try {
                                act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data", "data_nederland_y2c-punt.txt");
                                String[] ret = HLP_BST_bestandsfuncties.readHeaderAndContent(act.getApplicationContext(), act.dataFile);
                                act.y2cHeader = ret[0];
                                act.y2cContent = ret[1];
                                SharedPreferences.Editor editor = act.getPreferences(0).edit();
                                editor.putString("kop2", act.y2cHeader);
                                editor.putString("inhoud2", act.y2cContent);
                                editor.apply();
                            } catch (Exception eF) {
                                Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen10", "", "");
                            }
                            Zalnezo_HST.y2cHeaderFields = act.y2cHeader.split("\\|");
                            Zalnezo_HST.y2cContentFields = act.y2cContent.split("\\|");
                            try {
                                act.dataFile = new File(act.getApplicationContext().getFilesDir() + "/data", "data_nederland_nlgeo04-punt.txt");
                                String[] ret = HLP_BST_bestandsfuncties.readHeaderAndContent(act.getApplicationContext(), act.dataFile);
                                act.geoidHeader = ret[0];
                                act.geoidContent = ret[1];
                                SharedPreferences.Editor editor = act.getPreferences(0).edit();
                                editor.putString("kop3", act.geoidHeader);
                                editor.putString("inhoud3", act.geoidContent);
                                editor.apply();
                            } catch (Exception eF) {
                                Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), eF.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen11", "", "");
                            }
                        }
                        // Runs after both branches, so the "tijdelijk" branch repeats the geoid
                        // split it already did, while the other branch relies on this one.
                        Zalnezo_HST.geoidHeaderFields = act.geoidHeader.split("\\|");
                        Zalnezo_HST.geoidContentFields = act.geoidContent.split("\\|");
                }
                // Set after every file for the country has been attempted, whether or not each
                // read succeeded.
                Zalnezo_HST.activeCountry = state;
                // Cleared only after activeCountry has been updated.
                Zalnezo_HST.waitScreenActive = false;
            }
        }
    }
}
