/* kaart-lib: the map projections of the HLP_BER_transformatie_* classes, by the formulas of
 * IOGP guidance note 7-2 (EPSG methods 9801-9819) and, for the Swiss grid, swisstopo's
 * rigorous formulas. Every function returns {x or latitude, y or longitude, height, flag}:
 * flag 0 on success, 1 on input outside the projection or a result that is not a number.
 * Latitudes and longitudes are decimal degrees; the ellipsoid is a and 1/f unless noted. */
#include "geodesie.h"

#define PRJ(cls, name) JNIEXPORT jdoubleArray JNICALL \
    Java_eu_zalnezo_apgloshst_HLP_1BER_1transformatie_1##cls##_##name
#define LATLON_OK(lat) (fabs(lat) <= 90.0)

/* ---- Transverse Mercator (EPSG 9807, JHS formulas) ---- */

typedef struct { double e, B, M0, h[4], hi[4]; } tm_t;

static void tm_init(tm_t *p, double a, double invf, double lat0)
{
    double f = 1.0 / invf, n = f / (2.0 - f), n2 = n * n, n3 = n2 * n, n4 = n3 * n;
    p->e = sqrt(ecc2(invf));
    p->B = a / (1 + n) * (1 + n2 / 4 + n4 / 64);
    p->h[0] = n / 2 - 2.0 / 3 * n2 + 5.0 / 16 * n3 + 41.0 / 180 * n4;
    p->h[1] = 13.0 / 48 * n2 - 3.0 / 5 * n3 + 557.0 / 1440 * n4;
    p->h[2] = 61.0 / 240 * n3 - 103.0 / 140 * n4;
    p->h[3] = 49561.0 / 161280 * n4;
    p->hi[0] = n / 2 - 2.0 / 3 * n2 + 37.0 / 96 * n3 - 1.0 / 360 * n4;
    p->hi[1] = 1.0 / 48 * n2 + 1.0 / 15 * n3 - 437.0 / 1440 * n4;
    p->hi[2] = 17.0 / 480 * n3 - 37.0 / 840 * n4;
    p->hi[3] = 4397.0 / 161280 * n4;
    double phi0 = lat0 * RAD;
    if (phi0 == 0.0) {
        p->M0 = 0.0;
    } else if (fabs(phi0) == M_PI / 2) {
        p->M0 = p->B * phi0;
    } else {
        double q = asinh(tan(phi0)) - p->e * atanh(p->e * sin(phi0));
        double xi = asin(sin(atan(sinh(q)))), s = xi;
        for (int i = 0; i < 4; i++) s += p->h[i] * sin(2 * (i + 1) * xi);
        p->M0 = p->B * s;
    }
}

/* easting and northing without false origin, scaled by k0 */
static void tm_forward(const tm_t *p, double lat, double dlon, double k0, double *x, double *y)
{
    double phi = lat * RAD, q = asinh(tan(phi)) - p->e * atanh(p->e * sin(phi));
    double beta = atan(sinh(q)), eta0 = atanh(cos(beta) * sin(dlon * RAD));
    double xi0 = asin(sin(beta) * cosh(eta0)), xi = xi0, eta = eta0;
    for (int i = 0; i < 4; i++) {
        int j = 2 * (i + 1);
        xi += p->h[i] * sin(j * xi0) * cosh(j * eta0);
        eta += p->h[i] * cos(j * xi0) * sinh(j * eta0);
    }
    *x = k0 * p->B * eta;
    *y = k0 * (p->B * xi - p->M0);
}

static void tm_inverse(const tm_t *p, double x, double y, double k0, double *lat, double *dlon)
{
    double eta = x / (p->B * k0), xi = (y + k0 * p->M0) / (p->B * k0), xi0 = xi, eta0 = eta;
    for (int i = 0; i < 4; i++) {
        int j = 2 * (i + 1);
        xi0 -= p->hi[i] * sin(j * xi) * cosh(j * eta);
        eta0 -= p->hi[i] * cos(j * xi) * sinh(j * eta);
    }
    double beta = asin(sin(xi0) / cosh(eta0)), q = asinh(tan(beta)), qq = q;
    for (int i = 0; i < 20; i++) qq = q + p->e * atanh(p->e * tanh(qq));
    *lat = atan(sinh(qq)) * DEG;
    *dlon = asin(tanh(eta0) / cos(beta)) * DEG;
}

