/*
 * Runs one of five UI actions on an Android activity, picked by an integer code. The constructor
 * stores a target object and the code. run() casts the target to the task type that belongs to
 * that code and reaches the activity through the task's activity field. Code 0 counts scan ticks
 * and stops a timer after 120. Code 1 resets a display value. Code 2 refreshes the screen. Code 3
 * saves shortcut 3's setting to preferences and updates its views. Any other code reloads all ten
 * shortcut settings from preferences and rebuilds the shortcut bar. Every path sets view text,
 * visibility or images, so under Android's view rules the caller must run it on the thread that
 * owns those views.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_bluetoothapparaat_toevoegen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

// Runnable shared by several timer tasks; kind selects the action to run
public final class UiActionTask implements Runnable {

    /**
     * The task object run() works on. Its runtime type must match kind: ScanTickTask for 0,
     * ClearDisplayTask for 1, DisplayRefreshTask for 2, ShortcutSaveTask for 3 and
     * PreferenceLoadTask for anything else. Otherwise the cast in run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Selects the switch branch. Only 0 to 3 have their own cases; every other int, negatives
     * included, reaches the default branch, which expects a PreferenceLoadTask.
     */
    public final int kind;

    /**
     * Stores temper as kind and origin as target without checking them, so a wrong pairing shows
     * up only later, as a failed cast inside run().
     */
    public UiActionTask(Object origin, int temper) {
        this.kind = temper;
        this.target = origin;
    }

    /**
     * Each switch branch ends in return, so exactly one action runs per call, and a later branch
     * never runs after an earlier one.
     */
    @Override
    public final void run() {
        // The cases are compared against the fixed kind, so a given UiActionTask always performs
        // the same action each time a timer fires it.
        switch(kind) {
            case 0: {
                // Ticks arrive here while a scan is in progress; the counter lives on the
                // activity, not on this task, so it survives across separate runs.
                ACT_bluetoothapparaat_toevoegen.ScanTickTask task = (ACT_bluetoothapparaat_toevoegen.ScanTickTask) target;
                // The pre-increment happens before the comparison. With scrollPos starting at 0,
                // runs 1 to 120 only count, and the 121st run lifts it to 121 and takes the stop
                // branch. The static searching flag is cleared before the timer is stopped.
                if (++task.activity.scrollPos > 120) {
                    // stop zoeken via timertask
                    Zalnezo_HST.searching = false;
                    // Cancelling the activity's timer ends the repeated ticks, so the counter is
                    // not bumped past the stop value by further scheduled runs; purge then drops
                    // the cancelled entries from the timer's queue.
                    task.activity.tmr.cancel();
                    task.activity.tmr.purge();
                }
                // Returning here keeps the scan branch from touching any of the display or
                // shortcut state below.
                return;
            }
            case 1: {
                Zalnezo_HST.ClearDisplayTask task = (Zalnezo_HST.ClearDisplayTask) target;
                // The field and the on-screen text are both set to "0" so that later code reading
                // displayValue sees the same value the user sees.
                task.activity.displayValue = "0";
                task.activity.displayValueView.setText("0");
                return;
            }
            case 2: {
                Zalnezo_HST.DisplayRefreshTask task = (Zalnezo_HST.DisplayRefreshTask) target;
                // Calls the no-argument refreshScreen, a different overload from refreshScreen(0)
                // used by the default branch.
                task.activity.refreshScreen();
                return;
            }
            case 3: {
                Zalnezo_HST.ShortcutSaveTask task = (Zalnezo_HST.ShortcutSaveTask) target;
                // sla voorinstelling van sneltoets 3 op
                SharedPreferences s = task.activity.getPreferences(0);
                // The preferences come from getPreferences(0), the activity's own private file,
                // which is the same file the default branch later reads shortcut settings from.
                SharedPreferences.Editor sEd = s.edit();
                // The saved string uses the 'action|value' form the default branch splits on the
                // bar. For example, the STR_boog action with value text 5 is stored as the
                // localized STR_boog text followed by "|5".
                sEd.putString("Waarde_sneltoets3", task.activity.selectedAction+"|"+task.activity.selectedValue.getText());
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the next getString sees the new value without waiting for the
                // write.
                sEd.apply();
                // The settings view gets the full 'action|value' string, the same text the default
                // branch shows here after a reload.
                task.activity.shortcut3SettingView.setText(task.activity.selectedAction+"|"+task.activity.selectedValue.getText());
                task.activity.activeShortcut = task.activity.shortcut3Setting;
                // Unlike the settings view, the shortcut label shows only the value part, matching
                // what the default branch sets from element 1 of the split.
                task.activity.shortcut3Label.setText(task.activity.selectedValue.getText());

                // The action is compared with localized resource strings, so the match depends on
                // the strings of the current locale. The seven known actions each map to their own
                // icon, in the same order as the chains in the default branch.
                if (task.activity.selectedAction.equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.selectedAction.equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.selectedAction.equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.selectedAction.equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.selectedAction.equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.selectedAction.equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.selectedAction.equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut3Button.setImageResource(R.drawable.icon_meet_z);}
                // Ends the save branch.
                return;
            }
            default: {
                // Reached for every kind other than 0 to 3.
                Zalnezo_HST.PreferenceLoadTask task = (Zalnezo_HST.PreferenceLoadTask) target;
                // The preferences object is kept on the activity, so other code there can reuse it
                // after this branch has run.
                task.activity.preferences = task.activity.getPreferences(0);
                // zichtbaarheid sneltoetsen
                task.activity.shortcutVisibility = task.activity.preferences.getString("Snelknopzichtbaarheid", "uit");
                // sneltoetsen opgeslagen als 'actie|waarde'
                task.activity.shortcut1Setting = task.activity.preferences.getString("Waarde_sneltoets1", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                // Each missing key falls back to the localized STR_meet text plus "|0". On a first
                // start, every one of the ten shortcuts therefore reads as the meet action with
                // value 0.
                task.activity.shortcut2Setting = task.activity.preferences.getString("Waarde_sneltoets2", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                task.activity.shortcut3Setting = task.activity.preferences.getString("Waarde_sneltoets3", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                task.activity.shortcut4Setting = task.activity.preferences.getString("Waarde_sneltoets4", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                task.activity.shortcut5Setting = task.activity.preferences.getString("Waarde_sneltoets5", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                task.activity.shortcut6Setting = task.activity.preferences.getString("Waarde_sneltoets6", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                task.activity.shortcut7Setting = task.activity.preferences.getString("Waarde_sneltoets7", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                task.activity.shortcut8Setting = task.activity.preferences.getString("Waarde_sneltoets8", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                task.activity.shortcut9Setting = task.activity.preferences.getString("Waarde_sneltoets9", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                task.activity.shortcut10Setting = task.activity.preferences.getString("Waarde_sneltoets10", task.activity.getResources().getString(R.string.STR_meet) + "|0");
                // Shows the raw stored visibility string: "aan", "uit" by default, or whatever
                // else was saved.
                task.activity.shortcutVisibilityView.setText(task.activity.shortcutVisibility);

                // The classic bar is used only when both tests hold: the app's package name equals
                // the literal one, and the static layoutStyle is "klassiek". In all other cases
                // the regular shortcutBar is used. Only the chosen bar's visibility is changed
                // here; the other bar keeps whatever visibility it already had.
                if (task.activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    // Only the exact string "aan" shows the bar. "uit", an empty string or any
                    // other value hides it with GONE, which also frees its layout space.
                    if (task.activity.shortcutVisibility.equals("aan")) {
                        task.activity.classicShortcutBar.setVisibility(View.VISIBLE);
                    } else {
                        task.activity.classicShortcutBar.setVisibility(View.GONE);
                    }
                    } else {
                    // The regular bar follows the same rule: "aan" makes it visible and every
                    // other value makes it GONE.
                    if (task.activity.shortcutVisibility.equals("aan")) {
                        task.activity.shortcutBar.setVisibility(View.VISIBLE);
                    } else {
                        task.activity.shortcutBar.setVisibility(View.GONE);
                    }
                    }

                // The screen is refreshed once here, before the shortcut views are filled, and
                // once more at the end of the branch after they are.
                task.activity.refreshScreen(0);

                // The ten settings views show the full 'action|value' strings, before they are
                // split for the labels and icons.
                task.activity.shortcut1SettingView.setText(task.activity.shortcut1Setting);
                task.activity.shortcut2SettingView.setText(task.activity.shortcut2Setting);
                task.activity.shortcut3SettingView.setText(task.activity.shortcut3Setting);
                task.activity.shortcut4SettingView.setText(task.activity.shortcut4Setting);
                task.activity.shortcut5SettingView.setText(task.activity.shortcut5Setting);
                task.activity.shortcut6SettingView.setText(task.activity.shortcut6Setting);
                task.activity.shortcut7SettingView.setText(task.activity.shortcut7Setting);
                task.activity.shortcut8SettingView.setText(task.activity.shortcut8Setting);
                task.activity.shortcut9SettingView.setText(task.activity.shortcut9Setting);
                task.activity.shortcut10SettingView.setText(task.activity.shortcut10Setting);

                // splits tot array want sneltoetsen zijn opgeslagen in vorm 'actie|waarde'
                task.activity.shortcut1Parts = task.activity.shortcut1Setting.split("\\|");
                // The split pattern escapes the bar because a bare | is regex alternation. Element
                // 1 exists only if the setting has a bar followed by non-empty text. For example,
                // "x|5" gives two parts, but "x|" gives one because split drops trailing empty
                // strings, and then this index throws. Such an exception ends run() early, so the
                // remaining shortcuts, the counter reset and the final refresh are skipped.
                task.activity.shortcut1Label.setText(task.activity.shortcut1Parts[1]);
                // The same seven-way match as the save branch, applied to the action part. Any
                // unmatched action gets the meet icon.
                if (task.activity.shortcut1Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut1Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut1Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut1Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut1Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut1Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut1Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut1Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut1Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut1Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut1Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut1Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut1Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut1Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut1Button.setImageResource(R.drawable.icon_meet_z);}

                // Shortcut 2 repeats the split, label and icon steps with its own fields. Adding a
                // new action means extending this chain and every other chain in the file, or that
                // shortcut keeps the meet fallback icon.
                task.activity.shortcut2Parts = task.activity.shortcut2Setting.split("\\|");
                task.activity.shortcut2Label.setText(task.activity.shortcut2Parts[1]);
                if (task.activity.shortcut2Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut2Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut2Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut2Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut2Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut2Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut2Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut2Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut2Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut2Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut2Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut2Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut2Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut2Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut2Button.setImageResource(R.drawable.icon_meet_z);}


                // Shortcut 3's icon is also set by the save branch with an identical chain, so a
                // change to either chain must be mirrored in the other to keep the icon the same
                // after a save and after a reload.
                task.activity.shortcut3Parts = task.activity.shortcut3Setting.split("\\|");
                task.activity.shortcut3Label.setText(task.activity.shortcut3Parts[1]);
                if (task.activity.shortcut3Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut3Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut3Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut3Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut3Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut3Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut3Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut3Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut3Button.setImageResource(R.drawable.icon_meet_z);}


                // Shortcut 4 uses its own Parts array. Because the split result is stored on the
                // activity, later code can read the action and value without splitting again.
                task.activity.shortcut4Parts = task.activity.shortcut4Setting.split("\\|");
                task.activity.shortcut4Label.setText(task.activity.shortcut4Parts[1]);
                if (task.activity.shortcut4Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut4Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut4Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut4Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut4Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut4Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut4Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut4Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut4Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut4Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut4Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut4Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut4Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut4Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut4Button.setImageResource(R.drawable.icon_meet_z);}

                // The shortcut 5 block does not depend on the blocks before it; its result comes
                // only from shortcut5Setting as read from preferences above.
                task.activity.shortcut5Parts = task.activity.shortcut5Setting.split("\\|");
                task.activity.shortcut5Label.setText(task.activity.shortcut5Parts[1]);
                if (task.activity.shortcut5Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut5Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut5Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut5Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut5Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut5Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut5Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut5Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut5Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut5Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut5Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut5Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut5Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut5Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut5Button.setImageResource(R.drawable.icon_meet_z);}

                // Shortcut 6 follows the same rule: element 0 picks the icon and element 1 becomes
                // the label text.
                task.activity.shortcut6Parts = task.activity.shortcut6Setting.split("\\|");
                task.activity.shortcut6Label.setText(task.activity.shortcut6Parts[1]);
                if (task.activity.shortcut6Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut6Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut6Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut6Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut6Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut6Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut6Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut6Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut6Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut6Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut6Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut6Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut6Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut6Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut6Button.setImageResource(R.drawable.icon_meet_z);}


                // For shortcut 7, element 0 is compared exactly and case-sensitively with each
                // resource string, so any difference in spelling or case falls through to the meet
                // icon.
                task.activity.shortcut7Parts = task.activity.shortcut7Setting.split("\\|");
                task.activity.shortcut7Label.setText(task.activity.shortcut7Parts[1]);
                if (task.activity.shortcut7Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut7Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut7Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut7Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut7Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut7Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut7Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut7Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut7Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut7Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut7Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut7Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut7Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut7Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut7Button.setImageResource(R.drawable.icon_meet_z);}

                // Shortcut 8 repeats the same steps; an action with no match still gets an icon,
                // so no button is left without an image.
                task.activity.shortcut8Parts = task.activity.shortcut8Setting.split("\\|");
                task.activity.shortcut8Label.setText(task.activity.shortcut8Parts[1]);
                if (task.activity.shortcut8Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut8Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut8Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut8Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut8Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut8Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut8Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut8Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut8Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut8Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut8Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut8Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut8Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut8Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut8Button.setImageResource(R.drawable.icon_meet_z);}

                // Shortcut 9 is handled the same way, with its label taken from element 1 of the
                // split.
                task.activity.shortcut9Parts = task.activity.shortcut9Setting.split("\\|");
                task.activity.shortcut9Label.setText(task.activity.shortcut9Parts[1]);
                if (task.activity.shortcut9Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut9Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut9Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut9Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut9Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut9Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut9Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut9Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut9Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut9Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut9Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut9Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut9Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut9Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut9Button.setImageResource(R.drawable.icon_meet_z);}

                // Shortcut 10 is the last block; only after it do the counter reset and the second
                // refresh run.
                task.activity.shortcut10Parts = task.activity.shortcut10Setting.split("\\|");
                task.activity.shortcut10Label.setText(task.activity.shortcut10Parts[1]);
                if (task.activity.shortcut10Parts[0].equals(task.activity.getResources().getString(R.string.STR_meet))) {
                    task.activity.shortcut10Button.setImageResource(R.drawable.icon_meet_z);
                } else if (task.activity.shortcut10Parts[0].equals(task.activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                    task.activity.shortcut10Button.setImageResource(R.drawable.icon_verbind_z);
                } else if (task.activity.shortcut10Parts[0].equals(task.activity.getResources().getString(R.string.STR_boog))) {
                    task.activity.shortcut10Button.setImageResource(R.drawable.icon_boog_z);
                } else if (task.activity.shortcut10Parts[0].equals(task.activity.getResources().getString(R.string.STR_polylijn))) {
                    task.activity.shortcut10Button.setImageResource(R.drawable.icon_polylijn_z);
                } else if (task.activity.shortcut10Parts[0].equals(task.activity.getResources().getString(R.string.STR_vlak))) {
                    task.activity.shortcut10Button.setImageResource(R.drawable.icon_vlak_z);
                } else if (task.activity.shortcut10Parts[0].equals(task.activity.getResources().getString(R.string.STR_opmerken))) {
                    task.activity.shortcut10Button.setImageResource(R.drawable.icon_opmerken_z);
                } else if (task.activity.shortcut10Parts[0].equals(task.activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                    task.activity.shortcut10Button.setImageResource(R.drawable.icon_block_z);
                } else {task.activity.shortcut10Button.setImageResource(R.drawable.icon_meet_z);}

                // The counter view is reset to "0" on every reload.
                task.activity.counterView.setText("0");
                // This second refresh runs after all the labels, icons and bar visibility are set,
                // so the redraw reflects the reloaded shortcuts.
                task.activity.refreshScreen(0);

                // Ends the reload branch; nothing after the switch runs for any kind.
                return;
                }
            }
        }
}
