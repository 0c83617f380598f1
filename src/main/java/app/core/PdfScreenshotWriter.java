/*
 * Turns a map snapshot into a one-page PDF and writes it to the activity's export file. All sizes
 * and results pass through fields of the MapOffsetTask's activity: page size is read from it, and
 * map size, map corners and coordinate spans are written back to it. The page gets the scaled
 * snapshot inside a 30-unit frame and a footer box with a title, text lines and a logo. After
 * writing, screenshotBusy is cleared, and a failure dialog appears when saveErrorFlag is not "0".
 */
package app.core;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.FileOutputStream;
import java.io.IOException;

import app.listeners.MapOffsetTask;
import app.listeners.NoOpClickListener;

import maps.MapApi;

/**
 * The map snapshot for the PDF report: the target is the MapOffsetTask that asked for it (the
 * library callbacks served with the same shape are in PdfScreenshotLibraryCallbacks).
 */
public final class PdfScreenshotWriter implements MapApi.SnapshotCallback {

    public final Object target;

    public PdfScreenshotWriter(Object obj) {
        this.target = obj;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The target must be a MapOffsetTask; anything else throws ClassCastException here.
        MapOffsetTask mapOffsetTask = (MapOffsetTask) this.target;
        int i = Build.VERSION.SDK_INT;

        // fit the snapshot into the area above the footer, keeping its aspect ratio
        double availableWidth = mapOffsetTask.activity.pageWidth - 60;
        double availableHeight = mapOffsetTask.activity.pageHeight - 30 - 150;
        // Compares how much each side must shrink and lets the tighter one decide. A 600 by 800
        // page leaves 540 by 620. For a 1000 by 500 bitmap, 500/620 = 0.81 against 1000/540 =
        // 1.85, so width decides: mapWidth is 540 and mapHeight is 0.5 * 540 = 270.
        if (bitmap.getHeight() / availableHeight > bitmap.getWidth() / availableWidth) {
            mapOffsetTask.activity.mapHeight = mapOffsetTask.activity.pageHeight - 30 - 150;
            // In the height-limited case the map fills the full available height, and its width
            // follows the bitmap's aspect ratio, truncated to int.
            mapOffsetTask.activity.mapWidth = (int) ((double) bitmap.getWidth() / bitmap.getHeight() * mapOffsetTask.activity.mapHeight);
        } else {
            mapOffsetTask.activity.mapWidth = mapOffsetTask.activity.pageWidth - 60;
            mapOffsetTask.activity.mapHeight = (int) ((double) bitmap.getHeight() / bitmap.getWidth() * mapOffsetTask.activity.mapWidth);
        }
        // Map corners come from the shared map object. Each span is the northeast value minus the
        // southwest value, of field d for latitudeSpan and of field e for longitudeSpan.
        mapOffsetTask.activity.mapNorthEast = Zalnezo_HST.map.j().c().p.e;
        mapOffsetTask.activity.mapSouthWest = Zalnezo_HST.map.j().c().p.d;
        mapOffsetTask.activity.latitudeSpan = mapOffsetTask.activity.mapNorthEast.d - mapOffsetTask.activity.mapSouthWest.d;
        mapOffsetTask.activity.longitudeSpan = mapOffsetTask.activity.mapNorthEast.e - mapOffsetTask.activity.mapSouthWest.e;
        // Offset by the 30-unit margin, so the snapshot starts at the inner frame's top-left
        // corner and ends at most at the footer's top edge.
        Rect viewport = new Rect(30, 30, mapOffsetTask.activity.mapWidth + 30, mapOffsetTask.activity.mapHeight + 30);
        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(mapOffsetTask.activity.pageWidth, mapOffsetTask.activity.pageHeight, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(2);
        linePaint.setTextSize(10);
        // Resources.getFont exists only from API 26, so older devices draw text with the default
        // typeface.
        if (i >= 26) {
            linePaint.setTypeface(mapOffsetTask.activity.getResources().getFont(R.font.normaal));
        }
        canvas.drawBitmap(bitmap, (Rect) null, viewport, (Paint) null);
        canvas.drawLine(0, 0, 0, mapOffsetTask.activity.pageHeight, linePaint);
        canvas.drawLine(0, mapOffsetTask.activity.pageHeight, mapOffsetTask.activity.pageWidth, mapOffsetTask.activity.pageHeight, linePaint);
        canvas.drawLine(mapOffsetTask.activity.pageWidth, mapOffsetTask.activity.pageHeight * 3, 0, mapOffsetTask.activity.pageHeight, linePaint);
        canvas.drawLine(mapOffsetTask.activity.pageHeight, 0, 0, 0, linePaint);
        // These four lines draw the inner frame, 30 units inside each page edge.
        canvas.drawLine(30, 30, 30, mapOffsetTask.activity.pageHeight - 30, linePaint);
        canvas.drawLine(30, mapOffsetTask.activity.pageHeight - 30, mapOffsetTask.activity.pageWidth - 30, mapOffsetTask.activity.pageHeight - 30, linePaint);
        canvas.drawLine(mapOffsetTask.activity.pageWidth - 30, mapOffsetTask.activity.pageHeight - 30, mapOffsetTask.activity.pageWidth - 30, 30, linePaint);
        canvas.drawLine(mapOffsetTask.activity.pageWidth - 30, 30, 30, 30, linePaint);
        // Draws the footer box's top edge, 150 above the page bottom, and its left edge, 480 from
        // the right. Together with the inner frame they enclose 450 by 120 units.
        canvas.drawLine(mapOffsetTask.activity.pageWidth - 480, mapOffsetTask.activity.pageHeight - 150, mapOffsetTask.activity.pageWidth - 30, mapOffsetTask.activity.pageHeight - 150, linePaint);
        canvas.drawLine(mapOffsetTask.activity.pageWidth - 480, mapOffsetTask.activity.pageHeight - 150, mapOffsetTask.activity.pageWidth - 480, mapOffsetTask.activity.pageHeight - 30, linePaint);
        // The title baseline sits 10 units below the footer's top edge.
        canvas.drawText(mapOffsetTask.activity.pdfTitle, (mapOffsetTask.activity.pageWidth - 350), (float) (mapOffsetTask.activity.pageHeight - 140), linePaint);
        int iCounter = -1;
        for (String sMapString : mapOffsetTask.activity.pdfText.split("\n")) {
            iCounter++;
            canvas.drawText(sMapString, (mapOffsetTask.activity.pageWidth - 350), (float) ((iCounter * 10) + (mapOffsetTask.activity.pageHeight - 120)), linePaint);
        }
        // The logo is scaled into 100 by 56 units, 6 units right of the footer's left edge and 37
        // below its top.
        Rect destinationRect = new Rect(mapOffsetTask.activity.pageWidth - 474, mapOffsetTask.activity.pageHeight - 113, mapOffsetTask.activity.pageWidth - 374, (mapOffsetTask.activity.pageHeight - 113) + 56);
        Bitmap bitmap2 = BitmapFactory.decodeResource(mapOffsetTask.activity.getResources(), R.drawable.logo_transparant);
        canvas.drawBitmap(bitmap2, (Rect) null, destinationRect, (Paint) null);
        document.finishPage(page);
        try {
            // Opens the export file's URI for writing. An IOException is reported under the
            // FNT_screenshot_maken1 tag, and the method carries on.
            ParcelFileDescriptor parcelFileDescriptor = mapOffsetTask.activity.getApplicationContext().getContentResolver().openFileDescriptor(mapOffsetTask.activity.exportFile.getUri(), "w");
            document.writeTo(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
        } catch (IOException e) {
            Zalnezo_HST.reportError(mapOffsetTask.activity.getApplicationContext(), mapOffsetTask.activity.getPackageName(), mapOffsetTask.activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_screenshot_maken1", "", "");
        }
        // Reached whether or not the write succeeded, since the catch falls through.
        document.close();
        mapOffsetTask.activity.screenshotBusy = false;
        try {
            // This method never sets saveErrorFlag, so the dialog depends on the value it already
            // holds. Any exception while building or showing the dialog is swallowed.
            if (!mapOffsetTask.activity.saveErrorFlag.equals("0")) {
                mapOffsetTask.activity.dialogBuilder = new AlertDialog.Builder(mapOffsetTask.activity);
                mapOffsetTask.activity.dialogBuilder.setTitle(mapOffsetTask.activity.getResources().getString(R.string.STR_fout));
                mapOffsetTask.activity.dialogBuilder.setMessage(mapOffsetTask.activity.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                mapOffsetTask.activity.dialogBuilder.setPositiveButton(mapOffsetTask.activity.getResources().getString(R.string.STR_ok), NoOpClickListener.LISTENER_0);
                mapOffsetTask.activity.dialog = mapOffsetTask.activity.dialogBuilder.create();
                mapOffsetTask.activity.dialog.show();
            }
        } catch (Exception ignored) {
        }
    }
}
