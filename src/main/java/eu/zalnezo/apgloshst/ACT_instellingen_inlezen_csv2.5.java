package eu.zalnezo.apgloshst;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import eu.zalnezo.nestleon2go.R;
import java.util.ArrayList;
import app.listeners.ScreenLayoutHelper;
import app.util.AppHelpers;

/**
 * Activity-level holder of shared fields; the row adapters below read crsItems, countryItems,
 * noteItems, rows, separator, columnCount and layoutInfo from here, so those must be set before
 * any adapter is attached to a view.
 */
public class ACT_instellingen_inlezen_csv2 extends AppCompatActivity {

    // Layout
    public LinearLayout.LayoutParams layoutParams;
    public LinearLayout.LayoutParams extraLayoutParams;

    // Info en variabelen
    public String layoutInfo;
    public int columnCount;
    public String currentText;

    // Stringbuilders
    public StringBuilder textBuilder;
    public String rowText;

    // Tijdelijke arrays en waarden
    public String[] rows;
    public String[] columns;
    public String[] entries;
    public ArrayList<String> lines;
    public String separator;
    public String[] countryItems;
    public String[] noteItems;
    public String[] crsItems;

    // Kolommen van een AIT-rij
    public TextView column1;
    public TextView column2;
    public TextView column3;
    public TextView column4;
    public TextView column5;
    public TextView column6;
    public TextView column7;
    public TextView column8;
    public TextView column9;
    public TextView column10;

