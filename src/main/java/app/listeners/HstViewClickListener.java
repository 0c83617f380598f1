/*
 * Button handler for the main measuring screen in which kind selects the button: toggle zoom, add
 * a polyline point, clear shortcut 4, or hand the click to the screen's handleViewClick. The first
 * three share a debounce through the static lastClickTime, so a click in any of them blocks the
 * others for a second. Their failures are passed to reportError with a tag naming the button.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class HstViewClickListener implements View.OnClickListener {

    public final Zalnezo_HST target;

    public final int kind;

    public HstViewClickListener(Zalnezo_HST target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // superzoom
                Zalnezo_HST host = target;
                try {
                    // lastClickTime is updated after every click that does not throw, including
                    // ignored ones, so tapping steadily keeps the button locked. Clicks at 0, 800,
                    // 1500 and 2600 ms act only at 0 and 2600.
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        if (host.zoomedIn) {
                            // uitzoomen
                            host.zoomOut();
                        } else {
                            // inzoomen
                            host.zoomIn();
                        }
                    }
                    // This update lies inside the try, so a click whose action throws leaves
                    // lastClickTime unchanged.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();

                } catch (Exception e) {
                    Zalnezo_HST.reportError(host.getApplicationContext(),
                            host.getPackageName(),
                            host.getResources().getString(R.string.STR_alias),
                            e.getStackTrace(),
                            "BTN_KGS_superzoom",
                            "",
                            "");
                }
                break;
            case 1:
                // invoer positie -> polylijn
                 Zalnezo_HST host1 = target;
                try {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                            // A position older than five seconds only raises a warning dialog; no
                            // point is added and no credit is checked.
                            if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000) {
                                // laatste positie is te oud
                                // dialoogvenster
                                host1.warningDialogBuilder = new AlertDialog.Builder(host1);
                                host1.warningDialogBuilder.setTitle(host1.getResources().getString(R.string.STR_waarschuwing));
                                host1.warningDialogBuilder.setMessage(host1.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                                host1.warningDialogBuilder.setPositiveButton(host1.getResources().getString(R.string.STR_ok),
                                        DialogOptionListener.FOURTH_OPTION);
                                host1.warningDialogBuilder.show();
                            } else {
                                Zalnezo_HST.logEvent("Polylijn");
                                // checkCredit(10) returns the permission level. Level 0 means the
                                // action is refused and nothing else happens; level 1 records the
                                // action with 0, and any other level records it with 10.
                                host1.permissionLevel = host1.checkCredit(10);
                                if (host1.permissionLevel != 0) {
                                    if (host1.permissionLevel == 1) {
                                        host1.recordAction(0, "a0044");
                                    } else {
                                        host1.recordAction(10, "a0044");
                                    }
                                    // measureMode "2" means no polyline is being built yet: the
                                    // first click switches to mode "1", labels the shortcut and
                                    // starts the measurement. Later clicks in mode "1", or with
                                    // any other value, add a point with the code picked in the
                                    // spinner.
                                    if (host1.measureMode.equals("2")) {
                                        // polylijn opbouwen
                                        host1.measureMode = "1";
                                        host1.measureModeText.setText("1");
                                        host1.shortcutNameText.setText("polylijn");
                                        host1.startMeasurement();
                                    } else {
                                        // een polylijn is al aangemaakt
                                        // volgende punt toevoegen
                                        host1.addPoint(host1.pointCodeSpinner.getSelectedItem().toString(),0);
                                        host1.refreshScreen(0);
                                    }
                                    // The full refresh runs in both branches, after the partial
                                    // refresh of the point branch.
                                    host1.refreshScreen();
                                }
                            }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(host1.getApplicationContext(),
                            host1.getPackageName(),
                            host1.getResources().getString(R.string.STR_alias),
                            e.getStackTrace(),
                            "BTN_INM_polylijn",
                            "",
                            "");
                }
                break;
            case 2:
                // invoer -> sneltoets4 -> leegmaken
                Zalnezo_HST host2 = target;
                try {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        host2.recordAction(0, "a0056");
                        Zalnezo_HST.logEvent("Sneltoets4 leegmaken");
                        // Clearing is skipped inside the one-second window, and the action is
                        // recorded before the value is cleared.
                        host2.shortcut4Value = "";
                        host2.refreshScreen(0);
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(host2.getApplicationContext(),
                        host2.getPackageName(),
                        host2.getResources().getString(R.string.STR_alias),
                        e.getStackTrace(),
                        "BTN_INM_sneltoets4_leegmaken",
                        "",
                        "");
                }
                break;
            default:
                // Clicks of any other kind bypass this class's debounce and error reporting.
                Zalnezo_HST.handleViewClick(target, view);
        }
    }

}
