/*
 * Runs a settings screen where the user picks a country, an ellipsoid and a coordinate system for
 * a file being read in, using the choices listed in the raw resource coordinatenstelsels. Rows of
 * that resource are split on "~" into parallel lists. Choosing a country fills the ellipsoid
 * spinner, choosing an ellipsoid fills the coordinate spinner, and choosing a coordinate system
 * looks up its projection and the data files it needs. When a needed file is absent from the app's
 * data directory, the OK button shows a download icon and downloadNeeded is set. DownloadTask
 * fetches files one after another, and each finished download picks the next one from
 * downloadStep. Two looks exist: a classic one sized from Zalnezo_HST values, and another laid out
 * through ScreenLayoutHelper from layoutInfo.
 */
package eu.zalnezo.apgloshst;

import app.util.ActionClickListener2;
import app.util.AppHelpers;

import app.listeners.ActivityActionListener;
import app.listeners.FileHelper;
import app.listeners.KeyboardDismissListener;
import app.listeners.ScreenLayoutHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import eu.zalnezo.nestleon2go.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.LayoutInflater;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The public fields hold the widgets, the lookup lists and the download state that the nested
 * adapters, the spinner listeners and DownloadTask read and write. They are used on the main
 * thread, except that DownloadTask.doInBackground reads dataFileName and the files directory.
 */
public class ACT_instellingen_inlezen_xyz extends AppCompatActivity {
    public String uri;
    /**
     * Holds the intent extra "bestand", which is shown as the file name and used in the title. It
     * must be non-null and at least three characters long, because onCreate takes its last three
     * characters.
     */
    public String filePath;
    /**
     * Holds the intent extra "layoutinformatie". It is passed to every ScreenLayoutHelper call and
     * to n_2.a, and forwarded to the wait screen.
     */
    public String layoutInfo;
    /**
     * Preselection values from the intent extras land, ellipsoid and coordinatenstelsel. Each
     * spinner is set to the entry equal to its value, or left at its first entry when none
     * matches.
     */
    public String countryPref;
    public String ellipsoidPref;
    public String coordinatePref;

    /**
     * These containers are looked up only in the non-classic layout. In the classic style they
     * stay null, and applyLayout does none of its positioning work there.
     */
    public RelativeLayout mainLayout;
    public ScrollView scrollView;
    public RelativeLayout contentLayout;
    public RelativeLayout coordinateLayout;
    public RelativeLayout countryLayout;
    public RelativeLayout ellipsoidLayout;
    public RelativeLayout fileNameLayout;
    public RelativeLayout multiplierLayout;

    public EditText multiplierField;
    public TextView fileNameLabel;
    public TextView titleLabel;
    public ImageView fileNameIcon;
    public ImageView multiplierIcon;
    public ImageButton okButton;
    public ImageButton cancelButton;
    public Spinner coordinateSpinner;
    public Spinner countrySpinner;
    public Spinner ellipsoidSpinner;
    public ImageView coordinateIcon;
    public ImageView countryIcon;
    public ImageView ellipsoidIcon;
    /**
     * These LinearLayout.LayoutParams are fetched only in onCreate's classic branch. applyWidths
     * writes into them, so it may only run after that branch has filled them.
     */
    public LinearLayout.LayoutParams cancelParams;
    public LinearLayout.LayoutParams okParams;
    public LinearLayout.LayoutParams fileNameIconParams;
    public LinearLayout.LayoutParams multiplierIconParams;
    public LinearLayout.LayoutParams multiplierParams;
    public LinearLayout.LayoutParams coordinateIconParams;
    public LinearLayout.LayoutParams countryIconParams;
    public LinearLayout.LayoutParams ellipsoidIconParams;
    public LinearLayout.LayoutParams countryParams;
    public LinearLayout.LayoutParams ellipsoidParams;
    public LinearLayout.LayoutParams coordinateParams;

    /**
     * Used once, in onCreate, to read the raw resource line by line.
     */
    public BufferedReader reader;
    public InputStream rawStream;

    public StringBuilder coordinateName;
    /**
     * These lists run parallel to rawLines: entry i of each is derived from row i, so an index
     * found in any of them selects the same rawLines row. countryNames holds field 0,
     * countryEllipsoidKeys fields 0~1 and coordinateKeys fields 0~1~2. For example, the row
     * "A~B~C~..." yields "A", "A~B" and "A~B~C".
     */
    public ArrayList<String> countryNames;
    public ArrayList<String> countryEllipsoidKeys;
    public ArrayList<String> coordinateKeys;
    public ArrayList<String> rawLines;
    /**
     * The distinct ellipsoids for the chosen country, and the distinct coordinate systems for the
     * chosen country and ellipsoid. Both are rebuilt on each selection and turned into the sorted
     * option arrays below.
     */
    public HashSet <String> ellipsoidSet;
    public HashSet <String> coordinateSet;
    /**
     * The spinners show these sorted option arrays. Each adapter's buildView reads the field
     * directly rather than its own item list, so each array must be kept in step with the adapter
     * set on its spinner.
     */
    public String[] countryOptions;
    public String[] ellipsoidOptions;
    public String[] coordinateOptions;
    /**
     * Scratch holder for the most recently split row, shared by onCreate and all three spinner
     * listeners.
     */
    public String[] currentRow;
    /**
     * Loop index for the preselection loops, kept as a field and reused by each of them.
     */
    public int selectionIndex;
    /**
     * Set by onConfigurationChanged so that applyLayout rebuilds the three spinner adapters once.
     * applyLayout clears it again.
     */
    public Boolean needsRefresh = false;
    public Boolean statusFlag;
    public Boolean pendingFlag;
    /**
     * Scratch values for checking extraParams: segments holds the "&"-separated parts,
     * segmentFields the "|"-separated fields of one part, and segmentIndex the loop position.
     */
    public String segments[];
    public String segmentFields[];
    public int segmentIndex;
    /**
     * Download chain state. downloadStep names the running step as a letter code or a decimal
     * number. downloadIndex is the parsed number in the numeric case. downloadFiles lists the file
     * names reached by numbered steps.
     */
    public int downloadIndex;
    public String[] downloadFiles;
    public String downloadStep;


