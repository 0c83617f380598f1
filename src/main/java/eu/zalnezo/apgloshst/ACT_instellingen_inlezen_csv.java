package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActivityButtonListener;
import app.listeners.CsvColumnReader;
import app.listeners.EditorActionDispatcher;
import app.listeners.EditorActionHandler;
import app.util.ActionClickListener;
import app.util.CoordinateSystemChoice;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;

/**
 * Import settings CSV, the detailed form that the CSV presets screen opens for a custom layout
 * (request 404): which column holds the point number, x, y, z and the layer, the decimal sign, the
 * factor to metres and the coordinate system. The file's lines are listed column by column; OK
 * (ActionClickListener 3) checks every line and returns the settings.
 */
public class ACT_instellingen_inlezen_csv extends AppCompatActivity {
    public static int defaultFlag = 0;
    public static int state = 0;

    public String fileName, fileUri, filePath, layoutInfo, separator = ",", skipFirstLine = "nee", currentLine;
    public String coordinateSystemName;
    public Boolean coordinateSystemSupported = true;
    public boolean downloadMode;
    public int columnCount, lineNumber, lineCount;
    public String[] columns, csvLines;
    public StringBuilder fileContent;
    public BufferedReader reader;
    public InputStream inputStream;
    public EditText factorField, decimalSeparatorField, inputField;
    public Spinner pointNumberColumnSpinner, xColumnSpinner, yColumnSpinner, zColumnSpinner, layerNameColumnSpinner;
    public Spinner countrySpinner, ellipsoidSpinner, coordinateSystemSpinner;
    public ListView csvListView;
    public ImageButton okButton;
    public CoordinateSystemChoice systemChoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen_inlezen_kolommen);
        Intent intent = getIntent();
        fileName = intent.getStringExtra("bestand");
        fileUri = intent.getStringExtra("uri");
        filePath = intent.getStringExtra("pad");
        coordinateSystemName = intent.getStringExtra("coordinatenstelsel");
        layoutInfo = intent.getStringExtra("layoutinformatie");
        ((TextView) findViewById(R.id.LBL_IKL_titel)).setText(R.string.STR_instellingen_csv);
        ((TextView) findViewById(R.id.LBL_IKL_bestandsnaam)).setText(fileName);
        findViewById(R.id.TBX_IKL_scheidingsteken).setVisibility(View.GONE);
        factorField = findViewById(R.id.TBX_IKL_vermenigvuldigingsfactor);
        factorField.setText("1");
        decimalSeparatorField = findViewById(R.id.TBX_IKL_decimaalteken);
        decimalSeparatorField.setText(".");
        inputField = factorField;
        factorField.setOnEditorActionListener(new EditorActionHandler(this, 0));
        decimalSeparatorField.setOnEditorActionListener(new EditorActionDispatcher(this, 0));
        pointNumberColumnSpinner = findViewById(R.id.CBX_IKL_kolom_puntnummer);
        xColumnSpinner = findViewById(R.id.CBX_IKL_kolom_x);
        yColumnSpinner = findViewById(R.id.CBX_IKL_kolom_y);
        zColumnSpinner = findViewById(R.id.CBX_IKL_kolom_z);
        layerNameColumnSpinner = findViewById(R.id.CBX_IKL_kolom_laagnaam);
        countrySpinner = findViewById(R.id.CBX_IKL_land);
        ellipsoidSpinner = findViewById(R.id.CBX_IKL_ellipsoid);
        coordinateSystemSpinner = findViewById(R.id.CBX_IKL_coordinatenstelsel);
        systemChoice = new CoordinateSystemChoice(this, countrySpinner, ellipsoidSpinner, coordinateSystemSpinner,
                intent.getStringExtra("land"), intent.getStringExtra("ellipsoid"), coordinateSystemName);
        csvListView = findViewById(R.id.LVW_IKL_regels);
        okButton = findViewById(R.id.BTN_IKL_ok);
        okButton.setOnClickListener(new ActionClickListener(this, 3));
        findViewById(R.id.BTN_IKL_annuleren).setOnClickListener(new ActivityButtonListener(this, 3));
        separator = separatorOf(firstLine(this, fileUri));
        new Thread(new CsvColumnReader(this, fileUri, separator)).start();
    }

    /** The first line of a file, or "" when it cannot be read. */
    public static String firstLine(Context context, String fileUri) {
        try (BufferedReader first = new BufferedReader(new java.io.InputStreamReader(
                context.getContentResolver().openInputStream(android.net.Uri.parse(fileUri))))) {
            String line = first.readLine();
            return line == null ? "" : line;
        } catch (Exception e) {
            return "";
        }
    }

    /** The separator of a line: the first of ';', ',', tab and space that it holds (',' when none). */
    public static String separatorOf(String line) {
        for (String s : new String[]{";", ",", "\t", " "}) {
            if (line.contains(s)) {
                return s;
            }
        }
        return ",";
    }

    /** After the lines are read: the column choices 1 up to the column count (z and the layer may stay empty). */
    public void refreshControls() {
        CoordinateSystemChoice.fillColumns(new Spinner[]{pointNumberColumnSpinner, xColumnSpinner, yColumnSpinner, zColumnSpinner, layerNameColumnSpinner}, columnCount);
        String missing = systemChoice.missingDataFile(this);
        downloadMode = missing != null;
        okButton.setImageResource(downloadMode ? R.drawable.icon_download : R.drawable.icon_ok);
    }

    /** Downloads the data file that the chosen coordinate system needs, with the wait screen. */
    public void startDownload() {
        systemChoice.startDownload(this, layoutInfo, "ACT_instellingen_inlezen_csv-FNT_downloaden", this::refreshControls);
    }

    public void reportError(StackTraceElement[] trace, String function, String step, String detail) {
        Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias),
                trace, function, step, detail);
    }

    /** A line of the file, its columns side by side (hlp_ait_rij_n). */
    public class ClassicRowAdapter extends ArrayAdapter<String> {
        public ClassicRowAdapter(Context context, int resource, String[] lines) {
            super(context, resource, lines);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return columnRow(getLayoutInflater(), R.layout.hlp_ait_rij_n, csvLines[position], separator, columnCount, parent);
        }
    }

    /** A line of the file, its columns side by side (hlp_ait_rij). */
    public class RowAdapter extends ArrayAdapter<String> {
        public RowAdapter(Context context, int resource, String[] lines) {
            super(context, resource, lines);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return columnRow(getLayoutInflater(), R.layout.hlp_ait_rij, csvLines[position], separator, columnCount, parent);
        }
    }

    /** A row of a line's columns (stored text made readable): the first count of the row's ten cells show. */
    public static View columnRow(LayoutInflater inflater, int layout, String line, String separator, int count, ViewGroup parent) {
        View row = inflater.inflate(layout, parent, false);
        String[] cells = (line + separator + "~e~").split(java.util.regex.Pattern.quote(separator));
        int[] ids = {R.id.LBL_RIJ_AIT_kolom1, R.id.LBL_RIJ_AIT_kolom2, R.id.LBL_RIJ_AIT_kolom3, R.id.LBL_RIJ_AIT_kolom4,
                R.id.LBL_RIJ_AIT_kolom5, R.id.LBL_RIJ_AIT_kolom6, R.id.LBL_RIJ_AIT_kolom7, R.id.LBL_RIJ_AIT_kolom8,
                R.id.LBL_RIJ_AIT_kolom9, R.id.LBL_RIJ_AIT_kolom10};
        for (int i = 0; i < ids.length; i++) {
            TextView cell = row.findViewById(ids[i]);
            if (cell != null) {
                cell.setText(i < cells.length ? HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(cells[i].replace("~e~", "")) : "");
                cell.setVisibility(i < count ? View.VISIBLE : View.GONE);
            }
        }
        return row;
    }
}
