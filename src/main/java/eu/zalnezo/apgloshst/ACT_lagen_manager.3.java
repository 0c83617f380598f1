package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import adinit.InitializationListener;
import adinit.InitializationStatus;
import tasks.PackageInstallChecker;
import eu.zalnezo.nestleon2go.R;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listeners.ActionClickListener2;
import app.listeners.ActivityClickListener;
import app.listeners.AddressClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.listeners.ScreenLayoutHelper;

import adrequest.AdRequest;

public class ACT_lagen_manager extends AppCompatActivity {

    // Declaratie variabelen
    public String oneDriveToken;
    public LinearLayout.LayoutParams bottomParams;
    public String dropboxMap;
    public String dropboxToken;
    public LinearLayout.LayoutParams cancelButtonParams;
    public LinearLayout.LayoutParams leftParams;
    public Intent intent;
    public LinearLayout.LayoutParams footerParams;
    public LinearLayout.LayoutParams rightParams;
    public String oneDriveMap;
    public ImageButton editButton;
    public LinearLayout.LayoutParams layoutParams2;
    public ImageButton deleteButton;
    public ImageButton fourthButton;
    public TextView detailText;
    public TextView featureToggleLabel;
    public ImageButton actionButton;
    public String grondslagen;
    public ImageView bottomImage;
    public ImageView leftIcon;
    public String methode;
    public String layoutInfoPrefix;
    public ScrollView scrollView;
    public TextView firstText;
    public TextView secondText;
    public TextView hintText;
    public TableLayout layererTabel;
    public ImageView colorIcon;
    public RelativeLayout footerBar;
    public RelativeLayout middleLayout;
    public LinearLayout footerBar2;
    public RelativeLayout walkThroughPanel;
    public String layoutInfo;
    public int aantalLagen = 0;
    public RelativeLayout galaxyHeaderLayout;
    public String logoUrl;
    public ImageView lineWidthIcon;
    public LinearLayout.LayoutParams textParams;
    public ImageButton addButton;
    public LinearLayout.LayoutParams closeButtonParams;
    public String opslagbron;
    public ImageView logoImage;
    public String[] parts;
    public String advertentiePlaatsing;
    public String lijnklassen;
    public LinearLayout.LayoutParams lineTypeIconParams;
    public int counter;
    public LinearLayout.LayoutParams headerLayoutParams;
    public LinearLayout.LayoutParams layoutParams;
    public List<String> layererRijen;
    public StringBuilder rowBuilder;
    public String sortedLayers;
    public int walkThroughNummer;
    public String walkThrough;
    public int scrollPositie = 0;
    public boolean listenersEnabled = true;
    public TextView captionText;
    public AdView mAdView;
    public ListView layerListView;

