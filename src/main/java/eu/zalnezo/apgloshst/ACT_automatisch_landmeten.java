/*
 * Shows a settings screen for starting an automatic measurement. The caller's intent supplies the
 * type, unit, quantity, maximum angle and a layout description, and onCreate fills two spinners
 * and two text fields from them. A test on the package name and layoutStyle picks one of two
 * layout files and one of two sizing schemes. The classic scheme sizes views from shared row
 * height, text size and screen width values; the other hands each row to ScreenLayoutHelper in
 * UpdateLayout. needsRefresh, set on configuration changes and cleared by each UpdateLayout call,
 * makes UpdateLayout rebuild the spinner adapters while keeping their selections.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ClickHandler;
import app.listeners.ActivityClickListener;
import app.listeners.LandmetenEditorActionListener;
import app.listeners.HideKeyboardEditorListener;
import app.listeners.ScreenLayoutHelper;

/**
 * The screen's views, intent values and layout state are public fields, so code outside this class
 * can read and change them through the reference passed as this to the listeners.
 */
public class ACT_automatisch_landmeten extends AppCompatActivity
{
	/**
	 * Set by onConfigurationChanged and cleared at the end of every UpdateLayout, whichever branch
	 * ran; while true, the modern path rebuilds both spinner adapters.
	 */
	public Boolean needsRefresh = false;
	
	public	Spinner ccb_Type, ccb_Eenheid;
	public	Intent it;
	public	Display display;
	public	EditText ctb_Hoeveelheid, ctb_Hoek;
	public	ImageButton btn_Start, btn_Annuleren;
	public	ImageView img_Eenheid, img_Type, img_Hoek, img_Hoeveelheid;
	public	LinearLayout.LayoutParams btn_AnnulerenLayoutParams, btn_StartLayoutParams,
			ccb_EenheidLayoutParams, img_EenheidLayoutParams, img_HoeveelheidLayoutParams,
			img_TypeLayoutParams, img_HoekLayoutParams, ctb_HoeveelheidLayoutParams,
			ctb_HoekLayoutParams, ccb_TypeLayoutParams;
	public	RelativeLayout llt_Type, llt_Inhoud, llt_Eenheid, llt_Hoek, llt_Hoeveelheid, llt_Hoofd;
	public	ScrollView llt_Scroller;
	/**
	 * Raw intent extras; any of them is null if the caller omits it, and MEET_Type must be present
	 * because onCreate calls equals on it.
	 */
	public	String MEET_Type, MEET_Hoek, MEET_Hoeveelheid, MEET_Eenheid;
	/**
	 * Backing arrays for the type and unit spinners; the adapters index these fields directly by
	 * position, so they must keep the same length as the arrays handed to the adapters.
	 */
	public	String[] MEET_Types, TXT_MEET_Eenheden;
	public	TableRow llt_Hoek_Classic;
	public	TextView lbl_Titel;
	/**
	 * BRD_layout is the layout description from the intent, passed unchanged to every
	 * ScreenLayoutHelper call.
	 */
	public	String BRD_layout, AAL_Type, REK_ATXT, REK_btnHoogte;
	/**
	 * BRD_XP is the working width from ScreenLayoutHelper, REK_spaties the x offset computed from
	 * it and the display, and REK_Y the running y position threaded through UpdateLayout.
	 */
	public	int REK_spaties, BRD_XP, REK_Y;
	public	static final int ZERO_VALUE=0;	
	
	public void UpdateLayout()
	{
		// On the classic layout nothing here runs except clearing needsRefresh; sizing there is
		// done by applyWidths instead.
		if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")||!Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			display = getWindowManager().getDefaultDisplay();
			BRD_XP = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, BRD_layout);
			REK_spaties = ScreenLayoutHelper.getCenteredX(display, BRD_XP);