/* (lat, lon, h, a, 1/f, lat0, lon0, k0, FE, FN) */
PRJ(transverse_1mercator_1general, cFNTtransversemercatorgenerallatlon2xy)(JNIEnv *env, jclass c,
        jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    tm_t p; double x, y;
    tm_init(&p, a, invf, lat0);
    tm_forward(&p, lat, wrap180(lon - lon0), k0, &x, &y);
    return result4(env, fe + x, fn + y, h, LATLON_OK(lat) ? 0 : 1);
}

PRJ(transverse_1mercator_1general, cFNTtransversemercatorgeneralxy2latlon)(JNIEnv *env, jclass c,
        jdouble e, jdouble n, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    tm_t p; double lat, dlon;
    tm_init(&p, a, invf, lat0);
    tm_inverse(&p, e - fe, n - fn, k0, &lat, &dlon);
    return result4(env, lat, wrap180(lon0 + dlon), h, 0);
}

/* ---- Transverse Mercator South Orientated (EPSG 9808): westing, southing ----
 * (lat, lon, h, lon0, FE, FN, k0, a, 1/f, lat0) */
PRJ(transverse_1mercator_1south_1orientated, cFNTtransversemercatorsouthorientatedlatlon2xy)(JNIEnv *env,
        jclass c, jdouble lat, jdouble lon, jdouble h, jdouble lon0, jdouble fe, jdouble fn, jdouble k0,
        jdouble a, jdouble invf, jdouble lat0)
{
    tm_t p; double x, y;
    tm_init(&p, a, invf, lat0);
    tm_forward(&p, lat, wrap180(lon - lon0), k0, &x, &y);
    return result4(env, fe - x, fn - y, h, LATLON_OK(lat) ? 0 : 1);
}

PRJ(transverse_1mercator_1south_1orientated, cFNTtransversemercatorsouthorientatedxy2latlon)(JNIEnv *env,
        jclass c, jdouble w, jdouble s, jdouble h, jdouble lon0, jdouble fe, jdouble fn, jdouble k0,
        jdouble a, jdouble invf, jdouble lat0)
{
    tm_t p; double lat, dlon;
    tm_init(&p, a, invf, lat0);
    tm_inverse(&p, fe - w, fn - s, k0, &lat, &dlon);
    return result4(env, lat, wrap180(lon0 + dlon), h, 0);
}

/* ---- Mercator variants A and B (EPSG 9804, 9805) ---- */

static jdoubleArray merc_fwd(JNIEnv *env, double lat, double lon, double h, double a, double invf,
                             double lon0, double k0, double fe, double fn)
{
    double e = sqrt(ecc2(invf)), phi = lat * RAD;
    double x = fe + a * k0 * wrap180(lon - lon0) * RAD, y = fn - a * k0 * log(tfun(phi, e));
    return result4(env, x, y, h, fabs(lat) < 90.0 ? 0 : 1);
}

static jdoubleArray merc_inv(JNIEnv *env, double x, double y, double h, double a, double invf,
                             double lon0, double k0, double fe, double fn)
{
    double e = sqrt(ecc2(invf));
    double lat = phi_from_t(exp((fn - y) / (a * k0)), e) * DEG;
    return result4(env, lat, wrap180(lon0 + (x - fe) / (a * k0) * DEG), h, 0);
}

/* (lat, lon, h, a, 1/f, lon0, k0, FE, FN) */
PRJ(mercator_1variant_1a, cFNTMercatorVariantAlatlon2xy)(JNIEnv *env, jclass c, jdouble lat, jdouble lon,
        jdouble h, jdouble a, jdouble invf, jdouble lon0, jdouble k0, jdouble fe, jdouble fn)
{
    return merc_fwd(env, lat, lon, h, a, invf, lon0, k0, fe, fn);
}

PRJ(mercator_1variant_1a, cFNTMercatorVariantAxy2latlon)(JNIEnv *env, jclass c, jdouble x, jdouble y,
        jdouble h, jdouble a, jdouble invf, jdouble lon0, jdouble k0, jdouble fe, jdouble fn)
{
    return merc_inv(env, x, y, h, a, invf, lon0, k0, fe, fn);
}

/* (lat, lon, h, a, 1/f, lat1, lon0, FE, FN): k0 from the standard parallel */
PRJ(mercator_1variant_1b, cFNTMercatorVariantBlatlon2xy)(JNIEnv *env, jclass c, jdouble lat, jdouble lon,
        jdouble h, jdouble a, jdouble invf, jdouble lat1, jdouble lon0, jdouble fe, jdouble fn)
{
    return merc_fwd(env, lat, lon, h, a, invf, lon0, mfun(lat1 * RAD, ecc2(invf)), fe, fn);
}

