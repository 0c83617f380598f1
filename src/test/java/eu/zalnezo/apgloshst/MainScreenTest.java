/*
 * Drives the main survey screen as a user would. Each test starts from a fresh, logged-in screen
 * built in start, feeds GPS fixes through fix, and taps buttons or menu items. It then reads the
 * screen's point, polyline, layer and credit fields directly. Screens opened for a result are
 * answered through result, which pairs a menu tap with the intent it started and hands back extras
 * in the shape that screen returns. The statics lastClickTime and pointNumberField outlive each
 * activity, so start resets the first and tests read the second straight from the class.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import eu.zalnezo.nestleon2go.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Screen under test, rebuilt by start before every test; tests read its fields such as
     * pointLines, credit and layerDefinitions directly.
     */
    private Zalnezo_HST hst;

    /** Starts the main screen with the phone's GPS allowed and logs in with 100 coins (request 20). */
    @Before
    public void start() {
        Zalnezo_HST.lastClickTime = 0; // the clock starts again with each test, the static does not
        // The permission has to be in place before the next line builds and sets up the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        // The login screen's answer; the credit arrives as the string "100", and
        // loginResultGivesTheCredit expects it both as the number 100 and as the label text.
        Intent login = new Intent().putExtra("email", "a@b.nl").putExtra("wachtwoord", "x").putExtra("krediet", "100")
                .putExtra("licentiedatum", "0000-00-00").putExtra("aantaldagen", "0").putExtra("type", "1")
                .putExtra("advertenties", "nee");
        // Going through the menu makes the screen itself start the login request, so the result
        // below has a request to match.
        result(R.id.menu_inloggen, login);
    }

    /** Opens a screen from the main screen's options menu and hands its result back. */
    private void result(int item, Intent data) {
        // The click has to come first: receiveResult needs the very intent the screen started for
        // result, and Robolectric looks up the request code from it.
        shadowOf(hst).clickMenuItem(item);
        shadowOf(hst).receiveResult(shadowOf(hst).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /**
     * Delivers one GPS fix at the given latitude and longitude, always with altitude 3.5, to the
     * screen as the phone would.
     */
    private void fix(double latitude, double longitude) {
        // Lets two seconds of main-looper time pass, running anything scheduled in them, before
        // the fix is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(3.5);
        location.setTime(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        // The elapsed-realtime stamp is taken at this moment, so the fix is fresh when fix
        // returns; oldFixOnlyWarns ages it by advancing the clock afterwards.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) hst.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // Runs the queued main-looper work so the screen has taken the fix before the caller taps
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginResultGivesTheCredit() {
        assertEquals(100, hst.credit);
        assertEquals("100", hst.creditLabel.getText().toString());
    }

    @Test
    public void quickButtonMeasuresThePhonesFix() {
        fix(52.1, 5.25);
        hst.findViewById(R.id.BTN_INM_sneltoets9).performClick();
        // With no stored action, one tap of quick button 9 measures exactly one point.
        assertEquals(1, hst.pointLines.size());
        // Point lines are pipe-separated, and the pipe is escaped because split takes a regular
        // expression. Field 0 is the point number, 2 the latitude and 3 the longitude.
        String[] point = hst.pointLines.get(0).split("\\|");
        assertEquals("1", point[0]);
        assertEquals(52.1, Double.parseDouble(point[2]), 1e-9);
        assertEquals(5.25, Double.parseDouble(point[3]), 1e-9);
        // Numbering starts at 1 and shows in the static field that all screens share.
        assertEquals("1", Zalnezo_HST.pointNumberField.getText().toString());
        // A measurement costs 10 credit: 100 before, 90 after.
        assertEquals(90, hst.credit);
    }

    @Test
    public void quickButtonRunsItsStoredAction() {
        // Quick button 9 gets the polyline action named "sloot", stored as action text, a pipe,
        // then the name. commit writes it synchronously, so the taps below already see it.
        hst.getPreferences(0).edit().putString("Waarde_sneltoets9", hst.getString(R.string.STR_polylijn) + "|sloot").commit();
        fix(52.1, 5.25);
        hst.findViewById(R.id.BTN_INM_sneltoets9).performClick();
        fix(52.2, 5.35);
        // The second tap at a new fix extends the same polyline rather than starting another.
        hst.findViewById(R.id.BTN_INM_sneltoets9).performClick();
        assertEquals(1, hst.polylines.size());
        // Worked form: "9:" for the button, then the name after a pipe, then each vertex as
        // latitude*longitude*altitude joined by "^". The 3.5 is the altitude that fix gives every
        // location.
        assertEquals("9:sloot|52.1*5.25*3.5^52.2*5.35*3.5", hst.polylines.get(0));
    }

    @Test
    public void oldFixOnlyWarns() {
        fix(52.1, 5.25);
        // Six seconds pass after the fix, so the tap finds it too old.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        hst.findViewById(R.id.BTN_INM_sneltoets9).performClick();
        // An old fix adds no point; a dialog is shown instead.
        assertEquals(0, hst.pointLines.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newProjectWithoutSavingClearsTheDrawing() {
        fix(52.1, 5.25);
        hst.findViewById(R.id.BTN_INM_sneltoets9).performClick();
        // A new project asks first in a dialog; going by the test name, the negative button
        // discards the drawing without saving.
        shadowOf(hst).clickMenuItem(R.id.menu_nieuw);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The clearing finishes on the main looper after the click handler, hence the idle before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, hst.pointLines.size());
        // The shared point number drops back to 0, so the next point would be number 1.
        assertEquals("0", Zalnezo_HST.pointNumberField.getText().toString());
        // The first layer definition is back to the default, in the same pipe-separated layer form
        // that opened projects add.
        assertEquals("Terra LCP|30|Continuous|By Default||aan", hst.layerDefinitions.get(0));
    }

    @Test
    public void settingsResultSetsTheQuickButtons() {
        // The settings screen returns each quick button as snelknopN; here button 9 gets the arc
        // action with label "A".
        result(R.id.menu_instellingen, new Intent().putExtra("snelknop9", hst.getString(R.string.STR_boog) + "|A"));
        // It is kept under Waarde_sneltoets9, the key quickButtonRunsItsStoredAction writes and
        // menuOpensSettingsWithTheQuickButtons sends back out.
        assertEquals(hst.getString(R.string.STR_boog) + "|A", hst.getPreferences(0).getString("Waarde_sneltoets9", ""));
        // The button's icon follows its action; the arc action shows icon_boog_z.
        assertEquals(R.drawable.icon_boog_z, shadowOf(((android.widget.ImageButton) hst.findViewById(R.id.BTN_INM_sneltoets9))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void measureButtonMeasuresTheFix() {
        fix(52.3, 4.9);
        // The measure button takes the same fix as quick button 9 and costs the same 10 credit.
        hst.findViewById(R.id.BTN_INM_meet).performClick();
        assertEquals(1, hst.pointLines.size());
        assertEquals(52.3, Double.parseDouble(hst.pointLines.get(0).split("\\|")[2]), 1e-9);
        assertEquals(90, hst.credit);
    }

    /** A CSV file chosen in the import screen becomes points of the drawing (longitude, latitude in World WGS84). */
    @Test
    public void importedCsvPointsAreDrawn() throws Exception {
        // A real file in app storage, so a file URI to it can stand as the chosen source.
        java.io.File csv = new java.io.File(hst.getFilesDir(), "meting.csv");
        // A header line, then two rows of number, x (longitude), y (latitude) and height.
        java.nio.file.Files.write(csv.toPath(), "nr,x,y,z\n7,5.25,52.1,1.5\n8,5.26,52.2,1.75\n".getBytes());
        // Extras as the import screen returns them: comma separator, dot decimal, "ja" to skip the
        // header, 1-based columns for number, x, y and z, factor 1, and World WGS84
        // longitude/latitude so the values come back as written.
        result(R.id.menu_importeren, new Intent().putExtra("importeertype", "CSV").putExtra("uri", android.net.Uri.fromFile(csv).toString())
                .putExtra("scheidingsteken", ",").putExtra("decimaalteken", ".").putExtra("overslaan", "ja")
                .putExtra("kolom_puntnummer", "1").putExtra("kolom_x", "2").putExtra("kolom_y", "3").putExtra("kolom_z", "4")
                .putExtra("vermenigvuldigingsfactor", "1").putExtra("land", "World").putExtra("ellipsoid", "WGS84")
                .putExtra("coordinatenstelsel", "LL(east)h / -"));
        // The points appear only after the result has returned. The loop idles the main looper
        // every 20 ms, at most 100 rounds (about two seconds), until both rows are in.
        for (int i = 0; i < 100 && hst.pointLines.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, hst.pointLines.size());
        String[] first = hst.pointLines.get(0).split("\\|");
        // The point number comes from the file, not from the screen's counter.
        assertEquals("7", first[0]);
        // The file's y column lands in field 2 and its x in field 3, so latitude comes first, then
        // longitude.
        assertEquals(52.1, Double.parseDouble(first[2]), 1e-9);
        assertEquals(5.25, Double.parseDouble(first[3]), 1e-9);
    }

    /** The save screen's choices write the measured points as a CSV file into the chosen folder. */
    @Test
    public void savedCsvHoldsTheMeasuredPoint() throws Exception {
        fix(52.1, 5.25);
        // One measured point: number 1 at latitude 52.1, longitude 5.25.
        hst.findViewById(R.id.BTN_INM_meet).performClick();
        // The save is given only the folder's URI, so the folder is made here first.
        java.io.File folder = new java.io.File(hst.getFilesDir(), "uitvoer");
        folder.mkdirs();
        // Save choices: name and extension, 3D, columns point number, x, y and z, metres, the
        // folder URI, local storage, no sending, point numbers shown, deviations hidden.
        result(R.id.menu_opslaan, new Intent().putExtra("bestandsnaam", "meting").putExtra("bestandstype", ".csv")
                .putExtra("dimensies", "3D").putExtra("opmaak", hst.getString(R.string.STR_puntnummer) + ",x,y,z").putExtra("eenheden", "m")
                .putExtra("mapuri", android.net.Uri.fromFile(folder).toString()).putExtra("opslagbron", "lokaal").putExtra("versturen", "nee")
                .putExtra("zichtbaarheid_puntnummers", "ja").putExtra("zichtbaarheid_afwijkingen", "nee"));
        // The file name is the chosen name plus the chosen extension.
        String saved = new String(java.nio.file.Files.readAllBytes(new java.io.File(folder, "meting.csv").toPath()));
        // The row starts with number 1, then x as longitude 5.25, with latitude 52.1 later as y.
        // The file text is the failure message, so a mismatch shows what was written.
        assertTrue(saved, saved.contains("1,5.25") && saved.contains(",52.1"));
    }

    /** Each screen of the options menu starts with the extras the main screen gives it (a point measured). */
    @Test
    public void everyMenuScreenOpensWithTheExtrasItReads() {
        fix(52.1, 5.25);
        // A measured point gives the screens that read point data something to show.
        hst.findViewById(R.id.BTN_INM_meet).performClick();
        // The menu resource is inflated into a PopupMenu only to list its item ids in order;
        // nothing is shown.
        android.widget.PopupMenu popup = new android.widget.PopupMenu(hst, hst.findViewById(android.R.id.content));
        popup.inflate(R.menu.menu_zalnezo_hst);
        android.view.Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            shadowOf(hst).clickMenuItem(menu.getItem(i).getItemId());
            // Each click's intent is taken from the queue at once, so every item is checked
            // against the screen it alone started.
            Intent started = shadowOf(hst).getNextStartedActivity();
            // Items that start nothing, or an intent with no component, are skipped.
            if (started != null && started.getComponent() != null) {
                try {
                    // Building and setting up the screen with the very intent it was started with
                    // makes it read those extras as it is created.
                    Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
                } catch (Exception e) {
                    // Rethrows with the menu item's title, so the failure names the screen that
                    // broke.
                    throw new AssertionError(menu.getItem(i).getTitle() + ": " + e, e);
                }
            }
        }
    }

    @Test
    public void menuOpensSettingsWithTheQuickButtons() {
        // A value for quick button 3 is stored before the menu is opened.
        hst.getPreferences(0).edit().putString("Waarde_sneltoets3", hst.getString(R.string.STR_boog) + "|A").commit();
        shadowOf(hst).clickMenuItem(R.id.menu_instellingen);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(hst).getNextStartedActivityForResult();
        assertEquals(ACT_instellingen.class.getName(), started.intent.getComponent().getClassName());
        // Settings are opened for result with request code 51, which its answer comes back under.
        assertEquals(51, started.requestCode);
        // Each stored Waarde_sneltoetsN goes out as the extra snelknopN.
        assertEquals(hst.getString(R.string.STR_boog) + "|A", started.intent.getStringExtra("snelknop3"));
    }

    @Test
    public void openedProjectFillsTheDrawing() throws Exception {
        java.io.File folder = new java.io.File(hst.getFilesDir(), "projecten");
        folder.mkdirs();
        // A project file with one layer line (ly), one point line (pt) and one line (ln), all
        // pipe-separated.
        java.nio.file.Files.write(new java.io.File(folder, "sloot.txt").toPath(), java.util.Arrays.asList(
                "ly|Sloot|30|Continuous|By Default|-|aan", "pt|7|Sloot|52.1|5.2|1.5|0|0|0|MP|-|-|-|-|-",
                "ln|Sloot|52.1|5.2|1.5|52.2|5.3|1.5|-|-|-"));
        // Calls onActivityResult directly with 41 and the extras an open screen returns: the file
        // name and its folder URI.
        hst.onActivityResult(41, Activity.RESULT_OK, new Intent().putExtra("naam", "sloot.txt")
                .putExtra("urimap", android.net.Uri.fromFile(folder).toString()).putExtra("opslagbron", "Local"));
        // The project loads after the call returns. The loop polls up to 500 times with 10 ms
        // sleeps (about five seconds) until the line list fills.
        for (int i = 0; i < 500 && hst.lineItems.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The point line is kept without its "pt|" prefix; every other field is as in the file.
        assertEquals("7|Sloot|52.1|5.2|1.5|0|0|0|MP|-|-|-|-|-", hst.pointLines.get(0));
        assertEquals(1, hst.lineItems.size());
        // The file's layer is added after the layers already there, so it is the last one.
        assertTrue(hst.layerDefinitions.get(hst.layerDefinitions.size() - 1).startsWith("Sloot|"));
    }
}
