package eu.zalnezo.apgloshst;

import android.content.Context;
import androidx.activity.h_2;
import belgie.BelgianLambertConverter;
import app.util.StringHelper;
import transformaties.GaussKrugerTransform;
import app.listeners.Ntv2Transform;
import app.listeners.RdCoordinateConverter;

/**
 * Converts projected or local x/y/h input to latitude, longitude and height. It runs in three
 * stages: an optional planar pre-shift, the projection inverse, then a datum transformation and a
 * geoid height step. The result is always four values: lat, lon, height and a status code, where 0
 * means success. A non-zero status comes with zeros in the other three fields.
 */
public class HLP_BER_geonometrie {
    static {
        // native libraries behind the cFNT methods
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    public static double[] xyToLatLon(Context context, String invoerX, String invoerY, String invoerH, String land,
            String datum, String systeem, String ellipsA, String ellipsB, String projectie, String datumTransformatie,
            String transformatieParameters, String gridParameters, String lat0, String lon0, String schaalFactor,
            String standaardParallel1, String standaardParallel2, String latCentrum, String lonCentrum,
            String azimut, String gridHoek, String valseOost, String valseNoord, String geoideLat0,
            String geoideLon0, String geoideStapLat, String geoideStapLon, String geoideKolommen,
            String geoideRijen, String[] geoideGrids, String[] verschuivingsGrids, String[] rdGrids1,
            String[] correctieGrids, String[] rdGrids2, String[] rdGrids3, String[] rdGrids4) {
        // The semi-minor axis may arrive with a trailing "]". Without this strip, every
        // Double.parseDouble(ellipsBWaarde) below would throw NumberFormatException.
        String ellipsBWaarde = ellipsB.replace("]", "");
        double[] rv = new double[4];
        // The parse and re-stringify round trip makes non-numeric input fail here, before any grid
        // or native call.
        String x = String.valueOf(Double.parseDouble(invoerX));
        String y = String.valueOf(Double.parseDouble(invoerY));
        String h = String.valueOf(Double.parseDouble(invoerH));
        Integer nul = 0;
        // This planar shift and similarity step runs before the projection inverse, and only for
        // this transformation kind. Every other kind is applied after the projection, on lat/lon.
        if (datumTransformatie.equals("goh2ss")) {
            String[] gridParams = gridParameters.split("\\|");
            String[] params = transformatieParameters.split("\\|");
            double tx = Double.parseDouble(params[0]);
            double ty = Double.parseDouble(params[1]);
            double rotatieSec = Double.parseDouble(params[2]);
            double schaalPpm = Double.parseDouble(params[3]);
            double gridStartLat = Double.parseDouble(gridParams[1]);
            Double.parseDouble(gridParams[2]);
            double gridStartLon = Double.parseDouble(gridParams[3]);
            Double.parseDouble(gridParams[4]);
            double gridStapLat = Double.parseDouble(gridParams[5]);
            double gridStapLon = Double.parseDouble(gridParams[6]);
            double gridKolommen = Double.parseDouble(gridParams[7]);
            double gridRijen = Double.parseDouble(gridParams[8]);
            // The shift is applied only when the third returned element is "0". Any other value
            // leaves x and y unshifted and does not raise an error.
            String[] verschuiving = Ntv2Transform.interpolateBicubic(context, Double.parseDouble(x),
                    Double.parseDouble(y), verschuivingsGrids, gridStartLat, gridStartLon, gridStapLat, gridStapLon,
                    (int) gridKolommen, (int) gridRijen, nul);
            if (verschuiving[2].equals("0")) {
                x = String.valueOf(Double.parseDouble(x) - Double.parseDouble(verschuiving[0]));
                y = String.valueOf(Double.parseDouble(y) - Double.parseDouble(verschuiving[1]));
            }
            double xGrid = Double.parseDouble(x);
            double yGrid = Double.parseDouble(y);
            // reading the field makes sure the class (and its static initialiser) is loaded
            int helmertStatus = HLP_BER_transformatie_helmert.initStatus;
            double[] getransformeerd = new double[3];
            // The scale is given in ppm and applied as a reduction. For example, schaalPpm 2 gives
            // 1 - 0.000002 = 0.999998.
            double schaal = 1.0 - schaalPpm * 1e-06;
            // arc seconds to radians
            double rotatie = -rotatieSec / 648000.0 * 3.141592653589793;
            double xGeschaald = xGrid * schaal;
            // The rotation is applied to the scaled coordinates and then tx and ty are subtracted.
            // This is the inverse of rotate-scale-translate, so the order matters.
            double xTerm = Math.cos(rotatie) * xGeschaald + -tx;
            double yGeschaald = yGrid * schaal;
            getransformeerd[0] = xTerm - Math.sin(rotatie) * yGeschaald;
            double yTerm = Math.sin(rotatie) * xGeschaald + -ty;
            getransformeerd[1] = Math.cos(rotatie) * yGeschaald + yTerm;
            getransformeerd[2] = 0.0;
            if ((int) getransformeerd[2] < 1) {
                x = String.valueOf(getransformeerd[0]);
                y = String.valueOf(getransformeerd[1]);
            }
        }
        // Each projection case copies all four fields, including the status, from the projection
        // result. An unrecognised projection leaves rv at zeros with status 0, and the datum step
        // still runs.
        switch (projectie) {
            case "Krovak": {
                double[] ls = HLP_BER_transformatie_krovak.xyToLatlon(context, x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(latCentrum), Double.parseDouble(lonCentrum),
                        Double.parseDouble(azimut), Double.parseDouble(standaardParallel1),
                        Double.parseDouble(schaalFactor), Double.parseDouble(valseOost),
                        Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Hotine_Oblique_Mercator": {
                double[] ls = HLP_BER_transformatie_oblique_mercator_variant_a.xyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(latCentrum), Double.parseDouble(lonCentrum),
                        Double.parseDouble(azimut), Double.parseDouble(gridHoek),
                        Double.parseDouble(schaalFactor), Double.parseDouble(valseOost),
                        Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Lambert_Conformal_Conic_1SP": {
                double[] ls = HLP_BER_transformatie_lambert_conformal_conic_1sp.xyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(lat0), Double.parseDouble(lon0), Double.parseDouble(schaalFactor),
                        Double.parseDouble(valseOost), Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Lambert_Conformal_Conic_2SP": {
                double[] ls = HLP_BER_transformatie_lambert_conformal_conic_2sp.xyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(standaardParallel1), Double.parseDouble(standaardParallel2),
                        Double.parseDouble(lat0), Double.parseDouble(lon0), Double.parseDouble(valseOost),
                        Double.parseDouble(valseNoord), Double.parseDouble(schaalFactor));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Transverse_Mercator": {
                double[] ls = HLP_BER_transformatie_transverse_mercator_general.xyToLatlon(context, x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(lat0), Double.parseDouble(lon0), Double.parseDouble(schaalFactor),
                        Double.parseDouble(valseOost), Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Lambert_Conformal_Conic_2SP_Belgium": {
                double[] ls = HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.xyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(standaardParallel1), Double.parseDouble(standaardParallel2),
                        Double.parseDouble(lat0), Double.parseDouble(lon0), Double.parseDouble(valseOost),
                        Double.parseDouble(valseNoord), Double.parseDouble(schaalFactor));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Polar_Stereographic": {
                double[] ls = HLP_BER_transformatie_polar_stereographic_variant_a.xyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(lat0), Double.parseDouble(lon0), Double.parseDouble(schaalFactor),
                        Double.parseDouble(valseOost), Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Oblique_Stereographic": {
                double[] ls = HLP_BER_transformatie_oblique_and_equatorial_stereographic.convertXyToLatLon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(lat0), Double.parseDouble(lon0), Double.parseDouble(schaalFactor),
                        Double.parseDouble(valseOost), Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Special":
                // For World input, a west-positive system negates x, and negative longitudes are
                // wrapped into 0..360. For example, -5 becomes 355. Values outside lat -90..90 or
                // lon 0..360 give status 14. Both outcomes return at once and skip the datum and
                // geoid steps.
                if (land.equals("World")) {
                    if (systeem.equals("LL(west)h / -")) {
                        x = String.valueOf(-Double.parseDouble(x));
                    }
                    if (Double.parseDouble(x) < 0.0) {
                        x = String.valueOf(Double.parseDouble(x) + 360.0);
                    }
                    if (!(Double.parseDouble(y) > 90.0) && !(Double.parseDouble(y) < -90.0)
                            && !(Double.parseDouble(x) > 360.0) && !(Double.parseDouble(x) < 0.0)) {
                        rv[0] = Double.parseDouble(y);
                        rv[1] = Double.parseDouble(x);
                        rv[2] = Double.parseDouble(h);
                        rv[3] = 0.0;
                    } else {
                        rv[0] = 0.0;
                        rv[1] = 0.0;
                        rv[2] = 0.0;
                        rv[3] = 14.0;
                    }
                    return rv;
                }
                // These fixed systems use their own full pipelines and return directly, bypassing
                // the datum and geoid steps below. A Special system that matches none of them
                // falls through with rv still all zeros.
                if (land.equals("Belgium") && datum.equals("ETRS89")
                        && systeem.equals("Belge Lambert 72 / TAW height-hBG18")) {
                    return BelgianLambertConverter.xyToLatLon(context, x, y, h, "Belge Lambert 72 / TAW height-hBG18",
                            geoideGrids, correctieGrids);
                }
                if (land.equals("Germany") && datum.equals("ETRS89")
                        && systeem.equals("3-degree Gauss-Kruger zone 2 (Bessel) / DHDN height-GCG2016")) {
                    return GaussKrugerTransform.xyToLatLon(context, x, y, h, "GK2", geoideGrids, correctieGrids);
                }
                if (land.equals("Germany") && datum.equals("ETRS89")
                        && systeem.equals("3-degree Gauss-Kruger zone 3 (Bessel) / DHDN height-GCG2016")) {
                    return GaussKrugerTransform.xyToLatLon(context, x, y, h, "GK3", geoideGrids, correctieGrids);
                }
                if (land.equals("Germany") && datum.equals("ETRS89")
                        && systeem.equals("3-degree Gauss-Kruger zone 4 (Bessel) / DHDN height-GCG2016")) {
                    return GaussKrugerTransform.xyToLatLon(context, x, y, h, "GK4", geoideGrids, correctieGrids);
                }
                if (land.equals("Germany") && datum.equals("ETRS89")
                        && systeem.equals("3-degree Gauss-Kruger zone 5 (Bessel) / DHDN height-GCG2016")) {
                    return GaussKrugerTransform.xyToLatLon(context, x, y, h, "GK5", geoideGrids, correctieGrids);
                }
                if (land.equals("Great Britain") && datum.equals("ETRS89")
                        && systeem.equals("British National Grid / Newlyn-OSGM15")) {
                    return HLP_BER_great_britain_OSGB36_Newlyn.bngToLatLon(context, x, y, h, geoideGrids);
                }
                if (land.equals("Netherlands") && datum.equals("ETRS89")
                        && systeem.equals("RDNAPtrans2008 / NAP-NLGEO2004")) {
                    return RdCoordinateConverter.rdNapToLatLon(context, x, y, h, geoideGrids, verschuivingsGrids,
                            rdGrids1, rdGrids2, rdGrids3, rdGrids4);
                }
                break;
            case "Hotine_Oblique_Mercator_SWISS": {
                double[] ls = HLP_BER_transformatie_oblique_mercator_variant_b.swissXyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(latCentrum), Double.parseDouble(lonCentrum),
                        Double.parseDouble(schaalFactor), Double.parseDouble(valseOost),
                        Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Hotine_Oblique_Mercator_Azimuth_Center": {
                double[] ls = HLP_BER_transformatie_oblique_mercator_variant_b.xyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(latCentrum), Double.parseDouble(lonCentrum),
                        Double.parseDouble(azimut), Double.parseDouble(gridHoek),
                        Double.parseDouble(schaalFactor), Double.parseDouble(valseOost),
                        Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Cassini_Soldner": {
                double cassiniA = Double.parseDouble(ellipsA);
                double cassiniB = Double.parseDouble(ellipsBWaarde);
                double cassiniLat0 = Double.parseDouble(lat0);
                double cassiniLon0 = Double.parseDouble(lon0);
                double cassiniValseOost = Double.parseDouble(valseOost);
                double cassiniValseNoord = Double.parseDouble(valseNoord);
                // reading the field makes sure the class (and its static initialiser) is loaded
                int cassiniStatus = HLP_BER_transformatie_cassini_soldner.initStatus;
                double[] ls = new double[4];
                double[] rCas = HLP_BER_transformatie_cassini_soldner.cFNTCassiniSoldnerxy2latlon(
                        Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(h), cassiniA, cassiniB,
                        cassiniLat0, cassiniLon0, cassiniValseOost, cassiniValseNoord);
                // A positive fourth value from the native call marks failure and is mapped to
                // status 5. On success, height is set to 0 here and filled later by the geoid
                // step.
                if (rCas[3] > 0.0) {
                    ls[0] = 0.0;
                    ls[1] = 0.0;
                    ls[2] = 0.0;
                    ls[3] = 5.0;
                } else {
                    ls[0] = rCas[0];
                    ls[1] = rCas[1];
                    ls[2] = 0.0;
                    ls[3] = 0.0;
                }
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Local": {
                String[] lokaleParams = gridParameters.split("\\|");
                // Local parameters need 12 "|" separated fields. Fewer fields give status 11, and
                // a last field other than "loc" gives status 12. Either way, the Local case
                // returns before the datum and geoid steps.
                if (lokaleParams.length < 12) {
                    rv[0] = 0.0;
                    rv[1] = 0.0;
                    rv[2] = 0.0;
                    rv[3] = 11.0;
                    return rv;
                }
                Double.parseDouble(lokaleParams[0]);
                double referentieLon = Double.parseDouble(lokaleParams[1]);
                Double.parseDouble(lokaleParams[2]);
                double origineX = Double.parseDouble(lokaleParams[3]);
                double origineY = Double.parseDouble(lokaleParams[4]);
                double origineH = Double.parseDouble(lokaleParams[5]);
                double basisX = Double.parseDouble(lokaleParams[6]);
                double basisY = Double.parseDouble(lokaleParams[7]);
                double basisH = Double.parseDouble(lokaleParams[8]);
                double lokaleSchaal = Double.parseDouble(lokaleParams[9]);
                double lokaleRotatie = Double.parseDouble(lokaleParams[10]);
                if (lokaleParams[11].equals("loc")) {
                    double afstand = cFNTafstandtussentweepuntenbepalen(origineX, origineY, Double.parseDouble(x),
                            Double.parseDouble(y));
                    double hoogteVerschil = Double.parseDouble(h) - origineH;
                    // The bearing from the origin comes back in radians and is converted to
                    // degrees so that lokaleRotatie, given in degrees, can be subtracted. A
                    // negative result is wrapped by adding 360.
                    double hoekGraden = cFNThoektussentweepuntenbepalen(origineX, origineY, Double.parseDouble(x),
                            Double.parseDouble(y)) / 3.141592653589793 * 180.0;
                    double afstandGeschaald = afstand / lokaleSchaal;
                    double hoogteGeschaald = hoogteVerschil / lokaleSchaal;
                    double hoekGedraaid = hoekGraden - lokaleRotatie;
                    double hoekRad = (hoekGedraaid < 0.0 ? hoekGedraaid + 360.0 : hoekGedraaid) / 180.0
                            * 3.141592653589793;
                    double deltaX = Math.cos(hoekRad) * afstandGeschaald;
                    // WGS84 ellipsoid axes
                    double lat = cFNThoekelipsebepalen(6.378137E06, 6.3567523142E06,
                            origineY + Math.sin(hoekRad) * afstandGeschaald - basisY);
                    double lon = (origineX + deltaX - basisX) * 360.0 / (cFNTstraalelipsebepalen(6.378137E06,
                            6.3567523142E06, lat) * 6.283185307179586) + referentieLon;
                    rv[0] = lat;
                    rv[1] = lon;
                    // Height is the origin height plus the scaled height difference, minus the
                    // base height.
                    rv[2] = origineH + hoogteGeschaald - basisH;
                    rv[3] = 0.0;
                } else {
                    rv[0] = 0.0;
                    rv[1] = 0.0;
                    rv[2] = 0.0;
                    rv[3] = 12.0;
                }
                return rv;
            }
            case "Transverse_Mercator_South_Orientated": {
                double[] ls = HLP_BER_transformatie_transverse_mercator_south_orientated.xyToLatlon(context, x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(lat0), Double.parseDouble(lon0), Double.parseDouble(schaalFactor),
                        Double.parseDouble(valseOost), Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Mercator_1SP": {
                double[] ls = HLP_BER_transformatie_mercator_variant_a.xyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(lon0), Double.parseDouble(schaalFactor),
                        Double.parseDouble(valseOost), Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Mercator_2SP": {
                double[] ls = HLP_BER_transformatie_mercator_variant_b.xyToLatlon(x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(standaardParallel1), Double.parseDouble(lon0),
                        Double.parseDouble(valseOost), Double.parseDouble(valseNoord));
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            default:
                break;
        }
        // Kinds 0 and 2 share the time-dependent Helmert path. Their difference only shows in the
        // geoid step further down.
        int transformatieSoort;
        switch (datumTransformatie) {
            case "htgost":
                transformatieSoort = 0;
                break;
            case "h3go":
                transformatieSoort = 1;
                break;
            case "htgo":
                transformatieSoort = 2;
                break;
            case "mbgo":
                transformatieSoort = 3;
                break;
            case "ntgo":
                transformatieSoort = 4;
                break;
            case "ssgo":
                transformatieSoort = 5;
                break;
            default:
                transformatieSoort = -1;
                break;
        }
        double ellipsHoogte;
        if (transformatieSoort == 0 || transformatieSoort == 2) {
            // time-dependent Helmert transformation
            String[] params = transformatieParameters.split("\\|");
            double tx = Double.parseDouble(params[0]);
            double ty = Double.parseDouble(params[1]);
            double tz = Double.parseDouble(params[2]);
            double rx = Double.parseDouble(params[3]);
            double ry = Double.parseDouble(params[4]);
            double rz = Double.parseDouble(params[5]);
            double schaal = Double.parseDouble(params[6]);
            double doelA = Double.parseDouble(params[7]);
            double doelB = Double.parseDouble(params[8]);
            double dtx = Double.parseDouble(params[9]);
            double dty = Double.parseDouble(params[10]);
            double dtz = Double.parseDouble(params[11]);
            double drx = Double.parseDouble(params[12]);
            double dry = Double.parseDouble(params[13]);
            double drz = Double.parseDouble(params[14]);
            double dschaal = Double.parseDouble(params[15]);
            double epoche = Double.parseDouble(params[16]);
            // years elapsed since the reference epoch
            double jaren = System.currentTimeMillis() / 1000.0 / 3.1556736E07 + 1970.0 - epoche;
            // The input h is used here, not rv[2], so any height returned by the projection
            // inverse is ignored on this path.
            double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(rv[0], rv[1], Double.parseDouble(h),
                    Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde));
            double[] getransformeerd = HLP_BER_transformatie_helmert.helmertForward(ecef[0], ecef[1], ecef[2], tx,
                    ty, tz, rx, ry, rz, schaal, dtx, dty, dtz, drx, dry, drz, dschaal, jaren);
            double[] lla = HLP_BER_transformatie_ecef.ecefToLla(getransformeerd[0], getransformeerd[1],
                    getransformeerd[2], doelA, doelB);
            rv[0] = lla[0];
            rv[1] = lla[1];
            ellipsHoogte = lla[2];
        } else if (transformatieSoort == 1) {
            String[] params = transformatieParameters.split("\\|");
            double tx = Double.parseDouble(params[0]);
            double ty = Double.parseDouble(params[1]);
            double tz = Double.parseDouble(params[2]);
            double rx = Double.parseDouble(params[3]);
            double ry = Double.parseDouble(params[4]);
            double rz = Double.parseDouble(params[5]);
            double schaal = Double.parseDouble(params[6]);
            double doelA = Double.parseDouble(params[7]);
            double doelB = Double.parseDouble(params[8]);
            // The seven-parameter path converts at height 0 and drops the resulting height, so
            // ellipsHoogte stays 0.
            double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(rv[0], rv[1], 0.0, Double.parseDouble(ellipsA),
                    Double.parseDouble(ellipsBWaarde));
            double[] getransformeerd = HLP_BER_transformatie_helmert.helmertSevenParameter(ecef[0], ecef[1], ecef[2],
                    tx, ty, tz, rx, ry, rz, schaal);
            double[] lla = HLP_BER_transformatie_ecef.ecefToLla(getransformeerd[0], getransformeerd[1],
                    getransformeerd[2], doelA, doelB);
            rv[0] = lla[0];
            rv[1] = lla[1];
            ellipsHoogte = 0.0;
        } else {
            if (transformatieSoort == 3) {
                String[] params = transformatieParameters.split("\\|");
                double tx = Double.parseDouble(params[0]);
                double ty = Double.parseDouble(params[1]);
                double tz = Double.parseDouble(params[2]);
                double rx = Double.parseDouble(params[3]);
                double ry = Double.parseDouble(params[4]);
                double rz = Double.parseDouble(params[5]);
                double schaal = Double.parseDouble(params[6]);
                double puntX = Double.parseDouble(params[7]);
                double puntY = Double.parseDouble(params[8]);
                double puntZ = Double.parseDouble(params[9]);
                double doelA = Double.parseDouble(params[10]);
                double doelB = Double.parseDouble(params[11]);
                // Unlike the Helmert paths, Molodensky-Badekas uses rv[2] from the projection, and
                // it rotates about the point puntX/puntY/puntZ.
                double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(rv[0], rv[1], rv[2],
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde));
                double[] getransformeerd = HLP_BER_transformatie_molodensky_badekas.transform(ecef[0], ecef[1],
                        ecef[2], tx, ty, tz, rx, ry, rz, schaal, puntX, puntY, puntZ);
                double[] lla = HLP_BER_transformatie_ecef.ecefToLla(getransformeerd[0], getransformeerd[1],
                        getransformeerd[2], doelA, doelB);
                rv[0] = lla[0];
                rv[1] = lla[1];
            } else if (transformatieSoort == 4) {
                String[] gridParams = gridParameters.split("\\|");
                double gridEindLat = Double.parseDouble(gridParams[2]);
                double gridStartLat = Double.parseDouble(gridParams[1]);
                double gridEindLon = Double.parseDouble(gridParams[4]);
                double gridStartLon = Double.parseDouble(gridParams[3]);
                double gridStapLat = Double.parseDouble(gridParams[5]);
                double gridStapLon = Double.parseDouble(gridParams[6]);
                // This call passes the grid bounds as end/start pairs, while the other grid calls
                // pass start/step/rows/cols.
                double[] verschoven = Ntv2Transform.shiftLatLon(context, rv[0], rv[1], verschuivingsGrids,
                        gridEindLat, gridStartLat, gridEindLon, gridStartLon, gridStapLat, gridStapLon);
                rv[0] = verschoven[0];
                rv[1] = verschoven[1];
            } else if (transformatieSoort == 5) {
                String[] gridParams = gridParameters.split("\\|");
                double gridStartLat = Double.parseDouble(gridParams[1]);
                double gridStartLon = Double.parseDouble(gridParams[3]);
                double gridStapLat = Double.parseDouble(gridParams[5]);
                double gridStapLon = Double.parseDouble(gridParams[6]);
                double gridRijen = Double.parseDouble(gridParams[8]);
                double gridKolommen = Double.parseDouble(gridParams[7]);
                double[] verschuiving = Ntv2Transform.geoidHeight(context, rv[0], rv[1], verschuivingsGrids,
                        gridStartLat, gridStartLon, gridStapLat, gridStapLon, (int) gridRijen, (int) gridKolommen);
                // The returned values are offsets added to lat and lon, not replacement
                // coordinates.
                rv[0] += verschuiving[0];
                rv[1] += verschuiving[1];
            }
            ellipsHoogte = 0.0;
        }
        // The geoid step runs only when the projection step reported success. Failing statuses
        // pass through with their zeros.
        if ((int) rv[3] == 0) {
            int geoideSoort;
            switch (datumTransformatie) {
                case "htgost":
                    geoideSoort = 0;
                    break;
                case "htgo":
                    geoideSoort = 1;
                    break;
                case "ssgo":
                    geoideSoort = 2;
                    break;
                default:
                    geoideSoort = -1;
                    break;
            }
            double uitvoerHoogte = 0.0;
            double status;
            // For this kind, the ellipsoidal height from the Helmert step is returned as is, with
            // no geoid applied.
            if (geoideSoort == 0) {
                status = 0.0;
                uitvoerHoogte = ellipsHoogte;
            } else if (geoideSoort == 1 || geoideSoort == 2) {
                // bilinear geoid interpolation from 4 grid points
                if (rv[1] < Double.parseDouble(geoideLon0)) {
                    status = 3.0;
                } else if (rv[1] > Double.parseDouble(geoideStapLon) * (Integer.parseInt(geoideKolommen) - 1)
                        + Double.parseDouble(geoideLon0)) {
                    status = 3.0;
                } else if (rv[0] > Double.parseDouble(geoideLat0)) {
                    status = 2.0;
                } else if (rv[0] < Double.parseDouble(geoideStapLat) * (Integer.parseInt(geoideRijen) - 1)
                        + Double.parseDouble(geoideLat0)) {
                    status = 2.0;
                } else {
                    double lat = rv[0];
                    double lon = rv[1];
                    double gridLat0 = Double.parseDouble(geoideLat0);
                    double gridLon0 = Double.parseDouble(geoideLon0);
                    double stapLat = Double.parseDouble(geoideStapLat);
                    double stapLon = Double.parseDouble(geoideStapLon);
                    Integer kolommen = Integer.parseInt(geoideKolommen);
                    Integer.parseInt(geoideRijen);
                    double[] geoide = HLP_BER_geoide_extractie_4_punten.interpolateGeoidHeight(context, lat, lon,
                            geoideGrids, gridLat0, gridLon0, stapLat, stapLon, kolommen);
                    double undulatie = geoide[0];
                    status = geoide[1];
                    // The output height is the input h plus the undulation. The status comes from
                    // the interpolation itself.
                    uitvoerHoogte = Double.parseDouble(h) + undulatie;
                }
            } else {
                // geoid interpolation from 16 grid points
                String geoideLon0Aangepast;
                // Longitudes here may be in 0..360, while the grid origin may be negative.
                // Shifting the origin by 360 keeps them comparable; for example, -10 becomes 350.
                if (Double.parseDouble(geoideLon0) < 0.0 && rv[1] > 180.0) {
                    geoideLon0Aangepast = String.valueOf(Double.parseDouble(geoideLon0) + 360.0);
                } else {
                    geoideLon0Aangepast = geoideLon0;
                }
                // Sixteen-point interpolation needs one cell of margin on each side. Valid
                // longitudes run from lon0 + step up to lon0 + step * (cols - 2). Status 31 means
                // too far west and status 30 means too far east.
                if (rv[1] < Double.parseDouble(geoideStapLon) + Double.parseDouble(geoideLon0Aangepast)) {
                    status = 31.0;
                } else if (rv[1] > Double.parseDouble(geoideStapLon) * (Integer.parseInt(geoideKolommen) - 2)
                        + Double.parseDouble(geoideLon0Aangepast)) {
                    status = 30.0;
                } else if (rv[0] > Double.parseDouble(geoideStapLat) + Double.parseDouble(geoideLat0)) {
                    status = 2.0;
                } else if (rv[0] < Double.parseDouble(geoideStapLat) * (Integer.parseInt(geoideRijen) - 2)
                        + Double.parseDouble(geoideLat0)) {
                    status = 2.0;
                } else {
                    double[] geoide = HLP_BER_geoide_extractie_16_punten.computeGeoidHeight(context,
                            StringHelper.concat(land, "~", datum, "~", systeem), rv[0], rv[1], geoideGrids,
                            Double.parseDouble(geoideLat0), Double.parseDouble(geoideLon0Aangepast),
                            Double.parseDouble(geoideStapLat), Double.parseDouble(geoideStapLon),
                            Integer.parseInt(geoideKolommen), Integer.parseInt(geoideRijen), nul);
                    double undulatie = geoide[0];
                    status = geoide[1];
                    uitvoerHoogte = Double.parseDouble(h) + undulatie;
                }
            }
            // This overwrites any height from the datum step. Out-of-bounds cases leave 0 here,
            // with a non-zero status.
            rv[2] = uitvoerHoogte;
            rv[3] = status;
        }
        return rv;
    }

    // approximates the length via the first, middle and last point
    public static double polylineLength(String pl_str) {
        String[] ptarr = pl_str.split("\\^");
        String[] pt1_str = ptarr[0].split("\\*");
        String[] pt2_str = ptarr[Math.round((ptarr.length - 1) / 2)].split("\\*");
        String[] pt3_str = ptarr[ptarr.length - 1].split("\\*");
        String x1 = pt1_str[0];
        String y1 = pt1_str[1];
        String x2 = pt2_str[0];
        String y2 = pt2_str[1];
        String x3 = pt3_str[0];
        String y3 = pt3_str[1];
        return cFNTafstandtussenpuntenbepalenmetlatenlon(Double.parseDouble(x1),
                        Double.parseDouble(y1),
                        Double.parseDouble(x2),
                        Double.parseDouble(y2)) + 0.0 +
                cFNTafstandtussenpuntenbepalenmetlatenlon(Double.parseDouble(x2),
                        Double.parseDouble(y2),
                        Double.parseDouble(x3),
                        Double.parseDouble(y3));
    }
}
