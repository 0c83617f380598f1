package eu.zalnezo.apgloshst;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import eu.zalnezo.nestleon2go.R;

/**
 * The main screen. It sets the static state that the other screens read when they open: the
 * layout style, the screen width, the element height, the text sizes and the advertisement flag.
 */
public class Zalnezo_HST extends androidx.appcompat.app.AppCompatActivity {

    // Layout style: "klassiek" selects the *_n layouts, "modern" the layouts placed by ScreenLayoutHelper.
    public static String layoutStyle = "klassiek";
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        rowHeight = Math.min(config.screenWidthDp, config.screenHeightDp) * density / 9;
        float scale = Math.min(config.screenWidthDp, 600) / 360f;
        titleTextSize = 20 * scale;
        labelTextSize = 16 * scale;
        inputTextSize = 16 * scale;
    }
}
