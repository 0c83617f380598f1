/*
 * Runs one of three jobs chosen by mode, reading its inputs from fields of the host activity and
 * its static settings and writing results back into those fields, then counts the latch down so a
 * waiting thread knows the job ended. Mode 0 adds a polyline from the record fields; mode 1
 * projects three points and adds an arc when all succeed; any other mode parses host.inputLine as
 * one delimited text line into a point. Since nothing is returned, inputs must be in the host
 * fields before run and results read from them after the latch opens.
 */
package app.listeners;

import android.content.Context;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;

import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of the background jobs of Zalnezo_HST, chosen by mode,
 * and counts the latch down when the job is done.
 */
public final class HstWorkerTask implements Runnable {

    /**
     * 0 adds a polyline, 1 projects three points into an arc, any other value parses
     * host.inputLine into one point.
     */
    public final int mode;

    /** Activity whose fields are read and written by the jobs. */
    public final Zalnezo_HST host;

    /** countDown() is the final statement of every job. */
    public final CountDownLatch latch;

    public HstWorkerTask(Zalnezo_HST host, CountDownLatch latch, int mode) {
        this.mode = mode;
        this.host = host;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0: {
                // Record fields go in as 1, 0, 2, 3, 4 with 0 as the last argument; the result is
                // not checked.
                host.addPolyline(host.recordFields[1],host.recordFields[0],host.recordFields[2] , host.recordFields[3],host.recordFields[4],0) ;
                latch.countDown();
                break;
            }

            case 1: {
                // drie punten projecteren
                Zalnezo_HST.transformNoteField.getText().toString();
                // Projects the x, y, z in point-set fields 2 to 4 with the host's current
                // coordinate system, unit and transform settings; the returned array holds
                // coordinates at 0 to 2 and a status at 3, where 0 means success. The next two
                // calls use fields 5 to 7 and 8 to 10.
                host.firstProjection = HLP_BER_geonometrie.xyToLatLon(host.getApplicationContext(),host.pointSetFields[2],host.pointSetFields[3],host.pointSetFields[4],Zalnezo_HST.defaultCoordSystem,Zalnezo_HST.defaultCoordVariant,Zalnezo_HST.defaultCoordUnit,Zalnezo_HST.transformParam1,Zalnezo_HST.transformParam2,Zalnezo_HST.transformParam3,Zalnezo_HST.transformParam4,Zalnezo_HST.transformParam5,Zalnezo_HST.transformParam6,Zalnezo_HST.transformParam7,Zalnezo_HST.transformParam8,Zalnezo_HST.transformParam9,Zalnezo_HST.transformParam10,Zalnezo_HST.transformParam11,Zalnezo_HST.transformParam12,Zalnezo_HST.transformParam13,Zalnezo_HST.transformParam14,Zalnezo_HST.transformParam16,Zalnezo_HST.transformParam17,Zalnezo_HST.transformParam18,Zalnezo_HST.transformParam20,Zalnezo_HST.transformParam22,Zalnezo_HST.transformParam24,Zalnezo_HST.transformParam25,Zalnezo_HST.transformParam26,Zalnezo_HST.transformParam27,Zalnezo_HST.transformTable1,Zalnezo_HST.transformTable2,Zalnezo_HST.transformTable3,Zalnezo_HST.transformTable6,Zalnezo_HST.transformTable9,Zalnezo_HST.transformTable10,Zalnezo_HST.transformTable11);

                Zalnezo_HST.transformNoteField.getText().toString();
                host.secondProjection = HLP_BER_geonometrie.xyToLatLon(host.getApplicationContext(),host.pointSetFields[5],host.pointSetFields[6],host.pointSetFields[7],Zalnezo_HST.defaultCoordSystem,Zalnezo_HST.defaultCoordVariant,Zalnezo_HST.defaultCoordUnit,Zalnezo_HST.transformParam1,Zalnezo_HST.transformParam2,Zalnezo_HST.transformParam3,Zalnezo_HST.transformParam4,Zalnezo_HST.transformParam5,Zalnezo_HST.transformParam6,Zalnezo_HST.transformParam7,Zalnezo_HST.transformParam8,Zalnezo_HST.transformParam9,Zalnezo_HST.transformParam10,Zalnezo_HST.transformParam11,Zalnezo_HST.transformParam12,Zalnezo_HST.transformParam13,Zalnezo_HST.transformParam14,Zalnezo_HST.transformParam16,Zalnezo_HST.transformParam17,Zalnezo_HST.transformParam18,Zalnezo_HST.transformParam20,Zalnezo_HST.transformParam22,Zalnezo_HST.transformParam24,Zalnezo_HST.transformParam25,Zalnezo_HST.transformParam26,Zalnezo_HST.transformParam27,Zalnezo_HST.transformTable1,Zalnezo_HST.transformTable2,Zalnezo_HST.transformTable3,Zalnezo_HST.transformTable6,Zalnezo_HST.transformTable9,Zalnezo_HST.transformTable10,Zalnezo_HST.transformTable11);
                Zalnezo_HST.transformNoteField.getText().toString();
                host.thirdProjection = HLP_BER_geonometrie.xyToLatLon(host.getApplicationContext(),host.pointSetFields[8],host.pointSetFields[9],host.pointSetFields[10],Zalnezo_HST.defaultCoordSystem,Zalnezo_HST.defaultCoordVariant,Zalnezo_HST.defaultCoordUnit,Zalnezo_HST.transformParam1,Zalnezo_HST.transformParam2,Zalnezo_HST.transformParam3,Zalnezo_HST.transformParam4,Zalnezo_HST.transformParam5,Zalnezo_HST.transformParam6,Zalnezo_HST.transformParam7,Zalnezo_HST.transformParam8,Zalnezo_HST.transformParam9,Zalnezo_HST.transformParam10,Zalnezo_HST.transformParam11,Zalnezo_HST.transformParam12,Zalnezo_HST.transformParam13,Zalnezo_HST.transformParam14,Zalnezo_HST.transformParam16,Zalnezo_HST.transformParam17,Zalnezo_HST.transformParam18,Zalnezo_HST.transformParam20,Zalnezo_HST.transformParam22,Zalnezo_HST.transformParam24,Zalnezo_HST.transformParam25,Zalnezo_HST.transformParam26,Zalnezo_HST.transformParam27,Zalnezo_HST.transformTable1,Zalnezo_HST.transformTable2,Zalnezo_HST.transformTable3,Zalnezo_HST.transformTable6,Zalnezo_HST.transformTable9,Zalnezo_HST.transformTable10,Zalnezo_HST.transformTable11);


                // Reflects only the first projection's status.
                host.projectionStatus = (int)host.firstProjection[3] ;


                // The arc is added only when the three statuses sum to 0, as with 0+0+0; otherwise
                // a single error is counted for the whole triple, not one per failed point.
                if (((int)host.firstProjection[3]) + ((int)host.secondProjection[3]) + ((int)host.thirdProjection[3]) == 0){
                        host.firstX = Double.toString(host.firstProjection[0]);
                        host.firstY = Double.toString(host.firstProjection[1]);
                        host.firstZ = Double.toString(host.firstProjection[2]);
                        host.secondX = Double.toString(host.secondProjection[0]);
                        host.secondY = Double.toString(host.secondProjection[1]);
                        host.secondZ = Double.toString(host.secondProjection[2]);
                        host.thirdX = Double.toString(host.thirdProjection[0]);
                        host.thirdY = Double.toString(host.thirdProjection[1]);
                        host.thirdZ = Double.toString(host.thirdProjection[2]);

                        // The projected coordinates are kept as text in host fields and passed
                        // with point-set fields 1 and 11 to 13.
                        host.addArc(host.firstX,host.firstY,host.firstZ,host.secondX,host.secondY,host.secondZ,host.thirdX,host.thirdY,host.thirdZ,host.pointSetFields[1],host.pointSetFields[11],host.pointSetFields[12],host.pointSetFields[13]);

                } // if som projectie LLA gelukt


                else {host.errorCount++;}


                latch.countDown();
                break;
            }

            default: {
                // An empty line does no work but still reaches the latch countdown after this
                // block.
                if (host.inputLine.length() >= 1) {
                    host.progressStep = "g";
                    // String.replace turns each run of n spaces into ceil(n/2) spaces, so eleven
                    // passes collapse runs of up to 2048 spaces to one, e.g. 4 to 2 to 1; without
                    // this, split on a single space would yield empty fields and shift every
                    // column number.
                    if (host.separator.equals(" ")) {
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                        host.inputLine = host.inputLine.replace("  ", " ");
                    }

                    // split drops trailing empty strings, so a sentinel field keeps trailing empty
                    // columns: with ";" the line "1;2;" becomes "1;2;;e" and splits into 4 fields
                    // instead of 2.
                    host.inputLine += (host.separator + "e");

                    // split treats the separator as a regular expression, not as literal text.
                    host.lineFields = host.inputLine.split(host.separator);// splits de regel in velden

                    // Column settings are 1-based text; the extra 1 allows for the sentinel, so
                    // highestColumn 3 needs at least 4 fields. Shorter lines are skipped without
                    // counting an error and still reach the latch countdown.
                    if (host.lineFields.length >= (1 + host.highestColumn))
{
    if (host.categoryColumn.length() >= 1) {
        // For one specific app package each category layer gets a random color from 1 to 255;
        // otherwise color 7 is used. The layer is named after the line's category field.
        if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.apglossurveywizard")) {
            host.layerColor = new Random().nextInt(255) + 1;
            host.layerResult = host.addLayer(host.lineFields[Integer.parseInt(host.categoryColumn) - 1], (host.lineFields[Integer.parseInt(host.categoryColumn) - 1] + "|" + String.valueOf(host.layerColor) + "|Continuous|By Default||aan"));
        } else
            host.layerResult = host.addLayer(host.lineFields[Integer.parseInt(host.categoryColumn) - 1], (host.lineFields[Integer.parseInt(host.categoryColumn) - 1] + "|7|Continuous|By Default||aan"));
    }

        host.progressStep = "h";

        // Swapping the decimal separator for "." lets Double.parseDouble read values such as
        // "12,5" as 12.5.
        host.xValue = host.lineFields[Integer.parseInt(host.xColumn) - 1].replace(host.decimalSeparator,".") ; // de betreffende punten uit de velden zoeken
        host.yValue = host.lineFields[Integer.parseInt(host.yColumn) - 1].replace(host.decimalSeparator,".") ;

        // Without a z column every point gets height "0".
        if (host.zColumn.length() < 1) {
            host.zValue = "0"; }
        else{
            host.zValue = host.lineFields[Integer.parseInt(host.zColumn) - 1].replace(host.decimalSeparator,".") ; }

        host.progressStep = "i";
        try {
            // For units other than the four listed, x and y are multiplied by unitFactor, e.g.
            // "12.5" with factor text "2" becomes "25.0"; unitFactor is parsed in both branches,
            // so unreadable factor text fails the line.
            if (!Zalnezo_HST.defaultCoordUnit.equals("None / -")&& !Zalnezo_HST.defaultCoordUnit.equals("WGS 84 / -")&& !Zalnezo_HST.defaultCoordUnit.equals("LL(east)h / -")&& !Zalnezo_HST.defaultCoordUnit.equals("LL(west)h / -")) {
                host.unitFactor = Double.parseDouble(host.unitFactorText);
                host.xValue = String.valueOf(Double.parseDouble(host.xValue) *host.unitFactor);
                host.yValue = String.valueOf(Double.parseDouble(host.yValue) *host.unitFactor);
            }
            else { host.unitFactor = Double.parseDouble(host.unitFactorText);}
            // z is scaled in every case, including the four units that leave x and y unchanged.
            host.zValue = String.valueOf(Double.parseDouble(host.zValue) * host.unitFactor);


            // progressStep records the last stage reached by this line; "j" is at once replaced by
            // "k4".
            host.progressStep = "j";

            host.progressStep = "k4";

            Zalnezo_HST.transformNoteField.getText().toString();
            host.projectedPoint = HLP_BER_geonometrie.xyToLatLon(host.getApplicationContext(), host.xValue, host.yValue, host.zValue, Zalnezo_HST.defaultCoordSystem, Zalnezo_HST.defaultCoordVariant, Zalnezo_HST.defaultCoordUnit, Zalnezo_HST.transformParam1, Zalnezo_HST.transformParam2, Zalnezo_HST.transformParam3, Zalnezo_HST.transformParam4, Zalnezo_HST.transformParam5, Zalnezo_HST.transformParam6, Zalnezo_HST.transformParam7, Zalnezo_HST.transformParam8, Zalnezo_HST.transformParam9, Zalnezo_HST.transformParam10, Zalnezo_HST.transformParam11, Zalnezo_HST.transformParam12, Zalnezo_HST.transformParam13, Zalnezo_HST.transformParam14, Zalnezo_HST.transformParam16, Zalnezo_HST.transformParam17, Zalnezo_HST.transformParam18, Zalnezo_HST.transformParam20, Zalnezo_HST.transformParam22, Zalnezo_HST.transformParam24, Zalnezo_HST.transformParam25, Zalnezo_HST.transformParam26, Zalnezo_HST.transformParam27, Zalnezo_HST.transformTable1, Zalnezo_HST.transformTable2, Zalnezo_HST.transformTable3, Zalnezo_HST.transformTable6, Zalnezo_HST.transformTable9, Zalnezo_HST.transformTable10, Zalnezo_HST.transformTable11);

            host.progressStep = "l";

            // A status other than 0 in slot 3 counts one error and adds no point.
            if (((int) host.projectedPoint[3]) == 0) { // als er geen fouten zijn opgetreden
                host.progressStep = "m";

                host.projectedX = Double.toString(host.projectedPoint[0]);
                host.projectedY = Double.toString(host.projectedPoint[1]);
                host.projectedZ = Double.toString(host.projectedPoint[2]);

                host.progressStep = "n";

                // The point-number field acts as a running counter: text "41" gives point 42 and
                // the field then shows "42".
                if (host.idColumn.length() < 1) {// geen punt-ID in de regel: volgnummer ophogen
                    host.progressStep = "o";
                    host.pointNumberText = Zalnezo_HST.pointNumberField.getText().toString();
                    host.pointNumber = Integer.parseInt(host.pointNumberText) + 1;
                    Zalnezo_HST.pointNumberField.setText(String.valueOf(host.pointNumber));
                }
                else { // punt-ID staat in veld idColumn
                    host.progressStep = "p";
                    // The field only rises, so it holds the highest id seen: with "10" shown, a
                    // line id of 7 leaves it at 10.
                    host.pointNumber = Integer.parseInt(host.lineFields[Integer.parseInt(host.idColumn) - 1]);
                    if (host.pointNumber > Integer.parseInt(Zalnezo_HST.pointNumberField.getText().toString())) {
                        Zalnezo_HST.pointNumberField.setText(String.valueOf(host.pointNumber));
                    }
                }

                host.progressStep = "q";

                // Missing category or feature columns give "0"; a missing attribute column gives
                // "".
                if (host.categoryColumn.length() < 1) { // als we geen extra categorie hebben
                    host.categoryValue = "0"; }
                else{
                    host.categoryValue = host.lineFields[Integer.parseInt(host.categoryColumn) - 1]; }

                if (host.featureColumn.length() < 1) {
                    host.featureValue = "0"; }
                else{
                    host.featureValue = host.lineFields[Integer.parseInt(host.featureColumn) - 1]; }

                host.attributeValue = (host.attributeColumn.length() < 1 ? "" : host.lineFields[Integer.parseInt(host.attributeColumn) - 1]) ;

                // Without attribute text the point goes in as type "MP"; with it, as type "TT"
                // whose text is the attribute plus a fixed suffix.
                if (host.attributeValue.length() < 1) // als we geen aanduiding voor attribuut hebben
                { host.addPoint(false,host.pointNumber.toString(),host.projectedX, host.projectedY, host.projectedZ, "0", "0", "0", host.categoryValue, "MP", "", host.featureValue, "", "", "", false); }
                else { host.addPoint(false,host.pointNumber.toString(),host.projectedX, host.projectedY, host.projectedZ, "0", "0", "0", host.categoryValue, "TT", host.attributeValue + "^2.5^Zalnezo", host.featureValue, "", "", "", false); }

            }

            else {
                host.progressStep = "s";
                host.errorCount++;
            }

        } catch (Exception e) {
            // Any failure inside the try, such as a non-numeric column, id or coordinate, adds one
            // error and skips the point.
            host.errorCount++;
        }
    }


}
                        latch.countDown();
                        break;
                    }
        }
    }

}
