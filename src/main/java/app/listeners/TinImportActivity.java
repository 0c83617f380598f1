/*
 * Lets the user pick a coordinate reference for a TIN import through three chained spinners
 * (country, ellipsoid, coordinate system) filled from a tilde-separated raw resource, next to a
 * multiplier field that starts at "1". onCreate loads every resource line into rijen and builds
 * three parallel lists whose indices match rijen, so a hit in any list points straight at the full
 * row. Each spinner's selection listener refills the next spinner and preselects the value passed
 * in the intent. The last listener reads the row's datum type, data file and options, checks
 * whether the needed data files exist, and switches the OK button between an OK and a download
 * icon. FileDownloadTask stores a file in the app's data folder and, driven by downloadstap, may
 * start the next download of a chain, while errorMail sends failures as a GET request.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ActionClickListener2;
import app.util.AppHelpers;
import app.util.SpinnerHelper;

import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * All screen state lives in public fields shared by the anonymous listeners and inner tasks below;
 * lijnen, veldint, bestand and actief are reused by several callbacks, so each callback overwrites
 * what the previous one left behind.
 */
public class TinImportActivity extends AppCompatActivity {

    //region Velden en variabelen

    public Intent opdracht;
    /**
     * Filename from the "bestand" extra, shown as-is in the filename label.
     */
    public String van_intent;

    public EditText vermenigvuldigingsfactorvak;
    public TextView bestandsnaamlabel, titellabel;

    /**
     * Preselection values from intent extras; land, ellipsoid and coordinate system are compared
     * with spinner items by exact string equality, and the layout info string is handed to the row
     * layout helpers.
     */
    public String landvan_intent, ellipsoidvan_intent, coorsysvan_intent, opmaakvan_intent;
    /**
     * Raw lines of the coordinate system resource in file order; index i here is index i in
     * landenlijst, landellipsoidlijst and plattelandsysteemlijst.
     */
    public ArrayList<String> rijen;
    public BufferedReader br;
    public InputStream is;
    public int veldint;

    /**
     * Scratch array holding the most recently split row; overwritten by onCreate and by every
     * selection listener.
     */
    public String[] lijnen;
    /**
     * Distinct ellipsoids (column 1) of the rows for the selected country, rebuilt on each country
     * selection.
     */
    public HashSet<String> landenset;
    /**
     * Country field of each row with duplicates kept, so positions line up with rijen.
     */
    public ArrayList<String> landenlijst;
    /**
     * "country~ellipsoid" per row, at the same index as rijen; searched by the ellipsoid listener.
     */
    public ArrayList<String> landellipsoidlijst;
    /**
     * "country~ellipsoid~system" per row, at the same index as rijen; searched by the coordinate
     * system listener.
     */
    public ArrayList<String> plattelandsysteemlijst;
    /**
     * Sorted distinct countries; the data behind the country spinner, read directly by
     * landenspinnerarrayadapter.buildRow.
     */
    public String[] landenlijstniddup;
    /**
     * Distinct systems (column 2) for the selected country and ellipsoid, rebuilt on each
     * ellipsoid selection.
     */
    public HashSet<String> ellipsoidset;
    /**
     * Sorted ellipsoids for the current country and sorted systems for the current country and
     * ellipsoid; the row builders index these fields, so each must be replaced together with the
     * adapter that shows it.
     */
    public String[] ellipsoidenlijst, ellipsoidenlijst2;

    public Spinner landspinner, ellipsoidspinner, coordinatensystemen;

    public ImageButton ok, cancel;

    /**
     * Values taken from the matching resource row: datum type (column 4), data file (36),
     * processing mode (17) and option list (19); bestand is also the target filename that
     * FileDownloadTask writes.
     */
    public String datumsoort, bestand, verwerking, opties;
    /**
     * actief ends true when every data file the current selection needs is present; after each
     * check downloadgereed is set to its opposite and marks that the OK button shows the download
     * icon.
     */
    public Boolean actief = true, downloadgereed = false;
    public Boolean verwerkt, gecontroleerd;
    /**
     * Scratch state for walking the "&"-separated option entries and their "|"-separated parts.
     */
    public String[] optieslijst;
    public String[] optieslijn;
    public int optieteller;

