/*
 * Runs a login screen that fetches a license-check URL on a background task and hands the parsed
 * license result back to the activity that started it. onCreate picks one of two layouts from the
 * package name and the shared Zalnezo_HST layout style, wires the listeners and can jump straight
 * to registration. The classic layout is sized by applySizes, and the other layout is positioned
 * by layoutViews through ScreenLayoutHelper. LicenseCheckTask opens a wait screen, collects the
 * response in reactie, and onPostExecute either returns the credentials and license fields through
 * setResult or shows an error in resultaatLabel. The outer finished flag and Zalnezo_HST's static
 * fields carry state between the task's threads and the other screens.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.listeners.ActivityButtonListener2;
import app.listeners.ClickHandler4;
import app.listeners.EmptyClickListener2;
import app.listeners.HideKeyboardOnDone;
import app.listeners.ImeDoneListener;
import app.listeners.MultiClickListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_inloggen extends AppCompatActivity
{
	/**
	 * An inner class, so getResources, getIntent, setResult, finish and the view fields all act on
	 * the enclosing activity. onPreExecute and onPostExecute run on the UI thread and
	 * doInBackground runs on a worker thread; the outer finished field connects them.
	 */
	public class LicenseCheckTask extends AsyncTask<String, Void, Void>
	{
		/**
		 * Accumulates the raw response body and is also attached to every error report, so after a
		 * failed read it holds whatever arrived before the exception.
		 */
		public String reactie = "";

		/* (non-Javadoc)
		* @see android.os.AsyncTask#doInBackground(java.lang.Object[])
		*/
		@Override
        public Void doInBackground(String... urls)
        {
			try
			{
	            URL url = null;
	            // Only the first URL argument is used; any further arguments are ignored.
	            url = new URL(urls[0]);
	            final HttpURLConnection connection = (HttpURLConnection)url.openConnection();
	            InputStream is = connection.getInputStream();
	
	            BufferedReader br = new BufferedReader(new InputStreamReader(is));
	            String line = null;
	
	            // readLine strips line breaks and the lines are joined with no separator, so a
	            // body of "0|a" and "|b" on two lines becomes "0|a|b".
	            while ((line = br.readLine()) != null)
	            	reactie += line;
	
	            br.close();
			}
			catch (Exception e)
			{
				// On any failure the error report receives the stack trace, the partial response
				// and the typed email address, and the wait-screen flag is cleared because
				// onPostExecute will not reach a branch that clears it.
				Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), e.getStackTrace(), "ACT_inloggen-doInBackground", "", reactie + "~" + emailVeld.getText().toString());
				Zalnezo_HST.waitScreenActive = false;
			}
            // Set after the try/catch, so it becomes true whether the request succeeded or failed;
            // onPostExecute waits on it.
            finished = true;
            
            return null;
        }

		/* (non-Javadoc)
		* @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		*/
		@Override
		public void onPostExecute(Void result)
		{
			String basis = null;
			
			// Polls the shared flag once a second on the UI thread until doInBackground has set
			// it.
			while (! finished)
				try {Thread.sleep(1000);} catch (Exception er) {};
				
			try
			{
				basis = "b";
				// Strips these exact wrapper tags, so a response wrapped in a plain HTML page is
				// reduced to its body text; tags with attributes or other casing stay in place.
				reactie = reactie.replace("<!DOCTYPE html>", "");
				reactie = reactie.replace("<html>", "");
				reactie = reactie.replace("</html>", "");
				reactie = reactie.replace("<head>", "");
				reactie = reactie.replace("</head>", "");
				reactie = reactie.replace("<body>", "");
				reactie = reactie.replace("</body>", "");
				
				basis = "c";
				// split takes a regular expression, so the pipe is escaped. "0|A|B|C|D" gives five
				// fields, indexes 0 to 4. A response with too few fields makes one of the index
				// reads below throw, which lands in the outer catch with basis naming the last
				// step reached.
				String[] delen = reactie.split("\\|");
				basis = "d";
				// A first field of "0" means success: the trimmed email and password plus fields
				// 1, 2 and 3 are added to the activity's own starting intent, which is then
				// returned as the result.
				if (delen[0].equals("0"))
				{
					basis = "e";
					Zalnezo_HST.waitScreenActive = false;
					basis = "e1";
					Intent resultIntent = getIntent();
					basis = "e2";
					resultIntent.putExtra("email", emailVeld.getText().toString().trim());
					basis = "e3";
					resultIntent.putExtra("wachtwoord", wachtwoordVeld.getText().toString().trim());
					basis = "e4";
					resultIntent.putExtra("krediet", delen[1]);
					basis = "e5";
					resultIntent.putExtra("licentiedatum", delen[2]);
					basis = "e6";
					resultIntent.putExtra("aantaldagen", delen[3]);
					// Field 4 is copied into the shared license type only for this one package
					// name.
					if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
						Zalnezo_HST.licenseType = delen[4];
					// Every package except this one reports type "1"; this one forwards field 4
					// instead.
					if (! getApplicationContext().getPackageName().equals("eu.zalnezo.vgrailgpsmaatvoering"))
						resultIntent.putExtra("type", "1");
					else
						resultIntent.putExtra("type", delen[4]);
					basis = "e7";
					String wMedia = "nee";
					
					basis = "e8";
					// advertenties is "nee" except for this one package when field 2 equals the
					// literal compared below, in which case field 4 is forwarded.
					if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard"))
					{
						basis = "e9";
						if (delen[2].equals("0000-00-00"))
						{
							basis = "e10";
							wMedia = delen[4];
						}
						else
						{
							basis = "e11";
							wMedia = "nee";
						}
					}
					else
					{
						basis = "e12";
						wMedia = "nee";
					}
					
					basis = "e13";
					resultIntent.putExtra("advertenties", wMedia);
					basis = "e14";
					// setResult must come before finish so the caller receives RESULT_OK with
					// these extras.
					setResult(RESULT_OK, resultIntent);
					basis = "e15";
					finish();
				}
				else if (reactie.equals("1"))
				{
					basis = "f";
					Zalnezo_HST.waitScreenActive = false;
					resultaatLabel.setVisibility(View.VISIBLE);
					resultaatLabel.setText(getResources().getString(R.string.STR_de_combinatie_van_wachtwoord_en_emailadres_is_onjuist));
				}
				else if (reactie.equals("2"))
				{
					basis = "g";
					Zalnezo_HST.waitScreenActive = false;
					resultaatLabel.setVisibility(View.VISIBLE);
					resultaatLabel.setText(getResources().getString(R.string.STR_het_ingevulde_emailadres_is_onbekend));
				}
				else
				{
					basis = "h";
					Zalnezo_HST.waitScreenActive = false;
					// Parsing a non-numeric string always throws, and its catch sends that
					// exception's stack trace together with the unrecognised response to the error
					// report.
					try{Double.parseDouble("mis");}catch(Exception er){Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), er.getStackTrace(), "ACT_inloggen-onpostexecute2", "", reactie + "~" + emailVeld.getText().toString());};
				}
				// Runs after every branch, including the success path after finish, because the
				// result label's visibility may have changed.
				layoutViews();
			}
			catch (Exception ef)
			{
				// basis names the last step reached, so the report shows how far parsing got
				// before the exception.
				Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), ef.getStackTrace(), "ACT_inloggen-onpostexecute", basis, reactie + "~" + emailVeld.getText().toString());
			}
		}

		/* (non-Javadoc)
		* @see android.os.AsyncTask#onPreExecute()
		*/
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			// Raises the shared wait-screen flag and title, then opens the wait screen with the
			// same title, the shared advertisement value and this screen's layout information.
			Zalnezo_HST.waitScreenActive = true;
			Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_licentie_controleren);
			Intent wachtIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
			wachtIntent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
			wachtIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
			wachtIntent.putExtra("layoutinformatie", layoutInfo);
			startActivity(wachtIntent);
			// Reset here, before the background work starts, so the wait loop in onPostExecute
			// holds until the current request has finished.
			finished = false;
		}
	}

	// Variabelen
	public Boolean finished = Boolean.FALSE;
	/**
	 * The intent this activity was started with; it supplies naarregistratie and layoutinformatie.
	 */
	public Intent startIntent;
	public String statusTekst;
	public Intent nextIntent;
	/**
	 * Taken from the naarregistratie extra; onCreate compares it to "ja" without a null check, so
	 * the starting intent must carry this extra.
	 */
	public String registreerbewegen;
	public TextView inlogLabel;
	public TextView nieuwGebruikerLabel;
	public EditText emailVeld;
	public EditText wachtwoordVeld;
	public TextView titelLabel;
	public TextView resultaatLabel;
	public Button inlogKnop;
	public Button registreerKnop;
	public ImageView emailVoorbeeld;
	public ImageView wachtwoordVoorbeeld;
	public TextView wachtwoordLabel;
	public LinearLayout.LayoutParams inlogKnopParams;
	public LinearLayout.LayoutParams registreerKnopParams;
	public LinearLayout.LayoutParams emailIconParams;
	public LinearLayout.LayoutParams wachtwoordIconParams;
	public LinearLayout.LayoutParams emailVeldParams;
	public LinearLayout.LayoutParams wachtwoordVeldParams;
	public RelativeLayout hoofdscherm;
	public ScrollView scroller;
	public RelativeLayout scherm;
	public RelativeLayout emailLyt;
	public RelativeLayout wachtwoordLyt;
	public RelativeLayout bovenbalk;
	public RelativeLayout middenbalk;
	public RelativeLayout onderbalk;
	/**
	 * Passed as the show flags to toggleSoftInput in onBackPressed.
	 */
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Layout settings string from the starting intent, passed on to the wait screen, the
	 * registration screen and every ScreenLayoutHelper call.
	 */
	public String layoutInfo;
	public String deviceId;

	/* (non-Javadoc)
	* @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	    // Request codes 1 and 2 are handled the same way: RESULT_OK shows the check-your-email
	    // message and RESULT_CANCELED hides the label. Any other code or result leaves the label
	    // unchanged.
	    if ((requestCode == 1) && (resultCode == RESULT_OK))
	    {
	    	resultaatLabel.setVisibility(View.VISIBLE);
			resultaatLabel.setText(getResources().getString(R.string.STR_check_uw_email_voor_uw_inloggegevens));
	    }
	    else if ((requestCode == 1) && (resultCode == RESULT_CANCELED))
	    {
	    	resultaatLabel.setVisibility(View.GONE);
			resultaatLabel.setText(getResources().getString(R.string.STR_check_uw_email_voor_uw_inloggegevens));
	    }
	    else if ((requestCode == 2) && (resultCode == RESULT_OK))
	    {
	    	resultaatLabel.setVisibility(View.VISIBLE);
			resultaatLabel.setText(getResources().getString(R.string.STR_check_uw_email_voor_uw_inloggegevens));
	    }
	    else if ((requestCode == 2) && (resultCode == RESULT_CANCELED))
	    {
	    	resultaatLabel.setVisibility(View.GONE);
			resultaatLabel.setText(getResources().getString(R.string.STR_check_uw_email_voor_uw_inloggegevens));
	    }
		
		// Always re-laid out, because a label switching between VISIBLE and GONE changes the
		// heights layoutViews stacks.
		layoutViews();
	}

	/* (non-Javadoc)
	* @see androidx.activity.ComponentActivity#onBackPressed()
	*/
	@Override
	public void onBackPressed()
	{
		// back is overridden without calling super, so the back key only toggles the soft keyboard
		// and never closes this screen.
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null)
		// toggle the softkeyboard
		inputManager.toggleSoftInput(DEFAULT_FLAG, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/* (non-Javadoc)
	* @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	*
	* update de app op het veranderen van de orientatie
	*/
	@Override
	public void onConfigurationChanged(Configuration bedieningNieuw)
	{
		super.onConfigurationChanged(bedieningNieuw);

		// Only the classic layout recomputes the shared sizes for the new configuration and
		// reapplies the widths. layoutViews is still called below but does nothing in that case,
		// since its condition is the reverse of this one.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			Zalnezo_HST.applyConfiguration(bedieningNieuw);
			applySizes();			
		}
		layoutViews();
	}

	/* (non-Javadoc)
	* @see androidx.appcompat.app.AppCompatActivity#onCreate(android.os.Bundle)
	*/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        // Geef de layout mee
        super.onCreate(savedInstanceState);

		// stel de layout in en haal de objecten op
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
			setContentView(R.layout.act_inloggen_n);
		else
		{
			// The container fields are looked up only for this layout. In the classic layout they
			// stay null, which holds because applyBackground and layoutViews are used only outside
			// the classic case.
			setContentView(R.layout.act_inloggen);
			hoofdscherm = findViewById(R.id.LLT_AIL_hoofd);
			scroller = findViewById(R.id.LLT_AIL_scroller);
			scherm = findViewById(R.id.LLT_AIL_inhoud);
			emailLyt = findViewById(R.id.LLT_AIL_email);
			wachtwoordLyt = findViewById(R.id.LLT_AIL_wachtwoord);
			bovenbalk = findViewById(R.id.LLT_AIL_bovenbalk);
			middenbalk = findViewById(R.id.LLT_AIL_middenbalk);
			onderbalk = findViewById(R.id.LLT_AIL_onderbalk);
		}

		// haal de intent op om te kijken of we meteen naar de registratiescherm moeten gaan
		startIntent = getIntent();
		// Read here but compared to "ja" further down, so a missing extra makes that comparison
		// throw.
		registreerbewegen = startIntent.getStringExtra("naarregistratie");
		layoutInfo = startIntent.getStringExtra("layoutinformatie");
		
		// haal de labels op
		inlogLabel = findViewById(R.id.LBL_AIL_login);
		inlogLabel.setText(getResources().getString(R.string.STR_inloggen));
		nieuwGebruikerLabel = findViewById(R.id.LBL_AIL_nieuwe_gebruiker);
		nieuwGebruikerLabel.setText(getResources().getString(R.string.STR_bent_u_nieuw));
		resultaatLabel = findViewById(R.id.LBL_AIL_resultaat);
		resultaatLabel.setText("");
		titelLabel = findViewById(R.id.LBL_AIL_titel);
		titelLabel.setText(getResources().getString(R.string.STR_welkom_bij));
		wachtwoordLabel = findViewById(R.id.LBL_AIL_wachtwoord_vergeten);
		wachtwoordLabel.setText(getResources().getString(R.string.STR_wachtwoord_vergeten));
		
		// haal de invoervelden op en vul ze met standaardwaarden
		emailVeld = findViewById(R.id.TBX_AIL_emailadres);
		emailVeld.setHint(getResources().getString(R.string.STR_emailadres));
		emailVeld.setText("");
		wachtwoordVeld = findViewById(R.id.TBX_AIL_wachtwoord);
		wachtwoordVeld.setHint(getResources().getString(R.string.STR_wachtwoord));
		wachtwoordVeld.setText("");
		// Masks the typed password in the field.
		wachtwoordVeld.setTransformationMethod(PasswordTransformationMethod.getInstance());

		// iconen
		emailVoorbeeld = findViewById(R.id.IMG_AIL_email);
		wachtwoordVoorbeeld = findViewById(R.id.IMG_AIL_wachtwoord);
		
		// haal de knoppen op
		inlogKnop = findViewById(R.id.BTN_AIL_login);
		inlogKnop.setText(getResources().getString(R.string.STR_inloggen));
		registreerKnop = findViewById(R.id.BTN_AIL_sign_up);
		// Keeps the soft keyboard closed when the screen first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			// stel de afmetingen van de klassieke layout in
			inlogKnopParams = (LinearLayout.LayoutParams)inlogKnop.getLayoutParams();
			// These casts, like the one just above, require the classic layout to place these
			// views inside LinearLayouts. The params are stored in fields because applySizes
			// writes to them later.
			registreerKnopParams = (LinearLayout.LayoutParams)registreerKnop.getLayoutParams();
			emailIconParams = (LinearLayout.LayoutParams)emailVoorbeeld.getLayoutParams();
			wachtwoordIconParams = (LinearLayout.LayoutParams)wachtwoordVoorbeeld.getLayoutParams();
			emailVeldParams = (LinearLayout.LayoutParams)emailVeld.getLayoutParams();
			wachtwoordVeldParams = (LinearLayout.LayoutParams)wachtwoordVeld.getLayoutParams();
			registreerKnop.setText(getResources().getString(R.string.STR_registreren));
			// Sizes come from the shared Zalnezo_HST values and are rounded; the title label and
			// the new-user label get one and a half times the title size.
			inlogKnop.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			registreerKnop.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			inlogLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			nieuwGebruikerLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize * 1.5));
			resultaatLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			titelLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize * 1.5));
			wachtwoordLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			inlogKnopParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
			registreerKnopParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
			emailIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
			wachtwoordIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
			emailVeld.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
			wachtwoordVeld.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
			// Must run after the params fields above are filled, since applySizes writes their
			// widths.
			applySizes();
		}
		else
		{
			// Two package names get the plain register text; all others get the free-registration
			// text.
			if (! getApplicationContext().getPackageName().equals("eu.zalnezo.gpseasyattenberger") && ! getApplicationContext().getPackageName().equals("eu.zalnezo.gelangps"))
				registreerKnop.setText(getResources().getString(R.string.STR_gratis_registreren));
			else
				registreerKnop.setText(getResources().getString(R.string.STR_registreren));
			// The non-classic background is applied from the layout information string.
			ScreenLayoutHelper.applyBackground(hoofdscherm, layoutInfo);
		}

		// definieer de listeners op de invoervelden
		emailVeld.setOnEditorActionListener(new HideKeyboardOnDone(this, 1));
		wachtwoordVeld.setOnEditorActionListener(new ImeDoneListener(this, 2));
		inlogKnop.setOnClickListener(new MultiClickListener(this, 3));
		registreerKnop.setOnClickListener(new ClickHandler4(this, 3));
		wachtwoordLabel.setOnClickListener(new ActivityButtonListener2(this, 2));
		titelLabel.setOnClickListener(EmptyClickListener2.INSTANCE);
		
		// ga indien gevraagd meteen naar het registratiescherm
		if (registreerbewegen.equals("ja"))
		{
			// When the starting intent asked for it, registration opens at once under request code
			// 1, whose result onActivityResult handles.
			Zalnezo_HST.logEvent("Inloggen: registreer auto");
			nextIntent = new Intent(getApplicationContext(), ACT_registreer.class);
			nextIntent.putExtra("layoutinformatie", layoutInfo);
			startActivityForResult(nextIntent, 1);
		}

		// toon de layout
		layoutViews();
	}

	/* (non-Javadoc)
	* @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		final MenuInflater inflater = getMenuInflater();
		// Pak het menu
		inflater.inflate(R.menu.menu_act_waarde_wijzigen, menu);
		// Inflates the menu resource into the options menu; returning true shows it.
		return true;
	}

	/* (non-Javadoc)
	* @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	*/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Returning true without changes keeps the menu as it was inflated.
		return true;
	}

	/*** Layout Helper Methods ***/
	public void applySizes()
	{
		// bereken de afmetingen van de knoppen als deze anders zijn ingesteld
		inlogKnopParams.width = Math.round(Zalnezo_HST.screenWidth/100 * 50);
		// Widths are percentages of the shared screen width: for a width of 1000, the buttons get
		// 500, the icons 150, the labels 700 and the input fields 550.
		registreerKnopParams.width = Math.round(Zalnezo_HST.screenWidth/100 * 50);
		emailIconParams.width = Math.round(Zalnezo_HST.screenWidth/100 * 15);
		wachtwoordIconParams.width = Math.round(Zalnezo_HST.screenWidth/100 * 15);
		titelLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100 * 70));
		inlogLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100 * 70));
		nieuwGebruikerLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100 * 70));
		resultaatLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100 * 70));
		wachtwoordLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100 * 70));
		emailVeldParams.width = Math.round(Zalnezo_HST.screenWidth/100 * 55);
		wachtwoordVeldParams.width = Math.round(Zalnezo_HST.screenWidth/100 * 55);
	}

	public void layoutViews()
	{
		int goWidth = 0;
		// Runs only outside the classic layout, where the container fields were looked up in
		// onCreate.
		if (! getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || ! Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			// haal het scherm op
			Display display = getWindowManager().getDefaultDisplay();
			
			// haal de breedte op en bereken de positie van de schermcomponenten
			goWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
			final int width = ScreenLayoutHelper.getCenteredX(display, goWidth);
			// The beginhoogte setting must be a whole number, or parseInt throws.
			int positie = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));

			// update de teksten en grootte van de labels en knoppen
            final int sP = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "informatieoffset"));
			// Each helper returns a value that is passed into the next call, so the title, the
			// login block and the registration block are laid out in sequence.
			int tBH = ScreenLayoutHelper.layoutAutoSizeText(titelLabel, true, true, false, goWidth, sP, layoutInfo, width);
			ScreenLayoutHelper.layoutHeaderBar(bovenbalk, "boven", positie, tBH, goWidth, layoutInfo);
			// top collects the block heights: starting position plus title, then the middle block,
			// then the registration block.
			int top = positie + tBH;

            // Stel labels, invoervelden en knoppen in
            final int lBH = ScreenLayoutHelper.layoutAutoSizeText(inlogLabel, false, true, false, goWidth, sP, layoutInfo, width);
            // The result label is laid out against the login label's value, and the input rows,
            // the login button and the forgotten-password label each build on the previous value.
            final int rBH = ScreenLayoutHelper.layoutAutoSizeText(resultaatLabel, false, false, true, goWidth, lBH, layoutInfo, width);
            final int eyH = ScreenLayoutHelper.layoutInputRow(emailLyt, emailVoorbeeld, emailVeld, goWidth, rBH, layoutInfo);
            final int wwH = ScreenLayoutHelper.layoutInputRow(wachtwoordLyt, wachtwoordVoorbeeld, wachtwoordVeld, goWidth, eyH, layoutInfo);
            final int knH = ScreenLayoutHelper.layoutPrimaryButton(inlogKnop, goWidth, wwH, layoutInfo);
            final int wPH = ScreenLayoutHelper.layoutAutoSizeText(wachtwoordLabel, false, false, false, goWidth, knH, layoutInfo, width);
			ScreenLayoutHelper.layoutHeaderBar(middenbalk, "midden", top, wPH, goWidth, layoutInfo);
			top += wPH;
			// The bottom bar starts below the title and middle blocks. With a starting position of
			// 20, tBH 100 and wPH 400, the middle bar starts at 120 and the bottom bar at 520.
			final int rLH = positie + tBH + wPH;
			final int raH = ScreenLayoutHelper.layoutAutoSizeText(nieuwGebruikerLabel, true, true, false, goWidth, sP, layoutInfo, width);
			final int rRH = ScreenLayoutHelper.layoutPrimaryButton(registreerKnop, goWidth, raH, layoutInfo);
			ScreenLayoutHelper.layoutHeaderBar(onderbalk, "onder", rLH, rRH, goWidth, layoutInfo);
			// With rRH 150 in the same example, top ends at 670, the total height passed to the
			// centered scroll layout.
			top += rRH;

			// layout het scherm met de juiste positie en afmetingen
			ScreenLayoutHelper.layoutCenteredScroll(scherm, scroller, goWidth, top, width, display, layoutInfo);
		}
	}
}
