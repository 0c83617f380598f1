/* wiskunde-lib: the plane and ellipsoid geometry of HLP_BER_geonometrie that the drawing, the
 * TIN and the local grid use. Angles between points are radians measured from the x axis
 * towards the y axis; latitudes are decimal degrees. */
#include "geodesie.h"

#define GEO(type, name) JNIEXPORT type JNICALL Java_eu_zalnezo_apgloshst_HLP_1BER_1geonometrie_##name

#define EARTH_RADIUS 6371000.0

GEO(jdouble, cFNTaardestraal)(JNIEnv *env, jclass c)
{
    return EARTH_RADIUS;
}

/* great-circle distance in metres (haversine) */
GEO(jfloat, cFNTafstandtussenpuntenbepalenmetlatenlon)(JNIEnv *env, jclass c, jdouble lat1, jdouble lon1,
        jdouble lat2, jdouble lon2)
{
    double dp = (lat2 - lat1) * RAD, dl = (lon2 - lon1) * RAD;
    double h = sin(dp / 2) * sin(dp / 2) + cos(lat1 * RAD) * cos(lat2 * RAD) * sin(dl / 2) * sin(dl / 2);
    return (jfloat) (2 * EARTH_RADIUS * asin(sqrt(h)));
}

GEO(jdouble, cFNTafstandtussentweepuntenbepalen)(JNIEnv *env, jclass c, jdouble x1, jdouble y1, jdouble x2, jdouble y2)
{
    return hypot(x2 - x1, y2 - y1);
}

/* length of the meridian from the equator to a latitude on the ellipse with semi-axes A, B */
GEO(jdouble, cFNTbooglengteelipsebepalen)(JNIEnv *env, jclass c, jdouble A, jdouble B, jdouble lat)
{
    return meridian_arc(lat * RAD, A, 1 - B * B / (A * A));
}

/* latitude whose meridian arc has the given length (inverse of the above) */
GEO(jdouble, cFNThoekelipsebepalen)(JNIEnv *env, jclass c, jdouble A, jdouble B, jdouble arc)
{
    double e2 = 1 - B * B / (A * A), phi = footpoint_latitude(arc, A, e2);
    for (int i = 0; i < 5; i++) {
        double s2 = 1 - e2 * sin(phi) * sin(phi);
        phi += (arc - meridian_arc(phi, A, e2)) / (A * (1 - e2) / pow(s2, 1.5));
    }
    return phi * DEG;
}

/* radius of the parallel circle at a latitude */
GEO(jdouble, cFNTstraalelipsebepalen)(JNIEnv *env, jclass c, jdouble A, jdouble B, jdouble lat)
{
    double e2 = 1 - B * B / (A * A), s = sin(lat * RAD);
    return A / sqrt(1 - e2 * s * s) * cos(lat * RAD);
}

/* length of a degree of longitude divided by that of a degree of latitude (WGS 84) */
GEO(jdouble, cFNTverhoudinglongitudelatitudebepalen)(JNIEnv *env, jclass c, jdouble lat)
{
    double e2 = ecc2(298.257223563), s2 = 1 - e2 * sin(lat * RAD) * sin(lat * RAD);
    return cos(lat * RAD) * s2 / (1 - e2);
}

/* DXF arbitrary axis algorithm: the x and y axes of the object coordinate system whose z axis
 * is the extrusion direction (nx, ny, nz) */
static void ocs_axes(double nx, double ny, double nz, double ax[3], double ay[3], double az[3])
{
    double l = sqrt(nx * nx + ny * ny + nz * nz);
    az[0] = nx / l; az[1] = ny / l; az[2] = nz / l;
    double w[3] = {0, 1, 0};
    if (fabs(az[0]) < 1.0 / 64 && fabs(az[1]) < 1.0 / 64) w[1] = 0, w[2] = 1;
    ax[0] = w[1] * az[2] - w[2] * az[1];
    ax[1] = w[2] * az[0] - w[0] * az[2];
    ax[2] = w[0] * az[1] - w[1] * az[0];
    l = sqrt(ax[0] * ax[0] + ax[1] * ax[1] + ax[2] * ax[2]);
    for (int i = 0; i < 3; i++) ax[i] /= l;
    ay[0] = az[1] * ax[2] - az[2] * ax[1];
    ay[1] = az[2] * ax[0] - az[0] * ax[2];
    ay[2] = az[0] * ax[1] - az[1] * ax[0];
}

