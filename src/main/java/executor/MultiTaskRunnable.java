/*
 * Runs one of several jobs chosen by kind, casting target and argument to the types that job
 * needs, so a kind paired with the wrong objects fails with a ClassCastException. Kind 1 turns a
 * folder's DocumentFiles into a sorted list for a file browser. Kind 2 reads layer names from a
 * settings file and then waits for a UI step. Kind 3 installs a list adapter and releases a latch.
 * Kind 4 runs two UI steps in turn, waiting on a shared monitor after each. Any other kind is a
 * heartbeat timer tick. Kinds 1, 2 and 4 clear the shared Zalnezo_HST.waitScreenActive flag when
 * they end, whether they succeed or fail.
 */
package executor;

import android.content.Intent;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_3dt;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt2;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

import app.listeners.FileLoadTask;
import app.listeners.PdfFileTask;
import app.listeners.MapOffsetTask;

import app.listeners.ListSetupRunnable;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 1 to 4 are explicit cases, and every other value falls to the
     * heartbeat branch.
     */
    public final int kind;
    /**
     * Their runtime types depend on kind. Kind 1 needs a file-browser activity and a DocumentFile
     * array. Kind 2 needs the 3dt import activity and a URI string. Kind 4 needs the main activity
     * and a monitor object. The default branch needs a heartbeat task and its Timer.
     */
    public final Object target, argument;

    public MultiTaskRunnable(Object t, Object a, int k) {
        kind = k;
        target = t;
        argument = a;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                final ACT_bestandenverkenner a = (ACT_bestandenverkenner) target;
                final DocumentFile[] pid = (DocumentFile[]) argument;

                final int nv = ACT_bestandenverkenner.NO_VALUE;

                // lock holds a marker of the last step reached and is passed to the error report
                // so a failure can be placed. For entries it also embeds the entry name being
                // handled.
                String lock = null;
                try {
                    lock = "a";
                    ArrayList<String> rows = new ArrayList<>();
                    String entries;
                    lock = "b";
                    lock = "c";
                    int aantal = pid.length;
                    if (aantal > 0) {
                        String dp;
                        for (int i = 0; i < aantal; i++) {
                            lock = "d";
                            //------------------------------------------------------------------------------------------------------
                            if (pid[i].isDirectory()) {
                                if (i <= (aantal - 1)) {
                                    dp = null;
                                    // A name that cannot be read leaves dp null, and that entry is
                                    // left out of the list instead of failing the whole listing.
                                    try {
                                        dp = pid[i].getName();
                                    } catch (Exception ec) {
                                    }
                                    lock = "f " + dp + "|";
                                    if (dp != null) {
                                        try {
                                            // The child URI is formed by appending the encoded
                                            // slash %2F and the folder name to the selected tree
                                            // URI. If taking persistent read and write permission
                                            // throws, the name gets a /gt suffix that stays in the
                                            // displayed entry.
                                            Uri uri = Uri.parse(a.selectedUri + "%2F" + dp);
                                            a.getApplicationContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        } catch (Exception dt) {
                                            dp += "/gt";
                                        }
                                        // folders get a "//" prefix so they sort before files
                                        rows.add("//" + dp);
                                    }
                                }
                            } else {
                                if (i <= (aantal - 1)) {
                                    dp = null;
                                    try {
                                        dp = pid[i].getName();
                                    } catch (Exception ec) {
                                    }
                                    lock = "f " + dp + "|";
                                    if (dp != null) rows.add(dp);
                                }
                            }
                        }
                    }

                    //-------------------------
                    lock = "l";
                    // Plain String order puts '/' before digits and letters, so folders come
                    // first. The rows a.txt and //docs sort to //docs, a.txt.
                    Collections.sort(rows);
                    StringBuilder sb = new StringBuilder();
                    // The list always starts with a ../ entry, so an empty folder still yields one
                    // entry.
                    sb.append("../|");
                    lock = "m";
                    if (rows.size() > 0) {
                        lock = "n";
                        // The folder marker is stripped here only after sorting, so the order set
                        // by the marker is kept.
                        sb.append(rows.get(0).replace("//", ""));
                        lock = "o";
                        lock = "p";
                        for (int i = 1; i < rows.size(); i++) {
                            lock = "q";
                            sb.append("|");
                            sb.append(rows.get(i).replace("//", ""));
                        }
                    }
                    lock = "r";
                    entries = sb.toString();
                    // Splitting on the escaped pipe turns the joined text back into an array:
                    // ../|docs|a.txt becomes three entries. showEntries is then posted to the UI
                    // thread, where the views live.
                    a.entries = entries.split("\\|");
                    a.runOnUiThread(a::showEntries);
                } catch (Exception e) {
                    Zalnezo_HST.reportError(a.getApplicationContext(), a.getPackageName(), a.getResources().getString(R.string.STR_alias), e.getStackTrace(), "ACT_openen-FNT_bestanden_ophalen2", lock, "");
                }
                // Reached after both success and the caught error, so the wait screen is released
                // either way.
                Zalnezo_HST.waitScreenActive = false;
            } break;
            ///////////////////////////////////////////////////////////////////////////////
            case 2: {
                final ACT_instellingen_inlezen_3dt a = (ACT_instellingen_inlezen_3dt) target;
                final String pid = (String) argument;
                final int setValue = ACT_instellingen_inlezen_3dt.defaultFlag;

                String lock = null;
                try {
                    lock = "a";
                    lock = "b";
                    // pid is a content URI string. The stream is opened through the content
                    // resolver and kept on the activity.
                    Uri uri = Uri.parse(pid);
                    a.inputStream = a.getContentResolver().openInputStream(uri);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(a.inputStream));
                    a.rows = new ArrayList<>();
                    final int beginner = 1;
                    final int laagOk = 1;
                    lock = "c";

                    boolean bezig = false;
                    // beginner and laagOk are constant 1, so lezen starts true and the layer test
                    // below depends only on bezig.
                    boolean lezen =  beginner == 1;
                    lock = "d";
                    // a line is read before the stop flag is checked
                    while (((a.pendingValue = reader.readLine()) != null) && lezen) {
                        // Empty lines are skipped, and control characters are stripped before the
                        // line is split on '='.
                        if (a.pendingValue.length() >= 1) {
                            a.pendingValue = a.pendingValue.replaceAll("\\p{C}", "");
                            String[] delen = a.pendingValue.split("=");
                            // Lines are ignored until a [Layers] header sets bezig. After that,
                            // the next line starting with [ stops reading, and each Name line in
                            // between yields at most one layer.
                            switch (delen[0]) {
                                case "[Layers]": { //layers
                                    bezig = true;
                                }
                                break;
                                ////////////////
                                default: {
                                    if (laagOk == 1 && bezig) {
                                        if (delen[0].startsWith("[")) {
                                            lezen = false;
                                        } else {
                                            if (delen[0].startsWith("Name")) {
                                                // Two passes each turn double spaces into single
                                                // ones, so the split on a single space gives the
                                                // words. The first word is then dropped and the rest
                                                // rejoined. For the value 1 Road edge, the parts are
                                                // 1, Road and edge, and the result is Road edge.
                                                delen[1] = delen[1].replace("  ", " ");
                                                delen[1] = delen[1].replace("  ", " ");
                                                String[] gedeeltes = delen[1].split(" ");
                                                StringBuilder regel = new StringBuilder();
                                                for (int i = 1; i < gedeeltes.length; i++) {
                                                    regel.append(gedeeltes[i]);
                                                    regel.append(" ");
                                                }
                                                // Every character in this chain is removed from the
                                                // name, so Road/edge becomes Roadedge.
                                                String rij = regel.toString().trim()
                                                        .replace("<", "")
                                                        .replace(">", "")
                                                        .replace("/", "")
                                                        .replace("\\", "")
                                                        .replace("\"", "")
                                                        .replace(":", "")
                                                        .replace(";", "")
                                                        .replace("?", "")
                                                        .replace("*", "")
                                                        .replace("&", "")
                                                        .replace("|", "")
                                                        .replace(",", "")
                                                        .replace("=", "")
                                                        .replace("'", "");
                                                // Each row carries a |ja suffix, and the contains
                                                // check keeps a name listed once even when several
                                                // Name lines produce it.
                                                if (!a.rows.contains(rij + "|ja")) a.rows.add(rij + "|ja");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    lock = "e";
                    reader.close();
                    // Rows are sorted with their suffix already attached, then copied to rowItems
                    // for the list.
                    Collections.sort(a.rows);
                    a.rowItems = a.rows.toArray(new String[0]);
                    // This thread posts ListSetupRunnable with the latch and blocks until the
                    // latch is counted down, so the wait flag below is cleared only after that.
                    CountDownLatch latch = new CountDownLatch(1);
                    a.runOnUiThread(new ListSetupRunnable(a,latch,0));
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Failures are handed to the activity's asynkFout with the step marker from
                    // lock.
                    a.asynkFout(e.getStackTrace(), "ACT_instellingen_inlezen_3dt-FNT_lagen_bepalen", lock, "");
                }
                Zalnezo_HST.waitScreenActive = false;
            } break;
            ///////////////////////////////////////////////////////////////////////
            ///////////////////////////////////////////////////////////////////////
            case 3: {
                // Only touches views and counts down a latch, so it has to run on the UI thread
                // while another thread waits on the latch.
                final ACT_instellingen_inlezen_txt2 a = (ACT_instellingen_inlezen_txt2) target;
                final CountDownLatch latch = (CountDownLatch) argument;
                final int setValue = ACT_instellingen_inlezen_txt2.DEFAULT_MODE;

                // The classic row adapter is chosen only when the package is nestleon2go and the
                // layout style is klassiek. Every other combination gets RowAdapter.
                if (a.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    a.lineListView.setAdapter(a.new ClassicRowAdapter(a.getApplicationContext(), R.layout.hlp_ait_rij, a.aitRows));
                } else {
                    a.lineListView.setAdapter(a.new RowAdapter(a.getApplicationContext(), R.layout.hlp_ait_rij, a.aitRows));
                }
                a.layoutScreen();
                // countDown comes last, so the waiting thread resumes only after the adapter and
                // the layout are in place.
                latch.countDown();
            } break;
            ///////////////////////////////////////////////////////////////////////
            ///////////////////////////////////////////////////////////////////////
            case 4: {
                final Zalnezo_HST a = (Zalnezo_HST) target;
                final Object ob = argument;
                final String s = Zalnezo_HST.TAG;

                String lock = null;
                try {
                    lock = "a";
                    lock = "b";
                    // ob is handed to PdfFileTask, and this thread then waits on ob's monitor. The
                    // wait returns only when something calls notify or notifyAll on ob, or on a
                    // spurious wakeup. Any exception from the wait, an interrupt included, is
                    // swallowed and the job continues.
                    a.runOnUiThread(new PdfFileTask(a, ob));
                    try {
                        synchronized (ob) {
                            ob.wait();
                        }
                    } catch (Exception e) {
                    }
                    lock = "b";
                    // The page size is set to 630 by 891 before the second UI step is posted.
                    a.pageWidth = 630;
                    a.pageHeight = 891;
                    lock = "e";
                    // A second wait on the same monitor follows, so this job clears the wait flag
                    // only after ob is notified again.
                    a.runOnUiThread(new MapOffsetTask(a, ob));
                } catch (Exception e) {
                    // On failure, the step marker is stored on the activity and FileLoadTask is
                    // posted with code 5. break then leaves the switch, so the second wait is
                    // skipped but the flag is still cleared.
                    a.errorStep = lock;
                    a.runOnUiThread(new FileLoadTask(a, 5));
                    Zalnezo_HST.waitScreenActive = false;
                    break;
                }
                try {
                    synchronized (ob) {
                        ob.wait();
                    }
                } catch (Exception e) {
                }
                Zalnezo_HST.waitScreenActive = false;
            } break;
            ///////////////////////////////////////////////////////////////////////
            default: {
                // Heartbeat tick: target is the timer task and argument its Timer. All the state
                // read and changed here lives on task.outer.activity.
                Zalnezo_HST.Connection.HeartbeatTask task = (Zalnezo_HST.Connection.HeartbeatTask) target;
                Timer timer = (Timer) argument;
                // A message is sent only when the queue is not empty and either readyToSend is set
                // or lastSendTime is below the current time plus 3000 ms. The head of the queue is
                // sent with get(0), which leaves it in the queue.
                if (task.outer.activity.sendQueue.size() >= 1 && (task.outer.activity.readyToSend || task.outer.activity.lastSendTime < (new Date()).getTime() + 3000)) {
                    // Sending records the time and clears readyToSend, so the next send depends on
                    // readyToSend being set again or on the time check.
                    task.outer.activity.lastSendTime = (new Date()).getTime();
                    task.outer.activity.readyToSend = false;
                    task.outer.activity.sendCount++;
                    byte[] mb = task.outer.activity.sendQueue.get(0).getBytes();
                    task.outer.activity.sendBytes(mb);
                }
                //--------------------------------------------------------
                task.outer.activity.heartbeatTicks++;
                // heartbeatTicks grows by one per tick, so counting from 0 the 11th tick passes
                // 10. That tick queues a battery-level query (for nestleon2go only) and a heart
                // message, then restarts the count at 0.
                if (task.outer.activity.heartbeatTicks > 10) {
                    if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.nestleon2go"))
                        task.outer.activity.sendQueue.add("GET,POWER.BATTERYLEVEL\r\n");
                    task.outer.activity.sendQueue.add("SET,HEART,60\r\n");
                    task.outer.activity.heartbeatTicks = 0;
                }
                //--------------------------------------------------------
                if (task.outer.activity.stopTimer) timer.cancel();
            }
        }
    }
}
