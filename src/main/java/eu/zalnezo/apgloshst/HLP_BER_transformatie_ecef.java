/*
 * Wraps native conversions between latitude/longitude/altitude and Earth-centred Cartesian
 * coordinates on an ellipsoid given by a and f. Both methods call the native routine and copy its
 * three values when its fourth slot is not positive; otherwise they return zeros with status 5.
 */
package eu.zalnezo.apgloshst;

public class HLP_BER_transformatie_ecef {
    static {
        System.loadLibrary("kaart-lib");
        System.loadLibrary("transformatie-lib");
        System.loadLibrary("tekst-lib");
        System.loadLibrary("wiskunde-lib");
    }

    public static native double[] cFNTecefLLA2XYZ(double latitude, double longitude, double altitude, double a, double f);
    public static native double[] cFNTecefXYZ2LLA(double x, double y, double z, double a, double f);

    public static double[] llaToEcef(double latitude, double longitude, double altitude,double a, double f){
        double[] xyz = cFNTecefLLA2XYZ(latitude,longitude,altitude, a, f);
        double[] uitvoer = new double[4];
        // Any positive native flag maps to status 5; zero or a negative value counts as success
        // and becomes status 0.
        if(xyz[3]>0){
            uitvoer[0] = 0;
            uitvoer[1] = 0;
            uitvoer[2] = 0;
            uitvoer[3] = 5;
        }
        else {
            uitvoer[0] = xyz[0];
            uitvoer[1] = xyz[1];
            uitvoer[2] = xyz[2];
            uitvoer[3] = 0;
        }
        return uitvoer;
    }

    /**
     * Inverse of llaToEcef with the same status mapping, returning latitude, longitude and
     * altitude in slots 0–2.
     */
    public static double[] ecefToLla(double x, double y, double z,double a, double f){
        double[] lla = cFNTecefXYZ2LLA(x,y,z, a, f);
        double[] uitvoer = new double[4];
        if(lla[3]>0){
            uitvoer[0] = 0;
            uitvoer[1] = 0;
            uitvoer[2] = 0;
            uitvoer[3] = 5;
        }
        else {
            uitvoer[0] = lla[0];
            uitvoer[1] = lla[1];
            uitvoer[2] = lla[2];
            uitvoer[3] = 0;
        }
        return uitvoer;
    }
}
