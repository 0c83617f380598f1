/*
 * Shows the lines of a text file split into columns by a chosen column layout, then returns where
 * each value sits so the caller can import the file. Choosing a layout starts readLines on a new
 * thread. readLines hands its results to UI tasks and waits on latches until they have run, so it
 * fills aitRows, separator and columnCount before the list task needs them. The row adapters read
 * the same three fields. Choosing the custom entry instead hands the file to the detailed screen,
 * and onActivityResult passes that screen's settings straight back.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ColumnHeaderUiTask;
import app.listeners.ClickHandler5;
import app.listeners.EditorActionListener4;
import app.util.CoordinateSystemChoice;
import eu.zalnezo.nestleon2go.R;
import executor.MultiTaskRunnable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

/**
 * Import settings TXT, the presets (ACT_importeren, request 7): a column layout of the TXT layouts
 * (or "custom", which opens the detailed screen with request 404), the factor to metres and the
 * coordinate system. The file's lines are listed in the chosen layout; OK checks every line and
 * returns the separator and the column of each value.
 */
public class ACT_instellingen_inlezen_txt2 extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * dataKey is read only after the first latch in readLines opens, and it picks the separator.
     * separator starts as a space and is what the row adapters split rows on.
     */
    public String fileName, fileUri, layoutInfo, gisMethod, dataKey = "", separator = " ";
    /**
     * These are the file's lines in stored form. The array stays empty until readLines succeeds,
     * so OK before that checks no lines.
     */
    public String[] aitRows = {};
    /**
     * This is the number of header cells in dataKey. For example, "x y z" split on a space gives
     * 3.
     */
    public int columnCount;
    public Spinner formatSpinner, countrySpinner, ellipsoidSpinner, coordinateSystemSpinner;
    public EditText inputField;
    public ListView lineListView;
    public CoordinateSystemChoice systemChoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen_inlezen_txt2);
        Intent intent = getIntent();
        fileName = intent.getStringExtra("bestand");
        fileUri = intent.getStringExtra("uri");
        gisMethod = intent.getStringExtra("gismethode");
        layoutInfo = intent.getStringExtra("layoutinformatie");
        ((TextView) findViewById(R.id.LBL_IT2_titel)).setText(R.string.STR_instellingen);
        ((TextView) findViewById(R.id.LBL_IT2_bestandsnaam)).setText(fileName);
        inputField = findViewById(R.id.TBX_IT2_vermenigvuldigingsfactor);
        // The factor starts at 1. confirm refuses to finish unless this text parses as a double.
        inputField.setText("1");
        inputField.setOnEditorActionListener(new EditorActionListener4(this, 1));
        countrySpinner = findViewById(R.id.CBX_IT2_land);
        ellipsoidSpinner = findViewById(R.id.CBX_IT2_ellipsoid);
        coordinateSystemSpinner = findViewById(R.id.CBX_IT2_coordinatenstelsel);
        // The three coordinate-system spinners are handed over together, with their starting
        // values taken from the caller's extras.
        systemChoice = new CoordinateSystemChoice(this, countrySpinner, ellipsoidSpinner, coordinateSystemSpinner,
                intent.getStringExtra("land"), intent.getStringExtra("ellipsoid"), intent.getStringExtra("coordinatenstelsel"));
        lineListView = findViewById(R.id.LVW_IT2_tekstregels);
        formatSpinner = findViewById(R.id.CBX_IT2_type);
        // getLayoutOptions with csv false gives the TXT layouts, using space and tab separators.
        // The custom entry is appended last, and splitting on "~" yields one spinner entry per
        // layout.
        String formats = HLP_BST_bestandsfuncties.getLayoutOptions(this, gisMethod, false) + "~" + getString(R.string.STR_aangepast);
        formatSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, formats.split("~")));
        formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The custom choice is recognised by its text, not by its position.
                if (formatSpinner.getSelectedItem().toString().equals(getString(R.string.STR_aangepast))) {
                    Zalnezo_HST.logEvent("Instellingen TXT2: aangepast");
                    Intent custom = new Intent(getApplicationContext(), ACT_instellingen_inlezen_txt.class);
                    // Only these six extras go to the detailed screen; gismethode is not
                    // forwarded.
                    for (String key : new String[]{"bestand", "uri", "land", "ellipsoid", "coordinatenstelsel", "layoutinformatie"}) {
                        custom.putExtra(key, getIntent().getStringExtra(key));
                    }
                    startActivityForResult(custom, 404);
                } else {
                    // Every non-custom choice reads the whole file again on a fresh thread.
                    new Thread(ACT_instellingen_inlezen_txt2.this::readLines).start();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.BTN_IT2_ok).setOnClickListener(v -> confirm());
        findViewById(R.id.BTN_IT2_annuleren).setOnClickListener(new ClickHandler5(this, 5));
    }

    /** Reads the file (off the UI thread) and lists its lines in the chosen layout. */
    public void readLines() {
        // The file is opened through the content resolver from the URI given in the extra "uri",
        // and the text is decoded with the platform's default charset.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(Uri.parse(fileUri))))) {
            ArrayList<String> rows = new ArrayList<>();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Each line is kept in stored form. confirm turns it back into readable text
                // before splitting it.
                rows.add(HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(line));
            }
            // This is a handshake: the UI task gets the latch, and this thread blocks until it is
            // counted down. Only after that is dataKey read.
            CountDownLatch chosen = new CountDownLatch(1);
            runOnUiThread(new ColumnHeaderUiTask(this, chosen, 3));
            chosen.await();
            // A header containing a tab means tab-separated columns; anything else means
            // space-separated. For example, "x\ty\tz" gives a tab and 3 columns.
            separator = dataKey.contains("\t") ? "\t" : " ";
            columnCount = dataKey.split(separator).length;
            // separator, columnCount and aitRows are all set before the list task runs, because
            // the adapters use all three.
            aitRows = rows.toArray(new String[0]);
            CountDownLatch listed = new CountDownLatch(1);
            runOnUiThread(new MultiTaskRunnable(this, listed, 3));
            listed.await();
        } catch (Exception e) {
            Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(),
                    "ACT_instellingen_inlezen_txt2-FNT_regels_lezen", "a", "");
        }
    }

    /** The list is filled. */
    public void layoutScreen() {
        // This redraws the visible rows so they pick up the current aitRows and separator.
        lineListView.invalidateViews();
    }

    /**
     * OK: every non-empty line must hold numbers in the x, y (and z) columns of the layout (runs of
     * spaces count as one separator); then the settings go back, each column as its number from 1
     * ("" when the layout has none).
     */
    public void confirm() {
        // OK splits the selected layout itself, not dataKey, to get the separator and the column
        // names.
        String layout = formatSpinner.getSelectedItem().toString();
        String sep = layout.contains("\t") ? "\t" : " ";
        String[] names = layout.split(sep);
        // Each entry is an extra key followed by the names that count as that column. x also
        // accepts "E", and y also accepts "N".
        String[][] keys = {{"kolom_puntnummer", getString(R.string.STR_puntnummer)}, {"kolom_x", "x", "E"}, {"kolom_y", "y", "N"},
                {"kolom_z", "z"}, {"kolom_laagnaam", getString(R.string.STR_laagnaam)}, {"kolom_code", getString(R.string.STR_code)},
                {"kolom_opmerking", getString(R.string.STR_opmerking)}};
        Intent result = getIntent();
        int[] column = new int[keys.length];
        for (int k = 0; k < keys.length; k++) {
            for (int i = 0; i < names.length; i++) {
                for (int n = 1; n < keys[k].length; n++) {
                    // TXT layouts write '_' where a column name has a space, so it is turned back
                    // into a space before comparing against the string resources.
                    if (names[i].replace("_", " ").equals(keys[k][n])) {
                        // Columns are numbered from 1. If two names match the same key, the later
                        // column wins.
                        column[k] = i + 1;
                    }
                }
            }
            // For example, the layout "x y z" gives kolom_x "1", kolom_y "2", kolom_z "3", and ""
            // for the point number, layer, code and remark keys.
            result.putExtra(keys[k][0], column[k] > 0 ? String.valueOf(column[k]) : "");
        }
        try {
            // A factor that does not parse jumps to the catch below, so the screen stays open with
            // a toast.
            Double.parseDouble(inputField.getText().toString());
            for (String row : aitRows) {
                // Runs of the separator are treated as one, so "1  2   3" gives three cells. The
                // split happens before the empty-line test, and blank lines are then skipped.
                String[] cells = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(row).trim().split(Pattern.quote(sep) + "+");
                if (row.trim().length() > 0) {
                    // Only x, y and z (keys 1 to 3) must be numeric. A line with fewer cells than
                    // a column number throws and fails the same way as a non-number.
                    for (int k = 1; k <= 3; k++) {
                        if (column[k] > 0) {
                            Double.parseDouble(cells[column[k] - 1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
            return;
        }
        Zalnezo_HST.logEvent("Instellingen TXT2: OK");
        result.putExtra("vermenigvuldigingsfactor", inputField.getText().toString());
        result.putExtra("scheidingsteken", sep);
        // The decimal sign returned is always a point.
        result.putExtra("decimaalteken", ".");
        putSystem(result);
        // The result is the starting intent with these extras added, so the caller's own extras
        // come back as well.
        setResult(RESULT_OK, result);
        finish();
    }

    private void putSystem(Intent result) {
        result.putExtra("land", countrySpinner.getSelectedItem().toString());
        result.putExtra("ellipsoid", ellipsoidSpinner.getSelectedItem().toString());
        result.putExtra("coordinatenstelsel", coordinateSystemSpinner.getSelectedItem().toString());
    }

    /** The detailed screen's settings (request 404) are this screen's result. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 404 && resultCode == RESULT_OK) {
            // The detailed screen's result is passed on with the code and remark columns emptied.
            // If that screen is cancelled, this screen stays open with custom still selected.
            data.putExtra("kolom_code", "");
            data.putExtra("kolom_opmerking", "");
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * This adapter matches RowAdapter except for the row layout, hlp_ait_rij_n. Each row is
     * inflated anew, and runs of the separator collapse to one before columnRow splits the row
     * into columnCount cells.
     */
    public class ClassicRowAdapter extends ArrayAdapter<String> {
        public ClassicRowAdapter(Context context, int resource, String[] rows) {
            super(context, resource, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return ACT_instellingen_inlezen_csv.columnRow(getLayoutInflater(), R.layout.hlp_ait_rij_n,
                    aitRows[position].trim().replaceAll(Pattern.quote(separator) + "+", separator), separator, columnCount, parent);
        }
    }

    /**
     * This adapter uses the hlp_ait_rij layout. The rows come from aitRows still in stored form,
     * with only the separator runs collapsed.
     */
    public class RowAdapter extends ArrayAdapter<String> {
        public RowAdapter(Context context, int resource, String[] rows) {
            super(context, resource, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return ACT_instellingen_inlezen_csv.columnRow(getLayoutInflater(), R.layout.hlp_ait_rij,
                    aitRows[position].trim().replaceAll(Pattern.quote(separator) + "+", separator), separator, columnCount, parent);
        }
    }
}
