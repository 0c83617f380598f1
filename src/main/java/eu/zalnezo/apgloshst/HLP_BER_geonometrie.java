/*
 * Converts coordinates between projected or local grids and geographic latitude, longitude and
 * height, and supplies the plane-geometry helpers built on the cFNT native methods. xyToLatLon and
 * gpsToXyz are mirror pipelines driven entirely by string parameters. xyToLatLon runs an inverse
 * projection, then a datum transformation, then a geoid correction. gpsToXyz runs the datum step
 * first, then the forward projection and the geoid step. Both return a four-element array whose
 * last element is a status code. The geometry helpers (nearest point on lines and arcs,
 * point-in-triangle and point-in-polygon tests, trilateration, boundary-clipped triangulation)
 * parse '|', '*', '^' and '~' separated strings, while buildTriangles and the error reporter share
 * state only through Zalnezo_HST, writing progress text to its waitScreenTitle field and reading
 * the report address from it.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import androidx.activity.h_2;
import app.listeners.CoordinateTransforms;
import app.listeners.Ntv2Transform;
import app.listeners.RdCoordinateConverter;
import belgium.BelgiumTransforms;
import eu.zalnezo.nestleon2go.R;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every member is static and no shown code creates an instance. Because the cFNT methods are
 * static natives of this class, the Java runtime runs the static initializer above before the
 * first of them can execute, so callers need no separate setup call.
 */
public class HLP_BER_geonometrie {
    static {
        // native libraries behind the cFNT methods
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    /**
     * Turns a planar coordinate in the system described by the string arguments into latitude,
     * longitude and height, returned as [lat, lon, height, status]. Status 0 means success. This
     * method itself sets 14 for an out-of-range World point, 5 for a failed Cassini-Soldner
     * inversion, 11 for a local definition with fewer than twelve fields and 12 for a local
     * definition whose twelfth field is not loc, and the geoid step may replace the status. Every
     * numeric string is parsed where it is used, so a malformed value throws NumberFormatException
     * to the caller; nothing in this method catches it.
     */
    public static double[] xyToLatLon(Context context, String invoerX, String invoerY, String invoerH, String land,
            String datum, String systeem, String ellipsA, String ellipsB, String projectie, String datumTransformatie,
            String transformatieParameters, String gridParameters, String lat0, String lon0, String schaalFactor,
            String standaardParallel1, String standaardParallel2, String latCentrum, String lonCentrum,
            String azimut, String gridHoek, String valseOost, String valseNoord, String geoideLat0,
            String geoideLon0, String geoideStapLat, String geoideStapLon, String geoideKolommen,
            String geoideRijen, String[] geoideGrids, String[] verschuivingsGrids, String[] rdGrids1,
            String[] correctieGrids, String[] rdGrids2, String[] rdGrids3, String[] rdGrids4) {
        // Removes every ']' from the second ellipsoid value, so an input such as 6356752.3] parses
        // as 6356752.3. The cleaned copy is what every projection and datum call below receives;
        // the raw argument is not read again.
        String ellipsBWaarde = ellipsB.replace("]", "");
        double[] rv = new double[4];
        // Parsing and re-formatting normalises the three inputs and makes a non-numeric value fail
        // here, before any grid or projection work. For example "155000" becomes "155000.0", and "
        // 7" with a leading space becomes "7.0", since parseDouble trims surrounding whitespace.
        String x = String.valueOf(Double.parseDouble(invoerX));
        String y = String.valueOf(Double.parseDouble(invoerY));
        String h = String.valueOf(Double.parseDouble(invoerH));
        // Boxed zero handed over as the last argument of the grid interpolation calls in this
        // method.
        Integer nul = 0;
        // goh2ss works on the planar coordinates before the inverse projection: it first removes a
        // grid-interpolated shift, then applies a four-parameter similarity transformation.
        // gpsToXyz performs the mirrored steps in the opposite order after its forward projection,
        // so the two methods must be changed together.
        if (datumTransformatie.equals("goh2ss")) {
            // Pipe-separated grid definition. Fields 1, 3, 5, 6, 7 and 8 are passed on in that
            // order as start latitude, start longitude, the two step sizes and the two counts.
            // Fields 2 and 4 are parsed and discarded, so they must still be numeric, and field 0
            // is never read.
            String[] gridParams = gridParameters.split("\\|");
            // Four pipe-separated values: translations in x and y, a rotation in arc seconds that
            // is converted to radians below, and a scale difference in parts per million. Fewer
            // than four fields throws ArrayIndexOutOfBoundsException.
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
            // The projected x and y are passed where the grid reader takes its point. Field 7 goes
            // in before field 8, the same order gpsToXyz uses for this transformation. The reader
            // answers with strings: the two shift components and a status in element 2.
            String[] verschuiving = Ntv2Transform.interpolateBicubic(context, Double.parseDouble(x),
                    Double.parseDouble(y), verschuivingsGrids, gridStartLat, gridStartLon, gridStapLat, gridStapLon,
                    (int) gridKolommen, (int) gridRijen, nul);
            // Only a status of exactly "0" applies the shift. Any other status leaves x and y as
            // given, and the similarity transformation below still runs on them.
            if (verschuiving[2].equals("0")) {
                x = String.valueOf(Double.parseDouble(x) - Double.parseDouble(verschuiving[0]));
                y = String.valueOf(Double.parseDouble(y) - Double.parseDouble(verschuiving[1]));
            }
            double xGrid = Double.parseDouble(x);
            double yGrid = Double.parseDouble(y);
            // reading the field makes sure the class (and its static initialiser) is loaded
            int helmertStatus = HLP_BER_transformatie_helmert.DEFAULT_ZERO;
            double[] getransformeerd = new double[3];
            // The scale factor comes from parts per million and is subtracted rather than added:
            // 2.5 ppm gives 1 - 0.0000025 = 0.9999975.
            double schaal = 1.0 - schaalPpm * 1e-06;
            // arc seconds to radians
            double rotatie = -rotatieSec / 648000.0 * 3.141592653589793;
            // The transformation is x' = s(x cos r - y sin r) - tx and y' = s(x sin r + y cos r) -
            // ty, with r already negated. For r = 0 and s = 1 it reduces to subtracting the
            // translations, e.g. x = 1000 with tx = 50 gives 950.
            double xGeschaald = xGrid * schaal;
            double xTerm = Math.cos(rotatie) * xGeschaald + -tx;
            double yGeschaald = yGrid * schaal;
            getransformeerd[0] = xTerm - Math.sin(rotatie) * yGeschaald;
            double yTerm = Math.sin(rotatie) * xGeschaald + -ty;
            getransformeerd[1] = Math.cos(rotatie) * yGeschaald + yTerm;
            getransformeerd[2] = 0.0;
            // Element 2 is set to 0.0 just above, so this test passes and x and y always take the
            // transformed values before the projection switch.
            if ((int) getransformeerd[2] < 1) {
                x = String.valueOf(getransformeerd[0]);
                y = String.valueOf(getransformeerd[1]);
            }
        }
        // Inverse projection. Each named case hands the normalised x, y and h strings plus parsed
        // parameters to the matching converter and copies its four values into rv. A projection
        // name that matches no case leaves rv at four zeros, which the later datum and geoid steps
        // treat as a successful result at latitude 0 and longitude 0.
        switch (projectie) {
            case "Krovak": {
                // Krovak takes the centre latitude and longitude, the azimuth and
                // standaardParallel1 rather than lat0 or lon0. This case, Transverse_Mercator and
                // Transverse_Mercator_South_Orientated are the only inverse projections here that
                // receive the Context.
                double[] ls = HLP_BER_transformatie_krovak.krovakToLatlon(context, x, y, h,
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(latCentrum), Double.parseDouble(lonCentrum),
                        Double.parseDouble(azimut), Double.parseDouble(standaardParallel1),
                        Double.parseDouble(schaalFactor), Double.parseDouble(valseOost),
                        Double.parseDouble(valseNoord));
                // Copying element by element keeps rv as the array created above. It also relies
                // on the converter returning at least four elements; a shorter array throws
                // ArrayIndexOutOfBoundsException.
                rv[0] = ls[0];
                rv[1] = ls[1];
                rv[2] = ls[2];
                rv[3] = ls[3];
                break;
            }
            case "Hotine_Oblique_Mercator": {
                // Variant A of the oblique Mercator takes both the azimuth and the grid angle. The
                // SWISS case further down uses variant B without either.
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
                // The one-parallel Lambert form takes lat0 and lon0, then the scale factor, then
                // the false easting and northing.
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
                // The argument order differs from the one-parallel form: the two standard
                // parallels come first, then lat0 and lon0, the false easting and northing, and
                // the scale factor last. The Belgian variant below uses the same order, so
                // swapping the two classes needs no reordering.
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
                // Takes the same parameter set and order as the one-parallel Lambert case, with
                // the Context added in front.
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
                // Polar stereographic fills the same slots as the oblique stereographic case:
                // lat0, lon0, scale, false easting, false northing.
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
                // World reads x as longitude and y as latitude in degrees and returns here, so no
                // datum or geoid step runs. For the west-positive system x is negated first, then
                // a negative longitude gets 360 added: 5 west becomes -5 and then 355. A latitude
                // outside -90..90 or a longitude outside 0..360 after that gives zeros with status
                // 14.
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
                // These exact system strings select dedicated converters whose arrays are returned
                // as they are, so the datum switch and the geoid step below never run for them.
                // Any difference in spelling or spacing falls through to the break instead.
                if (land.equals("Belgium") && datum.equals("ETRS89")
                        && systeem.equals("Belge Lambert 72 / TAW height-hBG18")) {
                    return BelgiumTransforms.xyToLatLon(context, x, y, h, "Belge Lambert 72 / TAW height-hBG18",
                            geoideGrids, correctieGrids);
                }
                if (land.equals("Germany") && datum.equals("ETRS89")
                        && systeem.equals("3-degree Gauss-Kruger zone 2 (Bessel) / DHDN height-GCG2016")) {
                    // The four German branches differ only in the zone label passed on, GK2 to
                    // GK5. They all hand over the same geoide and correction arrays.
                    return CoordinateTransforms.germanyEtrsToLla(context, x, y, h, "GK2", geoideGrids, correctieGrids);
                }
                if (land.equals("Germany") && datum.equals("ETRS89")
                        && systeem.equals("3-degree Gauss-Kruger zone 3 (Bessel) / DHDN height-GCG2016")) {
                    return CoordinateTransforms.germanyEtrsToLla(context, x, y, h, "GK3", geoideGrids, correctieGrids);
                }
                if (land.equals("Germany") && datum.equals("ETRS89")
                        && systeem.equals("3-degree Gauss-Kruger zone 4 (Bessel) / DHDN height-GCG2016")) {
                    return CoordinateTransforms.germanyEtrsToLla(context, x, y, h, "GK4", geoideGrids, correctieGrids);
                }
                if (land.equals("Germany") && datum.equals("ETRS89")
                        && systeem.equals("3-degree Gauss-Kruger zone 5 (Bessel) / DHDN height-GCG2016")) {
                    return CoordinateTransforms.germanyEtrsToLla(context, x, y, h, "GK5", geoideGrids, correctieGrids);
                }
                if (land.equals("Great Britain") && datum.equals("ETRS89")
                        && systeem.equals("British National Grid / Newlyn-OSGM15")) {
                    return HLP_BER_great_britain_OSGB36_Newlyn.osgb36NewlynToEtrs(context, x, y, h, geoideGrids);
                }
                if (land.equals("Netherlands") && datum.equals("ETRS89")
                        && systeem.equals("RDNAPtrans2008 / NAP-NLGEO2004")) {
                    // The Netherlands converter receives x, y and h as strings together with the
                    // geoid array, the shift array and the four rdGrids arrays, in that order.
                    return RdCoordinateConverter.fromRdStrings(context, x, y, h, geoideGrids, verschuivingsGrids,
                            rdGrids1, rdGrids2, rdGrids3, rdGrids4);
                }
                // A Special definition that matches none of the branches leaves rv at zeros and
                // continues to the datum and geoid steps.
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
                // Cassini-Soldner is inverted by a native method of its own class. A value above
                // zero in its element 3 marks failure and becomes status 5 here, with zero
                // coordinates.
                double cassiniA = Double.parseDouble(ellipsA);
                double cassiniB = Double.parseDouble(ellipsBWaarde);
                double cassiniLat0 = Double.parseDouble(lat0);
                double cassiniLon0 = Double.parseDouble(lon0);
                double cassiniValseOost = Double.parseDouble(valseOost);
                double cassiniValseNoord = Double.parseDouble(valseNoord);
                // reading the field makes sure the class (and its static initialiser) is loaded
                int cassiniStatus = HLP_BER_transformatie_cassini_soldner.STATUS_OK;
                double[] ls = new double[4];
                double[] rCas = HLP_BER_transformatie_cassini_soldner.cFNTCassiniSoldnerxy2latlon(
                        Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(h), cassiniA, cassiniB,
                        cassiniLat0, cassiniLon0, cassiniValseOost, cassiniValseNoord);
                if (rCas[3] > 0.0) {
                    ls[0] = 0.0;
                    ls[1] = 0.0;
                    ls[2] = 0.0;
                    ls[3] = 5.0;
                } else {
                    ls[0] = rCas[0];
                    ls[1] = rCas[1];
                    // On success the height slot is set to 0.0 rather than taken from the native
                    // result. The geoid step later overwrites rv[2] whenever the status is still
                    // 0.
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
                // Local grid definition in gridParameters, at least twelve pipe-separated fields.
                // Field 1 is the reference longitude, 3 to 5 the origin x, y and height, 6 to 8
                // the base offsets, 9 the scale, 10 the rotation in degrees and 11 the mode word.
                // Fields 0 and 2 are only parsed. The result is returned directly, so no datum or
                // geoid step follows.
                String[] lokaleParams = gridParameters.split("\\|");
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
                // Only the mode loc is handled; anything else returns zeros with status 12. This
                // branch inverts the Local branch of gpsToXyz: that method multiplies by the scale
                // and adds the rotation, while this one divides and subtracts, so the same
                // parameter string must feed both.
                if (lokaleParams[11].equals("loc")) {
                    // Polar form of the input relative to the local origin, with distance and
                    // angle from the native helpers and the angle turned from radians into
                    // degrees. Example: origin (0, 0) and point (0, 100) give a distance of 100,
                    // which becomes 50 at scale 2 once the scale is applied below.
                    double afstand = cFNTafstandtussentweepuntenbepalen(origineX, origineY, Double.parseDouble(x),
                            Double.parseDouble(y));
                    double hoogteVerschil = Double.parseDouble(h) - origineH;
                    double hoekGraden = cFNThoektussentweepuntenbepalen(origineX, origineY, Double.parseDouble(x),
                            Double.parseDouble(y)) / 3.141592653589793 * 180.0;
                    double afstandGeschaald = afstand / lokaleSchaal;
                    double hoogteGeschaald = hoogteVerschil / lokaleSchaal;
                    // Removing the rotation can make the angle negative, and in that case one 360
                    // is added. For example, 10 degrees minus a rotation of 30 gives -20 and then
                    // 340.
                    double hoekGedraaid = hoekGraden - lokaleRotatie;
                    double hoekRad = (hoekGedraaid < 0.0 ? hoekGedraaid + 360.0 : hoekGedraaid) / 180.0
                            * 3.141592653589793;
                    double deltaX = Math.cos(hoekRad) * afstandGeschaald;
                    // WGS84 ellipsoid axes
                    double lat = cFNThoekelipsebepalen(6.378137E06, 6.3567523142E06,
                            origineY + Math.sin(hoekRad) * afstandGeschaald - basisY);
                    // The easting in metres becomes degrees through the circumference of the
                    // parallel at the new latitude: 2π times the radius from
                    // cFNTstraalelipsebepalen, then 360 divided by that. With a radius of
                    // 4,000,000 m the circumference is about 25,132,741 m, so 1000 m east is about
                    // 0.014324 degrees, which is added to the reference longitude.
                    double lon = (origineX + deltaX - basisX) * 360.0 / (cFNTstraalelipsebepalen(6.378137E06,
                            6.3567523142E06, lat) * 6.283185307179586) + referentieLon;
                    rv[0] = lat;
                    rv[1] = lon;
                    // The height is the origin height plus the scaled height difference, minus the
                    // base height offset, with status 0.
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
                double[] ls = HLP_BER_transformatie_transverse_mercator_south_orientated.convertXyToLatLon(context, x, y, h,
                        Double.parseDouble(lon0), Double.parseDouble(valseOost), Double.parseDouble(valseNoord),
                        Double.parseDouble(schaalFactor), Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde),
                        Double.parseDouble(lat0));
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
        int transformatieSoort;
        // Second look at datumTransformatie, this time choosing the datum step that follows the
        // inverse projection. goh2ss, already applied to the planar coordinates, maps to -1 like
        // any unknown name, so such systems get no datum step here and an ellipsoidal height of 0.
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
        // Kinds 0 and 2 share the time-dependent transformation. The latitude and longitude from
        // the projection, with the input h as height, go to geocentric coordinates on the source
        // ellipsoid, through helmertForward, and back onto the target ellipsoid given in fields 7
        // and 8. Only this branch keeps the resulting ellipsoidal height, which the htgost geoid
        // case then uses as the output height.
        if (transformatieSoort == 0 || transformatieSoort == 2) {
            // time-dependent Helmert transformation
            String[] params = transformatieParameters.split("\\|");
            // Seventeen pipe-separated fields are required: seven parameters, the two target
            // ellipsoid values, seven rates and the reference epoch in decimal years. Fewer fields
            // throw ArrayIndexOutOfBoundsException.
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
            // Kind 1 is a seven-parameter transformation without rates. The height going in is
            // fixed at 0.0 and the output ellipsoidal height is dropped, so only the horizontal
            // position changes. applyHelmert takes the three rotations before the three
            // translations, unlike helmertForward.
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
            double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(rv[0], rv[1], 0.0, Double.parseDouble(ellipsA),
                    Double.parseDouble(ellipsBWaarde));
            double[] getransformeerd = HLP_BER_transformatie_helmert.applyHelmert(ecef[0], ecef[1], ecef[2],
                    rx, ry, rz, tx, ty, tz, schaal);
            double[] lla = HLP_BER_transformatie_ecef.ecefToLla(getransformeerd[0], getransformeerd[1],
                    getransformeerd[2], doelA, doelB);
            rv[0] = lla[0];
            rv[1] = lla[1];
            ellipsHoogte = 0.0;
        } else {
            if (transformatieSoort == 3) {
                // Kind 3 is Molodensky-Badekas: fields 7 to 9 are the pivot point and fields 10
                // and 11 the target ellipsoid. This branch takes its height from rv[2] as returned
                // by the projection, whereas kinds 0 to 2 use the input h or zero.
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
                double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(rv[0], rv[1], rv[2],
                        Double.parseDouble(ellipsA), Double.parseDouble(ellipsBWaarde));
                double[] getransformeerd = HLP_BER_transformatie_molodensky_badekas.transform(ecef[0], ecef[1],
                        ecef[2], tx, ty, tz, rx, ry, rz, schaal, puntX, puntY, puntZ);
                double[] lla = HLP_BER_transformatie_ecef.ecefToLla(getransformeerd[0], getransformeerd[1],
                        getransformeerd[2], doelA, doelB);
                rv[0] = lla[0];
                rv[1] = lla[1];
            } else if (transformatieSoort == 4) {
                // Kind 4 shifts latitude and longitude through the grid reader. shiftLatLon
                // receives field 2 before field 1 and field 4 before field 3, while the other grid
                // calls start from field 1; gpsToXyz passes the same order to inverseShift.
                String[] gridParams = gridParameters.split("\\|");
                double gridEindLat = Double.parseDouble(gridParams[2]);
                double gridStartLat = Double.parseDouble(gridParams[1]);
                double gridEindLon = Double.parseDouble(gridParams[4]);
                double gridStartLon = Double.parseDouble(gridParams[3]);
                double gridStapLat = Double.parseDouble(gridParams[5]);
                double gridStapLon = Double.parseDouble(gridParams[6]);
                double[] verschoven = Ntv2Transform.shiftLatLon(context, rv[0], rv[1], verschuivingsGrids,
                        gridEindLat, gridStartLat, gridEindLon, gridStartLon, gridStapLat, gridStapLon);
                rv[0] = verschoven[0];
                rv[1] = verschoven[1];
            } else if (transformatieSoort == 5) {
                // Kind 5 adds the two shift components returned by geoidHeight to latitude and
                // longitude. The grid counts go in as field 8 then field 7, the same order the
                // ssgo step in gpsToXyz uses.
                String[] gridParams = gridParameters.split("\\|");
                double gridStartLat = Double.parseDouble(gridParams[1]);
                double gridStartLon = Double.parseDouble(gridParams[3]);
                double gridStapLat = Double.parseDouble(gridParams[5]);
                double gridStapLon = Double.parseDouble(gridParams[6]);
                double gridRijen = Double.parseDouble(gridParams[8]);
                double gridKolommen = Double.parseDouble(gridParams[7]);
                double[] verschuiving = Ntv2Transform.geoidHeight(context, rv[0], rv[1], verschuivingsGrids,
                        gridStartLat, gridStartLon, gridStapLat, gridStapLon, (int) gridRijen, (int) gridKolommen);
                // Adding here mirrors the forward ssgo step, which subtracts the shifts from the
                // input position inside its iteration.
                rv[0] += verschuiving[0];
                rv[1] += verschuiving[1];
            }
            ellipsHoogte = 0.0;
        }
        // Geoid step, which runs only while the status from the projection is still 0. geoideSoort
        // 0 keeps the ellipsoidal height, 1 and 2 interpolate from four surrounding grid points,
        // and every other kind, including h3go, mbgo, ntgo and goh2ss, uses sixteen.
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
            // uitvoerHoogte stays 0.0 on every out-of-grid status, so a point outside the geoid
            // grid comes back with height 0 and a non-zero status.
            double uitvoerHoogte = 0.0;
            double status;
            if (geoideSoort == 0) {
                status = 0.0;
                uitvoerHoogte = ellipsHoogte;
            } else if (geoideSoort == 1 || geoideSoort == 2) {
                // bilinear geoid interpolation from 4 grid points
                if (rv[1] < Double.parseDouble(geoideLon0)) {
                    // Four-point bounds. A longitude west of geoideLon0 or east of geoideLon0 +
                    // step × (columns - 1) gives status 3. For latitude, the point must not exceed
                    // geoideLat0 and must not fall below geoideLat0 + step × (rows - 1), which
                    // only leaves room when the latitude step is negative. Example: lat0 54, step
                    // -0.1 and 41 rows give a band from 50 to 54, so 52 passes. Latitude failures
                    // give status 2.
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
                    // The row count is parsed only to validate it; the four-point reader takes the
                    // column count alone.
                    Integer.parseInt(geoideRijen);
                    double[] geoide = HLP_BER_geoide_extractie_4_punten.interpolateGeoidHeight(context, lat, lon,
                            geoideGrids, gridLat0, gridLon0, stapLat, stapLon, kolommen);
                    double undulatie = geoide[0];
                    status = geoide[1];
                    // The undulation returned by the reader is added to the input h. gpsToXyz
                    // subtracts it, so the two directions stay inverse as long as both read the
                    // same grid.
                    uitvoerHoogte = Double.parseDouble(h) + undulatie;
                }
            } else {
                // geoid interpolation from 16 grid points
                String geoideLon0Aangepast;
                // World points arrive with longitudes in 0..360, so a grid starting at a negative
                // longitude is moved east by 360 when the point lies beyond 180. For example,
                // origin -10 with longitude 355 becomes origin 350. In this method only the
                // sixteen-point path makes this move.
                if (Double.parseDouble(geoideLon0) < 0.0 && rv[1] > 180.0) {
                    geoideLon0Aangepast = String.valueOf(Double.parseDouble(geoideLon0) + 360.0);
                } else {
                    geoideLon0Aangepast = geoideLon0;
                }
                // The sixteen-point reader needs a full cell of margin. The longitude must be at
                // least origin + step and at most origin + step × (columns - 2), giving status 31
                // to the west and 30 to the east. The latitude limits follow the same one-cell
                // rule with status 2. With origin 0, step 1 and 10 columns, the accepted
                // longitudes are 1 to 8.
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
                    // The key land~datum~systeem is passed along with the grid description, and
                    // the last argument is the boxed zero declared at the top of the method.
                    double[] geoide = HLP_BER_geoide_extractie_16_punten.FNT_geoide_waarde_bepalen(context,
                            land + "~" + datum + "~" + systeem, rv[0], rv[1], geoideGrids,
                            Double.parseDouble(geoideLat0), Double.parseDouble(geoideLon0Aangepast),
                            Double.parseDouble(geoideStapLat), Double.parseDouble(geoideStapLon),
                            Integer.parseInt(geoideKolommen), Integer.parseInt(geoideRijen), nul);
                    double undulatie = geoide[0];
                    status = geoide[1];
                    uitvoerHoogte = Double.parseDouble(h) + undulatie;
                }
            }
            // The height and status here replace the projection's values in every geoid case,
            // including htgost with its ellipsoidal height.
            rv[2] = uitvoerHoogte;
            rv[3] = status;
        }
        return rv;
    }

    // approximates the length via the first, middle and last point
    public static double polylineLength(String pl_str) {
        // Points are separated by '^' and each point's fields by '*'. The first two fields go to
        // the native distance as one coordinate pair, then the next pair.
        String[] ptarr = pl_str.split("\\^");
        String[] pt1_str = ptarr[0].split("\\*");
        // The middle index uses integer division before Math.round, so six points give (6 - 1) / 2
        // = 2. With a single point, all three picks are the same entry. An empty string or a point
        // without a '*' throws ArrayIndexOutOfBoundsException.
        String[] pt2_str = ptarr[Math.round((ptarr.length - 1) / 2)].split("\\*");
        String[] pt3_str = ptarr[ptarr.length - 1].split("\\*");
        String x1 = pt1_str[0];
        String y1 = pt1_str[1];
        String x2 = pt2_str[0];
        String y2 = pt2_str[1];
        String x3 = pt3_str[0];
        String y3 = pt3_str[1];
        // Both parts come from a float-returning native method, so the sum has float precision
        // before it widens to double; adding 0.0 does not change the value.
        return cFNTafstandtussenpuntenbepalenmetlatenlon(Double.parseDouble(x1),
                        Double.parseDouble(y1),
                        Double.parseDouble(x2),
                        Double.parseDouble(y2)) + 0.0 +
                cFNTafstandtussenpuntenbepalenmetlatenlon(Double.parseDouble(x2),
                        Double.parseDouble(y2),
                        Double.parseDouble(x3),
                        Double.parseDouble(y3));
    }


    // vGeometrieString: v = vector, p = polygoon, l = lijn, b = boog, d = geen berekening
    // vOriginelePunt: Latitude*Longitude*Value
    // vGeometrieString = "v|Omschrijving|vOriginelePunt^vOriginelePunt^vOriginelePunt^..."
    // vGeometrieString = "p|Omschrijving|vOriginelePunt^vOriginelePunt^vOriginelePunt^..."
    // vGeometrieString = "l|Omschrijving|Latitude1|Longitude1|Value1|Latitude2|Longitude2|Value2"
    // vGeometrieString = "b|Omschrijving|BeginPunt|MiddelPunt|EindPunt" (elk punt als Latitude|Longitude|Value)
    // Resultaat: [0] latitude, [1] longitude, [2] waarde, [3] 1.0 als er een punt gevonden is (l, p, v)
    public static double[] calculateCoordinates(String vGeometrieString, String vLatitude, String vLongitude, String vValue) {

        // Every type works in the same local plane. The north coordinate is the meridian arc
        // length at a latitude, and the east coordinate is the longitude difference from a central
        // longitude times the metres per degree of that latitude's parallel. The nearest point is
        // found in that plane, converted back to degrees, and its value interpolated from the
        // geometry's point values. Inputs that pass the guard below are parsed without further
        // checks, so a non-numeric field throws NumberFormatException.
        double[] vResultPunt = new double[4];
        vResultPunt[0] = 0.0;
        vResultPunt[1] = 0.0;
        vResultPunt[2] = 0.0;
        vResultPunt[3] = 0.0;

        String[] vDeelTabel = vGeometrieString.split("\\|");

        // Guard: the geometry string needs at least three characters and three pipe fields, and
        // each of the three query strings must be non-empty. Otherwise, and for a type letter
        // other than v, p, l, b or d, the method returns four zeros.
        if ((vGeometrieString.length() >= 3) && (vLatitude.length() >= 1) && (vLongitude.length() >= 1) && (vValue.length() >= 1) && (vDeelTabel.length >= 3))
        {
            // The type is the first character of the whole string, not the first pipe field, so a
            // first field of "vector" is also read as type v.
            String vDummyString = vGeometrieString.substring(0, 1);
            switch (vDummyString)
            {
                case "v":
                {
                    vDeelTabel = vGeometrieString.split("\\|");

                    // Field 2 holds the points separated by '^', each as
                    // 'latitude*longitude*value'. Fields after 2 are ignored.
                    String[] vVector = vDeelTabel[2].split("\\^");
                    double vWrapAroundSomLatitude = 0.0;
                    double vWrapAroundSomLongitude = 0.0;
                    double vDichtsteAfstandTotVector = 999999999.0;

                    // Bepaal het rekenkundig centrum van de vector
                    int i = 0;
                    // First pass: sums the latitudes and longitudes of every point, the first
                    // through the i < 1 branch and each later one as the second end of a segment.
                    // The resulting central longitude only shifts every longitude, those of the
                    // points and of the query alike, before scaling, so it serves as the common
                    // reference of the plane.
                    while(i < (vVector.length - 1)) {
                        String vPolygoonPunt1 = vVector[i];
                        String vPolygoonPunt2 = vVector[i + 1];

                        String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                        String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                        double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                        double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                        double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                        double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                        double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                        double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                        if (i < 1) {
                            vWrapAroundSomLatitude += vOrigineelLatitude1;
                            vWrapAroundSomLongitude += vOrigineelLongitude1;
                        }

                        vWrapAroundSomLatitude += vOrigineelLatitude2;
                        vWrapAroundSomLongitude += vOrigineelLongitude2;

                        i++;
                    }
                    double vWrapAroundMiddenLongitude = vWrapAroundSomLongitude / i;
                    cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000, vWrapAroundSomLatitude / i);

                    // Bepaal het dichtstbijzijnde loodpunt op de lijnsegmenten
                    i = 0;
                    // Second pass: for each consecutive pair, finds the foot of the perpendicular
                    // from the query point to the line through the pair, and keeps the candidate
                    // nearest to the query point.
                    while(i < (vVector.length - 1)) {
                        String vPolygoonPunt1 = vVector[i];
                        String vPolygoonPunt2 = vVector[i + 1];

                        String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                        String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                        double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                        double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                        double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                        double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                        double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                        double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                        // Afstand wrap-around punt drukken op de omtrek van de ellips!
                        double vAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                        // The query's easting uses the metres per degree at its own latitude,
                        // while each segment end uses the value at its own latitude. Points at
                        // different latitudes are therefore scaled by their own parallel.
                        double vRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                        // Metres per degree of longitude is the circumference of the parallel
                        // divided by 360. A radius of 6,378,137 m gives 40,075,016.7 m around, or
                        // about 111,319.49 m per degree.
                        double vBreedteLengteEnkelGraadLatitude = (vRS * (2 * Math.PI)) / 360;

                        double vLongitudeOriPuntOmgerekend = (Double.parseDouble(vLongitude) - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLatitude;

                        // Punten van het lijnsegment op de omtrek van de ellips
                        double vLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                        double vRS1 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                        double vBreedteLengteEnkelGraadLongitude1 = (vRS1 * (2 * Math.PI)) / 360;
                        double vLongitudeOriPunt1Omgerekend = (vOrigineelLongitude1 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude1;

                        double vLatitude2LengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                        double vRS2 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                        double vBreedteLengteEnkelGraadLongitude2 = (vRS2 * (2 * Math.PI)) / 360;
                        double vLongitudeOriPunt2Omgerekend = (vOrigineelLongitude2 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude2;

                        // cFNTonbekendeabepalen is used as the slope of the line through the two
                        // plane points. The intercept t follows from substituting point 1, and the
                        // perpendicular gets slope -1/m.
                        double m = cFNTonbekendeabepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                        double t = vLatitudeLengteAsEllips - m * vLongitudeOriPunt1Omgerekend; // Bepaal t via invullen coordinaat!

                        // The foot is where the segment line y = m·x + t meets the perpendicular
                        // through the query point (qx, qy), y = m2·x + qy - m2·qx, solved for x.
                        // Example: the line y = x (m = 1, t = 0) and query (0, 2) give m2 = -1, x
                        // = (2 - 0 - 0) / 2 = 1 and y = 1.
                        double m2 = -1 / m;

                        // Snijpunt van het lijnsegment met de loodlijn door het wrap-around punt
                        double x = (vAanwezigheidLatitudeLengteAsEllips - m2 * vLongitudeOriPuntOmgerekend - t) / (m - m2);
                        double y = m * x + t;

                        // Alleen punten die binnen het lijnsegment vallen!
                        if (!((x < vLongitudeOriPunt1Omgerekend && x < vLongitudeOriPunt2Omgerekend) || (x > vLongitudeOriPunt1Omgerekend && x > vLongitudeOriPunt2Omgerekend)))
                        {
                            // Only the eastings decide whether the foot lies within the segment,
                            // with both ends inclusive. The plane point then goes back to degrees:
                            // the northing through cFNThoekelipsebepalen to latitude, and the
                            // easting through the parallel at that latitude plus the central
                            // longitude.
                            double vResultaatLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, y);
                            double vResultaatLongitude = x * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatLatitude) * (2 * Math.PI)) + vWrapAroundMiddenLongitude;
                            double vSegmentLengte = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                            // The value is interpolated by distance along the segment. A foot 25 m
                            // from the first end of a 100 m segment with end values 10 and 30 gets
                            // 10 + 0.25 × 20 = 15.
                            double vResultaatValue = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, x, y) / vSegmentLengte * (vOrigineelValue2 - vOrigineelValue1) + vOrigineelValue1;
                            double vAfstandOrigineelPuntSnijlijn = cFNTafstandtussentweepuntenbepalen(x, y, vLongitudeOriPuntOmgerekend, vAanwezigheidLatitudeLengteAsEllips);
                            // Strict less-than keeps the earlier segment when two are equally
                            // near.
                            if (vAfstandOrigineelPuntSnijlijn < vDichtsteAfstandTotVector)
                            {
                                vResultPunt[0] = vResultaatLatitude;
                                vResultPunt[1] = vResultaatLongitude;
                                vResultPunt[2] = vResultaatValue;
                                vResultPunt[3] = 1.0;
                                vDichtsteAfstandTotVector = vAfstandOrigineelPuntSnijlijn;
                            }
                        }

                        i++;
                    }

                    // Sluitend segment van het laatste naar het eerste punt
                    String vPolygoonPunt1 = vVector[vVector.length - 1];
                    // Only the v case also tests the segment from the last point back to the
                    // first; the p case below stops at the last consecutive pair.
                    String vPolygoonPunt2 = vVector[0];

                    String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                    String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                    double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                    double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                    double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                    double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                    double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                    double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                    double vAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vBreedteLengteEnkelGraadLatitude = (vRS * (2 * Math.PI)) / 360;

                    double vLongitudeOriPuntOmgerekend = (Double.parseDouble(vLongitude) - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLatitude;

                    double vLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                    double vRS1 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                    double vBreedteLengteEnkelGraadLongitude1 = (vRS1 * (2 * Math.PI)) / 360;
                    double vLongitudeOriPunt1Omgerekend = (vOrigineelLongitude1 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude1;

                    double vLatitude2LengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                    double vRS2 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                    double vBreedteLengteEnkelGraadLongitude2 = (vRS2 * (2 * Math.PI)) / 360;
                    double vLongitudeOriPunt2Omgerekend = (vOrigineelLongitude2 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude2;

                    double m = cFNTonbekendeabepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                    double t = vLatitudeLengteAsEllips - m * vLongitudeOriPunt1Omgerekend; // Bepaal t via invullen coordinaat!

                    double m2 = -1 / m;

                    double x = (vAanwezigheidLatitudeLengteAsEllips - m2 * vLongitudeOriPuntOmgerekend - t) / (m - m2);
                    double y = m * x + t;

                    if (!((x < vLongitudeOriPunt1Omgerekend && x < vLongitudeOriPunt2Omgerekend) || (x > vLongitudeOriPunt1Omgerekend && x > vLongitudeOriPunt2Omgerekend)))
                    {
                        double vResultaatLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, y);
                        double vResultaatLongitude = x * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatLatitude) * (2 * Math.PI)) + vWrapAroundMiddenLongitude;
                        double vSegmentLengte = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                        double vResultaatValue = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, x, y) / vSegmentLengte * (vOrigineelValue2 - vOrigineelValue1) + vOrigineelValue1;
                        // This closing candidate is compared with the best distance so far, but
                        // the stored distance is not updated because no further segment follows.
                        if (cFNTafstandtussentweepuntenbepalen(x, y, vLongitudeOriPuntOmgerekend, vAanwezigheidLatitudeLengteAsEllips) < vDichtsteAfstandTotVector)
                        {
                            vResultPunt[0] = vResultaatLatitude;
                            vResultPunt[1] = vResultaatLongitude;
                            vResultPunt[2] = vResultaatValue;
                            vResultPunt[3] = 1.0;
                        }
                    }
                    break;
                }
                case "p":
                {
                    vDeelTabel = vGeometrieString.split("\\|");

                    // Uses the same point format and the same plane construction as the v case,
                    // without the closing segment.
                    String[] vPolygoon = vDeelTabel[2].split("\\^");
                    double vWrapAroundSomLatitude = 0.0;
                    double vWrapAroundSomLongitude = 0.0;
                    double vDichtsteAfstandTotVector = 999999999.0;

                    // Bepaal het rekenkundig centrum van de polygoon
                    int i = 0;
                    while(i < (vPolygoon.length - 1)) {
                        String vPolygoonPunt1 = vPolygoon[i];
                        String vPolygoonPunt2 = vPolygoon[i + 1];

                        String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                        String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                        double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                        double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                        double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                        double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                        double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                        double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                        if (i < 1) {
                            vWrapAroundSomLatitude += vOrigineelLatitude1;
                            vWrapAroundSomLongitude += vOrigineelLongitude1;
                        }

                        vWrapAroundSomLatitude += vOrigineelLatitude2;
                        vWrapAroundSomLongitude += vOrigineelLongitude2;

                        i++;
                    }
                    double vWrapAroundMiddenLongitude = vWrapAroundSomLongitude / i;
                    cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000, vWrapAroundSomLatitude / i);

                    // Bepaal het dichtstbijzijnde loodpunt op de lijnsegmenten
                    i = 0;
                    while(i < (vPolygoon.length - 1)) {
                        String vPolygoonPunt1 = vPolygoon[i];
                        String vPolygoonPunt2 = vPolygoon[i + 1];

                        String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                        String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                        double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                        double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                        double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                        double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                        double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                        double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                        // Afstand wrap-around punt drukken op de omtrek van de ellips!
                        double vAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                        double vRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                        double vBreedteLengteEnkelGraadLatitude = (vRS * (2 * Math.PI)) / 360;

                        double vLongitudeOriPuntOmgerekend = (Double.parseDouble(vLongitude) - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLatitude;

                        // Punten van het lijnsegment op de omtrek van de ellips
                        double vLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                        double vRS1 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                        double vBreedteLengteEnkelGraadLongitude1 = (vRS1 * (2 * Math.PI)) / 360;
                        double vLongitudeOriPunt1Omgerekend = (vOrigineelLongitude1 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude1;

                        double vLatitude2LengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                        double vRS2 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                        double vBreedteLengteEnkelGraadLongitude2 = (vRS2 * (2 * Math.PI)) / 360;
                        double vLongitudeOriPunt2Omgerekend = (vOrigineelLongitude2 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude2;

                        double m = cFNTonbekendeabepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                        double t = vLatitudeLengteAsEllips - m * vLongitudeOriPunt1Omgerekend; // Bepaal t via invullen coordinaat!

                        double m2 = -1 / m;

                        // Snijpunt van het lijnsegment met de loodlijn door het wrap-around punt
                        double x = (vAanwezigheidLatitudeLengteAsEllips - m2 * vLongitudeOriPuntOmgerekend - t) / (m - m2);
                        double y = m * x + t;

                        // Alleen punten die binnen het lijnsegment vallen!
                        if (!((x < vLongitudeOriPunt1Omgerekend && x < vLongitudeOriPunt2Omgerekend) || (x > vLongitudeOriPunt1Omgerekend && x > vLongitudeOriPunt2Omgerekend)))
                        {
                            double vResultaatLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, y);
                            double vResultaatLongitude = x * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatLatitude) * (2 * Math.PI)) + vWrapAroundMiddenLongitude;
                            double vSegmentLengte = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                            double vResultaatValue = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, x, y) / vSegmentLengte * (vOrigineelValue2 - vOrigineelValue1) + vOrigineelValue1;
                            double vAfstandOrigineelPuntSnijlijn = cFNTafstandtussentweepuntenbepalen(x, y, vLongitudeOriPuntOmgerekend, vAanwezigheidLatitudeLengteAsEllips);
                            if (vAfstandOrigineelPuntSnijlijn < vDichtsteAfstandTotVector)
                            {
                                vResultPunt[0] = vResultaatLatitude;
                                vResultPunt[1] = vResultaatLongitude;
                                vResultPunt[2] = vResultaatValue;
                                vResultPunt[3] = 1.0;
                                vDichtsteAfstandTotVector = vAfstandOrigineelPuntSnijlijn;
                            }
                        }
                        i++;
                    }
                    break;
                }
                case "l":
                {
                    vDeelTabel = vGeometrieString.split("\\|");

                    // A single segment given directly in pipe fields 2 to 7 as latitude, longitude
                    // and value of each end.
                    double vLatitude1 = Double.parseDouble(vDeelTabel[2]);
                    double vLongitude1 = Double.parseDouble(vDeelTabel[3]);
                    double vValue1 = Double.parseDouble(vDeelTabel[4]);
                    double vLatitude2 = Double.parseDouble(vDeelTabel[5]);
                    double vLongitude2 = Double.parseDouble(vDeelTabel[6]);
                    double vValue2 = Double.parseDouble(vDeelTabel[7]);
                    // The central longitude is the mean of the two end longitudes, so both ends
                    // are scaled symmetrically around it.
                    double vWrapAroundMiddenAswaarde = (vLongitude1 + vLongitude2) / 2;

                    cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,(vLatitude1 + vLatitude2) / 2);

