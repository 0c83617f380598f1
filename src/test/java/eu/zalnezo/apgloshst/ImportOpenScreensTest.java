/*
 * Exercises the TXT import settings screen, the open screen listing a OneDrive folder, and
 * DropBoxUploader's upload, listing, download and session check, all on files in the JVM temp
 * directory. Work finishes off the main thread, so until idles the main looper and polls. Results
 * come from result intents, toasts, or static fields of the main screen class. Those fields are
 * reset before each wait so that an old value cannot satisfy it.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.listeners.DropBoxUploader;
import eu.zalnezo.nestleon2go.R;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standins.CloudFolders;

/** The TXT import settings, the open screen and the Dropbox transfer, as the import and save screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ImportOpenScreensTest {

    /**
     * Idles first and then sleeps, for up to 200 rounds of 20 ms (about 4 s). It fails through the
     * final assert if done never holds.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Creates missing parent folders and overwrites any existing file.
     */
    static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        return file;
    }

    /**
     * Each call rewrites the same punten.txt, so a test sees only its own text. The screen gets
     * the file by name and as a file URI, and the helper returns only once aitRows is filled.
     */
    ACT_instellingen_inlezen_txt2 txtSettings(String text) throws Exception {
        File file = write(new File(System.getProperty("java.io.tmpdir"), "punten.txt"), text);
        Intent intent = new Intent().putExtra("bestand", "punten.txt").putExtra("uri", Uri.fromFile(file).toString())
                .putExtra("land", "World").putExtra("ellipsoid", "WGS84").putExtra("coordinatenstelsel", "UTM zone 31N / EGM96")
                .putExtra("gismethode", "").putExtra("layoutinformatie", "");
        ACT_instellingen_inlezen_txt2 screen = Robolectric.buildActivity(ACT_instellingen_inlezen_txt2.class, intent).setup().get();
        until(() -> screen.aitRows.length > 0);
        return screen;
    }

    @Test
    public void txtPresetsReturnTheColumnsOfTheChosenLayout() throws Exception {
        // Two lines of five whitespace-separated fields still count as five columns, even with the
        // double space in the first line.
        ACT_instellingen_inlezen_txt2 screen = txtSettings("1  155000.5 463000.25 2.5 muur\n2 155010 463010 2.75 muur\n");
        assertEquals(5, screen.columnCount);
        screen.findViewById(R.id.BTN_IT2_ok).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Columns 1 to 5 map to number, x, y, z and layer name; code and remark stay empty, which
        // gives the two trailing separators.
        assertEquals("1|2|3|4|5||", String.join("|", result.getStringExtra("kolom_puntnummer"), result.getStringExtra("kolom_x"),
                result.getStringExtra("kolom_y"), result.getStringExtra("kolom_z"), result.getStringExtra("kolom_laagnaam"),
                result.getStringExtra("kolom_code"), result.getStringExtra("kolom_opmerking")));
        assertEquals(" ", result.getStringExtra("scheidingsteken"));
        assertEquals("UTM zone 31N / EGM96", result.getStringExtra("coordinatenstelsel"));
    }

    @Test
    public void aLineWithoutCoordinatesIsRefused() throws Exception {
        // The second line has oost where x belongs, so OK shows the file error toast and the
        // screen stays open.
        ACT_instellingen_inlezen_txt2 screen = txtSettings("1 155000 463000 2 muur\n2 oost 463010 2 muur\n");
        screen.findViewById(R.id.BTN_IT2_ok).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.STR_fout_bestand), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openReturnsTheChosenOneDriveFile() throws Exception {
        // Points CloudFolders at a fresh temp folder, so the onedrive path /metingen/dijk.agp
        // resolves to a local file.
        CloudFolders.root = new File(System.getProperty("java.io.tmpdir"), "cloud-test-open");
        write(CloudFolders.file("onedrive", "/metingen/dijk.agp"), "pt|P1|rand|52|3.5|100\n");
        Intent intent = new Intent().putExtra("doel", "data").putExtra("methode", "openen").putExtra("opslagbron", "OneDrive")
                .putExtra("onedrivemap", "/metingen").putExtra("onedrivetoken", "t").putExtra("mapuri", "").putExtra("layoutinformatie", "");
        ACT_openen screen = Robolectric.buildActivity(ACT_openen.class, intent).setup().get();
        // The spinner is filled asynchronously, so OK is pressed only once dijk.agp is selected.
        until(() -> "dijk.agp".equals(String.valueOf(screen.spinner.getSelectedItem())));
        screen.okButton.performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("dijk.agp", result.getStringExtra("naam"));
        assertEquals("OneDrive", result.getStringExtra("opslagbron"));
        assertEquals("/metingen", result.getStringExtra("onedrivemap"));
    }

    @Test
    public void dropboxUploadIsListedAndDownloadedAgain() throws Exception {
        CloudFolders.root = new File(System.getProperty("java.io.tmpdir"), "cloud-test-dropbox");
        // The content "P1,1,2,3\n" is 9 bytes, which the download wait below checks.
        File local = write(new File(System.getProperty("java.io.tmpdir"), "meting.csv"), "P1,1,2,3\n");
        DropBoxUploader.startUpload("token", "/werk", "meting.csv", local.getPath());
        until(() -> CloudFolders.file("dropbox", "/werk/meting.csv").exists());
        // Cleared so the wait passes only when the listing writes a new value.
        Zalnezo_HST.cloudFileList = "";
        DropBoxUploader.startFolderListing("token", "/werk");
        until(() -> Zalnezo_HST.cloudFileList.length() > 0);
        // Entries are joined with |, with -../ listed before the uploaded file.
        assertEquals("-../|meting.csv", Zalnezo_HST.cloudFileList);
        File back = new File(System.getProperty("java.io.tmpdir"), "terug");
        back.mkdirs();
        DropBoxUploader.startDownload("token", "/werk", "meting.csv", back.getPath());
        until(() -> new File(back, "meting.csv").length() == 9);
        // without a token the session check reports a failure (2), not a valid token (1)
        Zalnezo_HST.dropboxCheckResult = 0;
        DropBoxUploader.startSessionCheck("");
        until(() -> Zalnezo_HST.dropboxCheckResult == 2);
    }
}
