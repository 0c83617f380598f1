/*
 * Runs one of several jobs for the main activity, picked by kind. It can unpack KML entries from
 * an open zip stream into a temp folder and import each one, report how a save or export went,
 * write the file data and hand it to a cloud upload, run a guarded refresh, or show a message. All
 * input and output lives on the owner activity, so its fields (zipStream, saveResult,
 * exportResult, fileData, message, busy and others) must be filled in before the matching kind
 * runs. Case 3 sets owner.outputFile, which the pre-Q branch of cases 1 and 2 then opens.
 */
package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;

/**
 * Een kleine run actie
 * Type:	0: pakt de KML-bestanden uit een gecomprimeerd bestand uit naar temp/ en verwerkt deze
 * 		1, 2: melden het resultaat van het opslaan
 * 		3: slaat het bestand op in tempbes en uploadt het naar DropBox of OneDrive
 * 		4: ververst, tenzij er al wordt ververst
 * 		overig: toont een melding
 */
@SuppressWarnings("unused")
final public class HstBackgroundTask implements Runnable {
	/**
	 * Chooses the branch in run: 0 to 4 have their own jobs, and any other value shows
	 * owner.message as a toast.
	 */
	public final int kind;
	public final Zalnezo_HST owner;

	public HstBackgroundTask(Zalnezo_HST owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Holds one byte at a time while an entry is copied; read returns -1 at the end of the
		// current entry, not the end of the whole stream.
		int i1;

		switch (kind) 
		{
		case 0:
			// Verwerk gecomprimeerd besmand
			try {		
				// Walks the entries in stream order and stores each one in owner.currentEntry
				// while it is handled; owner.zipStream must already be open.
				while ((owner.currentEntry = owner.zipStream.getNextEntry()) != null){
					if (owner.currentEntry.isDirectory()) {
						// Het book bevat een directory, voeg deze toe indien nog niet aanwezig
						File tempDir=resolveInside(new File(owner.getApplicationContext().getFilesDir() + "/" + "temp/"),owner.currentEntry.getName());
						// A null result means the entry name resolves outside temp, so the
						// directory is skipped; mkdir makes only the last level of the path.
						if (tempDir != null && !tempDir.exists()) {
							tempDir.mkdir();
						}
						continue;
					} else {
						File entryFile = resolveInside(new File(owner.getApplicationContext().getFilesDir() + "/" + "temp/"), owner.currentEntry.getName());
						// Only entries that resolve inside temp and whose name ends in KML, in any
						// letter case, are written out and imported. For example "maps/Roads.kml"
						// passes and "doc.xml" is skipped, but closeEntry still runs for skipped
						// entries.
						if (entryFile != null && owner.currentEntry.getName().substring(owner.currentEntry.getName().length() - 3, owner.currentEntry.getName().length()).toUpperCase().equals("KML")) {
							String[] fileparts = owner.currentEntry.getName().split("\\/");
							FileOutputStream fos = new FileOutputStream(entryFile);
							while ((i1=owner.zipStream.read()) != -1) {
								fos.write(i1);
							}
							// The stream is closed before importKml, so the import reads a fully
							// written file.
							fos.close();
							// verwerkt tevens de inhoud van het KMZ
							owner.importKml(Uri.fromFile(entryFile));
						}	
					}
					owner.zipStream.closeEntry();
				}
				// Everything from here on sits in the same try, so the temp cleanup below runs
				// only when no entry threw.
				owner.zipStream.close();

				// Schonen temp
				File dir = new File(owner.getApplicationContext().getFilesDir() + "/" + "temp/");
				// Deletes the direct children of temp once the imports are done; File.delete
				// removes a directory only when it is empty.
				if (dir.isDirectory()) {
					String[] children = dir.list();
					for (String child : children) {
						new File(dir, child).delete();
					}
				}
			} catch (Exception PD9999) {
			}
			break;

		case 1:
			// Bestand sluiten met resultaatmelding
			if (owner.saveResult.equals("0")){
				// A saveResult of "0" means success; the toast names the file as baseName plus
				// extension.
				Toast.makeText(owner.getApplicationContext(),owner.getResources().getString(R.string.STR_het_bestand)+ " " + owner.baseName + owner.extension + " " + owner.getResources().getString(R.string.STR_is_opgeslagen),Toast.LENGTH_SHORT).show();					  	
				if (owner.openFileAfterSave.equals("ja")) {
					// From Android Q on, fileData is copied as text into a new file under
					// filesDir/tempbes and that copy is opened; older versions open
					// owner.outputFile, which must already be set.
					if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
						DocumentFile savedFile = DocumentFile.fromFile(new File(owner.getApplicationContext().getFilesDir() + "/" + "tempbes")).createFile("*/*", owner.baseName + owner.extension);
						FileHelper.writeToUri(owner.getApplicationContext(),savedFile.getUri(), owner.fileData.toString());
						owner.openDocument(savedFile.getUri(), owner.baseName + owner.extension);	
					} else {
						owner.openDocument(owner.outputFile.getUri(), owner.baseName + owner.extension);	
					}
				}
				// afterSave runs on every success, whether or not the file was opened.
				owner.afterSave();
			} else {
				// Er is gefaald in het savescript
				owner.dialogBuilder = new AlertDialog.Builder(owner);						
				// The failing result code is shown in the title, which case 2 leaves out.
				owner.dialogBuilder.setTitle(owner.getResources().getString(R.string.STR_fout)+" "+owner.saveResult);
				owner.dialogBuilder.setMessage(owner.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
				owner.dialogBuilder.setPositiveButton(owner.getResources().getString(R.string.STR_ok), DialogNegativeListener.DEFAULT_CLICK);
				owner.dialog = owner.dialogBuilder.create();
				owner.dialog.show();			
			}
			break;
		case 2:
			// Bestand sluiten met resultaatmelding
			if (owner.exportResult.equals("0")){
				// Works like case 1 but is driven by owner.exportResult; on failure its title has
				// no code and its OK button uses DismissDialogListener.
				Toast.makeText(owner.getApplicationContext(),owner.getResources().getString(R.string.STR_het_bestand)+ " " + owner.baseName + owner.extension + " " + owner.getResources().getString(R.string.STR_is_opgeslagen),Toast.LENGTH_SHORT).show();					  	
				if (owner.openFileAfterSave.equals("ja")) {
					if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
						DocumentFile savedFile = DocumentFile.fromFile(new File(owner.getApplicationContext().getFilesDir() + "/" + "tempbes")).createFile("*/*", owner.baseName + owner.extension);
						FileHelper.writeToUri(owner.getApplicationContext(),savedFile.getUri(), owner.fileData.toString());
						owner.openDocument(savedFile.getUri(), owner.baseName + owner.extension);	
					} else {
						owner.openDocument(owner.outputFile.getUri(), owner.baseName + owner.extension);	
					}
				}
				owner.afterSave();
			} else {
				// Er is gefaald in het savescript
				owner.dialogBuilder = new AlertDialog.Builder(owner);						
				owner.dialogBuilder.setTitle(owner.getResources().getString(R.string.STR_fout));
				owner.dialogBuilder.setMessage(owner.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
				owner.dialogBuilder.setPositiveButton(owner.getResources().getString(R.string.STR_ok), DismissDialogListener.PD_DISMISS_DEFAULT);
				owner.dialog = owner.dialogBuilder.create();
				owner.dialog.show();			
			}
			break;

		case 3:
			// Bestand opslaan in tempbes en eventueel uploaden naar DropBox of OneDrive
			owner.getApplicationContext();
			// Removes any existing nodes with the target name from owner.tempDir before the new
			// file is created there and filled with fileData as text.
			FileHelper.deleteNamedNodes(owner.tempDir, owner.baseName + owner.extension);
			owner.outputFile = owner.tempDir.createFile("*/*", owner.baseName + owner.extension);
			FileHelper.writeToUri(owner.getApplicationContext(), owner.outputFile.getUri(), owner.fileData.toString());
			// Both uploads read filesDir/tempbes under the same name, so they see this write only
			// when owner.tempDir is that folder; any other storageSource keeps just the local
			// file.
			if (owner.storageSource.equals("DropBox")) {
				owner.tempBesFile = new File(owner.getApplicationContext().getFilesDir() + "/" + "tempbes", owner.baseName + owner.extension);
				DropBoxUploader.startUpload(owner.dropboxToken,owner.dropboxMap, owner.baseName + owner.extension, owner.tempBesFile.getPath());
			} else if (owner.storageSource.equals("OneDrive")) {
				owner.tempBesFile = new File(owner.getApplicationContext().getFilesDir() + "/" + "tempbes", owner.baseName + owner.extension);
				OneDriveFiles.uploadFile(owner.oneDriveToken, owner.oneDriveMap, owner.baseName + owner.extension, owner.tempBesFile.getPath());
			}
			break;

		case 4:
			// Voorkomt gelijktijdig verversen
			if (!owner.busy){
				// busy is set before refresh and cleared after it, so a kind-4 run that starts
				// while another is inside refresh returns without refreshing.
				owner.busy=true;
				owner.refreshTask.refresh();
				owner.busy=false;
			}
			break;

		default:
			Toast.makeText(owner.getApplicationContext(),owner.message,Toast.LENGTH_SHORT).show();					  	
			break;

		} 	
	}

	/**
	 * Returns the file for name under baseDir, or null when the canonical form of that path lies
	 * outside baseDir; getCanonicalPath may throw IOException, which the catch in run absorbs.
	 */
	private static File resolveInside(File baseDir, String name) throws IOException {
		File target = new File(baseDir, name);
		// The separator is appended so that a sibling sharing the prefix fails. With base
		// /files/temp, "../temp2/a.kml" resolves to /files/temp2/a.kml, which starts with
		// /files/temp but not with /files/temp/. A name of "" or "." resolves to the base itself
		// and also yields null.
		String basePath = baseDir.getCanonicalPath() + File.separator;
		if (!target.getCanonicalPath().startsWith(basePath)) {
			return null;
		}
		return target;
	}
}
