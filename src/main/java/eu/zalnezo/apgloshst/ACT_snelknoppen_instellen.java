/*
 * Edits ten quick buttons, each an action chosen from a fixed list plus a free-text argument, and
 * whether they are visible. Each row's spinner and text field are taken by position from the
 * children of one layout and filled from the extras. OK writes every row back as
 * "action|argument", plus "aan" or "uit" for visibility.
 */
package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import app.listeners.ClickListener;

import eu.zalnezo.nestleon2go.R;

/**
 * Set-up of the ten quick buttons, started by the settings screen (request 5) with snelknop1..10
 * ("action|argument", the form the main screen keeps in Waarde_sneltoets1..10) and
 * zichtbaarheid_snelknoppen. OK returns them changed; cancel is ClickListener 6.
 */
public class ACT_snelknoppen_instellen extends AppCompatActivity {

    public Spinner visibilitySpinner;
    public Spinner[] actionSpinners = new Spinner[10];
    public EditText[] argumentInputs = new EditText[10];
    /**
     * These are the action labels from string resources. Saved values hold the label text itself,
     * so a value is matched by that text.
     */
    public String[] actions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_snelknoppen_instellen);
        Intent intent = getIntent();
        actions = new String[]{getString(R.string.STR_meet), getString(R.string.STR_verbind_met_punt), getString(R.string.STR_boog),
                getString(R.string.STR_polylijn), getString(R.string.STR_vlak), getString(R.string.STR_opmerken), getString(R.string.STR_blok_plaatsen)};
        visibilitySpinner = findViewById(R.id.CBX_ASI_zichtbaarheid);
        visibilitySpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.hlp_rij_n, R.id.RIJ_HLP_rij,
                new String[]{getString(R.string.STR_aan), getString(R.string.STR_uit)}));
        // Only the exact text "aan" turns the buttons on; null or any other value selects off.
        visibilitySpinner.setSelection("aan".equals(intent.getStringExtra("zichtbaarheid_snelknoppen")) ? 0 : 1);
        LinearLayout rows = findViewById(R.id.LLT_ASI_knoppen);
        for (int i = 0; i < 10; i++) {
            // The first ten children of LLT_ASI_knoppen must be rows holding the spinner at child
            // 1 and the text field at child 2.
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            actionSpinners[i] = (Spinner) row.getChildAt(1);
            argumentInputs[i] = (EditText) row.getChildAt(2);
            actionSpinners[i].setAdapter(new ArrayAdapter<String>(this, R.layout.hlp_rij_n, R.id.RIJ_HLP_rij, actions));
            String value = intent.getStringExtra("snelknop" + (i + 1));
            // A missing extra falls back to the first action with argument "0". For example, "X|3"
            // splits into "X" and "3", while "X|" or "X" alone gives one part, so the argument
            // becomes "0".
            String[] parts = (value == null ? actions[0] + "|0" : value).split("\\|");
            // An action not found in the list (indexOf gives -1) selects the first action.
            actionSpinners[i].setSelection(Math.max(0, Arrays.asList(actions).indexOf(parts[0])));
            argumentInputs[i].setText(parts.length > 1 ? parts[1] : "0");
        }
        findViewById(R.id.BTN_ASI_annuleren).setOnClickListener(new ClickListener(this, 6));
        findViewById(R.id.BTN_ASI_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Zalnezo_HST.logEvent("Snelknoppen: OK");
                Intent result = getIntent();
                for (int i = 0; i < 10; i++) {
                    // The argument is written exactly as typed.
                    result.putExtra("snelknop" + (i + 1), actionSpinners[i].getSelectedItem() + "|" + argumentInputs[i].getText().toString());
                }
                // Position 0 is on, so it is returned as "aan".
                result.putExtra("zichtbaarheid_snelknoppen", visibilitySpinner.getSelectedItemPosition() == 0 ? "aan" : "uit");
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }
}
