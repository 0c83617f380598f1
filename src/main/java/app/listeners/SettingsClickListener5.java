/*
 * Click listener for the ACT_instellingen screen with two behaviours. Mode 0 follows a checkbox.
 * For one fixed package name with the "klassiek" layout style, it shows or hides a single options
 * table. Otherwise it shows or hides seven option rows together unless the rows are fixed, then
 * updates the layout. Any other mode moves the walk-through on or ends it, then redraws it.
 */
package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Common click listener used by {@link ACT_instellingen} for simple UI
 * actions such as showing or hiding option rows and advancing the walk-through.
 */
public final class SettingsClickListener5 implements View.OnClickListener {

    public final int mode;
    public final ACT_instellingen activity;

    public SettingsClickListener5(ACT_instellingen activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ACT_instellingen gAct = activity;
                String packageName = gAct.getApplicationContext().getPackageName();
                // In this branch updateLayout is not called; only the table's visibility changes.
                if ((packageName.equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                    if (gAct.toggleCheckBox.isChecked()) {
                        gAct.optionsTable.setVisibility(View.VISIBLE);
                    } else {
                        gAct.optionsTable.setVisibility(View.GONE);
                    }
                } else {
                    // When rowsFixed is true, the rows keep their visibility, but updateLayout
                    // below still runs.
                    if (!gAct.rowsFixed) {
                        if (gAct.toggleCheckBox.isChecked()) {
                            gAct.optionRow1.setVisibility(View.VISIBLE);
                            gAct.optionRow2.setVisibility(View.VISIBLE);
                            gAct.optionRow3.setVisibility(View.VISIBLE);
                            gAct.optionRow4.setVisibility(View.VISIBLE);
                            gAct.optionRow5.setVisibility(View.VISIBLE);
                            gAct.optionRow6.setVisibility(View.VISIBLE);
                            gAct.optionRow7.setVisibility(View.VISIBLE);
                        } else {
                            gAct.optionRow1.setVisibility(View.GONE);
                            gAct.optionRow2.setVisibility(View.GONE);
                            gAct.optionRow3.setVisibility(View.GONE);
                            gAct.optionRow4.setVisibility(View.GONE);
                            gAct.optionRow5.setVisibility(View.GONE);
                            gAct.optionRow6.setVisibility(View.GONE);
                            gAct.optionRow7.setVisibility(View.GONE);
                        }
                    }
                    gAct.updateLayout();
                }
                break;
            default:
                // A listed step moves forward by one; for example, 251005 becomes 251006. Any
                // other step keeps its number while walkThrough is set to "uit".
                int step = activity.walkThroughNumber;
                // Only these walk-through steps advance; any other step ends the walk-through
                switch (step) {
                    case 251003:
                    case 251005:
                    case 251007:
                    case 252003:
                        step++;
                        activity.walkThroughNumber = step;
                        break;
                    default:
                        activity.walkThrough = "uit";
                        break;
                }
                // Runs in both cases, so the screen shows either the next step or the ended
                // walk-through.
                activity.showWalkThrough();
        }
    }
}
