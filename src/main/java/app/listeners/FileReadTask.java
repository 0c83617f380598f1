/*
 * Reads a grid file from an InputStream for the owner: six header lines give the bounding
 * latitudes and longitudes and the grid size, and each later line is one cell value placed into a
 * flat list. The cells are then joined with "|" into owner.readContent, and when the item name is
 * "inhoud1" that text and the header values are also saved to the activity's preferences and split
 * into Zalnezo_HST.gridValues. owner.readStep records the stage so error reports show where a
 * failure happened, and the inhoudGeschikt and isBusy flags are reset at the end, also after a
 * caught failure.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileReadTask implements Runnable {

    public final Zalnezo_HST owner;
    /**
     * Wrapped in the owner's reader and closed through it once reading ends.
     */
    public final InputStream inputStream;
    /**
     * Only "inhoud1" triggers saving; any other value leaves the parsed text in readContent alone.
     */
    public final String sharedPrefsItem;

    public FileReadTask(Zalnezo_HST owner, InputStream i, String sharedPrefsItem) {
        this.owner = owner;
        this.inputStream = i;
        this.sharedPrefsItem = sharedPrefsItem;
    }

    @Override
    public final void run() {
        // Creëer stringbuilder voor het lezen van het gsf-bestand, en maak boolean voor controle
        owner.inhoudGeschikt = false;                    // in eerste instantie resultaat op false
        int n = 0;                                          // n is regelnummer
        int m = 1;                                          // m is kolomnummer
        int p = 1;                                          // p is rijnummer
        try {
            // The step letters b to h, with d1 to d7 inside the loop, are what reportError
            // receives, pointing at the header line or cell being handled when a failure happened.
            owner.readStep = "b";
            owner.reader = new BufferedReader(new InputStreamReader(inputStream));
            owner.contentBuilder = new StringBuilder();
            owner.readStep = "c";
            List<String> profielenDieGevuldMoetenWorden = new ArrayList<>();

            try {
                owner.readStep = "d";
                while ((owner.currentLine = owner.reader.readLine()) != null) {
                    n++;
                    switch (n) {
                        case 1 : {
                            owner.readStep = "d1";
                            Zalnezo_HST.latMin = owner.currentLine;
                            break;
                        } case 2 : {
                            owner.readStep = "d2";
                            Zalnezo_HST.lonMin = owner.currentLine;
                            break;
                        } case 3 : {
                            owner.readStep = "d3";
                            Zalnezo_HST.latMax = owner.currentLine;
                            break;
                        } case 4 : {
                            owner.readStep = "d4";
                            Zalnezo_HST.lonMax = owner.currentLine;
                            // A grid crossing the 180° meridian, with lonMin 170 and lonMax -170,
                            // gets lonMin -190, so the span becomes 20 degrees instead of -340.
                            if (Double.parseDouble(Zalnezo_HST.lonMax) < Double.parseDouble(Zalnezo_HST.lonMin)) {
                                // indien maximale longitude kleiner is dan minimale, minimale longitude met 360 graden verlagen
                                Zalnezo_HST.lonMin = String.valueOf(Double.parseDouble(Zalnezo_HST.lonMin) - 360.0);
                            }
                            break;
                        } case 5 : {
                            owner.readStep = "d5";
                            // The header gives intervals, so columns are one more: lonMin 3,
                            // lonMax 7 and a value of 4 give 5 columns and deltaLon (7 − 3) / 4 =
                            // 1.0; a value of 0 divides by zero, which for doubles yields infinity
                            // or NaN, not an exception.
                            Zalnezo_HST.columnCount =  String.valueOf(Integer.parseInt(owner.currentLine) + 1);
                            Zalnezo_HST.deltaLon = String.valueOf((Double.parseDouble(Zalnezo_HST.lonMax) - Double.parseDouble(Zalnezo_HST.lonMin))/(Double.parseDouble(Zalnezo_HST.columnCount) - 1));
                            break;
                        } case 6 : {
                            owner.readStep = "d6";
                            Zalnezo_HST.rowCount =  String.valueOf(Integer.parseInt(owner.currentLine) + 1);
                            // latMin minus latMax makes deltaLat zero or negative, so latitude
                            // falls from row to row: latMin 50, latMax 52 and a value of 4 give 5
                            // rows and deltaLat -0.5.
                            Zalnezo_HST.deltaLat = String.valueOf((Double.parseDouble(Zalnezo_HST.latMin) - Double.parseDouble(Zalnezo_HST.latMax))/(Double.parseDouble(Zalnezo_HST.rowCount) - 1));
                            profielenDieGevuldMoetenWorden = Arrays.asList(new String[Integer.parseInt(Zalnezo_HST.columnCount) * Integer.parseInt(Zalnezo_HST.rowCount)]);
                            break;
                        }
                        default: {
                            owner.readStep = "d7";
                            profielenDieGevuldMoetenWorden.set((Integer.parseInt(Zalnezo_HST.rowCount) - p)*Integer.parseInt(Zalnezo_HST.columnCount) + m - 1, owner.currentLine);
                            if (Integer.parseInt(Zalnezo_HST.columnCount) < ++m) {
                                m = 1;
                                p++;
                            }
                            break;
                        }
                    }
                }
                owner.readStep = "e";
            } catch (Exception e) {
                // A failure inside the read loop is reported with the tag FNT_gsf_lezen3, and
                // processing goes on, so whatever was parsed is still closed and joined.
                String bestandsmelding = (FileHelper.setBaseDirExists(owner.sourceFile.getPath()) ? "bestand bestaat" : "bestand bestaat niet");
                Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(), owner.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gsf_lezen3", owner.readStep, bestandsmelding + "~" + owner.sourceFile.getPath());
            }
            // Outside the inner try, so a failure to close goes to the outer catch.
            owner.reader.close();
            owner.readStep = "f";
            // waarden samenvoegen met "|" als scheidingsteken, N vervangen door 9999
            for (int k = 0; k < profielenDieGevuldMoetenWorden.size(); k++) {
                owner.contentBuilder.append("|");
                owner.contentBuilder.append(profielenDieGevuldMoetenWorden.get(k).replace("N", "9999"));
            }
            // substring(1) drops the first separator, so cells "1.2" and "N" give "1.2|9999"; with
            // no cells the builder is empty and substring(1) throws into the outer catch.
            owner.readContent = owner.contentBuilder.toString().substring(1, owner.contentBuilder.toString().length());
            owner.readStep = "g";
            //  bewaar gsf ook in een eigen variabele
            //  gegevens opslaan in SharedPreferences
            if (sharedPrefsItem.equals("inhoud1")) {
                owner.gridContent = owner.readContent;
                // getPreferences opens the private preferences file named after this activity's
                // class.
                SharedPreferences.Editor editor = owner.getPreferences(Context.MODE_PRIVATE).edit();
                editor.putString("inhoud1", owner.gridContent);
                editor.putString("Lat_max", Zalnezo_HST.latMax );
                editor.putString("Lat_min", Zalnezo_HST.latMin );
                editor.putString("Lon_min", Zalnezo_HST.lonMin );
                editor.putString("Lon_max", Zalnezo_HST.lonMax );
                editor.putString("Delta_lat", Zalnezo_HST.deltaLat );
                editor.putString("Delta_lon", Zalnezo_HST.deltaLon );
                editor.putString("Column_count", Zalnezo_HST.columnCount );
                editor.putString("Row_count", Zalnezo_HST.rowCount );
                editor.apply();
                // naar string array
                Zalnezo_HST.gridValues = owner.gridContent.split("\\|");
            }
            owner.readStep = "h";
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; kind 7
            // reaches the low-memory toast of BackgroundTask3 on the UI thread.
            owner.runOnUiThread(new BackgroundTask3(owner, 7));
        } catch (Exception e) {
            String bestandsmelding = (FileHelper.setBaseDirExists(owner.sourceFile.getPath()) ? "bestand bestaat" : "bestand bestaat niet");
            Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(), owner.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_bestand_lezen4", owner.readStep, bestandsmelding + "~" + owner.sourceFile.getPath());
        }
        // Set after the try, so inhoudGeschikt becomes true even when parsing failed and
        // readContent kept its earlier value.
        owner.inhoudGeschikt = true;
        Zalnezo_HST.isBusy = false;
    }
}
