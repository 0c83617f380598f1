/*
 * Converts 3D Cartesian coordinates between two frames with a seven-parameter similarity
 * transformation, and 2D coordinates with a four-parameter one. helmertForward and helmertInverse
 * follow the same steps. Each parameter is first moved to the epoch by adding rate times t_epoch.
 * Scale in ppm then becomes a factor, rotations in arc seconds become radians, and the same
 * rotation matrix R is built. Forward computes scale·R·x + T and inverse computes (1/scale)·Rᵀ·(X
 * − T), so identical arguments undo each other up to rounding. applyHelmert and
 * applyHelmertInverse instead repackage results from native functions.
 */
package eu.zalnezo.apgloshst;

import androidx.activity.h_2;

public class HLP_BER_transformatie_helmert {
    /**
     * Written into the last slot of every four-element result array built in this class, so that
     * slot is 0 on every path here.
     */
    public static final int DEFAULT_ZERO = 0;

    static {
        // Runs once when the class is initialized, before any method of the class can be called.
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    // Seven-parameter Helmert transformation (rotations in arc seconds, scale in ppm),
    // with parameter rates applied for the given epoch
    public static double[] helmertForward(double vX, double vY, double vZ, double TX, double TY, double TZ, double RX, double RY, double RZ, double SC,
                                   double tdot_TX, double tdot_TY, double tdot_TZ, double tdot_RX, double tdot_RY, double tdot_RZ, double tdot_SC, double t_epoch) {


        double[] dblres;
        double x;
        double y;
        double z;
        double prm_TX;
        double prm_TY;
        double prm_TZ;
        double prm_RX;
        double prm_RY;
        double prm_RZ;
        double prm_SC;
        double RzRyRx00;
        double RzRyRx01;
        double RzRyRx02;
        double RzRyRx10;
        double RzRyRx11;
        double RzRyRx12;
        double RzRyRx20;
        double RzRyRx21;
        double RzRyRx22;

        // Slots 0 to 2 receive the transformed X, Y and Z, and slot 3 gets DEFAULT_ZERO, giving
        // the same four-slot shape the projection wrappers in this package return.
        dblres = new double[4];

        // correct parameters for epoch of observation

        prm_TX = ( TX + ( tdot_TX * t_epoch ) );
        // t_epoch multiplies each rate directly, so it must be the time elapsed since the
        // parameters' reference epoch, in the rates' time unit. For example, TX 0.1 with tdot_TX
        // 0.002 and t_epoch 10 gives 0.12.
        prm_TY = ( TY + ( tdot_TY * t_epoch ) );
        prm_TZ = ( TZ + ( tdot_TZ * t_epoch ) );
        // Scale and rotation rates are added before the unit conversion below, so tdot_SC must be
        // in ppm and tdot_RX to tdot_RZ in arc seconds per time unit.
        prm_SC = ( SC + ( tdot_SC * t_epoch ) );
        prm_RX = ( RX + ( tdot_RX * t_epoch ) );
        prm_RY = ( RY + ( tdot_RY * t_epoch ) );
        prm_RZ = ( RZ + ( tdot_RZ * t_epoch ) );

        // input cartesian coordinates

        x = vX;
        y = vY;
        z = vZ;

        // conversion of input parameters

        prm_SC = ( prm_SC / 1e6 ) + 1;
        // The scale line above turns ppm into a factor, so 2 ppm becomes 1.000002. Rotations are
        // divided by 3600 for degrees, then by 180 and multiplied by π for radians, so 1 arc
        // second is about 4.8481e-6 rad.
        prm_RX = ( prm_RX / 3600 / 180 * Math.PI );
        prm_RY = ( prm_RY / 3600 / 180 * Math.PI );
        prm_RZ = ( prm_RZ / 3600 / 180 * Math.PI );

        // calculate rotation matrix
        RzRyRx00 = Math.cos( prm_RZ ) * Math.cos( prm_RY );
        // The nine entries equal the product Rz·Ry·Rx of single-axis rotations. For small angles
        // the matrix is about [[1, rz, −ry], [−rz, 1, rx], [ry, −rx, 1]], which shows the sign
        // each rotation carries. The matrix is orthogonal, which is what lets helmertInverse use
        // its transpose as the inverse.
        RzRyRx01 = Math.cos( prm_RZ ) * Math.sin( prm_RY ) * Math.sin( prm_RX ) + Math.sin( prm_RZ ) * Math.cos( prm_RX );
        RzRyRx02 = -Math.cos( prm_RZ ) * Math.sin( prm_RY ) * Math.cos( prm_RX ) + Math.sin( prm_RZ ) * Math.sin( prm_RX );
        RzRyRx10 = -Math.sin( prm_RZ ) * Math.cos( prm_RY );
        RzRyRx11 = -Math.sin( prm_RZ ) * Math.sin( prm_RY ) * Math.sin( prm_RX ) + Math.cos( prm_RZ ) * Math.cos( prm_RX );
        RzRyRx12 = Math.sin( prm_RZ ) * Math.sin( prm_RY ) * Math.cos( prm_RX ) + Math.cos( prm_RZ ) * Math.sin( prm_RX );
        RzRyRx20 = Math.sin( prm_RY );
        RzRyRx21 = -Math.cos( prm_RY ) * Math.sin( prm_RX );
        RzRyRx22 = Math.cos( prm_RY ) * Math.cos( prm_RX );

        // apply transformation
        dblres[0] = ( prm_SC * ( RzRyRx00 * x + RzRyRx01 * y + RzRyRx02 * z ) ) + ( prm_TX );
        // Example: with all rotations 0, SC 0 and TY 5, an input y of 100 gives 105. With SC 10
        // ppm alone, an X of 6378137 grows by about 63.78.
        dblres[1] = ( prm_SC * ( RzRyRx10 * x + RzRyRx11 * y + RzRyRx12 * z ) ) + ( prm_TY );
        dblres[2] = ( prm_SC * ( RzRyRx20 * x + RzRyRx21 * y + RzRyRx22 * z ) ) + ( prm_TZ );
        dblres[3] = DEFAULT_ZERO;

        return dblres;
    }


    // Inverse of helmertForward with the same parameters
    public static double[] helmertInverse(double vX, double vY, double vZ, double TX, double TY, double TZ, double RX, double RY, double RZ, double SC,
                                   double tdot_TX, double tdot_TY, double tdot_TZ, double tdot_RX, double tdot_RY, double tdot_RZ, double tdot_SC, double t_epoch) {

        double[] dblres;
        double x_xyz;
        double y_xyz;
        double z_xyz;
        double prm_TX;
        double prm_TY;
        double prm_TZ;
        double prm_RX;
        double prm_RY;
        double prm_RZ;
        double prm_SC;
        double RzRyRx00;
        double RzRyRx01;
        double RzRyRx02;
        double RzRyRx10;
        double RzRyRx11;
        double RzRyRx12;
        double RzRyRx20;
        double RzRyRx21;
        double RzRyRx22;

        // The epoch correction, unit conversion and matrix below repeat helmertForward line for
        // line, so any change to one method must be made in the other for the two to remain
        // inverses.
        dblres = new double[4];

        // correct parameters for epoch of observation
        prm_TX = ( TX + ( tdot_TX * t_epoch ) );
        prm_TY = ( TY + ( tdot_TY * t_epoch ) );
        prm_TZ = ( TZ + ( tdot_TZ * t_epoch ) );
        prm_SC = ( SC + ( tdot_SC * t_epoch ) );
        prm_RX = ( RX + ( tdot_RX * t_epoch ) );
        prm_RY = ( RY + ( tdot_RY * t_epoch ) );
        prm_RZ = ( RZ + ( tdot_RZ * t_epoch ) );

        // input cartesian coordinates
        x_xyz = vX;
        y_xyz = vY;
        z_xyz = vZ;

        // conversion of input parameters
        prm_SC = ( prm_SC / 1e6 ) + 1;
        prm_RX = ( prm_RX / 3600 / 180 * Math.PI );
        prm_RY = ( prm_RY / 3600 / 180 * Math.PI );
        prm_RZ = ( prm_RZ / 3600 / 180 * Math.PI );

        // calculate rotation matrix
        RzRyRx00 = Math.cos( prm_RZ ) * Math.cos( prm_RY );
        RzRyRx01 = Math.cos( prm_RZ ) * Math.sin( prm_RY ) * Math.sin( prm_RX ) + Math.sin( prm_RZ ) * Math.cos( prm_RX );
        RzRyRx02 = -Math.cos( prm_RZ ) * Math.sin( prm_RY ) * Math.cos( prm_RX ) + Math.sin( prm_RZ ) * Math.sin( prm_RX );
        RzRyRx10 = -Math.sin( prm_RZ ) * Math.cos( prm_RY );
        RzRyRx11 = -Math.sin( prm_RZ ) * Math.sin( prm_RY ) * Math.sin( prm_RX ) + Math.cos( prm_RZ ) * Math.cos( prm_RX );
        RzRyRx12 = Math.sin( prm_RZ ) * Math.sin( prm_RY ) * Math.cos( prm_RX ) + Math.cos( prm_RZ ) * Math.sin( prm_RX );
        RzRyRx20 = Math.sin( prm_RY );
        RzRyRx21 = -Math.cos( prm_RY ) * Math.sin( prm_RX );
        RzRyRx22 = Math.cos( prm_RY ) * Math.cos( prm_RX );

        // apply inverse transformation: inverse scale, transposed rotation matrix, translation removed
        dblres[0] = (( 1 / prm_SC ) * ( RzRyRx00 * x_xyz + RzRyRx10 * y_xyz + RzRyRx20 * z_xyz )) -
                (( 1 / prm_SC ) * ( RzRyRx00 * prm_TX + RzRyRx10 * prm_TY + RzRyRx20 * prm_TZ )); //Elementen Rotatie matrix worden GETRANSPONEERD
        // Subtracting the rotated and scaled translation Rᵀ·T from Rᵀ·X is the same as rotating X
        // − T, because the matrix product is linear. Example: with rotations 0, SC 0 and TX 10, an
        // X of 110 returns to 100. With SC 10 ppm, every output is divided by 1.00001.
        dblres[1] = (( 1 / prm_SC ) * ( RzRyRx01 * x_xyz + RzRyRx11 * y_xyz + RzRyRx21 * z_xyz )) -
                (( 1 / prm_SC ) * ( RzRyRx01 * prm_TX + RzRyRx11 * prm_TY + RzRyRx21 * prm_TZ ));
        dblres[2] = (( 1 / prm_SC ) * ( RzRyRx02 * x_xyz + RzRyRx12 * y_xyz + RzRyRx22 * z_xyz )) -
                (( 1 / prm_SC ) * ( RzRyRx02 * prm_TX + RzRyRx12 * prm_TY + RzRyRx22 * prm_TZ ));
        dblres[3] = DEFAULT_ZERO;

        return dblres;
    }


    /**
     * Applies a four-parameter 2D similarity transform: scale and rotation about the origin, then
     * a shift by (trax, tray). It returns a three-element array with slot 2 set to 0, one slot
     * shorter than the 3D results. Example: x 100, y 0, trax 10, tray 0, rotz 0 and scal 0 give
     * (110, 0).
     */
    public static double[] helmert2D(double x_initial, double y_initial, double trax, double tray, double rotz, double scal) {

        double[] working_pars;

        working_pars = new double[3];

        // x' = dx + (1 + ds) . [ x . cos (rz) - y . sin (rz)]
        // y' = dy + (1 + ds) . [ x . sin (rz) + y . cos (rz)]

        double prmTX = trax;
        double prmTY = tray;
        double prmSC = scal;
        double prmRZ = rotz;

        // conversion of input parameters: scale in ppm, rotation in arc seconds to radians
        prmSC = (prmSC * 1e-6) + 1;
        // 648000 is 180·3600, so this is the same arc-second-to-radian conversion as in the 3D
        // methods. rotz 648000 gives π and turns (100, 0) into about (−100, 0). A positive rotz
        // turns points anticlockwise, whereas a positive RZ in helmertForward turns them the other
        // way.
        prmRZ = prmRZ / 648000  * Math.PI;

        working_pars[0] = prmTX + ( (prmSC * x_initial) * Math.cos (prmRZ) - (prmSC * y_initial) * Math.sin (prmRZ) );
        working_pars[1] = prmTY + ( (prmSC * x_initial) * Math.sin (prmRZ) + (prmSC * y_initial) * Math.cos (prmRZ) );
        working_pars[2] = DEFAULT_ZERO;

        return working_pars;
    }

    /**
     * The native functions take rotations first, then translations, then scale, unlike the Java
     * methods above, which take translations first. No unit conversion happens on the Java side
     * before these calls.
     */
    public static native double [] cFNThelmert(double vXval, double vYval, double vZval, double dXrot, double dYrot, double dZrot, double dXtran, double dYtran, double dZtran, double dSfScal);
    public static native double [] cFNThelmertinverse(double vXval, double vYval, double vZval, double dXrot, double dYrot, double dZrot, double dXtran, double dYtran, double dZtran, double dSfScal);

    /**
     * Passes its arguments unchanged to cFNThelmert and copies the first three returned values
     * into a new four-element array with slot 3 set to 0. This gives callers the same shape as
     * helmertForward, and the native result must have at least three elements.
     */
    public static double[] applyHelmert(double vXval, double vYval, double vZval,
                                        double dXrot, double dYrot, double dZrot,
                                        double dXtran, double dYtran, double dZtran,
                                        double dSfScal) {
        double[] result = cFNThelmert(vXval, vYval, vZval,
                dXrot, dYrot, dZrot,
                dXtran, dYtran, dZtran,
                dSfScal);
        double[] dblres = new double[4];
        dblres[0] = result[0];
        dblres[1] = result[1];
        dblres[2] = result[2];
        dblres[3] = DEFAULT_ZERO;
        return dblres;
    }

    /**
     * Does the same repackaging as applyHelmert around cFNThelmertinverse, with arguments in the
     * same order.
     */
    public static double[] applyHelmertInverse(double vXval, double vYval, double vZval,
                                               double dXrot, double dYrot, double dZrot,
                                               double dXtran, double dYtran, double dZtran,
                                               double dSfScal) {
        double[] result = cFNThelmertinverse(vXval, vYval, vZval,
                dXrot, dYrot, dZrot,
                dXtran, dYtran, dZtran,
                dSfScal);
        double[] dblres = new double[4];
        dblres[0] = result[0];
        dblres[1] = result[1];
        dblres[2] = result[2];
        dblres[3] = DEFAULT_ZERO;
        return dblres;
    }
}
