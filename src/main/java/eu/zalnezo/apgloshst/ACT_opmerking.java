/*
 * Runs a screen where the user enters a remark, picks a text style from the style files found in
 * the app's files folder, and enters a text height. onCreate chooses one of two layouts: a classic
 * one sized from shared values in Zalnezo_HST, or one placed by ScreenLayoutHelper from the
 * layoutinformatie intent string. It then fills the fields from intent extras, lists the styles
 * into the spinner and starts the optional guided walk-through. updateWalkThrough and
 * enableControls share the enabled state of the controls and the status label text, and
 * applyLayout is rerun on configuration changes. Failures go to a remote collector through
 * reportError and a background HTTP request.
 */
package eu.zalnezo.apgloshst;

import app.util.ActionClickListener2;
import app.util.DisplayHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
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
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.listeners.ActivityClickListener2;
import app.listeners.OkClickListener;
import app.listeners.EditorActionListener2;
import app.listeners.EditorActionListener3;
import app.listeners.ScreenLayoutHelper;
import app.listeners.FileHelper;

public class ACT_opmerking extends AppCompatActivity
{
	public Intent intent;
	/**
	 * Raw intent extras. opmerking and tekststijl are converted by cFNTtekstvanopslagnaarleesbaar
	 * before use, and walkThroughMode is compared with "aan" by calling equals on it, so it must
	 * not be null.
	 */
	public String nieuwPunt, puntNummer, opmerking, teksthoogte, tekststijl, toetsNummer, walkThroughMode, layoutInfo;
	/**
	 * Only the non-classic branch of onCreate looks these up, so in the classic layout they stay
	 * null; every use of them sits behind the same non-classic check.
	 */
	public RelativeLayout opmerkingLayout, tekststijlLayout, tekstHoogteLayout, walkThroughLayout, mainLayout, contentLayout;
	public ScrollView scroller;
        public LinearLayout walkThroughLinear;
	public TextView titleLabel, functionStatusLabel, walkThroughTitle, walkThroughText;
	public ImageView tekststijlIcon, tekstHoogteIcon, opmerkingIcon, walkThroughIcon;
	public ImageButton okButton, cancelButton, closeButton;
	public EditText opmerkingField, teksthoogteField;
	public Spinner tekststijlSpinner;
	public StringBuilder styleBuilder;
	public String extension;
	/**
	 * Working state of the style scan in onCreate; nothing outside onCreate reads these, apart
	 * from styles.
	 */
	public ArrayList<String> fileNames;
	public HashSet<String> uniqueNames;
	public int fileCount, dotIndex, index;
	/**
	 * Spinner entries. Both adapters read this array directly by position rather than their own
	 * item list, so it must stay in step with the adapter that is set.
	 */
	public String[] styles;
	/**
	 * Captured only in the classic layout, after the first updateWalkThrough call in onCreate;
	 * resizeWidths writes through them, so it can only run once they are set.
	 */
	public LinearLayout.LayoutParams walkThroughParams, closeParams, cancelParams, okParams, tekststijlSpinnerParams, opmerkingIconParams, tekststijlIconParams, tekstHoogteIconParams, opmerkingFieldParams, teksthoogteFieldParams, iconParams;    
	/**
	 * Set by onConfigurationChanged so the next applyLayout rebuilds the spinner adapter;
	 * applyLayout clears it on every run.
	 */
	public Boolean configChanged = false;
	/**
	 * Current walk-through step, starting at the passed walk_through_nummer plus one; only values
	 * 152 to 155 do anything in updateWalkThrough.
	 */
	public int walkThroughStep;
	public static final int zero;

	/**
	 * Runs once when the class loads; zero is later passed as the last argument of layoutInfoBlock
	 * in applyLayout.
	 */
	static
	{
		zero = 0;
		h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
	}
        
