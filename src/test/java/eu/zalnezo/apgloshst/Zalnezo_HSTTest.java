/*
 * Checks that launching the main screen inflates its main layout and, during creation, sets the
 * static screenWidth to a positive value that other code reads.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.zalnezo.nestleon2go.R;

@RunWith(RobolectricTestRunner.class)
public class Zalnezo_HSTTest {
    @Test
    public void launcherShowsMainLayout() {
        Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        assertNotNull(hst.findViewById(R.id.LLT_HST_hoofd));
        assertTrue(Zalnezo_HST.screenWidth > 0);
    }
}
