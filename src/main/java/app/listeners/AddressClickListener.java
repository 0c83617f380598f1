/*
 * One click listener serves buttons on several screens, chosen by the mode given at construction.
 * Each branch casts the stored target to its screen class and then either changes that screen's
 * fields and layout or starts another screen for a result. The only value shared across branches
 * is the layout-style check, which is computed before the switch. Any mode not listed falls to
 * default and needs a connection screen as target.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_bluetoothapparaat_toevoegen;
import eu.zalnezo.apgloshst.ACT_element_verwijderen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_help;
import eu.zalnezo.apgloshst.ACT_instelligen_inlezen_dxf;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_lagen_manager;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_youtube;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click listener shared by several screens; mode selects the screen and its button:
 * 0 ACT_element_verwijderen select all/none, 1 ACT_gnssontvanger_instellingen base radio,
 * 2 ACT_help cancel, 3 ACT_instelligen_inlezen_dxf walk-through close, 5 ACT_krediet video for
 * credit, 6 ACT_lagen_manager walk-through close, 8 ACT_opslaan address, 9 ACT_verbinding_maken
 * add a Bluetooth device.
 */
public final class AddressClickListener implements View.OnClickListener {

    /**
     * Typed as Object and, unlike the constructors of the other listeners, accepted as Object too;
     * each branch casts it back.
     */
    public final Object target;
    public final int mode;

    public AddressClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Computed on every click but read only by modes 3 and 6.
        boolean classic = Zalnezo_HST.layoutStyle.equals("klassiek");
        switch (mode) {
            case 0: {
                // Selecteer alles of niets; startValue remembers which one comes next
                ACT_element_verwijderen activity = (ACT_element_verwijderen) target;
                // When startValue is "0", every row is marked "wel" and startValue becomes "1";
                // any other value marks every row "niet" and resets it to "0". Each row keeps only
                // its field after the first "|", so "niet|P12" becomes "wel|P12".
                String mark = activity.startValue.equals("0") ? "wel" : "niet";
                activity.startValue = activity.startValue.equals("0") ? "1" : "0";
                for (activity.index = 0; activity.index < activity.rows.length; activity.index++) {
                    activity.rows[activity.index] = mark + "|" + activity.rows[activity.index].split("\\|")[1];
                }
                // A new adapter over the same, now changed, array redraws the rows.
                activity.partsList.setAdapter(activity.new RowAdapter(activity.getApplicationContext(), R.layout.hlp_aev_rij, activity.rows));
                return;
            }
            case 1: {
                ACT_gnssontvanger_instellingen activity = (ACT_gnssontvanger_instellingen) target;
                activity.sendRadioSettings();
                return;
            }
            case 2: {
                ACT_help activity = (ACT_help) target;
                Zalnezo_HST.logEvent("Help: annuleren");
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            }
            case 3: {
                ACT_instelligen_inlezen_dxf activity = (ACT_instelligen_inlezen_dxf) target;
                Zalnezo_HST.logEvent("Instellingen DXF: walk through sluiten");
                // The package name and the layout style decide which panel hides; applyLayout then
                // lays the screen out again without it.
                if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && classic) {
                    activity.walkThroughPanel.setVisibility(View.GONE);
                } else {
                    activity.walkThroughLayout.setVisibility(View.GONE);
                }
                activity.applyLayout();
                return;
            }
            case 5: {
                // Video bekijken voor krediet; the result (request 32) holds the seconds watched
                ACT_krediet activity = (ACT_krediet) target;
                Zalnezo_HST.logEvent("Krediet: video bekijken");
                Intent intent = new Intent(activity.getApplicationContext(), ACT_youtube.class);
                // The video extra is empty, and the advertisement value is passed through from
                // Zalnezo_HST.
                intent.putExtra("video", "");
                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                intent.putExtra("layoutinformatie", activity.sl_cs);
                activity.startActivityForResult(intent, 32);
                return;
            }
            case 6: {
                ACT_lagen_manager activity = (ACT_lagen_manager) target;
                Zalnezo_HST.logEvent("Lagen manager: walk through sluiten");
                // The walk-through is set to "uit" before the panel hides, so the new value is in
                // place when updateLayout runs.
                activity.walkThrough = "uit";
                if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && classic) {
                    activity.footerLayout2.setVisibility(View.GONE);
                } else {
                    activity.bottomLayout.setVisibility(View.GONE);
                }
                activity.updateLayout();
                return;
            }
            case 8: {
                ACT_opslaan activity = (ACT_opslaan) target;
                Zalnezo_HST.logEvent("Opslaan: adres");
                // Only the "gevraagd" label and the "waarde" text differ from the e-mail button
                // that opens the same editor.
                Intent intent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_adres));
                intent.putExtra("waarde", activity.addressValue.getText().toString());
                intent.putExtra("verklaringsnummer", "0");
                intent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughStep));
                intent.putExtra("walk_through", activity.walkThroughMode);
                intent.putExtra("layoutinformatie", activity.layoutInfo);
                // Request code 1 is the text-field result of ACT_opslaan
                activity.startActivityForResult(intent, 1);
                return;
            }
            default: {
                // Bluetooth apparaat toevoegen; a paired device (RESULT_OK, request 1) reloads the list
                ACT_verbinding_maken activity = (ACT_verbinding_maken) target;
                Zalnezo_HST.logEvent("Verbinding maken: bluetoothapparaat toevoegen");
                // The intent is kept in the screen's launchIntent field, not in a local variable.
                activity.launchIntent = new Intent(activity.getApplicationContext(), ACT_bluetoothapparaat_toevoegen.class);
                activity.launchIntent.putExtra("layoutinformatie", activity.layoutInfo);
                activity.startActivityForResult(activity.launchIntent, 1);
            }
        }
    }
}
