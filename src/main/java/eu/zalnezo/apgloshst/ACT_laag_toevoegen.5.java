package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import checks.PackageChecker;
import eu.zalnezo.nestleon2go.R;
import app.util.StringHelper;
import java.util.List;

public class ACT_laag_toevoegen extends AppCompatActivity {

    /**
     * Herbruikbare holder voor rijvelden met alternatieve labels.
     */
    public class HelpRowAdapter extends ArrayAdapter<String> {

        public HelpRowAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @NonNull
        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getRowView(position, parent);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRowView(position, parent);
        }

        @NonNull
        public View getRowView(int position, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused. getView and
            // getDropDownView therefore produce identical rows.
            View rowView = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView holder = rowView.findViewById(R.id.RIJ_HLP_rij);
            // lege labels niet invullen
            if (altRowLabels[position].length() >= 1) {
                holder.setText(altRowLabels[position]);
            }
            return rowView;
        }
    }

    // Variabelen van/voor Intent:
    public StringBuilder opmaak_verzameling, overzicht_verzameling;  // opmaak van een attribuut binnen een laag
    // View variabelen:
    public Spinner kleurenSpin, typeSpin;
    public LinearLayout.LayoutParams lay_param_wrap, lay_param_mat;  // layout parameters
    public TextView kleurenTxt;
    public TableLayout tbl;
    public ListView attributenLst;
    // Overige variabelen:
    public String[] kleuren, aom, aomRij, aomVelden;
    /**
     * This is a shared loop counter used by several loops in this class. The value left after the
     * first attribute loop is read at the "i >= 1" check.
     */
    public int i;  // teller
    public int stand = 0;
    public String attribuutnaam, attribuuttype, attribuutlengte, attribuutprecisie, attribuutnummer, naam_s, aanpassing;
    public List<String> aomLijst;
    public String currentMessage;
    public int walk_through_nummer;
    public String kleurwaarde, walk_through;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the colour extras and request code 2 carries the attribute
        // extras. Any other code or result combination is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            kleurwaarde = data.getStringExtra("kleur");
            // Integer.parseInt throws NumberFormatException when "walk_through_nummer" is missing
            // or not a whole number. It runs before any view is updated.
            walk_through_nummer = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
            walk_through = data.getStringExtra("walk_through");
            kleurenTxt.setText(kleurwaarde);
            int kleur_benoemd;
            // Values "1" to "9" map to spinner positions 0 to 8. For example, "7" gives 6. Any
            // other text is treated as a custom colour and gives 9. A null "kleur" extra makes
            // this switch throw NullPointerException.
            switch (kleurwaarde) {
                case "1":
                    kleur_benoemd = 0;
                    break;
                case "2":
                    kleur_benoemd = 1;
                    break;
                case "3":
                    kleur_benoemd = 2;
                    break;
                case "4":
                    kleur_benoemd = 3;
                    break;
                case "5":
                    kleur_benoemd = 4;
                    break;
                case "6":
                    kleur_benoemd = 5;
                    break;
                case "7":
                    kleur_benoemd = 6;
                    break;
                case "8":
                    kleur_benoemd = 7;
                    break;
                case "9":
                    kleur_benoemd = 8;
                    break;
                default:
                    kleur_benoemd = 9;  // eigen kleurwaarde
            }
            switch (kleur_benoemd) {
                case 0:  // Rood
                    // The list is joined with "~" and split again. Each resource string must
                    // therefore be free of "~", or the item count and the selected positions no
                    // longer match.
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    // The adapter class depends on both the package check and Zalnezo_HST.layoutStyle being
                    // "klassiek". Each case repeats the same choice, so a change here must be
                    // copied to every case.
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    // The selected position equals kleur_benoemd, so the spinner shows the colour
                    // that was just returned.
                    kleurenSpin.setSelection(0);
                    break;
                case 1:  // Geel
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren)).toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    kleurenSpin.setSelection(1);
                    break;
                case 2:  // Groen
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    kleurenSpin.setSelection(2);
                    break;
                case 3:  // Cyaan
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    kleurenSpin.setSelection(3);
                    break;
                case 4:  // Blauw
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    kleurenSpin.setSelection(4);
                    break;
                case 5:  // Magenta
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    kleurenSpin.setSelection(5);
                    break;
                case 6:  // Zwart
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    kleurenSpin.setSelection(6);
                    break;
                case 7:  // Donkergrijs
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    kleurenSpin.setSelection(7);
                    break;
                case 8:  // Lichtgrijs
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    kleurenSpin.setSelection(8);
                    break;
                default:
                    // The custom value is inserted at index 9, before the "more colours" entry, so
                    // this list has 11 items and position 9 selects the custom value. The
                    // named-colour cases build 10 items, where index 9 is the "more colours"
                    // entry. A "~" inside kleurwaarde or any colour string would split into extra
                    // items and shift these positions.
                    kleuren = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(kleurwaarde).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        kleurenSpin.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, kleuren));
                    } else {
                        kleurenSpin.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, kleuren));
                    }
                    // Position 9 is valid only because the default branch adds the extra custom
                    // item above.
                    kleurenSpin.setSelection(9);
            }
            // This runs after the adapter and selection are set, so it reads the updated spinner
            // state.
            refreshHint();
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            // On cancel, the spinner returns to the entry whose text equals kleurenTxt. There is
            // no break, so the last match wins. If nothing matches, the current selection is left
            // as it is.
            for (i=0; i < kleurenSpin.getCount(); i++) {
                if (kleurenSpin.getItemAtPosition(i).toString().equals(kleurenTxt.getText().toString())) {
                    kleurenSpin.setSelection(i);
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            attribuutnaam = data.getStringExtra("attribuutnaam");
            attribuuttype = data.getStringExtra("attribuuttype");
            attribuutlengte = data.getStringExtra("attribuutlengte");
            attribuutprecisie = data.getStringExtra("attribuutprecisie");
            attribuutnummer = data.getStringExtra("attribuutnummer");
            naam_s = data.getStringExtra("attribuutoud");
            aanpassing = data.getStringExtra("aanpassing");
            data.getStringExtra("oudenaam");
            // "nee" means a new attribute is appended. Any other value edits an existing one. A
            // null "aanpassing" extra throws NullPointerException here.
            if (aanpassing.equals("nee")) {
                opmaak_verzameling = new StringBuilder();
                overzicht_verzameling = new StringBuilder();
                for (i = 0; i < aomLijst.size(); i++) {  // onthouden wat er al is
                    // The "^" separator goes before every entry except the first, so no separator
                    // leads the string. overzicht_verzameling only receives the separators here,
                    // not the existing entries.
                    if (i >= 1) {  // Let op plaatsing deze twee regels;
                        opmaak_verzameling.append("^");
                        overzicht_verzameling.append("^");
                    }
                    opmaak_verzameling.append(aomLijst.get(i));
                }
                // After the loop, i equals the list size. A separator goes before the new record
                // only when there was at least one earlier entry. For an empty list, the string
                // starts directly with the new record.
                if (i >= 1) {
                    opmaak_verzameling.append("^");
                    overzicht_verzameling.append("^");
                }
                opmaak_verzameling.append(attribuutnaam).append("*");

                // The type letter comes from typeSpin's current selection when the result arrives:
                // vlak gives A, lijn gives L and anything else gives P. The same rule is repeated
                // at 357 and 384 and must stay identical.
                if (StringHelper.equalsResourceString(this, R.string.STR_vlak, typeSpin.getSelectedItem().toString())) {
                    opmaak_verzameling.append("A");
                } else if (StringHelper.equalsResourceString(this, R.string.STR_lijn, typeSpin.getSelectedItem().toString())) {
                    opmaak_verzameling.append("L");
                } else {
                    opmaak_verzameling.append("P");
                }
                // This builds the first half of a record:
                // name*typeletter*type*lengte*precisie*nummer**e. For example, name "hoogte" with
                // Vlak selected, type "N", length 10, precision 2 and number 3 gives
                // "hoogte*A*N*10*2*3**e". Splitting that on "*" puts the number at index 5, which
                // the edit branch relies on.
                opmaak_verzameling.append("*").append(attribuuttype).append("*").append(attribuutlengte).append("*").append(attribuutprecisie).append("*").append(attribuutnummer).append("**e");
                overzicht_verzameling.append(attribuutnaam).append("*");
                // This must match the letter chosen for opmaak_verzameling above, so both strings
                // describe the same type.
                if (StringHelper.equalsResourceString(this, R.string.STR_vlak, typeSpin.getSelectedItem().toString())) {
                    overzicht_verzameling.append("A");
                } else if (StringHelper.equalsResourceString(this, R.string.STR_lijn, typeSpin.getSelectedItem().toString())) {
                    overzicht_verzameling.append("L");
                } else {
                    overzicht_verzameling.append("P");
                }
                overzicht_verzameling.append("*").append(attribuuttype).append("*").append(attribuutlengte).append("*").append(attribuutprecisie).append("*").append(attribuutnummer).append("**e");

                opmaak_verzameling.append("/niet/");
                overzicht_verzameling.append("/niet/");
                opmaak_verzameling.append("*").append("*").append("*").append("*").append("*").append(attribuutnummer).append("**e");
                overzicht_verzameling.append("*").append("*").append("*").append("*").append("*").append(attribuutnummer).append("**e");

            } else {  // 1 attribuut is aangepast
                // In edit mode, overzicht_verzameling again only gets separators. Unchanged
                // entries are copied verbatim into opmaak_verzameling.
                opmaak_verzameling = new StringBuilder();
                overzicht_verzameling = new StringBuilder();
                for (i = 0; i < aomLijst.size(); i++) {  // al wat identiek is doorvoeren
                    if (i >= 1) {  // Let op plaatsing deze twee regels;
                        opmaak_verzameling.append("^");
                        overzicht_verzameling.append("^");
                    }
                    currentMessage = aomLijst.get(i);
                    // Splitting on "/" keeps only the part before "/niet/" in aomRij[0]. If a
                    // name, type or stored value contains "/" or "*", the fields shift and the
                    // number is no longer at index 5.
                    aomRij = currentMessage.split("\\/");
                    aomVelden = aomRij[0].split("\\*");
                    // An entry is matched by its number in field 5, not by its name, so a renamed
                    // attribute still replaces its old entry. Each stored entry needs at least six
                    // "*"-separated fields before its first "/", or this index throws
                    // ArrayIndexOutOfBoundsException.
                    if (aomVelden[5].equals(attribuutnummer)) {  // attribuut herkend aan zijn nummer
                        opmaak_verzameling.append(attribuutnaam).append("*");
                        if (StringHelper.equalsResourceString(this, R.string.STR_vlak, typeSpin.getSelectedItem().toString())) {
                            opmaak_verzameling.append("A");
                        } else if (StringHelper.equalsResourceString(this, R.string.STR_lijn, typeSpin.getSelectedItem().toString())) {
                            opmaak_verzameling.append("L");
                        } else {
                            opmaak_verzameling.append("P");
                        }
                        opmaak_verzameling.append("*").append(attribuuttype).append("*").append(attribuutlengte).append("*").append(attribuutprecisie).append("*").append(attribuutnummer).append("**e");
                        opmaak_verzameling.append("/niet/");
                        // For an edited entry, the part after "/niet/" is the "attribuutoud" value
                        // from the result. The number placeholder used for new records is not
                        // written here.
                        opmaak_verzameling.append(naam_s);
                    } else {
                        // Entries with another number are copied unchanged, so their order and
                        // content stay as they were.
                        opmaak_verzameling.append(aomLijst.get(i));
                    }
                }
            }
            // onderstaande quasi steeds doorvoeren
            aom = opmaak_verzameling.toString().split("\\^");  // noodzakelijk voor adapter
            ArrayAdapter<String> adapter;
            // This uses the same adapter choice as the colour spinner: package check plus
            // Zalnezo_HST.layoutStyle being "klassiek".
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                adapter = new AttributeRowAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aom);
            } else {
                adapter = new AomAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aom);
            }
            // The previous list is replaced here, and the rows added below go into the
            // replacement.
            aomLijst = androidx.activity.h_2.e(attributenLst, adapter);
            // The list returned on the line above is filled with every record, including the new
            // or edited one. This lets the next result start from the full current set.
            for (i = 0; i < aom.length; i++) {  // attribuutvelden toevoegen
                aomLijst.add(aom[i].toString());
            }
            // This runs after aomLijst is rebuilt, so the layout sees the final set of records.
            layoutViews();
        }
    }

}