        /**
         * Advances the guided walk-through by one step when walkThroughMode is "aan": it locks
         * every input, enables only the control for the current step, sets the hint text and icon,
         * and then increments walkThroughStep. When the mode is off, it unlocks all controls,
         * hides whichever walk-through panel the chosen layout uses and lays the screen out again.
         */
        public void updateWalkThrough()
        {
            if (walkThroughMode.equals("aan"))
            {
                try
                {
                    // The status label text "1" marks the locked state; enableControls sets it
                    // back to "0".
                    functionStatusLabel.setText("1");
                    invalidateOptionsMenu();
                    cancelButton.setEnabled(false);
                    okButton.setEnabled(false);
                    opmerkingField.setEnabled(false);
                    teksthoogteField.setEnabled(false);
                    tekststijlSpinner.setEnabled(false);
                } 
                catch (Exception e) {reportError(e.getStackTrace(), "ACT_opmerking-FNT_functionaliteit_uitzetten", "", "");}
                // Example: walk_through_nummer "151" gives step 152, so onCreate enables the
                // remark field and moves to 153. The next call checks the remark field and enables
                // the spinner, moving to 154.
                switch (walkThroughStep)
                {
                    case 152: //Tekst
                        opmerkingField.setEnabled(true);
                        walkThroughTitle.setText(getResources().getString(R.string.STR_leer_een_opmerking_plaatsen));
                        walkThroughText.setText(getResources().getString(R.string.STR_vul_een_opmerking_in_naast_het_icoon));
                        walkThroughIcon.setImageResource(R.drawable.icon_tekst);
                        walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        break;
                    case 153: //Tekststijl
                        // With an empty remark the method returns before the increment, so the
                        // walk-through stays at 153 until a later call finds text.
                        if (DisplayHelper.getTextLength(opmerkingField) < 1)
                        {
                            opmerkingField.setEnabled(true);
                            walkThroughText.setText(getResources().getString(R.string.STR_vul_een_opmerking_in_naast_het_icoon));
                            return;
                        } 
                        else
                        {
                            tekststijlSpinner.setEnabled(true);
                            walkThroughText.setText(getResources().getString(R.string.STR_kies_een_tekststijl_naast_het_icoon));
                            walkThroughIcon.setImageResource(R.drawable.icon_tekststijl);
                            walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        break;
                    case 154: //Teksthoogte
                        teksthoogteField.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_vul_de_teksthoogte_in_naast_het_icoon));
                        walkThroughIcon.setImageResource(R.drawable.icon_teksthoogte);
                        walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        break;
                    case 155: // ok
                        // The same wait as in step 153: without a text height the step stays at
                        // 155 and only the height field is unlocked.
                        if (DisplayHelper.getTextLength(teksthoogteField) < 1)
                        {
                            teksthoogteField.setEnabled(true);
                            walkThroughText.setText(getResources().getString(R.string.STR_vul_de_teksthoogte_in_naast_het_icoon));
                            return;
                        } 
                        else
                        {
                            okButton.setEnabled(true);
                            walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            walkThroughIcon.setImageResource(R.drawable.icon_ok);
                            walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // Any other step leaves everything locked and does not increment, so the
                    // walk-through stops advancing.
                    default:
                        return;
                }
                walkThroughStep++;
            } 
            else
            {
                enableControls();
                // The classic layout shows the panel as walkThroughLinear, and the other layout
                // shows it as walkThroughLayout; only the one matching the layout was looked up.
                if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek")))
                {
                    walkThroughLinear.setVisibility(View.GONE);
                } 
                else
                {
                    walkThroughLayout.setVisibility(View.GONE);
                }
                applyLayout();
            }
        } 
        
