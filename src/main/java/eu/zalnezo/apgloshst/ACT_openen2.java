package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.common.ActivityInitializer;

import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Lets the user pick a file from a named folder under the app's folder on external storage, then
 * returns the file name and folder to the caller. onCreate reads the folder name and walk-through
 * state from the launch intent, creates the folders when needed and calls loadDirectory.
 * loadDirectory fills the parallel displayNames and displayPaths lists, which the list click
 * handler indexes into. Picking a folder reloads the list, picking a file with an accepted
 * extension finishes with RESULT_OK, and cancelling finishes with RESULT_CANCELED. Listing
 * failures are sent by reportError to a web error collector through ErrorReportTask.
 */
public class ACT_openen2 extends AppCompatActivity {
    public TextView LBL_AON_padnaam, LBL_AON_titel;
    public ListView LVW_AON_bestandenlijst;
    public File baseDirectory, mapDirectory;
    public File currentDirectory;
    public File[] currentFiles;
    public File selectedFile;
    /**
     * Filesystem root. loadDirectory adds the "/" and "../" rows only when the listed path differs
     * from it.
     */
    public String rootPath;
    public ImageView walkThroughIconView;
    public ImageView walkThroughIcon;
    public ImageButton cancelButton;
    /**
     * Parallel lists: entry i of displayNames is the text in row i, and entry i of displayPaths is
     * the path opened when that row is clicked. Both are always added to together and in the same
     * order.
     */
    public List<String> displayNames;
    public List<String> displayPaths;
    public String mapName;
    public Intent launchIntent;

    public ImageButton walkThroughCloseButton;
    public TextView LBL_HLP_AON_functionaliteit_uitzetten;
    public TextView walkThroughTitle;
    public TextView walkThroughText;
    public LinearLayout walkThroughLayout;
    /**
     * Walk-through state string: "aan" shows the walk-through panel and any other value hides it.
     * The close button sets "uit".
     */
    public String walkThroughMode;
    /**
     * Step counter from the "walk_through_nummer" extra, plus one. It is returned as a string when
     * a file is chosen, so "3" arrives and "4" goes back.
     */
    public int walkThroughNumber;

