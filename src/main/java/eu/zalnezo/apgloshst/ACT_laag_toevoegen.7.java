package eu.zalnezo.apgloshst;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import eu.zalnezo.nestleon2go.R;
import app.util.ResourceHelper;

/**
 * Activity that hosts the two spinner adapters below; both read label arrays from this instance,
 * so each array must be filled before its adapter is asked for a row.
 */
public class ACT_laag_toevoegen extends AppCompatActivity {

    // view-referenties
    public TableLayout tableLayout;
    public TextView titleView;
    public TextView labelView;

    /**
     * Labels shown by ClassicColorAdapter, read by index; must be non-null and hold at least as
     * many entries as the adapter reports, or buildItemView throws on the lookup.
     */
    public String[] colorNames;

    /**
     * Spinner adapter whose rows pair a label with a marker image chosen from the label's text, so
     * the same string always gets the same image whatever its position.
     */
    public class ClassicColorAdapter extends ArrayAdapter<String> {

        /**
         * The array passed here sets the row count through ArrayAdapter, but buildItemView reads
         * colorNames; both should hold the same entries in the same order so the count matches the
         * labels drawn.
         */
        public ClassicColorAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        /**
         * Dropdown entries and the closed spinner use the same row builder, so a label looks the
         * same in both places.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; every call inflates a new row, so no image or visibility
            // from an earlier label can carry over.
            return buildItemView(position, parent);
        }

        /**
         * Same row as the dropdown, so the selected value shows its marker image too.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, parent);
        }

        /**
         * Bouwt één spinner-item inclusief afbeelding/tekst.
         */
        public View buildItemView(int position, ViewGroup parent) {

            // Inflating with attachToRoot false lets the spinner attach the row itself while the
            // parent still supplies layout parameters.
            View row = getLayoutInflater()
                    .inflate(R.layout.hlp_spinnerrij_tekst_plaatje_n, parent, false);

            RelativeLayout llt = row.findViewById(R.id.RIJ_HLP_STP_LLT_alles);
            TextView tv = row.findViewById(R.id.RIJ_HLP_STP_STR_tekst);
            ImageView img = row.findViewById(R.id.RIJ_HLP_STP_IMG_plaatje);

            // Leeg label: rij zonder tekst en afbeelding
            if (colorNames[position].length() < 1) {
                return row;
            }

            // Standaard labels
            if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_rood, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp1);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_geel, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp2);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_groen, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp3);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_cyaan, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp4);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_blauw, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp5);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_magenta, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp6);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_zwart, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp7);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_donkergrijs, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp8);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_lichtgrijs, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp9);
            } else {
                tv.setText(colorNames[position]);

                // Nummerlabel: bijbehorende markering, anders geen afbeelding
                switch (colorNames[position]) {
                    // Each case n sets drawable mpn, for n from 1 to 255; adding a label above 255
                    // needs both a new case and a matching drawable, or it shows no image.
                    case "1":
                        img.setImageResource(R.drawable.mp1);
                        break;

                    case "2":
                        img.setImageResource(R.drawable.mp2);
                        break;

                    case "3":
                        img.setImageResource(R.drawable.mp3);
                        break;

                    case "4":
                        img.setImageResource(R.drawable.mp4);
                        break;

                    case "5":
                        img.setImageResource(R.drawable.mp5);
                        break;

                    case "6":
                        img.setImageResource(R.drawable.mp6);
                        break;

                    case "7":
                        img.setImageResource(R.drawable.mp7);
                        break;

                    case "8":
                        img.setImageResource(R.drawable.mp8);
                        break;

                    case "9":
                        img.setImageResource(R.drawable.mp9);
                        break;

                    case "10":
                        img.setImageResource(R.drawable.mp10);
                        break;

                    case "11":
                        img.setImageResource(R.drawable.mp11);
                        break;

                    case "12":
                        img.setImageResource(R.drawable.mp12);
                        break;

                    case "13":
                        img.setImageResource(R.drawable.mp13);
                        break;

                    case "14":
                        img.setImageResource(R.drawable.mp14);
                        break;

                    case "15":
                        img.setImageResource(R.drawable.mp15);
                        break;

                    case "16":
                        img.setImageResource(R.drawable.mp16);
                        break;

                    case "17":
                        img.setImageResource(R.drawable.mp17);
                        break;

                    case "18":
                        img.setImageResource(R.drawable.mp18);
                        break;

                    case "19":
                        img.setImageResource(R.drawable.mp19);
                        break;

                    case "20":
                        img.setImageResource(R.drawable.mp20);
                        break;

                    case "21":
                        img.setImageResource(R.drawable.mp21);
                        break;

                    case "22":
                        img.setImageResource(R.drawable.mp22);
                        break;

                    case "23":
                        img.setImageResource(R.drawable.mp23);
                        break;

                    case "24":
                        img.setImageResource(R.drawable.mp24);
                        break;

                    case "25":
                        img.setImageResource(R.drawable.mp25);
                        break;

                    case "26":
                        img.setImageResource(R.drawable.mp26);
                        break;

                    case "27":
                        img.setImageResource(R.drawable.mp27);
                        break;

                    case "28":
                        img.setImageResource(R.drawable.mp28);
                        break;

                    case "29":
                        img.setImageResource(R.drawable.mp29);
                        break;

                    case "30":
                        img.setImageResource(R.drawable.mp30);
                        break;

                    case "31":
                        img.setImageResource(R.drawable.mp31);
                        break;

                    case "32":
                        img.setImageResource(R.drawable.mp32);
                        break;

                    case "33":
                        img.setImageResource(R.drawable.mp33);
                        break;

                    case "34":
                        img.setImageResource(R.drawable.mp34);
                        break;

                    case "35":
                        img.setImageResource(R.drawable.mp35);
                        break;

                    case "36":
                        img.setImageResource(R.drawable.mp36);
                        break;

                    case "37":
                        img.setImageResource(R.drawable.mp37);
                        break;

                    case "38":
                        img.setImageResource(R.drawable.mp38);
                        break;

                    case "39":
                        img.setImageResource(R.drawable.mp39);
                        break;

                    case "40":
                        img.setImageResource(R.drawable.mp40);
                        break;

                    case "41":
                        img.setImageResource(R.drawable.mp41);
                        break;

                    case "42":
                        img.setImageResource(R.drawable.mp42);
                        break;

                    case "43":
                        img.setImageResource(R.drawable.mp43);
                        break;

                    case "44":
                        img.setImageResource(R.drawable.mp44);
                        break;

                    case "45":
                        img.setImageResource(R.drawable.mp45);
                        break;

                    case "46":
                        img.setImageResource(R.drawable.mp46);
                        break;

                    case "47":
                        img.setImageResource(R.drawable.mp47);
                        break;

                    case "48":
                        img.setImageResource(R.drawable.mp48);
                        break;

                    case "49":
                        img.setImageResource(R.drawable.mp49);
                        break;

                    case "50":
                        img.setImageResource(R.drawable.mp50);
                        break;

                    case "51":
                        img.setImageResource(R.drawable.mp51);
                        break;

                    case "52":
                        img.setImageResource(R.drawable.mp52);
                        break;

                    case "53":
                        img.setImageResource(R.drawable.mp53);
                        break;

                    case "54":
                        img.setImageResource(R.drawable.mp54);
                        break;

                    case "55":
                        img.setImageResource(R.drawable.mp55);
                        break;

                    case "56":
                        img.setImageResource(R.drawable.mp56);
                        break;

                    case "57":
                        img.setImageResource(R.drawable.mp57);
                        break;

                    case "58":
                        img.setImageResource(R.drawable.mp58);
                        break;

                    case "59":
                        img.setImageResource(R.drawable.mp59);
                        break;

                    case "60":
                        img.setImageResource(R.drawable.mp60);
                        break;

                    case "61":
                        img.setImageResource(R.drawable.mp61);
                        break;

                    case "62":
                        img.setImageResource(R.drawable.mp62);
                        break;

                    case "63":
                        img.setImageResource(R.drawable.mp63);
                        break;

                    case "64":
                        img.setImageResource(R.drawable.mp64);
                        break;

                    case "65":
                        img.setImageResource(R.drawable.mp65);
                        break;

                    case "66":
                        img.setImageResource(R.drawable.mp66);
                        break;

                    case "67":
                        img.setImageResource(R.drawable.mp67);
                        break;

                    case "68":
                        img.setImageResource(R.drawable.mp68);
                        break;

                    case "69":
                        img.setImageResource(R.drawable.mp69);
                        break;

                    case "70":
                        img.setImageResource(R.drawable.mp70);
                        break;

                    case "71":
                        img.setImageResource(R.drawable.mp71);
                        break;

                    case "72":
                        img.setImageResource(R.drawable.mp72);
                        break;

                    case "73":
                        img.setImageResource(R.drawable.mp73);
                        break;

                    case "74":
                        img.setImageResource(R.drawable.mp74);
                        break;

                    case "75":
                        img.setImageResource(R.drawable.mp75);
                        break;

                    case "76":
                        img.setImageResource(R.drawable.mp76);
                        break;

                    case "77":
                        img.setImageResource(R.drawable.mp77);
                        break;

                    case "78":
                        img.setImageResource(R.drawable.mp78);
                        break;

                    case "79":
                        img.setImageResource(R.drawable.mp79);
                        break;

                    case "80":
                        img.setImageResource(R.drawable.mp80);
                        break;

                    case "81":
                        img.setImageResource(R.drawable.mp81);
                        break;

                    case "82":
                        img.setImageResource(R.drawable.mp82);
                        break;

                    case "83":
                        img.setImageResource(R.drawable.mp83);
                        break;

                    case "84":
                        img.setImageResource(R.drawable.mp84);
                        break;

                    case "85":
                        img.setImageResource(R.drawable.mp85);
                        break;

                    case "86":
                        img.setImageResource(R.drawable.mp86);
                        break;

                    case "87":
                        img.setImageResource(R.drawable.mp87);
                        break;

                    case "88":
                        img.setImageResource(R.drawable.mp88);
                        break;

                    case "89":
                        img.setImageResource(R.drawable.mp89);
                        break;

                    case "90":
                        img.setImageResource(R.drawable.mp90);
                        break;

                    case "91":
                        img.setImageResource(R.drawable.mp91);
                        break;

                    case "92":
                        img.setImageResource(R.drawable.mp92);
                        break;

                    case "93":
                        img.setImageResource(R.drawable.mp93);
                        break;

                    case "94":
                        img.setImageResource(R.drawable.mp94);
                        break;

                    case "95":
                        img.setImageResource(R.drawable.mp95);
                        break;

                    case "96":
                        img.setImageResource(R.drawable.mp96);
                        break;

                    case "97":
                        img.setImageResource(R.drawable.mp97);
                        break;

                    case "98":
                        img.setImageResource(R.drawable.mp98);
                        break;

                    case "99":
                        img.setImageResource(R.drawable.mp99);
                        break;

                    case "100":
                        img.setImageResource(R.drawable.mp100);
                        break;

                    case "101":
                        img.setImageResource(R.drawable.mp101);
                        break;

                    case "102":
                        img.setImageResource(R.drawable.mp102);
                        break;

                    case "103":
                        img.setImageResource(R.drawable.mp103);
                        break;

                    case "104":
                        img.setImageResource(R.drawable.mp104);
                        break;

                    case "105":
                        img.setImageResource(R.drawable.mp105);
                        break;

                    case "106":
                        img.setImageResource(R.drawable.mp106);
                        break;

                    case "107":
                        img.setImageResource(R.drawable.mp107);
                        break;

                    case "108":
                        img.setImageResource(R.drawable.mp108);
                        break;

                    case "109":
                        img.setImageResource(R.drawable.mp109);
                        break;

                    case "110":
                        img.setImageResource(R.drawable.mp110);
                        break;

                    case "111":
                        img.setImageResource(R.drawable.mp111);
                        break;

                    case "112":
                        img.setImageResource(R.drawable.mp112);
                        break;

                    case "113":
                        img.setImageResource(R.drawable.mp113);
                        break;

                    case "114":
                        img.setImageResource(R.drawable.mp114);
                        break;

                    case "115":
                        img.setImageResource(R.drawable.mp115);
                        break;

                    case "116":
                        img.setImageResource(R.drawable.mp116);
                        break;

                    case "117":
                        img.setImageResource(R.drawable.mp117);
                        break;

                    case "118":
                        img.setImageResource(R.drawable.mp118);
                        break;

                    case "119":
                        img.setImageResource(R.drawable.mp119);
                        break;

                    case "120":
                        img.setImageResource(R.drawable.mp120);
                        break;

                    case "121":
                        img.setImageResource(R.drawable.mp121);
                        break;

                    case "122":
                        img.setImageResource(R.drawable.mp122);
                        break;

                    case "123":
                        img.setImageResource(R.drawable.mp123);
                        break;

                    case "124":
                        img.setImageResource(R.drawable.mp124);
                        break;

                    case "125":
                        img.setImageResource(R.drawable.mp125);
                        break;

                    case "126":
                        img.setImageResource(R.drawable.mp126);
                        break;

                    case "127":
                        img.setImageResource(R.drawable.mp127);
                        break;

                    case "128":
                        img.setImageResource(R.drawable.mp128);
                        break;

                    case "129":
                        img.setImageResource(R.drawable.mp129);
                        break;

                    case "130":
                        img.setImageResource(R.drawable.mp130);
                        break;

                    case "131":
                        img.setImageResource(R.drawable.mp131);
                        break;

                    case "132":
                        img.setImageResource(R.drawable.mp132);
                        break;

                    case "133":
                        img.setImageResource(R.drawable.mp133);
                        break;

                    case "134":
                        img.setImageResource(R.drawable.mp134);
                        break;

                    case "135":
                        img.setImageResource(R.drawable.mp135);
                        break;

                    case "136":
                        img.setImageResource(R.drawable.mp136);
                        break;

                    case "137":
                        img.setImageResource(R.drawable.mp137);
                        break;

                    case "138":
                        img.setImageResource(R.drawable.mp138);
                        break;

                    case "139":
                        img.setImageResource(R.drawable.mp139);
                        break;

                    case "140":
                        img.setImageResource(R.drawable.mp140);
                        break;

                    case "141":
                        img.setImageResource(R.drawable.mp141);
                        break;

                    case "142":
                        img.setImageResource(R.drawable.mp142);
                        break;

                    case "143":
                        img.setImageResource(R.drawable.mp143);
                        break;

                    case "144":
                        img.setImageResource(R.drawable.mp144);
                        break;

                    case "145":
                        img.setImageResource(R.drawable.mp145);
                        break;

                    case "146":
                        img.setImageResource(R.drawable.mp146);
                        break;

                    case "147":
                        img.setImageResource(R.drawable.mp147);
                        break;

                    case "148":
                        img.setImageResource(R.drawable.mp148);
                        break;

                    case "149":
                        img.setImageResource(R.drawable.mp149);
                        break;

                    case "150":
                        img.setImageResource(R.drawable.mp150);
                        break;

                    case "151":
                        img.setImageResource(R.drawable.mp151);
                        break;

                    case "152":
                        img.setImageResource(R.drawable.mp152);
                        break;

                    case "153":
                        img.setImageResource(R.drawable.mp153);
                        break;

                    case "154":
                        img.setImageResource(R.drawable.mp154);
                        break;

                    case "155":
                        img.setImageResource(R.drawable.mp155);
                        break;

                    case "156":
                        img.setImageResource(R.drawable.mp156);
                        break;

                    case "157":
                        img.setImageResource(R.drawable.mp157);
                        break;

                    case "158":
                        img.setImageResource(R.drawable.mp158);
                        break;

                    case "159":
                        img.setImageResource(R.drawable.mp159);
                        break;

                    case "160":
                        img.setImageResource(R.drawable.mp160);
                        break;

                    case "161":
                        img.setImageResource(R.drawable.mp161);
                        break;

                    case "162":
                        img.setImageResource(R.drawable.mp162);
                        break;

                    case "163":
                        img.setImageResource(R.drawable.mp163);
                        break;

                    case "164":
                        img.setImageResource(R.drawable.mp164);
                        break;

                    case "165":
                        img.setImageResource(R.drawable.mp165);
                        break;

                    case "166":
                        img.setImageResource(R.drawable.mp166);
                        break;

                    case "167":
                        img.setImageResource(R.drawable.mp167);
                        break;

                    case "168":
                        img.setImageResource(R.drawable.mp168);
                        break;

                    case "169":
                        img.setImageResource(R.drawable.mp169);
                        break;

                    case "170":
                        img.setImageResource(R.drawable.mp170);
                        break;

                    case "171":
                        img.setImageResource(R.drawable.mp171);
                        break;

                    case "172":
                        img.setImageResource(R.drawable.mp172);
                        break;

                    case "173":
                        img.setImageResource(R.drawable.mp173);
                        break;

                    case "174":
                        img.setImageResource(R.drawable.mp174);
                        break;

                    case "175":
                        img.setImageResource(R.drawable.mp175);
                        break;

                    case "176":
                        img.setImageResource(R.drawable.mp176);
                        break;

                    case "177":
                        img.setImageResource(R.drawable.mp177);
                        break;

                    case "178":
                        img.setImageResource(R.drawable.mp178);
                        break;

                    case "179":
                        img.setImageResource(R.drawable.mp179);
                        break;

                    case "180":
                        img.setImageResource(R.drawable.mp180);
                        break;

                    case "181":
                        img.setImageResource(R.drawable.mp181);
                        break;

                    case "182":
                        img.setImageResource(R.drawable.mp182);
                        break;

                    case "183":
                        img.setImageResource(R.drawable.mp183);
                        break;

                    case "184":
                        img.setImageResource(R.drawable.mp184);
                        break;

                    case "185":
                        img.setImageResource(R.drawable.mp185);
                        break;

                    case "186":
                        img.setImageResource(R.drawable.mp186);
                        break;

                    case "187":
                        img.setImageResource(R.drawable.mp187);
                        break;

                    case "188":
                        img.setImageResource(R.drawable.mp188);
                        break;

                    case "189":
                        img.setImageResource(R.drawable.mp189);
                        break;

                    case "190":
                        img.setImageResource(R.drawable.mp190);
                        break;

                    case "191":
                        img.setImageResource(R.drawable.mp191);
                        break;

                    case "192":
                        img.setImageResource(R.drawable.mp192);
                        break;

                    case "193":
                        img.setImageResource(R.drawable.mp193);
                        break;

                    case "194":
                        img.setImageResource(R.drawable.mp194);
                        break;

                    case "195":
                        img.setImageResource(R.drawable.mp195);
                        break;

                    case "196":
                        img.setImageResource(R.drawable.mp196);
                        break;

                    case "197":
                        img.setImageResource(R.drawable.mp197);
                        break;

                    case "198":
                        img.setImageResource(R.drawable.mp198);
                        break;

                    case "199":
                        img.setImageResource(R.drawable.mp199);
                        break;

                    case "200":
                        img.setImageResource(R.drawable.mp200);
                        break;

                    case "201":
                        img.setImageResource(R.drawable.mp201);
                        break;

                    case "202":
                        img.setImageResource(R.drawable.mp202);
                        break;

                    case "203":
                        img.setImageResource(R.drawable.mp203);
                        break;

                    case "204":
                        img.setImageResource(R.drawable.mp204);
                        break;

                    case "205":
                        img.setImageResource(R.drawable.mp205);
                        break;

                    case "206":
                        img.setImageResource(R.drawable.mp206);
                        break;

                    case "207":
                        img.setImageResource(R.drawable.mp207);
                        break;

                    case "208":
                        img.setImageResource(R.drawable.mp208);
                        break;

                    case "209":
                        img.setImageResource(R.drawable.mp209);
                        break;

                    case "210":
                        img.setImageResource(R.drawable.mp210);
                        break;

                    case "211":
                        img.setImageResource(R.drawable.mp211);
                        break;

                    case "212":
                        img.setImageResource(R.drawable.mp212);
                        break;

                    case "213":
                        img.setImageResource(R.drawable.mp213);
                        break;

                    case "214":
                        img.setImageResource(R.drawable.mp214);
                        break;

                    case "215":
                        img.setImageResource(R.drawable.mp215);
                        break;

                    case "216":
                        img.setImageResource(R.drawable.mp216);
                        break;

                    case "217":
                        img.setImageResource(R.drawable.mp217);
                        break;

                    case "218":
                        img.setImageResource(R.drawable.mp218);
                        break;

                    case "219":
                        img.setImageResource(R.drawable.mp219);
                        break;

                    case "220":
                        img.setImageResource(R.drawable.mp220);
                        break;

                    case "221":
                        img.setImageResource(R.drawable.mp221);
                        break;

                    case "222":
                        img.setImageResource(R.drawable.mp222);
                        break;

                    case "223":
                        img.setImageResource(R.drawable.mp223);
                        break;

                    case "224":
                        img.setImageResource(R.drawable.mp224);
                        break;

                    case "225":
                        img.setImageResource(R.drawable.mp225);
                        break;

                    case "226":
                        img.setImageResource(R.drawable.mp226);
                        break;

                    case "227":
                        img.setImageResource(R.drawable.mp227);
                        break;

                    case "228":
                        img.setImageResource(R.drawable.mp228);
                        break;

                    case "229":
                        img.setImageResource(R.drawable.mp229);
                        break;

                    case "230":
                        img.setImageResource(R.drawable.mp230);
                        break;

                    case "231":
                        img.setImageResource(R.drawable.mp231);
                        break;

                    case "232":
                        img.setImageResource(R.drawable.mp232);
                        break;

                    case "233":
                        img.setImageResource(R.drawable.mp233);
                        break;

                    case "234":
                        img.setImageResource(R.drawable.mp234);
                        break;

                    case "235":
                        img.setImageResource(R.drawable.mp235);
                        break;

                    case "236":
                        img.setImageResource(R.drawable.mp236);
                        break;

                    case "237":
                        img.setImageResource(R.drawable.mp237);
                        break;

                    case "238":
                        img.setImageResource(R.drawable.mp238);
                        break;

                    case "239":
                        img.setImageResource(R.drawable.mp239);
                        break;

                    case "240":
                        img.setImageResource(R.drawable.mp240);
                        break;

                    case "241":
                        img.setImageResource(R.drawable.mp241);
                        break;

                    case "242":
                        img.setImageResource(R.drawable.mp242);
                        break;

                    case "243":
                        img.setImageResource(R.drawable.mp243);
                        break;

                    case "244":
                        img.setImageResource(R.drawable.mp244);
                        break;

                    case "245":
                        img.setImageResource(R.drawable.mp245);
                        break;

                    case "246":
                        img.setImageResource(R.drawable.mp246);
                        break;

                    case "247":
                        img.setImageResource(R.drawable.mp247);
                        break;

                    case "248":
                        img.setImageResource(R.drawable.mp248);
                        break;

                    case "249":
                        img.setImageResource(R.drawable.mp249);
                        break;

                    case "250":
                        img.setImageResource(R.drawable.mp250);
                        break;

                    case "251":
                        img.setImageResource(R.drawable.mp251);
                        break;

                    case "252":
                        img.setImageResource(R.drawable.mp252);
                        break;

                    case "253":
                        img.setImageResource(R.drawable.mp253);
                        break;

                    case "254":
                        img.setImageResource(R.drawable.mp254);
                        break;

                    case "255":
                        img.setImageResource(R.drawable.mp255);
                        break;

                    // Any other text, such as "0", "256" or a negative number, hides the image
                    // with GONE so the text takes the freed space instead of leaving an empty
                    // slot.
                    default:
                        img.setVisibility(View.GONE);
                }
            }

            // Non-empty labels return here with text set, and with an image or a hidden image
            // view.
            return row;
        }
    }

    /**
     * Plain text spinner adapter; rows show only a label from altRowLabels, read by position.
     */
    public class SpinnerRowAdapter extends ArrayAdapter<String> {

        /**
         * As with ClassicColorAdapter, the array given here sets the row count, while the text
         * comes from altRowLabels; the two should match in length and order.
         */
        public SpinnerRowAdapter(Context context,
                                 int resource,
                                 String[] objects) {
            super(context, resource, objects);
        }

        /**
         * Dropdown and closed spinner share one builder, so both show the same text for a
         * position.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so a row never holds
            // text from another position.
            return createRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }

        /**
         * Bouwt één spinner-item met tekst.
         */
        public View createRowView(int position, ViewGroup parent) {
            // attachToRoot false: the spinner adds the row itself, while the parent still supplies
            // layout parameters.
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tv = row.findViewById(R.id.RIJ_HLP_rij);
            // The label must not be null, or length() throws; a zero-length label skips setText,
            // so the row keeps the layout's text.
            if (altRowLabels[position].length() >= 1) {
                tv.setText(altRowLabels[position]);
            }
            return row;
        }

    }

}
