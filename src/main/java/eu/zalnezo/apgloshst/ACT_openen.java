/*
 * Lets the user pick a file from a device folder, Dropbox or OneDrive, and returns its name
 * together with the folder and storage settings. The source spinner drives loadFiles. Cloud
 * listings run asynchronously: the shared static Zalnezo_HST.cloudFileList is cleared, a listing
 * is started, and a thread polls that field until it fills, then hands the names to filterFiles on
 * the UI thread. A local listing goes through ColumnHeaderUiTask with the folder's documents.
 * Tapping the folder label leads to the file browser, whose result (request 2) replaces the folder
 * or token and lists the files again.
 */
package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import app.core.ColumnHeaderUiTask;
import app.listeners.BackgroundTask;
import app.listeners.ClickHandler5;
import app.listeners.DropBoxUploader;
import app.listeners.FileBrowserDialogListener;
import app.listeners.OneDriveFiles;
import eu.zalnezo.nestleon2go.R;

import java.util.ArrayList;

/**
 * Open a file: the caller says what for (extra doel: "data" a saved survey, "lagen" layers,
 * "logo" the report's logo, "geoid", "ntrip"). The file is chosen from a folder on the device
 * (picked through the file browser), in Dropbox or in OneDrive; OK returns its name, the folder
 * and the storage with its tokens.
 */
