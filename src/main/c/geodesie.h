/* Shared helpers of the native libraries: JNI result arrays and ellipsoid quantities.
 * Angles come from Java in decimal degrees, ellipsoids as semi-major axis a and inverse
 * flattening (unless a function says otherwise). Formulas: IOGP guidance note 7-2. */
#ifndef GEODESIE_H
#define GEODESIE_H

#include <jni.h>
#include <math.h>

#define RAD (M_PI / 180.0)
#define DEG (180.0 / M_PI)

/* {v0, v1, v2, flag}: flag 1 when a value is not a number or infinite, else the given flag */
static inline jdoubleArray result4(JNIEnv *env, double v0, double v1, double v2, double flag)
{
    double v[4] = {v0, v1, v2, flag};
    if (!isfinite(v0) || !isfinite(v1) || !isfinite(v2)) v[3] = 1.0;
    jdoubleArray arr = (*env)->NewDoubleArray(env, 4);
    if (arr != NULL) (*env)->SetDoubleArrayRegion(env, arr, 0, 4, v);
    return arr;
}

static inline jdoubleArray resultN(JNIEnv *env, const double *v, int n)
{
    jdoubleArray arr = (*env)->NewDoubleArray(env, n);
    if (arr != NULL) (*env)->SetDoubleArrayRegion(env, arr, 0, n, v);
    return arr;
}

/* eccentricity squared from the inverse flattening */
static inline double ecc2(double invf)
{
    double f = 1.0 / invf;
    return 2.0 * f - f * f;
}

/* t of the conformal projections: tan(pi/4 - phi/2) / ((1 - e sin phi) / (1 + e sin phi))^(e/2) */
static inline double tfun(double phi, double e)
{
    double es = e * sin(phi);
    return tan(M_PI / 4.0 - phi / 2.0) / pow((1.0 - es) / (1.0 + es), e / 2.0);
}

/* latitude from t, by iteration of phi = pi/2 - 2 atan(t ((1 - e sin phi) / (1 + e sin phi))^(e/2)) */
static inline double phi_from_t(double t, double e)
{
    double phi = M_PI / 2.0 - 2.0 * atan(t);
    for (int i = 0; i < 30; i++) {
        double es = e * sin(phi);
        double next = M_PI / 2.0 - 2.0 * atan(t * pow((1.0 - es) / (1.0 + es), e / 2.0));
        if (fabs(next - phi) < 1e-14) return next;
        phi = next;
    }
    return phi;
}

/* m = cos phi / sqrt(1 - e^2 sin^2 phi) */
static inline double mfun(double phi, double e2)
{
    return cos(phi) / sqrt(1.0 - e2 * sin(phi) * sin(phi));
}

/* meridian arc from the equator (Cassini-Soldner series) */
static inline double meridian_arc(double phi, double a, double e2)
{
    double e4 = e2 * e2, e6 = e4 * e2;
    return a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * sin(4 * phi)
                - (35 * e6 / 3072) * sin(6 * phi));
}

/* footpoint latitude of a meridian arc (inverse of meridian_arc) */
static inline double footpoint_latitude(double m, double a, double e2)
{
    double e4 = e2 * e2, e6 = e4 * e2;
    double mu = m / (a * (1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256));
    double s = sqrt(1 - e2), e1 = (1 - s) / (1 + s);
    return mu + (3 * e1 / 2 - 27 * pow(e1, 3) / 32) * sin(2 * mu)
              + (21 * e1 * e1 / 16 - 55 * pow(e1, 4) / 32) * sin(4 * mu)
              + (151 * pow(e1, 3) / 96) * sin(6 * mu) + (1097 * pow(e1, 4) / 512) * sin(8 * mu);
}

/* longitude in degrees brought into -180..180 */
static inline double wrap180(double lon)
{
    while (lon > 180.0) lon -= 360.0;
    while (lon < -180.0) lon += 360.0;
    return lon;
}

#endif
