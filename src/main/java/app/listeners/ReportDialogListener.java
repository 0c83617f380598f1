/*
 * Dialog button handler that, by kind, records an area or volume result in the report or reacts to
 * a wrong IP address. The target is cast to the main screen, its HstConstants helper or its
 * ReportHandler helper to match the kind. Both report kinds raise the shared count, show the
 * report view, append a semicolon row with the scaled value and save a report through saveReport.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ReportDialogListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final int kind;

    public ReportDialogListener(final Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch(this.kind) {
            case 0:
                {
                    Zalnezo_HST host = (Zalnezo_HST) this.target;
                    String r_titel, r_foto, r_bestandsnaam;
                    host.reportCount += 1;
                    host.reportView.setVisibility(View.VISIBLE);
                    host.areaReport.append("\n"+String.valueOf(host.reportCount)+";"+host.reportColumns[1]+";");
                    // Area scales with the square of unitFactor: 100 square units with a factor of
                    // 0.5 are recorded as 25. The decimal point is turned into a comma in the row
                    // but kept in the report text below.
                    host.areaReport.append(host.numberFormat.format(host.selectedArea*Math.pow(host.unitFactor,2)).replace(".",","));
                    r_titel = host.getResources().getString(R.string.STR_berekening) +
                            " - " + String.valueOf(host.reportCount) +
                            " - " + host.getResources().getString(R.string.STR_oppervlak);
                    r_bestandsnaam = Zalnezo_HST.projectNameField.getText().toString() +
                            "_report_"+String.valueOf(host.reportCount)+"_" +
                            (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());
                    r_foto = host.getResources().getString(R.string.STR_de_oppervlakte_van_het_geselecteerde_vlak_is) +
                            " " + host.numberFormat.format(host.selectedArea*Math.pow(host.unitFactor,2)) + " " + host.unitName + "2";
                    host.saveReport(r_bestandsnaam,
                            r_titel,
                            r_foto);
                }
            break;
            case 1:
                {
                    // Ip-adres onjuist
                    Zalnezo_HST.HstConstants ctx = (Zalnezo_HST.HstConstants) this.target;
                    Zalnezo_HST.logEvent("Incorrect IP adres");
                    // The IP settings open only when ipDialogMode is exactly "1"; otherwise the
                    // click is just logged.
                    if (ctx.owner.ipDialogMode.equals("1"))
                        ctx.owner.openIpSettings();
                }
            break;
            default:
                {
                    // default is report3dialoog
                    // ReportHandler afhandeling
                    final Zalnezo_HST.ReportHandler rha = (Zalnezo_HST.ReportHandler) this.target;
                    String r_titel, r_foto, r_bestandsnaam;
                    rha.owner.reportCount += 1;
                    rha.owner.reportView.setVisibility(View.VISIBLE);
                    rha.owner.volumeReport.append("\n"+String.valueOf(rha.owner.reportCount)+";"+rha.owner.reportColumns[1]+";");
                    // Volume scales with the cube of unitFactor, so a volume of 3 with a factor of
                    // 2 is recorded as 24.
                    rha.owner.volumeReport.append(rha.owner.numberFormat.format(rha.owner.selectedVolume
                            *Math.pow(rha.owner.unitFactor,3)).replace(".",","));
                    // The variables take other roles here than in kind 0. r_titel holds the
                    // project, count and timestamp name, r_foto the title with the reference
                    // level, and r_bestandsnaam the result sentence. They reach saveReport in the
                    // same positions as kind 0's name, title and text.
                    r_titel = Zalnezo_HST.projectNameField.getText().toString() +
                            "_report_"+String.valueOf(rha.owner.reportCount)+"_" +
                            (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());
                    r_foto = rha.owner.getResources().getString(R.string.STR_berekening) +
                            " - " + String.valueOf(rha.owner.reportCount) +
                            " - " + rha.owner.getResources().getString(R.string.STR_volume)+"-" +
                            rha.owner.getResources().getString(R.string.STR_van_peil)+": " +
                            rha.owner.referenceLevelField.getText().toString();

                    r_bestandsnaam = rha.owner.getResources().getString(R.string.STR_het_volume_van_het_geselecteerde_vlak_is) +
                            "\n\n" + rha.owner.numberFormat.format(rha.owner.selectedVolume
                            *Math.pow(rha.owner.unitFactor,3)) + " " + rha.owner.unitName + "3";

                    rha.owner.saveReport(r_titel,
                                        r_foto,
                                        r_bestandsnaam);
                }
            break;
        }

    }
}
