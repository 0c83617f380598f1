/*
 * Shows one setting value for editing and builds the rest of the screen from the intent extras:
 * the field name, the value, a declaration number that picks the explanation texts, the reference
 * button and the device list, plus the walk-through state and step. onCreate picks one of two
 * modes. The classic layout is used when the package-name check passes and Zalnezo_HST.layoutStyle
 * is "klassiek"; otherwise a computed layout is placed by ScreenLayoutHelper in applyLayout. The
 * two modes size views differently and fill different view fields. updateWalkThrough advances the
 * step counter, locks or unlocks the controls, and asks for a new layout only when the hint box
 * changes size. onConfigurationChanged reapplies sizes and layout, and reportError sends stack
 * traces to a web endpoint on a background task.
 */
package eu.zalnezo.apgloshst;

import app.listeners.ActivityActionListener;
import app.listeners.ActivityClickListener2;
import app.listeners.HstEditorActionListener;
import app.listeners.OkClickListener;
import app.listeners.ScreenLayoutHelper;
import app.util.ActionClickListener2;
import app.util.DisplayHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import eu.zalnezo.nestleon2go.R;

/*
* Scherm voor het wijzigen van een instellingswaarde.
*
* De gevraagde waarde wordt in een tekstveld getoond en kan daar worden gewijzigd.
* Afhankelijk van het verklaringsnummer worden uitleg, een verwijzingsknop en een keuzelijst met apparaten getoond.
* Als de walk_through aan staat, wordt de gebruiker stap voor stap door het invullen geleid.
*
*/

