/*
 * Screen for choosing a code value, or a layer name, from a spinner, with free input rows for a
 * custom value. onCreate reads the intent extras and builds the opties array. For type "code",
 * that array is the '~'-separated list stored in this activity's preferences plus the custom
 * label. For type "laag", it is the layer names split on '&'. The array is then sorted and the
 * entry equal to the incoming value is preselected. Choosing the custom label shows the code and
 * hint rows, while choosing a stored entry copies its '_'-separated parts into them and hides
 * them. The classic style is sized from static values and scaleWidths, the other style is stacked
 * by refreshLayout, and the options menu deletes the selected stored code and rewrites both the
 * preferences string and the spinner.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import java.util.Arrays;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ClickHandler4;
import app.listeners.HideKeyboardOnDone;
import app.listeners.ImeDoneListener;
import app.listeners.MultiClickListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_code_toevoegen extends AppCompatActivity {

    public Intent intent;
    public String puntnummer;
    /**
     * Value to preselect in the spinner; for type "laag" onCreate overwrites it with laagnaam so
     * the layer name is matched instead.
     */
    public String codewaarde;
    public String laagnaam;
    /**
     * Layer names joined by '&'; for type "laag" they become the spinner options, e.g.
     * "wegen&water" gives {"wegen","water"}.
     */
    public String lagen;
    /**
     * Either "code" or "laag" in the shown branches; it picks the option source in onCreate and
     * decides in onPrepareOptionsMenu whether the delete item is shown.
     */
    public String type;
    /**
     * Same value as Context.MODE_PRIVATE, so the write in onOptionsItemSelected reaches the same
     * per-activity preferences file that onCreate reads with getPreferences(MODE_PRIVATE).
     */
    public static final int MODE_DEFAULT = Context.MODE_PRIVATE;
    public SharedPreferences.Editor editor;
    /**
     * Stored list with the custom label appended, e.g. stored "12_kast_e~7" becomes "12_kast_e~7~"
     * plus the label, split on '~' into the options.
     */
    public String codes;
    /**
     * Stored list without the custom label; deletion filters this copy so the label is never
     * written back to preferences.
     */
    public String codes_orig;

    // algemeen
    public ImageView afbeelding_code, afbeelding_2e_code, afbeelding_hint;
    public EditText invoer_code, invoer_hint;
    public ImageButton knop_ok, knop_annuleren;
    public LinearLayout.LayoutParams param_afbeelding_code, param_afbeelding_2e_code, param_afbeelding_hint;
    public LinearLayout.LayoutParams param_invoer_hint, param_invoer_code;
    public LinearLayout.LayoutParams param_knop_annuleren, param_knop_ok;
    public RelativeLayout rl_hoofd, invulrij, hintrij, rl_code2;
    public ScrollView hlp_scrollview;
    public RelativeLayout rl_inhoud;

    // klassiek
    public TableRow invulrij_klassiek, hintrij_klassiek;

    public TextView lbl_titel;
    public Spinner codewaarde_cbx;
    /**
     * Options shown by the spinner; both adapters read labels from this field by position, so it
     * must be replaced together with the adapter, as refreshLayout and onOptionsItemSelected do.
     */
    public String[] opties;
    /**
     * Layout settings string from the intent, handed to every ScreenLayoutHelper call and read for
     * "beginhoogte" in refreshLayout.
     */
    public String layoutinformatie;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_code_toevoegen);

        // The classic style applies when the package name matches and layoutStyle is "klassiek";
        // every later branch repeats this test, and each branch fills only its own view fields, so
        // the other branch's row fields stay null.
        if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            setContentView(R.layout.act_code_toevoegen_n);
            invulrij_klassiek = findViewById(R.id.TBR_ACT_invulrij);
            hintrij_klassiek = findViewById(R.id.TBR_ACT_invulrij);
        } else {
            setContentView(R.layout.act_code_toevoegen);
            rl_hoofd = (RelativeLayout) findViewById(R.id.LLT_ACT_hoofd);
            hlp_scrollview = (ScrollView) findViewById(R.id.LLT_ACT_scroller);
            rl_inhoud = (RelativeLayout) findViewById(R.id.LLT_ACT_inhoud);
            rl_code2 = (RelativeLayout) findViewById(R.id.LLT_ACT_code2);
            invulrij = (RelativeLayout) findViewById(R.id.TBR_ACT_invulrij);
            hintrij = (RelativeLayout) findViewById(R.id.TBR_ACT_hintrij);
        }

        // The type extra is required: switching on a null String below throws a
        // NullPointerException.
        intent = getIntent();
        puntnummer = intent.getStringExtra("puntnummer");
        codewaarde = intent.getStringExtra("codewaarde");
        laagnaam = intent.getStringExtra("laagnaam");
        lagen = intent.getStringExtra("lagen");
        type = intent.getStringExtra("type");
        layoutinformatie = intent.getStringExtra("layoutinformatie");

        // Both input rows start hidden and are shown again further down only if the custom label
        // ends up selected.
        if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            invulrij_klassiek.setVisibility(View.GONE);
            hintrij_klassiek.setVisibility(View.GONE);
        } else {
            invulrij.setVisibility(View.GONE);
            hintrij.setVisibility(View.GONE);
        }
        lbl_titel = findViewById(R.id.LBL_ACT_titel);

        invoer_code = findViewById(R.id.TBX_ACT_codewaarde);
        invoer_hint = findViewById(R.id.TBX_ACT_hintwaarde);
        afbeelding_code = findViewById(R.id.IMG_ACT_code);
        afbeelding_2e_code = findViewById(R.id.IMG_ACT_code2);
        afbeelding_hint = findViewById(R.id.IMG_ACT_hint);
        knop_ok = findViewById(R.id.BTN_ACT_ok);
        knop_annuleren = findViewById(R.id.BTN_ACT_annuleren);
        codewaarde_cbx = findViewById(R.id.CBX_ACT_codewaarde);

        switch (type) {
            case "code":
                lbl_titel.setText(getResources().getString(R.string.STR_code));
                invoer_code.setHint(getResources().getString(R.string.STR_code));
                invoer_code.setText(codewaarde);
                afbeelding_code.setImageResource(R.drawable.icon_code);
                // Stored codes are read from key "codes"; a missing key gives the empty string
                // default.
                SharedPreferences settings = getPreferences(MODE_PRIVATE);
                codes = settings.getString("codes", "");
                codes_orig = codes;
                // An empty store must not get a leading '~': "~X".split("~") yields an empty first
                // element, which would show as a blank option.
                if (codes.length() < 1) {
                    codes = getResources().getString(R.string.STR_aangepast);
                } else {
                    codes += "~" + getResources().getString(R.string.STR_aangepast);
                }
                opties = codes.split("~");
                break;
            case "laag":
                // For layers the preselection compares against the layer name rather than the code
                // extra.
                codewaarde = laagnaam;
                lbl_titel.setText(getResources().getString(R.string.STR_laagnaam));
                afbeelding_code.setImageResource(R.drawable.icon_naam_z);
                opties = lagen.split("&");
                break;
            default:
                break;
        }
        // String.compareTo ordering is case-sensitive, and the custom label is sorted in with the
        // rest rather than staying last.
        Arrays.sort(opties); // alfabetisch

        if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            codewaarde_cbx.setAdapter(new ClassicRowAdapter(this, R.layout.hlp_rij, opties));
        } else {
            codewaarde_cbx.setAdapter(new StyledRowAdapter(this, R.layout.hlp_rij, opties));
        }

        // selecteer de waarde
        for (int idx = 0; idx < codewaarde_cbx.getCount(); idx++) {
            if (codewaarde_cbx.getItemAtPosition(idx).toString().equals(codewaarde)) {
                codewaarde_cbx.setSelection(idx);
                break;
            }
        }

        // The initial row visibility follows the selection made above, using the same rule as the
        // selection listener.
        if (codewaarde_cbx.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))) {
            if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                invulrij_klassiek.setVisibility(View.VISIBLE);
                hintrij_klassiek.setVisibility(View.VISIBLE);
            } else {
                invulrij.setVisibility(View.VISIBLE);
                hintrij.setVisibility(View.VISIBLE);
            }
        } else {
            // voorgedefinieerde keuze
            if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                invulrij_klassiek.setVisibility(View.GONE);
                hintrij_klassiek.setVisibility(View.GONE);
            } else {
                invulrij.setVisibility(View.GONE);
                hintrij.setVisibility(View.GONE);
            }
        }

        invoer_code.setOnEditorActionListener(new HideKeyboardOnDone(this, 0));
        invoer_hint.setOnEditorActionListener(new ImeDoneListener(this, 1));

        codewaarde_cbx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Attribuut invullen: keuze waarde");

                // Choosing the custom label only shows the rows; the input fields keep whatever
                // text they already hold.
                if (codewaarde_cbx.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))) {
                    if ((ACT_code_toevoegen.this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                        invulrij_klassiek.setVisibility(View.VISIBLE);
                        hintrij_klassiek.setVisibility(View.VISIBLE);
                    } else {
                        invulrij.setVisibility(View.VISIBLE);
                        hintrij.setVisibility(View.VISIBLE);
                    }
                } else { // voorgedefinieerde keuze
                    // A stored entry is split on '_': part one goes to the code field and part two
                    // to the hint field, e.g. "12_kast_e" gives code "12" and hint "kast"; a third
                    // part is ignored.
                    String[] opties = codewaarde_cbx.getSelectedItem().toString().split("\\_");

                    invoer_code.setText(opties[0]);
                    // With no second part the hint field is left unchanged, so it can still show
                    // the hint of an earlier choice.
                    if (opties.length > 1) {
                        invoer_hint.setText(opties[1]);
                    }

                    if ((ACT_code_toevoegen.this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                        invulrij_klassiek.setVisibility(View.GONE);
                        hintrij_klassiek.setVisibility(View.GONE);
                    } else {
                        invulrij.setVisibility(View.GONE);
                        hintrij.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Classic sizing: the layout params are cast to LinearLayout params so the heights set
        // here and the widths set in scaleWidths can be written back into them.
        if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            param_afbeelding_code = (LinearLayout.LayoutParams) afbeelding_code.getLayoutParams();
            param_afbeelding_2e_code = (LinearLayout.LayoutParams) afbeelding_2e_code.getLayoutParams();
            param_afbeelding_hint = (LinearLayout.LayoutParams) afbeelding_hint.getLayoutParams();

            param_invoer_hint = (LinearLayout.LayoutParams) invoer_hint.getLayoutParams();
            param_invoer_code = (LinearLayout.LayoutParams) invoer_code.getLayoutParams();
            param_knop_annuleren = (LinearLayout.LayoutParams) knop_annuleren.getLayoutParams();
            param_knop_ok = (LinearLayout.LayoutParams) knop_ok.getLayoutParams();

            // LABEL
            lbl_titel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            // KNOPPEN
            param_knop_annuleren.height = (int) Math.round(Zalnezo_HST.rowHeight);
            param_knop_ok.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // AFBEELDINGEN
            param_afbeelding_code.height = (int) Math.round(Zalnezo_HST.rowHeight);
            param_afbeelding_2e_code.height = (int) Math.round(Zalnezo_HST.rowHeight);
            param_afbeelding_hint.height = (int) Math.round(Zalnezo_HST.rowHeight);

            invoer_code.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            invoer_hint.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

            // WIDTHS
            scaleWidths();
        } else {
            if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("modern"))) {

            }
            // Non-classic style: only the background is applied here; positions and sizes come
            // from refreshLayout at the end of onCreate.
            ScreenLayoutHelper.applyBackground(rl_hoofd, layoutinformatie);
        }

        knop_ok.setOnClickListener(new MultiClickListener(this, 0));
        knop_annuleren.setOnClickListener(new ClickHandler4(this, 0));

        // needsRefresh is still false at this point, so this call lays out the views without
        // rebuilding the adapter set above.
        refreshLayout();
    }

    /**
     * Sets classic widths as percentages of screenWidth, e.g. 1000 gives title 650, buttons 300,
     * icons 250 and inputs 700. The param fields must already be assigned, so only the classic
     * branches of onCreate and onConfigurationChanged call it.
     */
    public void scaleWidths() {

        // WIDTHS
        lbl_titel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        param_knop_annuleren.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        param_knop_ok.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        param_afbeelding_code.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        param_afbeelding_2e_code.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        param_afbeelding_hint.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        param_invoer_code.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        param_invoer_hint.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
    }

    /**
     * Row adapter for the non-classic style; a fresh row is inflated on every call, and labels
     * come from the activity's opties while the row count comes from the array given to the
     * constructor.
     */
    public class StyledRowAdapter extends ArrayAdapter<String> {

        public StyledRowAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View hlp_rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView hlp_rij_tekst = hlp_rij.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hlp_rij_alles = hlp_rij.findViewById(R.id.RIJ_HLP_alles);
            View hlp_rij_lijn = hlp_rij.findViewById(R.id.RIJ_HLP_lijn);

            // An empty option keeps the inflated row text unchanged.
            if (opties[position].length() >= 1) {
                String opt_label;
                // The custom label is shown as-is; any other entry shows at most its first two '_'
                // parts, e.g. "12_kast_e" displays "12_kast".
                if (opties[position].equals(ACT_code_toevoegen.this.getResources().getString(R.string.STR_aangepast))) {
                    opt_label = opties[position];
                } else {
                    String[] opties = ACT_code_toevoegen.this.opties[position].split("\\_");
                    opt_label = opties[0];
                    if (opties.length > 1) {
                        opt_label += "_" + opties[1];
                    }
                }
                hlp_rij_tekst.setText(opt_label);
            }
            // The row's margin and separator are recomputed for each row from the current screen
            // width and layoutinformatie, so rows follow a new width once the adapter is rebuilt.
            Display weergave = getWindowManager().getDefaultDisplay();
            int schermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), weergave, layoutinformatie);
            int xMarge = n_2.a(layoutinformatie, "knophoogte", 10, 12, schermBreedte);
            ScreenLayoutHelper.layoutSeparatorRow(hlp_rij_alles, hlp_rij_lijn, hlp_rij_tekst, xMarge, layoutinformatie);

            return hlp_rij;
        }
    }

    /**
     * Row adapter for the classic style: same labels as StyledRowAdapter, but it inflates
     * hlp_rij_n and applies no separator layout.
     */
    public class ClassicRowAdapter extends ArrayAdapter<String> {

        public ClassicRowAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View hlp_rij = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);

            TextView hlp_rij_tekst = hlp_rij.findViewById(R.id.RIJ_HLP_rij);

            if (opties[position].length() >= 1) {
                String opt_label;
                if (opties[position].equals(ACT_code_toevoegen.this.getResources().getString(R.string.STR_aangepast))) {
                    opt_label = opties[position];
                } else {
                    String[] opties = ACT_code_toevoegen.this.opties[position].split("\\_");
                    opt_label = opties[0];
                    if (opties.length > 1) {
                        opt_label += "_" + opties[1];
                    }
                }
                hlp_rij_tekst.setText(opt_label);
            }

            return hlp_rij;
        }
    }


    /**
     * Runs when the activity handles a configuration change itself instead of being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek")))
        {
            // In the classic layout, Zalnezo_HST.applyConfiguration runs before scaleWidths so that kE is read
            // after it is updated for the new configuration.
            Zalnezo_HST.applyConfiguration(newConfig);
            scaleWidths();
        }

        // adapter opnieuw opbouwen bij de volgende refresh
        needsRefresh = true;
        refreshLayout();
    }

    public Boolean needsRefresh = false;

    /**
     * Outside the classic style, views are stacked top-down: each layout call takes the current y
     * value and returns the next one, so the call order fixes the vertical order of title, OK,
     * cancel, spinner row, code row and hint row.
     */
    public void refreshLayout() {

        if( (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek")) );
        else {
            Display weergave = getWindowManager().getDefaultDisplay();
            int schermBreedte = ScreenLayoutHelper.getScreenWidth(this.getApplicationContext(), weergave, layoutinformatie);
            int margeLinks = ScreenLayoutHelper.getCenteredX(weergave, schermBreedte);
            // The "beginhoogte" setting must hold an integer; Integer.parseInt throws
            // NumberFormatException otherwise.
            int beginhoogte = Integer.parseInt(ScreenLayoutHelper.getSetting( layoutinformatie, "beginhoogte"));

            ScreenLayoutHelper.layoutTitleView( lbl_titel, false, schermBreedte, beginhoogte, layoutinformatie );
            beginhoogte = ScreenLayoutHelper.layoutPrimaryIconButton(knop_ok, schermBreedte, beginhoogte, layoutinformatie);
            beginhoogte = ScreenLayoutHelper.layoutPrimaryIconButton(knop_annuleren, schermBreedte, beginhoogte, layoutinformatie);
            beginhoogte = ScreenLayoutHelper.layoutAlignedSpinnerRow( false, rl_code2, afbeelding_2e_code, codewaarde_cbx, schermBreedte, beginhoogte, layoutinformatie, 1,1,1,true );
            beginhoogte = ScreenLayoutHelper.layoutEditRow( invulrij, afbeelding_code, invoer_code, schermBreedte, beginhoogte, layoutinformatie, 1,1,1,true );
            beginhoogte = ScreenLayoutHelper.layoutEditRow( hintrij, afbeelding_hint, invoer_hint, schermBreedte, beginhoogte, layoutinformatie, 1,1,1,true );

            // The final y value, i.e. the total content height, sizes and centres the scrolling
            // content.
            ScreenLayoutHelper.layoutCenteredScroll( rl_inhoud, hlp_scrollview, schermBreedte, beginhoogte, margeLinks, weergave, layoutinformatie );

            if( needsRefresh ) {
                // The selected position is saved first because setAdapter replaces the data, and
                // it is restored right after.
                int paginanummer = codewaarde_cbx.getSelectedItemPosition();
                codewaarde_cbx.setAdapter(new StyledRowAdapter(this, R.layout.hlp_rij, opties));

                // vorige selectie herstellen
                codewaarde_cbx.setSelection(paginanummer);
            }
        }
        // Cleared in both styles, so a rebuild happens at most once per configuration change.
        needsRefresh = false;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_act_element_verwijderen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only codes come from preferences, so deleting is offered only for type "code".
        MenuItem del = menu.findItem(R.id.MNI_element_verwijderen);
        if (!type.equals("code")) { // alleen bij de codes
            del.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == R.id.MNI_element_verwijderen) {
            // Rebuilds the stored list, keeping every component that does not match the selection.
            // One-part components match the whole label; longer ones match only as first part +
            // "_" + second part + "_e". Example: codes_orig "7~12_kast_e" with "12_kast_e"
            // selected gives "7".
            StringBuilder nieuweCode = new StringBuilder();

            String[] componenten = codes_orig.split("\\~");
            for (int i = 0; i < componenten.length; i++) {
                String component = componenten[i];
                // kies elk stukje lijst en controleer of die wordt opgevraagd
                String[] waardes = component.split("\\_");

                // alles behouden wat niet overeenkomt met de gekozen waarde
                if (waardes.length < 2) {
                    if (!codewaarde_cbx.getSelectedItem().toString().equals(waardes[0])) {
                        // The '~' separator is written only between kept components, so the result
                        // never starts with one.
                        if (nieuweCode.toString().length() >= 1) {
                            nieuweCode.append("~");
                        }
                        nieuweCode.append(component);
                    }
                } else if (!codewaarde_cbx.getSelectedItem().toString().equals(waardes[0] + "_" + waardes[1] + "_e")) {
                    if (nieuweCode.toString().length() >= 1) {
                        nieuweCode.append("~");
                    }
                    nieuweCode.append(component);
                }
            }
            codes_orig = nieuweCode.toString();

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor = getPreferences(MODE_DEFAULT).edit();
            editor.putString("codes", codes_orig);
            editor.apply();

            // The custom label is appended only after saving, so it is shown in the spinner but
            // never persisted.
            if (nieuweCode.toString().length() > 0) {
                nieuweCode.append("~");
            }
            nieuweCode.append(getResources().getString(R.string.STR_aangepast));

            // New options and a new adapter replace the old ones together, matching how the
            // adapters read opties by position.
            opties = nieuweCode.toString().split("~");
            Arrays.sort(opties);
            if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                codewaarde_cbx.setAdapter(new ClassicRowAdapter(this, R.layout.hlp_rij, opties));
            } else {
                codewaarde_cbx.setAdapter(new StyledRowAdapter(this, R.layout.hlp_rij, opties));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back only toggles the soft keyboard with HIDE_IMPLICIT_ONLY; this method does not call
        // the default back handling, so it does not close the screen.
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

}