    /**
     * Puts folders before files and sorts each group by lower-cased name. A folder "Zeta"
     * therefore comes before a file "alpha.kml", and "a.txt" comes before "B.kml".
     */
    public Comparator<? super File> filecomparator = new Comparator<File>() {
        @Override
        public int compare(File file1, File file2) {

            if (file1.isDirectory()) {
                if (file2.isDirectory()) {
                    return String.valueOf(file1.getName().toLowerCase()).compareTo(file2.getName().toLowerCase());
                } else {
                    return -1;
                }
            } else {
                if (file2.isDirectory()) {
                    return 1;
                } else {
                    return String.valueOf(file1.getName().toLowerCase()).compareTo(file2.getName().toLowerCase());
                }
            }

        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openen2);

        ActivityInitializer.initialize(this);

        launchIntent = getIntent();
        mapName = launchIntent.getStringExtra("mapnaam");
        walkThroughNumber = Integer.parseInt(launchIntent.getStringExtra("walk_through_nummer")) + 1;
        walkThroughMode = launchIntent.getStringExtra("walk_through");

        LBL_AON_padnaam = (TextView) findViewById(R.id.LBL_AON_padnaam);
        LBL_AON_titel = (TextView) findViewById(R.id.LBL_AON_titel);
        LVW_AON_bestandenlijst = (ListView) findViewById(R.id.LVW_AON_bestandenlijst);
        LinearLayout.LayoutParams lpLBL_AON_bestandenlijst = (LinearLayout.LayoutParams) LVW_AON_bestandenlijst.getLayoutParams();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float xDPI = metrics.xdpi;

        LBL_AON_padnaam.setSingleLine(true);

        LBL_AON_titel.setText(getResources().getString(R.string.STR_open));

        walkThroughIconView = (ImageView) findViewById(R.id.IMG_AON_mapnaam);
        LinearLayout.LayoutParams lpIMG_AON_mapnaam = (LinearLayout.LayoutParams) walkThroughIconView.getLayoutParams();

        cancelButton = (ImageButton) findViewById(R.id.BTN_AON_annuleren);
        LinearLayout.LayoutParams lpcancelButton = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        LBL_HLP_AON_functionaliteit_uitzetten = (TextView) findViewById(R.id.LBL_HLP_AON_functionaliteit_uitzetten);
        // This hidden label holds a "0"/"1" flag that onPrepareOptionsMenu reads. "0" is the
        // starting state, and resetFunctionality sets it back to "0".
        LBL_HLP_AON_functionaliteit_uitzetten.setText("0");

        // walk through afhandeling
        walkThroughCloseButton = (ImageButton) findViewById(R.id.BTN_HWT_AON_sluiten);
        LinearLayout.LayoutParams lpwalkThroughCloseButton = (LinearLayout.LayoutParams) walkThroughCloseButton.getLayoutParams();

        walkThroughIcon = (ImageView) findViewById(R.id.IMG_HWT_AON_icoon);
        LinearLayout.LayoutParams lpwalkThroughIcon = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();

        walkThroughTitle = (TextView) findViewById(R.id.LBL_HWT_AON_titel);
        walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
        walkThroughTitle.setTypeface(null, Typeface.BOLD);

        walkThroughText = (TextView) findViewById(R.id.LBL_HWT_AON_tekst);
        walkThroughText.setText("");
        walkThroughText.setTypeface(null, Typeface.BOLD);

        walkThroughLayout = (LinearLayout) findViewById(R.id.LLT_HWT_AON_walk_through);
        LinearLayout.LayoutParams lpwalkThroughLayout = (LinearLayout.LayoutParams) walkThroughLayout.getLayoutParams();

        // The panel starts visible only when the caller passed "aan".
        walkThroughLayout.setVisibility(walkThroughMode.equals("aan") ? View.VISIBLE : View.GONE);

        // root toevoegen
		displayPaths = null;
		displayNames = null;
		rootPath = "/";

        // mkdir creates only one level, so the base folder has to be made before the named
        // subfolder inside it.
        baseDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.STR_mapnaam));
        if (!baseDirectory.exists() || !baseDirectory.isDirectory()) {
            baseDirectory.mkdir();
        }
        mapDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.STR_mapnaam) + "/" + mapName);
        if (!mapDirectory.exists() || !mapDirectory.isDirectory()) {
            mapDirectory.mkdir();
        }

        // Runs before the first listing so that, unless the mode is "aan", the flag is reset and
        // the panel is hidden.
        updateWalkThroughVisibility();

        // The start path ends with "/" and contains the storage path, so it never equals rootPath
        // and the first listing gets the "/" and "../" rows.
        loadDirectory(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.STR_mapnaam) + "/" + mapName + "/");

        walkThroughCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Zalnezo_HST.logEvent("Openen: walk through uit");
                // Switching the walk-through off clears the menu flag and then hides the panel
                // through updateWalkThroughVisibility.
                resetFunctionality();
                walkThroughMode = "uit";
                updateWalkThroughVisibility();
            }
        });

        LVW_AON_bestandenlijst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes displayPaths, which lines up with the rows built from
                // displayNames. The "/" and "../" rows resolve to folders and are handled like any
                // other folder.
                selectedFile = new File(displayPaths.get(position));
                if (selectedFile.isDirectory()) {

                    Zalnezo_HST.logEvent("Openen: map geselecteerd");
                    // An unreadable folder is not opened. An alert is shown whose OK button only
                    // dismisses it, and the current list stays as it is.
                    if (selectedFile.canRead()) {
                        loadDirectory(displayPaths.get(position));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ACT_openen2.this);
                        builder.setTitle(getResources().getString(R.string.STR_waarschuwing));
                        builder.setMessage(getResources().getString(R.string.STR_map_niet_te_openen));
                        builder.setPositiveButton(getResources().getString(R.string.STR_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                            }
                        });
                        builder.show();
                    }

                } else {
                    Zalnezo_HST.logEvent("Openen: bestand openen");

                    // Accepted extensions depend on the app package and the folder name. In the
                    // apglosgiswizard package the "sf" folder accepts AGL, ALC, AGP, KML, TXT and
                    // SHP; other packages also accept CSV, DXF, XML and XYZ there. "lys" accepts
                    // only LYL in both cases, and any other folder name accepts every file.
                    if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
                        if (mapName.equals("sf")) {
                            String fileName = selectedFile.getName();
                            // Only the last three characters are compared, after upper-casing, so
                            // "roads.shp" and "ROADS.SHP" both match SHP.
                            String extension = fileName.substring(fileName.length() - 3, fileName.length());
                            if (!extension.toUpperCase().equals("AGL")
                                    && !extension.toUpperCase().equals("ALC")
                                    && !extension.toUpperCase().equals("AGP")
                                    && !extension.toUpperCase().equals("KML")
                                    && !extension.toUpperCase().equals("TXT")
                                    && !extension.toUpperCase().equals("SHP"))
                            {
                                Toast.makeText(getBaseContext(), getResources().getString(R.string.STR_kan_dit_bestandstype_niet_openen), Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (mapName.equals("lys")) {
                            String fileName = selectedFile.getName();
                            String extension = fileName.substring(fileName.length() - 3, fileName.length());
                            if (!extension.toUpperCase().equals("LYL")) {
                                Toast.makeText(getBaseContext(), getResources().getString(R.string.STR_kan_dit_bestandstype_niet_openen), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    else {
                        if (mapName.equals("sf")) {
                            String fileName = selectedFile.getName();
                            String extension = fileName.substring(fileName.length() - 3, fileName.length());
                            if (!extension.toUpperCase().equals("AGL")
                                    && !extension.toUpperCase().equals("ALC")
                                    && !extension.toUpperCase().equals("AGP")
                                    && !extension.toUpperCase().equals("CSV")
                                    && !extension.toUpperCase().equals("DXF")
                                    && !extension.toUpperCase().equals("KML")
                                    && !extension.toUpperCase().equals("TXT")
                                    && !extension.toUpperCase().equals("SHP")
                                    && !extension.toUpperCase().equals("XML")
                                    && !extension.toUpperCase().equals("XYZ"))
                            {
                                Toast.makeText(getBaseContext(), getResources().getString(R.string.STR_kan_dit_bestandstype_niet_openen), Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (mapName.equals("lys")) {
                            String fileName = selectedFile.getName();
                            String extension = fileName.substring(fileName.length() - 3, fileName.length());
                            if (!extension.toUpperCase().equals("LYL")) {
                                Toast.makeText(getBaseContext(), getResources().getString(R.string.STR_kan_dit_bestandstype_niet_openen), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    // The launching intent is reused as the result, so its original extras, such
                    // as "mapnaam", go back along with the new ones.
                    Intent intent = getIntent();
                    intent.putExtra("bestand", selectedFile.getName());
                    // "pad" is the path label's text, which is the folder last passed to
                    // loadDirectory. The starting folder ends with "/", while folders reached by
                    // clicking come from File.getPath or getParent and have no trailing slash.
                    intent.putExtra("pad", LBL_AON_padnaam.getText().toString());
                    intent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                    intent.putExtra("walk_through", walkThroughMode);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Cancelling returns RESULT_CANCELED with no data, so the caller does not receive the
        // incremented walk-through number.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Zalnezo_HST.logEvent("Openen: annuleren");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(LBL_HLP_AON_functionaliteit_uitzetten.getText().toString().equals("1")){
        } else {
        }
        return true;
    }

    /**
     * Sets the flag back to "0" and asks the platform to rebuild the menu, which runs
     * onPrepareOptionsMenu again. An exception here is passed to reportError rather than thrown.
     */
    public void resetFunctionality() {
        try {
            LBL_HLP_AON_functionaliteit_uitzetten.setText("0");
            invalidateOptionsMenu();

        } catch (Exception exc) {
            reportError(exc.getStackTrace(), "ACT_openen-FNT_functionaliteit_aanzetten", "", "");
        }
    }

    /**
     * Only ever hides the panel; when the mode is "aan" nothing changes. The panel is shown only
     * by the setVisibility call in onCreate.
     */
    public void updateWalkThroughVisibility() {
        if(!walkThroughMode.equals("aan")) {
            resetFunctionality();
            walkThroughLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both lists for Path and installs a new adapter. locatie records the last step
     * reached and is sent in the error report; for example, "d12" means twelve entries were
     * counted. The report therefore shows where listing stopped.
     */
    public final void loadDirectory(String Path) {
        String locatie = "a";
        try {
            locatie = "b";
            LBL_AON_padnaam.setText(Path);

            displayNames = new ArrayList<String>();
            displayPaths = new ArrayList<String>();
            currentDirectory = new File(Path);
            // listFiles returns null when the path is not a readable folder. In that case the list
            // shows only the navigation rows.
            currentFiles = currentDirectory.listFiles();

            locatie = "c";
            // For any path other than "/", rows 0 and 1 lead to the root and to the parent folder.
            if (!Path.equals(rootPath)) {
                displayNames.add(rootPath);
                displayPaths.add(rootPath);
                displayNames.add("../");
                displayPaths.add(currentDirectory.getParent());
            }
        } catch (Exception exc) {
            reportError(exc.getStackTrace(), "ACT_openen-FNT_mappenstructuur_lezen", locatie, Path + "~");
            // Returning here keeps the previous adapter, so the list goes on showing the earlier
            // folder's entries.
            return;
        }

        try {
            locatie = "d";
            if (currentFiles!=null) {
                locatie="d" + String.valueOf(currentFiles.length);
                Arrays.sort(currentFiles, filecomparator);
                locatie = "f";
                for (int i = 0; i < currentFiles.length; i++) {
                    locatie = "g";
                    File file = currentFiles[i];
                    // Hidden and unreadable entries are left out of both lists. Folder names get a
                    // trailing "/" in the display text only, not in the stored path.
                    if (!file.isHidden() && file.canRead()) {
                        locatie = "h";
                        displayPaths.add(file.getPath());
                        locatie = "i";
                        displayNames.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                    }
                }
                locatie = "j";
            }

            // Each row uses the platform's one-line list layout, with the app's borderless white
            // cell drawable set as its background in getView.
            ArrayAdapter<String> directoryList
                    = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, displayNames) {
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    // Get the Item from ListView
                    View view = super.getView(position, convertView, parent);

                    // Initialize a TextView for ListView each Item
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);

                    tv.setBackground(getResources().getDrawable(R.drawable.cel_zonder_omranding_en_wit));

                    // Generate ListView Item using TextView
                    return view;
                }
            };

            LVW_AON_bestandenlijst.setAdapter(directoryList);

        } catch (Exception exc) {
            reportError(exc.getStackTrace(), "ACT_openen-FNT_mappenstructuur_lezen", locatie, Path + "~");
        }

    }

    /**
     * Joins the stack frames with "~" and adds the installed versionName. These are sent, together
     * with the source, location code and error text, as query parameters to the error collector
     * under Zalnezo_HST.cFNTwebadreslic(). The request runs in ErrorReportTask, away from the main
     * thread. Any exception while building it is caught and dropped, so reporting does not throw.
     */
    public void reportError(StackTraceElement[] stERc, String bron, String locCode, String errorText) {
        String fm="";
        String ip;

        try {
            for (int i = 0; i < stERc.length; i++) {
                fm += stERc[i].toString() + "~";
            }

            PackageInfo pInfo = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String versionNumber = pInfo.versionName;

            ip=errorText;
            ErrorReportTask task = new ErrorReportTask();
            task.execute(new String[]{Zalnezo_HST.cFNTwebadreslic()+"error/collect.php"
                    + "?sf=" + getResources().getString(R.string.STR_alias)
                    + "&vs=" + versionNumber
                    + "&fm=" + URLEncoder.encode(fm, "UTF-8")
                    + "&fc=" + URLEncoder.encode(String.valueOf(bron), "UTF-8")
                    + "&lc=" + URLEncoder.encode(String.valueOf(locCode), "UTF-8")
                    + "&ip=" + URLEncoder.encode(String.valueOf(ip), "UTF-8")
            });

        } catch (Exception exc) {
        }
    }

    /**
     * Sends one request to the URL in inputs[0], then reads the whole response and discards it.
     * Failures are only printed, and onPostExecute does nothing, so the caller learns nothing
     * about the outcome.
     */
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... inputs) {
            try {
                // Install the platform's default certificate validation
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new SecureRandom());
                // setDefaultSSLSocketFactory sets the default for every HttpsURLConnection created
                // afterwards in the process, not only for this request.
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

                URL url = new URL(inputs[0]);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                //Get Response
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                // The body is read to the end so the request completes; its content is not used.
                while ((line = rd.readLine()) != null) {
                }
                rd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

    }

}
