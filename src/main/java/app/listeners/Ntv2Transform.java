/*
 * Shifts and interpolates positions using text grids whose entries hold two numbers separated by
 * ";", and reports any failure to a remote collector. shiftLatLon and inverseShift work in
 * arc-seconds with longitude negated: shiftLatLon adds a bilinearly interpolated correction pair
 * to a point, and inverseShift subtracts one over four refinement passes. interpolateBicubic and
 * geoidHeight interpolate both grid fields at a point, given in the grid's own units. Each method
 * catches its own exceptions, sends the inputs and a progress marker through sendErrorReport, and
 * returns zeros with a status code instead of throwing. sendErrorReport builds a query URL and
 * hands it to ErrorReportTask, which issues the request on a background thread.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Holds only static helpers and a nested task with no shared fields, so each call depends only on
 * its own grid, limits and steps.
 */
public class Ntv2Transform {


    /**
     * Requests the single URL passed as the first execute argument; the result type is Void and
     * nothing is reported back to the caller.
     */
    public static class ErrorReportTask extends AsyncTask<String, String, Void> {

        @Override
        public Void doInBackground(String... params) {
            try {
                // Only params[0] is read, and further arguments are ignored; a missing argument
                // raises an exception that the catch below prints.
                URL urladdress = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) urladdress.openConnection();
                // Asking for the input stream is what sends the request; the stream it returns is
                // discarded without reading the body.
                urlConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * No result is passed on, so a failed report leaves only the stack trace printed in
         * doInBackground.
         */
        @Override
        public void onPostExecute(Void v) {
            //do nothing
        }
    }

    //************************************************invokeren webservice**********************
    public static void sendErrorReport(Context applicationContext, StackTraceElement[] sTE, String functionCall, String lineNumber, String extraData){
        // The whole body sits in a try with an empty catch, so a failure while building or
        // starting the report is swallowed and a call from inside another catch block cannot throw
        // again.
        try {
            StringBuilder sb = new StringBuilder();
            // Appends "~" after every frame, so a trace of three frames becomes "f1~f2~f3~".
            for (int i = 0; i < sTE.length; i++) {
                sb.append(sTE[i].toString());
                sb.append("~");
            }
            // Reads the app's versionName for the vs parameter; a lookup failure lands in the
            // silent catch.
            PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            String version = pInfo.versionName;
            ErrorReportTask ert = new ErrorReportTask();
            // The query joins the prefix from Zalnezo_HST.cFNTwebadreslic() with sf from the
            // STR_alias resource, vs the version, fm the frames, fc the caller name, lc the
            // progress marker and ip the extra data.
            ert.execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php" +
                    "?sf=" + applicationContext.getResources().getString(R.string.STR_alias) +
                    "&vs=" + version +
                    "&fm=" + sb.toString() +
                    "&fc=" + functionCall +
                    "&lc=" + lineNumber +
                    "&ip=" + extraData);
        } catch (Exception ignored) {}
    }

