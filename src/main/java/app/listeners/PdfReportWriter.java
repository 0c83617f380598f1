/*
 * Renders a multi-page PDF report from the Bitmap handed to callback method a, writes it to the
 * activity's report document and clears its busy flags. Page 1 holds the bitmap scaled into a box,
 * header text from the constructor's strings, the current date and time, the midpoint of two map
 * corners and an optional logo. Later pages lay out textBuffer rows as tables of at most 40 rows
 * each. Scaled sizes, map corners, spans and the error and busy flags are written into fields of
 * the shared Zalnezo_HST instance. Last, HstBackgroundTask4 with code 5 is posted to the UI
 * thread.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.maps.model.LatLng;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class PdfReportWriter implements b6.a_2.d_2 {
    public final Zalnezo_HST activity;
    public final StringBuilder textBuffer;
    public final String companyName;
    public final String address;
    public final String firstName;
    public final String lastName;
    public final String contactName;
    public final String position;
    public final String email;
    /**
     * File name inside the app files directory's logos folder. An empty string means no logo is
     * drawn on any page.
     */
    public final String logoPath;

    @Override
	public final void a(Bitmap bitmap) {
        PdfDocument.Page page;
        Zalnezo_HST activity = this.activity;
        StringBuilder textBuffer = this.textBuffer;
        String companyName = this.companyName;
        String address = this.address;
        String firstName = this.firstName;
        String lastName = this.lastName;
        String contactName = this.contactName;
        String position = this.position;
        String email = this.email;
        String logoPath = this.logoPath;
        activity.pdfErrorState = "0";
        int sdkInt = Build.VERSION.SDK_INT;
        // Fits the bitmap into a 510 by 483 box while keeping its aspect ratio, by pinning the
        // side whose ratio to its limit is larger. For a bitmap 1000 wide and 800 high,
        // 800/483≈1.66 is not above 1000/510≈1.96. Width therefore becomes 510 and height
        // (int)(800/1000×510)=408.
        if (((double) bitmap.getHeight()) / 483.0d > ((double) bitmap.getWidth()) / 510.0d) {
            activity.scaledHeight = 483;
            activity.scaledWidth = (int) (((double) bitmap.getWidth()) / ((double) bitmap.getHeight()) * ((double) activity.scaledHeight));
        } else {
            activity.scaledWidth = 510;
            activity.scaledHeight = (int) (((double) bitmap.getHeight()) / ((double) bitmap.getWidth()) * ((double) activity.scaledWidth));
        }
        // visibleEnd and visibleStart come from fields e and d of Zalnezo_HST.map.j().c().p. The
        // two spans are end minus start in their d and e fields.
        activity.visibleEnd = Zalnezo_HST.map.j().c().p.e;
        LatLng origin = Zalnezo_HST.map.j().c().p.d;
        activity.visibleStart = origin;
        LatLng pbPoint = activity.visibleEnd;
        activity.latitudeSpan = pbPoint.d - origin.d;
        activity.longitudeSpan = pbPoint.e - origin.e;
        // Destination rectangle starts at (60, 339), below the header block whose last rule ends
        // at y 324. A null source rect draws the whole bitmap scaled into it.
        Rect imageRect = new Rect(60, 339, activity.scaledWidth + 60, activity.scaledHeight + 339);
        PdfDocument document = new PdfDocument();
        // Page 1 is numbered 1, and each later page takes the next number from pageNumber. Width
        // and height come from the activity.
        PdfDocument.Page page2 = document.startPage(new PdfDocument.PageInfo.Builder(activity.pageWidth, activity.pageHeight, 1).create());
        Canvas canvas = page2.getCanvas();
        Paint paint = new Paint();
        paint.setColor(-16777216);
        paint.setStrokeWidth(1.0f);
        paint.setTextSize(10.0f);
        // Resources.getFont exists from API 26, so older devices keep the paint's default
        // typeface.
        if (sdkInt >= 26) {
            paint.setTypeface(activity.getResources().getFont(R.font.normaal));
        }
        canvas.drawBitmap(bitmap, (Rect) null, imageRect, (Paint) null);
        // Rows are separated by '|', columns within a row by '*'
        int partCount = textBuffer.toString().split("\\|").length;
        // The cover page counts as one, plus one page per 40 rows. For 85 parts, ceil(85/40)=3
        // gives 4 pages. An empty buffer still splits into one empty part, giving 2. String.split
        // drops trailing empty parts, so a buffer ending in '|' adds no row.
        int pageCount = ((int) Math.ceil(((double) partCount) / 40.0d)) + 1;
        paint.setTextSize(14.0f);
        // Bold and normal faces derive from the paint's current typeface, which is the custom font
        // on API 26 and later.
        Typeface defaultTypeface = paint.getTypeface();
        Typeface boldTypeface = Typeface.create(defaultTypeface, 1);
        paint.setTypeface(boldTypeface);
        canvas.drawText(activity.getResources().getString(R.string.STR_planrapport), 60.0f, 75.0f, paint);
        paint.setTextSize(12.0f);
        Typeface normalTypeface = Typeface.create(defaultTypeface, 0);
        paint.setTypeface(normalTypeface);
        // Header block: labels at x 60, values at x 216, baselines 18 apart from 129 to 219, and a
        // vertical rule at x 214 between the columns.
        canvas.drawText(activity.getResources().getString(R.string.STR_bedrijfsnaam), 60.0f, 129.0f, paint);
        canvas.drawText(companyName, 216.0f, 129.0f, paint);
        canvas.drawText(activity.getResources().getString(R.string.STR_adres), 60.0f, 147.0f, paint);
        canvas.drawText(address, 216.0f, 147.0f, paint);
        page = page2;
        canvas.drawText(androidx.fragment.app.a_2.e(new StringBuilder(), firstName, " ", lastName), 216.0f, 165.0f, paint);
        canvas.drawText(activity.getResources().getString(R.string.STR_naam), 60.0f, 183.0f, paint);
        canvas.drawText(contactName, 216.0f, 183.0f, paint);
        canvas.drawText(activity.getResources().getString(R.string.STR_positie), 60.0f, 201.0f, paint);
        canvas.drawText(position, 216.0f, 201.0f, paint);
        canvas.drawText(activity.getResources().getString(R.string.STR_emailadres), 60.0f, 219.0f, paint);
        canvas.drawText(email, 216.0f, 219.0f, paint);
        canvas.drawLine(214.0f, 117.0f, 214.0f, 222.0f, paint);
        canvas.drawText(activity.getResources().getString(R.string.STR_bestandsnaam), 60.0f, 267.0f, paint);
        canvas.drawText(activity.reportFileName, 216.0f, 267.0f, paint);
        // Date and time come from one Calendar instant, so both rows describe the same moment in
        // the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        Date now = Calendar.getInstance().getTime();
        String dateText = dateFormat.format(now);
        String timeText = timeFormat.format(now);
        canvas.drawText(activity.getResources().getString(R.string.STR_datum), 60.0f, 285.0f, paint);
        canvas.drawText(dateText, 216.0f, 285.0f, paint);
        canvas.drawText(activity.getResources().getString(R.string.STR_tijd), 60.0f, 303.0f, paint);
        canvas.drawText(timeText, 216.0f, 303.0f, paint);
        canvas.drawText(activity.getResources().getString(R.string.STR_gps_positie), 60.0f, 321.0f, paint);
        // The GPS value is the midpoint of the two corners: each axis is averaged, formatted with
        // activity.coordinateFormat, and the two are joined by a comma and space.
        canvas.drawText(activity.coordinateFormat.format((activity.visibleEnd.d + activity.visibleStart.d) / 2.0d) + ", " + activity.coordinateFormat.format((activity.visibleEnd.e + activity.visibleStart.e) / 2.0d), 216.0f, 321.0f, paint);
        canvas.drawLine(214.0f, 255.0f, 214.0f, 324.0f, paint);
        Bitmap logoBitmap = null;
        Rect logoRect = null;
        // A logo is decoded from files/logos/logoPath and fitted into a 100 by 30 box the same way
        // as the main bitmap. Its right edge sits 60 from the page's right edge and its top at y
        // 45. This overwrites the scaledWidth and scaledHeight set for the main bitmap. logoBitmap
        // and logoRect are reused on every later page.
        if (logoPath.length() > 0) {
            logoBitmap = BitmapFactory.decodeFile(activity.getApplicationContext().getFilesDir() + "/logos/" + logoPath);
            if (((double) logoBitmap.getHeight()) / 30.0d > ((double) logoBitmap.getWidth()) / 100.0d) {
                activity.scaledHeight = 30;
                activity.scaledWidth = (int) (((double) logoBitmap.getWidth()) / ((double) logoBitmap.getHeight()) * ((double) activity.scaledHeight));
            } else {
                activity.scaledWidth = 100;
                activity.scaledHeight = (int) (((double) logoBitmap.getHeight()) / ((double) logoBitmap.getWidth()) * ((double) activity.scaledWidth));
            }
            logoRect = new Rect((activity.pageWidth - 60) - activity.scaledWidth, 45, activity.pageWidth - 60, activity.scaledHeight + 45);
            canvas.drawBitmap(logoBitmap, (Rect) null, logoRect, (Paint) null);
        }
        canvas.drawText(androidx.activity.e_2.c("Powered by ").append(activity.getResources().getString(R.string.app_name)).toString(), 60.0f, 840.0f, paint);
        // The page number starts at pageWidth minus 60 and extends rightward; the footer baseline
        // is y 840 on every page.
        canvas.drawText("1/" + String.valueOf(pageCount), (float) (activity.pageWidth - 60), 840.0f, paint);
        document.finishPage(page);
        // Loop state: newPage=1 makes the first pass open page 2. headerActive marks a table that
        // continues across a page break, so its header is repeated. boldFlag=1 makes the next two-
        // or four-column row a bold header kept in currentHeader. lineY is the next baseline, and
        // rowsOnPage counts the parts placed on the current page.
        String[] parts = textBuffer.toString().split("\\|");
        String currentHeader = "";
        int headerActive = 0;
        int newPage = 1;
        int index = 0;
        int pageNumber = 1;
        int boldFlag = 0;
        int lineY = 0;
        int rowsOnPage = 0;
        while (index < partCount) {
            if (newPage == 1) {
                pageNumber++;
                page = document.startPage(new PdfDocument.PageInfo.Builder(activity.pageWidth, activity.pageHeight, pageNumber).create());
                canvas = page.getCanvas();
                // A table still running at the break has its saved header redrawn at baseline 57
                // with the same column rules, and its rows resume at 75.
                if (headerActive == 1) {
                    // Redraw the current table header at the top of the new page
                    String[] headerParts = currentHeader.split("\\*");
                    if (headerParts.length == 2) {
                        paint.setTypeface(boldTypeface);
                        currentHeader = parts[index];
                        String left = headerParts[0];
                        String right = headerParts[1];
                        int headerY = 57;
                        canvas.drawText(left, 60.0f, (float) headerY, paint);
                        canvas.drawText(right, 315.0f, (float) headerY, paint);
                        canvas.drawLine(58.0f, 60.0f, 572.0f, 60.0f, paint);
                        canvas.drawLine(58.0f, 60.0f, 58.0f, 42.0f, paint);
                        boldFlag = 0;
                        canvas.drawLine(313.0f, 60.0f, 313.0f, 42.0f, paint);
                        canvas.drawLine(572.0f, 60.0f, 572.0f, 42.0f, paint);
                        lineY = 75;
                    } else if (headerParts.length != 4) {
                        boldFlag = 1;
                        lineY = 57;
                    } else {
                        paint.setTypeface(boldTypeface);
                        currentHeader = parts[index];
                        String col1 = headerParts[0];
                        String col2 = headerParts[1];
                        String col3 = headerParts[2];
                        String col4 = headerParts[3];
                        int headerY = 57;
                        canvas.drawText(col1, 60.0f, (float) headerY, paint);
                        canvas.drawText(col2, 188.0f, (float) headerY, paint);
                        canvas.drawText(col3, 315.0f, (float) headerY, paint);
                        canvas.drawText(col4, 442.0f, (float) headerY, paint);
                        canvas.drawLine(58.0f, 60.0f, 572.0f, 60.0f, paint);
                        boldFlag = 0;
                        canvas.drawLine(58.0f, 60.0f, 58.0f, 42.0f, paint);
                        canvas.drawLine(186.0f, 60.0f, 186.0f, 42.0f, paint);
                        canvas.drawLine(313.0f, 60.0f, 313.0f, 42.0f, paint);
                        canvas.drawLine(440.0f, 60.0f, 440.0f, 42.0f, paint);
                        canvas.drawLine(572.0f, 60.0f, 572.0f, 42.0f, paint);
                        lineY = 75;
                    }
                } else {
                    // Pages opened after a blank part or an undrawn title start at 75 with no
                    // repeated header.
                    lineY = 75;
                }
                canvas.drawText(androidx.activity.e_2.c("Powered by ").append(activity.getResources().getString(R.string.app_name)).toString(), 60.0f, 840.0f, paint);
                if (logoPath.length() > 0) {
                    canvas.drawBitmap(logoBitmap, (Rect) null, logoRect, (Paint) null);
                }
                canvas.drawText(String.valueOf(pageNumber) + "/" + String.valueOf(pageCount), (float) (activity.pageWidth - 60), 840.0f, paint);
                newPage = 0;
                // Re-armed on each new page; only a blank part or an undrawn title clears it
                // before the next break.
                headerActive = 1;
                rowsOnPage = 0;
            }
            // An empty part, as between "||" in the buffer, leaves an 18-point gap and ends the
            // table, so its header is not repeated on the next page.
            if (parts[index].length() < 1) {
                lineY += 18;
                headerActive = 0;
            } else {
                String[] rowParts = parts[index].split("\\*");
                if (rowParts.length == 1) {
                    // A part with no '*' is a bold, underlined title that sets boldFlag so the
                    // following row becomes the table header. A title reached at row 37 or later
                    // of a page is not drawn and clears headerActive.
                    if (rowsOnPage < 37) {
                        paint.setTypeface(boldTypeface);
                        canvas.drawText(parts[index], 60.0f, (float) lineY, paint);
                        canvas.drawLine(58.0f, (float) (lineY + 3), 572.0f, (float) (lineY + 3), paint);
                        boldFlag = 1;
                        lineY += 18;
                    } else {
                        headerActive = 0;
                    }
                } else if (rowParts.length == 2) {
                    if (boldFlag == 1) {
                        paint.setTypeface(boldTypeface);
                        currentHeader = parts[index];
                    } else {
                        paint.setTypeface(normalTypeface);
                    }
                    String leftText = rowParts[0];
                    String rightText = rowParts[1];
                    canvas.drawText(leftText, 60.0f, (float) lineY, paint);
                    canvas.drawText(rightText, 315.0f, (float) lineY, paint);
                    canvas.drawLine(58.0f, (float) (lineY + 3), 572.0f, (float) (lineY + 3), paint);
                    canvas.drawLine(58.0f, (float) (lineY + 3), 58.0f, (float) (lineY - 15), paint);
                    boldFlag = 0;
                    canvas.drawLine(313.0f, (float) (lineY + 3), 313.0f, (float) (lineY - 15), paint);
                    canvas.drawLine(572.0f, (float) (lineY + 3), 572.0f, (float) (lineY - 15), paint);
                    lineY += 18;
                } else if (rowParts.length == 4) {
                    if (boldFlag == 1) {
                        paint.setTypeface(boldTypeface);
                        currentHeader = parts[index];
                    } else {
                        paint.setTypeface(normalTypeface);
                    }
                    String col1 = rowParts[0];
                    String col2 = rowParts[1];
                    String col3 = rowParts[2];
                    String col4 = rowParts[3];
                    canvas.drawText(col1, 60.0f, (float) lineY, paint);
                    canvas.drawText(col2, 188.0f, (float) lineY, paint);
                    canvas.drawText(col3, 315.0f, (float) lineY, paint);
                    canvas.drawText(col4, 442.0f, (float) lineY, paint);
                    canvas.drawLine(58.0f, (float) (lineY + 3), 572.0f, (float) (lineY + 3), paint);
                    canvas.drawLine(58.0f, (float) (lineY + 3), 58.0f, (float) (lineY - 15), paint);
                    boldFlag = 0;
                    canvas.drawLine(186.0f, (float) (lineY + 3), 186.0f, (float) (lineY - 15), paint);
                    canvas.drawLine(313.0f, (float) (lineY + 3), 313.0f, (float) (lineY - 15), paint);
                    canvas.drawLine(440.0f, (float) (lineY + 3), 440.0f, (float) (lineY - 15), paint);
                    canvas.drawLine(572.0f, (float) (lineY + 3), 572.0f, (float) (lineY - 15), paint);
                    lineY += 18;
                }
            }
            // Every part counts toward the 40 per page, drawn or not. The last baseline can
            // therefore be at most 75 + 39×18 = 777, above the footer at 840.
            rowsOnPage++;
            index++;
            if (rowsOnPage == 40) {
                document.finishPage(page);
                newPage = 1;
                rowsOnPage = 0;
            }
        }
        // When the part count is an exact multiple of 40, the last page was already finished
        // inside the loop and no page is open here.
        if (newPage == 0) {
            document.finishPage(page);
        }
        try {
            // openFileDescriptor throws FileNotFoundException, an IOException, so a missing target
            // also sets pdfErrorState to "1". From API 29 the document is first written to
            // reportCopyFile and then to reportFile, so a failure on the copy skips the main
            // write.
            ParcelFileDescriptor outputDescriptor = activity.getApplicationContext().getContentResolver().openFileDescriptor(activity.reportFile.getUri(), "w");
            if (Build.VERSION.SDK_INT >= 29) {
                ParcelFileDescriptor backupDestination = activity.getApplicationContext().getContentResolver().openFileDescriptor(activity.reportCopyFile.getUri(), "w");
                FileOutputStream backupStream = new FileOutputStream(backupDestination.getFileDescriptor());
                document.writeTo(backupStream);
            }
            document.writeTo(new FileOutputStream(outputDescriptor.getFileDescriptor()));
        } catch (IOException e2) {
            activity.pdfErrorState = "1";
        }
        // Busy flags are cleared after close whether writing succeeded or not. HstBackgroundTask4
        // with code 5 then runs on the UI thread.
        document.close();
        activity.reportBusy = false;
        Zalnezo_HST.reportInProgress = false;
        activity.runOnUiThread(new HstBackgroundTask4(activity, 5));
        Zalnezo_HST.reportInProgress = false;
    }

    /**
     * Holds the inputs until a is called. textBuffer is split twice there, so it must not change
     * while the report is being built.
     */
    public PdfReportWriter(Zalnezo_HST activity, StringBuilder textBuffer, String companyName, String address, String firstName, String lastName, String contactName, String position, String email, String logoPath) {
        this.activity = activity;
        this.textBuffer = textBuffer;
        this.companyName = companyName;
        this.address = address;
        this.firstName = firstName;
        this.lastName = lastName;
        this.contactName = contactName;
        this.position = position;
        this.email = email;
        this.logoPath = logoPath;
    }
}
