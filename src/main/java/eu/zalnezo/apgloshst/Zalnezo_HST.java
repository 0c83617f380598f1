package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import eu.zalnezo.nestleon2go.R;

/**
 * The main screen. It sets the static state that the other screens read when they open: the
 * layout style, the screen width, the element height, the text sizes and the advertisement flag.
 */
public class Zalnezo_HST extends androidx.appcompat.app.AppCompatActivity {

    // Layout style: "klassiek" selects the *_n layouts, "modern" the layouts placed by ScreenLayoutHelper.
    public static String layoutStyle = "modern";
    // Advertisement flag handed to the screens as extra "advertentie": "ja" shows an ad.
    public static String advertisement = "nee";
    // Width of the screen in pixels; screens take percentages of it.
    public static float screenWidth;
    // Height of a button or input row in pixels.
    public static float rowHeight;
    // Text sizes (sp) of titles, labels and input fields.
    public static float titleTextSize;
    public static float labelTextSize;
    public static float inputTextSize;
    // Package name of the running app; screens compare it with the names of the app's variants.
    public static String appPackageName = "";
    // Set while background work runs behind the wait screen, which shows waitScreenTitle and closes
    // when the flag is cleared.
    public static boolean waitScreenActive;
    public static String waitScreenTitle = "";
    // Time (SystemClock.elapsedRealtime) of the last accepted click, against double clicks.
    public static long lastClickTime;
    // Time (SystemClock.elapsedRealtime) of the last position received.
    public static long lastPositionTime;
    // Address of the licence, account and error-report server, from the setting webadres_licentieserver.
    private static String licenceServerAddress = "";

    // ---- shared state of the screens ----
    // Layout settings handed to every screen as the extra "layoutinformatie" and read through
    // ScreenLayoutHelper.getSetting: 80 '|' fields (sizes in pixels, colours, styles "effen",
    // "gradient" or "transparent"), then '&' and the size and text scale factors.
    public static String layoutInfo = ""
            // 0 beginhoogte, titelkleur, knophoogte, achtergrond type/kleuren/richting, knop afronding/type/kleuren/richting
            + "20|#000000|40|effen|#FFFFFF|verticaal|8|effen|#E0E0E0|verticaal|"
            // 10 balk afronding/type/kleuren/richting/tekstkleur, tussenafstand, knopgrens (ja/nee, kleur, dikte), balkgrens
            + "8|effen|#F0F0F0|verticaal|#000000|6|nee|#000000|1|nee|"
            // 20 balkgrens kleur/dikte, uitlijning, hoofdbalk afronding/grens/grenskleur/grensdikte/type/kleuren/richting
            + "#000000|1|links|8|nee|#000000|1|effen|#D0D0D0|verticaal|"
            // 30 informatieoffset, kaart knophoogte/tussenafstand/balk afronding/type/kleuren/richting/grens/grenskleur/grensdikte
            + "10|40|6|8|effen|#FFFFFF|verticaal|nee|#000000|1|"
            // 40 coordinaatverhouding, titelgrootte, breedtetype (volledig or other), balkrandbreedte, kaartinfo afstanden/afronding
            + "1|18|volledig|1|10|6|6|8|10|8|"
            // 50 hoofdknop grens/grenskleur/grensdikte/type/kleuren/richting, verticaleuitlijning (top or other), wachtscherm afronding/grens/grenskleur
            + "nee|#000000|1|effen|#C8E6C9|verticaal|midden|8|nee|#000000|"
            // 60 wachtscherm grensdikte/type/kleuren/richting, loginafronding, gegevenskolom afronding/grens/grenskleur/grensdikte/type
            + "1|effen|#FFFFFF|verticaal|8|8|nee|#000000|1|effen|"
            // 70 gegevenskolom kleuren/richting, standaard tekstkleur/tekstgrootte, knoptekstkleur, kaart tekstgrootte/tekstkleur, inloguitlijning, scheiding kleur/dikte
            + "#FFFFFF|verticaal|#000000|14|#000000|12|#000000|midden|#808080|1|"
            + "&1.0&1.0";
    // Height of the screen in pixels.
    public static float screenHeight;
    // Symbols for numbers written in files and shown: a '.' as decimal separator.
    public static java.text.DecimalFormatSymbols decimalSymbols = new java.text.DecimalFormatSymbols(java.util.Locale.US);
    // Read at the start of several listeners without using the value.
    public static final String TAG = "Zalnezo_HST";