    // Roept de foutrapportage-URL op de achtergrond aan
    public class UrlFetchTask extends AsyncTask<String, Void, Void> {
        /**
         * The GET request is sent by opening the input stream; the response body is never read.
         * Network errors are only printed, so a lost report goes unnoticed.
         */
        @Override
        public Void doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.getInputStream();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
        }
    }

    // OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen by whether the package is installed plus the theme flag. footerBar2
        // is only assigned in this branch, and the other views only in the else branch. Later
        // checks use the app's own package name, so both conditions must agree or those views are
        // null when used.
        if ((PackageInstallChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            setContentView(R.layout.act_lagen_manager_n);
            footerBar2 = findViewById(R.id.LLT_HWT_ALM_walk_through);
        } else {
            setContentView(R.layout.act_lagen_manager);
            footerBar = findViewById(R.id.LLT_ALM_hoofdbalk);
            walkThroughPanel = findViewById(R.id.LLT_HWT_ALM_walk_through);
            galaxyHeaderLayout = findViewById(R.id.LLT_ALM_hoofd);
            scrollView = findViewById(R.id.LLT_ALM_scroller);
            middleLayout = findViewById(R.id.LLT_ALM_inhoud);
        }
        // The name value is a progress marker. Each step reassigns it, and the catch block sends
        // it to reportError, so an error report shows the last step reached before the failure.
        String name = "a";
        try {
            intent = getIntent();
            lijnklassen = intent.getStringExtra("lijntypes");
            grondslagen = intent.getStringExtra("lagen");
            methode = intent.getStringExtra("gismethode");
            // Integer.parseInt throws on a missing or non-numeric walk-through number. The outer
            // catch then reports the error and skips all the setup below.
            walkThroughNummer = Integer.parseInt(intent.getStringExtra("walk_through_nummer"));
            walkThrough = intent.getStringExtra("walk_through");
            logoUrl = intent.getStringExtra("mapuri");
            advertentiePlaatsing = intent.getStringExtra("advertentie");
            opslagbron = intent.getStringExtra("opslagbron");
            dropboxMap = intent.getStringExtra("dropboxmap");
            dropboxToken = intent.getStringExtra("dropboxtoken");
            oneDriveMap = intent.getStringExtra("onedrivemap");
            oneDriveToken = intent.getStringExtra("onedrivetoken");
            layoutInfo = intent.getStringExtra("layoutinformatie");
            mAdView = findViewById(R.id.AVW_ALM_advertentie);

            // Advertentie - toon afhankelijk van aan of uit
            if (advertentiePlaatsing.equals("ja")) {
                MobileAds.a(this, new InitializationListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                });
                final AdRequest.Builder builder = new AdRequest.Builder();
                final AdRequest advRequest = new AdRequest(builder);
                mAdView.a(advRequest);
            } else {
                mAdView.setVisibility(View.GONE);
            }

            // Vul velden in
            name = "b";
            captionText = findViewById(R.id.LBL_ALM_titel);
            captionText.setSingleLine(false);
            captionText.setText(getResources().getString(R.string.STR_lagen_manager));
            name = "c";
            firstText = findViewById(R.id.LBL_HLP_selectie);
            firstText.setText("0");
            secondText = findViewById(R.id.LBL_HLP_zichtbaarheid);
            secondText.setText("0");

            // Koppel de knoppen aan variabelen
            name = "d";
            deleteButton = findViewById(R.id.BTN_ALM_selectie);
            fourthButton = findViewById(R.id.BTN_ALM_zichtbaarheid);
            addButton = findViewById(R.id.BTN_ALM_annuleren);
            editButton = findViewById(R.id.BTN_ALM_OK);
            bottomImage = findViewById(R.id.IMG_ALM_naam);
            colorIcon = findViewById(R.id.IMG_ALM_kleur);
            lineWidthIcon = findViewById(R.id.IMG_ALM_lijndikte);
            leftIcon = findViewById(R.id.IMG_ALM_lijntype);
            layerListView = findViewById(R.id.LVW_ALM_lagentabel);

           layoutInfoPrefix = "By Default~0.00~0.05~0.09~0.13~0.15~0.18~0.20~0.25~0.30~0.35~0.40~0.50~0.53~0.60~0.70~0.80~0.90~1.00~1.06~1.20~1.40~1.58~2.00~2.11";
            String[] lines = layoutInfoPrefix.split("~");

            // Ontleding van lagen
            String[] lineTypes = lijnklassen.split("~");
            parts = grondslagen.split("&");
            name = "g";
            layererRijen = new ArrayList<String>();
            rowBuilder = new StringBuilder();
            // Each layer becomes a row of the form name + "/niet/" + name, so "Wegen" becomes
            // "Wegen/niet/Wegen". Because the row starts with the layer name, sorting the rows
            // sorts by layer name.
            for (counter = 0; counter < parts.length; counter++) {
                String separator = "/niet/";
                String layerer_deel = parts[counter] + separator + parts[counter];
                layererRijen.add(layerer_deel);
            }
            // This sort is lexicographic and case-sensitive on the whole row, so "Zand" comes
            // before "akker". Duplicate layers stay as separate rows.
            Collections.sort(layererRijen);
            name = "h";
            // The rows are joined with "&" and no leading separator, for example
            // "A/niet/A&B/niet/B". Splitting on "&" again gives the same number of rows, now
            // sorted. An empty "lagen" string still yields one row, "/niet/".
            for (counter = 0; counter < layererRijen.size(); counter++) {
                if (counter >= 1) {
                    rowBuilder.append("&");
                }
                rowBuilder.append(layererRijen.get(counter));
            }
            name = "i";
            sortedLayers = rowBuilder.toString();
            parts = sortedLayers.split("&");

            // Item vullen
            featureToggleLabel = findViewById(R.id.LBL_HLP_ALM_functionaliteit_uitzetten);
            featureToggleLabel.setText("0");

            // Initialiseer de ListAdapter afhankelijk van Classic of Modern view
            ArrayAdapter aa;
            // The adapter must match the layout chosen above. The classic row adapter goes with
            // the classic layout; every other case gets LayerRowAdapter. Both use the same row
            // layout and the sorted parts.
            if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                aa = new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, parts);
                layerListView.setAdapter(aa);
            } else {
                aa = new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, parts);
                layerListView.setAdapter(aa);
            }

            // Walk through
            actionButton = findViewById(R.id.BTN_HWT_ALM_sluiten);
            logoImage = findViewById(R.id.IMG_HWT_ALM_icoon);
            detailText = findViewById(R.id.LBL_HWT_ALM_titel);
            detailText.setText(getResources().getString(R.string.STR_walk_through));
            detailText.setTypeface(null, Typeface.BOLD);
            hintText = findViewById(R.id.LBL_HWT_ALM_tekst);
            hintText.setText("");
            hintText.setTypeface(null,Typeface.BOLD);

            // Walk through zichtbaar of niet
            name = "k";
            // Only one of the two walk-through containers exists in the loaded layout, so
            // visibility is set on the one belonging to the active theme. Any value other than
            // "aan" hides it.
            if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                if (walkThrough.equals("aan")) {
                    footerBar2.setVisibility(View.VISIBLE);
                } else {
                    footerBar2.setVisibility(View.GONE);
                }
            } else {
                if (walkThrough.equals("aan")) {
                    walkThroughPanel.setVisibility(View.VISIBLE);
                } else {
                    walkThroughPanel.setVisibility(View.GONE);
                }
            }

            // Bij de giswizard lijndikte en lijntype verbergen
            name = "l";
            // The gis wizard has no line width or line type, so those icons are removed from
            // layout. applyLayoutWidths gives their width to the name column.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
                lineWidthIcon.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
            }

            name = "m";
            // This runs before the layout parameters are read and before the listeners are
            // attached.
            onToggleChanged();

            // Layout
            name = "n";
            if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                // These casts require each view's parent to be a LinearLayout in the classic
                // layout. A different parent type throws ClassCastException, which the outer catch
                // reports.
                textParams = (LinearLayout.LayoutParams) footerBar2.getLayoutParams();
                layoutParams = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
                closeButtonParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
                cancelButtonParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
                leftParams = (LinearLayout.LayoutParams) editButton.getLayoutParams();
                rightParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
                bottomParams = (LinearLayout.LayoutParams) colorIcon.getLayoutParams();
                layoutParams2 = (LinearLayout.LayoutParams) fourthButton.getLayoutParams();
                footerParams = (LinearLayout.LayoutParams) bottomImage.getLayoutParams();
                headerLayoutParams = (LinearLayout.LayoutParams) lineWidthIcon.getLayoutParams();
                lineTypeIconParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();

                // init
                captionText.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                hintText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
                detailText.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                leftParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                rightParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                layoutParams2.height = (int) Math.round(Zalnezo_HST.rowHeight);
                closeButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                bottomParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                headerLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                lineTypeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                footerParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                layoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

                // This must run after the LayoutParams fields above are filled. It is only called
                // in the classic branch, because those fields stay null otherwise.
                applyLayoutWidths();
            } else {
                // Both outcomes of the condition pass the same header, so the background from
                // layoutInfo is always applied to galaxyHeaderLayout.
                ScreenLayoutHelper.applyBackground((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("modern")) ? galaxyHeaderLayout : galaxyHeaderLayout, layoutInfo);
            }

            // Koppel de listeners aan de knoppen
            name = "o";
            actionButton.setOnClickListener(new AddressClickListener(ACT_lagen_manager.this, 6));
            deleteButton.setOnClickListener(new ClickHandler(ACT_lagen_manager.this, 6));
            fourthButton.setOnClickListener(new ActivityClickListener(ACT_lagen_manager.this, 6));
            editButton.setOnClickListener(new ClickListener(ACT_lagen_manager.this, 4));
            addButton.setOnClickListener(new ActionClickListener2(ACT_lagen_manager.this, 4));
            layerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The scroll position is only recorded while listeners are enabled, so
                    // programmatic scrolling during a disabled phase does not overwrite the stored
                    // position.
                    if (listenersEnabled) {
                        scrollPositie  = firstVisibleItem;
                    }
                }
            });

            // Pas layout toe
            updateLayout();
            // Einde OnCreate
        }
        catch (Exception ex) {
            reportError(ex.getStackTrace(),"ACT_lagenmanager-onCreate",name,"");
        }
    }
    //  Einde OnCreate

    // Toegang tot de listeners van een activity
    public static View.OnClickListener getEditRowListener(ACT_lagen_manager act_lagen_manager) {
        return act_lagen_manager.editRowListener;
    }

    public static View.OnClickListener getToggleWelListener(ACT_lagen_manager act_lagen_manager) {
        return act_lagen_manager.toggleWelListener;
    }

    public static View.OnClickListener getToggleAanListener(ACT_lagen_manager act_lagen_manager) {
        return act_lagen_manager.toggleAanListener;
    }

    // Breedtes van de onderdelen instellen naar de schermbreedte
    public void applyLayoutWidths() {
        // Widths are percentages of the screen width. On a 1080-pixel screen, 95% gives about 1026
        // and 30% gives about 324.
        textParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        closeButtonParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        detailText.setWidth((int) Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        hintText.setWidth((int) Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        closeButtonParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 10);
        cancelButtonParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        leftParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        captionText.setWidth((int) Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        rightParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 7);
        bottomParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 8);
        layoutParams2.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 12);
        // With the gis wizard installed, the line width and line type columns get width 0. The
        // name column grows from 38% to 68%, which is 38 + 15 + 15, so the row total stays the
        // same.
        if (PackageInstallChecker.isInstalled(this, "eu.zalnezo.apglosgiswizard")) {
            footerParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 68);
            headerLayoutParams.width = (int) Math.round(0.0F);
            lineTypeIconParams.width = (int) Math.round(0.0F);
        } else {
            footerParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 38);
            headerLayoutParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 15);
            lineTypeIconParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        }
    }

    // Foutrapportage verzenden
    public void reportError(StackTraceElement[] ste, String functienaam, String locatieingang, String gebruiker) {
        try {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ste.length; i++) {
                sb.append(ste[i].toString());
                sb.append("~");
            }
            // Failures here, such as getPackageInfo throwing, are swallowed by the empty catch, so
            // reporting an error never throws back into the caller's catch block.
            String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            new UrlFetchTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf="+getResources().getString(R.string.STR_alias)+"&vs="+versionName+"&fm="+sb.toString()+"&fc="+functienaam+"&lc="+locatieingang+"&ip="+gebruiker);
        }
        catch (Exception ex) {
        }
    }

    // Functionaliteit van de meeste knoppen weer aanzetten
    public void enableControls() {
        String name;
        name = "1";
        try {
            featureToggleLabel.setText("0");
            name = "2";
            // This makes Android rebuild the options menu, so the menu reflects the re-enabled
            // state.
            invalidateOptionsMenu();

            // Knopbar
            name = "3";
            addButton.setEnabled(true);
            name = "4";
            editButton.setEnabled(true);
            name = "5";
            deleteButton.setEnabled(true);
            name = "6";
            fourthButton.setEnabled(true);
        }
        catch (Exception ex) {
            reportError(ex.getStackTrace(),"ACT_lagen_manager-FNT_functionaliteit_aanzetten",name,"");
        }
    }

}
