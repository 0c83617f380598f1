/*
 * Shows a wait screen with a logo, an optional ad, a title and a progress bar, and ignores the
 * back button while it is open. onCreate reads the title, ad flag and layout info from the intent
 * and records a stage code before each risky step. It then starts a Timer whose task posts
 * TimerActionRunner to the UI thread every 200 ms. applyLayout stacks the views from the top with
 * a running offset and centres the block vertically, and it runs again after each configuration
 * change. reportError turns an exception into a GET URL, which ErrorReportTask sends off the UI
 * thread, and every failure along that path is swallowed.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.g_2;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import app.listeners.TimerActionRunner;
import app.listeners.ScreenLayoutHelper;

import adsetup.InitializationListener;
import adsetup.InitializationStatus;

import adrequest.AdRequest;

public class ACT_wachtscherm extends AppCompatActivity
{
  // Global field variables
  public ProgressBar         progressBar;
  /**
   * Set to 0 in onCreate just before the timer starts.
   */
  public int                 counter;
  public TextView            titleView;
  public AdView              adView;
  public Intent              intent;
  public ImageView           logoView;
  /**
   * stage holds the last step label reached in onCreate and is sent as the lc parameter of an
   * error report, for example "eb" when the ad flag check throws.
   */
  public String              adsEnabled, title, stage, layoutInfo;
  /**
   * Set only for the custom layout; under the classic theme they stay null, and applyLayout does
   * nothing there.
   */
  public RelativeLayout      mainLayout, contentLayout;
  public ScrollView          scroller;

  /** Each tick runs TimerActionRunner (mode 0) on the UI thread with this screen and the timer. */
  public class StartupTimerTask extends TimerTask
  {
    /**
     * Reference to the outer activity; run passes this task, not the activity, to
     * TimerActionRunner.
     */
    public final ACT_wachtscherm screen = ACT_wachtscherm.this;
    public final Timer timer;

    public StartupTimerTask(Timer timer)
    {
      this.timer = timer;
    }

    @Override
    public void run()
    {
      // Timer tasks run on the Timer's own background thread, so the runner is posted to the UI
      // thread with this task, the timer and mode 0.
      runOnUiThread(new TimerActionRunner(this, timer, 0));
    }
  }

  @Override
  public void onBackPressed()
  {
    //# Terug is verboden - tijdens het laden blijft dit scherm staan
    //###############################################################
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Same theme test as in applyLayout and in the background step below; with the classic layout
    // file, both are skipped.
    if (! getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || ! Zalnezo_HST.layoutStyle.equals("klassiek"))
    {
      setContentView(R.layout.act_wachtscherm);
      mainLayout     = this.findViewById(R.id.LLT_ADE_hoofd);
      scroller       = this.findViewById(R.id.LLT_ADE_scroller);
      contentLayout  = this.findViewById(R.id.LLT_ADE_inhoud);
    }
    else
      setContentView(R.layout.act_wachtscherm_n);

    // stage starts at "a", so an exception while the extras are read is reported with stage "a".
    stage = "a";
    try
    {
      //#############################################################
      //# Initieer het scherm
      intent          = this.getIntent();
      title           = intent.getStringExtra("titel");
      adsEnabled      = intent.getStringExtra("advertentie");
      layoutInfo      = intent.getStringExtra("layoutinformatie");

      // Ad errors are caught here and reported with the title, so the screen still sets up the
      // logo, title and timer without an ad.
      try
      {
        stage = "ea";
        adView = this.findViewById(R.id.AVW_AWS_advertentie);                              // AdvertentieView
        stage = "eb";

        // Only the exact flag "ja" loads an ad; any other value hides the view with GONE, so it
        // takes no space. A null flag throws here and is reported with stage "eb".
        if (adsEnabled.equals("ja"))
        {
          stage = "e1";

          MobileAds.a(this, new InitializationListener()
          {
            @Override
            public void onInitialized(InitializationStatus initializationStatus)
            {
            }
          });
          stage = "e2";

          AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
          AdRequest adRequest = new AdRequest(adRequestBuilder);

          stage = "e3";
          adView.a(adRequest);                                                    // Inladen van de advertentie
        }
        else
          adView.setVisibility(View.GONE);
      }
      catch (Exception e)
      {
        // The function tag "ACT_wachtscherm-oncreate2" tells ad failures apart from those of the
        // outer catch.
        reportError(e.getStackTrace(), "ACT_wachtscherm-oncreate2", stage, title);
      }

      // From here the views are looked up and the title is set; a failure in this part is reported
      // with stage "f" and closes the screen.
      stage = "f";
      logoView        = this.findViewById(R.id.IMG_UTZ_logo);                           // Layout element voor logo
      progressBar     = this.findViewById(R.id.PGB_ADE_voortgang);                      // De progressbar
      titleView       = this.findViewById(R.id.LBL_ADE_wachttitel);                     // Eventueel een titel
      titleView.setText(title);
      titleView.setTypeface(null, Typeface.BOLD);

      stage = "g";

      //##############################################################
      //# gestart door een Timer, wat ook herhaald kan worden
      //#####################################################
      counter       = 0;

      // The timer is handed to its own task, so TimerActionRunner receives it on every tick.
      final Timer startupTimer = new Timer();
      startupTimer.scheduleAtFixedRate(new StartupTimerTask(startupTimer), 0, 200); // Onmiddellijk opstarten en elke 0,2 seconde
    }
    catch (Exception e)
    {
      // A failure here sends an empty text and finishes the screen, yet the background and layout
      // steps below still run in this same call.
      reportError(e.getStackTrace(), "ACT_wachtscherm-oncreate", stage, "");
      finish();
    }

    if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
    {
      //# Verwerken van de diverse layout-factoren als die gevuld zijn
      //##############################################################
      if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern"))
      {
      }
      ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
    }
    //#######################################################
    //# Apply the layout according to the layout information
    this.applyLayout();
  }

  public void applyLayout()
  {
    // Running top offset; each placement call returns the value for the next element.
    int bottomOffset;

    if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
    {
      //#########################################
      //# Placement of the major layout elements
      //########################################
      Display display         = getWindowManager().getDefaultDisplay();

      //#################################
      //# Determine the screen's margins
      //################################
      int widthMenu           = ScreenLayoutHelper.getScreenWidth(this.getApplicationContext(), display, layoutInfo);
      int startXMenu          = ScreenLayoutHelper.getCenteredX(display, widthMenu);

      bottomOffset            = 0;
      //############################
      //# Show the image on the top
      //###########################
      bottomOffset            = ScreenLayoutHelper.layoutCenteredImage(logoView, widthMenu, widthMenu / 3, bottomOffset, layoutInfo);

      //# Advertentie
      //#############
      bottomOffset            = ScreenLayoutHelper.layoutAdView(adView, bottomOffset, layoutInfo);

      //########################
      //# Titel
      //########################
      bottomOffset            = ScreenLayoutHelper.layoutAutoSizeText(titleView, false, false, false, widthMenu, bottomOffset, layoutInfo, startXMenu);

      //############################
      //# Layout the progress bar
      //#########################
      // Set the height of the progressbar
      int menuBtnHeight       = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "knophoogte"));
      // The column is split into tenths: the bar is six tenths wide with two tenths on each side,
      // so widthMenu 1000 gives a 600 px bar with 200 px margins, centred; knophoogte must parse
      // as an integer and sets its height.
      int marginUnit          = widthMenu / 10;
      int sideMargin          = marginUnit * 2;
      RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
      progressParams.width    = marginUnit * 6;
      progressParams.height   = menuBtnHeight;
      progressParams.setMargins(sideMargin, bottomOffset, sideMargin, 0);
      progressBar.setLayoutParams(progressParams);
      // The offset below the bar adds 15% of the button height as a gap, so knophoogte 120 adds 18
      // + 120 = 138.
      bottomOffset           += (int) (menuBtnHeight * 0.15) + menuBtnHeight;

      {
        // Stel de achterliggende layout op, die als achtergrond kan dienen
        //##################################################################
        RelativeLayout innerScreenLLT       = contentLayout;
        ScrollView scrollScreenSV           = scroller;
        ScreenLayoutHelper.getSetting(layoutInfo, "verticaleuitlijning");

        // Bepaal de maten van de te vullen ruimte, rekening houdend met de breedte/hoogte per orientatie van het apparaatscherm
        Point beltpuntGrootte    = new Point();
        // getSize returns the current orientation's size, so portrait and landscape give different
        // heights and widths here.
        display.getSize(beltpuntGrootte);

        int schermHoogte         = beltpuntGrootte.y;
        int schermBreedte        = beltpuntGrootte.x;
        // This default top gap is kept only when the stack is taller than the screen.
        int vvBoven              = 70;
        // When the stack fits, the free height is split evenly: a screen height of 1920 and an
        // offset of 1000 give a top gap of 460.
        if (schermHoogte >= bottomOffset)
          vvBoven                = (schermHoogte - bottomOffset) / 2;
        // Landscape uses half the screen width and portrait nine tenths after integer division:
        // 1080 gives 108 * 9 = 972, and vvLinks is then (1080 - 972) / 2 = 54.
        int wtBreedte            = getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? (schermBreedte / 2) : (schermBreedte / 10 * 9);
        int vvLinks              = (schermBreedte - wtBreedte) / 2;
        int wtBoven              = 0;
        int wtLinks              = 0;

        // This is true only when the stack is taller than the screen, for example height 800 and
        // offset 900 (800 < 970); the top gap then drops to 0 and the left offset is also copied
        // into wtLinks.
        if (schermHoogte < (bottomOffset + vvBoven))
        {
          vvBoven                = 0;
          wtLinks                = vvLinks;
        }

        ScreenLayoutHelper.placeLayout(innerScreenLLT, wtBreedte, bottomOffset, vvLinks, vvBoven, wtLinks, wtBoven, "links", "boven", true);
        ScreenLayoutHelper.placeScrollView(scrollScreenSV, schermBreedte, schermHoogte, 0, 0, 0, 0, "links", "boven");
        // Both views first get transparent backgrounds; the content layout is then restyled below
        // with the wait-screen settings from layoutInfo.
        ScreenLayoutHelper.styleLayoutBackground(innerScreenLLT, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5, "beide");
        ScreenLayoutHelper.styleScrollBackground(scrollScreenSV, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);

        // Pas de eigenschappen toe op het achterliggende element
        innerScreenLLT                = contentLayout;
        Float afronding               = g_2.b(layoutInfo, "wachtschermafronding");
        String type                   = ScreenLayoutHelper.getSetting(layoutInfo, "wachtschermtype");
        String kleuren                = ScreenLayoutHelper.getSetting(layoutInfo, "wachtschermkleuren");
        String richting               = ScreenLayoutHelper.getSetting(layoutInfo, "wachtschermrichting");
        String grens                  = ScreenLayoutHelper.getSetting(layoutInfo, "wachtschermgrens");
        String grenskleur             = ScreenLayoutHelper.getSetting(layoutInfo, "wachtschermgrenskleur");
        // wachtschermgrensdikte and tussenafstand must parse as integers, or applyLayout throws,
        // whether it is called from onCreate or after a configuration change.
        int dikte                     = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "wachtschermgrensdikte"));
        Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "tussenafstand"));
        ScreenLayoutHelper.styleLayoutBackground
        (
          innerScreenLLT,
          type,                                                                 // type
          kleuren,                                                              // kleuren
          richting,                                                             // richting, of vorm
          afronding,                                                            // afronding
          grens,                                                                // grens
          grenskleur,                                                           // bordercolor
          dikte,                                                                // dikte
          "beide"
        );
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Only under the classic theme does Zalnezo_HST receive the configuration; applyLayout then
    // runs for every theme but places views only outside the classic one.
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      Zalnezo_HST.applyConfiguration(newConfig);
    this.applyLayout();
  }

  /**
   * Builds a GET URL from the stack trace, the app version, the function name fNaam, the stage
   * lCode and a free text, then hands it to ErrorReportTask; any failure while building it is
   * ignored.
   */
  public void reportError(StackTraceElement [] oze, String fNaam, String lCode, String tekst)
  {
    try
    {
      StringBuilder foutString = new StringBuilder();
      // Each frame is followed by "~", so two frames become frame1~frame2~ before URL encoding.
      for (int i = 0; i < oze.length; i++)
        foutString.append(oze[i].toString()).append("~");

      PackageManager packageManager = this.getApplicationContext().getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
      String versie = packageInfo.versionName;

      // Parameters are sf for the alias string, vs for the version name, fm for the encoded trace,
      // fc for the function name and lc for the stage, followed by ip for the encoded text.
      String details            = Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + this.getResources().getString(R.string.STR_alias) + "&vs=" + versie + "&fm=";
      details                  += URLEncoder.encode(foutString.toString(), "UTF-8") + "&fc=" + fNaam + "&lc=" + lCode;
      // String.valueOf turns a null text into "null" before it is encoded.
      details                  += "&ip=" + URLEncoder.encode(String.valueOf(tekst), "UTF-8");
      // The request runs in the background task, because Android refuses network access on the
      // main thread.
      new ACT_wachtscherm.ErrorReportTask().execute(details);
    }
    catch(Exception f)
    {
    }
  }

  /*###########################################################################################################
  // Verstuurt een foutrapport naar de server
    ###########################################################################################################*/
  public class ErrorReportTask extends AsyncTask
  {
    @Override
    public Object doInBackground(Object [] params)
    {
      try
      {
        //#######################################
        //# Verstuur het foutrapport
        //#######################################
        URL url = new URL((String)params[0]);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // Opening the input stream sends the request; the reply is never read, and errors are only
        // printed.
        urlConnection.getInputStream();
      }
      catch (Exception e)
      {
        // Bij een mislukte rapportage altijd doorgaan
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Nothing happens on the UI thread once a report has been sent.
     */
    @Override
    public void onPostExecute(Object result)
    {
    }
  }

}
