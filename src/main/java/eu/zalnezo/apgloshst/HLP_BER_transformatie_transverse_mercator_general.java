/*
 * Converts latitude/longitude to general transverse Mercator x/y, and back, through two native
 * functions. Both directions return a four-element array: the converted pair in elements 0 and 1,
 * 0.0 in element 2, and a status in element 3. That status is 0.0 on success and 3.0 when an
 * exception is caught. On failure, reportError sends the stack trace as a GET request through the
 * private ErrorReportTask. The reverse direction also moves negative longitudes into the 0..360
 * range before returning.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;

public class  HLP_BER_transformatie_transverse_mercator_general {
   static
   {
       // Loaded during class initialization. A missing library makes initialization fail with
       // UnsatisfiedLinkError.
       System.loadLibrary("kaart-lib");
       System.loadLibrary("transformatie-lib");
       System.loadLibrary("tekst-lib");
       System.loadLibrary("wiskunde-lib");
   }


    // conversion from latitude / longitude to x / y coordinates:
    public static double[] latlonToXy(Context context, String p_lat, String p_lon, String p_h1,
                                      double p_aardstraal, double p_ellips, double p_oorsprong_lat, double p_oorsprong_lon,
                                      double p_schaal, double p_fo, double p_lo)
    {
        // Filled on both paths, so callers always get four elements and must read element 3 before
        // using elements 0 and 1.
        double[] errStr=new double[4];
        try
        {
            // Null or malformed strings throw inside the try block and end as status 3.0 with
            // zeroed coordinates.
            double latitude = Double.parseDouble(p_lat);
            double longitude = Double.parseDouble(p_lon);
            double hoogte = Double.parseDouble(p_h1);

            // Origin latitude and longitude, scale, and the two offset arguments are passed
            // unchanged. Only elements 0 and 1 of the native result are used.
            double[] pntsStr = cFNTtransversemercatorgenerallatlon2xy(latitude, 	longitude, hoogte, p_aardstraal,  p_ellips,
                    p_oorsprong_lat,  p_oorsprong_lon, p_schaal, p_fo, p_lo);

            // sonucu ver:
            errStr[0] = (pntsStr[0]);
            errStr[1] = (pntsStr[1]);
            errStr[2] = 0.0;
            errStr[3] = 0.0;
            return errStr;
        }
	    	catch(Exception e)
            {
                // report a problem:
                reportError(context, e.getStackTrace(), "HLP_BER_transverse_mercator_general-ll2xy", "", "");
                // on failure: zeros and error code 3
                errStr[0]=0.0;
                errStr[1]=0.0;
                errStr[2]=0.0;
                errStr[3]= 3.0;
                return errStr;
            }
     }

    /**
     * Parsing runs before the try block, so a bad input string throws to the caller. Only the
     * native call and the longitude adjustment are guarded, and they report under the tag
     * HLP_BER_transverse_mercator_general-xy2ll.
     */
    public static double[] xyToLatlon(Context context, String xmt, String ymt, String pml, double p_aardstraal, double p_ellips, double p_oorsprong_lat, double p_oorsprong_lon, double p_schaal, double p_fo, double p_lo)
    {
        double[] errStr=new double[4];
        double xme = Double.parseDouble(xmt);
        double ymt2 = Double.parseDouble(ymt);
        double pml2 = Double.parseDouble(pml);

        try
        {
            // The height value is passed through even though the result's element 2 is always 0.0.
            double[] pntsStr = cFNTtransversemercatorgeneralxy2latlon(xme,  ymt2,  pml2, p_aardstraal,  p_ellips,
                    p_oorsprong_lat,  p_oorsprong_lon, p_schaal, p_fo, p_lo);

            // negative longitudes are shifted into 0..360:
            if (pntsStr[1]<0.0)
            {pntsStr[1]+=360.0;}

            // After the shift, for example, -4.5 has become 355.5, while 12.0 is unchanged. The
            // shift is applied only once, so values below -360 stay negative.
            errStr[0]=(pntsStr[0]);
            errStr[1]=(pntsStr[1]);
            errStr[2]=0.0;
            errStr[3]=0.0;

            return errStr;
        }
        catch(Exception e)
        {
            // report a problem:
            reportError(context, e.getStackTrace(), "HLP_BER_transverse_mercator_general-xy2ll", "", "");
            // on failure: zeros and error code 3
            errStr[0]=0.0;
            errStr[1]=0.0;
            errStr[2]=0.0;
            errStr[3]= 3.0;
            return errStr;
        }
    }


    // function for reporting errors
    public static void reportError(Context context, StackTraceElement[] apel, String funcName, String ext1, String ext2)
    {
        // Builds one GET URL from the base returned by Zalnezo_HST.cFNTwebadreslic(). It sets sf
        // to the STR_alias resource, vs to versionName, fm to the joined frames, fc to funcName,
        // lc to ext1 and ip to ext2. Every exception is ignored, so the caller's 3.0 return always
        // follows.
        try
        {
            // array'de konum-bilgisini topla:
            String st_pels = "";
            // Each frame is followed by "~". For example, two frames give
            // "A.f(A.java:1)~B.g(B.java:2)~".
            for (int i = 0; i < apel.length; i++)
            {
                st_pels += apel[i].toString() + "~";
            }
            // apk'daki versiyonu topla:
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName comes from the installed package. A NameNotFoundException from the line
            // above falls into the empty catch.
            String versienaam = pinfo.versionName;
            //error reporting objesini yarat:
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+ context.getResources().getString(R.string.STR_alias)+"&vs="+versienaam+"&fm="+st_pels+"&fc="+funcName+"&lc="+ext1+"&ip="+ext2);
        }
        catch (Exception inwe) {}
    }

    //error reporting klasyeu yaratir:
    private static class ErrorReportTask extends AsyncTask<String,Integer,Void>
    {
        @Override
        protected Void doInBackground(String... urls)
        {
            // getInputStream sends the request, and the response is never read. Failures are
            // printed and swallowed, so the task always finishes with null.
            try
            {
                // linki ac ve veriyi gonder:
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.getInputStream();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * No follow-up on the UI thread is needed after the report is sent.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            //yok, bir sey yapmiyoruz.
        }
    }

    /**
     * Bound at run time to the libraries loaded above. latlonToXy reads only elements 0 and 1 of
     * its result.
     */
    public static native double[] cFNTtransversemercatorgenerallatlon2xy(double lat, double lon, double hoogte,
                                                                         double p_aardstraal, double p_ellips, double p_oorsprong_lat, double p_oorsprong_lon,
                                                                         double p_schaal, double p_fo, double p_lo);


    /**
     * Reverse function. xyToLatlon may modify element 1 of the returned array in place before
     * copying it.
     */
    public static native double[] cFNTtransversemercatorgeneralxy2latlon(double xpnt, double ypnt, double h_vlak_DUM,
                                                                         double p_aardstraal, double p_ellips, double p_oorsprong_lat, double p_oorsprong_lon,
                                                                         double p_schaal, double p_fo, double p_lo);
}
