/*
 * Handles taps on the main activity's controls, picked by action. Action 0 adds the spinner's
 * selected point to the staked-out set and the stakeout layer. Action 1 opens ACT_waarde_wijzigen
 * for the distance. Action 2 hands the view to handleViewClick. Any other value runs quick key 8.
 * Action 0 and the default share the static lastClickTime to ignore taps less than a second apart,
 * and both call checkCredit(10) before acting. Exceptions in actions 0, 1 and the default go to
 * reportError with a label for the control.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class MeasureButtonListener implements View.OnClickListener {

	public final int action;
	public final  eu.zalnezo.apgloshst.Zalnezo_HST activity;
	public MeasureButtonListener(eu.zalnezo.apgloshst.Zalnezo_HST activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(action){
			case 0 :
				eu.zalnezo.apgloshst.Zalnezo_HST hst = activity;
				try {
					// lastClickTime is written at the end even for an ignored tap, so each tap
					// restarts the one-second window. Taps at 0, 800 and 1600 ms act only on the
					// first.
					if (SystemClock.elapsedRealtime() - eu.zalnezo.apgloshst.Zalnezo_HST.lastClickTime >= 1000L) {
						eu.zalnezo.apgloshst.Zalnezo_HST.logEvent("Uitzetpunt bevestigd");
						hst.cursorState = hst.checkCredit(10);
						// A checkCredit result of 0 does nothing. A result of 1 records "a0029"
						// with 0, and any other non-zero value records it with 10.
						if (hst.cursorState != 0) {
							if (hst.cursorState == 1) {
								hst.recordAction(0, "a0029");
							} else {
								hst.recordAction(10, "a0029");
							}

							// Without an adapter on the spinner, a warning dialog is shown
							// instead. An empty selected item only gets a toast.
							if (hst.pointSpinner.getAdapter() != null) {
								hst.selectedPointText = hst.pointSpinner.getSelectedItem().toString();
								if (hst.selectedPointText.length() < 1) {
									Toast.makeText(hst.getApplicationContext(),
											hst.getResources().getString(R.string.STR_niets_geselecteerd),
											Toast.LENGTH_SHORT).show();
								} else {
									// derde en vierde veld zijn de X- en Y-coördinaat
									hst.selectedPointParts = hst.selectedPointText.split("\\|");
									// The item is split on a literal "|", escaped because split
									// takes a regex. An item with fewer than four parts throws
									// ArrayIndexOutOfBoundsException, which goes to reportError.
									hst.selectedPointX = hst.selectedPointParts[2];
									hst.selectedPointY = hst.selectedPointParts[3];
									hst.pointKeyBuilder = new StringBuilder();
									hst.pointKeyBuilder.append(hst.selectedPointX);
									hst.pointKeyBuilder.append("|");
									hst.pointKeyBuilder.append(hst.selectedPointY);
									// The key joins X and Y with "|", e.g. "155000|463000". It is
									// added before the coordinates are parsed, so a non-numeric
									// coordinate leaves the key in stakedOutPoints and the
									// exception is then reported.
									hst.pointKey = hst.pointKeyBuilder.toString();
									hst.stakedOutPoints.add(hst.pointKey);
									double x = Double.parseDouble(hst.selectedPointX);
									double y = Double.parseDouble(hst.selectedPointY);
									Zalnezo_HST.MapPoint point = hst.new MapPoint(x, y, "", "");
									hst.stakeoutLayer.c(point);
									hst.stakeoutLayer.e();
									hst.refreshScreen();
									hst.refreshScreen();
								}
							} else {
								hst.warningDialogBuilder = new AlertDialog.Builder(hst);
								hst.warningDialogBuilder.setTitle(
										hst.getResources().getString(R.string.STR_waarschuwing));
								hst.warningDialogBuilder.setMessage(
										hst.getResources()
												.getString(R.string.STR_er_is_geen_punt_geselecteerd_om_te_markeren_dat_het_is_uitgezet));
								hst.warningDialogBuilder.setPositiveButton(
										hst.getResources().getString(R.string.STR_ok),
										EmptyClickListener.ZERO_MODE);
								hst.warningDialogBuilder.show();
							}
						}
					}

					eu.zalnezo.apgloshst.Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
				} catch (Exception exception) {
					eu.zalnezo.apgloshst.Zalnezo_HST.reportError(hst.getApplicationContext(),
							hst.getPackageName(), hst.getResources().getString(R.string.STR_alias),
							exception.getStackTrace(), "BTN_UTZ_uitzetpunt_bevestigen", "", "");
				}

				break;
			case 1 :
				hst = activity;
				try {

					Intent localIntent1 = new Intent(hst.getApplicationContext(), ACT_waarde_wijzigen.class);
					hst.editValueIntent = localIntent1;
					localIntent1.putExtra("gevraagd",
							hst.getResources().getString(R.string.STR_afstand));
					hst.editValueIntent.putExtra("waarde", hst.distanceValueLabel.getText().toString());
					hst.editValueIntent.putExtra("verklaringsnummer", "0");
					hst.editValueIntent.putExtra("walk_through_nummer", String.valueOf(1));
					hst.editValueIntent.putExtra("walk_through", "uit");
					hst.editValueIntent.putExtra("layoutinformatie", hst.layoutInfo);
					// Request code 33 marks this editor's result when it returns to the activity's
					// onActivityResult. The distance label's text is passed as the starting
					// "waarde".
					hst.startActivityForResult(hst.editValueIntent, 33);
				} catch (Exception exception) {
					eu.zalnezo.apgloshst.Zalnezo_HST.reportError(hst.getApplicationContext(), hst
							.getPackageName(), hst.getResources().getString(R.string.STR_alias),
							exception.getStackTrace(), "LBL_TEK_VLG_afstandwaarde", "", "");
				}

				break;
			case 2 :
				eu.zalnezo.apgloshst.Zalnezo_HST.handleViewClick(activity, view);
				break;
			default:
				hst = activity;
				try {
					// Unlike action 0, an ignored tap updates lastClickTime and skips everything
					// else. An accepted tap sets lastClickTime again at the end.
					if (SystemClock.elapsedRealtime() - eu.zalnezo.apgloshst.Zalnezo_HST.lastClickTime < 1000L) {
						eu.zalnezo.apgloshst.Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
					} else {
						// If lastPositionTime is more than 5000 ms before now, the quick key is
						// blocked and a warning is shown instead.
						if (SystemClock.elapsedRealtime() - eu.zalnezo.apgloshst.Zalnezo_HST.lastPositionTime > 5000L) {
							hst.warningDialogBuilder = new AlertDialog.Builder(hst);
							hst.warningDialogBuilder.setTitle(
									hst.getResources().getString(R.string.STR_waarschuwing));
							hst.warningDialogBuilder.setMessage(
									hst.getResources()
											.getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
							hst.warningDialogBuilder.setPositiveButton(
									hst.getResources().getString(R.string.STR_ok),
									DialogActionListener.refreshAction);
							hst.warningDialogBuilder.show();
						} else {
							eu.zalnezo.apgloshst.Zalnezo_HST.logEvent("Sneltoets8");
							hst.cursorState = hst.checkCredit(10);
							if (hst.cursorState != 0) {
								if (hst.cursorState == 1) {
									hst.recordAction(0, "a0070");
								} else {
									hst.recordAction(10, "a0070");
								}

								// In measure mode "2", the key switches the mode to "1", shows it
								// and starts a measurement without reading the stored quick key.
								if (hst.measureMode.equals("2")) {
									hst.measureMode = "1";
									hst.measureModeText.setText("1");
									hst.shortcutNameText.setText("snelknop8");
									hst.startMeasurement();
								} else {
									hst.preferences = hst.getPreferences(0);
									// The stored value has the form command|argument. The default
									// is the STR_meet text plus "|0", which calls
									// measurePoint("0"). A command matching none of the resource
									// strings leads only to the refresh, and a value without "|"
									// throws on quickKeyParts[1] and is reported.
									hst.quickKeyValue = hst.preferences.getString("Waarde_sneltoets8",
											hst.getResources().getString(R.string.STR_meet) + "|0");
									hst.quickKeyParts = hst.quickKeyValue.split("\\|");
									hst.quickKeyArgument = hst.quickKeyParts[1];
									if (hst.quickKeyParts[0].equals(hst.getResources().getString(R.string.STR_meet))) {
										hst.measurePoint(hst.quickKeyArgument);
									} else if (hst.quickKeyParts[0]
											.equals(hst.getResources().getString(R.string.STR_verbind_met_punt))) {
										hst.connectToPoint(hst.quickKeyArgument, 8);
									} else if (hst.quickKeyParts[0].equals(hst.getResources().getString(R.string.STR_boog))) {
										hst.drawArc(hst.quickKeyArgument);
									} else if (hst.quickKeyParts[0].equals(hst.getResources().getString(R.string.STR_polylijn))) {
										hst.drawPolyline(hst.quickKeyArgument, 8);
									} else if (hst.quickKeyParts[0].equals(hst.getResources().getString(R.string.STR_vlak))) {
										hst.drawArea(hst.quickKeyArgument, 8);
									} else if (hst.quickKeyParts[0].equals(hst.getResources().getString(R.string.STR_opmerken))) {
										hst.addRemark(hst.quickKeyArgument, 8);
									} else if (hst.quickKeyParts[0]
											.equals(hst.getResources().getString(R.string.STR_blok_plaatsen))) {
										hst.placeBlock(hst.quickKeyArgument, 8);
									}

									hst.refreshScreen(0);
								}
							}
						}

						eu.zalnezo.apgloshst.Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
					}
				} catch (Exception exception) {
					eu.zalnezo.apgloshst.Zalnezo_HST.reportError(hst.getApplicationContext(),
							hst.getPackageName(), hst.getResources().getString(R.string.STR_alias),
							exception.getStackTrace(), "BTN_INM_sneltoets8", "", "");
				}

		}

	}
}
