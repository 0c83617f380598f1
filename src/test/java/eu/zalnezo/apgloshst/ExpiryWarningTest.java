/*
 * Opens ACT_licentie_melding with twelve days in its extras, checks that the label joins the two
 * resource texts around " 12 ", and checks that pressing the buy button finishes the screen.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import eu.zalnezo.nestleon2go.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpiryWarningTest {

    @Test
    public void theWarningShowsTheDaysItIsGivenAndBuyCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_licentie_melding.class).putExtra("aantal_dagen", "12");
        ACT_licentie_melding warning = Robolectric.buildActivity(ACT_licentie_melding.class, intent).setup().get();
        assertEquals(warning.getString(R.string.STR_uw_licentie_verloopt_over) + " 12 "
                + warning.getString(R.string.STR_dagen_koop_een_licentie_en_zorg_dat_u_kunt_blijven_meten),
                warning.LBL_ALM_verklaring.getText().toString());
        // Buying only closes this screen; nothing else is asserted.
        warning.BTN_ALM_kopen.performClick();
        assertTrue(warning.isFinishing());
    }
}
