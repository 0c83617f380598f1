/*
 * Runs one background job on a Zalnezo_HST host, chosen by the selector. Case 0 asks the PDOK API
 * for a cadastral boundary download of the host's polygon, polls the returned status link until it
 * reports COMPLETED, saves the archive under filesDir/temp, and walks its entries. For each GML
 * entry it hands control to an HstWorkerRunnable on the UI thread and waits for it, then starts a
 * GmlImportThread for each GML file found in temp. Cases 1 and 2 rewrite the export file in the
 * host's target folder and may upload it. The remaining cases touch views or show a Toast, so they
 * must run on the main thread.
 */
package app.listeners;

import android.net.Uri;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class BackgroundTaskRunnable2 implements Runnable {
    /**
     * Base prepended both to the status path and to the download path returned by the API.
     */
    private static final String pdokUrl = "https://api.pdok.nl";
    public final int selector;

    public final Zalnezo_HST host;
    public BackgroundTaskRunnable2(final Zalnezo_HST host, final int selection) {
        selector = selection;
        this.host = host;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0 -> {
                String url = "https://api.pdok.nl/kadaster/kadastralekaart/download/v5_0/full/custom";
                final String apiurl = "https://api.restful-api.dev/objects";
                // The request body asks for the kadastralegrens feature type in GML, clipped to a
                // polygon. polygonCoordinates is placed inside POLYGON((...)) unchanged, so it
                // must already be a WKT coordinate list such as "x1 y1, x2 y2, x3 y3, x1 y1".
                final String data = "{\"featuretypes\": [\"kadastralegrens\"], \"format\": \"gml\", \"geofilter\": \"POLYGON((" + host.polygonCoordinates + "" + "))\"}";
                URL y = null;
                JSONObject jsonObj;
                BufferedReader bufferedReader;
                try {
                    y = new URL(apiurl);
                    // The first request is a JSON POST to the custom download endpoint.
                    HttpsURLConnection postcon = (HttpsURLConnection) new URL(url).openConnection();
                    postcon.setRequestMethod("POST");
                    postcon.setDoOutput(true);
                    postcon.setRequestProperty("Content-Type", "application/json");
                    postcon.setRequestProperty("User-Agent", "Mozilla/5.0");
                    try (DataOutputStream os = new DataOutputStream(postcon.getOutputStream())) {
                        // writeBytes keeps only the low byte of each char, so the body must be
                        // ASCII.
                        os.writeBytes(data);
                    }
                    bufferedReader = new BufferedReader(new InputStreamReader(postcon.getInputStream()));
                    String result;
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // Lines are rejoined with CRLF between them but not before the first; for
                    // example, "a" then "b" becomes "a\r\nb".
                    while ((line = bufferedReader.readLine()) != null) {
                        if (sb.toString().length() >= 1) {
                            sb.append("\r\n");
                        }
                        sb.append(line);
                    }
                    result = sb.toString();
                    jsonObj = new JSONObject("" + result + "");
                    // downloadRequestId must be present, or getString throws; the status href is a
                    // path that is appended to the base host.
                    jsonObj.getString("downloadRequestId");
                    url = "https://api.pdok.nl" + jsonObj.getJSONObject("_links").getJSONObject("status").getString("href");
                    try {
                        y = new URL(url);
                        boolean klaar = false;
                        String urlTekst = "";
                        HttpURLConnection urlConnection = null;
                        // Poll the status until the download is ready
                        while (!klaar) {
                            // Each poll starts from an empty text and joins the response lines
                            // with no separator, then parses the result as JSON.
                            urlTekst = "";
                            urlConnection = (HttpURLConnection) new URL(url).openConnection();
                            InputStream stream = urlConnection.getInputStream();
                            bufferedReader = new BufferedReader(new InputStreamReader(stream));

                            String line1;
                            while ((line1 = bufferedReader.readLine()) != null) {
                                urlTekst = urlTekst + line1;
                            }
                            bufferedReader.close();

                            jsonObj = new JSONObject(urlTekst);
                            // Only the exact status "COMPLETED" ends polling; any other status
                            // immediately triggers another request.
                            if (jsonObj.getString("status").equals("COMPLETED")) {
                                klaar = true;
                            }
                        }
                        // After the loop, jsonObj still holds the final status response, which
                        // supplies the download path.
                        host.downloadPath = jsonObj.getJSONObject("_links").getJSONObject("download").getString("href");
                        File destination = new File(host.getApplicationContext().getFilesDir() + "/temp/");
                        if (!destination.exists()) {
                            // mkdir creates only the last level, so filesDir itself must already
                            // exist.
                            destination.mkdir();
                        }
                        destination = new File(host.getApplicationContext().getFilesDir() + "/temp/");
                        if (destination.isDirectory()) {
                            // Every existing entry in temp is deleted before the new archive is
                            // written there.
                            for (String children : destination.list()) {
                                new File(destination, children).delete();
                            }
                        }
                        // The full download URL is the base followed by the returned href.
                        URL u = new URL("" + pdokUrl + host.downloadPath + "");
                        InputStream in = null;
                        HttpsURLConnection connection;
                        connection = (HttpsURLConnection) u.openConnection();
                        connection.connect();
                        connection.getResponseCode();
                        connection.getContentLength();
                        in = connection.getInputStream();
                        OutputStream outputStream = new FileOutputStream(host.getApplicationContext().getFilesDir() + "/temp/extract.zip");
                        byte[] buffer = new byte[4096];
                        int bytesRead = -1;
                        // The archive is copied in 4096-byte chunks into temp/extract.zip.
                        while ((bytesRead = in.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        DocumentFile file = DocumentFile.fromFile(new File(host.getApplicationContext().getFilesDir() + "/temp/"));
                        file = file.findFile("extract.zip");
                        // The archive is read back through a DocumentFile into one byte array and
                        // unzipped from memory; the ZipInputStream and the current entry are kept
                        // in host fields.
                        byte[] bytes = HLP_BST_bestandsfuncties.readBytes(host.getApplicationContext(), file);
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                        host.zipInput = new ZipInputStream(inputStream);
                        while ((host.zipEntry = host.zipInput.getNextEntry()) != null) {
                            host.zipEntry.getName();
                            if (host.zipEntry.isDirectory()) {
                                // Directory entries become folders under temp, keyed by the entry
                                // name.
                                destination = new File(host.getApplicationContext().getFilesDir() + "/temp/", host.zipEntry.getName());
                                if (!destination.exists()) {
                                    destination.mkdir();
                                }
                            } else {
                                // The last three characters of the name decide the type, compared
                                // case-insensitively; for example, "kadastralegrens.gml" gives
                                // "gml" and matches.
                                String hulp = host.zipEntry.getName().substring(host.zipEntry.getName().length() - 3, host.zipEntry.getName().length());
                                if (hulp.toUpperCase().equals("GML")) {
                                    host.zipEntry.getName().split("\\/");
                                    // downloadPath is repointed at the entry's target path under
                                    // temp before the worker is posted.
                                    host.downloadPath = host.getApplicationContext().getFilesDir() + "/temp/" + host.zipEntry.getName();
                                    CountDownLatch countDownLatch = new CountDownLatch(1);
                                    // Worker selector 1 runs on the UI thread while this thread
                                    // blocks until the latch is counted down; if the wait is
                                    // interrupted, the stack trace is printed and the loop moves
                                    // to the next entry.
                                    host.runOnUiThread(new HstWorkerRunnable(host, countDownLatch, 1));
                                    try {
                                        countDownLatch.await();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            host.zipInput.closeEntry();
                        }
                        host.zipInput.close();
                        // After unzipping, every file in temp whose name ends in gml, in any case,
                        // starts its own GmlImportThread; extract.zip ends in "zip" and is
                        // skipped. host.gmlUri and host.gmlImportThread are overwritten on each
                        // match.
                        File directory = new File(host.getApplicationContext().getFilesDir() + "/temp/");
                        if (directory.isDirectory()) {
                            for (String children : directory.list()) {
                                String extentie = children.substring(children.length() - 3, children.length());
                                if (extentie.toUpperCase().equals("GML")) {
                                    host.gmlUri = Uri.fromFile(new File(host.getApplicationContext().getFilesDir() + "/temp/" + children)).toString();
                                    host.gmlImportThread = host.new GmlImportThread();
                                    host.gmlImportThread.start();
                                }
                            }
                        }
                    }
                    catch (Exception e) {}
                }
                catch (Exception e) {}
            }
            case 1 -> {
                host.getApplicationContext();
                // Any existing nodes with this name are removed first, so createFile gets the
                // plain name.
                FileHelper.deleteNamedNodes(host.targetFolder, host.fileName + host.fileExtension);
                // Verwijder en creëer opnieuw
                host.createdFile = host.targetFolder.createFile("*/*", host.fileName + host.fileExtension);
                FileHelper.writeToUri(host.getApplicationContext(), host.createdFile.getUri(), host.exportContent.toString());
                // storageSource must equal "DropBox" or "OneDrive" exactly for an upload; any
                // other value only writes the file to the target folder. The upload reads
                // filesDir/tempbes/<name>, not the created document.
                if (host.storageSource.equals("DropBox")) {
                    host.tempFile = new File(host.getApplicationContext().getFilesDir() + "/tempbes", host.fileName + host.fileExtension);
                    DropBoxUploader.startUpload(host.dropboxToken, host.dropboxFolder, host.fileName + host.fileExtension, host.tempFile.getPath());
                } else if (host.storageSource.equals("OneDrive")) {
                    host.tempFile = new File(host.getApplicationContext().getFilesDir() + "/tempbes", host.fileName + host.fileExtension);
                    OneDriveFiles.uploadFile(host.oneDriveToken, host.oneDriveFolder, host.fileName + host.fileExtension, host.tempFile.getPath());
                }
            }
            case 2 -> {
                host.getApplicationContext();
                // Case 2 runs the same steps as case 1.
                FileHelper.deleteNamedNodes(host.targetFolder, host.fileName + host.fileExtension);
                // Verwijder en creëer opnieuw
                host.createdFile = host.targetFolder.createFile("*/*", host.fileName + host.fileExtension);
                FileHelper.writeToUri(host.getApplicationContext(), host.createdFile.getUri(), host.exportContent.toString());
                if (host.storageSource.equals("DropBox")) {
                    host.tempFile = new File(host.getApplicationContext().getFilesDir() + "/tempbes", host.fileName + host.fileExtension);
                    DropBoxUploader.startUpload(host.dropboxToken, host.dropboxFolder, host.fileName + host.fileExtension, host.tempFile.getPath());
                } else if (host.storageSource.equals("OneDrive")) {
                    host.tempFile = new File(host.getApplicationContext().getFilesDir() + "/tempbes", host.fileName + host.fileExtension);
                    OneDriveFiles.uploadFile(host.oneDriveToken, host.oneDriveFolder, host.fileName + host.fileExtension, host.tempFile.getPath());
                }
            }
            case 3 -> {
                // Shows a long Toast with the insufficient-memory string.
                Toast.makeText(host.getApplicationContext(), host.getResources().getString(R.string.STR_uw_apparaat_heeft_onvoldoende_geheugen), Toast.LENGTH_LONG).show();
            }
            case 4 -> {
                host.refreshScreen();
            }
            default -> {
                // Writes the host's fileName back into the shared project-name field.
                Zalnezo_HST.projectNameField.setText(host.fileName);
            }
        }
    }
}