public class ACT_openen extends AppCompatActivity {
    /**
     * spinner holds the file choices, built from rowItems; sourceSpinner picks the storage.
     */
    public Spinner sourceSpinner, spinner;
    public TextView folderLabel;
    public ImageButton okButton, cancelButton;
    /**
     * The folders and tokens start from the caller's extras, are replaced by the file browser's
     * result, and are all returned on OK.
     */
    public String purpose, layoutInfo, uriFolder, dropboxFolder, dropboxToken, oneDriveFolder, oneDriveToken;
    public String selectedFileName;
    /**
     * rowItems starts with a single empty entry so the file spinner always has a row. OK ignores
     * an empty name.
     */
    public String[] rowItems = {""};
    public boolean busy;
    public int fileIndex;
    public ArrayList<String> fileList;
    public StringBuilder fileNameBuilder;
    public Context activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openen);
        activityContext = this;
        Intent intent = getIntent();
        purpose = intent.getStringExtra("doel");
        layoutInfo = intent.getStringExtra("layoutinformatie");
        uriFolder = intent.getStringExtra("mapuri");
        dropboxFolder = intent.getStringExtra("dropboxmap");
        dropboxToken = intent.getStringExtra("dropboxtoken");
        oneDriveFolder = intent.getStringExtra("onedrivemap");
        oneDriveToken = intent.getStringExtra("onedrivetoken");
        ((TextView) findViewById(R.id.LBL_OPN_titel)).setText(R.string.STR_open);
        folderLabel = findViewById(R.id.LBL_OPN_map);
        // The dialog shows the current folder name. Its OK button hands this screen and its
        // starting intent to FileBrowserDialogListener.
        folderLabel.setOnClickListener(v -> new AlertDialog.Builder(this).setMessage(folderLabel.getText())
                .setPositiveButton(R.string.STR_ok, new FileBrowserDialogListener(this, getIntent())).show());
        spinner = findViewById(R.id.CBX_OPN_bestand);
        sourceSpinner = findViewById(R.id.CBX_OPN_bron);
        String[] sources = {getString(R.string.STR_lokaal), "DropBox", "OneDrive"};
        sourceSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sources));
        String source = intent.getStringExtra("opslagbron");
        // The initial source comes from opslagbron: "DropBox" gives 1 and "OneDrive" gives 2.
        // Anything else, including null or "lokaal", gives the device folder at 0.
        sourceSpinner.setSelection("DropBox".equals(source) ? 1 : "OneDrive".equals(source) ? 2 : 0);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every source selection lists the files again.
                loadFiles();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        okButton = findViewById(R.id.BTN_OPN_ok);
        cancelButton = findViewById(R.id.BTN_OPN_annuleren);
        okButton.setOnClickListener(new ClickHandler5(this, 7));
        cancelButton.setOnClickListener(new ClickHandler5(this, 7));
    }

    /** The files of the chosen folder of the chosen storage. */
    public void loadFiles() {
        // The source is recognised by its displayed text. Only the local entry comes from a string
        // resource.
        String source = sourceSpinner.getSelectedItem().toString();
        if (source.equals("DropBox") || source.equals("OneDrive")) {
            String folder = source.equals("DropBox") ? dropboxFolder : oneDriveFolder;
            folderLabel.setText(folder);
            // The shared list is cleared before the listing starts, so the poll below waits for
            // this listing and not for an older result.
            Zalnezo_HST.cloudFileList = "";
            if (source.equals("DropBox")) {
                DropBoxUploader.startFolderListing(dropboxToken, folder);
            } else {
                OneDriveFiles.listFolder(oneDriveToken, folder);
            }
            new Thread(() -> {
                // The thread checks every 200 ms until the list has at least one character. An
                // interrupt ends the thread without filling the spinner.
                while (Zalnezo_HST.cloudFileList.length() < 1) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // The first character is dropped and the rest is split on '|'. For example,
                // "|a.txt|b.png" gives "a.txt" and "b.png".
                String[] names = Zalnezo_HST.cloudFileList.substring(1).split("\\|");
                // filterFiles runs on the UI thread.
                runOnUiThread(() -> filterFiles(names));
            }).start();
        } else if (uriFolder != null && uriFolder.length() > 0) {
            DocumentFile folder = DocumentFile.fromTreeUri(this, Uri.parse(uriFolder));
            folderLabel.setText(folder.getName());
            // loadingFiles is set before the listing task runs. That task runs here on the calling
            // thread, not on a new one.
            Zalnezo_HST.loadingFiles = true;
            new ColumnHeaderUiTask(this, folder.listFiles(), 4).run();
        }
    }

    /** The names that fit the purpose (images for a logo, otherwise every file) become the choices. */
    public void filterFiles(String[] names) {
        ArrayList<String> items = new ArrayList<>();
        for (String name : names) {
            String lower = name.toLowerCase();
            boolean image = lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
            // Empty names and names ending in "/" are skipped. For a logo, only .png, .jpg and
            // .jpeg pass, in any case: "Logo.PNG" is kept and "notes.txt" is dropped.
            if (name.length() > 0 && !name.endsWith("/") && (!"logo".equals(purpose) || image)) {
                items.add(name);
            }
        }
        // An empty result becomes one empty entry, which OK treats as no choice.
        rowItems = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        new BackgroundTask(this, 0).run();
    }

    /** OK returns the chosen file; the other button cancels. */
    public static void onButtonClick(ACT_openen screen, View view) {
        // OK does something only when the selected name is non-empty. An OK press with no name
        // falls through both branches and leaves the screen open.
        if (view == screen.okButton && screen.spinner.getSelectedItem() != null
                && screen.spinner.getSelectedItem().toString().length() > 0) {
            Zalnezo_HST.logEvent("Openen: OK");
            String source = screen.sourceSpinner.getSelectedItem().toString();
            // The result is the starting intent with the choice added.
            Intent result = screen.getIntent();
            result.putExtra("naam", screen.spinner.getSelectedItem().toString());
            result.putExtra("urimap", screen.uriFolder);
            // The local source is returned as "lokaal" rather than its translated label; the cloud
            // names go back as shown.
            result.putExtra("opslagbron", source.equals(screen.getString(R.string.STR_lokaal)) ? "lokaal" : source);
            result.putExtra("dropboxmap", screen.dropboxFolder);
            result.putExtra("dropboxtoken", screen.dropboxToken);
            result.putExtra("onedrivemap", screen.oneDriveFolder);
            result.putExtra("onedrivetoken", screen.oneDriveToken);
            result.putExtra("doel", screen.purpose);
            screen.setResult(RESULT_OK, result);
            screen.finish();
        } else if (view == screen.cancelButton) {
            Zalnezo_HST.logEvent("Openen: annuleren");
            screen.setResult(RESULT_CANCELED);
            screen.finish();
        }
    }

    /** The file browser (request 2) returns the folder and the tokens of the storage. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Where the returned folder is stored depends on the source selected when the result
        // arrives.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String source = sourceSpinner.getSelectedItem().toString();
            if (source.equals("DropBox")) {
                dropboxToken = data.getStringExtra("dropboxtoken");
                dropboxFolder = data.getStringExtra("map");
            } else if (source.equals("OneDrive")) {
                oneDriveToken = data.getStringExtra("onedrivetoken");
                oneDriveFolder = data.getStringExtra("map");
            } else {
                uriFolder = data.getStringExtra("urigeselecteerdemap");
            }
            loadFiles();
        }
    }

    public class RowAdapter extends ArrayAdapter<String> {
        /**
         * The row layout defaults to hlp_rij. ClassicRowAdapter replaces it after its
         * constructor's super call.
         */
        public int layout = R.layout.hlp_rij;

        public RowAdapter(Context context, int resource, String[] items) {
            super(context, resource, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner and its drop-down share one row builder, which reads rowItems by
            // position, so the adapter must be built over an array as long as rowItems.
            return row(layout, position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return row(layout, position, parent);
        }
    }

    /** The rows of the classic layout (hlp_rij_n). */
    public class ClassicRowAdapter extends RowAdapter {
        public ClassicRowAdapter(Context context, int resource, String[] items) {
            super(context, resource, items);
            layout = R.layout.hlp_rij_n;
        }
    }

    /**
     * Each call inflates a new row, ignoring any view it could reuse, and puts the name into
     * RIJ_HLP_rij.
     */
    private View row(int layout, int position, ViewGroup parent) {
        View row = getLayoutInflater().inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.RIJ_HLP_rij)).setText(rowItems[position]);
        return row;
    }
}