    /**
     * Chain state read by FileDownloadTask.onPostExecute: one of the codes "b1", "g1", "n1", "n2",
     * "i1", or a decimal number string that indexes bestandslijst.
     */
    public String downloadstap;
    public int downloadteller;
    /**
     * Files for the numeric download chain; entry k belongs to step value k + 2.
     */
    public String[] bestandslijst;
    public StringBuilder lcoord;

    public static final int DEFAULTVALUE = 0;

    public String uri;

    //endregion

    //region Foutrapportage
    public void errorMail(StackTraceElement[] stl, final String chapter, final String errcode, final String linen) {
        // Stack frames are joined with "~" after each frame, so two frames give "f1~f2~". The app
        // alias, version name, trace, chapter, error code and line info go into one query string,
        // each value encoded by urlCodeer, and the request runs on ErrorReportTask. Any exception
        // raised while building it, such as a missing package entry, is swallowed so a failing
        // report does not throw into the caller.
        try {
            StringBuilder error = new StringBuilder();
            for (int k = 0; k < stl.length; k++) {
                error.append(stl[k].toString());
                error.append("~");
            }
            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            String vn = pinfo.versionName;
            final String[] urls = new String[] {Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + urlCodeer(this.getResources().getString(R.string.STR_alias)) + "&vs=" + urlCodeer(vn) + "&fm=" + urlCodeer(error.toString()) + "&fc=" + urlCodeer(chapter) + "&lc=" + urlCodeer(errcode) + "&ip=" + urlCodeer(linen) };
            new ErrorReportTask().execute(urls);
        }
        catch (Exception err) {
        }
    }

    // codeert een waarde voor gebruik in de querystring
    private static String urlCodeer(String waarde) throws UnsupportedEncodingException {
        // String.valueOf turns a null argument into the text "null" instead of failing; URLEncoder
        // then encodes spaces as "+" and reserved characters as %XX over UTF-8, so "a b&c" becomes
        // "a+b%26c".
        return URLEncoder.encode(String.valueOf(waarde), "UTF-8");
    }

    /**
     * Sends the report as a plain GET: opening the input stream is what issues the request, the
     * response body is never read, and only urls[0] is used. Failures are printed and otherwise
     * ignored.
     */
    public class ErrorReportTask extends AsyncTask<String,Void,Void> {
        @Override
        protected Void doInBackground(String... urls) {
            String urldisplay = urls[0];
            try {
                URL urlc = new URL(urldisplay);
                HttpURLConnection urlConnection = (HttpURLConnection)urlc.openConnection();
                InputStream in = urlConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(final Void result) {
        }
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Back only toggles the soft keyboard with HIDE_IMPLICIT_ONLY; super.onBackPressed is not
        // called, so the back key does not by itself close this screen.
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The new configuration is applied through the shared helper only for one specific
        // application package, and only when its layout style is "klassiek".
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
                Zalnezo_HST.applyConfiguration(newConfig);
            }
        }
    }