PRJ(mercator_1variant_1b, cFNTMercatorVariantBxy2latlon)(JNIEnv *env, jclass c, jdouble x, jdouble y,
        jdouble h, jdouble a, jdouble invf, jdouble lat1, jdouble lon0, jdouble fe, jdouble fn)
{
    return merc_inv(env, x, y, h, a, invf, lon0, mfun(lat1 * RAD, ecc2(invf)), fe, fn);
}

/* ---- Lambert Conformal Conic 1SP, 2SP, 2SP Belgium (EPSG 9801, 9802, 9803) ---- */

typedef struct { double e, n, aF, rF, lonF, shift; } lcc_t;

static void lcc_init2(lcc_t *p, double a, double e2, double lat1, double lat2, double latF, double lonF, double k)
{
    double e = sqrt(e2), p1 = lat1 * RAD, p2 = lat2 * RAD;
    double m1 = mfun(p1, e2), m2 = mfun(p2, e2), t1 = tfun(p1, e), t2 = tfun(p2, e);
    p->e = e;
    p->n = (p1 == p2) ? sin(p1) : (log(m1) - log(m2)) / (log(t1) - log(t2));
    p->aF = a * k * m1 / (p->n * pow(t1, p->n));
    p->rF = p->aF * pow(tfun(latF * RAD, e), p->n);
    p->lonF = lonF;
    p->shift = 0.0;
}

static jdoubleArray lcc_fwd(JNIEnv *env, const lcc_t *p, double lat, double lon, double h, double fe, double fn)
{
    double r = p->aF * pow(tfun(lat * RAD, p->e), p->n);
    double theta = p->n * wrap180(lon - p->lonF) * RAD - p->shift;
    return result4(env, fe + r * sin(theta), fn + p->rF - r * cos(theta), h, fabs(lat) < 90.0 ? 0 : 1);
}

static jdoubleArray lcc_inv(JNIEnv *env, const lcc_t *p, double x, double y, double h, double fe, double fn)
{
    double dx = x - fe, dy = p->rF - (y - fn), sg = p->n < 0 ? -1.0 : 1.0;
    double r = sg * sqrt(dx * dx + dy * dy), theta = atan2(sg * dx, sg * dy);
    double lat = phi_from_t(pow(r / p->aF, 1.0 / p->n), p->e) * DEG;
    return result4(env, lat, wrap180((theta + p->shift) / p->n * DEG + p->lonF), h, 0);
}

/* (lat, lon, h, a, 1/f, lat0, lon0, k0, FE, FN) */
PRJ(lambert_1conformal_1conic_11sp, cFNTLambertConformalConic1splatlon2xy)(JNIEnv *env, jclass c,
        jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    lcc_t p;
    lcc_init2(&p, a, ecc2(invf), lat0, lat0, lat0, lon0, k0);
    return lcc_fwd(env, &p, lat, lon, h, fe, fn);
}

PRJ(lambert_1conformal_1conic_11sp, cFNTLambertConformalConic1spxy2latlon)(JNIEnv *env, jclass c,
        jdouble x, jdouble y, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    lcc_t p;
    lcc_init2(&p, a, ecc2(invf), lat0, lat0, lat0, lon0, k0);
    return lcc_inv(env, &p, x, y, h, fe, fn);
}

/* (lat, lon, h, a, f (the wrapper passes the flattening itself), lat1, lat2, latF, lonF, EF, NF, k) */
PRJ(lambert_1conformal_1conic_12sp, cFNTLambertConformalConic2splatlon2xy)(JNIEnv *env, jclass c,
        jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble f, jdouble lat1, jdouble lat2,
        jdouble latF, jdouble lonF, jdouble ef, jdouble nf, jdouble k)
{
    lcc_t p;
    lcc_init2(&p, a, ecc2(1.0 / f), lat1, lat2, latF, lonF, k);
    return lcc_fwd(env, &p, lat, lon, h, ef, nf);
}

PRJ(lambert_1conformal_1conic_12sp, cFNTLambertConformalConic2spxy2latlon)(JNIEnv *env, jclass c,
        jdouble x, jdouble y, jdouble h, jdouble a, jdouble f, jdouble lat1, jdouble lat2,
        jdouble latF, jdouble lonF, jdouble ef, jdouble nf, jdouble k)
{
    lcc_t p;
    lcc_init2(&p, a, ecc2(1.0 / f), lat1, lat2, latF, lonF, k);
    return lcc_inv(env, &p, x, y, h, ef, nf);
}