			// The pass starts at the layout's "beginhoogte" setting, parsed as an integer, so a
			// non-numeric value throws NumberFormatException.
			REK_Y = Integer.parseInt(ScreenLayoutHelper.getSetting(BRD_layout, "beginhoogte"));
			ScreenLayoutHelper.layoutTitleView(lbl_Titel, false, BRD_XP, REK_Y, BRD_layout);

			// Each row helper returns the y that the next row starts from, so the order of these
			// calls sets the top-to-bottom order on screen: start and cancel buttons, type, unit,
			// quantity, then angle.
			REK_Y = ScreenLayoutHelper.layoutPrimaryIconButton(btn_Start, BRD_XP, REK_Y, BRD_layout);

			REK_Y = ScreenLayoutHelper.layoutPrimaryIconButton(btn_Annuleren, BRD_XP, REK_Y, BRD_layout);

			REK_Y = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, llt_Type, img_Type, ccb_Type, BRD_XP, REK_Y, BRD_layout, 1, 1, 1, true);

			REK_Y = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, llt_Eenheid, img_Eenheid, ccb_Eenheid, BRD_XP, REK_Y, BRD_layout, 1, 1, 1, true);

			REK_Y = ScreenLayoutHelper.layoutEditRow(llt_Hoeveelheid, img_Hoeveelheid, ctb_Hoeveelheid, BRD_XP, REK_Y, BRD_layout, 1, 1, 1, true);

			REK_Y = ScreenLayoutHelper.layoutEditRow(llt_Hoek, img_Hoek, ctb_Hoek, BRD_XP, REK_Y, BRD_layout, 1, 1, 1, true);				
		
			// Called last because it takes the final REK_Y after all rows, together with the
			// centering offset.
			ScreenLayoutHelper.layoutCenteredScroll(llt_Inhoud, llt_Scroller, BRD_XP, REK_Y, REK_spaties, display, BRD_layout);			
				
			// Setting a new adapter resets the spinner's selection, so each position is read first
			// and restored after; the rows are then inflated again through Ct and Ce, which fetch
			// the screen width on every call.
			if (needsRefresh)
			{
			    int selectedPosition = ccb_Type.getSelectedItemPosition();
			    ccb_Type.setAdapter(new Ct(this, R.layout.hlp_rij, MEET_Types));
			    ccb_Type.setSelection(selectedPosition);
			    
			    selectedPosition = ccb_Eenheid.getSelectedItemPosition();
			    ccb_Eenheid.setAdapter(new Ce(this, R.layout.hlp_rij, TXT_MEET_Eenheden));
			    ccb_Eenheid.setSelection(selectedPosition);
			}
		}
		// Cleared on both paths, so one configuration change leads to at most one adapter rebuild.
		needsRefresh = false;
	}
	
	/**
	 * Classic layout only. Each width is a share of Zalnezo_HST.screenWidth out of 100 and rounded, for
	 * example 65 for the title, 30 for each button, 25 for the icons and 70 for the inputs. Every
	 * LayoutParams field must already be set, which onCreate does on the classic path before
	 * calling this.
	 */
	public void applyWidths()
	{
		lbl_Titel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
		btn_AnnulerenLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
		btn_StartLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
		ccb_EenheidLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);

		img_EenheidLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
		img_HoeveelheidLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
		img_TypeLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
		img_HoekLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);

		ctb_HoeveelheidLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
		ctb_HoekLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
		ccb_TypeLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed()
	{
		// super is not called, so pressing back does not leave this screen; it only asks the input
		// method to toggle the soft keyboard, and does nothing if that service is unavailable.
		InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imgr!=null)
			imgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Classic sizing depends on the new configuration, so Zalnezo_HST.applyConfiguration runs before the widths
		// are reapplied.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			Zalnezo_HST.applyConfiguration(newConfig);
			applyWidths();
		}
		// Marked before UpdateLayout so the modern path rebuilds its spinners for the new
		// configuration; on the classic path the flag is simply cleared again.
		needsRefresh = true;
		UpdateLayout();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The package name and Zalnezo_HST.layoutStyle together choose between two layout files. Views that
		// exist in only one of them stay null on the other path, for example llt_Hoek_Classic
		// versus llt_Hoek and llt_Scroller. Each later branch must use the same condition.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			setContentView(R.layout.act_automatisch_landmeten_n);
			llt_Hoek_Classic = (TableRow)findViewById(R.id.TBR_AAL_max_hoek);
		}
		else
		{
			setContentView(R.layout.act_automatisch_landmeten);
			llt_Hoofd = (RelativeLayout)findViewById(R.id.LLT_AAL_hoofd);
			llt_Scroller = (ScrollView)findViewById(R.id.LLT_AAL_scroller);
			llt_Inhoud = (RelativeLayout)findViewById(R.id.LLT_AAL_inhoud);
			llt_Eenheid = (RelativeLayout)findViewById(R.id.LLT_AAL_eenheid);
			llt_Hoek = (RelativeLayout)findViewById(R.id.LLT_AAL_max_hoek);
			llt_Type = (RelativeLayout)findViewById(R.id.LLT_AAL_type);
			llt_Hoeveelheid = (RelativeLayout)findViewById(R.id.LLT_AAL_hoeveelheid);
		}
		
		// A missing "layoutinformatie" extra leaves BRD_layout null for every later helper call.
		it = getIntent();
		MEET_Eenheid = it.getStringExtra("eenheid");
		MEET_Hoeveelheid = it.getStringExtra("hoeveelheid");
		MEET_Hoek = it.getStringExtra("maximale_hoek");
		MEET_Type = it.getStringExtra("meettype");
		BRD_layout = it.getStringExtra("layoutinformatie");
		display = getWindowManager().getDefaultDisplay();
		
		lbl_Titel = (TextView)findViewById(R.id.LBL_AAL_titel);
		lbl_Titel.setSingleLine(true);
		lbl_Titel.setText(getResources().getString(R.string.STR_automatisch_landmeten));
		
		ccb_Type = (Spinner)findViewById(R.id.CBX_AAL_typewaarde);
		ccb_Eenheid = (Spinner)findViewById(R.id.CBX_AAL_eenheidwaarde);
		
		ctb_Hoeveelheid = (EditText)findViewById(R.id.TBX_AAL_hoeveelheidwaarde);
		ctb_Hoeveelheid.setHint(getResources().getString(R.string.STR_hoeveelheid));
		// A null extra leaves the field empty, so the hint shows.
		ctb_Hoeveelheid.setText(MEET_Hoeveelheid);
		
		ctb_Hoek = (EditText)findViewById(R.id.TBX_AAL_max_hoekwaarde);
		ctb_Hoek.setHint(getResources().getString(R.string.STR_maximale_hoek));
		ctb_Hoek.setText(MEET_Hoek);

	    // The two localized type names are joined with "~" and split again, giving the point name
	    // at index 0 and the polyline name at index 1; a "~" inside either string would yield more
	    // than two entries.
	    String REK_ATXT = getResources().getString(R.string.STR_punt)+"~"+getResources().getString(R.string.STR_polylijn);	    
	    MEET_Types = REK_ATXT.split("~");
	    
	    ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, BRD_layout);
	    String REK_btnHoogte = ScreenLayoutHelper.getSetting(BRD_layout, "knophoogte");
		Integer REK_Y = Integer.parseInt(REK_btnHoogte);
	    
	    // Units are fixed and not localized: index 0 is "m", index 1 is "s".
	    REK_ATXT = "m~s";
	    TXT_MEET_Eenheden = REK_ATXT.split("~");
	    
		// The modern path uses Ct and Ce, which size each row through ScreenLayoutHelper; the
		// classic path uses Ct_Classic and Ce_Classic, which keep the row layout's own sizes.
		if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")||!Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			ccb_Eenheid.setAdapter(new Ce(this, R.layout.hlp_rij, TXT_MEET_Eenheden));

			ccb_Type.setAdapter(new Ct(this, R.layout.hlp_rij, MEET_Types));
		}
		else
		{
			ccb_Eenheid.setAdapter(new Ce_Classic(this, R.layout.hlp_rij, TXT_MEET_Eenheden));

			ccb_Type.setAdapter(new Ct_Classic(this, R.layout.hlp_rij, MEET_Types));
		}

		// The intent carries the raw key "punt", but the spinner holds localized names, so
		// AAL_Type maps the key to the displayed string before matching; any other non-null value
		// counts as polyline.
		if (MEET_Type.equals("punt"))
		{
		    if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")||!Zalnezo_HST.layoutStyle.equals("klassiek"))
		    	llt_Hoek.setVisibility(View.GONE);
		    else
		    	llt_Hoek_Classic.setVisibility(View.GONE);
		    	
			AAL_Type = getResources().getString(R.string.STR_punt);
		}
		else
		{
			AAL_Type = getResources().getString(R.string.STR_polylijn);
		}
	    
	    // Linear scan for the matching display string; if none matches the spinner stays at
	    // position 0, and if several match the last one wins. For example "punt" maps to the point
	    // name and selects index 0.
	    for (int I=0;I<ccb_Type.getCount();I++)
	    	if (ccb_Type.getItemAtPosition(I).toString().equals(AAL_Type))
	    		ccb_Type.setSelection(I);
	    
	    // Matches the unit extra against "m" and "s" exactly, case included; "s" selects index 1,
	    // while null or any other value leaves index 0.
	    for (int I=0;I<ccb_Eenheid.getCount();I++)
	    	if (ccb_Eenheid.getItemAtPosition(I).toString().equals(MEET_Eenheid))
	    		ccb_Eenheid.setSelection(I);

		img_Eenheid = (ImageView)findViewById(R.id.IMG_AAL_eenheid);
		img_Hoeveelheid = (ImageView)findViewById(R.id.IMG_AAL_hoeveelheid);
		img_Type = (ImageView)findViewById(R.id.IMG_AAL_type);
		img_Hoek = (ImageView)findViewById(R.id.IMG_AAL_max_hoek);

		btn_Start = (ImageButton)findViewById(R.id.BTN_AAL_starten);
		btn_Annuleren = (ImageButton)findViewById(R.id.BTN_AAL_annuleren);

		if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")||!Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
				Zalnezo_HST.layoutStyle.equals("modern");
			
			ScreenLayoutHelper.applyBackground(llt_Hoofd, BRD_layout);
		}
		else
		{		
			// The classic layout holds these views in LinearLayouts, so these casts are only valid
			// on this path; applyWidths later changes the same LayoutParams objects, also after
			// configuration changes.
			btn_AnnulerenLayoutParams = (LinearLayout.LayoutParams) btn_Annuleren.getLayoutParams();
			btn_StartLayoutParams = (LinearLayout.LayoutParams) btn_Start.getLayoutParams();
			ccb_EenheidLayoutParams = (LinearLayout.LayoutParams) ccb_Eenheid.getLayoutParams();
			img_EenheidLayoutParams = (LinearLayout.LayoutParams) img_Eenheid.getLayoutParams();
			img_HoeveelheidLayoutParams = (LinearLayout.LayoutParams) img_Hoeveelheid.getLayoutParams();
			img_TypeLayoutParams = (LinearLayout.LayoutParams) img_Type.getLayoutParams();
			img_HoekLayoutParams = (LinearLayout.LayoutParams) img_Hoek.getLayoutParams();
			ctb_HoeveelheidLayoutParams = (LinearLayout.LayoutParams) ctb_Hoeveelheid.getLayoutParams();
			ctb_HoekLayoutParams = (LinearLayout.LayoutParams) ctb_Hoek.getLayoutParams();
			ccb_TypeLayoutParams = (LinearLayout.LayoutParams) ccb_Type.getLayoutParams();

			// Heights come from the shared row height; the unit spinner is made 4 pixels taller
			// than the other rows.
			lbl_Titel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			
			btn_AnnulerenLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			btn_StartLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

			ccb_EenheidLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight)+4;
			img_EenheidLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			img_HoeveelheidLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			img_HoekLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			img_TypeLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			ccb_TypeLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

			ctb_Hoeveelheid.setTextSize(Math.round(Zalnezo_HST.inputTextSize));			
			ctb_Hoek.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
			
			// Must follow the LayoutParams captures above, since applyWidths writes into each of
			// them.
			applyWidths();
		}
		
		ctb_Hoeveelheid.setOnEditorActionListener(new HideKeyboardEditorListener(this, 0));
		ctb_Hoek.setOnEditorActionListener(new LandmetenEditorActionListener(this, 0));
		ccb_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	        	// Point hides the maximum-angle row and any other type shows it, judged by
	        	// comparing the selected text with the localized point name. A spinner also
	        	// reports its initial selection, so the row's visibility ends up following the
	        	// spinner, not only the intent.
	        	int REK_Visible = View.GONE;
	        	
	            if (ccb_Type.getSelectedItem().toString().equals(getResources().getString(R.string.STR_punt)))
	            {
		    		REK_Visible = View.GONE;
	            }
	            else
	            {
		    		REK_Visible = View.VISIBLE;
	            }
				if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")||!Zalnezo_HST.layoutStyle.equals("klassiek"))
		    		llt_Hoek.setVisibility(REK_Visible);
				else
		    		llt_Hoek_Classic.setVisibility(REK_Visible);
				
				// Runs the layout pass again after the visibility change; on the classic path this
				// only clears needsRefresh.
				UpdateLayout();
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> arg0) {
	        }
	    });
		btn_Start.setOnClickListener(new ClickHandler(this, 0));
		btn_Annuleren.setOnClickListener(new ActivityClickListener(this, 0));
		
		// Final layout pass once all views, adapters and listeners are in place.
		UpdateLayout();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_automatisch_meten, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Returning true lets the menu show every time it is opened.
		return true;
	}
	
	/**
	 * Unit spinner rows for the modern layout; the closed spinner and the drop-down both get the
	 * same kind of freshly built row.
	 */
	public class Ce extends ArrayAdapter<String>
	{
	    public Ce(Context ctx, int txtViewResourceId, String[] objects)
	    {
	        super(ctx, txtViewResourceId, objects);
	    }

	    @Override
	    public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
	    {
	        return getCustomView(position, prnt);
	    }
	    @Override
	    public View getView(int position, View cnvtView, ViewGroup prnt)
	    {
	        return getCustomView(position, prnt);
	    }

	    /**
	     * Ignores the recycled view and inflates a new row on every call; the text comes from
	     * TXT_MEET_Eenheden at the same position, and an empty entry keeps the row layout's
	     * default text.
	     */
	    public View getCustomView(int position, ViewGroup prnt)
	    {
	        LayoutInflater inflater = getLayoutInflater();
	        View mySpinner = inflater.inflate(R.layout.hlp_rij, prnt, false);
	        TextView main_text = (TextView) mySpinner .findViewById(R.id.RIJ_HLP_rij);
	        RelativeLayout rlt = (RelativeLayout) mySpinner.findViewById(R.id.RIJ_HLP_alles);
	        View vrt = mySpinner.findViewById(R.id.RIJ_HLP_lijn);

	        if (TXT_MEET_Eenheden[position].length()>=1)
		        main_text.setText(TXT_MEET_Eenheden[position]);

	        // Screen width is fetched again for each row, so rows built after a configuration
	        // change use the current display.
	        Display display = getWindowManager().getDefaultDisplay();
	        int REK_XP = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, BRD_layout);
		    ScreenLayoutHelper.layoutSeparatorRow(rlt, vrt, main_text,
		    		n_2.a(BRD_layout, "knophoogte", 10, 12, REK_XP), BRD_layout);
				
	        return mySpinner;
	    }
	}
	
	/**
	 * Same as Ce but reads MEET_Types, so it serves the type spinner.
	 */
	public class Ct extends ArrayAdapter<String>
	{
	    public Ct(Context ctx, int txtViewResourceId, String[] objects)
	    {
	        super(ctx, txtViewResourceId, objects);
	    }

	    @Override
	    public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
	    {
	        return getCustomView(position, prnt);
	    }
	    @Override
	    public View getView(int position, View cnvtView, ViewGroup prnt)
	    {
	        return getCustomView(position, prnt);
	    }

	    public View getCustomView(int position, ViewGroup prnt)
	    {
	        LayoutInflater inflater = getLayoutInflater();
	        View mySpinner = inflater.inflate(R.layout.hlp_rij, prnt, false);
	        TextView main_text = (TextView) mySpinner .findViewById(R.id.RIJ_HLP_rij);
	        RelativeLayout rlt = (RelativeLayout) mySpinner.findViewById(R.id.RIJ_HLP_alles);
	        View vrt = mySpinner.findViewById(R.id.RIJ_HLP_lijn);

	        // An empty type name keeps the row layout's default text, as in Ce.
	        if (MEET_Types[position].length()>=1)
		        main_text.setText(MEET_Types[position]);

	        Display display = getWindowManager().getDefaultDisplay();
	        int REK_XP = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, BRD_layout);

		    ScreenLayoutHelper.layoutSeparatorRow(rlt, vrt, main_text,
		    		n_2.a(BRD_layout, "knophoogte", 10, 12, REK_XP), BRD_layout);
				
	        return mySpinner;
	    }
	}

	
	/**
	 * Classic unit rows: inflate hlp_rij_n and set only its text, leaving all sizing to that
	 * layout. Both view methods are overridden, so rows come from the layout inflated here, not
	 * from the resource passed to the constructor.
	 */
	public class Ce_Classic extends ArrayAdapter<String>
	{
	    public Ce_Classic(Context ctx, int txtViewResourceId, String[] objects)
	    {
	        super(ctx, txtViewResourceId, objects);
	    }

	    @Override
	    public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
	    {
	        return getCustomView(position, prnt);
	    }
	    @Override
	    public View getView(int position, View cnvtView, ViewGroup prnt)
	    {
	        return getCustomView(position, prnt);
	    }

	    public View getCustomView(int position, ViewGroup prnt)
	    {
	        LayoutInflater inflater = getLayoutInflater();
	        View mySpinner = inflater.inflate(R.layout.hlp_rij_n, prnt, false);
	        TextView main_text = (TextView) mySpinner .findViewById(R.id.RIJ_HLP_rij);

	        // Indexed by position into the field, so the array given to the constructor must match
	        // TXT_MEET_Eenheden.
	        if (TXT_MEET_Eenheden[position].length()>=1)
		        main_text.setText(TXT_MEET_Eenheden[position]);

	        return mySpinner;
	    }
	}
	
	/**
	 * Classic counterpart of Ct, reading MEET_Types with the same row layout as Ce_Classic.
	 */
	public class Ct_Classic extends ArrayAdapter<String>
	{
	    public Ct_Classic(Context ctx, int txtViewResourceId, String[] objects)
	    {
	        super(ctx, txtViewResourceId, objects);
	    }

	    @Override
	    public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
	    {
	        return getCustomView(position, prnt);
	    }
	    @Override
	    public View getView(int position, View cnvtView, ViewGroup prnt)
	    {
	        return getCustomView(position, prnt);
	    }

	    public View getCustomView(int position, ViewGroup prnt)
	    {
	        LayoutInflater inflater = getLayoutInflater();
	        // Like Ce_Classic, a new row is inflated per call and the recycled view is ignored.
	        View mySpinner = inflater.inflate(R.layout.hlp_rij_n, prnt, false);
	        TextView main_text = (TextView) mySpinner .findViewById(R.id.RIJ_HLP_rij);

	        if (MEET_Types[position].length()>=1)
		        main_text.setText(MEET_Types[position]);

	        return mySpinner;
	    }
	}
}
