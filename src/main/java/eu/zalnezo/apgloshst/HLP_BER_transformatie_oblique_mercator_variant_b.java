/*
 * Converts latitude/longitude to oblique Mercator variant B x/y and to a Swiss-grid variant, and
 * back, through four native functions. Every public conversion stores the raw native array in the
 * shared static lastResult. It then copies elements 0 and 1 into a new four-element array, with
 * 0.0 in element 2 and a status in element 3. The two lat/lon-to-x/y methods catch any exception,
 * pass its stack trace to reportError, and return status 3.0. reportError sends a GET request
 * through the private ErrorReportTask. The two x/y-to-lat/lon methods return status 5.0 when
 * native element 3 is positive. Both Swiss methods round values to two decimals with
 * DecimalFormat.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class HLP_BER_transformatie_oblique_mercator_variant_b {
   static
   {
       // Loaded during class initialization. A missing library makes initialization fail with
       // UnsatisfiedLinkError, and then none of the four native methods is usable.
       System.loadLibrary("kaart-lib");
       System.loadLibrary("transformatie-lib");
       System.loadLibrary("tekst-lib");
       System.loadLibrary("wiskunde-lib");
   }

   // the last result returned by the native library
   public static double[] lastResult;

    /**
     * Parsing and the native call run inside the try block. Any exception is reported under the
     * tag HLP_BER_oblique_mercator_b-ll2xy and yields zeros with status 3.0.
     */
    public static double[] latlonToXy(Context context, String p_lat, String p_lon, String p_h1,
                                      double p_aardstraal, double p_ellips, double p_meridiaan, double p_parallel_1, double p_parallel_2, double p_phi_j, double p_lambda_0, double p_scale, double p_oostwaarden)
    {
       double[] errStr = new double[4];
       try
       {
           // lat/lon verwerken:
           double latitude = Double.parseDouble(p_lat);
           double longitude = Double.parseDouble(p_lon);
           double hoogte = Double.parseDouble(p_h1);

           // konversiyonu yaptır:
           lastResult = cFNTobliquemercatorvariantblatlon2xy(latitude, longitude, hoogte, p_aardstraal, p_ellips, p_meridiaan, p_parallel_1, p_parallel_2, p_phi_j, p_lambda_0, p_scale, p_oostwaarden);

           // sonuç gönder:
           errStr[0] = lastResult[0];
           errStr[1] = lastResult[1];
           errStr[2] = 0.0;
           errStr[3] = 0.0;
           return errStr;
       }
       catch(Exception e)
       {
    	   // there is a problem, report it:
    	   reportError(context, e.getStackTrace(), "HLP_BER_oblique_mercator_b-ll2xy", "", "");
    	   // on failure: zeros and error code 3
		   errStr[0]=0.0;
		   errStr[1]=0.0;
		   errStr[2]=0.0;
    	   errStr[3]= 3.0;
    	   return errStr;
       }
    }
    
    

    // coordinate conversion for the Swiss grid:
    public static double[] latlonToSwissXy(Context context, String p_lat, String p_lon, String p_h1, double p_aardstraal, double p_ellips, double p_meridiaan, double p_parallel_1, double p_parallel_2, double p_phi_j, double p_lambda_0)
    {
       // Takes no scale or easting arguments and calls the ten-argument Swiss native function
       // instead of the variant B one.
       double[] errStr = new double[4];
       double finalLat;
       double finalLon;
       try
       {
           // lat/lon verwerken:
           double latitude = Double.parseDouble(p_lat);
           double longitude = Double.parseDouble(p_lon);
           double hoogte = Double.parseDouble(p_h1);

           // konversiyonu yaptır:
           lastResult = cFNTobliquemercatorvariantswisslatlon2xy(latitude, longitude, hoogte, p_aardstraal, p_ellips, p_meridiaan, p_parallel_1, p_parallel_2, p_phi_j, p_lambda_0);

           // want two digits behind the decimal point:
           DecimalFormat df = new DecimalFormat("#.##");
           // DecimalFormat "#.##" keeps at most two decimals, uses HALF_EVEN rounding by default,
           // and has no grouping. In locales with a comma decimal separator it would produce
           // "600000,46", which Double.valueOf rejects, so the comma is replaced first. For
           // example, 600000.4567 becomes 600000.46.
           finalLat = Double.valueOf(df.format(lastResult[0]).replace(",","."));
           finalLon = Double.valueOf(df.format(lastResult[1]).replace(",","."));

           // sonuç gönder:
           errStr[0] = finalLat;
           errStr[1] = finalLon;
           errStr[2] = 0.0;
           errStr[3] = 0.0;
           return errStr;
       }
       catch(Exception e)
       {
    	   // there is a problem, report it:
    	   reportError(context, e.getStackTrace(), "HLP_BER_oblique_mercator_b-ll2xy", "", "");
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
        // to the STR_alias resource, vs to versionName, fm to the frames joined with "~", fc to
        // funcName, lc to ext1 and ip to ext2, with values concatenated as they are. Every
        // exception is swallowed, so callers still return their own status.
        try
        {
            // array'de konum-bilgisini topla:
            String st_pels = "";
            for (int i = 0; i < apel.length; i++)
            {
             // Each frame is followed by "~". For example, two frames give
             // "A.f(A.java:1)~B.g(B.java:2)~".
             st_pels += apel[i].toString() + "~";
            }
            // apk'daki versiyonu topla:
      		PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      		// getPackageInfo can throw NameNotFoundException. That exception, like any other here,
      		// ends in the empty catch below.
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
           // Opening the input stream sends the request. The response body is never read. Failures
           // are printed and then ignored, so the task always returns null.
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
         * No follow-up work on the UI thread after the report is sent.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            //yok, bir sey yapmiyoruz.
        }
    }

    /**
     * No try block here, so a malformed or null string throws to the caller. The first two parsed
     * values go to the native function in the order they are given.
     */
    public static double[] xyToLatlon(String xy_x, String xy_y, String xy_h,
                                      double p_aardstraal, double p_ellips, double p_meridiaan, double p_parallel_1, double p_parallel_2, double p_phi_j, double p_lambda_0, double p_scale, double p_oostwaarden)
   {
       double[] errStr = new double[4];
       double latitude = Double.parseDouble(xy_x);
       double longitude = Double.parseDouble(xy_y);
       double hoogte = Double.parseDouble(xy_h);

       lastResult = cFNTobliquemercatorvariantbxy2latlon(latitude, longitude, hoogte, p_aardstraal, p_ellips, p_meridiaan, p_parallel_1, p_parallel_2, p_phi_j, p_lambda_0, p_scale, p_oostwaarden);
        // the native library flags an error in element 3
        if (lastResult[3] >0.0) {
           // A positive native flag produces zeros and status 5.0. lastResult still holds the
           // native array with its flag.
           errStr[0]=0.0;
           errStr[1]=0.0;
           errStr[2]=0.0;
           errStr[3]=5.0;
           return errStr;
       } else {
           errStr[0] = lastResult[0];
           errStr[1] = lastResult[1];
           errStr[2] = 0.0;
           errStr[3] = 0.0;
           return errStr;
        }
    }

    	// same as xyToLatlon, but for the Swiss grid
    	public static double[] swissXyToLatlon(String xy_x, String xy_y, String xy_h,
                                               double p_aardstraal, double p_ellips, double p_meridiaan, double p_parallel_1, double p_parallel_2, double p_phi_j, double p_lambda_0)
   {
		// Parses the inputs like xyToLatlon, but uses the ten-argument Swiss native function.
		double[] errStr = new double[4];
		double latitude = Double.parseDouble(xy_x);
		double longitude = Double.parseDouble(xy_y);
		double hoogte = Double.parseDouble(xy_h);

		// Rounds all three inputs to two decimals before the native call; the output is not
		// rounded. For example, "2600000.456" becomes 2600000.46, using the same comma-to-dot
		// handling as latlonToSwissXy.
		DecimalFormat df = new DecimalFormat("#.##");
		latitude = Double.valueOf(df.format(latitude).replace(",","."));
		longitude = Double.valueOf(df.format(longitude).replace(",","."));
		hoogte = Double.valueOf(df.format(hoogte).replace(",","."));

		lastResult = cFNTobliquemercatorvariantswissxy2latlon(latitude, longitude, hoogte, p_aardstraal, p_ellips, p_meridiaan, p_parallel_1, p_parallel_2, p_phi_j, p_lambda_0);

		// Same failure mapping as xyToLatlon: a positive native element 3 gives zeros with status
		// 5.0.
		if (lastResult[3] >0.0) {
		    errStr[0]=0.0;
		    errStr[1]=0.0;
		    errStr[2]=0.0;
		    errStr[3]=5.0;
		    return errStr;
		} else {
		    errStr[0] = lastResult[0];
		    errStr[1] = lastResult[1];
		    errStr[2] = 0.0;
		    errStr[3] = 0.0;
		    return errStr;
		 }
	}

    /**
     * Bound at run time to the libraries loaded above. Only elements 0 and 1 of its result feed
     * the returned array.
     */
    public static native double[] cFNTobliquemercatorvariantblatlon2xy(
        double lat, double lon, double h, double a, double b, double meridian, double parallel_1, double parallel_2, double lat_k, double long_az, double azimuth, double rectified);

	/**
	 * Reverse variant B function. Its element 3 is the flag tested by xyToLatlon.
	 */
	public static native double[] cFNTobliquemercatorvariantbxy2latlon(
		double x, double y, double h, double a, double b, double meridian, double parallel_1, double parallel_2,  double phi_j, double lambda_0,double lat_center,double long_center);
      
    /**
     * Swiss forward function. It takes ten arguments, two fewer than variant B, matching the
     * parameters of latlonToSwissXy.
     */
    public static native double[] cFNTobliquemercatorvariantswisslatlon2xy(
        double lat, double lon, double h, double a, double b, double meridian, double parallel_1, double parallel_2, double lat_k, double long_az);

	/**
	 * Swiss reverse function. swissXyToLatlon passes it inputs already rounded to two decimals.
	 */
	public static native double[] cFNTobliquemercatorvariantswissxy2latlon(
		double x, double y, double h, double a, double b, double meridian, double parallel_1, double parallel_2,  double phi_j, double lambda_0);
}
