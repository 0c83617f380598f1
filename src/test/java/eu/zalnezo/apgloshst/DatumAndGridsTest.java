package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import app.listeners.Ntv2Transform;
import app.listeners.RdCoordinateConverter;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Datum shifts, grids and the whole transform of HLP_BER_geonometrie, through the app's classes. */
@RunWith(RobolectricTestRunner.class)
public class DatumAndGridsTest {
    final Context c = RuntimeEnvironment.getApplication();
    static final String[] NONE = new String[0];

    static String[] filled(int n, String value) {
        String[] grid = new String[n];
        Arrays.fill(grid, value);
        return grid;
    }

    static void assertXyz(double[] expected, double[] actual, double tolerance) {
        for (int i = 0; i < expected.length; i++) assertEquals("element " + i, expected[i], actual[i], tolerance);
    }

    @Test
    public void ecefAndHelmertGiveTheGuidanceNoteValues() {
        // geographic to geocentric on WGS 84 and back
        double lat = 53 + 48 / 60.0 + 33.82 / 3600, lon = -(2 + 7 / 60.0 + 46.38 / 3600);
        double[] xyz = HLP_BER_transformatie_ecef.llaToEcef(lat, lon, 73, 6378137, 298.257223563);
        assertXyz(new double[]{3771793.968, -140253.342, 5124304.349, 0}, xyz, 0.001);
        assertXyz(new double[]{lat, lon, 73, 0}, HLP_BER_transformatie_ecef.ecefToLla(xyz[0], xyz[1], xyz[2], 6378137, 298.257223563), 1e-8);
        // WGS 72 to WGS 84: rotation rz -0.554" (coordinate frame), tz 4.5 m, scale 0.219 ppm
        double[] t = HLP_BER_transformatie_helmert.applyHelmert(3657660.66, 255768.55, 5201382.11, 0, 0, -0.554, 0, 0, 4.5, 0.219);
        assertXyz(new double[]{3657660.78, 255778.43, 5201387.75}, t, 0.01);
        assertXyz(new double[]{3657660.66, 255768.55, 5201382.11}, HLP_BER_transformatie_helmert.applyHelmertInverse(t[0], t[1], t[2], 0, 0, -0.554, 0, 0, 4.5, 0.219), 1e-6);
    }

    @Test
    public void rdConvertsTheAmersfoortOrigin() {
        // correction grids of zeros (header: -, columns, rows, minimum and maximum of x and y)
        String[] rdHeader = {"-", "4", "4", "0", "300000", "300000", "630000"};
        String[] geoHeader = {"-", "4", "4", "3", "7.5", "50.5", "53.7"};
        String[] zeros = filled(16, "0");
        double[] ll = RdCoordinateConverter.fromRdStrings(c, "155000", "463000", "0", zeros, zeros, zeros, rdHeader, rdHeader, geoHeader);
        assertXyz(new double[]{52.1551723, 5.3872035, -0.0088, 0}, ll, 1e-6);
        double[] rd = RdCoordinateConverter.toRdCoordinates(c, ll[0], ll[1], ll[2], zeros, zeros, zeros, rdHeader, rdHeader, geoHeader);
        assertXyz(new double[]{155000, 463000, 0, 0}, rd, 0.001);
    }

    @Test
    public void ntv2AndGeoidInterpolateAGridTheTestWrites() {
        // NTv2 grid 50..51 N, 4..5 E in 1800" cells, nodes from the south-east corner:
        // latitude shift 1 + 0.5 row, longitude shift 2 + 0.25 column (arc seconds)
        String[] ntv2 = new String[9];
        for (int i = 0; i < 9; i++) ntv2[i] = (1 + 0.5 * (i / 3)) + ";" + (2 + 0.25 * (i % 3));
        double[] shifted = Ntv2Transform.shiftLatLon(c, 50.25, 4.75, ntv2, 180000, 183600, -18000, -14400, 1800, 1800);
        assertXyz(new double[]{50.25 + 1.25 / 3600, 4.75 - 2.125 / 3600, 0}, shifted, 1e-10);
        assertXyz(new double[]{50.25, 4.75, 0}, Ntv2Transform.inverseShift(c, shifted[0], shifted[1], ntv2, 180000, 183600, -18000, -14400, 1800, 1800), 1e-9);
        // geoid 3 x 3 from 51 N southwards and 4 E eastwards by 0.5 degree: 40 + row + 2 column
        String[] geoid = new String[9];
        for (int i = 0; i < 9; i++) geoid[i] = String.valueOf(40 + i / 3 + 2 * (i % 3));
        assertXyz(new double[]{41.5, 0}, HLP_BER_geoide_extractie_4_punten.interpolateGeoidHeight(c, 50.75, 4.25, geoid, 51, 4, -0.5, 0.5, 3), 1e-9);
    }

    @Test
    public void geonometrieTransformsToTheGridAndBack() {
        // WGS 84 / UTM zone 31N with the time-dependent Helmert at zero and a geoid of 45 m
        String helmert = "0|0|0|0|0|0|0|6378137|298.257223563|0|0|0|0|0|0|0|2010";
        String[] geoid = filled(25, "45");
        double[] xy = HLP_BER_geonometrie.gpsToXyz(c, "52", "3.5", "100", "World", "WGS84", "UTM zone 31N", "6378137",
                "298.257223563", "Transverse_Mercator", "htgo", helmert, "-", "0", "3", "0.9996", "0", "0", "0", "0", "0",
                "0", "0", "500000", "0", "0", "53", "0", "2", "0", "-0.5", "0.5", "5", "5",
                geoid, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE);
        assertXyz(new double[]{534325.168, 5761156.236, 55, 0}, xy, 0.001);
        double[] ll = HLP_BER_geonometrie.xyToLatLon(c, String.valueOf(xy[0]), String.valueOf(xy[1]), "55", "World", "WGS84",
                "UTM zone 31N", "6378137", "298.257223563", "Transverse_Mercator", "htgo", helmert, "-", "0", "3", "0.9996",
                "0", "0", "0", "0", "0", "0", "500000", "0", "53", "2", "-0.5", "0.5", "5", "5",
                geoid, NONE, NONE, NONE, NONE, NONE, NONE);
        assertXyz(new double[]{52, 3.5, 100, 0}, ll, 1e-6);
    }

    @Test
    public void badInputGivesTheWrappersStatus() {
        // a latitude beyond the pole: the native flag becomes status 5
        assertEquals(5, HLP_BER_transformatie_ecef.llaToEcef(95, 0, 0, 6378137, 298.257223563)[3], 0);
        assertEquals(5, HLP_BER_transformatie_lambert_conformal_conic_1sp.latlonToXy("91", "0", "0", 6378206.4, 294.9786982, 18, -77, 1, 250000, 150000)[3], 0);
        // text that is no number: the transverse Mercator's own catch gives status 3
        assertEquals(3, HLP_BER_transformatie_transverse_mercator_general.latlonToXy(c, "abc", "0", "0", 6378137, 298.257223563, 0, 3, 0.9996, 500000, 0)[3], 0);
        // a local grid with fewer than 12 parameters: status 11
        assertEquals(11, HLP_BER_geonometrie.xyToLatLon(c, "1", "2", "3", "World", "WGS84", "Local", "6378137", "298.257223563",
                "Local", "-", "-", "0|1|2", "0", "0", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                NONE, NONE, NONE, NONE, NONE, NONE, NONE)[3], 0);
    }
}
