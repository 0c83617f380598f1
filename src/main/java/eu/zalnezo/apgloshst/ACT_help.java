/*
 * Shows a screen where the user picks an action in one spinner and then a type for that action in
 * a second spinner, whose choices are rebuilt each time the first selection changes. onCreate
 * picks one of two layouts from the package name and Zalnezo_HST.layoutStyle, reads credentials
 * and layout settings from the starting intent, shows or hides the ad block and wires both
 * spinners. relayout then positions the views for the non-classic layout. Compact adapters serve
 * the classic layout and sized adapters serve the other; all four read the outer sWatToDoen and
 * sType arrays. sendReport builds a query URL from the stored credentials and hands it to a
 * background task that collects and strips the response.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.f_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ScreenLayoutHelper;
import app.listeners.ClickHandler5;
import app.listeners.AddressClickListener;
import app.support.MiscUtil;

/**
 * The classic layout applies when the package is eu.zalnezo.nestleon2go and layoutStyle is
 * "klassiek". onCreate, the selection listener, onConfigurationChanged and relayout each repeat
 * this test, and all of them must agree on the branch, because the two layouts hold different view
 * and parameter types.
 */
public class ACT_help extends AppCompatActivity {

	public TextView		lableTitel;
	public ImageButton 	knopOpslaan;
	public ImageButton 	knopAfbreken;
	public ImageView 		afbeeldigWatToDoen;
	public ImageView 		afbeeldingType;
	public TextView 		lableWatToDoen;
	public TextView 		lableType;
	public Spinner 		cbxWatToDoen;
	public Spinner 		cbxType;
	/**
	 * Sorted option arrays. The row adapters index these fields directly by position instead of
	 * the array passed to them, so each field must hold the same array its adapter was built with.
	 */
	public String[]		sWatToDoen;
	public String[]		sType;
	/**
	 * Sets gather the option texts before sorting, so a text that appears twice is kept only once.
	 */
	public HashSet<String> oWatToDoen;
	public HashSet<String> oType;
	public RelativeLayout	llhoofd;
	public ScrollView		llscroller;
	public RelativeLayout llinhoud;
	public RelativeLayout llrij1;
	public RelativeLayout llrij2;
	public LinearLayout.LayoutParams layoutparametersAnnuleerKnop;
	public LinearLayout.LayoutParams layoutparametersOpslaanKnop;
	public LinearLayout.LayoutParams layoutparametersCombo1;
	public LinearLayout.LayoutParams layoutparametersCombo2;
	public AdView			advertentieBlok;
	public String			email;
	public String 			wachtwoord;
		/**
		 * Layout settings text from the intent. It is passed to every ScreenLayoutHelper call and
		 * read for keys such as "beginhoogte" and "knophoogte".
		 */
		public String			layoutinfo; // voor de layout
	public String advertentie;
	public static final int nul = 0;
	/**
	 * Set by onConfigurationChanged so that the next relayout rebuilds both spinner adapters once.
	 * relayout clears it on every call.
	 */
	public Boolean wijzigVenster = false;
	public Intent startintent;
	
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {

		@SuppressWarnings("unused")
		MenuItem mnu1 = menu.findItem(R.id.MNI_sneltoetsen_instellen);
        @SuppressWarnings("unused")
		MenuItem mnu2 = menu.findItem(R.id.MNI_kalibreren);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the non-classic layout looks up the container views. In the classic layout llhoofd,
		// llscroller, llinhoud, llrij1 and llrij2 stay null, and relayout does no positioning
		// there.
		if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek") ){
			setContentView(R.layout.act_help_n);
		}
		else {
			setContentView(R.layout.act_help);
			llhoofd = (RelativeLayout) findViewById(R.id.LLT_AHP_hoofd);
			llscroller = (ScrollView) findViewById(R.id.LLT_AHP_scroller);
			llinhoud = (RelativeLayout) findViewById(R.id.LLT_AHP_inhoud);
			llrij1 = (RelativeLayout) findViewById(R.id.LLT_AHP_wattedoen);
			llrij2 = (RelativeLayout) findViewById(R.id.LLT_AHP_type);
		}

		// getStringExtra returns null for an absent extra. advertentie is compared with "ja"
		// below, so the caller has to supply it.
		startintent = getIntent();

		// gegevens uit het intent overnemen
		email = startintent.getStringExtra("email");
		wachtwoord = startintent.getStringExtra("wachtwoord");
		startintent.getStringExtra("coordinatenstelsel");
		advertentie = startintent.getStringExtra("advertentie");
		layoutinfo = startintent.getStringExtra("layoutinformatie");