/* Belgium: as 2SP with 1/f, the cone angle reduced by 29.2985 seconds */
PRJ(lambert_1conformal_1conic_12sp_1belgium, cFNTLambertConformalConic2spBelgiumlatlon2xy)(JNIEnv *env,
        jclass c, jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf, jdouble lat1, jdouble lat2,
        jdouble latF, jdouble lonF, jdouble ef, jdouble nf, jdouble k)
{
    lcc_t p;
    lcc_init2(&p, a, ecc2(invf), lat1, lat2, latF, lonF, k);
    p.shift = 29.2985 / 3600.0 * RAD;
    return lcc_fwd(env, &p, lat, lon, h, ef, nf);
}

PRJ(lambert_1conformal_1conic_12sp_1belgium, cFNTLambertConformalConic2spBelgiumxy2latlon)(JNIEnv *env,
        jclass c, jdouble x, jdouble y, jdouble h, jdouble a, jdouble invf, jdouble lat1, jdouble lat2,
        jdouble latF, jdouble lonF, jdouble ef, jdouble nf, jdouble k)
{
    lcc_t p;
    lcc_init2(&p, a, ecc2(invf), lat1, lat2, latF, lonF, k);
    p.shift = 29.2985 / 3600.0 * RAD;
    return lcc_inv(env, &p, x, y, h, ef, nf);
}

/* ---- Cassini-Soldner (EPSG 9806): (lat, lon, h, a, 1/f, lat0, lon0, FE, FN) ---- */

PRJ(cassini_1soldner, cFNTCassiniSoldnerlatlon2xy)(JNIEnv *env, jclass c, jdouble lat, jdouble lon,
        jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0, jdouble fe, jdouble fn)
{
    double e2 = ecc2(invf), phi = lat * RAD, A = wrap180(lon - lon0) * RAD * cos(phi);
    double T = tan(phi) * tan(phi), C = e2 * cos(phi) * cos(phi) / (1 - e2);
    double nu = a / sqrt(1 - e2 * sin(phi) * sin(phi));
    double X = meridian_arc(phi, a, e2) - meridian_arc(lat0 * RAD, a, e2)
               + nu * tan(phi) * (A * A / 2 + (5 - T + 6 * C) * pow(A, 4) / 24);
    double E = fe + nu * (A - T * pow(A, 3) / 6 - (8 - T + 8 * C) * T * pow(A, 5) / 120);
    return result4(env, E, fn + X, h, LATLON_OK(lat) ? 0 : 1);
}

PRJ(cassini_1soldner, cFNTCassiniSoldnerxy2latlon)(JNIEnv *env, jclass c, jdouble x, jdouble y,
        jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0, jdouble fe, jdouble fn)
{
    double e2 = ecc2(invf);
    double p1 = footpoint_latitude(meridian_arc(lat0 * RAD, a, e2) + (y - fn), a, e2);
    double s2 = 1 - e2 * sin(p1) * sin(p1), nu1 = a / sqrt(s2), rho1 = a * (1 - e2) / pow(s2, 1.5);
    double T1 = tan(p1) * tan(p1), D = (x - fe) / nu1;
    double phi = p1 - nu1 * tan(p1) / rho1 * (D * D / 2 - (1 + 3 * T1) * pow(D, 4) / 24);
    double dl = (D - T1 * pow(D, 3) / 3 + (1 + 3 * T1) * T1 * pow(D, 5) / 15) / cos(p1);
    return result4(env, phi * DEG, wrap180(lon0 + dl * DEG), h, 0);
}

/* ---- Oblique Stereographic (EPSG 9809): (lat, lon, h, a, 1/f, lat0, lon0, k0, FE, FN) ---- */

typedef struct { double e, R2k, n, c, chi0, lon0; } ost_t;

static void ost_init(ost_t *p, double a, double invf, double lat0, double lon0, double k0)
{
    double e2 = ecc2(invf), e = sqrt(e2), p0 = lat0 * RAD, s0 = sin(p0), w0 = 1 - e2 * s0 * s0;
    double R = sqrt(a * (1 - e2) / pow(w0, 1.5) * a / sqrt(w0));
    p->e = e;
    p->R2k = 2 * R * k0;
    p->n = sqrt(1 + e2 * pow(cos(p0), 4) / (1 - e2));
    double w1 = pow((1 + s0) / (1 - s0) * pow((1 - e * s0) / (1 + e * s0), e), p->n);
    double sc0 = (w1 - 1) / (w1 + 1);
    p->c = (p->n + s0) * (1 - sc0) / ((p->n - s0) * (1 + sc0));
    p->chi0 = asin((p->c * w1 - 1) / (p->c * w1 + 1));
    p->lon0 = lon0 * RAD;
}

