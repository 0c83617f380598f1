/*
 * Starts each layer, colour, attribute and block screen with the intent its caller started. Each
 * result is fed back with receiveResult, so a change travels screen by screen up to the main
 * screen's layerDefinitions or to files in the app's files folder. Layer definitions are
 * |-separated fields with & between layers; field 4 holds the attribute text and field 5 holds aan
 * or uit. Spinner choices go through select and list taps through row.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eu.zalnezo.nestleon2go.R;

/** Layers, colours, GIS attributes, blocks and deleting blocks (issue 9), as the screens' callers start them. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

    /**
     * setClass sets the target, so an intent taken from a caller can be started as the given
     * screen.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * The extras every screen here receives: walk_through set to uit, advertentie nee and the main
     * screen's layout info.
     */
    static Intent screen() {
        return new Intent().putExtra("walk_through_nummer", "1").putExtra("walk_through", "uit")
                .putExtra("advertentie", "nee").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo);
    }

    /**
     * Takes the next intent the activity started for a result. Each call consumes one, so calls
     * must follow the order the screen started them.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static Intent result(Activity activity) {
        return shadowOf(activity).getResultIntent();
    }

    /** Chooses a spinner entry as a user does: the selection, then its listener. */
    static void select(Spinner spinner, String item) {
        // Matches entries by toString and throws an AssertionError naming the item if none
        // matches.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                // The listener is called directly, with the position also as id, so the screen
                // reacts at once without waiting for a layout pass.
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError(item);
    }

    /** Lays the list out so that its rows are views in it, as taps need them. */
    static View row(ListView list, int position) {
        // Measuring and laying out at an exact 1080 by 4000 px makes the list create its row
        // views. getChildAt indexes the visible children, which match adapter positions while the
        // list is scrolled to its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    /** The layer manager as the main screen starts it (HstBackgroundTask3, request 5). */
    static Intent layerManager(Zalnezo_HST hst, String layers) {
        Intent intent = screen().setClass(hst, ACT_lagen_manager.class).putExtra("gismethode", "aan").putExtra("mapuri", "")
                .putExtra("dropboxmap", "").putExtra("dropboxtoken", "").putExtra("onedrivemap", "").putExtra("onedrivetoken", "")
                .putExtra("opslagbron", "Lokaal").putExtra("lagen", layers).putExtra("lijntypes", "Continuous");
        // Started from the main screen with request code 5. receiveResult later looks the code up
        // by this same intent, so the returned intent must be the one the test uses.
        hst.startActivityForResult(intent, 5);
        return intent;
    }

    static ACT_laag_toevoegen newLayer(String gisMethod) {
        return start(ACT_laag_toevoegen.class, screen().putExtra("lijntypen", "Continuous").putExtra("gismethode", gisMethod)
                .putExtra("voor_onderdeel", "P").putExtra("nieuw", "ja").putExtra("laaggegevens", ""));
    }

    /**
     * Chains the main screen, layer manager, new layer and colour picker. Palette button 12 sets
     * the colour to 12, and each result returns to its caller until the main screen holds a layer
     * starting Wegen|12|Continuous|By Default||aan|.
     */
    @Test
    public void layerWithAPaletteColourIsInTheMainScreensLayers() {
        Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        Intent managerIntent = layerManager(hst, "0|7|Continuous|By Default||aan|0|1");
        ACT_lagen_manager manager = start(ACT_lagen_manager.class, managerIntent);
        shadowOf(manager).clickMenuItem(R.id.MNI_lagenmanager_nieuw);
        Intent layerIntent = next(manager);
        ACT_laag_toevoegen layer = start(ACT_laag_toevoegen.class, layerIntent);
        layer.inputText.setText("Wegen");
        select(layer.colorSpinner, layer.getString(R.string.STR_meer_kleuren));
        Intent colourIntent = next(layer);
        ACT_kleur_kiezen colour = start(ACT_kleur_kiezen.class, colourIntent);
        colour.paletteButton12.performClick();
        assertEquals("12", colour.colourButton.getText().toString());
        colour.okButton.performClick();
        shadowOf(layer).receiveResult(colourIntent, Activity.RESULT_OK, result(colour));
        assertEquals("12", layer.colorSpinner.getSelectedItem().toString());
        layer.confirmButton.performClick();
        shadowOf(manager).receiveResult(layerIntent, Activity.RESULT_OK, result(layer));
        manager.editButton.performClick();
        shadowOf(hst).receiveResult(managerIntent, Activity.RESULT_OK, result(manager));
        assertTrue(hst.layerDefinitions.toString(), hst.layerDefinitions.stream().anyMatch(l -> l.startsWith("Wegen|12|Continuous|By Default||aan|")));
    }

    @Test
    public void aHiddenLayerStaysHidden() {
        Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        Intent managerIntent = layerManager(hst, "0|7|Continuous|By Default||aan|0|1&Wegen|3|Continuous|By Default||aan|0|0");
        ACT_lagen_manager manager = start(ACT_lagen_manager.class, managerIntent);
        // Row 1 is Wegen, the second definition; tapping its checkbox hides the layer, and field 5
        // then reads uit.
        row(manager.layerListView, 1).findViewById(R.id.CBX_RIJ_ALM_zichtbaar).performClick();
        manager.editButton.performClick();
        shadowOf(hst).receiveResult(managerIntent, Activity.RESULT_OK, result(manager));
        String wegen = hst.layerDefinitions.stream().filter(l -> l.startsWith("Wegen|")).findFirst().get();
        assertEquals("uit", wegen.split("\\|")[5]);
        // opened again with the main screen's layers, the layer is still shown hidden
        ACT_lagen_manager again = start(ACT_lagen_manager.class, layerManager(hst, String.join("&", hst.layerDefinitions)));
        assertFalse(((CheckBox) row(again.layerListView, 1).findViewById(R.id.CBX_RIJ_ALM_zichtbaar)).isChecked());
        assertTrue(((CheckBox) row(again.layerListView, 0).findViewById(R.id.CBX_RIJ_ALM_zichtbaar)).isChecked());
    }

    /**
     * The first attribute gets number 1. hoogte of integer type and length 4 comes back as
     * hoogte*P*I*4**1**e, with the P taken from voor_onderdeel, and is passed in field 4 to the
     * GIS screen. With direct ja, the GIS screen starts the fill screen itself. The value 12
     * returns in the storage encoding between 1* and *e.
     */
    @Test
    public void anAttributeDefinedAndFilledIsStoredWithThePoint() {
        ACT_laag_toevoegen layer = newLayer("aan");
        layer.attribuutMakenButton.performClick();
        Intent makeIntent = next(layer);
        assertEquals("1", makeIntent.getStringExtra("attribuutnummer"));
        ACT_attribuut_maken make = start(ACT_attribuut_maken.class, makeIntent);
        make.nameField.setText("hoogte");
        select(make.typeSpinner, make.getString(R.string.STR_geheel_getal));
        make.lengthField.setText("4");
        make.okButton.performClick();
        shadowOf(layer).receiveResult(makeIntent, Activity.RESULT_OK, result(make));
        layer.inputText.setText("Bomen");
        layer.confirmButton.performClick();
        String attributes = result(layer).getStringExtra("attributen");
        assertEquals("hoogte*P*I*4**1**e", attributes);

        ACT_gis_attributen_instellen gis = start(ACT_gis_attributen_instellen.class, screen().putExtra("nieuw", "ja")
                .putExtra("laaggegevens", "Bomen|3|Continuous|By Default|" + attributes + "|aan|0").putExtra("type", "punt")
                .putExtra("puntnummers", "1").putExtra("entiteitgegevens", "1|MP|52.1|5.2|0.0|Bomen|1|0|0|0|0||e")
                .putExtra("direct", "ja").putExtra("regel", "0"));
        Intent fillIntent = next(gis);
        ACT_attribuut_invullen fill = start(ACT_attribuut_invullen.class, fillIntent);
        select(fill.o_spn1, fill.getString(R.string.STR_aangepast));
        fill.o_tbx1.setText("12");
        fill.o_btn1.performClick();
        shadowOf(gis).receiveResult(fillIntent, Activity.RESULT_OK, result(fill));
        assertEquals(Activity.RESULT_OK, shadowOf(gis).getResultCode());
        assertEquals("1*" + HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag("12") + "*e", result(gis).getStringExtra("attribuutgegevens"));
        assertEquals("1", result(gis).getStringExtra("puntnummers"));
    }

    /**
     * abc fails the integer check, and 12345 has five digits against a length of 4. For the date,
     * 2023-02-29 is refused because 2023 is not a leap year, while 2024-02-29 is accepted and
     * closes the screen.
     */
    @Test
    public void attributeValuesAreCheckedAgainstTheirType() {
        ACT_attribuut_invullen fill = start(ACT_attribuut_invullen.class, screen().putExtra("attribuut", "hoogte||1|P|I|4|||e"));
        select(fill.o_spn1, fill.getString(R.string.STR_aangepast));
        fill.o_tbx1.setText("abc");
        fill.o_btn1.performClick();
        assertEquals(fill.getString(R.string.STR_attribuutwaarde_is_geen_geheel_getal), ShadowToast.getTextOfLatestToast());
        fill.o_tbx1.setText("12345");
        fill.o_btn1.performClick();
        assertEquals(fill.getString(R.string.STR_attribuutwaarde_is_te_lang), ShadowToast.getTextOfLatestToast());
        assertFalse(fill.isFinishing());

        ACT_attribuut_invullen date = start(ACT_attribuut_invullen.class, screen().putExtra("attribuut", "datum||2|P|D|8|||e"));
        select(date.o_spn1, date.getString(R.string.STR_aangepast));
        date.o_tbx1.setText("2023-02-29");
        date.o_btn1.performClick();
        assertFalse(date.isFinishing());
        date.o_tbx1.setText("2024-02-29");
        date.o_btn1.performClick();
        assertTrue(date.isFinishing());
    }

    @Test
    public void aLayerNameWithAForbiddenCharacterIsRefused() {
        // A slash in the name brings the error toast and keeps the screen open. Trailing spaces
        // are trimmed, so "Wegen  " returns as Wegen.
        ACT_laag_toevoegen layer = newLayer("uit");
        layer.inputText.setText("We/gen");
        layer.confirmButton.performClick();
        assertEquals(layer.getString(R.string.STR_laagnaam_incorrecte_waarde), ShadowToast.getTextOfLatestToast());
        assertFalse(layer.isFinishing());
        layer.inputText.setText("Wegen  ");
        layer.confirmButton.performClick();
        assertEquals("Wegen", result(layer).getStringExtra("laagnaam"));
    }

    /** The block screen as the main screen's quick button "place block" starts it. */
    static ACT_blok blockScreen() throws Exception {
        // Block files sit in the bks folder of the app's files folder, named after the block with
        // a .bkl suffix; the delete test checks the same path.
        File blocks = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bks");
        blocks.mkdirs();
        // The block text holds one ATTDEF tagged SOORT, which the screen lists as SOORT* *e.
        Files.write(new File(blocks, "Boom.bkl").toPath(), ("<it><de><dee>  0</dee><dee>ATTDEF</dee><dee>  2</dee><dee>SOORT</dee>"
                + "<dee>  0</dee><dee>LINE</dee></de></it>").getBytes());
        // toetsnummer 3 and puntnummer 7 are expected back unchanged in the result.
        return start(ACT_blok.class, screen().putExtra("toetsnummer", "3").putExtra("nieuw_punt", "ja").putExtra("puntnummer", "7")
                .putExtra("bloknaam", "Boom").putExtra("schaal", "1").putExtra("attribuutgegevens", ""));
    }

    /**
     * Choosing Boom lists its attribute, and the scale field set to 2 comes back as schaal 2. OK
     * then returns the block name, the attribute text and the point and button numbers given at
     * start.
     */
    @Test
    public void aPlacedBlockGoesBackWithItsPoint() throws Exception {
        ACT_blok blok = blockScreen();
        select(blok.CBX_bloknaam, "Boom");
        assertEquals("SOORT* *e", blok.Dabl.getText().toString());
        blok.Dsedit.setText("2");
        blok.Dk.performClick();
        Intent placed = result(blok);
        assertEquals(Activity.RESULT_OK, shadowOf(blok).getResultCode());
        assertEquals("Boom", placed.getStringExtra("bloknaam"));
        assertEquals("2", placed.getStringExtra("schaal"));
        assertEquals("SOORT* *e", placed.getStringExtra("attribuutgegevens"));
        assertEquals("7", placed.getStringExtra("puntnummer"));
        assertEquals("3", placed.getStringExtra("toetsnummer"));
    }

    @Test
    public void aDeletedBlockIsGone() throws Exception {
        ACT_blok blok = blockScreen();
        shadowOf(blok).clickMenuItem(R.id.MNI_blok_verwijderen);
        Intent deleteIntent = next(blok);
        ACT_element_verwijderen delete = start(ACT_element_verwijderen.class, deleteIntent);
        // onderdelen lists the blocks separated by ~; Boom's index there is the row whose checkbox
        // is ticked.
        int boom = java.util.Arrays.asList(deleteIntent.getStringExtra("onderdelen").split("~")).indexOf("Boom");
        row(delete.partsList, boom).findViewById(R.id.CBX_RIJ_AEV_selectie).performClick();
        // Deleting takes the menu item and then the OK button before the screen sets its result.
        shadowOf(delete).clickMenuItem(R.id.MNI_element_verwijderen);
        delete.okButton.performClick();
        shadowOf(blok).receiveResult(deleteIntent, Activity.RESULT_OK, result(delete));
        // Once that result reaches the block screen, the file is removed and the spinner no longer
        // lists Boom.
        assertFalse(new File(blok.getFilesDir(), "bks/Boom.bkl").exists());
        for (int i = 0; i < blok.CBX_bloknaam.getCount(); i++) {
            assertFalse(blok.CBX_bloknaam.getItemAtPosition(i).toString().equals("Boom"));
        }
    }
}
