/*
 * Checks two helpers the screens share: Zalnezo_HST.reportError, whose fields must arrive at the
 * local test server's error/collect.php intact, and ScreenLayoutHelper, which sizes and places a
 * button from the layout-information string scaled by its two factors. Both tests only read their
 * results back: the first polls the server's list of received requests, the second reads the
 * button's layout parameters and the settings lookup.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.listeners.ScreenLayoutHelper;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import servers.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class SharedServicesTest {

    @Test
    public void errorReportReachesTheServer() throws Exception {
        Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        List<Map<String, String>> reports = LicenceServer.start(hst).received("error/collect.php");
        // Only the request caused here is read, at index before.
        int before = reports.size();
        // a & b checks that an ampersand inside a value reaches the server whole.
        Zalnezo_HST.reportError(hst, hst.getPackageName(), "ALIAS", new Exception().getStackTrace(), "ACT_x-oncreate", "b", "a & b");
        for (int i = 0; i < 100 && reports.size() == before; i++) Thread.sleep(50);
        Map<String, String> report = reports.get(before);
        assertEquals("ALIAS", report.get("sf"));
        assertEquals("1.0", report.get("vs"));
        assertEquals("ACT_x-oncreate", report.get("fc"));
        assertEquals("b", report.get("lc"));
        assertEquals("a & b", report.get("ip"));
        // fm holds stack frames joined by ~; the first frame, with its method part cut off, must
        // be this test class, since the trace comes from an exception made here.
        assertEquals(getClass().getName(), report.get("fm").split("~")[0].replaceAll("\\.\\w+\\(.*", ""));
    }

    @Test
    public void layoutSizesAreScaledByTheFactors() {
        Context context = RuntimeEnvironment.getApplication();
        // The two factors after the layout string's &1.0&1.0 become 1.5 and 0.9.
        String scaled = Zalnezo_HST.layoutInfo.replace("&1.0&1.0", "&1.5&0.9");
        ImageButton button = new ImageButton(context);
        new RelativeLayout(context).addView(button);
        // knophoogte 40 and tussenafstand 6 times 1.5; the title size 18 also times 0.9.
        assertEquals(100 + 60 + 9, ScreenLayoutHelper.layoutPrimaryIconButton(button, 1000, 100, scaled));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        assertEquals(240, params.width);
        assertEquals(60, params.height);
        // 1000 minus the button width 240 gives 760, so the button ends at the right edge of a
        // 1000-pixel width.
        assertEquals(760, params.leftMargin);
        // 18 times 1.5 times 0.9 is 24.3, reported as 24.
        assertEquals("24", ScreenLayoutHelper.getSetting(scaled, "titelgrootte"));
        // A colour setting is read as it stands, unscaled.
        assertEquals("#000000", ScreenLayoutHelper.getSetting(scaled, "titelkleur"));
    }
}
