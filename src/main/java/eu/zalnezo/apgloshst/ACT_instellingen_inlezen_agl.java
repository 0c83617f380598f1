/*
 * Shows a settings screen for reading in a file: the file name, three check boxes for blocks, line
 * types and text styles, and ok and cancel buttons. The file name, a uri and a layout-information
 * string come from the starting intent. There are two layouts. When the package is
 * eu.zalnezo.nestleon2go and Zalnezo_HST.layoutStyle is "klassiek", the _n layout is sized through
 * LinearLayout parameters taken from Zalnezo_HST values. Otherwise ScreenLayoutHelper places the
 * relative layout using the layout-information string. onCreate finds the views before scaleWidths
 * or layoutElements touch them, and onConfigurationChanged repeats the sizing for the active
 * layout.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;

import app.listeners.ActivityClickListener2;
import app.listeners.ClickHandler2;
import app.listeners.OkClickListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_instellingen_inlezen_agl extends AppCompatActivity
{
    /**
     * Base code handed to the click listeners; Menu.FIRST is 1, so ok and cancel receive 2.
     */
    private final static int defaultFlag = Menu.FIRST;

    /**
     * Opens an HTTP connection to the first URL it is given and requests its input stream without
     * reading it. Any exception is printed and swallowed, including one from a malformed URL, a
     * network error or an empty argument list. As a result the task finishes with null on every
     * path.
     */
    public class PrefetchTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground (String... urlList)
        {
            try
            {
                URL url = new URL (urlList[0]);
                // openConnection does no network traffic by itself; the request is made when
                // getInputStream is called below.
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection ();
                urlConnection.getInputStream ();
            }
            catch (Exception ex)
            {
                ex.printStackTrace ();
            }
            return null;
        }

        /**
         * Nothing is done on the UI thread once the request has ended.
         */
        @Override
        public void onPostExecute (Void result)
        {
        }
    }

    /**
     * Filled from the "uri" and "bestand" extras; each is null when its extra is absent.
     */
    public String uri;
    public String fileName;

    public TextView fileNameLabel;
    public TextView titleLabel;
    public TextView helpText;
    public TextView walkThroughTitle;
    public TextView walkThroughText;
    public CheckBox blocksCheckBox;
    public CheckBox lineTypesCheckBox;
    public CheckBox textStylesCheckBox;
    public ImageButton walkThroughCloseButton;
    public ImageView walkThroughIcon;
    /**
     * Containers of the relative layout; they are found only outside the classic layout and stay
     * null inside it.
     */
    public RelativeLayout fileNameLayout;
    public RelativeLayout blocksLayout;
    /**
     * Containers of the classic layout; they stay null in the other layout.
     */
    public LinearLayout walkThroughLayoutN;
    public LinearLayout blocksLayoutN;
    public LinearLayout lineTypesLayoutN;
    public RelativeLayout walkThroughLayout;
    public ImageView fileNameIcon;
    public ImageView blockIcon;
    public ImageView lineTypeIcon;
    public ImageView textStyleIcon;
    public RelativeLayout lineTypesLayout;
    public RelativeLayout textStylesLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout contentLayout;
    public ScrollView scroller;
    public ImageButton okButton;
    public ImageButton cancelButton;
    public Intent intent;
    /**
     * Settings string from the "layoutinformatie" extra; ScreenLayoutHelper reads values such as
     * "beginhoogte" from it.
     */
    public String layoutInfo;

    /**
     * These are filled only in the classic layout, where the views have LinearLayout parents;
     * scaleWidths and the height setup in onCreate write through them.
     */
    public LinearLayout.LayoutParams walkThroughParams;
    public LinearLayout.LayoutParams closeParams;
    public LinearLayout.LayoutParams blocksParams;
    public LinearLayout.LayoutParams lineTypesParams;
    public LinearLayout.LayoutParams okParams;
    public LinearLayout.LayoutParams cancelParams;
    public LinearLayout.LayoutParams fileNameIconParams;
    public LinearLayout.LayoutParams blockIconParams;
    public LinearLayout.LayoutParams lineTypeIconParams;
    public LinearLayout.LayoutParams textStyleIconParams;
    public LinearLayout.LayoutParams iconParams;

    /**
     * Widths are percentages of Zalnezo_HST.screenWidth. With kE 1000, the walk-through is 950, the labels
     * and rows 650 to 750, the ok and cancel buttons 300 and the icons 250.
     */
    public void scaleWidths ()
    {
        // Example with a screen width of 1200: the walk-through gets 1140, the walk-through labels
        // 900, the title label 780, the file name label and both rows 840, ok and cancel 360 each,
        // and every icon 300.
        walkThroughParams.width = Math.round ((Zalnezo_HST.screenWidth/100) * 95);
        closeParams.width = Math.round ((Zalnezo_HST.screenWidth / 100) * 20);
        walkThroughTitle.setWidth (Math.round ((Zalnezo_HST.screenWidth / 100) * 75));
        walkThroughText.setWidth (Math.round ((Zalnezo_HST.screenWidth / 100) * 75));
        // This replaces the 20 percent set three lines above, so the close button ends at a tenth
        // of the screen width, 120 for a width of 1200.
        closeParams.width = Math.round (Zalnezo_HST.screenWidth / 10);
        fileNameLabel.setWidth (Math.round ((Zalnezo_HST.screenWidth / 100) * 70));
        titleLabel.setWidth (Math.round ((Zalnezo_HST.screenWidth / 100) * 65));
        blocksParams.width = Math.round ((Zalnezo_HST.screenWidth/100) * 70);
        lineTypesParams.width = Math.round ((Zalnezo_HST.screenWidth /100) * 70);
        cancelParams.width = Math.round (((Zalnezo_HST.screenWidth / 100) * 30));
        okParams.width = Math.round (((Zalnezo_HST.screenWidth / 100) * 30));
        fileNameIconParams.width = Math.round (((Zalnezo_HST.screenWidth / 100) * 25));
        blockIconParams.width = Math.round (((Zalnezo_HST.screenWidth / 100) * 25));
        lineTypeIconParams.width = Math.round (((Zalnezo_HST.screenWidth / 100) * 25));
        textStyleIconParams.width = Math.round (((Zalnezo_HST.screenWidth / 100) * 25));
    }
    // Positions the views from the layout information; each step returns the height reached so far
    public void layoutElements ()
    {
        Display display;
        int beginHeight;
        int elementHeight;
        int screenWidth;
        int offsetX;

        // In the classic layout nothing is positioned here; its LinearLayout parameters from
        // onCreate and scaleWidths stay as they are.
        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals ("klassiek") != false)
        {
        }
        else
        {
            display = getWindowManager ().getDefaultDisplay ();
            // The usable width, and the horizontal offset that centres it on the display, come
            // from the display and the layout information.
            screenWidth = ScreenLayoutHelper.getScreenWidth (getApplicationContext (), display, layoutInfo);
            offsetX = ScreenLayoutHelper.getCenteredX (display, screenWidth);

            // Integer.parseInt throws if the "beginhoogte" setting is not a whole number, so the
            // layout information must carry it.
            beginHeight = Integer.parseInt (ScreenLayoutHelper.getSetting (layoutInfo, "beginhoogte"));

            // The walk-through block is placed first, starting at beginHeight, and the height it
            // returns is where the title goes.
            elementHeight = ScreenLayoutHelper.layoutInfoBlock (walkThroughLayout, walkThroughTitle, walkThroughText, walkThroughIcon, walkThroughCloseButton, screenWidth, beginHeight, layoutInfo, 0);
            // The title's result is not kept, so the ok button starts at the same height as the
            // title.
            ScreenLayoutHelper.layoutTitleView (titleLabel, Boolean.FALSE, screenWidth, elementHeight, layoutInfo);
            // From here each call starts at the height returned by the one before: ok, then
            // cancel, the file name row and the three check rows.
            elementHeight = ScreenLayoutHelper.layoutPrimaryIconButton (okButton, screenWidth, elementHeight, layoutInfo);
            elementHeight = ScreenLayoutHelper.layoutPrimaryIconButton (cancelButton, screenWidth, elementHeight, layoutInfo);
            elementHeight = ScreenLayoutHelper.layoutTextRow (fileNameLayout, fileNameIcon, fileNameLabel, screenWidth, elementHeight, layoutInfo, 1,1,1, true);
            elementHeight = ScreenLayoutHelper.layoutCheckRow (blocksLayout,blockIcon,blocksCheckBox,screenWidth,elementHeight,layoutInfo, 1,1,1, true);
            elementHeight = ScreenLayoutHelper.layoutCheckRow (lineTypesLayout,lineTypeIcon,lineTypesCheckBox,screenWidth,elementHeight,layoutInfo, 1,1,1, true);
            elementHeight = ScreenLayoutHelper.layoutCheckRow (textStylesLayout,textStyleIcon,textStylesCheckBox,screenWidth,elementHeight,layoutInfo, 1,1,1, true);
            // The total height reached, together with offsetX, goes to the scroll helper for the
            // content area.
            ScreenLayoutHelper.layoutCenteredScroll (contentLayout, scroller, screenWidth, elementHeight, offsetX, display, layoutInfo);
        }
    }
    /**
     * Back only toggles the soft keyboard; super.onBackPressed is not called, so the back key does
     * not close this screen.
     */
    @Override
    public void onBackPressed ()
    {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService (Context.INPUT_METHOD_SERVICE);

        // getSystemService may return null, in which case nothing happens.
        if (inputMethodManager != null)
        {
            inputMethodManager.toggleSoftInput (0, 1);
        }
    }
    @Override
    public void onConfigurationChanged (Configuration newConfiguration)
    {
        super.onConfigurationChanged (newConfiguration);
        // Only the classic layout rescales, and Zalnezo_HST receives the new configuration before
        // scaleWidths reads Zalnezo_HST.screenWidth. layoutElements runs in both cases but does
        // work only in the other layout.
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

        // Each layout finds only its own containers and leaves the other layout's fields null, so
        // later code repeats this same test before using them.
        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals ("klassiek") != false)
        {
            setContentView (R.layout.act_instellingen_inlezen_agl_n);
            walkThroughLayoutN = (LinearLayout) findViewById (R.id.LLT_HWT_IIA_walk_through);
            blocksLayoutN = (LinearLayout)findViewById (R.id.LLT_IIA_blocks_overschrijven);
            lineTypesLayoutN = (LinearLayout)findViewById (R.id.LLT_IIA_lijntypes_overschrijven);
            LinearLayout textStylesLayoutN = (LinearLayout)findViewById (R.id.LLT_IIA_tekststijlen_overschrijven);
        }
        else
        {
            setContentView (R.layout.act_instellingen_inlezen_agl);
            blocksLayout = (RelativeLayout)findViewById (R.id.LLT_IIA_bloks_overschrijven);
            lineTypesLayout = (RelativeLayout)findViewById (R.id.LLT_IIA_lijntypes_overschrijven);
            textStylesLayout = (RelativeLayout)findViewById (R.id.LLT_IIA_tekststijlen_overschrijven);
            fileNameLayout = (RelativeLayout)findViewById (R.id.LLT_IIA_bestandsnaam);
            walkThroughLayout = (RelativeLayout)findViewById (R.id.LLT_HWT_IIA_walk_through);
            mainLayout = (RelativeLayout)findViewById (R.id.LLT_IIA_hoofd);
            scroller = (ScrollView)findViewById (R.id.LLT_IIA_scroller);
            contentLayout = (RelativeLayout)findViewById (R.id.LLT_IIA_inhoud);
        }

        // Initialize UI variables

        intent = getIntent ();
        // A missing "bestand" extra leaves fileName null; setText then shows an empty label.
        uri = intent.getStringExtra ("uri");
        fileName = intent.getStringExtra ("bestand");
        layoutInfo = intent.getStringExtra ("layoutinformatie");
        titleLabel = (TextView)findViewById (R.id.LBL_IIA_titel);
        fileNameLabel = (TextView)findViewById (R.id.LBL_IIA_bestandsnaamwaarde);
        blocksCheckBox = (CheckBox)findViewById (R.id.CBX_IIA_blocks_overschrijven);
        lineTypesCheckBox = (CheckBox)findViewById (R.id.CBX_IIA_lijntypes_overschrijven);
        textStylesCheckBox = (CheckBox)findViewById (R.id.CBX_IIA_tekststijlen_overschrijven);
        fileNameIcon = (ImageView)findViewById (R.id.IMG_IIA_bestandsnaam);
        blockIcon = (ImageView)findViewById (R.id.IMG_IIA_blok_overschrijven);
        lineTypeIcon = (ImageView)findViewById (R.id.IMG_IIA_lijntype_overschrijven);
        textStyleIcon = (ImageView)findViewById (R.id.IMG_IIA_tekststijl_overschrijven);

        // Set properties of UI elements

        helpText = (TextView)findViewById (R.id.LBL_HLP_IIA_functionaliteit_uitzetten);
        helpText.setText ("0");
        walkThroughCloseButton = (ImageButton)findViewById (R.id.BTN_HWT_IIA_sluiten);
        walkThroughIcon = (ImageView)findViewById (R.id.IMG_HWT_IIA_icoon);
        walkThroughTitle = (TextView)findViewById (R.id.LBL_HWT_IIA_titel);
        walkThroughTitle.setText (getResources ().getString (R.string.STR_walk_through));
        walkThroughTitle.setTypeface (null, Typeface.BOLD);
        walkThroughText = (TextView)findViewById (R.id.LBL_HWT_IIA_tekst);
        walkThroughText.setText ("");
        walkThroughText.setTypeface (null, Typeface.BOLD);
        fileNameLabel.setSingleLine (true);
        fileNameLabel.setText (fileName);
        // The walk-through starts hidden; the test chooses the container that was actually found
        // for this layout.
        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals ("klassiek") != false)
            walkThroughLayoutN.setVisibility (View.GONE);
        else
            walkThroughLayout.setVisibility (View.GONE);
        okButton = (ImageButton)findViewById (R.id.BTN_IIA_ok);
        cancelButton = (ImageButton)findViewById (R.id.BTN_IIA_annuleren);
        titleLabel.setText (getResources ().getString (R.string.STR_instellingen_agl));
        blocksCheckBox.setText ("");
        lineTypesCheckBox.setText ("");
        textStylesCheckBox.setText ("");

        // getLayoutParams returns the parent's parameter type, so these casts to
        // LinearLayout.LayoutParams hold only in the classic layout.
        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals ("klassiek") != false)
        {
            walkThroughParams = (LinearLayout.LayoutParams)walkThroughLayoutN.getLayoutParams ();
            closeParams = (LinearLayout.LayoutParams)walkThroughCloseButton.getLayoutParams ();
            blocksParams = (LinearLayout.LayoutParams)blocksLayoutN.getLayoutParams ();
            lineTypesParams = (LinearLayout.LayoutParams)lineTypesLayoutN.getLayoutParams ();
            cancelParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams ();
            okParams = (LinearLayout.LayoutParams)okButton.getLayoutParams ();
            fileNameIconParams = (LinearLayout.LayoutParams)fileNameIcon.getLayoutParams ();
            blockIconParams = (LinearLayout.LayoutParams)blockIcon.getLayoutParams ();
            lineTypeIconParams = (LinearLayout.LayoutParams)lineTypeIcon.getLayoutParams ();
            textStyleIconParams = (LinearLayout.LayoutParams)textStyleIcon.getLayoutParams ();
            iconParams = (LinearLayout.LayoutParams)walkThroughIcon.getLayoutParams ();

            // The check boxes scale with the title text size relative to 20: a titleTextSize of 30
            // gives a factor of 1.5, and one of 20 leaves them unchanged.
            blocksCheckBox.setScaleX ((float)(Zalnezo_HST.titleTextSize/20.0));
            blocksCheckBox.setScaleY ((float)(Zalnezo_HST.titleTextSize/20.0));
            lineTypesCheckBox.setScaleX ((float)(Zalnezo_HST.titleTextSize/20.0));
            lineTypesCheckBox.setScaleY ((float)(Zalnezo_HST.titleTextSize/20.0));
            textStylesCheckBox.setScaleX ((float)(Zalnezo_HST.titleTextSize/20.0));
            textStylesCheckBox.setScaleY ((float)(Zalnezo_HST.titleTextSize/20.0));

            walkThroughText.setTextSize (Math.round (Zalnezo_HST.labelTextSize));
            walkThroughTitle.setTextSize (Math.round (Zalnezo_HST.titleTextSize));
            fileNameLabel.setTextSize (Math.round (Zalnezo_HST.labelTextSize));
            titleLabel.setTextSize (Math.round (Zalnezo_HST.titleTextSize));

            // Every button and icon is made one row high, rounded to whole pixels; their widths
            // are set in scaleWidths below.
            closeParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
            cancelParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
            okParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
            iconParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
            fileNameIconParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
            blockIconParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
            lineTypeIconParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
            textStyleIconParams.height = (int)Math.round (Zalnezo_HST.rowHeight);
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
            // Outside the classic layout, the background comes from the layout information.
            ScreenLayoutHelper.applyBackground (mainLayout, layoutInfo);
        }
        // Each listener receives the activity and a code: defaultFlag for the walk-through close
        // button, and defaultFlag + 1 for both ok and cancel, which use different listener
        // classes.
        walkThroughCloseButton.setOnClickListener (new ClickHandler2 (this, defaultFlag));
        okButton.setOnClickListener (new ActivityClickListener2 (this, defaultFlag + 1));
        cancelButton.setOnClickListener (new OkClickListener (this, defaultFlag + 1));

        // Placement runs last, after every view and parameter above has been set.
        layoutElements ();
    }
    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater ().inflate (R.menu.menu_act_instellingen_inlezen_agl, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu (Menu menu)
    {
        helpText.getText ().toString ().equals ("1");

        return true;
    }

}
