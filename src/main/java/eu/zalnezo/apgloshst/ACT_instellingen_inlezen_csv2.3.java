package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import eu.zalnezo.nestleon2go.R;
import helpers.ActivityButtonListener;
import helpers.ClickHandler;
import app.listeners.EditorActionListener;
import app.listeners.FileHelper;
import app.listeners.ScreenLayoutHelper;
import tasks.RegenerateRunnable;

/**
 * Lets the user pick the CSV column layout and the country, ellipsoid and coordinate system for
 * importing a file, then starts the regeneration. The three coordinate spinners form a chain: a
 * country choice refills the ellipsoid spinner, an ellipsoid choice refills the coordinate-system
 * spinner, and a coordinate-system choice decides whether the OK button confirms or downloads.
 */
public class ACT_instellingen_inlezen_csv2 extends AppCompatActivity {
    public LinearLayout.LayoutParams typeIconParams;
    public InputStream coordinateStream;
    public LinearLayout.LayoutParams separatorSpinnerParams;
    public ImageView fileNameIcon;
    public ImageView scaleIcon;
    public ImageView typeIcon;
    public RelativeLayout mainLayout;
    public RelativeLayout fileNameLayout;
    public ScrollView scrollView;
    public RelativeLayout ellipsoidLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout scaleLayout;
    public RelativeLayout buttonBarLayout;
    public RelativeLayout countryLayout;
    public RelativeLayout crsLayout;
    public RelativeLayout typeLayout;
    public String layoutInfo;
    public ImageButton okButton;
    public ArrayList<String> countryNames;
    public ImageButton cancelButton;
    public ArrayList<String> countryEllipsoidKeys;
    public ArrayList<String> countryEllipsoidCrsKeys;
    public EditText scaleEdit;
    public ArrayList<String> csvLines;
    public ListView lineListView;
    public Intent startIntent;
    public StringBuilder csvBuilder;
    public String[] rows;
    public String methodFlag;
    public String[] requiredFiles;
    public int rowNumber;
    public String[] entries;
    public int spinnerIndex;
    public LinearLayout.LayoutParams cancelButtonParams;
    public int requiredFileIndex;
    public Spinner separatorSpinner;
    public LinearLayout.LayoutParams okButtonParams;
    public String ruleSpec;
    public String fileName;
    public String datumType;
    public String currentFile;
    public String currentText;
    public String[] typeNames;
    public LinearLayout.LayoutParams fileNameIconParams;
    public ImageView crsIcon;
    public String[] columnValues;
    public ImageView countryIcon;
    public TextView fileNameValue;
    public ImageView ellipsoidIcon;
    public TextView column1Label;
    public LinearLayout.LayoutParams crsIconParams;
    public Spinner countrySpinner;
    public TextView column2Label;
    public Spinner crsSpinner;
    public TextView column3Label;
    public LinearLayout.LayoutParams countryIconParams;
    public Spinner ellipsoidSpinner;
    public TextView column4Label;
    public LinearLayout.LayoutParams ellipsoidIconParams;
    public String countryName;
    public TextView column5Label;
    public String ellipsoidName;
    public TextView column6Label;
    public String crsName;
    public String[] countryArray;
    public String customFlag;
    public String[] csvRow;
    public TextView anchorView;
    public LinearLayout.LayoutParams countrySpinnerParams;
    public String[] crsArray;
    public String fileUri;
    public LinearLayout.LayoutParams ellipsoidSpinnerParams;
    public String[] ellipsoidArray;
    public String gisMethod;
    public LinearLayout.LayoutParams crsSpinnerParams;
    public HashSet<String> ellipsoidSet;
    public LinearLayout.LayoutParams scaleIconParams;
    public HashSet<String> crsSet;
    public LinearLayout.LayoutParams scaleEditParams;
    public BufferedReader csvReader;
    public Boolean datumAvailable;
    public Boolean downloadNeeded;
    public String separator;

