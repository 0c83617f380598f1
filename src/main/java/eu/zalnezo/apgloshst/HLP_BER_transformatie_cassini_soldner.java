/*
 * Wraps a native Cassini-Soldner projection. latLonToCassiniSoldner parses decimal strings, calls
 * the native forward routine and repacks the result into x, y, an unused 0 slot and a status. The
 * four native libraries are loaded when the class initializes, so both native methods can be bound
 * before first use.
 */
package eu.zalnezo.apgloshst;

public class HLP_BER_transformatie_cassini_soldner {
    static {
        System.loadLibrary("kaart-lib");
        System.loadLibrary("transformatie-lib");
        System.loadLibrary("tekst-lib");
        System.loadLibrary("wiskunde-lib");
    }

    public static final int STATUS_OK = 0;

    public static native double[] cFNTCassiniSoldnerlatlon2xy(double latitude_decimal, double longitude_decimal, double height, double p_ellipsoid_a, double p_ellipsoid_f, double p_latitude_naturalorigin, double p_longitude_naturalorigin, double p_false_easting, double p_false_northing);
    public static native double[] cFNTCassiniSoldnerxy2latlon(double x_projected, double y_projected, double height, double p_ellipsoid_a, double p_ellipsoid_f, double p_latitude_naturalorigin, double p_longitude_naturalorigin, double p_false_easting, double p_false_northing);

    public static double[] latLonToCassiniSoldner(String latitudeDecimal,String longitudeDecimal, String height, double p_ellipsoid_a, double p_ellipsoid_f, double p_latitude_naturalorigin, double p_longitude_naturalorigin, double p_false_easting, double p_false_northing) {
        double[] rD = new double[4];
        // Double.parseDouble throws on a null or malformed string, and nothing here catches it.
        double[] output = cFNTCassiniSoldnerlatlon2xy(Double.parseDouble(latitudeDecimal), Double.parseDouble(longitudeDecimal), Double.parseDouble(height), p_ellipsoid_a, p_ellipsoid_f, p_latitude_naturalorigin, p_longitude_naturalorigin, p_false_easting, p_false_northing);
        // The native routine signals failure with a positive slot 3, which becomes zeros with
        // status 5; otherwise the status is 0, the value of STATUS_OK, and the native height slot
        // is dropped.
        if (output[3] > 0) {
            rD[0] = 0;
            rD[1] = 0;
            rD[2] = 0;
            rD[3] = 5;
            return rD;
        } else {
            rD[0] = output[0];
            rD[1] = output[1];
            rD[2] = 0;
            rD[3] = 0;
            return rD;
        }
    }

}