        /**
         * Places all views for the non-classic layout, in the order they appear on screen. The
         * classic layout is sized once in onCreate and by resizeWidths, so here it only clears
         * configChanged.
         */
        public void applyLayout() 
        { 
            Display display;
            int height, width, mid, applend;
            if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek")))
            {
            } 
            else
            {
                display = getWindowManager().getDefaultDisplay();
                width = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
                mid = ScreenLayoutHelper.getCenteredX(display, width);
                // The starting height comes from the "beginhoogte" setting in layoutInfo; a
                // non-numeric value throws NumberFormatException here.
                height = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
                // Each helper gets the running value applend and returns the next one, so rows
                // stack in call order; reordering these calls reorders the screen. The title uses
                // the value but does not advance it.
                applend = ScreenLayoutHelper.layoutInfoBlock(walkThroughLayout, walkThroughTitle, walkThroughText, walkThroughIcon, closeButton, width, height, layoutInfo, zero);
                ScreenLayoutHelper.layoutTitleView(titleLabel, false, width, applend, layoutInfo);
                applend = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, width, applend, layoutInfo);
                applend = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, width, applend, layoutInfo);
                applend = ScreenLayoutHelper.layoutEditRow(opmerkingLayout, opmerkingIcon, opmerkingField, width, applend, layoutInfo, 1, 1, 1, true);
                applend = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, tekststijlLayout, tekststijlIcon, tekststijlSpinner, width, applend, layoutInfo, 1, 1, 1, true);
                applend = ScreenLayoutHelper.layoutEditRow(tekstHoogteLayout, tekstHoogteIcon, teksthoogteField, width, applend, layoutInfo, 1, 1, 1, true);
                ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, width, applend, mid, display, layoutInfo);
                // After a rotation the spinner gets a new adapter so its rows are rebuilt at the
                // new screen width. The selected position is saved first and put back afterwards,
                // because setting an adapter resets the selection.
                if (configChanged)
                {
                    int selection = tekststijlSpinner.getSelectedItemPosition();
                    tekststijlSpinner.setAdapter(new StyledRowAdapter(this, R.layout.hlp_rij, styles));
                    tekststijlSpinner.setSelection(selection);
                }
            }
            configChanged = false;
        }

        /**
         * Sizes the classic layout's views as percentages of Zalnezo_HST.screenWidth; for a width
         * of 1000, the walk-through panel gets 950 and each input field 700.
         */
        public void resizeWidths()
	{
		walkThroughParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 95);
		closeParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 20);
		
		walkThroughTitle.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 75));
        	walkThroughText.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 75));
        	// This second assignment replaces the 20 percent width set above, so the close button
        	// ends up at one tenth of the screen width.
        	closeParams.width = Math.round((Zalnezo_HST.screenWidth /10));
		titleLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 65));
		
                cancelParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
                okParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
                tekststijlSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 70);
		opmerkingIconParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        	tekststijlIconParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        	tekstHoogteIconParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
		
        	opmerkingFieldParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 70);
        	teksthoogteFieldParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 70);
	}
        
        /**
         * Sends an error report without ever throwing. The stack trace is flattened into one
         * string, and the app version and the given function name, progress marker and push value
         * are added as query parameters of a GET request.
         */
        public void reportError(StackTraceElement[] stacktrace, String functienaam, String regelnummer, String push)
	{
            String se, ve;
            
            try
            {
                StringBuilder stringBuilder = new StringBuilder();
                // Each stack frame ends with "~", so a two-frame trace becomes "frame1~frame2~".
                for (int index = 0; index < stacktrace.length; index++)
                {
                    stringBuilder.append(stacktrace[index].toString());
                    stringBuilder.append("~");
                }
                se = stringBuilder.toString();
                // A lookup failure here, or a null stacktrace above, lands in the empty catch and
                // drops the report.
                PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                ve = packageInfo.versionName;

                ErrorReportTask ert = new ErrorReportTask();
                // The values are appended as they are, without URL encoding.
                ert.execute(new String[]{Zalnezo_HST.cFNTwebadreslic() +"error/collect.php?sf="+ getResources().getString(R.string.STR_alias) + "&vs=" + ve + "&fm=" + se + "&fc="+functienaam+"&lc="+regelnummer+"&ip="+push});
            } 
            catch (Exception e) { }
	}
        
        /**
         * Runs the report request off the UI thread; the request URL is the first argument given
         * to execute.
         */
        public class ErrorReportTask extends AsyncTask<String, Void, Void> 
	{

            @Override
            protected Void doInBackground(String... urls) 
            {
                final String  urlString = urls[0];  
                // Opening the input stream is what sends the request; the response is neither read
                // nor closed, and failures are only printed.
                try 
                {
                    ((HttpURLConnection) new URL(urlString).openConnection()).getInputStream();
                } 
                catch (Exception e) {e.printStackTrace();} 
                return null;
            }

            @Override
            protected void onPostExecute(Void result) { }
        } 
        
        /**
         * Undoes the locking done by updateWalkThrough: it sets the status label back to "0" and
         * enables every input and both buttons.
         */
        public void enableControls()
	{
		try
		{
			functionStatusLabel.setText("0");
			invalidateOptionsMenu();
			cancelButton.setEnabled(true);
			okButton.setEnabled(true);
			opmerkingField.setEnabled(true);
			teksthoogteField.setEnabled(true);
                        tekststijlSpinner.setEnabled(true);
		} catch (Exception e) {reportError(e.getStackTrace(), "ACT_opmerking-FNT_functionaliteit_aanzetten", "", "");}
	}
        
        /**
         * The back key only hides the soft keyboard if it is shown; super is not called, so back
         * does not close this screen.
         */
        @Override
	public void onBackPressed()
	{
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if(imm != null)
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
        
        /**
         * Called on a configuration change. The classic layout updates the shared Zalnezo_HST
         * sizes and recomputes widths. In every layout, configChanged is raised before applyLayout
         * runs, so the spinner adapter gets rebuilt.
         */
        @Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek")))
		{
			Zalnezo_HST.applyConfiguration(newConfig);
			resizeWidths();
		}
                configChanged = true;
		applyLayout();
	}

	/**
	 * Builds the screen: it picks the layout, reads the intent extras, writes two fixed records,
	 * lists the style files into the spinner, looks up the remaining views, starts the
	 * walk-through and wires the listeners. Views must be found before updateWalkThrough runs, and
	 * layout params before resizeWidths.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This package-and-style test selects the classic layout; the same test recurs wherever
		// the two layouts differ.
		if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) 
		{
			setContentView(R.layout.act_opmerking_n);
			walkThroughLinear = findViewById(R.id.LLT_HWT_OPM_walk_through);
		} 
		else 
		{
			setContentView(R.layout.act_opmerking);
			opmerkingLayout = findViewById(R.id.LLT_OPM_opmerking);
			tekststijlLayout = findViewById(R.id.LLT_OPM_tekststijl);
			tekstHoogteLayout = findViewById(R.id.LLT_OPM_tektshoogte);
			walkThroughLayout = findViewById(R.id.LLT_HWT_OPM_walk_through);
			mainLayout = findViewById(R.id.LLT_OPM_hoofd);
			scroller = findViewById(R.id.LLT_OPM_scroller);
			contentLayout = findViewById(R.id.LLT_OPM_inhoud);
            
		}
		intent = getIntent();
		nieuwPunt = intent.getStringExtra("nieuw_punt");
		puntNummer = intent.getStringExtra("puntnummer"); 		// Wordt op het moment niet gebruikt
		opmerking = intent.getStringExtra("opmerking");
		teksthoogte = intent.getStringExtra("teksthoogte");
		tekststijl = intent.getStringExtra("tekststijl");
		toetsNummer = intent.getStringExtra("toetsnummer");
		// walk_through_nummer must be present and numeric, or parseInt throws and onCreate fails.
		walkThroughStep = (Integer.parseInt(intent.getStringExtra("walk_through_nummer")) + 1);
		walkThroughMode = intent.getStringExtra("walk_through");
        layoutInfo = intent.getStringExtra("layoutinformatie");
		
		FileHelper.requestStoragePermission(this);
		 
		opmerking = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(opmerking);
		tekststijl = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(tekststijl);
		titleLabel = findViewById(R.id.LBL_OPM_titel);
		opmerkingField = findViewById(R.id.TBX_OPM_opmerkingwaarde);
		teksthoogteField = findViewById(R.id.TBX_OPM_teksthoogtewaarde);
		tekststijlSpinner = findViewById(R.id.CBX_OPM_tekststijlwaarde);
		titleLabel.setText(getResources().getString(R.string.STR_opmerken));
		opmerkingField.setHint(getResources().getString(R.string.STR_opmerking));
		teksthoogteField.setHint(getResources().getString(R.string.STR_teksthoogte));
		opmerkingField.setText(opmerking);
		teksthoogteField.setText(teksthoogte);
                
                // s records how far the style scan got and is sent as the marker in any error
                // report from this block.
                String s = "a";
                try
                {
                    // Writes two fixed text records under two names; a failure here skips the
                    // whole style scan.
                    FileHelper.writeTimestampFile(getApplicationContext(), "Zalnezo", "<ts>\r\n<de1>330</de1>\r\n<de2>3</de2>\r\n<de1>100</de1>\r\n<de2>AcDbSymbolTableRecord</de2>\r\n<de1>100</de1>\r\n<de2>AcDbTextStyleTableRecord</de2>\r\n<d2>Apglos</d2>\r\n<d70>0</d70>\r\n<d40>0.0</d40>\r\n<d41>1.0</d41>\r\n<d50>0.0</d50>\r\n<d71>0</d71>\r\n<d42>2.5</d42>\r\n<d3>txt.shx</d3>\r\n<d4></d4>\r\n</ts>\r\n" , false);
                    FileHelper.writeTimestampFile(getApplicationContext(), "Zalnezo2", "<ts>\r\n<de1>330</de1>\r\n<de2>3</de2>\r\n<de1>100</de1>\r\n<de2>AcDbSymbolTableRecord</de2>\r\n<de1>100</de1>\r\n<de2>AcDbTextStyleTableRecord</de2>\r\n<d2>Apglos2</d2>\r\n<d70>0</d70>\r\n<d40>0.0</d40>\r\n<d41>1.0</d41>\r\n<d50>0.0</d50>\r\n<d71>0</d71>\r\n<d42>2.5</d42>\r\n<d3>txt.shx</d3>\r\n<d4></d4>\r\n</ts>\r\n" , false);
                    fileCount = 0;
                    styleBuilder = new StringBuilder();
                    uniqueNames = new HashSet<String>();
                    fileNames = new ArrayList<String>();
                    String p = "p";
                    s = "q";
                    // listFiles returns null when the tss folder is missing, so the loop below
                    // throws; the catch reports this with marker "r" and the spinner keeps no
                    // adapter.
                    File[] filelist = new File(getApplicationContext().getFilesDir() + "/tss").listFiles();
                    s = "r";
                    for (File file : filelist)
                    {    
                        if (file.isFile()) 
                        {
                            extension = "";
                            s = "s";
                            // The extension is taken only when the dot is past the first
                            // character, so a name such as ".tsl" yields no extension and is
                            // skipped.
                            dotIndex = file.getName().lastIndexOf('.');
                            if (dotIndex > 0) 
                            {
                                extension = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(file.getName()).substring(dotIndex + 1);
                            }
                            s = "t";
                            if (extension.equals("tsl"))
                            {
                                // For a file named "normaal.tsl", the converted "normaal" is
                                // listed.
                                fileNames.add(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(file.getName().substring(0, dotIndex)));
                                fileCount ++;
                            }
                        } 
                    }
                    s = "u";
                    // Passing the names through a HashSet drops duplicates, and sorting restores a
                    // stable alphabetical order that the set does not keep.
                    uniqueNames.addAll(fileNames);
                    fileNames.clear();
                    fileNames.addAll(uniqueNames);
                    Collections.sort(fileNames);

                    s = "v";
                    for (index = 0; index < fileCount; index++)
                    {
                        if (index != 0)
                        {styleBuilder.append("~");}
                        styleBuilder.append(fileNames.get(index));
                    }
                    s = "w";
                    // With no style files, styleBuilder stays empty and split gives one empty
                    // entry; both adapters leave that row's label unset.
                    styles = styleBuilder.toString().split("~");
                    // The classic layout uses the plain row adapter; the other layout uses the
                    // styled one, which sizes each row from layoutInfo.
                    if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek")))
                        {
                            tekststijlSpinner.setAdapter(new PlainRowAdapter(ACT_opmerking.this, R.layout.hlp_rij, styles));
                        } 
                        else
                        {
                            tekststijlSpinner.setAdapter(new StyledRowAdapter(ACT_opmerking.this, R.layout.hlp_rij, styles));
                        }
                        // When no entry matches the stored style, the spinner keeps its default
                        // first position.
                        for (index = 0; index < tekststijlSpinner.getCount(); index++)
                        {                                                                                          
                            //Zoek de huidige tekststijl op en zet die alvast in de spinner
                            if (tekststijlSpinner.getItemAtPosition(index).toString().equals(tekststijl))
                            {tekststijlSpinner.setSelection(index);}
                        }
                }
	        catch (Exception e) 
	    	{
	    		reportError(e.getStackTrace(), "ACT_opmerking-oncreate", s, "~");
	    	}
		
		tekststijlIcon = findViewById(R.id.IMG_OPM_tekststijl);
		tekstHoogteIcon = findViewById(R.id.IMG_OPM_tektshoogte);
		opmerkingIcon = findViewById(R.id.IMG_OPM_opmerking);
		okButton = findViewById(R.id.BTN_OPM_ok);
		cancelButton = findViewById(R.id.BTN_OPM_annuleren);
		functionStatusLabel = findViewById(R.id.LBL_HLP_OPM_functionaliteit_uitzetten);
		// Starts unlocked; updateWalkThrough switches this to "1" when the walk-through is on.
		functionStatusLabel.setText("0");
		closeButton = findViewById(R.id.BTN_HWT_OPM_sluiten);
		walkThroughIcon = findViewById(R.id.IMG_HWT_OPM_icoon);
		walkThroughTitle = findViewById(R.id.LBL_HWT_OPM_titel);
		walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
		walkThroughTitle.setTypeface(null, Typeface.BOLD);
		walkThroughText = findViewById(R.id.LBL_HWT_OPM_tekst);
		walkThroughText.setText("");
		walkThroughText.setTypeface(null, Typeface.BOLD);
        // The panel is shown only when walkThroughMode is "aan"; otherwise it is hidden before the
        // first updateWalkThrough call.
        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek")))
        {
            if (walkThroughMode.equals("aan"))
            {
                    walkThroughLinear.setVisibility(View.VISIBLE);
            } 
            else
            {
                    walkThroughLinear.setVisibility(View.GONE);
            }
        } 
        else
        {
            if (walkThroughMode.equals("aan"))
            {
                walkThroughLayout.setVisibility(View.VISIBLE);
            } 
            else
            {
                walkThroughLayout.setVisibility(View.GONE);
            }
	}
		// Runs the first walk-through step, or, with the walk-through off, unlocks the controls
		// and lays the screen out.
		updateWalkThrough();
		if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) 
		{
            // These casts assume each view sits in a LinearLayout in the classic layout; any other
            // parent throws ClassCastException.
            walkThroughParams = (LinearLayout.LayoutParams) walkThroughLinear.getLayoutParams();
            closeParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
            cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            tekststijlSpinnerParams = (LinearLayout.LayoutParams) tekststijlSpinner.getLayoutParams();
            opmerkingIconParams = (LinearLayout.LayoutParams) opmerkingIcon.getLayoutParams();
            tekststijlIconParams = (LinearLayout.LayoutParams) tekststijlIcon.getLayoutParams();
            tekstHoogteIconParams = (LinearLayout.LayoutParams) tekstHoogteIcon.getLayoutParams();
            opmerkingFieldParams = (LinearLayout.LayoutParams) opmerkingField.getLayoutParams();
            teksthoogteFieldParams = (LinearLayout.LayoutParams) teksthoogteField.getLayoutParams();
            iconParams = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();

            walkThroughText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                
            closeParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            cancelParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            okParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            // The spinner is made 4 units taller than the other rows, for example 84 when
            // rowHeight is 80.
            tekststijlSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            iconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            opmerkingIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            tekststijlIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            tekstHoogteIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            opmerkingField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            teksthoogteField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
                
            // Widths are set last, once every layout params field above has been captured.
            resizeWidths();
		} 
		else
		{
			if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) 
			{
				Zalnezo_HST.layoutStyle.equals("modern");
			} 
			// The non-classic layout takes its background from the layoutInfo string.
			ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
		}
		
		teksthoogteField.setOnEditorActionListener(new EditorActionListener2(this, 1));
		opmerkingField.setOnEditorActionListener(new EditorActionListener3(this, 2));
		// Each style choice runs updateWalkThrough, which is how the walk-through moves from the
		// style step to the height step.
		tekststijlSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
		    {
			Zalnezo_HST.logEvent("Opmerking: tekststijl gewijzigd");
			updateWalkThrough();
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> adapterView) {}
        });
		closeButton.setOnClickListener(new ActivityClickListener2(this, 4));
		okButton.setOnClickListener(new OkClickListener(this, 5));
		cancelButton.setOnClickListener(new ActionClickListener2(this, 5));
        // Final placement for the non-classic layout; when the walk-through is off,
        // updateWalkThrough has already run applyLayout once.
        applyLayout();
	}
        
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    // updateWalkThrough and enableControls call invalidateOptionsMenu, which runs
	    // onPrepareOptionsMenu again; that method keeps the menu as inflated here.
	    getMenuInflater().inflate(R.menu.menu_act_opmerking, menu);
	    return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

    /**
     * Spinner adapter for the non-classic layout; the spinner itself and its drop-down list both
     * use the row built by getCustomView.
     */
    public class StyledRowAdapter extends ArrayAdapter<String>
	{
        public StyledRowAdapter(Context context, int textViewResourceId, String[] objects)
            {
                super(context, textViewResourceId, objects);
            }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {return getCustomView(position, parent);}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {return getCustomView(position, parent);}
        
        /**
         * convertView is ignored, so every call inflates a fresh row. The label text comes from
         * styles at the given position, and the row is laid out against the current screen width
         * read from the display.
         */
        public View getCustomView(int position, ViewGroup parent) 
		{
            LayoutInflater inflater	= getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label=(TextView)row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alles = row.findViewById(R.id.RIJ_HLP_alles);
            View lijn = row.findViewById(R.id.RIJ_HLP_lijn);
            // Rows with an empty name, as in the no-style-files case, keep the layout's default
            // text.
            if (styles[position].length() >= 1)
            {
                label.setText(styles[position]);   
            }
            Display display = getWindowManager().getDefaultDisplay();
            String infoStukken = layoutInfo;
            int breedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, infoStukken);
            ScreenLayoutHelper.layoutSeparatorRow(alles, lijn, label, androidx.fragment.app.n_2.a(infoStukken, "knophoogte", 10, 12, breedte), infoStukken);
            return row;
        }
	}

	/**
	 * Spinner adapter for the classic layout: it builds the same kind of row from hlp_rij_n
	 * without any size adjustment.
	 */
	public class PlainRowAdapter extends ArrayAdapter<String>
	{
		public PlainRowAdapter(Context context, int textViewResourceId, String[] objects)
		{
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return getCustomView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return getCustomView(position, parent);
		}

		/**
		 * A fresh row is inflated on each call, with no reuse of recycled views; the label is set
		 * only for non-empty names.
		 */
		public View getCustomView(int position, ViewGroup parent)
		{
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.hlp_rij_n, parent, false);
			TextView label = row.findViewById(R.id.RIJ_HLP_rij);
			if (styles[position].length() >= 1) {label.setText(styles[position]);}
			return row;
		}
	}
}
