/*
 * Shows one numeric "peil" value taken from the intent and lets the user edit it, with OK and
 * cancel buttons and an editor action on the field. The classic layout is used only when the
 * package name matches and Zalnezo_HST.layoutStyle is "klassiek"; it is sized from Zalnezo_HST in
 * onCreate and applyWidths. Any other case is placed by arrangeLayout, which
 * onConfigurationChanged calls again after a rotation or resize. What happens to the edited value
 * is left to the listener objects, which get this activity.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityActionListener;
import app.listeners.EditorActionHandler;
import app.listeners.ScreenLayoutHelper;
import app.util.ActionClickListener;

/**
 * Screen for entering the level ("peil") value. It uses the same two-layout scheme as the other
 * screens: classic sized from Zalnezo_HST, otherwise placed by ScreenLayoutHelper.
 */
public class ACT_peil_aanpassen extends AppCompatActivity {
/**
 * Scherm om het peil in te stellen
 * <p>
* Beschrijving
* Op dit scherm kan het peil worden ingesteld
* */


    public static final int defaultFlag = 0;

    static {
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    public ImageView peilIcon;
    public ImageButton okButton;
    public ImageButton cancelButton;
    public android.content.Intent intent;
    public TextView titleLabel;
    public EditText peilField;
    public LinearLayout.LayoutParams peilIconParams;
    public LinearLayout.LayoutParams peilFieldParams;
    public RelativeLayout mainLayout;
    public RelativeLayout peilLayout;
    public ScrollView scroller;
    public String layoutInfo;
    public RelativeLayout contentLayout;
    public  String peilValue;
    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams cancelButtonParams;
    /** Maak de interface */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// de basis on-create methode
        // The classic layout needs both conditions. The same test is repeated in arrangeLayout and
        // onConfigurationChanged, so they must stay in step.
        if((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            setContentView(R.layout.act_peil_aanpassen_n);// de Interfacebeschrijving bevindt zich in act_peil_aanpassen_n.xml
        }
        else
        {
                setContentView(R.layout.act_peil_aanpassen);// de Interfacebeschrijving bevindt zich in act_peil_aanpassen.xml
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_PAP_hoofd);
            scroller = (ScrollView) findViewById(R.id.LLT_PAP_scroller);
                    contentLayout = (RelativeLayout) findViewById(R.id.LLT_PAP_inhoud);
                   peilLayout = (RelativeLayout) findViewById(R.id.LLT_PAP_peil);
        }


        intent = getIntent();
        // The current value is prefilled from the "peil" extra; a missing extra leaves the field
        // empty.
        peilValue = intent.getStringExtra("peil");
         layoutInfo = intent.getStringExtra("layoutinformatie");
        titleLabel = (TextView) findViewById(R.id.LBL_PAP_titel);
        peilField = (EditText) findViewById(R.id.TBX_PAP_peilwaarde);
        titleLabel.setText(getResources().getString(R.string.STR_peil));
        peilField.setHint(getResources().getString(R.string.STR_peil));
        peilField.setText(peilValue);
        // setRawInputType only asks for a signed decimal number keyboard. It does not add a key
        // listener, so other characters are not blocked.
        peilField.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        peilIcon = (ImageView) findViewById(R.id.IMG_PAP_peil);
        okButton = (ImageButton) findViewById(R.id.BTN_PAP_ok);
        cancelButton =(ImageButton) findViewById(R.id.BTN_PAP_annuleren);
        if((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            // Classic layout only: the casts assume LinearLayout parents. These params must be
            // fetched before applyWidths runs.
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            peilIconParams = (LinearLayout.LayoutParams) peilIcon.getLayoutParams();
            peilFieldParams = (LinearLayout.LayoutParams) peilField.getLayoutParams();
            titleLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            // Row height is rounded and narrowed to int, and used for both buttons and the icon.
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            okButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            peilIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            peilField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            applyWidths();
        }
        else
        {
            if((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("modern"))) {}
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);

        }

        // Each listener gets this activity and its own integer code.
        peilField.setOnEditorActionListener(new EditorActionHandler(this,
                2));

        okButton.setOnClickListener(new ActivityActionListener(this,
                4));
        cancelButton.setOnClickListener(new ActionClickListener(this,
                8));
        // Runs after all views are filled; in the classic layout it does nothing.
        arrangeLayout();
    }

    public void arrangeLayout() {
        if ((!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) || (!Zalnezo_HST.layoutStyle.equals("klassiek")))
        {

        Display display = getWindowManager().getDefaultDisplay();

        int breedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display,layoutInfo);
        int sideMargin = ScreenLayoutHelper.getCenteredX(display, breedte);
        // The stack starts at the "beginhoogte" setting. The title's return is dropped, so the OK
        // button starts at the same height.
        int nxtYPos = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
       ScreenLayoutHelper.layoutTitleView(titleLabel, false, breedte, nxtYPos,layoutInfo);
        nxtYPos = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, breedte, nxtYPos,layoutInfo);
        // The cancel button is placed below OK, then the edit row below the cancel button.
        nxtYPos = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, breedte, nxtYPos,layoutInfo);
       nxtYPos = ScreenLayoutHelper.layoutEditRow(peilLayout, peilIcon, peilField, breedte, nxtYPos,layoutInfo,1,1,1,true);

        // The last y is the content height used to size and centre the scroll area.
        ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, breedte, nxtYPos, sideMargin, display,layoutInfo);
        }
    }
    public void applyWidths() {
        // With a screen width of 1000, the title gets 650, each button 300, the icon 250 and the
        // field 700.
        titleLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 65));
        cancelButtonParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
        okButtonParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
        peilIconParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        peilFieldParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 70);

    }
    @Override
    public void onBackPressed()
    {
        // The superclass is not called, so Back never closes this screen. It only toggles the soft
        // keyboard: hidden if shown, shown if hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

    }
    @Override
    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);
        // The shared sizes are refreshed before applyWidths reads them; arrangeLayout then
        // repositions in the other layout.
        if((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {

          Zalnezo_HST.applyConfiguration(configuration);
            applyWidths();
        }
        arrangeLayout();


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_peil_aanpassen, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
       // Returning true keeps the menu shown, with no items changed.
       return true;
    }


}
