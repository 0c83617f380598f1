package eu.zalnezo.apgloshst;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import eu.zalnezo.nestleon2go.R;
import app.listeners.ScreenLayoutHelper;

/**
 * Activity whose nested adapters draw spinner rows from the string arrays held in its fields;
 * those arrays must be set before an adapter is asked for a row.
 */
public class ACT_laag_toevoegen extends androidx.appcompat.app.AppCompatActivity {

    public String layoutInfo;
    public LinearLayout container;
    public TableLayout table;
    public String[] labels;
    public String[] altRowLabels;
    public String[] colorNames;
    public String[] geometryTypeNames;
    public ImageView iconF;
    public String attributeValues;


    /**
     * Rows ignore convertView and inflate a fresh view on every call, so the closed spinner and
     * its drop-down list share the same row builder.
     */
    public class ModernLineWidthAdapter extends ArrayAdapter<String> {

        public ModernLineWidthAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return inflateRow(position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return inflateRow(position, parent);
        }

        public View inflateRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hA = row.findViewById(R.id.RIJ_HLP_alles);
            View hL = row.findViewById(R.id.RIJ_HLP_lijn);
            // An empty label leaves the row text as inflated from the layout; a null entry throws
            // here, and a position beyond labels throws too, since the array is indexed directly,
            // not through the adapter's own items.
            if (labels[position].length()>=1) {
                label.setText(labels[position]);
            }
            // The row height depends on the current screen width and the layoutInfo string, so it
            // is recomputed for every row rather than cached.
            Display display = getWindowManager().getDefaultDisplay();
            int scrW =ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutInfo);
            // Height for the "knophoogte" key, from layoutInfo and the screen width; 10 and 12 are
            // passed through unchanged.
            int lH = androidx.fragment.app.n_2.a(layoutInfo,"knophoogte",10,12,scrW);
            // Must run after the label text is set, since the separator layout receives the label
            // view.
            ScreenLayoutHelper.layoutSeparatorRow(hA,hL,label,lH,layoutInfo);
            return row;
        }
    }

    /**
     * Both views are built by buildSpinnerRow, which belongs to the activity, so this adapter
     * depends on the activity's state.
     */
    public class ColorAdapter extends ArrayAdapter<String> {

        public ColorAdapter
                (Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return buildSpinnerRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildSpinnerRow(position, parent);
        }
    }

    /**
     * Rows show geometryTypeNames, not the objects passed to the constructor, so that array must
     * be at least as long as the adapter's item list.
     */
    public class ClassicGeometryAdapter extends ArrayAdapter<String> {

        public ClassicGeometryAdapter(Context context, int textViewResourceId,
                                      String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return buildTitleRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildTitleRow(position, parent);
        }

        /**
         * Uses the hlp_rij_n layout with no separator sizing, unlike the other row adapters.
         */
        public View buildTitleRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij_n, parent, false);
            TextView label = row.findViewById(R.id.RIJ_HLP_rij);
            if (geometryTypeNames[position].length()>=1) {
                label.setText(geometryTypeNames[position]);
            }

            return row;
        }
    }

    /**
     * Same row building as ModernLineWidthAdapter, but the text comes from altRowLabels.
     */
    public class HelpRowAdapter extends ArrayAdapter<String> {

        public HelpRowAdapter
                (Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return inflateRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return inflateRow(position, parent);
        }

        public View inflateRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hA = row.findViewById(R.id.RIJ_HLP_alles);
            View hL = row.findViewById(R.id.RIJ_HLP_lijn);
            if (altRowLabels[position].length()>=1) {
                label.setText(altRowLabels[position]);
            }
            Display display = getWindowManager().getDefaultDisplay();
            int scrW =ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutInfo);
            int lH = androidx.fragment.app.n_2.a(layoutInfo,"knophoogte",10,12,scrW);
            ScreenLayoutHelper.layoutSeparatorRow(hA,hL,label,lH,layoutInfo);
            return row;
        }
    }

    /**
     * Same row building as HelpRowAdapter, but the text comes from geometryTypeNames.
     */
    public class FirstHelpRowAdapter extends ArrayAdapter<String> {

        public FirstHelpRowAdapter
                (Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return inflateRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return inflateRow(position, parent);
        }

        public View inflateRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hA = row.findViewById(R.id.RIJ_HLP_alles);
            View hL = row.findViewById(R.id.RIJ_HLP_lijn);
            if (geometryTypeNames[position].length()>=1) {
                label.setText(geometryTypeNames[position]);
            }
            Display display = getWindowManager().getDefaultDisplay();
            int scrW =ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutInfo);
            int lH = androidx.fragment.app.n_2.a(layoutInfo,"knophoogte",10,12,scrW);
            ScreenLayoutHelper.layoutSeparatorRow(hA,hL,label,lH,layoutInfo);
            return row;
        }

    }

    // Opens the URL given as first parameter; the response is not read.
    public class BackgroundFetchTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... arg) {
            HttpURLConnection c;
            try {
                URL url = new URL(arg[0]);
                c = (HttpURLConnection) url.openConnection();
                // Getting the input stream is what actually sends the request; the stream is
                // neither read nor closed and the connection is not disconnected.
                InputStream stream = c.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void res) {
        }
    }
}
