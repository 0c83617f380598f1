/*
 * Shows a message asking the user to connect to the internet, with a title, an explanation and an
 * ok button. The amount and layout-information strings come from the starting intent. In the
 * classic layout (package eu.zalnezo.nestleon2go with Zalnezo_HST.layoutStyle "klassiek"),
 * Zalnezo_HST values and scaleWidths size the views. In the other layout, layoutElements stacks a
 * top, middle and bottom bar through ScreenLayoutHelper. onCreate finds the views before either
 * sizing path runs, and onConfigurationChanged repeats the sizing.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import app.listeners.NoOpClickListener2;
import app.listeners.ScreenLayoutHelper;
import app.util.ActionClickListener;

public class ACT_internetverbinding_maken2 extends AppCompatActivity
{
    /**
     * Menu.FIRST is 1, so the ok button's code, defaultFlag + 3, is 4.
     */
    public final static int defaultFlag = Menu.FIRST;

    public Intent intent;
    public String amount;
    public String layoutInfo;

    public TextView titleLabel;
    public TextView explanationLabel;
    public Button okButton;
    public RelativeLayout topBar;
    public RelativeLayout middleBar;
    public RelativeLayout bottomBar;
    public RelativeLayout mainLayout;
    public RelativeLayout contentLayout;
    public ScrollView scroller;

    /**
     * Set only in the classic layout, where okButton sits in a LinearLayout.
     */
    public LinearLayout.LayoutParams okParams;

    /**
     * The title gets 65 percent and the ok button 30 percent of Zalnezo_HST.screenWidth; for a
     * width of 1200 that is 780 and 360.
     */
    public void scaleWidths ()
    {
        titleLabel.setWidth (Math.round ((Zalnezo_HST.screenWidth / 100) * 65));
        okParams.width = Math.round (((Zalnezo_HST.screenWidth / 100) * 30));
    }
    // Stacks the top, middle and bottom bar below each other from the layout information
    public void layoutElements ()
    {
        Display display;
        int beginHeight;
        int offsetX;
        int offsetY;
        int screenWidth;
        int barHeight;

        // In the classic layout nothing is positioned here.
        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals ("klassiek") != false)
        {
        }
        else
        {
            display = getWindowManager ().getDefaultDisplay ();
            screenWidth = ScreenLayoutHelper.getScreenWidth (getApplicationContext (), display, layoutInfo);
            offsetX = ScreenLayoutHelper.getCenteredX (display, screenWidth);

            // Both settings must be whole numbers, or Integer.parseInt throws.
            beginHeight = Integer.parseInt (ScreenLayoutHelper.getSetting (layoutInfo, "beginhoogte"));
            offsetY = Integer.parseInt (ScreenLayoutHelper.getSetting (layoutInfo, "informatieoffset"));
            // The title's auto-sized height becomes the height of the top bar, which is placed at
            // beginHeight.
            barHeight = ScreenLayoutHelper.layoutAutoSizeText (titleLabel, true, true, false, screenWidth, offsetY, layoutInfo, offsetX);
            ScreenLayoutHelper.layoutHeaderBar (topBar, "boven", beginHeight, barHeight, screenWidth, layoutInfo);
            beginHeight += barHeight;
            // The middle bar's height is found in two steps: the explanation's height comes first,
            // and the ok button placed below it returns the final value.
            barHeight = ScreenLayoutHelper.layoutAutoSizeText (explanationLabel, false, false, true, screenWidth, offsetY, layoutInfo, offsetX);
            barHeight = ScreenLayoutHelper.layoutPrimaryButton (okButton, screenWidth, barHeight, layoutInfo);
            ScreenLayoutHelper.layoutHeaderBar (middleBar, "midden", beginHeight, barHeight, screenWidth, layoutInfo);
            beginHeight += barHeight;
            // The bottom bar is a fixed 50 beyond offsetY. Example: with beginhoogte 100, a title
            // of 80, an ok button ending at 300 and offsetY 20, the top bar is at 100, the middle
            // bar at 180 and the bottom bar at 480 with height 70. The scroll helper then receives
            // 550.
            barHeight = offsetY + 50;
            ScreenLayoutHelper.layoutHeaderBar (bottomBar, "onder", beginHeight, barHeight, screenWidth, layoutInfo);
            beginHeight += barHeight;
            ScreenLayoutHelper.layoutCenteredScroll (contentLayout, scroller, screenWidth, beginHeight, offsetX, display, layoutInfo);
        }
    }
    @Override
    public void onConfigurationChanged (Configuration newConfiguration)
    {
        super.onConfigurationChanged (newConfiguration);
        // Only the classic layout rescales, after Zalnezo_HST has received the new configuration;
        // layoutElements does work only in the other layout.
        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals ("klassiek") != false)
        {
            Zalnezo_HST.applyConfiguration (newConfiguration);
            scaleWidths ();
        }
        layoutElements ();
    }
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // The bars and scroll containers are found only outside the classic layout and stay null
        // inside it.
        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals ("klassiek") != false)
        {
            setContentView (R.layout.act_internetverbinding_maken2_n);
        }
        else
        {
            setContentView (R.layout.act_internetverbinding_maken2);
            topBar = (RelativeLayout)findViewById (R.id.LLT_IV2_bovenbalk);
            middleBar = (RelativeLayout)findViewById (R.id.LLT_IV2_middenbalk);
            bottomBar = (RelativeLayout)findViewById (R.id.LLT_IV2_onderbalk);
            mainLayout = (RelativeLayout)findViewById (R.id.LLT_IV2_hoofd);
            scroller = (ScrollView)findViewById (R.id.LLT_IV2_scroller);
            contentLayout = (RelativeLayout)findViewById (R.id.LLT_IV2_inhoud);
        }

        // Initialize UI variables

        intent = getIntent ();
        // Null when the "hoeveelheid" extra is absent.
        amount = intent.getStringExtra ("hoeveelheid");
        intent.getStringExtra ("webinhoud");
        layoutInfo = intent.getStringExtra ("layoutinformatie");
        titleLabel = (android.widget.TextView)findViewById (R.id.LBL_IV2_titel);
        explanationLabel = (TextView)findViewById (R.id.LBL_IV2_verklaring);
        okButton = (Button)findViewById (R.id.BTN_IV2_ok);

        // Set properties of UI elements

        titleLabel.setTypeface (null, Typeface.BOLD);
        titleLabel.setSingleLine (true);
        titleLabel.setText (getResources ().getString (R.string.STR_oeps));
        explanationLabel.setText (getResources ().getString (R.string.STR_maak_verbinding_met_internet));
        okButton.setText (getResources ().getString (R.string.STR_ok));
        okButton.setTypeface (null, Typeface.BOLD);

        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals ("klassiek") != false)
        {
            okParams = (LinearLayout.LayoutParams)okButton.getLayoutParams ();
            okButton.setTextSize (Math.round (Zalnezo_HST.titleTextSize));
            // The title is drawn at one and a half times the title text size, for example 30 for a
            // titleTextSize of 20.
            titleLabel.setTextSize (Math.round (Zalnezo_HST.titleTextSize * 1.5));
            explanationLabel.setTextSize (Math.round (Zalnezo_HST.labelTextSize));
            // The ok button is made one row high, rounded to whole pixels.
            okParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
            scaleWidths ();
        }
        else
        {
            if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go"))
            {
                if (Zalnezo_HST.layoutStyle.equals ("modern"))
                {
                }
            }
            ScreenLayoutHelper.applyBackground (mainLayout, layoutInfo);
        }
        // The ok button reports code defaultFlag + 3, and the explanation label gets the shared
        // NoOpClickListener2 instance.
        okButton.setOnClickListener(new ActionClickListener (this, defaultFlag + 3));
        explanationLabel.setOnClickListener(NoOpClickListener2.INSTANCE);

        // Secondary layouting and rendering

        layoutElements ();
    }
}
