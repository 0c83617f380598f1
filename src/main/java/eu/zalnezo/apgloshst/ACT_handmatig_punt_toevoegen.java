/*
 * Form for entering one point by hand. It shows the country, ellipsoid, coordinate system and
 * layer passed in the launching intent, and three coordinate values that start at '0'. A
 * coordinate value changes when a result with request code 26 arrives, and the field label in that
 * result decides whether the x, y or z view receives the text. onCreate chooses the classic
 * layout, sized through layout params and applyTextWidths, or the other layout, stacked by
 * applyScreenLayout; onConfigurationChanged reruns whichever sizing applies.
 */
package eu.zalnezo.apgloshst;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityButtonListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler4;
import app.listeners.MultiClickListener;
import app.listeners.ScreenLayoutHelper;
import app.listeners.SettingsClickListener;

public class ACT_handmatig_punt_toevoegen extends androidx.appcompat.app.AppCompatActivity
{
	public static final int DEFAULT_FLAGS = 0;

	/**
	 * Country name from the 'land' extra; the value 'World' switches the coordinate labels and
	 * icons to a separate set.
	 */
	public String country;                                         // gekozen land
	public String ellipsoidName;                                   // te hanteren ellipsoid
	public String layoutInfo;                                      // opmaakgegevens

	public String crsName;
	public String layerName;

	public Intent intent;

	/**
	 * Root, scroller and content views are bound only in the non-classic layout and stay null in
	 * the classic one.
	 */
	public RelativeLayout rootLayout;

	public ScrollView scrollView;
	public RelativeLayout contentLayout;

	/**
	 * Row containers bound only in the non-classic layout; ScreenLayoutHelper positions them.
	 */
	public RelativeLayout crsLayout;
	public RelativeLayout layerLayout;
	public RelativeLayout countryLayout;
	public RelativeLayout ellipsoidLayout;

	public TextView crsValue;
	public TextView layerValue;

	public ImageView crsIcon;
	public ImageView layerIcon;
	public ImageView countryIcon;
	public ImageView ellipsoidIcon;
	public TextView countryValue;
	public TextView ellipsoidValue;


	public RelativeLayout xCoordLayout;
	public RelativeLayout yCoordLayout;
	public RelativeLayout zCoordLayout;

	public TextView xCoordValue;
	public TextView yCoordValue;
	public TextView zCoordValue;

	public ImageView xCoordIcon;
	public ImageView yCoordIcon;
	public ImageView zCoordIcon;

	public ImageButton addButton;
	public ImageButton cancelButton;

	public TextView titleView;
	/**
	 * From the 'weergave' extra; compared with STR_nez to choose between the easting/northing and
	 * the x/y labels and icons.
	 */
	public String viewMode;

	/**
	 * Layout params of the icons and buttons, fetched only in the classic layout and resized by
	 * applyTextWidths.
	 */
	public LinearLayout.LayoutParams crsIconParams;
	public LinearLayout.LayoutParams layerIconParams;
	public LinearLayout.LayoutParams xCoordIconParams;
	public LinearLayout.LayoutParams yCoordIconParams;
	public LinearLayout.LayoutParams zCoordIconParams;
	public LinearLayout.LayoutParams countryIconParams;
	public LinearLayout.LayoutParams ellipsoidIconParams;
	public LinearLayout.LayoutParams addButtonParams;
	public LinearLayout.LayoutParams cancelButtonParams;


	/** Methods ******************************************************************************* */

	public void applyScreenLayout()
	{
		// Non-classic only. Each helper call below places one element at currentY and returns the
		// y below it, so the call order is the order on screen: title, two buttons, four info
		// rows, then x, y and z.
		if (! ( ( getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && ( Zalnezo_HST.layoutStyle.equals("klassiek") ) ) )
		{
			// Bepalen schermafmetingen en -positie
			Display display = getWindowManager().getDefaultDisplay();
			int photoSize = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
			int photoSpacing = ScreenLayoutHelper.getCenteredX(display, photoSize);
			int currentY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));

			// Vaste screenlayout
			currentY = ScreenLayoutHelper.layoutTitleView(titleView, false, photoSize, currentY, layoutInfo);
			currentY = ScreenLayoutHelper.layoutPrimaryIconButton(addButton, photoSize, currentY, layoutInfo);
			currentY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, photoSize, currentY, layoutInfo);