    /**
     * Reads the extras, fills the labels, loads the coordinate system resource, fills the country
     * spinner and wires the listeners; the ellipsoid and system spinners are filled only later,
     * from the country and ellipsoid listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen_inlezen_tin);

        //region Ophalen parameters
        opdracht = getIntent();

        // A missing extra makes getStringExtra return null; a null preselection value equals no
        // spinner item, so that spinner keeps its first item.
        uri = opdracht.getStringExtra("uri");
        van_intent = opdracht.getStringExtra("bestand");
        landvan_intent = opdracht.getStringExtra("land");
        ellipsoidvan_intent = opdracht.getStringExtra("ellipsoid");
        coorsysvan_intent = opdracht.getStringExtra("coordinatenstelsel");
        opmaakvan_intent = opdracht.getStringExtra("layoutinformatie");

        //endregion

        //region User interface-elementen ophalen
        vermenigvuldigingsfactorvak = findViewById(R.id.TBX_ITN_vermenigvuldigingsfactorwaarde);
        bestandsnaamlabel = findViewById(R.id.LBL_ITN_bestandsnaamwaarde);
        titellabel = findViewById(R.id.LBL_ITN_titel);

        TableRow vmbtg = findViewById(R.id.TBR_ITN_vermenigvuldigingsfactor);
        LinearLayout.LayoutParams vermenigvuldigingsfactorParams = (LinearLayout.LayoutParams) vermenigvuldigingsfactorvak.getLayoutParams();
        //endregion

        //region Waarden user interface-elementen vullen
        bestandsnaamlabel.setSingleLine(true);
        bestandsnaamlabel.setText(van_intent);

        File controlelokaalbestand = new File((String) null, van_intent);
        if  (true) {
            vermenigvuldigingsfactorvak.setText("1");

            titellabel.setText(this.getResources().getString(R.string.STR_instellingen_xyz));
            vermenigvuldigingsfactorvak.setHint(this.getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));
        }
        //endregion

        //region Layoutparameters user interface-elementen
        LinearLayout.LayoutParams bestandsnaamlabelParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.IMG_ITN_bestandsnaam)).getLayoutParams();
        LinearLayout.LayoutParams vermenigvuldigingsfactorImageParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.IMG_ITN_vermenigvuldigingsfactor)).getLayoutParams();
        ok = findViewById(R.id.BTN_ITN_ok);
        LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) ok.getLayoutParams();
        cancel = findViewById(R.id.BTN_ITN_annuleren);
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancel.getLayoutParams();
        LinearLayout.LayoutParams coordinatensystemenParams;
        LinearLayout.LayoutParams landParams;
        LinearLayout.LayoutParams ellipsoidParams;
        LinearLayout.LayoutParams coordinatensystemImageParams;
        LinearLayout.LayoutParams landImageParams;
        LinearLayout.LayoutParams ellipsoidImageParams;
        coordinatensystemen = findViewById(R.id.CBX_ITN_coordinatenstelselwaarde2);
        coordinatensystemenParams = (LinearLayout.LayoutParams) coordinatensystemen.getLayoutParams();
        landspinner = findViewById(R.id.CBX_ITN_landwaarde);
        landParams = (LinearLayout.LayoutParams) landspinner.getLayoutParams();
        ellipsoidspinner = findViewById(R.id.CBX_ITN_ellipsoidwaarde);
        ellipsoidParams = (LinearLayout.LayoutParams) ellipsoidspinner.getLayoutParams();
        coordinatensystemImageParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.IMG_ITN_coordinatenstelsel2)).getLayoutParams();
        landImageParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.IMG_ITN_land)).getLayoutParams();
        ellipsoidImageParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.IMG_ITN_ellipsoid)).getLayoutParams();
        //endregion

        //region Inlezen databestanden met ondersteunde coordinatenstelsels
        new HashSet<String>();
        landenlijst = new ArrayList<String>();

        landellipsoidlijst = new ArrayList<String>();

        plattelandsysteemlijst = new ArrayList<String>();

        rijen = new ArrayList<String>();
        is = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));

        // The resource is found by name at run time through getIdentifier and read line by line.
        // On a read error the failure is reported and rijen keeps whatever lines were read before
        // it, so the code below works on a shorter list.
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String regel;
            while ((regel = br.readLine()) != null) {
                rijen.add(regel);
            }
            br.close();
        }
        catch (Exception e) {
            {
                errorMail(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
            }
        }

        // Every line must split into at least three "~" fields here, and split drops trailing
        // empty fields, so "A~E~" counts as two; a shorter line throws outside any try. A line
        // "A~E~S" adds "A", "A~E" and "A~E~S", all at the same index.
        for (int i = 0; i < rijen.size(); i++) {
            lijnen = rijen.get(i).split("~");
            landenlijst.add(lijnen[0]);

            landellipsoidlijst.add(lijnen[0] + "~" + lijnen[1]);

            plattelandsysteemlijst.add(lijnen[0] + "~" + lijnen[1] + "~" + lijnen[2]);
        }

        // Duplicates are removed through a HashSet, whose order is undefined, so the array is
        // sorted afterwards to give the spinner a stable, case-sensitive alphabetical order.
        HashSet<String> landenuniek = new HashSet<String>(landenlijst);
        landenlijstniddup = landenuniek.toArray(new String[landenuniek.size()]);
        Arrays.sort(landenlijstniddup);
        landenspinnerarrayadapter lsa = new landenspinnerarrayadapter(TinImportActivity.this, R.layout.hlp_rij, landenlijstniddup);
        landspinner.setAdapter(lsa);
        // Preselects the country from the intent with a linear scan where the first exact match
        // wins; with no match the spinner stays on position 0. veldint is a field, so its end
        // value is left behind for later code.
        for (veldint = 0; veldint < landspinner.getCount(); veldint++) {
            if (landspinner.getItemAtPosition(veldint).toString().equals(landvan_intent)) {
                landspinner.setSelection(veldint);
                break;
            }
        }
        //endregion

        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
        }

        //region Interactie user interface-elementen
        vermenigvuldigingsfactorvak.setOnEditorActionListener(new LocalisatieEditorActionListener(TinImportActivity.this, 0));
        ok.setOnClickListener(new TinImportOkListener(TinImportActivity.this));
        cancel.setOnClickListener(new ActionClickListener2(TinImportActivity.this, 2));

        // Runs when a coordinate system is chosen; it resolves the row fields for the current
        // triple and decides whether the required data is already present.
        coordinatensystemen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");

                // Cleared first so that, when no row matches the current selection, the fields do
                // not keep values from the previous selection.
                datumsoort = "";
                bestand = "";
                verwerking = "";
                opties = "";

                // Searches a copy in which each found entry is overwritten with "gedaan", so the
                // next indexOf finds the next duplicate key while plattelandsysteemlijst stays
                // intact for later selections. Because indices match rijen, c is also the row
                // number: with two rows keyed "A~E~S" at 3 and 7, the loop reads row 3, then row
                // 7, and stops at -1, so the last matching row sets the fields.
                ArrayList<String> cols = new ArrayList<String>(plattelandsysteemlijst);
                int c;
                StringBuilder lcoord = new StringBuilder();
                // The key is rebuilt from scratch on each pass: SpinnerHelper appends the country
                // and ellipsoid with "~" as the separator argument, then the selected system text
                // is added.
                while (true) {
                    SpinnerHelper.appendSelectedItem(landspinner, lcoord, "~");
                    SpinnerHelper.appendSelectedItem(ellipsoidspinner, lcoord, "~");
                    c = cols.indexOf(lcoord.append(coordinatensystemen.getSelectedItem().toString()).toString());
                    if (c <= -1) {
                        break;
                    }
                    // A matching row must split into at least 37 fields, since column 36 is read;
                    // trailing empty columns are dropped by split and do not count.
                    lijnen = rijen.get(c).split("~");
                    datumsoort = lijnen[4];
                    bestand = lijnen[36];
                    verwerking = lijnen[17];
                    opties = lijnen[19];
                    cols.set(c, "gedaan");
                    lcoord = new StringBuilder();
                }
                // Reset to true, so a Special or Local datum for a country not named below counts
                // as ready.
                actief = true;
                // Special and Local datums rely on country-specific grid files. After
                // prepareDownload, Belgium and Germany need one settings flag read through
                // AppHelpers plus one file in the data folder, the Netherlands needs two flags
                // plus one file, Great Britain needs one file, and World needs nothing. Each chain
                // of checks stops at the first false result.
                if (datumsoort.equals("Special") || datumsoort.equals("Local")){
                    HLP_BST_bestandsfuncties.prepareDownload(getApplicationContext());

                    if (SpinnerHelper.isSelectedValue(landspinner, "World")) {
                        actief = true;
                    }
                    else if (SpinnerHelper.isSelectedValue(landspinner, "Belgium")) {
                        actief = AppHelpers.queryBooleanSettingFromWrapper(TinImportActivity.this, "data", "data_belgium_hbg18.txt");
                        if (actief) {
                            actief = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        }
                    }
                    else if (SpinnerHelper.isSelectedValue(landspinner, "Germany")) {
                        actief = AppHelpers.queryBooleanSettingFromWrapper(TinImportActivity.this, "data", "data_germany_utm_dhdn_gcg2016.txt");
                        if (actief) {
                            actief = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        }
                    }
                    else if (SpinnerHelper.isSelectedValue(landspinner, "Great Britain")) {
                        actief = FileHelper.containsFile(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                    }
                    else if (SpinnerHelper.isSelectedValue(landspinner, "Netherlands")) {
                        actief = AppHelpers.queryBooleanSettingFromWrapper(TinImportActivity.this, "data", "data_nederland_x2c-punt.txt");
                        if (actief) {
                            actief = AppHelpers.queryBooleanSettingFromWrapper(TinImportActivity.this, "data", "data_nederland_y2c-punt.txt");
                            if (actief) {
                                actief = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            }
                        }
                    }
                }
                else {
                    // Other datums need the row's own data file and, when processing is not "go"
                    // and the option string is non-empty, every file named in the options.
                    actief = FileHelper.containsFile(getApplicationContext(), "data", bestand);
                    if ((actief) && (!verwerking.equals("go")) && (opties.length() >= 1)) {
                        // Options are "&"-separated entries whose first "|" part is a filename, so
                        // "a.txt|1&b.txt|2" checks a.txt and then b.txt, stopping at the first
                        // missing one. The "|" is escaped because split takes a regular
                        // expression.
                        optieslijst = opties.split("&");
                        for (optieteller = 0; ((optieteller < optieslijst.length) && (actief)); optieteller++) {
                            optieslijn = optieslijst[optieteller].split("\\|");
                            actief = FileHelper.containsFile(getApplicationContext(), "data", optieslijn[0]);
                        }
                    }
                }
                // The icon shows the outcome: OK when all files are present, download otherwise,
                // with downloadgereed set to match.
                if (actief) {
                    ok.setImageResource(R.drawable.icon_ok);
                    downloadgereed = false;
                }
                else {
                    ok.setImageResource(R.drawable.icon_download);
                    downloadgereed = true;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Collects the distinct ellipsoids (column 1) of every row for the selected country with
        // the same copy-and-mark search over landenlijst, sorts them and installs a new ellipsoid
        // adapter, then preselects the intent's ellipsoid.
        landspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen TIN: land");

                landenset = new HashSet<String>();
                ArrayList<String> cols = new ArrayList<String>(landenlijst);
                int c;
                // c indexes the copy of landenlijst, which lines up with rijen, so rijen.get(c) is
                // the matching row.
                while ((c = cols.indexOf(landspinner.getSelectedItem().toString())) > -1) {
                    lijnen = rijen.get(c).split("~");
                    landenset.add(lijnen[1]);
                    cols.set(c, "gedaan");
                }
                // ellipsoidenlijst must be replaced before the adapter is set, because
                // EllipsoidSpinnerAdapter reads its rows from this field rather than from its own
                // items.
                ellipsoidenlijst = new String[landenset.size()];
                ellipsoidenlijst = landenset.toArray(ellipsoidenlijst);
                Arrays.sort(ellipsoidenlijst);

                EllipsoidSpinnerAdapter esa = new EllipsoidSpinnerAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidenlijst);
                ellipsoidspinner.setAdapter(esa);
                // First exact match with the intent's ellipsoid is selected; with no match
                // position 0 stays.
                for (veldint = 0; veldint < ellipsoidspinner.getCount(); veldint++) {
                    if (ellipsoidspinner.getItemAtPosition(veldint).toString().equals(ellipsoidvan_intent)) {
                        ellipsoidspinner.setSelection(veldint);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern one level down: the key "country~ellipsoid" is searched in
        // landellipsoidlijst, and the distinct systems from column 2 are sorted into
        // ellipsoidenlijst2 for the system spinner.
        ellipsoidspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen TIN: ellipsoid");

                ellipsoidset = new HashSet<String>();
                ArrayList<String> cols = new ArrayList<String>(landellipsoidlijst);
                int c;
                while ((c = cols.indexOf(landspinner.getSelectedItem().toString() + "~" + ellipsoidspinner.getSelectedItem().toString())) > -1) {
                    lijnen = rijen.get(c).split("~");
                    ellipsoidset.add(lijnen[2]);
                    cols.set(c, "gedaan");
                }
                ellipsoidenlijst2 = new String[ellipsoidset.size()];
                ellipsoidenlijst2 = ellipsoidset.toArray(ellipsoidenlijst2);
                Arrays.sort(ellipsoidenlijst2);

                CoordinatensysteemSpinnerAdapter ksa = new CoordinatensysteemSpinnerAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidenlijst2);
                coordinatensystemen.setAdapter(ksa);
                // Preselects the intent's coordinate system by first exact match; with no match
                // the first item stays selected.
                for (veldint = 0; veldint < coordinatensystemen.getCount(); veldint++) {
                    if (coordinatensystemen.getItemAtPosition(veldint).toString().equals(coorsysvan_intent)) {
                        coordinatensystemen.setSelection(veldint);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //endregion
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_xyz, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true on every call, so the menu is shown unchanged each time it opens.
        return true;
    }

    //region Klassen ten behoeve user interface-elementen
    //region Lijst landen
    public class landenspinnerarrayadapter extends ArrayAdapter<String> {
        public landenspinnerarrayadapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(final int pos, View convertView, final ViewGroup parent) {
            return buildRow(pos, parent);
        }
        @Override
        public View getDropDownView(int pos, View convertView, ViewGroup parent) {
            return buildRow(pos, parent);
        }
        /**
         * Serves both the closed spinner view and each drop-down entry; convertView is ignored and
         * a fresh hlp_rij row is inflated on every call. The text is read from landenlijstniddup
         * by position, and an empty entry leaves the row text unset. Row sizing goes through
         * ScreenLayoutHelper, using a width from getScreenWidth and the layout info from the
         * intent.
         */
        public View buildRow(int pos, ViewGroup parent) {
            final int x;
            x = pos;

            @SuppressLint("ViewHolder") View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tekst = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alleshlp = row.findViewById(R.id.RIJ_HLP_alles);
            View lijn = row.findViewById(R.id.RIJ_HLP_lijn);

            if (landenlijstniddup[x].length() >= 1) {
                tekst.setText(landenlijstniddup[x]);
            }
            final Display display = getWindowManager().getDefaultDisplay();
            int rijbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, opmaakvan_intent);
            ScreenLayoutHelper.layoutSeparatorRow(alleshlp, lijn, tekst, androidx.fragment.app.n_2.a(opmaakvan_intent, "knophoogte", 10, 12, rijbreedte), opmaakvan_intent);
            return row;
        }
    }
    //endregion

    //region Lijst ellipsoïden
    public class EllipsoidSpinnerAdapter extends ArrayAdapter<String> {
        public EllipsoidSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(final int pos, View convertView, final ViewGroup parent) {
            return buildRow(pos, parent);
        }
        @Override
        public View getDropDownView(int pos, View convertView, ViewGroup parent) {
            return buildRow(pos, parent);
        }
        /**
         * Same row builder, reading ellipsoidenlijst; pos must lie within that array, so the field
         * has to hold the same items as this adapter.
         */
        public  View buildRow(int pos, ViewGroup parent) {
            final int x;
            x = pos;

            @SuppressLint("ViewHolder") View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tekst = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alleshlp = row.findViewById(R.id.RIJ_HLP_alles);
            View lijn = row.findViewById(R.id.RIJ_HLP_lijn);

            if (ellipsoidenlijst[x].length() >= 1) {
                tekst.setText(ellipsoidenlijst[x]);
            }
            final Display display = getWindowManager().getDefaultDisplay();
            int rijbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, opmaakvan_intent);
            ScreenLayoutHelper.layoutSeparatorRow(alleshlp, lijn, tekst, androidx.fragment.app.n_2.a(opmaakvan_intent, "knophoogte", 10, 12, rijbreedte), opmaakvan_intent);
            return row;
        }
    }
    //endregion

    //region Lijst coordinatenstelsels
    public class CoordinatensysteemSpinnerAdapter extends ArrayAdapter<String> {
        public CoordinatensysteemSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(final int pos, View convertView, final ViewGroup parent) {
            return buildRow(pos, parent);
        }
        @Override
        public View getDropDownView(int pos, View convertView, ViewGroup parent) {
            return buildRow(pos, parent);
        }
        /**
         * Same row builder, reading ellipsoidenlijst2, which must match this adapter's items
         * position for position.
         */
        public View buildRow(int pos, ViewGroup parent) {
            final int x;
            x = pos;

            @SuppressLint("ViewHolder") View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tekst = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alleshlp = row.findViewById(R.id.RIJ_HLP_alles);
            View lijn = row.findViewById(R.id.RIJ_HLP_lijn);

            if (ellipsoidenlijst2[x].length() >= 1) {
                tekst.setText(ellipsoidenlijst2[x]);
            }
            final Display display = getWindowManager().getDefaultDisplay();
            int rijbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, opmaakvan_intent);
            ScreenLayoutHelper.layoutSeparatorRow(alleshlp, lijn, tekst, androidx.fragment.app.n_2.a(opmaakvan_intent, "knophoogte", 10, 12, rijbreedte), opmaakvan_intent);
            return row;
        }
    }
    //endregion
    //endregion

    //region Downloadbestanden
    public class FileDownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Used for the wake lock and the toasts; follow-up tasks are created with the title
         * label's context instead.
         */
        public final Context context;
        public PowerManager.WakeLock mWakeLock;

        public FileDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // A partial wake lock keeps the CPU running during the download; its 10 * 60 * 1000 =
            // 600000 ms timeout frees it after ten minutes even if onPostExecute never runs.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileDownloadTask.class.getName());
            mWakeLock.acquire(10 * 60 * 1000L);
        }

        /**
         * Returns null on success or cancel; otherwise it returns an error text, either "Server
         * returned HTTP <code> <message>" or the exception's toString. The file goes to
         * <filesDir>/data/<bestand>, so bestand must be set before execute, and onPostExecute
         * reports with whatever bestand holds by then.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            FileOutputStream output = null;
            InputStream input = null;
            HttpURLConnection connection = null;
            String errortext;
            errortext = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // A non-200 status ends the task before the output file is opened; the finally
                // block still disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }
                // getContentLength gives -1 when the length is unknown, and progress is then not
                // published.
                final int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(getApplicationContext().getFilesDir() + "/" + "data" + "/" + bestand);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Cancellation is checked once per 4096-byte chunk; a cancelled task returns
                    // null.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    if (fileLength > 0) {
                        // Percentage of bytes read so far: 2048 of 8192 gives 2048 * 100 / 8192 =
                        // 25. total is a long, so the product does not overflow int on large
                        // files.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            }
            catch (Exception e) {
                errortext = e.toString();
            }
            finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
            return errortext;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        /**
         * Releases the wake lock, resets the OK icon and downloadgereed, clears the wait screen
         * flag, then lets downloadstap decide whether to chain another download. stap records the
         * last point reached, so a report from the outer catch names it.
         */
        @Override
        protected void onPostExecute(String errortext) {
            mWakeLock.release();
            ok.setImageResource(R.drawable.icon_ok);
            downloadgereed = false;
            Zalnezo_HST.waitScreenActive = false;
            String stap = "a";
            try {
                stap = "b";
                // Error path: the error text is reported as the error code with bestand as line
                // info, then shown in a long toast.
                if (errortext != null) {

                    try {
                        // forceert een uitzondering om een stacktrace voor de foutrapportage te krijgen
                        double xx = Double.parseDouble("hallo");
                    } catch (Exception e) {
                        errorMail(e.getStackTrace(), "Instellingen TIN-DLT_download_bestand2", errortext, bestand);
                    }

                    Toast.makeText(context, "Download error: " + errortext, Toast.LENGTH_LONG).show();
                }
                else {
                    stap = "c";
                    Toast.makeText(context, "File downloaded " + bestand, Toast.LENGTH_LONG).show();
                    // "b1" and "g1" fetch the second country file and move to "i1"; "n1" fetches
                    // the Dutch y file and moves to "n2", which fetches the nlgeo04 file and moves
                    // to "i1"; "i1" ends the chain. Each step downloads only if its file is still
                    // missing: it sets the download icon, starts the wait screen and runs a new
                    // task. A null downloadstap makes the switch throw, and the outer catch
                    // reports it.
                    switch (downloadstap) {
                        case "b1": {
                            stap = "d";
                            actief = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (!actief) {
                                stap = "e";
                                ok.setImageResource(R.drawable.icon_download);
                                downloadgereed = true;
                                stap = "f";
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                final Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                stap = "g";
                                downloadstap = "i1";
                                FileDownloadTask fdti1 = new FileDownloadTask(titellabel.getContext());
                                bestand = "data_belgium_bd72_etrs89_ntv2.txt";
                                // bestand is changed before execute because the new task's
                                // doInBackground reads it to name the output file.
                                fdti1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + bestand);
                            }
                            break;
                        }
                        case "g1": {
                            stap = "i";
                            actief = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            if (!actief) {
                                stap = "j";
                                ok.setImageResource(R.drawable.icon_download);
                                downloadgereed = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                final Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                downloadstap = "i1";
                                stap = "k";
                                FileDownloadTask fdti1 = new FileDownloadTask(titellabel.getContext());
                                bestand = "data_germany_beta_2007.txt";
                                fdti1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + bestand);
                            }
                            break;
                        }
                        case "n1": {
                            stap = "m";
                            actief = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (!actief) {
                                stap = "n";
                                ok.setImageResource(R.drawable.icon_download);
                                downloadgereed = true;
                                stap = "o";
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                final Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                stap = "p";
                                downloadstap = "n2";
                                FileDownloadTask fdti1 = new FileDownloadTask(titellabel.getContext());
                                bestand = "data_nederland_y2c-punt.txt";
                                fdti1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + bestand);
                            }
                            break;
                        }
                        case "n2": {
                            stap = "r";
                            actief = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            if (!actief) {
                                stap = "s";
                                ok.setImageResource(R.drawable.icon_download);
                                downloadgereed = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                final Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                stap = "t";
                                downloadstap = "i1";
                                FileDownloadTask fdti1 = new FileDownloadTask(titellabel.getContext());
                                bestand = "data_nederland_nlgeo04-punt.txt";
                                fdti1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + bestand);
                            }
                            break;
                        }
                        case "i1": {
                            break;
                        }
                        default: {
                            stap = "v";
                            // Numeric steps: the current value is parsed and incremented, and
                            // while it stays below bestandslijst.length + 2 the entry at index
                            // downloadteller - 2 is fetched. With three files and downloadstap
                            // "1", the values 2, 3 and 4 fetch entries 0, 1 and 2, and 5 stops the
                            // chain. A non-numeric value throws NumberFormatException, reported
                            // with stap "v".
                            downloadteller = Integer.parseInt(downloadstap);
                            downloadteller++;
                            if (downloadteller < bestandslijst.length + 2) {
                                stap = "w";
                                ok.setImageResource(R.drawable.icon_download);
                                downloadgereed = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                final Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                stap = "x";
                                downloadstap = String.valueOf(downloadteller);
                                FileDownloadTask fdti1 = new FileDownloadTask(titellabel.getContext());
                                bestand = bestandslijst[(downloadteller - 2)];
                                fdti1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + bestand);
                            }
                            break;
                        }
                    }
                }
            }
            catch (Exception e) {
                // The report carries stap as the error code and the current bestand as line info.
                errorMail(e.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", stap, bestand);
            }
            Zalnezo_HST.waitScreenActive = false;
        }
    }
    //endregion
}
