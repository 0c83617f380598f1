/*
 * Runs one drawing or layer step against Zalnezo_HST and then counts down a latch, so any thread
 * waiting on that latch continues only once the step is done. Mode 0 writes the text of
 * drawingBuffer to the drawing and reads it back. The other modes build a pipe-separated layer
 * definition from the numbered layer name and store the result of addLayer.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * Mode 0: saves the drawing buffer and loads the drawing again.
 * Any other mode: adds the layer chosen by layerNumber; in the survey wizard package it gets
 * a random color from 1 to 255, otherwise color 7.
 * Both count down the latch afterwards.
 */
public final class LayerSetupRunnable implements Runnable {
    public final Zalnezo_HST activity;
    public final CountDownLatch latch;
    public final int mode;

    public LayerSetupRunnable(Zalnezo_HST activity, CountDownLatch latch, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Zalnezo_HST apgloshst = activity;
                CountDownLatch countDownLatch = latch;
                // The buffer's text is captured once and saved before loadDrawing reads the same
                // layer and path, so the reload sees what was just written.
                String sf = apgloshst.drawingBuffer.toString();
                apgloshst.saveDrawing(sf, apgloshst.layerName, apgloshst.drawingPath, "", "",0);
                apgloshst.loadDrawing(apgloshst.layerName,apgloshst.drawingPath);
                // This is reached only if both calls return normally; an exception leaves the
                // latch at its count.
                countDownLatch.countDown();
                break;
            }//case 0:
            default: {
                Zalnezo_HST apgloshst = activity;
                CountDownLatch countDownLatch = latch;
                String hs = Zalnezo_HST.TAG;
                if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.apglossurveywizard")) {
                    // nextInt(255) yields 0 to 254, so adding 1 gives 0→1 and 254→255.
                    apgloshst.layerColor = new Random().nextInt(255) + 1;
                    // layerNumber is a 1-based numeric string, so "3" selects layerNames[2]. A
                    // non-numeric value throws NumberFormatException, and "0" or a value beyond
                    // the array throws an index exception.
                    String str1 = apgloshst.layerNames[Integer.parseInt(apgloshst.layerNumber) - 1];
                    // For example, name "Wall" and color 42 give "Wall|42|Continuous|By
                    // Default||aan".
                    String str2 = apgloshst.layerNames[Integer.parseInt(apgloshst.layerNumber) - 1] + "|" + String.valueOf(apgloshst.layerColor) + "|Continuous|By Default||aan";
                    apgloshst.addedLayer = apgloshst.addLayer(str1, str2);
                } else {
                    String str1 = apgloshst.layerNames[Integer.parseInt(apgloshst.layerNumber) - 1];
                    String str2 = apgloshst.layerNames[Integer.parseInt(apgloshst.layerNumber) - 1] + "|7|Continuous|By Default||aan";
                    apgloshst.addedLayer = apgloshst.addLayer(str1, str2);
                }
                countDownLatch.countDown();
                break;
            }//default:
        }//switch (mode)
    }
}
