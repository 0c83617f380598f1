/*
 * Dialog button handler whose kind decides both the action and the type target must have. Kinds 0
 * to 2 cast it to the main screen and any other kind to its Aanpassen_krediet2 helper, so a
 * mismatch fails with ClassCastException. Kind 2 appends a length row to the report and saves a
 * report describing the selected arc.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class HstDialogClickListener2 implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public HstDialogClickListener2(final Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0:
                ((Zalnezo_HST) this.target).dialogPending = false;
                break;
            case 1:
                {
                    Zalnezo_HST host = (Zalnezo_HST) this.target;
                    host.onDialogConfirmed();
                    break;
                }
            case 2:
                {
                    Zalnezo_HST host = (Zalnezo_HST) this.target;
                    host.reportCount += 1;
                    host.reportView.setVisibility(View.VISIBLE);
                    // Each row is a newline, the running count, the second report column and the
                    // scaled length, separated by semicolons. A decimal point in the formatted
                    // number becomes a comma, so if numberFormat gives "12.5" the row ends in
                    // ";12,5". The count is raised first, so the first row is numbered 1 when it
                    // started at 0.
                    host.lengthReport.append("\n"+String.valueOf(host.reportCount)+";"+host.reportColumns[1]+";");
                    host.lengthReport.append(host.numberFormat.format(host.selectedLength*host.unitFactor).replace(".",","));
                    String r_foto, r_bestandsnaam;
                    String r_titel = host.getResources().getString(R.string.STR_berekening) +
                            " - " + String.valueOf(host.reportCount) +
                            " - " + host.getResources().getString(R.string.STR_lengte);
                    // The file name joins the project name, "_report_", the count, an underscore
                    // and the fourteen-digit local time.
                    r_bestandsnaam = Zalnezo_HST.projectNameField.getText().toString() +
                            "_report_"+String.valueOf(host.reportCount)+"_" +
                            (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());
                        r_foto = host.getResources().getString(R.string.STR_de_lengte_van_de_geselecteerde_boog_is) +
                                " " + host.numberFormat.format(host.selectedLength*host.unitFactor) + " " + host.unitName;
                    host.saveReport(r_bestandsnaam,
                                        r_titel,
                                        r_foto);
                        break;
                }
            default:
                // Aanpassen_krediet2
                Zalnezo_HST.Aanpassen_krediet2 apl = (Zalnezo_HST.Aanpassen_krediet2) this.target;
                try {
                    apl.owner.openCreditsScreen();
                } catch(Exception e) {
                    // Any failure opening the credits screen is sent to reportError with its own
                    // tag instead of propagating out of the click.
                    Zalnezo_HST.reportError(apl.owner.getApplicationContext(),
                            apl.owner.getPackageName(),
                            apl.owner.getResources().getString(R.string.STR_alias),
                            e.getStackTrace(),
                            "CLS_krediet_aanpassen-kopen2",
                            "",
                            "");
                }
        }
    }
}