    /**
     * Limits and steps are in arc-seconds with longitude negated. Grid entries run row-major from
     * latllimit and lonllimit as "latshift;lonshift" in arc-seconds. Returns {lat, lon, 0}; on an
     * exception it returns {0, 0, 0}.
     */
    public static double[] shiftLatLon (Context applicationContext, double pLat, double pLon,
                                        String[] grid, double latllimit, double latulimit, double lonllimit, double lonulimit,
                                        double latsteps, double lonsteps){
        double[] latlonh = new double[3];
        // Converts degrees to arc-seconds and flips the longitude sign, so pLon 5.0 becomes -18000
        // and is compared against the lon limits on that axis.
        double psilon = -pLon * 3600;
        double psilat = pLat * 3600;
        try {
            //als buiten de range valt, niet verder uitrekenen
            if ((psilon < lonllimit) || (psilon > lonulimit) || (psilat > latulimit) || (psilat < latllimit)) {
                // A point outside the limits is returned unchanged, and its status is still 0, the
                // same as a shifted point.
                latlonh[0] = pLat;
                latlonh[1] = pLon;
            } else {
                // Fractional node positions: with lonllimit 0, lonsteps 10 and psilon 25, horiz is
                // 2.5, so kolom is 2 and the later fx is 0.5.
                double horiz = (psilon - lonllimit) / lonsteps;
                double verti = (psilat - latllimit) / latsteps;
                int kolom = (int) Math.floor(horiz);
                int rij = (int) Math.floor(verti);
                // Adding 0.5 before the floor rounds the node count, so a quotient of 9.9999 still
                // counts as 10 steps; limits 0 to 100 with step 10 give 11 columns.
                int aantalhorizontaal = (int) Math.floor((lonulimit - lonllimit) / lonsteps + 0.5) + 1;
                int aantalverticaal = (int) Math.floor((latulimit - latllimit) / latsteps + 0.5) + 1;
                //hoekpunten van het hokje; aan de rand valt een buurpunt terug op het punt zelf
                int A = rij * aantalhorizontaal + kolom;
                int B;
                // At the upper limit, psilon 100 gives horiz 10 and kolom 10, the last column, so
                // B falls back to A; fx is then 0 and B's weight would be zero anyway.
                if (kolom < aantalhorizontaal - 1) {
                    B = A + 1;
                } else {
                    B = A;
                }
                int C;
                if (rij < aantalverticaal - 1) {
                    C = A + aantalhorizontaal;
                } else {
                    C = A;
                }
                int D;
                // The diagonal corner takes B on the last row, which already holds the right-edge
                // fallback.
                if (rij < aantalverticaal - 1) {
                    D = (kolom < aantalhorizontaal - 1) ? C + 1 : C;
                } else {
                    D = B;
                }
                //lopen naar de bijbehorende lat en lon waarden
                String S1 = grid[A];
                String S2 = grid[B];
                String S3 = grid[C];
                String S4 = grid[D];
                // Only the first two fields of each entry are used; an entry with fewer fields
                // throws, and the catch below handles it.
                String[] AA = S1.split(";");
                String[] BB = S2.split(";");
                String[] CC = S3.split(";");
                String[] DD = S4.split(";");
                String a0 = AA[0];
                String a1 = AA[1];
                String b0 = BB[0];
                String b1 = BB[1];
                String c0 = CC[0];
                String c1 = CC[1];
                String d0 = DD[0];
                String d1 = DD[1];
                //bilineaire interpolatie binnen het hokje
                double fx = horiz - kolom;
                double fy = verti - rij;
                // The bilinear weights sum to 1; for example fx 0.5 and fy 0.25 give wA 0.375, wB
                // 0.375, wC 0.125 and wD 0.125.
                double wA = (1 - fx) * (1 - fy);
                double wB = (1 - fy) * fx;
                double wC = (1 - fx) * fy;
                double wD = fx * fy;
                double latshift = Double.parseDouble(a0) * wA + Double.parseDouble(b0) * wB + Double.parseDouble(c0) * wC + Double.parseDouble(d0) * wD;
                double lonshift = wA * Double.parseDouble(a1) + wB * Double.parseDouble(b1) + wC * Double.parseDouble(c1) + wD * Double.parseDouble(d1);
                // Shifts are converted from arc-seconds back to degrees; the longitude shift is
                // subtracted because the grid's longitude axis is negated.
                latlonh[0] = (pLat + (latshift / 3600));
                latlonh[1] = (pLon - (lonshift / 3600));
            }
            latlonh[2] = 0;
            return latlonh;
        } catch (Exception e){
            StackTraceElement[] sTE = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            // Joins the inputs with "~" into the extra-data field, so the report carries every
            // argument except the grid.
            sb.append(pLat).append("~").append(pLon);
            sb.append("~").append(latllimit).append("~");
            sb.append(latulimit);
            sb.append("~").append(lonllimit).append("~");
            sb.append(lonulimit);
            sb.append("~").append(latsteps).append("~");
            sb.append(lonsteps).append("~~").append("");
            sendErrorReport(applicationContext, sTE, "HLP_BER_ntv2-FNT_from2to", "", sb.toString());
            // All three zeros mark the failure; the status element stays 0 here as well.
            latlonh[0] = 0;
            latlonh[1] = 0;
            latlonh[2] = 0;
        }
        return latlonh;
    }