			currentY = ScreenLayoutHelper.layoutTextRow(countryLayout, countryIcon, countryValue, photoSize, currentY, layoutInfo, 1, 1, 1, true);
			currentY = ScreenLayoutHelper.layoutTextRow(ellipsoidLayout, ellipsoidIcon, ellipsoidValue, photoSize, currentY, layoutInfo, 1, 1, 1, true);
			currentY = ScreenLayoutHelper.layoutTextRow(crsLayout, crsIcon, crsValue, photoSize, currentY, layoutInfo, 1, 1, 1, true);
			currentY = ScreenLayoutHelper.layoutTextRow(layerLayout, layerIcon, layerValue, photoSize, currentY, layoutInfo, 1, 1, 1, true);
			currentY = ScreenLayoutHelper.layoutLabelRow(xCoordLayout, xCoordIcon, xCoordValue, photoSize, currentY, layoutInfo, 1, 1, 1, true);
			currentY = ScreenLayoutHelper.layoutLabelRow(yCoordLayout, yCoordIcon, yCoordValue, photoSize, currentY, layoutInfo, 1, 1, 1, true);
			currentY = ScreenLayoutHelper.layoutLabelRow(zCoordLayout, zCoordIcon, zCoordValue, photoSize, currentY, layoutInfo, 1, 1, 1, true);

