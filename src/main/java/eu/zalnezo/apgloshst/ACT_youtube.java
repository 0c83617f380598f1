/*
 * Plays one YouTube video chosen by the calling intent, with an optional banner ad, an OK button
 * and a tour button. onCreate picks a layout by package name and shared layout style and reads the
 * extras "video", "advertentie" and "layoutinformatie". It loads an ad only when the ad extra is
 * "ja", takes the player key from the manifest meta-data entry "youtube", and starts the video
 * once the player reports it is initialized. In the classic style, button heights and widths come
 * from shared values in Zalnezo_HST. In the other styles, layoutContent stacks the title, buttons,
 * ad, player and scroll area from top to bottom, using settings parsed from the layout-info
 * string. onConfigurationChanged reruns the sizing so the screen follows a new orientation.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityClickListener2;
import app.listeners.OkClickListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_youtube extends YouTubeBaseActivity
{
    public final static int FLAG_NONE = 0;

    // variabele voor het ontvangen van intent-informatie
    public Intent aktiviteit;

    // variabelen voor gebruikerselementen
    public ImageButton okButton;
    public ImageButton rondleidingButton;
    public TextView titelEtiket;

    // Intent information
    public String layoutInfo;
    /**
     * Read by the player callback, which runs after initialize returns, so it must already be set
     * when initialize is called.
     */
    public String videoCode;
    public String advertenties;

    // Layout fields
    public RelativeLayout mainLayout;
    /**
     * Set and used only in the classic style; applyButtonWidths writes widths into these two
     * objects.
     */
    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams rondleidingButtonParams;
    public ScrollView scroller;
    public RelativeLayout innerLayout;
    public AdView advertisement;
    /**
     * Its visibility decides whether layoutContent reserves a 16:9 block for the player.
     */
    public YouTubePlayerView videoPlayer;

    @Override
    public void onCreate(Bundle instance) 
    // beschrijving: onderstaande functie wordt uitgevoerd bij het opzetten van de aktiviteit
    {
        // The super call comes before setContentView, as Activity requires.
        super.onCreate(instance);

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
                setContentView(R.layout.act_youtube_n);
            else
                setContentView(R.layout.act_youtube);
        else
            setContentView(R.layout.act_youtube);

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
        {
            // In the classic style, mainLayout, scroller and innerLayout stay null. Only the
            // non-classic paths use them, and layoutContent returns before touching them in the
            // classic style.
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                // no layout elements to relate to this screen
            }
            else
            {
                mainLayout = findViewById(R.id.LLT_AYT_hoofd);
                scroller = findViewById(R.id.LLT_AYT_scroller);
                innerLayout = findViewById(R.id.LLT_AYT_inhoud);
            }
        }
        else
        {
            mainLayout = findViewById(R.id.LLT_AYT_hoofd);
            scroller = findViewById(R.id.LLT_AYT_scroller);
            innerLayout = findViewById(R.id.LLT_AYT_inhoud);
        }

        // verkrijg de informatie die van de aufrufende activity gekomen is
        aktiviteit = getIntent();
        // getStringExtra returns null for a missing extra, so callers must supply all three
        // values.
        videoCode = aktiviteit.getStringExtra("video");
        advertenties = aktiviteit.getStringExtra("advertentie");
        layoutInfo = aktiviteit.getStringExtra("layoutinformatie");

        // verkrijg de benodigde variabelen
        advertisement = findViewById(R.id.AVW_YTP_advertentie);
        // A missing "advertentie" extra makes equals throw here; any value other than "ja" hides
        // the ad view completely.
        if (advertenties.equals("ja")) // advertenties worden alleen getoond als de intent daarom vraagt
        {
            // initialiseer de advertenties
            MobileAds.initialize(this, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus)
                {
                }
            });

            AdRequest.Builder avb = new AdRequest.Builder();
            AdRequest adRequest = avb.build();
            // laad de advertentie
            advertisement.loadAd(adRequest); 
        }
        else
            advertisement.setVisibility(View.GONE);

        // specificeer de variabelen
        titelEtiket = findViewById(R.id.LBL_AYT_titel);
        // Allows the title to wrap onto several lines.
        titelEtiket.setSingleLine(false);
        titelEtiket.setText("YouTube");

        // zoek de video-viewer op
        videoPlayer = (YouTubePlayerView) findViewById(R.id.YTP_video);

        // vraag de applicatie info op
        try 
        {
            // GET_META_DATA is needed to fill metaData; without it the bundle read below would be
            // null.
            ApplicationInfo ai =
                    getApplicationContext().getPackageManager().getApplicationInfo
                            (getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // If the meta-data has no "youtube" entry, getString returns null and initialize gets
            // a null key.
            String myApiKey = bundle.getString("youtube");

            // Initialization is asynchronous, and the video starts only in the success callback.
            videoPlayer.initialize(myApiKey, new YouTubePlayer.OnInitializedListener() 
            {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) 
                {
                    // The video is loaded first and play is then called explicitly to start
                    // playback.
                    player.loadVideo(videoCode);
                    player.play();
                }
                // On failure nothing happens, so the player area stays empty.
                @Override
                public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult arg1) {

                }
            });
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            // If the package lookup fails, the player is never initialized, but the rest of the
            // screen is still set up.
            e.printStackTrace();
        }


        // verkrijg de benodigde variabelen
        okButton = findViewById(R.id.BTN_AYT_ok); // Zoek de OK knop
        okButton.setVisibility(View.VISIBLE);

        // Zoek de rondleidingknop
        rondleidingButton = findViewById(R.id.BTN_AYT_rondleiding);
        rondleidingButton.setVisibility(View.VISIBLE);

        // Set the layout
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
        {
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                rondleidingButtonParams = (LinearLayout.LayoutParams) rondleidingButton.getLayoutParams();
                // The shared row height is a fractional value and is rounded to whole pixels for
                // the layout params.
                rondleidingButtonParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
                okButtonParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
                titelEtiket.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                // Must run after the two params objects above are fetched, because it writes
                // widths into them.
                applyButtonWidths();
            }
            else
            {
                if (Zalnezo_HST.layoutStyle.equals("modern"))
                {
                }
                // Only the background comes from the layout-info string here; positions are
                // handled later by layoutContent.
                ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
            }
        }
        else
        {
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        // Relateer de knoppen aan gebeurtenissen (= luisteraars)
        okButton.setOnClickListener(new ActivityClickListener2(this, 7));
        rondleidingButton.setOnClickListener(new OkClickListener(this, 8));

        // Runs last because it needs the title, buttons, ad view and player that were found above.
        layoutContent(); // opmaak inhoud
    }

    /**
     * Gives the title 65 percent and each button 30 percent of the shared screen width. For
     * example, a width of 1000 gives the title 650 and each button 300. Only valid in the classic
     * style, where onCreate has filled okButtonParams and rondleidingButtonParams.
     */
    public void applyButtonWidths() {
        titelEtiket.setWidth((int) Math.round((Zalnezo_HST.screenWidth / 100) * 65));
        okButtonParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 30);
        rondleidingButtonParams.width = (int) Math.round((Zalnezo_HST.screenWidth / 100) * 30);
    }

    @Override
    public void onConfigurationChanged // functie Aktiviteit
            (Configuration newConfig)
    // beschrijving: deze functie zorgt ervoor dat de layout dynamisch wijzigt wanneer de configuratie
    //               van de telefoon (bijv. de schermstand) wijzigt
    {
        super.onConfigurationChanged(newConfig);

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
        {
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                Zalnezo_HST.applyConfiguration(newConfig);
                // Runs after applyConfiguration so the widths use whatever shared screen width
                // that call set.
                applyButtonWidths();
            }
        }

        // Runs in every style; in the classic style it returns at once.
        layoutContent(); // Lay out the content (adapt to the new screen orientation)
    }

    /**
     * Stacks the views from top to bottom. Each ScreenLayoutHelper call takes a starting y and
     * returns the end y, which becomes the next view's start.
     */
    public void layoutContent()
    {
        // Parametrize layout
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
        {
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                // The classic style sizes views through applyButtonWidths and the layout XML, so
                // no positioning is done here.
                return; // No layout in this method to execute on this screen
            }
        }

        Display deviceDisplay = getWindowManager().getDefaultDisplay();
        int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), deviceDisplay,
                layoutInfo); // Screen width
        int ruimteRechts =
                ScreenLayoutHelper.getCenteredX(deviceDisplay, screenWidth); // Starting x
        // parseInt throws NumberFormatException if the "beginhoogte" setting is missing or not an
        // integer, and nothing here catches it.
        int beginhoogte = Integer.parseInt(ScreenLayoutHelper
                .getSetting(layoutInfo, "beginhoogte")); // Starting y
        boolean showLeftBorder = false;
        int startingPoint;
        int endPoint;
        RelativeLayout.LayoutParams layoutParams;
        int tussenafstand;

        // zet de label met de rekentabelnaam op zijn plaats
        ScreenLayoutHelper
                .layoutTitleView(titelEtiket, showLeftBorder, screenWidth, beginhoogte,
                        layoutInfo);

        // OK knop
        startingPoint = beginhoogte;
        // The OK button starts right at the starting height, and the tour button starts where it
        // ends.
        endPoint = ScreenLayoutHelper
                .layoutPrimaryIconButton(okButton, screenWidth, startingPoint, layoutInfo);

        // Rondleiding knop
        startingPoint = endPoint;
        endPoint = ScreenLayoutHelper
                .layoutPrimaryIconButton(rondleidingButton, screenWidth, startingPoint,
                        layoutInfo);

        // Toon 'advertisement'
        startingPoint = endPoint;
        // The ad view is positioned even when it is GONE; its returned end point sets where the
        // player starts.
        endPoint = ScreenLayoutHelper
                .layoutAdView(advertisement, startingPoint, layoutInfo);

        startingPoint = endPoint;
        // A hidden player reserves no space, so endPoint stays at the ad's end.
        if (videoPlayer.getVisibility() == android.view.View.VISIBLE) 
        {
            // hoogte van de speler volgens aspectratio 16 : 9
            tussenafstand = Integer.parseInt(ScreenLayoutHelper
                    .getSetting(layoutInfo, "tussenafstand"));
            // Divides before multiplying, so the height is rounded down. For example, a width of
            // 1000 gives 62 × 9 = 558 instead of 562.5.
            int vpHeight = (screenWidth / 16) * 9;
            // The 300 passed here is only a placeholder; width and height are overwritten on the
            // next two lines.
            layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            layoutParams.width = screenWidth;
            layoutParams.height = vpHeight;
            // The top margin places the player directly below the ad.
            layoutParams.setMargins(0, startingPoint, 0, 0);
            videoPlayer.setLayoutParams(layoutParams);
            // The spacing setting is added only after the player, leaving a gap before the scroll
            // area.
            endPoint = startingPoint + tussenafstand + vpHeight;
        }

        // Toon de inhoud in een scrollende kolom
        ScreenLayoutHelper
                .layoutCenteredScroll(innerLayout, scroller, screenWidth, endPoint, ruimteRechts,
                        deviceDisplay, layoutInfo);

    }
}
