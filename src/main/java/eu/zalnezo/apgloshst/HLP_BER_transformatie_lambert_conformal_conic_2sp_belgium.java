/*
 * Converts between latitude/longitude and grid x/y through a two-parallel Lambert conformal conic
 * native pair. Each method parses the three coordinate strings and passes them with all nine
 * numeric parameters unchanged. A positive fourth native element becomes a zeroed result with
 * status 5; otherwise the first two native values are copied with status 0. Unlike the general
 * two-parallel wrapper, falseo_y is passed as given rather than as its reciprocal, so the two
 * classes cannot be swapped without changing that argument. No state is kept between calls.
 */
package eu.zalnezo.apgloshst;

import androidx.activity.h_2;

public class HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium {
    // Native functies
    public native static double[] cFNTLambertConformalConic2spBelgiumlatlon2xy(double a0, double a1,
                                                                               double a2,double a3, double a4, double a5, double a6,
                                                                               double a7, double a8, double a9, double a10, double a11);

    /**
     * The argument order matches the forward function: the three coordinates, then falseo_x,
     * falseo_y, refm_x, refm_y, eccentric, semimajor and referencelatitude0 to referencelatitude2.
     */
    public native static double[] cFNTLambertConformalConic2spBelgiumxy2latlon(double a0, double a1, double a2,
                                                                               double a3, double a4, double a5, double a6,
                                                                               double a7, double a8, double a9, double a10, double a11);

    static {
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    ////////////////////////////////////////////////
    // LatLonToXy                                 //
    ////////////////////////////////////////////////
    public static double[] latlonToXy(String LBV_lat, String LBV_lon,
                                      String PBV_h,
                                      double PBV_falseo_x, double PBV_falseo_y, double PBV_refm_x, double PBV_refm_y,
                                      double PBV_eccentric, double PBV_semimajor,
                                      double PBV_referencelatitude0, double PBV_referencelatitude1, double PBV_referencelatitude2) {
        // No conversion of units happens on this side, so the reference latitudes and other
        // parameters reach the native function exactly as the caller gives them. A null or
        // non-numeric string throws before the native call.
        double[] dblres;
        double[] cN_coordinates;
        dblres = new double[4];

        //Apply main operation
        cN_coordinates = cFNTLambertConformalConic2spBelgiumlatlon2xy(   Double.parseDouble(LBV_lat)
                                                                                , Double.parseDouble(LBV_lon)
                                                                                , Double.parseDouble(PBV_h)
                                                                                , PBV_falseo_x
                                                                                , PBV_falseo_y
                                                                                , PBV_refm_x
                                                                                , PBV_refm_y
                                                                                , PBV_eccentric
                                                                                , PBV_semimajor
                                                                                , PBV_referencelatitude0
                                                                                , PBV_referencelatitude1
                                                                                , PBV_referencelatitude2 );
        if (cN_coordinates[3] > 0) { // native error flag set: status 5
            dblres[0] = 0d;
            dblres[1] = 0d;
            dblres[2] = 0d;
            dblres[3] = 5d;
        } else {
            // Only a flag of zero or below reaches this branch. The values are copied unrounded,
            // and slot 2 stays 0 even though a height was passed in.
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
                                      double MNT_falseo_x, double MNT_falseo_y, double MNT_refm_x, double MNT_refm_y,
                                      double MNT_eccentric, double MNT_semimajor,
                                      double MNT_referencelatitude0, double MNT_referencelatitude1, double MNT_referencelatitude2) {
        // Mirrors latlonToXy: the parsed x, y and height take the first three native arguments,
        // and every projection parameter is forwarded as is.
        double[] dblres;
        double[] cs_lat_lon;
        dblres = new double[4];

        //Apply main operation
        cs_lat_lon = cFNTLambertConformalConic2spBelgiumxy2latlon(  Double.parseDouble(MNT_x)
                                                                         , Double.parseDouble(MNT_y)
                                                                         , Double.parseDouble(MNT_h)
                                                                         , MNT_falseo_x
                                                                         , MNT_falseo_y
                                                                         , MNT_refm_x
                                                                         , MNT_refm_y
                                                                         , MNT_eccentric
                                                                         , MNT_semimajor
                                                                         , MNT_referencelatitude0
                                                                         , MNT_referencelatitude1
                                                                         , MNT_referencelatitude2 );
        // A flag above 0 discards whatever the native function returned in its first two elements
        // and replaces them with zeros.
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
