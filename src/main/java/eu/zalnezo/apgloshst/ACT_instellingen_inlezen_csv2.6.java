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
import app.listeners.ScreenLayoutHelper;
import app.util.AppHelpers;
import java.util.ArrayList;

public class ACT_instellingen_inlezen_csv2 extends AppCompatActivity {
    public RelativeLayout
            layoutC;
    public String
            layoutInfo,
            rowText,
            currentText;
    public int
            columnCount;

    public TextView
            column1,
            column2,
            column3,
            column4,
            column5,
            column6,
            column7,
            column8,
            column9,
            column10;

    public String
            separator,
            datumType,
            siFilNaa;
    public String[]
            columns,
            rows,
            entries,
            choiceTexts;
    public StringBuilder textBuilder;
    public ArrayList<String>
            lines;
    public Boolean
            downloadNeeded;
    public LinearLayout.LayoutParams
            fileNameIconParams;

    public class HlpRijAdapterEntry extends ArrayAdapter<String> {
        public HlpRijAdapterEntry(Context context, int resource, String[] arrayLgVc) {
            super(context, resource, arrayLgVc);
        }

        /**
         * Builds one row from entryTexts, using the hlp_rij_n layout without extra sizing.
         */
        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            // The convertView argument is never reused, so a fresh row is inflated on every call.
            View convertView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false);
            TextView rijVolio;
            rijVolio = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            // Only non-empty strings are written to the row, so an empty entry leaves the inflated
            // layout's default text in place. entryTexts is read by position, so it must hold at
            // least as many items as the adapter's backing array.
            if (entryTexts[position].length() >= 1) {
                rijVolio.setText(entryTexts[position]); }
            return convertView;
        }

        @Override
        public View getDropDownView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }

        @Override
        public View getView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }
    }

    public class HlpRijAdapter extends ArrayAdapter<String> {
        public HlpRijAdapter(Context context, int resource, String[] arrayLgVc) {
            super(context, resource, arrayLgVc);
        }

        /**
         * Builds one choice row from choiceTexts, using the hlp_rij layout. Each row is sized from
         * the screen width and the layout settings.
         */
        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View convertView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij, parent, false);
            TextView rijVolio;
            rijVolio = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            RelativeLayout myLayout = (RelativeLayout) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_alles);
            View myLine = convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_lijn);
            // An entry is shown only when it is non-empty and contains none of the markers "x z",
            // "y z", "E z" or "N z". Otherwise the row keeps the layout's default text, but the
            // row is still sized and laid out.
            if (choiceTexts[position].length() >= 1 && !choiceTexts[position].contains("x z") && !choiceTexts[position].contains("y z") && !choiceTexts[position].contains("E z") && !choiceTexts[position].contains("N z")) {
                rijVolio.setText(choiceTexts[position]); }
            rijVolio.setSingleLine(true);
            // The screen width is looked up again for every row that is built.
            Display display = ACT_instellingen_inlezen_csv2.this.getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_instellingen_inlezen_csv2.this.getApplicationContext(), display, ACT_instellingen_inlezen_csv2.this.layoutInfo);
            // The height is the "knophoogte" setting, which must parse as an integer or parseInt
            // throws. It is adjusted by subtractScaled with 10 and 12 against three quarters of
            // the screen width. Integer division runs first, so a width of 1080 gives 1080 / 4 * 3
            // = 810.
            ScreenLayoutHelper.layoutSeparatorRow(
                myLayout, myLine, rijVolio,
                AppHelpers.subtractScaled(Integer.parseInt(ScreenLayoutHelper.getSetting(ACT_instellingen_inlezen_csv2.this.layoutInfo, "knophoogte")), 10, 12, screenWidth / 4 * 3),
                ACT_instellingen_inlezen_csv2.this.layoutInfo
            );
            return convertView;
        }

        @Override
        public View getDropDownView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }

        @Override
        public View getView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }
    }

    public class AitRowAdapter extends ArrayAdapter<String> {
        public AitRowAdapter(Context context, int resource, String[] arrayLgVc) {
            super(context, resource, arrayLgVc);
        }

        /**
         * Builds one row of the CSV preview. It splits rows[position] on separator and shows up to
         * columnCount columns, and never more than six.
         */
        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View convertView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_ait_rij, parent, false);
            // layoutC and the column fields are activity-wide and get overwritten on every row
            // build. They only point at the row that was built most recently.
            layoutC = (RelativeLayout) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.TBR_RIJ_AIT);
            Display display = ACT_instellingen_inlezen_csv2.this.getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_instellingen_inlezen_csv2.this.getApplicationContext(), display, layoutInfo);
            View separatorLine = convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_AIT_lijn);
            ScreenLayoutHelper.layoutDividerLine(layoutC, separatorLine, screenWidth, layoutInfo);

            rowText = rows[position];
            // Every separator in the row text is also given a "~e~" marker. The marker is removed
            // from each column again before display.
            rowText = AppHelpers.appendAll(new StringBuilder().append(rowText), separator, "~e~");
            // The split uses the raw row, not the marked rowText. Because String.split takes a
            // regular expression, a separator such as "|" or "." would not split literally.
            // Trailing empty columns are dropped, which is why every column read below is guarded
            // by columns.length.
            columns = rows[position].split(separator);
            try {
                // -----------------------------------------
                column1 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom1);
                column1.setSingleLine(true);
                if (columns.length > 0)
                    column1.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[0].replace("~e~", "")));
                else
                    column1.setText("");
                // Visibility depends only on columnCount and not on how many values this row has.
                // A row shorter than columnCount still shows empty cells, so the grid stays
                // aligned across rows.
                if (columnCount < 1)
                    column1.setVisibility(View.GONE);
                else
                    column1.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column2 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom2);
                column2.setSingleLine(true);
                if (columns.length > 1)
                    column2.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[1].replace("~e~", "")));
                else
                    column2.setText("");
                if (columnCount < 2)
                    column2.setVisibility(View.GONE);
                else
                    column2.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column3 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom3);
                column3.setSingleLine(true);
                if (columns.length > 2)
                    column3.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[2].replace("~e~", "")));
                else
                    column3.setText("");
                if (columnCount < 3)
                    column3.setVisibility(View.GONE);
                else
                    column3.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column4 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom4);
                column4.setSingleLine(true);
                if (columns.length > 3)
                    column4.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[3].replace("~e~", "")));
                else
                    column4.setText("");
                if (columnCount < 4)
                    column4.setVisibility(View.GONE);
                else
                    column4.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column5 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom5);
                column5.setSingleLine(true);
                if (columns.length > 4)
                    column5.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[4].replace("~e~", "")));
                else
                    column5.setText("");
                if (columnCount < 5)
                    column5.setVisibility(View.GONE);
                else
                    column5.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column6 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom6);
                column6.setSingleLine(true);
                if (columns.length > 5)
                    column6.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[5].replace("~e~", "")));
                else
                    column6.setText("");
                if (columnCount < 6)
                    column6.setVisibility(View.GONE);
                else
                    column6.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column7 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom7);
                // Only six columns are ever shown. Columns 7 to 10 are always hidden, whatever
                // columnCount says.
                column7.setVisibility(View.GONE);
                column8 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom8);
                column8.setVisibility(View.GONE);
                column9 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom9);
                column9.setVisibility(View.GONE);
                column10 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom10);
                column10.setVisibility(View.GONE);
                // -----------------------------------------
                int columnsElapsedIx = 0;
                // The visible columns are counted first, because each column's width depends on
                // the total that placeSingleLineText receives.
                int visibleColumnCount = 0;
                if (column1.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column2.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column3.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column4.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column5.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column6.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                // Visible columns are placed left to right, with columnsElapsedIx as the slot
                // index, so hidden columns leave no gaps. For example, with columnCount 3, columns
                // 1 to 3 get indices 0, 1 and 2 out of 3.
                if (column1.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column1, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column2.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column2, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column3.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column3, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column4.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column4, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column5.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column5, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column6.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column6, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                }
            } catch (Exception xcp) {
                reportError(xcp.getStackTrace(), "ACT_instellingen_inlezen_csv-FNT_LVW_IC2_tekstregels_instellen", "", "");
            }
            return convertView;
        }

        @Override
        public View getDropDownView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent);
        }

        @Override
        public View getView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent);
        }
    }

    public class RijAdapter extends ArrayAdapter<String> {
        public RijAdapter(Context context, int resource, String[] arrayLgVc) {
            super(context, resource, arrayLgVc);
        }

        /**
         * Same filter as HlpRijAdapter, but it uses the hlp_rij_n layout and skips the
         * screen-based sizing.
         */
        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View convertView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false);
            TextView rijVolio;
            rijVolio = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            if (choiceTexts[position].length() >= 1 && !choiceTexts[position].contains("x z") && !choiceTexts[position].contains("y z") && !choiceTexts[position].contains("E z") && !choiceTexts[position].contains("N z")) {
                rijVolio.setText(choiceTexts[position]); }
            rijVolio.setSingleLine(true);
            return convertView;
        }

        @Override
        public View getDropDownView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }

        @Override
        public View getView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }
    }

}
