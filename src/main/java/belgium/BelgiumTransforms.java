/*
 * Converts between ETRS89 latitude, longitude and ellipsoidal height and Belge Lambert 72 x/y with
 * TAW height. Toward the grid, the point is moved to BD72 with the inverse NTv2 shift, projected,
 * and its height reduced by the hBG18 geoid height sampled at the ETRS89 position. The way back
 * inverts the projection, shifts BD72 to ETRS89 and adds the geoid height there. Both directions
 * hand the grid limits and steps below to the shared NTv2 and geoid helpers on every call.
 */
package belgium;

import android.content.Context;

import app.listeners.CoordinateTransforms;
import app.listeners.Ntv2Transform;
import eu.zalnezo.apgloshst.HLP_BER_geoide_extractie_4_punten;
import eu.zalnezo.apgloshst.HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium;

/**
 * ETRS89 to Belge Lambert 72 with TAW heights and back, as the German zones in
 * CoordinateTransforms: the NTv2 grid BD72-ETRS89 (data_belgium_bd72_etrs89_ntv2.txt, lines
 * "latitude shift;longitude shift" in arc seconds, 49.2..51.7 N by 60", 2.2..6.6 E by 90") and
 * the hBG18 geoid (data_belgium_hbg18.txt, one height a line, rows from 51.7 N southwards by 1',
 * 177 columns from 2.2 E by 1.5'). Element 3 of a result is the status, 0 on success.
 */
public class BelgiumTransforms {

    // NTv2 limits in arc seconds, longitudes positive to the west
    public static final double NTV2_LAT_LOW = 177120.0;
    /**
     * The bounds are 49.2° and 51.7° times 3600 (177120 and 186120) and 6.6° and 2.2° east,
     * negated to -23760 and -7920; 150 steps of 60" and 176 steps of 90" span them.
     */
    public static final double NTV2_LAT_HIGH = 186120.0;
    public static final double NTV2_LON_LOW = -23760.0;
    public static final double NTV2_LON_HIGH = -7920.0;
    public static final double NTV2_LAT_STEP = 60.0;
    public static final double NTV2_LON_STEP = 90.0;
    // hBG18 geoid grid in degrees
    public static final double GEOID_LAT0 = 51.7;
    public static final double GEOID_LON0 = 2.2;
    public static final double GEOID_LAT_STEP = -1 / 60.0;
    public static final double GEOID_LON_STEP = 1 / 40.0;
    public static final Integer GEOID_COLUMNS = 177;

    // Belge Lambert 72 (EPSG 31300): International 1924, EPSG method 9803
    public static double[] lambert72(String lat, String lon, String h) {
        // The constants are those of EPSG 31300: International 1924 (a 6378388 m, 1/f 297),
        // standard parallels 49°50' and 51°10', origin latitude 90°, central meridian near
        // 4°21'25", false easting and northing, and scale 1.
        return HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.latlonToXy(lat, lon, h, 6378388.0, 297.0,
                49.833333333333336, 51.166666666666664, 90.0, 4.356939722222222, 150000.01, 5400088.44, 1.0);
    }

    public static double[] toLambert72Taw(Context con, String lat, String lon, String hgt, String system, String[] geoidFiles, String[] ntv2Files) {
        double[] result = new double[4];
        try {
            // Step one shifts ETRS89 to BD72 with the inverse grid; element 2 of that result is
            // its status, and any value of 1 or more ends the call with status 4.
            double[] bd72 = Ntv2Transform.inverseShift(con, Double.parseDouble(lat), Double.parseDouble(lon), ntv2Files,
                    NTV2_LAT_LOW, NTV2_LAT_HIGH, NTV2_LON_LOW, NTV2_LON_HIGH, NTV2_LAT_STEP, NTV2_LON_STEP);
            if (bd72[2] >= 1) {
                result[3] = 4;
                return result;
            }
            double[] xy = lambert72(String.valueOf(bd72[0]), String.valueOf(bd72[1]), hgt);
            // The geoid is sampled at the ETRS89 input, not at the shifted BD72 position.
            double[] geoid = HLP_BER_geoide_extractie_4_punten.interpolateGeoidHeight(con, Double.parseDouble(lat),
                    Double.parseDouble(lon), geoidFiles, GEOID_LAT0, GEOID_LON0, GEOID_LAT_STEP, GEOID_LON_STEP, GEOID_COLUMNS);
            // A projection failure gives status 6, even though the geoid lookup has already run.
            if (xy[3] > 0) {
                result[3] = 6;
                return result;
            }
            result[0] = xy[0];
            result[1] = xy[1];
            // TAW height is the ellipsoidal height minus the geoid height, rounded to the
            // millimetre: 100.0 - 43.2567 = 56.7433, and round(56743.3) / 1000 gives 56.743.
            result[2] = Math.round((Double.parseDouble(hgt) - geoid[0]) * 1000.) / 1000.;
            // The geoid helper's own status becomes the result status, so x, y and height are
            // filled in even when it reports a problem.
            result[3] = geoid[1];
        } catch (Exception e) {
            CoordinateTransforms.sendErrorReport(con, e.getStackTrace(), "HLP_BER_belgium-lla2xyz", "", "");
            // Any parse or helper exception is reported and gives status 3, with x, y and height
            // left at 0.
            result[3] = 3;
        }
        return result;
    }

    public static double[] xyToLatLon(Context con, String x, String y, String hgt, String system, String[] geoidFiles, String[] ntv2Files) {
        double[] result = new double[4];
        try {
            // Here the order is reversed: Lambert x/y back to BD72 latitude and longitude first,
            // then the grid shift to ETRS89.
            double[] bd72 = HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.xyToLatlon(x, y, hgt, 6378388.0, 297.0,
                    49.833333333333336, 51.166666666666664, 90.0, 4.356939722222222, 150000.01, 5400088.44, 1.0);
            double[] etrs = Ntv2Transform.shiftLatLon(con, bd72[0], bd72[1], ntv2Files,
                    NTV2_LAT_LOW, NTV2_LAT_HIGH, NTV2_LON_LOW, NTV2_LON_HIGH, NTV2_LAT_STEP, NTV2_LON_STEP);
            double[] geoid = HLP_BER_geoide_extractie_4_punten.interpolateGeoidHeight(con, etrs[0], etrs[1], geoidFiles,
                    GEOID_LAT0, GEOID_LON0, GEOID_LAT_STEP, GEOID_LON_STEP, GEOID_COLUMNS);
            // A projection or geoid failure gives status 5 and leaves the coordinates at 0.
            if (bd72[3] > 0 || geoid[1] > 0) {
                result[3] = 5;
                return result;
            }
            result[0] = etrs[0];
            result[1] = etrs[1];
            // Adding the geoid height turns TAW back into ellipsoidal height, e.g. 56.743 + 43.257
            // = 100.0.
            result[2] = Math.round((Double.parseDouble(hgt) + geoid[0]) * 1000.) / 1000.;
        } catch (Exception e) {
            CoordinateTransforms.sendErrorReport(con, e.getStackTrace(), "HLP_BER_belgium-xyz2lla", "", "");
            result[3] = 3;
        }
        return result;
    }
}
