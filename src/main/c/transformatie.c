/* transformatie-lib: datum transformations of HLP_BER_transformatie_helmert and
 * HLP_BER_transformatie_ecef (IOGP guidance note 7-2, EPSG methods 9602, 1032/1033).
 * Results are {x, y, z, flag} or {latitude, longitude, height, flag}; flag 1 marks a result
 * that is not a number. */
#include "geodesie.h"

/* Geographic to geocentric: (lat, lon, h, a, 1/f) */
JNIEXPORT jdoubleArray JNICALL Java_eu_zalnezo_apgloshst_HLP_1BER_1transformatie_1ecef_cFNTecefLLA2XYZ(
        JNIEnv *env, jclass c, jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf)
{
    double e2 = ecc2(invf), phi = lat * RAD, lam = lon * RAD;
    double nu = a / sqrt(1 - e2 * sin(phi) * sin(phi));
    return result4(env, (nu + h) * cos(phi) * cos(lam), (nu + h) * cos(phi) * sin(lam),
                   ((1 - e2) * nu + h) * sin(phi), fabs(lat) <= 90.0 ? 0 : 1);
}

/* Geocentric to geographic: (X, Y, Z, a, 1/f), Bowring's formula */
JNIEXPORT jdoubleArray JNICALL Java_eu_zalnezo_apgloshst_HLP_1BER_1transformatie_1ecef_cFNTecefXYZ2LLA(
        JNIEnv *env, jclass c, jdouble x, jdouble y, jdouble z, jdouble a, jdouble invf)
{
    double e2 = ecc2(invf), b = a * (1 - 1 / invf), eps = e2 / (1 - e2), p = sqrt(x * x + y * y);
    double q = atan2(z * a, p * b);
    double phi = atan2(z + eps * b * pow(sin(q), 3), p - e2 * a * pow(cos(q), 3));
    double nu = a / sqrt(1 - e2 * sin(phi) * sin(phi));
    double h = fabs(cos(phi)) > 1e-10 ? p / cos(phi) - nu : fabs(z) - b;
    return result4(env, phi * DEG, atan2(y, x) * DEG, h, 0);
}

/* Seven-parameter similarity, coordinate frame rotation (the matrix of helmertForward):
 * (X, Y, Z, rx, ry, rz in arc seconds, tx, ty, tz in metres, scale difference in ppm) */
static void rotation(double rx, double ry, double rz, double m[3][3])
{
    rx *= RAD / 3600; ry *= RAD / 3600; rz *= RAD / 3600;
    m[0][0] = cos(rz) * cos(ry);
    m[0][1] = cos(rz) * sin(ry) * sin(rx) + sin(rz) * cos(rx);
    m[0][2] = -cos(rz) * sin(ry) * cos(rx) + sin(rz) * sin(rx);
    m[1][0] = -sin(rz) * cos(ry);
    m[1][1] = -sin(rz) * sin(ry) * sin(rx) + cos(rz) * cos(rx);
    m[1][2] = sin(rz) * sin(ry) * cos(rx) + cos(rz) * sin(rx);
    m[2][0] = sin(ry);
    m[2][1] = -cos(ry) * sin(rx);
    m[2][2] = cos(ry) * cos(rx);
}

JNIEXPORT jdoubleArray JNICALL Java_eu_zalnezo_apgloshst_HLP_1BER_1transformatie_1helmert_cFNThelmert(
        JNIEnv *env, jclass c, jdouble x, jdouble y, jdouble z, jdouble rx, jdouble ry, jdouble rz,
        jdouble tx, jdouble ty, jdouble tz, jdouble ppm)
{
    double m[3][3], s = 1 + ppm * 1e-6, v[3] = {x, y, z}, t[3] = {tx, ty, tz}, r[3];
    rotation(rx, ry, rz, m);
    for (int i = 0; i < 3; i++) r[i] = s * (m[i][0] * v[0] + m[i][1] * v[1] + m[i][2] * v[2]) + t[i];
    return result4(env, r[0], r[1], r[2], 0);
}

/* The exact inverse: translation removed, transposed rotation, scale divided out */
JNIEXPORT jdoubleArray JNICALL Java_eu_zalnezo_apgloshst_HLP_1BER_1transformatie_1helmert_cFNThelmertinverse(
        JNIEnv *env, jclass c, jdouble x, jdouble y, jdouble z, jdouble rx, jdouble ry, jdouble rz,
        jdouble tx, jdouble ty, jdouble tz, jdouble ppm)
{
    double m[3][3], s = 1 + ppm * 1e-6, v[3] = {x - tx, y - ty, z - tz}, r[3];
    rotation(rx, ry, rz, m);
    for (int i = 0; i < 3; i++) r[i] = (m[0][i] * v[0] + m[1][i] * v[1] + m[2][i] * v[2]) / s;
    return result4(env, r[0], r[1], r[2], 0);
}
