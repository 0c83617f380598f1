package tasks;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;

/**
 * Background step of the CSV import settings (kind 1): reads the file again with the chosen layout
 * while the wait screen shows.
 */
public final class RegenerateRunnable implements Runnable {
    public final ACT_instellingen_inlezen_csv2 activity;
    public final String fileUri;
    public final int kind;

    public RegenerateRunnable(ACT_instellingen_inlezen_csv2 activity, String fileUri, int kind) {
        this.activity = activity;
        this.fileUri = fileUri;
        this.kind = kind;
    }

    @Override
    public void run() {
        ACT_instellingen_inlezen_csv2.logMessage(activity, fileUri);
    }
}
