/*
 * Runs one of several Zalnezo_HST jobs, chosen by kind. Kind 0 reads the file at importUri line by
 * line on the calling thread. It hands each known record type to a task posted to the UI thread
 * and blocks on a latch until that task releases it, so records are handled one at a time in file
 * order. It then posts kind 1 on success or an ExportTask on failure. Kind 2 hides the map
 * content, fits the camera to the bounding box of all collected coordinates and stores the visible
 * bounds on the host. The other kinds show a toast, highlight a point or show a save-error dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import tasks.AcRecordTask;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

/**
 * Taken van Zalnezo_HST, gekozen via kind; taak 0 leest een bestand regel voor regel in.
 */
public final class FileLoadTask implements Runnable {

    public final Zalnezo_HST hst;
    /**
     * Selects the branch in run: 0 imports, 1 finishes the import, 2 fits the map, 3 shows the
     * grid error toast, 4 highlights, and any other value shows the save-error dialog.
     */
    public final int kind;

    public FileLoadTask(Zalnezo_HST hst, int kind) {
        this.kind = kind;
        this.hst = hst;
    }

    @Override
    public final void run() {

        switch(kind) {
        case 0:
            final Zalnezo_HST hst0 = hst;

            // loadState tracks progress: "c" before the stream opens, "e" once the reader exists
            // and "u" after a complete read. After an exception it stays at "c" or "e".
            hst0.loadState = "c"; // er wordt een bestand ingelezen
            try {
                InputStream is = hst0.getContentResolver().openInputStream(hst0.importUri); // stream van het bestand aanmaken
                hst0.importReader = new BufferedReader(new InputStreamReader(is)); // buffer reader nemen voor het bestand
                hst0.loadState = "e";  // er wordt een bestand ingelezen via een Uri
                // recordCount is static on Zalnezo_HST. It is raised for every line, including
                // unknown types and lines skipped for empty data, and is not reset here.
                while ((hst0.importLine = hst0.importReader.readLine()) != null) {
                    //read file contents text line by line
                    Zalnezo_HST.recordCount += 1; //het aantal records wordt bijgehouden
                    // Each line needs at least three characters: two for the type, one skipped
                    // separator, then the data. For example, "ln|a|b" gives type "ln" and data
                    // "a|b". A shorter line makes substring throw, which ends the whole loop in
                    // the catch below.
                    hst0.recordType = hst0.importLine.substring(0, 2);
                    hst0.recordData = hst0.importLine.substring(3);
                    // A line with an unknown type matches no case and is skipped. In each case,
                    // empty data continues to the next line without posting anything.
                    switch (hst0.recordType) { // elk regeltype wordt op de UI-thread verwerkt, daarna wordt gewacht
                        case "pt":
                            if (hst0.recordData.length() < 1) {
                                continue;
                            }
                            // split takes a regex, so the pipe is escaped. Trailing empty fields
                            // are dropped, so "a|b||" yields two fields.
                            hst0.pointFields = hst0.recordData.split("\\|");
                            CountDownLatch latch4 = new CountDownLatch(1);
                            // The latch is local and is handed only to the posted task, so the
                            // reader thread stays at await until that task releases it. Until
                            // then, the fields just set on hst0 are not overwritten by the next
                            // line.
                            hst0.runOnUiThread(new MapBoundsRunnable(hst0, latch4, 0));
                            try {
                                latch4.await();
                            } catch (InterruptedException e) {
                                // An interrupt is only printed. The loop moves on to the next line
                                // without waiting any longer, so the posted task and the parsing
                                // of the next line can overlap.
                                e.printStackTrace();
                            }
                            break;
                        case "ln":
                            if (hst0.recordData.length() < 1) {
                                continue;
                            }
                            hst0.recordFields = hst0.recordData.split("\\|");
                            CountDownLatch latch3 = new CountDownLatch(1);
                            hst0.runOnUiThread(new HstWorkerRunnable(hst0, latch3, 0));
                            try {
                                latch3.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "so":
                            if (hst0.recordData.length() < 1) {
                                continue;
                            }
                            // Both pt and so write pointFields, so a so line replaces whatever the
                            // last pt line left there.
                            hst0.pointFields = hst0.recordData.split("\\|");
                            hst0.pointKeyBuilder = new StringBuilder();
                            // The key needs at least two fields. "A|B|C" gives "A|B", while "A" or
                            // "A|" splits to one field, so pointFields[1] throws and the import
                            // ends through the catch.
                            hst0.pointKeyBuilder.append(hst0.pointFields[0]);
                            hst0.pointKeyBuilder.append("|");
                            hst0.pointKeyBuilder.append(hst0.pointFields[1]);
                            hst0.pointKey = hst0.pointKeyBuilder.toString(); // eerste twee velden, gescheiden door "|"
                            CountDownLatch latch1 = new CountDownLatch(1);
                            hst0.runOnUiThread(new LatchedTask(hst0, latch1, 0));
                            try {
                                latch1.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "ar":
                            if (hst0.recordData.length() < 1) {
                                continue;
                            }
                            hst0.arFields = hst0.recordData.split("\\|");
                            CountDownLatch latch6 = new CountDownLatch(1);
                            hst0.runOnUiThread(new ComputeLineTask(hst0, latch6, 0));
                            try {
                                latch6.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "pl":
                            if (hst0.recordData.length() < 1) {
                                continue;
                            }
                            hst0.pendingPointValues = hst0.recordData.split("\\|");
                            CountDownLatch latch = new CountDownLatch(1);
                            hst0.runOnUiThread(new GeometryCalcTask(hst0, latch, 0));
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "ly":
                            if (hst0.recordData.length() < 1) {
                                continue;
                            }
                            hst0.lyFields = hst0.recordData.split("\\|");
                            CountDownLatch latch2 = new CountDownLatch(1);
                            hst0.runOnUiThread(new HstBackgroundTask5(hst0, latch2, 0));
                            try {
                                latch2.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "ac":
                            if (hst0.recordData.length() < 1) {
                                continue;
                            }
                            hst0.acFields = hst0.recordData.split("\\|");
                            CountDownLatch latch5 = new CountDownLatch(1);
                            hst0.runOnUiThread(new AcRecordTask(hst0, latch5, 1));
                            try {
                                latch5.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                // Reached only when the whole file has been read. After an exception the reader is
                // not closed here.
                hst0.importReader.close();
                hst0.loadState = "u"; // klaar met inlezen
                // Success posts kind 1 of this class to the UI thread, which calls
                // onImportFinished. Any exception, whether from opening, from substring or from a
                // missing field, posts ExportTask with kind 1 instead.
                hst0.runOnUiThread(new FileLoadTask(hst0, 1));
            } catch (Exception e) {
                hst0.runOnUiThread(new ExportTask(hst0, 1));
            }
            // Runs after both success and failure. The instance and static import flags are
            // cleared on the reading thread right after posting, without waiting for the posted
            // tasks to run.
            hst0.runOnUiThread(new BackgroundTaskRunnable(hst0, 4));
            hst0.importActive = false;
            Zalnezo_HST.importRunning = false;
            break;
        case 1:
            final Zalnezo_HST hst1 = hst;
            hst1.onImportFinished();
            break;
        case 2:
            final Zalnezo_HST hst2 = hst;
            // The previous toggle text is kept in previousToggleText before the toggle is set to
            // the STR_nee string.
            hst2.overviewMode = true;
            hst2.previousToggleText = hst2.toggleView.getText().toString();
            hst2.toggleView.setText(hst2.getResources().getString(R.string.STR_nee));
            // get(0) throws if any of these six lists is empty, and only the first element of each
            // list is hidden.
            hst2.pointMarkers.get(0).setVisible(false);
            hst2.lineMarkers.get(0).setVisible(false);
            hst2.polygonMarkers.get(0).setVisible(false);
            hst2.polylineOverlays.get(0).setVisible(false);
            hst2.offsetMarkers.get(0).setVisible(false);
            hst2.beaconMarkers.get(0).setVisible(false);
            // Fresh lists mean only the coordinates gathered in this pass decide the bounding box.
            // Each position adds one latitude and one longitude, so the two lists keep the same
            // length.
            hst2.latitudes = new ArrayList<>(); //lijst met breedtegraden van de gegevens opnieuw aanmaken
            hst2.longitudes = new ArrayList<>(); //lijst met lengtegraden van de gegevens opnieuw aanmaken
            // Every marker in the clusterManager and stakeoutLayer collections is hidden and its
            // position collected.
            hst2.currentMarkers = hst2.clusterManager.b.b();
            for (d6.h_2 listItem : hst2.currentMarkers) {
                listItem.setVisible(false);
                hst2.latitudes.add(listItem.getPosition().latitude);
                hst2.longitudes.add(listItem.getPosition().longitude);
            }
            hst2.currentMarkers = hst2.stakeoutLayer.b.b();
            for (d6.h_2 listItem : hst2.currentMarkers) {
                listItem.setVisible(false);
                hst2.latitudes.add(listItem.getPosition().latitude);
                hst2.longitudes.add(listItem.getPosition().longitude);
            }
            // The four overlay lists are walked point by point: an outline with 5 points adds 5
            // latitudes and 5 longitudes, and each overlay is hidden.
            for (int i = 0; i < hst2.polygonOutlines.size(); i++) {
                hst2.polygonOutlines.get(i).setVisible(false);
                for (int j = 0; j < hst2.polygonOutlines.get(i).getPoints().size(); j++) {
                    hst2.latitudes.add(hst2.polygonOutlines.get(i).getPoints().get(j).latitude); //coordinaten verzamelen
                    hst2.longitudes.add(hst2.polygonOutlines.get(i).getPoints().get(j).longitude); //coordinaten verzamelen
                }
            }
            for (int i = 0; i < hst2.lineOverlays.size(); i++) {
                hst2.lineOverlays.get(i).setVisible(false);
                for (int j = 0; j < hst2.lineOverlays.get(i).getPoints().size(); j++) {
                    hst2.latitudes.add(hst2.lineOverlays.get(i).getPoints().get(j).latitude); //coordinaten verzamelen
                    hst2.longitudes.add(hst2.lineOverlays.get(i).getPoints().get(j).longitude); //coordinaten verzamelen
                }
            }
            for (int i = 0; i < hst2.pointOverlays.size(); i++) {
                hst2.pointOverlays.get(i).setVisible(false);
                for (int j = 0; j < hst2.pointOverlays.get(i).getPoints().size(); j++) {
                    hst2.latitudes.add(hst2.pointOverlays.get(i).getPoints().get(j).latitude); //coordinaten verzamelen
                    hst2.longitudes.add(hst2.pointOverlays.get(i).getPoints().get(j).longitude); //coordinaten verzamelen
                }
            }
            for (int i = 0; i < hst2.areaOverlays.size(); i++) {
                hst2.areaOverlays.get(i).setVisible(false);
                for (int j = 0; j < hst2.areaOverlays.get(i).getPoints().size(); j++) {
                    hst2.latitudes.add(hst2.areaOverlays.get(i).getPoints().get(j).latitude); //coordinaten verzamelen
                    hst2.longitudes.add(hst2.areaOverlays.get(i).getPoints().get(j).longitude); //coordinaten verzamelen
                }
            }

            //de kaart laten centreren op onderstaande coordinaten
            double maxLat = Collections.max(hst2.latitudes);
            // Collections.max and min throw NoSuchElementException if nothing was collected. The
            // center is the midpoint of the box; for example, latitudes 52.0 and 52.4 give 52.2.
            double minLng = Collections.min(hst2.longitudes);
            double minLat = Collections.min(hst2.latitudes);
            double maxLng = Collections.max(hst2.longitudes);
            double centerLat = (maxLat + minLat) / 2;
            double centerLng = (minLng + maxLng) / 2;
            // zoom starts at 3, the same value the first camera move uses, and is raised in the
            // loop below.
            float zoom = 3f;
            Zalnezo_HST.map.moveCamera(com.google.gson.n_2.i(new LatLng(centerLat, centerLng), 3f));
            //lees nu de afmetingen van het zichtbare gedeelte van de kaart uit
            hst2.viewportRead = true;
            hst2.northEast = Zalnezo_HST.map.getProjection().getVisibleRegion().latLngBounds.northeast;
            hst2.southWest = Zalnezo_HST.map.getProjection().getVisibleRegion().latLngBounds.southwest;
            hst2.latitudeSpan = hst2.northEast.latitude - hst2.southWest.latitude; //verschil in breedtegraad van het zichtbare veld
            hst2.longitudeSpan = hst2.northEast.longitude - hst2.southWest.longitude; //verschil in lengtegraad van het zichtbare veld

            // Zooming in continues while the northeast corner of the view still lies beyond both
            // maxLat and maxLng and zoom is below the map's maximum. Only the northeast corner is
            // tested.
            while (hst2.northEast.latitude > maxLat && hst2.northEast.longitude > maxLng && zoom < Zalnezo_HST.map.getMaxZoomLevel()) {
                //zoomstap bepalen, afhankelijk van de verhouding tussen zichtbaar veld en gegevens
                double ratio = hst2.longitudeSpan / (maxLng - minLng);
                double latRatio = hst2.latitudeSpan / (maxLat - minLat);
                if (!(ratio > latRatio)) {
                    ratio = latRatio;
                }
                float step;
                if (ratio > 100) { step = 1f; }
                else if (ratio > 10) { step = .1f; }
                else { step = 0.01f; }
                zoom += step;
                LatLng latLng = new LatLng(centerLat, centerLng);
                Zalnezo_HST.map.moveCamera(com.google.gson.n_2.i(latLng, zoom));
                //lees grenzen zichtbare stuk kaart uit
                hst2.northEast = Zalnezo_HST.map.getProjection().getVisibleRegion().latLngBounds.northeast;
                hst2.southWest = Zalnezo_HST.map.getProjection().getVisibleRegion().latLngBounds.southwest;
                hst2.latitudeSpan = hst2.northEast.latitude - hst2.southWest.latitude; //verschil in breedtegraad van het zichtbare veld
                hst2.longitudeSpan = hst2.northEast.longitude - hst2.southWest.longitude; //verschil in lengtegraad van het zichtbare veld
                // When a step pulls the northeast corner inside the data on either axis, zoom goes
                // back by the same step. The stored northEast still holds the zoomed-in bounds, so
                // the while test fails and the loop ends at the reverted zoom.
                if (hst2.northEast.latitude < maxLat || hst2.northEast.longitude < maxLng) {
                    // gegevens vallen buiten beeld, zoomstap terugdraaien
                    latLng = new LatLng(centerLat, centerLng);
                    zoom -= step;
                    Zalnezo_HST.map.moveCamera(com.google.gson.n_2.i(latLng, zoom));
                }
            }

            //lees weer de grenzen zichtbare stuk kaart uit
            hst2.northEast = Zalnezo_HST.map.getProjection().getVisibleRegion().latLngBounds.northeast;
            hst2.southWest = Zalnezo_HST.map.getProjection().getVisibleRegion().latLngBounds.southwest;
            hst2.latitudeSpan = hst2.northEast.latitude - hst2.southWest.latitude; //verschil in breedtegraad van het zichtbare veld
            hst2.longitudeSpan = hst2.northEast.longitude - hst2.southWest.longitude; //verschil in lengtegraad van het zichtbare veld
            Zalnezo_HST.map.setCallback(new ActivityUpdateCallback(hst2));
            break;
        case 3:
            final Zalnezo_HST hst3 = hst;
            // Kind 3 only shows a short toast with the STR_fout_in_grid_bestand message.
            Toast.makeText(hst3.getApplicationContext(), hst3.getResources().getString(R.string.STR_fout_in_grid_bestand), Toast.LENGTH_SHORT).show(); //geef foutmelding
            break;
        case 4:
            final Zalnezo_HST hst4 = hst;
            // Kind 4 passes the stored choiceSource, choiceTarget and choiceExtra, with the fixed
            // "eeu" as the third argument.
            hst4.highlightPoint(hst4.choiceSource, hst4.choiceTarget, "eeu", hst4.choiceExtra);
            break;
        default:
            final Zalnezo_HST hst5 = hst;
            // The default kind builds the save-error dialog, keeps it in alertDialog and shows it.
            // Its OK button is handled by DialogOptionListener.FOURTH_OPTION.
            hst5.dialogBuilder = new AlertDialog.Builder(hst5);
            hst5.dialogBuilder.setTitle(hst5.getResources().getString(R.string.STR_fout));
            hst5.dialogBuilder.setMessage(hst5.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
            hst5.dialogBuilder.setPositiveButton(hst5.getResources().getString(R.string.STR_ok), DialogOptionListener.FOURTH_OPTION);
            hst5.alertDialog = hst5.dialogBuilder.create();
            hst5.alertDialog.show();
            break;
        }
    }
}
