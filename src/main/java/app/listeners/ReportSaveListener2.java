/*
 * On the dialog's positive button, increments the report counter, shows the progress indicator,
 * and appends to the shared StringBuilder reportpad a new line with the counter, header text,
 * footer text and three values formatted with myDecimalFormat, joined by ";". It then builds a
 * file name from reportPrefix, "_report_", the counter and a yyyyMMddHHmmss pattern, plus a title
 * from the calculation and distance strings, and passes both with folder to saveReport.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.DecimalFormat;

import app.locfile.StatusHelper;

// Positive button: adds a distance line to the report and exports it.
public final class ReportSaveListener2 implements DialogInterface.OnClickListener {
    public final Zalnezo_HST app;
    /**
     * Passed unchanged to saveReport as the target folder.
     */
    public final String folder;

    public ReportSaveListener2(Zalnezo_HST a, String folder) {
        this.app = a;
        this.folder = folder;
    }

    @Override public void onClick(DialogInterface b1, int which) {
        // Incremented first, so the line and the file name both use the new count; for example, 4
        // becomes 5.
        app.teller++;
        app.regel_progress.setVisibility(View.VISIBLE);
        StringBuilder report = app.reportpad;
        StringBuilder line = androidx.activity.e_2.c("\n");
        StatusHelper.appendValue(app.teller, line, ";");
        StatusHelper.appendAndCopy(line, app.kop, ";", report);
        StringBuilder report1 = app.reportpad;
        StatusHelper.appendAndCopy(new StringBuilder(), app.voet, ";", report1);
        StringBuilder report2 = app.reportpad;
        DecimalFormat format = app.myDecimalFormat;
        // Each of the three values gets the same format with "." and "," passed, and is followed
        // by ";".
        androidx.activity.h_2.h(app.waarde1, app.waardelabel, format, ".", ",", report2);
        app.reportpad.append(";");
        StringBuilder report3 = app.reportpad;
        DecimalFormat format1 = app.myDecimalFormat;
        androidx.activity.h_2.h(app.waarde2, app.waardelabel, format1, ".", ",", report3);
        app.reportpad.append(";");
        StringBuilder report4 = app.reportpad;
        DecimalFormat format2 = app.myDecimalFormat;
        androidx.activity.h_2.h(app.waarde3, app.waardelabel, format2, ".", ",", report4);
        app.reportpad.append(";");
        StringBuilder nameBuilder = new StringBuilder();
        androidx.fragment.app.a1_2.h(Zalnezo_HST.reportPrefix, nameBuilder, "_report_");
        String fileName = StatusHelper.appendAndBuild(androidx.activity.g_2.d(app.teller, nameBuilder, "_", "yyyyMMddHHmmss"), nameBuilder);
        StringBuilder titleBuilder = new StringBuilder();
        androidx.activity.f_2.i(app, R.string.STR_berekening, titleBuilder, " - ");
        app.saveReport(fileName, androidx.activity.e_2.b(app.teller, titleBuilder, " - ", app, R.string.STR_afstand), folder);
    }

}
