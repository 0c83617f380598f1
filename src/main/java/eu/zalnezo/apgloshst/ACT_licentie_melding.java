/*
 * Shows a license notice whose text includes the number of days from the "aantal_dagen" extra, and
 * closes when either image button is pressed. onCreate looks up the views and their layout params,
 * fills in the texts and, only in the nestleon2go package, sizes them from Zalnezo_HST values.
 * resizeViews then sets the widths from the screen width, and onConfigurationChanged repeats that
 * after Zalnezo_HST has taken the new configuration. Neither button sets a result, so the caller
 * gets no data back.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

public class ACT_licentie_melding extends AppCompatActivity {
    /**
     * Day count received as a string in the "aantal_dagen" extra; it is only used inside the
     * explanation text.
     */
    public String aantalDagen;
    public TextView LBL_ALM_titel;

    public TextView LBL_ALM_verklaring;
    public ImageButton BTN_ALM_annuleren, BTN_ALM_kopen;

    public LinearLayout.LayoutParams lpBTN_ALM_kopen, lpBTN_ALM_annuleren;

    public Intent intent;

    public ACT_licentie_melding() {
        new Handler();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Zalnezo_HST.applyConfiguration runs before resizeViews reads Zalnezo_HST.screenWidth.
        // Outside the nestleon2go package, rotation leaves the XML sizes as they are.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.applyConfiguration(newConfig);

            resizeViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_licentie_melding);

        intent=getIntent();
        // The value is inserted as-is between two text resources, so a missing extra shows up in
        // the text as "null".
        aantalDagen=intent.getStringExtra("aantal_dagen");

        LBL_ALM_titel=(TextView) findViewById(R.id.LBL_ALM_titel);
        LBL_ALM_titel.setSingleLine(true);

        LBL_ALM_verklaring=(TextView) findViewById(R.id.LBL_ALM_verklaring);

        BTN_ALM_kopen=(ImageButton) findViewById(R.id.BTN_ALM_kopen);
        lpBTN_ALM_kopen=(LinearLayout.LayoutParams) BTN_ALM_kopen.getLayoutParams();
        BTN_ALM_annuleren=(ImageButton) findViewById(R.id.BTN_ALM_annuleren);
        lpBTN_ALM_annuleren=(LinearLayout.LayoutParams) BTN_ALM_annuleren.getLayoutParams();

        // Any failure while setting the text or sizes is reported through Zalnezo_HST.reportError; the click
        // listeners below are still attached.
        try {
            LBL_ALM_titel.setText(getResources().getString(R.string.STR_licentie_melding));
            LBL_ALM_verklaring.setText(getResources().getString(R.string.STR_uw_licentie_verloopt_over) + " " + aantalDagen + " " + getResources().getString(R.string.STR_dagen_koop_een_licentie_en_zorg_dat_u_kunt_blijven_meten));
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                LBL_ALM_titel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                // Both labels use the title size, and both buttons get the rounded row height.
                // resizeViews must come after the layout params lookups above, because it writes
                // into those objects.
                LBL_ALM_verklaring.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                lpBTN_ALM_annuleren.height=(int) Math.round(Zalnezo_HST.rowHeight);
                lpBTN_ALM_kopen.height=(int) Math.round(Zalnezo_HST.rowHeight);
                resizeViews();
            }

        } catch (Exception exc) {
            Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), exc.getStackTrace(), "ACT_licentie_melding=oncreate", "", "");
        }

        // Each button only logs its event and finishes. Neither calls setResult, so the caller
        // receives RESULT_CANCELED whichever button is pressed.
        BTN_ALM_kopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Zalnezo_HST.logEvent("Licentie melding: kopen");
                ACT_licentie_melding.this.finish();
            }
        });

        BTN_ALM_annuleren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Zalnezo_HST.logEvent("Licentie melding: annuleren");
                ACT_licentie_melding.this.finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * The title gets 65% of Zalnezo_HST.screenWidth and each button 30%, so a width of 1000 gives
     * 650, 300 and 300. The widths are written into the layout params objects kept since onCreate.
     */
    public void resizeViews() {
        LBL_ALM_titel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));

        lpBTN_ALM_annuleren.width=Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        lpBTN_ALM_kopen.width=Math.round(Zalnezo_HST.screenWidth / 100 * 30);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
