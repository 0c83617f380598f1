/*
 * Runs one of several jobs for the main activity, picked by mode, and every mode reads and writes
 * shared fields on that activity. Mode 0 feeds the files under the app's files/data folder to
 * readTransformationFile. Mode 1 imports a CSV of coordinates point by point. Both do blocking
 * file reads and mode 1 also waits on latches, so they must run off the UI thread, and each ends
 * by clearing the static backgroundTaskRunning flag. Modes 2 and 3 and every other value build
 * toasts or dialogs, so they must be posted to the UI thread; mode 1 posts mode 4 back this way,
 * which lands in the default branch.
 */
package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;

public final class BackgroundTask2 implements Runnable {

	/**
	 * Selects the branch in run: 0 and 1 are background jobs, 2 and 3 are UI messages, and any
	 * other value shows the import progress toast.
	 */
	public final int mode;
	public final Zalnezo_HST activity;
	public BackgroundTask2(Zalnezo_HST activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch(mode){
			case 0:
				Zalnezo_HST hst = this.activity;
				// The loop index is a field on the activity, not a local; after the loop it equals
				// settingsFileNames.length.
				hst.settingsFileIndex = 0;
				while (hst.settingsFileIndex < hst.settingsFileNames.length) {

					try {
						hst.settingsFileName = hst.settingsFileNames[hst.settingsFileIndex];
						// Each name is resolved under the app's private files directory plus
						// "/data". The File is stored on the activity, and the reads below open
						// that stored field.
						hst.settingsFile = new File(this.activity.getApplicationContext().getFilesDir() + "/data", hst.settingsFileName);
						// Only the first two names are read. Index 0 is opened twice, each time
						// with a new stream, once with "inhoud1" and once with "inhoud2". Index 1
						// is read only with "inhoud2". Any further names are resolved but not
						// read.
						switch (hst.settingsFileIndex) {
							case 0:
								this.activity.readTransformationFile(new BufferedInputStream(new FileInputStream(this.activity.settingsFile)), "inhoud1","sdefinitief");
								this.activity.readTransformationFile(new BufferedInputStream(new FileInputStream(this.activity.settingsFile)), "inhoud2","sdefinitief");
								break;
							case 1:
								this.activity.readTransformationFile(new BufferedInputStream(new FileInputStream(this.activity.settingsFile)), "inhoud2","sdefinitief");
								break;
							default:
								break;
						}
					} catch (Exception exception) {
						// A failure in one file, such as FileInputStream throwing for a missing
						// file, is reported and the loop goes on, because the index increment sits
						// outside the try.
						Zalnezo_HST.reportError(this.activity.getApplicationContext(), this.activity.getPackageName(), this.activity.getResources().getString(R.string.STR_alias),exception.getStackTrace(), "Geheugen leegmaken na overige instellingen", "", "");
					}

					this.activity.settingsFileIndex += 1;
				}

				// Cleared once every name has been tried, whether or not any read failed.
				Zalnezo_HST.backgroundTaskRunning = false;

				break;
			case 1:
				hst = this.activity;
				try {
					// This first pass only counts lines. It reads the stream to its end and closes
					// it, so the import below opens the URI a second time.
					Uri uri = Uri.parse(hst.csvUri);
					InputStream stream = hst.getContentResolver().openInputStream(uri);
					hst.csvReader = new BufferedReader(new InputStreamReader(stream));
					hst.csvLineCount = 0;
					while ((hst.csvCountedLine = hst.csvReader.readLine()) != null) {
						hst.csvLineCount = (hst.csvLineCount + 1);
					}

					hst.csvReader.close();
					// More than 900 lines marks the file as large: 900 lines gives false and 901
					// gives true. The flag is set back to false at the end of this mode.
					if (hst.csvLineCount > 900) {
						hst.largeCsvFile = true;
					} else {
						hst.largeCsvFile = false;
					}

					hst.csvImportActive = Boolean.valueOf(true);
					// zo nodig tijdelijk naar het ingestelde stelsel omschakelen
					if (!eu.zalnezo.apgloshst.Zalnezo_HST.systemCountry.equals(hst.projectSystemCountry) || !eu.zalnezo.apgloshst.Zalnezo_HST.systemRegion.equals(hst.projectSystemRegion) || !eu.zalnezo.apgloshst.Zalnezo_HST.systemName
							.equals(hst.projectSystemName)) {
						// The system is switched only when any of country, region or name differs
						// from the project's values. The same three-way test after the import
						// decides whether restoreCoordinateSystem runs.
						hst.applyCoordSystem(eu.zalnezo.apgloshst.Zalnezo_HST.systemCountry, eu.zalnezo.apgloshst.Zalnezo_HST.systemRegion, eu.zalnezo.apgloshst.Zalnezo_HST.systemName);
					}

					// This is posted, not awaited, so the UI runnable may still be pending when
					// parsing starts.
					hst.runOnUiThread(new BackgroundTaskRunnable2(hst,5));
					hst.csvErrorCount = 0;
					// csvProgress is a step marker that changes as each line is processed. On an
					// exception, mode 4 is posted and the default branch shows this marker with
					// the line number, which places where parsing stopped.
					hst.csvProgress = "b";
					uri = Uri.parse(hst.csvUri);
					stream = hst.getContentResolver().openInputStream(uri);

					hst.csvReader = new BufferedReader(new InputStreamReader(stream));
					hst.csvProgress = "c";

					while ((hst.csvLine = hst.csvReader.readLine()) != null) {
						// When csvHasHeader equals "ja", the line at which this static counter
						// reaches 1 is skipped as a header.
						eu.zalnezo.apgloshst.Zalnezo_HST.csvLineNumber = (eu.zalnezo.apgloshst.Zalnezo_HST.csvLineNumber + 1);
						hst.csvProgress = "d";

						hst.csvProgress = "e";
						if (eu.zalnezo.apgloshst.Zalnezo_HST.csvLineNumber == 1 && hst.csvHasHeader.equals("ja")) {
							continue;
						}

						hst.csvProgress = "f";
						// Empty lines are skipped without counting as errors.
						if (hst.csvLine.length() < 1) {
							continue;
						}

						hst.csvProgress = "g";
						// A separator and a sentinel "e" are appended because String.split drops
						// trailing empty strings. For example, "1;2;" would split into only
						// ["1","2"], but "1;2;;e" keeps the empty third field: ["1","2","","e"].
						hst.csvLine = (hst.csvLine + hst.csvSeparator + "e");
						// split treats csvSeparator as a regular expression, so a separator that
						// is a regex metacharacter does not split on the literal character.
						hst.csvFields = hst.csvLine.split(hst.csvSeparator);
						// Lines with too few pieces are skipped silently. The +1 allows for the
						// sentinel, so with csvHighestColumn 3, "a;b;c" gives 4 pieces and passes,
						// while "a;b" gives 3 and is skipped.
						if (hst.csvFields.length < hst.csvHighestColumn + 1) {
							continue;
						}

						if (hst.csvLayerColumn.length() >= 1) {
							hst.csvProgress = "h";

							// With a layer column set, layer setup is posted to the UI thread and
							// this worker blocks until the latch reaches zero, so the point below
							// is built after it. An interrupt is only printed, and the line
							// carries on.
							CountDownLatch latch = new CountDownLatch(1);



							activity.runOnUiThread(new LayerSetupRunnable(activity, latch, 1));
							hst.csvProgress = "j";

							// Wacht tot de UI-thread klaar is
							try {
								latch.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						hst.csvProgress = "k";
						// Column settings are 1-based text, so column "2" reads csvFields[1]. The
						// configured decimal separator becomes "." for Double.parseDouble, e.g.
						// "155000,25" becomes "155000.25". A non-numeric column setting throws,
						// which ends the whole import through the outer catch.
						hst.csvX = hst.csvFields[(Integer.parseInt(hst.csvXColumn) - 1)]
								.replace(hst.csvDecimalSeparator, ".");
						hst.csvY = hst.csvFields[(Integer.parseInt(hst.csvYColumn) - 1)]
								.replace(hst.csvDecimalSeparator, ".");
						hst.csvProgress = "l";
						// With no Z column the height is "0", and the scaling below keeps it at 0.
						if (hst.csvZColumn.length() < 1) {
							hst.csvZ = "0";
						} else {
							hst.csvZ = hst.csvFields[Integer.parseInt(hst.csvZColumn) - 1]
									.replace(hst.csvDecimalSeparator, ".");
						}

						hst.csvProgress = "myy";
						// For these four system names only Z is multiplied by the scale; for any
						// other system X, Y and Z all are. With scale "2" and X "100", X becomes
						// "200.0" outside the four names but stays "100" inside them.
						if (eu.zalnezo.apgloshst.Zalnezo_HST.systemName.equals("None / -")
								|| eu.zalnezo.apgloshst.Zalnezo_HST.systemName.equals("WGS 84 / -")
								|| eu.zalnezo.apgloshst.Zalnezo_HST.systemName.equals("LL(east)h / -")
								|| eu.zalnezo.apgloshst.Zalnezo_HST.systemName.equals("LL(west)h / -")) {
							hst.csvScale = Double.parseDouble(hst.csvScaleText);
						} else {
							hst.csvScale = Double.parseDouble(hst.csvScaleText);
							hst.csvX = String
									.valueOf(Double.parseDouble(hst.csvX) * hst.csvScale);
							hst.csvProgress = "m2";
							hst.csvY = String
									.valueOf(Double.parseDouble(hst.csvY) * hst.csvScale);
							hst.csvProgress = "m3";
						}

						hst.csvZ = String
								.valueOf(Double.parseDouble(hst.csvZ) * hst.csvScale);
						hst.csvProgress = "m1";
						// Holds the three scaled values, so a failure in the conversion shows them
						// in the progress toast.
						hst.csvProgress = ("n\r\n" + hst.csvX + "\r\n" + hst.csvY + "\r\n" + hst.csvZ);
						// nu worden de coordinaten van het bestand omgezet
						eu.zalnezo.apgloshst.Zalnezo_HST.transformOptionField.getText().toString();
						// The conversion uses the activity's static default system and
						// transformation fields. Indexes 0 to 2 of the result are read as X, Y and
						// Z, and index 3 as a status.
						hst.transformResult = HLP_BER_geonometrie.xyToLatLon(hst.getApplicationContext(), hst.csvX, hst.csvY, hst.csvZ, Zalnezo_HST.defaultCoordSystem, Zalnezo_HST.defaultCoordVariant, Zalnezo_HST.defaultCoordUnit, Zalnezo_HST.transformParam1, Zalnezo_HST.transformParam2, Zalnezo_HST.transformParam3, Zalnezo_HST.transformParam4, Zalnezo_HST.transformParam5, Zalnezo_HST.transformParam6, Zalnezo_HST.transformParam7, Zalnezo_HST.transformParam8, Zalnezo_HST.transformParam9, Zalnezo_HST.transformParam10, Zalnezo_HST.transformParam11, Zalnezo_HST.transformParam12, Zalnezo_HST.transformParam13, Zalnezo_HST.transformParam14, Zalnezo_HST.transformParam16, Zalnezo_HST.transformParam17, Zalnezo_HST.transformParam18, Zalnezo_HST.transformParam20, Zalnezo_HST.transformParam22, Zalnezo_HST.transformParam24, Zalnezo_HST.transformParam25, Zalnezo_HST.transformParam26, Zalnezo_HST.transformParam27, Zalnezo_HST.transformTable1, Zalnezo_HST.transformTable2, Zalnezo_HST.transformTable3, Zalnezo_HST.transformTable6, Zalnezo_HST.transformTable9, Zalnezo_HST.transformTable10, Zalnezo_HST.transformTable11);
						// Status 0 saves the point. Any other status only increments
						// csvErrorCount, and the line is dropped.
						if ((int) hst.transformResult[3] == 0) {
							hst.csvProgress = "o";
							hst.pointX = Double.toString(hst.transformResult[0]);
							hst.pointY = Double.toString(hst.transformResult[1]);
							hst.pointZ = Double.toString(hst.transformResult[2]);
							hst.csvProgress = "p";
							// Without a number column, the number is the pointNumberField value
							// plus one and is written back: "41" gives point 42. With a number
							// column, the file's value is used and the field only rises: 30
							// against 41 leaves 41, while 50 sets 50.
							if (hst.csvNumberColumn.length() < 1) {
								hst.csvProgress = "q";
								hst.pointNumberText = eu.zalnezo.apgloshst.Zalnezo_HST.pointNumberField.getText().toString();
								hst.pointNumber = Integer.parseInt(hst.pointNumberText) + 1;
								eu.zalnezo.apgloshst.Zalnezo_HST.pointNumberField.setText(String.valueOf(hst.pointNumber));
							} else {
								hst.csvProgress = "r";
								hst.pointNumber = Integer.parseInt(hst.csvFields[(Integer.parseInt(hst.csvNumberColumn) - 1)]);
								if (hst.pointNumber > Integer.parseInt(eu.zalnezo.apgloshst.Zalnezo_HST.pointNumberField.getText().toString())) {
									eu.zalnezo.apgloshst.Zalnezo_HST.pointNumberField.setText(String.valueOf(hst.pointNumber));
								}
							}

							hst.csvProgress = "s";
							// A missing layer or attribute column gives "0"; a missing remark
							// column gives an empty string.
							if (hst.csvLayerColumn.length() < 1) {
								hst.pointLayer = "0";
							} else {
								hst.pointLayer = hst.csvFields[Integer.parseInt(hst.csvLayerColumn) - 1];
							}

							hst.csvProgress = ("s4|" + hst.csvAttributeColumn + "|");
							if (hst.csvAttributeColumn.length() < 1) {
								hst.csvProgress = "s5";
								hst.pointAttribute = "0";
							} else {
								hst.csvProgress = "s6";
								hst.pointAttribute = hst.csvFields[Integer.parseInt(hst.csvAttributeColumn) - 1];
							}

							if (hst.csvRemarkColumn.length() < 1) {
								hst.csvProgress = "s5";
								hst.pointRemark = "";

							} else {
								hst.csvProgress = "s6";
								hst.pointRemark = hst.csvFields[Integer.parseInt(hst.csvRemarkColumn) - 1];
							}

							hst.csvProgress = "s7";
							// The worker waits on the latch before reading the next line, and that
							// line overwrites the same point fields on the activity.
							CountDownLatch latch = new CountDownLatch(1);
							hst.runOnUiThread(new CoordinateSaveRunnable(hst, latch, 1));
							try {
								latch.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							hst.csvErrorCount += 1;
						}
					}


					hst.csvReader.close();
					if (hst.csvErrorCount != 0) {
						// This runs only when some lines failed. The runnable is picked by the
						// status of the last conversion: 5 posts FileActionRunnable mode 2, and
						// any other value posts HstTaskRunnable mode 3.
						if ((int) hst.transformResult[3] == 5) {
							hst.runOnUiThread(new FileActionRunnable(hst,2));
						} else {
							hst.runOnUiThread(new HstTaskRunnable(hst,3));
						}
					}


					// Posted only when the loop ends without an exception; the catch posts mode 4
					// of this class instead.
					hst.runOnUiThread(new HstBackgroundTask3(hst,4));
				} catch (Exception exception) {
					hst.csvErrorMessage = exception.getLocalizedMessage();
					hst.runOnUiThread(new BackgroundTask2(hst,4));
				}
				// Reached after both success and failure, as are the resets below.
				hst.runOnUiThread(new HstRunnable(hst,2));

				hst.largeCsvFile = false;
				Zalnezo_HST.backgroundTaskRunning = false;
				if (!eu.zalnezo.apgloshst.Zalnezo_HST.systemCountry.equals(hst.projectSystemCountry) || !eu.zalnezo.apgloshst.Zalnezo_HST.systemRegion.equals(hst.projectSystemRegion) || !eu.zalnezo.apgloshst.Zalnezo_HST.systemName
						.equals(hst.projectSystemName)) {
					hst.restoreCoordinateSystem();
				}

				hst.csvImportActive = Boolean.valueOf(false);
				break;
			case 2:
				// saveStatus "0" is treated as success; any other value shows the error dialog.
				if (this.activity.saveStatus.equals("0")) {
					Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.STR_het_bestand) + " " + this.activity.fileBaseName + this.activity.fileExtension + " " + this.activity.getResources().getString(R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
					if (this.activity.shareAfterSave.equals("ja")) {
						// When shareAfterSave is "ja", fileContent is written to a new file named
						// fileBaseName plus fileExtension in the private tempbes folder, and that
						// file's URI is shared.
						androidx.documentfile.provider.DocumentFile savedFile = androidx.documentfile.provider.DocumentFile.fromFile(new File(this.activity.getApplicationContext().getFilesDir() + "/tempbes"))
								.createFile("*/*", this.activity.fileBaseName + this.activity.fileExtension);
						FileHelper.writeToUri(this.activity.getApplicationContext(), savedFile.getUri(), this.activity.fileContent.toString());
						this.activity.shareFile(savedFile.getUri(), this.activity.fileBaseName + this.activity.fileExtension);
					}

					this.activity.afterSave();
					break;
				} else {
					this.activity.errorDialogBuilder = new AlertDialog.Builder(this.activity);
					this.activity.errorDialogBuilder.setTitle(this.activity.getResources().getString(R.string.STR_fout));
					this.activity.errorDialogBuilder.setMessage(this.activity.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
					this.activity.errorDialogBuilder.setPositiveButton(this.activity.getResources().getString(R.string.STR_ok), DialogOptionListener.SIXTH_OPTION);
					this.activity.errorDialog = this.activity.errorDialogBuilder.create();
					this.activity.errorDialog.show();
					break;
				}
			case 3:

				// Only the first selected area is named; an empty selectedAreaNames array throws
				// ArrayIndexOutOfBoundsException here.
				Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.STR_an_area_has_been_selected) + "\r\n" + this.activity.getResources().getString(R.string.STR_onderdeel) + ": " + this.activity.selectedAreaNames[0], Toast.LENGTH_SHORT).show();

				break;
			default:
				// Reached with mode 4 from the import's catch. It shows the last step marker, the
				// static line number and the header setting.
				Toast.makeText(this.activity.getApplicationContext(), "csv bestand openen " + this.activity.csvProgress + " " + eu.zalnezo.apgloshst.Zalnezo_HST.csvLineNumber + " " + this.activity.csvHasHeader, Toast.LENGTH_SHORT).show();
				break;
		}

	}
}
