/*
 * Builds the file browser intent on a dialog click and starts it for a result with request code 2.
 * The folder uri, selected source and OneDrive folder and token are taken from the import screen's
 * current fields. The folder name and Dropbox folder are passed as empty strings, and the
 * walk-through is always switched off, whatever state the import screen holds.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.common.IntentExtras;
import app.intents.IntentBuilder;
import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_importeren;

/**
 * A DialogInterface.OnClickListener that opens the file browser ACT_bestandenverkenner
 * from ACT_importeren with the folder uri, source and OneDrive values of the import screen
 * and empty Dropbox values.
 */
public final class OpenFileBrowserListener implements DialogInterface.OnClickListener {
    public final ACT_importeren activity;
    @Override
    public final void onClick(DialogInterface hO, int sO) {
        ACT_importeren importeren = this.activity;
        int baseCode = ACT_importeren.DEFAULT_CODE;
        Intent ks2 = new Intent(importeren.getApplicationContext(), ACT_bestandenverkenner.class);
        ks2.putExtra("mapnaam", "");
        ks2.putExtra("urimap", importeren.folderUriString);
        IntentExtras.putSelection(importeren.sourceSpinner, ks2, "bron");
        ks2.putExtra("onedrivemap", importeren.onedriveFolder);
        ks2.putExtra("onedrivetoken", importeren.onedriveToken);
        ks2.putExtra("dropboxmap", "");
        IntentBuilder.putExtras(ks2, "dropboxtoken", "", 0, "walk_through_nummer");
        ks2.putExtra("walk_through", "uit");
        ks2.putExtra("layoutinformatie", importeren.layoutInfo);
        // The intent is started from the import screen, so the browser's result returns to
        // ACT_importeren under code 2.
        importeren.startActivityForResult(ks2, 2);
    }

    public OpenFileBrowserListener(ACT_importeren activity) {
        this.activity = activity;
    }

}
