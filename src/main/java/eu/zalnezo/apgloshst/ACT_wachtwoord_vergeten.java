/*
 * Shows a password-recovery form with one e-mail field, a reset button and a back label, and can
 * run a server request whose reply decides whether the screen closes. onCreate picks one of two
 * layouts. When the package is eu.zalnezo.nestleon2go and Zalnezo_HST.layoutStyle is "klassiek", a
 * fixed layout is sized from the shared Zalnezo_HST values through scaleWidths. Otherwise
 * positionViews stacks the views using the layoutinformatie string passed in the intent.
 * onConfigurationChanged repeats the same split when the configuration changes. EmailCheckTask
 * opens a wait screen, reads the reply off the UI thread, and on a leading "0" finishes with
 * RESULT_OK.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.listeners.ClickHandler4;
import app.listeners.ImeDoneListener;
import app.listeners.MultiClickListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_wachtwoord_vergeten extends AppCompatActivity {
    // Definitie van variabelen
    public LinearLayout.LayoutParams emailParams, iconParams, buttonParams;
    /**
     * These containers are looked up only in the non-classic branch of onCreate and stay null in
     * classic mode, where positionViews returns before it reaches them.
     */
    public RelativeLayout mainLayout, emailLayout, topBar;
    public RelativeLayout middleBar, bottomBar, contentLayout;
    public ScrollView scrollView;
    public ImageView emailIcon;
    public TextView backLabel, explanationLabel;
    public Button resetButton;
    public EditText emailField;
    /**
     * Settings string taken from the "layoutinformatie" extra; every ScreenLayoutHelper call reads
     * its values from it, and EmailCheckTask forwards it to the wait screen.
     */
    public String layoutInfo;
    public TextView titleLabel, recoverLabel;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one of them.
     */
    public static String cachedText = "";

    /**
     * Lays the views out top to bottom in three bars. currentHeaderHeight is where the next bar
     * starts and headerHeight is that bar's height. scrollHeight is a running offset inside the
     * middle bar: each helper call takes it and returns the offset below the view it placed.
     * Example: beginhoogte 20 and a title height of 60 give the top bar start 20 and height 60, so
     * the middle bar starts at 80.
     */
    public void positionViews() {
        // Bij klassiek is alles vast ingesteld. Posities worden niet veranderd
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) return;

        // Posities veranderen op basis van hoogte en breedte van scherm
        Display display = getWindowManager().getDefaultDisplay();
        // The width and the centering offset are computed once from the display and layoutInfo,
        // then reused by every call below.
        int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
        int screenCenterOffset = ScreenLayoutHelper.getCenteredX(display, screenWidth);

        int scrollHeight = 0;

        // Both settings are parsed as integers; a value that is not a decimal integer makes
        // Integer.parseInt throw and stops the whole layout pass.
        int currentHeaderHeight = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
        int defaultPadding = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "informatieoffset"));
        // The title is laid out starting from defaultPadding, and the value it returns becomes the
        // top bar's height.
        int headerHeight = ScreenLayoutHelper.layoutAutoSizeText(titleLabel, true, true, false, screenWidth, defaultPadding, layoutInfo, screenCenterOffset);
        ScreenLayoutHelper.layoutHeaderBar(topBar, "boven", currentHeaderHeight, headerHeight, screenWidth, layoutInfo);

        // From here on, currentHeaderHeight is where the middle bar begins, and scrollHeight
        // restarts from defaultPadding inside that bar.
        currentHeaderHeight += headerHeight;
        scrollHeight += defaultPadding;
        scrollHeight = ScreenLayoutHelper.layoutAutoSizeText(recoverLabel, false, true, false, screenWidth, scrollHeight, layoutInfo, screenCenterOffset);
        scrollHeight = ScreenLayoutHelper.layoutAutoSizeText(explanationLabel, false, false, true, screenWidth, scrollHeight, layoutInfo, screenCenterOffset);
        scrollHeight = ScreenLayoutHelper.layoutInputRow(emailLayout, emailIcon, emailField, screenWidth, scrollHeight, layoutInfo);
        scrollHeight = ScreenLayoutHelper.layoutPrimaryButton(resetButton, screenWidth, scrollHeight, layoutInfo);

        // The back label is the last item, so the offset it returns is the full height of the
        // middle bar.
        scrollHeight = ScreenLayoutHelper.layoutAutoSizeText(backLabel, false, false, false, screenWidth, scrollHeight, layoutInfo, screenCenterOffset);
        headerHeight = scrollHeight;

        ScreenLayoutHelper.layoutHeaderBar(middleBar, "midden", currentHeaderHeight, headerHeight, screenWidth, layoutInfo);

        currentHeaderHeight += headerHeight;
        // The bottom bar has a fixed height of the padding plus 50, e.g. 60 when informatieoffset
        // is 10.
        headerHeight = defaultPadding + 50;
        ScreenLayoutHelper.layoutHeaderBar(bottomBar, "onder", currentHeaderHeight, headerHeight, screenWidth, layoutInfo);

        // The sum of the start height and all three bars is the content height given to the scroll
        // container. Example: 20 + 60 + 300 + 60 = 440.
        scrollHeight = currentHeaderHeight + headerHeight;
        ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, screenWidth, scrollHeight, screenCenterOffset, display, layoutInfo);
    }

    /**
     * In classic mode, sets widths as fixed hundredths of Zalnezo_HST.screenWidth: 50 for the
     * button, 15 for the icon, 70 for the explanation text and 55 for the e-mail field. The
     * parameter fields are filled only in the classic branch of onCreate, so this may run only in
     * that mode.
     */
    public void scaleWidths () {
        buttonParams.width = Math.round((Zalnezo_HST.screenWidth /100) * 50);
        iconParams.width = Math.round((Zalnezo_HST.screenWidth /100) * 15);
        explanationLabel.setWidth(Math.round((Zalnezo_HST.screenWidth /100) * 70));
        emailParams.width = Math.round((Zalnezo_HST.screenWidth /100) * 55);
    }

    // Overschrijven terugknop om zeker te zijn dat na terugkomen het toetsenbord niet zichtbaar is
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back keeps this activity open. It only asks the
        // input method to toggle the keyboard, with hiding limited to a keyboard that was shown
        // implicitly.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    // Opgeroepen wanneer de layout wijzigt door bijvoorbeeld draaien van het scherm
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // In classic mode, Zalnezo_HST.applyConfiguration runs before scaleWidths, so the widths
        // are computed after the shared values have processed the new configuration. positionViews
        // is called in both modes but returns at once in classic mode.
        super.onConfigurationChanged(newConfiguration);
        // Layout informatie bepalen
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // conformeer grootte ACH
            Zalnezo_HST.applyConfiguration(newConfiguration);

            // Breedtes schalen
            scaleWidths();
        }
         // Hoogtes berekenen
        positionViews();
    }

    /**
     * Builds the screen in a fixed order: choose the layout, read layoutInfo, find and fill the
     * views, attach listeners, size for the active mode, and call positionViews last, once every
     * view it needs is found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must contain the ids looked up after this block, because those views are
        // used without null checks.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            setContentView(R.layout.act_wachtwoord_vergeten_n);
        }  else {
            setContentView(R.layout.act_wachtwoord_vergeten);

            // Opmaak layouts en scrollers
            mainLayout = findViewById(R.id.LLT_AWV_hoofd);
            scrollView = findViewById(R.id.LLT_AWV_scroller);
            contentLayout = findViewById(R.id.LLT_AWV_inhoud);
            topBar = findViewById(R.id.LLT_AWV_bovenbalk);
            middleBar = findViewById(R.id.LLT_AWV_middenbalk);
            bottomBar = findViewById(R.id.LLT_AWV_onderbalk);
        }
        
        // Layout informatie ophalen
        layoutInfo = getIntent().getStringExtra("layoutinformatie");

        // Opmaak layouts, labels, knoppen en invulvelden
        emailLayout = findViewById(R.id.LLT_AWV_email);
        backLabel = findViewById(R.id.LBL_AWV_terug);
        backLabel.setText(getResources().getString(R.string.STR_terug));
        titleLabel = findViewById(R.id.LBL_AWV_titel);
        titleLabel.setText(getResources().getString(R.string.STR_we_zullen_je_helpen));
        explanationLabel = findViewById(R.id.LBL_AWV_verklaring);
        String tekstLabel = getResources().getString(R.string.STR_vul_uw_emailadres_in_en_klik_op_de_knop_uw_wachtwoord_wordt_per_email_naar_u_gestuurd);
        explanationLabel.setText(tekstLabel);
        recoverLabel = findViewById(R.id.LBL_AWV_wachtwoord_terughalen);
        recoverLabel.setText(getResources().getString(R.string.STR_wachtwoord_terughalen));
        emailField = findViewById(R.id.TBX_AWV_emailadres);
        emailField.setHint(getResources().getString(R.string.STR_emailadres));
        emailField.setText("");
        emailIcon = findViewById(R.id.IMG_AWV_email);
        resetButton = findViewById(R.id.BTN_AWV_terughalen);
        resetButton.setText(getResources().getString(R.string.STR_wachtwoord_terughalen));
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Event handlers koppelen
        emailField.setOnEditorActionListener(new ImeDoneListener(this, 4));
        resetButton.setOnClickListener(new MultiClickListener(this, 11));
        backLabel.setOnClickListener(new ClickHandler4(this, 12));

        // Opmaak layouts, labels, knoppen en invulvelden
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // Opmaak layouts, labels, knoppen en invulvelden
            buttonParams = (LinearLayout.LayoutParams) resetButton.getLayoutParams();
            iconParams = (LinearLayout.LayoutParams) emailIcon.getLayoutParams();
            emailParams = (LinearLayout.LayoutParams) emailField.getLayoutParams();

            // Het formaat van de tekst in velden, knoppen en labels instellen
            resetButton.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            backLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            // The title is one and a half times the label size, e.g. 21 when labelTextSize is 14.
            titleLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize * 1.5));
            explanationLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            recoverLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            // Hoogtes van knoppen en velden
            buttonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            iconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            emailField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            scaleWidths();
        } else {
            // In the other mode only the background is applied now; sizes and positions come from
            // positionViews.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        // Uitlijning van de tekst in velden, knoppen en labels
        positionViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the menu_act_waarde_wijzigen resource, and returning true lets it be shown.
        getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without changes, so the menu is shown as inflated each time.
        return true;
    }

    // Thread klasse voor het ophalen van het antwoord van de server
    public class EmailCheckTask extends AsyncTask {

        /**
         * Collects the reply in doInBackground, and onPostExecute parses it. The reply travels
         * through this field rather than the return value, which is null on every path.
         */
        public String responseBody;

        /**
         * As an inner class, each task is bound to the activity that created it and uses that
         * activity's resources and views.
         */
        public EmailCheckTask() {
            responseBody = "";
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The argument must be a String array whose first element is the URL. This cast sits
            // outside the try block, so any other type throws ClassCastException out of the task.
            String urlName = ((String[]) params)[0];
            try {
                // Maak een URL object van de URL string
                URL url = new URL(urlName);

                // Maak een URLConnection van de URL object
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String inputLine;
                // Lines are joined without separators, e.g. "0|" followed by "ok" becomes "0|ok".
                while ((inputLine = in.readLine()) != null) {
                    responseBody += inputLine;
                }
                in.close();
            } catch (Exception er) {
                // On any failure the wait flag is cleared, and responseBody keeps whatever was
                // read before the error, possibly nothing. onPostExecute still runs with that
                // text.
                Zalnezo_HST.waitScreenActive = false;
            }
            return null;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the request: it raises the shared wait flag and title,
            // then opens ACT_wachtscherm with that title, the stored advertisement and layoutInfo.
            Zalnezo_HST.waitScreenActive = true;
            Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_licentie_controleren);
            // Zet de titel en advertentie van het wachtscherm intent
            Intent i = new Intent(getApplicationContext(), ACT_wachtscherm.class);
            i.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
            i.putExtra("advertentie", Zalnezo_HST.advertisement);
            i.putExtra("layoutinformatie", layoutInfo);

            // Activity starten
            startActivity(i);
        }

        @Override
        public void onPostExecute(Object result) {
            // Only these exact wrapper tags are removed literally. A tag carrying attributes, such
            // as <html lang="nl">, stays in the text.
            responseBody = responseBody.replace("<!DOCTYPE html>", "");
            responseBody = responseBody.replace("<html>", "");
            responseBody = responseBody.replace("</html>", "");
            responseBody = responseBody.replace("<head>", "");
            responseBody = responseBody.replace("</head>", "");
            responseBody = responseBody.replace("<body>", "");
            responseBody = responseBody.replace("</body>", "");
            // The cleaned text is split on '|' and only the first piece decides success. Example:
            // "<html><body>0|done</body></html>" becomes "0|done", giving "0". An empty reply
            // splits into one empty piece, so message[0] always exists.
            String[] message = responseBody.split("\\|");
            String response = message[0];
            // Afhankelijk van ingewilligde voorwaarden foutmelding of terugmelden gelukt
            boolean noError = response.equals("0");
            // Als er geen fout is geweest de activity sluiten en teruggaan.
            Zalnezo_HST.waitScreenActive = false;
            // On "0" the activity reports RESULT_OK without data and closes.
            if (noError) {
                setResult(RESULT_OK);
                finish();
            } else {
                // This compares the whole cleaned reply, not the first piece, so only a reply of
                // exactly "1" turns the explanation red with the not-registered text. A reply such
                // as "1|x", or an empty one, leaves the screen unchanged.
                boolean combinationUnknown = responseBody.equals("1");
                if (combinationUnknown) {
                    Zalnezo_HST.waitScreenActive = false;
                    // Context.getColor exists from API 23; older versions use the Resources call
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        explanationLabel.setTextColor(getApplicationContext().getColor(R.color.achtergrondkleur_rood));
                    } else {
                        explanationLabel.setTextColor(getResources().getColor(R.color.achtergrondkleur_rood));
                    }
                    explanationLabel.setText(getResources().getString(R.string.STR_dit_emailadres_is_nog_niet_geregitreerd_Ga_terug_en_registreer_het));
                }
            }
        }
    }
}
