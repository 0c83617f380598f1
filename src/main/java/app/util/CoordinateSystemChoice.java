package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The country, ellipsoid and coordinate system spinners of the import settings screens that the
 * first version wrote out per screen: their choices come from the rows of raw/coordinatenstelsels
 * (country~ellipsoid~system~usable~kind~...~data file), each one narrowed by the one before, and
 * the data file that a chosen system needs (field 36) is downloaded from the data server.
 */
public final class CoordinateSystemChoice {
    public final Spinner country, ellipsoid, system;
    private final ArrayList<String[]> rows = new ArrayList<>();

    public CoordinateSystemChoice(Context context, Spinner country, Spinner ellipsoid, Spinner system,
                                  String countryName, String ellipsoidName, String systemName) {
        this.country = country;
        this.ellipsoid = ellipsoid;
        this.system = system;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(
                context.getResources().getIdentifier("coordinatenstelsels", "raw", context.getPackageName()))))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] row = line.split("~", -1);
                if (row.length > 3 && row[3].equals("1")) {
                    rows.add(row);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fill(country, values(0, null, null), countryName);
        fill(ellipsoid, values(1, countryName, null), ellipsoidName);
        fill(system, values(2, countryName, ellipsoidName), systemName);
        country.setOnItemSelectedListener(new Narrowing(1));
        ellipsoid.setOnItemSelectedListener(new Narrowing(2));
    }

    private ArrayList<String> values(int field, String countryName, String ellipsoidName) {
        TreeSet<String> set = new TreeSet<>();
        for (String[] row : rows) {
            if ((countryName == null || row[0].equals(countryName)) && (ellipsoidName == null || row[1].equals(ellipsoidName))) {
                set.add(row[field]);
            }
        }
        return new ArrayList<>(set);
    }

    private static void fill(Spinner spinner, ArrayList<String> items, String selected) {
        String current = selected != null ? selected : spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, items));
        spinner.setSelection(Math.max(0, items.indexOf(current)));
    }

    /** The data file (in files/data) that the chosen system needs and that is not there yet, or null. */
    public String missingDataFile(Context context) {
        for (String[] row : rows) {
            if (row[0].equals(String.valueOf(country.getSelectedItem())) && row[1].equals(String.valueOf(ellipsoid.getSelectedItem()))
                    && row[2].equals(String.valueOf(system.getSelectedItem())) && row.length > 36 && row[36].length() > 1
                    && !new File(context.getFilesDir() + "/data", row[36]).exists()) {
                return row[36];
            }
        }
        return null;
    }

    /** Column spinners of an import file: each offers "" and 1 up to count, the n-th one starts at column n. */
    public static void fillColumns(Spinner[] spinners, int count) {
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add("");
        for (int i = 1; i <= count; i++) {
            numbers.add(String.valueOf(i));
        }
        for (int i = 0; i < spinners.length; i++) {
            spinners[i].setAdapter(new ArrayAdapter<>(spinners[i].getContext(), android.R.layout.simple_spinner_item, numbers));
            spinners[i].setSelection(i + 1 < numbers.size() ? i + 1 : 0);
        }
    }

    /**
     * Downloads the data file that the chosen system needs while the wait screen shows, then runs
     * done on the screen's UI thread; a failure is reported under the given function name.
     */
    public void startDownload(Activity screen, String layoutInfo, String function, Runnable done) {
        final String file = missingDataFile(screen);
        final Context context = screen.getApplicationContext();
        Zalnezo_HST.waitScreenActive = true;
        Intent wait = new Intent(context, ACT_wachtscherm.class);
        wait.putExtra("titel", screen.getString(R.string.STR_download_coordinaten_bestanden));
        wait.putExtra("advertentie", Zalnezo_HST.advertisement);
        wait.putExtra("layoutinformatie", layoutInfo);
        screen.startActivity(wait);
        new Thread(() -> {
            try {
                download(context, file);
            } catch (Exception e) {
                Zalnezo_HST.reportError(context, screen.getPackageName(), screen.getString(R.string.STR_alias), e.getStackTrace(), function, "a", file);
            }
            Zalnezo_HST.waitScreenActive = false;
            screen.runOnUiThread(done);
        }).start();
    }

    /** Downloads a data file from the data server into files/data (off the UI thread). */
    public static void download(Context context, String file) throws Exception {
        HLP_BST_bestandsfuncties.prepareDownload(context);
        try (InputStream in = new URL(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + file).openStream();
             OutputStream out = new FileOutputStream(new File(context.getFilesDir() + "/data", file))) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
    }

    private final class Narrowing implements AdapterView.OnItemSelectedListener {
        final int level;

        Narrowing(int level) {
            this.level = level;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String c = String.valueOf(country.getSelectedItem());
            if (level == 1) {
                fill(ellipsoid, values(1, c, null), null);
            }
            fill(system, values(2, c, String.valueOf(ellipsoid.getSelectedItem())), null);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
