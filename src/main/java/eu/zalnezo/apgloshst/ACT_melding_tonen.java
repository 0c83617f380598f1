/*
 * Shows a fixed message chosen by the "berichtnummer" extra, with a bold title and an OK button.
 * Like the coordinate screen, it has two paths. For the "klassiek" style of this package, onCreate
 * and applyWidths size the views from Zalnezo_HST. In every other case a background is applied and
 * layoutViews stacks three bars through ScreenLayoutHelper. onCreate reads the extras before
 * either path runs, because both the message text and layoutInfo come from them. A click on OK is
 * handled by an ActionClickListener built with this activity and the value 6.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import app.util.ActionClickListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_melding_tonen extends AppCompatActivity {
	public RelativeLayout mainLayout;
	public String layoutInfo;
	public ScrollView scroller;
	/**
	 * Bound only on the helper-driven path; on the "klassiek" path they stay null, and layoutViews
	 * does not touch them there.
	 */
	public RelativeLayout contentLayout, topBarLayout, middleBarLayout, bottomBarLayout;
	public TextView titleLabel, messageLabel;
	public Button okButton;
	/**
	 * Assigned only on the "klassiek" path; onCreate writes its height and applyWidths its width.
	 */
	public LinearLayout.LayoutParams buttonLayoutParams;
	public int messageNumber;
	public Intent intent;
	public final static int initialFlag = 0;
	
	
	/**
	 * Stacks three bars, each starting where the one above ends: one sized from the title, one
	 * from the message and button, and a fixed bottom one. With beginhoogte 100, a title height of
	 * 80, a middle height of 300 and informatieoffset 20, the bars start at 100, 180 and 480, and
	 * the content ends at 480 + 20 + 50 = 550.
	 */
	public void layoutViews() {
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				//nothing to do
			} else {
				Display display = getWindowManager().getDefaultDisplay();
            	
            	int layoutWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            	int centeredX = ScreenLayoutHelper.getCenteredX(display, layoutWidth);
            	
            	int startY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
            	int standardOffset = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "informatieoffset"));
            	// Fixed extra height added to the bottom bar on top of the configured offset.
            	int compactOffset = 50;
            	
            	int titleHeight = ScreenLayoutHelper.layoutAutoSizeText(titleLabel, true, true, false, layoutWidth, standardOffset, layoutInfo, centeredX);
            	
            	ScreenLayoutHelper.layoutHeaderBar(topBarLayout, "boven", startY, titleHeight, layoutWidth, layoutInfo);
            	int middleStartY = startY + titleHeight;
            	
            	int messageHeight = ScreenLayoutHelper.layoutAutoSizeText(messageLabel, false, false, true, layoutWidth, standardOffset, layoutInfo, centeredX);
        		// The message height goes into layoutPrimaryButton, and its return value becomes
        		// the middle bar's height; messageHeight is not added again here.
        		int middleHeight = ScreenLayoutHelper.layoutPrimaryButton(okButton, layoutWidth, messageHeight, layoutInfo);
        		
        		ScreenLayoutHelper.layoutHeaderBar(middleBarLayout, "midden", middleStartY, middleHeight, layoutWidth, layoutInfo);
        		int bottomStartY = middleStartY + middleHeight;
        		
        		int bottomHeight = standardOffset + compactOffset;
        		
        		ScreenLayoutHelper.layoutHeaderBar(bottomBarLayout, "onder", bottomStartY, bottomHeight, layoutWidth, layoutInfo);
        		
        		// The end of the bottom bar is passed on as the Y where the content stops.
        		ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, layoutWidth, bottomStartY + bottomHeight, centeredX, display, layoutInfo);
			}
		} else {
			// Identical to the branch above; the two must be kept in step.
			Display display = getWindowManager().getDefaultDisplay();
        	
        	int layoutWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
        	int centeredX = ScreenLayoutHelper.getCenteredX(display, layoutWidth);
        	
        	int startY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
        	int standardOffset = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "informatieoffset"));
        	int compactOffset = 50;
        	
        	int titleHeight = ScreenLayoutHelper.layoutAutoSizeText(titleLabel, true, true, false, layoutWidth, standardOffset, layoutInfo, centeredX);
        	
        	ScreenLayoutHelper.layoutHeaderBar(topBarLayout, "boven", startY, titleHeight, layoutWidth, layoutInfo);
        	int middleStartY = startY + titleHeight;
        	
        	int messageHeight = ScreenLayoutHelper.layoutAutoSizeText(messageLabel, false, false, true, layoutWidth, standardOffset, layoutInfo, centeredX);
    		int middleHeight = ScreenLayoutHelper.layoutPrimaryButton(okButton, layoutWidth, messageHeight, layoutInfo);
    		
    		ScreenLayoutHelper.layoutHeaderBar(middleBarLayout, "midden", middleStartY, middleHeight, layoutWidth, layoutInfo);
    		int bottomStartY = middleStartY + middleHeight;
    		
    		int bottomHeight = standardOffset + compactOffset;
    		
    		ScreenLayoutHelper.layoutHeaderBar(bottomBarLayout, "onder", bottomStartY, bottomHeight, layoutWidth, layoutInfo);
    		
    		ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, layoutWidth, bottomStartY + bottomHeight, centeredX, display, layoutInfo);
		}
	}// einde method
	
	
	/**
	 * Usable only on the "klassiek" path, since buttonLayoutParams is null on the other one.
	 */
	public void applyWidths() {
		titleLabel.setWidth((int) Math.round((Zalnezo_HST.screenWidth / 100) * 70));
		
		buttonLayoutParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 30);
		
		messageLabel.setWidth((int) Math.round((Zalnezo_HST.screenWidth / 100) * 70));
	}
	
	
	/**
	 * layoutViews runs on every path but acts only outside the "klassiek" style; within that style
	 * Zalnezo_HST is updated first and applyWidths resizes the views.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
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
	 * setContentView comes before every findViewById, and the extras are read before the message
	 * is chosen and before layoutInfo is used. buttonLayoutParams is captured before applyWidths
	 * writes to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				setContentView(R.layout.act_melding_tonen_n);
			} else {
				setContentView(R.layout.act_melding_tonen);
				
				topBarLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_bovenbalk);
				middleBarLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_middenbalk);
				bottomBarLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_onderbalk);
				
				mainLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_hoofd);
				
				scroller = (ScrollView) findViewById(R.id.LLT_AMT_scroller);
				contentLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_inhoud);
			}
		} else {
			setContentView(R.layout.act_melding_tonen);
			
			topBarLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_bovenbalk);
			middleBarLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_middenbalk);
			bottomBarLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_onderbalk);
			
			mainLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_hoofd);
			
			scroller = (ScrollView) findViewById(R.id.LLT_AMT_scroller);
			contentLayout = (RelativeLayout) findViewById(R.id.LLT_AMT_inhoud);
		}

	    // data overnemen
	    intent = getIntent();
	    // A missing or non-numeric "berichtnummer" makes parseInt throw NumberFormatException.
	    messageNumber = Integer.parseInt(intent.getStringExtra("berichtnummer"));
	    layoutInfo = intent.getStringExtra("layoutinformatie");
	    
	    titleLabel = (TextView) findViewById(R.id.LBL_AMT_titel);
	    titleLabel.setTypeface(null, Typeface.BOLD);
	    // Limits the title to a single row of text.
	    titleLabel.setSingleLine(true);
	    titleLabel.setText(getResources().getString(R.string.STR_oeps));
	    
	    messageLabel = (TextView) findViewById(R.id.LBL_AMT_verklaring);
	    String message = "";
	    // Numbers 1 to 3 pick a text; any other number leaves the message empty, and the screen
	    // still opens with just the title and OK.
	    switch (messageNumber) {
	    case 1: // registraties op meer dan één apparaat
	    	message = getResources().getString(R.string.STR_u_bent_de_afgelopen_24_ingelogd_op_een_ander_apparaat_Tot_de_24_uur_voorbij_kunt_u_verder_werken_op_basis_van_uw_munten);
	    	break;
	    case 2: // registraties op meer dan één apparaat
	    	message = getResources().getString(R.string.STR_u_bent_de_afgelopen_24_ingelogd_op_een_ander_apparaat_Tot_de_24_uur_voorbij_kunt_u_alleen_op_het_andere_apparaat_werken_met_deze_app);
	    	break;
	    case 3: // bluetooth
	    	// The app name goes in front of the text, separated by one space.
	    	message = getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.STR_kan_met_de_huidige_instellingen_op_uw_apparaat_geen_bluetooth_apparaten_toevoegen);
	    	break;
	    default:
	    	break;
	    }// switch
	    messageLabel.setText(message);
	    
	    okButton = (Button) findViewById(R.id.BTN_AMT_ok);
	    okButton.setText(getResources().getString(R.string.STR_ok));
	    okButton.setTypeface(null, Typeface.BOLD);
	    
	    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				buttonLayoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
				
				okButton.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
				// The title is half again as large as the button text, so a titleTextSize of 20
				// gives 30.
				titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize * 1.5));
				messageLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
				
				buttonLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
				
				applyWidths();
			} else {
				ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
			}
		} else {
			ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
		}
	    
	    // listeners instellen
	    okButton.setOnClickListener(new ActionClickListener(this, initialFlag + 6));
	    
	    // Called last, once every view and layoutInfo are set.
	    layoutViews();
	}// einde method
}// einde class
