/*
 * Estimates a geoid height at a latitude/longitude by bilinear interpolation over a flat,
 * row-major grid of numeric strings, and reports failures to a remote error collector.
 * interpolateGeoidHeight finds the four grid nodes around the point, parses them and blends them
 * first along longitude, then along latitude. The height comes back in slot 0 and 0 in slot 1. On
 * any exception it sends the stack trace, app version and a progress marker through
 * GeoidErrorReportTask on a background thread, and returns zero height with the grid length in
 * slot 1.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.nestleon2go.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HLP_BER_geoide_extractie_4_punten {
    static {
        // Loads the four native libraries when the class is initialized; if one cannot be found,
        // that initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("kaart-lib");
        System.loadLibrary("transformatie-lib");
        System.loadLibrary("tekst-lib");
        System.loadLibrary("wiskunde-lib");
    }

    public static class GeoidErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Asking for the input stream is what sends the GET request; the response body is
                // not read, and any network failure is only printed.
                InputStream in = urlConnection.getInputStream();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

//geoide-extractie-4-punten: bilineaire interpolatie tussen vier gridpunten
    public static double[] interpolateGeoidHeight(Context p_context, double latitude_decimal,double longitude_decimal,String[] geoidData, double minLat, double minLon, double latStep, double lonStep, Integer gridSize) {
        double[] h = new double[2];
        // Cell of the lower-left node: for example minLat 50, latStep 0.25 and latitude 51.1 give
        // floor(4.4) = 4, and minLon 3, lonStep 0.25 and longitude 4.3 give floor(5.2) = 5.
        int latIndex = (int)Math.floor((latitude_decimal - minLat) / latStep);
        int lonIndex = (int)Math.floor((longitude_decimal - minLon) / lonStep);
        Integer latIndexPlusOne = latIndex + 1;
        Integer lonIndexPlusOne = lonIndex + 1;
        String p_locatie = "a";

        double latPixel = minLat + (latIndex * latStep);
        double lonPixel = minLon + (lonIndex * lonStep);

        // Each latitude row holds gridSize values, so with gridSize 20 the example above uses
        // indices 85, 86, 105 and 106; gridSize is unboxed here, outside the try, so a null
        // reaches the caller as an exception.
        int p00 = latIndex * gridSize + lonIndex;
        int p01 = latIndex * gridSize + lonIndexPlusOne;
        int p10 = latIndexPlusOne * gridSize + lonIndex;
        int p11 = latIndexPlusOne * gridSize + lonIndexPlusOne;
        try{
            // p_locatie records how far the try got and is sent as the lc parameter if anything
            // fails; an index outside geoidData or an unparsable entry lands in the catch.
            p_locatie = "b " + String.valueOf(geoidData.length);
            double h00 = Double.parseDouble(geoidData[p00]);
            double h01 = Double.parseDouble(geoidData[p01]);
            double h10 = Double.parseDouble(geoidData[p10]);
            double h11 = Double.parseDouble(geoidData[p11]);
            p_locatie = "c";
            // The divisor lonPixel + lonStep - lonPixel is simply lonStep, so h1 and h2 are linear
            // blends along longitude on the lower and upper rows, and h[0] then blends those two
            // along latitude.
            p_locatie = "d";double h1 = h00 + ((h01 - h00) / (lonPixel+ lonStep - lonPixel)) * (longitude_decimal - lonPixel);
            double h2 = h10 + ((h11 - h10) / (lonPixel+ lonStep - lonPixel)) * (longitude_decimal - lonPixel);
            h[0] = h1 + ((h2 - h1) / (latPixel + latStep - latPixel)) * (latitude_decimal - latPixel);
            p_locatie = "e";
            h[1] = 0f;
        }
        catch (Exception e){
            StackTraceElement[] lClasses = e.getStackTrace();
            try {
                StringBuilder sb = new StringBuilder();
                for(int i = 0; i < lClasses.length; i++){
                    sb.append(lClasses[i].toString());
                    sb.append("~");
                }

                PackageInfo pinfo = p_context.getPackageManager().getPackageInfo(p_context.getPackageName(), 0);
                String versionName = pinfo.versionName;

                String url = Zalnezo_HST.cFNTwebadreslic();

                String urlString = url + "error/collect.php?sf=" + p_context.getResources().getString(R.string.STR_alias) + "&vs=" + versionName + "&fm=" + sb.toString() +"&fc=HLP_BER_geoide_extractie_4-FNT_geoide_waarde_bepalen&lc="+p_locatie+"&ip=";

                new GeoidErrorReportTask().execute(urlString);
            }
            catch (Exception e1){

            }
            h[0] = 0;
            h[1] = geoidData.length;
        }
        return h;
    }

}