		advertentieBlok = (AdView)findViewById(R.id.AVW_HLP_advertentie);
		// Only the exact value "ja" keeps the ad block. Any other value sets it to GONE, so it
		// takes no space in the layout.
		if (advertentie.equals("ja")) {
			MobileAds.a(ACT_help.this, new adsetup.InitializationListener() {
				@Override
				public void onInitialized(adsetup.InitializationStatus initializationStatus) {
				}
			});

			adrequest.AdRequest.AdRequestBuilder builder1 = new adrequest.AdRequest.AdRequestBuilder();
			adrequest.AdRequest adRequest1 = new adrequest.AdRequest(builder1);
			advertentieBlok.a(adRequest1);
		} else {
			advertentieBlok.setVisibility(View.GONE);
		}

		afbeeldigWatToDoen = (ImageView) findViewById(R.id.IMG_AHP_wattedoen);
		afbeeldingType = (ImageView) findViewById(R.id.IMG_AHP_type);
		
		cbxWatToDoen = (Spinner) findViewById(R.id.CBX_AHP_wattedoen);
		cbxType = (Spinner) findViewById(R.id.CBX_AHP_type);
		lableTitel = (TextView) findViewById(R.id.LBL_AHP_titel);
		lableTitel.setSingleLine(true);
		lableTitel.setText(getResources().getString(R.string.STR_instellingen));
		lableWatToDoen= (TextView) findViewById(R.id.LBL_AHP_wattedoen);
		lableWatToDoen.setSingleLine(true);
		lableWatToDoen.setText(getResources().getString(R.string.STR_wat_wil_je_doen));
		lableType= (TextView) findViewById(R.id.LBL_AHP_type);
		lableType.setSingleLine(true);
		lableType.setText(getResources().getString(R.string.STR_type));

		// HashSet iteration order is undefined, so the array is sorted alphabetically. Spinner
		// positions therefore follow the localized texts, not the order in which the resources are
		// added.
		oWatToDoen = new HashSet<String>() ;
		oWatToDoen.add(getResources().getString(R.string.STR_instellen));
		oWatToDoen.add(getResources().getString(R.string.STR_inmeten));
		oWatToDoen.add(getResources().getString(R.string.STR_opslaan));

		sWatToDoen = oWatToDoen.toArray(new String[oWatToDoen.size()]);
		Arrays.sort(sWatToDoen);

