/*
 * Runs one of three UI actions on a Zalnezo_HST activity, chosen by caseIndex, with payload cast
 * to the nested helper type for that case; each helper reaches the activity through its outer
 * field. Index 3 shows a short toast, index 4 saves and displays shortcut 6, and any other index
 * builds and shows the calculation dialog. Every branch reads and writes fields and views of that
 * one activity, so the task has to run on the UI thread.
 */
package tasks;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.ImageButton;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;
import app.listeners.DialogActionListener2;
import app.listeners.DialogClickListener2;

public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run(): only 3 and 4 have their own cases, and any other value,
     * negative ones included, goes to the default case.
     */
    public final int caseIndex;
    /**
     * Must match the type that caseIndex expects: a FileErrorToastTask for 3, a ShortcutSaveTask
     * for 4 and a ReportHandler otherwise, or the cast in run() throws ClassCastException.
     */
    public final Object payload;

    /**
     * Takes the payload first and the index second, the reverse of the field order.
     */
    public ActionTask(Object obj, int i) {
        this.caseIndex = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        Zalnezo_HST zalnezo_HST;
        ImageButton imageButton;
        int iconRes;
        int index = this.caseIndex;
        Object obj = this.payload;
        switch (index) {
            case 3:
                Zalnezo_HST.FileErrorToastTask fileErrorToastTask = (Zalnezo_HST.FileErrorToastTask) obj;
                // A duration of 0 is Toast.LENGTH_SHORT; the text is read from the activity's
                // resources and shown on the application context.
                Toast.makeText(fileErrorToastTask.outer.getApplicationContext(), fileErrorToastTask.outer.getResources().getString(R.string.STR_fout_in_grid_bestand), 0).show();
                return;
            case 4:
                Zalnezo_HST.ShortcutSaveTask shortcutSaveTask = (Zalnezo_HST.ShortcutSaveTask) obj;
                // getPreferences(0) opens the activity's own private preference file, and apply()
                // writes it in the background, so this step does not wait for disk.
                SharedPreferences.Editor edit = shortcutSaveTask.outer.getPreferences(0).edit();
                // Stores action and value joined by a pipe, e.g. action "A" and value "7" are
                // saved as "A|7", and the label below shows the same string.
                edit.putString("Waarde_sneltoets6", shortcutSaveTask.outer.shortcut6Action + "|" + shortcutSaveTask.outer.shortcut6Value);
                edit.apply();
                shortcutSaveTask.outer.shortcut6Label.setText(shortcutSaveTask.outer.shortcut6Action + "|" + shortcutSaveTask.outer.shortcut6Value);
                zalnezo_HST = shortcutSaveTask.outer;
                // Copies the pending mode into the live one, so selectedShortcut6Mode only takes
                // effect once this save runs.
                zalnezo_HST.shortcut6Mode = zalnezo_HST.selectedShortcut6Mode;
                zalnezo_HST.shortcut6ValueLabel.setText(zalnezo_HST.shortcut6Value);
                zalnezo_HST = shortcutSaveTask.outer;
                // Compares the action with seven string resources in turn and picks the matching
                // icon; the comparison is exact and case-sensitive.
                if (zalnezo_HST.shortcut6Action.equals(zalnezo_HST.getResources().getString(R.string.STR_meet))) {
                    imageButton = shortcutSaveTask.outer.shortcut6Button;
                    iconRes = R.drawable.icon_meet_z;
                } else {
                    zalnezo_HST = shortcutSaveTask.outer;
                    if (zalnezo_HST.shortcut6Action.equals(zalnezo_HST.getResources().getString(R.string.STR_verbind_met_punt))) {
                        imageButton = shortcutSaveTask.outer.shortcut6Button;
                        iconRes = R.drawable.icon_verbind_z;
                    } else {
                        zalnezo_HST = shortcutSaveTask.outer;
                        if (zalnezo_HST.shortcut6Action.equals(zalnezo_HST.getResources().getString(R.string.STR_boog))) {
                            imageButton = shortcutSaveTask.outer.shortcut6Button;
                            iconRes = R.drawable.icon_boog_z;
                        } else {
                            zalnezo_HST = shortcutSaveTask.outer;
                            if (zalnezo_HST.shortcut6Action.equals(zalnezo_HST.getResources().getString(R.string.STR_polylijn))) {
                                imageButton = shortcutSaveTask.outer.shortcut6Button;
                                iconRes = R.drawable.icon_polylijn_z;
                            } else {
                                zalnezo_HST = shortcutSaveTask.outer;
                                if (zalnezo_HST.shortcut6Action.equals(zalnezo_HST.getResources().getString(R.string.STR_vlak))) {
                                    imageButton = shortcutSaveTask.outer.shortcut6Button;
                                    iconRes = R.drawable.icon_vlak_z;
                                } else {
                                    zalnezo_HST = shortcutSaveTask.outer;
                                    if (zalnezo_HST.shortcut6Action.equals(zalnezo_HST.getResources().getString(R.string.STR_opmerken))) {
                                        imageButton = shortcutSaveTask.outer.shortcut6Button;
                                        iconRes = R.drawable.icon_opmerken_z;
                                    } else {
                                        zalnezo_HST = shortcutSaveTask.outer;
                                        if (zalnezo_HST.shortcut6Action.equals(zalnezo_HST.getResources().getString(R.string.STR_blok_plaatsen))) {
                                            imageButton = shortcutSaveTask.outer.shortcut6Button;
                                            iconRes = R.drawable.icon_block_z;
                                        } else {
                                            // No match: the button gets the same icon as the first
                                            // case, set here with an early return because the
                                            // shared call after the chain is skipped.
                                            imageButton = shortcutSaveTask.outer.shortcut6Button;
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
                // A fresh builder replaces any previous one on the activity, so each run shows a
                // dialog built from the current values.
                reportHandler.outer.calculationDialogBuilder = new AlertDialog.Builder(reportHandler.outer);
                zalnezo_HST = reportHandler.outer;
                zalnezo_HST.calculationDialogBuilder.setTitle(zalnezo_HST.getResources().getString(R.string.STR_berekening));
                AlertDialog.Builder builder = reportHandler.outer.calculationDialogBuilder;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(reportHandler.outer.getResources().getString(R.string.STR_het_volume_van_het_geselecteerde_vlak_is));
                stringBuilder.append(" ");
                // Scales the stored value by the cube of unitFactor, e.g. 2.0 with a factor of 10
                // gives 2000, then formats it with the activity's decimalFormat; the unit name
                // below gets a "3" appended.
                stringBuilder.append(reportHandler.outer.decimalFormat.format(reportHandler.outer.calculatedValue * Math.pow(reportHandler.outer.unitFactor, 3.0d)));
                stringBuilder.append(" ");
                stringBuilder.append(reportHandler.outer.unitName);
                stringBuilder.append("3");
                builder.setMessage(stringBuilder.toString());
                AlertDialog.Builder builder2 = reportHandler.outer.calculationDialogBuilder;
                zalnezo_HST = reportHandler.outer;
                // The OK button uses the shared ACTION_NONE_3 listener; the second button is only
                // added when reportEnabled is true, and its listener receives this ReportHandler
                // with code 1.
                builder2.setPositiveButton(zalnezo_HST.getResources().getString(R.string.STR_ok), DialogClickListener2.ACTION_NONE_3);
                if (reportHandler.outer.reportEnabled) {
                    builder2 = reportHandler.outer.calculationDialogBuilder;
                    zalnezo_HST = reportHandler.outer;
                    builder2.setNegativeButton(zalnezo_HST.getResources().getString(R.string.STR_aan_rapport_toevoegen), new DialogActionListener2(reportHandler, 1));
                }
                zalnezo_HST = reportHandler.outer;
                // The created dialog is kept in calculationDialog before show(), so the activity
                // holds a reference to the instance on screen.
                zalnezo_HST.calculationDialog = zalnezo_HST.calculationDialogBuilder.create();
                reportHandler.outer.calculationDialog.show();
                return;
        }
    }
}
