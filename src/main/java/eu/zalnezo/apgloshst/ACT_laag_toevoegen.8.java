package eu.zalnezo.apgloshst;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ScreenLayoutHelper;

public class ACT_laag_toevoegen extends AppCompatActivity {

    public class AomAdapter extends ArrayAdapter<String> {
        /**
         * getView and getDropDownView share one builder so the closed spinner and its drop-down
         * list show the same row.
         */
        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return createAttributeRow(position, parent);
        }
        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return createAttributeRow(position, parent);
        }
        /**
         * Builds a fresh row for every call and ignores convertView, so no recycled view carries
         * state from another position. The row widgets are stored in activity fields, so after
         * each call they point at the most recently built row only.
         */
        public View createAttributeRow (int position, ViewGroup parent) {
            int additionalItems = 0;
            View myView = getLayoutInflater().inflate(eu.zalnezo.nestleon2go.R.layout.hlp_aom_rij, parent, false);
            // Each row string is expected as "<details>/<flag>"; index 1 is read below without a
            // length check, so a row with no "/" throws and the row is returned unfilled.
            aomRijOpgesplist = aomRijen[position].split("\\/");
            Display scherm = getWindowManager().getDefaultDisplay();
            int schermbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(),  scherm, schermresolutie);
            try {
                TBL_RIJ_AOM = (RelativeLayout) myView.findViewById(eu.zalnezo.nestleon2go.R.id.TBL_RIJ_AOM);
                View rijAomLijn = myView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_AOM_lijn);
                ScreenLayoutHelper.layoutDividerLine(TBL_RIJ_AOM, rijAomLijn, schermbreedte, schermresolutie);
                CBX_RIJ_AOM_selectie = (CheckBox) myView.findViewById(eu.zalnezo.nestleon2go.R.id.CBX_RIJ_AOM_selectie);
                LBL_RIJ_AOM_attribuutnaam = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_attribuutnaam);
                LBL_RIJ_AOM_attribuutnaam.setSingleLine(true);
                LBL_RIJ_AOM_onderdeel = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_onderdeel);
                LBL_RIJ_AOM_onderdeel.setSingleLine(true);
                LBL_RIJ_AOM_type = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_type);
                LBL_RIJ_AOM_type.setSingleLine(true);
                LBL_RIJ_AOM_lengte = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_lengte);
                LBL_RIJ_AOM_lengte.setSingleLine(true);
                LBL_RIJ_AOM_precisie = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_precisie);
                LBL_RIJ_AOM_precisie.setSingleLine(true);
                LBL_RIJ_AOM_attribuutcode = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_attribuutcode);
                LBL_RIJ_AOM_attribuutcode.setVisibility(View.GONE);
                // An empty details part skips filling and listeners but still lays out the row, so
                // the row keeps the layout's default texts and checkbox state.
                if (aomRijOpgesplist[0].length()>=1) {
                    // Details are "*"-separated and indexes 0 to 4 are read, so fewer than five
                    // parts throws ArrayIndexOutOfBoundsException, which the catch below reports,
                    // leaving the later labels empty.
                    aomAttribuutDetails = aomRijOpgesplist[0].split("\\*");
                    // An empty attribute name hides the whole row, but its other labels are still
                    // filled in and listeners attached.
                    if (aomAttribuutDetails[0].length()<1) {
                        TBL_RIJ_AOM.setVisibility(View.GONE);
                    }
                    LBL_RIJ_AOM_attribuutnaam.setText(aomAttribuutDetails[0]);
                    LBL_RIJ_AOM_onderdeel.setText(aomAttribuutDetails[1]);
                    LBL_RIJ_AOM_type.setText(aomAttribuutDetails[2]);
                    LBL_RIJ_AOM_lengte.setText(aomAttribuutDetails[3]);
                    LBL_RIJ_AOM_precisie.setText(aomAttribuutDetails[4]);
                    LBL_RIJ_AOM_attribuutcode.setText("");
                    // Only the exact flag "wel" checks the box; any other value, including
                    // different case, leaves it unchecked. Toggling only when the state differs
                    // brings the freshly inflated box to the wanted state either way.
                    if (aomRijOpgesplist[1].equals("wel")) {
                        if (!CBX_RIJ_AOM_selectie.isChecked()) {
                            CBX_RIJ_AOM_selectie.toggle();
                        }
                    } else {
                        if (CBX_RIJ_AOM_selectie.isChecked()) {
                            CBX_RIJ_AOM_selectie.toggle();
                        }
                    }
                    CBX_RIJ_AOM_selectie.setOnClickListener(onListRebuildClick);
                    LBL_RIJ_AOM_attribuutnaam.setOnClickListener(onItemEditClick);
                }
                /* Positioning the fields in the row on screen.
                 * All visible fields are weighed and spread
                 * across the screen width. */
                if (CBX_RIJ_AOM_selectie.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                if (LBL_RIJ_AOM_attribuutnaam.getVisibility() == View.VISIBLE) {
                    additionalItems = additionalItems + 4;
                }
                if (LBL_RIJ_AOM_onderdeel.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                if (LBL_RIJ_AOM_type.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                if (LBL_RIJ_AOM_lengte.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                if (LBL_RIJ_AOM_precisie.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                // Columns are placed left to right in the same order and with the same weights as
                // the total above; if a field is added or reweighed, both blocks must change
                // together or the fields no longer add up to the screen width.
                int colcounter = 0;
                if (CBX_RIJ_AOM_selectie.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutCheckBoxTile(CBX_RIJ_AOM_selectie, schermbreedte, additionalItems, 1, colcounter, schermresolutie);
                    colcounter++;
                }
                if (LBL_RIJ_AOM_attribuutnaam.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_attribuutnaam, schermbreedte, additionalItems, 4, colcounter, schermresolutie);
                    colcounter = colcounter + 4;
                }
                if (LBL_RIJ_AOM_onderdeel.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_onderdeel, schermbreedte, additionalItems, 1, colcounter, schermresolutie);
                    colcounter++;
                }
                if (LBL_RIJ_AOM_type.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_type, schermbreedte, additionalItems, 1, colcounter, schermresolutie);
                    colcounter++;
                }
                if (LBL_RIJ_AOM_lengte.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_lengte, schermbreedte, additionalItems, 1, colcounter, schermresolutie);
                    colcounter++;
                }
                if (LBL_RIJ_AOM_precisie.getVisibility() == View.VISIBLE) {
                    // Last column, so the counter is not advanced.
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_precisie, schermbreedte, additionalItems, 1, colcounter, schermresolutie);
                }

            } catch (Exception ex) {
                // Any failure while filling or laying out is reported and the partly set up view
                // is still returned, so the list keeps one row per position.
                reportError(ex.getStackTrace(), "ACT_laag_toevoegen-FNT_LVW_ALT_attributentabel_instellen", "", "");
            }
            return myView;
        }
        public AomAdapter (Context context, int resource, String[] array) {
            super (context, resource, array);
        }
    }

    /**
     * Adds no row building of its own, so rows come from the standard ArrayAdapter handling of the
     * given resource.
     */
    public class ColorAdapter extends ArrayAdapter<String> {
        public ColorAdapter (Context context, int resource, String[] array) {
            super (context, resource, array);
        }
    }

    public class ClassicColorAdapter extends ArrayAdapter<String> {
        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public class ClassicGeometryAdapter extends ArrayAdapter<String> {
        /**
         * Reads geometryTypeNames rather than the adapter's own array, so that field must hold at
         * least as many entries as the adapter has items.
         */
        public View buildTitleRow(int position, ViewGroup parent) {
            View myView = getLayoutInflater().inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false);
            TextView labelTitel = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            // An empty name leaves the layout's default text in place instead of blanking the
            // label.
            if (geometryTypeNames[position].length() >= 1) {
                labelTitel.setText(geometryTypeNames[position]);
            }
            return myView;
        }
        public ClassicGeometryAdapter(Context context, int resource, String[] array) {
            super(context, resource, array);
        }
        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return buildTitleRow(position, parent);
        }
        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return buildTitleRow(position, parent);
        }
    }
    public class AltRowLabelAdapter extends ArrayAdapter<String> {
        public AltRowLabelAdapter(Context context, int rijLayout, String[] r) {
            super(context, rijLayout, r);
        }
        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return getRowView(position, parent);
        }

        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return getRowView(position, parent);
        }

        /**
         * Reads altRowLabels rather than the adapter's own array, so that field must cover every
         * position the adapter reports.
         */
        public View getRowView(int position, ViewGroup parent) {
            View myView = getLayoutInflater().inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false);
            TextView labelRegel = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            if (altRowLabels[position].length() >= 1) {
                labelRegel.setText(altRowLabels[position]);
            }
            return myView;
        }
    }
    public class LabelRowAdapter extends ArrayAdapter<String> {
        public LabelRowAdapter(Context context, int rijLayout, String[] r) {
            super(context, rijLayout, r);
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }

        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }
        /**
         * Reads labels rather than the adapter's own array; an empty entry keeps the layout's
         * default text.
         */
        public View createRowView(int position, ViewGroup parent) {
            View myView = getLayoutInflater().inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false);
            TextView labelRegel = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            if (labels[position].length() >= 1) {
                labelRegel.setText(labels[position]);
            }
            return myView;
        }
    }

    /**
     * Passed to every ScreenLayoutHelper call, so it must be set before any row is built.
     */
    public String schermresolutie;
    public String[] aomAttribuutDetails;
    public String[] labels;
    public String[] altRowLabels;
    public String[] colorNames;
    public String[] geometryTypeNames;
    public String[] aomRijen;
    public String[] aomRijOpgesplist;

    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;

    public TextView LBL_RIJ_AOM_lengte;
    public TextView LBL_RIJ_AOM_attribuutnaam;
    public TextView LBL_RIJ_AOM_onderdeel;
    public TextView LBL_RIJ_AOM_type;
    public TextView LBL_RIJ_AOM_precisie;
    public TextView LBL_RIJ_AOM_attribuutcode;
    public LinearLayout container;
    public TextView titleView;
    public TableLayout tableLayout;
    public CheckBox CBX_RIJ_AOM_selectie;
    public RelativeLayout TBL_RIJ_AOM;

}
