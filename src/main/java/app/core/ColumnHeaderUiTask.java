/*
 * Runs one of three UI-side jobs, chosen by type, on an activity object. Types 2 and 3 update the
 * activity and then count down the latch passed as argument, so a thread awaiting it resumes only
 * once the adapter and layout, or the selected data key, are in place. Any other type rebuilds the
 * file list of ACT_openen from a DocumentFile array under the activity's busy flag, then clears
 * Zalnezo_HST.loadingFiles.
 */
package app.core;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt2;
import eu.zalnezo.apgloshst.ACT_openen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * The type selects what target and argument are. 2: csv activity and latch. 3: txt activity and
 * latch. Anything else: ACT_openen and DocumentFile[].
 */
public final class ColumnHeaderUiTask implements Runnable {
    public final int type;

    public final Object target;

    public final Object argument;

    public ColumnHeaderUiTask(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Each case casts target and argument to the types its type code expects, and a mismatch
        // throws ClassCastException before any work.
        switch(this.type) {
            case 2:
                final ACT_instellingen_inlezen_csv2 action_ijkmethode = (ACT_instellingen_inlezen_csv2) target;
                final CountDownLatch countDownLatch = (CountDownLatch) argument;
                // AitRowAdapter2 is used only when both the package name and the layout style
                // match. Every other combination gets AitRowAdapter over the same rows and row
                // layout.
                if (action_ijkmethode.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    action_ijkmethode.lineListView.setAdapter(action_ijkmethode.new AitRowAdapter2(action_ijkmethode.getApplicationContext(), R.layout.hlp_ait_rij, action_ijkmethode.rows));
                } else {
                    action_ijkmethode.lineListView.setAdapter(action_ijkmethode.new AitRowAdapter(action_ijkmethode.getApplicationContext(), R.layout.hlp_ait_rij, action_ijkmethode.rows));
                }
                action_ijkmethode.applyLayout();
                // Counted down last, after the adapter and layout are applied.
                countDownLatch.countDown();
                return;
            case 3:
                ACT_instellingen_inlezen_txt2 action_ijkmethode_txt = (ACT_instellingen_inlezen_txt2) target;
                CountDownLatch countDownLatch_txt = (CountDownLatch) argument;
                // Stores the spinner's current choice as text before the latch is released.
                action_ijkmethode_txt.dataKey = action_ijkmethode_txt.formatSpinner.getSelectedItem().toString();
                countDownLatch_txt.countDown();
                return;
            default:
                final ACT_openen action_openen = (ACT_openen) target;
                androidx.documentfile.provider.DocumentFile[] files = (androidx.documentfile.provider.DocumentFile[]) argument;
                // While busy is true, a second run skips the rebuild but still clears loadingFiles
                // below.
                if (!action_openen.busy) {
                    action_openen.busy = true;
                    action_openen.fileIndex = 0;
                    action_openen.fileList = new ArrayList();
                    action_openen.fileNameBuilder = new StringBuilder();

                    // collect the names of all non-directory entries, separated by '|'
                    while (action_openen.fileIndex < files.length) {
                        if (!files[action_openen.fileIndex].isDirectory()) {
                            try {
                                action_openen.selectedFileName = files[action_openen.fileIndex].getName();
                                // The separator goes only before the second and later names: the
                                // entries a.txt, a folder and b.txt give a.txt|b.txt.
                                if (action_openen.fileNameBuilder.toString().length() >= 1) {
                                    action_openen.fileNameBuilder.append("|");
                                }
                                action_openen.fileNameBuilder.append(files[action_openen.fileIndex].getName());
                            } catch (Exception e2) {
                                // An entry whose name cannot be read is left out, and
                                // selectedFileName is cleared.
                                action_openen.selectedFileName = null;
                            }
                        }
                        action_openen.fileIndex++;
                    }

                    // split takes a regular expression, so the pipe is escaped to match it
                    // literally.
                    action_openen.filterFiles(action_openen.fileNameBuilder.toString().split("\\|"));
                    action_openen.busy = false;
                }
                // A failure here is reported under this screen's method tag, and the flag is set
                // again.
                try {
                    Zalnezo_HST.loadingFiles = false;
                } catch (Exception e3) {
                    Zalnezo_HST.reportError(action_openen.getApplicationContext(), action_openen.getPackageName(), action_openen.getResources().getString(R.string.STR_alias), e3.getStackTrace(), "ACT_openen-FNT_bestanden_ophalen2", "a", "");
                    Zalnezo_HST.loadingFiles = false;
                }
                return;
        }
    }
}