PRJ(oblique_1and_1equatorial_1stereographic, cFNTObliqueAndEquatorialStereographiclatlon2xy)(JNIEnv *env,
        jclass c, jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    ost_t p;
    ost_init(&p, a, invf, lat0, lon0, k0);
    double s = sin(lat * RAD), e = p.e, dL = p.n * wrap180(lon - lon0) * RAD;
    double w = p.c * pow((1 + s) / (1 - s) * pow((1 - e * s) / (1 + e * s), e), p.n);
    double chi = asin((w - 1) / (w + 1));
    double B = 1 + sin(chi) * sin(p.chi0) + cos(chi) * cos(p.chi0) * cos(dL);
    double E = fe + p.R2k * cos(chi) * sin(dL) / B;
    double N = fn + p.R2k * (sin(chi) * cos(p.chi0) - cos(chi) * sin(p.chi0) * cos(dL)) / B;
    return result4(env, E, N, h, fabs(lat) < 90.0 ? 0 : 1);
}

PRJ(oblique_1and_1equatorial_1stereographic, cFNTObliqueAndEquatorialStereographicxy2latlon)(JNIEnv *env,
        jclass c, jdouble x, jdouble y, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    ost_t p;
    ost_init(&p, a, invf, lat0, lon0, k0);
    double dx = x - fe, dy = y - fn, e = p.e;
    double g = p.R2k * tan(M_PI / 4 - p.chi0 / 2), hh = 2 * p.R2k * tan(p.chi0) + g;
    double i = atan(dx / (hh + dy)), j = atan(dx / (g - dy)) - i;
    double chi = p.chi0 + 2 * atan((dy - dx * tan(j / 2)) / p.R2k);
    double lam = (j + 2 * i) / p.n + p.lon0;
    double psi = 0.5 * log((1 + sin(chi)) / (p.c * (1 - sin(chi)))) / p.n;
    double phi = 2 * atan(exp(psi)) - M_PI / 2;
    for (int k = 0; k < 30; k++) {
        double es = e * sin(phi);
        double psii = log(tan(phi / 2 + M_PI / 4) * pow((1 - es) / (1 + es), e / 2));
        double next = phi - (psii - psi) * cos(phi) * (1 - es * es) / (1 - e * e);
        if (fabs(next - phi) < 1e-14) { phi = next; break; }
        phi = next;
    }
    return result4(env, phi * DEG, wrap180(lam * DEG), h, 0);
}

/* ---- Polar Stereographic variant A (EPSG 9810): (lat, lon, h, a, 1/f, lat0 = +-90, lon0, k0, FE, FN) ---- */

static double ps_rho_factor(double a, double e, double k0)
{
    return 2 * a * k0 / sqrt(pow(1 + e, 1 + e) * pow(1 - e, 1 - e));
}

PRJ(polar_1stereographic_1variant_1a, cFNTpolarstereographicvariantalatlon2xy)(JNIEnv *env, jclass c,
        jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    double e = sqrt(ecc2(invf)), sg = lat0 < 0 ? -1.0 : 1.0, dl = wrap180(lon - lon0) * RAD;
    double rho = ps_rho_factor(a, e, k0) * tfun(sg * lat * RAD, e);
    int bad = !LATLON_OK(lat) || sg * lat <= -90.0;
    return result4(env, fe + rho * sin(dl), fn - sg * rho * cos(dl), h, bad ? 1 : 0);
}

PRJ(polar_1stereographic_1variant_1a, cFNTpolarstereographicvariantaxy2latlon)(JNIEnv *env, jclass c,
        jdouble x, jdouble y, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    double e = sqrt(ecc2(invf)), sg = lat0 < 0 ? -1.0 : 1.0, dx = x - fe, dy = y - fn;
    double t = sqrt(dx * dx + dy * dy) / ps_rho_factor(a, e, k0);
    double lat = sg * phi_from_t(t, e) * DEG;
    return result4(env, lat, wrap180(lon0 + atan2(dx, -sg * dy) * DEG), h, 0);
}

