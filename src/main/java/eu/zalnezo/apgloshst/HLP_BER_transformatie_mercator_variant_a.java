/*
 * Wraps a pair of native conversions between latitude/longitude and grid x/y for a Mercator
 * variant. Each method parses the three coordinate strings and forwards them with six numeric
 * parameters, falseo_x, falseo_y, refm, refm_a, eccentric and semimajor, unchanged. The native
 * array becomes a four-element result: a positive element 3 gives zeros with status 5, otherwise
 * elements 0 and 1 are copied with slots 2 and 3 set to 0. Nothing is stored between calls.
 */
package eu.zalnezo.apgloshst;

import androidx.activity.h_2;

public class HLP_BER_transformatie_mercator_variant_a {
    // Native functies
    public native static double[] cFNTMercatorVariantAlatlon2xy(double a0, double a1, double a2,
                                                                 double a3, double a4, double a5, double a6,
                                                                 double a7, double a8);

    /**
     * Takes the same nine arguments in the same order as the forward function, with x, y and
     * height first.
     */
    public native static double[] cFNTMercatorVariantAxy2latlon(double a0, double a1, double a2,
                                                                 double a3, double a4, double a5, double a6,
                                                                 double a7, double a8);

    static {
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    ////////////////////////////////////////////////
    // LatLonToXy                                 //
    ////////////////////////////////////////////////
    public static double[] latlonToXy(String VOT_lat, String VOT_lon,
                                      String PBV_h,
                                      double PBV_falseo_x, double PBV_falseo_y, double PBV_refm, double PBV_refm_a,
                                      double PBV_eccentric, double PBV_semimajor) {
        // There is no try block, so a null or non-numeric string throws to the caller before the
        // native function runs.
        double[] dblres;
        double[] cN_coordinates;
        dblres = new double[4];

        //Apply main operation
        cN_coordinates = cFNTMercatorVariantAlatlon2xy(   Double.parseDouble(VOT_lat)
                                                           , Double.parseDouble(VOT_lon)
                                                           , Double.parseDouble(PBV_h)
                                                           , PBV_falseo_x
                                                           , PBV_falseo_y
                                                           , PBV_refm
                                                           , PBV_refm_a
                                                           , PBV_eccentric
                                                           , PBV_semimajor    );
        if (cN_coordinates[3] > 0) { // native error flag set: status 5
            dblres[0] = 0d;
            dblres[1] = 0d;
            dblres[2] = 0d;
            dblres[3] = 5d;
        } else {
            // Only a flag of zero or below reaches here. The projected values are copied without
            // rounding, and the native array must have at least four elements for the test above.
            dblres[0] = cN_coordinates[0];
            dblres[1] = cN_coordinates[1];
            dblres[2] = 0d;
            dblres[3] = 0d;
        }

        return dblres;
    }
    ////////////////////////////////////////////////
    // xyToLatlon                                 //
    ////////////////////////////////////////////////
    public static double[] xyToLatlon(String MNT_x, String MNT_y,
                                      String MNT_h,
                                      double PBV_falseo_x, double PBV_falseo_y, double PBV_refm, double PBV_refm_a,
                                      double PBV_eccentric, double PBV_semimajor) {
        // The parameter names are shared with latlonToXy, so the same six numeric values can be
        // passed in both directions.
        double[] dblres;
        double[] cs_lat_lon;
        dblres = new double[4];

        //Apply main operation
        cs_lat_lon = cFNTMercatorVariantAxy2latlon(  Double.parseDouble(MNT_x)
                                                            , Double.parseDouble(MNT_y)
                                                            , Double.parseDouble(MNT_h)
                                                            , PBV_falseo_x
                                                            , PBV_falseo_y
                                                            , PBV_refm
                                                            , PBV_refm_a
                                                            , PBV_eccentric
                                                            , PBV_semimajor    );
        // Uses the same rule as the forward method: any positive element 3 becomes status 5, and
        // zero or a negative value counts as success.
        if (cs_lat_lon[3] > 0) {
            dblres[0] = 0d;
            dblres[1] = 0d;
            dblres[2] = 0d;
            dblres[3] = 5d;
        } else {
            dblres[0] = cs_lat_lon[0];
            dblres[1] = cs_lat_lon[1];
            dblres[2] = 0d;
            dblres[3] = 0d;
        }

        return dblres;
    }
}
