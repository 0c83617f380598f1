/*
 * Bridges native transverse mercator south-orientated routines that convert between geographic
 * coordinates and grid coordinates. The static initializer loads the native libraries when the
 * class is first used, before either native method can run. Each convert method parses its string
 * inputs, calls the native routine and returns a four-element array: x, y, z (left at 0.0) and a
 * code that is 0 on success or 3 on failure. On failure, reportError gathers the stack frames and
 * app version and sends them in a request on a background ErrorReportTask.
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

public class HLP_BER_transformatie_transverse_mercator_south_orientated
{
    public static native double[] cFNTtransversemercatorsouthorientatedlatlon2xy(double pdBreedtegraad, double pdLengtegraad, double pdEllipsoidehoogte, double pdCentralemeridiaan, double pdValsEmig, double pdValsNoord, double pdSchaaloriginelemeridiaan, double pdHalveeljaslengte, double pdSchijnbareafplatting, double pdBreedtegraadoriginelemeridiaan);
    public static native double[] cFNTtransversemercatorsouthorientatedxy2latlon(double pdEmig, double pdNoord, double pdEllipsoidehoogte, double pdCentralemeridiaan, double pdValsEmig, double pdValsNoord, double pdSchaaloriginelemeridiaan, double pdHalveeljaslengte, double pdSchijnbareafplatting, double pdBreedtegraadoriginelemeridiaan);
    
    // other 'helper' methods
    public static void reportError(Context poContext, StackTraceElement[] oElements, String pFNTnaam, String pErrorLokatie, String pErrorAdres)
    {
        // Any exception here, such as a missing package or a network setup problem, is swallowed,
        // so error reporting never throws back into the conversion methods.
        try {
            // format stacktrace
            StringBuilder oBerichtString = new StringBuilder(); String oLBr = "~";
            // Each frame is followed by "~", so the whole trace fits into the single fm query
            // parameter.
            for (int i = 0; i < oElements.length; i++) {
                oBerichtString.append(oElements[i].toString() + oLBr);
            }
            // determine VersieApp
            PackageInfo oVersiePackage; String sVersieApp;
            oVersiePackage = poContext.getPackageManager().getPackageInfo(poContext.getPackageName(), 0);
            sVersieApp = oVersiePackage.versionName;

            // The query carries sf (the app alias string), vs (version name), fm (frames), fc
            // (function name), lc (location) and ip (address), appended to the base address from
            // Zalnezo_HST. Executing the task keeps the request off the calling thread.
            new ErrorReportTask().execute(
            Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + poContext.getResources().getString(R.string.STR_alias) + "&vs=" + sVersieApp + "&fm=" + oBerichtString.toString() + "&fc=" + pFNTnaam + "&lc=" + pErrorLokatie + "&ip=" + pErrorAdres
            );
        }
        catch(Exception e ) { /* oeps */ }
    }

    // load the native libraries
    static {
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }


    public static double[]  convertLatLonToXy (Context poContext, String pBreedteGraad, String pLengteGraad, String pEllipsoideHoogte, double pCentraleMeridiaan, double pValsEmig, double pValsNoord, double pSchaalOrigineleMeridiaan, double pHalveEljasLengte, double pSchijnbareAfplatting, double pBreedteGraadOrigineleMeridiaan)
    {
        // Result layout: [0] x, [1] y, [2] z (never changed from 0.0), [3] status code.
        double[] oReturnArray = new double[4];
        double oReturnX = 0.0;
        double oReturnY = 0.0;
        double oReturnZ = 0.0;
        double oReturnCode = 0.0;
        // A malformed input string throws NumberFormatException inside this try, so it is reported
        // and returns code 3 rather than propagating.
        try {
            double[] pTmpArray = cFNTtransversemercatorsouthorientatedlatlon2xy(Double.parseDouble(pBreedteGraad), Double.parseDouble(pLengteGraad), Double.parseDouble(pEllipsoideHoogte), pCentraleMeridiaan, pValsEmig, pValsNoord, pSchaalOrigineleMeridiaan,pHalveEljasLengte, pSchijnbareAfplatting, pBreedteGraadOrigineleMeridiaan);
            oReturnX = pTmpArray[0];
            oReturnY = pTmpArray[1];
        }
        catch( Exception oException ) {
            StackTraceElement[] oElements = oException.getStackTrace();
            reportError(poContext, oElements, "HLP_BER_transverse_mercator_south_orientated-ll2xy", "","");
            // oReturnX may already hold the native value if reading index 1 failed, so both are
            // reset to give a clean all-zero failure result.
            oReturnX = 0.0;
            oReturnY = 0.0;
            oReturnCode = 3;
        }

        oReturnArray[0] = oReturnX;
        oReturnArray[1] = oReturnY;
        oReturnArray[2] = oReturnZ;
        oReturnArray[3] = oReturnCode;
        return oReturnArray;
    }
    public static double[]  convertXyToLatLon(Context poContext, String pX, String pY, String pEllipsoideHoogte, double pCentraleMeridiaan, double pValsEmig, double pValsNoord, double pSchaalOrigineleMeridiaan, double pHalveEljasLengte, double pSchijnbareAfplatting, double pBreedteGraadOrigineleMeridiaan)
    {
        double[] oReturnArray = new double[4];
        double oReturnX = 0.0;
        double oReturnY = 0.0;
        double oReturnZ = 0.0;
        double oReturnCode = 0.0;

        // These parses sit outside the try, so a malformed pX, pY or height throws
        // NumberFormatException to the caller instead of producing code 3.
        double oLocX = Double.parseDouble(pX);
        double oLocY = Double.parseDouble(pY);
        double oLocH = Double.parseDouble(pEllipsoideHoogte);
        try {
            double[] pTmpArray = cFNTtransversemercatorsouthorientatedxy2latlon(Double.parseDouble(pX), Double.parseDouble(pY), Double.parseDouble(pEllipsoideHoogte), pCentraleMeridiaan, pValsEmig, pValsNoord, pSchaalOrigineleMeridiaan, pHalveEljasLengte, pSchijnbareAfplatting, pBreedteGraadOrigineleMeridiaan);
            // A negative second value is shifted into the positive range by adding 360, for
            // example -20.5 becomes 339.5.
            if(pTmpArray[1] < 0) { pTmpArray[1] = (360+pTmpArray[1]); }
            oReturnX = pTmpArray[0];
            oReturnY = pTmpArray[1];
        }
        catch( Exception oException ) {
            StackTraceElement[] oElements = oException.getStackTrace();
            reportError(poContext, oElements, "HLP_BER_transverse_mercator_south_orientated-xy2ll", "","");
            // Only the code is set here. The coordinates stay 0.0 because nothing after the native
            // call can fail once both are assigned.
            oReturnCode = 3;
        }

        oReturnArray[0] = oReturnX;
        oReturnArray[1] = oReturnY;
        oReturnArray[2] = oReturnZ;
        oReturnArray[3] = oReturnCode;
        return oReturnArray;
    }
    /**
     * Sends the report URL given as the first parameter. getInputStream triggers the HTTP request,
     * and the response is never read. Failures are only printed, and onPostExecute does nothing.
     */
    public static class ErrorReportTask extends AsyncTask<String, Integer, Void> {
        @Override
        public Void doInBackground(String... params) {
            try {
                URL oURL = new URL(params[0]);
                HttpURLConnection oConnection;
                oConnection = (HttpURLConnection) oURL.openConnection();
                InputStream oInputStream = oConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void result)
        {
        }

    }

}
