/*
 * Routes clicks from several Zalnezo_HST controls through one listener, with the action picked by
 * the kind value fixed at construction. Kind 0 flips the follow setting and persists it. Kind 1
 * connects to the selected point or restarts measuring. Kind 2 clears shortcut 6, and every other
 * kind shows the credit value. Kinds 1 and 2 share the static Zalnezo_HST.lastClickTime as a
 * one-second debounce, so a click on either control also blocks the other. Each branch returns
 * from its own try or catch, so no case falls through into the next.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click handler for Zalnezo_HST buttons, chosen by kind. Any exception goes to reportError, tagged
 * with the name of the control.
 */
public final class ButtonClickHandler2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and any other value reaches
     * the credit display.
     */
    public final int kind;
    /**
     * Activity whose views, preferences and fields every branch reads and writes.
     */
    public final Zalnezo_HST hst;

    public ButtonClickHandler2(Zalnezo_HST sci, int i) {
        this.kind = i;
        this.hst = sci;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {

            // Toggle following the current position
            case 0:
                try {
                    Zalnezo_HST sci = this.hst;
                    // The label text decides the direction. If it matches STR_nee, the value
                    // becomes STR_ja with the green icon. Any other text, including STR_ja,
                    // becomes STR_nee with the grey icon.
                    if (sci.followText.getText().toString().equals(sci.getResources().getString(R.string.STR_nee))) {
                        sci.followValue = sci.getResources().getString(R.string.STR_ja);
                        sci.followIcon.setImageResource(R.drawable.icon_volg_groen);
                    } else {
                        sci.followValue = sci.getResources().getString(R.string.STR_nee);
                        sci.followIcon.setImageResource(R.drawable.icon_volg_grijs);
                    }
                    sci.followText.setText(sci.followValue);
                    // Storing the value under "Volgen" in the activity's private preferences (mode
                    // 0) keeps it across launches. apply writes in the background, so the click
                    // does not wait for disk.
                    SharedPreferences preferences = sci.getPreferences(0);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("Volgen", sci.followValue);
                    edit.apply();
                    return;
                } catch (Exception e) {
                    Zalnezo_HST sci2 = this.hst;
                    sci2.reportError(sci2.getApplicationContext(), this.hst.getPackageName(), this.hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_KGS_volgen", "", "");
                    return;
                }

            // Connect to a point, ignoring clicks within a second of the previous one
            case 1:
                try {
                    Zalnezo_HST sci = this.hst;
                    // Debounce: a click less than 1000 ms after the previous one does nothing. For
                    // example, with the last click at 10000 ms, a click at 10600 is ignored and a
                    // click at 11000 passes.
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        // A last position older than 5000 ms stops the action at a warning dialog,
                        // and no credit is checked.
                        if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000) {
                            (sci.warningDialogBuilder = new AlertDialog.Builder(sci)).setTitle(sci.getResources().getString(R.string.STR_waarschuwing));
                            sci.warningDialogBuilder.setMessage(sci.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            sci.warningDialogBuilder.setPositiveButton(sci.getResources().getString(R.string.STR_ok), NoOpDialogClickListener5.VARIANT_B);
                            sci.warningDialogBuilder.show();
                        } else {
                            Zalnezo_HST.logEvent("Lijn");
                            // checkCredit(10) returning 0 stops the action. A result of 1 records
                            // a0046 with 0, and any other non-zero result records it with 10, the
                            // same amount that was checked.
                            sci.creditResult = sci.checkCredit(10);
                            if (sci.creditResult != 0) {
                                if (sci.creditResult == 1) {
                                    sci.recordAction(0, "a0046");
                                } else {
                                    sci.recordAction(10, "a0046");
                                }
                                // In measure mode "2" the click switches to mode "1", updates both
                                // labels and starts a measurement instead of connecting. Otherwise
                                // the spinner's selected point is connected.
                                if (sci.measureMode.equals("2")) {
                                    sci.measureMode = "1";
                                    sci.measureModeText.setText("1");
                                    sci.shortcutNameText.setText("verbind");
                                    sci.startMeasurement();
                                } else {
                                    sci.connectToPoint(sci.pointSpinner.getSelectedItem().toString(), 0);
                                    sci.refreshScreen(0);
                                }
                                // Both paths end with the no-argument refreshScreen, after the
                                // refreshScreen(0) of the connect path.
                                sci.refreshScreen();
                            }
                        }
                    }
                    // The timer is reset after every click, ignored ones included, so clicks at 0,
                    // 800 and 1600 ms are all ignored after the first, because each one is within
                    // 1000 ms of the one before.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                    return;
                } catch (Exception e2) {
                    Zalnezo_HST sci4 = this.hst;
                    sci4.reportError(sci4.getApplicationContext(), this.hst.getPackageName(), this.hst.getResources().getString(R.string.STR_alias), e2.getStackTrace(), "BTN_INM_verbindmetpunt", "", "");
                    return;
                }

            // Clear shortcut 6
            case 2:
                try {
                    Zalnezo_HST sci = this.hst;
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        sci.recordAction(0, "a0058");
                        sci.logEvent("Sneltoets6 leegmaken");
                        // Emptying the stored shortcut and then calling refreshScreen(0) is what
                        // clears it on screen.
                        sci.shortcut6 = "";
                        sci.refreshScreen(0);
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                    return;
                } catch (Exception e3) {
                    Zalnezo_HST sci6 = this.hst;
                    sci6.reportError(sci6.getApplicationContext(), this.hst.getPackageName(), this.hst.getResources().getString(R.string.STR_alias), e3.getStackTrace(), "BTN_INM_sneltoets6_leegmaken", "", "");
                    return;
                }

            // Show the credit value
            default:
                try {
                    Zalnezo_HST sci = this.hst;
                    // This branch has no debounce and no credit check; each click records a0028
                    // and calls showCredit with "0".
                    sci.recordAction(0, "a0028");
                    sci.logEvent("Krediet_IMG_kredietwaarde");
                    sci.showCredit("0");
                    return;
                } catch (Exception e4) {
                    Zalnezo_HST sci8 = this.hst;
                    sci8.reportError(sci8.getApplicationContext(), this.hst.getPackageName(), this.hst.getResources().getString(R.string.STR_alias), e4.getStackTrace(), "IMG_UTZ_licentietot", "", "");
                    return;
                }
        }
    }
}
