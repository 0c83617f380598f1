package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import countui.ColumnCountUiTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import columnui.ColumnHeaderUiTask;
import eu.zalnezo.nestleon2go.R;
import headerui.HeaderTextUiTask;

public class ACT_instellingen_inlezen_csv2 extends AppCompatActivity
{
  // Layout en ondersteunende variabelen
  public Spinner separatorSpinner;

  // Layout
  public LinearLayout.LayoutParams cancelButtonParams, okButtonParams;
    public LinearLayout.LayoutParams fileNameIconParams, crsIconParams, cellLayoutParams, ellipsoidIconParams;
    public LinearLayout.LayoutParams countrySpinnerParams, ellipsoidSpinnerParams, crsSpinnerParams;
    public LinearLayout.LayoutParams rowParamsY, layerParams;
    public LinearLayout.LayoutParams codeColumnParams, remarksColumnParams;
  public TextView anchorView, column1Label, fileNameValue;

  public Boolean configChanged;

    public InputStream inputStream;
    public StringBuilder fileContent;
  public String filePath, fileName;
    public String currentLine, separator, headerLine;
    public int columnCount;
    public String[] rows;

  // Methoden

  public void updateColumnWidths()
  {
    // The percentage widths are screenWidth / 100 * p. If screenWidth is an integer type, the
    // division truncates first. For example, a width of 1080 gives 10 * 65 = 650, not 702.
    anchorView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
    column1Label.setWidth(Math.round(Zalnezo_HST.screenWidth));
    okButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
    cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
    fileNameIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
    crsIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
    cellLayoutParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
    ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
    countrySpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
    ellipsoidSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
    crsSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
    fileNameValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 35));
    rowParamsY.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
    layerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 13);
    codeColumnParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
    remarksColumnParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 62);
  }

  /**
   * Joins the stack frames with '~' and sends them, together with the version name, FC and LC, to
   * the error endpoint through a GET query string. The values are not URL-encoded. Any failure
   * while building or sending the report, including a missing package info, is ignored.
   */
  public void reportError(StackTraceElement[] E, String FC, String LC, String SF)
  {
        String fltxt;

    try
    {
      fltxt = "";
      for (int n = 0; n < E.length; n++)
      {
        fltxt += E[n].toString() + "~";
      }
      String vnm = "";
      PackageManager manager = getApplicationContext().getPackageManager();
      PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
      vnm = info.versionName;
      PingTask pt = new PingTask();
      pt.execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + 
                 "&vs=" + vnm + "&fm=" + fltxt +
                 "&fc=" + FC + "&lc=" + LC + "&ip=" + SF);

    }

    catch (Exception e)
    {
      // Stille fout
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
   // Serie: resultaat bepalen
   super.onActivityResult(requestCode,resultCode,data);

   // Request 404 is the next import step. When it succeeds, its settings are copied into this
   // activity's result and the activity finishes, so the caller receives them directly. Code and
   // remarks columns are always returned empty.
   if (requestCode == 404 && resultCode == RESULT_OK)
   {

    fileName = data.getStringExtra("bestand");
    filePath = data.getStringExtra("pad");
    String factor = data.getStringExtra("vermenigvuldigingsfactor");
    String ddelim = data.getStringExtra("decimaalteken");
    String skipFirst = data.getStringExtra("overslaan");
    separator = data.getStringExtra("scheidingsteken");
    String pNom = data.getStringExtra("kolom_puntnummer");
    String xCol = data.getStringExtra("kolom_x");
    String yCol = data.getStringExtra("kolom_y");
    String zCol = data.getStringExtra("kolom_z");
    String lcolumn = data.getStringExtra("kolom_laagnaam");
    String country = data.getStringExtra("land");
    String ellipsoid = data.getStringExtra("ellipsoid");
    String cStelsel = data.getStringExtra("coordinatenstelsel");

    Intent intent = getIntent();
    intent.putExtra("bestand", fileName);
    intent.putExtra("pad", filePath);
    intent.putExtra("vermenigvuldigingsfactor", factor);
    intent.putExtra("scheidingsteken", separator);
    intent.putExtra("decimaalteken", ddelim);
    intent.putExtra("overslaan", skipFirst);
    intent.putExtra("kolom_puntnummer", pNom);
    intent.putExtra("kolom_x", xCol);
    intent.putExtra("kolom_y", yCol);
    intent.putExtra("kolom_z", zCol);
    intent.putExtra("kolom_laagnaam", lcolumn);
    intent.putExtra("kolom_code", "");
    intent.putExtra("kolom_opmerking", "");
    intent.putExtra("land", country);
    intent.putExtra("ellipsoid", ellipsoid);
    intent.putExtra("coordinatenstelsel", cStelsel);
    setResult(RESULT_OK,intent);

    finish();
   }

   else if (requestCode == 404 && resultCode == RESULT_CANCELED)
    {
        separatorSpinner.setSelection(0);
    }

  }

  @Override
  public void onBackPressed()
  {
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    if(imm != null)
    {
      imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
  }

    /**
     * Fire-and-forget GET request. The response stream is opened only to send the request. It is
     * never read or closed, and errors only go to the stack trace.
     */
    public class PingTask extends AsyncTask<String, Void, Void>
    {

        @Override
        public Void doInBackground(String... params)
        {
            try
            {
                URL pingURL = new URL(params[0]);
                HttpURLConnection urlc = (HttpURLConnection) pingURL.openConnection();
                InputStream is = urlc.getInputStream();
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void Vd)
        {
        }
    }

    /**
     * Column widths are recalculated only for this package with the "klassiek" theme. The layout
     * is re-applied for every configuration change, with configChanged set first so applyLayout
     * can see it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
        {
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                Zalnezo_HST.applyConfiguration(newConfig);
                updateColumnWidths();
            }
        }
        // Ga verder n.a.v. configuratiewijziging
        configChanged = true;
        applyLayout();
    }


  /**
   * Runs off the UI thread: each UI step is posted with runOnUiThread and awaited on a
   * CountDownLatch of 1, so the UI tasks must count the latch down or this thread blocks for good.
   * Calling it on the UI thread would deadlock on the first await.
   */
  private void loadCsvColumns(String filePath)
  {
        String lc = null;
        Uri uri;
        BufferedReader br;

    try
    {
      lc = "b";
        uri = Uri.parse(filePath);
      lc = "b2";
        inputStream = getContentResolver().openInputStream(uri);
      lc = "b3";
        br = new BufferedReader(new InputStreamReader(inputStream));
      lc = "b4";
      columnCount = 0;
      lc = "b5";
        // Every line of the file is joined with '&' as the row separator. A line that itself
        // contains '&' after conversion is split into extra rows later.
        lc = "b6";
        fileContent = new StringBuilder();
      lc = "c";
        // Alle regels samenvoegen, gescheiden door '&'
        while ((currentLine = br.readLine()) != null)
        {
            // The separator goes only between lines, so a file with one line gives no '&' at all.
            // A first line that converts to an empty string adds no separator either, so the next
            // line joins onto it.
            if (fileContent.toString().length() >= 1)
            {
                fileContent.append("&");
            }
            fileContent.append(HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(currentLine));
         }
      lc = "d";
      br.close();
        CountDownLatch cdl = new CountDownLatch(1);
        runOnUiThread(new HeaderTextUiTask(this, cdl, 0));
        try
        {
            // After this wait, headerLine must have been set by HeaderTextUiTask. If it is still
            // null, the equals calls below throw and the catch block reports position "e".
            cdl.await();
        }

        catch (InterruptedException iex)
        {
            iex.printStackTrace();
        }
      lc = "e";
      // The header is compared character for character with fixed patterns built from localized
      // strings, so spaces, a different case or a trailing separator match nothing and fall to the
      // default. For example "<puntnummer>,x,y,z,<laagnaam>" gives 5 columns with ",".
      if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "x" + "," + "y" + "," + "z" + ","
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "x" + "," + "y" + "," + "z" + "," + getResources().getString(R.string.STR_laagnaam) + "," + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "y" + "," + "x" + "," +"z" + ","
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "y" + "," + "x" + "," + "z" + ","
          + getResources().getString(R.string.STR_laagnaam) + "," + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "x" + "," + "y" + "," +"z" + ","
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," +"y" + "," + "x" + "," + "z" + ","
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," +"x" + "," + "y" + "," + "z") || headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "y" + "," + "x" + "," + "z"))
      {
        columnCount = 4;
        separator = ",";
      }
      else if (headerLine.equals("x" + "," + "y" + "," + "z") || headerLine.equals("y" + "," + "x" + "," + "z"))
      {
        columnCount = 3;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "x" + ";" + "y" + ";" + "z" + ";"
              + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" +"x" + ";" + "y" + ";" + "z" + ";"
          + getResources().getString(R.string.STR_laagnaam) + ";" + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "y" + ";" + "x" + ";" + "z" + ";"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "y" + ";" + "x" + ";" + "z" + ";"
          + getResources().getString(R.string.STR_laagnaam) + ";" + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" +"x" + ";" + "y" + ";" + "z" + ";"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "y" + ";" + "x" + ";" + "z" +  ";"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "x" + ";" + "y" + ";" + "z") || headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "y" + ";" + "x" + ";" + "z"))
      {
        columnCount = 4;
        separator = ";";
      }
      else if (headerLine.equals("x" + ";" + "y" + ";" + "z") || headerLine.equals("y" + ";" + "x" + ";" + "z"))
      {
        columnCount = 3;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "E,N,z,"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "E,N,z,"
          + getResources().getString(R.string.STR_laagnaam) + "," + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "N,E,z,"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "N,E,z,"
          + getResources().getString(R.string.STR_laagnaam) + "," + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "E,N,z,"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," +"N,E,z,"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "E,N,z")
          || headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "N,E,z"))
      {
        columnCount = 4;
        separator = ",";
      }
      else if (headerLine.equals("E,N,z") || headerLine.equals("N,E,z"))
      {
        columnCount = 3;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "E;N;z;"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "E;N;z;"
          + getResources().getString(R.string.STR_laagnaam) + ";" + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "N;E;z;"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "N;E;z;"
          + getResources().getString(R.string.STR_laagnaam) + ";" + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "E;N;z;"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "N;E;z;"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "E;N;z") || headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "N;E;z"))
      {
        columnCount = 4;
        separator = ";";
      }
      else if (headerLine.equals("E;N;z") || headerLine.equals("N;E;z"))
      {
        columnCount = 3;
        separator = ";";
      }
      else
      {
        columnCount = 5;
        separator = ";";
      }
        lc = "f";
        // The column count and separator must be set before ColumnCountUiTask runs, which is why
        // this step comes after the header checks.
        cdl = new CountDownLatch(1);
        runOnUiThread(new ColumnCountUiTask(this, cdl, 2));
        try
        {
            cdl.await();
        }

        catch (InterruptedException iex)
        {
            iex.printStackTrace();
        }

        lc = "g";
      // Splitting on '&' gives one row per line read. String.split drops trailing empty strings,
      // so empty lines at the end of the file produce no rows.
      rows = fileContent.toString().split("\\&");
        cdl = new CountDownLatch(1);
        runOnUiThread(new ColumnHeaderUiTask(this, cdl, 2));
        try
        {
            cdl.await();
        }

        catch (InterruptedException iex)
        {
            iex.printStackTrace();
        }
      lc = "h";
      // The busy flag is cleared on both success and failure, so a failed read does not block a
      // later import.
      Zalnezo_HST.importBusy = false;

    }

    catch (Exception ex)
    {
      Zalnezo_HST.importBusy = false;
      // lc holds the last step reached before the exception and is sent along as the failure
      // position.
      reportError(ex.getStackTrace(), "ACT_instellingen_inlezen_csv2-FNT_kolomwaarden_bestand_bepalen", lc, "");

    }

  }

}
