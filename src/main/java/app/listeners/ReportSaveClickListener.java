/*
 * When the dialog button is clicked, raises the calculation counter, shows the report view,
 * appends a new row to the report builder, builds the report name, title and length sentence, and
 * passes all three to saveReport.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.DecimalFormat;

public final class ReportSaveClickListener implements DialogInterface.OnClickListener {
    public final Zalnezo_HST hst;

    public ReportSaveClickListener(Zalnezo_HST hst) {
        this.hst = hst;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Zalnezo_HST hstActivity = hst;
        // The counter goes up first, so the row number, the name and the title all get the new
        // value; for example, 2 becomes 3 in all three helper calls.
        hstActivity.calculationCounter++;
        hstActivity.reportView.setVisibility(View.VISIBLE);
        // This names the same StringBuilder as reportBuilder, not a copy, so appending through
        // either one changes the single report text.
        StringBuilder builderCopyReport = hstActivity.reportBuilder;
        StringBuilder builder = androidx.activity.e_2.c("\n");
        app.locfile.StatusHelper.appendValue(hstActivity.calculationCounter, builder, ";");
        app.locfile.StatusHelper.appendAndCopy(builder, hstActivity.reportValues[1], ";", builderCopyReport);
        DecimalFormat decimalFormat = hstActivity.decimalFormat;
        StringBuilder builder_10 = androidx.activity.f_2.d(hstActivity.measuredLength, hstActivity.lengthFactor, decimalFormat, ".", ",", hstActivity.reportBuilder);
        androidx.fragment.app.a1_2.h(Zalnezo_HST.APP_MAP, builder_10, "_report_");
        String time = app.locfile.StatusHelper.appendAndBuild(androidx.activity.g_2.d(hstActivity.calculationCounter, builder_10, "_", "yyyyMMddHHmmss"), builder_10);
        StringBuilder builderString = new StringBuilder();
        androidx.activity.f_2.i(hstActivity, R.string.STR_berekening, builderString, " - ");
        String string = androidx.activity.e_2.b(hstActivity.calculationCounter, builderString, " - ", hstActivity, R.string.STR_lengte);
        StringBuilder builder_1 = new StringBuilder();
        androidx.activity.f_2.i(hstActivity, R.string.STR_de_lengte_van_de_geselecteerde_lijn_is, builder_1, " ");
        DecimalFormat decimalFormat1 = hstActivity.decimalFormat;
        app.locfile.StatusHelper.appendLength(hstActivity.measuredLength, hstActivity.lengthFactor, decimalFormat1, builder_1, " ");
        // The arguments are, in order, the string returned from the builder_10 helpers, the title
        // built from the counter, and the length sentence with exportTarget appended at the end.
        hstActivity.saveReport(time, string, builder_1.append(hstActivity.exportTarget).toString());
    }
}
