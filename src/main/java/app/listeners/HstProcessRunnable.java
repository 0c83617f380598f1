/*
 * Performs one of two jobs on shared Zalnezo_HST state, chosen by the operation number. Operation
 * 0 increments the point number shown in the static pointNumberField and adds one point with the
 * pending coordinates and attributes. Every other value parses polygonEntries[entryIndex] into
 * lat*lon*alt points and mapped attributes, then adds a polygon. Before most steps traceStep is
 * set to a marker, so after a failure it shows the last step that was reached.
 */
package app.listeners;

import android.util.Log;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

public final class HstProcessRunnable implements Runnable
{
    public final int action;
    public final Zalnezo_HST hst;
    /**
     * Counted down once per run in each branch. In the default branch this happens after the try
     * block, so parse failures still release the waiting thread.
     */
    public final CountDownLatch latch;

    public HstProcessRunnable(final Zalnezo_HST hstInput, final CountDownLatch latchInput, final int operation)
    {
        action = operation;
        hst = hstInput;
        latch = latchInput;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:
                hst.traceStep = "zz9l3";
                // The field holds the last used point number, and the next number is that value
                // plus one; for example, 41 gives 42. The new value is written back before the
                // point is added.
                hst.counterText = Zalnezo_HST.pointNumberField. getText().toString();
                hst.traceStep = "zz9l4";
                // Empty or non-numeric text makes parseInt throw. This branch has no catch, so the
                // exception leaves run() before the latch below is reached.
                hst.counterValue = 1 + Integer.parseInt(hst.counterText);
                hst.traceStep = "zz9l5";
                Zalnezo_HST.pointNumberField.setText(String.valueOf(hst.counterValue));
                hst.traceStep = "zz9l6";
                // pointX, pointY, pointZ, featureId and featureAttributes must already be set by
                // the caller.
                hst.addPoint(false, hst.counterValue.toString(), hst.pointX, hst.pointY, hst.pointZ, "0", "0", "0", hst.featureId, "MP", "", "", hst.featureAttributes, "", "", false);
                hst.traceStep = "zz9l7";
                hst.storeAttributes(hst.featureId, hst.featureAttributes);
                latch.countDown();
                break;
            default:
                try
                {
                    hst.traceStep = "l1";
                    hst.featureId = "";
                    // The default is three zero points. It is replaced whenever the entry has
                    // content.
                    hst.coordinates = "0*0*0^0*0*0^0*0*0";
                    hst.photoValue = "";
                    hst.featureInfo = "";
                    hst.arcValue = "";
                    hst.attributeBuilder = new StringBuilder();
                    hst.traceStep = "l2";
                    // An empty entry adds nothing but still reaches the latch.
                    if (hst.polygonEntries[hst.entryIndex].length() >= 1)
                    {
                        // Expected form is id|coordinates|attributes|info. Missing parts throw
                        // inside the try, and the entry is dropped.
                        hst.entryParts = hst.polygonEntries[hst.entryIndex].split("\\|");
                        Log.e("kmlje", "vlak " + hst.polygonEntries[hst.entryIndex]);
                        hst.featureId = hst.entryParts[0];
                        hst.coordinates = hst.entryParts[1];
                        hst.featureAttributes = hst.entryParts[2];
                        hst.featureInfo = hst.entryParts[3];
                        hst.traceStep = "l3";
                        // The two passes collapse runs of two to four spaces into one before the
                        // points are split on single spaces.
                        hst.coordinates = hst.coordinates.replace("  ", " ");
                        hst.coordinates = hst.coordinates.replace("  ", " ");
                        hst.coordinateTokens = hst.coordinates.split(" ");
                        hst.coordinateBuilder = new StringBuilder();
                        hst.traceStep = "l4";
                        hst.coordinateIndex = 0;
                        while (hst.coordinateIndex < hst.coordinateTokens.length)
                        {
                            hst.traceStep = "l5";
                            // Each token is lon,lat with an optional altitude, rewritten as
                            // lat*lon*alt; for example, "5,52" becomes 52*5*0.
                            hst.coordinateValues = hst.coordinateTokens[hst.coordinateIndex].split(",");
                            if (hst.coordinateIndex >= 1)
                            {
                                hst.coordinateBuilder.append("^");
                            }
                            hst.longitude = hst.coordinateValues[0];
                            // Negative values are shifted into the 0..360 range
                            if (Double.parseDouble(hst.longitude) < 0.0)
                            {
                                hst.longitude = String.valueOf(Double.parseDouble(hst.longitude) + 360.0);
                            }
                            // The marker includes the raw entry after a line break, so a failure
                            // from here on shows which polygon was being read.
                            hst.traceStep = "l6\r\n" + hst.polygonEntries[hst.entryIndex];
                            if (hst.coordinateValues.length > 2)
                            {
                                hst.coordinateBuilder.append(hst.coordinateValues[1]);
                                hst.coordinateBuilder.append("*");
                                hst.coordinateBuilder.append(hst.longitude);
                                hst.coordinateBuilder.append("*");
                                hst.coordinateBuilder.append(hst.coordinateValues[2]);
                            }
                            else if (hst.coordinateValues.length > 1)
                            {
                                hst.coordinateBuilder.append(hst.coordinateValues[1]);
                                hst.coordinateBuilder.append("*");
                                hst.coordinateBuilder.append(hst.longitude);
                                hst.coordinateBuilder.append("*0");
                            }
                            hst.traceStep = "l7";
                            hst.coordinateIndex++;
                        }
                        hst.traceStep = "l8";
                        hst.attributeEntries = hst.featureAttributes.split("\\^");
                        hst.traceStep = "l9";
                        hst.attributeCount = 0;
                        for (int entry = 0; entry < hst.attributeEntries.length; entry++)
                        {
                            // Entries that are empty or contain only asterisks are skipped; the
                            // rest are split into name and value.
                            if (hst.attributeEntries[entry].replace("*", "").length() >= 1)
                            {
                                hst.attributeParts = hst.attributeEntries[entry].split("\\*");
                                // Only the photo setting is taken out here. An arc setting has no
                                // special case and goes through the name lookup like any other
                                // attribute.
                                if ("Zalnezo_photo".equals(hst.attributeParts[0]))
                                {
                                    if (hst.attributeParts.length > 1)
                                    {
                                        hst.traceStep = "l11";
                                        hst.photoValue = hst.attributeParts[1];
                                    }
                                }
                                else
                                {
                                    hst.traceStep = "l11a";
                                    if (hst.attributeParts.length > 1)
                                    {
                                        hst.traceStep = "l11b";
                                        // Cleared for each attribute so that an earlier match is
                                        // not carried over.
                                        hst.mappedAttributeName = "";
                                        hst.traceStep = "l11c";
                                        // Look up the field name defined for this attribute in the matching layer
                                        for (int layer = 0; layer < hst.layerDefinitions.size(); layer++)
                                        {
                                            hst.traceStep = "l11d";
                                            hst.layerDefinition = hst.layerDefinitions.get(layer);
                                            hst.traceStep = "l11e";
                                            hst.layerParts = hst.layerDefinition.split("\\|");
                                            hst.traceStep = "l11f";
                                            // Only layer definitions whose first part is this
                                            // feature id are searched. Part 4 lists the
                                            // ^-separated fields, each with the attribute name at
                                            // index 0 and the output name at index 5.
                                            if (hst.layerParts[0].equals(hst.featureId))
                                            {
                                                hst.traceStep = "l11g";
                                                hst.layerFields = hst.layerParts[4];
                                                if (hst.layerFields.length() >= 1)
                                                {
                                                    hst.traceStep = "l11h";
                                                    hst.layerFieldEntries = hst.layerFields.split("\\^");
                                                    hst.traceStep = "l11i";
                                                    for (int field = 0; field < hst.layerFieldEntries.length; field++)
                                                    {
                                                        hst.traceStep = "l11j";
                                                        String fieldEntry = hst.layerFieldEntries[field];
                                                        hst.traceStep = "l11k";
                                                        hst.layerFieldParts = fieldEntry.split("\\*");
                                                        hst.traceStep = "l11l";
                                                        if (hst.layerFieldParts[0].equals(hst.attributeParts[0]))
                                                        {
                                                            hst.traceStep = "l11m";
                                                            // There is no break, so when several fields match,
                                                            // the last one wins.
                                                            hst.mappedAttributeName = hst.layerFieldParts[5];
                                                        }
                                                        hst.traceStep = "l11n";
                                                    }
                                                }
                                            }
                                        }
                                        // Attributes without a mapped name are left out of the
                                        // output.
                                        if (hst.mappedAttributeName.length() >= 1)
                                        {
                                            if (hst.attributeCount >= 1)
                                            {
                                                hst.attributeBuilder.append("^");
                                            }
                                            hst.attributeBuilder.append(hst.mappedAttributeName);
                                            hst.attributeBuilder.append("*");
                                            hst.attributeBuilder.append(hst.attributeParts[1]);
                                            // Kept attributes are written as name*value*e and
                                            // joined with ^, for example a*1*e^b*2*e.
                                            hst.attributeBuilder.append("*e");
                                            hst.attributeCount++;
                                        }
                                    }
                                }
                            }
                        }
                        hst.coordinates = hst.coordinateBuilder.toString();
                        // Every non-empty entry becomes a polygon, whatever its point count, and
                        // its mapped attributes are stored under the feature id.
                        hst.addPolygon(hst.coordinates, hst.featureId, hst.attributeBuilder.toString(), hst.photoValue, hst.featureInfo, 0);
                        hst.storeAttributes(hst.featureId, hst.attributeBuilder.toString());
                    }
                }
                catch (Exception e)
                {
                }
                latch.countDown();
                break;
        }
    }
}
