/*
 * Runs one of four jobs for the main activity, chosen by taskId. Job 0 converts the stored points
 * with HLP_BER_geonometrie.gpsToXyz, writes a TIN text with their vertices and looks for triangles
 * whose circumcircle holds no other vertex. Job 1 writes that text to a new document in the export
 * folder and, for Dropbox or OneDrive storage, starts an upload. Job 2 imports a tab-separated
 * coordinate file, and any other id refreshes the screen. Input, progress and results live in
 * fields of the activity, and UI steps are posted with runOnUiThread; job 1 reads the exportText
 * that job 0 builds.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class TinExportTask implements Runnable {
   public final int taskId;
   public final Zalnezo_HST activity;

   public TinExportTask(Zalnezo_HST activity, int taskId) {
      this.taskId = taskId;
      this.activity = activity;
   }

   /**
    * Reads the file at importFileUri twice: the first pass only counts lines, and the second
    * converts each non-empty line from the default coordinate system with xyToLatLon and hands
    * each successful point to the UI thread one at a time. Conversion failures are counted rather
    * than stopping the loop. A parse error ends the import through the catch block, after which
    * the shared cleanup still runs.
    */
   private final void importCoordinates() {
      Zalnezo_HST screen = this.activity;
      String tag = Zalnezo_HST.TAG;
      Objects.requireNonNull(screen);
      // step and importStep mark how far the import got; only the catch block reads them, to build
      // errorMessage.
      String step = null;

      try {
         step = "2";
         Uri uri = Uri.parse(screen.importFileUri);
         step = "2a";
         InputStream stream = screen.getContentResolver().openInputStream(uri);
         step = "2b";
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
         step = "2c";
         screen.importLineCount = 0;
         step = "2d";
         step = "2e";

         // first pass only counts the lines
         while(reader.readLine() != null) {
            step = "2f";
            ++screen.importLineCount;
         }

         step = "2g";
         reader.close();
         step = "3";
         // The threshold is strict: a 900-line file leaves largeImport false, and a 901-line file
         // sets it. Blank lines count here, although the second pass skips them.
         if (screen.importLineCount > 900) {
            screen.largeImport = true;
         } else {
            screen.largeImport = false;
         }

         screen.importRunning = true;
         // The import works in the default system, variant and unit. When any of the three
         // differs, the screen is switched to the defaults here, and the matching test after the
         // import restores it.
         if (!Zalnezo_HST.defaultCoordSystem.equals(screen.coordSystem) || !Zalnezo_HST.defaultCoordVariant.equals(screen.coordVariant) || !Zalnezo_HST.defaultCoordUnit.equals(screen.coordUnit)) {
            screen.applyCoordSystem(Zalnezo_HST.defaultCoordSystem, Zalnezo_HST.defaultCoordVariant, Zalnezo_HST.defaultCoordUnit);
         }

         step = "4";
         screen.runOnUiThread(new SaveFileRunnable(screen, 2));
         screen.projectFile = new File(screen.projectDir, screen.fileName);
         screen.failedCount = 0;
         step = "5";
         // The first reader was closed after counting, so the file is opened again for the
         // conversion pass.
         uri = Uri.parse(screen.importFileUri);
         step = "6";
         stream = screen.getContentResolver().openInputStream(uri);
         reader = new BufferedReader(new InputStreamReader(stream));
         screen.importLineCount = 0;

         for(screen.failedCount = 0; (screen.currentLine = reader.readLine()) != null; ) {
            // importedLineTotal is static and counts every line read, blank ones included; this
            // method never resets it.
            Zalnezo_HST.importedLineTotal += 1;
            if (screen.currentLine.length() < 1) {
               continue;
            }

            screen.importStep = "a";
            step = "5 |" + screen.currentLine + "|";
            // A line must have at least three tab-separated fields. With fewer, indexing lineParts
            // throws and the whole import stops in the catch block, with importStep showing which
            // field was missing.
            screen.lineParts = screen.currentLine.split("\t");
            screen.importStep = "b";
            screen.pointX = screen.lineParts[0];
            screen.importStep = "c";
            screen.pointY = screen.lineParts[1];
            screen.importStep = "d";
            screen.pointZ = screen.lineParts[2];
            screen.importStep = "e";
            // scaleText is parsed on every line, so a non-numeric value fails on the first
            // non-empty line and aborts the import.
            screen.scaleFactor = Double.parseDouble(screen.scaleText);
            screen.importStep = "f";
            // A decimal comma is turned into a point before parsing, and the value is then scaled:
            // with scaleText "2", the field "1,5" becomes "3.0".
            screen.pointX = String.valueOf(Double.parseDouble(screen.pointX.replace(",", ".")) * screen.scaleFactor);
            screen.importStep = "g";
            screen.pointY = String.valueOf(Double.parseDouble(screen.pointY.replace(",", ".")) * screen.scaleFactor);
            screen.importStep = "h";
            screen.pointZ = String.valueOf(Double.parseDouble(screen.pointZ.replace(",", ".")) * screen.scaleFactor);
            screen.importStep = "i";
            Context context = screen.getApplicationContext();
            String x = screen.pointX;
            String y = screen.pointY;
            String z = screen.pointZ;
            String defaultCoordSystem = Zalnezo_HST.defaultCoordSystem;
            String defaultCoordVariant = Zalnezo_HST.defaultCoordVariant;
            String defaultCoordUnit = Zalnezo_HST.defaultCoordUnit;
            String transformParam1 = Zalnezo_HST.transformParam1;
            String transformParam2 = Zalnezo_HST.transformParam2;
            String transformParam3 = Zalnezo_HST.transformParam3;
            String transformParam4 = Zalnezo_HST.transformParam4;
            String transformParam5 = Zalnezo_HST.transformParam5;
            String transformParam6 = Zalnezo_HST.transformParam6;
            String transformParam7 = Zalnezo_HST.transformParam7;
            String transformParam8 = Zalnezo_HST.transformParam8;
            String transformParam9 = Zalnezo_HST.transformParam9;
            String transformParam10 = Zalnezo_HST.transformParam10;
            String transformParam11 = Zalnezo_HST.transformParam11;
            String transformParam12 = Zalnezo_HST.transformParam12;
            String transformParam13 = Zalnezo_HST.transformParam13;
            String transformParam14 = Zalnezo_HST.transformParam14;
            String transformParam16 = Zalnezo_HST.transformParam16;
            String transformParam17 = Zalnezo_HST.transformParam17;
            String transformParam18 = Zalnezo_HST.transformParam18;
            String transformParam20 = Zalnezo_HST.transformParam20;
            String transformParam22 = Zalnezo_HST.transformParam22;
            String transformParam24 = Zalnezo_HST.transformParam24;
            String transformParam25 = Zalnezo_HST.transformParam25;
            String transformParam26 = Zalnezo_HST.transformParam26;
            String transformParam27 = Zalnezo_HST.transformParam27;
            String[] transformTable1 = Zalnezo_HST.transformTable1;
            String[] transformTable2 = Zalnezo_HST.transformTable2;
            String[] transformTable3 = Zalnezo_HST.transformTable3;
            String[] transformTable6 = Zalnezo_HST.transformTable6;
            String[] transformTable9 = Zalnezo_HST.transformTable9;
            String[] transformTable10 = Zalnezo_HST.transformTable10;
            String[] transformTable11 = Zalnezo_HST.transformTable11;
            Zalnezo_HST.conversionText.getText().toString();
            double[] result = HLP_BER_geonometrie.xyToLatLon(context, x, y, z, defaultCoordSystem, defaultCoordVariant, defaultCoordUnit, transformParam1, transformParam2, transformParam3, transformParam4, transformParam5, transformParam6, transformParam7, transformParam8, transformParam9, transformParam10, transformParam11, transformParam12, transformParam13, transformParam14, transformParam16, transformParam17, transformParam18, transformParam20, transformParam22, transformParam24, transformParam25, transformParam26, transformParam27, transformTable1, transformTable2, transformTable3, transformTable6, transformTable9, transformTable10, transformTable11);
            screen.convertedPoint = result;
            screen.importStep = "j";
            // Index 3 of the result decides the outcome: any non-zero value counts the line as
            // failed and skips it without reaching the UI. The array stays in convertedPoint for
            // the notice chosen below.
            if ((int)result[3] != 0) {
               ++screen.failedCount;
               continue;
            }

            screen.resultX = Double.toString(screen.convertedPoint[0]);
            screen.resultY = Double.toString(screen.convertedPoint[1]);
            screen.resultZ = Double.toString(screen.convertedPoint[2]);
            // A new latch for each point is handed to HstLatchRunnable, and this thread waits on
            // it before reading the next line. As a result, resultX, resultY and resultZ are not
            // overwritten until the latch is released.
            CountDownLatch latch = new CountDownLatch(1);
            screen.runOnUiThread(new HstLatchRunnable(screen, latch, 1));

            try {
               // An interrupt is only printed, and the loop then goes on to the next line.
               latch.await();
            } catch (InterruptedException interrupted) {
               interrupted.printStackTrace();
            }
         }

         reader.close();
         if (screen.failedCount != 0) {
            Runnable notice;
            // The notice depends only on index 3 of the last converted line, which need not be a
            // failed one: 5 posts HstActionRunnable, and any other value posts SaveFileTask.
            if ((int)screen.convertedPoint[3] == 5) {
               notice = new HstActionRunnable(screen, 3);
            } else {
               notice = new SaveFileTask(screen, 3);
            }

            screen.runOnUiThread(notice);
         }

         screen.runOnUiThread(new BackgroundTaskRunnable2(screen, 4));
      } catch (Exception ex) {
         // errorMessage joins step, the text 405 and the exception message, followed by importStep
         // on a new line. While the line "a\tb" is being parsed, step is "5 |a\tb|", so the
         // failing line appears in the message.
         screen.errorMessage = step + " 405" + ex.getLocalizedMessage() + "\r\n" + screen.importStep;
         screen.runOnUiThread(new HstBackgroundTask(screen, 5));
      }

      // These steps run after success and failure alike. FileTaskRunnable is posted, largeImport
      // and waitScreenActive are cleared, and restoreCoordinateSystem runs when the screen's
      // system, variant or unit differs from the defaults. importRunning is reset last.
      screen.runOnUiThread(new FileTaskRunnable(screen, 4));
      screen.largeImport = false;
      Zalnezo_HST.waitScreenActive = false;
      if (!Zalnezo_HST.defaultCoordSystem.equals(screen.coordSystem) || !Zalnezo_HST.defaultCoordVariant.equals(screen.coordVariant) || !Zalnezo_HST.defaultCoordUnit.equals(screen.coordUnit)) {
         screen.restoreCoordinateSystem();
      }

      screen.importRunning = false;
   }

   @Override
   public final void run() {
      switch(this.taskId) {
      case 0:
         Zalnezo_HST exporter = this.activity;
         String exportTag = Zalnezo_HST.TAG;
         Objects.requireNonNull(exporter);

         // The labelled blocks pick the exit path. An empty triangle list posts HstBackgroundTask4
         // and leaves through finish, and an OutOfMemoryError leaves through outOfMemory and posts
         // it below. Any Exception sets exportError and skips that post. HstBackgroundTask2
         // follows in every case.
         finish: {
            outOfMemory: {
               try {
                  try {
                     exporter.exportText = new StringBuilder();
                     exporter.exportStep = "a81";
                     // VERT carries the count of all stored points, including any whose conversion
                     // fails and so get no vertex line. A file name "site A" is written as "TNAM
                     // siteA".
                     exporter.exportText.append("TIN\n");
                     exporter.exportText.append("BEGT\n");
                     exporter.exportText.append("TNAM ");
                     exporter.exportText.append(exporter.fileName.replace(" ", ""));
                     exporter.exportText.append("\n");
                     exporter.exportText.append("VERT ");
                     exporter.exportText.append(exporter.points.size());
                     exporter.exportText.append("\n");
                     exporter.pointIndex = 0;
                     ArrayList vertices = new ArrayList();

                     while(exporter.pointIndex < exporter.points.size()) {
                        exporter.currentPoint = (String)exporter.points.get(exporter.pointIndex);
                        exporter.exportStep = "a83";
                        // Each stored point is a pipe-separated record read through a regex split,
                        // hence the escaped bar. Fields 2, 3 and 4 go in as x, y and z and are
                        // converted in the screen's own system, variant and unit.
                        exporter.pointParts = exporter.currentPoint.split("\\|");
                        Context context = exporter.getApplicationContext();
                        String x = exporter.pointParts[2];
                        String y = exporter.pointParts[3];
                        String z = exporter.pointParts[4];
                        String coordSystem = exporter.coordSystem;
                        String coordVariant = exporter.coordVariant;
                        String coordUnit = exporter.coordUnit;
                        String transformParam1 = Zalnezo_HST.transformParam1;
                        String transformParam2 = Zalnezo_HST.transformParam2;
                        String transformParam3 = Zalnezo_HST.transformParam3;
                        String transformParam4 = Zalnezo_HST.transformParam4;
                        String transformParam5 = Zalnezo_HST.transformParam5;
                        String transformParam6 = Zalnezo_HST.transformParam6;
                        String transformParam7 = Zalnezo_HST.transformParam7;
                        String transformParam8 = Zalnezo_HST.transformParam8;
                        String transformParam9 = Zalnezo_HST.transformParam9;
                        String transformParam10 = Zalnezo_HST.transformParam10;
                        String transformParam11 = Zalnezo_HST.transformParam11;
                        String transformParam12 = Zalnezo_HST.transformParam12;
                        String transformParam13 = Zalnezo_HST.transformParam13;
                        String transformParam14 = Zalnezo_HST.transformParam14;
                        String transformParam15 = Zalnezo_HST.transformParam15;
                        String transformParam16 = Zalnezo_HST.transformParam16;
                        String transformParam17 = Zalnezo_HST.transformParam17;
                        String transformParam18 = Zalnezo_HST.transformParam18;
                        String transformParam19 = Zalnezo_HST.transformParam19;
                        String transformParam20 = Zalnezo_HST.transformParam20;
                        String transformParam21 = Zalnezo_HST.transformParam21;
                        String transformParam22 = Zalnezo_HST.transformParam22;
                        String transformParam23 = Zalnezo_HST.transformParam23;
                        String transformParam24 = Zalnezo_HST.transformParam24;
                        String transformParam25 = Zalnezo_HST.transformParam25;
                        String transformParam26 = Zalnezo_HST.transformParam26;
                        String transformParam27 = Zalnezo_HST.transformParam27;
                        String[] transformTable1 = Zalnezo_HST.transformTable1;
                        String[] transformTable2 = Zalnezo_HST.transformTable2;
                        String[] transformTable3 = Zalnezo_HST.transformTable3;
                        String[] transformTable4 = Zalnezo_HST.transformTable4;
                        String[] transformTable5 = Zalnezo_HST.transformTable5;
                        String[] transformTable6 = Zalnezo_HST.transformTable6;
                        String[] transformTable7 = Zalnezo_HST.transformTable7;
                        String[] transformTable8 = Zalnezo_HST.transformTable8;
                        String[] transformTable9 = Zalnezo_HST.transformTable9;
                        String[] transformTable10 = Zalnezo_HST.transformTable10;
                        String[] transformTable11 = Zalnezo_HST.transformTable11;
                        Zalnezo_HST.conversionText.getText().toString();
                        double[] result = HLP_BER_geonometrie.gpsToXyz(context, x, y, z, coordSystem, coordVariant, coordUnit, transformParam1, transformParam2, transformParam3, transformParam4, transformParam5, transformParam6, transformParam7, transformParam8, transformParam9, transformParam10, transformParam11, transformParam12, transformParam13, transformParam14, transformParam15, transformParam16, transformParam17, transformParam18, transformParam19, transformParam20, transformParam21, transformParam22, transformParam23, transformParam24, transformParam25, transformParam26, transformParam27, transformTable1, transformTable2, transformTable3, transformTable4, transformTable5, transformTable6, transformTable7, transformTable8, transformTable9, transformTable10, transformTable11);
                        exporter.convertedPoint = result;
                        // pointIndex is advanced before the success check, so vertex records are
                        // numbered from 1 and keep the point's position even when earlier points
                        // fail: the first stored point becomes "1|x|y|z".
                        ++exporter.pointIndex;
                        if ((int)result[3] == 0) {
                           StringBuilder text = exporter.exportText;
                           // Each vertex line holds x, y and height formatted for coordUnit,
                           // followed by 0; the horizontal values use "hor" and the height uses
                           // "ver".
                           String formattedX = exporter.formatCoordinate(String.valueOf(exporter.convertedPoint[0]), exporter.coordUnit, "hor", true);
                           String formattedY = exporter.formatCoordinate(String.valueOf(exporter.convertedPoint[1]), exporter.coordUnit, "hor", true);
                           String formattedZ = exporter.formatCoordinate(String.valueOf(exporter.convertedPoint[2]), exporter.coordUnit, "ver", true);
                           String rest = " " + formattedY + " " + formattedZ + " 0\n";
                           text.append(formattedX + rest);
                           vertices.add(exporter.pointIndex + "|" + exporter.convertedPoint[0] + "|" + exporter.convertedPoint[1] + "|" + exporter.convertedPoint[2]);
                        }

                        System.gc();
                     }

                     exporter.triangles = new ArrayList<>();
                     int triangleCount = 0;

                     // a triangle is kept when no other vertex lies inside its circumcircle
                     for(int first = 0; first < vertices.size(); ++first) {
                        // With the outer and inner loops, each set of three vertices is tried once
                        // in index order and checked against every other vertex, so 20 vertices
                        // give 1140 triples with 17 checks each.
                        for(int second = first + 1; second < vertices.size(); ++second) {
                           for(int third = second + 1; third < vertices.size(); ++third) {
                              exporter.pointInCircle = false;
                              String[] firstParts = ((String)vertices.get(first)).split("\\|");
                              String[] secondParts = ((String)vertices.get(second)).split("\\|");
                              String[] thirdParts = ((String)vertices.get(third)).split("\\|");
                              // Only fields 1 and 2 of the vertex records enter the test, so
                              // height plays no part; the radius is the distance from the first
                              // vertex to the centre.
                              double[] center = HLP_BER_geonometrie.cFNThartvancirkelbepalen(Double.parseDouble(firstParts[1]), Double.parseDouble(firstParts[2]), Double.parseDouble(secondParts[1]), Double.parseDouble(secondParts[2]), Double.parseDouble(thirdParts[1]), Double.parseDouble(thirdParts[2]));
                              double radius = HLP_BER_geonometrie.cFNTafstandtussentweepuntenbepalen(Double.parseDouble(firstParts[1]), Double.parseDouble(firstParts[2]), center[0], center[1]);

                              for(int other = 0; other < vertices.size(); ++other) {
                                 if (first != other && second != other && third != other) {
                                    String[] otherParts = ((String)vertices.get(other)).split("\\|");
                                    // The comparison is strict: a vertex lying exactly on the
                                    // circle does not reject the triangle, so the four corners of
                                    // a square keep all four of their triples.
                                    if (HLP_BER_geonometrie.cFNTafstandtussentweepuntenbepalen(Double.parseDouble(otherParts[1]), Double.parseDouble(otherParts[2]), center[0], center[1]) < radius) {
                                       exporter.pointInCircle = true;
                                    }
                                 }
                              }

                              if (!exporter.pointInCircle) {
                                 // A kept triangle is stored as its running number and the three
                                 // vertex records joined by "^", such as
                                 // "1^1|x|y|z^2|x|y|z^3|x|y|z".
                                 StringBuilder triangle = new StringBuilder();
                                 ++triangleCount;
                                 triangle.append(triangleCount);
                                 triangle.append("^");
                                 triangle.append((String)vertices.get(first));
                                 triangle.append("^");
                                 triangle.append((String)vertices.get(second));
                                 triangle.append("^");
                                 triangle.append((String)vertices.get(third));
                                 exporter.triangles.add(triangle.toString());
                              }
                           }
                        }
                     }

                     exporter.exportText.append("TRI ");
                     exporter.exportText.append(exporter.triangles.size());
                     exporter.exportText.append("\n");
                     exporter.pointIndex = 0;
                     // With no triangles, the text is closed with ENDT before HstBackgroundTask4
                     // is posted.
                     if (exporter.triangles.size() <= 0) {
                        exporter.exportText.append("ENDT");
                        exporter.runOnUiThread(new HstBackgroundTask4(exporter, 2));
                        break finish;
                     }

                     exporter.triangles.get(exporter.pointIndex).split("\\^");
                  } catch (OutOfMemoryError error) {
                     break outOfMemory;
                  }

                  throw null;
               } catch (Exception ex) {
                  // Any exception sets exportError to "1" and bypasses the HstBackgroundTask4
                  // post.
                  exporter.exportError = "1";
                  break finish;
               }
            }

            exporter.runOnUiThread(new HstBackgroundTask4(exporter, 2));
         }

         // Both storage branches return, but waitScreenActive is cleared here only when storage is
         // neither Dropbox nor OneDrive.
         exporter.runOnUiThread(new HstBackgroundTask2(exporter, 3));
         if (!exporter.storageType.equals("DropBox") && !exporter.storageType.equals("OneDrive")) {
            Zalnezo_HST.waitScreenActive = false;
            return;
         }

         return;
      case 1:
         Zalnezo_HST saver = this.activity;
         String saveTag = Zalnezo_HST.TAG;
         saver.getApplicationContext();
         // Nodes already named fileName plus fileExtension are deleted before a document of that
         // name is created and filled with exportText.
         FileHelper.deleteNamedNodes(saver.exportFolder, saver.fileName + saver.fileExtension);
         saver.exportDocument = saver.exportFolder.createFile("*/*", saver.fileName + saver.fileExtension);
         FileHelper.writeToUri(saver.getApplicationContext(), saver.exportDocument.getUri(), saver.exportText.toString());
         if (saver.storageType.equals("DropBox")) {
            // The upload reads a file of the same name under filesDir/tempbes, not the document
            // just written.
            saver.tempFile = new File(saver.getApplicationContext().getFilesDir() + "/tempbes", saver.fileName + saver.fileExtension);
            DropBoxUploader.startUpload(saver.dropboxClient, saver.dropboxFolder, saver.fileName + saver.fileExtension, saver.tempFile.getPath());
            return;
         } else {
            if (saver.storageType.equals("OneDrive")) {
               saver.tempFile = new File(saver.getApplicationContext().getFilesDir() + "/tempbes", saver.fileName + saver.fileExtension);
               OneDriveFiles.uploadFile(saver.oneDriveClient, saver.oneDriveFolder, saver.fileName + saver.fileExtension, saver.tempFile.getPath());
            }

            return;
         }
      case 2:
         this.importCoordinates();
         return;
      default:
         Zalnezo_HST target = this.activity;
         String defaultTag = Zalnezo_HST.TAG;
         // Any taskId other than 0, 1 and 2 only asks the activity to refresh its screen.
         target.refreshScreen();
      }
   }
}