                    // Afstand wrap-around punt drukken op de omtrek van de ellips!
                    double vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vWrapAroundPuntAanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vWrapAroundPuntAanwezigheidBreedteLengteEnkelGraadLatitude = (vWrapAroundPuntAanwezigheidRS * (2 * Math.PI)) / 360;

                    double vWrapAroundPuntAswaarde = Double.parseDouble(vLongitude);
                    vWrapAroundPuntAswaarde = (vWrapAroundPuntAswaarde - vWrapAroundMiddenAswaarde) * vWrapAroundPuntAanwezigheidBreedteLengteEnkelGraadLatitude;

                    // Punten van de lijn op de omtrek van de ellips
                    double vPunt1AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude1);
                    double vPunt1AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude1);
                    double vPunt1AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt1AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt1AanwezigheidAswaarde = (vLongitude1 - vWrapAroundMiddenAswaarde) * vPunt1AanwezigheidBreedteLengteEnkelGraadLatitude;

                    double vPunt2AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude2);
                    double vPunt2AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude2);
                    double vPunt2AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt2AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt2AanwezigheidAswaarde = (vLongitude2 - vWrapAroundMiddenAswaarde) * vPunt2AanwezigheidBreedteLengteEnkelGraadLatitude;

                    double m = cFNTonbekendeabepalen(vPunt1AanwezigheidAswaarde, vPunt1AanwezigheidLatitudeLengteAsEllips, vPunt2AanwezigheidAswaarde, vPunt2AanwezigheidLatitudeLengteAsEllips);
                    double t = vPunt1AanwezigheidLatitudeLengteAsEllips - m * vPunt1AanwezigheidAswaarde; // Bepaal t via invullen coordinaat!

                    double m2 = -1 / m;

                    // Snijpunt van de lijn met de loodlijn door het wrap-around punt
                    double x = (vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips - vWrapAroundPuntAswaarde * m2 - t) / (m - m2);
                    double y  = m * x + t;

                    // Alleen punten die binnen het lijnsegment vallen!
                    if (!((x < vPunt1AanwezigheidAswaarde && x < vPunt2AanwezigheidAswaarde) || (x > vPunt1AanwezigheidAswaarde && x > vPunt2AanwezigheidAswaarde)))
                    {
                        vResultPunt[3] = 1;
                    }

                    // Element 3 doubles as the inside flag. When the foot falls outside the
                    // segment it stays 0, and the coordinates and value stay 0 as well.
                    if (vResultPunt[3] > 0)
                    {
                        double vResultaatLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000,y);
                        vResultPunt[0] = vResultaatLatitude;
                        // The longitude comes from the easting through the parallel at the result
                        // latitude, as in the v case.
                        vResultPunt[1] = (x * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatLatitude) * (2 * Math.PI))) + vWrapAroundMiddenAswaarde;
                        // The value is interpolated by the fraction of the segment length from
                        // point 1 to the foot; halfway between values 4 and 8 gives 6.
                        vResultPunt[2] = cFNTafstandtussentweepuntenbepalen(vPunt1AanwezigheidAswaarde,vPunt1AanwezigheidLatitudeLengteAsEllips,x,y) / cFNTafstandtussentweepuntenbepalen(vPunt1AanwezigheidAswaarde,vPunt1AanwezigheidLatitudeLengteAsEllips,vPunt2AanwezigheidAswaarde,vPunt2AanwezigheidLatitudeLengteAsEllips) * (vValue2 - vValue1) + vValue1;
                    }
                    break;
                }
                case "b":
                {
                    vDeelTabel = vGeometrieString.split("\\|");

                    // An arc given by three points in pipe fields 2 to 10 (begin, middle, end),
                    // each as latitude, longitude and value.
                    double vLatitude1 = Double.parseDouble(vDeelTabel[2]);
                    double vLongitude1 = Double.parseDouble(vDeelTabel[3]);
                    double vValue1 = Double.parseDouble(vDeelTabel[4]);
                    double vLatitude2 = Double.parseDouble(vDeelTabel[5]);
                    double vLongitude2 = Double.parseDouble(vDeelTabel[6]);
                    double vValue2 = Double.parseDouble(vDeelTabel[7]);
                    double vLatitude3 = Double.parseDouble(vDeelTabel[8]);
                    double vLongitude3 = Double.parseDouble(vDeelTabel[9]);
                    double vValue3 = Double.parseDouble(vDeelTabel[10]);
                    // The central longitude is the mean of the begin and end longitudes only; the
                    // middle point does not affect it.
                    double vWrapAroundMiddenAswaarde = (vLongitude1 + vLongitude3) / 2;

                    cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,(vLatitude1 + vLatitude3) / 2);

                    // Afstand wrap-around punt drukken op de omtrek van de ellips!
                    double vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vWrapAroundPuntAanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vWrapAroundPuntAanwezigheidBreedteLengteEnkelGraadLatitude = (vWrapAroundPuntAanwezigheidRS * (2 * Math.PI)) / 360;

                    double vWrapAroundPuntAswaarde = Double.parseDouble(vLongitude);
                    vWrapAroundPuntAswaarde = (vWrapAroundPuntAswaarde - vWrapAroundMiddenAswaarde) * vWrapAroundPuntAanwezigheidBreedteLengteEnkelGraadLatitude;

                    // Punten van de boog op de omtrek van de ellips
                    double vPunt1AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude1);
                    double vPunt1AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude1);
                    double vPunt1AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt1AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt1AanwezigheidAswaarde = (vLongitude1 - vWrapAroundMiddenAswaarde) * vPunt1AanwezigheidBreedteLengteEnkelGraadLatitude;

                    double vPunt2AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude2);
                    double vPunt2AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude2);
                    double vPunt2AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt2AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt2AanwezigheidAswaarde = (vLongitude2 - vWrapAroundMiddenAswaarde) * vPunt2AanwezigheidBreedteLengteEnkelGraadLatitude;

                    double vPunt3AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude3);
                    double vPunt3AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude3);
                    double vPunt3AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt3AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt3AanwezigheidAswaarde = (vLongitude3 - vWrapAroundMiddenAswaarde) * vPunt3AanwezigheidBreedteLengteEnkelGraadLatitude;

                    // Middelpunt van de cirkel door de drie punten
                    double[] vUitkomstCirkelPunten = cFNThartvancirkelbepalen(vPunt1AanwezigheidAswaarde, vPunt1AanwezigheidLatitudeLengteAsEllips, vPunt2AanwezigheidAswaarde, vPunt2AanwezigheidLatitudeLengteAsEllips, vPunt3AanwezigheidAswaarde, vPunt3AanwezigheidLatitudeLengteAsEllips);
                    // The radius is the distance from the centre to the begin point, and only
                    // elements 0 and 1 of the native result are read.
                    double vAfstandPunt3Centrum = cFNTafstandtussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1],vPunt1AanwezigheidAswaarde, vPunt1AanwezigheidLatitudeLengteAsEllips);
                    double vCentrumPs = vUitkomstCirkelPunten[0];
                    double vCentrumW = vUitkomstCirkelPunten[1];

                    // Lijn door het middelpunt en het wrap-around punt
                    double vSnijlijnCoeffA = cFNTonbekendeabepalen(vCentrumPs, vCentrumW, vWrapAroundPuntAswaarde, vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips);
                    // Line through the circle centre and the query point, y = a·x + b. Its two
                    // meeting points with the circle are the candidates for the nearest arc point.
                    double vSnijlijnCoeffB = vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips - vWrapAroundPuntAswaarde * vSnijlijnCoeffA;

                    // Substituting y = a·x + b into (x - Ps)² + (y - W)² = r² gives (a² + 1)x² +
                    // (2ab - 2aW - 2Ps)x + Ps² + (b - W)² - r² = 0. x3, x2 and x0 are these three
                    // coefficients, and x1 is a partial sum of the constant term.
                    double x3 = Math.pow(vSnijlijnCoeffA, 2) + 1;
                    double x2 = -((vCentrumW * 2) * vSnijlijnCoeffA + ((vCentrumPs * 2) - (vSnijlijnCoeffA * 2 * vSnijlijnCoeffB)));
                    double x11 = Math.pow(vSnijlijnCoeffB, 2);
                    double x12 = (vCentrumW * 2 * vSnijlijnCoeffB);
                    double x1 = x11 - x12 - Math.pow(vAfstandPunt3Centrum, 2);
                    double x0 = Math.pow(vCentrumW, 2) + (Math.pow(vCentrumPs, 2) + x1);
                    // x = (-b +- sqrt(b^2 -4ac)) / 2a;
                    double xu0 = (x2 * -1) - Math.sqrt((Math.pow(x2, 2) - (4 * x3 * x0)));
                    // xu takes the minus root and xv the plus root. Both lie on the line through
                    // the centre, one on each side of it, and their y follows from the line
                    // equation.
                    double xu = xu0 / (2 * x3);
                    double yu = vSnijlijnCoeffA * xu + vSnijlijnCoeffB;

                    double xv0 = (x2 * -1) + Math.sqrt((Math.pow(x2, 2) - (4 * x3 * x0)));
                    double xv = xv0 / (2 * x3);
                    double yv = vSnijlijnCoeffA * xv + vSnijlijnCoeffB;

                    // Hoeken bepalen
                    double vPunt3Hoek = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], vPunt1AanwezigheidAswaarde, vPunt1AanwezigheidLatitudeLengteAsEllips);
                    // Angles from the circle centre to the begin, middle and end points and to
                    // both candidates, as the native helper returns them. The wrapping below adds
                    // 2π, so they are handled as radians.
                    double vPunt2Hoek = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], vPunt2AanwezigheidAswaarde, vPunt2AanwezigheidLatitudeLengteAsEllips);
                    double vPunt4Hoek = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], vPunt3AanwezigheidAswaarde, vPunt3AanwezigheidLatitudeLengteAsEllips);
                    double vPuntWHoek = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], xu, yu);
                    double vPuntWHoek2 = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], xv, yv);
                    // Next, the offsets of the end point and of the middle point are measured from
                    // the begin angle, each wrapped into 0..2π. Example: begin 0.5, middle 1.0 and
                    // end 2.0 give 1.5 to the end and 0.5 to the middle.
                    double vPunt3HoekTotaalPunt2 = 0.0;
                    double vPunt3HoekTotaalPunt4 = 0.0;
                    double vHoekTotaalSegment = 0.0;

                    // Hoek offsets bepalen
                    if (vPunt3Hoek < 0)
                    {
                        if (vPunt4Hoek < 0)
                        {
                            if (vPunt4Hoek < vPunt3Hoek)
                            {
                                vPunt3HoekTotaalPunt4 = (((0 - vPunt3Hoek) + (2 * Math.PI)) + vPunt4Hoek);
                            }
                            else
                            {
                                vPunt3HoekTotaalPunt4 = vPunt4Hoek - vPunt3Hoek;
                            }
                        }
                        else
                        {
                            vPunt3HoekTotaalPunt4 = (0 - vPunt3Hoek) + vPunt4Hoek;
                        }

                        if (vPunt2Hoek < 0)
                        {
                            if (vPunt2Hoek < vPunt3Hoek)
                            {
                                vPunt3HoekTotaalPunt2 = (((0 - vPunt3Hoek) + (2 * Math.PI)) + vPunt2Hoek);
                            }
                            else
                            {
                                vPunt3HoekTotaalPunt2 = vPunt2Hoek - vPunt3Hoek;
                            }
                        }
                        else
                        {
                            vPunt3HoekTotaalPunt2 = (0 - vPunt3Hoek) + vPunt2Hoek;
                        }
                    }
                    else
                    {
                        if (vPunt4Hoek < 0 || !(vPunt3Hoek < vPunt4Hoek))
                        {
                            vPunt3HoekTotaalPunt4 = vPunt4Hoek + (2 * Math.PI) - vPunt3Hoek;
                        }
                        else
                        {
                            vPunt3HoekTotaalPunt4 = vPunt4Hoek - vPunt3Hoek;
                        }

                        if (vPunt2Hoek < 0 || !(vPunt3Hoek < vPunt2Hoek))
                        {
                            vPunt3HoekTotaalPunt2 = vPunt2Hoek + (2 * Math.PI) - vPunt3Hoek;
                        }
                        else
                        {
                            vPunt3HoekTotaalPunt2 = vPunt2Hoek - vPunt3Hoek;
                        }
                    }

                    // Draairichting: begin- en eindhoek omwisselen
                    if (!(vPunt3HoekTotaalPunt4 > vPunt3HoekTotaalPunt2))
                    {
                        // If the end is not farther than the middle when measured from the begin,
                        // the arc runs the other way round. Begin and end angles are then swapped,
                        // and the sweep is measured from the former end. In the example above 1.5
                        // > 0.5, so nothing is swapped.
                        double wisSt = vPunt3Hoek;
                        vPunt3Hoek = vPunt4Hoek;
                        vPunt4Hoek = wisSt;
                    }

                    // Total sweep of the arc from the begin angle to the end angle, wrapped. Begin
                    // 0.5 and end 2.0 give 1.5; begin 2.0 and end 0.5 give 0.5 + 2π - 2.0 ≈ 4.78.
                    if (vPunt3Hoek > vPunt4Hoek)
                    {
                        vHoekTotaalSegment = (vPunt4Hoek + (2 * Math.PI)) - vPunt3Hoek;
                    }
                    else
                    {
                        vHoekTotaalSegment = vPunt4Hoek - vPunt3Hoek;
                    }

                    // Each candidate's angle is measured from the begin angle and brought into
                    // 0..2π by repeated additions of 2π.
                    double vHoekPunt4HoekPunt3 = vPuntWHoek - vPunt3Hoek;
                    double vHoekPunt4HoekPunt3A = vPuntWHoek2 - vPunt3Hoek;

                    while (vHoekPunt4HoekPunt3 < 0)
                    {
                        vHoekPunt4HoekPunt3 = vHoekPunt4HoekPunt3 + (2 * Math.PI);
                    }

                    while (vHoekPunt4HoekPunt3A < 0)
                    {
                        vHoekPunt4HoekPunt3A = vHoekPunt4HoekPunt3A + (2 * Math.PI);
                    }

                    double vHoekPunt2HoekPunt3 = vPunt2Hoek - vPunt3Hoek;
                    while (vHoekPunt2HoekPunt3 < 0)
                    {
                        vHoekPunt2HoekPunt3 = vHoekPunt2HoekPunt3 + (2 * Math.PI);
                    }

                    // Het snijpunt dat binnen het boogsegment valt wordt het resultaat
                    if (vHoekPunt4HoekPunt3 < vHoekTotaalSegment)
                    {
                        // The first candidate inside the sweep wins. A candidate before the middle
                        // interpolates between values 1 and 2 by angle: with the middle at offset
                        // 0.5, a candidate at offset 0.3 and values 0 and 10, the value is 0.3 /
                        // 0.5 × 10 = 6.
                        double vResultaatPunt4wrapLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, yu);

                        vResultPunt[0] = vResultaatPunt4wrapLatitude;
                        vResultPunt[1] = xu * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatPunt4wrapLatitude) * (2 * Math.PI)) + vWrapAroundMiddenAswaarde;

                        if (vHoekPunt4HoekPunt3 < vHoekPunt2HoekPunt3)
                        {
                            vResultPunt[2] = (vHoekPunt4HoekPunt3 / vHoekPunt2HoekPunt3 * (vValue2 - vValue1)) + vValue1;
                        }
                        else
                        {
                            vResultPunt[2] = ((vHoekTotaalSegment - vHoekPunt4HoekPunt3) / (vHoekTotaalSegment - vHoekPunt2HoekPunt3)) * (vValue3 - vValue2) + vValue2;
                        }

                    }
                    else if (vHoekPunt4HoekPunt3A < vHoekTotaalSegment)
                    {
                        double vResultaatPunt4wrapLatitudeA = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, yv);

                        vResultPunt[0] = vResultaatPunt4wrapLatitudeA;
                        vResultPunt[1] = xv * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatPunt4wrapLatitudeA) * (2 * Math.PI)) + vWrapAroundMiddenAswaarde;

                        if (vHoekPunt4HoekPunt3A < vHoekPunt2HoekPunt3)
                        {
                            vResultPunt[2] = (vHoekPunt4HoekPunt3A / vHoekPunt2HoekPunt3 * (vValue2 - vValue1)) + vValue1;
                        }
                        else
                        {
                            vResultPunt[2] = ((vHoekTotaalSegment - vHoekPunt4HoekPunt3A) / (vHoekTotaalSegment - vHoekPunt2HoekPunt3)) * (vValue3 - vValue2) + vValue2;
                        }
                    }
                    else
                    {
                        // Neither candidate lies on the arc, so coordinates and value are zero.
                        // Unlike l, p and v, this case never sets element 3.
                        vResultPunt[0] = 0;
                        vResultPunt[1] = 0;
                        vResultPunt[2] = 0;
                    }
                    break;
                }
                case "d":
                    // d is recognised but computes nothing; these zeros equal the initial values.
                    vResultPunt[0] = 0.0;
                    vResultPunt[1] = 0.0;
                    vResultPunt[2] = 0.0;
                    break;
            }
        }

        return vResultPunt;
    }


	//Helper functie: HLPBERgeonometriebepalenlijnofpunt
	//Deze functie bepaalt de ligging van een punt ten opzichte van de driehoek uit de eerste drie punten van de polygoon.
	//Het resultaat is ReturnValue = 1  -> het punt ligt niet in de driehoek
	//                       2  -> het punt ligt in de driehoek
	//                       4  -> het punt valt samen met een hoekpunt (of de driehoek is ontaard)
	//                       30 + VlakType -> het punt ligt op de lijn door een zijde
	//De punten in polygonSTR worden gescheiden door ^, de velden van een punt door |; veld 1 is x en veld 2 is y.
	//Alleen de punten 1, 2 en 3 worden gebruikt.
	public static int classifyPointPosition (double pointX, double pointY, String polygonSTR) {
		// Needs at least four '^' entries. Only entries 1, 2 and 3 are read and entry 0 never is.
		// Each read entry needs at least four '|' fields, because fields 0 to 3 are copied into
		// the corner strings.
		int ReturnValue = 1;
		List<String> POLYPOL = new ArrayList<String>();
		String ArrayPUNTreeks[] = polygonSTR.split("\\^");
		String Eerste = ArrayPUNTreeks[1];
		String Tweede = ArrayPUNTreeks[2];
		String Derde = ArrayPUNTreeks[3];
		String[] ArrayEerste = Eerste.split("\\|");
		String[] ArrayTweede = Tweede.split("\\|");
		String[] ArrayDerde = Derde.split("\\|");
		// Each corner is rebuilt as 'field0|field1|field2|field3', the layout isPointInPolygon
		// reads, with x and y in fields 1 and 2.
		String Punt1 = ArrayEerste[0] + "|" + ArrayEerste[1] + "|" + ArrayEerste[2] + "|" + ArrayEerste[3];
		String Punt2 = ArrayTweede[0] + "|" + ArrayTweede[1] + "|" + ArrayTweede[2] + "|" + ArrayTweede[3];
		String Punt3 = ArrayDerde[0] + "|" + ArrayDerde[1] + "|" + ArrayDerde[2] + "|" + ArrayDerde[3];
		POLYPOL.add(Punt1);
		POLYPOL.add(Punt2);
		POLYPOL.add(Punt3);
		//En aan de hand van die punten stellen we de vlakken op
		double Vlak1x = Double.parseDouble(ArrayEerste[1]);
		double Vlak1y = Double.parseDouble(ArrayEerste[2]);
		double Vlak2x = Double.parseDouble(ArrayTweede[1]);
		double Vlak2y = Double.parseDouble(ArrayTweede[2]);
		double Vlak3x = Double.parseDouble(ArrayDerde[1]);
		double Vlak3y = Double.parseDouble(ArrayDerde[2]);
		// ax, ay and az are the areas of the sub-triangles (P, 2, 3), (P, 3, 1) and (P, 1, 2) from
		// the shoelace formula, halved and made positive. A zero area means P lies on the line
		// through that pair of corners.
		double ax = (pointX*Vlak2y - pointY*Vlak2x) + (Vlak2x*Vlak3y - Vlak2y*Vlak3x) + (Vlak3x*pointY - Vlak3y*pointX);
		ax = Math.abs(ax/2);
		double ay = (Vlak3x*Vlak1y - Vlak3y*Vlak1x) + ((Vlak3y*pointX - Vlak3x*pointY) + (Vlak1x*pointY - Vlak1y*pointX));
		ay = Math.abs(ay/2);
		double az = (Vlak1y*pointX - Vlak1x*pointY) + ((pointY*Vlak2x - pointX*Vlak2y) + (Vlak1x*Vlak2y - Vlak1y*Vlak2x));
		az = Math.abs(az/2);
		int VlakType = 3;
		if (ax == 0) {
			VlakType = 1;
		} else if (ay == 0) {
			VlakType = 2;
		} else if (az != 0) {
			VlakType = 0;
		}
		// When P lies on none of the three lines, the inside test is handed to isPointInPolygon
		// with the three corners.
		if (VlakType == 0) {
			if (isPointInPolygon(pointX, pointY, POLYPOL)) {
				ReturnValue = 2;
			}
		} else {
			//Bereken de oppervlaktes
			double ax1 = Double.parseDouble(ArrayEerste[1]);
			double ay1 = Double.parseDouble(ArrayEerste[2]);
			double Vlak1x1 = Double.parseDouble(ArrayTweede[1]);
			double Vlak1y1 = Double.parseDouble(ArrayTweede[2]);
			double ax2 = Double.parseDouble(ArrayTweede[1]);
			double ay2 = Double.parseDouble(ArrayTweede[2]);
			double Vlak1x2 = Double.parseDouble(ArrayDerde[1]);
			double Vlak1y2 = Double.parseDouble(ArrayDerde[2]);
			double ax3 = Double.parseDouble(ArrayDerde[1]);
			double ay3 = Double.parseDouble(ArrayDerde[2]);
			double Vlak1x3 = Double.parseDouble(ArrayEerste[1]);
			double Vlak1y3 = Double.parseDouble(ArrayEerste[2]);
			// The same three areas are computed again, now in the order (P, 1, 2), (P, 2, 3), (P,
			// 3, 1). Two of them being zero means P lies on two lines, which puts it on a corner.
			// Example with corners (0,0), (4,0), (0,4): P = (2,0) gives areas 0, 4 and 4, so the
			// result is 30 + 3 = 33; P = (0,0) gives 0, 8 and 0, and the result is 4.
			ax1 = (ay1*pointX - ax1*pointY) + ((pointY*Vlak1x1 - pointX*Vlak1y1) + (ax1*Vlak1y1 - ay1*Vlak1x1));
			ax1 = Math.abs(ax1/2);
			ax2 = (Vlak1x2*pointY - Vlak1y2*pointX) + ((ax2*Vlak1y2 - ay2*Vlak1x2) + (pointX*ay2 - pointY*ax2));
			ax2 = Math.abs(ax2/2);
			ax3 = (ax3*Vlak1y3 - ay3*Vlak1x3) + ((ay3*pointX - ax3*pointY) + (pointY*Vlak1x3 - pointX*Vlak1y3));
			ax3 = Math.abs(ax3/2);
			//Geen twee oppervlaktes tegelijk nul: het punt ligt op een lijn
			if (ax1 + ax2 != 0 && ax2 + ax3 != 0 && ax3 + ax1 != 0) {
				ReturnValue = 0;
			}
			// ReturnValue is 0 only when the test above passed; otherwise it still holds its
			// initial 1, which marks the corner case.
			if (ReturnValue != 0) {
				ReturnValue = 4; //Samenvallend met een hoekpunt
			} else {
				ReturnValue = (VlakType + 30); //Op een lijn
			}
		}
		return ReturnValue;
	}

	//Helper functie: HLPBERgeonometriebepalenpuntinpolygoon
	//Deze functie bepaalt of een punt in een polygoon ligt
	public static boolean isPointInPolygon(double x, double y, List<String> POLYgoon) {
	    // Polygon entries are 'id|x|y|...' strings with fields 1 and 2 read, and the edge from the
	    // last entry back to the first is included. For each edge, the y of its line at the query
	    // x counts as a crossing when it lies above the query point and within the edge's y range;
	    // a hit exactly on an end's y counts 0.5. An odd upward count triggers the same count
	    // downward, and true is returned only when both counts are odd.
	    boolean Result = false;
	    // Intersections along +y axis only
	    boolean Gevonden = false;
	    double Oneven = 0;
	    for (int i = 0; i < POLYgoon.size(); i++) {
	    	String[] PUNTA;
	    	String PUNTB;
	    	String[] PUNTARRAY = new String[4];
	    	if (i == POLYgoon.size() - 1) {
	    		PUNTARRAY = POLYgoon.get(i).split("\\|");
	    		PUNTB = POLYgoon.get(0);
	    	} else {
	    		PUNTARRAY = POLYgoon.get(i).split("\\|");
	    		PUNTB = POLYgoon.get(i + 1);
	    	}
	    	PUNTA = PUNTARRAY;
	    	String[] PUNTARRAY2 = new String[4];
	    	PUNTARRAY2 = PUNTB.split("\\|");
	    	double xpointA = Double.parseDouble(PUNTA[1]);
	    	double ypointA = Double.parseDouble(PUNTA[2]);
	    	double xpointB = Double.parseDouble(PUNTARRAY2[1]);
	    	double ypointB = Double.parseDouble(PUNTARRAY2[2]);
	    	String xpointASTR = String.valueOf(xpointA);
	    	String ypointASTR = String.valueOf(ypointA);
	    	String xpointBSTR = String.valueOf(xpointB);
	    	String ypointBSTR = String.valueOf(ypointB);
	    	//Het punt ligt op een hoekpunt van de polygoon
	    	if (x == xpointA && y == ypointA) {
	    		// A query point equal to either end of an edge sets Gevonden. The result then
	    		// stays false, because the parity tests below are skipped.
	    		Gevonden = true;
	    	} else if (x == xpointB && y == ypointB) {
	    		Gevonden = true;
	    	} else {
	    		//y-waarde van de lijn door A en B bij x
	    		double hellingcoefficient = cFNTonbekendeabepalen(xpointA, ypointA, xpointB, ypointB); 
				// The line value at the query x comes from the slope and intercept of edge A-B:
				// for A = (0,0), B = (4,4) and x = 1 it is 1.
				double intersection = hellingcoefficient * x;
				double verschil = ypointA - xpointA * hellingcoefficient;
				intersection += verschil;
				if (intersection > y && !(intersection < ypointA && intersection < ypointB) && !(intersection > ypointA && intersection > ypointB)) {
					if (intersection == ypointA || intersection == ypointB) {
						Oneven += 0.5;
					} else {
						Oneven = Oneven + 1;
					}
				}
	    	}
		}
		if (!Gevonden) {
			// Point is inside if intersections are odd
	    	boolean Onevengetal;
	    	// The cast truncates the half counts: 1.5 is treated as 1 and therefore odd, while 2.5
	    	// is treated as 2 and even.
	    	if ((int) Oneven%2 != 0) {
	    		Onevengetal = true;
	    	} else {
	    		Onevengetal = false;
	    	}
	    	// An even upward count ends the method with false; the next test repeats the same
	    	// condition.
	    	if (Onevengetal == true) {
	    		Oneven = 0;
	    	} else {
	    		Result = Onevengetal;
	    	}
	    	if (Onevengetal == true) {
	    		//Intersections along -y axis only
	    		Gevonden = false;
	    		// The downward pass matches the upward one, except that only line values below the
	    		// query point count.
	    		Oneven = 0;
		    	for(int i = 0 ; i < POLYgoon.size(); i++) {
			    	String[] PUNTA;
			    	String PUNTB;
			    	String[] PUNTARRAY = new String[4];
			    	if (i == POLYgoon.size() - 1) {
			    		PUNTARRAY = POLYgoon.get(i).split("\\|");
			    		PUNTB = POLYgoon.get(0);
			    	} else {
			    		PUNTARRAY = POLYgoon.get(i).split("\\|");
			    		PUNTB = POLYgoon.get(i + 1);
			    	}
			    	PUNTA = PUNTARRAY;
			    	String[] PUNTARRAY2 = new String[4];
			    	PUNTARRAY2 = PUNTB.split("\\|");
			    	double xpointA = Double.parseDouble(PUNTA[1]);
			    	double ypointA = Double.parseDouble(PUNTA[2]);
			    	double xpointB = Double.parseDouble(PUNTARRAY2[1]);
			    	double ypointB = Double.parseDouble(PUNTARRAY2[2]);
			    	String xpointASTR = String.valueOf(xpointA);
			    	String ypointASTR = String.valueOf(ypointA);
			    	String xpointBSTR = String.valueOf(xpointB);
			    	String ypointBSTR = String.valueOf(ypointB);
			    	//Het punt ligt op een hoekpunt van de polygoon
			    	if (x == xpointA && y == ypointA) {
			    		Gevonden = true;
			    	} else if (x == xpointB && y == ypointB) {
			    		Gevonden = true;
			    	} else {
						double hellingcoefficient = cFNTonbekendeabepalen(xpointA, ypointA, xpointB, ypointB); 
						double intersection = hellingcoefficient * x;
						double verschil = ypointA - xpointA * hellingcoefficient;
						intersection += verschil;
						if(intersection < y && !(intersection > ypointA && intersection > ypointB) && !(intersection < ypointA && intersection < ypointB)) {
							if (intersection == ypointA || intersection == ypointB) {
								Oneven += 0.5;
							} else {
								Oneven = Oneven + 1;
			    			}
				    	}
			    	}
			    }
		    	if (Gevonden == false) {
		    		if ((int) Oneven%2 != 0) {
		    			Result = true;
		    		} else {
		    			Result = false;
		    		}
		    	}
		    }
		}
	    return Result;
	}

	//Helper functie: HLPBERgeonometriebepalendriedimensionaal
	//Deze functie bepaalt een 3-dimensionale ligging
	public static double[] trilaterate(double Secundaires, double Tmp_OCS_pnt_stok_1_X, double Tmp_OCS_pnt_stok_1_Y, double Tmp_OCS_pnt_stok_1_Z, double Tmp_OCS_pnt_stok_2_X, double Tmp_OCS_pnt_stok_2_Y, double Tmp_OCS_pnt_stok_2_Z, double Tmp_OCS_pnt_stok_3_X, double Tmp_OCS_pnt_stok_3_Y, double Tmp_OCS_pnt_stok_3_Z) {
		// Searches for a point whose distances to the three given points are all as close as
		// possible to Secundaires. Each round sweeps X, then Y, then Z in steps of 0.01 over
		// ±Secundaires around the current estimate, scoring each candidate by the largest of its
		// three distance errors, and moves to the best candidate. Rounds repeat while that best
		// error keeps falling, at most 1000 times. The result is [x, y, z, flag], with flag 1 when
		// the final error exceeds 0.02.
		double CorrectieDOUBLEWaarde = 0.02;
		double Tmp_OCS_Pointed_X = 0;
		double Tmp_OCS_Pointed_Y = 0;
		double Tmp_OCS_Pointed_Z = 0;
		double INTERDOUBLEX_RPUNT = 0;
		double INTERDOUBLEY_RPUNT = 0;
		double INTERDOUBLEZ_RPUNT = 0;
		List<Double> Teveel_X_DOUBLE = new ArrayList<Double>();
		List<Double> Teveel_Z_DOUBLE = new ArrayList<Double>();
		
		List<Double> FOUTWAARDE_WERK = new ArrayList<Double>();
		List<Double> FOUTX_DOUBLE = new ArrayList<Double>();
		List<Double> FOUTY_DOUBLE = new ArrayList<Double>();
		List<Double> FOUTZ_DOUBLE = new ArrayList<Double>();
		double FOUTLIJN = 10;
		double VORIGEFOUTLIJN = 11;
		// The starting estimate is the centroid of the three points, with Z lowered by Secundaires
		// below.
		double INTERpunt_X_W = (Tmp_OCS_pnt_stok_1_X + Tmp_OCS_pnt_stok_2_X + Tmp_OCS_pnt_stok_3_X)/3;
		double INTERpunt_Y_W = (Tmp_OCS_pnt_stok_1_Y + Tmp_OCS_pnt_stok_2_Y + Tmp_OCS_pnt_stok_3_Y)/3;
		double INTERpunt_Z_W = (Tmp_OCS_pnt_stok_1_Z + Tmp_OCS_pnt_stok_2_Z + Tmp_OCS_pnt_stok_3_Z)/3 - Secundaires;
		Teveel_Z_DOUBLE.add(Tmp_OCS_pnt_stok_1_Z);
		Teveel_Z_DOUBLE.add(Tmp_OCS_pnt_stok_2_Z);
		Teveel_Z_DOUBLE.add(Tmp_OCS_pnt_stok_3_Z);
		// Lowest of the three Z values; the Z sweep does not score candidates above it.
		double INTERDOUBLEZ_PUNT = Collections.min(Teveel_Z_DOUBLE);
		// FOUTLIJN 10 below VORIGEFOUTLIJN 11 makes the first round run. After that, a round runs
		// only if the previous one lowered the best error, so a first-round error of 10 or more
		// ends the search after one round.
		int aantal = 0;
		//Doorgaan zolang de fout nog afneemt
		while (FOUTLIJN < VORIGEFOUTLIJN && aantal < 1000) {
			aantal++;
			VORIGEFOUTLIJN = FOUTLIJN;
			//plaats de interpunten op oorspronkelijke waardes
			FOUTWAARDE_WERK = new ArrayList<Double>();
			// The score lists are reset once per round and then filled by all three sweeps. Each
			// pick below is therefore the best candidate seen so far in this round, not only in
			// the current sweep.
			FOUTX_DOUBLE = new ArrayList<Double>();
			FOUTY_DOUBLE = new ArrayList<Double>();
			FOUTZ_DOUBLE = new ArrayList<Double>();
			//Bepaal de X-coordinaat
			double INTERDOUBLE_X_PUNT = INTERpunt_X_W - Secundaires;
			// Sweep cost grows with Secundaires: a value of 1.5 gives about 300 candidates per
			// axis. Secundaires must be positive; with zero or less nothing is scored, and
			// Collections.min throws NoSuchElementException.
			double INTERDOUBLE_X_EINDPUNT = INTERpunt_X_W + Secundaires;
			while (INTERDOUBLE_X_PUNT < INTERDOUBLE_X_EINDPUNT) {
				INTERDOUBLEX_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_1_X - INTERDOUBLE_X_PUNT,2) + Math.pow(Tmp_OCS_pnt_stok_1_Y - INTERpunt_Y_W,2) + Math.pow(Tmp_OCS_pnt_stok_1_Z - INTERpunt_Z_W,2));
				INTERDOUBLEY_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_2_X - INTERDOUBLE_X_PUNT,2) + Math.pow(Tmp_OCS_pnt_stok_2_Y - INTERpunt_Y_W,2) + Math.pow(Tmp_OCS_pnt_stok_2_Z - INTERpunt_Z_W,2));
				INTERDOUBLEZ_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_3_X - INTERDOUBLE_X_PUNT,2) + Math.pow(Tmp_OCS_pnt_stok_3_Y - INTERpunt_Y_W,2) + Math.pow(Tmp_OCS_pnt_stok_3_Z - INTERpunt_Z_W,2));
				double INTERDOUBLEX_TP = Math.abs(Secundaires - INTERDOUBLEX_RPUNT);
				double INTERDOUBLEY_TP = Math.abs(Secundaires - INTERDOUBLEY_RPUNT);
				double INTERDOUBLEZ_TP = Math.abs(Secundaires - INTERDOUBLEZ_RPUNT);
				Teveel_X_DOUBLE = new ArrayList<Double>();
				Teveel_X_DOUBLE.add(INTERDOUBLEX_TP);
				Teveel_X_DOUBLE.add(INTERDOUBLEY_TP);
				Teveel_X_DOUBLE.add(INTERDOUBLEZ_TP);
				FOUTWAARDE_WERK.add(Collections.max(Teveel_X_DOUBLE));
				FOUTX_DOUBLE.add(INTERDOUBLE_X_PUNT);
				FOUTY_DOUBLE.add(INTERpunt_Y_W);
				FOUTZ_DOUBLE.add(INTERpunt_Z_W);
				INTERDOUBLE_X_PUNT += 0.01;
			}
			// indexOf of the minimum returns the first candidate with the smallest error, so ties
			// go to the earliest-scored candidate.
			int GEFILTERDEPUNT_Y_WERK = FOUTWAARDE_WERK.indexOf(Collections.min(FOUTWAARDE_WERK));
			double GEFILTERDEPUNT_Y_WERK_X = FOUTX_DOUBLE.get(GEFILTERDEPUNT_Y_WERK);
			double GEFILTERDEPUNT_Y_WERK_Y = FOUTY_DOUBLE.get(GEFILTERDEPUNT_Y_WERK) - Secundaires;
			double GEFILTERDEPUNT_Y_WERK_Z = FOUTZ_DOUBLE.get(GEFILTERDEPUNT_Y_WERK);
			double GEFILTERDEPUNT_Y_WERK_EIND = FOUTY_DOUBLE.get(GEFILTERDEPUNT_Y_WERK) + Secundaires;
			//Bepaal de Y-coordinaat
			while (GEFILTERDEPUNT_Y_WERK_Y < GEFILTERDEPUNT_Y_WERK_EIND) {
				INTERDOUBLEX_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_1_X - GEFILTERDEPUNT_Y_WERK_X,2) + Math.pow(Tmp_OCS_pnt_stok_1_Y - GEFILTERDEPUNT_Y_WERK_Y,2) + Math.pow(Tmp_OCS_pnt_stok_1_Z - GEFILTERDEPUNT_Y_WERK_Z,2));
				INTERDOUBLEY_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_2_X - GEFILTERDEPUNT_Y_WERK_X,2) + Math.pow(Tmp_OCS_pnt_stok_2_Y - GEFILTERDEPUNT_Y_WERK_Y,2) + Math.pow(Tmp_OCS_pnt_stok_2_Z - GEFILTERDEPUNT_Y_WERK_Z,2));
				INTERDOUBLEZ_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_3_X - GEFILTERDEPUNT_Y_WERK_X,2) + Math.pow(Tmp_OCS_pnt_stok_3_Y - GEFILTERDEPUNT_Y_WERK_Y,2) + Math.pow(Tmp_OCS_pnt_stok_3_Z - GEFILTERDEPUNT_Y_WERK_Z,2));
				double INTERDOUBLEX_TP = Math.abs(Secundaires - INTERDOUBLEX_RPUNT);
				double INTERDOUBLEY_TP = Math.abs(Secundaires - INTERDOUBLEY_RPUNT);
				double INTERDOUBLEZ_TP = Math.abs(Secundaires - INTERDOUBLEZ_RPUNT);
				Teveel_X_DOUBLE = new ArrayList<Double>();
				Teveel_X_DOUBLE.add(INTERDOUBLEX_TP);
				Teveel_X_DOUBLE.add(INTERDOUBLEY_TP);
				Teveel_X_DOUBLE.add(INTERDOUBLEZ_TP);
				FOUTWAARDE_WERK.add(Collections.max(Teveel_X_DOUBLE));
				FOUTX_DOUBLE.add(GEFILTERDEPUNT_Y_WERK_X);
				FOUTY_DOUBLE.add(GEFILTERDEPUNT_Y_WERK_Y);
				FOUTZ_DOUBLE.add(GEFILTERDEPUNT_Y_WERK_Z);
				GEFILTERDEPUNT_Y_WERK_Y += 0.01;
			}
			int GEFILTERDEPUNT_Z_WERK = FOUTWAARDE_WERK.indexOf(Collections.min(FOUTWAARDE_WERK));
			double GEFILTERDEPUNT_X_WERK = FOUTX_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			double GEFILTERDEPUNT_T_WERK = FOUTY_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			double GEFILTERDEPUNT_Z_WERK_Z = FOUTZ_DOUBLE.get(GEFILTERDEPUNT_Z_WERK) - Secundaires;
			double GEFILTERDEPUNT_Z_WERK_EINDPUNT = FOUTZ_DOUBLE.get(GEFILTERDEPUNT_Z_WERK) + Secundaires;
			//Bepaal de Z-coordinaat
			while (GEFILTERDEPUNT_Z_WERK_Z < GEFILTERDEPUNT_Z_WERK_EINDPUNT) {
				INTERDOUBLEX_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_1_X - GEFILTERDEPUNT_X_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_1_Y - GEFILTERDEPUNT_T_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_1_Z - GEFILTERDEPUNT_Z_WERK_Z,2));
				INTERDOUBLEY_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_2_X - GEFILTERDEPUNT_X_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_2_Y - GEFILTERDEPUNT_T_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_2_Z - GEFILTERDEPUNT_Z_WERK_Z,2));
				INTERDOUBLEZ_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_3_X - GEFILTERDEPUNT_X_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_3_Y - GEFILTERDEPUNT_T_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_3_Z - GEFILTERDEPUNT_Z_WERK_Z,2));
				double INTERDOUBLEX_TP = Math.abs(Secundaires - INTERDOUBLEX_RPUNT);
				double INTERDOUBLEY_TP = Math.abs(Secundaires - INTERDOUBLEY_RPUNT);
				double INTERDOUBLEZ_TP = Math.abs(Secundaires - INTERDOUBLEZ_RPUNT);
				// Candidates above the lowest given point are not scored, and the first such
				// candidate ends the Z sweep by jumping to its end value.
				if (GEFILTERDEPUNT_Z_WERK_Z > INTERDOUBLEZ_PUNT) {
					//Boven het laagste stokpunt: stop met zoeken
					GEFILTERDEPUNT_Z_WERK_Z = GEFILTERDEPUNT_Z_WERK_EINDPUNT;
				} else {
					Teveel_X_DOUBLE = new ArrayList<Double>();
					Teveel_X_DOUBLE.add(INTERDOUBLEX_TP);
					Teveel_X_DOUBLE.add(INTERDOUBLEY_TP);
					Teveel_X_DOUBLE.add(INTERDOUBLEZ_TP);
					FOUTWAARDE_WERK.add(Collections.max(Teveel_X_DOUBLE));
					FOUTX_DOUBLE.add(GEFILTERDEPUNT_X_WERK);
					FOUTY_DOUBLE.add(GEFILTERDEPUNT_T_WERK);
					FOUTZ_DOUBLE.add(GEFILTERDEPUNT_Z_WERK_Z);
				}
				GEFILTERDEPUNT_Z_WERK_Z += 0.01;
			}
			GEFILTERDEPUNT_Z_WERK = FOUTWAARDE_WERK.indexOf(Collections.min(FOUTWAARDE_WERK));
			INTERpunt_X_W = FOUTX_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			INTERpunt_Y_W = FOUTY_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			INTERpunt_Z_W = FOUTZ_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			FOUTLIJN = Collections.min(FOUTWAARDE_WERK);
		}
		
		Tmp_OCS_Pointed_X = INTERpunt_X_W;
		Tmp_OCS_Pointed_Y = INTERpunt_Y_W;
		Tmp_OCS_Pointed_Z = INTERpunt_Z_W;
		double[] output = new double[4];
		output[0] = Tmp_OCS_Pointed_X;
		output[1] = Tmp_OCS_Pointed_Y;
		output[2] = Tmp_OCS_Pointed_Z;
		//output[3] = 1 als de resterende fout groter is dan de correctiewaarde
		if (FOUTLIJN > CorrectieDOUBLEWaarde) {
			output[3] = 1;
		} else {
			output[3] = 0;
		}
		return output;
	}

	public static double getLongitudeLatitudeRatio(double latitude) {
		return cFNTverhoudinglongitudelatitudebepalen(latitude);
	}
	public static double getEarthRadius() {
		return cFNTaardestraal();
	}

	/**
	 * The native method already returns float, so callers get single precision, a resolution of
	 * about 4 mm at 50 km.
	 */
	public static float distanceBetweenLatLon(double lat1, double lon1, double lat2, double lon2 ) {
		return cFNTafstandtussenpuntenbepalenmetlatenlon(lat1, lon1, lat2, lon2);
	}

	public static native double cFNTaardestraal();

	public static native float cFNTafstandtussenpuntenbepalenmetlatenlon(double lat1, double lon1, double lat2, double lon2);

	/**
	 * Plane distance used throughout with coordinates in metres, and in buildTriangles for
	 * circumcircle radii and containment tests.
	 */
	public static native double cFNTafstandtussentweepuntenbepalen(double x1, double y1, double x2, double y2);

	/**
	 * Used as a function of latitude that yields a north-south distance; cFNThoekelipsebepalen is
	 * applied to such distances to get latitudes back, and both take the two ellipsoid axes first.
	 */
	public static native double cFNTbooglengteelipsebepalen(double A, double B, double latitude);

	public static native double[] cFNTcoordinaatvanOCSnaarWCS(double x, double y, double z, double ox, double oy, double oz);

	public static native double[] cFNTcoordinaatvanWCSnaarOCS(double x, double y, double z, double ox, double oy, double oz);

	public static native double[] cFNTcoordinatenbepalenmethoekafstandxy(double x, double y, double alpha, double distance);

	/**
	 * Callers read elements 0 and 1 as the x and y of the centre of the circle through the three
	 * points and compute the radius themselves.
	 */
	public static native double[] cFNThartvancirkelbepalen(double x1, double y1, double x2, double y2, double x3, double y3);

	public static native double cFNThoekelipsebepalen(double A, double B, double arclength);

	/**
	 * The Local branches convert its result with 180 / π, so they treat it as radians.
	 */
	public static native double cFNThoektussentweepuntenbepalen(double x1, double y1, double x2, double y2);

	public static native double cFNThoekvanlijnbepalenmetxy(double x1, double y1, double x2, double y2);

	/**
	 * The result is read as [x, y, flag]; segmentsIntersect treats a flag of 1 as no intersection
	 * point.
	 */
	public static native double[] cFNTkruispuntlijnenbepalen(double x11, double y11, double x12, double y12, double x21, double y21, double x22, double y22);

	/**
	 * Used as the slope of the line through the two points; callers derive the intercept as y1 -
	 * m·x1.
	 */
	public static native double cFNTonbekendeabepalen(double x1, double y1, double x2, double y2);

	public static native double[] cFNTonbekendenvlakvergelijkingbepalen(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3);

	public static native double cFNTstraalelipsebepalen(double A, double B, double latitude);

	public static native double cFNTverhoudinglongitudelatitudebepalen(double latitude);

	//Helper functie: HLPgeonometriebepalentweedimensionaal
	//Deze functie  bepaalt de afstand tussen 2 punten in het platte vlak (2-dimensionaal)
	public static double distanceBetweenTwoPoints(double dragPT0_X, double dragPT0_Y, double dragPT1_X, double dragPT1_Y) {
		//2-coordinaten
		return cFNTafstandtussentweepuntenbepalen(dragPT0_X, dragPT0_Y, dragPT1_X, dragPT1_Y);
	}

	//Helper functie: HLPBERgeonometriebepalendriedimensionaal
	//Deze functie bepaalt de afstand tussen 2 punten in de ruimte (3-dimensionaal)
	public static double distance3D(double pointA_x, double pointA_y, double pointA_z, double pointB_x, double pointB_y, double pointB_z) {
		// Euclidean distance in three dimensions, e.g. (0,0,0) to (1,2,2) is 3.
		return Math.sqrt(Math.pow(pointA_x - pointB_x, 2) + Math.pow(pointA_y - pointB_y, 2) + Math.pow(pointA_z - pointB_z, 2));
	}

	//Helper functie: HLPgeonometriebepalenobjectcoordinatenstelsel
	//Deze functie bepaalt de coordinaat van een object coordinatenstelsel naar de world coordinatenstelsel
	public static double[] ocsToWcs(double RAWpuntX, double RAWpuntY, double RAWpuntZ, double originpuntX, double originpuntY, double originpuntZ) {
		return cFNTcoordinaatvanOCSnaarWCS(RAWpuntX, RAWpuntY, RAWpuntZ, originpuntX, originpuntY, originpuntZ);
	}

	//Helper functie: HLPBERgeonometriebepalenobjectcoordinatenstelsel
	//Deze functie bepaalt de coordinaat van een world coordinatenstelsel naar de object coordinatenstelsel
	public static double[] wcsToOcs(double RAWpuntX, double RAWpuntY, double RAWpuntZ, double originpuntX, double originpuntY, double originpuntZ) {
		return cFNTcoordinaatvanWCSnaarOCS(RAWpuntX, RAWpuntY, RAWpuntZ, originpuntX, originpuntY, originpuntZ);
	}

	//Deze functie bepaalt de coordinaten van een punt vanuit een punt, een hoek en een afstand in het platte vlak
	public static double[] coordinateFromAngleDistance(double pointX, double pointY, double alpha, double distance) {
		return cFNTcoordinatenbepalenmethoekafstandxy(pointX, pointY, alpha, distance);
	}

	//Helper functie: HLPBERgeonometriebepalencoordinatenbijgeg1.2
	//Deze functie bepaalt het extra punt naar een vastgestelde afstand
	public static double[] computeEllipsoidCoordinates(String PTDRAGELIPWGS84X1, String PTDRAGELIPWGS84Y1, String PTDRAGELIPWGS84Z1, String PTDRAGELIPWGS84X2, String PTDRAGELIPWGS84Y2, String PTDRAGELIPWGS84Z2, String PTDRAGELIPWGS84BIG) {
		// Extends the line from point 1 through point 2 by PTDRAGELIPWGS84BIG beyond point 2 and
		// returns [latitude, longitude, height, 0]. If any argument is empty, all four elements
		// stay zero; a non-numeric argument throws NumberFormatException.
		double[] PTDRAGFUNKRM = new double[4];
		if (PTDRAGELIPWGS84X1.length() >= 1 && PTDRAGELIPWGS84Y1.length() >= 1 && PTDRAGELIPWGS84Z1.length() >= 1 && PTDRAGELIPWGS84X2.length() >= 1 && PTDRAGELIPWGS84Y2.length() >= 1 && PTDRAGELIPWGS84Z2.length() >= 1 && PTDRAGELIPWGS84BIG.length() >= 1) {
			double dragELLIPSKEERWAARDEA = 6378137;
			double dragELLIPSKEERWAARDEB = 6356752.3142;
			double dragPOINT_PHI1 = Double.parseDouble(PTDRAGELIPWGS84X1);
			double dragPOINT_LAM1 = Double.parseDouble(PTDRAGELIPWGS84Y1);
			double dragPOINT_HE1 = Double.parseDouble(PTDRAGELIPWGS84Z1);
			double dragPOINT_PHI2 = Double.parseDouble(PTDRAGELIPWGS84X2);
			double dragPOINT_LAM2 = Double.parseDouble(PTDRAGELIPWGS84Y2);
			double dragPOINT_HE2 = Double.parseDouble(PTDRAGELIPWGS84Z2);
			double dragPOINT_LAM_TOTAAL = Double.parseDouble(PTDRAGELIPWGS84BIG);
			// Both points go into a local plane centred on their mean longitude. The northing is
			// the meridian arc length at each latitude; the easting is the longitude offset times
			// the metres per degree of that latitude's parallel.
			double dragLAM_GEM = (dragPOINT_LAM1 + dragPOINT_LAM2)/2;
			double dragMERID_ARC_QD1 = cFNTbooglengteelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragPOINT_PHI1);
			double dragPAR_ARC_QD1 = (dragPOINT_LAM1 - dragLAM_GEM) * (cFNTstraalelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragPOINT_PHI1)*(2*Math.PI)/360);
			double dragMERID_ARC_QD2 = cFNTbooglengteelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragPOINT_PHI2);
			// dragPAR_ARC_QD2 holds the easting difference from point 1 to point 2, not point 2's
			// easting. dragARC is the 3D length of that step, including the height difference.
			double dragPAR_ARC_QD2 = (dragPOINT_LAM2- dragLAM_GEM) * (cFNTstraalelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragPOINT_PHI2)*(2*Math.PI)/360) - dragPAR_ARC_QD1;
			double dragARC = Math.sqrt(Math.pow(dragPAR_ARC_QD2 ,2)+ Math.pow(dragMERID_ARC_QD2 - dragMERID_ARC_QD1, 2) + Math.pow(dragPOINT_HE2 - dragPOINT_HE1, 2));
			//Afstand vanaf het eerste punt: de opgegeven afstand voorbij het tweede punt
			double dragAFSTAND = dragPOINT_LAM_TOTAAL + dragARC;
			// Each coordinate moves from point 1 along the unit direction by dragAFSTAND. Example:
			// a 100 m step and a 20 m extension give 120 m, i.e. 1.2 times the step from point 1.
			// Two identical points make dragARC 0, and the divisions then yield NaN.
			double ddragPHI = cFNThoekelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragMERID_ARC_QD1 + (dragMERID_ARC_QD2 - dragMERID_ARC_QD1) / dragARC * dragAFSTAND);
			// The easting goes back to longitude through the parallel at the new latitude, and
			// then the mean longitude is added back.
			double ddrafLAM = (dragPAR_ARC_QD1 + dragPAR_ARC_QD2 / dragARC * dragAFSTAND) * 360 / (cFNTstraalelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, ddragPHI) * (2 * Math.PI)) + dragLAM_GEM;
			double ddragEL = dragPOINT_HE1 + ((dragPOINT_HE2 - dragPOINT_HE1) / dragARC) * dragAFSTAND;
			PTDRAGFUNKRM[0] = ddragPHI;
			PTDRAGFUNKRM[1] = ddrafLAM;
			PTDRAGFUNKRM[2] = ddragEL;
		}
		return PTDRAGFUNKRM;
	}

	//Deze functie zet decimale graden om naar graden, minuten en seconden
	public static String[] toDegreesMinutesSeconds(double DRAG_WGS84_L) {
		String[] Result = new String[3];
		// Degrees use Math.floor, so minutes and seconds are always the positive remainder.
		// 52.5125 gives 52, 30 and about 45.0, and -4.25 gives -5, 45 and 0.0. Seconds keep their
		// fraction and any floating-point noise, as String.valueOf prints it.
		int DRAGTMP_GRAAD = (int) Math.floor(DRAG_WGS84_L);
		double DRAGTMP_MINUUTTMP0 = (DRAG_WGS84_L - DRAGTMP_GRAAD) * 60;
		int DRAGTMP_MINUUT = (int) Math.floor(DRAGTMP_MINUUTTMP0);
		double DRAGTMP_SEC = (DRAGTMP_MINUUTTMP0 - DRAGTMP_MINUUT) * 60;
		Result[0] = String.valueOf(DRAGTMP_GRAAD);
		Result[1] = String.valueOf(DRAGTMP_MINUUT);
		Result[2] = String.valueOf(DRAGTMP_SEC);
		return Result;
	}

    /**
     * Triangulates the points 'id|x|y|z' incrementally and clips the result to the boundary
     * polygon randList. It returns 'n^p1^p2^p3' strings numbered from 0, with the original point
     * strings as corners. While working, each triangle is a record 'cx~cy~r~p1~p2~p3' carrying its
     * circumcircle. A new point removes every triangle whose circle contains it and adds the three
     * triangles it forms with the removed triangle's edges. The method calls itself to
     * re-triangulate the pockets around boundary edges.
     */
    public static List<String> buildTriangles(Context CONTEXT, List<String> puntenList, List<String> randList) {
        double px,py,pz;
        String[] tmppuntdet;
        int i,i2,iNx,ir,puntindex;
        String psg;
        // Circle centres and radii are rounded to four decimals, half up, before they are
        // compared. DecimalFormat uses the default locale's decimal separator, which is why ',' is
        // replaced by '.' before parsing; the pattern has no grouping, so no thousands separators
        // appear.
        DecimalFormat df6 = new DecimalFormat("#.####");
        df6.setRoundingMode(RoundingMode.HALF_UP);
        List<String> nulList = new ArrayList<String>();
        List<String> puntenlijst = new ArrayList<String>();
        List<String> drielijst = new ArrayList<String>();
        List<String> drieDetList = new ArrayList<String>();
        List<String> rechtList = new ArrayList<String>();
        // bepalen pyl.richting rand
        String[] rand1det = randList.get(0).split("\\|"); double rx1 = Double.parseDouble(rand1det[1]); double ry1 = Double.parseDouble(rand1det[2]);
        String[] rand2det = randList.get(1).split("\\|"); double rx2 = Double.parseDouble(rand2det[1]); double ry2 = Double.parseDouble(rand2det[2]);
        String[] rand3det = randList.get(2).split("\\|"); double rx3 = Double.parseDouble(rand3det[1]); double ry3 = Double.parseDouble(rand3det[2]);
        // Needs at least three boundary entries, with fields 1 and 2 read as x and y. The sign of
        // the shoelace sum over the first three entries gives their turning direction: (0,0),
        // (1,0), (0,1) gives +1, so such a list is reversed.
        Boolean isCCW = (rx1 * ry2 + (rx3 * ry1 + (rx2 * ry3 - ry2 * rx3 - ry3 * rx1)) - ry1 * rx2) > 0;
        if (isCCW == true) {
            // randen andersom maken
            List<String> omgekeerd = new ArrayList<String>(); for (int rl=randList.size(); rl > 0; rl--) { psg = randList.get(rl-1); omgekeerd.add(psg); }
            // The reversed copy is a new list, so the caller's boundary list is left unchanged.
            randList = omgekeerd;
        }
        // punten omsluitende rechthoek genereren en toevoegen met hoogte 0
        List<Double> rectx = new ArrayList<Double>();
        List<Double> recty = new ArrayList<Double>();
        int maxid = 0;
        // Copies the input points and collects their extents and highest id; the id field must
        // parse as an integer.
        for (i=0; i < puntenList.size(); i++) { psg = puntenList.get(i); puntenlijst.add(psg);
            // extremen punten bepalen
            String[] tmp1 = psg.split("\\|");
            px = Double.parseDouble(tmp1[1]); py = Double.parseDouble(tmp1[2]); rectx.add(px); recty.add(py);
            // id max bepalen
            iNx = Integer.parseInt(tmp1[0]);
            if (iNx > maxid) maxid = iNx;
        }
        double boven = 10000; double rand = 10000;
        double maxx = Collections.max(rectx); double minx = Collections.min(rectx);
        double maxy = Collections.max(recty); double miny = Collections.min(recty);
        // The enclosing rectangle lies 10,000 units beyond the extents on every side. Its four
        // corners get ids maxid + 1 to maxid + 4 and height 0, so they cannot clash with input
        // ids.
        double xmax = maxx + rand; double xmin = minx - rand;
        double ymax = maxy + boven; double ymin = miny - rand;
        // naar rechtlijst voor begrenzing
        rechtList.add((maxid + 1) + "|" + xmin + "|" + ymin + "|0");
        rechtList.add((maxid + 2) + "|" + xmin + "|" + ymax + "|0");
        rechtList.add((maxid + 3) + "|" + xmax + "|" + ymax + "|0");
        rechtList.add((maxid + 4) + "|" + xmax + "|" + ymin + "|0");
        // hoekpunten rechthoek achter de puntenlijst plaatsen
        for  (ir=0; ir < rechtList.size(); ir++) {
            psg = rechtList.get(ir);
            puntenlijst.add(psg);
        }
        // 1e vooraf enig drieDetLijst vormen (nou even 4 stuks)
        tmppuntdet = puntenlijst.get(0).split("\\|");
        // Seed triangulation: four triangles fanning from the first input point to the four
        // rectangle sides. Their centres and radii are rounded to three decimals here, while
        // records created later use four.
        double[] cC = circleCentre(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), xmin, ymin, xmin, ymax);
        double midx = cC[0];
        double midy = cC[1];
        midx = Math.round(midx * 1000)/(double)1000; midy = Math.round(midy * 1000)/(double)1000;
        double radius = Math.round(distanceBetweenTwoPoints(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), midx, midy) * 1000)/(double)1000;
        psg = midx + "~" + midy + "~" + radius + "~" + puntenlijst.get(0) + "~" + rechtList.get(0) + "~" + rechtList.get(1);
        drieDetList.add(psg);
        cC = circleCentre(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), xmin, ymax, xmax, ymax);
        midx = cC[0];
        midy = cC[1];
        midx = Math.round(midx * 1000)/(double)1000; midy = Math.round(midy * 1000)/(double)1000;
        radius = Math.round(distanceBetweenTwoPoints(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), midx, midy) * 1000)/(double)1000;
        psg = midx + "~" + midy + "~" + radius + "~" + puntenlijst.get(0) + "~" + rechtList.get(1) + "~" + rechtList.get(2);
        drieDetList.add(psg);
        cC = circleCentre(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), xmax, ymax, xmax, ymin);
        midx = cC[0];
        midy = cC[1];
        midx = Math.round(midx * 1000)/(double)1000; midy = Math.round(midy * 1000)/(double)1000;
        radius = Math.round(distanceBetweenTwoPoints(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), midx, midy) * 1000)/(double)1000;
        psg = midx + "~" + midy + "~" + radius + "~" + puntenlijst.get(0) + "~" + rechtList.get(2) + "~" + rechtList.get(3);
        drieDetList.add(psg);
        cC = circleCentre(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), xmax, ymin, xmin, ymin);
        midx = cC[0];
        midy = cC[1];
        midx = Math.round(midx * 1000)/(double)1000; midy = Math.round(midy * 1000)/(double)1000;
        radius = Math.round(distanceBetweenTwoPoints(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), midx, midy) * 1000)/(double)1000;
        psg = midx + "~" + midy + "~" + radius + "~" + puntenlijst.get(0) + "~" + rechtList.get(3) + "~" + rechtList.get(0);
        drieDetList.add(psg);
        // driehoekenlijst maken
        String[] dets;
        // puntenlijst holds the n input points followed by the four corners, so i runs from 1 to n
        // - 1 and the corners are never inserted again. The progress text shows i against the list
        // size including the corners.
        for (i=1; i < puntenlijst.size() - 4; i++) {
            // voortgang tonen
            psg = CONTEXT.getResources().getString(R.string.STR_driehoeken_maken) + " " + String.valueOf(i) + "/" + String.valueOf(puntenlijst.size());
            // Zalnezo_HST.waitScreenTitle is shared static state. It is overwritten for every
            // inserted point, recursive calls included.
            Zalnezo_HST.waitScreenTitle = psg;
            psg = puntenlijst.get(i);
            tmppuntdet = psg.split("\\|");
            px = Double.parseDouble(tmppuntdet[1]); py = Double.parseDouble(tmppuntdet[2]); pz = Double.parseDouble(tmppuntdet[3]); puntindex = Integer.parseInt(tmppuntdet[0]);
            // kijken welke driehoek in conflict is, deze opheffen en nieuwe triangulatie geven
            List<String> dtriadd = new ArrayList<String>();
            // Walks the triangle list backwards, so removing the current entry does not shift
            // entries still to be visited. Triangles appended in this pass sit beyond the starting
            // index and are not revisited for the same point.
            for (int idri=drieDetList.size(); idri > 0; idri--) {
                int droplocatie = idri-1;
                dets = drieDetList.get(droplocatie).split("\\~");
                double dist = distanceBetweenTwoPoints(Double.parseDouble(dets[0]), Double.parseDouble(dets[1]), px, py);
                // A strict test: a point exactly on a circumcircle leaves that triangle in place.
                if (dist < Double.parseDouble(dets[2])) {
                    // triang conflict
                    String punt1 = dets[3]; String[] dets1 = punt1.split("\\|"); String punt2 = dets[4]; String[] dets2 = punt2.split("\\|"); String punt3 = dets[5]; String[] dets3 = punt3.split("\\|");
                    // te verwijderen driehoek
                    drieDetList.remove(idri-1);
                    // driehoeken met hoekpunt op het nieuwe punt
                    // dr1 met punt += dets1 dets2
                    double[] cc = circleCentre(px, py, Double.parseDouble(dets1[1]), Double.parseDouble(dets1[2]), Double.parseDouble(dets2[1]), Double.parseDouble(dets2[2]));
                    double cx1 = cc[0];
                    double cy1 = cc[1];
                    // Rounding the centre before the radius is measured from it makes two
                    // computations of the same triangle from different corner orders produce equal
                    // numbers for the exact comparison below.
                    cx1 = Double.parseDouble(df6.format(cx1).replace(",","."));
                    cy1 = Double.parseDouble(df6.format(cy1).replace(",","."));
                    double radius1 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(px, py, cx1, cy1)).replace(",","."));
                    // dr1 met punt += dets2 dets3
                    cc = circleCentre(px, py, Double.parseDouble(dets2[1]), Double.parseDouble(dets2[2]), Double.parseDouble(dets3[1]), Double.parseDouble(dets3[2]));
                    double cx2 = cc[0];
                    double cy2 = cc[1];
                    cx2 = Double.parseDouble(df6.format(cx2).replace(",","."));
                    cy2 = Double.parseDouble(df6.format(cy2).replace(",","."));
                    double radius2 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(px, py, cx2, cy2)).replace(",","."));
                    // dr1 met punt += dets3 dets1
                    cc = circleCentre(px, py, Double.parseDouble(dets3[1]), Double.parseDouble(dets3[2]), Double.parseDouble(dets1[1]), Double.parseDouble(dets1[2]));
                    double cx3 = cc[0];
                    double cy3 = cc[1];
                    cx3 = Double.parseDouble(df6.format(cx3).replace(",","."));
                    cy3 = Double.parseDouble(df6.format(cy3).replace(",","."));
                    double radius3 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(px, py, cx3, cy3)).replace(",","."));
                    // alleen toevoegen indien geen dubbels ontstaan, bestaande dubbels verwijderen
                    Boolean tri1ok = true; Boolean tri2ok = true; Boolean tri3ok = true;
                    // Each new triangle is compared by rounded centre and radius with every record
                    // still in the list. A triangle built on an edge shared by two removed
                    // triangles is created twice, so a match drops the stored copy and suppresses
                    // the new one.
                    for (int idri2=drieDetList.size(); idri2 > 0; idri2--) {
                        dets = drieDetList.get(idri2-1).split("\\~");
                        if (cx1 == Double.parseDouble(dets[0])) { if (cy1 == Double.parseDouble(dets[1])) { if (radius1 == Double.parseDouble(dets[2])) { tri1ok = false; drieDetList.remove(idri2-1); } } }
                        if (cx2 == Double.parseDouble(dets[0])) { if (cy2 == Double.parseDouble(dets[1])) { if (radius2 == Double.parseDouble(dets[2])) { tri2ok = false; drieDetList.remove(idri2-1); } } }
                        if (cx3 == Double.parseDouble(dets[0])) { if (cy3 == Double.parseDouble(dets[1])) { if (radius3 == Double.parseDouble(dets[2])) { tri3ok = false; drieDetList.remove(idri2-1); } } }
                    }
                    // Surviving new triangles are appended with the new point first, followed by
                    // the removed triangle's corners in the pairs 1-2, 2-3 and 3-1.
                    if (tri1ok == true) { // dr1 toevoegen
                        psg = cx1 + "~" + cy1 + "~" + radius1 + "~" + puntenlijst.get(i) + "~" + punt1 + "~" + punt2;
                        drieDetList.add(psg);
                    }
                    if (tri2ok == true) { // dr2 toevoegen
                        psg = cx2 + "~" + cy2 + "~" + radius2 + "~" + puntenlijst.get(i) + "~" + punt2 + "~" + punt3;
                        drieDetList.add(psg);
                    }
                    if (tri3ok == true) { // dr3 toevoegen
                        psg = cx3 + "~" + cy3 + "~" + radius3 + "~" + puntenlijst.get(i) + "~" + punt3 + "~" + punt1;
                        drieDetList.add(psg);
                    }
                }
            }
        }
        // opschonen conflictdriehoekenlijst
        // eventueel nog driehoken met tegengestelde volgorde-id opheffen
        // voor ieder id<id<id bepalen of deze in de lijst voorkomt
        List<String> outerDri = new ArrayList<String>();
        List<String> idlijst = new ArrayList<String>();
        String[] det1;
        // For each triangle, builds a key of its three corner ids in ascending order (ids 7, 3, 5
        // give '3|5|7') and records every key seen a second time.
        for (int id=0; id < drieDetList.size(); id++) {
            String[] dets1 = drieDetList.get(id).split("\\~"); String[] det1c1 = dets1[3].split("\\|"); String[] det1c2 = dets1[4].split("\\|"); String[] det1c3 = dets1[5].split("\\|");
            int c1id = Integer.parseInt(det1c1[0]); int c2id = Integer.parseInt(det1c2[0]); int c3id = Integer.parseInt(det1c3[0]);
            String dubblekey;
            if (c1id < c2id) {
                if (c2id < c3id) { dubblekey = c1id + "|" + c2id + "|" + c3id; } // 123
                else {
                    if (c1id < c3id) { dubblekey = c1id + "|" + c3id + "|" + c2id; } // 132
                    else { dubblekey = c3id + "|" + c1id + "|" + c2id; } // 312
                }
            } else {
                if (c1id < c3id) { dubblekey = c2id + "|" + c1id + "|" + c3id; } // 213
                else {
                    if (c2id < c3id) { dubblekey = c2id + "|" + c3id + "|" + c1id; } // 231
                    else  { dubblekey = c3id + "|" + c2id + "|" + c1id; } // 321
                }
            }
            if (idlijst.indexOf(dubblekey) > -1) { // id is aanwezig
                outerDri.add(dubblekey);
            }
            idlijst.add(dubblekey);
        }
        // Removes every record whose key was recorded, both copies included, so a triangle present
        // twice disappears entirely.
        for (int id=0; id < outerDri.size(); id++) {
            for (int id2=drieDetList.size(); id2 > 0; id2--) {
                String[] dets1 = drieDetList.get(id2-1).split("\\~"); String[] det1c1 = dets1[3].split("\\|"); String[] det1c2 = dets1[4].split("\\|"); String[] det1c3 = dets1[5].split("\\|");
                int c1id = Integer.parseInt(det1c1[0]); int c2id = Integer.parseInt(det1c2[0]); int c3id = Integer.parseInt(det1c3[0]);
                String dubblekey;
                if (c1id < c2id) {
                    if (c2id < c3id) { dubblekey = c1id + "|" + c2id + "|" + c3id; } // 123
                    else {
                        if (c1id < c3id) { dubblekey = c1id + "|" + c3id + "|" + c2id; } // 132
                        else { dubblekey = c3id + "|" + c1id + "|" + c2id; } // 312
                    }
                } else {
                    if (c1id < c3id) { dubblekey = c2id + "|" + c1id + "|" + c3id; } // 213
                    else {
                        if (c2id < c3id) { dubblekey = c2id + "|" + c3id + "|" + c1id; } // 231
                        else  { dubblekey = c3id + "|" + c2id + "|" + c1id; } // 321
                    }
                }
                if (outerDri.get(id).equals(dubblekey)) { // id is aanwezig
                    drieDetList.remove(id2-1);
                }
            }
        }
        // nu conflictdrisome aan buitenrand erase
        // punten bijbehorende driehoeken opzoeken
        Zalnezo_HST.waitScreenTitle = CONTEXT.getResources().getString(R.string.STR_driehoeken_aanpassen_aan_rand);
        // iedere randlijn loopt van het huidige randpunt naar het vorige
        int vorige = randList.size() - 1;
        // Each boundary edge runs from entry i to the entry before it. vorige starts at the last
        // index, so the first edge joins entry 0 to the last one, and vorige = i++ then advances
        // both together.
        for (i=0; i < randList.size(); vorige = i++) {
            // kijken of de lijn op de rand ligt
            // met rand punten identifier bepalen
            List<Integer> driDetVerwijderLijst = new ArrayList<Integer>();
            List<String> newDriDetVerwijderLijst = new ArrayList<String>();
            psg = randList.get(i);
            String[] rand1 = psg.split("\\|");
            double p1x = Double.parseDouble(rand1[1]); double p1y = Double.parseDouble(rand1[2]);
            psg = randList.get(vorige);
            String[] rand2 = psg.split("\\|");
            double p2x = Double.parseDouble(rand2[1]); double p2y = Double.parseDouble(rand2[2]);
            // met het id punthoek bepalen, deze vlaggen om te verwijderen
            for (i2=0; i2 < drieDetList.size(); i2++) { dets = drieDetList.get(i2).split("\\~");
                // dets3 = g1 dets4 = g2 dets5 = g3
                String[] g1 = dets[3].split("\\|");
                String[] g2 = dets[4].split("\\|");
                String[] g3 = dets[5].split("\\|");
                double g1x = Double.parseDouble(g1[1]); double g1y = Double.parseDouble(g1[2]);
                double g2x = Double.parseDouble(g2[1]); double g2y = Double.parseDouble(g2[2]);
                double g3x = Double.parseDouble(g3[1]); double g3y = Double.parseDouble(g3[2]);
                // A triangle conflicts with the boundary edge when the boundary edge crosses one
                // of its edges strictly inside both segments; shared corners do not count.
                boolean afg12 = segmentsIntersect(p1x, p1y, p2x, p2y, g1x, g1y, g2x, g2y);
                boolean afg23 = segmentsIntersect(p1x, p1y, p2x, p2y, g2x, g2y, g3x, g3y);
                boolean afg31 = segmentsIntersect(p1x, p1y, p2x, p2y, g3x, g3y, g1x, g1y);
                // Of a conflicting triangle's three edges, only the uncrossed ones are kept as
                // 'point~point' pairs. Crossing 1-2 and 2-3 keeps 3-1, crossing only 1-2 keeps 2-3
                // and 3-1, and crossing all three keeps none.
                if ((afg12) || (afg23) || (afg31)) {// nu kan de rand opgesplits worden, waar worden beide punten aangegeven
                    // conflictconstructie
                    if (afg12) {
                        if (afg23) {
                            if (afg31) {} // 3 snijders op gelijke punten
                            else { // driehoek ligt in de andere richting
                                newDriDetVerwijderLijst.add(dets[5] + "~" + dets[3]);
                            }
                        } else {
                            newDriDetVerwijderLijst.add(dets[4] + "~" + dets[5]);
                            if (afg31) {} // 3 snijders op gelijke punten
                            else { // driehoek ligt in de andere richting
                                newDriDetVerwijderLijst.add(dets[5] + "~" + dets[3]);
                            }
                        }
                    } else {
                        newDriDetVerwijderLijst.add(dets[3] + "~" + dets[4]);
                        if (afg23) {
                            if (afg31) {} // 3 snijders op gelijke punten
                            else { // driehoek ligt in de andere richting
                                newDriDetVerwijderLijst.add(dets[5] + "~" + dets[3]);
                            }
                        } else {
                            newDriDetVerwijderLijst.add(dets[4] + "~" + dets[5]);
                            if (afg31) {} // 3 snijders op gelijke punten
                            else { // driehoek ligt in de andere richting
                                newDriDetVerwijderLijst.add(dets[5] + "~" + dets[3]);
                            }
                        }
                    }
                    // Each triangle index is flagged once per boundary edge, however many of its
                    // edges are crossed.
                    if (driDetVerwijderLijst.indexOf(i2) > -1) {
                    } else {
                        driDetVerwijderLijst.add(i2);
                    }
                }
            }
            // ccw polygoon-conflictlijn opschonen dubbele lijnen
            // eerste voor de ene ruitjes
            Collections.sort(driDetVerwijderLijst);
            List<String> newpuntenlijst = new ArrayList<String>();
            String startid; String endid;
            if (driDetVerwijderLijst.size() > 0) {
                String plaatsId = "-";
                // Starting from the previous boundary point, the kept edges are chained end to end
                // until the current boundary point is reached. Each edge is used once, in either
                // direction, and removed from the pool. Together with the boundary edge, the chain
                // forms a closed pocket polygon.
                newpuntenlijst.add(randList.get(i) + "~" + randList.get(vorige));
                startid = rand2[0]; endid = rand1[0]; plaatsId = rand2[0];
                while (plaatsId.equals(endid) != true) { // punt voor punt puntenlijst vullen met alle conflictlijnen
                    // id doorlopen tot eindid bereikt is
                    // zoeken op nieuwe id en die direct aanvullen, daarna record eruit
                    for (int id1=newDriDetVerwijderLijst.size(); id1 > 0; id1--) {
                        det1 = newDriDetVerwijderLijst.get(id1-1).split("\\~");
                        String[] det1c1 = det1[0].split("\\|");
                        String[] det1c2 = det1[1].split("\\|");
                        if (det1c1[0].equals(plaatsId)) {
                            newpuntenlijst.add(det1[0] + "~" + det1[1]);
                            newDriDetVerwijderLijst.remove(id1-1);
                            plaatsId = det1c2[0];
                        } else {
                            if (det1c2[0].equals(plaatsId)) {
                                newpuntenlijst.add(det1[1] + "~" + det1[0]);
                                newDriDetVerwijderLijst.remove(id1-1);
                                plaatsId = det1c1[0];
                            }
                        }
                    }
                }
                // polygoon opheffen
                // ru1
                List<String> ruitje = new ArrayList<String>();
                // The pocket polygon takes the second point of each pair: first the previous
                // boundary point from the seed pair, then each chained edge's far end, ending at
                // the current boundary point.
                for (int ri=0; ri < newpuntenlijst.size(); ri++) {
                    ruitje.add(newpuntenlijst.get(ri).split("\\~")[1]);
                }
                // The recursive call uses the pocket as both the points and the boundary, so it is
                // triangulated within its own outline. Its 'n^p1^p2^p3' results are turned back
                // into circle records with four-decimal rounding.
                List<String> recursiedriList1 = buildTriangles(CONTEXT, ruitje, ruitje);
                for (int dr3p1=0; dr3p1 < recursiedriList1.size(); dr3p1++) {
                    String[] driFull = recursiedriList1.get(dr3p1).split("\\^");
                    String[] g1 = driFull[1].split("\\|");
                    String[] g2 = driFull[2].split("\\|");
                    String[] g3 = driFull[3].split("\\|");
                    double[] cc = circleCentre(Double.parseDouble(g1[1]), Double.parseDouble(g1[2]), Double.parseDouble(g2[1]), Double.parseDouble(g2[2]), Double.parseDouble(g3[1]), Double.parseDouble(g3[2]));
                    double cx1 = cc[0];
                    double cy1 = cc[1];
                    cx1 = Double.parseDouble(df6.format(cx1).replace(",","."));
                    cy1 = Double.parseDouble(df6.format(cy1).replace(",","."));
                    double radius1 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(Double.parseDouble(g1[1]), Double.parseDouble(g1[2]), cx1, cy1)).replace(",","."));
                    // triangulatie toevoegen
                    psg = cx1 + "~" + cy1 + "~" + radius1 + "~" + driFull[1] + "~" + driFull[2] + "~" + driFull[3];
                    drieDetList.add(psg);
                }
                // ru2
                //   ccw polygoon-conflictlijn opschonen dubbele lijnen
                //   eerst voor de andere ruitjes
                newpuntenlijst = new ArrayList<String>();
                // A second chain is built from the edges the first walk left in the pool, forming
                // the other pocket, which is re-triangulated the same way.
                newpuntenlijst.add(randList.get(i) + "~" + randList.get(vorige));
                startid = rand2[0]; endid = rand1[0]; plaatsId = rand2[0];
                while (plaatsId.equals(endid) != true) { // punt voor punt puntenlijst vullen met alle conflictlijnen
                    // id doorlopen tot eindid bereikt is
                    // zoeken op nieuwe id en die direct aanvullen, daarna record eruit
                    for (int id1=newDriDetVerwijderLijst.size(); id1 > 0; id1--) {
                        det1 = newDriDetVerwijderLijst.get(id1-1).split("\\~");
                        String[] det1c1 = det1[0].split("\\|");
                        String[] det1c2 = det1[1].split("\\|");
                        if (det1c1[0].equals(plaatsId)) {
                            newpuntenlijst.add(det1[0] + "~" + det1[1]);
                            newDriDetVerwijderLijst.remove(id1-1);
                            plaatsId = det1c2[0];
                        } else {
                            if (det1c2[0].equals(plaatsId)) {
                                newpuntenlijst.add(det1[1] + "~" + det1[0]);
                                newDriDetVerwijderLijst.remove(id1-1);
                                plaatsId = det1c1[0];
                            }
                        }
                    }
                }
                // polygoon opheffen
                // ru2
                ruitje = new ArrayList<String>();
                for (int ri=0; ri < newpuntenlijst.size(); ri++) {
                    ruitje.add(newpuntenlijst.get(ri).split("\\~")[1]);
                }
                List<String> recursiedriList2 = buildTriangles(CONTEXT, ruitje, ruitje);
                for (int dr3p1=0; dr3p1 < recursiedriList2.size(); dr3p1++) {
                    String[] driFull = recursiedriList2.get(dr3p1).split("\\^");
                    String[] g1 = driFull[1].split("\\|");
                    String[] g2 = driFull[2].split("\\|");
                    String[] g3 = driFull[3].split("\\|");
                    double[] cc = circleCentre(Double.parseDouble(g1[1]), Double.parseDouble(g1[2]), Double.parseDouble(g2[1]), Double.parseDouble(g2[2]), Double.parseDouble(g3[1]), Double.parseDouble(g3[2]));
                    double cx1 = cc[0];
                    double cy1 = cc[1];
                    cx1 = Double.parseDouble(df6.format(cx1).replace(",","."));
                    cy1 = Double.parseDouble(df6.format(cy1).replace(",","."));
                    double radius1 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(Double.parseDouble(g1[1]), Double.parseDouble(g1[2]), cx1, cy1)).replace(",","."));
                    // triangulatie toevoegen
                    psg = cx1 + "~" + cy1 + "~" + radius1 + "~" + driFull[1] + "~" + driFull[2] + "~" + driFull[3];
                    drieDetList.add(psg);
                }
            }
            // driehoekenlijst opschonen, lijst in omgekeerde volgorde op id
            for (i2=driDetVerwijderLijst.size(); i2 > 0; i2--) {
                // The flagged indexes are sorted ascending, and this loop walks them from the end,
                // so higher positions go first. The re-triangulated records were appended after
                // every flagged index, so the flagged positions still point at the right entries.
                int droplocatie = (int) driDetVerwijderLijst.get(i2-1);
                drieDetList.remove(droplocatie);
            }
        }
        // polygoonrand driehoekdriehoeken erasen
        int iDriNx = 0;
        // The progress text is replaced once more before the final filtering pass.
        Zalnezo_HST.waitScreenTitle = CONTEXT.getResources().getString(R.string.STR_overbodige_driehoeken_verwijderen);
        // Keeps only triangles whose centroid lies inside the boundary polygon according to
        // isPointInPolygon, numbering the survivors consecutively from 0.
        for (int ixdri=0; ixdri < drieDetList.size(); ixdri++) {
            dets = drieDetList.get(ixdri).split("\\~");
            String[] g1 = dets[3].split("\\|");
            String[] g2 = dets[4].split("\\|");
            String[] g3 = dets[5].split("\\|");
            double xPc1 = Double.parseDouble(g1[1]);
            double xPc2 = Double.parseDouble(g2[1]);
            double xPc3 = Double.parseDouble(g3[1]);
            double midDriX = (xPc1 + xPc2 + xPc3) / 3;
            double yPc1 = Double.parseDouble(g1[2]);
            double yPc2 = Double.parseDouble(g2[2]);
            double yPc3 = Double.parseDouble(g3[2]);
            double midDriY = (yPc1 + yPc2 + yPc3) / 3;
            // piplijn
            if (isPointInPolygon(midDriX, midDriY, randList)) {
                // punt is geldig!
                nulList.add(iDriNx + "^" + dets[3] + "^" + dets[4] + "^" + dets[5]);
                iDriNx++;
            }
        }
        return nulList;
    }
    /**
     * Sends an error report as an HTTP GET. The stack trace elements joined with '~', the app
     * version name, the alias string resource and the three text arguments become query parameters
     * of an address whose base comes from Zalnezo_HST.cFNTwebadreslic(). The request runs on an
     * HttpPingTask, so this method returns without waiting, and any exception while building the
     * request is swallowed.
     */
    public static void reportError(final Context CTX, StackTraceElement[] xr, String extComm1, String betw1, String username) {
        try {
            String FNWFQLchain = "";
            String NLCOMM = "~";
            for (int i=0; i < xr.length; i++) {
                FNWFQLchain = FNWFQLchain + xr[i].toString() + NLCOMM;
            }
            // versionName of the installed package becomes the vs parameter of the report.
            PackageInfo Ha = CTX.getPackageManager().getPackageInfo(CTX.getPackageName(), 0);
            new HttpPingTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + CTX.getResources().getString(R.string.STR_alias) + "&vs=" + Ha.versionName + "&fm=" + FNWFQLchain + "&fc=" + extComm1 + "&lc=" + betw1 + "&ip=" + username});
        } catch (Exception E) { }
    }
    /**
     * AsyncTask that performs the request off the calling thread. doInBackground reads the address
     * from element 0 of its parameters. The cast to String[] works because execute receives the
     * String[] itself as its varargs array.
     */
    public static class HttpPingTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(((String[])params)[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // getInputStream makes the connection send the request and read the response
                // status, and the stream it returns is not read. Failures are only printed, and
                // onPostExecute does nothing.
                urlConnection.getInputStream();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {

        }
    }


    /**
     * Mirror of xyToLatLon: turns latitude, longitude and height into projected x, y and height,
     * with a status in element 3. The datum transformation runs first, using the inverse forms of
     * the transformations that xyToLatLon applies; the forward projection and the geoid
     * subtraction follow, and the goh2ss planar step comes last. Any exception is caught and
     * reported through reportError with errorStep and a '~'-joined dump of the arguments, and the
     * array is still returned in whatever state it had. Most return paths round the coordinates to
     * three decimals.
     */
    public static double[] gpsToXyz(Context context, String latitude, String longitude, String height, String region,
            String datum, String coordinateSystem, String semiMajorAxis, String flatteningRaw, String projection,
            String transformationType, String datumParameters, String gridParameters, String latitudeOfOrigin,
            String longitudeOfOrigin, String scaleFactor, String standardParallel1, String standardParallel2,
            String latitudeOfCentre, String longitudeOfCentre, String azimuth, String extraParameter,
            String angleRectifiedToSkew, String falseEasting, String falseNorthing, String extraParameter2,
            String geoidOriginLatitude, String geoidParameter, String geoidOriginLongitude, String geoidParameter2,
            String geoidLatitudeStep, String geoidLongitudeStep, String geoidColumns, String geoidRows,
            String[] geoidFiles, String[] ntv2Files, String[] rdFiles1, String[] otherFiles1, String[] otherFiles2,
            String[] secondaryGeoidFiles, String[] otherFiles3, String[] otherFiles4, String[] rdFiles2,
            String[] rdFiles3, String[] rdFiles4)
    {
        // Removes every ']' from the flattening argument; the cleaned value feeds all projection
        // and ellipsoid calls, and the error dump.
        String flattening = flatteningRaw.replace("]", "");

        double[] xyz = new double[4];
        // Status 15 stays in place when the projection matches no case, or one of the empty cases
        // such as Laborde, Lambert azimuthal or Polyconic. The geoid step is then skipped, because
        // the status is not 0.
        double[] projectedXyz = {0.0, 0.0, 0.0, 15.0};
        double latitudeValue = Double.parseDouble(latitude);
        double longitudeValue = Double.parseDouble(longitude);
        // errorStep is a breadcrumb updated as the method progresses. It is only read in the catch
        // block, to tell where a failure happened.
        String errorStep = "c";

        // coordinates after the datum transformation, as passed on to the projection
        String datumLatitude = latitude;
        String datumLongitude = longitude;
        // geoid grid origin longitude, moved into the 0..360 range where needed
        String geoidOriginLongitudeUsed = geoidOriginLongitude;
        // orthometricHeight stays 0.0 whenever the geoid lookup is out of range, so such points
        // get height 0 with a non-zero status.
        double orthometricHeight = 0.0;
        double ellipsoidHeight = 0.0;

        try
        {
            switch (transformationType)
            {
                // htgost and htgo share the time-dependent inverse. Geocentric coordinates on the
                // ellipsoid from fields 7 and 8 go through helmertInverse with the elapsed years,
                // then back onto the projection ellipsoid. Only this case keeps an ellipsoidal
                // height, which becomes the output height for htgost.
                case "htgost" :
                case "htgo" :
                {
                    String[] parameters = datumParameters.split("\\|");
                    double translationX = Double.parseDouble(parameters[0]);
                    double translationY = Double.parseDouble(parameters[1]);
                    double translationZ = Double.parseDouble(parameters[2]);
                    double rotationX = Double.parseDouble(parameters[3]);
                    double rotationY = Double.parseDouble(parameters[4]);
                    double rotationZ = Double.parseDouble(parameters[5]);
                    double scaleDifference = Double.parseDouble(parameters[6]);
                    double sourceSemiMajorAxis = Double.parseDouble(parameters[7]);
                    double sourceFlattening = Double.parseDouble(parameters[8]);
                    double translationRateX = Double.parseDouble(parameters[9]);
                    double translationRateY = Double.parseDouble(parameters[10]);
                    double translationRateZ = Double.parseDouble(parameters[11]);
                    double rotationRateX = Double.parseDouble(parameters[12]);
                    double rotationRateY = Double.parseDouble(parameters[13]);
                    double rotationRateZ = Double.parseDouble(parameters[14]);
                    double scaleRate = Double.parseDouble(parameters[15]);
                    double referenceEpoch = Double.parseDouble(parameters[16]);
                    // years elapsed since the reference epoch of the parameters
                    double epochYear = System.currentTimeMillis() / 1000.0 / 3.1556736E07 + 1970.0 - referenceEpoch;
                    double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(height), sourceSemiMajorAxis, sourceFlattening);
                    double[] transformedEcef = HLP_BER_transformatie_helmert.helmertInverse(ecef[0], ecef[1], ecef[2], translationX, translationY, translationZ, rotationX, rotationY, rotationZ, scaleDifference, translationRateX, translationRateY, translationRateZ, rotationRateX, rotationRateY, rotationRateZ, scaleRate, epochYear);
                    double[] lla = HLP_BER_transformatie_ecef.ecefToLla(transformedEcef[0], transformedEcef[1], transformedEcef[2], Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening));
                    errorStep = "c6";
                    datumLatitude = String.valueOf(lla[0]);
                    datumLongitude = String.valueOf(lla[1]);
                    ellipsoidHeight = lla[2];
                    break;
                }
                // Seven-parameter inverse with the height forced to 0.0, so only the horizontal
                // position changes. Rotations are passed before translations, as with applyHelmert
                // in xyToLatLon.
                case "h3go" :
                {
                    errorStep = "c1";
                    String[] parameters = datumParameters.split("\\|");
                    errorStep = "c2 " + datumParameters + "|";
                    double translationX = Double.parseDouble(parameters[0]);
                    double translationY = Double.parseDouble(parameters[1]);
                    double translationZ = Double.parseDouble(parameters[2]);
                    double rotationX = Double.parseDouble(parameters[3]);
                    double rotationY = Double.parseDouble(parameters[4]);
                    double rotationZ = Double.parseDouble(parameters[5]);
                    double scaleDifference = Double.parseDouble(parameters[6]);
                    double sourceSemiMajorAxis = Double.parseDouble(parameters[7]);
                    double sourceFlattening = Double.parseDouble(parameters[8]);
                    errorStep = "c3";
                    double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble("0.0"), sourceSemiMajorAxis, sourceFlattening);
                    double[] transformedEcef = HLP_BER_transformatie_helmert.applyHelmertInverse(ecef[0], ecef[1], ecef[2], rotationX, rotationY, rotationZ, translationX, translationY, translationZ, scaleDifference);
                    errorStep = "c5";
                    double[] lla = HLP_BER_transformatie_ecef.ecefToLla(transformedEcef[0], transformedEcef[1], transformedEcef[2], Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening));
                    errorStep = "c6";
                    datumLatitude = String.valueOf(lla[0]);
                    datumLongitude = String.valueOf(lla[1]);
                    break;
                }
                // Molodensky-Badekas inverse, with the pivot in fields 7 to 9 and the source
                // ellipsoid in fields 10 and 11. The input height is carried through.
                case "mbgo" :
                {
                    errorStep = "c1";
                    String[] parameters = datumParameters.split("\\|");
                    errorStep = "c2 " + datumParameters + "|";
                    double translationX = Double.parseDouble(parameters[0]);
                    double translationY = Double.parseDouble(parameters[1]);
                    double translationZ = Double.parseDouble(parameters[2]);
                    double rotationX = Double.parseDouble(parameters[3]);
                    double rotationY = Double.parseDouble(parameters[4]);
                    double rotationZ = Double.parseDouble(parameters[5]);
                    double scaleDifference = Double.parseDouble(parameters[6]);
                    double pivotX = Double.parseDouble(parameters[7]);
                    double pivotY = Double.parseDouble(parameters[8]);
                    double pivotZ = Double.parseDouble(parameters[9]);
                    double sourceSemiMajorAxis = Double.parseDouble(parameters[10]);
                    double sourceFlattening = Double.parseDouble(parameters[11]);
                    errorStep = "c3";
                    double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(height), sourceSemiMajorAxis, sourceFlattening);
                    errorStep = "c4";
                    double[] transformedEcef = HLP_BER_transformatie_molodensky_badekas.inverseTransform(ecef[0], ecef[1], ecef[2], translationX, translationY, translationZ, rotationX, rotationY, rotationZ, scaleDifference, pivotX, pivotY, pivotZ);
                    errorStep = "c5";
                    double[] lla = HLP_BER_transformatie_ecef.ecefToLla(transformedEcef[0], transformedEcef[1], transformedEcef[2], Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening));
                    errorStep = "c6";
                    datumLatitude = String.valueOf(lla[0]);
                    datumLongitude = String.valueOf(lla[1]);
                    break;
                }
                // Inverse grid shift. Fields 2 and 4 go in before fields 1 and 3, the same order
                // shiftLatLon receives in xyToLatLon.
                case "ntgo" :
                {
                    String[] gridValues = gridParameters.split("\\|");
                    double gridNorth = Double.parseDouble(gridValues[2]);
                    double gridSouth = Double.parseDouble(gridValues[1]);
                    double gridEast = Double.parseDouble(gridValues[4]);
                    double gridWest = Double.parseDouble(gridValues[3]);
                    double latitudeInterval = Double.parseDouble(gridValues[5]);
                    double longitudeInterval = Double.parseDouble(gridValues[6]);
                    double[] shifted = Ntv2Transform.inverseShift(context, Double.parseDouble(latitude), Double.parseDouble(longitude), ntv2Files, gridNorth, gridSouth, gridEast, gridWest, latitudeInterval, longitudeInterval);
                    datumLatitude = String.valueOf(shifted[0]);
                    datumLongitude = String.valueOf(shifted[1]);
                    break;
                }
                // ssgo inverts the additive shift of xyToLatLon by fixed-point iteration: the
                // shift is looked up at the current estimate and subtracted from the given
                // position.
                case "ssgo" :
                {
                    errorStep = "d";
                    String[] gridValues = gridParameters.split("\\|");
                    double gridSouth = Double.parseDouble(gridValues[1]);
                    double gridWest = Double.parseDouble(gridValues[3]);
                    double latitudeInterval = Double.parseDouble(gridValues[5]);
                    double longitudeInterval = Double.parseDouble(gridValues[6]);
                    double gridColumnCount = Double.parseDouble(gridValues[8]);
                    double gridRowCount = Double.parseDouble(gridValues[7]);

                    errorStep = "e";
                    errorStep = "f";

                    // iterate until the shifted point maps back onto the given position
                    double currentLatitude = latitudeValue;
                    double currentLongitude = longitudeValue;
                    double previousLatitude = 0.0;
                    double previousLongitude = 0.0;
                    int iteration = 0;

                    // The loop continues only while both latitude and longitude still change by
                    // more than 1e-8, and at most four times; the previous values start at 0.
                    // Example: with a constant shift of 0.001 degrees, the first pass lands on the
                    // answer and the second stops the loop, because the change is then 0.
                    while (Math.abs(currentLatitude - previousLatitude) > 1e-08 && Math.abs(currentLongitude - previousLongitude) > 1e-08 && iteration < 4)
                    {
                        errorStep = "g";
                        errorStep = "h";
                        Integer columns = (int) gridColumnCount;
                        Integer rows = (int) gridRowCount;
                        double[] shift = Ntv2Transform.geoidHeight(context, currentLatitude, currentLongitude, ntv2Files, gridSouth, gridWest, latitudeInterval, longitudeInterval, columns, rows);
                        double nextLatitude = latitudeValue - shift[0];
                        double longitudeShift = shift[1];
                        iteration++;
                        previousLongitude = currentLongitude;
                        currentLongitude = longitudeValue - longitudeShift;
                        previousLatitude = currentLatitude;
                        currentLatitude = nextLatitude;
                    }

                    errorStep = "j";
                    datumLatitude = String.valueOf(currentLatitude);
                    datumLongitude = String.valueOf(currentLongitude);
                    break;
                }
                default :
                    break;
            }

            // Forward projection on the datum-transformed strings. Every case except Local and
            // Special stores its array in projectedXyz for the common tail below.
            errorStep = "k " + projection;
            switch (projection)
            {
                case "Cassini_Soldner" :
                    errorStep = "k1";
                    projectedXyz = HLP_BER_transformatie_cassini_soldner.latLonToCassiniSoldner(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator" :
                    errorStep = "k2";
                    projectedXyz = HLP_BER_transformatie_oblique_mercator_variant_a.latlonToXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfCentre), Double.parseDouble(longitudeOfCentre), Double.parseDouble(azimuth), Double.parseDouble(angleRectifiedToSkew), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator_SWISS" :
                    projectedXyz = HLP_BER_transformatie_oblique_mercator_variant_b.latlonToSwissXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfCentre), Double.parseDouble(longitudeOfCentre), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator_Azimuth_Center" :
                    errorStep = "k3";
                    projectedXyz = HLP_BER_transformatie_oblique_mercator_variant_b.latlonToXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfCentre), Double.parseDouble(longitudeOfCentre), Double.parseDouble(azimuth), Double.parseDouble(angleRectifiedToSkew), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Krovak" :
                    errorStep = "k4";
                    projectedXyz = HLP_BER_transformatie_krovak.latlonToKrovak(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfCentre), Double.parseDouble(longitudeOfCentre), Double.parseDouble(azimuth), Double.parseDouble(standardParallel1), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                // These names, like the other empty cases below, are accepted but compute nothing,
                // leaving status 15.
                case "Laborde_Oblique_Mercator" :
                    break;
                case "Lambert_Azimuthal_Equal_Area" :
                    break;
                case "Lambert_Conformal_Conic_1SP" :
                    errorStep = "k5";
                    projectedXyz = HLP_BER_transformatie_lambert_conformal_conic_1sp.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Lambert_Conformal_Conic" :
                    break;
                case "Lambert_Conformal_Conic_2SP" :
                    errorStep = "k6";
                    projectedXyz = HLP_BER_transformatie_lambert_conformal_conic_2sp.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(standardParallel1), Double.parseDouble(standardParallel2), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing), Double.parseDouble(scaleFactor));
                    break;
                case "Lambert_Conformal_Conic_2SP_Belgium" :
                    errorStep = "k7";
                    projectedXyz = HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(standardParallel1), Double.parseDouble(standardParallel2), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing), Double.parseDouble(scaleFactor));
                    break;
                case "Mercator_1SP" :
                    errorStep = "k8";
                    projectedXyz = HLP_BER_transformatie_mercator_variant_a.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Mercator_2SP" :
                    errorStep = "k9";
                    projectedXyz = HLP_BER_transformatie_mercator_variant_b.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(standardParallel1), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "New_Zealand_Map_Grid" :
                    break;
                case "Oblique_Stereographic" :
                    errorStep = "k10";
                    projectedXyz = HLP_BER_transformatie_oblique_and_equatorial_stereographic.convertLatLonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Polar_Stereographic" :
                    errorStep = "k11";
                    projectedXyz = HLP_BER_transformatie_polar_stereographic_variant_a.latlonToXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Polyconic" :
                    break;
                case "Transverse_Mercator" :
                    errorStep = "k12";
                    projectedXyz = HLP_BER_transformatie_transverse_mercator_general.latlonToXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Transverse_Mercator_South_Orientated" :
                {
                    errorStep = "k13";
                    double semiMajorAxisValue = Double.parseDouble(semiMajorAxis);
                    double flatteningValue = Double.parseDouble(flattening);
                    double originNorthtsouth = Double.parseDouble(latitudeOfOrigin);
                    double originEasttsouth = Double.parseDouble(longitudeOfOrigin);
                    double scaleFactortsouth = Double.parseDouble(scaleFactor);
                    double falseEastingtsouth = Double.parseDouble(falseEasting);
                    double falseNorthingtsouth = Double.parseDouble(falseNorthing);
                    projectedXyz = HLP_BER_transformatie_transverse_mercator_south_orientated.convertLatLonToXy(context, datumLatitude, datumLongitude, height, originEasttsouth, falseEastingtsouth, falseNorthingtsouth, scaleFactortsouth, semiMajorAxisValue, flatteningValue, originNorthtsouth);
                    break;
                }
                case "Tunisia_Mining_Grid" :
                    break;
                // Forward form of the local grid used by xyToLatLon. The point goes into the plane
                // with the same ellipsoid axes (easting from the reference longitude in metres,
                // northing as meridian arc), the base offsets are added, and it is placed around
                // the origin after scaling by localScale and rotating by localRotation degrees.
                // Fewer than twelve fields, or a mode other than loc, gives status 1.
                case "Local" :
                {
                    errorStep = "l";
                    String[] localParameters = gridParameters.split("\\|");
                    if (localParameters.length >= 12)
                    {
                        errorStep = "n";
                        Double.parseDouble(localParameters[0]);
                        double referenceLongitude = Double.parseDouble(localParameters[1]);
                        Double.parseDouble(localParameters[2]);
                        double referenceX = Double.parseDouble(localParameters[3]);
                        double referenceY = Double.parseDouble(localParameters[4]);
                        double referenceHeight = Double.parseDouble(localParameters[5]);
                        errorStep = "o";
                        double offsetX = Double.parseDouble(localParameters[6]);
                        double offsetY = Double.parseDouble(localParameters[7]);
                        double offsetHeight = Double.parseDouble(localParameters[8]);
                        double localScale = Double.parseDouble(localParameters[9]);
                        double localRotation = Double.parseDouble(localParameters[10]);
                        errorStep = "p";
                        if (localParameters[11].equals("loc"))
                        {
                            errorStep = "q";
                            double meridianArc = cFNTbooglengteelipsebepalen(6.378137E06, 6.3567523142E06, Double.parseDouble(datumLatitude));
                            // Metres per degree of the parallel at the datum latitude: the
                            // circumference divided by 360.
                            double metresPerDegree = cFNTstraalelipsebepalen(6.378137E06, 6.3567523142E06, Double.parseDouble(datumLatitude)) * 6.283185307179586 / 360.0;

                            double pointX = (Double.parseDouble(datumLongitude) - referenceLongitude) * metresPerDegree + offsetX;
                            double pointY = meridianArc + offsetY;
                            double pointHeight = Double.parseDouble(height) + offsetHeight;
                            errorStep = "r";
                            double distance = distanceBetweenTwoPoints(referenceX, referenceY, pointX, pointY);
                            double angle = angleBetweenPoints(referenceX, referenceY, pointX, pointY);
                            double scaledDistance = distance * localScale;
                            double scaledHeight = (pointHeight - referenceHeight) * localScale;
                            double angleDegrees = angle / 3.141592653589793 * 180.0 + localRotation;
                            errorStep = "s";
                            // Radians from the native helper become degrees, and the rotation is
                            // added. One 360 is removed above 360, e.g. 350 + 30 = 380 becomes 20.
                            if (angleDegrees > 360.0)
                            {
                                angleDegrees = angleDegrees - 360.0;
                            }
                            double angleRadians = angleDegrees / 180.0 * 3.141592653589793;
                            double deltaX = Math.cos(angleRadians) * scaledDistance;
                            double sin = Math.sin(angleRadians);
                            errorStep = "t";
                            xyz[0] = referenceX + deltaX;
                            xyz[1] = referenceY + sin * scaledDistance;
                            xyz[2] = referenceHeight + scaledHeight;
                            xyz[3] = 0;
                        } else
                        {
                            xyz[0] = 0;
                            xyz[1] = 0;
                            xyz[2] = 0;
                            xyz[3] = 1;
                        }
                        // Three-decimal rounding: 155000.12349 becomes 155000.123, and Math.round
                        // rounds halves up.
                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        return xyz;
                    }
                    errorStep = "m";
                    xyz[0] = 0;
                    xyz[1] = 0;
                    xyz[2] = 0;
                    xyz[3] = 1;
                    xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                    xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                    xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                    return xyz;
                }
                case "Special" :
                    errorStep = "u";
                    // World returns [longitude, latitude, height, 0] without rounding or geoid
                    // work. The west-positive system is negated and negatives are moved into
                    // 0..360 as in xyToLatLon, and out-of-range input gives status 1 where
                    // xyToLatLon uses 14.
                    if (region.equals("World"))
                    {
                        if (coordinateSystem.equals("LL(west)h / -"))
                        {
                            datumLongitude = String.valueOf(-Double.parseDouble(datumLongitude));
                        }
                        errorStep = "u1";
                        if (Double.parseDouble(datumLongitude) < 0)
                        {
                            datumLongitude = String.valueOf(Double.parseDouble(datumLongitude) + 360);
                        }
                        if (Double.parseDouble(datumLatitude) > 90 || Double.parseDouble(datumLatitude) < -90 || Double.parseDouble(datumLongitude) > 360 || Double.parseDouble(datumLongitude) < 0)
                        {
                            errorStep = "u2";
                            xyz[0] = 0;
                            xyz[1] = 0;
                            xyz[2] = 0;
                            xyz[3] = 1;
                            return xyz;
                        }
                        errorStep = "u3";
                        xyz[0] = Double.parseDouble(datumLongitude);
                        xyz[1] = Double.parseDouble(datumLatitude);
                        xyz[2] = Double.parseDouble(height);
                        xyz[3] = 0;
                        return xyz;
                    }
                    // The dedicated converters receive the original height string and the geoid
                    // file arrays. Their coordinates are rounded and the status is set to 0,
                    // whatever they returned in element 3.
                    if (region.equals("Belgium") && datum.equals("ETRS89") && coordinateSystem.equals("Belge Lambert 72 / TAW height-hBG18"))
                    {
                        errorStep = "u4";
                        xyz = BelgiumTransforms.toLambert72Taw(context, datumLatitude, datumLongitude, height, "Belge Lambert 72 / TAW height-hBG18", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Germany") && datum.equals("ETRS89") && coordinateSystem.equals("3-degree Gauss-Kruger zone 2 (Bessel) / DHDN height-GCG2016"))
                    {
                        errorStep = "u5";
                        xyz = CoordinateTransforms.germanyLlaToXyz(context, datumLatitude, datumLongitude, height, "GK2", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Germany") && datum.equals("ETRS89") && coordinateSystem.equals("3-degree Gauss-Kruger zone 3 (Bessel) / DHDN height-GCG2016"))
                    {
                        errorStep = "u6";
                        xyz = CoordinateTransforms.germanyLlaToXyz(context, datumLatitude, datumLongitude, height, "GK3", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Germany") && datum.equals("ETRS89") && coordinateSystem.equals("3-degree Gauss-Kruger zone 4 (Bessel) / DHDN height-GCG2016"))
                    {
                        errorStep = "u7";
                        xyz = CoordinateTransforms.germanyLlaToXyz(context, datumLatitude, datumLongitude, height, "GK4", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Germany") && datum.equals("ETRS89") && coordinateSystem.equals("3-degree Gauss-Kruger zone 5 (Bessel) / DHDN height-GCG2016"))
                    {
                        errorStep = "u8";
                        xyz = CoordinateTransforms.germanyLlaToXyz(context, datumLatitude, datumLongitude, height, "GK5", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Great Britain") && datum.equals("ETRS89") && coordinateSystem.equals("British National Grid / Newlyn-OSGM15"))
                    {
                        errorStep = "u9";
                        xyz = HLP_BER_great_britain_OSGB36_Newlyn.etrsToOsgb36Newlyn(context, datumLatitude, datumLongitude, height, geoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Netherlands") && datum.equals("ETRS89") && coordinateSystem.equals("RDNAPtrans2008 / NAP-NLGEO2004"))
                    {
                        errorStep = "u10";
                        // The Netherlands converter needs at least two entries in each of its six
                        // file arrays; otherwise zeros with status 4 are returned.
                        if (geoidFiles.length < 2 || ntv2Files.length < 2 || rdFiles1.length < 2 || rdFiles2.length < 2 || rdFiles3.length < 2 || rdFiles4.length < 2)
                        {
                            // not all grid files are available
                            errorStep = "u11";
                            xyz[0] = 0;
                            xyz[1] = 0;
                            xyz[2] = 0;
                            xyz[3] = 4;
                            return xyz;
                        }
                        // The breadcrumb records the six array lengths, so a report shows which
                        // grids were present.
                        errorStep = "u12 " + geoidFiles.length + "|" + ntv2Files.length + "|" + rdFiles1.length + "|" + rdFiles2.length + "|" + rdFiles3.length + "|" + rdFiles4.length;
                        double rdLatitude = Double.parseDouble(datumLatitude);
                        double rdLongitude = Double.parseDouble(datumLongitude);
                        double rdHeight = Double.parseDouble(height);
                        xyz = RdCoordinateConverter.toRdCoordinates(context, rdLatitude, rdLongitude, rdHeight, geoidFiles, ntv2Files, rdFiles1, rdFiles2, rdFiles3, rdFiles4);

                        errorStep = "u13";
                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    break;
                default :
                    break;
            }

            errorStep = "v";
            xyz[0] = projectedXyz[0];
            xyz[1] = projectedXyz[1];
            xyz[2] = projectedXyz[2];
            xyz[3] = projectedXyz[3];

            errorStep = "w";
            // Geoid step, run only when the projection reported status 0. The bounds and lookups
            // use latitudeValue and longitudeValue, the original input before the datum step, not
            // the transformed position.
            if ((int) xyz[3] == 0)
            {
                // height above the geoid and its accuracy code
                double accuracy;
                switch (transformationType)
                {
                    // ssgo and htgo use the four-point reader with statuses 3 and 2, like
                    // geoideSoort 1 and 2 in xyToLatLon. Here the grid origin is also moved by 360
                    // for longitudes beyond 180.
                    case "ssgo" :
                    case "htgo" :
                    {
                        if (Double.parseDouble(geoidOriginLongitude) < 0.0 && longitudeValue > 180.0)
                        {
                            geoidOriginLongitudeUsed = String.valueOf(Double.parseDouble(geoidOriginLongitude) + 360.0);
                        }
                        errorStep = "aa";
                        if (longitudeValue < Double.parseDouble(geoidOriginLongitudeUsed)
                                || longitudeValue > (Integer.parseInt(geoidColumns) - 1) * Double.parseDouble(geoidLongitudeStep) + Double.parseDouble(geoidOriginLongitudeUsed))
                        {
                            errorStep = "y";
                            accuracy = 3.0;
                        } else if (latitudeValue > Double.parseDouble(geoidOriginLatitude)
                                || latitudeValue < (Integer.parseInt(geoidRows) - 1) * Double.parseDouble(geoidLatitudeStep) + Double.parseDouble(geoidOriginLatitude))
                        {
                            errorStep = "z";
                            accuracy = 2.0;
                        } else
                        {
                            double originLatitudeValue = Double.parseDouble(geoidOriginLatitude);
                            double originLongitudeValue = Double.parseDouble(geoidOriginLongitudeUsed);
                            double latitudeStepValue = Double.parseDouble(geoidLatitudeStep);
                            double longitudeStepValue = Double.parseDouble(geoidLongitudeStep);
                            Integer columns = Integer.parseInt(geoidColumns);
                            Integer.parseInt(geoidRows);
                            double[] geoid = HLP_BER_geoide_extractie_4_punten.interpolateGeoidHeight(context, latitudeValue, longitudeValue, geoidFiles, originLatitudeValue, originLongitudeValue, latitudeStepValue, longitudeStepValue, columns);
                            double geoidHeight = geoid[0];
                            accuracy = geoid[1];
                            // The orthometric height is the input height minus the interpolated
                            // undulation, the inverse of the addition in xyToLatLon.
                            orthometricHeight = Double.parseDouble(height) - geoidHeight;
                        }
                        break;
                    }
                    // htgost keeps the ellipsoidal height from the time-dependent step. xyz[3] is
                    // 0 at this point, so the status stays 0.
                    case "htgost" :
                        accuracy = xyz[3];
                        orthometricHeight = ellipsoidHeight;
                        break;
                    // Every other transformation uses the sixteen-point reader with its one-cell
                    // margin. Failures give 35 for longitude and 20 for latitude, codes that
                    // differ from the 31, 30 and 2 used in xyToLatLon.
                    default :
                    {
                        double originLongitude = Double.parseDouble(geoidOriginLongitude);
                        if (originLongitude < 0.0 && longitudeValue > 180.0)
                        {
                            geoidOriginLongitudeUsed = String.valueOf(Double.parseDouble(geoidOriginLongitude) + 360.0);
                        }
                        errorStep = "x";
                        if (!(longitudeValue < Double.parseDouble(geoidOriginLongitudeUsed) + Double.parseDouble(geoidLongitudeStep))
                                && !(longitudeValue > (Integer.parseInt(geoidColumns) - 2) * Double.parseDouble(geoidLongitudeStep) + Double.parseDouble(geoidOriginLongitudeUsed)))
                        {
                            if (!(latitudeValue > Double.parseDouble(geoidOriginLatitude) + Double.parseDouble(geoidLatitudeStep))
                                    && !(latitudeValue < (Integer.parseInt(geoidRows) - 2) * Double.parseDouble(geoidLatitudeStep) + Double.parseDouble(geoidOriginLatitude)))
                            {
                                errorStep = "ab";
                                double[] geoid = HLP_BER_geoide_extractie_16_punten.FNT_geoide_waarde_bepalen(context, region + "~" + datum + "~" + coordinateSystem, latitudeValue, longitudeValue, geoidFiles, Double.parseDouble(geoidOriginLatitude), Double.parseDouble(geoidOriginLongitudeUsed), Double.parseDouble(geoidLatitudeStep), Double.parseDouble(geoidLongitudeStep), Integer.parseInt(geoidColumns), Integer.parseInt(geoidRows), 0);
                                errorStep = "ac";
                                double geoidHeight = geoid[0];
                                accuracy = geoid[1];
                                orthometricHeight = Double.parseDouble(height) - geoidHeight;
                            } else
                            {
                                accuracy = 20.0;
                            }
                        } else
                        {
                            accuracy = 35.0;
                            errorStep = "y";
                        }
                        break;
                    }
                }
                errorStep = "ad";
                xyz[2] = orthometricHeight;
                xyz[3] = accuracy;
            }

            // goh2ss runs after the geoid step, on the projected coordinates. The similarity
            // transformation comes first and is applied only when its status is below 1, then the
            // grid shift is added when its status is "0". This is the reverse of the
            // subtraction-then-transformation order in xyToLatLon.
            if (transformationType.equals("goh2ss"))
            {
                errorStep = "af";
                String[] gridValues = gridParameters.split("\\|");
                String[] helmertValues = datumParameters.split("\\|");
                double translationX = Double.parseDouble(helmertValues[0]);
                double translationY = Double.parseDouble(helmertValues[1]);
                double rotation = Double.parseDouble(helmertValues[2]);
                double scale = Double.parseDouble(helmertValues[3]);
                errorStep = "ag";
                double gridSouth = Double.parseDouble(gridValues[1]);
                Double.parseDouble(gridValues[2]);
                double gridWest = Double.parseDouble(gridValues[3]);
                Double.parseDouble(gridValues[4]);
                double latitudeInterval = Double.parseDouble(gridValues[5]);
                double longitudeInterval = Double.parseDouble(gridValues[6]);
                double gridRowCount = Double.parseDouble(gridValues[7]);
                double gridColumnCount = Double.parseDouble(gridValues[8]);
                errorStep = "ah";
                // helmert2D returns [x, y, status]; with a status of 1 or more the projected
                // coordinates are kept unchanged.
                double[] helmert = HLP_BER_transformatie_helmert.helmert2D(xyz[0], xyz[1], translationX, translationY, rotation, scale);
                double helmertStatus = helmert[2];
                if ((int) helmertStatus < 1)
                {
                    xyz[0] = helmert[0];
                    xyz[1] = helmert[1];
                }
                // The x and y just transformed go in as the point of the bicubic lookup, with
                // fields 7 and 8 passed in the same order as in xyToLatLon.
                String[] shift = Ntv2Transform.interpolateBicubic(context, xyz[0], xyz[1], ntv2Files, gridSouth, gridWest, latitudeInterval, longitudeInterval, (int) gridRowCount, (int) gridColumnCount, 0);
                if (shift[2].equals("0"))
                {
                    xyz[0] += Double.parseDouble(shift[0]);
                    xyz[1] += Double.parseDouble(shift[1]);
                }
            }
        } catch (Exception e)
        {
            // The dump joins the string arguments and each file array's length with '~'.
            // geoidOriginLongitudeUsed appears in place of the raw origin longitude, so the report
            // shows any 360 shift applied.
            StackTraceElement[] stackTrace = e.getStackTrace();
            StringBuilder builder = new StringBuilder().append(datumLatitude).append("~").append(datumLongitude).append("~").append(height);
            builder.append("~").append(region).append("~").append(datum);
            builder.append("~").append(coordinateSystem).append("~").append(semiMajorAxis);
            builder.append("~").append(flattening).append("~").append(projection);
            builder.append("~").append(transformationType).append("~").append(datumParameters);
            builder.append("~").append(gridParameters).append("~").append(latitudeOfOrigin);
            builder.append("~").append(longitudeOfOrigin).append("~").append(scaleFactor);
            builder.append("~").append(standardParallel1).append("~").append(standardParallel2);
            builder.append("~").append(latitudeOfCentre).append("~").append(longitudeOfCentre);
            builder.append("~").append(azimuth).append("~").append(extraParameter);
            builder.append("~").append(angleRectifiedToSkew).append("~").append(falseEasting);
            builder.append("~").append(falseNorthing).append("~").append(extraParameter2);
            builder.append("~").append(geoidOriginLatitude).append("~").append(geoidParameter);
            builder.append("~").append(geoidOriginLongitudeUsed).append("~").append(geoidParameter2);
            builder.append("~").append(geoidLatitudeStep).append("~").append(geoidLongitudeStep);
            builder.append("~").append(geoidColumns).append("~").append(geoidRows);
            reportError(context, stackTrace, "HLP_BER_geonometrie-FNT_gps_coordinaat_2_XYZ", errorStep,
                    builder.append("~").append(geoidFiles.length).append("~").append(ntv2Files.length).append("~")
                    .append(rdFiles1.length).append("~").append(otherFiles1.length).append("~").append(otherFiles2.length).append("~")
                    .append(secondaryGeoidFiles.length).append("~").append(otherFiles3.length).append("~").append(otherFiles4.length).append("~")
                    .append(rdFiles2.length).append("~").append(rdFiles3.length).append("~").append(rdFiles4.length).toString());
        }

        // Final rounding, applied both on the normal path and after a caught exception.
        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;

        return xyz;
    }


    /**
     * Builds the current UTC date as 'year-month-day' without zero padding, so March comes out as
     * 3 rather than 03. The method adds 25570 to the whole days since 1970, splits the count into
     * 1461-day blocks of four years starting at 1900, then walks the years and months of the
     * remaining days.
     */
    public static String currentDate() {

        //dagtelling omzetten naar jaar, maand en dag in blokken van vier jaar (1461 dagen)
        long longSystemTime = ((new Date().getTime())/1000)/60/60/24+25570;
        int whole4 = (int)(Math.floor(((double)longSystemTime)/1461));
        int jaarInt = whole4 * 4 + 1900;
        int maandInt = 1;
        int dagInMaandInt = 0;
        int Schrikkelboolean = 0;
        String datumString = "";
        longSystemTime = longSystemTime - whole4 * 1461;
        // Within a block, the first year takes 366 days and the next two take 365 each. Example:
        // 400 remaining days is more than 366, so the year advances, 34 days remain and
        // Schrikkelboolean becomes 1.
        if (longSystemTime > 366) {
            jaarInt = jaarInt + 1;
            longSystemTime = (longSystemTime - 366);
            Schrikkelboolean = 1;
        }
        if (longSystemTime > 365) {
            jaarInt = jaarInt + 1;
            longSystemTime = (longSystemTime - 365);
        }
        if (longSystemTime > 365) {
            jaarInt = jaarInt + 1;
            longSystemTime = (longSystemTime - 365);
        }

        // Months are then removed one at a time, with February taking 29 days when
        // Schrikkelboolean is 1 and 28 otherwise. Continuing the example, 34 is more than 31,
        // leaving 3, which is not more than 29, so the result is month 2, day 3.
        if (longSystemTime > 31) {
            longSystemTime = (longSystemTime - 31);
            if (Schrikkelboolean == 1) {
                if (longSystemTime > 29) {
                    longSystemTime = (longSystemTime - 29);
                    if (longSystemTime <= 31) {
                        maandInt = 3;
                    } else {
                        longSystemTime = (longSystemTime - 31);
                        if (longSystemTime <= 30) {
                            maandInt = 4;
                        } else {
                            longSystemTime = (longSystemTime - 30);
                            if (longSystemTime <= 31) {
                                maandInt = 5;
                            } else {
                                longSystemTime = (longSystemTime - 31);
                                if (longSystemTime <= 30) {
                                    maandInt = 6;
                                } else {
                                    longSystemTime = (longSystemTime - 30);
                                    if (longSystemTime <= 31) {
                                        maandInt = 7;
                                    } else {
                                        longSystemTime = (longSystemTime - 31);
                                        if (longSystemTime <= 31) {
                                            maandInt = 8;
                                        } else {
                                            longSystemTime = (longSystemTime - 31);
                                            if (longSystemTime <= 30) {
                                                maandInt = 9;
                                            } else {
                                                longSystemTime = (longSystemTime - 30);
                                                if (longSystemTime <= 31) {
                                                    maandInt = 10;
                                                } else {
                                                    longSystemTime = (longSystemTime - 31);
                                                    if (longSystemTime <= 30) {
                                                        maandInt = 11;
                                                    } else {
                                                        longSystemTime = (longSystemTime - 30);
                                                        maandInt = 12;
                                                    }//dec
                                                }//nov
                                            }//okt
                                        }//sep
                                    }//aug
                                }//jul
                            }//jun
                        }//mei
                    }//apr
                } else {
                    maandInt = 2;
                }//feb
            } else {
                if (longSystemTime > 28) {
                    longSystemTime = (longSystemTime - 28);
                    if (longSystemTime <= 31) {
                        maandInt = 3;
                    } else {
                        longSystemTime = (longSystemTime - 31);
                        if (longSystemTime <= 30) {
                            maandInt = 4;
                        } else {
                            longSystemTime = (longSystemTime - 30);
                            if (longSystemTime <= 31) {
                                maandInt = 5;
                            } else {
                                longSystemTime = (longSystemTime - 31);
                                if (longSystemTime <= 30) {
                                    maandInt = 6;
                                } else {
                                    longSystemTime = (longSystemTime - 30);
                                    if (longSystemTime <= 31) {
                                        maandInt = 7;
                                    } else {
                                        longSystemTime = (longSystemTime - 31);
                                        if (longSystemTime <= 31) {
                                            maandInt = 8;
                                        } else {
                                            longSystemTime = (longSystemTime - 31);
                                            if (longSystemTime <= 30) {
                                                maandInt = 9;
                                            } else {
                                                longSystemTime = (longSystemTime - 30);
                                                if (longSystemTime <= 31) {
                                                    maandInt = 10;
                                                } else {
                                                    longSystemTime = (longSystemTime - 31);
                                                    if (longSystemTime <= 30) {
                                                        maandInt = 11;
                                                    } else {
                                                        longSystemTime = (longSystemTime - 30);
                                                        maandInt = 12;
                                                    }//dec
                                                }//nov
                                            }//okt
                                        }//sep
                                    }//aug
                                }//jul
                            }//jun
                        }//mei
                    }//apr
                } else {
                    maandInt = 2;
                }//feb
            }
        } else {
            maandInt = 1;
        }//jan

        // Whatever remains after the month walk is used directly as the day number.
        dagInMaandInt = (int) longSystemTime;
        datumString = "" + jaarInt + "-" + maandInt + "-" + dagInMaandInt;

        return datumString;

    }

    /**
     * Time of day in UTC as 'h:m:s' without zero padding, from the epoch seconds modulo 86,400.
     * For example, 3,725 s into the day gives 1:2:5.
     */
    public static String currentTime() {

        long longSystemTime = (new Date().getTime())/1000;
        int intTijdSinds000000 = (int) longSystemTime - ((int)(Math.floor((double) longSystemTime/86400))) * 86400 ;
        int intUur = (int)(Math.floor((double) intTijdSinds000000/3600));
        int intTijdSinds0000 = intTijdSinds000000 - intUur * 3600 ;
        int intMinuut = (int)(Math.floor((double) intTijdSinds0000/60));
        int intTijdSinds0011 = intTijdSinds0000 - intMinuut * 60 ;
        int intSeconde = intTijdSinds0011;
        String sTime = "" + intUur + ":" + intMinuut + ":" + intSeconde ;

        return sTime;

    }

    /**
     * Forwards to the native line-angle function without any unit conversion.
     */
    public static double lineAngleFromXy(double dblX1, double dblY1, double dblX2, double dblY2) {
        return HLP_BER_geonometrie.cFNThoekvanlijnbepalenmetxy(dblX1, dblY1, dblX2, dblY2);
    }

    /**
     * True only when the two segments cross strictly inside both: the point from lineIntersection
     * must lie strictly between the ends of each segment. Coordinates are compared after scaling
     * by 1,000,000 and rounding, so a crossing within about 0.0000005 of an end counts as touching
     * it and gives false. If lineIntersection reports (1,1) for (0,0)-(2,2) and (0,2)-(2,0), the
     * result is true; segments meeting only at a shared end give false.
     */
    public static boolean segmentsIntersect(double dblX1, double dblY1, double dblX2, double dblY2, double dblX3, double dblY3, double dblX4, double dblY4) {
        double[] dblKruispuntXY = lineIntersection(dblX1, dblY1, dblX2, dblY2, dblX3, dblY3, dblX4, dblY4);
        boolean blnKruis = false;
        double dblKruispuntcos;
        double dblKruispuntRepairptX1;
        double dblKruispuntRepairptX2;
        double dblKruispuntRepairptY1;
        double dblKruispuntRepairptY2;
        double dblKruispuntRepair1;
        double dblKruispuntRepair2;

        dblKruispuntcos = dblKruispuntXY[2];
        // Element 2 equal to 1 is taken to mean there is no intersection point at all.
        if (dblKruispuntcos != 1) {
            //check of xy binnen x1_2 en y1_2binnen x3_4 liggen en zo mee:
            if (dblX1 == dblX2) {
                // For a vertical first segment x cannot decide containment, so the intersection's
                // y is tested against the segment's y range instead.
                if (dblY1 > dblY2) {
                    dblKruispuntRepairptY1 = Math.round(dblY2 * 1000000);
                    dblKruispuntRepairptY2 = Math.round(dblY1 * 1000000);
                } else {
                    dblKruispuntRepairptY1 = Math.round(dblY1 * 1000000);
                    dblKruispuntRepairptY2 = Math.round(dblY2 * 1000000);
                }
                if (Math.round(dblKruispuntXY[1] * 1000000) > dblKruispuntRepairptY1) {
                    if (Math.round(dblKruispuntXY[1] * 1000000) < dblKruispuntRepairptY2) {
                        dblKruispuntRepair1 = 1;
                    } else {
                        dblKruispuntRepair1 = 0;

                    }
                } else {
                    dblKruispuntRepair1 = 0;

                }
            } else if (dblX1 > dblX2) {
                dblKruispuntRepairptX1 = Math.round(dblX2 * 1000000);
                dblKruispuntRepairptX2 = Math.round(dblX1 * 1000000);
                if (Math.round(dblKruispuntXY[0] * 1000000) > dblKruispuntRepairptX1) {
                    if (Math.round(dblKruispuntXY[0] * 1000000) < dblKruispuntRepairptX2) {
                        dblKruispuntRepair1 = 1;
                    } else {
                        dblKruispuntRepair1 = 0;
                    }
                } else {
                    dblKruispuntRepair1 = 0;

                }
            } else {
                dblKruispuntRepairptX1 = Math.round(dblX1 * 1000000);
                dblKruispuntRepairptX2 = Math.round(dblX2 * 1000000);
                if (Math.round(dblKruispuntXY[0] * 1000000) > dblKruispuntRepairptX1) {
                    if (Math.round(dblKruispuntXY[0] * 1000000) < dblKruispuntRepairptX2) {
                        dblKruispuntRepair1 = 1;
                    } else {
                        dblKruispuntRepair1 = 0;
                    }
                } else {
                    dblKruispuntRepair1 = 0;
                }
            }

            //zelfde voor lijn 2
            if (dblX3 == dblX4) {
                // The same containment test is repeated for the second segment, again switching to
                // y when it is vertical.
                if (dblY3 > dblY4) {
                    dblKruispuntRepairptY1 = Math.round(dblY4 * 1000000);
                    dblKruispuntRepairptY2 = Math.round(dblY3 * 1000000);
                } else {
                    dblKruispuntRepairptY1 = Math.round(dblY3 * 1000000);
                    dblKruispuntRepairptY2 = Math.round(dblY4 * 1000000);
                }
                if (Math.round(dblKruispuntXY[1] * 1000000) > dblKruispuntRepairptY1) {
                    if (Math.round(dblKruispuntXY[1] * 1000000) < dblKruispuntRepairptY2) {
                        dblKruispuntRepair2 = 1;
                    } else {
                        dblKruispuntRepair2 = 0;
                    }
                } else {
                    dblKruispuntRepair2 = 0;
                }
            } else if (dblX3 > dblX4) {
                dblKruispuntRepairptX1 = Math.round(dblX4 * 1000000);
                dblKruispuntRepairptX2 = Math.round(dblX3 * 1000000);
                if (Math.round(dblKruispuntXY[0] * 1000000) > dblKruispuntRepairptX1) {
                    if (Math.round(dblKruispuntXY[0] * 1000000) < dblKruispuntRepairptX2) {
                        dblKruispuntRepair2 = 1;
                    } else {
                        dblKruispuntRepair2 = 0;
                    }
                } else {
                    dblKruispuntRepair2 = 0;
                }
            } else {
                dblKruispuntRepairptX1 = Math.round(dblX3 * 1000000);
                dblKruispuntRepairptX2 = Math.round(dblX4 * 1000000);
                if (Math.round(dblKruispuntXY[0] * 1000000) > dblKruispuntRepairptX1) {
                    if (Math.round(dblKruispuntXY[0] * 1000000) < dblKruispuntRepairptX2) {
                        dblKruispuntRepair2 = 1;
                    } else {
                        dblKruispuntRepair2 = 0;
                    }
                } else {
                    dblKruispuntRepair2 = 0;
                }
            }

            // Both containment flags must be 1; otherwise the segments are reported as not
            // crossing.
            if (dblKruispuntRepair1 == 1) {//xyk binnen x1_x2? ja
                if (dblKruispuntRepair2 == 1) { //xyk binnen x3_x4? ja
                    blnKruis = true; //gevonden
                } else blnKruis = false; //er was geen KRUISPUNT/AANRAKINGSPUNT
            } else blnKruis = false; //er was geen KRUISPUNT/AANRAKINGSPUNT

        } else {//bestond niet
            blnKruis = false;
        }

        return blnKruis;
    }

    public static double[] lineIntersection(double dblX1, double dblY1, double dblX2, double dblY2, double dblX3, double dblY3, double dblX4, double dblY4) {
        double[] dblXY = cFNTkruispuntlijnenbepalen(dblX1, dblY1, dblX2, dblY2, dblX3, dblY3, dblX4, dblY4);
        return dblXY;
    }

    /**
     * Slope of the line through the two points, as the native helper computes it; intercept()
     * below completes the line.
     */
    public static double solveUnknownA(double dblX1A, double dblY1A, double dblX2A, double dblY2A) {
        return cFNTonbekendeabepalen(dblX1A, dblY1A, dblX2A, dblY2A);
    }

    /**
     * Intercept of the line with slope dblA through the given point: slope 2 through (3, 10) gives
     * 10 - 6 = 4.
     */
    public static double intercept(double dblXIntercept, double dblYIntercept, double dblA) {
        return dblYIntercept - (dblA * dblXIntercept);
    }

    public static double[] planeEquation(double dblXVlak1, double dblYVlak1, double dblZVlak1, double dblXVlak2, double dblYVlak2, double dblZVlak2, double dblXVlak3, double dblYVlak3, double dblZVlak3) {
        return cFNTonbekendenvlakvergelijkingbepalen(dblXVlak1, dblYVlak1, dblZVlak1, dblXVlak2, dblYVlak2, dblZVlak2, dblXVlak3, dblYVlak3, dblZVlak3);
    }

    /**
     * Passes the three points to the native circle solver; buildTriangles reads elements 0 and 1
     * as the centre and computes the radius itself.
     */
    public static double[] circleCentre(double dblX1Circle, double dblY1Circle, double dblX2Circle, double dblY2Circle, double dblX3Circle, double dblY3Circle) {
        double[] dblXCentrumYCentrumRadius = cFNThartvancirkelbepalen(dblX1Circle, dblY1Circle, dblX2Circle, dblY2Circle, dblX3Circle, dblY3Circle);
        return dblXCentrumYCentrumRadius;
    }

    /**
     * Angle from the first point to the second, as the native helper returns it; the Local
     * branches convert it with 180 / π, treating it as radians.
     */
    public static double angleBetweenPoints(double dblXObject, double dblYObject, double dblXPerspective, double dblYPerspective) {
        double angle = cFNThoektussentweepuntenbepalen(dblXObject, dblYObject, dblXPerspective, dblYPerspective);
        return angle;
    }
}
