/*
 * Dispatches clicks on the host activity by a fixed action code: 0 hides the promotion panel, 1
 * starts measuring once a credit check of 100 passes, and any other code runs the first quick key.
 * Every branch reads and writes the host's static lastClickTime, so the one-second debounce window
 * is shared across these buttons. Actions 0 and the default catch any exception and pass its stack
 * trace to reportError with a button tag, while action 1 lets exceptions propagate. Each branch
 * changes host fields and views directly rather than returning results.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.Objects;

/**
 * The action code is fixed at construction, so one instance serves one button. The host is the
 * activity whose fields and views each branch reads and changes.
 */
public final class ClickHandler3 implements View.OnClickListener {
    public final int action;
    public final Zalnezo_HST host;

    public ClickHandler3(Zalnezo_HST hst, int action) {
        this.action = action;
        host = hst;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                Zalnezo_HST host = this.host;
                String unusedLabel = Zalnezo_HST.TAG;
                Objects.requireNonNull(host);
                try {
                    // klikken binnen een seconde na de vorige worden genegeerd
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        host.recordAction(0, "a0034");
                        Zalnezo_HST.logEvent("Promotie sluiten");
                        // Only for this one package name does the layout style choose between the
                        // classic and the regular promotion view. Any other package always hides
                        // promoView.
                        if (host.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                            if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
                                host.classicPromoView.setVisibility(View.GONE);
                            } else {
                                host.promoView.setVisibility(View.GONE);
                            }
                        } else {
                            host.promoView.setVisibility(View.GONE);
                        }
                    }
                    // The timestamp is refreshed even when the click was ignored, so repeated taps
                    // keep pushing the window forward. For example, taps at 0 ms, 800 ms and 1600
                    // ms act only on the first.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(host.getApplicationContext(), host.getPackageName(), host.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_HPM_sluiten", "", "");
                }
            }
            case 1 -> {
                Zalnezo_HST host = this.host;
                String unusedLabel = Zalnezo_HST.TAG;
                // The result of checkCredit is stored on the host. If it is zero, nothing happens
                // and lastClickTime is left unchanged, so this click does not open a debounce
                // window.
                host.positionStatus = host.checkCredit(100);
                if (host.positionStatus != 0) {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        host.startMeasuring(host.measureTarget, true);
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                }
            }
            default -> {
                Zalnezo_HST host = this.host;
                String unusedLabel = Zalnezo_HST.TAG;
                Objects.requireNonNull(host);
                try {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        // A position older than five seconds blocks the quick key with a warning
                        // dialog whose OK button uses DialogClickListener2.ACTION_NONE_2. The
                        // click time is still recorded below.
                        if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000) {
                            host.alertBuilder = new AlertDialog.Builder(host);
                            host.alertBuilder.setTitle(host.getResources().getString(R.string.STR_waarschuwing));
                            host.alertBuilder.setMessage(host.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            host.alertBuilder.setPositiveButton(host.getResources().getString(R.string.STR_ok), DialogClickListener2.ACTION_NONE_2);
                            host.alertBuilder.show();
                        } else {
                            Zalnezo_HST.logEvent("Sneltoets1");
                            // Quick keys check credit with 10. Status 1 records action a0063 with
                            // 0, and any other non-zero status records it with 10.
                            host.positionStatus = host.checkCredit(10);
                            if (host.positionStatus != 0) {
                                if (host.positionStatus == 1) {
                                    host.recordAction(0, "a0063");
                                } else {
                                    host.recordAction(10, "a0063");
                                }
                                // In measure mode "2", the quick key only switches the mode to
                                // "1", updates both labels and starts a measurement; it does not
                                // read the stored key.
                                if (host.measureMode.equals("2")) {
                                    host.measureMode = "1";
                                    host.measureModeText.setText(host.measureMode);
                                    host.shortcutNameText.setText("snelknop1");
                                    host.startMeasurement();
                                } else {
                                    // opgeslagen waarde heeft de vorm "<actie>|<argument>"
                                    host.preferences = host.getPreferences(0);
                                    // If no value is stored, the default is the localized measure
                                    // label plus "|0", so the key then measures with argument "0".
                                    host.quickKeyValue = host.preferences.getString("Waarde_sneltoets1", host.getResources().getString(R.string.STR_meet) +  '|' + "0");
                                    // The pipe is escaped because split takes a regex, where a
                                    // bare | would split between every character. A stored value
                                    // without | yields one part, so quickKeyParts[1] throws and
                                    // the catch reports it.
                                    host.quickKeyParts = host.quickKeyValue.split("\\|");
                                    host.quickKeyArgument = String.valueOf(host.quickKeyParts[1]);
                                    // The action part is compared with localized resource strings,
                                    // so a stored action matches only while it equals the current
                                    // resource text. For example, "<measure label>|12" calls
                                    // measurePoint("12"), and an unknown action runs nothing but
                                    // the refresh.
                                    if (host.quickKeyParts[0].equals(host.getResources().getString(R.string.STR_meet))) {
                                        host.measurePoint(host.quickKeyArgument);
                                    } else if (host.quickKeyParts[0].equals(host.getResources().getString(R.string.STR_verbind_met_punt))) {
                                        host.connectToPoint(host.quickKeyArgument, 1);
                                    } else if (host.quickKeyParts[0].equals(host.getResources().getString(R.string.STR_boog))) {
                                        host.drawArc(host.quickKeyArgument);
                                    } else if (host.quickKeyParts[0].equals(host.getResources().getString(R.string.STR_polylijn))) {
                                        host.drawPolyline(host.quickKeyArgument, 1);
                                    } else if (host.quickKeyParts[0].equals(host.getResources().getString(R.string.STR_vlak))) {
                                        host.drawArea(host.quickKeyArgument, 1);
                                    } else if (host.quickKeyParts[0].equals(host.getResources().getString(R.string.STR_opmerken))) {
                                        host.addRemark(host.quickKeyArgument, 1);
                                    } else if (host.quickKeyParts[0].equals(host.getResources().getString(R.string.STR_blok_plaatsen))) {
                                        host.placeBlock(host.quickKeyArgument, 1);
                                    }
                                    // The screen is refreshed after every stored-key dispatch,
                                    // whether or not an action matched.
                                    host.refreshScreen(0);
                                }
                            }
                        }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(host.getApplicationContext(), host.getPackageName(), host.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_sneltoets1", "", "");
                }
            }
        }
    }
}