    /**
     * Start position for the preselection loops in the ellipsoid and coordinate listeners.
     */
    public static final int DEFAULT_INDEX=0;
    /**
     * Result of the last coordinate-system check: true when every file the selection needs is
     * present in the data directory.
     */
    public Boolean dataAvailable = true;
    /**
     * Values copied from the matched row: field 36 is the data file name, 4 the projection, 17 the
     * mode and 19 the extra parameters. dataFileName is also the target name for the next
     * DownloadTask, so it must be set before execute is called.
     */
    public String dataFileName;
    public String projection;
    public String modeCode;
    public String extraParams;
    /**
     * Mirrors the OK button icon: true while it shows the download icon, false while it shows the
     * OK icon.
     */
    public Boolean downloadNeeded = false;
    public Intent intent;

    /**
     * Sends an error report as a fire-and-forget HTTP GET. doInBackground takes the URL as the
     * first element of the String array passed to execute, then opens the connection and its input
     * stream so the request is made. It discards the response, prints any exception and returns
     * null.
     */
    public class ErrorReportTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            String webAddr = ((String[])params)[0];
            try {
                URL url = new URL(webAddr);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                InputStream input = connection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Object result) {
            // we doen niets
        }
    }
    /**
     * Builds the report URL and hands it to ErrorReportTask. Stack frames are joined with "~"
     * after each one, so frames f1 and f2 become "f1~f2~". The version comes from the package
     * manager and the alias from R.string.STR_alias, and the values go into the query string as
     * given. Any exception here, for example from getPackageInfo, is swallowed, so reporting never
     * throws into its caller.
     */
    public void reportError(StackTraceElement[] errArray,String errLocation,String errLine,String errInfo) {
        try {
            StringBuilder message = new StringBuilder();
            for(int i=0;i<errArray.length;i++) {
                message.append(errArray[i].toString() + "~");
            }
            String versie = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String alias = getResources().getString(R.string.STR_alias);
            String url = Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+alias+"&vs="+versie+"&fm="+message.toString()+"&fc="+errLocation+"&lc="+errLine+"&ip="+errInfo;
            // execute runs the request off the main thread, so reportError returns at once.
            new ErrorReportTask().execute(new String[] {url});
        } catch(Exception knorE) {
            // we doen niets
        }
    }

    /**
     * Styled spinner rows for the non-classic look. buildView inflates hlp_rij on every call
     * without reusing convertView and writes the option text when it is non-empty. It then sizes
     * the row through ScreenLayoutHelper.layoutSeparatorRow, using the screen width and the value
     * n_2.a returns for layoutInfo. The same method serves both the closed spinner and its
     * drop-down list.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter(Context context, int layout, String[] items) {
            super(context,layout,items);
        }

        public View buildView(int position,ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater)ACT_instellingen_inlezen_xyz.this.getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = (TextView)row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout allesLayout = (RelativeLayout)row.findViewById(R.id.RIJ_HLP_alles);
            View  divider = row.findViewById(R.id.RIJ_HLP_lijn);

            // An empty option string leaves the label with the text the inflated layout gives it.
            if (ellipsoidOptions[position].length()>=1) {
                label.setText(ellipsoidOptions[position]);
            }
            Display display = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            // The row height depends on the current screen width, which is why applyLayout sets
            // new adapters after a configuration change.
            int rowNormalHeight = n_2.a(layoutInfo,"knophoogte",10,12,screenWidth);
            ScreenLayoutHelper.layoutSeparatorRow(allesLayout, divider, label, rowNormalHeight, layoutInfo);
            return(row);
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
    }

    /**
     * Builds rows the same way as EllipsoidAdapter, but reads coordinateOptions, the coordinate
     * systems valid for the chosen country and ellipsoid.
     */
    public class CoordinateAdapter extends ArrayAdapter<String> {
        public CoordinateAdapter(Context context, int layout, String[] items) {
            super(context,layout,items);
        }

        public View buildView(int position,ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater)ACT_instellingen_inlezen_xyz.this.getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = (TextView)row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout allesLayout = (RelativeLayout)row.findViewById(R.id.RIJ_HLP_alles);
            View  divider = row.findViewById(R.id.RIJ_HLP_lijn);

            if (coordinateOptions[position].length()>=1) {
                label.setText(coordinateOptions[position]);
            }
            Display display = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            int rowNormalHeight = n_2.a(layoutInfo,"knophoogte",10,12,screenWidth);
            ScreenLayoutHelper.layoutSeparatorRow(allesLayout, divider, label, rowNormalHeight, layoutInfo);
            return(row);
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
    }

    /**
     * Builds rows the same way as EllipsoidAdapter, reading the sorted distinct countries in
     * countryOptions.
     */
    public class LandAdapter extends ArrayAdapter<String> {
        public LandAdapter(Context context, int layout, String[] items) {
                super(context,layout,items);
        }

        public View buildView(int position,ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater)ACT_instellingen_inlezen_xyz.this.getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = (TextView)row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout allesLayout = (RelativeLayout)row.findViewById(R.id.RIJ_HLP_alles);
            View  divider = row.findViewById(R.id.RIJ_HLP_lijn);

            if (countryOptions[position].length()>=1) {
                label.setText(countryOptions[position]);
            }
            Display display = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            int rowNormalHeight = n_2.a(layoutInfo,"knophoogte",10,12,screenWidth);
            ScreenLayoutHelper.layoutSeparatorRow(allesLayout, divider, label, rowNormalHeight, layoutInfo);
            return(row);
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
    }

    /**
     * Classic-style country rows: inflates hlp_rij and sets the text, with no ScreenLayoutHelper
     * sizing. Because getView and getDropDownView are both overridden, the layout id passed to the
     * constructor plays no part in drawing.
     */
    public class LandPlainAdapter extends ArrayAdapter<String> {
        public LandPlainAdapter(Context context, int layout, String[] items) {
            super(context,layout,items);
        }

        public View buildView(int position,ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater)ACT_instellingen_inlezen_xyz.this.getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = (TextView)row.findViewById(R.id.RIJ_HLP_rij);

            if (countryOptions[position].length()>=1) {
                label.setText(countryOptions[position]);
            }
            return(row);
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
    }

    /**
     * Classic-style ellipsoid rows. Unlike LandPlainAdapter, it inflates hlp_rij_n, not the
     * hlp_rij id it is constructed with.
     */
    public class EllipsoidPlainAdapter extends ArrayAdapter<String> {
        public EllipsoidPlainAdapter(Context context, int layout, String[] items) {
            super(context,layout,items);
        }

        public View buildView(int position,ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater)ACT_instellingen_inlezen_xyz.this.getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.hlp_rij_n, parent, false);
            TextView label = (TextView)row.findViewById(R.id.RIJ_HLP_rij);

            if (ellipsoidOptions[position].length()>=1) {
                label.setText(ellipsoidOptions[position]);
            }
            return(row);
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
    }

    /**
     * Classic-style coordinate-system rows, inflated from hlp_rij_n like EllipsoidPlainAdapter.
     */
    public class CoordinatePlainAdapter extends ArrayAdapter<String> {
        public CoordinatePlainAdapter(Context context, int layout, String[] items) {
            super(context,layout,items);
        }

        public View buildView(int position,ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater)ACT_instellingen_inlezen_xyz.this.getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.hlp_rij_n, parent, false);
            TextView label = (TextView)row.findViewById(R.id.RIJ_HLP_rij);

            if (coordinateOptions[position].length()>=1) {
                label.setText(coordinateOptions[position]);
            }
            return(row);
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return(buildView(position, parent));
        }
    }

    public ACT_instellingen_inlezen_xyz() {
        super();
    }

    /**
     * Positions every widget for the non-classic look and, after a configuration change, rebuilds
     * the spinner adapters. In the classic style of the nestleon2go package it only clears
     * needsRefresh, because classic sizing is done by onCreate and applyWidths.
     */
    public void applyLayout() {
        if (!(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            Display display = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            int xPadding = ScreenLayoutHelper.getCenteredX(display,screenWidth);
            // The starting y offset comes from the "beginhoogte" setting in layoutInfo. A
            // non-numeric value makes parseInt throw out of this method.
            int topPadding = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo,"beginhoogte"));

            ScreenLayoutHelper.layoutTitleView(titleLabel, false, screenWidth, topPadding, layoutInfo);
            // Each helper takes the current y offset and returns the offset below what it placed,
            // so rows stack in the order of these calls and moving a call moves that row on
            // screen. The title call does not advance the offset.
            topPadding = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, screenWidth, topPadding, layoutInfo);
            topPadding = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, screenWidth, topPadding, layoutInfo);
            topPadding = ScreenLayoutHelper.layoutTextRow(fileNameLayout, fileNameIcon, fileNameLabel, screenWidth, topPadding, layoutInfo,1,1,1,true);

            topPadding = ScreenLayoutHelper.layoutEditRow(multiplierLayout, multiplierIcon, multiplierField, screenWidth, topPadding, layoutInfo,1,1,1,true);

            topPadding = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, countryLayout, countryIcon, countrySpinner, screenWidth, topPadding,  layoutInfo,1,1,1,true);
            topPadding = ScreenLayoutHelper.layoutAlignedSpinnerRow(false,ellipsoidLayout,ellipsoidIcon,ellipsoidSpinner,screenWidth,topPadding,layoutInfo,1,1,1,true);
            topPadding = ScreenLayoutHelper.layoutAlignedSpinnerRow(false,coordinateLayout,coordinateIcon,coordinateSpinner,screenWidth,topPadding,layoutInfo,1,1,1,true);

            // The final offset gives the content height used to centre the content inside the
            // scroll view, with the horizontal offset from getCenteredX.
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, screenWidth, topPadding, xPadding, display, layoutInfo);

            // Row heights are computed from the screen width when a row is built, so after
            // rotation new adapters make the rows measure again. Each spinner's selected position
            // is read first and restored afterwards, because setAdapter moves a non-empty spinner
            // back to position 0.
            if (needsRefresh) {
                int selectedPosition = countrySpinner.getSelectedItemPosition();
                countrySpinner.setAdapter(new LandAdapter(ACT_instellingen_inlezen_xyz.this, R.layout.hlp_rij, countryOptions));
                countrySpinner.setSelection(selectedPosition);

                selectedPosition = ellipsoidSpinner.getSelectedItemPosition();
                ellipsoidSpinner.setAdapter(new EllipsoidAdapter(ACT_instellingen_inlezen_xyz.this, R.layout.hlp_rij, ellipsoidOptions));
                ellipsoidSpinner.setSelection(selectedPosition);

                selectedPosition = coordinateSpinner.getSelectedItemPosition();
                coordinateSpinner.setAdapter(new CoordinateAdapter(ACT_instellingen_inlezen_xyz.this, R.layout.hlp_rij, coordinateOptions));
                coordinateSpinner.setSelection(selectedPosition);
            }
        }
        // Cleared in both styles, so a later call with no configuration change does not rebuild
        // adapters.
        needsRefresh = false;
    }

    /**
     * Widths are fixed shares of Zalnezo_HST.screenWidth: labels and inputs 70%, the title 65%,
     * buttons 30% and icons 25%.
     */
    public void applyWidths() {
        // With a screen width of 1000 this gives 700 for the file name label. The other widths
        // below follow the same pattern with their own percentages.
        fileNameLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        cancelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        okParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        fileNameIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        multiplierIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        multiplierParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        coordinateIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        countryIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        countryParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        ellipsoidParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        coordinateParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
    }

    /**
     * Downloads one file into the data folder of the app's files directory, then in onPostExecute
     * picks the next download from downloadStep. The caller must set dataFileName before execute,
     * because doInBackground reads that field for the target name. The result is null when the
     * copy loop finishes, or an error text: the HTTP status line for a non-200 answer, or the
     * exception's toString.
     */
    public class DownloadTask extends AsyncTask {
        public final Context context;
        public PowerManager.WakeLock wakeLock;
        public DownloadTask(Context context) {
            this.context = context;
        }
        @Override
        public Object doInBackground(Object[] sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(((String[])sUrl)[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Server accepteerd?
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any status other than 200 ends the task with the status line as its result,
                    // for example "Server returned HTTP 404 Not Found".
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // The length is -1 when the server sends none, and progress is then skipped.
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // FileOutputStream fails when the data folder is missing, and that failure comes
                // back as the result text through the catch below.
                output = new FileOutputStream(ACT_instellingen_inlezen_xyz.this.getApplicationContext().getFilesDir()+"/data/"+dataFileName);
                // Copies in 4096-byte chunks; total counts the bytes read so far.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task is cancelled
                    if (isCancelled()) {
                        // Cancellation is checked once per chunk. The output stream is still
                        // closed by the finally block.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) {// only if total length is known
                        // Computed in long arithmetic before the cast, so large files do not
                        // overflow. For example, 2048 of 8192 bytes gives 2048*100/8192 = 25.
                        publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running during the transfer. Its timeout of 600000
            // ms, which is ten minutes, ends it on its own if it is not released first;
            // onPostExecute releases it.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire(600000);
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            super.onProgressUpdate((Integer[])progress);
        }

        @Override
        public void onPostExecute(Object result) {
            String strResult = (String)result;
            // The lock is released before any follow-up task acquires its own in onPreExecute.
            wakeLock.release();
            okButton.setImageResource(R.drawable.icon_ok);
            downloadNeeded = false;
            Zalnezo_HST.waitScreenActive = false;
            // locatie records how far this method got. It is sent as the line field of the error
            // report when the outer catch runs.
            String locatie = "a";
            try {
                locatie="b";
                // A non-null result is an error text from doInBackground.
                if (strResult != null) {
                    // downloaderror
                    try
                    {
                        // parseDouble on a non-numeric text always throws, so the catch runs and
                        // reportError receives a stack trace from here, together with the error
                        // text and file name.
                        double val = Double.parseDouble("hallo");
                    } catch( Exception errE ) {
                        reportError(errE.getStackTrace(), "Instellingen XYZ-DLT_download_bestand2", strResult,dataFileName);
                    }
                    Toast.makeText(context, "Download error: " + strResult, Toast.LENGTH_LONG).show();
                } else {
                    // alles ok
                    locatie = "c";
                    Toast.makeText(context, "File downloaded "+dataFileName, Toast.LENGTH_LONG).show();
                    // The value set when a task starts decides what runs after that task finishes;
                    // each branch overwrites it before starting its follow-up.
                    switch (downloadStep) { // determine followup actions
                        case "b1":
                            locatie = "d";
                            // The file on disk is checked again, so a file that is already present
                            // skips its download and the chain stops here.
                            dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (!dataAvailable) {
                                locatie = "e";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                locatie = "f";
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                // Each follow-up shows the wait screen, passing the download
                                // title, the advertisement setting and layoutInfo, before the next
                                // task starts.
                                Intent wachtIntent = new Intent(getApplicationContext(),ACT_wachtscherm.class);
                                wachtIntent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtIntent.putExtra("advertentie",Zalnezo_HST.advertisement);
                                wachtIntent.putExtra("layoutinformatie",layoutInfo);
                                startActivity(wachtIntent);
                                locatie = "g";
                                // start download file
                                downloadStep = "i1";
                                // An AsyncTask instance executes only once, so each step creates
                                // its own task.
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/" + dataFileName});
                            }
                            break;
                        case "g1":
                            locatie = "i";
                            dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            if (!dataAvailable) {
                                locatie = "j";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtIntent = new Intent(getApplicationContext(),ACT_wachtscherm.class);
                                wachtIntent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtIntent.putExtra("advertentie",Zalnezo_HST.advertisement);
                                wachtIntent.putExtra("layoutinformatie",layoutInfo);
                                startActivity(wachtIntent);

                                // start download file
                                downloadStep = "i1";
                                locatie = "k";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                dataFileName = "data_germany_beta_2007.txt";
                                downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()+ "data/" + dataFileName});
                            }
                            break;
                        case "n1":
                            locatie = "m";
                            dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (!dataAvailable) {
                                locatie = "n";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                locatie = "o";
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                wachtIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                wachtIntent.putExtra("layoutinformatie", layoutInfo);
                                startActivity(wachtIntent);
                                locatie = "p";
								// start download file
                                downloadStep = "n2";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                dataFileName = "data_nederland_y2c-punt.txt";
                                downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()+ "data/" + dataFileName});
                            }
                            break;
                        case "n2":
                            locatie = "r";
                            dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            if (!dataAvailable) {
                                locatie = "s";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                wachtIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                wachtIntent.putExtra("layoutinformatie", layoutInfo);
                                startActivity(wachtIntent);
                                locatie = "t";
								// start download file
                                downloadStep = "i1";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                dataFileName = "data_nederland_nlgeo04-punt.txt";
                                downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                            }
                            break;
                        // End of the chain: nothing further is downloaded.
                        case "i1":
                            break;
                        default:
                            locatie = "v";
                            // A step that matches none of the codes above must be a decimal
                            // number. Otherwise parseInt throws, and the outer catch reports with
                            // locatie "v".
                            downloadIndex = Integer.parseInt(downloadStep);
                            downloadIndex+=1;
                            // Numbered steps map to downloadFiles with an offset of 2: from step
                            // "1" the index becomes 2 and downloadFiles[0] is fetched, and step
                            // "2" fetches downloadFiles[1]. With three files, steps "1" to "3"
                            // start downloads, and step "4" gives index 5, which is not below 3+2,
                            // so the chain ends.
                            if (downloadIndex < (downloadFiles.length+2)) {
                                // download indicated data file
                                locatie = "w";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                wachtIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                wachtIntent.putExtra("layoutinformatie", layoutInfo);
                                startActivity(wachtIntent);
                                locatie = "x";
                                downloadStep = String.valueOf(downloadIndex);
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                dataFileName = downloadFiles[downloadIndex-2];
                                downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/"+dataFileName});
                            }
                            break;
                    }
                }
            } catch( Exception errE ) {
                // Any exception in the follow-up logic is reported with the last locatie marker
                // instead of propagating.
                reportError(errE.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", locatie,dataFileName);
            }
            Zalnezo_HST.waitScreenActive = false;
        }
    }

    /**
     * In the classic style, the shared sizes in Zalnezo_HST are recomputed for the new
     * configuration and applied through applyWidths. In every style, needsRefresh is raised before
     * applyLayout so that the non-classic look rebuilds its spinner rows.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Zalnezo_HST.applyConfiguration(newConfig);
            applyWidths();
        }
        needsRefresh = true;
        applyLayout();
    }

    /**
     * Chooses the layout by style, reads the intent extras and loads the raw coordinate-system
     * table. It then fills the country spinner and wires the three spinner listeners, which fill
     * the ellipsoid and coordinate spinners in turn. Sizes come from Zalnezo_HST in the classic
     * style and from applyLayout otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The classic style applies only inside the nestleon2go package with layoutStyle
        // "klassiek". The same test recurs throughout this class, and only the other branch looks
        // up the container layouts.
        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            setContentView(R.layout.act_instellingen_inlezen_xyz_n);
        } else {
            setContentView(R.layout.act_instellingen_inlezen_xyz);
            coordinateLayout = (RelativeLayout) findViewById(R.id.LLT_IIX_coordinatenstelsel2);
            countryLayout = (RelativeLayout) findViewById(R.id.LLT_IIX_land);
            ellipsoidLayout = (RelativeLayout) findViewById(R.id.LLT_IIX_ellipsoid);
            fileNameLayout = (RelativeLayout) findViewById(R.id.LLT_IIX_bestandsnaam);
            multiplierLayout = (RelativeLayout) findViewById(R.id.TBR_IIX_vermenigvuldigingsfactor);
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_IIX_hoofd);
            scrollView = (ScrollView) findViewById(R.id.LLT_IIX_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_IIX_inhoud);
        }
        // Haal alle bij deze activity horende widgets, opties en waardes uit de layout op
        intent = getIntent();
        uri = intent.getStringExtra("uri");
        filePath = intent.getStringExtra("bestand");
        countryPref=intent.getStringExtra("land");
        ellipsoidPref=intent.getStringExtra("ellipsoid");
        coordinatePref=intent.getStringExtra("coordinatenstelsel");
        layoutInfo = intent.getStringExtra("layoutinformatie");
        multiplierField = ((EditText) findViewById(R.id.TBX_IIX_vermenigvuldigingsfactorwaarde));
        fileNameLabel = ((TextView) findViewById(R.id.LBL_IIX_bestandsnaamwaarde));
        titleLabel = ((TextView) findViewById(R.id.LBL_IIX_titel));

        // pas teksten en mogelijkheden aan:
        fileNameLabel.setSingleLine(true);
        fileNameLabel.setText(filePath);
        multiplierField.setText("1");
        // Replaces "XYZ" in the title text with the file's last three characters in upper case:
        // "points.xyz" gives "XYZ", and "data.txt" gives "TXT".
        titleLabel.setText(getResources().getString(R.string.STR_instellingen_xyz).replace("XYZ", filePath.substring(filePath.length() - 3).toUpperCase()));
        multiplierField.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        // haal objecten op die dynamisch geformateerd moeten worden
        fileNameIcon = (ImageView) findViewById(R.id.IMG_IIX_bestandsnaam);
        multiplierIcon = (ImageView) findViewById(R.id.IMG_IIX_vermenigvuldigingsfactor);
        okButton = (ImageButton) findViewById(R.id.BTN_IIX_ok);
        cancelButton = (ImageButton) findViewById(R.id.BTN_IIX_annuleren);
        coordinateSpinner = (Spinner) findViewById(R.id.CBX_IIX_coordinatenstelselwaarde2);
        countrySpinner = (Spinner) findViewById(R.id.CBX_IIX_landwaarde);
        ellipsoidSpinner = (Spinner) findViewById(R.id.CBX_IIX_ellipsoidwaarde);
        coordinateIcon = (ImageView) findViewById(R.id.IMG_IIX_coordinatenstelsel2);
        countryIcon = (ImageView) findViewById(R.id.IMG_IIX_land);
        ellipsoidIcon= (ImageView) findViewById(R.id.IMG_IIX_ellipsoid);

        // lees lijsten met en configureer spinners
        new HashSet<String>();

        countryNames = new ArrayList<String>();
        countryEllipsoidKeys = new ArrayList<String>();
        coordinateKeys = new ArrayList<String>();
        rawLines = new ArrayList<String>();
        // The table is looked up by resource name, and each line describes one coordinate system
        // as "~"-separated fields. A read failure is reported, leaving rawLines with only the
        // lines read before it.
        rawStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels","raw", getPackageName()));
        try {
            reader = new BufferedReader(new InputStreamReader(rawStream));
            String line;
            while ((line = reader.readLine()) != null) {
                rawLines.add(line);
            }
            reader.close();
        } catch (Exception err0) {
            reportError(err0.getStackTrace(), "ACT_instellingen-oncreate","","");
        }
        // Every row needs at least three fields here, or the indexing throws. The coordinate
        // listener later reads field 36, so rows need 37 fields there.
        for (int i = 0; i < rawLines.size(); i++) {
            currentRow = rawLines.get(i).split("~");
            countryNames.add(currentRow[0]);
            countryEllipsoidKeys.add(currentRow[0]+"~"+currentRow[1]);
            coordinateKeys.add(currentRow[0]+"~"+currentRow[1]+"~"+currentRow[2]);
        }
        // The HashSet drops duplicate countries, and the sort puts them in String order because
        // set order is not defined.
        HashSet<String> countrySet = new HashSet<String>(countryNames);
        countryOptions = new String[countrySet.size()];
        countryOptions = countrySet.toArray(countryOptions);
        Arrays.sort(countryOptions);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            countrySpinner.setAdapter(new LandPlainAdapter(ACT_instellingen_inlezen_xyz.this, R.layout.hlp_rij, countryOptions));
        } else {
            countrySpinner.setAdapter(new LandAdapter(ACT_instellingen_inlezen_xyz.this, R.layout.hlp_rij, countryOptions));
        }
        // Selects the entry equal to countryPref; with no match, the spinner stays at position 0.
        for (selectionIndex = 0; selectionIndex < countrySpinner.getCount(); selectionIndex++) {
            if (countrySpinner.getItemAtPosition(selectionIndex).toString().equals(countryPref)) {
                countrySpinner.setSelection(selectionIndex);
                break;
            }
        }

        // pas standaard dikte, breedte en tekstgroottes aan, en positioneer elementen
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // Classic style: each widget's LinearLayout params are kept in fields, so the heights
            // below and applyWidths can write into them.
            cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            fileNameIconParams = (LinearLayout.LayoutParams) fileNameIcon.getLayoutParams();
            multiplierIconParams = (LinearLayout.LayoutParams) multiplierIcon.getLayoutParams();
            multiplierParams = (LinearLayout.LayoutParams) multiplierField.getLayoutParams();
            coordinateIconParams = (LinearLayout.LayoutParams) coordinateIcon.getLayoutParams();
            countryIconParams = (LinearLayout.LayoutParams) countryIcon.getLayoutParams();
            ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams();
            countryParams = (LinearLayout.LayoutParams) countrySpinner.getLayoutParams();
            ellipsoidParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams();
            coordinateParams = (LinearLayout.LayoutParams) coordinateSpinner.getLayoutParams();

            fileNameLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            cancelParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            okParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            // Spinners get four pixels more than the rowHeight used for buttons and icons.
            coordinateParams.height = (int) Math.round(Zalnezo_HST.rowHeight)+4;
            ellipsoidParams.height = (int) Math.round(Zalnezo_HST.rowHeight)+4;
            countryParams.height = (int) Math.round(Zalnezo_HST.rowHeight)+4;
            fileNameIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            coordinateIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            countryIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            multiplierIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            multiplierField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            applyWidths();
        } else {
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern")) {
                // nothing specific for this screen in the modern theme
            }
            // In the non-classic look only the background is set here; sizes and positions come
            // from applyLayout at the end of onCreate.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        // koppel listeners en leveranciers aan diverse widgets
        multiplierField.setOnEditorActionListener(new KeyboardDismissListener(ACT_instellingen_inlezen_xyz.this, 0));
        okButton.setOnClickListener(new ActionClickListener2(ACT_instellingen_inlezen_xyz.this, 3));
        cancelButton.setOnClickListener(new ActivityActionListener(ACT_instellingen_inlezen_xyz.this, 0));
        coordinateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Finds the rows whose first three fields equal the three current selections and
            // copies their projection, data file, mode and extra parameters. Matched entries in
            // the work copy are overwritten with "gedaan" so that indexOf finds the next one, and
            // when several rows match, the last one's values win. The method then checks whether
            // all needed files are present and sets the OK icon and downloadNeeded to match.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
                projection="";
                dataFileName="";
                modeCode="";
                extraParams="";
                ArrayList<String> workLines = new ArrayList<String>(coordinateKeys);
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(countrySpinner.getSelectedItem().toString()).append("~");
                keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString()).append("~");
                keyBuilder.append(coordinateSpinner.getSelectedItem().toString());
                while (workLines.indexOf(keyBuilder.toString()) > -1) {
                    int index = workLines.indexOf(keyBuilder.toString());
                    currentRow = rawLines.get(index).split("~");
                    projection = currentRow[4];
                    dataFileName = currentRow[36];
                    modeCode = currentRow[17];
                    extraParams = currentRow[19];
                    workLines.set(index, "gedaan");
                    // ga opzoek naar  meer coordinatenstelsels
                    keyBuilder = new StringBuilder();
                    keyBuilder.append(countrySpinner.getSelectedItem().toString()).append("~");
                    keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString()).append("~");
                    keyBuilder.append(coordinateSpinner.getSelectedItem().toString());
                }
                // Starts as true, so "World" or any country not named below needs no files.
                dataAvailable = true;
                // Special and Local projections need fixed per-country files. The checks run in
                // order and stop at the first false: Netherlands, for example, asks for x2c, then
                // y2c, then the nlgeo04 file.
                if (projection.equals("Special")||projection.equals("Local")) {
                    FileHelper.ensureDir(getApplicationContext(), "data");
                    if (countrySpinner.getSelectedItem().toString().equals("World")) {
                        // no extra files needed
                    } else if (countrySpinner.getSelectedItem().toString().equals("Belgium")) {
                        // In Belgium:
                        dataAvailable = AppHelpers.queryBooleanSetting(ACT_instellingen_inlezen_xyz.this,"data","data_belgium_hbg18.txt");
                        if (dataAvailable) {
                            dataAvailable = dataAvailable && FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        }
                    } else if (countrySpinner.getSelectedItem().toString().equals("Germany")) {
                        // In Germany:
                        dataAvailable = AppHelpers.queryBooleanSetting(ACT_instellingen_inlezen_xyz.this,"data","data_germany_utm_dhdn_gcg2016.txt");
                        if (dataAvailable) {
                            dataAvailable = dataAvailable && FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        }
                    } else if (countrySpinner.getSelectedItem().toString().equals("Great Britain")) {
                        dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                    } else if (countrySpinner.getSelectedItem().toString().equals("Netherlands")) {
                        // In Nederland:
                        dataAvailable = AppHelpers.queryBooleanSetting(ACT_instellingen_inlezen_xyz.this,"data","data_nederland_x2c-punt.txt");
                        if (dataAvailable) {
                            dataAvailable = dataAvailable && AppHelpers.queryBooleanSetting(ACT_instellingen_inlezen_xyz.this,"data","data_nederland_y2c-punt.txt");
                            if (dataAvailable) {
                                dataAvailable = dataAvailable && FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            }
                        }
                    }
                } else {
                    // Other projections need dataFileName, plus, unless modeCode is "go", the file
                    // named first in each "|"-separated part of extraParams. For
                    // "a.txt|1&b.txt|2", a.txt and then b.txt are checked, stopping at the first
                    // one missing.
                    dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", dataFileName);
                    if (dataAvailable && (!modeCode.equals("go"))) {
                        if (extraParams.length()>=1) {
                            // we hebben extra data nodig om deze projectie te kunnen gebruiken!
                            segments = extraParams.split("&");
                            for (segmentIndex=0;segmentIndex<segments.length && dataAvailable;segmentIndex++) {
                                // The pipe is escaped because split takes a regular expression.
                                segmentFields = segments[segmentIndex].split("\\|");
                                dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", segmentFields[0]);
                            }
                        }
                    }
                }
                if (dataAvailable) {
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
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Collects the distinct ellipsoids, field 1, of all rows for the selected country,
            // sorts them into ellipsoidOptions and gives the ellipsoid spinner a fresh adapter. It
            // then selects ellipsoidPref when present. Selections in the ellipsoid spinner in turn
            // drive the ellipsoid listener, which rebuilds the coordinate list.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen XYZ: land");
                ellipsoidSet = new HashSet<String>();
                ArrayList<String> workLines = new ArrayList<String>(countryNames);
                // Rows are matched by their index in countryNames, which equals their index in
                // rawLines.
                while (workLines.indexOf(countrySpinner.getSelectedItem().toString()) > -1) {
                    int index = workLines.indexOf(countrySpinner.getSelectedItem().toString());
                    currentRow = rawLines.get(index).split("~");
                    ellipsoidSet.add(currentRow[1]);
                    workLines.set(index, "gedaan");
                }
                ellipsoidOptions = new String[ellipsoidSet.size()];
                ellipsoidOptions = ellipsoidSet.toArray(ellipsoidOptions);
                Arrays.sort(ellipsoidOptions);
                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    // The adapter is built on the application context, but its rows still inflate
                    // through the activity's LayoutInflater.
                    ellipsoidSpinner.setAdapter(new EllipsoidPlainAdapter(ACT_instellingen_inlezen_xyz.this.getApplicationContext(), R.layout.hlp_rij, ellipsoidOptions));
                } else {
                    ellipsoidSpinner.setAdapter(new EllipsoidAdapter(ACT_instellingen_inlezen_xyz.this.getApplicationContext(), R.layout.hlp_rij, ellipsoidOptions));
                }
                for (selectionIndex = DEFAULT_INDEX; selectionIndex < ellipsoidSpinner.getCount(); selectionIndex++) {
                    if (ellipsoidSpinner.getItemAtPosition(selectionIndex).toString().equals(ellipsoidPref)) {
                        ellipsoidSpinner.setSelection(selectionIndex);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Collects the distinct coordinate systems, field 2, of rows whose key equals
            // "country~ellipsoid", marking visited entries with "gedaan". It refills the
            // coordinate spinner with the sorted result and preselects coordinatePref when
            // present.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen XYZ: ellipsoid");
                coordinateSet = new HashSet<String>();
                ArrayList<String> workLines = new ArrayList<String>(countryEllipsoidKeys);
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(countrySpinner.getSelectedItem().toString()).append("~");
                keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString());
                while (workLines.indexOf(keyBuilder.toString()) > -1) {
                    int index = workLines.indexOf(keyBuilder.toString());
                    currentRow = rawLines.get(index).split("~");
                    coordinateSet.add(currentRow[2]);
                    workLines.set(index, "gedaan");
                    // ga opzoek naar meer coordinatenstelsels
                    keyBuilder = new StringBuilder();
                    keyBuilder.append(countrySpinner.getSelectedItem().toString()).append("~");
                    keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString());
                }
                coordinateOptions = new String[coordinateSet.size()];
                coordinateOptions = coordinateSet.toArray(coordinateOptions);
                Arrays.sort(coordinateOptions);
                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    coordinateSpinner.setAdapter(new CoordinatePlainAdapter(ACT_instellingen_inlezen_xyz.this.getApplicationContext(), R.layout.hlp_rij, coordinateOptions));
                } else {
                    coordinateSpinner.setAdapter(new CoordinateAdapter(ACT_instellingen_inlezen_xyz.this.getApplicationContext(), R.layout.hlp_rij, coordinateOptions));
                }
                for (selectionIndex = DEFAULT_INDEX; selectionIndex < coordinateSpinner.getCount(); selectionIndex++) {
                    if (coordinateSpinner.getItemAtPosition(selectionIndex).toString().equals(coordinatePref)) {
                        coordinateSpinner.setSelection(selectionIndex);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Zorg dat grootte en positie van de widgets juist is en pas layout aan
        applyLayout();
    }

    /**
     * Returning true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_xyz, menu);
        return true;
    }

    /**
     * Leaves the menu unchanged and keeps it shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        return true;
    }

    @Override
    public void onBackPressed() {
        // only toggles the soft keyboard; the screen stays open
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup may return null. toggleSoftInput shows the keyboard when it is
        // hidden, and with HIDE_IMPLICIT_ONLY hides it only when it was shown implicitly.
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
