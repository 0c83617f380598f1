/*
 * Shows a screen where the user enters a friend's e-mail address to share the app. onCreate picks
 * one of two layouts and looks up the views. When the package name matches, it also sizes them
 * from static values in Zalnezo_HST, which onConfigurationChanged refreshes for the "klassiek"
 * style. The inner ShareEmailTask reads a text reply from a URL and shows a matching message in
 * lbl_verklaring. While it runs, it sets the shared Zalnezo_HST.waitScreenActive flag and opens
 * ACT_wachtscherm.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.listeners.BackClickListener;
import app.listeners.ClickHandler5;
import app.listeners.EditorActionListener4;

/*
 * Laat de gebruiker een vriend uitnodigen via een e-mailadres.
 */

public class ACT_deel_email extends AppCompatActivity {

    public String          emailadres;
    public TextView        lbl_terug;
    public TextView        lbl_titel;
    public TextView        lbl_verklaring;
    public EditText        tbx_emailadres;
    public LinearLayout.LayoutParams lp_tbx_emailadres;
    public Button          btn_deel;
    public LinearLayout.LayoutParams lp_btn_deel;
    public LinearLayout.LayoutParams lp_img_email;
    public TextView        lbl_deel;
    public Intent          intent;
    /**
     * Zero passed as the show flags to toggleSoftInput and as the int argument to all three
     * listeners built in onCreate.
     */
    public static final int DEFAULT_FLAG = 0;


    /**
     * Back presses only toggle the soft keyboard here; the superclass handler is not called, so
     * this method itself does not leave the activity.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(DEFAULT_FLAG, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rescales only under the same package and layoutStyle test that onCreate uses to choose
        // act_deel_email_n. It relies on onCreate having already stored the layout params that
        // applyScaledWidths writes.
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
            Zalnezo_HST.layoutStyle.equals("klassiek")) {
        	Zalnezo_HST.applyConfiguration(newConfig);
            applyScaledWidths();
        }
    }

    /**
     * Sets each width as a percentage of Zalnezo_HST.screenWidth. For a screenWidth of 1000 this
     * gives a 500 button, a 150 image, 700 for the title and explanation, and 550 for the text
     * box. The lp_ fields and labels must be assigned first, as onCreate does before calling this.
     */
    public void applyScaledWidths() {
        lp_btn_deel.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        lp_img_email.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        lbl_titel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        lbl_verklaring.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        lp_tbx_emailadres.width = Math.round(Zalnezo_HST.screenWidth / 100 * 55);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                       Zalnezo_HST.layoutStyle.equals("klassiek") ?
                       R.layout.act_deel_email_n : R.layout.act_deel_email);
        // The "email" extra is null if the starting intent did not supply it.
        this.intent = this.getIntent();
        this.emailadres = this.intent.getStringExtra("email");
        this.intent.getStringExtra("wachtwoord");
        this.lbl_terug = this.findViewById(R.id.LBL_ADE_terug);
        this.lbl_terug.setText(this.getResources().getString(R.string.STR_terug));
        this.lbl_titel = this.findViewById(R.id.LBL_ADE_titel);
        this.lbl_titel.setText(this.getResources().getString(R.string.STR_help_je_vrienden));
        this.lbl_verklaring = this.findViewById(R.id.LBL_ADE_verklaring);
        this.lbl_verklaring.setText(this.getResources().getString(R.string.STR_vul_in_een_emailadres_van_een_vriend_en_wanneer_hij_inlogt_krijgt_u_1000_munten));
        this.lbl_deel = this.findViewById(R.id.LBL_ADE_deel);
        this.lbl_deel.setText(this.getResources().getString(R.string.STR_deel));
        this.tbx_emailadres = this.findViewById(R.id.TBX_ADE_emailadres);
        this.lp_tbx_emailadres = (LinearLayout.LayoutParams)this.tbx_emailadres.getLayoutParams();
        this.tbx_emailadres.setHint(this.getResources().getString(R.string.STR_emailadres));
        // Starts with an empty box, so only the hint shows.
        this.tbx_emailadres.setText("");
        // Only the image's layout params are kept, because the image itself is never changed, only
        // its width and height.
        this.lp_img_email = (LinearLayout.LayoutParams)((ImageView)this.findViewById(R.id.IMG_ADE_email)).getLayoutParams();
        this.btn_deel = this.findViewById(R.id.BTN_ADE_deel);
        this.lp_btn_deel = (LinearLayout.LayoutParams)this.btn_deel.getLayoutParams();
        this.btn_deel.setText(this.getResources().getString(R.string.STR_deel));