/* ---- Hotine Oblique Mercator variants A and B (EPSG 9812, 9815) and the Swiss grid ----
 * (lat, lon, h, a, 1/f, latC, lonC, azimuth of the central line, angle from rectified to skew
 * grid, kC, FE or EC, FN or NC) */

typedef struct { double e, A, B, H, g0, lon0, uc, gc; } hom_t;

static void hom_init(hom_t *p, double a, double invf, double latc, double lonc, double alpha, double gamma, double kc)
{
    double e2 = ecc2(invf), e = sqrt(e2), pc = latc * RAD, ac = alpha * RAD, sc = sin(pc);
    p->e = e;
    p->B = sqrt(1 + e2 * pow(cos(pc), 4) / (1 - e2));
    p->A = a * p->B * kc * sqrt(1 - e2) / (1 - e2 * sc * sc);
    double D = p->B * sqrt(1 - e2) / (cos(pc) * sqrt(1 - e2 * sc * sc));
    double D2 = D * D < 1 ? 1 : D * D, sg = pc < 0 ? -1.0 : 1.0;
    double F = D + sqrt(D2 - 1) * sg;
    p->H = F * pow(tfun(pc, e), p->B);
    double G = (F - 1 / F) / 2;
    p->g0 = asin(sin(ac) / D);
    p->lon0 = lonc * RAD - asin(G * tan(p->g0)) / p->B;
    p->uc = fabs(alpha - 90.0) < 1e-12 ? p->A * (lonc * RAD - p->lon0)
                                       : p->A / p->B * atan(sqrt(D2 - 1) / cos(ac)) * sg;
    p->gc = gamma * RAD;
}

/* u, v of the point on the rectified grid measured from the natural origin */
static void hom_uv(const hom_t *p, double lat, double lon, double *u, double *v)
{
    double Q = p->H / pow(tfun(lat * RAD, p->e), p->B), S = (Q - 1 / Q) / 2, T = (Q + 1 / Q) / 2;
    double dl = p->B * (wrap180(lon - p->lon0 * DEG) * RAD), V = sin(dl);
    double U = (-V * cos(p->g0) + S * sin(p->g0)) / T;
    *v = p->A * log((1 - U) / (1 + U)) / (2 * p->B);
    *u = p->A * atan2(S * cos(p->g0) + V * sin(p->g0), cos(dl)) / p->B;
}

static void hom_latlon(const hom_t *p, double u, double v, double *lat, double *lon)
{
    double Q = exp(-p->B * v / p->A), S = (Q - 1 / Q) / 2, T = (Q + 1 / Q) / 2;
    double V = sin(p->B * u / p->A), U = (V * cos(p->g0) + S * sin(p->g0)) / T;
    double t = pow(p->H / sqrt((1 + U) / (1 - U)), 1 / p->B);
    *lat = phi_from_t(t, p->e) * DEG;
    *lon = wrap180((p->lon0 - atan2(S * cos(p->g0) - V * sin(p->g0), cos(p->B * u / p->A)) / p->B) * DEG);
}

static jdoubleArray hom_fwd(JNIEnv *env, const hom_t *p, double lat, double lon, double h, double fe,
                            double fn, double uoff)
{
    double u, v;
    hom_uv(p, lat, lon, &u, &v);
    u -= uoff;
    return result4(env, v * cos(p->gc) + u * sin(p->gc) + fe, u * cos(p->gc) - v * sin(p->gc) + fn, h,
                   fabs(lat) < 90.0 ? 0 : 1);
}

static jdoubleArray hom_inv(JNIEnv *env, const hom_t *p, double x, double y, double h, double fe,
                            double fn, double uoff)
{
    double lat, lon, dx = x - fe, dy = y - fn;
    hom_latlon(p, dy * cos(p->gc) + dx * sin(p->gc) + uoff, dx * cos(p->gc) - dy * sin(p->gc), &lat, &lon);
    return result4(env, lat, lon, h, 0);
}

PRJ(oblique_1mercator_1variant_1a, cFNTobliquemercatorvariantalatlon2xy)(JNIEnv *env, jclass c,
        jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf, jdouble latc, jdouble lonc,
        jdouble alpha, jdouble gamma, jdouble kc, jdouble fe, jdouble fn)
{
    hom_t p;
    hom_init(&p, a, invf, latc, lonc, alpha, gamma, kc);
    return hom_fwd(env, &p, lat, lon, h, fe, fn, 0);
}