    public class CrsRowAdapter extends ArrayAdapter<String> {
        public CrsRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        /**
         * Inflates a fresh row on every call and ignores convertView, so no view recycling takes
         * place; the same method serves the closed spinner and its dropdown.
         */
        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij_n, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            // An empty entry leaves the layout's default text in place instead of setting a blank.
            // The adapter reads crsItems directly, not the array passed to the constructor, so
            // both must have the same length or position can run past the end.
            if (crsItems[position].length() >= 1) {
                labelText.setText(crsItems[position]);
            }

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public class CountryRowAdapter extends ArrayAdapter<String> {
        public CountryRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij_n, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            // Reads countryItems, not the constructor array; an empty entry keeps the layout's
            // default text.
            if (countryItems[position].length() >= 1) {
                labelText.setText(countryItems[position]);
            }

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public class HelpNoteRowAdapter extends ArrayAdapter<String> {
        public HelpNoteRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij_n, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            // Reads noteItems, not the constructor array; an empty entry keeps the layout's
            // default text.
            if (noteItems[position].length() >= 1) {
                labelText.setText(noteItems[position]);
            }

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public class AitRowAdapter2 extends ArrayAdapter<String> {
        public AitRowAdapter2(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_ait_rij_n, parent, false);

            // Lees de rij in
            rowText = rows[position];

            // Sluit de rij af met scheidingsteken en eindmarkering
            rowText = AppHelpers.appendAndGet(new StringBuilder().append(rowText), separator, "~e~");

            // Verdeel de rijtekst in componenten
            columns = rows[position].split(separator);

            try {
                // Columns 1 to 6 follow one pattern: text comes from the matching split column
                // when it exists, otherwise blank, and visibility depends only on columnCount, not
                // on how many columns this row actually has. A short row therefore still shows
                // empty visible cells up to columnCount.
                column1 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom1);
                column1.setSingleLine(true);
                if (columns.length > 0) {
                    // Any "~e~" inside a stored value is stripped before the value is made
                    // readable.
                    column1.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[0].replace("~e~", "")));
                } else {
                    column1.setText("");
                }
                // With columnCount 0 every column is hidden; with columnCount 3 columns 1 to 3
                // show and 4 to 6 are hidden.
                column1.setVisibility(columnCount < 1 ? View.GONE : View.VISIBLE);

                column2 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom2);
                column2.setSingleLine(true);
                if (columns.length > 1) {
                    column2.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[1].replace("~e~", "")));
                } else {
                    column2.setText("");
                }
                column2.setVisibility(columnCount < 2 ? View.GONE : View.VISIBLE);

                column3 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom3);
                column3.setSingleLine(true);
                if (columns.length > 2) {
                    column3.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[2].replace("~e~", "")));
                } else {
                    column3.setText("");
                }
                column3.setVisibility(columnCount < 3 ? View.GONE : View.VISIBLE);

                column4 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom4);
                column4.setSingleLine(true);
                if (columns.length > 3) {
                    column4.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[3].replace("~e~", "")));
                } else {
                    column4.setText("");
                }
                column4.setVisibility(columnCount < 4 ? View.GONE : View.VISIBLE);

                column5 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom5);
                column5.setSingleLine(true);
                if (columns.length > 4) {
                    column5.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[4].replace("~e~", "")));
                } else {
                    column5.setText("");
                }
                column5.setVisibility(columnCount < 5 ? View.GONE : View.VISIBLE);

                column6 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom6);
                column6.setSingleLine(true);
                if (columns.length > 5) {
                    column6.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[5].replace("~e~", "")));
                } else {
                    column6.setText("");
                }
                column6.setVisibility(columnCount < 6 ? View.GONE : View.VISIBLE);

                column7 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom7);
                // Columns 7 to 10 exist in the row layout but are always hidden here, whatever
                // columnCount is.
                column7.setVisibility(View.GONE);

                column8 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom8);
                column8.setVisibility(View.GONE);

                column9 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom9);
                column9.setVisibility(View.GONE);

                column10 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom10);
                column10.setVisibility(View.GONE);

            } catch (Exception e) {
                reportError(e.getStackTrace(),
                        "ACT_instellingen_inlezen_csv-FNT_LVW_IC2_tekstregels_instellen",
                        "",
                        "");
            }
            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public class HelpSpacedTextRowAdapter extends ArrayAdapter<String> {
        public HelpSpacedTextRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alles = (RelativeLayout) rowView.findViewById(R.id.RIJ_HLP_alles);
            View lijn = rowView.findViewById(R.id.RIJ_HLP_lijn);

            // Vul de velden...
            if (crsItems[position].length() >= 1) {
                labelText.setText(crsItems[position]);
            }

            // Meet de breedte van het scherm
            Display display = getWindowManager().getDefaultDisplay();
            // Screen width is measured again for every row, since nothing is cached between calls.
            int iBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

            // Stel hoogte en lijn van de rij in
            int hoogte = AppHelpers.subtractScaled(Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "knophoogte")), 10, 12, iBreedte / 2);
            // Applies the height and draws the separator line on the row container.
            ScreenLayoutHelper.layoutSeparatorRow(alles, lijn, labelText, hoogte, layoutInfo);

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public class HelpSpacedLabelRowAdapter extends ArrayAdapter<String> {
        public HelpSpacedLabelRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alles = (RelativeLayout) rowView.findViewById(R.id.RIJ_HLP_alles);
            View lijn = rowView.findViewById(R.id.RIJ_HLP_lijn);

            // Vul de velden...
            if (countryItems[position].length() >= 1) labelText.setText(countryItems[position]);

            // Meet de breedte van het scherm
            Display display = getWindowManager().getDefaultDisplay();
            int iBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

            // Stel hoogte en lijn van de rij in
            int hoogte = AppHelpers.subtractScaled(Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "knophoogte")), 10, 12, iBreedte / 2);
            ScreenLayoutHelper.layoutSeparatorRow(alles, lijn, labelText, hoogte, layoutInfo);

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public class HelpSpacedNoteRowAdapter extends ArrayAdapter<String> {
        public HelpSpacedNoteRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alles = (RelativeLayout) rowView.findViewById(R.id.RIJ_HLP_alles);
            View lijn = rowView.findViewById(R.id.RIJ_HLP_lijn);

            // Vul de velden...
            if (noteItems[position].length() >= 1) labelText.setText(noteItems[position]);

            // Meet de breedte van het scherm
            Display display = getWindowManager().getDefaultDisplay();
            int iBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

            // Stel hoogte en lijn van de rij in
            int hoogte = AppHelpers.subtractScaled(Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "knophoogte")), 10, 12, iBreedte / 2);
            ScreenLayoutHelper.layoutSeparatorRow(alles, lijn, labelText, hoogte, layoutInfo);

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }
}
