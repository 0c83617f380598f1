/*
 * Runs the registration screen: the user enters an e-mail address, may pick a license type and
 * accepts the terms, while separate listener objects handle the buttons and labels. onCreate
 * chooses between two layouts by testing the running app package together with the shared static
 * layout style. The "klassiek" variant sizes views from static sizes in applyWidths. The other
 * variant places every view by hand in layoutElements, using settings carried in the
 * "layoutinformatie" intent extra. LicenseCheckTask fetches a server answer off the UI thread
 * behind a waiting screen, then either finishes with RESULT_OK or shows an error text and lays the
 * screen out again.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityButtonListener2;
import app.listeners.BackClickListener;
import app.listeners.ClickHandler4;
import app.listeners.ClickHandler5;
import app.listeners.EditorActionListener;
import app.listeners.ScreenLayoutHelper;

// Activiteit: Registreren		----------------------------------------------------------------------------------------------
public class ACT_registreer extends AppCompatActivity {

	/**
	 * All of these except mainLayout's siblings in the classic branch are looked up only in the
	 * non-classic branch of onCreate, so in the classic layout mainLayout, scroller,
	 * contentLayout, the three bars, emailBar, termsBar and licenseTypeBar stay null;
	 * layoutElements touches them only in the non-classic branch.
	 */
	public RelativeLayout	mainLayout, contentLayout, topBar, middleBar, footerBar, emailBar, licenseTypeBar, termsBar;
	public ScrollView		scroller;
	public TextView		backLabel, titleLabel, explanationLabel, registerLabel, termsLabel;
	public EditText		emailField;
	public Button			registerButton, websiteButton;
	public	ImageView		emailIcon, licenseTypeIcon;
	public CheckBox		termsCheckBox;
	/**
	 * Assigned only in the classic branch of onCreate; it is null in the other layout.
	 */
	public TableRow		licenseTypeRow;
	public Spinner			licenseTypeSpinner;
	/**
	 * Filled only in the classic branch of onCreate by casting each view's current params, so
	 * applyWidths needs those assignments to have run first or it dereferences null.
	 */
	public LinearLayout.LayoutParams	registerButtonParams, websiteButtonParams, emailIconParams, emailFieldParams, termsCheckBoxParams;

	/**
	 * Layout settings from the intent, passed to every ScreenLayoutHelper call and forwarded to
	 * the waiting screen; getStringExtra gives null when the extra is absent.
	 */
	public String			layoutInfo;
  	/**
  	 * Spinner entries; both row adapters index this outer field by position rather than the array
  	 * handed to their constructor, so the two must stay the same array.
  	 */
  	public String[]        options;

	public static String emailAddress			= "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout kiezen op basis van de app en de layoutstijl
		if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
			setContentView(R.layout.act_registreer_n);
			licenseTypeRow			= findViewById( R.id.TBR_ART_licentietype );
		} else {
			setContentView(R.layout.act_registreer);
			mainLayout          = findViewById(R.id.LLT_ART_hoofd);
			scroller 			= findViewById( R.id.LLT_ART_scroller );
			contentLayout		= findViewById( R.id.LLT_ART_inhoud );
			topBar				= findViewById( R.id.LLT_ART_bovenbalk);
			middleBar			= findViewById( R.id.LLT_ART_middenbalk);
			footerBar			= findViewById( R.id.LLT_ART_onderbalk);
			emailBar			= findViewById( R.id.LLT_ART_email );
			termsBar			= findViewById( R.id.LLT_ART_algemente_voorwaarden );
			licenseTypeBar 		= findViewById( R.id.TBR_ART_licentietype );
		}
		layoutInfo 				= getIntent().getStringExtra("layoutinformatie");

		// Alle elementen van deze scherm opzoeken en openen
		backLabel				= findViewById( R.id.LBL_ART_terug );
		backLabel.setText(getResources().getString(R.string.STR_al_geregisteerd));
		titleLabel				= findViewById( R.id.LBL_ART_titel );
		titleLabel.setText(getResources().getString(R.string.STR_dichtbij_een_nieuwe_landmeetervaring));
		explanationLabel		= findViewById( R.id.LBL_ART_verklaring );
		explanationLabel.setText(getResources().getString(R.string.STR_vul_uw_emailadres_in_en_klik_op_de_knop_uw_inloggegevens_worden_per_email_naar_u_gestuurd));
		registerLabel			= findViewById( R.id.LBL_ART_registreer );
		termsLabel				= findViewById( R.id.LBL_ART_algemene_voorwaarden );
		termsLabel.setText(getResources().getString(R.string.STR_hierbij_verklaar_ik_dat_ik_de_algemene_voorwaarden_accepteer));
		termsCheckBox				= findViewById( R.id.CBX_ART_algemene_voorwaarden );
		emailField				= findViewById( R.id.TBX_ART_emailadres );
		emailField.setHint(getResources().getString(R.string.STR_emailadres));
		emailField.setText("");
		emailIcon				= findViewById( R.id.IMG_ART_email );
		licenseTypeIcon 		= findViewById( R.id.IMG_ART_licentietype );
		registerButton			= findViewById( R.id.BTN_ART_registreer );
		websiteButton			= findViewById( R.id.BTN_ART_website );
		websiteButton.setText(getResources().getString(R.string.STR_ga_naar_website));
		websiteButton.setVisibility(View.GONE);
		licenseTypeSpinner		= findViewById( R.id.CBX_ART_licentietypepwaarde );
		// Both labels are joined with "~" and split again, so two labels such as "Meter" and
		// "Insteller" give a two-entry array; a "~" inside either label would add extra entries.
		String tempstr          = getResources().getString(R.string.STR_meter) + "~" + getResources().getString(R.string.STR_insteller);
		options                 = tempstr.split("~");
		if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
			ArrayAdapter<String>            dataAdapter;
			// Both adapters are built on hlp_rij but their getCustomView inflates its own row
			// layout.
			dataAdapter = new PlainRowAdapter(this, R.layout.hlp_rij, options);
			licenseTypeSpinner.setAdapter(dataAdapter);
		} else {
			ArrayAdapter<String>            dataAdapter;
			dataAdapter = new StyledRowAdapter(this, R.layout.hlp_rij, options);
			licenseTypeSpinner.setAdapter(dataAdapter);
		}
		// Standaard insteller selecteren
		for (int iterator = 0; iterator < licenseTypeSpinner.getCount(); iterator++) {
            String item = licenseTypeSpinner.getItemAtPosition(iterator).toString();
            if (item.equals(getResources().getString(R.string.STR_insteller))) {
            	licenseTypeSpinner.setSelection(iterator);
            	break;
            }
        }

		// Keeps the soft keyboard closed when the screen opens, even though the e-mail field is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
			// Standaardpparameters voor de knoppen en velden ophalen
			registerButtonParams	= (LinearLayout.LayoutParams) registerButton.getLayoutParams();
			websiteButtonParams		= (LinearLayout.LayoutParams) websiteButton.getLayoutParams();
			emailIconParams			= (LinearLayout.LayoutParams) emailIcon.getLayoutParams();
			termsCheckBoxParams	    = (LinearLayout.LayoutParams) termsCheckBox.getLayoutParams();
			emailFieldParams		= (LinearLayout.LayoutParams) emailField.getLayoutParams();

			registerButton.setText(getResources().getString(R.string.STR_registreer));
			registerLabel.setText(getResources().getString(R.string.STR_registreren));
			// Text sizes and heights are rounded from the shared static sizes; the checkbox gets
			// the row height plus 4 pixels.
			registerButton.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			websiteButton.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			registerLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			backLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize * 1.5));
			explanationLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			registerButtonParams.height 	= (int) Math.round(Zalnezo_HST.rowHeight);
			websiteButtonParams.height 		= (int) Math.round(Zalnezo_HST.rowHeight);
			emailIconParams.height 			= (int) Math.round(Zalnezo_HST.rowHeight);
			emailField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
			termsLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			termsCheckBoxParams.height    	= (int) Math.round(Zalnezo_HST.rowHeight) + 4;
			if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
				licenseTypeRow.setVisibility(View.GONE);
			} else {
				licenseTypeBar.setVisibility(View.GONE);
			}
			// Widths depend on the screen width, so they are set after the params above are
			// captured and again on each configuration change.
			applyWidths();
		} else {
			// In the hand-placed layout, two packages get plain register labels with the license
			// row hidden, one package shows the license row, and every other package gets the
			// "gratis" labels with the row hidden.
			if( getApplicationContext().getPackageName().equals( "eu.zalnezo.gpseasyattenberger" ) || getApplicationContext().getPackageName().equals( "eu.zalnezo.gelangps" ) ) {
				registerButton.setText(getResources().getString(R.string.STR_registreer));
				registerLabel.setText(getResources().getString(R.string.STR_registreren));
				if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
					licenseTypeRow.setVisibility(View.GONE);
				} else {
					licenseTypeBar.setVisibility(View.GONE);
				}
			} else if( getApplicationContext().getPackageName().equals( "eu.zalnezo.vgrailgpsmaatvoering" ) ) {
				registerButton.setText(getResources().getString(R.string.STR_registreer));
				registerLabel.setText(getResources().getString(R.string.STR_registreren));
				if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
					licenseTypeRow.setVisibility(View.VISIBLE);
				} else {
					licenseTypeBar.setVisibility(View.VISIBLE);
				}
			} else {
				registerButton.setText(getResources().getString(R.string.STR_registreer_gratis));
				registerLabel.setText(getResources().getString(R.string.STR_gratis_registreren));
				if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
					licenseTypeRow.setVisibility(View.GONE);
				} else {
					licenseTypeBar.setVisibility(View.GONE);
				}
			}
			// The background of the outer layout is styled from the layout settings; the classic
			// layout keeps its XML background.
			ScreenLayoutHelper.applyBackground( mainLayout, layoutInfo);
		}

		// Each listener receives this activity and a numeric code; what the code selects is
		// decided inside those listener classes.
		emailField.setOnEditorActionListener(new EditorActionListener( this, 2 ));
		// Wanneer er op de website knop wordt geklikt
		websiteButton.setOnClickListener(new ClickHandler4( this, 10 ));
		// Wanneer er op de registreerknop wordt geklikt
		registerButton.setOnClickListener(new ActivityButtonListener2( this, 9 ));
		// Gebruiker is al geregistreerd en wil terug
		backLabel.setOnClickListener(new BackClickListener( this, 9 ));
		// Gebruiker heeft op de voorwaarden geklikt..,
		termsLabel.setOnClickListener(new ClickHandler5( this, 9 ));

		// Runs last because it measures the label texts and depends on the visibility choices made
		// above.
		layoutElements();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the classic layout refreshes the shared static sizes and widths; the hand-placed
		// layout is recomputed entirely by layoutElements.
		if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
			Zalnezo_HST.applyConfiguration( newConfig );
			applyWidths();
		}
		layoutElements();
	}

	@Override
	public void onBackPressed() {
		// Back only asks the input method to hide a keyboard that was shown implicitly; super is
		// not called, so the activity stays open.
		InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	public void applyWidths() {
		// Zalnezo_HST.screenWidth / 100 * 50 divides before multiplying; if screenWidth is an int,
		// 1080 gives 10 * 50 = 500 instead of 540, so widths are rounded down to whole percent
		// steps.
		websiteButtonParams.width		= Math.round( Zalnezo_HST.screenWidth / 100 * 50);
		registerButtonParams.width 		= Math.round( Zalnezo_HST.screenWidth / 100 * 50);
		emailIconParams.width			= Math.round( Zalnezo_HST.screenWidth / 100 * 15);
		titleLabel.setWidth(Math.round( Zalnezo_HST.screenWidth / 100 * 70));
		explanationLabel.setWidth(Math.round( Zalnezo_HST.screenWidth / 100 * 70));
		emailFieldParams.width			= Math.round( Zalnezo_HST.screenWidth / 100 * 55);
		termsLabel.setWidth( Math.round( Zalnezo_HST.screenWidth / 100 * 55));
		termsCheckBoxParams.width       = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
		termsCheckBoxParams.leftMargin  = Math.round(Zalnezo_HST.screenWidth / 100 * 7);
	}

	/**
	 * Does nothing for the classic layout. Otherwise it stacks the views top to bottom using a
	 * running vertical offset, titel_offset: each helper call gets the current offset and its
	 * return value becomes the next one, and the inline license and terms blocks add their own
	 * heights. The header, middle and footer bars and the scroll area are then sized from the
	 * totals.
	 */
	public void layoutElements() {
		if( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
		} else {
			int would_be_size;
			int titel_tekstgrootte;
			int titel_offset;
			Display display = getWindowManager().getDefaultDisplay();
			int canvaswidth = ScreenLayoutHelper.getScreenWidth(this.getApplicationContext(), display, layoutInfo);
			int offset = ScreenLayoutHelper.getCenteredX(display, canvaswidth);
			// Integer.parseInt throws NumberFormatException when a setting is missing or not
			// numeric, so every numeric key read here must be present in the layout information.
			int beginhoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
			int knophoogte, tussenafstand, registreertButtonFieldHeight;
			titel_offset = beginhoogte;
			titel_tekstgrootte = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "informatieoffset"));
			// would_be_size is the title's height; it is reused below to start the middle and
			// footer bars.
			would_be_size =
					ScreenLayoutHelper.layoutAutoSizeText(titleLabel, true, true, false, canvaswidth, titel_tekstgrootte, layoutInfo, offset);
			ScreenLayoutHelper.layoutHeaderBar(topBar, "boven", titel_offset, would_be_size, canvaswidth, layoutInfo);

			// From here titel_offset restarts inside the content area, beginning at the value read
			// from "informatieoffset".
			titel_offset = ScreenLayoutHelper.layoutAutoSizeText(registerLabel, false, true, false, canvaswidth, titel_tekstgrootte, layoutInfo, offset);
			titel_offset = ScreenLayoutHelper.layoutAutoSizeText(explanationLabel, false, false, true, canvaswidth, titel_offset, layoutInfo, offset);

			titel_offset = ScreenLayoutHelper.layoutPrimaryButton(websiteButton, canvaswidth, titel_offset, layoutInfo);
			titel_offset = ScreenLayoutHelper.layoutInputRow(emailBar, emailIcon, emailField, canvaswidth, titel_offset, layoutInfo);

			RelativeLayout licenseTypeBar	= this.licenseTypeBar;
			ImageView licenseTypeIcon		= this.licenseTypeIcon;
			Spinner licenseTypeSpinner		= this.licenseTypeSpinner;
			String informationName 	= layoutInfo;
			// The license block is placed only while visible. With knophoogte 60 and tussenafstand
			// 10, the icon is 60 by 60 with a left margin of 6, the spinner starts 72 pixels in,
			// and titel_offset grows by 70.
			if( licenseTypeBar.getVisibility() != View.GONE ) {
				knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(informationName, "knophoogte"));
				String 	sn_Tekstkleur;
				sn_Tekstkleur = ScreenLayoutHelper.getSetting(informationName, "balktekstkleur");
				tussenafstand = Integer.parseInt(ScreenLayoutHelper.getSetting(informationName, "tussenafstand"));
				String sn_UitlijningTekst;
				sn_UitlijningTekst = ScreenLayoutHelper.getSetting(informationName, "inloguitlijning");
				String sn_UitlijningVlak;
				sn_UitlijningVlak = "links";
				String sn_Uitlijningverticaal;
				sn_Uitlijningverticaal = "boven";
				ScreenLayoutHelper.placeLayout(licenseTypeBar, canvaswidth, knophoogte, 0, titel_offset, 0, 0, sn_UitlijningVlak, sn_Uitlijningverticaal, false);
				ScreenLayoutHelper.styleLayoutBackground(licenseTypeBar, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5, "beide");
				ScreenLayoutHelper.placeImageView(licenseTypeIcon, knophoogte, knophoogte, (int) (knophoogte / 10), 0, 0, 0);
				licenseTypeIcon.setBackgroundColor(Color.TRANSPARENT);
				// knophoogte / 10 is integer division before the multiplication by 12, so 65 gives
				// 6 and then 72, the same as 60 does.
				ScreenLayoutHelper.placeSpinner(licenseTypeSpinner, canvaswidth - (int) (12 * (int) (knophoogte / 10)), knophoogte, (int) (12 * (int) (knophoogte / 10)), 0, 0, 0);
				registreertButtonFieldHeight = knophoogte;
				ScreenLayoutHelper.styleSpinner(licenseTypeSpinner, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
				titel_offset += tussenafstand + registreertButtonFieldHeight;
			}

			RelativeLayout termsBar	= this.termsBar;
			CheckBox termsBox				= this.termsCheckBox;
			TextView termsField				= this.termsLabel;
			String informationName1 	= layoutInfo;
			// The terms block is twice the button height because the acceptance text can wrap; the
			// checkbox and text use the same 1/10 and 12/10 margins as the license block.
			if( termsBar.getVisibility() != View.GONE ) {
				knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(informationName1, "knophoogte"));
				String 	sn_Tekstkleur;
				sn_Tekstkleur = ScreenLayoutHelper.getSetting(informationName1, "balktekstkleur");
				int tekst_grootte = Integer.parseInt(ScreenLayoutHelper.getSetting(informationName1, "standaardtekstgrootte"));
				tussenafstand = Integer.parseInt(ScreenLayoutHelper.getSetting(informationName1, "tussenafstand"));
				String sn_UitlijningTekst;
				sn_UitlijningTekst = ScreenLayoutHelper.getSetting(informationName1, "inloguitlijning");
				String sn_UitlijningVlak;
				sn_UitlijningVlak = "links";
				String sn_Uitlijningverticaal;
				sn_Uitlijningverticaal = "boven";
				ScreenLayoutHelper.placeLayout(termsBar, canvaswidth, knophoogte * 2, 0, titel_offset, 0, 0, sn_UitlijningVlak, sn_Uitlijningverticaal, false);
				ScreenLayoutHelper.styleLayoutBackground(termsBar, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5, "beide");
				ScreenLayoutHelper.placeCheckBox(termsBox, knophoogte, knophoogte, (int) (knophoogte / 10), 0, 0, 0);
				termsBox.setBackgroundColor(Color.TRANSPARENT);
				ScreenLayoutHelper.placeTextView(termsField, canvaswidth - (int) (12 * (int) (knophoogte / 10)), knophoogte * 2, (int) (12 * (int) (knophoogte / 10)), 0, 0, 0);
				ScreenLayoutHelper.styleTextView(termsField, tekst_grootte, sn_Tekstkleur, sn_UitlijningTekst);
				// With knophoogte 60 and tussenafstand 10 this advances the offset by 130.
				titel_offset += knophoogte * 2;
				titel_offset += tussenafstand;
			}

			titel_offset = ScreenLayoutHelper.layoutPrimaryButton(registerButton, canvaswidth, titel_offset, layoutInfo);

			titel_offset = ScreenLayoutHelper.layoutAutoSizeText(backLabel, false, false, false, canvaswidth, titel_offset, layoutInfo, offset);

			// Each bar's position argument is the previous position plus the previous size. With
			// beginhoogte 20, would_be_size 100, titel_offset 700 and titel_tekstgrootte 30, the
			// middle bar gets 120 and 700, the footer gets 820 and 80, and the scroll area is
			// sized to 900.
			ScreenLayoutHelper.layoutHeaderBar(middleBar, "midden", beginhoogte + would_be_size, titel_offset, canvaswidth, layoutInfo);

			int extra = 50;
			ScreenLayoutHelper.layoutHeaderBar(footerBar, "onder", beginhoogte + would_be_size + titel_offset, titel_tekstgrootte + extra, canvaswidth, layoutInfo);

			ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, canvaswidth, beginhoogte + would_be_size + titel_offset + titel_tekstgrootte + extra, offset, display, layoutInfo);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu resource is shared with a value-editing screen.
		getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

        // Returning true always shows the inflated menu unchanged.
        return true;
	}

	/****************************************************************************************************************************************************************************/
	/* Maak verbinding met de server en verwerk het antwoord											*/
	/***************************************************************************************************************************************************************************/
	public class LicenseCheckTask extends AsyncTask<String, String, Void> {
		/**
		 * Collects the server answer; it stays empty when the request fails before any line is
		 * read.
		 */
		public String 		responseReadLine = "";

		@Override
		public void onPreExecute() {
			// Runs on the UI thread before doInBackground. It raises the shared wait flag and
			// opens ACT_wachtscherm with the title, advertisement and layout settings.
			super.onPreExecute();

			// Toon aan de gebruiker dat gecontroleerd wordt
			Zalnezo_HST.waitScreenActive = true;

			Zalnezo_HST.waitScreenTitle = 			getResources().getString(R.string.STR_licentie_controleren);
			Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
			intent.putExtra("titel", 			getResources().getString(R.string.STR_licentie_controleren));
			intent.putExtra("advertentie",		Zalnezo_HST.advertisement);
			intent.putExtra("layoutinformatie",layoutInfo);
			startActivity(intent);
		}

		@Override
		public Void doInBackground(String... params) {
			URL url;
			try {
				// params[0] must be the complete request URL; a missing parameter or bad URL lands
				// in the catch below.
				url = new URL(params[0]);
				HttpURLConnection connexion = (HttpURLConnection) url.openConnection();
				InputStream inputStream = connexion.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are joined without separators, so a two-line reply "0" and "ok"
					// becomes "0ok".
					responseReadLine += line;
				}
				reader.close();

			} catch (Exception e) {
				Zalnezo_HST.waitScreenActive = false;
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// Only these exact lowercase tags are stripped, so "<html><body>0|ok</body></html>"
			// becomes "0|ok" while other markup or whitespace stays.
			responseReadLine = responseReadLine.replace( "<!DOCTYPE html>", "" );
			responseReadLine = responseReadLine.replace( "<html>", "" );
			responseReadLine = responseReadLine.replace( "</html>", "" );
			responseReadLine = responseReadLine.replace( "<head>", "" );
			responseReadLine = responseReadLine.replace( "</head>", "" );
			responseReadLine = responseReadLine.replace( "<body>", "" );
			responseReadLine = responseReadLine.replace( "</body>", "" );

			// The website button is hidden again on every answer and re-shown only for status 5.
			websiteButton.setVisibility(View.GONE);

			// Statuscode uit het antwoord van de server
			String[] t = responseReadLine.split( "\\|" );
			if( t[0].equals( "0" ) ) {
				Zalnezo_HST.waitScreenActive = false;
				setResult(RESULT_OK);

				finish();

			} else {
				// Status 1 must be the whole reply; "1|text" would fall through to the branch
				// below without any message.
				if (responseReadLine.equals("1")) {
					Zalnezo_HST.waitScreenActive = false;

					// Context.getColor exists from API 23; older devices use the Resources
					// variant.
					if (Build.VERSION.SDK_INT >= 23) {
						explanationLabel. setTextColor(getApplicationContext().getColor(R.color.achtergrondkleur_rood));
					} else {
						explanationLabel. setTextColor(getResources().getColor(R.color.achtergrondkleur_rood));
					}
					explanationLabel.setText( getResources().getString(R.string.STR_het_emailadres_is_al_geregistreerd_ga_terug_en_vraag_het_wachtwoord_aan_als_u_dit_bent_vergeten ));
				} else {
					Zalnezo_HST.waitScreenActive = false;
					// Only an exact "5" shows the website button and its message; any other reply
					// just clears the wait flag and leaves the text unchanged.
					if (responseReadLine.equals("5")) {
						websiteButton.setVisibility(View.VISIBLE);
						explanationLabel.setText( getResources().getString(R.string.STR_het_emailadres_staat_nog_niet_in_onze_database_Ga_naar_onze_website_om_het_emailadres_in_onze_database_op_te_nemen ));
					}
				}
			}

			// Re-layout is needed because the explanation text and the website button's visibility
			// may have changed the heights.
			layoutElements();
		}
	}

	/**
	 * Spinner rows for the classic layout, inflated from hlp_rij_n.
	 */
	public class PlainRowAdapter extends ArrayAdapter<String> {

		public PlainRowAdapter(Context context, int textViewResourceId,
							   String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, prnt);
		}

		/**
		 * Inflates a fresh row on every call and ignores the recycled view; an empty entry leaves
		 * the row text as defined in the layout.
		 */
		public View getCustomView(int position, ViewGroup parent) {
			View mySpinner = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
			TextView main_text = mySpinner.findViewById(R.id.RIJ_HLP_rij);
			if( options[position].length() >= 1 )
				main_text.setText(options[position]);
			return mySpinner;
		}
	}

	public class StyledRowAdapter extends ArrayAdapter<String> {

		public StyledRowAdapter(Context context, int textViewResourceId,
							   String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, prnt);
		}

		/**
		 * Styled rows for the hand-placed layout: after setting the text, it hands the row, its
		 * separator line and its text to layoutSeparatorRow, sized from the current screen width
		 * and layout settings.
		 */
		public View getCustomView(int position, ViewGroup parent) {
			View mySpinner = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
			TextView main_text = mySpinner.findViewById(R.id.RIJ_HLP_rij);
			if( options[position].length() >= 1 )
				main_text.setText(options[position]);

            RelativeLayout lay_back = mySpinner.findViewById (R.id.RIJ_HLP_alles);

            View lin = mySpinner.findViewById(R.id.RIJ_HLP_lijn);

            // Layout berekenen o.b.v. de layoutinformatie
            Display display = getWindowManager().getDefaultDisplay();
            int canvasbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

            // The row height passed to layoutSeparatorRow is the value returned by this n_2.a
            // call.
            int knophoogte 			= n_2.a(layoutInfo, "knophoogte", 10, 12, canvasbreedte);

			// Speciale laid-out voor een scheidingslijn
            ScreenLayoutHelper.layoutSeparatorRow(lay_back, lin, main_text, knophoogte, layoutInfo);

			return mySpinner;
		}
	}
}