		// The classic layout gets rows without sizing. The other layout gets rows sized from
		// layoutinfo.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
				cbxWatToDoen.setAdapter(new CompactHelpRowAdapter(this, R.layout.hlp_rij, sWatToDoen));
		} else {
			cbxWatToDoen.setAdapter(new HelpRowAdapter(this, R.layout.hlp_rij, sWatToDoen));
		}

		knopOpslaan = (ImageButton) findViewById(R.id.BTN_AHP_opslaan);
		knopAfbreken = (ImageButton) findViewById(R.id.BTN_AHP_annuleren);
		if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
		// These casts require the classic layout to place the buttons and spinners inside
		// LinearLayouts; otherwise a ClassCastException is thrown here.
		layoutparametersAnnuleerKnop = (LinearLayout.LayoutParams)knopAfbreken.getLayoutParams();
		layoutparametersOpslaanKnop = (LinearLayout.LayoutParams)knopOpslaan.getLayoutParams();
		layoutparametersCombo1 = (LinearLayout.LayoutParams)cbxWatToDoen.getLayoutParams();
		layoutparametersCombo2 = (LinearLayout.LayoutParams)cbxType.getLayoutParams();
		
		lableTitel.setTextSize(Math.round(Zalnezo_HST.titleTextSize)) ;
		lableTitel.setTextSize(Math.round(Zalnezo_HST.titleTextSize)) ;
		// The spinners are four pixels taller than the buttons. For example, a rowHeight of 47.6
		// rounds to 48 for the buttons and gives 52 for the spinners.
		layoutparametersAnnuleerKnop.height = (int)Math.round(Zalnezo_HST.rowHeight);
		layoutparametersOpslaanKnop.height = (int)Math.round(Zalnezo_HST.rowHeight);
		layoutparametersCombo1.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
		layoutparametersCombo2.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
		// This must run after the four layout-parameter fields above are assigned, because
		// applyWidths writes into them.
		applyWidths();
		}
        else {
			if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ){
				if(Zalnezo_HST.layoutStyle.equals("modern") ){
					}
			}
			ScreenLayoutHelper.applyBackground(llhoofd, layoutinfo);
        }

		knopOpslaan.setOnClickListener(new ClickHandler5(this, 2));
		knopAfbreken.setOnClickListener(new AddressClickListener(this, 2));

		// Runs on every selection of the first spinner, including the selection the spinner
		// reports after it gets its adapter. That is how cbxType is filled after creation.
		cbxWatToDoen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parents, View v, int position, long id) {

				Zalnezo_HST.logEvent("Instellingen: land");

				// A fresh set on each call keeps the types of an earlier selection from carrying
				// over.
				oType = new HashSet<String> ();

				String sWatwiljedoen = cbxWatToDoen.getSelectedItem().toString();
				// Each branch passes the selected text and one string resource to f_2.k, in the
				// order inmeten, instellen, opslaan, uitzetten. The first match fills oType. When
				// nothing matches, oType stays empty and cbxType gets no items.
				if (f_2.k(ACT_help.this, R.string.STR_inmeten, sWatwiljedoen)) {
					// The eu.zalnezo.gelangps package offers only the point type for this action.
					// Every other package gets five types.
					if(getApplicationContext().getPackageName().equals("eu.zalnezo.gelangps") ){
						oType.add(getResources().getString(R.string.STR_punt));
					}
					else {
						oType.add(getResources().getString(R.string.STR_punt));
						oType.add(getResources().getString(R.string.STR_lijn));
						oType.add(getResources().getString(R.string.STR_boog));
						oType.add(getResources().getString(R.string.STR_polylijn));
						oType.add(getResources().getString(R.string.STR_vlak));
					}
				}
				else {
					sWatwiljedoen = cbxWatToDoen.getSelectedItem().toString();
					if (f_2.k(ACT_help.this, R.string.STR_instellen, sWatwiljedoen)) {
						oType.add(getResources().getString(R.string.STR_coordinatenstelsel));
						oType.add(getResources().getString(R.string.STR_eenheden));
					}
					else {
						sWatwiljedoen = cbxWatToDoen.getSelectedItem().toString();
						if (f_2.k(ACT_help.this, R.string.STR_opslaan, sWatwiljedoen)) {
							oType.add(getResources().getString(R.string.STR_dxf));
							oType.add(getResources().getString(R.string.STR_txt));
							oType.add(getResources().getString(R.string.STR_csv));
						}
						else {
							sWatwiljedoen = cbxWatToDoen.getSelectedItem().toString();
							if (f_2.k(ACT_help.this, R.string.STR_uitzetten, sWatwiljedoen)) {
								oType.add(getResources().getString(R.string.STR_punt));
							}
						}
					}
				}

				// Sorted for the same reason as sWatToDoen. The adapter is chosen by the same
				// classic-layout test used in onCreate.
				sType = oType.toArray(new String[oType.size()]);
				Arrays.sort(sType);
				if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek") ) {
					cbxType.setAdapter(new CompactOptionRowAdapter(getApplicationContext(), R.layout.hlp_rij, sType));
				} else {
					cbxType.setAdapter(new OptionRowAdapter(getApplicationContext(), R.layout.hlp_rij, sType));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// wijzigVenster is still false here, so this first call only positions views and does not
		// rebuild the adapters.
		relayout();

	}

	/**
	 * Sizes the views as percentages of Zalnezo_HST.screenWidth: title 65, each button 30, each
	 * spinner 100. For example, a width of 1000 gives 650, 300 and 1000. This is called only in
	 * the classic layout, where the parameter fields are set.
	 */
	public void applyWidths() {
		lableTitel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
		layoutparametersAnnuleerKnop.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
		layoutparametersOpslaanKnop.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
		layoutparametersCombo1.width = Math.round(Zalnezo_HST.screenWidth / 100 * 100);
		layoutparametersCombo2.width = Math.round(Zalnezo_HST.screenWidth / 100 * 100);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek") ) {

			Zalnezo_HST.applyConfiguration(newConfig);
			applyWidths();
		}
		wijzigVenster = true;
		relayout();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return true;
	}

	/**
	 * Stacks the views top to bottom. curUp starts at the "beginhoogte" setting, which must parse
	 * as an integer or parseInt throws. Each layout call takes the current vertical offset and
	 * returns the offset for the next view.
	 */
	public void relayout() {

		if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek") ) {

		}
		else{
			Display display = getWindowManager().getDefaultDisplay();
			int schermbreedte_u = ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutinfo);
			int onzichtbareY = ScreenLayoutHelper.getCenteredX(display,schermbreedte_u);
			int curUp = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutinfo,"beginhoogte"));
			// The title's result is not stored, so the save button is placed at the same starting
			// offset as the title.
			ScreenLayoutHelper.layoutTitleView(lableTitel, Boolean.FALSE, schermbreedte_u, curUp, layoutinfo);
			curUp = ScreenLayoutHelper.layoutPrimaryIconButton(knopOpslaan, schermbreedte_u, curUp, layoutinfo);
			curUp = ScreenLayoutHelper.layoutPrimaryIconButton(knopAfbreken, schermbreedte_u, curUp, layoutinfo);
			curUp = ScreenLayoutHelper.layoutAdView(advertentieBlok, curUp, layoutinfo);
			curUp = ScreenLayoutHelper.layoutWrappedText(lableWatToDoen, false, schermbreedte_u, curUp, layoutinfo);
			curUp = ScreenLayoutHelper.layoutAlignedSpinnerRow(Boolean.FALSE, llrij1, afbeeldigWatToDoen, cbxWatToDoen, schermbreedte_u, curUp, layoutinfo, 1, 1, 1, true);
			curUp = ScreenLayoutHelper.layoutWrappedText(lableType, false, schermbreedte_u, curUp, layoutinfo);
			curUp = ScreenLayoutHelper.layoutAlignedSpinnerRow(Boolean.FALSE, llrij2, afbeeldingType, cbxType, schermbreedte_u, curUp, layoutinfo, 1, 1, 1, true);
			// Receives the final offset, which is the total content height, together with the
			// screen width and onzichtbareY, so the scroll area can be fitted around the content.
			ScreenLayoutHelper.layoutCenteredScroll(llinhoud, llscroller, schermbreedte_u, curUp, onzichtbareY, display, layoutinfo);

			// New adapters make every row be rebuilt with the new screen width. The old position
			// is restored because the arrays are unchanged. For example, if item 2 was selected
			// before rotation, item 2 holds the same text afterwards.
			if (wijzigVenster) {
				int oldIndex;
				oldIndex = cbxWatToDoen.getSelectedItemPosition();
				cbxWatToDoen.setAdapter(new HelpRowAdapter(this, R.layout.hlp_rij, sWatToDoen));
				cbxWatToDoen.setSelection(oldIndex);
				oldIndex = cbxType.getSelectedItemPosition();
				cbxType.setAdapter(new OptionRowAdapter(this, R.layout.hlp_rij, sType));
				cbxType.setSelection(oldIndex);

			}
		}
		// Cleared in both branches, so a pending rebuild is dropped when the classic layout is
		// active.
		wijzigVenster = false;
	}

	/**
	 * Builds every row, both the closed spinner and the drop-down, from hlp_rij_n. The recycled
	 * view is ignored, so each call inflates a new row. The text comes from sWatToDoen at the
	 * given position.
	 */
	public class CompactHelpRowAdapter extends	ArrayAdapter<String> {
		
		public CompactHelpRowAdapter(Context context, int textViewResourceId,String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View converteerview, ViewGroup parent) {
			return bouwrij(position, parent);
		}

		@Override
		public View getView(int position, View converteerview, ViewGroup parent) {
			return bouwrij(position, parent);
		}

		public View bouwrij(int position, ViewGroup parent) {
			View rij = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);

			TextView tekst1 = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

			
			String S1 = sWatToDoen[position];

			// An empty text leaves the layout's own text in place.
			if (S1.length() >= 1) {
				tekst1.setText(S1);
			}

			return rij;

		}

	}
	/**
	 * Same row building as CompactHelpRowAdapter, but it reads its texts from sType.
	 */
	public class CompactOptionRowAdapter extends	ArrayAdapter<String> {
		
		public CompactOptionRowAdapter(Context context, int textViewResourceId,	String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View converteerview, ViewGroup parent) {
			return bouwrij(position, parent);
		}

		@Override
		public View getView(int position, View converteerview, ViewGroup parent) {
			return bouwrij(position, parent);
		}

		public View bouwrij(int position, ViewGroup parent) {
			View rij = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);

			TextView tekst1 = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

			String S1 = sType[position];

			if (S1.length() >= 1) {
				tekst1.setText(S1);
			}

			return rij;

		}

	}
	/**
	 * Inflates hlp_rij for both the closed spinner and the drop-down, then sizes the row and its
	 * separator line from layoutinfo. The text comes from sWatToDoen.
	 */
	public class HelpRowAdapter extends	ArrayAdapter<String> {
		
		public HelpRowAdapter(Context context, int textViewResourceId,String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View converteerview, ViewGroup parent) {
			return bouwrij(position, parent);
		}

		@Override
		public View getView(int position, View converteerview, ViewGroup parent) {
			return bouwrij(position, parent);
		}

		public View bouwrij(int position, ViewGroup parent) {
			View rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

			TextView tekst1 = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout llalles = (RelativeLayout) rij.findViewById(R.id.RIJ_HLP_alles);			
			View lijn = (View) rij.findViewById(R.id.RIJ_HLP_lijn);			

			
			String S1 = sWatToDoen[position];

			if (S1.length() >= 1) {
				tekst1.setText(S1);
			}

			// The minimum height is recomputed for every row from the current display width, the
			// "knophoogte" setting and the numbers 10 and 12, all passed to n_2.a.
			Display display = getWindowManager().getDefaultDisplay();
			int schermbreedte_u = ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutinfo);
			int minimaleHoogte = n_2.a(layoutinfo,"knophoogte",10,12,schermbreedte_u);
			ScreenLayoutHelper.layoutSeparatorRow(llalles, lijn, tekst1, minimaleHoogte, layoutinfo);

			return rij;

		}

	}
	/**
	 * Same sized row building as HelpRowAdapter, but it reads its texts from sType.
	 */
	public class OptionRowAdapter extends	ArrayAdapter<String> {
		
		public OptionRowAdapter(Context context, int textViewResourceId,	String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View converteerview, ViewGroup parent) {
			return bouwrij(position, parent);
		}

		@Override
		public View getView(int position, View converteerview, ViewGroup parent) {
			return bouwrij(position, parent);
		}

		public View bouwrij(int position, ViewGroup parent) {
			View rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

			TextView tekst1 = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout llalles = (RelativeLayout) rij.findViewById(R.id.RIJ_HLP_alles);			
			View lijn = (View) rij.findViewById(R.id.RIJ_HLP_lijn);			

			String S1 = sType[position];

			if (S1.length() >= 1) {
				tekst1.setText(S1);
			}

			Display display = getWindowManager().getDefaultDisplay();
			int schermbreedte_u = ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutinfo);
			int minimaleHoogte = n_2.a(layoutinfo,"knophoogte",10,12,schermbreedte_u);
			ScreenLayoutHelper.layoutSeparatorRow(llalles, lijn, tekst1, minimaleHoogte, layoutinfo);

			return rij;

		}

	}
	
    /**
     * Verzenden gegevens naar server
     */
    public void sendReport(int fh_ophalen, String typefietsing) {
        // The code passes the value negated, so 5 becomes "-5" and -3 becomes "3". The method
        // returns as soon as the task is started; the request itself runs on HtmlFetchTask.
        String taal = Locale.getDefault().getLanguage();
        // The email and password are each passed through MiscUtil.encodeBinaryText with their own
        // label before they are put in the URL.
        String ec = MiscUtil.encodeBinaryText(getApplicationContext(), email, "krediet 1");
        String wc = MiscUtil.encodeBinaryText(getApplicationContext(), wachtwoord, "krediet 2");

        String sf = getResources().getString(R.string.STR_softwareafkorting);
        String wd = String.valueOf(-fh_ophalen);
        // hw carries the device's ANDROID_ID from the secure settings.
        String hw = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        String fc = typefietsing;
        String sUrl = Zalnezo_HST.cFNTwebadreslic()+"nls/ac3.php" +
                "?ec="+ec+
                "&wc="+wc+
                "&sf="+sf+
                "&wd="+wd+
                "&hw="+hw+
                "&fc="+fc;

        ACT_help.HtmlFetchTask htmlFetchTask = new ACT_help.HtmlFetchTask();
        htmlFetchTask.execute(sUrl);

     	return;
	}

	/**
	 * doInBackground fills body off the main thread. onPostExecute then runs on the main thread
	 * and works on the same field.
	 */
	public class HtmlFetchTask extends AsyncTask<String, Void, Void> {
		public String body = "";

		@Override
		public Void doInBackground(String... params) {
			// Any exception is caught and ignored, so body keeps whatever lines were read before
			// the failure, or stays "" if none were read.
			try {
				//create a URL object holding our url
				URL myUrl = new URL(params[0]);
				//create a connection
				HttpURLConnection connection = (HttpURLConnection)
						myUrl.openConnection();
				//create a reader on the inputStream of the connection
				InputStream inputStream = connection.getInputStream();
				BufferedReader rd = new BufferedReader(new
						InputStreamReader(inputStream));
				String line = "";
				//read the lines
				while ((line = rd.readLine()) != null) {
					body += line;
				}
				//close the reader stream
				rd.close();
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		public void onPostExecute(Void aVoid) {
			//remove all HTML instructions
			String[] words = {
					"<!DOCTYPE html>",
					"<html>",
					"</html>",
					"<head>",
					"</head>",
					"<body>",
					"</body>"
			};
			for (String word : words) {
				body = body.replace(word, "");
			}
		}
	}

}
