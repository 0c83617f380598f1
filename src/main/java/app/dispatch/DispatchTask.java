/*
 * Runnable that carries out one of several actions on a target object, chosen by an int kind fixed
 * at construction. run casts the target to the type its kind expects, so a mismatched pair throws
 * ClassCastException. Kind 2 sets a spinner adapter, kind 3 averages pipe-separated lines and may
 * stop a timer, kind 5 saves and shows a shortcut setting, and kind 4 and the default branch show
 * toasts. Most branches read and write fields of the target's outer object, which holds the shared
 * state.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.ImageButton;
import android.widget.Toast;

import app.locfile.ProgressUpdate;
import eu.zalnezo.apgloshst.ACT_importeren;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.Zalnezo_HST.DisplayRefreshTask;
import eu.zalnezo.apgloshst.Zalnezo_HST.PixelLimitNotifier;
import eu.zalnezo.apgloshst.Zalnezo_HST.ShortcutSaveTask;
import eu.zalnezo.apgloshst.Zalnezo_HST.StatsCalculator;
import eu.zalnezo.nestleon2go.R;

public final class DispatchTask implements Runnable {
    /**
     * Selects the switch branch in run; it must match the runtime type of target.
     */
    public final int kind;
    /**
     * Object cast per kind in run; it needs no common supertype.
     */
    public final Object target;

    /**
     * No validation happens here, so a wrong target and kind pair fails only when run executes.
     */
    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 2 to 5 each expect their own target type (0 and 1: DispatchLibraryTask). Every
        // other kind is treated as a
        // PixelLimitNotifier.
        switch (kind) {
            case 2: {
                ACT_importeren th = (ACT_importeren) target;
                int n = ACT_importeren.DEFAULT_CODE;
                // The adapter depends on both the package name and the layout style. Only this
                // package with style "klassiek" gets FileNameAdapter; every other case gets
                // FileLayoutAdapter.
                if (th.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                    String string = Zalnezo_HST.layoutStyle;
                    if (string.equals("klassiek")) {
                        th.fileSpinner.setAdapter(th.new FileNameAdapter(th.getApplicationContext(), R.layout.hlp_rij, th.fileNames));
                        // This early return stops the FileLayoutAdapter call below from replacing
                        // the adapter just set.
                        return;
                    }
                    th.fileSpinner.setAdapter(th.new FileLayoutAdapter(th.getApplicationContext(), R.layout.hlp_rij, th.fileNames));

                } else {
                    th.fileSpinner.setAdapter(th.new FileLayoutAdapter(th.getApplicationContext(), R.layout.hlp_rij, th.fileNames));
                }
                return;
            }
            case 3: {
                // Averages the three pipe-separated values of every line; stops the timer after more than 20 runs.
                StatsCalculator stats = (StatsCalculator) target;
                // The index and sums live on the outer object and are reset here, so each timer
                // run recomputes from scratch instead of adding to the previous totals.
                stats.outer.index = 0;
                stats.outer.sumFirst = 0.0;
                stats.outer.sumSecond = 0.0;
                stats.outer.sumThird = 0.0;
                while (stats.outer.index < stats.outer.lines.size()) {
                    stats.outer.line = stats.outer.lines.get(stats.outer.index);
                    // Every line needs at least three numeric fields split on '|'. A shorter line
                    // throws ArrayIndexOutOfBoundsException and a non-number throws
                    // NumberFormatException.
                    stats.outer.parts = stats.outer.line.split("\\|");
                    stats.outer.sumFirst = stats.outer.sumFirst + Double.parseDouble(stats.outer.parts[0]);
                    stats.outer.sumSecond = stats.outer.sumSecond + Double.parseDouble(stats.outer.parts[1]);
                    stats.outer.sumThird = stats.outer.sumThird + Double.parseDouble(stats.outer.parts[2]);
                    stats.outer.index++;
                }
                // This guard avoids dividing by zero on an empty list. For example, lines "1|2|3"
                // and "3|4|5" give sums 4, 6 and 8, so the averages are 2, 3 and 4.
                if (stats.outer.lines.size() > 0) {
                    stats.outer.avgFirst = stats.outer.sumFirst / stats.outer.lines.size();
                    stats.outer.avgSecond = stats.outer.sumSecond / stats.outer.lines.size();
                    stats.outer.avgThird = stats.outer.sumThird / stats.outer.lines.size();
                } else {
                    stats.outer.avgFirst = 0.0;
                    stats.outer.avgSecond = 0.0;
                    stats.outer.avgThird = 0.0;
                }
                // count is not reset here, so it rises by one on every run until the limit below
                // is passed.
                stats.outer.count++;
                if (stats.outer.count > 20) {
                    Zalnezo_HST.running = false;
                    // Cancelling the timer stops further runs, and purge drops its cancelled
                    // tasks. The ProgressUpdate is then posted to the UI thread, because this code
                    // runs on the timer's thread.
                    stats.outer.timer.cancel();
                    stats.outer.timer.purge();
                    stats.outer.runOnUiThread(new ProgressUpdate(stats, 3));
                }
                return;
            }
            case 4: {
                DisplayRefreshTask th = (DisplayRefreshTask) target;
                // Shows a short toast with a fixed resource string. The target only supplies the
                // context.
                Toast.makeText(th.outer.getApplicationContext(), th.outer.getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                ShortcutSaveTask th = (ShortcutSaveTask) target;
                SharedPreferences.Editor sneltoets1 = th.outer.getPreferences(Context.MODE_PRIVATE).edit();
                // The saved value has the form mode|value under key Waarde_sneltoets1. apply
                // writes it asynchronously, so the label update below does not wait for storage.
                sneltoets1.putString("Waarde_sneltoets1", th.outer.mode + "|" + th.outer.value);
                sneltoets1.apply();
                th.outer.shortcutLabel.setText(th.outer.mode + "|" + th.outer.value);
                th.outer.currentMode = th.outer.pendingMode;
                th.outer.valueLabel.setText(th.outer.value);
                ImageButton modeButton = th.outer.modeButton;
                int iconRes;
                // Each comparison uses exact String.equals against a localized resource string.
                // The first match picks the icon, so if mode equals STR_boog the button shows
                // icon_boog_z.
                if (th.outer.mode.equals(th.outer.getResources().getString(R.string.STR_meet))) {
                    iconRes = R.drawable.icon_meet_z;
                } else {
                    Resources resources = th.outer.getResources();
                    if (th.outer.mode.equals(resources.getString(R.string.STR_verbind_met_punt))) {
                        iconRes = R.drawable.icon_verbind_z;
                    } else {
                        Resources resources2 = th.outer.getResources();
                        if (th.outer.mode.equals(resources2.getString(R.string.STR_boog))) {
                            iconRes = R.drawable.icon_boog_z;
                        } else {
                            Resources resources3 = th.outer.getResources();
                            if (th.outer.mode.equals(resources3.getString(R.string.STR_polylijn))) {
                                iconRes = R.drawable.icon_polylijn_z;
                            } else {
                                Resources resources4 = th.outer.getResources();
                                if (th.outer.mode.equals(resources4.getString(R.string.STR_vlak))) {
                                    iconRes = R.drawable.icon_vlak_z;
                                } else {
                                    Resources resources5 = th.outer.getResources();
                                    if (th.outer.mode.equals(resources5.getString(R.string.STR_opmerken))) {
                                        iconRes = R.drawable.icon_opmerken_z;
                                    } else {
                                        Resources resources6 = th.outer.getResources();
                                        if (th.outer.mode.equals(resources6.getString(R.string.STR_blok_plaatsen))) {
                                            iconRes = R.drawable.icon_block_z;
                                        } else {
                                            // Any mode that matches none of the strings falls back
                                            // to the same icon as STR_meet.
                                            iconRes = R.drawable.icon_meet_z;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                modeButton.setImageResource(iconRes);
                return;
            }
            default: {
                // Every kind other than 2 to 5 lands here, and its target must be a
                // PixelLimitNotifier or the cast throws.
                PixelLimitNotifier th = (PixelLimitNotifier) target;
                Toast.makeText(th.outer.getApplicationContext(), th.outer.getResources().getString(R.string.STR_vul_een_lager_maximaal_aantal_pixels_in_en_probeer_nog_een_keer), Toast.LENGTH_LONG).show();
            }
        }
    }
}
