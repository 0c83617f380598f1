/*
 * Converts latitude/longitude to oblique Mercator variant A x/y, and back, through two native
 * functions. Each direction returns a four-element array: the converted pair in elements 0 and 1,
 * 0.0 in element 2, and a status in element 3. The forward method wraps parsing and the native
 * call in a try block. Any exception becomes an error report, sent as a GET request by the private
 * ErrorReportTask on a background thread, and the method returns status 3.0. The reverse method
 * has no try block and returns status 5.0 with zeroed coordinates when the native element 3 is
 * positive.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;

public class HLP_BER_transformatie_oblique_mercator_variant_a {
   static
   {
       // Loaded during class initialization so the native methods below can be bound. A missing
       // library makes class initialization fail with UnsatisfiedLinkError.
       System.loadLibrary("kaart-lib");
       System.loadLibrary("transformatie-lib");
       System.loadLibrary("tekst-lib");
       System.loadLibrary("wiskunde-lib");
   }
   
    public static double[] latlonToXy(Context context, String p_lat, String p_lon, String p_h1,
                                      double p_aardstraal, double p_ellips, double p_meridiaan, double p_parallel_1, double p_parallel_2, double p_phi_j, double p_lambda_0, double p_scale, double p_oostwaarden)
    {
       // Filled on both the success and the failure path, so the caller always receives four
       // elements.
       double[] errStr = new double[4];
       try
       {
           // lat/lon verwerken:
           double latitude = Double.parseDouble(p_lat);
           // NumberFormatException or NullPointerException from these parses is caught below and
           // turned into status 3.0.
           double longitude = Double.parseDouble(p_lon);
           double hoogte = Double.parseDouble(p_h1);

           // konversiyonu yaptır:
           double[] pntsStr = cFNTobliquemercatorvariantalatlon2xy(latitude, longitude, hoogte, p_aardstraal, p_ellips, p_meridiaan, p_parallel_1, p_parallel_2, p_phi_j, p_lambda_0, p_scale, p_oostwaarden);

           // sonuç gönder:
           errStr[0] = pntsStr[0];
           errStr[1] = pntsStr[1];
           errStr[2] = 0.0;
           errStr[3] = 0.0;
           return errStr;
       }
       catch(Exception e)
       {
           // bir sorun var, error report gönder:
           StackTraceElement[] apel = e.getStackTrace();
           // This inner try ignores every exception raised while building or launching the report,
           // so a reporting failure never hides the 3.0 status returned afterwards.
           try
           {
               // array'de konum-bilgisini topla:
               String st_pels = "";
               // Appends "~" after each frame. For example, frames "A.f(A.java:1)" and
               // "B.g(B.java:2)" give "A.f(A.java:1)~B.g(B.java:2)~".
               for (int i = 0; i < apel.length; i++)
               {
                st_pels += apel[i].toString() + "~";
               }
         		// The installed package's versionName goes into the vs parameter. The request also
         		// carries the STR_alias string resource as sf, the joined frames as fm, a fixed
         		// function tag as fc, and empty lc and ip values.
         		PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         		String versienaam = pinfo.versionName;
       		    //error reporting objesini yarat:
               new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+ context.getResources().getString(R.string.STR_alias)+"&vs="+versienaam+"&fm="+st_pels+"&fc=HLP_BER_oblique_mercator_a-ll2xy&lc=&ip=");
           }
           catch (Exception inwe) {}
	        // on failure: zeros and error code 3
		 	errStr[0]=0.0;
		 	errStr[1]=0.0;
		 	errStr[2]=0.0;
	    	errStr[3]= 3.0;
    		return errStr;  
       }
    }

    /**
     * Unlike latlonToXy, this method takes no Context and has no try block, so parse errors and
     * exceptions from the native call reach the caller.
     */
    public static double[] xyToLatlon(String xy_x, String xy_y, String xy_h,
                                      double p_aardstraal, double p_ellips, double p_meridiaan, double p_parallel_1, double p_parallel_2, double p_phi_j, double p_lambda_0, double p_scale, double p_oostwaarden)
    {
       double[] errStr = new double[4];
       double xme = Double.parseDouble(xy_x);
       double yme = Double.parseDouble(xy_y);
       double hoogte = Double.parseDouble(xy_h);

       double[] pntsStr = cFNTobliquemercatorvariantaxy2latlon(xme, yme, hoogte, p_aardstraal, p_ellips, p_meridiaan, p_parallel_1, p_parallel_2, p_phi_j, p_lambda_0, p_scale, p_oostwaarden);
       // the native library flags an error in element 3
       if (pntsStr[3] >0.0) {
           // A positive native flag gives zeros plus status 5.0, a code distinct from the 3.0 used
           // for caught exceptions in latlonToXy.
           errStr[0]=0.0;
           errStr[1]=0.0;
           errStr[2]=0.0;
           errStr[3]=5.0;
           return errStr;
       } else {
           errStr[0] = pntsStr[0];
           errStr[1] = pntsStr[1];
           errStr[2] = 0.0;
           errStr[3] = 0.0;
           return errStr;
       }
    }

    /**
     * Bound at run time to a function in the libraries loaded above. Its elements 0 and 1 are
     * copied into the result.
     */
    public static native double[] cFNTobliquemercatorvariantalatlon2xy(
        double lat, double lon, double h, double p_aardstraal, double p_ellips, double p_meridiaan, double p_parallel_1, double p_parallel_2, double p_phi_j, double p_lambda_0, double p_scale, double p_oostwaarden);

    /**
     * Reverse native function. A positive value in its element 3 makes xyToLatlon report failure.
     */
    public static native double[] cFNTobliquemercatorvariantaxy2latlon(
        double x, double y, double h, double p_aardstraal, double p_ellips, double p_meridiaan, double p_parallel_1, double p_parallel_2, double p_phi_j, double p_lambda_0, double p_scale, double p_oostwaarden);

	//error reporting klasyeu yaratir:
    private static class ErrorReportTask extends AsyncTask<String,Integer,Void>
    {
        @Override
        protected Void doInBackground(String... urls)
        {
           // Calling getInputStream is what sends the GET request. The response is not read. Any
           // exception, whether from a malformed URL or a network failure, is printed and
           // swallowed, so the task always ends with null.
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
         * Nothing needs to happen on the UI thread once the report has been sent.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            //yok, bir sey yapmiyoruz.
        }
    }
}