    /**
     * Fires a single GET to the given address and ignores the response; only the request itself
     * matters. Failures are printed and otherwise swallowed, so callers get no result either way.
     */
    public class PingTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            String serverPath = params[0];
            try {
                URL url = new URL(serverPath);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Opening the input stream is what sends the request; the stream is neither read
                // nor closed.
                urlConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // nothing to do
        }
    }

    /**
     * Shows ellipsoid names from ellipsoidArray rather than from the adapter's own values, so the
     * array passed in must be that same array or the rows and the positions will disagree.
     */
    public class EllipsoidRowAdapter extends ArrayAdapter<String> {
        public EllipsoidRowAdapter(Context context, int layoutResId, String[] values) {
            super(context, layoutResId, values);
        }

        /**
         * A new row is inflated on every call and convertView is never reused. An empty name
         * leaves the label with the text from the layout.
         */
        public View buildRowView(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View rowView = layoutInflater.inflate(R.layout.hlp_rij_n, parent, false);
            TextView rowLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (ellipsoidArray[position].length() >= 1) {
                rowLabel.setText(ellipsoidArray[position]);
            }
            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }
    }

    /**
     * Shows country names from countryArray; same rules as EllipsoidRowAdapter, so the values
     * passed in must be countryArray itself.
     */
    public class CountryRowAdapter extends ArrayAdapter<String> {
        public CountryRowAdapter(Context context, int layoutResId, String[] values) {
            super(context, layoutResId, values);
        }

        public View buildRowView(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View rowView = layoutInflater.inflate(R.layout.hlp_rij_n, parent, false);
            TextView rowLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (countryArray[position].length() >= 1) {
                rowLabel.setText(countryArray[position]);
            }
            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getApplicationContext().getPackageName();
        // The classic theme of this package uses its own layout. The container fields below are
        // looked up only for the other layout and stay null under the classic one.
        if (packageName.equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            setContentView(R.layout.act_instellingen_inlezen_csv2_n);
        } else {
            setContentView(R.layout.act_instellingen_inlezen_csv2);
            fileNameLayout = findViewById(R.id.LLT_IC2_bestandsnaam);
            ellipsoidLayout = findViewById(R.id.LLT_IC2_ellipsoid);
            scaleLayout = findViewById(R.id.LLT_IC2_vermenigvuldigingsfactor);
            buttonBarLayout = findViewById(R.id.LLT_IC2_hoofdknoppenbalk);
            countryLayout = findViewById(R.id.LLT_IC2_land);
            crsLayout = findViewById(R.id.LLT_IC2_coordinatenstelsel);
            typeLayout = findViewById(R.id.LLT_IC2_type);
            mainLayout = findViewById(R.id.LLT_IC2_hoofd);
            scrollView = findViewById(R.id.LLT_IC2_scroller);

            contentLayout = findViewById(R.id.LLT_IC2_inhoud);
        }
        startIntent = getIntent();
        countryName = startIntent.getStringExtra("land");
        ellipsoidName = startIntent.getStringExtra("ellipsoid");
        crsName = startIntent.getStringExtra("coordinatenstelsel");
        fileUri = startIntent.getStringExtra("uri");
        fileName = startIntent.getStringExtra("bestand");
        gisMethod = startIntent.getStringExtra("gismethode");
        layoutInfo = startIntent.getStringExtra("layoutinformatie");
        String urlString = "";
        rows = urlString.split("\\&");
        customFlag = "nee";
        customFlag = "nee";

        scaleEdit = findViewById(R.id.TBX_IC2_vermenigvuldigingsfactorwaarde);
        fileNameValue = findViewById(R.id.LBL_IC2_bestandsnaamwaarde);
        anchorView = findViewById(R.id.LBL_IC2_titel);
        column1Label = findViewById(R.id.LBL_IC2_kolom1);
        column2Label = findViewById(R.id.LBL_IC2_kolom2);
        column3Label = findViewById(R.id.LBL_IC2_kolom3);
        column4Label = findViewById(R.id.LBL_IC2_kolom4);
        column5Label = findViewById(R.id.LBL_IC2_kolom5);
        column6Label = findViewById(R.id.LBL_IC2_kolom6);
        lineListView = findViewById(R.id.LVW_IC2_tekstregels);
        separatorSpinner = findViewById(R.id.CBX_IC2_type);

        fileNameValue.setSingleLine(true);
        fileNameValue.setText(fileName);
        anchorView.setText(getResources().getString(R.string.STR_instellingen_csv));

        column1Label.setText("1");
        column2Label.setText("2");
        column3Label.setText("3");
        column4Label.setText("4");
        column5Label.setText("5");
        column6Label.setText("6");

        column1Label.setVisibility(View.VISIBLE);
        column2Label.setVisibility(View.VISIBLE);
        column3Label.setVisibility(View.VISIBLE);
        column4Label.setVisibility(View.VISIBLE);
        column5Label.setVisibility(View.VISIBLE);
        column6Label.setVisibility(View.VISIBLE);

        scaleEdit.setText("1");
        scaleEdit.setHint(this.getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        // The file types come back as one "~"-separated string. The custom entry is added last,
        // and choosing it opens the detailed settings screen instead of regenerating.
        currentText = HLP_BST_bestandsfuncties.getLayoutOptions(getApplicationContext(), gisMethod, true);
        currentText.replace("~WFF", "");
        currentText.replace("~" + getResources().getString(R.string.STR_speciaal), "");
        currentText = currentText + "~" + getResources().getString(R.string.STR_aangepast);
        typeNames = currentText.split("~");

        fileNameIcon = findViewById(R.id.IMG_IC2_bestandsnaam);
        scaleIcon = findViewById(R.id.IMG_IC2_vermenigvuldigingsfactor);
        typeIcon = findViewById(R.id.IMG_IC2_type);
        okButton = findViewById(R.id.BTN_IC2_ok_LOT);
        cancelButton = findViewById(R.id.BTN_IC2_annuleren_LOT);

        crsSpinner = findViewById(R.id.CBX_IC2_coordinatenstelselwaarde2);
        countrySpinner = findViewById(R.id.CBX_IC2_landwaarde);
        ellipsoidSpinner = findViewById(R.id.CBX_IC2_ellipsoidwaarde);

        crsIcon = findViewById(R.id.IMG_IC2_coordinatenstelsel2);
        countryIcon = findViewById(R.id.IMG_IC2_land);
        ellipsoidIcon = findViewById(R.id.IMG_IC2_ellipsoid);

        new HashSet<String>();

        countryNames = new ArrayList<String>();
        countryEllipsoidKeys = new ArrayList<String>();
        countryEllipsoidCrsKeys = new ArrayList<String>();
        csvLines = new ArrayList<String>();
        // Each line of the raw resource is one "~"-separated record: field 0 is the country, 1 the
        // ellipsoid, 2 the coordinate system. The listeners below also read fields 4, 17, 19 and
        // 36, so every line needs at least 37 fields.
        int id = getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName());

        coordinateStream = getResources().openRawResource(id);
        // If reading fails, the lines read so far are kept and the screen works with that partial
        // list.
        try {
            csvReader = new BufferedReader(new InputStreamReader(coordinateStream));
            String line;
            while ((line = csvReader.readLine()) != null) {
                csvLines.add(line);
            }
            csvReader.close();
        } catch (Exception e) {
            reportError(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }
        // The three key lists are filled in the same order as csvLines, so a position in any of
        // them is also the position of the full record in csvLines. The lookups in the listeners
        // rely on this.
        for (int i = 0; i < csvLines.size(); i++) {
            csvRow = csvLines.get(i).split("~");
            countryNames.add(csvRow[0]);
            countryEllipsoidKeys.add(csvRow[0] + "~" + csvRow[1]);
            countryEllipsoidCrsKeys.add(csvRow[0] + "~" + csvRow[1] + "~" + csvRow[2]);
        }
        // The HashSet removes duplicate countries and the sort restores a fixed order. For
        // example, rows for Belgium, Germany, Belgium give the list Belgium, Germany.
        HashSet<String> countrySet = new HashSet<>(countryNames);
        countryArray = new String[countrySet.size()];
        countryArray = countrySet.toArray(countryArray);
        Arrays.sort(countryArray);

        if (packageName.equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            separatorSpinner.setAdapter(new FilteredRowAdapter(this, R.layout.hlp_rij, typeNames));
            countrySpinner.setAdapter(new CountryRowAdapter(this, R.layout.hlp_rij, countryArray));
        } else {
            separatorSpinner.setAdapter(new SizedRowAdapter(this, R.layout.hlp_rij, typeNames));
            countrySpinner.setAdapter(new HelpSpacedLabelRowAdapter(this, R.layout.hlp_rij, countryArray));
        }
        // find and show the country
        for (spinnerIndex = 0; spinnerIndex < countrySpinner.getCount(); spinnerIndex++) {
            String spinnerValue = countrySpinner.getItemAtPosition(spinnerIndex).toString();
            if (spinnerValue.equals(countryName)) {
                countrySpinner.setSelection(spinnerIndex);
                break;
            }
        }
        if (packageName.equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            fileNameIconParams = (LinearLayout.LayoutParams) fileNameIcon.getLayoutParams();
            crsIconParams = (LinearLayout.LayoutParams) crsIcon.getLayoutParams();
            countryIconParams = (LinearLayout.LayoutParams) countryIcon.getLayoutParams();
            ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams();
            countrySpinnerParams = (LinearLayout.LayoutParams) countrySpinner.getLayoutParams();
            ellipsoidSpinnerParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams();
            crsSpinnerParams = (LinearLayout.LayoutParams) crsSpinner.getLayoutParams();

            scaleIconParams = (LinearLayout.LayoutParams) scaleIcon.getLayoutParams();
            scaleEditParams = (LinearLayout.LayoutParams) scaleEdit.getLayoutParams();
            typeIconParams = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
            separatorSpinnerParams = (LinearLayout.LayoutParams) separatorSpinner.getLayoutParams();

            fileNameValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            column1Label.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            anchorView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            cancelButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            okButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            // Spinners are made 4 pixels taller than the icons and buttons in the same row.
            crsSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight)+4);
            ellipsoidSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight)+4);
            countrySpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight)+4);
            separatorSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight)+4);
            fileNameIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            crsIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            ellipsoidIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            countryIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            typeIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            scaleIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));

            scaleEdit.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            updateColumnWidths();
        } else {
            if (packageName.equals("eu.zalnezo.nestleon2go")) {
                Zalnezo_HST.layoutStyle.equals("modern");
            }
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        scaleEdit.setOnEditorActionListener(new EditorActionListener(this, 1));

        okButton.setOnClickListener(new ClickHandler(this, 6));

        cancelButton.setOnClickListener(new ActivityButtonListener(this, 5));

        // Finds every record for the chosen country, ellipsoid and coordinate system and decides
        // whether the files they need are present.
        crsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
                datumType = "";
                currentFile = "";
                methodFlag = "";
                ruleSpec = "";
                // Works on a copy of the keys. Each hit is overwritten with "gedaan" so that the
                // next indexOf finds the next matching record. The loop ends when no match is
                // left.
                ArrayList<String> csvLinesDuplicate = new ArrayList<String>(countryEllipsoidCrsKeys);
                StringBuilder keyBuilder = new StringBuilder();
                while (true) {
                    // The key is rebuilt from all three spinners after each hit, for example
                    // "Belgium~GRS80~EPSG". On a miss the loop stops before the builder is
                    // cleared.
                    keyBuilder.append(countrySpinner.getSelectedItem().toString()).append("~");
                    keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString()).append("~");
                    int position = csvLinesDuplicate.indexOf(keyBuilder.append(crsSpinner.getSelectedItem().toString()).toString());
                    if (position > -1) {
                        csvRow = csvLines.get(position).split("~");
                        // When several records match, the last one wins for these four values.
                        datumType = csvRow[4];
                        currentFile = csvRow[36];
                        methodFlag = csvRow[17];
                        ruleSpec = csvRow[19];
                        csvLinesDuplicate.set(position,"gedaan");
                        keyBuilder = new StringBuilder();
                    } else {break;}
                }
                // Special and Local datums are checked against fixed per-country files. World and
                // any unlisted country count as available. Every other datum needs its own file,
                // currentFile, plus any extra files listed in ruleSpec.
                datumAvailable = true;
                if (datumType.equals("Special") || datumType.equals("Local")) {
                    // special and local datums need the country's grid files
                    FileHelper.prepareFolder(getApplicationContext(), "data");
                    if (countrySpinner.getSelectedItem().toString().equals("World")) {
                        datumAvailable = true;
                    } else if (countrySpinner.getSelectedItem().toString().equals("Belgium")) {
                        // Each following file is checked only while every earlier one was found,
                        // so one missing file is enough to require a download.
                        datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                        if (datumAvailable) {
                            datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        }
                    } else if (countrySpinner.getSelectedItem().toString().equals("Germany")) {
                        datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                        if (datumAvailable) {
                            datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        }
                    } else if (countrySpinner.getSelectedItem().toString().equals("Great Britain")) {
                        datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                    } else if (countrySpinner.getSelectedItem().toString().equals("Netherlands")) {
                            datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                            if (datumAvailable) {
                            datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                                if (datumAvailable) {
                                datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                                }
                            }
                    } else {
                        datumAvailable = true;
                    }
                } else {
                    datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", currentFile);
                    // The extra files are not checked when methodFlag is "go" or ruleSpec is
                    // empty.
                    if (datumAvailable && !methodFlag.equals("go") && ruleSpec.length() >= 1) {
                        // ruleSpec holds entries separated by "&", and the file name is the first
                        // "|" field of each entry. For example, "a.txt|x&b.txt" requires a.txt and
                        // b.txt. The check stops at the first missing file.
                        requiredFiles = ruleSpec.split("&");
                        requiredFileIndex = 0;
                        while (requiredFileIndex < requiredFiles.length && datumAvailable) {
                            entries = requiredFiles[requiredFileIndex].split("\\|");
                            datumAvailable = FileHelper.fileExists(getApplicationContext(), "data", entries[0]);
                            requiredFileIndex++;
                        }
                    }
                }
                // downloadNeeded and the button icon always change together; the OK handler can
                // rely on the flag to match what the user sees.
                if (datumAvailable) {
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadNeeded = false;
                } else {
                    okButton.setImageResource(R.drawable.icon_download);
                    downloadNeeded = true;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Collects the distinct ellipsoids of the chosen country and rebuilds the ellipsoid
        // spinner. Setting a new adapter leads to an ellipsoid selection, which in turn refills
        // the coordinate systems.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen CSV2: land");
                ellipsoidSet = new HashSet<String>();
                // Uses the same "gedaan" marking as the coordinate-system lookup, so every record
                // of the country is visited once.
                ArrayList<String> csvLinesDuplicate = new ArrayList<String>(countryNames);
                while (true) {
                    int position = csvLinesDuplicate.indexOf(countrySpinner.getSelectedItem().toString());
                    if (position > -1) {
                        csvRow = csvLines.get(position).split("~");
                        ellipsoidSet.add(csvRow[1]);
                        csvLinesDuplicate.set(position,"gedaan");
                    }else{break;}
                }
                ellipsoidArray = new String[ellipsoidSet.size()];
                ellipsoidArray = ellipsoidSet.toArray(ellipsoidArray);
                Arrays.sort(ellipsoidArray);

                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")){
                    ellipsoidSpinner.setAdapter(new EllipsoidRowAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidArray));
                }
                else { 
                    ellipsoidSpinner.setAdapter(new HelpSpacedTextRowAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidArray));
                }

                // Preselects the ellipsoid from the intent. If it is absent, the first entry stays
                // selected.
                for (spinnerIndex=0; spinnerIndex < ellipsoidSpinner.getCount(); spinnerIndex++) {
                    String spinnerValue = ellipsoidSpinner.getItemAtPosition(spinnerIndex).toString();
                    if (spinnerValue.equals(ellipsoidName)) {
                        ellipsoidSpinner.setSelection(spinnerIndex);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Collects the distinct coordinate systems for the chosen country and ellipsoid, sorted,
        // and rebuilds the last spinner of the chain.
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen CSV2: ellipsoid");
                crsSet = new HashSet<String>();
                ArrayList<String> csvLinesDuplicate = new ArrayList<String>(countryEllipsoidKeys);
                StringBuilder keyBuilder = new StringBuilder();
                while (true) {
                    keyBuilder.append(countrySpinner.getSelectedItem().toString()).append("~");
                    int position = csvLinesDuplicate.indexOf(keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString()).toString());
                    if (position > -1) {
                        csvRow = csvLines.get(position).split("~");
                        crsSet.add(csvRow[2]);
                        csvLinesDuplicate.set(position,"gedaan");
                        // The builder is cleared only after a hit, because the key is rebuilt from
                        // the spinners on every pass.
                        keyBuilder = new StringBuilder();
                    }else{break;}
                }
                crsArray = new String[crsSet.size()];
                crsArray = crsSet.toArray(crsArray);
                Arrays.sort(crsArray);

                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")){
                    crsSpinner.setAdapter(new HelpNoteRowAdapter(getApplicationContext(), R.layout.hlp_rij, crsArray));
                }
                else { 
                    crsSpinner.setAdapter(new HelpSpacedNoteRowAdapter(getApplicationContext(), R.layout.hlp_rij, crsArray));
                }
                // Preselects the coordinate system from the intent. If it is absent, the first
                // entry stays selected.
                for (spinnerIndex=0; spinnerIndex < crsSpinner.getCount(); spinnerIndex++) {
                    String spinnerValue = crsSpinner.getItemAtPosition(spinnerIndex).toString();
                    if (spinnerValue.equals(crsName)) {
                        crsSpinner.setSelection(spinnerIndex);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Choosing the custom entry opens the detailed CSV settings and passes on the values from
        // this screen's intent, not the current spinner choices. Any other entry sets the
        // separator and starts regeneration straight away.
        separatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (separatorSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))) {
                    Zalnezo_HST.logEvent("Instellingen CSV2: aangepast");
                    Intent customIntent = new Intent(getApplicationContext(), ACT_instellingen_inlezen_csv.class);
                    customIntent.putExtra("bestand", fileName);
                    customIntent.putExtra("uri", fileUri);
                    customIntent.putExtra("land", countryName);
                    customIntent.putExtra("ellipsoid", ellipsoidName);
                    customIntent.putExtra("coordinatenstelsel", crsName);
                    customIntent.putExtra("layoutinformatie", layoutInfo);
                    // The detailed settings are started with request code 404 so that their result
                    // can be told apart from other results.
                    startActivityForResult(customIntent, 404);
                } else {
                    String oldSeparator = separator;
                    String selected = separatorSpinner.getSelectedItem().toString();
                    String pointNumber = getResources().getString(R.string.STR_puntnummer);
                    String layerName = getResources().getString(R.string.STR_laagnaam);
                    String remark = getResources().getString(R.string.STR_opmerking);
                    String code = getResources().getString(R.string.STR_code);
                    // match the chosen column layout; the separator follows from it
                    if (selected.equals(pointNumber + ",x,y,z," + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",x,y,z," + layerName + "," + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z,laag,opmerking");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",y,x,z," + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",y,x,z," + layerName + "," + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z,laag,opmerking");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",x,y,z," + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",y,x,z," + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",x,y,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",y,x,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z");
                        separator = ",";
                    } else if (selected.equals("x,y,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: x,y,z");
                        separator = ",";
                    } else if (selected.equals("y,x,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: y,x,z");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ";x;y;z;" + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";x;y;z;" + layerName + ";" + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z;laag;opmerking");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";y;x;z;" + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";y;x;z;" + layerName + ";" + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z;laag;opmerking");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";x;y;z;" + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";y;x;z;" + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";x;y;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";y;x;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z");
                        separator = ";";
                    } else if (selected.equals("x;y;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: x;y;z");
                        separator = ";";
                    } else if (selected.equals("y;x;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: y;x;z");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ",E,N,z," + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,E,N,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",E,N,z," + layerName + "," + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,E,N,z,laag,opmerking");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",N,E,z," + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,N,E,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",N,E,z," + layerName + "," + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,N,E,z,laag,opmerking");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",E,N,z," + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,E,N,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",N,E,z," + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,N,E,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",E,N,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,E,N,z");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",N,E,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,N,E,z");
                        separator = ",";
                    } else if (selected.equals("E,N,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: E,N,z");
                        separator = ",";
                    } else if (selected.equals("N,E,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: N,E,z");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ";E;N;z;" + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;E;N;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";E;N;z;" + layerName + ";" + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;E;N;z;laag;opmerking");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";N;E;z;" + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;N;E;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";N;E;z;" + layerName + ";" + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;N;E;z;laag;opmerking");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";E;N;z;" + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;E;N;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";N;E;z;" + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;N;E;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";E;N;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;E;N;z");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";N;E;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;N;E;z");
                        separator = ";";
                    } else if (selected.equals("E;N;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: E;N;z");
                        separator = ";";
                    } else if (selected.equals("N;E;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: N;E;z");
                        separator = ";";
                    } else {
                        separator = ";";
                    }
                    String csvFile = fileUri;
                    // The wait screen is shown first, and only then does the regeneration thread
                    // start. regenerating and waitTitle are shared through Zalnezo_HST.
                    Zalnezo_HST.waitScreenActive = true;
                    Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_regenereren);
                    Intent myIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    myIntent.putExtra("titel", getResources().getString(R.string.STR_regenereren));
                    myIntent.putExtra("layoutinformatie", layoutInfo);
                    myIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    ACT_instellingen_inlezen_csv2.this.startActivity(myIntent);
                    // Regeneration runs on a separate thread with the file URI, not the file name,
                    // so the UI thread is not blocked.
                    new Thread(new RegenerateRunnable(ACT_instellingen_inlezen_csv2.this, csvFile, 1)).start();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        applyLayout();
    }
}
