package eu.zalnezo.apgloshst;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

/**
 * Dialog screen that tells the user there is no internet connection; the OK button only logs the
 * press and leaves the screen open.
 */
public class ACT_internetverbinding_maken extends AppCompatActivity {
    public TextView LBL_IVM_titel;
    public static final int GEEN_INTERNETVERBINDING = 0;

    public TextView LBL_IVM_verklaring;
    public Button BTN_IVM_ok;

    public LinearLayout.LayoutParams lpBTN_IVM_ok;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The Zalnezo_HST sizing is applied only in the nestleon2go package; in any other package
        // the layout keeps its XML sizes after rotation.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.applyConfiguration(newConfig);

            resizeViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_internetverbinding_maken);

        getIntent();

        LBL_IVM_titel=(TextView) findViewById(R.id.LBL_IVM_titel);
        LBL_IVM_titel.setTypeface(null, Typeface.BOLD);
        LBL_IVM_titel.setSingleLine(true);
        LBL_IVM_titel.setText(getResources().getString(R.string.STR_oeps));

        LBL_IVM_verklaring=(TextView) findViewById(R.id.LBL_IVM_verklaring);

        BTN_IVM_ok=(Button) findViewById(R.id.BTN_IVM_ok);
        lpBTN_IVM_ok =(LinearLayout.LayoutParams) BTN_IVM_ok.getLayoutParams();
        BTN_IVM_ok.setText(getResources().getString(R.string.STR_ok));
        BTN_IVM_ok.setTypeface(null, Typeface.BOLD);

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // Text sizes come from Zalnezo_HST scale values, rounded to whole numbers; the title is
            // 1.5 times the button size, so with BB = 12 it is 18.
            BTN_IVM_ok.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            LBL_IVM_titel.setTextSize(Math.round(Zalnezo_HST.titleTextSize * 1.5));
            LBL_IVM_verklaring.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            // Changing the height in place on the layout params takes effect at the next layout
            // pass.
            lpBTN_IVM_ok.height=(int) Math.round(Zalnezo_HST.rowHeight);
            resizeViews();
        }

        // The message is built from two string resources joined by a single space.
        LBL_IVM_verklaring.setText(getResources().getString(R.string.STR_maak_verbinding_met_internet) + " " + getResources().getString(R.string.STR_en_herstart_app));

        //instellen click listeners
        BTN_IVM_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Zalnezo_HST.logEvent("Internetverbinding maken: OK pressed");
            }
        });
    }

    /**
     * Widths are percentages of Zalnezo_HST.screenWidth: with xB = 1000 the title is 650 wide and the button
     * 300.
     */
    public void resizeViews() {
        LBL_IVM_titel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));

        lpBTN_IVM_ok.width=Math.round(Zalnezo_HST.screenWidth / 100 * 30);
    }
}
