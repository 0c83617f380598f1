/*
 * Parses one line feature from shared Zalnezo_HST state and passes the result to that object's
 * geometry methods. The caller first sets entryIndex and fills lineEntries and layerDefinitions.
 * run() rewrites the coordinate list into lat*lon*alt points joined by ^, maps attribute names
 * through the matching layer definition, and then adds a segment, an arc or a polyline. All
 * intermediate values are kept in fields of hst and stay there after the call.
 */
package app.listeners;

import android.util.Log;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

public final class HstParseRunnable implements Runnable
{
    public final Zalnezo_HST hst;
    /**
     * Counted down once per run, after the try block, so a thread waiting on it is released even
     * when parsing throws an Exception.
     */
    public final CountDownLatch latch;

    public HstParseRunnable(final Zalnezo_HST hstInput, final CountDownLatch latchInput)
    {
        hst = hstInput;
        latch = latchInput;
    }

    @Override
    public final void run()
    {
        try
        {
            // Reset before reading, so an empty entry leaves these defaults instead of values from
            // the previous entry.
            hst.featureId = "";
            hst.coordinates = "0*0*0^0*0*0";
            hst.photoValue = "";
            hst.featureInfo = "";
            hst.arcValue = "";
            hst.attributeBuilder = new StringBuilder();
            // An empty line adds no geometry but still reaches the latch.
            if (hst.lineEntries[hst.entryIndex].length() >= 1)
            {
                // Expected form is id|coordinates|attributes|info. With fewer than four parts an
                // ArrayIndexOutOfBoundsException is thrown, the catch below absorbs it, and
                // nothing is added for this entry.
                hst.entryParts = hst.lineEntries[hst.entryIndex].split("\\|");
                Log.e("kmlje", "lijn " + hst.lineEntries[hst.entryIndex]);
                hst.featureId = hst.entryParts[0];
                hst.coordinates = hst.entryParts[1];
                hst.featureAttributes = hst.entryParts[2];
                hst.featureInfo = hst.entryParts[3];
                // The two passes collapse runs of two to four spaces into one before the list is
                // split on single spaces.
                hst.coordinates = hst.coordinates.replace("  ", " ");
                hst.coordinates = hst.coordinates.replace("  ", " ");
                hst.coordinateTokens = hst.coordinates.split(" ");
                hst.coordinateBuilder = new StringBuilder();
                hst.coordinateIndex = 0;
                while (hst.coordinateIndex < hst.coordinateTokens.length)
                {
                    hst.coordinateValues = hst.coordinateTokens[hst.coordinateIndex].split(",");
                    // A separator goes before every point except the first, so n points give n-1
                    // carets.
                    if (hst.coordinateIndex >= 1)
                    {
                        hst.coordinateBuilder.append("^");
                    }
                    hst.longitude = hst.coordinateValues[0];
                    // Negative values are shifted into the 0..360 range
                    if (Double.parseDouble(hst.longitude) < 0.0)
                    {
                        // For example, -4.5 becomes 355.5 and 5.0 is left as written. The value is
                        // re-formatted with String.valueOf, so -4 becomes 356.0.
                        hst.longitude = String.valueOf(Double.parseDouble(hst.longitude) + 360.0);
                    }
                    // Each token is lon,lat with an optional altitude. For example, "-4.5,51.2,10"
                    // gives 51.2*355.5*10 and "5,52" gives 52*5*0. A token with only one value
                    // throws at index 1 and ends this entry.
                    if (hst.coordinateValues.length > 2)
                    {
                        hst.coordinateBuilder.append(hst.coordinateValues[1]);
                        hst.coordinateBuilder.append("*");
                        hst.coordinateBuilder.append(hst.longitude);
                        hst.coordinateBuilder.append("*");
                        hst.coordinateBuilder.append(hst.coordinateValues[2]);
                    }
                    else
                    {
                        hst.coordinateBuilder.append(hst.coordinateValues[1]);
                        hst.coordinateBuilder.append("*");
                        hst.coordinateBuilder.append(hst.longitude);
                        hst.coordinateBuilder.append("*0");
                    }
                    hst.coordinateIndex++;
                }
                // Attributes are name*value pairs separated by ^. Entries that are empty or
                // contain only asterisks are skipped.
                hst.attributeEntries = hst.featureAttributes.split("\\^");
                hst.attributeCount = 0;
                for (int entry = 0; entry < hst.attributeEntries.length; entry++)
                {
                    if (hst.attributeEntries[entry].replace("*", "").length() >= 1)
                    {
                        hst.attributeParts = hst.attributeEntries[entry].split("\\*");
                        // Zalnezo_arc and Zalnezo_photo are taken as settings, not written to the
                        // output attributes.
                        switch (hst.attributeParts[0])
                        {
                            case "Zalnezo_arc":
                                if (hst.attributeParts.length > 1)
                                {
                                    // Only the exact text yes later selects the arc branch; any
                                    // other value leads to the polyline branch.
                                    hst.arcValue = hst.attributeParts[1];
                                }
                                break;
                            case "Zalnezo_photo":
                                if (hst.attributeParts.length > 1)
                                {
                                    hst.photoValue = hst.attributeParts[1];
                                }
                                break;
                            default:
                                if (hst.attributeParts.length > 1)
                                {
                                    // Cleared for each attribute so that a name found for an
                                    // earlier attribute is not reused.
                                    hst.mappedAttributeName = "";
                                    // Look up the field name defined for this attribute in the matching layer
                                    for (int layer = 0; layer < hst.layerDefinitions.size(); layer++)
                                    {
                                        hst.layerDefinition = hst.layerDefinitions.get(layer);
                                        hst.layerParts = hst.layerDefinition.split("\\|");
                                        // Only definitions whose first part equals the feature id
                                        // are searched. Part 4 holds the ^-separated field list,
                                        // and within each field part 0 is the attribute name and
                                        // part 5 is the output name.
                                        if (hst.layerParts[0].equals(hst.featureId))
                                        {
                                            hst.layerFields = hst.layerParts[4];
                                            if (hst.layerFields.length() >= 1)
                                            {
                                                hst.layerFieldEntries = hst.layerFields.split("\\^");
                                                for (int field = 0; field < hst.layerFieldEntries.length; field++)
                                                {
                                                    hst.layerFieldParts = hst.layerFieldEntries[field].split("\\*");
                                                    if (hst.layerFieldParts[0].equals(hst.attributeParts[0]))
                                                    {
                                                        // There is no break, so if several fields or layers
                                                        // match, the last match wins.
                                                        hst.mappedAttributeName = hst.layerFieldParts[5];
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Attributes with no mapped name are left out of the output.
                                    if (hst.mappedAttributeName.length() >= 1)
                                    {
                                        if (hst.attributeCount >= 1)
                                        {
                                            hst.attributeBuilder.append("^");
                                        }
                                        hst.attributeBuilder.append(hst.mappedAttributeName);
                                        hst.attributeBuilder.append("*");
                                        hst.attributeBuilder.append(hst.attributeParts[1]);
                                        // Each kept attribute is written as name*value*e, for
                                        // example color*red*e, with ^ between entries.
                                        hst.attributeBuilder.append("*e");
                                        hst.attributeCount++;
                                    }
                                }
                                break;
                        }
                    }
                }
                // The rebuilt point list decides the geometry. Exactly two points make a segment,
                // 37 points with the arc setting make an arc, and anything else makes a polyline.
                hst.coordinates = hst.coordinateBuilder.toString();
                hst.coordinateTokens = hst.coordinates.split("\\^");
                if (hst.coordinateTokens.length == 2)
                {
                    hst.startPoint = hst.coordinateTokens[0].split("\\*");
                    hst.endPoint = hst.coordinateTokens[1].split("\\*");
                    hst.addLineSegment(hst.startPoint[0], hst.startPoint[1], hst.startPoint[2], hst.endPoint[0], hst.endPoint[1], hst.endPoint[2], hst.featureId, hst.attributeBuilder.toString(), hst.photoValue, hst.featureInfo, 0);
                    hst.storeAttributes(hst.featureId, hst.attributeBuilder.toString());
                }
                else if (hst.coordinateTokens.length == 37 && hst.arcValue.equals("yes"))
                {
                    // Arc: first, middle and last of the 37 points
                    hst.startPoint = hst.coordinateTokens[0].split("\\*");
                    hst.midPoint = hst.coordinateTokens[17].split("\\*");
                    hst.endPoint = hst.coordinateTokens[36].split("\\*");
                    // The arc uses the points at indices 0, 17 and 36, and its return value
                    // replaces coordinates. No storeAttributes call follows in this branch.
                    hst.coordinates = hst.addArc(hst.startPoint[0], hst.startPoint[1], hst.startPoint[2], hst.midPoint[0], hst.midPoint[1], hst.midPoint[2], hst.endPoint[0], hst.endPoint[1], hst.endPoint[2], hst.featureId, hst.attributeBuilder.toString(), hst.photoValue, hst.featureInfo);
                }
                else
                {
                    // Also reached for a single point, or for a 37-point list without the arc
                    // setting.
                    hst.addPolyline(hst.coordinates, hst.featureId, hst.attributeBuilder.toString(), hst.photoValue, hst.featureInfo, 0);
                    hst.storeAttributes(hst.featureId, hst.attributeBuilder.toString());
                }
            }
        }
        catch (Exception e)
        {
        }
        latch.countDown();
    }
}
