/*
 * Imports localization points from an XML file picked by URI, parsing it on one thread and handing
 * each point to the UI thread one at a time. Mode 1 reads the whole stream into a string, parses
 * it with DOM and walks root, table, the record whose id is "Localization Points", each nested
 * record and its value elements, filling the activity's point fields. After each point it posts a
 * ValueUpdateTask holding a fresh latch and blocks until the latch is released. The default mode
 * takes the same pair of activity and latch, adds the point from those fields and counts the latch
 * down. The activity's fields are the only hand-off between the two threads, which is why the
 * reader waits before it overwrites them.
 */
package app.locfile;

import android.net.Uri;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import app.listeners.ValueUpdateTask;
import app.listeners.HstActionRunnable;

public final class LocationFileTask implements Runnable {
    /**
     * Mode 1 runs the file import; any other mode runs the UI-side store and needs argument to be
     * a CountDownLatch.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    public LocationFileTask(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
            {
                Zalnezo_HST hst = (Zalnezo_HST) this.target;
                String uriString = (String) this.argument;
                // errorLocation records the last stage reached and is passed to reportError on
                // failure. A failure while opening, reading or parsing the file reports "b",
                // because "b5" is set only after parse returns.
                hst.progressCode = "0";
                hst.errorLocation = "a";
                try {
                    hst.errorLocation = "b";
                    // The layer is added before the file is read, so it stays even when the import
                    // later fails.
                    hst.addLayer("Zalnezo LCP", "Zalnezo LCP|30|Continuous|By Default||aan");
                    Uri uri = Uri.parse(uriString);
                    InputStream stream = hst.getContentResolver().openInputStream(uri);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder content = new StringBuilder();
                    String line;
                    // Appends '\n' after each line so the parsed text keeps its line breaks. An
                    // empty file gives an empty string, which makes parse throw and report "b".
                    do {
                        if ((line = reader.readLine()) == null) break;
                        content.append(line).append('\n');
                    } while (true);
                    hst.readCounter = 0;
                    hst.documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    hst.documentBuilder = hst.documentBuilderFactory.newDocumentBuilder();
                    hst.xmlDocument = hst.documentBuilder.parse(new InputSource(new StringReader(content.toString())));
                    hst.errorLocation = "b5";
                    hst.xmlDocument.getDocumentElement().normalize();
                    hst.errorLocation = "b6";
                    hst.documentNodes = hst.xmlDocument.getChildNodes();
                    hst.errorLocation = "b7";
                    // The document's first child must be the root element. A leading comment or
                    // processing instruction would make this cast throw, reported as "b7".
                    hst.rootElement = (Element) hst.documentNodes.item(0);
                    hst.errorLocation = "b8";
                    hst.rootChildNodes = hst.rootElement.getChildNodes();
                    hst.errorLocation = "b9";
                    hst.progressCode = "2";
                    hst.errorLocation = "c";
                    // Only "table" children are expanded; whitespace "#text" nodes and any other
                    // names fall through the switch untouched.
                    for (int nodeIndex = 0; nodeIndex < hst.rootChildNodes.getLength(); nodeIndex++) {
                        String nodeName = hst.rootChildNodes.item(nodeIndex).getNodeName();
                        hst.currentNodeName = nodeName;
                        switch (nodeName) {
                            case "#text":
                                break;
                            case "table":
                            {
                                hst.errorLocation = "d";
                                hst.tableElement = (Element) hst.rootChildNodes.item(nodeIndex);
                                hst.tableChildNodes = hst.tableElement.getChildNodes();
                                for (int tableIndex = 0; tableIndex < hst.tableChildNodes.getLength(); tableIndex++) {
                                    String tableNodeName = hst.tableChildNodes.item(tableIndex).getNodeName();
                                    switch (tableNodeName) {
                                        case "#text":
                                            break;
                                        case "record":
                                        {
                                            hst.errorLocation = "e";
                                            hst.recordElement = (Element) hst.tableChildNodes.item(tableIndex);
                                            String recordId = hst.recordElement.getAttribute("id");
                                            hst.recordChildNodes = hst.recordElement.getChildNodes();
                                            // Only a record whose id is exactly "Localization
                                            // Points" is expanded. A record without an id yields
                                            // "" from getAttribute and is skipped like any other.
                                            if (recordId.equals("Localization Points")) {
                                                for (int pointIndex = 0; pointIndex < hst.recordChildNodes.getLength(); pointIndex++) {
                                                    String pointNodeName = hst.recordChildNodes.item(pointIndex).getNodeName();
                                                    if (!pointNodeName.equals("record")) continue;
                                                    hst.errorLocation = "f";
                                                    // The static counter rises once per point and is
                                                    // never reset here, so it keeps counting across
                                                    // imports.
                                                    Zalnezo_HST.pointCounter++;
                                                    // Every point field is reset before its values are
                                                    // read, so a point missing, say, "Ellipsoid_Elv"
                                                    // gets "" rather than the previous point's
                                                    // elevation. Offsets default to "0", the type to
                                                    // "TT", and the profile to the layer added above.
                                                    hst.pointName = "";
                                                    hst.pointLatitude = "";
                                                    hst.pointLongitude = "";
                                                    hst.pointElevation = "";
                                                    hst.pointProfile = "Zalnezo LCP";
                                                    hst.pointOffsetX = "0";
                                                    hst.pointOffsetY = "0";
                                                    hst.pointOffsetZ = "0";
                                                    hst.pointType = "TT";
                                                    hst.pointRemark = "";
                                                    hst.pointExtra = "";
                                                    hst.pointCode = "";
                                                    hst.pointElement = (Element) hst.recordChildNodes.item(pointIndex);
                                                    hst.pointElement.getAttribute("id");
                                                    hst.pointChildNodes = hst.pointElement.getChildNodes();
                                                    String localY = "";
                                                    String localX = "";
                                                    String localZ = "";
                                                    // Values are matched on their name attribute. A
                                                    // later value with the same name overwrites an
                                                    // earlier one, and names outside the six handled
                                                    // cases are ignored.
                                                    for (int valueIndex = 0; valueIndex < hst.pointChildNodes.getLength(); valueIndex++) {
                                                        String valueNodeName = hst.pointChildNodes.item(valueIndex).getNodeName();
                                                        if (!valueNodeName.equals("value")) continue;
                                                        hst.errorLocation = "g";
                                                        hst.valueElement = (Element) hst.pointChildNodes.item(valueIndex);
                                                        String valueName = hst.valueElement.getAttribute("name");
                                                        String value = hst.valueElement.getAttribute("value");
                                                        switch (valueName) {
                                                            case "Lat": {
                                                                hst.pointLatitude = value;
                                                                break;
                                                            }
                                                            case "Lon": {
                                                                hst.pointLongitude = value;
                                                                break;
                                                            }
                                                            case "Ellipsoid_Elv": {
                                                                hst.pointElevation = value;
                                                                break;
                                                            }
                                                            case "Local_X": {
                                                                localX = value;
                                                                break;
                                                            }
                                                            case "Local_Y": {
                                                                localY = value;
                                                                break;
                                                            }
                                                            case "Local_Z": {
                                                                localZ = value;
                                                                break;
                                                            }
                                                            case "Geoid_Separation":
                                                            case "HRMS":
                                                            case "VRMS":
                                                            case "Use_Horizontal":
                                                            case "Use_Vertical":
                                                            case "Description":
                                                            default: {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    hst.errorLocation = "h";
                                                    // For Local_X "10", Local_Y "20" and Local_Z "3"
                                                    // this builds "LCD#Local units#x*10#y*20#z*3" before
                                                    // the conversion call and the fixed suffix are
                                                    // applied; absent values leave empty slots such as
                                                    // "x*#y*".
                                                    hst.storageText = "LCD#Local units#x*" + localX + "#y*" + localY + "#z*" + localZ;
                                                    hst.storageText = HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(hst.storageText);
                                                    hst.storageText = hst.storageText + "^0.5^Apglos^e";
                                                    hst.errorLocation = "i";
                                                    // Wait until the UI thread has stored this point before reading the next one
                                                    CountDownLatch latch = new CountDownLatch(1);
                                                    hst.runOnUiThread(new ValueUpdateTask(hst, latch));
                                                    try {
                                                        // If the wait is interrupted, the stack trace is
                                                        // printed and reading moves on to the next point
                                                        // without waiting.
                                                        latch.await();
                                                    } catch (InterruptedException interrupted) {
                                                        interrupted.printStackTrace();
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    // Posted only when the whole file was walked without an exception; the catch
                    // below skips it.
                    hst.runOnUiThread(new HstActionRunnable(hst, 2));
                } catch (Exception exception) {
                    // Any exception, including a failed cast or a null stream, ends the import and
                    // is reported together with the stage letter last stored.
                    Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(),
                            hst.getResources().getString(R.string.STR_alias), exception.getStackTrace(),
                            "FNT_LOC_bestand_lezen2", hst.errorLocation, "");
                }
                // Both busy flags are cleared after success and after failure alike.
                hst.readingFile = false;
                Zalnezo_HST.fileImportActive = false;
                return;
            }
            default:
            {
                // Runs on the UI thread: stores the parsed point and releases the waiting reader
                Zalnezo_HST hst = (Zalnezo_HST) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                hst.progressCode = "z12e";
                // Reads the current point number from the shared field and advances it: "41"
                // becomes 42, which is written back and used as the new point's number.
                // Non-numeric text makes parseInt throw before the point is added.
                hst.pointNumberText = Zalnezo_HST.pointNumberField.getText().toString();
                hst.pointNumber = Integer.parseInt(hst.pointNumberText) + 1;
                Zalnezo_HST.pointNumberField.setText(String.valueOf(hst.pointNumber));
                // Uses the fields the reader set for this point, which stay unchanged because the
                // reader is blocked on the latch.
                hst.addPoint(false, hst.pointNumber.toString(), hst.pointLatitude, hst.pointLongitude,
                        hst.pointElevation, hst.pointOffsetX, hst.pointOffsetY, hst.pointOffsetZ, hst.pointProfile,
                        hst.pointSymbol, hst.pointRemark, "", hst.pointDate.toString(), hst.pointCode,
                        hst.pointStyle, false);
                hst.storeAttributes(hst.pointProfile, hst.pointDate.toString());
                // Counting down last lets the reader resume only after addPoint and
                // storeAttributes have both run.
                latch.countDown();
                return;
            }
        }
    }
}