    // ---- coordinate systems and transformation parameters ----

    // The chosen coordinate system, a row of res/raw/coordinatenstelsels: country, datum, system.
    public static String defaultCoordSystem = "World";
    public static String defaultCoordVariant = "WGS84";
    public static String defaultCoordUnit = "LL(east)h / -";
    // Its parameters in the order of HLP_BER_geonometrie.gpsToXyz after the three names (1 a, 2 1/f,
    // 3 projection, 4 datum transformation, 5 its parameters, 6 grid, 7 lat0, 8 lon0, 9 scale,
    // 10-11 standard parallels, 12-13 centre, 14 azimuth, 16 skew angle, 17-18 false easting and
    // northing, 20/22/24-27 geoid grid origin, steps, columns, rows); xyToLatLon takes 1-14, 16-18,
    // 20, 22, 24-27. Row field k holds parameter k for 7..16, k - 3 for 20..30; fields 5, 6, 4, 17,
    // 18, 19 hold parameters 1 to 6.
    public static String transformParam1, transformParam2, transformParam3, transformParam4, transformParam5,
            transformParam6, transformParam7, transformParam8, transformParam9, transformParam10, transformParam11,
            transformParam12, transformParam13, transformParam14, transformParam15, transformParam16, transformParam17,
            transformParam18, transformParam19, transformParam20, transformParam21, transformParam22, transformParam23,
            transformParam24, transformParam25, transformParam26, transformParam27;
    // The grid files' lines (geoid, shift grids, RD grids and their headers); xyToLatLon takes 1, 2, 3, 6, 9, 10, 11.
    public static String[] transformTable1, transformTable2, transformTable3, transformTable4, transformTable5,
            transformTable6, transformTable7, transformTable8, transformTable9, transformTable10, transformTable11;

    // ---- main screen: views, drawing state, position ----

    // ---- account, licence and credits ----


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPackageName = getPackageName();
        licenceServerAddress = getString(R.string.webadres_licentieserver);
        HLP_BST_bestandsfuncties.downloadServerAddress = getString(R.string.webadres_downloadserver);
        applyConfiguration(getResources().getConfiguration());
        setContentView(R.layout.act_zalnezo_hst);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyConfiguration(newConfig);
    }

    /**
     * Takes the sizes from a configuration: the width in pixels, a row height of a ninth of the
     * shorter side and text sizes that grow with the width.
     */
    public static void applyConfiguration(Configuration config) {
        float density = config.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        screenWidth = config.screenWidthDp * density;
        screenHeight = config.screenHeightDp * density;
        rowHeight = Math.min(config.screenWidthDp, config.screenHeightDp) * density / 9;
        float scale = Math.min(config.screenWidthDp, 600) / 360f;
        titleTextSize = 20 * scale;
        labelTextSize = 16 * scale;
        inputTextSize = 16 * scale;
    }

    /** Base address of the licence, account and error-report server, ending in a slash. */
    public static String cFNTwebadreslic() {
        return licenceServerAddress;
    }

    /** Logs a user action, given as "Screen: action". */
    public static void logEvent(String action) {
        Log.i("Zalnezo_HST", action);
    }

    /**
     * Sends an error report to the server in the background, the same GET that the screens' own
     * reportError methods send; a failure to send is ignored.
     */
    public static void reportError(Context context, String packageName, String alias, StackTraceElement[] trace,
                                   String function, String step, String detail) {
        try {
            StringBuilder frames = new StringBuilder();
            for (StackTraceElement frame : trace) {
                frames.append(frame.toString()).append("~");
            }
            String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            final String address = cFNTwebadreslic() + "error/collect.php?sf=" + alias + "&vs=" + version
                    + "&fm=" + URLEncoder.encode(frames.toString(), "UTF-8") + "&fc=" + function + "&lc=" + step
                    + "&ip=" + URLEncoder.encode(String.valueOf(detail), "UTF-8");
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- main screen: methods and nested classes ----

    // ---- account, licence and credits: methods and nested classes ----

}
