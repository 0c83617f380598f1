/*
 * Drives the app's settings-related screens under Robolectric the way the app chains them, with
 * each screen started for a result and its answer handed back by hand. The helper next() takes the
 * last start a caller made for a result, checks which screen it targets and builds that screen
 * from the same intent. Every result then goes back through receiveResult, so onActivityResult
 * runs in the caller, as the assertions on the main screen's preferences and static fields need.
 * idle() follows clicks and selections because the checked effects are only done once the main
 * looper has run. The download and help-tour tests talk to local test servers and poll up to 100
 * times 50 ms, 5 s, for their answers.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;

import app.listeners.HstDialogClickListener;
import com.google.android.youtube.player.YouTubePlayerView;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import servers.LicenceServer;
import servers.DataDownloadServer;

import eu.zalnezo.nestleon2go.R;

/** Settings, quick-button set-up, value editor, help tour and help video, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest {

    /**
     * Runs whatever the main looper has queued, such as selection callbacks and dialog work, so
     * asserts see their effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that activity started last, built from that intent. */
    private static <T extends Activity> T next(Activity activity, Class<T> screen) {
        // Takes the next start made with startActivityForResult off the caller's record, so
        // successive calls return successive starts.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so it reads its extras from
        // the caller's own intent.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    /**
     * Items are compared by toString(); the loop does not stop at a match, so with duplicates the
     * last one is selected, and with no match the selection stays as it was.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
            }
        }
        // The spinner's onItemSelected arrives through the looper, so without this idle the screen
        // would not yet react to the choice.
        idle();
    }

    /** The main screen opening its settings (request 51), with the data files of its system present. */
    private static ACT_instellingen settingsOf(Zalnezo_HST hst) throws Exception {
        // Goes through the main screen's own dialog listener with index 0, so the settings start
        // with the extras the main screen builds.
        new HstDialogClickListener(hst, 0).onClick(null, 0);
        ACT_instellingen settings = next(hst, ACT_instellingen.class);
        // Empty files carrying each name the screen lists make the system's data count as present,
        // so no download is asked for.
        for (String file : settings.downloadFiles) {
            new File(settings.getFilesDir(), "data/" + file).createNewFile();
        }
        // Called after the files exist so the download check judges what is on disk now.
        settings.prepareDownload();
        return settings;
    }

    /** Settings started with the extras the main screen sends, on a system that needs no data files. */
    private static ACT_instellingen settings(String ellipsoid, String customParameters) {
        // The extra keys are the names the settings screen reads; aangepaste_parameters is a
        // pipe-separated field list, empty when the type is predefined.
        Intent intent = new Intent().putExtra("land", "World").putExtra("ellipsoid", ellipsoid)
                .putExtra("coordinatenstelsel", "LL(east)h / -").putExtra("meeteenheden", "m").putExtra("antennehoogte", "1.5")
                .putExtra("max_afwijking", "0.05").putExtra("type_layout", "klassiek").putExtra("gismethode", "uit")
                .putExtra("aangepaste_parameters", customParameters).putExtra("shift_naar_pos", "nee|0|0|0|0|0|0|e")
                .putExtra("walk_through_nummer", "1").putExtra("walk_through", "uit").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo);
        ACT_instellingen settings = Robolectric.buildActivity(ACT_instellingen.class, intent).setup().get();
        idle();
        return settings;
    }

    @Test
    public void changedSettingsComeBackToTheMainScreen() throws Exception {
        Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        ACT_instellingen settings = settingsOf(hst);
        select(settings.unitsSpinner, settings.getString(R.string.STR_us_survey_feet));
        select(settings.layoutTypeSpinner, settings.getString(R.string.STR_modern));
        settings.okButton.performClick();
        // layoutStyle is static, so its old value is kept here and put back at the end so the
        // modern style does not carry into other tests.
        String style = Zalnezo_HST.layoutStyle;
        // Robolectric matches this intent to the start made for a result to find the request code,
        // then calls the main screen's onActivityResult.
        shadowOf(hst).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // US survey feet is stored in the main screen's preferences as the code sFT.
        assertEquals("sFT", hst.getPreferences(0).getString("meeteenheden", ""));
        assertEquals("modern", Zalnezo_HST.layoutStyle);
        Zalnezo_HST.layoutStyle = style;
    }

    @Test
    public void customParameterTypedInTheValueEditorIsKept() {
        // Eighteen pipe-separated fields; the editor below changes the second (index 1) and the
        // name goes into the sixteenth (index 15).
        ACT_instellingen settings = settings("Custom", "0|0|1|0|0|0|0|0|0|0|0|0|6378137|298.257223563|||Transverse_Mercator|e");
        settings.customTextInput.setText("Site grid");
        settings.customParamInput2.performClick();
        ACT_waarde_wijzigen editor = next(settings, ACT_waarde_wijzigen.class);
        // The editor's label names the asked field and its unit, here false northing in meters.
        assertEquals(settings.getString(R.string.STR_false_northing) + " (" + settings.getString(R.string.STR_meters) + ")", editor.askedLabel.getText().toString());
        editor.valueInput.setText("123,5");
        editor.okButton.performClick();
        shadowOf(settings).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The settings show the value as typed, comma included; it is only turned into a number
        // when OK builds the result.
        assertEquals("123,5", settings.customParamInput2.getText().toString());
        settings.okButton.performClick();
        Intent result = shadowOf(settings).getResultIntent();
        assertEquals("Custom", result.getStringExtra("ellipsoid"));
        // Traced: field 1 goes from 0 to 123.5 with the comma made a point, field 15 becomes the
        // typed name Site grid, and the other fields come back unchanged.
        assertEquals("0|123.5|1|0|0|0|0|0|0|0|0|0|6378137|298.257223563||Site grid|Transverse_Mercator|e", result.getStringExtra("aangepaste_parameters"));
    }

    @Test
    public void invalidValuesKeepTheSettingsOpen() {
        ACT_instellingen settings = settings("WGS84", "");
        // The unit text makes the height unreadable, so OK shows the incorrect-value toast instead
        // of finishing.
        settings.antennaHeightInput.setText("1,5 m");
        settings.okButton.performClick();
        assertFalse(settings.isFinishing());
        assertEquals(settings.getString(R.string.STR_incorrecte_waarde), ShadowToast.getTextOfLatestToast());
        // The custom type needs a name; "1,85" is taken as 1.85.
        settings = settings("Custom", "");
        settings.antennaHeightInput.setText("1,85");
        settings.okButton.performClick();
        assertFalse(settings.isFinishing());
        settings.customTextInput.setText("Site grid");
        settings.okButton.performClick();
        // The comma form 1,85 comes back normalised to 1.85.
        assertEquals("1.85", shadowOf(settings).getResultIntent().getStringExtra("antennehoogte"));
    }

    @Test
    public void quickButtonSetUpHereRunsOnTheMainScreen() throws Exception {
        Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        ACT_instellingen settings = settingsOf(hst);
        settings.findViewById(R.id.BTN_AIS_snelknoppen).performClick();
        ACT_snelknoppen_instellen setup = next(settings, ACT_snelknoppen_instellen.class);
        // Index 8 is the ninth quick button, which the main screen stores under the key
        // Waarde_sneltoets9.
        select(setup.actionSpinners[8], setup.getString(R.string.STR_polylijn));
        setup.argumentInputs[8].setText("sloot");
        setup.findViewById(R.id.BTN_ASI_ok).performClick();
        // The result takes two hops, set-up to settings and settings to main screen; only the main
        // screen writes the preference.
        shadowOf(settings).receiveResult(setup.getIntent(), shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        settings.okButton.performClick();
        shadowOf(hst).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Stored as the action's label and its argument joined by a pipe.
        assertEquals(hst.getString(R.string.STR_polylijn) + "|sloot", hst.getPreferences(0).getString("Waarde_sneltoets9", ""));
    }

    @Test
    public void choosingTheCustomTypeAsksFirst() {
        ACT_instellingen settings = settings("WGS84", "");
        select(settings.coordinateTypeSpinner, settings.getString(R.string.STR_aangepast));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling the confirm dialog puts the spinner back to predefined and leaves the custom
        // inputs disabled.
        idle();
        assertEquals(settings.getString(R.string.STR_voorgedefinieerd), settings.coordinateTypeSpinner.getSelectedItem());
        assertFalse(settings.customParamInput1.isEnabled());
        select(settings.coordinateTypeSpinner, settings.getString(R.string.STR_aangepast));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming keeps the custom type and enables its parameter inputs.
        idle();
        assertTrue(settings.customParamInput1.isEnabled());
    }

    @Test
    public void downloadFetchesTheDataFilesOfTheSystem() throws Exception {
        // The served folder holds the one data file that UTM zone 31N with EGM96 on World asks
        // for.
        File served = Files.createTempDirectory("data").toFile();
        Files.write(new File(served, "data_world_egm96.txt").toPath(), "geoid".getBytes());
        DataDownloadServer server = DataDownloadServer.start(served, 18081);
        try {
            Intent intent = new Intent().putExtra("land", "World").putExtra("ellipsoid", "WGS84")
                    .putExtra("coordinatenstelsel", "UTM zone 31N / EGM96").putExtra("walk_through_nummer", "1")
                    .putExtra("walk_through", "uit").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo);
            ACT_instellingen settings = Robolectric.buildActivity(ACT_instellingen.class, intent).setup().get();
            idle();
            // The address is set before OK is pressed, and OK is where the loop below starts
            // waiting for the fetch.
            HLP_BST_bestandsfuncties.downloadServerAddress = settings.getString(R.string.webadres_downloadserver);
            assertTrue(settings.downloadRequested);
            settings.okButton.performClick();
            File file = new File(settings.getFilesDir(), "data/data_world_egm96.txt");
            // Waits up to 5 s, idling the looper each time so the completion handed back to the
            // main thread can clear downloadRequested.
            for (int i = 0; i < 100 && settings.downloadRequested; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("geoid", new String(Files.readAllBytes(file.toPath())));
            assertFalse(settings.downloadRequested);
            // After the download the screen is still open even though OK was pressed.
            assertFalse(settings.isFinishing());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void valueEditorReturnsTheTypedValueAndWaitsForOne() {
        Intent intent = new Intent().putExtra("gevraagd", "Name").putExtra("waarde", "").putExtra("verklaringsnummer", "0")
                .putExtra("walk_through_nummer", "200007").putExtra("walk_through", "aan").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo);
        ACT_waarde_wijzigen editor = Robolectric.buildActivity(ACT_waarde_wijzigen.class, intent).setup().get();
        // Empty: the walk-through stays at typing the name and OK stays off.
        assertEquals(200007, editor.walkThroughNumber);
        assertFalse(editor.okButton.isEnabled());
        editor.valueInput.setText("Plot 4");
        // Stands in for the keyboard's done key, which moves the walk-through from 200007 to
        // 200008 and enables OK.
        editor.valueInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(200008, editor.walkThroughNumber);
        assertTrue(editor.okButton.isEnabled());
        editor.okButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Plot 4", shadowOf(editor).getResultIntent().getStringExtra("waarde"));
        // gevraagd comes back with the value so the caller can tell which field was answered.
        assertEquals("Name", shadowOf(editor).getResultIntent().getStringExtra("gevraagd"));
    }

    @Test
    public void helpTourIsChosenReportedAndStarted() throws Exception {
        List<Map<String, String>> reports = LicenceServer.start(org.robolectric.RuntimeEnvironment.getApplication()).received("nls/ac3.php");
        // Counting first means the report this test causes is read at index before, whatever the
        // list held already.
        int before = reports.size();
        Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        Intent intent = new Intent(hst, ACT_help.class).putExtra("email", "a@b.nl").putExtra("wachtwoord", "x")
                .putExtra("coordinatenstelsel", "").putExtra("advertentie", "nee").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo);
        // Started for a result with request code 18, so next() finds it and receiveResult can
        // match it later.
        hst.startActivityForResult(intent, 18);
        ACT_help help = next(hst, ACT_help.class);
        select(help.cbxWatToDoen, help.getString(R.string.STR_inmeten));
        select(help.cbxType, help.getString(R.string.STR_vlak));
        help.knopOpslaan.performClick();
        assertEquals(help.getString(R.string.STR_vlak), shadowOf(help).getResultIntent().getStringExtra("type"));
        // The report arrives asynchronously, so the test polls for up to 5 s until the list grows.
        for (int i = 0; i < 100 && reports.size() == before; i++) Thread.sleep(50);
        assertEquals("a0143", reports.get(before).get("fc"));
        shadowOf(hst).receiveResult(intent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
        // Measuring a polygon is tour 105: its first step is shown on the main screen.
        assertEquals("aan", hst.walkThrough);
        assertEquals(105001, hst.walkThroughNumber);
    }

    @Test
    public void helpVideoPlaysTheVideoItIsGiven() {
        Intent intent = new Intent().putExtra("video", "MoSfItcI7oQ").putExtra("advertentie", "nee").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo);
        ACT_youtube video = Robolectric.buildActivity(ACT_youtube.class, intent).setup().get();
        YouTubePlayerView player = video.findViewById(R.id.YTP_video);
        assertEquals("MoSfItcI7oQ", player.videoId);
        assertTrue(player.playing);
        video.okButton.performClick();
        assertEquals("nee", shadowOf(video).getResultIntent().getStringExtra("hulp"));
    }
}
