/*
 * Checks the file helpers of HLP_BST_bestandsfuncties: the round trip between readable and stored
 * text, the CSV and TXT layout choices and unit abbreviations, reading a header-plus-content data
 * file, and the export writers. The survey helper supplies two pipe-separated point records, and
 * save runs saveExport for one file type in WGS 84 / UTM zone 31N. It asserts the "0" result and
 * returns the written text, which each format test then splits or searches.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import eu.zalnezo.nestleon2go.R;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file functions: the stored form of texts, the CSV/TXT layouts, data files and the survey writers. */
@RunWith(RobolectricTestRunner.class)
public class FileFunctionsTest {
    final Context c = RuntimeEnvironment.getApplication();
    static final String[] NONE = {};

    /** Two points of a survey (latitude, longitude, height) on layer "rand" and a name holding separators. */
    static ArrayList<String> survey() {
        // Stored form, so the & and ~ in the name cannot split the record; exports must show the
        // readable name again.
        String name = HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag("P1&a~b");
        return new ArrayList<>(Arrays.asList(name + "|rand|52|3.5|100|0|0|0|MP||boom|||",
                "P2|rand|52.001|3.5|101|0|0|0|MP||||| "));
    }

    /** saveExport in WGS 84 / UTM zone 31N (no geoid step: a zero grid). */
    String save(String type, String layout) {
        StringBuilder content = new StringBuilder();
        // A 5 x 5 geoid grid of zeros, so heights are not changed and come out as 100.000 and
        // 101.000.
        String[] geoid = new String[25];
        Arrays.fill(geoid, "0");
        String result = HLP_BST_bestandsfuncties.saveExport(c, content, "meting", type, survey(), "3D", layout, "Meters", "ja",
                "World", "WGS84", "UTM zone 31N", "6378137", "298.257223563", "Transverse_Mercator", "htgo",
                "0|0|0|0|0|0|0|6378137|298.257223563|0|0|0|0|0|0|0|2010", "-", "0", "3", "0.9996", "0", "0", "0", "0", "0",
                "0", "0", "500000", "0", "0", "53", "0", "2", "0", "-0.5", "0.5", "5", "5",
                geoid, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, "", "", "nee", null);
        // "0" is the result saveExport gives when the export succeeds; any other value fails here.
        assertEquals("0", result);
        return content.toString();
    }

    @Test
    public void storedTextIsTheInverseOfReadableText() {
        String readable = "a&b~c|d^e*f#g/h\\i:j?k\"l<m>n\no,p;q r";
        String stored = HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(readable);
        // Equal length shows that each character maps to exactly one character.
        assertEquals(readable.length(), stored.length());
        for (String separator : new String[]{"&", "~", "|", "^", "*", "#", "/", "\n"}) {
            assertFalse(separator, stored.contains(separator));
        }
        // column separators of CSV and TXT files stay, so stored lines still split into columns
        assertTrue(stored.contains(",") && stored.contains(";") && stored.contains(" "));
        assertEquals(readable, HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(stored));
    }

    @Test
    public void csvLayoutsAreTheHeadersTheImportRecognises() {
        String number = c.getString(R.string.STR_puntnummer), layer = c.getString(R.string.STR_laagnaam);
        String csv = HLP_BST_bestandsfuncties.getLayoutOptions(c, "", true);
        // The CSV choices come as one "~"-separated string.
        assertTrue(Arrays.asList(csv.split("~")).containsAll(Arrays.asList(number + ",x,y,z," + layer, number + ";N;E;z", "x,y,z")));
        // With an empty first argument no layout has a code column.
        assertFalse(csv.contains(c.getString(R.string.STR_code)));
        // TXT layouts are space-separated, so spaces inside a column title become underscores.
        assertTrue(HLP_BST_bestandsfuncties.getLayoutOptions(c, "code", false).contains(number.replace(" ", "_") + " x y z " + c.getString(R.string.STR_code)));
        assertEquals("m", HLP_BST_bestandsfuncties.unitAbbreviation(c, "Meters"));
        assertEquals("us ft", HLP_BST_bestandsfuncties.unitAbbreviation(c, "US Feet"));
    }

    @Test
    public void dataFileGivesHeaderAndContent() throws Exception {
        File file = new File(c.getFilesDir(), "grid.txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write("50|3|0.5|0.5|2|2\n1.0|2.0\n3.0|4.0\n");
        }
        // The first line is returned as the header and the remaining lines are joined with "|"
        // into one string.
        assertArrayEquals(new String[]{"50|3|0.5|0.5|2|2", "1.0|2.0|3.0|4.0"}, HLP_BST_bestandsfuncties.readHeaderAndContent(c, file));
        HLP_BST_bestandsfuncties.prepareDownload(c);
        assertEquals(c.getString(R.string.webadres_downloadserver), HLP_BST_bestandsfuncties.cFNTwebadresdown());
        // prepareDownload must create the data folder under the app's files directory.
        assertTrue(new File(c.getFilesDir(), "data").isDirectory());
    }

    @Test
    public void eachFormatHoldsThePointsInTheSystem() {
        String number = c.getString(R.string.STR_puntnummer), layer = c.getString(R.string.STR_laagnaam);
        String[] csv = save(".csv", number + ",x,y,z," + layer).split("\n");
        assertEquals(number + ",x,y,z," + layer, csv[0]);
        // Three decimals per coordinate, with the point name back in readable form.
        assertEquals("P1&a~b,534325.167,5761156.236,100.000,rand", csv[1]);
        // A header line plus one line per point.
        assertEquals(3, csv.length);
        assertEquals("rand 534325.167 5761156.236 100.000", save(".txt", layer.replace(" ", "_") + " x y z").split("\n")[0]);
        assertEquals("534325.167 5761156.236 100.000", save(".xyz", "").split("\n")[0]);
        String dxf = save(".dxf", "");
        assertTrue(dxf.startsWith("0\nSECTION\n2\nENTITIES\n0\nPOINT\n8\nrand\n10\n534325.167\n20\n5761156.236\n30\n100.000\n"));
        assertTrue(dxf.contains("\n1\nP1&a~b\n") && dxf.endsWith("0\nENDSEC\n0\nEOF\n"));
        String kml = save(".kml", "");
        // In KML the & is escaped, and coordinates are longitude, latitude, height in degrees.
        assertTrue(kml.contains("<Placemark><name>P1&amp;a~b</name><description>rand</description><Point><coordinates>3.500,52.000,100.000</coordinates>"));
        // In the XML output northing comes before easting, and the layer is written as the code
        // attribute.
        assertEquals("<CgPoint name=\"P2\" code=\"rand\">5761267.458 534324.403 101.000</CgPoint>", save(".xml", "").split("\n")[4]);
        // The .agp format keeps each record as it is, stored name included, prefixed with "pt|".
        assertTrue(save(".agp", "").startsWith("pt|" + survey().get(0) + "\n"));
    }
}
