/*
 * Computes a geoid height at a point by bicubic interpolation over the 4×4 grid nodes around it.
 * The node heights are read as decimal strings from a flat array, and failures are reported to a
 * remote server. FNT_geoide_waarde_bepalen returns a two-element array: index 0 holds the height
 * and index 1 a status code. The status is 0 on success, and 3, 26, 6 or 5 for NaN input, a grid
 * shorter than 2 entries, an OutOfMemoryError or any other exception, each with height 0.0. On a
 * caught failure, the inputs and a progress marker are joined into a tilde-separated string and
 * passed to reportError, which builds a query URL and sends it through ErrorReportTask on a
 * background thread. The static block loads four native libraries when the class is first
 * initialized.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.os.AsyncTask;

import eu.zalnezo.nestleon2go.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HLP_BER_geoide_extractie_16_punten
{
  static
  {
    // loadLibrary throws UnsatisfiedLinkError if a library is missing, which makes the class
    // unusable.
    System.loadLibrary("kaart-lib");
    System.loadLibrary("transformatie-lib");
    System.loadLibrary("tekst-lib");
    System.loadLibrary("wiskunde-lib");
  }
  
  /**
   * The point (pRDx, pRDy) is measured against the origin (pRDxLB, pRDyLB), with node spacing
   * pRDresolutieX and pRDresolutieY. A node's array index is column × pRDaantalE + row −
   * pRDindexCorrectie, and pRDaantalN is only used in error reports. Bron is likewise only logged.
   */
  static public double[] FNT_geoide_waarde_bepalen (Context context, String Bron, double pRDx, double pRDy, String[] NLGEO15deg, double pRDxLB, double pRDyLB, double pRDresolutieX, double pRDresolutieY, Integer pRDaantalE, Integer pRDaantalN, Integer pRDindexCorrectie)
  // beschrijving: Met deze functie wordt de geoide hoogte berekend m.b.v. kubische interpolatie over 16 punten
  {
    // controleer de invoer variabelen
    String dbgAktie = "a"; Integer rekenpuntIndex = -1;
    double[] waarde;
    waarde = new double[2];
    try
    {
      // String.valueOf of a NaN double is "NaN", so this is a NaN test on either coordinate.
      if ((String.valueOf(pRDx).equals("NaN"))||(String.valueOf(pRDy).equals("NaN")))
      { // Debug-3
        waarde[0] = 0.0; waarde[1] = 3.0;
        return waarde;
      }
      
      // controleer of de invoer grid gebruikt kan worden
      if (NLGEO15deg.length < 2)
      { // Debug-26
        waarde[0] = 0.0; waarde[1] = 26.0;
        return waarde; // In geval een ongeldig invoer grid opgegeven is, worden deze waarden gekozen
      }
      
      // Initialiseer variabelen: positie ten opzichte van het beginpunt van het grid
      double pRDxRel = pRDx - pRDxLB; double pRDyRel = pRDy - pRDyLB;
      // Step of one node between the four columns and rows.
      Integer DwRDreksnelheid = Integer.valueOf(1);

      try
      { // Defineer de omringende punten waaruit de ondergrond geinterpoleerd wordt
        dbgAktie = "b";
        // E1 is one column before the cell containing the point, and E1 to E4 cover four columns.
        // For example, an offset of 250 with a spacing of 100 gives floor 2, so the columns are 1,
        // 2, 3 and 4. A point left of the origin gives negative indices, which fail when the array
        // is read.
        Integer rekenpuntE1 = Integer.valueOf((int) Math.floor((pRDxRel / pRDresolutieX)) - DwRDreksnelheid);
        Integer rekenpuntE2 = rekenpuntE1 + DwRDreksnelheid ;
        Integer rekenpuntE3 = rekenpuntE2 + DwRDreksnelheid ;
        Integer rekenpuntE4 = rekenpuntE3 + DwRDreksnelheid ;
        dbgAktie = "c";
        Integer rekenpuntN1 = Integer.valueOf((int) Math.floor((pRDyRel / pRDresolutieY)) - DwRDreksnelheid);
        Integer rekenpuntN2 = rekenpuntN1 + DwRDreksnelheid ;
        Integer rekenpuntN3 = rekenpuntN2 + DwRDreksnelheid ;
        Integer rekenpuntN4 = rekenpuntN3 + DwRDreksnelheid ; dbgAktie = "d";
        // Defineer de omringende punten waaruit de ondergrond geinterpoleerd wordt
        Double raakpunt1Iy = Double.valueOf(pRDxLB + (rekenpuntE1 * pRDresolutieX));
        Double raakpunt1Ix = Double.valueOf(pRDyLB + (rekenpuntN1 *  pRDresolutieY));
        dbgAktie = "e";
        // index corrigeren
        rekenpuntIndex = ((rekenpuntE1 * pRDaantalE) + rekenpuntN1) - pRDindexCorrectie;
        Integer rekenpuntIndex11 = ((rekenpuntE1 * pRDaantalE) + rekenpuntN2) - pRDindexCorrectie;
        Integer rekenpuntIndex12 = ((rekenpuntE1 * pRDaantalE) + rekenpuntN3) - pRDindexCorrectie;
        Integer rekenpuntIndex13 = ((rekenpuntE1 * pRDaantalE) + rekenpuntN4) - pRDindexCorrectie;
        Integer rekenpuntIndex21 = ((rekenpuntE2 * pRDaantalE) + rekenpuntN1) - pRDindexCorrectie;
        Integer rekenpuntIndex22 = ((rekenpuntE2 * pRDaantalE) + rekenpuntN2) - pRDindexCorrectie;
        Integer rekenpuntIndex23 = ((rekenpuntE2 * pRDaantalE) + rekenpuntN3) - pRDindexCorrectie;
        Integer rekenpuntIndex24 = ((rekenpuntE2 * pRDaantalE) + rekenpuntN4) - pRDindexCorrectie;
        Integer rekenpuntIndex31 = ((rekenpuntE3 * pRDaantalE) + rekenpuntN1) - pRDindexCorrectie;
        Integer rekenpuntIndex32 = ((rekenpuntE3 * pRDaantalE) + rekenpuntN2) - pRDindexCorrectie;
        Integer rekenpuntIndex33 = ((rekenpuntE3 * pRDaantalE) + rekenpuntN3) - pRDindexCorrectie;
        Integer rekenpuntIndex34 = ((rekenpuntE3 * pRDaantalE) + rekenpuntN4) - pRDindexCorrectie;
        Integer rekenpuntIndex41 = ((rekenpuntE4 * pRDaantalE) + rekenpuntN1) - pRDindexCorrectie;
        Integer rekenpuntIndex42 = ((rekenpuntE4 * pRDaantalE) + rekenpuntN2) - pRDindexCorrectie;
        Integer rekenpuntIndex43 = ((rekenpuntE4 * pRDaantalE) + rekenpuntN3) - pRDindexCorrectie;
        Integer rekenpuntIndex44 = ((rekenpuntE4 * pRDaantalE) + rekenpuntN4) - pRDindexCorrectie;
        dbgAktie = "f " + rekenpuntIndex + " " + String.valueOf(NLGEO15deg.length);
        // Neem de geoide hoogten over uit het grid
        dbgAktie = "f1 " + rekenpuntIndex + " " + NLGEO15deg[rekenpuntIndex];
        // hoogte1 to hoogte4 are column E1 at rows N1 to N4, hoogte5 to hoogte8 are column E2, and
        // so on up to hoogte16 at E4, N4. A string that is not a number throws
        // NumberFormatException, which gives status 5.
        double hoogte1 = Double.parseDouble(NLGEO15deg[rekenpuntIndex]);
        dbgAktie = "f2 " + String.valueOf(rekenpuntIndex11) + " " + NLGEO15deg[rekenpuntIndex11];
        double hoogte2 = Double.parseDouble(NLGEO15deg[rekenpuntIndex11]);
        dbgAktie = "f3 " + String.valueOf(rekenpuntIndex12) + " " + NLGEO15deg[rekenpuntIndex12];
        double hoogte3 = Double.parseDouble(NLGEO15deg[rekenpuntIndex12]);
        dbgAktie = "f4 " + String.valueOf(rekenpuntIndex13) + " " + NLGEO15deg[rekenpuntIndex13];
        double hoogte4 = Double.parseDouble(NLGEO15deg[rekenpuntIndex13]);
        dbgAktie = "f5 " + String.valueOf(rekenpuntIndex21) + " " + NLGEO15deg[rekenpuntIndex21];
        double hoogte5 = Double.parseDouble(NLGEO15deg[rekenpuntIndex21]);
        dbgAktie = "f6 " + String.valueOf(rekenpuntIndex22) + " " + NLGEO15deg[rekenpuntIndex22];
        double hoogte6 = Double.parseDouble(NLGEO15deg[rekenpuntIndex22]);
        dbgAktie = "f7 " + String.valueOf(rekenpuntIndex23) + " " + NLGEO15deg[rekenpuntIndex23];
        double hoogte7 = Double.parseDouble(NLGEO15deg[rekenpuntIndex23]);
        dbgAktie = "f8 " + String.valueOf(rekenpuntIndex24) + " " + NLGEO15deg[rekenpuntIndex24];
        double hoogte8 = Double.parseDouble(NLGEO15deg[rekenpuntIndex24]);
        dbgAktie = "f9 " + String.valueOf(rekenpuntIndex31) + " " + NLGEO15deg[rekenpuntIndex31];
        double hoogte9 = Double.parseDouble(NLGEO15deg[rekenpuntIndex31]);
        dbgAktie = "f10 " + String.valueOf(rekenpuntIndex32) + " " + NLGEO15deg[rekenpuntIndex32];
        double hoogte10 = Double.parseDouble(NLGEO15deg[rekenpuntIndex32]);
        dbgAktie = "f11 " + String.valueOf(rekenpuntIndex33) + " " + NLGEO15deg[rekenpuntIndex33];
        double hoogte11 = Double.parseDouble(NLGEO15deg[rekenpuntIndex33]);
        dbgAktie = "f12 " + String.valueOf(rekenpuntIndex34) + " " + NLGEO15deg[rekenpuntIndex34];
        double hoogte12 = Double.parseDouble(NLGEO15deg[rekenpuntIndex34]);
        dbgAktie = "f13 " + String.valueOf(rekenpuntIndex41) + " " + NLGEO15deg[rekenpuntIndex41];
        double hoogte13 = Double.parseDouble(NLGEO15deg[rekenpuntIndex41]);
        dbgAktie = "f14 " + String.valueOf(rekenpuntIndex42) + " " + NLGEO15deg[rekenpuntIndex42];
        double hoogte14 = Double.parseDouble(NLGEO15deg[rekenpuntIndex42]);
        dbgAktie = "f15 " + String.valueOf(rekenpuntIndex43) + " " + NLGEO15deg[rekenpuntIndex44];
        double hoogte15 = Double.parseDouble(NLGEO15deg[rekenpuntIndex43]);
        dbgAktie = "f16 " + String.valueOf(rekenpuntIndex44) + " " + NLGEO15deg[rekenpuntIndex44];
        double hoogte16 = Double.parseDouble(NLGEO15deg[rekenpuntIndex44]);
        dbgAktie = "g";
        // De y en x afstanden nader beschouwen
        dbgAktie = "h";
        // Takes the fractional part of the ratio, so the result lies in [0, 1). If pRDyRel is
        // zero, the division gives NaN rather than an exception, and the height comes out NaN with
        // status 0.
        double localiseer_dy = (((pRDy - (raakpunt1Ix + pRDresolutieY)) / pRDyRel)-Math.floor((pRDy - (raakpunt1Ix + pRDresolutieY)) / pRDyRel));
        // One minus the fractional part, so the x weights below are applied to the columns in
        // reverse order.
        double localiseer_dx = 1.00 - (((pRDx - (raakpunt1Iy + pRDresolutieX)) / pRDxRel)-Math.floor(((pRDx - (raakpunt1Iy + pRDresolutieX)) / pRDxRel)));
        dbgAktie = "i";
        // gewichten van de kubische interpolatie in de y-richting
        double dyMin = localiseer_dy * -0.5;
        double dyHalf = localiseer_dy * 0.5;
        double dyHalfKubus = dyHalf * localiseer_dy * localiseer_dy;
        double gewichtN1 = localiseer_dy * localiseer_dy + dyMin - dyHalfKubus;
        double dyKubus15 = localiseer_dy * 1.5 * localiseer_dy * localiseer_dy;
        double gewichtN2 = 1.0 - localiseer_dy * 2.5 * localiseer_dy + dyKubus15;
        double gewichtN3 = localiseer_dy * 2.0 * localiseer_dy + dyHalf - dyKubus15;
        double gewichtN4 = dyMin * localiseer_dy + dyHalfKubus;
        // gewichten van de kubische interpolatie in de x-richting (localiseer_dx is gespiegeld)
        double dxMin = -0.5 * localiseer_dx;
        double dxHalf = 0.5 * localiseer_dx;
        double dxHalfKubus = dxHalf * localiseer_dx * localiseer_dx;
        double gewichtE4 = localiseer_dx * localiseer_dx + dxMin - dxHalfKubus;
        double dxKubus15 = 1.5 * localiseer_dx * localiseer_dx * localiseer_dx;
        double gewichtE3 = 1.0 - 2.5 * localiseer_dx * localiseer_dx + dxKubus15;
        double gewichtE2 = 2.0 * localiseer_dx * localiseer_dx + dxHalf - dxKubus15;
        double gewichtE1 = dxMin * localiseer_dx + dxHalfKubus;
        dbgAktie = "j";
        dbgAktie = "k";
        // Sums each of the 16 heights times its row weight and column weight. Because both weight
        // sets sum to 1, a grid of equal heights returns that same height.
        waarde[0] = hoogte16 * (gewichtN4 * gewichtE4) + (hoogte15 * (gewichtN3 * gewichtE4) + (hoogte14 * (gewichtN2 * gewichtE4)
                + (hoogte13 * (gewichtN1 * gewichtE4) + (hoogte12 * (gewichtE3 * gewichtN4) + (hoogte11 * (gewichtN3 * gewichtE3)
                + (hoogte10 * (gewichtN2 * gewichtE3) + (hoogte9 * (gewichtN1 * gewichtE3) + (hoogte8 * (gewichtE2 * gewichtN4)
                + (hoogte7 * (gewichtN3 * gewichtE2) + (hoogte6 * (gewichtN2 * gewichtE2) + (hoogte5 * (gewichtN1 * gewichtE2)
                + (hoogte4 * (gewichtE1 * gewichtN4)
                + (hoogte3 * (gewichtN3 * gewichtE1) + (hoogte2 * (gewichtN2 * gewichtE1) + hoogte1 * (gewichtN1 * gewichtE1)))))))))))))));
        waarde[1] = 0.0;
        return waarde;
      }
      catch (OutOfMemoryError e)
      {
        // log en geef foutcode
        StackTraceElement[] tracePad = e.getStackTrace();
        String variabelen = "";
        variabelen = variabelen + pRDx + "~";
        variabelen = variabelen + pRDy + "~";
        variabelen = variabelen + Bron + "~";
        variabelen = variabelen + pRDxLB + "~";
        variabelen = variabelen + pRDyLB + "~";
        variabelen = variabelen + pRDresolutieX + "~";
        variabelen = variabelen + pRDresolutieY + "~";
        variabelen = variabelen + pRDaantalE + "~";
        variabelen = variabelen + pRDaantalN + "~";
        variabelen = variabelen + rekenpuntIndex + "~";
        variabelen = variabelen + NLGEO15deg.length ;
        // The source label ending in _1 tells this report apart from the general exception report
        // below.
        HLP_BER_geoide_extractie_16_punten.reportError(context, tracePad, "HLP_BER_geoide_extractie_16-FNT_geoide_waarde_bepalen_1", dbgAktie, variabelen);
        waarde[0] = 0.0; waarde[1] = 6.0;
        return waarde;
      }
    }
    catch (Exception e)
    {
      // log en geef foutcode
      StackTraceElement[] tracePad = e.getStackTrace();
      String variabelen = "";
      variabelen = variabelen + pRDx + "~";
      variabelen = variabelen + pRDy + "~";
      variabelen = variabelen + Bron + "~";
      variabelen = variabelen + pRDxLB + "~";
      variabelen = variabelen + pRDyLB + "~";
      variabelen = variabelen + pRDresolutieX + "~";
      variabelen = variabelen + pRDresolutieY + "~";
      variabelen = variabelen + pRDaantalE + "~";
      variabelen = variabelen + pRDaantalN + "~";
      variabelen = variabelen + rekenpuntIndex + "~";
      variabelen = variabelen + NLGEO15deg.length ;
      HLP_BER_geoide_extractie_16_punten.reportError(context, tracePad, "HLP_BER_geoide_extractie_16-FNT_geoide_waarde_bepalen", dbgAktie, variabelen);
      waarde[0] = 0.0; waarde[1] = 5.0;
      return waarde;
    }
  }

  /**
   * Builds a GET query from the package alias, version name, stack trace, source label, progress
   * marker and input values, then sends it in the background. Any exception while building or
   * starting the request is swallowed, so reporting never disturbs the caller.
   */
  public static void reportError(Context context, StackTraceElement[] tracePad, String bron, String aktie, String variabelen) {
    try {
      String tracePadString = "";
      for(int stackloop = 0; stackloop < tracePad.length; stackloop++)
      {
        // Each stack frame's text is followed by a tilde, matching the separator used for the
        // variables.
        tracePadString = tracePadString + tracePad[stackloop].toString() + "~";
      }

      // Report the error to the server
      String versieNaam = context.getPackageManager()
              .getPackageInfo(context.getPackageName(), 0).versionName;
      // A new task is created for each report because an AsyncTask instance can be executed only
      // once.
      ErrorReportTask frt = new ErrorReportTask();
      frt.execute
              (Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?"
                  + "sf=" + context.getResources().getString(R.string.STR_alias)
                  + "&" + "vs=" + versieNaam
                  + "&" + "fm=" + tracePadString
                  + "&" + "fc=" + bron
                  + "&" + "lc=" + aktie
                  + "&" + "ip=" + variabelen
              );
    }
    catch (Exception e) {
      // do nothing, a failed error report is ignored
    }
  }

  /**
   * Sends the URL given as the first argument. Doing this off the main thread avoids Android's
   * NetworkOnMainThreadException.
   */
  public static class ErrorReportTask extends AsyncTask<String, Void, Void>
  {
    @Override
    protected Void doInBackground(String... strings)
    {
      try {
        // Perform the urls
        URL urlSport = new URL(strings[0]);
        HttpURLConnection connectie = (HttpURLConnection) urlSport.openConnection();
        // getInputStream opens the connection and sends the request; the response itself is not
        // read.
        InputStream is = connectie.getInputStream();
      }
      catch(Exception s)
      {
        // A failed send is only printed to the log; nothing is retried.
        s.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
    }
  }
}
