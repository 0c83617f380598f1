/*
 * Runs one background job against the hst screen, chosen by kind, then counts down a latch so a
 * thread waiting on it can go on. The screen and the latch arrive as plain Objects and are cast
 * inside each branch, so callers must pass them in that order. Any kind other than 0, 1 and 2
 * returns without touching the latch.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

public final class HstWorkerRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public HstWorkerRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                Zalnezo_HST hst = (Zalnezo_HST) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                // The query text loses its first three characters, so "ab:xyz" gives "xyz", and is
                // looked up with the second query part; the result is stored on hst before the
                // latch is released.
                hst.lookupResult = (hst.lookup(hst.queryParts[1], hst.queryText.substring(3)));
                latch.countDown();
                return;
            }

            case 1: {
                Zalnezo_HST hst = (Zalnezo_HST) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                {
                    try {
                        // Only the last path segment is kept, so "/x/y/map.zip" is written to
                        // temp/map.zip in the app's files directory.
                        String fileName = new java.io.File(hst.downloadPath).getName();
                        FileOutputStream fileStream = new FileOutputStream(hst.getApplicationContext().getFilesDir() + "/temp/" + fileName);
                        BufferedInputStream input = new BufferedInputStream(hst.zipInput);
                        BufferedOutputStream outputStream = new BufferedOutputStream(fileStream);
                        byte[] buffer = new byte[1024];
                        int length;
                        // read returns -1 at the end of the stream; each pass writes just the
                        // bytes read, up to 1024.
                        while ((length = input.read(buffer, 0, 1024)) >= 0) {
                            outputStream.write(buffer, 0, length);
                        }
                        outputStream.close();
                        fileStream.close();
                    } catch (Exception e) {
                        // Copy errors are ignored; the latch is released either way.
                    }
                }
                latch.countDown();
                return;
            }

            case 0: {
                Zalnezo_HST hst = (Zalnezo_HST) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                // The record's field 0 goes in as the seventh argument, between fields 6 and 7,
                // followed by a trailing 0.
                hst.addLineSegment(hst.recordFields[1], hst.recordFields[2], hst.recordFields[3], hst.recordFields[4], hst.recordFields[5], hst.recordFields[6], hst.recordFields[0],hst.recordFields[7], hst.recordFields[8], hst.recordFields[9], 0);
                latch.countDown();
                return;
            }
        }
    }
}
