/*
 * Dialog button listener whose selector picks one action on the stored activity: 0 opens a fixed
 * web video, 1 adds a numbered area line to the host's report and saves it, and any other value
 * opens ACT_waarde_wijzigen for a password on an ACT_krediet.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * The target type must match the selector: Zalnezo_HST for 0 and 1, and ACT_krediet for any
     * other value, or the cast throws ClassCastException.
     */
    public MultiActionDialogListener(final AppCompatActivity target, final int selection) {
        this.selector = selection;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            case 0 -> {
                var host = (Zalnezo_HST) target;
                // ACTION_VIEW lets the system choose a viewer; startActivity throws
                // ActivityNotFoundException if no app handles it.
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/OkUo09PsuDc")));
            }
            case 1 -> {
                var host = (Zalnezo_HST) target;
                // The count is raised first, so report numbers continue from the previous total.
                host.reportCount++;
                host.reportView.setVisibility(View.VISIBLE);
                // Area is scaled by unitFactor squared; for example, area 2.5 with factor 10 gives
                // 250. Decimal points then become commas.
                host.reportBuilder.append("\n" + host.reportCount + ";" + host.recordFields[1] + ";" + host.decimalFormat.format(host.area * (Math.pow(host.unitFactor, 2))).replace(".", ","));
                // The file name is the project name, "_report_", the count and a yyyyMMddHHmmss
                // timestamp.
                host.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + host.reportCount + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), host.getResources().getString(R.string.STR_berekening) + " - " + host.reportCount + " - " + host.getResources().getString(R.string.STR_oppervlak), host.getResources().getString(R.string.STR_de_oppervlakte_van_het_geselecteerde_vlak_is_ongeveer) + " " + host.decimalFormat.format(host.area * (Math.pow(host.unitFactor, 2))) + " " + host.measurementUnit + "2");
            }
            default -> {
                var host = (ACT_krediet) target;
                // The editor opens with an empty value, verklaringsnummer "15" and walk-through
                // "uit", and request code 15 identifies its result.
                host.oIn1 = new Intent(host.getApplicationContext(), ACT_waarde_wijzigen.class);
                host.oIn1.putExtra("gevraagd", host.getResources().getString(R.string.STR_wachtwoord));
                host.oIn1.putExtra("waarde", "");
                host.oIn1.putExtra("verklaringsnummer", "15");
                host.oIn1.putExtra("walk_through_nummer", String.valueOf(1));
                host.oIn1.putExtra("walk_through", "uit");
                host.oIn1.putExtra("layoutinformatie", host.sl_cs);
                host.startActivityForResult(host.oIn1, 15);
            }
        }
    }
}
