package eu.zalnezo.apgloshst;

//Molodensky-Badekas transformaties tussen twee geocentrische coördinatensystemen

public class HLP_BER_transformatie_molodensky_badekas {
    static {
        System.loadLibrary("kaart-lib");
        System.loadLibrary("transformatie-lib");
        System.loadLibrary("tekst-lib");
        System.loadLibrary("wiskunde-lib");
    }

    public static double[] transform(
        double X0, double Y0, double Z0, //coordinates in the source CS
        double dX, double dY, double dZ, //translations in SI unit [m]
        double rX, double rY, double rZ, //rotations in sec
        double dS,	double X00, double Y00, double Z00 ) //scale difference in ppm, and the pivot point in SI unit of meter
    {
        // dS is in parts per million, so 1e-6 turns it into a factor; dS = 2.5 gives 1.0000025.
        double scalefactor= dS*1e-6+1.0;
        // Arc-seconds to radians: 648000 seconds make half a turn (180 * 3600), so rX = 1 gives
        // about 4.85e-6 rad.
        double rxrad= rX/648000.0*Math.PI;
        double ryrad= rY/648000.0*Math.PI;
        double rzrad= rZ/648000.0*Math.PI;

        double[] pnts=new double[4];

        // The rotation and scale act about the pivot point X00/Y00/Z00, so the point is moved
        // relative to it first and the pivot is added back at the end.
        double x0=X0-X00;
        double y0=Y0-Y00;
        double z0=Z0-Z00;
        // Small-angle rotation matrix: the rotations in radians stand in for their sines and the
        // cosines are taken as 1, which holds only for angles of a few seconds.
        pnts[0]=scalefactor*(           x0 + rzrad*y0 -ryrad*z0) + dX + X00;
        pnts[1]=scalefactor*(-rzrad*x0 +  y0              + rxrad*z0) + dY + Y00;
        pnts[2]=scalefactor*( ryrad*x0 -rxrad*y0               + z0) + dZ + Z00;
        // Element 3 stays 0.0 here, matching the no-error flag used by the projection wrappers.
        pnts[3]= 0.0;
        return pnts;

    }
    /**
     * Undoes transform by negating the rotations, scale difference and translations; this is a
     * first-order inverse, so a round trip returns the input only to within terms of order
     * rotation times rotation or rotation times scale.
     */
    public static double[] inverseTransform(
            double X0, double Y0, double Z0, //coordinates in the target CS
            double dX, double dY, double dZ, //translations in SI unit [m]
            double rX, double rY, double rZ, //rotations in sec
            double dS,	double X00, double Y00, double Z00 ) //scale difference in ppm, and the pivot point in SI unit of meter
    {
        double[] pntsStr=new double[4];

        double rxrad=-rX/648000.0*Math.PI;
        double ryrad=-rY/648000.0*Math.PI;
        double rzrad=-rZ/648000.0*Math.PI;
        // The scale is taken as 1 - dS*1e-6 rather than 1/(1 + dS*1e-6); for parts-per-million
        // values the two differ only by about dS squared times 1e-12.
        double scalefactor=-dS*1e-6+1.0;
        double x0=X0-X00;
        double y0=Y0-Y00;
        double z0=Z0-Z00;
        // The translation is subtracted after scaling, while transform adds it after scaling; the
        // result is exact only when the scale and rotations are zero.
        pntsStr[0]=scalefactor*(           x0 + rzrad*y0 -ryrad*z0) - dX + X00;
        pntsStr[1]=scalefactor*(-rzrad*x0 +  y0              + rxrad*z0) - dY + Y00;
        pntsStr[2]=scalefactor*( ryrad*x0 -rxrad*y0               + z0) - dZ + Z00;
        pntsStr[3]=		0.0;
        return pntsStr;
    }
}
