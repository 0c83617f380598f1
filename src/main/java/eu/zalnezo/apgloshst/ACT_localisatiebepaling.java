/*
 * Shows a screen with x, y and z coordinate fields, an OK and a cancel button and an optional
 * walk-through panel, set up from the extras of the starting Intent. onCreate chooses one of two
 * layouts by package name and Zalnezo_HST.layoutStyle, then binds the views. For the "klassiek"
 * style in this package it sizes views from Zalnezo_HST values, partly through applyWidths. In
 * every other case it applies a background and positions everything through ScreenLayoutHelper in
 * layoutViews. The layoutInfo string from the Intent feeds every ScreenLayoutHelper call, so
 * onCreate stores it before layoutViews runs. Editing and button actions go to listener objects
 * built with this activity and a number based on initialFlag.
 */
package eu.zalnezo.apgloshst;

import app.util.ActionClickListener2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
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

import app.listeners.LocalisatieEditorActionListener;
import app.listeners.EditorActionListener3;
import app.listeners.ActivityActionListener;
import app.listeners.ScreenLayoutHelper;
import app.listeners.KeyboardDismissListener;
import app.listeners.FileHelper;

public class ACT_localisatiebepaling extends AppCompatActivity  {
	public RelativeLayout mainLayout;
	/**
	 * Settings string from the "layoutinformatie" extra; ScreenLayoutHelper reads named values
	 * such as "beginhoogte" out of it.
	 */
	public String layoutInfo;
	public ScrollView scroller;
	/**
	 * Bound only on the helper-driven path; on the "klassiek" path of this package they stay null,
	 * which is harmless because layoutViews does nothing there.
	 */
	public RelativeLayout contentLayout, xCoordinateLayout, yCoordinateLayout, zCoordinateLayout, walkThroughLayout;
	/**
	 * Walk-through panel of the "klassiek" layout only; on the other path it stays null and
	 * walkThroughLayout is used instead.
	 */
	public LinearLayout walkThroughContainer;
	public EditText xCoordinateField, yCoordinateField, zCoordinateField;
	public ImageView xCoordinateImage, yCoordinateImage, zCoordinateImage, iconImage;
	public ImageButton okButton, cancelButton, closeButton;
	public TextView headerTitle, walkThroughTitle, walkThroughText;
	public String newPoint, pointNumber, walkThrough;
	/**
	 * The parsed "walk_through_nummer" extra plus one.
	 */
	public int walkThroughNumber;
	/**
	 * Captured only on the "klassiek" path; onCreate and applyWidths change their width and height
	 * in place, so these fields are null on the other path.
	 */
	public LinearLayout.LayoutParams iconLayoutParams, walkThroughLayoutParams, closeButtonLayoutParams;
	public LinearLayout.LayoutParams cancelButtonLayoutParams, okButtonLayoutParams;
	public LinearLayout.LayoutParams xFieldLayoutParams, yFieldLayoutParams, zFieldLayoutParams;
	public LinearLayout.LayoutParams xImageLayoutParams, yImageLayoutParams, zImageLayoutParams;
	public Intent intent;
	/**
	 * Base for the offsets 1, 2 and 4 handed to the listeners in onCreate; being 0, it passes
	 * those offsets on unchanged.
	 */
	public final static int initialFlag = 0;
	
	
	static {
		// Runs once when the class is initialized, before any instance exists, passing these four
		// names to h_2.i.
		h_2.i(new String[]{"kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib"});
	}
	
	
	/**
	 * Does nothing for the "klassiek" style in this package, whose sizes are set in onCreate and
	 * applyWidths instead. Otherwise each helper returns the next free Y, which feeds the
	 * following call, so reordering the calls reorders the screen.
	 */
	public void layoutViews() {
		// The two non-"klassiek" branches below are identical, so a change to one has to be made
		// in the other as well.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				//nothing to do
			} else {
				Display display = getWindowManager().getDefaultDisplay();
            	
            	int layoutWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            	int centeredX = ScreenLayoutHelper.getCenteredX(display, layoutWidth);
            	
            // A missing or non-numeric "beginhoogte" setting makes parseInt throw
            // NumberFormatException.
            int startY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
    		startY = ScreenLayoutHelper.layoutInfoBlock(walkThroughLayout, walkThroughTitle, walkThroughText, iconImage, closeButton, layoutWidth, startY, layoutInfo, 0);
    		// Its return value is not used, so startY does not advance and the OK button starts at
    		// the same height as the title.
    		ScreenLayoutHelper.layoutTitleView(headerTitle, false, layoutWidth, startY, layoutInfo);
    		startY = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, layoutWidth, startY, layoutInfo);
    		startY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, layoutWidth, startY, layoutInfo);
    		
    		// Each row starts at the Y left by the row above: if the cancel button leaves startY
    		// at 400 and this row reports 520, the y row starts at 520.
    		startY = ScreenLayoutHelper.layoutEditRow(xCoordinateLayout, xCoordinateImage, xCoordinateField, layoutWidth, startY, layoutInfo, 1, 1, 1, true);
    		startY = ScreenLayoutHelper.layoutEditRow(yCoordinateLayout, yCoordinateImage, yCoordinateField, layoutWidth, startY, layoutInfo, 1, 1, 1, true);
    		startY = ScreenLayoutHelper.layoutEditRow(zCoordinateLayout, zCoordinateImage, zCoordinateField, layoutWidth, startY, layoutInfo, 1, 1, 1, true);
    		
    		// The final startY, below the z row, goes in with the centred X so the content block
    		// is placed inside the scroll view.
    		ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, layoutWidth, startY, centeredX, display, layoutInfo);
			}
		} else {
			Display display = getWindowManager().getDefaultDisplay();
        	
        	int layoutWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
        	int centeredX = ScreenLayoutHelper.getCenteredX(display, layoutWidth);
        	
        int startY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
		startY = ScreenLayoutHelper.layoutInfoBlock(walkThroughLayout, walkThroughTitle, walkThroughText, iconImage, closeButton, layoutWidth, startY, layoutInfo, 0);
		ScreenLayoutHelper.layoutTitleView(headerTitle, false, layoutWidth, startY, layoutInfo);
		startY = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, layoutWidth, startY, layoutInfo);
		startY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, layoutWidth, startY, layoutInfo);
		
		startY = ScreenLayoutHelper.layoutEditRow(xCoordinateLayout, xCoordinateImage, xCoordinateField, layoutWidth, startY, layoutInfo, 1, 1, 1, true);
		startY = ScreenLayoutHelper.layoutEditRow(yCoordinateLayout, yCoordinateImage, yCoordinateField, layoutWidth, startY, layoutInfo, 1, 1, 1, true);
		startY = ScreenLayoutHelper.layoutEditRow(zCoordinateLayout, zCoordinateImage, zCoordinateField, layoutWidth, startY, layoutInfo, 1, 1, 1, true);
		
		ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, layoutWidth, startY, centeredX, display, layoutInfo);
		}
	}
	
	
	/**
	 * Called only on the "klassiek" path, from onCreate and onConfigurationChanged, because only
	 * there are the layout params it writes assigned; elsewhere they are null.
	 */
	public void applyWidths() {
		// Widths are percentages of Zalnezo_HST.screenWidth. If kE is 1000.0, this row becomes 950 pixels.
		// If kE is an int, kE / 100 truncates first, so 1050 gives 10 * 95 = 950, not 997.
		walkThroughLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 95);
		
		closeButtonLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 20);
		
		walkThroughTitle.setWidth((int) Math.round((Zalnezo_HST.screenWidth / 100) * 75));
		walkThroughText.setWidth((int) Math.round((Zalnezo_HST.screenWidth / 100) * 75));
		
		closeButtonLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 10));
		
		headerTitle.setWidth((int) Math.round((Zalnezo_HST.screenWidth / 100) * 65));
		
		cancelButtonLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 30);
		okButtonLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 30);
		
		xFieldLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 70);
		yFieldLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 70);
		zFieldLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 70);
		
		xImageLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 25);
		yImageLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 25);
		zImageLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 25);
	}
	
	
	/**
	 * Does not call super, so pressing back does not close this activity; it only toggles the soft
	 * keyboard. HIDE_IMPLICIT_ONLY limits hiding to a keyboard that was shown implicitly.
	 */
	@Override
	public void onBackPressed() {
	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    if(imm != null) {
	        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	    }
	}// einde method
	
	
	/**
	 * layoutViews runs on every path but acts only outside the "klassiek" style; within that style
	 * only applyWidths resizes views.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				// Zalnezo_HST.applyConfiguration is called before applyWidths so the widths are worked out from the
				// values that apply after the configuration change.
				Zalnezo_HST.applyConfiguration(newConfig);
				
	            applyWidths();
			} else {
				//nothing to do
			}
		} else {
			//nothing to do
		}
		
		layoutViews();
	}// einde method
	
	
	/**
	 * Order matters here. setContentView comes before any findViewById, the extras (layoutInfo
	 * above all) are read before applyBackground and layoutViews use them, and the layout params
	 * are captured before applyWidths writes to them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The "klassiek" layout holds a LinearLayout walk-through container; the other layout
		// holds the RelativeLayout rows and scroller that ScreenLayoutHelper positions.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				setContentView(R.layout.act_localisatiebepaling_n);
				walkThroughContainer = (LinearLayout) findViewById(R.id.LLT_HWT_LCB_walk_through);
			} else {
				setContentView(R.layout.act_localisatiebepaling);
				
				xCoordinateLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_xcoordinaat);
				yCoordinateLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_ycoordinaat);
				zCoordinateLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_zcoordinaat);
				
				walkThroughLayout = (RelativeLayout) findViewById(R.id.LLT_HWT_LCB_walk_through);
				mainLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_hoofd);
				
				scroller = (ScrollView) findViewById(R.id.LLT_LCB_scroller);
				contentLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_inhoud);
			}
		} else {
			setContentView(R.layout.act_localisatiebepaling);
			
			xCoordinateLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_xcoordinaat);
			yCoordinateLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_ycoordinaat);
			zCoordinateLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_zcoordinaat);
			
			walkThroughLayout = (RelativeLayout) findViewById(R.id.LLT_HWT_LCB_walk_through);
			
			mainLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_hoofd);
			
			scroller = (ScrollView) findViewById(R.id.LLT_LCB_scroller);
			contentLayout = (RelativeLayout) findViewById(R.id.LLT_LCB_inhoud);
		}
	    // data overnemen
	    intent = getIntent();
	    newPoint = intent.getStringExtra("nieuw_punt");
	    pointNumber = intent.getStringExtra("puntnummer");
	    // The extra must hold a whole number: "2" gives 3, while a missing or non-numeric value
	    // throws NumberFormatException and stops onCreate.
	    walkThroughNumber = Integer.parseInt(intent.getStringExtra("walk_through_nummer")) + 1;
	    // Only the exact value "aan" shows the walk-through panel further down; any other value
	    // hides it, and a missing extra makes those equals calls throw NullPointerException.
	    walkThrough = intent.getStringExtra("walk_through");
	    layoutInfo = intent.getStringExtra("layoutinformatie");
		
	    headerTitle = (TextView) findViewById(R.id.LBL_LCB_titel);
	    headerTitle.setText(getResources().getString(R.string.STR_opmerken));
	    
	    // Writes this fixed text block to a file through FileHelper under the name "Zalnezo", each
	    // time onCreate runs.
	    FileHelper.writeTimestampFile(getApplicationContext(),
        		"Zalnezo",
        		"<ts>\r\n" +
        				"<de1>330</de1>\r\n<de2>3</de2>\r\n" +
        				"<de1>100</de1>\r\n<de2>AcDbSymbolTableRecord</de2>\r\n" +
        				"<de1>100</de1>\r\n<de2>AcDbTextStyleTableRecord</de2>\r\n" +
        				"<d2>Apglos</d2>\r\n" +
        				"<d70>0</d70>\r\n" +
        				"<d40>0.0</d40>\r\n" +
        				"<d41>1.0</d41>\r\n" +
        				"<d50>0.0</d50>\r\n" +
        				"<d71>0</d71>\r\n" +
        				"<d42>2.5</d42>\r\n" +
        				"<d3>txt.shx</d3>\r\n" +
        				"<d4></d4>\r\n" +
        				"</ts>\r\n", false);
		
		okButton = (ImageButton) findViewById(R.id.BTN_LCB_ok);
		cancelButton = (ImageButton) findViewById(R.id.BTN_LCB_annuleren);
		
		final TextView functionalityToggleLabel = (TextView) findViewById(R.id.LBL_HLP_LCB_functionaliteit_uitzetten);
		// Set to "0" here and not read again in this class.
		functionalityToggleLabel.setText("0");
		
		closeButton = (ImageButton) findViewById(R.id.BTN_HWT_LCB_sluiten);
		iconImage = (ImageView) findViewById(R.id.IMG_HWT_LCB_icoon);
		
		walkThroughTitle = (TextView) findViewById(R.id.LBL_HWT_LCB_titel);
		walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
		walkThroughTitle.setTypeface(null, Typeface.BOLD);
		
		walkThroughText = (TextView) findViewById(R.id.LBL_HWT_LCB_tekst);
		walkThroughText.setText("");
		walkThroughText.setTypeface(null, Typeface.BOLD);
		
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				// GONE, unlike INVISIBLE, takes the panel out of the layout so it leaves no empty
				// gap.
				if (walkThrough.equals("aan")) {
					walkThroughContainer.setVisibility(RelativeLayout.VISIBLE);
				} else {
					walkThroughContainer.setVisibility(RelativeLayout.GONE);
				}
			} else {
				if (walkThrough.equals("aan")) {
					walkThroughLayout.setVisibility(RelativeLayout.VISIBLE);
				} else {
					walkThroughLayout.setVisibility(RelativeLayout.GONE);
				}
			}
		} else {
			if (walkThrough.equals("aan")) {
				walkThroughLayout.setVisibility(RelativeLayout.VISIBLE);
			} else {
				walkThroughLayout.setVisibility(RelativeLayout.GONE);
			}
		}
		
		xCoordinateField = (EditText) findViewById(R.id.TBX_LCB_xcoordinaatwaarde);
		yCoordinateField = (EditText) findViewById(R.id.TBX_LCB_ycoordinaatwaarde);
		zCoordinateField = (EditText) findViewById(R.id.TBX_LCB_zcoordinaatwaarde);
		
		xCoordinateField.setHint(getResources().getString(R.string.STR_xcoordinaat));
		yCoordinateField.setHint(getResources().getString(R.string.STR_ycoordinaat));
		zCoordinateField.setHint(getResources().getString(R.string.STR_zcoordinaat));
		
		xCoordinateImage = (ImageView) findViewById(R.id.IMG_LCB_xcoordinaat);
		yCoordinateImage = (ImageView) findViewById(R.id.IMG_LCB_ycoordinaat);
		zCoordinateImage = (ImageView) findViewById(R.id.IMG_LCB_zcoordinaat);
		
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				// These casts need the "klassiek" layout to place each of these views directly in
				// a LinearLayout, otherwise they throw ClassCastException.
				walkThroughLayoutParams = (LinearLayout.LayoutParams) walkThroughContainer.getLayoutParams();
				iconLayoutParams = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
				closeButtonLayoutParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
				cancelButtonLayoutParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
				okButtonLayoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
				
				xFieldLayoutParams = (LinearLayout.LayoutParams) xCoordinateField.getLayoutParams();
				yFieldLayoutParams = (LinearLayout.LayoutParams) yCoordinateField.getLayoutParams();
				zFieldLayoutParams = (LinearLayout.LayoutParams) zCoordinateField.getLayoutParams();
				
				xImageLayoutParams = (LinearLayout.LayoutParams) xCoordinateImage.getLayoutParams();
				yImageLayoutParams = (LinearLayout.LayoutParams) yCoordinateImage.getLayoutParams();
				zImageLayoutParams = (LinearLayout.LayoutParams) zCoordinateImage.getLayoutParams();
		
				// Math.round drops the fraction of the shared Zalnezo_HST sizes, so a size of 17.6
				// becomes 18.
				walkThroughText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
				walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
				headerTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
				
				closeButtonLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
				cancelButtonLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
				okButtonLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
				
				iconLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
				
				xImageLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
				yImageLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
				zImageLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
				
				// Runs after every layout param above is captured, so that it has non-null fields
				// to write to.
				applyWidths();
			} else {
				if (Zalnezo_HST.layoutStyle.equals("modern")) {
					//nothing here for now
				} else {
					//nothing here for now
				}
				
				// The background depends on layoutInfo, which was read from the Intent above.
				ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
			}
		} else {
			ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
		}
		
		// Each field and button gets its own listener built with this activity and an offset: 1
		// for all three fields, 4 for OK and 2 for cancel.
		xCoordinateField.setOnEditorActionListener(new EditorActionListener3(this, initialFlag + 1));
		yCoordinateField.setOnEditorActionListener(new LocalisatieEditorActionListener(this, initialFlag + 1));
		zCoordinateField.setOnEditorActionListener(new KeyboardDismissListener(this, initialFlag + 1));
		
		okButton.setOnClickListener(new ActionClickListener2(this, initialFlag + 4));
		cancelButton.setOnClickListener(new ActivityActionListener(this, initialFlag + 2));
	
		// Runs last, once every view is bound and shown or hidden, because the helpers read and
		// move those views.
		layoutViews();
	}// einde method
	
	
    /**
     * Fills the menu from menu_act_opmerking; returning true lets it be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_opmerking, menu);
        return true;
    }// einde method
	
    
    /**
     * Returns true without calling super and without changing any item, so the menu appears as
     * inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }// einde method
}// einde class
