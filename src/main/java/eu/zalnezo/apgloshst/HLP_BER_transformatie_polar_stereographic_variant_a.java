/*
 * Converts latitude/longitude to polar stereographic variant A x/y, and back, through two native
 * functions. Both methods return a four-element array: the converted pair in elements 0 and 1, 0.0
 * in element 2, and a status in element 3. The forward method catches any exception from parsing
 * or the native call. It sends the stack trace as a GET request through the private
 * ErrorReportTask and returns status 3.0. The reverse method has no try block and returns status
 * 5.0 with zeroed coordinates when native element 3 is positive.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;

public class HLP_BER_transformatie_polar_stereographic_variant_a {
   static
   {
       // Loaded during class initialization. A missing library makes initialization fail with
       // UnsatisfiedLinkError before either native method can run.
       System.loadLibrary("kaart-lib");
       System.loadLibrary("transformatie-lib");
       System.loadLibrary("tekst-lib");
       System.loadLibrary("wiskunde-lib");
   }
   
    /**
     * The caller supplies ts0 and ksi0_radian already computed, and they are passed straight
     * through as the last two native arguments. The Context is used only to build an error report.
     */
    public static double[] latlonToXy(Context context, String p_lat, String p_lon, String p_h1,
                                      double p_aardstraal, double p_ellips, double p_meridiaan, double p_scale, double lat_scalfact, double ts0, double ksi0_radian)
    {
       // Filled on both paths, so callers always receive four elements and must check element 3.
       double[] errStr = new double[4];
       try
       {
           // lat/lon verwerken:
           double latitude = Double.parseDouble(p_lat);
           double longitude = Double.parseDouble(p_lon);
           double hoogte = Double.parseDouble(p_h1);

           // konversiyonu yaptır:
           double[] pntsStr = cFNTpolarstereographicvariantalatlon2xy(latitude, longitude, hoogte, p_aardstraal, p_ellips, p_meridiaan, p_scale, lat_scalfact, ts0, ksi0_radian);

           // sonuç gönder:
           errStr[0] = (pntsStr[0]);
           errStr[1] = (pntsStr[1]);
           errStr[2] = 0.0;
           errStr[3] = 0.0;
           return errStr;
       }
       catch(Exception e)
       {
           // bir sorun var, error report gönder:
           StackTraceElement[] apel = e.getStackTrace();
           // Exceptions raised while building or launching the report are ignored here, so the
           // method still reaches the 3.0 return below.
           try
           {
               // array'de konum-bilgisini topla:
               String st_pels = "";
               // Each frame is followed by "~". For example, frames "A.f(A.java:1)" and
               // "B.g(B.java:2)" give "A.f(A.java:1)~B.g(B.java:2)~".
               for (int i = 0; i < apel.length; i++)
               {
                st_pels += apel[i].toString() + "~";
               }
         		// versionName becomes the vs parameter. The fixed tag
         		// HLP_BER_polar_stereographic_a-ll2xy becomes fc, and lc and ip are left empty.
         		PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         		String versienaam = pinfo.versionName;
       		    //error reporting objesini yarat:
               new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+ context.getResources().getString(R.string.STR_alias)+"&vs="+versienaam+"&fm="+st_pels+"&fc=HLP_BER_polar_stereographic_a-ll2xy&lc=&ip=");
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
     * Takes no Context and has no try block, so parse errors and native exceptions reach the
     * caller. phi_ij and m0 fill the last two native argument positions.
     */
    public static double[] xyToLatlon(
        String xmt, String ymt, String pml, double p_aardstraal, double p_ellips, double p_meridiaan, double lat_scalfact,	double ts0, double phi_ij,	double m0)
    {
       double[] errStr=new double[4];
       double xme= Double.parseDouble(xmt);
		double ymt2= Double.parseDouble(ymt);
	   double pml2= Double.parseDouble(pml);
	    
	    		double[] pntsStr=cFNTpolarstereographicvariantaxy2latlon(	xme,  ymt2,  pml2, 
	    		p_aardstraal,  p_ellips,  p_meridiaan, lat_scalfact, ts0 , phi_ij, m0);

			// the native library flags an error in element 3
			if (pntsStr[3]>0.0) {
				// A positive native flag yields zeros with status 5.0, which callers can tell
				// apart from the 3.0 used by latlonToXy.
				errStr[0]=0.0;
				errStr[1]=0.0;
				errStr[2]=0.0;
				errStr[3]=5.0;
				return errStr;
			} else {  		   
				errStr[0]=(pntsStr[0]);
				errStr[1]=(pntsStr[1]);
				errStr[2]=0.0;
				errStr[3] = 0.0;			
				return errStr;
			}     
  	  	}

  	  	//PolarStereographic
	    public static native double[] cFNTpolarstereographicvariantalatlon2xy(
        double lat, double lon, double h, double a, double b, double merid, double lat_scalfact, double ts0,  double ksi0_radian,	double converseZERO);
		 	
	    /**
	     * Reverse native function. Its element 3 is read as a failure flag, and its elements 0 and
	     * 1 are copied on success.
	     */
	    public static native double[] cFNTpolarstereographicvariantaxy2latlon(
        double x, double y, double z, double a, double b, double merid, double lat_scalfact,  double ts0	, 	double ksi0_radian,	double converseZERO);

	//error reporting klasyeu yaratir:
    private static class ErrorReportTask extends AsyncTask<String,Integer,Void>
    {
        /**
         * getInputStream sends the request. The response is ignored, and any exception is printed
         * and swallowed, so the task always returns null.
         */
        @Override
        protected Void doInBackground(String... urls)
        {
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
         * No work remains on the UI thread after sending.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            //yok, bir sey yapmiyoruz.
        }
    }
}
