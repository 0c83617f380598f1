/*
 * Lets the user fill in one attribute value, either by picking from a sorted list of allowed
 * values or by typing a custom one. onCreate runs a fixed sequence: choose a layout, read a
 * pipe-separated attribute spec and a layout settings string from the intent, split out the
 * fields, bind views and listeners, then size and place everything. Later steps read fields that
 * earlier ones set, so the order matters. A classic layout is sized from global percentages, while
 * the styled layout is placed by ScreenLayoutHelper from the layout string and redone by
 * refreshLayout after configuration changes.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.g_2;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import eu.zalnezo.nestleon2go.R;
import app.listeners.ActivityButtonListener;
import app.listeners.HstEditorActionListener;
import app.listeners.ScreenLayoutHelper;
import app.listeners.SettingsClickListener;

public class ACT_attribuut_invullen extends AppCompatActivity {
	public static final int iC;
	public Intent i1;
	public RelativeLayout o_cfb, o_hvb;
	public RelativeLayout o_naambalk, o_invulrij;
	public ScrollView o_sv1;
	public LinearLayout o_tbr1;
	public Spinner o_spn1;
	public EditText o_tbx1;
	public ImageButton o_btn1, o_btn2;
	public TextView o_lbl1, o_lbl2, o_lbl3;
	public LinearLayout.LayoutParams o_par1, o_par2,o_par3, o_par4;
	public String attribuutspecificatie, s2, s3, s4, attribuutsoort, attribuutlengte, attribuutprecisie;
	public String[] s8;
	// werkvelden van de OK-knop: de ingevulde waarde en de delen van een getal of datum
	public String resultaatString;
	public String[] resultaatstring2;
	public int jaar_helemaal, maand_numeriek, aantaldagen_opmaand;
	public double jaar_gedeeld_door_vier;
	public String[] teksten;
	public String[] waarden;
    public double bD;
    public int kB, kH, lH;

    /**
     * True when the running app's package name equals the one tested in z1; together with the
     * global layoutStyle it decides which layout file and which views exist.
     */
    boolean bn;
    public String bVs;

    /**
     * Set by onConfigurationChanged so the next refreshLayout rebuilds the spinner adapter;
     * refreshLayout clears it on every call.
     */
    public Boolean bR=false;

	static {
		iC = 0;
	}

	/**
	 * Only the classic layout fills o_tbr1; every other case fills o_cfb, o_sv1, o_hvb, o_naambalk
	 * and o_invulrij instead, so code must touch only the views of the active layout or it
	 * dereferences null.
	 */
	private void z1(){
		bn = getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go");
		if (bn) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				setContentView(R.layout.act_attribuut_invullen_n);
				o_tbr1 = (LinearLayout) findViewById(R.id.TBR_AAI_invulrij);
			} else {
				setContentView(R.layout.act_attribuut_invullen);
				o_cfb = (RelativeLayout) findViewById(R.id.LLT_AAI_hoofd);
				o_sv1 = (ScrollView) findViewById(R.id.LLT_AAI_scroller);
				o_hvb = (RelativeLayout) findViewById(R.id.LLT_AAI_inhoud);
				o_naambalk = (RelativeLayout) findViewById(R.id.LLT_AAI_attribuutnaam2);
				o_invulrij = (RelativeLayout) findViewById(R.id.TBR_AAI_invulrij);
			}
		} else {
			setContentView(R.layout.act_attribuut_invullen);
			o_cfb = (RelativeLayout) findViewById(R.id.LLT_AAI_hoofd);
			o_sv1 = (ScrollView) findViewById(R.id.LLT_AAI_scroller);
			o_hvb = (RelativeLayout) findViewById(R.id.LLT_AAI_inhoud);
			o_naambalk = (RelativeLayout) findViewById(R.id.LLT_AAI_attribuutnaam2);
			o_invulrij = (RelativeLayout) findViewById(R.id.TBR_AAI_invulrij);
		}
	}
	/**
	 * z3 and all layout code depend on these two strings, so this must run before them.
	 */
	private void z2(){
		i1=getIntent();
		attribuutspecificatie=i1.getStringExtra("attribuut");
		s2=i1.getStringExtra("layoutinformatie");		
	}
	/**
	 * The pipe is escaped because split takes a regex. Field 0 is the name, 1 the current value, 4
	 * the type code, 5 the length, 6 the precision; fields 2 and 3 are not read. Fewer than seven
	 * fields throws ArrayIndexOutOfBoundsException, and split drops trailing empty fields, which
	 * can shorten the array.
	 */
	private void z3(){
		s8=attribuutspecificatie.split("\\|");
		s3=s8[0];
		s4=s8[1];
		attribuutsoort=s8[4];
		attribuutlengte=s8[5];
		attribuutprecisie=s8[6];
	}
	/**
	 * Field 7 holds the choices separated by '~', and the localized custom entry is appended
	 * before splitting. Example: field 7 "A~B" yields {A, B, custom}. z4 needs an eighth field in
	 * the spec.
	 */
	private void z4(){
		String sa=s8[7];
		String sb=this.getResources().getString(R.string.STR_aangepast);
		waarden = (sa + "~" + sb).split("~");
	}
	private void z5(){
		o_lbl1 = (TextView) findViewById(R.id.LBL_AAI_titel);			
		o_lbl1.setText(this.getResources().getString(R.string.STR_attribuut_invullen));	
		
		o_lbl3 = (TextView) findViewById(R.id.LBL_AAI_attribuutnaam);			
		o_lbl3.setSingleLine(true);	
		o_lbl3.setText(s3);
		o_lbl2 = (TextView) findViewById(R.id.LBL_AAI_attribuutnaam2);			
		o_lbl2.setSingleLine(true);
		o_lbl2.setText(s3);

		o_tbx1 = (EditText) findViewById(R.id.TBX_AAI_attribuutwaarde);
		o_tbx1.setHint(s3);
		o_tbx1.setText(s4);
		if (attribuutsoort.equals("I")||attribuutsoort.equals("N"))o_tbx1.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); else
			if (attribuutsoort.equals("D"))o_tbx1.setRawInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
		o_btn1 = (ImageButton) findViewById(R.id.BTN_AAI_opslaan);
		o_btn2 = (ImageButton) findViewById(R.id.BTN_AAI_annuleren);
		o_spn1 = (Spinner) findViewById(R.id.CBX_AAI_attribuutwaarde);
    	// The sort runs in place on waarden, which both adapters index directly by position, so
    	// the array and the spinner keep the same order. The custom entry is sorted along with the
    	// others, not kept last.
    	Arrays.sort(waarden);
		if (bn) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				o_spn1.setAdapter(new PlainValueAdapter(this, R.layout.hlp_rij, waarden));
			} else
				o_spn1.setAdapter(new StyledValueAdapter(this, R.layout.hlp_rij, waarden));
		}
		else
			o_spn1.setAdapter(new StyledValueAdapter(this, R.layout.hlp_rij, waarden));
    	// Selects the first entry equal to the current value; if none matches, the spinner stays
    	// at its default position.
    	for (int i=0; i <o_spn1.getCount(); i++ ){
    		String s12=o_spn1.getItemAtPosition(i).toString();
    		if (s12.equals(s4))o_spn1.setSelection(i);
    		if (s12.equals(s4))break;
    	}
	}
	private void z9(){
		o_tbx1.setOnEditorActionListener(new HstEditorActionListener(this, 0));
		o_spn1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Zalnezo_HST.logEvent("Attribuut invullen: keuze waarde");
				// Choosing the custom entry shows the typing row; any other entry copies itself
				// into the text box and hides the row. Either way the styled layout is recomputed,
				// because row visibility changes the heights.
				if(o_spn1.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))){
					if (bn) {
						if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
							o_tbr1.setVisibility(View.VISIBLE);
						} else
							o_invulrij.setVisibility(View.VISIBLE);
					} else
						o_invulrij.setVisibility(View.VISIBLE);
				}	else{
					o_tbx1.setText(o_spn1.getSelectedItem().toString());
					if (bn) {
						if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
							o_tbr1.setVisibility(View.GONE);
						} else
							o_invulrij.setVisibility(View.GONE);
					} else
						o_invulrij.setVisibility(View.GONE);
				}
				refreshLayout();
			}
			@Override
			public void onNothingSelected(AdapterView<?> view) {
			}
		});
		// Save and cancel are handled by external listener classes that receive this activity.
		o_btn1.setOnClickListener(new ActivityButtonListener(this, 0));
		o_btn2.setOnClickListener(new SettingsClickListener(this, 0));
	}
	/**
	 * Classic layout: text sizes and button heights come from global values, and bB then sets
	 * widths. Other layouts only get their background here; positions are set later by
	 * refreshLayout.
	 */
	private void z7(){
		if (bn) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				o_par1 = (LinearLayout.LayoutParams) o_tbx1.getLayoutParams();
				o_par2 = (LinearLayout.LayoutParams) o_btn1.getLayoutParams();
				o_par3 = (LinearLayout.LayoutParams) o_btn2.getLayoutParams();
				o_par4 = (LinearLayout.LayoutParams) o_spn1.getLayoutParams();

				o_lbl3.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
				o_lbl1.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

				o_par3.height = (int) Math.round(Zalnezo_HST.rowHeight);
				o_par2.height = (int) Math.round(Zalnezo_HST.rowHeight);
				o_tbx1.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
				bB();
			} else {
				if (Zalnezo_HST.layoutStyle.equals("modern")) {
					ScreenLayoutHelper.applyBackground(o_cfb, s2);
				} else {
					ScreenLayoutHelper.applyBackground(o_cfb, s2);
				}
			}
		} else
			ScreenLayoutHelper.applyBackground(o_cfb, s2);
	}
	/**
	 * Widths are percentages of the global screen width: the name labels, spinner and text box get
	 * 50%, the title 65% and the buttons 30%. Example: 1080 gives 540, 702 and 324. If screenWidth
	 * is an integer type the division truncates first, so 1050 gives 500 rather than 525. This
	 * needs o_par1 to o_par4 from z7 and must not run before it.
	 */
	public void bB(){
		o_lbl3.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*50));
		o_lbl1.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*65));
		o_lbl2.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*50));

		o_par4.width = Math.round((Zalnezo_HST.screenWidth/100)*50);
		o_par1.width = Math.round((Zalnezo_HST.screenWidth/100)*50);
		o_par2.width = Math.round((Zalnezo_HST.screenWidth/100)*30);
		o_par3.width = Math.round((Zalnezo_HST.screenWidth/100)*30);
	}
	@Override
	public void onBackPressed() {
		/* Bij Back opheffen invoermethode */
		InputMethodManager i = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// super is not called, so Back toggles the soft keyboard and does not close the activity.
		if (i != null)
			i.toggleSoftInput(0, 1);
	}
	/**
	 * The styled layout is placed top-down: each helper takes the running height hT and returns
	 * the next one, so the call order sets the vertical order. On the classic layout this method
	 * only clears bR.
	 */
	public void refreshLayout() {
		// rb ends up true unless the package matches and the style is classic.
		boolean rb = !getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go");
		if (!rb) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
			} else
				rb=true;
		}
		if (rb) {

			/* schermgrootte ophalen */
			Display d1=getWindowManager().getDefaultDisplay();
			int bB= ScreenLayoutHelper.getScreenWidth(getApplicationContext(), d1, s2);
			int hB= ScreenLayoutHelper.getCenteredX(d1, bB);

			// Numeric settings are parsed with Integer.parseInt, so a missing or non-numeric value
			// throws NumberFormatException.
			int hT= Integer.parseInt(ScreenLayoutHelper.getSetting(s2, "beginhoogte"));
			ScreenLayoutHelper.layoutTitleView(o_lbl1,false,bB,hT,s2);

			hT = ScreenLayoutHelper.layoutPrimaryIconButton(o_btn1,bB,hT,s2);
			hT = ScreenLayoutHelper.layoutPrimaryIconButton(o_btn2,bB,hT,s2);

			// The name bar is placed only while visible: the label fills the left half and the
			// spinner the right half starting at x = mhB, and then hT moves down by the bar height
			// plus the spacing. Example: width 800, knophoogte 60 and tussenafstand 10 give halves
			// of 400 and move hT down by 70.
			if (o_naambalk.getVisibility() != View.GONE) {
				int sA = Integer.parseInt(ScreenLayoutHelper.getSetting(s2, "knophoogte"));
				Float fF = g_2.b(s2, "balkafronding");
				String sS = ScreenLayoutHelper.getSetting(s2, "balktype");
				String sK = ScreenLayoutHelper.getSetting(s2, "balkkleuren");
				String sR = ScreenLayoutHelper.getSetting(s2, "balkrichting");
				String sTK = ScreenLayoutHelper.getSetting(s2, "balktekstkleur");
				String sG = ScreenLayoutHelper.getSetting(s2, "balkgrens");
				String sGK = ScreenLayoutHelper.getSetting(s2, "balkgrenskleur");
				int sGD = Integer.parseInt(ScreenLayoutHelper.getSetting(s2, "balkgrensdikte"));
				int sP = Integer.parseInt(ScreenLayoutHelper.getSetting(s2, "tussenafstand"));
				String sUL = ScreenLayoutHelper.getSetting(s2, "uitlijning");
				int sTS = Integer.parseInt(ScreenLayoutHelper.getSetting(s2, "standaardtekstgrootte"));

				ScreenLayoutHelper.placeLayout(o_naambalk, bB,sA,0,hT,0,0,"links","boven",false);
				ScreenLayoutHelper.styleLayoutBackground(o_naambalk, sS,sK,sR,fF,sG,sGK,sGD,"beide");

				int mhB=bB/2;

				ScreenLayoutHelper.placeTextView(o_lbl2,mhB,sA,0,0,0,0);
				ScreenLayoutHelper.styleTextView(o_lbl2,sTS,sTK,sUL);

				ScreenLayoutHelper.placeSpinner(o_spn1,mhB,sA,mhB,0,0,0);
				float fS = Float.parseFloat("0.0");
				ScreenLayoutHelper.styleSpinner(o_spn1,"transparent","", "",fS,"","",5);

				hT = hT + sA + sP;
			}

			// The typing row is placed whether it is shown or hidden, and the height it returns
			// sizes the scroll content, which is centred using hB.
			hT = ScreenLayoutHelper.layoutLabeledEditRow(o_invulrij,o_lbl3,o_tbx1,bB,hT,s2);

			ScreenLayoutHelper.layoutCenteredScroll(o_hvb,o_sv1,bB,hT,hB,d1,s2);

			// After a configuration change the adapter is replaced so that rows are inflated again
			// at the new width, and the previous selected position is restored.
			if (bR) {
				int ms=o_spn1.getSelectedItemPosition();
				o_spn1.setAdapter(new StyledValueAdapter(this, R.layout.hlp_rij, waarden));
				o_spn1.setSelection(ms);
			}
		}
		bR=false;
	}

	// Eenvoudige rij voor de klassieke weergave
	public class PlainValueAdapter extends ArrayAdapter<String> {
		public PlainValueAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return buildView(position, parent);
		}
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return buildView(position, parent);
		}
		/**
		 * The closed spinner and its dropdown both use this row. The text comes from waarden by
		 * position, so it must match the adapter's array, and an empty value leaves the layout's
		 * default text.
		 */
		public View buildView(int position, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.hlp_rij_n, parent, false);
			TextView label = row.findViewById(R.id.RIJ_HLP_rij);
			String s_ = waarden[position];
			if (s_.length() >= 1) label.setText(s_);
			return row;
		}
	}

	// Gestylede dropdown via lijnrij-layout
	public class StyledValueAdapter extends ArrayAdapter<String> {
		public StyledValueAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return buildRow(position, parent);
		}
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return buildRow(position, parent);
		}
		/**
		 * Each row is fitted to half the screen width from the layout string, matching the
		 * spinner's half of the name bar.
		 */
		public View buildRow(int position, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.hlp_rij, parent, false);
			TextView label = row.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout container = row.findViewById(R.id.RIJ_HLP_alles);
			View lijn = row.findViewById(R.id.RIJ_HLP_lijn);

			String s_ = waarden[position];
			if (s_.length() >= 1) label.setText(s_);

			Display d1 = getWindowManager().getDefaultDisplay();
			int bS = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), d1, s2);
			int mhB = bS / 2;
			int hoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(s2, "knophoogte"));
			ScreenLayoutHelper.layoutSeparatorRow(container,lijn,label,mhB,s2);
			return row;
		}
	}
	/**
	 * On the classic layout the new configuration is passed to the globals and the widths are
	 * recomputed. bR is then set in every case so refreshLayout rebuilds the spinner, although on
	 * the classic layout it only clears the flag.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (bn) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				Zalnezo_HST.applyConfiguration(newConfig);
				bB();
			}
		}
		bR=true;
		refreshLayout();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// z1 must come first because it sets bn and the container views. z3 and z4 need the spec
		// from z2, z7 needs the views bound in z5, and refreshLayout needs the layout string.
		super.onCreate(savedInstanceState);
	    z1();
		z2();
		z3();
		z4();
		// The typing row starts hidden and appears only when the custom entry is selected.
		if (bn) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				o_tbr1.setVisibility(View.GONE);
			} else
				o_invulrij.setVisibility(View.GONE);
		} else
			o_invulrij.setVisibility(View.GONE);
		z5();
		z9();
		/* Layout */
		z7();
		refreshLayout();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_act_attribuut_invullen, menu);
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true keeps the menu inflated in onCreateOptionsMenu shown unchanged.
		return true;
		}
}
