/*
 * Converts geographic latitude/longitude to oblique or equatorial stereographic x/y, and back, by
 * parsing the string inputs and passing them with the projection parameters to native functions.
 * Both public methods return a new four-element array. Elements 0 and 1 hold the converted pair
 * and element 2 is always 0.0. Element 3 holds a status: 0.0 on success, or 5.0 when the native
 * array's element 3 is positive, in which case the coordinates are zeroed.
 */
package eu.zalnezo.apgloshst;

public class HLP_BER_transformatie_oblique_and_equatorial_stereographic {
    static {
        System.loadLibrary("kaart-lib");
        System.loadLibrary("transformatie-lib");
        System.loadLibrary("tekst-lib");
        System.loadLibrary("wiskunde-lib");
    }

    //OBLIQUE_STEREOGRAPHIC: lat/lon naar x/y
    public static double[] convertLatLonToXy(String ll2xy_lat, String ll2xy_lon, String ll2xy_h1,
                                             double p_aardstraal, double p_ellips, double tA_meridiaan, double tA_breedte,
                                             double phi_b, double tB_meridiaan, double tB_breedte)
    {
        // Filled on both paths, so callers always get four elements and must read element 3 before
        // trusting elements 0 and 1.
        double[] errStr = new double[4];
        // Parsing runs outside any try block, so a null string or malformed number throws to the
        // caller instead of giving a status code.
        double latitude = Double.parseDouble(ll2xy_lat);
        double longitude = Double.parseDouble(ll2xy_lon);
        double hoogte = Double.parseDouble(ll2xy_h1);

        double[] pntsStr=cFNTObliqueAndEquatorialStereographiclatlon2xy (latitude, longitude, hoogte,
                p_aardstraal, p_ellips, tA_meridiaan, tA_breedte,
                phi_b, tB_meridiaan,	tB_breedte);

        // the native library flags an error in element 3
        if (pntsStr[3]>0.0) {
            // A failed conversion returns (0, 0). Only the 5.0 in element 3 tells it apart from a
            // real point at the origin.
            errStr[0]=0.0;
            errStr[1]=0.0;
            errStr[2]=0.0;
            errStr[3]=5.0;
            return errStr;
        } else {
            errStr[0] = pntsStr[0];
            errStr[1] = pntsStr[1];
            // Native element 2 is not copied, so the height slot is always 0.0 even on success.
            errStr[2] = 0.0;
            errStr[3] = 0.0;
            return errStr;
        }

    }

    /**
     * Mirrors convertLatLonToXy in the other direction: it parses x, y and the third value, calls
     * the x/y-to-lat/lon native function with the same parameter set, and maps a positive native
     * flag to status 5.0.
     */
    public static double[] convertXyToLatLon(String rd2ll_xme, String rd2ll_ymt, String rd2ll_pml,
                                             double p_aardstraal, double p_ellips, double tA_meridiaan, double tA_breedte,
                                             double phi_b, double tB_meridiaan, double tB_breedte)
    {
        double[] errStr=new double[4];
        double xme = Double.parseDouble(rd2ll_xme);
        double ymt = Double.parseDouble(rd2ll_ymt);
        double pml = Double.parseDouble(rd2ll_pml);

        double[] pntsStr = cFNTObliqueAndEquatorialStereographicxy2latlon(xme, ymt, pml,
                p_aardstraal, p_ellips, tA_meridiaan, tA_breedte,
                  phi_b, tB_meridiaan,	tB_breedte);

        // the native library flags an error in element 3
        if (pntsStr[3] >0.0) {
            errStr[0]=0.0;
            errStr[1]=0.0;
            errStr[2]=0.0;
            errStr[3]=5.0;
            return errStr;
        } else {
            errStr[0] = (pntsStr[0]);
            errStr[1] = (pntsStr[1]);
            errStr[2] = 0.0;
            errStr[3] = 0.0;
            return errStr;
        }
    }

    // JNI-definitions için lat/lon->x/y konversiyonunu yapan dış kütüphaneyi çağıracak:
    public static native double[] cFNTObliqueAndEquatorialStereographiclatlon2xy(
            double p_lat, double p_lon, double hoogte,
            double p_aardstraal, double p_ellips, double tA_meridiaan, double tA_breedte,
            double phi_b, double tB_meridiaan, double tB_breedte);

    // JNI-definitions için x/y->lat/lon konversiyonunu yapan dış kütüphaneyi çağıracak:
    public static native double[] cFNTObliqueAndEquatorialStereographicxy2latlon(
            double xme, double ymt, double pml,
            double p_aardstraal, double p_ellips, double tA_meridiaan, double tA_breedte,
            double phi_b, double tB_meridiaan, double tB_breedte);
}
