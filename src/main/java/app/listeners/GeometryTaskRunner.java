/*
 * Runs one of two jobs on behalf of Zalnezo_HST, chosen by mode. Mode 0 hands an Intent to
 * Zalnezo_HST.processIntent. Any other mode passes both endpoints of the owner's pointRecord
 * through HLP_BER_geonometrie.xyToLatLon and adds a line segment between the results if both
 * succeed. The payload's type depends on mode: an Intent for 0 and a CountDownLatch otherwise. The
 * conversion reads pointRecord and many static Zalnezo_HST settings, which must be set before it
 * runs. It writes firstTransformed, secondTransformed, transformStatus and either a new segment or
 * failedTransforms on the owner.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;

import java.util.concurrent.CountDownLatch;

public final class GeometryTaskRunner implements Runnable {

    /**
     * Only 0 is singled out; every other value selects the two-point conversion.
     */
    public final int mode;
    public final Zalnezo_HST owner;
    /**
     * Declared as Object and cast in run according to mode, so a payload of the wrong type throws
     * ClassCastException.
     */
    public final Object payload;

    public GeometryTaskRunner(Zalnezo_HST hst, Object payloadObj, int mode) {
        this.mode = mode;
        this.owner = hst;
        this.payload = payloadObj;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Zalnezo_HST.processIntent(owner, (Intent) payload);
                break;
            }
            default: {
                Context context;
                String pointX;
                String pointY;
                String pointZ;
                // The cast comes first, so a payload that is not a latch fails before any
                // conversion starts.
                CountDownLatch latch = (CountDownLatch) payload;

                context = owner.getApplicationContext();
                // pointRecord entries 2 to 4 are passed as the first endpoint's X, Y and Z
                // strings. Entries up to index 10 are read further down, so the record needs at
                // least 11 elements.
                pointX = owner.pointRecord[2];
                pointY = owner.pointRecord[3];
                pointZ = owner.pointRecord[4];
                // Settings are copied from Zalnezo_HST statics: only some numbered transform
                // parameters and tables, in a fixed order. That order must match the parameter
                // list of xyToLatLon.
                String param1 = Zalnezo_HST.defaultCoordSystem;
                String param2 = Zalnezo_HST.defaultCoordVariant;
                String param3 = Zalnezo_HST.defaultCoordUnit;
                String param4 = Zalnezo_HST.transformParam1;
                String param5 = Zalnezo_HST.transformParam2;
                String param6 = Zalnezo_HST.transformParam3;
                String param7 = Zalnezo_HST.transformParam4;
                String param8 = Zalnezo_HST.transformParam5;
                String param9 = Zalnezo_HST.transformParam6;
                String param10 = Zalnezo_HST.transformParam7;
                String param11 = Zalnezo_HST.transformParam8;
                String param12 = Zalnezo_HST.transformParam9;
                String param13 = Zalnezo_HST.transformParam10;
                String param14 = Zalnezo_HST.transformParam11;
                String param15 = Zalnezo_HST.transformParam12;
                String param16 = Zalnezo_HST.transformParam13;
                String param17 = Zalnezo_HST.transformParam14;
                String param18 = Zalnezo_HST.transformParam16;
                String param19 = Zalnezo_HST.transformParam17;
                String param20 = Zalnezo_HST.transformParam18;
                String param21 = Zalnezo_HST.transformParam20;
                String param22 = Zalnezo_HST.transformParam22;
                String param23 = Zalnezo_HST.transformParam24;
                String param24 = Zalnezo_HST.transformParam25;
                String param25 = Zalnezo_HST.transformParam26;
                String param26 = Zalnezo_HST.transformParam27;
                String[] table1 = Zalnezo_HST.transformTable1;
                String[] table2 = Zalnezo_HST.transformTable2;
                String[] table3 = Zalnezo_HST.transformTable3;
                String[] table4 = Zalnezo_HST.transformTable6;
                String[] table5 = Zalnezo_HST.transformTable9;
                String[] table6 = Zalnezo_HST.transformTable10;
                String[] table7 = Zalnezo_HST.transformTable11;
                Zalnezo_HST.transformField.getText().toString();
                // The returned array is used below as converted coordinates in indices 0 to 2 and
                // a status code in index 3.
                double[] firstCoords = HLP_BER_geonometrie.xyToLatLon
                        (context, pointX, pointY, pointZ, param1, param2, param3, param4, param5, param6, param7,
                                param8, param9, param10, param11, param12, param13, param14, param15, param16,
                                param17, param18, param19, param20, param21, param22, param23, param24, param25,
                                param26, table1, table2, table3, table4, table5, table6, table7);

                // The first result is stored before the second conversion and read back through
                // firstStored below.
                owner.firstTransformed = firstCoords;

                // The second pass repeats the same settings for the other endpoint, taken from
                // pointRecord entries 5 to 7.
                context = owner.getApplicationContext();
                pointX = owner.pointRecord[5];
                pointY = owner.pointRecord[6];
                pointZ = owner.pointRecord[7];
                param1 = Zalnezo_HST.defaultCoordSystem;
                param2 = Zalnezo_HST.defaultCoordVariant;
                param3 = Zalnezo_HST.defaultCoordUnit;
                param4 = Zalnezo_HST.transformParam1;
                param5 = Zalnezo_HST.transformParam2;
                param6 = Zalnezo_HST.transformParam3;
                param7 = Zalnezo_HST.transformParam4;
                param8 = Zalnezo_HST.transformParam5;
                param9 = Zalnezo_HST.transformParam6;
                param10 = Zalnezo_HST.transformParam7;
                param11 = Zalnezo_HST.transformParam8;
                param12 = Zalnezo_HST.transformParam9;
                param13 = Zalnezo_HST.transformParam10;
                param14 = Zalnezo_HST.transformParam11;
                param15 = Zalnezo_HST.transformParam12;
                param16 = Zalnezo_HST.transformParam13;
                param17 = Zalnezo_HST.transformParam14;
                param18 = Zalnezo_HST.transformParam16;
                param19 = Zalnezo_HST.transformParam17;
                param20 = Zalnezo_HST.transformParam18;
                param21 = Zalnezo_HST.transformParam20;
                param22 = Zalnezo_HST.transformParam22;
                param23 = Zalnezo_HST.transformParam24;
                param24 = Zalnezo_HST.transformParam25;
                param25 = Zalnezo_HST.transformParam26;
                param26 = Zalnezo_HST.transformParam27;
                table1 = Zalnezo_HST.transformTable1;
                table2 = Zalnezo_HST.transformTable2;
                table3 = Zalnezo_HST.transformTable3;
                table4 = Zalnezo_HST.transformTable6;
                table5 = Zalnezo_HST.transformTable9;
                table6 = Zalnezo_HST.transformTable10;
                table7 = Zalnezo_HST.transformTable11;
                Zalnezo_HST.transformField.getText().toString();
                double[] secondCoords = HLP_BER_geonometrie.xyToLatLon
                        (context, pointX, pointY, pointZ, param1, param2, param3, param4, param5, param6, param7,
                                param8, param9, param10, param11, param12, param13, param14, param15, param16,
                                param17, param18, param19, param20, param21, param22, param23, param24, param25,
                                param26, table1, table2, table3, table4, table5, table6, table7);

                owner.secondTransformed = secondCoords;
                double[] firstStored = owner.firstTransformed;
                // transformStatus reflects only the first endpoint's status.
                owner.transformStatus = (int) firstStored[3];

                // Index 3 holds the status of each transformation
                if (((int) firstStored[3] + (int) secondCoords[3]) == 0) {
                    // This branch runs when the two statuses add up to zero, for example 0 and 0.
                    // Statuses 2 and 0 add up to 2, so that pair goes to the failure count
                    // instead.
                    owner.firstX = Double.toString(firstStored[0]);
                    owner.firstY = Double.toString(owner.firstTransformed[1]);
                    owner.firstZ = Double.toString(owner.firstTransformed[2]);
                    owner.secondX = Double.toString(owner.secondTransformed[0]);
                    owner.secondY = Double.toString(owner.secondTransformed[1]);
                    owner.secondZ = Double.toString(owner.secondTransformed[2]);
                    // The segment is built from the two stringified coordinate triples,
                    // pointRecord entries 1, 8, 9 and 10, and a trailing 0.
                    owner.addLineSegment(owner.firstX, owner.firstY, owner.firstZ, owner.secondX, owner.secondY,
                            owner.secondZ, owner.pointRecord[1], owner.pointRecord[8], owner.pointRecord[9],
                            owner.pointRecord[10], 0);
                } else {
                    // One failed pair is counted and no segment is added.
                    owner.failedTransforms = owner.failedTransforms + 1;
                }
                // Both branches reach this line. An exception earlier, such as a bad cast, a short
                // record or a short result array, skips it and leaves the waiting thread blocked.
                latch.countDown();
                break;
            }
        }
    }

}
