/*
 * Checks map projections both ways against fixed worked examples. For each projection, check feeds
 * a latitude and longitude through the forward wrapper and compares the grid coordinates and a
 * zero status. It then feeds the expected grid coordinates through the inverse and compares the
 * point it gets back. dms builds the angles from degrees, minutes and seconds, and s turns numbers
 * into the strings most wrappers take. Lambdas fit the wrappers' differing parameter lists, some
 * with a Context and one with plain doubles, to a single array-in, array-out shape.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each projection through its wrapper class against the worked example of IOGP guidance note 7-2
 * (Swiss grid: swisstopo's example), grid coordinates forward, the example point back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectionsTest {
    /**
     * Degrees, minutes and seconds to decimal degrees. Minutes and seconds add to the size and the
     * sign comes from d: dms(25, 43, 55.302) = 25 + 0.7166667 + 0.0153617 = 25.7320283, and
     * -dms(25, 43, 55.302) gives -25.7320283.
     */
    static double dms(double d, double m, double s) {
        return Math.signum(d) * (Math.abs(d) + m / 60 + s / 3600);
    }

    /**
     * Most wrappers take coordinates as strings; String.valueOf keeps the double's digits, so 52.1
     * becomes "52.1".
     */
    static String s(double v) {
        return String.valueOf(v);
    }

    /** forward(lat, lon) must give (x, y) to 1 cm, inverse(x, y) the point to 2e-7 degree (2 cm). */
    static void check(String name, double lat, double lon, double x, double y,
                      Function<double[], double[]> forward, Function<double[], double[]> inverse) {
        // Every lambda passes height "0", so only the plane coordinates are compared.
        double[] xy = forward.apply(new double[]{lat, lon});
        // Using 0.011 instead of 0.01 lets a result exactly 1 cm off still pass despite
        // floating-point error.
        assertEquals(name + " x", x, xy[0], 0.011);
        assertEquals(name + " y", y, xy[1], 0.011);
        // Index 3 of the forward result is a status that must be 0; index 2 is not checked.
        assertEquals(name + " status", 0, xy[3], 0);
        // The inverse starts from the expected grid values, not the computed ones, so each
        // direction is checked on its own.
        double[] ll = inverse.apply(new double[]{x, y});
        assertEquals(name + " lat", lat, ll[0], 2e-7);
        // An inverse longitude above 180 is shifted by -360 before comparing with the signed
        // input, so 359.5 counts as -0.5.
        assertEquals(name + " lon", lon, ll[1] > 180 ? ll[1] - 360 : ll[1], 2e-7);
    }

    /**
     * Each check fails at its first wrong value, and projections after a failing one are then not
     * run.
     */
    @Test
    public void projectionsMatchTheGuidanceNoteExamples() {
        // Application context for the wrappers that take one.
        Context c = RuntimeEnvironment.getApplication();
        // OSGB 1936 / British National Grid (Airy 1830)
        check("TM", 50.5, 0.5, 577274.99, 69740.50,
                p -> HLP_BER_transformatie_transverse_mercator_general.latlonToXy(c, s(p[0]), s(p[1]), "0", 6377563.396, 299.3249646, 49, -2, 0.9996012717, 400000, -100000),
                p -> HLP_BER_transformatie_transverse_mercator_general.xyToLatlon(c, s(p[0]), s(p[1]), "0", 6377563.396, 299.3249646, 49, -2, 0.9996012717, 400000, -100000));
        // Hartebeesthoek94 / Lo29: westing, southing
        check("TMSO", -dms(25, 43, 55.302), dms(28, 16, 57.479), 71984.49, 2847342.74,
                p -> HLP_BER_transformatie_transverse_mercator_south_orientated.convertLatLonToXy(c, s(p[0]), s(p[1]), "0", 29, 0, 0, 1, 6378137, 298.257223563, 0),
                p -> HLP_BER_transformatie_transverse_mercator_south_orientated.convertXyToLatLon(c, s(p[0]), s(p[1]), "0", 29, 0, 0, 1, 6378137, 298.257223563, 0));
        // JAD2001 / Jamaica Metric Grid (Clarke 1866)
        check("LCC1SP", dms(17, 55, 55.80), -dms(76, 56, 37.26), 255966.58, 142493.51,
                p -> HLP_BER_transformatie_lambert_conformal_conic_1sp.latlonToXy(s(p[0]), s(p[1]), "0", 6378206.4, 294.9786982, 18, -77, 1, 250000, 150000),
                p -> HLP_BER_transformatie_lambert_conformal_conic_1sp.xyToLatlon(s(p[0]), s(p[1]), "0", 6378206.4, 294.9786982, 18, -77, 1, 250000, 150000));
        // NAD27 / Texas South Central, in US survey feet
        double aFt = 6378206.4 / 0.3048006096012192;
        // The semi-major axis is turned into US survey feet (6378206.4 / 0.3048006096012192 ≈
        // 20925832.16). The projection then works in feet, matching the false easting 2000000 and
        // the expected values, which are feet too.
        check("LCC2SP", 28.5, -96, 2963503.91, 254759.80,
                p -> HLP_BER_transformatie_lambert_conformal_conic_2sp.latlonToXy(s(p[0]), s(p[1]), "0", aFt, 294.9786982, dms(28, 23, 0), dms(30, 17, 0), dms(27, 50, 0), -99, 2000000, 0, 1),
                p -> HLP_BER_transformatie_lambert_conformal_conic_2sp.xyToLatlon(s(p[0]), s(p[1]), "0", aFt, 294.9786982, dms(28, 23, 0), dms(30, 17, 0), dms(27, 50, 0), -99, 2000000, 0, 1));
        // Belge 1972 / Belge Lambert 72 (International 1924)
        check("LCC2SPB", dms(50, 40, 46.461), dms(5, 48, 26.533), 251763.20, 153034.13,
                p -> HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.latlonToXy(s(p[0]), s(p[1]), "0", 6378388, 297, dms(49, 50, 0), dms(51, 10, 0), 90, dms(4, 21, 24.983), 150000.01, 5400088.44, 1),
                p -> HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.xyToLatlon(s(p[0]), s(p[1]), "0", 6378388, 297, dms(49, 50, 0), dms(51, 10, 0), 90, dms(4, 21, 24.983), 150000.01, 5400088.44, 1));
        // Makassar / NEIEZ (Bessel 1841)
        check("MercA", -3, 120, 5009726.58, 569150.82,
                p -> HLP_BER_transformatie_mercator_variant_a.latlonToXy(s(p[0]), s(p[1]), "0", 6377397.155, 299.15281, 110, 0.997, 3900000, 900000),
                p -> HLP_BER_transformatie_mercator_variant_a.xyToLatlon(s(p[0]), s(p[1]), "0", 6377397.155, 299.15281, 110, 0.997, 3900000, 900000));
        // Pulkovo 1942 / Mercator Caspian Sea (Krassowsky 1940)
        check("MercB", 53, 53, 165704.29, 5171848.07,
                p -> HLP_BER_transformatie_mercator_variant_b.latlonToXy(s(p[0]), s(p[1]), "0", 6378245, 298.3, 42, 51, 0, 0),
                p -> HLP_BER_transformatie_mercator_variant_b.xyToLatlon(s(p[0]), s(p[1]), "0", 6378245, 298.3, 42, 51, 0, 0));
        // Trinidad 1903 / Trinidad Grid, in Clarke's links
        check("Cassini", 10, -62, 66644.94, 82536.22,
                p -> HLP_BER_transformatie_cassini_soldner.latLonToCassiniSoldner(s(p[0]), s(p[1]), "0", 31706587.88, 294.2606764, dms(10, 26, 30), -dms(61, 20, 0), 430000, 325000),
                p -> HLP_BER_transformatie_cassini_soldner.cFNTCassiniSoldnerxy2latlon(p[0], p[1], 0, 31706587.88, 294.2606764, dms(10, 26, 30), -dms(61, 20, 0), 430000, 325000));
        // Amersfoort / RD New (Bessel 1841)
        check("ObliqueStereo", 53, 6, 196105.283, 557057.739,
                p -> HLP_BER_transformatie_oblique_and_equatorial_stereographic.convertLatLonToXy(s(p[0]), s(p[1]), "0", 6377397.155, 299.15281, dms(52, 9, 22.178), dms(5, 23, 15.5), 0.9999079, 155000, 463000),
                p -> HLP_BER_transformatie_oblique_and_equatorial_stereographic.convertXyToLatLon(s(p[0]), s(p[1]), "0", 6377397.155, 299.15281, dms(52, 9, 22.178), dms(5, 23, 15.5), 0.9999079, 155000, 463000));
        // WGS 84 / UPS North
        check("PolarStereoA", 73, 44, 3320416.75, 632668.43,
                p -> HLP_BER_transformatie_polar_stereographic_variant_a.latlonToXy(c, s(p[0]), s(p[1]), "0", 6378137, 298.257223563, 90, 0, 0.994, 2000000, 2000000),
                p -> HLP_BER_transformatie_polar_stereographic_variant_a.xyToLatlon(s(p[0]), s(p[1]), "0", 6378137, 298.257223563, 90, 0, 0.994, 2000000, 2000000));
        // Timbalai 1948 / RSO Borneo (Everest 1830, 1967 definition), variants B and A
        double lat = dms(5, 23, 14.1129), lon = dms(115, 48, 19.8196), az = dms(53, 18, 56.9537), g = dms(53, 7, 48.3685);
        // lat, lon, az and g are shared by both Hotine checks; variant B gets the false easting
        // and northing 590476.87, 442857.65.
        check("HotineB", lat, lon, 679245.73, 596562.78,
                p -> HLP_BER_transformatie_oblique_mercator_variant_b.latlonToXy(c, s(p[0]), s(p[1]), "0", 6377298.556, 300.8017, 4, 115, az, g, 0.99984, 590476.87, 442857.65),
                p -> HLP_BER_transformatie_oblique_mercator_variant_b.xyToLatlon(s(p[0]), s(p[1]), "0", 6377298.556, 300.8017, 4, 115, az, g, 0.99984, 590476.87, 442857.65));
        // Variant A gets a false origin of 0, 0, yet it must reach the same easting and northing
        // as variant B.
        check("HotineA", lat, lon, 679245.73, 596562.78,
                p -> HLP_BER_transformatie_oblique_mercator_variant_a.latlonToXy(c, s(p[0]), s(p[1]), "0", 6377298.556, 300.8017, 4, 115, az, g, 0.99984, 0, 0),
                p -> HLP_BER_transformatie_oblique_mercator_variant_a.xyToLatlon(s(p[0]), s(p[1]), "0", 6377298.556, 300.8017, 4, 115, az, g, 0.99984, 0, 0));
        // CH1903 / LV03, point Rigi
        check("Swiss", dms(47, 3, 28.95659233), dms(8, 29, 11.11127154), 679520.05, 212273.44,
                p -> HLP_BER_transformatie_oblique_mercator_variant_b.latlonToSwissXy(c, s(p[0]), s(p[1]), "0", 6377397.155, 299.1528128, dms(46, 57, 8.66), dms(7, 26, 22.5), 1, 600000, 200000),
                p -> HLP_BER_transformatie_oblique_mercator_variant_b.swissXyToLatlon(s(p[0]), s(p[1]), "0", 6377397.155, 299.1528128, dms(46, 57, 8.66), dms(7, 26, 22.5), 1, 600000, 200000));
        // S-JTSK / Krovak: westing, southing
        check("Krovak", dms(50, 12, 32.442), dms(16, 50, 59.179), 568991.00, 1050538.63,
                p -> HLP_BER_transformatie_krovak.latlonToKrovak(c, s(p[0]), s(p[1]), "0", 6377397.155, 299.15281, 49.5, dms(24, 50, 0), dms(30, 17, 17.30311), 78.5, 0.9999, 0, 0),
                p -> HLP_BER_transformatie_krovak.krovakToLatlon(c, s(p[0]), s(p[1]), "0", 6377397.155, 299.15281, 49.5, dms(24, 50, 0), dms(30, 17, 17.30311), 78.5, 0.9999, 0, 0));
    }
}