			// Layout pagina als geheel. Verwerkt de Screen Density en stuurt de ScrollView bij
			ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView,  photoSize, currentY, photoSpacing, display, layoutInfo);
		}
	}
	/* -----------------------------------------------------------------------
	applyTextWidths   Zet de tekstbreedte tbv de besturingselementen.
	                  Wordt alleen gebruikt in combinatie met de klassieke stijl
	*/
	public void applyTextWidths()
	{
		// All widths are shares of screenWidth: 70% for value texts, 65% for the title, 30% per
		// button and 25% per icon, so a screenWidth of 1000 gives 700, 650, 300 and 250.
		int nbw = Math.round((Zalnezo_HST.screenWidth / 100) * 70);            // breedte bij icon linksboven
		crsValue.setWidth(nbw);
		layerValue.setWidth(nbw);

		nbw = Math.round((Zalnezo_HST.screenWidth / 100) * 65);                // titel
		titleView.setWidth(nbw);

		nbw = Math.round((Zalnezo_HST.screenWidth / 100) * 30);                // knoppen
		addButtonParams.width = nbw;
		cancelButtonParams.width = nbw;

		nbw = Math.round((Zalnezo_HST.screenWidth / 100) * 25);                // iconen koptekst & losse coordinaten
		crsIconParams.width = nbw;
		layerIconParams.width = nbw;
		xCoordIconParams.width = nbw;
		yCoordIconParams.width = nbw;
		zCoordIconParams.width = nbw;

		nbw = Math.round((Zalnezo_HST.screenWidth / 100) * 70);                // waarden land & ellipsoid
		countryValue.setWidth(nbw);
		ellipsoidValue.setWidth(nbw);

		nbw = Math.round((Zalnezo_HST.screenWidth / 100) * 25);                // iconen landnaam & ellipsoid
		countryIconParams.width = nbw;
		ellipsoidIconParams.width = nbw;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results of request 26 are handled; data must carry 'gevraagd', the field
		// label, and 'waarde', the new text.
		if ( (resultCode == Activity.RESULT_OK) && (requestCode == 26) )
		{
			String veld = data.getStringExtra("gevraagd");            // code van het veld
			String waarde = data.getStringExtra("waarde");            // ingevoerde waarde

			// Starts at x, but every branch below sets it again; a label that matches neither the
			// x nor the y label goes to z.
			TextView tvv = xCoordValue;
			// 'World' uses the longitude/latitude labels, otherwise viewMode picks
			// easting/northing or x/y labels. For example country 'World' with the STR_latitude
			// label puts the value into yCoordValue.
			if (country.equals("World"))
			{
				if (veld.equals(getResources().getString(R.string.STR_longitude)))
				{
					tvv = xCoordValue;
				}
				else
				{
					if (veld.equals(getResources().getString(R.string.STR_latitude)))
					{
						tvv = yCoordValue;
					}
					else
					{
						tvv = zCoordValue;
					}
				}
			}
			else
			{
				if (viewMode.equals(getResources().getString(R.string.STR_nez)))
				{
					if (veld.equals(getResources().getString(R.string.STR_easting)))
					{
						tvv = xCoordValue;
					}
					else
					{
						if (veld.equals(getResources().getString(R.string.STR_northing)))
						{
							tvv = yCoordValue;
						}
						else
						{
							tvv = zCoordValue;
						}
					}
				}
				else
				{
					if (veld.equals(getResources().getString(R.string.STR_xcoordinaat)))
					{
						tvv = xCoordValue;
					}
					else
					{
						if (veld.equals(getResources().getString(R.string.STR_ycoordinaat)))
						{
							tvv = yCoordValue;
						}
						else
						{
							tvv = zCoordValue;
						}
					}
				}
			}
			// The text is shown exactly as received; no number check happens here.
			tvv.setText(waarde);
		}
	}
	/**
	 * Does not call super, so the default back handling, which would close this screen, does not
	 * run; back only toggles the soft keyboard.
	 */
	public void onBackPressed()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
		}
	}
	/* ===========================================================================
	onConfigurationChanged   Als een apparaat van stand wordt veranderd, moet de
	                         indeling worden herberekend. Ook bij andere zaken
	                         die de afmetingen van het scherm beinvloeden, zoals
	                         verschijnen/verdwijnen van systeeminformatie.
	*/
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Only the classic style depends on the global screen metrics, so they are recomputed and
		// its fixed widths set again; applyScreenLayout then handles the other style.
		if ( (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && (Zalnezo_HST.layoutStyle.equals("klassiek") ) )
		{
			Zalnezo_HST.applyConfiguration(newConfig);                               // Zalnezo_HST-properties herberekenen

			applyTextWidths();
		}
		applyScreenLayout();
	}

	@SuppressLint("SetTextI18n")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// In the classic layout the row containers are not bound; only applyScreenLayout uses
		// them, and it skips this style.
		if ( (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && (Zalnezo_HST.layoutStyle.equals("klassiek") ) )
		{
			setContentView(R.layout.act_handmatig_punt_toevoegen_n);
		}
		else
		{
			setContentView(R.layout.act_handmatig_punt_toevoegen);

			rootLayout = findViewById(R.id.LLT_APT_hoofd);
			scrollView = findViewById(R.id.LLT_APT_scroller);
			contentLayout = findViewById(R.id.LLT_APT_inhoud);

			countryLayout = findViewById(R.id.LLT_APT_land);
			ellipsoidLayout = findViewById(R.id.LLT_APT_ellipsoid);
			crsLayout = findViewById(R.id.LLT_APT_coordinatenstelsel);
			layerLayout = findViewById(R.id.LLT_APT_laagnaam);
			xCoordLayout = findViewById(R.id.LLT_APT_xcoordinaat);
			yCoordLayout = findViewById(R.id.LLT_APT_ycoordinaat);
			zCoordLayout = findViewById(R.id.LLT_APT_zcoordinaat);
		}
		intent = getIntent();

		// country and viewMode must be present, because both are compared with equals further on.
		country = intent.getStringExtra("land");
		ellipsoidName = intent.getStringExtra("ellipsoid");

		crsName = intent.getStringExtra("coordinatenstelsel");
		layerName = intent.getStringExtra("laagnaam");
		viewMode = intent.getStringExtra("weergave");

		layoutInfo = intent.getStringExtra("layoutinformatie");

		// GUI-elementen koppelen aan de fysieke views
		crsValue = findViewById(R.id.LBL_APT_coordinatensysteemwaarde);
		layerValue = findViewById(R.id.LBL_APT_laagnaamwaarde);
		titleView = findViewById(R.id.LBL_APT_titel);
		xCoordValue = findViewById(R.id.LBL_APT_xcoordinaatwaarde);
		yCoordValue = findViewById(R.id.LBL_APT_ycoordinaatwaarde);
		zCoordValue = findViewById(R.id.LBL_APT_zcoordinaatwaarde);

		// Each coordinate shows '0' until a value comes back in onActivityResult.
		xCoordValue.setText("0");
		yCoordValue.setText("0");
		zCoordValue.setText("0");

		titleView.setText(getResources().getString(R.string.STR_punt_handmatig_toevoegen));

		crsValue.setText(crsName);
		layerValue.setText(layerName);
		ellipsoidValue = findViewById(R.id.LBL_APT_ellipsoidwaarde);
		ellipsoidValue.setText(ellipsoidName);
		ellipsoidIcon = findViewById(R.id.IMG_APT_ellipsoid);
		countryValue = findViewById(R.id.LBL_APT_landwaarde);
		countryValue.setText(country);
		countryIcon = findViewById(R.id.IMG_APT_land);
		crsIcon = findViewById(R.id.IMG_APT_coordinatenstelsel);
		layerIcon = findViewById(R.id.IMG_APT_laagnaam);
		xCoordIcon = findViewById(R.id.IMG_APT_xcoordinaat);
		yCoordIcon = findViewById(R.id.IMG_APT_ycoordinaat);
		zCoordIcon = findViewById(R.id.IMG_APT_zcoordinaat);

		addButton = findViewById(R.id.BTN_APT_toevoegen);
		cancelButton = findViewById(R.id.BTN_APT_annuleren);

		titleView.setSingleLine(false);

		// Icons follow the same choice as the labels in onActivityResult: 'World' gets its own
		// set, otherwise viewMode selects the easting/northing or x/y icons, and z uses one icon
		// in both non-World cases.
		if ( country.equals("World") )
		{
			xCoordIcon.setImageResource(R.drawable.icon_le_z);
			yCoordIcon.setImageResource(R.drawable.icon_ln_z);
			zCoordIcon.setImageResource(R.drawable.icon_h_z);
		}
		else
		{
			if (viewMode.equals(getResources().getString(R.string.STR_nez)))
			{
				xCoordIcon.setImageResource(R.drawable.icon_e_z);
				yCoordIcon.setImageResource(R.drawable.icon_n_z);
			}
			else
			{
				xCoordIcon.setImageResource(R.drawable.icon_x_z);
				yCoordIcon.setImageResource(R.drawable.icon_y_z);
			}
			zCoordIcon.setImageResource(R.drawable.icon_z_z);
		}

		// In the classic style every icon and button takes the global row height and the texts the
		// global sizes; applyTextWidths then sets their widths.
		if ( ( getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && ( Zalnezo_HST.layoutStyle.equals("klassiek") ) )
		{
			cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
			addButtonParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();

			crsIconParams = (LinearLayout.LayoutParams) crsIcon.getLayoutParams();
			layerIconParams = (LinearLayout.LayoutParams) layerIcon.getLayoutParams();
			xCoordIconParams = (LinearLayout.LayoutParams) xCoordIcon.getLayoutParams();
			yCoordIconParams = (LinearLayout.LayoutParams) yCoordIcon.getLayoutParams();
			zCoordIconParams = (LinearLayout.LayoutParams) zCoordIcon.getLayoutParams();
			countryIconParams = (LinearLayout.LayoutParams) countryIcon.getLayoutParams();
			ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams();

			// tekstgroottes
			crsValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			ellipsoidValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			layerValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			countryValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

			titleView.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

			// hoogte knoppen
			cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			addButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

			// hoogte iconen koptekst
			crsIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			layerIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			countryIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

			// hoogte iconen xyz-punten
			xCoordIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			yCoordIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			zCoordIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

			applyTextWidths();
		}
		else
		{
			if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("modern")))
			{
				// geen eigenaardigheden voor deze versie & schermstijl
			}
			// Only the non-classic style takes its background from layoutInfo.
			ScreenLayoutHelper.applyBackground(rootLayout, layoutInfo);
		}

		xCoordValue.setOnClickListener( new ActivityButtonListener(this, 2) );
		yCoordValue.setOnClickListener( new SettingsClickListener(this, 2) );
		zCoordValue.setOnClickListener( new ClickDispatcher(this, 1) );
		addButton.setOnClickListener( new MultiClickListener(this, 2) );
		cancelButton.setOnClickListener( new ClickHandler4(this, 2) );

		// Positions everything for the non-classic style once all views are bound and filled.
		applyScreenLayout();
	}
	/* ===========================================================================
	onCreateOptionsMenu     Specifiek menu tonen (3 bolletjes rechts boven)
	*/
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_handmatig_punt_toevoegen, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Always true, so the menu is shown without any item being changed.
		boolean retvalue = true;

		return retvalue;
	}
}
