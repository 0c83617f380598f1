/*
 * Checks the point and survey screens one at a time. Each is built by LayersTest.start with the
 * extras its caller gives it, and its answer is read back through LayersTest.result. When a screen
 * opens another for a value, the test takes the started intent with next, runs the second screen
 * with that intent, and hands its result back with receiveResult, as the calling screen would get
 * it. Point data travels as pipe-separated strings, with several points joined by "&", in the form
 * pointList gives the point list.
 */
package eu.zalnezo.apgloshst;

import static eu.zalnezo.apgloshst.LayersTest.next;
import static eu.zalnezo.apgloshst.LayersTest.result;
import static eu.zalnezo.apgloshst.LayersTest.screen;
import static eu.zalnezo.apgloshst.LayersTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eu.zalnezo.nestleon2go.R;

/** Points and survey tools (issue 10), as the screens' callers start them. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /** Taps a value and answers the value editor it opens with a new value. */
    static void typeValue(Activity screen, View value, String typed) {
        // The tap makes the screen start the value editor, and next takes that intent.
        value.performClick();
        Intent ask = next(screen);
        // The editor is built from exactly that intent, so it opens on the value the screen
        // offered.
        ACT_waarde_wijzigen editor = start(ACT_waarde_wijzigen.class, ask);
        editor.valueInput.setText(typed);
        editor.okButton.performClick();
        // The result is handed back as the answer to ask, so the screen matches it to the request
        // it made.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, result(editor));
    }

    /**
     * Reads the shown text of the TextView with this id inside a list row; the row must hold such
     * a view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the point list on a points string, with fields number|x|y|z|code|layer|e and points
     * joined by "&"; layers "0", GIS method "code" and an empty crs.
     */
    static ACT_puntenlijst pointList(String points) {
        return start(ACT_puntenlijst.class, screen().putExtra("punten", points).putExtra("lagen", "0")
                .putExtra("gismethode", "code").putExtra("crs", ""));
    }

    @Test
    public void aPointAddedByHandStandsInThePointListWithItsCoordinates() {
        // Hand entry in World WGS84 longitude/latitude, on layer "0", with an empty display
        // setting.
        ACT_handmatig_punt_toevoegen add = start(ACT_handmatig_punt_toevoegen.class, screen().putExtra("land", "World")
                .putExtra("ellipsoid", "WGS84").putExtra("coordinatenstelsel", "LL(east)h / -").putExtra("laagnaam", "0").putExtra("weergave", ""));
        // x is longitude 5.25 and y latitude 52.1, each typed through the value editor as a user
        // would.
        typeValue(add, add.xCoordValue, "5.25");
        typeValue(add, add.yCoordValue, "52.1");
        add.addButton.performClick();
        Intent point = result(add);
        assertEquals("5.25", point.getStringExtra("xcoordinaat"));
        assertEquals("52.1", point.getStringExtra("ycoordinaat"));
        // z was never typed, so it comes back as "0".
        assertEquals("0", point.getStringExtra("zcoordinaat"));
        // the main screen lists the new point among its points
        ACT_puntenlijst list = pointList("1|" + point.getStringExtra("xcoordinaat") + "|" + point.getStringExtra("ycoordinaat")
                + "|" + point.getStringExtra("zcoordinaat") + "|MP|" + point.getStringExtra("laagnaam") + "|e");
        // The adapter builds row 0 directly, so no layout pass is needed to read it.
        View row = list.pointListView.getAdapter().getView(0, null, list.pointListView);
        assertEquals("5.25", text(row, R.id.LBL_RIJ_APL_x));
        assertEquals("52.1", text(row, R.id.LBL_RIJ_APL_y));
        assertEquals("0", text(row, R.id.LBL_RIJ_APL_z));
    }

    @Test
    public void anEditedCodeAndHeightAreKept() {
        // Two points given out of order, numbered 2 then 1.
        ACT_puntenlijst list = pointList("2|10.0|20.0|1.0|A|0|e&1|11.0|21.0|2.0|B|0|e");
        // sorted by number: point 1 is the first row
        list.codeClickListener.onClick(LayersTest.row(list.pointListView, 0).findViewById(R.id.LBL_RIJ_APL_code));
        Intent codeIntent = next(list);
        // The code editor is asked for point 1, the tapped row.
        assertEquals("1", codeIntent.getStringExtra("puntnummer"));
        ACT_code_toevoegen code = start(ACT_code_toevoegen.class, codeIntent);
        code.invoer_code.setText("BOOM");
        code.knop_ok.performClick();
        shadowOf(list).receiveResult(codeIntent, Activity.RESULT_OK, result(code));
        list.heightClickListener.onClick(LayersTest.row(list.pointListView, 0).findViewById(R.id.LBL_RIJ_APL_z));
        Intent heightIntent = next(list);
        ACT_waarde_wijzigen editor = start(ACT_waarde_wijzigen.class, heightIntent);
        // Typed with a decimal comma; it comes back as "4.25", so the comma is accepted and turned
        // into a dot.
        editor.valueInput.setText("4,25");
        editor.okButton.performClick();
        shadowOf(list).receiveResult(heightIntent, Activity.RESULT_OK, result(editor));
        list.okButton.performClick();
        // OK returns all points again as one string.
        String points = result(list).getStringExtra("punten");
        // Point 1 carries its new height and code, with the other fields as before.
        assertTrue(points, points.contains("1|11.0|21.0|4.25|BOOM|0|e"));
        // Point 2 comes back unchanged.
        assertTrue(points, points.contains("2|10.0|20.0|1.0|A|0|e"));
    }

    @Test
    public void theLocalisationReturnsTheKnownCoordinatesOfItsPoint() {
        // An existing point ("nee" for nieuw_punt), number 7.
        ACT_localisatiebepaling known = start(ACT_localisatiebepaling.class, screen().putExtra("nieuw_punt", "nee").putExtra("puntnummer", "7"));
        known.xCoordinateField.setText("155000.12");
        known.yCoordinateField.setText("463000.5");
        known.zCoordinateField.setText("1.75");
        known.okButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(known).getResultCode());
        // The coordinates come back exactly as typed, as strings, together with the point number.
        assertEquals("155000.12", result(known).getStringExtra("xcoordinaat"));
        assertEquals("463000.5", result(known).getStringExtra("ycoordinaat"));
        assertEquals("1.75", result(known).getStringExtra("zcoordinaat"));
        assertEquals("7", result(known).getStringExtra("puntnummer"));

        ACT_localisatiebepaling cancelled = start(ACT_localisatiebepaling.class, screen().putExtra("nieuw_punt", "ja").putExtra("puntnummer", "8"));
        // Cancelling still returns the point number, with RESULT_CANCELED.
        cancelled.cancelButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertEquals("8", result(cancelled).getStringExtra("puntnummer"));
    }

    @Test
    public void automaticSurveyingTakesOnlyNumbers() {
        ACT_automatisch_landmeten auto = start(ACT_automatisch_landmeten.class, screen().putExtra("eenheid", "m")
                .putExtra("hoeveelheid", "5").putExtra("maximale_hoek", "10").putExtra("meettype", "punt"));
        // An amount that is not a number.
        auto.ctb_Hoeveelheid.setText("x");
        auto.btn_Start.performClick();
        // A toast shows STR_incorrecte_waarde, and the screen stays open.
        assertEquals(auto.getString(R.string.STR_incorrecte_waarde), ShadowToast.getTextOfLatestToast());
        assertFalse(auto.isFinishing());
        auto.ctb_Hoeveelheid.setText("2");
        auto.btn_Start.performClick();
        // A valid amount is returned, and the angle and survey type pass through unchanged.
        assertEquals("2", result(auto).getStringExtra("hoeveelheid"));
        assertEquals("10", result(auto).getStringExtra("maximale_hoek"));
        assertEquals("punt", result(auto).getStringExtra("meettype"));
    }

    @Test
    public void aRemarkGoesBackWithItsPoint() {
        ACT_opmerking remark = start(ACT_opmerking.class, screen().putExtra("toetsnummer", "2").putExtra("nieuw_punt", "ja")
                .putExtra("puntnummer", "5").putExtra("opmerking", "").putExtra("teksthoogte", "2.5").putExtra("tekststijl", "Zalnezo"));
        // Text holding "&" and spaces.
        remark.opmerkingField.setText("Put 3 & riool");
        remark.okButton.performClick();
        Intent stored = result(remark);
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // Remark and text style are compared only after cFNTtekstvanopslagnaarleesbaar, so the
        // stored form may differ from the typed text.
        assertEquals("Put 3 & riool", HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(stored.getStringExtra("opmerking")));
        assertEquals("Zalnezo", HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(stored.getStringExtra("tekststijl")));
        assertEquals("5", stored.getStringExtra("puntnummer"));
        // Point number and text height go back as given.
        assertEquals("2.5", stored.getStringExtra("teksthoogte"));
    }

    @Test
    public void anEmptyHeightOrLevelKeepsTheScreenOpen() {
        ACT_hoogte_aanpassen height = start(ACT_hoogte_aanpassen.class, screen().putExtra("hoogtepeil", "1.5").putExtra("puntgegevens", "MP1|2|3"));
        height.heightInput.setText("");
        // OK with an empty height does nothing visible; the screen does not finish.
        height.okButton.performClick();
        assertFalse(height.isFinishing());
        height.heightInput.setText("2.25");
        height.okButton.performClick();
        assertEquals("2.25", result(height).getStringExtra("hoogtepeil"));

        // A real main screen, so the level result passes through its own result handling.
        Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        Intent levelIntent = screen().setClass(hst, ACT_peil_aanpassen.class).putExtra("peil", "0.0");
        // Robolectric's receiveResult finds the request code from an intent started for result, so
        // the intent is started here with 24 first.
        hst.startActivityForResult(levelIntent, 24);
        ACT_peil_aanpassen level = start(ACT_peil_aanpassen.class, levelIntent);
        level.peilField.setText("");
        level.okButton.performClick();
        assertFalse(level.isFinishing());
        level.peilField.setText("1.75");
        level.okButton.performClick();
        shadowOf(hst).receiveResult(levelIntent, Activity.RESULT_OK, result(level));
        // The main screen keeps the returned level as the string "1.75".
        assertEquals("1.75", hst.levelValue);
    }

    @Test
    public void aPhotoComesFromTheCamera() throws Exception {
        // Both permissions are granted before the photo screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACT_foto_toevoegen photo = start(ACT_foto_toevoegen.class, screen().putExtra("foto", ""));
        shadowOf(photo).clickMenuItem(R.id.MNI_foto_maken);
        Intent camera = next(photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT names the file the camera app writes the picture into.
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app writes its picture to the file it was given
        Files.write(new File(photo.photoPath).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The result carries no data, since the picture is in the file and not in the intent.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(photo.photoTaken);
        photo.saveButton.performClick();
        // The stored value is the file name and a URI, joined by "^".
        String[] stored = result(photo).getStringExtra("foto").split("\\^");
        assertEquals(new File(photo.photoPath).getName(), stored[0]);
        // The URI's path leads to a file that exists.
        assertTrue(new File(android.net.Uri.parse(stored[1]).getPath()).exists());
    }
}
