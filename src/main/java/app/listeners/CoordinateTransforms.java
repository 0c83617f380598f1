/*
 * Converts between latitude/longitude/ellipsoidal height and projected x/y with a geoid-based
 * height, for zones named GK2–GK5 and UTM32/UTM33, and returns four-element arrays whose last
 * element is a status code. Both conversion methods first call applyZoneParams. It writes the
 * projection and NTv2 grid parameters into static fields that the rest of the method then reads,
 * so calls for different zones share and overwrite that state. GK zones add an NTv2 shift before a
 * geoid height is interpolated from the given files. Exceptions are passed to sendErrorReport,
 * which sends the stack trace to a web endpoint on a background AsyncTask.
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geoide_extractie_4_punten;
import eu.zalnezo.apgloshst.HLP_BER_transformatie_transverse_mercator_general;
import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;

public class CoordinateTransforms {

    /**
     * Ellipsoid and transverse Mercator parameters for the current zone; applyZoneParams writes
     * them and the conversion methods read them straight afterwards.
     */
    public static double semiMajorAxis;
    public static double inverseFlattening;
    public static double scaleFactor;
    public static double falseEasting;
    public static double centralMeridian;
    /**
     * NTv2 grid parameters are passed unchanged to Ntv2Transform. Only GK zones assign them, so
     * after a UTM call they keep the values from the last GK call, or 0.0 if none has run.
     */
    public static double shiftX1;
    public static double shiftX2;
    public static double shiftY1;
    public static double shiftY2;
    public static double wrapDegrees;
    public static double rangeMeters;
    /**
     * Output of the most recent xyToLatlon call in germanyEtrsToLla, with longitude already
     * wrapped into 0–360. Element 3 is its status and is checked when deciding on error code 5.
     */
    public static double[] lastResult;

    /**
     * Passed as the last argument to interpolateGeoidHeight and also used in the longitude upper
     * bound. LIMIT_B sets the latitude lower bound.
     */
    public static final Integer LIMIT_A = 950;
    public static final Integer LIMIT_B = 1052;

    /**
     * GK cases break out of the switch so the NTv2 assignments after it run; UTM cases return
     * before reaching them.
     */
    public static void applyZoneParams(String zone) {
        switch (zone) {
            case "GK2":
                semiMajorAxis       = 6377397.155;
                inverseFlattening   = 299.1528128;
                scaleFactor         = 1.0;
                falseEasting        = 2500000.0;
                centralMeridian     = 6.0;
                break;
            case "GK3":
                semiMajorAxis       = 6377397.155;
                inverseFlattening   = 299.1528128;
                scaleFactor         = 1.0;
                falseEasting        = 3500000.0;
                centralMeridian     = 9.0;
                break;
            case "GK4":
                semiMajorAxis       = 6377397.155;
                inverseFlattening   = 299.1528128;
                scaleFactor         = 1.0;
                falseEasting        = 4500000.0;
                centralMeridian     = 12.0;
                break;
            case "GK5":
                semiMajorAxis       = 6377397.155;
                inverseFlattening   = 299.1528128;
                scaleFactor         = 1.0;
                falseEasting        = 5500000.0;
                centralMeridian     = 15.0;
                break;
            // UTM zones leave the NTv2 grid parameters below untouched
            case "UTM32":
                semiMajorAxis       = 6378137.0;
                inverseFlattening   = 298.257222101;
                scaleFactor         = 0.9996;
                falseEasting        = 32500000.0;
                centralMeridian     = 9.0;
                return;
            case "UTM33":
                semiMajorAxis       = 6378137.0;
                inverseFlattening   = 298.257222101;
                scaleFactor         = 0.9996;
                falseEasting        = 33500000.0;
                centralMeridian     = 15.0;
                return;
            // An unknown zone returns without touching any field, so the previous zone's values
            // stay in effect.
            default:
                return;
        }
        shiftX1 = 169200.0;
        shiftX2 = 199080.0;
        shiftY1 = -56400.0;
        shiftY2 = -19800.0;
        wrapDegrees = 360.0;
        rangeMeters = 600.0;
    }

    /**
     * Converts latitude/longitude/height to x/y/z in the given zone; element 3 of the result holds the status code.
     */
    public static double[] germanyLlaToXyz(Context con, String lat, String lng, String hgt, String zone, String[] geoidFiles, String[] NTV2files){
        // Must come first, because the projection and NTv2 calls below read the static fields it
        // sets.
        applyZoneParams(zone);
        double[] _lla_result = new double[4];
        try {
            if (zone.equals("GK2")||zone.equals("GK3")||zone.equals("GK4")||zone.equals("GK5")){
                // For GK zones, lat and lng are replaced by the shifted coordinates, so the
                // projection and range checks below use them. ntvResult[2] is the NTv2 status, and
                // any value of 1 or more is rejected as status 4.
                double[] ntvResult = Ntv2Transform.inverseShift(con, Double.parseDouble(lat), Double.parseDouble(lng), NTV2files, shiftX1, shiftX2, shiftY1, shiftY2, wrapDegrees, rangeMeters);
                lat = String.valueOf(ntvResult[0]);
                lng = String.valueOf(ntvResult[1]);
                zone = "normal" + ntvResult[2];
            } else {
                zone = "normal" + 0.0;
            }
            // substring(6) removes the six characters of "normal" and leaves the numeric status.
            // For example, "normal0.0" gives 0.0 and passes, while "normal1.0" gives 1.0 and leads
            // to status 4.
            if (Double.parseDouble(zone.substring(6)) < 1) {
                double[] xyz = HLP_BER_transformatie_transverse_mercator_general.latlonToXy(con, lat, lng, hgt, semiMajorAxis, inverseFlattening, 0., centralMeridian, scaleFactor, falseEasting, 0.);
                // The projection has already run, but its output is discarded if the point fails a
                // range check. The upper longitude bound is (950 − 2) × 0.0125 + 3.25625 =
                // 15.10625 degrees.
                if (Double.parseDouble(lng) < 3.2687500000000003 || Double.parseDouble(lng) > ((LIMIT_A - 2) * 0.0125 + 3.25625)) {
                    _lla_result[3] = 1;
                    return _lla_result;//error lengte buiten Duits gebied
                }
                // The lower latitude bound is 55.979166667 − (1052 − 2) / 120 = 55.979166667 −
                // 8.75 = 47.229166667 degrees.
                if (Double.parseDouble(lat) > 55.97083333366667 || Double.parseDouble(lat) < ((LIMIT_B - 2) * (1 / -120.) + 55.979166667)) {
                    _lla_result[3] = 2;
                    return _lla_result;//error breedte buiten Duits gebied
                }
                // xyz[3] is the projection status; any positive value gives status 6 before the
                // geoid files are read.
                if (xyz[3] > 0) {_lla_result[3] = 6;return _lla_result;}//error BER failed!
                double[] _result = HLP_BER_geoide_extractie_4_punten.interpolateGeoidHeight(con, Double.parseDouble(lat),Double.parseDouble(lng),geoidFiles,55.979166667, 3.25625, (1 / -120.), 0.0125, LIMIT_A);
                double h = _result[0];
                double hgtcheck = _result[1];
                // Height above the geoid, rounded to two decimals. For example, height 100.0 and
                // geoid 47.123 give 52.877, which rounds to 52.88.
                _lla_result[2] = Math.round((Double.parseDouble(hgt) - h) * 100.) / 100.;//z
                _lla_result[0] = xyz[0];//x
                _lla_result[1] = xyz[1];//y
                // On this path the status is whatever interpolateGeoidHeight reports, not a fixed
                // 0.
                _lla_result[3] = hgtcheck;//status of the geoid interpolation
                return _lla_result;
            } else {
                _lla_result[3] = 4;
                return _lla_result;//NTV-error punt valt buiten geldigheidsgebied
            }
        } catch (Exception e) {
            // Any exception, including a malformed number string, is reported and becomes status 3
            // with zero coordinates.
            sendErrorReport(con, e.getStackTrace(),"HLP_BER_germany-lla2xyz","","");
            _lla_result[3] = 3;//error INfout, BER failed!
            return _lla_result;
        }
    }


    /**
     * Converts x/y/z in the given zone to latitude/longitude/height; element 3 of the result holds the status code.
     */
    public static double[] germanyEtrsToLla(Context con, String stringX, String stringY, String Z, String zone, String[] geoidFiles, String[] NTV2files){
        applyZoneParams(zone);
        // parsed up front so malformed input throws before the transformation
        double _x0 = Double.parseDouble(stringX);
        // These parses sit outside the try, so a malformed number propagates to the caller instead
        // of becoming status 3.
        double _y0 = Double.parseDouble(stringY);
        double _h0 = Double.parseDouble(Z);
        double X = 0.;
        double Y = 0.;
        double H = 0.;
        // Starts at 3 and changes only inside the status check below. A GK point with NTv2 status
        // 1 or more therefore returns zeros with status 3, not the 4 used by germanyLlaToXyz.
        double errorcode = 3;
        try {
            lastResult = HLP_BER_transformatie_transverse_mercator_general.xyToLatlon(con, stringX, stringY, Z, semiMajorAxis, inverseFlattening, 0.0, centralMeridian, scaleFactor, falseEasting, 0.0);
            // For example, −2.5 becomes 357.5. This happens before the NTv2 shift, so the shift
            // receives longitudes in the 0–360 range.
            if (lastResult[1] < 0) {lastResult[1] = lastResult[1] + 360;}// wrap degrees for longitude if needed.
            Double lat = 0.0;
            Double lng = 0.0;
            String mode = null;
            if (zone.equals("GK2")||zone.equals("GK3")||zone.equals("GK4")||zone.equals("GK5")) {
                double [] ntvResult = Ntv2Transform.shiftLatLon(con, lastResult[0], lastResult[1],NTV2files,shiftX1, shiftX2, shiftY1, shiftY2, wrapDegrees, rangeMeters);
                lat = ntvResult[0];
                lng = ntvResult[1];
                mode = "normal" + ntvResult[2];
            } else {
                lat = lastResult[0];
                lng = lastResult[1];
                mode = "normal" + 0.0;
            }
            // Strips the "normal" prefix the same way germanyLlaToXyz does; a status of 1 or more
            // skips this block entirely.
            if (Double.parseDouble(mode.substring(6)) < 1) {
                // Geoidekoppeling
                double[] _result = HLP_BER_geoide_extractie_4_punten.interpolateGeoidHeight(con, lat, lng, geoidFiles, 55.979166667, 3.25625, (1 / -120.), 0.0125, LIMIT_A);
                // A positive projection status or a positive geoid interpolation status gives
                // status 5 with zeroed outputs.
                if (lastResult[3] > 0 || _result[1] > 0) {
                    errorcode = 5;//transformatie of interpolatie geoide mislukt
                    X = 0.0;
                    Y = 0.0;
                    H = 0.0;
                } else {
                    // Output elements 0 and 1 are latitude and longitude, despite the X and Y
                    // names.
                    X = lat;
                    Y = lng;
                    // The geoid height is added back and the sum rounded to three decimals. For
                    // example, 52.88 plus 47.123 gives 100.003.
                    H = Math.round((Double.parseDouble(Z) + _result[0]) * 1000.) / 1000.;
                    errorcode = 0;//Gelukt
                }
            }
        } catch(Exception e) {
            sendErrorReport(con, e.getStackTrace(),"HLP_BER_germany-etrs2xyz2lla","","");
            X = 0.0;
            Y = 0.0;
            H = 0.0;
            errorcode = 3;//BER failed!
        }
        double[] _ret = new double[4];
        _ret[0] = X;
        _ret[1] = Y;
        _ret[2] = H;
        _ret[3] = errorcode;
        return _ret;
    }

    /**
     * Joins the stack frames with "~" and sends them as query parameters of a GET request to the
     * base address from Zalnezo_HST. The app alias, version name and the fc, lc and ip arguments
     * go along with them. Any exception while building the request, such as a missing package
     * entry, is swallowed and the method returns normally.
     */
    public static void sendErrorReport(Context con, StackTraceElement[] fm, String fc, String lc, String ip) {
        try {
            StringBuilder sbfm = new StringBuilder();
            for (int i = 0; i < fm.length; i++) {
                sbfm.append(fm[i].toString()).append("~");
            }
            String versionName = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
            new UrlFetchTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + con.getResources().getString(R.string.STR_alias) + "&vs=" + versionName + "&fm=" + sbfm.toString() + "&fc=" + fc + "&lc=" + lc + "&ip=" + ip);
        } catch (Exception e) {}
    }

    /**
     * Runs the request off the UI thread. getInputStream performs it, and the response body is
     * never read.
     */
    public static class UrlFetchTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void aVoid) {
        }
    }

}
