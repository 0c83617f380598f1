/*
 * Shows a change-password form with the old password, the new one entered twice, a save button and
 * a back label. All three fields mask their input. The e-mail and the layoutinformatie string come
 * from the launching intent. When the package is eu.zalnezo.nestleon2go and the style is
 * "klassiek", a fixed layout is sized from Zalnezo_HST through scaleWidths; otherwise
 * positionViews stacks the views from layoutInfo. PasswordCheckTask opens a wait screen and
 * fetches a URL off the UI thread. On a leading "0" it returns the trimmed first new password to
 * the caller with RESULT_OK.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Menu;
import android.view.View;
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

import app.listeners.ActivityClickListener;
import app.listeners.ClickListener;
import app.listeners.HeightEditorActionListener;
import app.listeners.HideKeyboardEditorListener;
import app.listeners.LandmetenEditorActionListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_wachtwoord_wijzigen extends AppCompatActivity {
    // Definitie van variabelen
    public String email, layoutInfo;
    /**
     * The launching intent. getIntent returns this same object later, when PasswordCheckTask adds
     * the new password to it as the result.
     */
    public Intent intent;
    public EditText oldPasswordField, newPassword1Field, newPassword2Field;
    public TextView resultLabel, backLabel, titleLabel, newPasswordLabel, oldPasswordLabel;
    /**
     * These containers and the three row layouts are looked up only in the non-classic branch of
     * onCreate and stay null in classic mode.
     */
    public RelativeLayout topBar, middleBar, bottomBar, mainLayout, contentLayout;
    public RelativeLayout oldPasswordRow, newPassword1Row, newPassword2Row;
    public Button saveButton;
    public ScrollView scrollView;
    public ImageView oldPasswordIcon, newPassword1Icon, newPassword2Icon;
    /**
     * Filled only in the classic branch of onCreate; scaleWidths depends on them being set.
     */
    public LinearLayout.LayoutParams oldPasswordParams, newPassword1Params, newPassword2Params;
    public LinearLayout.LayoutParams oldIconParams, newIcon1Params, newIcon2Params, saveButtonParams;
    /**
     * Equal to RESULT_CANCELED, the result an activity reports when nothing else is set.
     */
    public final static int defaultResult = RESULT_CANCELED;

    /**
     * Stacks the views in three bars. currentHeaderHeight is where the next bar starts, and
     * scrollHeight is the running offset inside the middle bar that each helper call takes and
     * returns below the view it placed. The middle bar holds, in order: the result text, the
     * old-password label and row, the new-password label, both new-password rows, the save button
     * and the back label. Example: beginhoogte 30 and a title height of 70 start the middle bar at
     * 100.
     */
    public void positionViews() {
        // Bij klassiek is alles vast ingesteld. Posities worden niet veranderd
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) return;

        // Posities veranderen op basis van hoogte en breedte van scherm
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
        int  screenCenterOffset = ScreenLayoutHelper.getCenteredX(display, screenWidth);

        int scrollHeight = 0;

        // Integer.parseInt throws if either setting is not a decimal integer, which stops the
        // whole layout pass.
        int currentHeaderHeight = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
        int defaultPadding = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "informatieoffset"));
        // The title is laid out starting from the padding offset, and the value it returns becomes
        // the top bar's height.
        int headerHeight = ScreenLayoutHelper.layoutAutoSizeText(titleLabel, true, true, false, screenWidth, defaultPadding, layoutInfo, screenCenterOffset);
        ScreenLayoutHelper.layoutHeaderBar(topBar, "boven", currentHeaderHeight, headerHeight, screenWidth, layoutInfo);

        currentHeaderHeight += headerHeight;
        scrollHeight += defaultPadding;
        // resultLabel takes the first slot above the old-password label, although onCreate starts
        // it GONE and empty.
        scrollHeight = ScreenLayoutHelper.layoutAutoSizeText(resultLabel, false, false, true, screenWidth, scrollHeight, layoutInfo, screenCenterOffset);
        scrollHeight = ScreenLayoutHelper.layoutAutoSizeText(oldPasswordLabel, false, true, false, screenWidth, scrollHeight, layoutInfo, screenCenterOffset);
        scrollHeight = ScreenLayoutHelper.layoutInputRow(oldPasswordRow, oldPasswordIcon, oldPasswordField, screenWidth, scrollHeight, layoutInfo);
        scrollHeight = ScreenLayoutHelper.layoutAutoSizeText(newPasswordLabel, false, true, false, screenWidth, scrollHeight, layoutInfo, screenCenterOffset);
        scrollHeight = ScreenLayoutHelper.layoutInputRow(newPassword1Row, newPassword1Icon, newPassword1Field, screenWidth, scrollHeight, layoutInfo);
        scrollHeight = ScreenLayoutHelper.layoutInputRow(newPassword2Row, newPassword2Icon, newPassword2Field, screenWidth, scrollHeight, layoutInfo);
        scrollHeight = ScreenLayoutHelper.layoutPrimaryButton(saveButton, screenWidth, scrollHeight, layoutInfo);

        scrollHeight = ScreenLayoutHelper.layoutAutoSizeText(backLabel, false, false, false, screenWidth, scrollHeight, layoutInfo, screenCenterOffset);
        // After the back label, the running offset equals the full middle-bar height.
        headerHeight = scrollHeight;

        ScreenLayoutHelper.layoutHeaderBar(middleBar, "midden", currentHeaderHeight, headerHeight, screenWidth, layoutInfo);

        currentHeaderHeight += headerHeight;
        // The bottom bar is fixed at padding + 50, e.g. 60 for informatieoffset 10.
        headerHeight = defaultPadding + 50;
        ScreenLayoutHelper.layoutHeaderBar(bottomBar, "onder", currentHeaderHeight, headerHeight, screenWidth, layoutInfo);

        // The start height plus all three bars gives the content height. Example: 30 + 70 + 400 +
        // 60 = 560.
        scrollHeight = currentHeaderHeight + headerHeight;
        ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, screenWidth, scrollHeight, screenCenterOffset, display, layoutInfo);
    }

    /**
     * In classic mode, sets widths as hundredths of Zalnezo_HST.screenWidth: 50 for the save
     * button, 15 for each of the three icons, 70 for the result text and 55 for each password
     * field. It needs the parameter fields captured in the classic branch of onCreate.
     */
    public void scaleWidths () {
        saveButtonParams.width = Math.round((Zalnezo_HST.screenWidth /100) * 50);
        newIcon1Params.width = Math.round((Zalnezo_HST.screenWidth /100) * 15);
        newIcon2Params.width = Math.round((Zalnezo_HST.screenWidth /100) * 15);
        oldIconParams.width = Math.round((Zalnezo_HST.screenWidth /100) * 15);
        resultLabel.setWidth(Math.round((Zalnezo_HST.screenWidth /100) * 70));
        newPassword1Params.width = Math.round((Zalnezo_HST.screenWidth /100) * 55);
        newPassword2Params.width = Math.round((Zalnezo_HST.screenWidth /100) * 55);
        oldPasswordParams.width = Math.round((Zalnezo_HST.screenWidth /100) * 55);
    }

    // Overschrijven terugknop om zeker te zijn dat na terugkomen het toetsenbord niet zichtbaar is
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back keeps this activity open and only asks the
        // input method to toggle the keyboard, with hiding limited to an implicitly shown
        // keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    // Opgeroepen wanneer de layout wijzigt door bijvoorbeeld draaien van het scherm
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // In classic mode, applyConfiguration runs before scaleWidths, so the widths are computed
        // after the shared values have processed the new configuration. positionViews returns at
        // once in that mode.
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
     * Order matters here: choose the layout, read the intent data, find and fill the views, apply
     * classic sizing or the background, attach listeners, and run positionViews last, once every
     * view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must contain the ids looked up after this block, because those views are
        // used without null checks.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            setContentView(R.layout.act_wachtwoord_wijzigen_n);
        }  else {
            setContentView(R.layout.act_wachtwoord_wijzigen);

            // Opmaak layouts en scrollers
            mainLayout = findViewById(R.id.LLT_AWW_hoofd);
            scrollView = findViewById(R.id.LLT_AWW_scroller);
            contentLayout = findViewById(R.id.LLT_AWW_inhoud);
            topBar = findViewById(R.id.LLT_AWW_bovenbalk);
            middleBar = findViewById(R.id.LLT_AWW_middenbalk);
            bottomBar = findViewById(R.id.LLT_AWW_onderbalk);

            // Opmaak layouts van invulvelden
            oldPasswordRow = findViewById(R.id.LLT_AWW_email_oud);
            newPassword1Row = findViewById(R.id.LLT_AWW_email_nieuw1);
            newPassword2Row = findViewById(R.id.LLT_AWW_email_nieuw2);
        }

        // Layoutdata en variabelen voor het intent ophalen
        intent = getIntent();
        // Null when the caller passes no "email" extra.
        email = intent.getStringExtra("email");
        layoutInfo = intent.getStringExtra("layoutinformatie");

        // Opmaak labels, knoppen en invulvelden
        resultLabel = findViewById(R.id.LBL_AWW_resultaat);
        // The result text starts empty and GONE, so it takes no layout space until it is made
        // visible.
        resultLabel.setText("");
        resultLabel.setVisibility(View.GONE);
        backLabel = findViewById(R.id.LBL_AWW_terug);
        backLabel.setText(getResources().getString(R.string.STR_terug));
        titleLabel = findViewById(R.id.LBL_AWW_titel);
        titleLabel.setText(getResources().getString(R.string.STR_wachtwoord_veranderen));
        newPasswordLabel = findViewById(R.id.LBL_AWW_wachtwoord_nieuw);
        newPasswordLabel.setText(getResources().getString(R.string.STR_nieuw_wachtwoord));
        oldPasswordLabel = findViewById(R.id.LBL_AWW_wachtwoord_oud);
        oldPasswordLabel.setText(getResources().getString(R.string.STR_oud_wachtwoord));
        newPassword1Field = findViewById(R.id.TBX_AWW_emailadres_nieuw1);
        // The two new-password hints differ only by the suffix 1 or 2.
        newPassword1Field.setHint(getResources().getString(R.string.STR_nieuw_wachtwoord) + " 1");
        newPassword1Field.setText("");
        // PasswordTransformationMethod hides the typed characters, here and in the other two
        // password fields.
        newPassword1Field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPassword2Field = findViewById(R.id.TBX_AWW_emailadres_nieuw2);
        newPassword2Field.setHint(getResources().getString(R.string.STR_nieuw_wachtwoord) + " 2");
        newPassword2Field.setText("");
        newPassword2Field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPasswordField = findViewById(R.id.TBX_AWW_emailadres_oud);
        oldPasswordField.setHint(getResources().getString(R.string.STR_oud_wachtwoord));
        oldPasswordField.setText("");
        oldPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPassword1Icon = findViewById(R.id.IMG_AWW_email_nieuw1);
        newPassword2Icon = findViewById(R.id.IMG_AWW_email_nieuw2);
        oldPasswordIcon = findViewById(R.id.IMG_AWW_email_oud);
        saveButton = findViewById(R.id.BTN_AWW_wijzigen);
        saveButton.setText(getResources().getString(R.string.STR_ok));
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // These casts require the views' parents in the classic layout to be LinearLayouts;
            // any other parent type throws ClassCastException.
            saveButtonParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
            newIcon1Params = (LinearLayout.LayoutParams) newPassword1Icon.getLayoutParams();
            newIcon2Params = (LinearLayout.LayoutParams) newPassword2Icon.getLayoutParams();
            oldIconParams = (LinearLayout.LayoutParams) oldPasswordIcon.getLayoutParams();
            newPassword1Params = (LinearLayout.LayoutParams) newPassword1Field.getLayoutParams();
            newPassword2Params = (LinearLayout.LayoutParams) newPassword2Field.getLayoutParams();
            oldPasswordParams = (LinearLayout.LayoutParams) oldPasswordField.getLayoutParams();

            // Het formaat van de tekst in velden, knoppen en labels instellen
            saveButton.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            resultLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            backLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            // The title is one and a half times the label size, e.g. 21 when labelTextSize is 14.
            titleLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize * 1.5));
            newPasswordLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            oldPasswordLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            // Hoogtes van knoppen en velden
            saveButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            newIcon1Params.height = (int) Math.round(Zalnezo_HST.rowHeight);
            newIcon2Params.height = (int) Math.round(Zalnezo_HST.rowHeight);
            oldIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // Het formaat van de tekst in velden, knoppen en labels instellen
            newPassword1Field.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            newPassword2Field.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            oldPasswordField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            scaleWidths();
        } else {
            // In the other mode only the background is applied now; sizes and positions come from
            // positionViews.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        // Event handlers koppelen
        newPassword1Field.setOnEditorActionListener(new HideKeyboardEditorListener(this, 2));
        newPassword2Field.setOnEditorActionListener(new LandmetenEditorActionListener(this, 1));
        oldPasswordField.setOnEditorActionListener(new HeightEditorActionListener(this, 1));
        saveButton.setOnClickListener(new ActivityClickListener(this, 10));
        backLabel.setOnClickListener(new ClickListener(this, 8));


        // Called last, so every view and layoutInfo are set before positioning.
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
    public class PasswordCheckTask extends AsyncTask {

        /**
         * Collects the reply for onPostExecute. doInBackground returns null on every path, so this
         * field is the only carrier of the response.
         */
        public String responseBody;

        public PasswordCheckTask() {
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
            // Only these exact wrapper tags are removed literally; a tag carrying attributes stays
            // in the text.
            responseBody = responseBody.replace("<!DOCTYPE html>", "");
            responseBody = responseBody.replace("<html>", "");
            responseBody = responseBody.replace("</html>", "");
            responseBody = responseBody.replace("<head>", "");
            responseBody = responseBody.replace("</head>", "");
            responseBody = responseBody.replace("<body>", "");
            responseBody = responseBody.replace("</body>", "");
            // Only the first piece before '|' decides success. Example:
            // "<html><body>0|saved</body></html>" becomes "0|saved", giving "0". An empty reply
            // yields one empty piece, so message[0] always exists.
            String[] message = responseBody.split("\\|");
            String response = message[0];
            // Afhankelijk van ingewilligde voorwaarden foutmelding of terugmelden gelukt
            boolean noError = response.equals("0");
            // Als er geen fout is geweest de activity sluiten en teruggaan.
            Zalnezo_HST.waitScreenActive = false;
            // On "0", the trimmed text of the first new-password field is added as "wachtwoord" to
            // the launching intent, which is returned with RESULT_OK, so the caller also gets its
            // original extras such as email. Example: " abc " is returned as "abc". Any other
            // first piece only clears the wait flag and leaves the form open.
            if (noError) {
                Intent i = getIntent();
                i.putExtra("wachtwoord",newPassword1Field.getText().toString().trim());
                setResult(RESULT_OK, i);
                finish();
            }
        }
    }
}
