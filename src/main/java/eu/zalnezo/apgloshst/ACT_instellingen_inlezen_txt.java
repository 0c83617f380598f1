/*
 * Collects the settings for importing a delimited text file: separator, decimal sign, factor,
 * which columns hold point number, x, y, z and layer, and the coordinate system. onCreate reads
 * the intent extras and wires the fields and buttons. It then guesses the separator from the
 * file's first line and starts a background reader with the file's uri and that separator.
 * layoutScreen fills the column spinners from columnCount and turns OK into a download button
 * while systemChoice reports a missing data file. startDownload runs that download and calls
 * layoutScreen again when it finishes. Both row adapters draw entries of lines with the current
 * separator and columnCount, so these must be set before the list is shown.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ClickDispatcher;
import app.listeners.EditorActionDispatcher;
import app.listeners.SettingsClickListener;
import app.listeners.SettingsEditorActionListener;
import app.listeners.TextFileReaderRunnable;
import app.util.CoordinateSystemChoice;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;

/**
 * Import settings TXT, the detailed form that the TXT presets screen opens for a custom layout
 * (request 404): separator, decimal sign, factor, the columns of point number, x, y, z and layer and
 * the coordinate system. OK (SettingsClickListener 4) checks every line and returns the settings.
 */
public class ACT_instellingen_inlezen_txt extends AppCompatActivity {
    public String fileName, fileUri, layoutInfo, separator, currentLine, cleanedLine, referenceSystemName;
    public String[] lines, lineParts;
    public Boolean nonLocalSystem = true;
    public boolean downloadMode;
    /**
     * columnCount sets both how many choices each column spinner offers and how many of a row's
     * ten cells stay visible.
     */
    public int columnCount, lineCount, rowIndex;
    public StringBuilder fileContent;
    public BufferedReader reader;
    public InputStream inputStream;
    public EditText separatorField, decimalSignField, factorField, inputField;
    public Spinner pointNumberColumnSpinner, xColumnSpinner, yColumnSpinner, zColumnSpinner, layerColumnSpinner;
    public Spinner countrySpinner, ellipsoidSpinner, coordinateSystemSpinner;
    public ListView listView;
    public ImageButton okButton;
    public CoordinateSystemChoice systemChoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen_inlezen_kolommen);
        Intent intent = getIntent();
        fileName = intent.getStringExtra("bestand");
        fileUri = intent.getStringExtra("uri");
        referenceSystemName = intent.getStringExtra("coordinatenstelsel");
        layoutInfo = intent.getStringExtra("layoutinformatie");
        ((TextView) findViewById(R.id.LBL_IKL_titel)).setText(R.string.STR_instellingen);
        ((TextView) findViewById(R.id.LBL_IKL_bestandsnaam)).setText(fileName);
        factorField = findViewById(R.id.TBX_IKL_vermenigvuldigingsfactor);
        // The factor starts at 1 and the decimal sign at ".", so a file in plain units with point
        // decimals needs no typing.
        factorField.setText("1");
        separatorField = findViewById(R.id.TBX_IKL_scheidingsteken);
        decimalSignField = findViewById(R.id.TBX_IKL_decimaalteken);
        decimalSignField.setText(".");
        // inputField starts on the factor field.
        inputField = factorField;
        factorField.setOnEditorActionListener(new SettingsEditorActionListener(this));
        decimalSignField.setOnEditorActionListener(new EditorActionDispatcher(this, 1));
        pointNumberColumnSpinner = findViewById(R.id.CBX_IKL_kolom_puntnummer);
        xColumnSpinner = findViewById(R.id.CBX_IKL_kolom_x);
        yColumnSpinner = findViewById(R.id.CBX_IKL_kolom_y);
        zColumnSpinner = findViewById(R.id.CBX_IKL_kolom_z);
        layerColumnSpinner = findViewById(R.id.CBX_IKL_kolom_laagnaam);
        countrySpinner = findViewById(R.id.CBX_IKL_land);
        ellipsoidSpinner = findViewById(R.id.CBX_IKL_ellipsoid);
        coordinateSystemSpinner = findViewById(R.id.CBX_IKL_coordinatenstelsel);
        systemChoice = new CoordinateSystemChoice(this, countrySpinner, ellipsoidSpinner, coordinateSystemSpinner,
                intent.getStringExtra("land"), intent.getStringExtra("ellipsoid"), referenceSystemName);
        listView = findViewById(R.id.LVW_IKL_regels);
        okButton = findViewById(R.id.BTN_IKL_ok);
        okButton.setOnClickListener(new SettingsClickListener(this, 4));
        findViewById(R.id.BTN_IKL_annuleren).setOnClickListener(new ClickDispatcher(this, 3));
        // The guess takes the first of ';', ',', tab and space that the first line contains, else
        // ','. For "1;2.5 3" it gives ";" because ';' is checked before space. An unreadable file
        // gives "" and so ",".
        separatorField.setText(ACT_instellingen_inlezen_csv.separatorOf(ACT_instellingen_inlezen_csv.firstLine(this, fileUri)));
        Zalnezo_HST.waitScreenActive = true;
        // The reader receives the separator text as it is at this moment, so editing the field
        // afterwards does not change what this thread uses.
        new Thread(new TextFileReaderRunnable(this, fileUri, separatorField.getText().toString())).start();
    }

    /** After the lines are listed: the column choices 1 up to the column count, and download or OK. */
    public void layoutScreen() {
        CoordinateSystemChoice.fillColumns(new Spinner[]{pointNumberColumnSpinner, xColumnSpinner, yColumnSpinner, zColumnSpinner, layerColumnSpinner}, columnCount);
        // A non-null result from missingDataFile means the chosen system still needs a data file,
        // and the OK icon then shows download instead.
        downloadMode = systemChoice.missingDataFile(this) != null;
        okButton.setImageResource(downloadMode ? R.drawable.icon_download : R.drawable.icon_ok);
    }

    /** Downloads the data file that the chosen coordinate system needs, with the wait screen. */
    public void startDownload() {
        // layoutScreen is passed as the callback, so the spinners and the OK icon are rebuilt
        // after the download.
        systemChoice.startDownload(this, layoutInfo, "ACT_instellingen_inlezen_txt-FNT_downloaden", this::layoutScreen);
    }

    public void reportError(StackTraceElement[] trace, String function, String step, String detail) {
        Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias),
                trace, function, step, detail);
    }

    public class ClassicRowAdapter extends ArrayAdapter<String> {
        public ClassicRowAdapter(Context context, int resource, String[] rows) {
            super(context, resource, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position indexes the activity's lines array, not the rows given to the constructor,
            // so lines must hold at least as many entries as the adapter. columnRow splits the
            // line on the quoted separator, shows at most ten cells and hides any cell beyond
            // columnCount.
            return ACT_instellingen_inlezen_csv.columnRow(getLayoutInflater(), R.layout.hlp_ait_rij_n, lines[position], separator, columnCount, parent);
        }
    }

    public class RowAdapter extends ArrayAdapter<String> {
        public RowAdapter(Context context, int resource, String[] rows) {
            super(context, resource, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return ACT_instellingen_inlezen_csv.columnRow(getLayoutInflater(), R.layout.hlp_ait_rij, lines[position], separator, columnCount, parent);
        }
    }
}
