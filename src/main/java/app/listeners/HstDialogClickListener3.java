/*
 * Handles a dialog button on the Zalnezo_HST screen, picked by mode. Mode 0 discards the current
 * project without saving and resets its data, counters and views. In Local storage mode it also
 * restores the starting state of the survey buttons, first grid overlay, mode and default layer,
 * then shows the start screen. Any other mode appends the selected polyline's length as a numbered
 * report row and saves a report under a timestamped name.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final public class HstDialogClickListener3 implements DialogInterface.OnClickListener {

    final public int mode;

    final public Zalnezo_HST hst;
                
    public HstDialogClickListener3(final Zalnezo_HST hst, final int mode) {
        this.mode = mode;
        this.hst = hst;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {

/* nieuw project zonder opslaan */
case 0:
this.hst.recordAction(0, "a0002");
Zalnezo_HST.logEvent("Nieuw: niet opslaan");
this.hst.resetProject();
this.hst.clearData("alles");
this.hst.resetCounters();
this.hst.resetViews();
// Only Local storage resets the point counter and controls here. In other storage modes the toast
// and start screen still follow.
if (Zalnezo_HST.storageMode.equals("Local")) {
	this.hst.pointCounter = 0;
	this.hst.pointCounterLabel.setText("0");
	final String strPackageName = this.hst.getApplicationContext().getPackageName();
	// This uses the same package-and-layout test as the promotion handler, but inverted: the
	// classic button set is used only for that package with "klassiek", and all other cases use
	// the standard set.
	if (strPackageName.equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
		// A switchState of "uit" shows the off button and hides the on button. Any other value
		// does the reverse.
		if (this.hst.switchState.equals("uit")) {
			this.hst.classicSwitchOnButton.setVisibility(View.GONE);
			this.hst.classicSwitchOffButton.setVisibility(View.VISIBLE);
		} else {
			this.hst.classicSwitchOnButton.setVisibility(View.VISIBLE);
			this.hst.classicSwitchOffButton.setVisibility(View.GONE);
		}
		this.hst.classicStopButton.setVisibility(View.GONE);
		this.hst.classicPauseButton.setVisibility(View.GONE);
		this.hst.classicResumeButton.setVisibility(View.GONE);
		this.hst.classicLandButton.setVisibility(View.GONE);
		this.hst.classicQuickLandButton.setVisibility(View.GONE);
		this.hst.classicThreeDButton.setVisibility(View.GONE);
		this.hst.classicStakeoutButton.setVisibility(View.GONE);
		this.hst.classicSurveyButton.setVisibility(View.VISIBLE);
	} else {
		if (this.hst.switchState.equals("uit")) {
			this.hst.switchOnButton.setVisibility(View.GONE);
			this.hst.switchOffButton.setVisibility(View.VISIBLE);
		} else {
			this.hst.switchOnButton.setVisibility(View.VISIBLE);
			this.hst.switchOffButton.setVisibility(View.GONE);
		}
		this.hst.stopButton.setVisibility(View.GONE);
		this.hst.pauseButton.setVisibility(View.GONE);
		this.hst.resumeButton.setVisibility(View.GONE);
		this.hst.landButton.setVisibility(View.GONE);
		this.hst.quickLandButton.setVisibility(View.GONE);
		this.hst.threeDButton.setVisibility(View.GONE);
		this.hst.stakeoutButton.setVisibility(View.GONE);
		this.hst.surveyButton.setVisibility(View.VISIBLE);
	}
	// eerste overlay alleen actief als de instelling met "d" begint
	this.hst.gridSetting = this.hst.gridPreference;
	// The length check guards substring(0, 1), which would throw on an empty setting. An empty
	// setting leaves overlay 0 inactive.
	if (this.hst.gridSetting.length() >= 1) {
		this.hst.gridPrefix = this.hst.gridSetting.substring(0, 1);
		if (this.hst.gridPrefix.equals("d")) {
			this.hst.overlays.get(0).setActive(true);
		} else {
			this.hst.overlays.get(0).setActive(false);
		}
	} else {
		this.hst.overlays.get(0).setActive(false);
	}
	this.hst.modeLabel.setText("Inmeten");
	this.hst.setMode(0x00000000);
	this.hst.addLayer("Terra LCP", "Terra LCP|30|Continuous|By Default||aan");
}
Toast.makeText(this.hst.getApplicationContext(), this.hst.getResources().getString(R.string.STR_het_nieuwe_project_is_gereed), Toast.LENGTH_LONG).show();
this.hst.showStartScreen();
break;

/* lengte van de geselecteerde polylijn rapporteren */
default:
// reportCount is raised first, so the row number, report name and title all use the new value.
this.hst.reportCount++;
this.hst.reportButton.setVisibility(View.VISIBLE);
// Each row is a newline, the count, the first selected polyline name and the length, separated by
// semicolons.
this.hst.reportContent.append("\n" + String.valueOf(this.hst.reportCount) + ";" + this.hst.selectedPolylineNames[0] + ";");
// The row uses a comma as decimal separator, while the sentence built in bst keeps the format's
// own output.
this.hst.reportContent.append(this.hst.lengthFormat.format(this.hst.polylineLength * this.hst.lengthFactor).replace(".",","));
/* rapportomschrijving */
final String ist = Zalnezo_HST.projectNameField.getText().toString()
+ "_report_" + String.valueOf(this.hst.reportCount) + "_"
+ new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
final String ast = this.hst.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(this.hst.reportCount) + " - "
+ this.hst.getResources().getString(R.string.STR_lengte);
final String bst = this.hst.getResources().getString(R.string.STR_de_lengte_van_de_geselecteerde_polylijn_is_ongeveer) + ' ' + this.hst.lengthFormat.format(this.hst.polylineLength * this.hst.lengthFactor) + ' ' + this.hst.lengthUnit;
this.hst.saveReport(ist, ast, bst);
break;
        }
    }
}
