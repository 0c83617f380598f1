/*
 * Handles results and UI updates for a Zalnezo_HST activity, chosen by caseIndex with the payload
 * cast to the nested helper type for that case. Index 4 parses a pipe-separated server reply into
 * status, credit and license date, updates labels, preferences and demoMode, and may prompt to buy
 * credit or send an error report. Index 5 copies a status message to the static status label,
 * index 6 saves and shows shortcut 5, and any other index averages the calculated value and shows
 * it in the calculation dialog. All branches touch one activity's views and fields, so the task
 * runs on the UI thread.
 */
package tasks;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.ImageButton;

import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;
import app.listeners.DialogActionListener2;
import app.listeners.DialogClickListener2;
import app.listeners.DialogDismissListener;
import app.listeners.ErrorDialogListener;
import app.listeners.HstDialogClickListener2;

public final class CreditTask implements Runnable {
    /**
     * Only 4, 5 and 6 have their own cases; any other value, negative ones included, reaches the
     * default case.
     */
    public final int caseIndex;
    /**
     * Must be a CreditUpdateTask for 4, a FileErrorToastTask for 5, a ShortcutSaveTask for 6 and a
     * ReportHandler otherwise, or the cast in run() throws ClassCastException.
     */
    public final Object payload;

    public CreditTask(Object obj, int i) {
        this.caseIndex = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        Zalnezo_HST zalnezo_HST;
        ImageButton imageButton;
        int iconRes;
        String substring;
        int index = this.caseIndex;
        Object obj = this.payload;
        switch (index) {
            case 4:
                Zalnezo_HST.CreditUpdateTask creditUpdateTask = (Zalnezo_HST.CreditUpdateTask) obj;
                String str = creditUpdateTask.response;
                String str2 = "\\|";
                // The regex escapes the pipe so it splits on the literal character: field 0 is a
                // status code, field 1 the credit and field 2 a date, so the success branch reads
                // up to index 2.
                String[] split = str.split(str2);
                if (split[0].equals("0")) {
                    // Keeps at most the first 10 characters of the date field; a shorter value is
                    // used as is.
                    if (split[2].length() > 10) {
                        substring = split[2].substring(0, 10);
                    } else {
                        substring = split[2];
                    }
                    // ACT_krediet.mCT is a static view of another screen, so it is only updated
                    // while creditScreenOpen is set.
                    if (creditUpdateTask.outer.creditScreenOpen) {
                        ACT_krediet.mCT.setText(split[1]);
                    }
                    creditUpdateTask.outer.creditLabel.setText(split[1]);
                    creditUpdateTask.outer.licenseDateLabel.setText(substring);
                    // The trimmed date is saved under licentiedatum in the activity's private
                    // preferences; apply() does not block.
                    SharedPreferences.Editor edit = creditUpdateTask.outer.getPreferences(0).edit();
                    edit.putString("licentiedatum", substring);
                    edit.apply();
                    // Either of the two values checked here counts as no license date; any other
                    // value sets demoMode before the package check.
                    if (!substring.equals("0000-00-00") && !substring.equals("0001-01-01")) {
                        Zalnezo_HST.demoMode = "nee";
                        // With a license date, only the four listed packages whose
                        // licenseStatusView text is "1" go on to applyLicense().
                        if ((Zalnezo_HST.appPackageName.equals("com.example.mapper.alpha")
                                || Zalnezo_HST.appPackageName.equals("com.example.mapper.beta")
                                || Zalnezo_HST.appPackageName.equals("com.example.mapper.gamma")
                                || Zalnezo_HST.appPackageName.equals("com.example.mapper.delta"))
                                && creditUpdateTask.outer.licenseStatusView.getText().toString().equals("1")) {
                            creditUpdateTask.outer.applyLicense();
                        }
                    } else if (!Zalnezo_HST.appPackageName.equals("com.example.mapper.alpha")
                            && !Zalnezo_HST.appPackageName.equals("com.example.mapper.beta")
                            && !Zalnezo_HST.appPackageName.equals("com.example.mapper.gamma")
                            && !Zalnezo_HST.appPackageName.equals("com.example.mapper.delta")
                            && !Zalnezo_HST.appPackageName.equals("com.example.mapper.epsilon")) {
                        // Rounds the credit down to a multiple of 10, e.g. "1237" gives 123.7,
                        // floored to 123, then 1230; a non-numeric field throws
                        // NumberFormatException here.
                        int credit = (int) Math.floor(Double.parseDouble(split[1]) / 10.0d) * 10;
                        // Worked example: with 1230 credit the check passes after 0 or 1 earlier
                        // warnings (1230, 1730) and fails after 2 (2230), so the prompt appears at
                        // most twice at that balance.
                        zalnezo_HST = creditUpdateTask.outer;
                        // Offer more credit while the balance is low, with the threshold lowered after each warning
                        if (zalnezo_HST.lowCreditWarningCount * 500 + credit < 2000 && zalnezo_HST.creditWarningsEnabled) {
                            // The dialog needs a non-empty accountName, but the warning counter
                            // below still rises when the dialog is skipped, as long as the outer
                            // check passed.
                            if (zalnezo_HST.accountName.length() >= 1) {
                                creditUpdateTask.outer.messageDialogBuilder = new AlertDialog.Builder(creditUpdateTask.outer);
                                zalnezo_HST = creditUpdateTask.outer;
                                zalnezo_HST.messageDialogBuilder.setTitle(zalnezo_HST.getResources().getString(R.string.STR_melding));
                                String creditProduct;
                                // Maps priceCategory to an entry of creditProducts: "1" to index
                                // 2, "2" to 4, "3" to 1 and anything else to 0; a switch on a
                                // String throws NullPointerException if priceCategory is null.
                                switch (creditUpdateTask.outer.priceCategory) {
                                    case "1":
                                        creditProduct = Zalnezo_HST.creditProducts[2];
                                        break;
                                    case "2":
                                        creditProduct = Zalnezo_HST.creditProducts[4];
                                        break;
                                    case "3":
                                        creditProduct = Zalnezo_HST.creditProducts[1];
                                        break;
                                    default:
                                        creditProduct = Zalnezo_HST.creditProducts[0];
                                        break;
                                }
                                zalnezo_HST = creditUpdateTask.outer;
                                zalnezo_HST.messageDialogBuilder.setMessage(zalnezo_HST.getResources().getString(R.string.STR_u_hebt_weinig_munten_wilt_u_er_snel_meer_kopen) + " - " + creditProduct);
                                // The chosen product is stored on the activity before the dialog
                                // is shown, so it is in place by the time the user can press the
                                // positive button, whose listener gets this task with code 3.
                                creditUpdateTask.outer.selectedCreditProduct = creditProduct;
                                zalnezo_HST = creditUpdateTask.outer;
                                zalnezo_HST.messageDialogBuilder.setPositiveButton(zalnezo_HST.getResources().getString(R.string.STR_ja), new HstDialogClickListener2(creditUpdateTask, 3));
                                zalnezo_HST = creditUpdateTask.outer;
                                zalnezo_HST.messageDialogBuilder.setNegativeButton(zalnezo_HST.getResources().getString(R.string.STR_nee), DialogClickListener2.ACTION_NONE_4);
                                // show() on the builder creates and displays the dialog at once;
                                // unlike the calculation dialog, no reference to it is kept.
                                creditUpdateTask.outer.messageDialogBuilder.show();
                            }
                            creditUpdateTask.outer.lowCreditWarningCount++;
                        }
                    } else {
                        creditUpdateTask.outer.handleMissingLicense();
                    }
                    return;
                } else if (split[0].equals("2")) {
                    Zalnezo_HST.logEvent("Geen inloggegevens bij functie");
                    creditUpdateTask.outer.messageDialogBuilder = new AlertDialog.Builder(creditUpdateTask.outer);
                    zalnezo_HST = creditUpdateTask.outer;
                    zalnezo_HST.messageDialogBuilder.setTitle(zalnezo_HST.getResources().getString(R.string.STR_melding));
                    zalnezo_HST = creditUpdateTask.outer;
                    zalnezo_HST.messageDialogBuilder.setMessage(zalnezo_HST.getResources().getString(R.string.STR_u_moet_nog_een_keer_inloggen_om_uw_inloggegevens_te_controleren));
                    zalnezo_HST = creditUpdateTask.outer;
                    zalnezo_HST.messageDialogBuilder.setPositiveButton(zalnezo_HST.getResources().getString(R.string.STR_ok), new DialogActionListener2(creditUpdateTask, 0));
                    creditUpdateTask.outer.messageDialogBuilder.show();
                    return;
                } else {
                    // Deliberately throws so that the error report carries a stack trace
                    try {
                        Double.parseDouble("ding");
                        return;
                    } catch (Exception e) {
                        // The report carries the application context, package name, alias string,
                        // the stack trace of the caught parse error, a fixed tag and the request
                        // data with a trailing pipe.
                        Zalnezo_HST.reportError(creditUpdateTask.outer.getApplicationContext(), creditUpdateTask.outer.getPackageName(), creditUpdateTask.outer.getResources().getString(R.string.STR_alias), e.getStackTrace(), "CLS_krediet_aanpassen", "", creditUpdateTask.requestData + "|");
                        return;
                    }
                }
            case 5:
                Zalnezo_HST.FileErrorToastTask fileErrorToastTask = (Zalnezo_HST.FileErrorToastTask) obj;
                // The activity's statusMessage goes into the static statusText view, shared across
                // instances.
                Zalnezo_HST.statusText.setText(fileErrorToastTask.outer.statusMessage);
                return;
            case 6:
                Zalnezo_HST.ShortcutSaveTask shortcutSaveTask = (Zalnezo_HST.ShortcutSaveTask) obj;
                // Same steps as the slot 6 save in ActionTask, for slot 5: the pipe-joined action
                // and value go under Waarde_sneltoets5 and into the label, and the pending mode
                // becomes active.
                SharedPreferences.Editor edit2 = shortcutSaveTask.outer.getPreferences(0).edit();
                edit2.putString("Waarde_sneltoets5", shortcutSaveTask.outer.shortcut5Action + "|" + shortcutSaveTask.outer.shortcut5Value);
                edit2.apply();
                shortcutSaveTask.outer.shortcut5Label.setText(shortcutSaveTask.outer.shortcut5Action + "|" + shortcutSaveTask.outer.shortcut5Value);
                zalnezo_HST = shortcutSaveTask.outer;
                zalnezo_HST.shortcut5Mode = zalnezo_HST.selectedShortcut5Mode;
                zalnezo_HST.shortcut5ValueLabel.setText(zalnezo_HST.shortcut5Value);
                zalnezo_HST = shortcutSaveTask.outer;
                // Seven exact string matches pick the icon; an unmatched action falls back to the
                // icon of the first match and returns early.
                if (zalnezo_HST.shortcut5Action.equals(zalnezo_HST.getResources().getString(R.string.STR_meet))) {
                    imageButton = shortcutSaveTask.outer.shortcut5Button;
                    iconRes = R.drawable.icon_meet_z;
                } else {
                    zalnezo_HST = shortcutSaveTask.outer;
                    if (zalnezo_HST.shortcut5Action.equals(zalnezo_HST.getResources().getString(R.string.STR_verbind_met_punt))) {
                        imageButton = shortcutSaveTask.outer.shortcut5Button;
                        iconRes = R.drawable.icon_verbind_z;
                    } else {
                        zalnezo_HST = shortcutSaveTask.outer;
                        if (zalnezo_HST.shortcut5Action.equals(zalnezo_HST.getResources().getString(R.string.STR_boog))) {
                            imageButton = shortcutSaveTask.outer.shortcut5Button;
                            iconRes = R.drawable.icon_boog_z;
                        } else {
                            zalnezo_HST = shortcutSaveTask.outer;
                            if (zalnezo_HST.shortcut5Action.equals(zalnezo_HST.getResources().getString(R.string.STR_polylijn))) {
                                imageButton = shortcutSaveTask.outer.shortcut5Button;
                                iconRes = R.drawable.icon_polylijn_z;
                            } else {
                                zalnezo_HST = shortcutSaveTask.outer;
                                if (zalnezo_HST.shortcut5Action.equals(zalnezo_HST.getResources().getString(R.string.STR_vlak))) {
                                    imageButton = shortcutSaveTask.outer.shortcut5Button;
                                    iconRes = R.drawable.icon_vlak_z;
                                } else {
                                    zalnezo_HST = shortcutSaveTask.outer;
                                    if (zalnezo_HST.shortcut5Action.equals(zalnezo_HST.getResources().getString(R.string.STR_opmerken))) {
                                        imageButton = shortcutSaveTask.outer.shortcut5Button;
                                        iconRes = R.drawable.icon_opmerken_z;
                                    } else {
                                        zalnezo_HST = shortcutSaveTask.outer;
                                        if (zalnezo_HST.shortcut5Action.equals(zalnezo_HST.getResources().getString(R.string.STR_blok_plaatsen))) {
                                            imageButton = shortcutSaveTask.outer.shortcut5Button;
                                            iconRes = R.drawable.icon_block_z;
                                        } else {
                                            imageButton = shortcutSaveTask.outer.shortcut5Button;
                                            iconRes = R.drawable.icon_meet_z;
                                            imageButton.setImageResource(iconRes);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                imageButton.setImageResource(iconRes);
                return;
            default:
                Zalnezo_HST.ReportHandler reportHandler = (Zalnezo_HST.ReportHandler) obj;
                zalnezo_HST = reportHandler.outer;
                // Divides calculatedValue by sampleCount in place, so the activity keeps the
                // average and another run on the same fields would divide again; e.g. a sum of
                // 12.0 over 4 samples leaves 3.0.
                zalnezo_HST.calculatedValue /= zalnezo_HST.sampleCount;
                zalnezo_HST.calculationDialogBuilder = new AlertDialog.Builder(reportHandler.outer);
                zalnezo_HST = reportHandler.outer;
                zalnezo_HST.calculationDialogBuilder.setTitle(zalnezo_HST.getResources().getString(R.string.STR_berekening));
                AlertDialog.Builder builder = reportHandler.outer.calculationDialogBuilder;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(reportHandler.outer.getResources().getString(R.string.STR_de_gemiddelde_hoogte_van_het_geselecteerde_vlak_is));
                stringBuilder.append(" ");
                // The average is scaled by unitFactor once, not cubed as in ActionTask, e.g. 3.0
                // with a factor of 100 gives 300 before formatting.
                stringBuilder.append(reportHandler.outer.decimalFormat.format(reportHandler.outer.calculatedValue * reportHandler.outer.unitFactor));
                stringBuilder.append(" ");
                stringBuilder.append(reportHandler.outer.unitName);
                builder.setMessage(stringBuilder.toString());
                AlertDialog.Builder builder2 = reportHandler.outer.calculationDialogBuilder;
                zalnezo_HST = reportHandler.outer;
                // OK uses the shared septenaryDismiss listener; the report button is added only
                // when reportEnabled is true and hands this ReportHandler to ErrorDialogListener
                // with code 1.
                builder2.setPositiveButton(zalnezo_HST.getResources().getString(R.string.STR_ok), DialogDismissListener.septenaryDismiss);
                if (reportHandler.outer.reportEnabled) {
                    builder2 = reportHandler.outer.calculationDialogBuilder;
                    zalnezo_HST = reportHandler.outer;
                    builder2.setNegativeButton(zalnezo_HST.getResources().getString(R.string.STR_aan_rapport_toevoegen), new ErrorDialogListener(reportHandler, 1));
                }
                zalnezo_HST = reportHandler.outer;
                // The dialog is created and kept in calculationDialog before show(), replacing any
                // earlier reference.
                zalnezo_HST.calculationDialog = zalnezo_HST.calculationDialogBuilder.create();
                reportHandler.outer.calculationDialog.show();
                return;
        }
    }
}