public class ACT_waarde_wijzigen extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;

    // Design items.
    public RelativeLayout mainLayout, contentLayout, devicesLayout, walkThroughLayout;
    /**
     * Found only in classic mode, while the modern path uses walkThroughLayout instead, so each
     * mode must touch only its own container.
     */
    public LinearLayout walkThroughPanel;
    public ScrollView scroller;
    /**
     * Filled only in the classic branch of onCreate, after updateWalkThrough has run; applySizes
     * writes through them and so may run only in classic mode.
     */
    public LinearLayout.LayoutParams walkThroughLayoutParams, walkThroughCloseButtonLayoutParams, walkThroughIconLayoutParams2;
    /**
     * Classic-mode device row; devicesLayout is its modern counterpart, and the declaration-number
     * switch shows or hides whichever of the two exists in the current mode.
     */
    public TableRow devicesRow;
    /**
     * ok, cancel and reference buttons are looked up late in onCreate, yet before
     * updateWalkThrough, which enables and disables the first two.
     */
    public ImageButton walkThroughCloseButton, cancelButton, okButton, referenceButton;
    public TextView askedLabel;
    /**
     * functiionalityLabel holds "1" while the walk-through has disabled the controls and "0"
     * otherwise; emptyLabel exists only in classic mode.
     */
    public TextView functiionalityLabel, explanationLabel, explanation2Label, emptyLabel;
    public TextView walkThroughTitleLabel, walkThroughText;
    public ImageView walkThroughIcon, devicesImage;
    /**
     * Shows the device list that arrives in the value extra for declaration numbers 8 to 11.
     */
    public Spinner devicesSpinner;

    // Layout parameters for the views.
    public LinearLayout.LayoutParams cancelButtonLayoutParams, okButtonLayoutParams, inputLayoutParams, referenceButtonLayoutParams;
    /**
     * Classic mode only, like the layout parameters above.
     */
    public LinearLayout.LayoutParams devicesImageLayoutParams, devicesSpinnerLayoutParams;

    // Editable text fields.
    public EditText valueInput;

    public TextView titleLabel;
    /**
     * Modern-mode row that holds askedLabel and valueInput and is placed as one unit by
     * applyLayout.
     */
    public RelativeLayout askedLayout;

    // Program variables.
    public Intent intent;
    /**
     * requestedField is the title and also the key that picks the input type; walkThroughState is
     * compared with "aan" to decide whether the walk-through runs; layoutInfo is the settings text
     * that every ScreenLayoutHelper call reads.
     */
    public String requestedField, value, layoutInfo, walkThroughState;
    /**
     * walkThroughNumber is the step counter advanced by updateWalkThrough; displayScale and
     * pageHeight hold what the last applyLayout computed; layoutY is the running vertical position
     * passed from one layout helper to the next.
     */
    public int walkThroughNumber, displayScale, pageHeight, layoutY;
    /**
     * Split device list; both row adapters index this field directly by position, so it must stay
     * the same array the adapter was built with.
     */
    public String[] items;
    /**
     * declarationNumber is compared as a string from "0" to "15"; valueList holds the raw device
     * list and stays empty unless the number is 8 to 11.
     */
    public String declarationNumber, valueList;
    public Display display;
    /**
     * Set by onConfigurationChanged so the next applyLayout rebuilds the spinner adapter;
     * applyLayout clears it again at its end.
     */
    public Boolean needsRelayout = false;

    /**
     * Advances the walk-through one step and updates the hint text, the icon and which controls
     * accept input. At 200007, 201007 and 202007 only the value field is enabled; at the matching
     * ...008 numbers the OK button is enabled once the field has text. Any other number leaves all
     * controls disabled. With the walk-through off, it re-enables everything and hides the hint
     * box. A layout pass follows only when the hint's estimated line count or icon visibility
     * changed.
     */
    public void updateWalkThrough() {
        // Remember whether the icon was visible and which text was shown, to detect size changes.
        Boolean walkThroughIconState = false;
        // Incremented before the switch, so a caller that passed 200006 lands on the 200007 step.
        walkThroughNumber ++;
        // walkThroughState is null when the extra was missing, and calling equals on it then
        // throws.
        if (walkThroughState.equals("aan")) {
            // Captured before any change, so the size check at the end can compare the state
            // before and after this step.
            walkThroughIconState = walkThroughIcon.getVisibility() == View.VISIBLE;
            String walkThroughTextValue;
            walkThroughTextValue = walkThroughText.getText().toString();
            try {
                // Disable other functions.
                functiionalityLabel.setText("1");
                invalidateOptionsMenu();
                cancelButton.setEnabled(false);
                okButton.setEnabled(false);
                valueInput.setEnabled(false);
            }
            catch (Exception ex)
            {
                reportError(ex.getStackTrace(),"ACT_waarde_wijzigen-FNT_functionaliteit_uitzetten","","");
            }

            switch (walkThroughNumber){
                // Value-entry step: only the input is enabled, and the icon is prepared but
                // hidden, so it takes no space until the OK step shows it.
                case 200007: case 201007: case 202007: {
                    valueInput.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_vul_de_bestandsnaam_in_naast_de_tekst_bestandsnaam));
                    walkThroughIcon.setImageResource(R.drawable.icon_naam_z);
                    // Context.getColor exists from API 23 on; older devices fall back to the
                    // deprecated Resources.getColor.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    else {
                        walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    walkThroughIcon.setVisibility(View.GONE);
                } break;
                case 200008: case 201008: case 202008: {
                    // Moves on to the OK step only when the input holds at least one character; an
                    // empty field has length 0 and takes the else branch.
                    if (!(DisplayHelper.getTextLength(valueInput) < 1)) {
                        okButton.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        walkThroughIcon.setImageResource(R.drawable.icon_ok);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        else {
                            walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        walkThroughIcon.setVisibility(View.VISIBLE);
                    }
                    else {
                        // No value entered yet, stay at the previous step.
                        valueInput.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_vul_de_bestandsnaam_in_naast_de_tekst_bestandsnaam));
                        walkThroughIcon.setVisibility(View.GONE);
                        // The counter was already incremented above, so decrementing returns it to
                        // the ...007 number and the next call evaluates this ...008 step again.
                        walkThroughNumber --;
                    }
                } break;
                // Unknown step numbers leave every control disabled and the hint text unchanged.
                default: {
                    // Do nothing.
                } break;
            }

            // Get the number of lines needed for the old and the new text.
            Paint paint = walkThroughText.getPaint();
            // The line count is estimated as text width in pixels divided by displayScale, rounded
            // up: a 900-pixel text with displayScale 400 gives ceil(2.25) = 3. displayScale is
            // whatever the last applyLayout stored.
            int currentText = (int) Math.ceil(paint.measureText(walkThroughTextValue)/displayScale);
            int newText = (int) Math.ceil(paint.measureText(walkThroughText.getText().toString())/displayScale);
            // The layout pass is skipped only when both icon visibility and estimated line count
            // match the earlier state; a change in either shifts every view below the hint box.
            if ((walkThroughIconState == ((walkThroughIcon.getVisibility() == View.VISIBLE))) &&(currentText == newText)) {
                // Nothing changed in size, no relayout needed.
                return;
            }
        }
        else
        {
            // Enable the controls again.
            enableControls();
            // Classic mode just hides the panel and returns, since applyLayout places nothing in
            // that mode.
            if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                walkThroughPanel.setVisibility(View.GONE);
                return;
            }
            // Modern mode hides the hint box and then falls through to applyLayout so the views
            // below it move up.
            walkThroughLayout.setVisibility(View.GONE);
        }
        // Reached from both branches unless one of the early returns fired.
        applyLayout();
    }

    /**
     * Places every view for the modern layout. Each ScreenLayoutHelper call takes the current
     * layoutY and returns the position below the view it placed, so the call order is the
     * top-to-bottom order on screen, and reordering the calls reorders the screen. The final
     * layoutY is the content height handed to the scroll helper. In classic mode nothing is placed
     * and only needsRelayout is cleared.
     */
    public void applyLayout() {
        if ((!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) || (!Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                /*
                 *
                 * Get the available width, used for wrapping the texts of the labels.
                 *
                 * */
            display = getWindowManager().getDefaultDisplay();
            // Recomputed on each pass, so rotations and size changes use the current display.
            displayScale = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

                /*
                 *
                 * Set the initial values.
                 *
                 * */
            pageHeight = ScreenLayoutHelper.getCenteredX(display, displayScale);
            // Integer.parseInt throws NumberFormatException if the text returned for "beginhoogte"
            // is not a whole number.
            layoutY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));

            /*
             *
             * Layout the walk through content panel.
             *
             * */
            layoutY = ScreenLayoutHelper.layoutInfoBlock(walkThroughLayout, walkThroughTitleLabel, walkThroughText, walkThroughIcon, walkThroughCloseButton, displayScale, layoutY, layoutInfo, 0);

            /*
             *
             * Show the title label for this page/dialog.
             * (its text is taken from the intent)
             *
             * */
            ScreenLayoutHelper.layoutTitleView(titleLabel, false, displayScale, layoutY, layoutInfo);
          /*
           *
           *  Set the dimensions and place the buttons.
           *
           * */
            layoutY = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, displayScale, layoutY, layoutInfo);
            // Takes the position returned by the OK button call; the title call above returns
            // nothing, so it leaves layoutY where the hint block put it.
            layoutY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, displayScale, layoutY, layoutInfo);

          /*
           *
           * Place the explanation label and the asked input field.
           *
           * */
            layoutY = ScreenLayoutHelper.layoutWrappedText(explanationLabel, true, displayScale, layoutY, layoutInfo);
            // Label and input are placed together inside askedLayout, and layoutY moves past the
            // whole row.
            layoutY = ScreenLayoutHelper.layoutLabeledEditRow(askedLayout, askedLabel, valueInput, displayScale, layoutY, layoutInfo);

            /*
             *
             *
             * Place the devices row.
             *
             *
             * */
            layoutY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, devicesLayout, devicesImage, devicesSpinner, displayScale, layoutY, layoutInfo, 1, 1, 1, true);

          /*
           *
           * Place the second explanation label.
           *
           * */
            layoutY = ScreenLayoutHelper.layoutWrappedText(explanation2Label, true, displayScale, layoutY, layoutInfo);

          /*
           *
           * Set the dimensions and place the references button.
           *
           * */
            layoutY = ScreenLayoutHelper.layoutIndentedButton(referenceButton, displayScale, layoutY, layoutInfo);

            /*
             *
             * Set the dimensions for the scroller and content layout now that we know the size.
             *
             * */
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, displayScale, layoutY, pageHeight, display, layoutInfo);


            // After a configuration change the spinner rows are still sized for the old width; a
            // new ScaledRowAdapter over the same items rebuilds them, and the saved position keeps
            // the user's choice.
            if (needsRelayout) {
                // Recreate the adapter so the rows take the new sizes.
                int pos = devicesSpinner.getSelectedItemPosition();
                devicesSpinner.setAdapter(new ScaledRowAdapter(this, R.layout.hlp_rij, items));
                devicesSpinner.setSelection(pos);
            }
        }
        // Cleared in both modes, so a relayout request never carries over to a later pass.
        needsRelayout = false;
    }

    /**
     * Classic style only: every width is a fixed share of Zalnezo_HST.screenWidth. For example, 95
     * percent of 1000 is 950.
     */
    public void applySizes() {

             /*
             *
             *  Set the widths relative to the screen width.
             *
             * */

        walkThroughLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*95);
        walkThroughCloseButtonLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*20);
        walkThroughTitleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*75));
        walkThroughText.setWidth(Math.round(Zalnezo_HST.screenWidth/100*75));
        walkThroughCloseButtonLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/10);
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
        askedLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*25));
        explanationLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*90));
        explanation2Label.setWidth(Math.round(Zalnezo_HST.screenWidth/100*90));
        cancelButtonLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
        okButtonLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
        inputLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        referenceButtonLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        emptyLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*25));
        devicesImageLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        devicesSpinnerLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);

    }

    /**
     * Appends each stack trace element followed by "~", so two elements give "e1~e2~". It
     * URL-encodes that text as UTF-8 and sends it as a GET query under the error/collect.php path
     * of Zalnezo_HST.cFNTwebadreslic(). The query also carries the app version, the STR_alias
     * resource and the function, line and address arguments. Only the message is encoded; the
     * other arguments go into the URL as given.
     */
    public void reportError(StackTraceElement[] omschrijving, String functienr, String lijnnr, String ip_adres){
        try {
            // Program error reporting using the information given as parameters.
            StringBuilder message = new StringBuilder();
            int lengte = omschrijving.length;
            for (int i = 0; i < lengte; i++) {
                message.append(omschrijving[i].toString());
                message.append("~");
            }
            // getPackageInfo can throw NameNotFoundException; that and any other failure end in
            // the empty catch below, so reporting never interrupts the caller.
            String versie=getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String server_nummer = getResources().getString(R.string.STR_alias);
            // A new task is created for each report, since an AsyncTask instance can be executed
            // only once.
            ErrorReportTask reportError = new ErrorReportTask();
            reportError.execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+server_nummer+"&vs="+versie+"&fm="+URLEncoder.encode(message.toString(), "UTF-8")+"&fc="+functienr+"&lc="+lijnnr+"&ip="+ip_adres);
        }
        catch(Exception ex)
        {
            // Failed error reports are ignored.
        }
    }

    /**
     * Sends one GET request on a background thread: opening the input stream performs the request,
     * and the response body is not read. Errors are printed and otherwise dropped, and the result
     * is null.
     */
    public class ErrorReportTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            try {
                URL url = new URL((String)params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }
    }

    /**
     * Counterpart of the disabling block in updateWalkThrough: puts "0" back in
     * functiionalityLabel, refreshes the options menu and enables the three controls. Failures are
     * passed to reportError instead of being thrown.
     */
    public void enableControls() {

        try {
            // Enable functionalities.
            functiionalityLabel.setText("0");
            // Asks the framework to rebuild the options menu so it reflects the unlocked state.
            invalidateOptionsMenu();
            cancelButton.setEnabled(true);
            okButton.setEnabled(true);
            valueInput.setEnabled(true);
        }
        catch (Exception ex)
        {
            reportError(ex.getStackTrace(),"ACT_waarde_wijzigen-FNT_functionaliteit_aanzetten","","");
        }
    }

    /**
     * super is not called, so the back button never closes this screen; it only toggles the soft
     * keyboard.
     */
    @Override
    public void onBackPressed() {

            // Toggle the keyboard instead of leaving the screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null for this service, and the guard skips the toggle in
            // that case.
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
    }

    /**
     * Classic mode refreshes the shared sizes in Zalnezo_HST and reapplies the percentage widths.
     * Both modes then mark the spinner for rebuilding and run applyLayout, which places views in
     * modern mode only.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {

        /*
         *
         *  Update the screen sizes and apply the relative widths again.
         *
         * */
            Zalnezo_HST.applyConfiguration(newConfig);

            // Relies on the LayoutParams fields that onCreate fills in classic mode.
            applySizes();
        }
        needsRelayout = true;
        applyLayout();
    }

    /**
     * Builds the screen in a fixed order. It picks the layout and mode-specific views, reads the
     * extras, finds the shared views, chooses the input type, splits the device list and fills the
     * spinner. Then it finds the buttons, applies the declaration-number texts, runs the first
     * walk-through step and sizes views for the mode. Last come the listeners, the input focus and
     * the layout pass. The buttons must exist before updateWalkThrough, and applyLayout comes last
     * because it measures the views in their final state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The classic layout brings its own walk-through panel, device row and empty label, while
        // the modern one brings the containers that applyLayout positions; fields for the other
        // mode stay null, so code using them repeats the same mode check.
        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            setContentView(R.layout.act_waarde_wijzigen_n);
            walkThroughPanel = (LinearLayout) findViewById(R.id.LLT_HWT_AWW_walk_through);
            devicesRow = (TableRow) findViewById(R.id.TBR_AWW_apparaten);
            emptyLabel = (TextView) findViewById(R.id.LBL_AWW_leeg);
            emptyLabel.setText("");
        }
        else {

            setContentView(R.layout.act_waarde_wijzigen);

            mainLayout = (RelativeLayout) findViewById(R.id.LLT_AWW_hoofd);
            scroller = (ScrollView) findViewById(R.id.LLT_AWW_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_AWW_inhoud);
            devicesLayout = (RelativeLayout) findViewById(R.id.LLT_AWW_apparaten);
            walkThroughLayout = (RelativeLayout) findViewById(R.id.LLT_HWT_AWW_walk_through);
        }

        intent = getIntent();
        requestedField = intent.getStringExtra("gevraagd");

        value = intent.getStringExtra("waarde");
        declarationNumber = intent.getStringExtra("verklaringsnummer");

        // Integer.parseInt throws NumberFormatException when the extra is missing or not a whole
        // number, so callers must always send it.
        walkThroughNumber = Integer.parseInt(intent.getStringExtra("walk_through_nummer"));
        walkThroughState = intent.getStringExtra("walk_through");

        layoutInfo = intent.getStringExtra("layoutinformatie");

        // The spinner and device image exist in both layouts, so they are looked up after the
        // mode-specific views.
        devicesImage = (ImageView) findViewById(R.id.IMG_AWW_apparaten);
        devicesSpinner = (Spinner) findViewById(R.id.CBX_AWW_apparaten);

        askedLayout = (RelativeLayout) findViewById(R.id.LLT_AWW_gevraagd);
        titleLabel = (TextView) findViewById(R.id.LBL_AWW_titel);
        askedLabel = (TextView) findViewById(R.id.LBL_AWW_gevraagd);
        valueInput = (EditText) findViewById(R.id.TBX_AWW_gevraagdwaarde);

        // The field name serves as page title and row label here, and further below as the input
        // hint.
        titleLabel.setText(requestedField);
        askedLabel.setSingleLine(true);
        askedLabel.setText(requestedField);

        explanationLabel = (TextView) findViewById(R.id.LBL_AWW_verklaring);
        explanationLabel.setSingleLine(false);

        explanation2Label = (TextView) findViewById(R.id.LBL_AWW_verklaring2);
        explanation2Label.setSingleLine(false);

        functiionalityLabel = (TextView) findViewById(R.id.LBL_HLP_AWW_functionaliteit_uitzetten);
        // Starts unlocked; updateWalkThrough writes "1" when it disables the controls.
        functiionalityLabel.setText("0");

        // Walk through views.
        walkThroughCloseButton = (ImageButton) findViewById(R.id.BTN_HWT_AWW_sluiten);
        walkThroughIcon = (ImageView) findViewById(R.id.IMG_HWT_AWW_icoon);
        walkThroughTitleLabel = (TextView) findViewById(R.id.LBL_HWT_AWW_titel);
        walkThroughTitleLabel.setText(getResources().getString(R.string.STR_walk_through));
        walkThroughTitleLabel.setTypeface(null, Typeface.BOLD);
        walkThroughText = (TextView) findViewById(R.id.LBL_HWT_AWW_tekst);
        walkThroughText.setText("");
        walkThroughText.setTypeface(null, Typeface.BOLD);

        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            // Initial visibility follows walkThroughState; when it is off, updateWalkThrough hides
            // the box again and re-enables the controls.
            if (walkThroughState.equals("aan")) {
                walkThroughPanel.setVisibility(View.VISIBLE);
            }
            else {
                walkThroughPanel.setVisibility(View.GONE);
            }
        }
        else if (walkThroughState.equals("aan")) {
            walkThroughLayout.setVisibility(View.VISIBLE);
        }
        else {
            walkThroughLayout.setVisibility(View.GONE);
        }

        // Choose the input type from the requested field; text fields keep the default input type.
        if (requestedField.equals(getResources().getString(R.string.STR_gegevensstroom)) || requestedField.equals(getResources().getString(R.string.STR_ip_adres_ntrip)) || requestedField.equals(getResources().getString(R.string.STR_ip_adres_wifi)) || requestedField.equals(getResources().getString(R.string.STR_gebruikersnaam)) || requestedField.equals(getResources().getString(R.string.STR_coupon)) || requestedField.equals(getResources().getString(R.string.STR_bestandsnaam)) || requestedField.equals(getResources().getString(R.string.STR_emailadres)) || requestedField.equals(getResources().getString(R.string.STR_naam_van_map)) || requestedField.equals(getResources().getString(R.string.STR_adres)) || requestedField.equals(getResources().getString(R.string.STR_bedrijfsnaam)) || requestedField.equals(getResources().getString(R.string.STR_naam)) || requestedField.equals(getResources().getString(R.string.STR_plaatsnaam)) || requestedField.equals(getResources().getString(R.string.STR_positie)) || requestedField.equals(getResources().getString(R.string.STR_postcode))) {
            // Keep the default input type.
        } else if (requestedField.equals(getResources().getString(R.string.STR_wachtwoord))) {
            // Hide text.
            valueInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (requestedField.equals(getResources().getString(R.string.STR_poort)) || requestedField.equals(getResources().getString(R.string.STR_poort_wifi))) {
            // Port fields accept whole numbers with an optional sign.
            valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            // Every field name not matched above, including unknown ones, gets a signed decimal
            // number keyboard.
            valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // Instruct the user.
        valueInput.setHint(requestedField);

        // For declaration numbers 8 to 11 the value holds the list of devices.
        valueList = "";
        // The value moves to valueList and the input starts empty, so the device list is never
        // shown as editable text.
        if (this.declarationNumber.equals("8") || this.declarationNumber.equals("9") || this.declarationNumber.equals("10") || this.declarationNumber.equals("11")) {
            valueList = value;
            value = "";
        }
        // Split the list into items.
        items = valueList.split("\\|");
        // Load the list into the selection box.
        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            // Both adapters read items directly: an empty valueList splits into one empty string,
            // which gives a single blank row, and "A|B" gives the rows A and B.
            devicesSpinner.setAdapter(new PlainRowAdapter(this, R.layout.hlp_rij, items));
        } else {
            devicesSpinner.setAdapter(new ScaledRowAdapter(this, R.layout.hlp_rij, items));
        }

        // Load the field value into this form.
        valueInput.setText(value);

        // Found here, after the spinner setup but before updateWalkThrough and the listener setup,
        // both of which use them.
        okButton = (ImageButton) findViewById(R.id.BTN_AWW_ok);
        referenceButton = (ImageButton) findViewById(R.id.BTN_AWW_verwijzing);
        cancelButton = (ImageButton) findViewById(R.id.BTN_AWW_annuleren);

        // Each case sets which explanation views and texts appear and whether the device row is
        // shown, and only 8 to 11 show it. A number outside "0" to "15" matches no case and leaves
        // the views as the layout file defines them.
        switch (this.declarationNumber) {
            case "0":
                explanationLabel.setVisibility(View.GONE);
                referenceButton.setVisibility(View.GONE);
                explanation2Label.setVisibility(View.GONE);
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "1":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_te_activeren));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "2":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_om_uw_munten_aan_te_vullen));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_vraag_er_naar_bij_uw_dealer_of_haal_hem_uit_onze_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "3":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_te_activeren) + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_is_al_eerder_gebruikt));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "4":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_te_activeren) + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_was_incorrect));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "5":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_te_activeren) + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_kon_niet_worden_gecontroleerd) + " " + getResources().getString(R.string.STR_zorg_voor_een_internetverbinding));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "6":
                explanationLabel.setVisibility(View.VISIBLE);
                // Like case 15, this shows the explanation alone, without the reference button or
                // the second text.
                referenceButton.setVisibility(View.GONE);
                explanation2Label.setVisibility(View.GONE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_emailadres_in_en_klik_op_de_knop_uw_inloggegevens_worden_per_email_naar_u_gestuurd));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "7":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_software_up_te_daten));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "8":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_permanente_licentie_te_verhuizen_en_kies_het_apparaat_waar_de_licentie_vandaan_moet_worden_verhuisd));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.VISIBLE);
                }
                else {
                    devicesLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "9":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_permanente_licentie_te_verhuizen_en_kies_het_apparaat_waar_de_licentie_vandaan_moet_worden_verhuisd) + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_is_al_eerder_gebruikt));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.VISIBLE);
                }
                else {
                    devicesLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "10":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_permanente_licentie_te_verhuizen_en_kies_het_apparaat_waar_de_licentie_vandaan_moet_worden_verhuisd) + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_was_incorrect));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.VISIBLE);
                }
                else {
                    devicesLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "11":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_permanente_licentie_te_verhuizen_en_kies_het_apparaat_waar_de_licentie_vandaan_moet_worden_verhuisd) + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_kon_niet_worden_gecontroleerd) + " " + getResources().getString(R.string.STR_zorg_voor_een_internetverbinding));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.VISIBLE);
                }
                else {
                    devicesLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "12":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_software_up_te_daten) + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_is_al_eerder_gebruikt));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "13":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_software_up_te_daten) + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_was_incorrect));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "14":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.VISIBLE);
                explanation2Label.setVisibility(View.VISIBLE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_software_up_te_daten) + " " + getResources().getString(R.string.STR_zorg_voor_een_internetverbinding));
                explanation2Label.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
            case "15":
                explanationLabel.setVisibility(View.VISIBLE);
                referenceButton.setVisibility(View.GONE);
                explanation2Label.setVisibility(View.GONE);
                explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_wachtwoord_in_zodat_u_uw_account_can_verwijderen));
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    devicesRow.setVisibility(View.GONE);
                }
                else {
                    devicesLayout.setVisibility(View.GONE);
                }
                break;
        }

        // First update the walkThrough functionality.
        updateWalkThrough();


        // Sizing runs after updateWalkThrough, so in classic mode the step's text and icon are
        // already set when widths are applied.
        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            /*
             *
             * Retrieve the current layout quantities cq. sizes.
             *
             * */
            walkThroughLayoutParams = (LinearLayout.LayoutParams)walkThroughPanel.getLayoutParams();
            // These parameters are assigned only here, so applySizes and the classic branch of
            // onConfigurationChanged depend on onCreate having run this branch first.
            walkThroughCloseButtonLayoutParams = (LinearLayout.LayoutParams)walkThroughCloseButton.getLayoutParams();
            walkThroughIconLayoutParams2 = (LinearLayout.LayoutParams)walkThroughIcon.getLayoutParams();
            cancelButtonLayoutParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
            okButtonLayoutParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();
            inputLayoutParams = (LinearLayout.LayoutParams)valueInput.getLayoutParams();
            referenceButtonLayoutParams = (LinearLayout.LayoutParams)referenceButton.getLayoutParams();
            devicesImageLayoutParams = (LinearLayout.LayoutParams)devicesImage.getLayoutParams();
            devicesSpinnerLayoutParams = (LinearLayout.LayoutParams)devicesSpinner.getLayoutParams();

            // Set the text field text size.
            askedLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            emptyLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            explanationLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            explanation2Label.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            walkThroughText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            walkThroughTitleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            // Set the heights of the buttons, images and combo.
            cancelButtonLayoutParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            // Buttons, icon, image and spinner all get the same shared row height so they line up
            // within their rows.
            okButtonLayoutParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            referenceButtonLayoutParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            walkThroughCloseButtonLayoutParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            walkThroughIconLayoutParams2.height = (int)Math.round(Zalnezo_HST.rowHeight);
            devicesImageLayoutParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            devicesSpinnerLayoutParams.height = (int)Math.round(Zalnezo_HST.rowHeight);

            // Set the edit text view's text size.
            valueInput.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

            // Applies the percentage widths to the parameters just fetched; onConfigurationChanged
            // repeats this after a rotation.
            applySizes();
        }
        else {
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                Zalnezo_HST.layoutStyle.equals("modern");
            }

            // Modern mode draws the background from layoutInfo; sizes and positions wait for
            // applyLayout at the end of onCreate.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        /*
         *
         * Set the listeners.
         *
         **/
        walkThroughCloseButton.setOnClickListener(new ActivityClickListener2(this, 6));
        // Each listener receives this activity and a number, and the listener classes decide what
        // that number selects.
        okButton.setOnClickListener(new OkClickListener(this, 7));
        cancelButton.setOnClickListener(new ActionClickListener2(this, 7));
        referenceButton.setOnClickListener(new ActivityActionListener(this, 6));
        valueInput.setOnEditorActionListener(new HstEditorActionListener(this, 2));

           // Focus the input field and show the keyboard.
            valueInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(valueInput, InputMethodManager.SHOW_IMPLICIT);

         // Runs last, once visibilities, texts and input type are final, because the helpers lay
         // out the views in their current state.
         applyLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returns true without changes, so the menu stays displayable after each
        // invalidateOptionsMenu.
        return true;
    }

    /**
     * Spinner adapter for classic mode. Each call inflates a fresh hlp_rij_n row, ignoring the
     * recycled view, and fills it from the outer items array by position rather than from the
     * array given to the superclass.
     */
    public class PlainRowAdapter extends ArrayAdapter<String> {

        public PlainRowAdapter(Context context, int textViewResourceId,
                               String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return createRow(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return createRow(pos, prnt);
        }

        public View createRow(int position, ViewGroup prnt) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij_n, prnt, false);
            TextView label = row.findViewById(R.id.RIJ_HLP_rij);
            // The label is set only for non-empty items; items is the same array the adapter was
            // built with, so positions handed in by the adapter stay within it.
            if (items[position].length() >= 1) {
                label.setText(items[position]);
            }
            return row;
        }
    }

        /**
         * Modern-mode adapter: like PlainRowAdapter, but it inflates hlp_rij and sizes each row
         * through ScreenLayoutHelper.layoutSeparatorRow. It recomputes the screen width for every
         * row, so rows follow the current display once applyLayout recreates the adapter.
         */
        public class ScaledRowAdapter extends ArrayAdapter<String> {
            public ScaledRowAdapter(Context context, int textViewResourceId,
                                    String[] objects) {
                super(context, textViewResourceId, objects);
            }

            @Override
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
                return createRow(position, prnt);
            }

            @Override
            public View getView(int pos, View cnvtView, ViewGroup prnt) {
                return createRow(pos, prnt);
            }

            public View createRow(int position, ViewGroup prnt) {
                LayoutInflater inflater = getLayoutInflater();
                View row = inflater.inflate(R.layout.hlp_rij, prnt, false);
                TextView label = row.findViewById(R.id.RIJ_HLP_rij);
                RelativeLayout rij = row.findViewById(R.id.RIJ_HLP_alles);
                View topLine = row.findViewById(R.id.RIJ_HLP_lijn);

                if (items[position].length() >= 1) {
                    label.setText(items[position]);
                }

                                Display display;
                                display = getWindowManager().getDefaultDisplay();
                                // This local displayScale shadows the activity field; the row
                                // neither reads nor changes the field.
                                int displayScale = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

                        // The value returned by n_2.a for "knophoogte" with 10, 12 and
                        // displayScale is passed to layoutSeparatorRow together with the row's
                        // container, line and label.
                        ScreenLayoutHelper.layoutSeparatorRow(rij, topLine, label, n_2.a(layoutInfo, "knophoogte", 10,12,displayScale), layoutInfo);

                return row;
            }
        }

}