        // Closes the keyboard on startup of the activity
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Text sizes, heights and widths come from Zalnezo_HST only under this package name;
        // otherwise the values from the layout XML stay.
        if(this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            this.btn_deel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            this.lbl_deel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            this.lbl_terug.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            // The title is one and a half times the title size, for example 20 becomes 30, rounded
            // to a whole number.
            this.lbl_titel.setTextSize(Math.round(Zalnezo_HST.titleTextSize * 1.5));
            this.lbl_verklaring.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            this.lp_btn_deel.height = (int)Math.round(Zalnezo_HST.rowHeight);
            this.lp_img_email.height = (int)Math.round(Zalnezo_HST.rowHeight);
            this.tbx_emailadres.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            applyScaledWidths();
        }

        this.tbx_emailadres.setOnEditorActionListener(new EditorActionListener4(ACT_deel_email.this, DEFAULT_FLAG));

        this.btn_deel.setOnClickListener(new BackClickListener(ACT_deel_email.this, 1));

        this.lbl_terug.setOnClickListener(new ClickHandler5(ACT_deel_email.this, DEFAULT_FLAG));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the menu resource of another screen; returning true lets the menu show.
        getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Raw AsyncTask: onPreExecute and onPostExecute run on the UI thread, doInBackground on a
     * worker thread. resultaat collects the reply between them.
     */
    public class ShareEmailTask extends AsyncTask {

        public String resultaat = "";

        @Override
        public Object doInBackground(Object[] objects) {
            HttpURLConnection urlConnection;
            InputStream in;
            BufferedReader br;
            String regel;

            try {
                // Expects the first parameter to be the full request URL as a String.
                urlConnection = (HttpURLConnection)new URL(((String[])objects)[0]).openConnection();
                in = urlConnection.getInputStream();
                br = new BufferedReader(new InputStreamReader(in));

                // readLine drops line breaks, so a multi-line reply is joined into one string.
                while((regel = br.readLine()) != null) {
                    this.resultaat += regel;
                }
                br.close();
            } catch (Exception e) {
                Zalnezo_HST.waitScreenActive = false;
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Strips the HTML wrapper so a reply such as "<html><body>0</body></html>" reduces to
            // "0".
            this.resultaat = this.resultaat.replace("<!DOCTYPE html>", "");
            this.resultaat = this.resultaat.replace("<html>", "");
            this.resultaat = this.resultaat.replace("</html>", "");
            this.resultaat = this.resultaat.replace("<head>", "");
            this.resultaat = this.resultaat.replace("</head>", "");
            this.resultaat = this.resultaat.replace("<body>", "");
            this.resultaat = this.resultaat.replace("</body>", "");

            // The reply is split on "|". For "0|x", element 0 is "0" and the success text is
            // shown. For an empty reply, element 0 is "" and no branch matches.
            String[] antwoord = this.resultaat.split("\\|");
            if(antwoord[0].equals("0")) {
                ACT_deel_email.this.lbl_verklaring.setText(ACT_deel_email.this.getResources().getString(R.string.STR_goed_gedaan_u_kunt_zoveel_collegas_uitnodigen_als_u_wilt));

            } else if(this.resultaat.equals("1")) {
                ACT_deel_email.this.lbl_verklaring.setText(ACT_deel_email.this.getResources().getString(R.string.STR_dit_emailadres_is_al_geregistreerd_bij) + " " +
                                                           ACT_deel_email.this.getResources().getString(R.string.app_name));
            } else if(this.resultaat.equals("2")) {
                ACT_deel_email.this.lbl_verklaring.setText(ACT_deel_email.this.getResources().getString(R.string.STR_met_dit_emailadres_is_al_gedeeld_vul_een_emailadres_in_van_iemand_anders));
            }
            // Cleared on every path, including when no branch matched.
            Zalnezo_HST.waitScreenActive = false;
        }

        @Override
        public void onPreExecute() {
            Intent intent;

            super.onPreExecute();

            // Runs before doInBackground. It sets the shared flag and title, then starts
            // ACT_wachtscherm with the same title and the current advertisement value as extras.
            Zalnezo_HST.waitScreenActive = true;
            Zalnezo_HST.waitScreenTitle = ACT_deel_email.this.getResources().getString(R.string.STR_licentie_controleren);
            intent = new Intent(ACT_deel_email.this.getApplicationContext(), ACT_wachtscherm.class);
            intent.putExtra("titel", ACT_deel_email.this.getResources().getString(R.string.STR_licentie_controleren));
            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
            ACT_deel_email.this.startActivity(intent);
        }
    }
}
