/*
 * Handles taps on three buttons of the hst screen, chosen by kind: 0 advances a guided
 * walkthrough, 1 counts layers after a credit check, and any other kind clears shortcut slot 9.
 * Every branch shares a one-second tap lock through the static lastClickTime, and any exception
 * goes to reportError with a label naming the button. All work reads and writes fields on the hst
 * instance, so the listener keeps no state beyond kind.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_help;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class HstButtonClickListener5 implements View.OnClickListener {
    public final int kind;
    public final Zalnezo_HST hst;

    /**
     * hst must be the screen whose fields and views the branches change; kind stays fixed for the
     * listener's life.
     */
    public HstButtonClickListener5(Zalnezo_HST hst, int kind) {
        this.kind = kind;
        this.hst = hst;
    }

    @Override
    public final void onClick(View view) {
        // Starts at 0, the value the clear-shortcut branch always records; only kind 1 changes it.
        int actionValue = 0;
        switch (this.kind) {
            default: {
                Zalnezo_HST hst = this.hst;
                {
                    try {
                        // Ignore repeated taps within one second.
                        if (0L + SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                            hst.recordAction(actionValue, "a0061");
                            Zalnezo_HST.logEvent("Sneltoets9 leegmaken");
                            // The slot is emptied before refreshScreen so the refreshed screen
                            // already shows it empty.
                            hst.shortcut9 = "";
                            hst.refreshScreen(0);
                        }
                        // The time is stamped after every tap, ignored ones included, so rapid
                        // taps keep pushing the window: a handled tap at 0 ms, an ignored one at
                        // 800 ms, then one at 1500 ms sees only 700 ms and is ignored too.
                        Zalnezo_HST.lastClickTime = (0L + SystemClock.elapsedRealtime());
                    } catch (Exception e) {
                        // If an exception escapes, lastClickTime keeps its old value, so the next
                        // tap is not held back by this one.
                        Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_sneltoets9_leegmaken", "", "");
                    }
                }
                return;
            }

            case 1: {
                Zalnezo_HST hst = this.hst;
                {
                    try {
                        if (0L + SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                            Zalnezo_HST.logEvent("Lagen manager-berekenen");
                            // The result is stored on hst before branching; state 0 means nothing
                            // more happens on this tap, 1 records value 0 and any other state
                            // records 10.
                            hst.accessState = hst.checkCredit(1);
                            if (hst.accessState != 0) {
                                if (hst.accessState == 1) {
                                    actionValue = 0;
                                } else {
                                    actionValue = 10;
                                }
                                hst.recordAction(actionValue, "a0048");
                                // Counting starts only after recordAction has logged the action
                                // with its value.
                                hst.countLayers();
                            }
                        }
                        Zalnezo_HST.lastClickTime = (0L + SystemClock.elapsedRealtime());
                    } catch (Exception e) {
                        Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_BER_aantal_lagen", "", "");
                    }
                }
                return;
            }

            case 0: {
                Zalnezo_HST hst = this.hst;
                {
                    try {

                        if (0L + SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                            // Advance the walkthrough according to the current step.
                            switch (hst.walkThroughNumber) {
                                // Any other step number leaves the walkthrough as it is, though
                                // the tap still stamps lastClickTime.
                                default: {
                                    break;
                                }
                                // These two steps only redraw the guide; the step number stays the
                                // same.
                                case 105013:
                                case 150010: {
                                    hst.updateGuide();
                                    break;
                                }
                                case 150008: {
                                    hst.updateGuide();
                                    // updateGuide runs before the view intent starts, and the step
                                    // number is left unchanged.
                                    hst.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://youtu.be/MoSfItcI7oQ")));
                                    break;
                                }
                                case 150004:
                                case 150007: {
                                    // These two steps move to the next number, so 150004 becomes
                                    // 150005, before the guide is redrawn.
                                    hst.walkThroughNumber = hst.walkThroughNumber + 1;
                                    hst.updateGuide();
                                    break;
                                }
                                case 150003: {
                                    hst.updateGuide();
                                    hst.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://store.example/product-category/tablets-handhelds/")));
                                    break;
                                }
                                case 105003: {
                                    // In groups 101 to 105, step xx003 jumps to xx009 and xx002 to
                                    // xx010, so 103002 becomes 103010; updateGuide must come after
                                    // the assignment so it shows the new step.
                                    hst.walkThroughNumber = 105009;
                                    hst.updateGuide();
                                    break;
                                }
                                case 105002: {
                                    hst.walkThroughNumber = 105010;
                                    hst.updateGuide();
                                    break;
                                }
                                case 104013: {
                                    // Steps back two, so 104013 becomes 104011.
                                    hst.walkThroughNumber = hst.walkThroughNumber - 2;
                                    hst.updateGuide();
                                    break;
                                }
                                case 104003: {
                                    hst.walkThroughNumber = 104009;
                                    hst.updateGuide();
                                    break;
                                }
                                case 104002: {
                                    hst.walkThroughNumber = 104010;
                                    hst.updateGuide();
                                    break;
                                }
                                case 103003: {
                                    hst.walkThroughNumber = 103009;
                                    hst.updateGuide();
                                    break;
                                }
                                case 103002: {
                                    hst.walkThroughNumber = 103010;
                                    hst.updateGuide();
                                    break;
                                }
                                case 102003: {
                                    hst.walkThroughNumber = 102009;
                                    hst.updateGuide();
                                    break;
                                }
                                case 102002: {
                                    hst.walkThroughNumber = 102010;
                                    hst.updateGuide();
                                    break;
                                }
                                case 101003: {
                                    hst.walkThroughNumber = 101009;
                                    hst.updateGuide();
                                    break;
                                }
                                case 101002: {
                                    hst.walkThroughNumber = 101010;
                                    hst.updateGuide();
                                    break;
                                }
                                // Step 100 opens the help screen instead of changing the step; its
                                // extras carry the account, coordinate-system, advertisement and
                                // layout values, and request code 18 tags the result when it comes
                                // back. Being the last case, it needs no break.
                                case 100: {
                                    hst.recordAction(0, "a0031");
                                    Zalnezo_HST.logEvent("Walk through vraag geaccepteerd");
                                    hst.helpIntent = new Intent(hst.getApplicationContext(), ACT_help.class);
                                    hst.helpIntent.putExtra("email", Zalnezo_HST.accountEmail);
                                    hst.helpIntent.putExtra("wachtwoord", Zalnezo_HST.accountPassword);
                                    hst.helpIntent.putExtra("coordinatenstelsel", hst.coordinateSystem);
                                    hst.helpIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                    hst.helpIntent.putExtra("layoutinformatie", hst.layoutInfo);
                                    hst.startActivityForResult(hst.helpIntent, 18);
                                }
                            }
                        }
                        Zalnezo_HST.lastClickTime = (0L + SystemClock.elapsedRealtime());
                    } catch (Exception e) {
                        // The button label passed to reportError tells this failure apart from
                        // those of the other branches.
                        Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_HWT_ok", "", "");
                    }
                }
                return;
            }
        }
    }
}