    //bicubische interpolatie over 4x4 gridpunten rond het punt
    public static String[] interpolateBicubic(Context applicationContext, double x, double y, String[] grid, double ystart, double xstart, double ystep, double xstep, Integer columns, Integer rows, Integer indexoffset){
        // Catmull-Rom bicubic interpolation over the 4x4 nodes around (x, y), with node positions
        // at xstart + col*xstep and ystart + row*ystep. Returns strings {sum of first fields, sum
        // of second fields, status}, where the status is "0" on success, "1" or "2" when a bounds
        // check rejects the point, and "5" on an exception.
        String[] returnarray = new String[3];
        // Keeps x between xstart+xstep and xstart+(columns-2)*xstep, so the block that starts one
        // column before the point's cell can reach its fourth column.
        if ((x < xstart + xstep) || (x > (columns - 2) * xstep + xstart)) {
            returnarray[0] = "0";
            returnarray[1] = "0";
            returnarray[2] = "1";
        } else if ((y > ystart + ystep) || (y < (rows - 2) * ystep + ystart)) {
            returnarray[0] = "0";
            returnarray[1] = "0";
            returnarray[2] = "2";
        } else {
            // locop is updated to the letter of the last step reached and is sent as the lc field,
            // so a report shows where the interpolation stopped.
            String locop = "";
            try {
                locop = "b";
                double dy = y - ystart;
                double dx = x - xstart;
                locop = "c";
                // The block starts one row and one column before the cell holding the point;
                // dx/xstep of 3.4 gives firstcol 2, covering columns 2 to 5.
                int firstrow = (int) Math.floor(dy / ystep) - 1;
                locop = "d";
                int firstcol = (int) Math.floor(dx / xstep) - 1;
                double rowpos = firstrow * ystep + ystart;
                double colpos = firstcol * xstep + xstart;
                locop = "f";
                int[] index = new int[16];
                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 4; col++) {
                        // The row-major index is shifted down by indexoffset, so the grid array
                        // can begin partway into the full grid; columns 10, firstrow 1, firstcol 2
                        // and offset 0 give a first index of 12.
                        index[row * 4 + col] = (firstrow + row) * columns + (firstcol + col) - indexoffset;
                    }
                }
                locop = "g";
                String[][] locpunt = new String[16][];
                for (int k = 0; k < 16; k++) {
                    locpunt[k] = grid[index[k]].split(";");
                }
                locop = "h";
                double nextcol = colpos + xstep;
                double nextrow = rowpos + ystep;
                locop = "i";
                double fx = (x - nextcol) / dx;
                // t keeps only the fractional part of fx, and u below is one minus the fractional
                // part of fy; both lie in the range from 0 to 1.
                double t = fx - Math.floor(fx);
                double fy = (y - nextrow) / dy;
                double u = 1.0 - (fy - Math.floor(fy));
                //gewichten in x-richting
                double tmin = t * -0.5;
                double thalf = t * 0.5;
                double tcube = thalf * t * t;
                double wx0 = t * t + tmin - tcube;
                double tcube3 = t * 1.5 * t * t;
                double wx1 = 1.0 - t * 2.5 * t + tcube3;
                double wx2 = t * 2.0 * t + thalf - tcube3;
                double wx3 = tmin * t + tcube;
                //gewichten in y-richting
                double umin = -0.5 * u;
                double uhalf = 0.5 * u;
                double ucube = uhalf * u * u;
                double wy0 = u * u + umin - ucube;
                double ucube3 = 1.5 * u * u * u;
                double wy1 = 1.0 - 2.5 * u * u + ucube3;
                double wy2 = 2.0 * u * u + uhalf - ucube3;
                double wy3 = umin * u + ucube;
                locop = "k";
                double[] wx = {wx0, wx1, wx2, wx3};
                // The weights are symmetric, so listing them in reverse with u = 1 - fraction
                // gives the same row weights as the plain fraction would.
                double[] wy = {wy3, wy2, wy1, wy0};
                double[] weight = new double[16];
                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 4; col++) {
                        // Each node's weight is its column weight times its row weight, so the 16
                        // weights also sum to 1.
                        weight[row * 4 + col] = wx[col] * wy[row];
                    }
                }
                locop = "l";
                // Negative outer weights mean the sums can fall outside the range of the 16 node
                // values.
                double horsum = Double.parseDouble(locpunt[0][0]) * weight[0];
                for (int k = 1; k < 16; k++) {
                    horsum = Double.parseDouble(locpunt[k][0]) * weight[k] + horsum;
                }
                double versum = Double.parseDouble(locpunt[0][1]) * weight[0];
                for (int k = 1; k < 16; k++) {
                    versum = Double.parseDouble(locpunt[k][1]) * weight[k] + versum;
                }
                locop = "m";
                returnarray[0] = String.valueOf(horsum);
                returnarray[1] = String.valueOf(versum);
                returnarray[2] = "0";
                return returnarray;
            } catch (Exception e){
                StackTraceElement[] sTE = e.getStackTrace();
                // Sends the step marker as lc with no extra data, then returns zeros with status
                // "5".
                sendErrorReport(applicationContext, sTE, "HLP_BER_ntv2-FNT_ntv2_waarden_bepalen_16", locop, "");
                returnarray[0] = "0";
                returnarray[1] = "0";
                returnarray[2] = "5";
            }
        }
        return returnarray;
    }

    /**
     * Bilinear interpolation of both grid fields at (pLat, pLon), with rows starting at latstart.
     * pLat must be at most latstart and at least the last row, which leaves a range only when
     * latsteps is negative. Status codes: 1 to 4 for each bound, 5 for a grid with fewer than two
     * entries, 0 on success; after an exception the third element holds grid.length instead.
     */
    public static double[] geoidHeight(Context applicationContext, double pLat, double pLon, String[] grid, double latstart, double lonstart, double latsteps, double lonsteps, Integer aantalhorizontaal, Integer aantalverticaal){
        double[] latlonh = new double[3];
        if (pLon < lonstart) {
            latlonh[2] = 1;
            latlonh[0] = 0;
            latlonh[1] = 0;
        } else if (pLon > ((aantalhorizontaal - 1) * lonsteps + lonstart)) {
            latlonh[2] = 2;
            latlonh[0] = 0;
            latlonh[1] = 0;
        } else if (pLat > latstart) {
            latlonh[2] = 3;
            latlonh[0] = 0;
            latlonh[1] = 0;
        } else if (pLat < ((aantalverticaal - 1) * latsteps + latstart)) {
            latlonh[2] = 4;
            latlonh[0] = 0;
            latlonh[1] = 0;
        } else if (grid.length < 2) {
            latlonh[2] = 5;
            latlonh[0] = 0;
            latlonh[1] = 0;
        } else {
            // Row pair and column pair around the point: latstart 53, latsteps -0.5 and pLat 52.2
            // give (52.2-53)/-0.5 = 1.6, so rows 1 and 2.
            int ondp1 = (int) Math.floor((pLat - latstart) / latsteps);
            int ondp2 = ondp1 + 1;
            int ondp3 = (int) Math.floor((pLon - lonstart) / lonsteps);
            int ondp4 = ondp3 + 1;
            double A = ondp1 * latsteps + latstart;
            double H = ondp3 * lonsteps + lonstart;
            // strlogstat tracks progress for the report; at "g" it holds the four raw entries
            // joined by "|".
            String strlogstat = "e";
            // Row-major indices with aantalhorizontaal nodes per row: B and C sit on row ondp1, D
            // and F on row ondp2.
            int B = aantalhorizontaal * ondp1 + ondp3;
            int C = aantalhorizontaal * ondp1 + ondp4;
            int D = aantalhorizontaal * ondp2 + ondp3;
            int F = aantalhorizontaal * ondp2 + ondp4;
            try {
                strlogstat = "f " + String.valueOf(grid.length);
                String[] t1 = grid[B].split(";");
                String[] t2 = grid[C].split(";");
                String[] t3 = grid[D].split(";");
                String[] t4 = grid[F].split(";");
                strlogstat = "g " + grid[B] + "|" + grid[C] + "|" + grid[D] + "|" + grid[F];
                double punt1h = Double.parseDouble(t1[0]);
                double punt2h = Double.parseDouble(t2[0]);
                double punt3h = Double.parseDouble(t3[0]);
                double punt4h = Double.parseDouble(t4[0]);
                double punt1b = Double.parseDouble(t1[1]);
                double punt2b = Double.parseDouble(t2[1]);
                double punt3b = Double.parseDouble(t3[1]);
                double punt4b = Double.parseDouble(t4[1]);
                //eerst lineair in lon-richting, daarna lineair in lat-richting
                double lonafstand = H + lonsteps - H;
                double londiff = pLon - H;
                // First stage: linear along longitude on row ondp1, giving the value at the
                // point's longitude on that row.
                double eindprestanne = (punt2h - punt1h) / lonafstand * londiff + punt1h;
                double latafstand = A + latsteps - A;
                double latdiff = pLat - A;
                double eindprestanne2 = (punt2b - punt1b) / lonafstand * londiff + punt1b;
                strlogstat = "m";
                // Second stage: the same along row ondp2, then linear in latitude between the two
                // rows; halfway in both directions this yields the average of the four nodes.
                latlonh[0] = ((punt4h - punt3h) / lonafstand * londiff + punt3h - eindprestanne) / latafstand * latdiff + eindprestanne;
                latlonh[1] = ((punt4b - punt3b) / lonafstand * londiff + punt3b - eindprestanne2) / latafstand * latdiff + eindprestanne2;
                latlonh[2] = 0;
                return latlonh;
            } catch (Exception e){
                StackTraceElement[] sTE = e.getStackTrace();
                StringBuilder sb = new StringBuilder("");
                sb.append(grid.length);
                sb.append("~");
                sb.append(latstart);
                sb.append("~").append(lonstart).append("~");
                sb.append(latsteps);
                sb.append("~").append(lonsteps).append("~");
                sendErrorReport(applicationContext, sTE, "HLP_BER_ntv2-FNT_geoide_waarde_bepalen", strlogstat,
                        sb.append(aantalhorizontaal).append("~").append(aantalverticaal).toString());
                latlonh[0] = 0;
                latlonh[1] = 0;
                // The grid length goes in the status slot, so a caller checking for 0 sees a
                // failure whenever the grid is non-empty.
                latlonh[2] = grid.length;
            }
        }
        return latlonh;
    }

    /**
     * Undoes shiftLatLon on the same grid and limits, returning {lat, lon, status}: 0 on success,
     * 4 outside the limits with the input returned, 6 for a grid with fewer than two entries, and
     * 1 after an exception, with zeros.
     */
    public static double[] inverseShift(Context applicationContext, double lat, double lon, String[] grid, double latllimit, double latulimit, double lonllimit, double lonulimit, double latsteps, double lonsteps){
        double[] latlonh = new double[3];
        String logstatus = "a";
        // Wraps longitudes above 180 into the negative range, so 355 becomes -5 before the
        // arc-second conversion.
        if (lon > 180) {
            lon = (lon - 360);
        }
        double psilon = -lon * 3600;
        double psilat = lat * 3600;
        //als buiten de range valt, niet verder uitrekenen
        if ((psilon < lonllimit) || (psilon > lonulimit) || (psilat > latulimit) || (psilat < latllimit)) {
            latlonh[0] = lat;
            latlonh[1] = lon;
            latlonh[2] = 4;
            return latlonh;
        }
        double latcalc = 0;
        double loncalc = 0;
        try {
            if (grid.length < 2) {
                latlonh[0] = lat;
                latlonh[1] = lon;
                latlonh[2] = 6;
                return latlonh;
            }
            //iteratief terugrekenen: elke stap de verschuiving bepalen op de laatst berekende positie
            for (int latcorit = 0; latcorit < 4; latcorit++) {
                double posoff1;
                double posoff2;
                if (latcorit == 0) {
                    posoff1 = psilon;
                    posoff2 = psilat;
                } else {
                    // Later passes put the estimate in the same negated arc-second frame as the
                    // first pass.
                    posoff1 = -loncalc * 3600;
                    posoff2 = latcalc * 3600;
                }
                double horiz = (posoff1 - lonllimit) / lonsteps;
                double verti = (posoff2 - latllimit) / latsteps;
                // The logstatus letters mark the last step reached and are sent as lc if a pass
                // throws.
                logstatus = "h";
                int kolom = (int) Math.floor(horiz);
                int rij = (int) Math.floor(verti);
                logstatus = "i";
                // Node counts and edge fallbacks follow the same rules as in shiftLatLon.
                int aantalhorizontaal = (int) Math.floor((lonulimit - lonllimit) / lonsteps + 0.5) + 1;
                int aantalverticaal = (int) Math.floor((latulimit - latllimit) / latsteps + 0.5) + 1;
                logstatus = "j";
                //hoekpunten van het hokje; aan de rand valt een buurpunt terug op het punt zelf
                int A = rij * aantalhorizontaal + kolom;
                int B;
                if (kolom < aantalhorizontaal - 1) {
                    B = A + 1;
                } else {
                    B = A;
                }
                int C;
                if (rij < aantalverticaal - 1) {
                    C = A + aantalhorizontaal;
                } else {
                    C = A;
                }
                int D;
                if (rij < aantalverticaal - 1) {
                    D = (kolom < aantalhorizontaal - 1) ? C + 1 : C;
                } else {
                    D = B;
                }
                logstatus = "k";
                //lopen naar de bijbehorende lat en lon waarden
                String S1 = grid[A];
                String S2 = grid[B];
                String S3 = grid[C];
                String S4 = grid[D];
                logstatus = "l";
                String[] AA = S1.split(";");
                String[] BB = S2.split(";");
                String[] CC = S3.split(";");
                String[] DD = S4.split(";");
                logstatus = "m";
                String a0 = AA[0];
                String a1 = AA[1];
                logstatus = "n";
                String b0 = BB[0];
                String b1 = BB[1];
                logstatus = "o";
                String c0 = CC[0];
                String c1 = CC[1];
                logstatus = "p";
                String d0 = DD[0];
                String d1 = DD[1];
                logstatus = "q";
                double fx = horiz - kolom;
                double fy = verti - rij;
                logstatus = "r";
                double wA = (1 - fx) * (1 - fy);
                double wB = (1 - fy) * fx;
                double wC = (1 - fx) * fy;
                double wD = fx * fy;
                double latshift = Double.parseDouble(a0) * wA + Double.parseDouble(b0) * wB + Double.parseDouble(c0) * wC + Double.parseDouble(d0) * wD;
                double lonshift = wA * Double.parseDouble(a1) + wB * Double.parseDouble(b1) + wC * Double.parseDouble(c1) + wD * Double.parseDouble(d1);
                logstatus = "t";
                // Signs are the reverse of shiftLatLon: the latitude shift is subtracted and the
                // longitude shift added.
                latcalc = lat - latshift / 3600;
                loncalc = lonshift / 3600 + lon;
            }
            latlonh[0] = latcalc;
            latlonh[1] = loncalc;
            latlonh[2] = 0;
        } catch (Exception e){
            StackTraceElement[] sTE = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append(lat).append("~").append(lon);
            sb.append("~").append(latllimit).append("~");
            sb.append(latulimit);
            sb.append("~").append(lonllimit).append("~");
            sb.append(lonulimit);
            sb.append("~").append(latsteps).append("~");
            // The grid length follows the "~~" separator, so the report shows whether the grid was
            // empty or short.
            sb.append(lonsteps).append("~~").append(grid.length);
            sendErrorReport(applicationContext, sTE, "HLP_BER_ntv2-FNT_FNT_to2from", logstatus, sb.toString());
            latlonh[0] = 0;
            latlonh[1] = 0;
            // Status 1 marks an exception, unlike the 4 and 6 returned by the early exits.
            latlonh[2] = 1;
        }
        return latlonh;
    }

}