PRJ(oblique_1mercator_1variant_1a, cFNTobliquemercatorvariantaxy2latlon)(JNIEnv *env, jclass c,
        jdouble x, jdouble y, jdouble h, jdouble a, jdouble invf, jdouble latc, jdouble lonc,
        jdouble alpha, jdouble gamma, jdouble kc, jdouble fe, jdouble fn)
{
    hom_t p;
    hom_init(&p, a, invf, latc, lonc, alpha, gamma, kc);
    return hom_inv(env, &p, x, y, h, fe, fn, 0);
}

PRJ(oblique_1mercator_1variant_1b, cFNTobliquemercatorvariantblatlon2xy)(JNIEnv *env, jclass c,
        jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf, jdouble latc, jdouble lonc,
        jdouble alpha, jdouble gamma, jdouble kc, jdouble ec, jdouble nc)
{
    hom_t p;
    hom_init(&p, a, invf, latc, lonc, alpha, gamma, kc);
    return hom_fwd(env, &p, lat, lon, h, ec, nc, p.uc);
}

PRJ(oblique_1mercator_1variant_1b, cFNTobliquemercatorvariantbxy2latlon)(JNIEnv *env, jclass c,
        jdouble x, jdouble y, jdouble h, jdouble a, jdouble invf, jdouble latc, jdouble lonc,
        jdouble alpha, jdouble gamma, jdouble kc, jdouble ec, jdouble nc)
{
    hom_t p;
    hom_init(&p, a, invf, latc, lonc, alpha, gamma, kc);
    return hom_inv(env, &p, x, y, h, ec, nc, p.uc);
}

/* Swiss grid (swisstopo's rigorous formulas): (lat, lon, h, a, 1/f, lat0, lon0, k0, FE, FN);
 * x is the easting (y of the Swiss system), y the northing */
typedef struct { double e, alpha, b0, K, R, lon0; } swiss_t;

static void swiss_init(swiss_t *p, double a, double invf, double lat0, double lon0, double k0)
{
    double e2 = ecc2(invf), e = sqrt(e2), p0 = lat0 * RAD, s0 = sin(p0);
    p->e = e;
    p->alpha = sqrt(1 + e2 / (1 - e2) * pow(cos(p0), 4));
    p->b0 = asin(s0 / p->alpha);
    p->K = log(tan(M_PI / 4 + p->b0 / 2)) - p->alpha * log(tan(M_PI / 4 + p0 / 2))
           + p->alpha * e / 2 * log((1 + e * s0) / (1 - e * s0));
    p->R = k0 * a * sqrt(1 - e2) / (1 - e2 * s0 * s0);
    p->lon0 = lon0;
}

PRJ(oblique_1mercator_1variant_1b, cFNTobliquemercatorvariantswisslatlon2xy)(JNIEnv *env, jclass c,
        jdouble lat, jdouble lon, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    swiss_t p;
    swiss_init(&p, a, invf, lat0, lon0, k0);
    double phi = lat * RAD, es = p.e * sin(phi);
    double S = p.alpha * log(tan(M_PI / 4 + phi / 2)) - p.alpha * p.e / 2 * log((1 + es) / (1 - es)) + p.K;
    double b = 2 * (atan(exp(S)) - M_PI / 4), l = p.alpha * wrap180(lon - lon0) * RAD;
    double lb = atan(sin(l) / (sin(p.b0) * tan(b) + cos(p.b0) * cos(l)));
    double bb = asin(cos(p.b0) * sin(b) - sin(p.b0) * cos(b) * cos(l));
    return result4(env, fe + p.R * lb, fn + p.R / 2 * log((1 + sin(bb)) / (1 - sin(bb))), h,
                   fabs(lat) < 90.0 ? 0 : 1);
}

PRJ(oblique_1mercator_1variant_1b, cFNTobliquemercatorvariantswissxy2latlon)(JNIEnv *env, jclass c,
        jdouble x, jdouble y, jdouble h, jdouble a, jdouble invf, jdouble lat0, jdouble lon0,
        jdouble k0, jdouble fe, jdouble fn)
{
    swiss_t p;
    swiss_init(&p, a, invf, lat0, lon0, k0);
    double lb = (x - fe) / p.R, bb = 2 * (atan(exp((y - fn) / p.R)) - M_PI / 4);
    double b = asin(cos(p.b0) * sin(bb) + sin(p.b0) * cos(bb) * cos(lb));
    double l = atan(sin(lb) / (cos(p.b0) * cos(lb) - sin(p.b0) * tan(bb)));
    double phi = b;
    for (int i = 0; i < 30; i++) {
        double S = (log(tan(M_PI / 4 + b / 2)) - p.K) / p.alpha + p.e * log(tan(M_PI / 4 + asin(p.e * sin(phi)) / 2));
        double next = 2 * atan(exp(S)) - M_PI / 2;
        if (fabs(next - phi) < 1e-14) { phi = next; break; }
        phi = next;
    }
    return result4(env, phi * DEG, wrap180(lon0 + l / p.alpha * DEG), h, 0);
}

