/*
 * Routes taps on the hst screen by kind: 0 hides the KGS panel, 1 starts an area measurement after
 * a staleness and credit check, 2 clears shortcut slot 5, and other kinds go to the static
 * handleViewClick. Kinds 1 and 2 share the one-second tap lock in lastClickTime, while kind 0 has
 * none. Failures go to reportError with a button label.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class HstClickListener implements View.OnClickListener {
    public final int kind;
    public final Zalnezo_HST hst;

    public HstClickListener(Zalnezo_HST hst, int kind) {
        this.kind = kind;
        this.hst = hst;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                Zalnezo_HST hst = this.hst;
                {
                    try {
                        // Ignore repeated taps within one second.
                        if (0L + SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                            hst.recordAction(0, "a0057");
                            Zalnezo_HST.logEvent("Sneltoets5 leegmaken");
                            hst.shortcut5 = "";
                            hst.refreshScreen(0);
                        }
                        // The stamp is refreshed even for ignored taps, so a steady run of taps
                        // under one second apart is ignored after the first.
                        Zalnezo_HST.lastClickTime = (0L + SystemClock.elapsedRealtime());
                    } catch (Exception e) {
                        Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_sneltoets5_leegmaken", "", "");
                    }
                    return;
                }
            }

            case 1: {
                Zalnezo_HST hst = this.hst;
                {
                    try {
                        if (0L + SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                            // Warn when the last position fix is older than five seconds.
                            if (0L + SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000) {
                                // With positions stale, only the warning is shown and the credit
                                // check is skipped; e.g. a fix at 10000 ms and a tap at 15500 ms
                                // gives 5500, which warns, while exactly 5000 passes. The builder
                                // is kept on hst, and its OK button uses logoutAction.
                                hst.warningBuilder = new AlertDialog.Builder(hst);
                                hst.warningBuilder.setTitle(hst.getResources().getString(R.string.STR_waarschuwing));
                                hst.warningBuilder.setMessage(hst.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                                hst.warningBuilder.setPositiveButton(hst.getResources().getString(R.string.STR_ok), DialogActionListener.logoutAction);
                                hst.warningBuilder.show();
                            } else {
                                Zalnezo_HST.logEvent("Vlak");
                                // Area measurement asks checkCredit for 10; state 0 stops here, 1
                                // records value 0 and any other state records 10, both under
                                // action a0045.
                                hst.accessState = hst.checkCredit(10);
                                if (hst.accessState != 0) {
                                    if (hst.accessState == 1) {
                                        hst.recordAction(0, "a0045");
                                    } else {
                                        hst.recordAction(10, "a0045");
                                    }
                                    // Mode "2" switches to mode "1", updates both labels and
                                    // starts a fresh measurement; any other mode draws the area on
                                    // the layer chosen in layerSpinner and refreshes. A null
                                    // measureMode would throw here and end in reportError.
                                    if (hst.measureMode.equals("2")) {
                                        hst.measureMode = "1";
                                        hst.measureModeText.setText("1");
                                        hst.shortcutNameText.setText("vlak");
                                        hst.startMeasurement();
                                    } else {
                                        hst.drawArea(hst.layerSpinner.getSelectedItem().toString(), 0);
                                        hst.refreshScreen(0);
                                    }
                                    // The guide updates in both paths, after the mode change or
                                    // the drawing.
                                    hst.updateGuide();
                                }
                            }
                        }
                        Zalnezo_HST.lastClickTime = (0L + SystemClock.elapsedRealtime());
                    } catch (Exception e) {
                        Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_vlak", "", "");
                    }
                    return;
                }
            }

            case 0: {
                Zalnezo_HST hst = this.hst;
                {
                    try {
                        {
                            // The classic layout of this package uses a separate panel, so the
                            // matching one is hidden; the toggle view becomes visible in either
                            // case.
                            if (hst.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                                hst.classicKgsPanel.setVisibility(View.GONE);
                            } else {
                                hst.kgsPanel.setVisibility(View.GONE);
                            }
                            hst.kgsToggleView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_KGS_verbergen", "", "");
                    }
                    // Runs outside the try, so it is called even when hiding a panel failed.
                    hst.onKgsHidden();
                    return;
                }
            }

            default:
                // Kinds other than 0, 1 and 2 defer to the static handler with the tapped view.
                Zalnezo_HST.handleViewClick(this.hst, view);
                return;
        }
    }
}
