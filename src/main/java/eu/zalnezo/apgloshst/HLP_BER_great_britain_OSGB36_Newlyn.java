/*
 * Converts between ellipsoidal coordinates and a transverse Mercator grid corrected by a shift
 * grid with 1000 m spacing, in both directions. etrsToOsgb36Newlyn projects the input, checks that
 * it lies within 0–700000 east and 0–1250000 north, and then applyOsgbGridShift adds the shift
 * interpolated from the four surrounding nodes. osgb36NewlynToEtrs runs the reverse by calling
 * helmertTransform7 repeatedly, feeding back the previous shift until the coordinates stop
 * changing, and then unprojects. Each public conversion returns four values, the last being a
 * status code, and exceptions go to reportError, which sends an HTTP report through
 * NewlynErrorReportTask.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.nestleon2go.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class HLP_BER_great_britain_OSGB36_Newlyn {
    static {
        // Loads the four native libraries when the class is initialized; the projection helpers
        // called below rely on them being present.
        System.loadLibrary("kaart-lib");
        System.loadLibrary("transformatie-lib");
        System.loadLibrary("tekst-lib");
        System.loadLibrary("wiskunde-lib");
    }

    public static class NewlynErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Asking for the input stream sends the request; the reply is not read, and
                // failures are only printed.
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
    
/*
Eén iteratiestap: verschuiving bilineair interpoleren tussen vier gridpunten
********************************************/
public static double[] helmertTransform7(double x, double y, double z, //x,y,z-coördinaten van de huidige iteratiestap
                                         double X, double Y, double Z, //verschuivingen uit de vorige iteratiestap
                                         String M00, String M10,String M11, String M01,
                                         double xPixel, double yPixel){
    // Each corner string holds three ';'-separated numbers, the x, y and z shift at that node; a
    // missing field throws, and osgb36NewlynToEtrs catches it.
    String[] M00s = M00.split(";");
    String[] M10s = M10.split(";");
    String[] M11s = M11.split(";");
    String[] M01s = M01.split(";");
    double[][] m = new double[4][3];
    double Q = 1000f;
    m[0][0] = Double.parseDouble(M00s[0]);m[0][1] = Double.parseDouble(M00s[1]);m[0][2] = Double.parseDouble(M00s[2]);
    m[1][0] = Double.parseDouble(M10s[0]);m[1][1] = Double.parseDouble(M10s[1]);m[1][2] = Double.parseDouble(M10s[2]);
    m[2][0] = Double.parseDouble(M11s[0]);m[2][1] = Double.parseDouble(M11s[1]);m[2][2] = Double.parseDouble(M11s[2]);
    m[3][0] = Double.parseDouble(M01s[0]);m[3][1] = Double.parseDouble(M01s[1]);m[3][2] = Double.parseDouble(M01s[2]);
    // tE and tN give the point's fractional position inside the 1000 m cell whose lower-left node
    // is (xPixel, yPixel); the four weights sum to 1, e.g. tE 0.4567 and tN 0.5678 give 0.2348,
    // 0.3085, 0.2593 and 0.1974, and values outside 0..1 extrapolate from the same four nodes.
    double E = xPixel;
    double N = yPixel;
    double tE = (x - E)/Q;
    double tN = (y - N)/Q;
    double tx = (1f-tE) * (1f-tN);
    double ty = (1f-tE) * tN;
    double tz = tE * tN;
    double tw = tE * (1f-tN);

    double tX = tx * m[0][0] + tw * m[1][0] + tz * m[2][0] + ty * m[3][0];
    double tY = tx * m[0][1] + tw * m[1][1] + tz * m[2][1] + ty * m[3][1];
    double tZ = tx * m[0][2] + tw * m[1][2] + tz * m[2][2] + ty * m[3][2];
    // X, Y and Z become the change between this pass's shift and the one passed in; on the first
    // pass the inputs are zero, so the full interpolated shift is taken off x and y and added to
    // z.
    X=tX-X;Y=tY-Y;Z=tZ-Z;
    // Slots 0–2 carry the updated point and slots 3–5 the shift interpolated at the input point,
    // which the caller passes back as X, Y and Z on the next pass; slot 6 stays 0.
    double[] uitvoer = new double[7];
    uitvoer[0] = x - X;
    uitvoer[1] = y - Y;
    uitvoer[2] = z + Z;
    uitvoer[3] = tX;
    uitvoer[4] = tY;
    uitvoer[5] = tZ;
    return uitvoer;

}
/*
Verschuiving uit het grid bilineair interpoleren en toepassen
*/
public static double[] applyOsgbGridShift(Context p_context, double x, double y, double z, String[] gridData) {

    String foutRegel = "";
    double[] output = new double[4];
    double xPixel = 0.0;
    double yPixel = 0.0;

    try {
        // foutRegel marks the last step reached and is reported as lc, while the grid length goes
        // separately as ip.
        foutRegel = "b";
        // Cell indices come from the 1000 m spacing: x 123456.7 and y 234567.8 give column 123 and
        // row 234, so the lower-left node sits at (123000, 234000).
        double kolom = Math.floor(x / 1000f);
        double maxX = kolom + 1f;

        double rij = Math.floor(y/1000f);
        double maxY = rij + 1f;
        foutRegel = "c";
        xPixel = kolom*1000f;
        yPixel = rij*1000f;
        foutRegel = "d";
        // Rows hold 701 nodes (0 to 700000 in 1000 m steps) and the +1/-1 cancel, so the example
        // yields indices 164157, 164158, 164858 and 164859.
        int p00 = (int)((kolom+0f        + (rij+0f)*701+1f)-1f);
        foutRegel = "e";
        int p01 = (int)((maxX            + (rij+0f)*701+1f)-1f);
        foutRegel = "f";
        int p10 = (int)((kolom+0f        + (maxY)*701+1f)-1f);
        int p11 = (int)((maxX            + (maxY)*701+1f)-1f);
        foutRegel = "g "+String.valueOf(gridData.length);
        String M00 = gridData[p00];
        // M10 is the east neighbour and M01 the north one; below, weight tw goes with M10 and ty
        // with M01 to match.
        String M10 = gridData[p01];
        String M01 = gridData[p10];
        String M11 = gridData[p11];
        foutRegel = "h";
        String[] M00s = M00.split(";");
        String[] M10s = M10.split(";");
        String[] M11s = M11.split(";");
        String[] M01s = M01.split(";");
        foutRegel = "i";
        double xM00 = Double.parseDouble(M00s[0]);
        double xM10 = Double.parseDouble(M10s[0]);
        double xM01 = Double.parseDouble(M01s[0]);
        double xM11 = Double.parseDouble(M11s[0]);
        foutRegel = "j";
        double yM00 = Double.parseDouble(M00s[1]);
        double yM10 = Double.parseDouble(M10s[1]);
        double yM01 = Double.parseDouble(M01s[1]);
        double yM11 = Double.parseDouble(M11s[1]);
        foutRegel = "k";
        double zM00 = Double.parseDouble(M00s[2]);
        double zM10 = Double.parseDouble(M10s[2]);
        double zM01 = Double.parseDouble(M01s[2]);
        double zM11 = Double.parseDouble(M11s[2]);
        foutRegel = "l";
        double tX = 0.0;
        double tY = 0.0;
        double tZ = 0.0;
        double Q = 1000f;
        double tE = 0.0;
        double tN = 0.0;
        double tx = 0.0;
        double ty = 0.0;
        double tz = 0.0;
        double tw = 0.0;
        foutRegel = "m";
        tE = (x - xPixel)/Q;
        tN = (y - yPixel)/Q;
        foutRegel = "n";
        tx = (1f-tE) * (1f-tN);
        ty = (1f-tE) * tN;
        tz = tE * tN;
        tw = tE * (1f-tN);
        foutRegel = "o";
        tX = tx * xM00 + tw * xM10 + tz * xM11 + ty * xM01;
        tY = tx * yM00 + tw * yM10 + tz * yM11 + ty * yM01;
        tZ = tx * zM00 + tw * zM10 + tz * zM11 + ty * zM01;
        foutRegel = "p";
        // The shift is added to x and y but subtracted from z, the opposite of the signs used in
        // helmertTransform7.
        output[0] = x + tX;
        output[1] = y + tY;
        output[2] = z - tZ;
        output[3] = 0f;//alles ok-waarde
    }
    catch (Exception e){
        StackTraceElement[] lClasses = e.getStackTrace();
        // Any failure, such as an index beyond gridData or a malformed number, yields zeros with
        // status 8.
        reportError(p_context,lClasses,"HLP_BER_great_britain-FNT_coordinaat_doorrekenen_van_etsr",foutRegel,String.valueOf(gridData.length));
        output[0] = 0f;
        output[1] = 0f;
        output[2] = 0f;
        output[3] = 8f;
    }

    return output;

}

    public static double[] etrsToOsgb36Newlyn(Context p_context, String etrs_latitude,String etrs_longitude, String etrs_altitude, String[] gridData) {
        double[] output = new double[4];
        DecimalFormat dec = new DecimalFormat("#.####", Zalnezo_HST.decimalSymbols);

        double xOSGB = 0f;
        double yOSGB = 0f;
        double hOSGB = 0f;

        try {

            // Semi-major axis and inverse flattening for the projection, which uses origin
            // latitude 49, central meridian -2, scale 0.9996012717, false easting 400000 and false
            // northing -100000; the reverse conversion uses the same values.
            double a = 6378137;
            double f = 298.2572215381486;

            double latLonH1b[] = HLP_BER_transformatie_transverse_mercator_general.latlonToXy(p_context,etrs_latitude, etrs_longitude, etrs_altitude,a,f,49,-2,0.9996012717,400000f,-100000f);
            xOSGB = latLonH1b[0];
            yOSGB = latLonH1b[1];
            // The input altitude goes into the shift as it is; only latitude and longitude are
            // projected.
            double hWGS = Double.parseDouble(etrs_altitude);
            // Only projected points inside the grid's extent are shifted; status 1 or 2 tells
            // which axis fell outside.
            if(xOSGB<0f||xOSGB>700000f){
                output[0] = 0f;
                output[1] = 0f;
                output[2] = 0f;
                output[3] = 1f;//fout: x out of range
            }
            else if(yOSGB<0f||yOSGB>1250000f){
                output[0] = 0f;
                output[1] = 0f;
                output[2] = 0f;
                output[3] = 2f;//fout: y out of range
            }
            else {
                double[] transformParams = applyOsgbGridShift(p_context,xOSGB, yOSGB, hWGS, gridData);
                xOSGB = transformParams[0];
                yOSGB = transformParams[1];
                hOSGB = transformParams[2];
                // Results are rounded to three decimals, e.g. 123456.78949 becomes 123456.789.
                xOSGB = Math.round(xOSGB * 1000d) / 1000d;
                yOSGB = Math.round(yOSGB * 1000d) / 1000d;
                hOSGB = Math.round(hOSGB * 1000d) / 1000d;
                output[0] = xOSGB;
                output[1] = yOSGB;
                output[2] = hOSGB;
                output[3] = 0f;//alles ok-waarde
            }

        }
        catch (Exception e){
            StackTraceElement[] lClasses = e.getStackTrace();
            reportError(p_context,lClasses,"HLP_BER_great_britain-etrs2osgb36newlyn","","");
            output[0] = 0f;
            output[1] = 0f;
            output[2] = 0f;
            output[3] = 3f;//fout bij de berekening
        }

        return output;
    }

    /**
     * Joins the stack frames with '~', adds the app version, the alias resource and the three
     * caller tags as query parameters, and sends the request on a background task; any exception
     * while building it is swallowed, so the caller's own status code is still returned.
     */
    public static void reportError(Context p_context,StackTraceElement[] p_foutmelding,String p_locatie,String l1,String l2){

        try {
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < p_foutmelding.length; i++){
                sb.append(p_foutmelding[i].toString());
                sb.append("~");
            }

            PackageInfo pinfo = p_context.getPackageManager().getPackageInfo(p_context.getPackageName(), 0);
            String versionName = pinfo.versionName;

            String url = Zalnezo_HST.cFNTwebadreslic();

            String urlString = url + "error/collect.php?sf=" + p_context.getResources().getString(R.string.STR_alias) + "&vs=" + versionName + "&fm=" + sb.toString() +"&fc="+p_locatie+"&lc="+l1+"&ip="+l2;

            new NewlynErrorReportTask().execute(urlString);
        }
        catch (Exception e1){

        }
    }
    public static double[] osgb36NewlynToEtrs(Context p_context, String x_osgb, String y_osgb, String h_osgb, String[] gridData) {
        double[] output = new double[4];
        double a = 6378137;
        double f = 298.2572215381486;
        // Parsing sits outside the try, so a malformed string throws to the caller instead of
        // producing a status.
        double xOSGB = Double.parseDouble(x_osgb);
        double yOSGB = Double.parseDouble(y_osgb);
        double hOSGB = Double.parseDouble(h_osgb);
        double xNew = 0f;
        double yNew = 0f;

        if(xOSGB<0f||xOSGB>700000f){
            output[0] = 0f;
            output[1] = 0f;
            output[2] = 0f;
            output[3] = 1f;//fout: x out of range
        }
        else
        if(yOSGB<0f||yOSGB>1250000f){
            output[0] = 0f;
            output[1] = 0f;
            output[2] = 0f;
            output[3] = 2f;//fout: y out of range
        }
        else{
            // The four corner nodes are picked once from the starting point and reused on every
            // pass of the loop, even if the estimate moves into another cell.
            double xMin = Math.floor(xOSGB/1000d);
            double xMax = xMin+1f;
            double yMin = Math.floor(yOSGB/1000d);
            double yMax = yMin+1f;
            double xPixel = xMin*1000d;
            double yPixel = yMin*1000d;
            int P = 701;
            int p00 = (int)((xMin+0d        + (yMin+0d)*P+1d)-1d);
            int p10 = (int)((xMax            + (yMin+0d)*P+1d)-1d);
            int p01 = (int)((xMin+0d        + (yMax)*P+1d)-1d);
            int p11 = (int)((xMax            + (yMax)*P+1d)-1d);
            String M00 = gridData[p00];
            String M10 = gridData[p10];
            String M01 = gridData[p01];
            String M11 = gridData[p11];

            double X = 0f;
            double Y = 0f;
            double Z = 0f;

            int notDone = 0;
            try {
                // herhalen tot de coördinaten niet meer veranderen
                while (notDone==0) {
                    double[] tHelmert = helmertTransform7(xOSGB, yOSGB, hOSGB, X, Y, Z, M00, M10, M11, M01, xPixel, yPixel);
                    xNew = tHelmert[0];
                    yNew = tHelmert[1];
                    double hNew = tHelmert[2];
                    X = tHelmert[3];
                    Y = tHelmert[4];
                    Z = tHelmert[5];
                    if (xNew == xOSGB && yNew == yOSGB && hNew == hOSGB) {
                            notDone = 1;
                    } else {
                        xOSGB = xNew;
                        yOSGB = yNew;
                        hOSGB = hNew;
                    }
                }
                double[] latLonHOSGB3 = HLP_BER_transformatie_transverse_mercator_general.xyToLatlon(p_context,String.valueOf(xOSGB), String.valueOf(yOSGB), String.valueOf(hOSGB), a,f,49,-2,0.9996012717,400000f,-100000f);
                // Negative longitudes are moved into 0–360, e.g. -3.5 becomes 356.5.
                if (latLonHOSGB3[1] < 0f) {
                    latLonHOSGB3[1] = latLonHOSGB3[1] + 360f;
                }

                double Lat = latLonHOSGB3[0];
                double Lon = latLonHOSGB3[1];

                // Scaling by 1e11 before rounding keeps eleven decimals of the height.
                hOSGB = Math.round(hOSGB * 100000d * 1000000d) / 1E11;

                output[0] = Lat;
                output[1] = Lon;
                output[2] = hOSGB;
                output[3] = 0f;//alles ok-waarde
            }
            catch (Exception e){
                StackTraceElement[] lClasses = e.getStackTrace();
                reportError(p_context,lClasses,"HLP_BER_great_britain-osgb36newlyn2etrs","","");

                output[0] = 0f;
                output[1] = 0f;
                output[2] = 0f;
                // Status 5 covers any exception from the iteration or the unprojection; the range
                // checks above use 1 and 2.
                output[3] = 5f;//fout bij de berekening
            }
        }
        return output;
    }

}