/* ---- Krovak (EPSG 9819): (lat, lon, h, a, 1/f, latC, lon0, co-latitude of the cone axis,
 * latitude of the pseudo standard parallel, kP, FE, FN); x is the westing, y the southing ---- */

typedef struct { double e, B, t0, n, r0, tp, alpha, lon0; } kro_t;

static void kro_init(kro_t *p, double a, double invf, double latc, double lon0, double alpha, double latp, double kp)
{
    double e2 = ecc2(invf), e = sqrt(e2), pc = latc * RAD, sc = sin(pc), pp = latp * RAD;
    double A = a * sqrt(1 - e2) / (1 - e2 * sc * sc);
    p->e = e;
    p->B = sqrt(1 + e2 * pow(cos(pc), 4) / (1 - e2));
    double g0 = asin(sc / p->B);
    p->t0 = tan(M_PI / 4 + g0 / 2) * pow((1 + e * sc) / (1 - e * sc), e * p->B / 2) / pow(tan(M_PI / 4 + pc / 2), p->B);
    p->n = sin(pp);
    p->r0 = kp * A / tan(pp);
    p->tp = tan(M_PI / 4 + pp / 2);
    p->alpha = alpha * RAD;
    p->lon0 = lon0;
}

PRJ(krovak, cFNTkrovaklatlon2xy)(JNIEnv *env, jclass c, jdouble lat, jdouble lon, jdouble h, jdouble a,
        jdouble invf, jdouble latc, jdouble lon0, jdouble alpha, jdouble latp, jdouble kp, jdouble fe, jdouble fn)
{
    kro_t p;
    kro_init(&p, a, invf, latc, lon0, alpha, latp, kp);
    double phi = lat * RAD, es = p.e * sin(phi);
    double U = 2 * (atan(p.t0 * pow(tan(phi / 2 + M_PI / 4), p.B) / pow((1 + es) / (1 - es), p.e * p.B / 2)) - M_PI / 4);
    double V = p.B * wrap180(lon0 - lon) * RAD;
    double T = asin(cos(p.alpha) * sin(U) + sin(p.alpha) * cos(U) * cos(V));
    double D = asin(cos(U) * sin(V) / cos(T)), theta = p.n * D;
    double r = p.r0 * pow(p.tp, p.n) / pow(tan(T / 2 + M_PI / 4), p.n);
    return result4(env, r * sin(theta) + fe, r * cos(theta) + fn, h, fabs(lat) < 90.0 ? 0 : 1);
}

PRJ(krovak, cFNTkrovakxy2latlon)(JNIEnv *env, jclass c, jdouble x, jdouble y, jdouble h, jdouble a,
        jdouble invf, jdouble latc, jdouble lon0, jdouble alpha, jdouble latp, jdouble kp, jdouble fe, jdouble fn)
{
    kro_t p;
    kro_init(&p, a, invf, latc, lon0, alpha, latp, kp);
    double xs = y - fn, yw = x - fe, r = sqrt(xs * xs + yw * yw), D = atan2(yw, xs) / p.n;
    double T = 2 * (atan(pow(p.r0 / r, 1 / p.n) * p.tp) - M_PI / 4);
    double U = asin(cos(p.alpha) * sin(T) - sin(p.alpha) * cos(T) * cos(D));
    double V = asin(cos(T) * sin(D) / cos(U)), phi = U;
    for (int i = 0; i < 30; i++) {
        double es = p.e * sin(phi);
        double next = 2 * (atan(pow(p.t0, -1 / p.B) * pow(tan(U / 2 + M_PI / 4), 1 / p.B)
                                * pow((1 + es) / (1 - es), p.e / 2)) - M_PI / 4);
        if (fabs(next - phi) < 1e-14) { phi = next; break; }
        phi = next;
    }
    return result4(env, phi * DEG, wrap180(lon0 - V / p.B * DEG), h, 0);
}
