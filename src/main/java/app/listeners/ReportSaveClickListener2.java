/*
 * Responds to a dialog button by adding one numbered entry to the report buffer and saving it. It
 * raises reportNumber and shows reportView. It then passes the number, the from and to names, and
 * the distance with its correction to the helpers, with ";" separators, to append to reportBuffer.
 * Finally it calls saveReport with a name built from projectName, "_report_", the number and a
 * "yyyyMMddHHmmss" pattern, a heading built from the STR_berekening and STR_afstand texts, and the
 * stored title.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.DecimalFormat;

public final class ReportSaveClickListener2
	implements android.content.DialogInterface.OnClickListener {

	public final Zalnezo_HST hst;
	public final String title;
	public ReportSaveClickListener2(Zalnezo_HST hst, String title) {
		this.hst = hst;
		this.title = title;
	}
	@Override
	public final void onClick(DialogInterface dialog,
							  int which) {
		Zalnezo_HST hst = this.hst;
		String title = this.title;
		// The button index in which is never read, so every button using this listener saves the
		// same way. Each click takes a new number, e.g. 3 becomes 4, even for the same title.
		hst.reportNumber += 1;
		hst.reportView.setVisibility(View.VISIBLE);
		StringBuilder report = hst.reportBuffer;
		StringBuilder line = androidx.activity.e_2.c("\n");
		app.locfile.StatusHelper.appendValue(hst.reportNumber, line, ";");
		app.locfile.StatusHelper.appendAndCopy(line, hst.reportFromName, ";", report);
		report = hst.reportBuffer;
		line = new StringBuilder();
		app.locfile.StatusHelper.appendAndCopy(line, hst.reportToName, ";", report);
		report = hst.reportBuffer;
		DecimalFormat format = hst.decimalFormat;
		androidx.activity.h_2.h(hst.reportDistance, hst.reportDistanceCorrection, format, ".", ",", report);
		report.append(";");
		StringBuilder stringBuilder = new StringBuilder();
		androidx.fragment.app.a1_2.h(Zalnezo_HST.projectName, stringBuilder, "_report_");
		String str = app.locfile.StatusHelper.appendAndBuild(androidx.activity.g_2.d(hst.reportNumber, stringBuilder, "_", "yyyyMMddHHmmss"), stringBuilder);
		stringBuilder = new StringBuilder();
		androidx.activity.f_2.i(hst, R.string.STR_berekening, stringBuilder, " - ");
		hst.saveReport(str, androidx.activity.e_2.b(hst.reportNumber, stringBuilder, " - ", hst, R.string.STR_afstand), title);
	}
}
