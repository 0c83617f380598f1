/*
 * Converts between geographic latitude/longitude and Krovak x/y by calling two native functions,
 * and reports failures to a remote collector in the background. latlonToKrovak and krovakToLatlon
 * parse the string inputs and pass them with nine numeric parameters to the native call. They
 * store its raw array in the shared static lastResult and return four elements whose last slot is
 * 0 on success or 3 after an exception. Each exception is also passed to reportError, which builds
 * a request URL and runs it on an ErrorReportTask.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import androidx.activity.h_2;

import eu.zalnezo.nestleon2go.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HLP_BER_transformatie_krovak {

    /**
     * Joins the stack frames into one string separated by "~" and adds the alias string resource
     * and the installed version name. It then starts an asynchronous GET that carries everything
     * as query parameters. fm is URL-encoded as UTF-8, while fc, lc and ra are appended as given.
     * Any exception while building or starting the request is swallowed, so the caller still
     * returns its fallback result.
     */
    public static void reportError(Context act, StackTraceElement[] afm, String fc, String lc, String ra) {
        try {
            PackageInfo pInfo;
            StringBuilder fm;

            fm = new StringBuilder();
            for (int a=0; a<afm.length; a++) {
                fm.append(afm[a].toString()).append("~");
            }
            pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?" +
                            "sf=" + act.getResources().getString(R.string.STR_alias) +
                            "&vs=" + pInfo.versionName +
                            "&fm=" + URLEncoder.encode(fm.toString(), "UTF-8") +
                            "&fc=" + fc +
                            "&lc=" + lc +
                            "&ip=" + ra
            );
        } catch(Exception ef) {}
    }

    // Last result of the native conversion
    public static double[] lastResult;

    static {
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    ////////////////////////////////////////////////
    // LatLonToKrovak                             //
    ////////////////////////////////////////////////
    public static double[] latlonToKrovak(Context act, String pdblBRE, String pdblLNG, String pdblHGT,
                                   double oad, double oaf, double oae, double oaa, double oag, double oas,
                                   double oat_dx, double oat_dy, double oat_dz)
    {
        // Parsing happens inside the try, so a malformed or null string is reported and yields
        // status 3 instead of reaching the caller.
        double[] working_pars;
        working_pars = new double[4];
        try {
            //Apply main operation
            lastResult = cFNTkrovaklatlon2xy(Double.parseDouble(pdblBRE), Double.parseDouble(pdblLNG), Double.parseDouble(pdblHGT), oad, oaf, oae, oaa, oag, oas, oat_dx, oat_dy, oat_dz);
            // Rounds to three decimals. For example, 1234.56789 × 1000 = 1234567.89, which
            // Math.round makes 1234568, and dividing by 1000 gives 1234.568.
            working_pars[0] = Math.round(lastResult[0]*1000d) / 1000d;
            working_pars[1] = Math.round(lastResult[1]*1000d) / 1000d;
            working_pars[2] = 0d;
            working_pars[3] = 0d;

        } catch (Exception e) {
            // The fc value names the direction so reports from the two converters can be told
            // apart. Slots 0 to 2 are zeroed, so callers must test slot 3 rather than the
            // coordinates.
            reportError(act, e.getStackTrace(),"HLP_BER_krovak-lla2xyz","","");
            working_pars[0] = 0d;
            working_pars[1] = 0d;
            working_pars[2] = 0d;
            working_pars[3] = 3d;
        }

        return working_pars;
    }

    ////////////////////////////////////////////////
    // KrovakToLatlon                             //
    ////////////////////////////////////////////////
    public static double[] krovakToLatlon(Context act, String pdblEST, String pdblNGH, String pdblHGT,
                                   double oad, double oaf, double oae, double oaa, double oag, double oas,
                                   double oat_dx, double oat_dy, double oat_dz)
    {
        double[] working_pars;
        working_pars = new double[4];

        double localval_lat;
        double localval_lon;

        // invalid input is not reported but thrown to the caller
        Double.parseDouble(pdblEST);
        // As with the line above, a null string throws NullPointerException and non-numeric text
        // throws NumberFormatException, both before any report is sent.
        Double.parseDouble(pdblNGH);
        Double.parseDouble(pdblHGT);
        try {
            //Apply main operation
            lastResult = cFNTkrovakxy2latlon(Double.parseDouble(pdblEST), Double.parseDouble(pdblNGH), Double.parseDouble(pdblHGT), oad, oaf, oae, oaa, oag, oas, oat_dx, oat_dy, oat_dz);
            // A negative longitude is moved up by one addition of 360, so −5 becomes 355. The
            // change is made inside lastResult, so the shared field holds the adjusted value too.
            // Latitude and longitude are returned unrounded, unlike the x/y of latlonToKrovak.
            if (lastResult[1] < 0) lastResult[1] += 360;
            localval_lat = lastResult[0];
            localval_lon = lastResult[1];

            working_pars[0] = localval_lat;
            working_pars[1] = localval_lon;
            working_pars[2] = 0d;
            working_pars[3] = 0d;
        } catch (Exception e) {
            // Reached only when the native call or the array access fails, for example on a result
            // shorter than two elements, because bad input already failed above.
            reportError(act, e.getStackTrace(),"HLP_BER_krovak-xyz2lla","","");
            working_pars[0] = 0d;
            working_pars[1] = 0d;
            working_pars[2] = 0d;
            working_pars[3] = 3d;
        }

        return working_pars;
    }



    ///////////////////////////////////////////////
    //Foutrapportage                             //
    ///////////////////////////////////////////////

    public static class ErrorReportTask extends AsyncTask<String, Void, Void> {
        /**
         * Runs on a background thread. getInputStream is what actually sends the request and waits
         * for the response status, since openConnection alone does not connect. Errors are printed
         * and dropped, and the method returns null on both paths.
         */
        @Override
        public Void doInBackground(String[] werkltijn) {
            // send the report; the response is not read
            HttpURLConnection reqBuf;
            InputStream respBuf;
            URL myUrl;
            try {
                myUrl = new URL(werkltijn[0]);

                reqBuf = (HttpURLConnection)myUrl.openConnection();
                respBuf = reqBuf.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        /**
         * Nothing is done on the main thread once the request finishes.
         */
        @Override
        public void onPostExecute(Void result) {
        }
    }


    // Native lat/lon to Krovak x/y conversion
    public native static double[] cFNTkrovaklatlon2xy(double a, double b, double c, double d, double e, double f, double g,
                                               double h, double i, double j, double k, double l);

    // Native Krovak x/y to lat/lon conversion
    public native static double[] cFNTkrovakxy2latlon(double a, double b, double c, double d, double e, double f, double g,
                                               double h, double i, double j, double k, double l);
}
