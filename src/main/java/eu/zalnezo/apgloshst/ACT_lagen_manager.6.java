package eu.zalnezo.apgloshst;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import eu.zalnezo.nestleon2go.R;
import app.listeners.ScreenLayoutHelper;
import org.w3c.dom.NodeList;

public class ACT_lagen_manager extends AppCompatActivity {
	public LinearLayout.LayoutParams layoutParams;
	public CheckBox CBX_sel;
	public CheckBox CBX_zicht;
	public TextView LBL_nommer;
	public String lijninfo;
	public String[] fields;
	public int rijnummer;
	public TextView LBL_tekst;
	public TextView LBL_lnaam;
	public RelativeLayout rijtabel;
	public NodeList itemNodes;
	public String[] regels;
	public String[] delen;
	public int teller;
	public String tekst;
	public LinearLayout.LayoutParams extraLayoutParams;
	public String melding;
	public ImageView IMG_kleur;
	public TextView LBL_lijndik;
	public TextView LBL_lijntyp;
	public String waarde;
	public String[] entries; // de rijen van de lagentabel
	public String[] rowparts;

	// de gegevens op te roepen en in te zetten
	public class LG_lagentabel_adapter extends ArrayAdapter<String> {
		/**
		 * The rows array is handed to ArrayAdapter for the item count, but the row text is read
		 * from the activity field entries by the same position. Both must hold the same rows, in
		 * the same order.
		 */
		public LG_lagentabel_adapter(Context context, int textViewResourceId, String[] rijen) {
			super(context, textViewResourceId, rijen);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return rij_tonen(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return rij_tonen(position, parent);
		}

		/**
		 * Builds a fresh row view on every call and ignores convertView, so no recycled row keeps
		 * state from an earlier position. The list and the dropdown show the same layout. Each
		 * call also overwrites the activity fields CBX_sel, LBL_lnaam, IMG_kleur and the others,
		 * so afterwards they point at the views of the row built last, not at any particular row.
		 */
		public View rij_tonen(int position, ViewGroup parent) {
			int itemteller;

			LayoutInflater inflater = getLayoutInflater();
			View rij = inflater.inflate(R.layout.hlp_alm_rij, parent, false);

			// Each entry is split on "/". rowparts[0] holds the layer data as "|"-separated
			// fields, and rowparts[1] holds the selection flag that is checked against "wel".
			// Example: "wegen|rood|vol|2||aan/wel" gives the fields plus "wel".
			rowparts = entries[position].split("\\/");
			// het scherm uitmeten voor depositionering
			Display display = getWindowManager().getDefaultDisplay();

			// The screen width is measured again for every row. It feeds the column layout below,
			// where every column gets a share of this width.
			int schermbreedte = ScreenLayoutHelper.get_screen_width(getApplicationContext(), display, lijninfo);

			// herstel geeft in de foutmelding aan tot waar de verwerking gekomen is
			String herstel = null;

			try { // lees de gegevens uit de lijst en vul goed in!

				herstel = "b";
				rijtabel = (RelativeLayout) rij.findViewById(R.id.TBL_RIJ_ALM);
				final View lijn = rij.findViewById(R.id.RIJ_ALM_lijn);
				ScreenLayoutHelper.laag_layout(rijtabel, lijn, schermbreedte, lijninfo);
				CBX_sel = (CheckBox) rij.findViewById(R.id.CBX_RIJ_ALM_selectie);
				LBL_lnaam = (TextView) rij.findViewById(R.id.LBL_RIJ_ALM_laagnaam);
				herstel = "b4";
				IMG_kleur = (ImageView) rij.findViewById(R.id.IMG_RIJ_ALM_kleur);
				LBL_lijndik = (TextView) rij.findViewById(R.id.LBL_RIJ_ALM_lijndikte);
				herstel = "b6";
				LBL_lijndik.setSingleLine(true);
				herstel = "b7";
				LBL_lijntyp = (TextView) rij.findViewById(R.id.LBL_RIJ_ALM_lijntype);
				herstel = "b8";
				LBL_lijntyp.setSingleLine(true);
				herstel = "b9";
				// Only the package "eu.zalnezo.apglosgiswizard" hides the line thickness and line
				// type columns. That changes the width units counted further down.
				if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) { // voor de gisw wil hij deze regels niet zien
					herstel = "b10";
					LBL_lijndik.setVisibility(View.GONE);
					herstel = "b11";
					LBL_lijntyp.setVisibility(View.GONE);
				}
				herstel = "b12";
				CBX_zicht = (CheckBox) rij.findViewById(R.id.CBX_RIJ_ALM_zichtbaar);
				LBL_nommer = (TextView) rij.findViewById(R.id.LBL_RIJ_ALM_laagnummer);
				herstel = "b15";
				LBL_nommer.setSingleLine(true);
				herstel = "b16";
				// The layer number label is filled below but always stays hidden. Because it is
				// GONE, it takes no part in the column width sum.
				LBL_nommer.setVisibility(View.GONE);

				herstel = "c";
				// An entry whose first part is empty yields a row with its layout default state.
				// No texts, check states, icon, click listeners or column widths are set for it.
				if (rowparts[0].length() < 1) { // er is sprake van lege regels
					return rij;
				}

				herstel = "d";
				// From here on the fields are read by index: 0 name, 1 colour, 2 line type, 3 line
				// thickness, 5 visibility. Index 4 is not used. Fewer than six fields throws at
				// fields[5] and ends in the catch with herstel "h" plus the entry text.
				fields = rowparts[0].split("\\|");
				herstel = "e";
				// A row without a layer name is hidden, but it is still filled in and still gets
				// its listeners. So a short entry can still end in the error report even though
				// the row is not shown.
				if (fields[0].length() < 1) { // zonder laagnaam wordt de rij verborgen
					rijtabel.setVisibility(View.GONE);
				}
				herstel = "f";
				LBL_lnaam.setText(fields[0]);
				herstel = "g";
				LBL_nommer.setText(fields[0]);
				herstel = "h " + entries[position];
				// The check box is only toggled when its state differs from the data, so it always
				// ends checked exactly when field 5 is "aan". Any other value, including a
				// different case, means not visible.
				if (fields[5].equals("aan")) {
					if (CBX_zicht.isChecked()) {
					} else {
						CBX_zicht.toggle();
					}
				} else {
					if (CBX_zicht.isChecked()) {
						CBX_zicht.toggle();
					}
				}
				herstel = "2";
				// The entry needs a second "/" part. Without it, rowparts[1] throws and the report
				// shows herstel "2". The selection box is only checked for exactly "wel".
				if (rowparts[1].equals("wel")) {
					if (CBX_sel.isChecked()) {
					} else {
						CBX_sel.toggle();
					}
				} else {
					if (CBX_sel.isChecked()) {
						CBX_sel.toggle();
					}
				}
				herstel = "g";
				LBL_lijndik.setText(fields[3]);

				// kleurnamen omzetten naar kleurnummers
				String herstel3 ;
				if (fields[1].equals(getResources().getString(R.string.STR_rood))) {
					herstel3 = "1" ;
				} else {
					if (fields[1].equals(getResources().getString(R.string.STR_geel))) {
						herstel3 = "2" ;
					} else {
						if (fields[1].equals(getResources().getString(R.string.STR_groen))) {
							herstel3 = "3" ;
						} else {
							if (fields[1].equals(getResources().getString(R.string.STR_cyaan))) {
								herstel3 = "4" ;
							} else {
								if (fields[1].equals(getResources().getString(R.string.STR_blauw))) {
									herstel3 = "5" ;
								} else {
									if (fields[1].equals(getResources().getString(R.string.STR_magenta))) {
										herstel3 = "6" ;
									} else {
										if (fields[1].equals(getResources().getString(R.string.STR_zwart))) {
											herstel3 = "7" ;
										} else {
											if (fields[1].equals(getResources().getString(R.string.STR_donkergrijs))) {
												herstel3 = "8" ;
											} else {
												if (fields[1].equals(getResources().getString(R.string.STR_lichtgrijs))) {
													herstel3 = "9" ;
												} else {
													// Unmatched values go straight into the switch. A
													// stored number such as "42" selects mp42 directly,
													// and a stored "3" gives the same icon as the name
													// behind STR_groen.
													herstel3 = fields[1] ;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// herstel3 is set on every branch above, so the switch never gets null. The match
				// is exact text only: " 7" or "07" do not match and fall to the default.
				switch (herstel3) {
					case "1": // kleurnummer naar kleuricoon
						IMG_kleur.setImageResource(R.drawable.mp1);
						break;
					case "2":
						IMG_kleur.setImageResource(R.drawable.mp2);
						break;
					case "3":
						IMG_kleur.setImageResource(R.drawable.mp3);
						break;
					case "4":
						IMG_kleur.setImageResource(R.drawable.mp4);
						break;
					case "5":
						IMG_kleur.setImageResource(R.drawable.mp5);
						break;
					case "6":
						IMG_kleur.setImageResource(R.drawable.mp6);
						break;
					case "7":
						IMG_kleur.setImageResource(R.drawable.mp7);
						break;
					case "8":
						IMG_kleur.setImageResource(R.drawable.mp8);
						break;
					case "9":
						IMG_kleur.setImageResource(R.drawable.mp9);
						break;
					case "10":
						IMG_kleur.setImageResource(R.drawable.mp10);
						break;
					case "11":
						IMG_kleur.setImageResource(R.drawable.mp11);
						break;
					case "12":
						IMG_kleur.setImageResource(R.drawable.mp12);
						break;
					case "13":
						IMG_kleur.setImageResource(R.drawable.mp13);
						break;
					case "14":
						IMG_kleur.setImageResource(R.drawable.mp14);
						break;
					case "15":
						IMG_kleur.setImageResource(R.drawable.mp15);
						break;
					case "16":
						IMG_kleur.setImageResource(R.drawable.mp16);
						break;
					case "17":
						IMG_kleur.setImageResource(R.drawable.mp17);
						break;
					case "18":
						IMG_kleur.setImageResource(R.drawable.mp18);
						break;
					case "19":
						IMG_kleur.setImageResource(R.drawable.mp19);
						break;
					case "20":
						IMG_kleur.setImageResource(R.drawable.mp20);
						break;
					case "21":
						IMG_kleur.setImageResource(R.drawable.mp21);
						break;
					case "22":
						IMG_kleur.setImageResource(R.drawable.mp22);
						break;
					case "23":
						IMG_kleur.setImageResource(R.drawable.mp23);
						break;
					case "24":
						IMG_kleur.setImageResource(R.drawable.mp24);
						break;
					case "25":
						IMG_kleur.setImageResource(R.drawable.mp25);
						break;
					case "26":
						IMG_kleur.setImageResource(R.drawable.mp26);
						break;
					case "27":
						IMG_kleur.setImageResource(R.drawable.mp27);
						break;
					case "28":
						IMG_kleur.setImageResource(R.drawable.mp28);
						break;
					case "29":
						IMG_kleur.setImageResource(R.drawable.mp29);
						break;
					case "30":
						IMG_kleur.setImageResource(R.drawable.mp30);
						break;
					case "31":
						IMG_kleur.setImageResource(R.drawable.mp31);
						break;
					case "32":
						IMG_kleur.setImageResource(R.drawable.mp32);
						break;
					case "33":
						IMG_kleur.setImageResource(R.drawable.mp33);
						break;
					case "34":
						IMG_kleur.setImageResource(R.drawable.mp34);
						break;
					case "35":
						IMG_kleur.setImageResource(R.drawable.mp35);
						break;
					case "36":
						IMG_kleur.setImageResource(R.drawable.mp36);
						break;
					case "37":
						IMG_kleur.setImageResource(R.drawable.mp37);
						break;
					case "38":
						IMG_kleur.setImageResource(R.drawable.mp38);
						break;
					case "39":
						IMG_kleur.setImageResource(R.drawable.mp39);
						break;
					case "40":
						IMG_kleur.setImageResource(R.drawable.mp40);
						break;
					case "41":
						IMG_kleur.setImageResource(R.drawable.mp41);
						break;
					case "42":
						IMG_kleur.setImageResource(R.drawable.mp42);
						break;
					case "43":
						IMG_kleur.setImageResource(R.drawable.mp43);
						break;
					case "44":
						IMG_kleur.setImageResource(R.drawable.mp44);
						break;
					case "45":
						IMG_kleur.setImageResource(R.drawable.mp45);
						break;
					case "46":
						IMG_kleur.setImageResource(R.drawable.mp46);
						break;
					case "47":
						IMG_kleur.setImageResource(R.drawable.mp47);
						break;
					case "48":
						IMG_kleur.setImageResource(R.drawable.mp48);
						break;
					case "49":
						IMG_kleur.setImageResource(R.drawable.mp49);
						break;
					case "50":
						IMG_kleur.setImageResource(R.drawable.mp50);
						break;
					case "51":
						IMG_kleur.setImageResource(R.drawable.mp51);
						break;
					case "52":
						IMG_kleur.setImageResource(R.drawable.mp52);
						break;
					case "53":
						IMG_kleur.setImageResource(R.drawable.mp53);
						break;
					case "54":
						IMG_kleur.setImageResource(R.drawable.mp54);
						break;
					case "55":
						IMG_kleur.setImageResource(R.drawable.mp55);
						break;
					case "56":
						IMG_kleur.setImageResource(R.drawable.mp56);
						break;
					case "57":
						IMG_kleur.setImageResource(R.drawable.mp57);
						break;
					case "58":
						IMG_kleur.setImageResource(R.drawable.mp58);
						break;
					case "59":
						IMG_kleur.setImageResource(R.drawable.mp59);
						break;
					case "60":
						IMG_kleur.setImageResource(R.drawable.mp60);
						break;
					case "61":
						IMG_kleur.setImageResource(R.drawable.mp61);
						break;
					case "62":
						IMG_kleur.setImageResource(R.drawable.mp62);
						break;
					case "63":
						IMG_kleur.setImageResource(R.drawable.mp63);
						break;
					case "64":
						IMG_kleur.setImageResource(R.drawable.mp64);
						break;
					case "65":
						IMG_kleur.setImageResource(R.drawable.mp65);
						break;
					case "66":
						IMG_kleur.setImageResource(R.drawable.mp66);
						break;
					case "67":
						IMG_kleur.setImageResource(R.drawable.mp67);
						break;
					case "68":
						IMG_kleur.setImageResource(R.drawable.mp68);
						break;
					case "69":
						IMG_kleur.setImageResource(R.drawable.mp69);
						break;
					case "70":
						IMG_kleur.setImageResource(R.drawable.mp70);
						break;
					case "71":
						IMG_kleur.setImageResource(R.drawable.mp71);
						break;
					case "72":
						IMG_kleur.setImageResource(R.drawable.mp72);
						break;
					case "73":
						IMG_kleur.setImageResource(R.drawable.mp73);
						break;
					case "74":
						IMG_kleur.setImageResource(R.drawable.mp74);
						break;
					case "75":
						IMG_kleur.setImageResource(R.drawable.mp75);
						break;
					case "76":
						IMG_kleur.setImageResource(R.drawable.mp76);
						break;
					case "77":
						IMG_kleur.setImageResource(R.drawable.mp77);
						break;
					case "78":
						IMG_kleur.setImageResource(R.drawable.mp78);
						break;
					case "79":
						IMG_kleur.setImageResource(R.drawable.mp79);
						break;
					case "80":
						IMG_kleur.setImageResource(R.drawable.mp80);
						break;
					case "81":
						IMG_kleur.setImageResource(R.drawable.mp81);
						break;
					case "82":
						IMG_kleur.setImageResource(R.drawable.mp82);
						break;
					case "83":
						IMG_kleur.setImageResource(R.drawable.mp83);
						break;
					case "84":
						IMG_kleur.setImageResource(R.drawable.mp84);
						break;
					case "85":
						IMG_kleur.setImageResource(R.drawable.mp85);
						break;
					case "86":
						IMG_kleur.setImageResource(R.drawable.mp86);
						break;
					case "87":
						IMG_kleur.setImageResource(R.drawable.mp87);
						break;
					case "88":
						IMG_kleur.setImageResource(R.drawable.mp88);
						break;
					case "89":
						IMG_kleur.setImageResource(R.drawable.mp89);
						break;
					case "90":
						IMG_kleur.setImageResource(R.drawable.mp90);
						break;
					case "91":
						IMG_kleur.setImageResource(R.drawable.mp91);
						break;
					case "92":
						IMG_kleur.setImageResource(R.drawable.mp92);
						break;
					case "93":
						IMG_kleur.setImageResource(R.drawable.mp93);
						break;
					case "94":
						IMG_kleur.setImageResource(R.drawable.mp94);
						break;
					case "95":
						IMG_kleur.setImageResource(R.drawable.mp95);
						break;
					case "96":
						IMG_kleur.setImageResource(R.drawable.mp96);
						break;
					case "97":
						IMG_kleur.setImageResource(R.drawable.mp97);
						break;
					case "98":
						IMG_kleur.setImageResource(R.drawable.mp98);
						break;
					case "99":
						IMG_kleur.setImageResource(R.drawable.mp99);
						break;
					case "100":
						IMG_kleur.setImageResource(R.drawable.mp100);
						break;
					case "101":
						IMG_kleur.setImageResource(R.drawable.mp101);
						break;
					case "102":
						IMG_kleur.setImageResource(R.drawable.mp102);
						break;
					case "103":
						IMG_kleur.setImageResource(R.drawable.mp103);
						break;
					case "104":
						IMG_kleur.setImageResource(R.drawable.mp104);
						break;
					case "105":
						IMG_kleur.setImageResource(R.drawable.mp105);
						break;
					case "106":
						IMG_kleur.setImageResource(R.drawable.mp106);
						break;
					case "107":
						IMG_kleur.setImageResource(R.drawable.mp107);
						break;
					case "108":
						IMG_kleur.setImageResource(R.drawable.mp108);
						break;
					case "109":
						IMG_kleur.setImageResource(R.drawable.mp109);
						break;
					case "110":
						IMG_kleur.setImageResource(R.drawable.mp110);
						break;
					case "111":
						IMG_kleur.setImageResource(R.drawable.mp111);
						break;
					case "112":
						IMG_kleur.setImageResource(R.drawable.mp112);
						break;
					case "113":
						IMG_kleur.setImageResource(R.drawable.mp113);
						break;
					case "114":
						IMG_kleur.setImageResource(R.drawable.mp114);
						break;
					case "115":
						IMG_kleur.setImageResource(R.drawable.mp115);
						break;
					case "116":
						IMG_kleur.setImageResource(R.drawable.mp116);
						break;
					case "117":
						IMG_kleur.setImageResource(R.drawable.mp117);
						break;
					case "118":
						IMG_kleur.setImageResource(R.drawable.mp118);
						break;
					case "119":
						IMG_kleur.setImageResource(R.drawable.mp119);
						break;
					case "120":
						IMG_kleur.setImageResource(R.drawable.mp120);
						break;
					case "121":
						IMG_kleur.setImageResource(R.drawable.mp121);
						break;
					case "122":
						IMG_kleur.setImageResource(R.drawable.mp122);
						break;
					case "123":
						IMG_kleur.setImageResource(R.drawable.mp123);
						break;
					case "124":
						IMG_kleur.setImageResource(R.drawable.mp124);
						break;
					case "125":
						IMG_kleur.setImageResource(R.drawable.mp125);
						break;
					case "126":
						IMG_kleur.setImageResource(R.drawable.mp126);
						break;
					case "127":
						IMG_kleur.setImageResource(R.drawable.mp127);
						break;
					case "128":
						IMG_kleur.setImageResource(R.drawable.mp128);
						break;
					case "129":
						IMG_kleur.setImageResource(R.drawable.mp129);
						break;
					case "130":
						IMG_kleur.setImageResource(R.drawable.mp130);
						break;
					case "131":
						IMG_kleur.setImageResource(R.drawable.mp131);
						break;
					case "132":
						IMG_kleur.setImageResource(R.drawable.mp132);
						break;
					case "133":
						IMG_kleur.setImageResource(R.drawable.mp133);
						break;
					case "134":
						IMG_kleur.setImageResource(R.drawable.mp134);
						break;
					case "135":
						IMG_kleur.setImageResource(R.drawable.mp135);
						break;
					case "136":
						IMG_kleur.setImageResource(R.drawable.mp136);
						break;
					case "137":
						IMG_kleur.setImageResource(R.drawable.mp137);
						break;
					case "138":
						IMG_kleur.setImageResource(R.drawable.mp138);
						break;
					case "139":
						IMG_kleur.setImageResource(R.drawable.mp139);
						break;
					case "140":
						IMG_kleur.setImageResource(R.drawable.mp140);
						break;
					case "141":
						IMG_kleur.setImageResource(R.drawable.mp141);
						break;
					case "142":
						IMG_kleur.setImageResource(R.drawable.mp142);
						break;
					case "143":
						IMG_kleur.setImageResource(R.drawable.mp143);
						break;
					case "144":
						IMG_kleur.setImageResource(R.drawable.mp144);
						break;
					case "145":
						IMG_kleur.setImageResource(R.drawable.mp145);
						break;
					case "146":
						IMG_kleur.setImageResource(R.drawable.mp146);
						break;
					case "147":
						IMG_kleur.setImageResource(R.drawable.mp147);
						break;
					case "148":
						IMG_kleur.setImageResource(R.drawable.mp148);
						break;
					case "149":
						IMG_kleur.setImageResource(R.drawable.mp149);
						break;
					case "150":
						IMG_kleur.setImageResource(R.drawable.mp150);
						break;
					case "151":
						IMG_kleur.setImageResource(R.drawable.mp151);
						break;
					case "152":
						IMG_kleur.setImageResource(R.drawable.mp152);
						break;
					case "153":
						IMG_kleur.setImageResource(R.drawable.mp153);
						break;
					case "154":
						IMG_kleur.setImageResource(R.drawable.mp154);
						break;
					case "155":
						IMG_kleur.setImageResource(R.drawable.mp155);
						break;
					case "156":
						IMG_kleur.setImageResource(R.drawable.mp156);
						break;
					case "157":
						IMG_kleur.setImageResource(R.drawable.mp157);
						break;
					case "158":
						IMG_kleur.setImageResource(R.drawable.mp158);
						break;
					case "159":
						IMG_kleur.setImageResource(R.drawable.mp159);
						break;
					case "160":
						IMG_kleur.setImageResource(R.drawable.mp160);
						break;
					case "161":
						IMG_kleur.setImageResource(R.drawable.mp161);
						break;
					case "162":
						IMG_kleur.setImageResource(R.drawable.mp162);
						break;
					case "163":
						IMG_kleur.setImageResource(R.drawable.mp163);
						break;
					case "164":
						IMG_kleur.setImageResource(R.drawable.mp164);
						break;
					case "165":
						IMG_kleur.setImageResource(R.drawable.mp165);
						break;
					case "166":
						IMG_kleur.setImageResource(R.drawable.mp166);
						break;
					case "167":
						IMG_kleur.setImageResource(R.drawable.mp167);
						break;
					case "168":
						IMG_kleur.setImageResource(R.drawable.mp168);
						break;
					case "169":
						IMG_kleur.setImageResource(R.drawable.mp169);
						break;
					case "170":
						IMG_kleur.setImageResource(R.drawable.mp170);
						break;
					case "171":
						IMG_kleur.setImageResource(R.drawable.mp171);
						break;
					case "172":
						IMG_kleur.setImageResource(R.drawable.mp172);
						break;
					case "173":
						IMG_kleur.setImageResource(R.drawable.mp173);
						break;
					case "174":
						IMG_kleur.setImageResource(R.drawable.mp174);
						break;
					case "175":
						IMG_kleur.setImageResource(R.drawable.mp175);
						break;
					case "176":
						IMG_kleur.setImageResource(R.drawable.mp176);
						break;
					case "177":
						IMG_kleur.setImageResource(R.drawable.mp177);
						break;
					case "178":
						IMG_kleur.setImageResource(R.drawable.mp178);
						break;
					case "179":
						IMG_kleur.setImageResource(R.drawable.mp179);
						break;
					case "180":
						IMG_kleur.setImageResource(R.drawable.mp180);
						break;
					case "181":
						IMG_kleur.setImageResource(R.drawable.mp181);
						break;
					case "182":
						IMG_kleur.setImageResource(R.drawable.mp182);
						break;
					case "183":
						IMG_kleur.setImageResource(R.drawable.mp183);
						break;
					case "184":
						IMG_kleur.setImageResource(R.drawable.mp184);
						break;
					case "185":
						IMG_kleur.setImageResource(R.drawable.mp185);
						break;
					case "186":
						IMG_kleur.setImageResource(R.drawable.mp186);
						break;
					case "187":
						IMG_kleur.setImageResource(R.drawable.mp187);
						break;
					case "188":
						IMG_kleur.setImageResource(R.drawable.mp188);
						break;
					case "189":
						IMG_kleur.setImageResource(R.drawable.mp189);
						break;
					case "190":
						IMG_kleur.setImageResource(R.drawable.mp190);
						break;
					case "191":
						IMG_kleur.setImageResource(R.drawable.mp191);
						break;
					case "192":
						IMG_kleur.setImageResource(R.drawable.mp192);
						break;
					case "193":
						IMG_kleur.setImageResource(R.drawable.mp193);
						break;
					case "194":
						IMG_kleur.setImageResource(R.drawable.mp194);
						break;
					case "195":
						IMG_kleur.setImageResource(R.drawable.mp195);
						break;
					case "196":
						IMG_kleur.setImageResource(R.drawable.mp196);
						break;
					case "197":
						IMG_kleur.setImageResource(R.drawable.mp197);
						break;
					case "198":
						IMG_kleur.setImageResource(R.drawable.mp198);
						break;
					case "199":
						IMG_kleur.setImageResource(R.drawable.mp199);
						break;
					case "200":
						IMG_kleur.setImageResource(R.drawable.mp200);
						break;
					case "201":
						IMG_kleur.setImageResource(R.drawable.mp201);
						break;
					case "202":
						IMG_kleur.setImageResource(R.drawable.mp202);
						break;
					case "203":
						IMG_kleur.setImageResource(R.drawable.mp203);
						break;
					case "204":
						IMG_kleur.setImageResource(R.drawable.mp204);
						break;
					case "205":
						IMG_kleur.setImageResource(R.drawable.mp205);
						break;
					case "206":
						IMG_kleur.setImageResource(R.drawable.mp206);
						break;
					case "207":
						IMG_kleur.setImageResource(R.drawable.mp207);
						break;
					case "208":
						IMG_kleur.setImageResource(R.drawable.mp208);
						break;
					case "209":
						IMG_kleur.setImageResource(R.drawable.mp209);
						break;
					case "210":
						IMG_kleur.setImageResource(R.drawable.mp210);
						break;
					case "211":
						IMG_kleur.setImageResource(R.drawable.mp211);
						break;
					case "212":
						IMG_kleur.setImageResource(R.drawable.mp212);
						break;
					case "213":
						IMG_kleur.setImageResource(R.drawable.mp213);
						break;
					case "214":
						IMG_kleur.setImageResource(R.drawable.mp214);
						break;
					case "215":
						IMG_kleur.setImageResource(R.drawable.mp215);
						break;
					case "216":
						IMG_kleur.setImageResource(R.drawable.mp216);
						break;
					case "217":
						IMG_kleur.setImageResource(R.drawable.mp217);
						break;
					case "218":
						IMG_kleur.setImageResource(R.drawable.mp218);
						break;
					case "219":
						IMG_kleur.setImageResource(R.drawable.mp219);
						break;
					case "220":
						IMG_kleur.setImageResource(R.drawable.mp220);
						break;
					case "221":
						IMG_kleur.setImageResource(R.drawable.mp221);
						break;
					case "222":
						IMG_kleur.setImageResource(R.drawable.mp222);
						break;
					case "223":
						IMG_kleur.setImageResource(R.drawable.mp223);
						break;
					case "224":
						IMG_kleur.setImageResource(R.drawable.mp224);
						break;
					case "225":
						IMG_kleur.setImageResource(R.drawable.mp225);
						break;
					case "226":
						IMG_kleur.setImageResource(R.drawable.mp226);
						break;
					case "227":
						IMG_kleur.setImageResource(R.drawable.mp227);
						break;
					case "228":
						IMG_kleur.setImageResource(R.drawable.mp228);
						break;
					case "229":
						IMG_kleur.setImageResource(R.drawable.mp229);
						break;
					case "230":
						IMG_kleur.setImageResource(R.drawable.mp230);
						break;
					case "231":
						IMG_kleur.setImageResource(R.drawable.mp231);
						break;
					case "232":
						IMG_kleur.setImageResource(R.drawable.mp232);
						break;
					case "233":
						IMG_kleur.setImageResource(R.drawable.mp233);
						break;
					case "234":
						IMG_kleur.setImageResource(R.drawable.mp234);
						break;
					case "235":
						IMG_kleur.setImageResource(R.drawable.mp235);
						break;
					case "236":
						IMG_kleur.setImageResource(R.drawable.mp236);
						break;
					case "237":
						IMG_kleur.setImageResource(R.drawable.mp237);
						break;
					case "238":
						IMG_kleur.setImageResource(R.drawable.mp238);
						break;
					case "239":
						IMG_kleur.setImageResource(R.drawable.mp239);
						break;
					case "240":
						IMG_kleur.setImageResource(R.drawable.mp240);
						break;
					case "241":
						IMG_kleur.setImageResource(R.drawable.mp241);
						break;
					case "242":
						IMG_kleur.setImageResource(R.drawable.mp242);
						break;
					case "243":
						IMG_kleur.setImageResource(R.drawable.mp243);
						break;
					case "244":
						IMG_kleur.setImageResource(R.drawable.mp244);
						break;
					case "245":
						IMG_kleur.setImageResource(R.drawable.mp245);
						break;
					case "246":
						IMG_kleur.setImageResource(R.drawable.mp246);
						break;
					case "247":
						IMG_kleur.setImageResource(R.drawable.mp247);
						break;
					case "248":
						IMG_kleur.setImageResource(R.drawable.mp248);
						break;
					case "249":
						IMG_kleur.setImageResource(R.drawable.mp249);
						break;
					case "250":
						IMG_kleur.setImageResource(R.drawable.mp250);
						break;
					case "251":
						IMG_kleur.setImageResource(R.drawable.mp251);
						break;
					case "252":
						IMG_kleur.setImageResource(R.drawable.mp252);
						break;
					case "253":
						IMG_kleur.setImageResource(R.drawable.mp253);
						break;
					case "254":
						IMG_kleur.setImageResource(R.drawable.mp254);
						break;
					case "255":
						IMG_kleur.setImageResource(R.drawable.mp255);
						break;
					// Anything outside "1" to "255", such as "0", "256", an empty field or an
					// unknown name, shows mp1. That looks the same as the first colour.
					default: // onbekende kleur: het eerste kleuricoon
						IMG_kleur.setImageResource(R.drawable.mp1);
						break;
				}
				herstel = "i";
				// Line type comes from field 2 and thickness from field 3. This order is the
				// reverse of the label order in the row.
				LBL_lijntyp.setText(fields[2]);

				// Click listeners are attached only to rows that get this far. Empty entries and
				// rows that fail earlier have none.
				LBL_lnaam.setOnClickListener(laagnaamKlikListener(ACT_lagen_manager.this));
				CBX_sel.setOnClickListener(selectieKlikListener(ACT_lagen_manager.this));
				CBX_zicht.setOnClickListener(zichtbaarKlikListener(ACT_lagen_manager.this));

				// Width units of the visible columns are summed: selection 1, name 4, colour 1,
				// thickness 2, type 2, visibility 1. With all shown the total is 11. In the
				// package that hides thickness and type it is 7.
				int aantal_items = 0;
				if (CBX_sel.getVisibility() == View.VISIBLE) { // breedte-eenheden van de zichtbare objecten optellen
					aantal_items++;
				}
				if (LBL_lnaam.getVisibility() == View.VISIBLE) {
					aantal_items = aantal_items + 4;
				}
				if (IMG_kleur.getVisibility() == View.VISIBLE) {
					aantal_items++;
				}
				if (LBL_lijndik.getVisibility() == View.VISIBLE) {
					aantal_items = aantal_items + 2;
				}
				if (LBL_lijntyp.getVisibility() == View.VISIBLE) {
					aantal_items = aantal_items + 2;
				}
				if (CBX_zicht.getVisibility() == View.VISIBLE) {
					aantal_items++;
				}
				// itemteller is the starting unit of each column and must follow the same order
				// and weights as the sum above. With all 11 units, the name starts at 1, the
				// colour at 5, thickness at 6, type at 8 and visibility at 10. Out of 7 units,
				// visibility starts at 6 instead.
				itemteller = 0;
				if (CBX_sel.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.checkbox_layout(CBX_sel, schermbreedte, aantal_items, 1, 0, lijninfo);
					itemteller = 1;
				}
				if (LBL_lnaam.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.tekstregel_layout(LBL_lnaam, schermbreedte, aantal_items, 4, itemteller, lijninfo);
					itemteller = itemteller + 4;
				}
				if (IMG_kleur.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.icoon_vierkant_layout(IMG_kleur, schermbreedte, aantal_items, 1, itemteller, lijninfo);
					itemteller++;
				}
				if (LBL_lijndik.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.tekstregel_layout(LBL_lijndik, schermbreedte, aantal_items, 2, itemteller, lijninfo);
					itemteller = itemteller + 2;
				}
				if (LBL_lijntyp.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.tekstregel_layout(LBL_lijntyp, schermbreedte, aantal_items, 2, itemteller, lijninfo);
					itemteller = itemteller + 2;
				}
				// The last column does not advance itemteller because nothing follows it.
				if (CBX_zicht.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.checkbox_layout(CBX_zicht, schermbreedte, aantal_items, 1, itemteller, lijninfo);
				}
			} catch (Exception fouten) { // foutmelding met de volledige lijst
				// On any exception the whole table is joined with CRLF line ends and reported
				// together with the step code. The row is still returned as far as it was filled,
				// so the list keeps its item count. The loop reuses the activity field rijnummer
				// as its counter, so that field holds entries.length afterwards.
				StringBuilder lijst = new StringBuilder();
				for (rijnummer = 0; rijnummer < entries.length; rijnummer++) {
					lijst.append(entries[rijnummer]);
					lijst.append("\r\n");
				}
				// The second argument names the place of the failure in the report and stays the
				// same for every row. The position of the failing row is not passed on by itself;
				// it only shows through herstel at step "h".
				reportError(fouten.getStackTrace(), "ACT_lagen_manager-FNT_lagentabel_instellen", herstel, lijst.toString());
			}
			return rij;
		}
	}
}