GEO(jdoubleArray, cFNTcoordinaatvanOCSnaarWCS)(JNIEnv *env, jclass c, jdouble x, jdouble y, jdouble z,
        jdouble nx, jdouble ny, jdouble nz)
{
    double ax[3], ay[3], az[3], r[3];
    ocs_axes(nx, ny, nz, ax, ay, az);
    for (int i = 0; i < 3; i++) r[i] = x * ax[i] + y * ay[i] + z * az[i];
    return resultN(env, r, 3);
}

GEO(jdoubleArray, cFNTcoordinaatvanWCSnaarOCS)(JNIEnv *env, jclass c, jdouble x, jdouble y, jdouble z,
        jdouble nx, jdouble ny, jdouble nz)
{
    double ax[3], ay[3], az[3];
    ocs_axes(nx, ny, nz, ax, ay, az);
    double r[3] = {x * ax[0] + y * ax[1] + z * ax[2], x * ay[0] + y * ay[1] + z * ay[2],
                   x * az[0] + y * az[1] + z * az[2]};
    return resultN(env, r, 3);
}

/* the point at a distance in a direction (radians) from a point */
GEO(jdoubleArray, cFNTcoordinatenbepalenmethoekafstandxy)(JNIEnv *env, jclass c, jdouble x, jdouble y,
        jdouble alpha, jdouble d)
{
    double r[2] = {x + d * cos(alpha), y + d * sin(alpha)};
    return resultN(env, r, 2);
}

/* centre and radius of the circle through three points */
GEO(jdoubleArray, cFNThartvancirkelbepalen)(JNIEnv *env, jclass c, jdouble x1, jdouble y1, jdouble x2,
        jdouble y2, jdouble x3, jdouble y3)
{
    double d = 2 * (x1 * (y2 - y3) + x2 * (y3 - y1) + x3 * (y1 - y2));
    double s1 = x1 * x1 + y1 * y1, s2 = x2 * x2 + y2 * y2, s3 = x3 * x3 + y3 * y3;
    double cx = (s1 * (y2 - y3) + s2 * (y3 - y1) + s3 * (y1 - y2)) / d;
    double cy = (s1 * (x3 - x2) + s2 * (x1 - x3) + s3 * (x2 - x1)) / d;
    double r[3] = {cx, cy, hypot(x1 - cx, y1 - cy)};
    return resultN(env, r, 3);
}

/* direction from the first point to the second, -pi..pi */
GEO(jdouble, cFNThoektussentweepuntenbepalen)(JNIEnv *env, jclass c, jdouble x1, jdouble y1, jdouble x2, jdouble y2)
{
    return atan2(y2 - y1, x2 - x1);
}

/* direction of the line from the first point to the second, 0..2 pi */
GEO(jdouble, cFNThoekvanlijnbepalenmetxy)(JNIEnv *env, jclass c, jdouble x1, jdouble y1, jdouble x2, jdouble y2)
{
    double a = atan2(y2 - y1, x2 - x1);
    return a < 0 ? a + 2 * M_PI : a;
}

/* intersection of the line through points 1 and 2 with the line through points 3 and 4:
 * {x, y, flag}, flag 1 when the lines are parallel */
GEO(jdoubleArray, cFNTkruispuntlijnenbepalen)(JNIEnv *env, jclass c, jdouble x1, jdouble y1, jdouble x2,
        jdouble y2, jdouble x3, jdouble y3, jdouble x4, jdouble y4)
{
    double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4), r[3] = {0, 0, 1};
    if (d != 0) {
        double p = x1 * y2 - y1 * x2, q = x3 * y4 - y3 * x4;
        r[0] = (p * (x3 - x4) - (x1 - x2) * q) / d;
        r[1] = (p * (y3 - y4) - (y1 - y2) * q) / d;
        r[2] = 0;
    }
    return resultN(env, r, 3);
}

/* slope a of the line y = a x + b through two points */
GEO(jdouble, cFNTonbekendeabepalen)(JNIEnv *env, jclass c, jdouble x1, jdouble y1, jdouble x2, jdouble y2)
{
    return (y2 - y1) / (x2 - x1);
}

/* a, b, c of the plane z = a x + b y + c through three points */
GEO(jdoubleArray, cFNTonbekendenvlakvergelijkingbepalen)(JNIEnv *env, jclass c, jdouble x1, jdouble y1,
        jdouble z1, jdouble x2, jdouble y2, jdouble z2, jdouble x3, jdouble y3, jdouble z3)
{
    double nx = (y2 - y1) * (z3 - z1) - (z2 - z1) * (y3 - y1);
    double ny = (z2 - z1) * (x3 - x1) - (x2 - x1) * (z3 - z1);
    double nz = (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);
    double r[3] = {-nx / nz, -ny / nz, z1 + (nx * x1 + ny * y1) / nz};
    return resultN(env, r, 3);
}
