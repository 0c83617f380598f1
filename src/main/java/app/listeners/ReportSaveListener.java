/*
 * Records the number of arcs in the selected layer when the dialog is confirmed. It raises the
 * host's report counter, makes the report view visible and appends a semicolon-separated entry to
 * reportLog. It then builds a file name, title and content and passes them to host.saveReport.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import app.locfile.StatusHelper;
import app.util.SpinnerHelper;

/**
 * Dialoogactie die het aantal bogen in de laag aan het rapport toevoegt en het rapport opslaat.
 */
public final class ReportSaveListener implements DialogInterface.OnClickListener {

    public final Zalnezo_HST host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The counter is raised first, so the log entry, file name and title of the first save all
        // use 1.
        host.reportCount += 1;
        host.reportView.setVisibility(View.VISIBLE);
        StringBuilder reportLog = host.reportLog;
        StringBuilder line = androidx.activity.e_2.c("\n");
        StatusHelper.appendValue(host.reportCount, line, ";");
        // After the line builder, the entry takes the selected layer name and the STR_boog string,
        // each followed by a semicolon; arcCount is appended in the next statement.
        reportLog.append(line.append(host.layerSpinner.getSelectedItem().toString()).append(";")
                .append(host.getResources().getString(R.string.STR_boog)).append(";").toString());
        host.reportLog.append(String.valueOf(host.arcCount));
        StringBuilder nameBuilder = new StringBuilder();
        androidx.fragment.app.a1_2.h(Zalnezo_HST.reportPrefix, nameBuilder, "_report_");
        // The file name is built from reportPrefix, "_report_", the counter, "_" and the pattern
        // "yyyyMMddHHmmss".
        String fileName = StatusHelper.appendAndBuild(androidx.activity.g_2.d(host.reportCount, nameBuilder, "_", "yyyyMMddHHmmss"), nameBuilder);
        StringBuilder titleBuilder = new StringBuilder();
        androidx.activity.f_2.i(host, R.string.STR_berekening, titleBuilder, " - ");
        StringBuilder countTitleBuilder = titleBuilder.append(String.valueOf(host.reportCount)).append(" - ")
                .append(host.getResources().getString(R.string.STR_aantal)).append("-");
        String title = androidx.emoji2.text.m_2.b(host.getResources(), R.string.STR_boog, countTitleBuilder);
        StringBuilder contentBuilder = new StringBuilder();
        androidx.activity.f_2.i(host, R.string.STR_aantal_bogen_in_de_laag, contentBuilder, "\n\n");
        SpinnerHelper.appendSelectedItem(host.layerSpinner, contentBuilder, "\n\n");
        // The content always ends with arcCount.
        host.saveReport(fileName, title, contentBuilder.append(host.arcCount).toString());
    }

    public ReportSaveListener(Zalnezo_HST host) {
        this.host = host;
    }
}
