/*
 * Drives the login, registration, licence-check, credit-purchase and question screens under
 * Robolectric, against a LicenceServer that records the parameters of every request by path. Each
 * test notes how many requests a path has received before acting, then reads the entry at that
 * index, so requests made while the main screen starts do not shift what it checks. Replies are
 * handled on the main looper, which waitFor keeps running until a screen shows the result. The hex
 * helper rebuilds the encoded fields that the requests carry beside e-mail and password.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.listeners.TimerActionRunner;
import com.android.billingclient.api.BillingClient;
import eu.zalnezo.nestleon2go.R;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import servers.LicenceServer;

/** The account jobs against the licence server stand-in, which refuses every log-in and pays nothing. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Zalnezo_HST hst;
    private LicenceServer server;

    @Before
    public void startMainScreenAndServer() throws Exception {
        // setup() takes the activity through create, start and resume, so its startup work has run
        // before any test acts.
        hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
        // Bound to this activity, so each test starts with its own recorder of received requests.
        server = LicenceServer.start(hst);
    }

    @Test
    public void aLogInIsRefusedAndTheScreenShowsIt() throws Exception {
        List<Map<String, String>> checks = server.received("nls/ck3.php");
        int before = checks.size();
        ACT_inloggen login = Robolectric.buildActivity(ACT_inloggen.class, new Intent(hst, ACT_inloggen.class)
                .putExtra("naarregistratie", "nee").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo)).setup().get();
        // A text with no address form is rejected on the spot, without a request; the size check
        // at the end of the test depends on this.
        login.emailVeld.setText("no-address");
        login.inlogKnop.performClick();
        assertEquals(login.getString(R.string.STR_emailadres_incorrect), login.resultaatLabel.getText().toString());

        login.emailVeld.setText("Somebody@Example.com");
        login.wachtwoordVeld.setText("secret");
        login.inlogKnop.performClick();
        String unknown = login.getString(R.string.STR_het_ingevulde_emailadres_is_onbekend);
        // The refusal arrives asynchronously, so the test waits for the label instead of reading
        // it straight away.
        waitFor(() -> unknown.equals(login.resultaatLabel.getText().toString()));
        assertFalse(login.isFinishing());
        // The wait screen must be closed again once the refusal has been handled.
        assertFalse(Zalnezo_HST.waitScreenActive);
        Map<String, String> sent = checks.get(before);
        // The address is sent lowercased: plain in ea and hex-encoded in ec.
        assertEquals("somebody@example.com", sent.get("ea"));
        assertEquals(hex("somebody@example.com"), sent.get("ec"));
        assertEquals(hex("secret"), sent.get("wc"));
        assertEquals("secret", sent.get("ww"));
        // Exactly one request, which shows that the rejected click sent nothing.
        assertEquals(checks.size(), before + 1);
    }

    @Test
    public void aRegistrationReachesTheServerAndAnEmptyAddressIsRejected() throws Exception {
        ACT_registreer register = Robolectric.buildActivity(ACT_registreer.class, new Intent(hst, ACT_registreer.class)
                .putExtra("layoutinformatie", Zalnezo_HST.layoutInfo)).setup().get();
        // Without the accepted terms the terms message wins, even though the e-mail field is empty
        // as well.
        register.registerButton.performClick();
        assertEquals(register.getString(R.string.STR_accepteer_alstublieft_de_algemene_voorwaarden), register.explanationLabel.getText().toString());
        register.termsCheckBox.setChecked(true);
        // Reset here so that the null check below only sees dialogs opened by the next click.
        ShadowAlertDialog.reset();
        register.registerButton.performClick();
        assertEquals(register.getString(R.string.STR_emailadres_incorrect), register.explanationLabel.getText().toString());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        List<Map<String, String>> signUps = server.received("nls/su.php");
        int before = signUps.size();
        // Surrounding spaces and capitals must be gone from what is sent: the address is trimmed
        // and lowercased.
        register.emailField.setText(" New.User@Example.com ");
        register.registerButton.performClick();
        // Registration only goes out after the confirmation dialog is accepted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        Map<String, String> sent = signUps.get(before);
        assertEquals("new.user@example.com", sent.get("ea"));
        assertEquals(hex("new.user@example.com"), sent.get("ec"));
        // The generated password is four digits with a non-zero first digit, so 1000 to 9999.
        assertTrue(sent.get("ww").matches("[1-9][0-9]{3}"));
        assertEquals(hex(sent.get("ww")), sent.get("wc"));
        assertEquals(register.getString(R.string.STR_softwareafkorting), sent.get("sf"));
        assertEquals(Locale.getDefault().getLanguage(), sent.get("tl"));
        assertEquals("1", sent.get("tp"));
    }

    @Test
    public void afterItsTicksTheLicenceCheckSendsCk3AndHandlesTheRefusal() throws Exception {
        List<Map<String, String>> checks = server.received("nls/ck3.php");
        int before = checks.size();
        // Static credentials read by the licence check, with the tick counter and due flag reset
        // so the count starts from zero.
        Zalnezo_HST.licenseEmail = "Owner@Example.com";
        Zalnezo_HST.licensePassword = "pw";
        hst.licenseCheckTicks = 0;
        hst.licenseCheckDue = false;
        ShadowAlertDialog.reset();
        Timer timer = new Timer();
        HstTickTask tick = new HstTickTask(new Zalnezo_HST.ActivityOwner(hst), timer);
        // 900 ticks send nothing; the check below proves the 901st tick is the one that sends ck3.
        for (int i = 0; i < 900; i++) {
            new TimerActionRunner(tick, timer, 1).run();
        }
        assertEquals(before, checks.size());
        new TimerActionRunner(tick, timer, 1).run();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("owner@example.com", checks.get(before).get("ea"));
        assertEquals(hex("pw"), checks.get(before).get("wc"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hst.getString(R.string.STR_u_moet_nog_een_keer_inloggen_om_uw_inloggegevens_te_controleren),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog click posted, including starting the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started, last = null;
        // Drains every started-for-result intent and keeps the last one, which must be the login
        // screen with request code 20.
        while ((started = shadowOf(hst).getNextStartedActivityForResult()) != null) {
            last = started;
        }
        assertEquals(ACT_inloggen.class.getName(), last.intent.getComponent().getClassName());
        assertEquals(20, last.requestCode);
        // The refusal clears the stored e-mail to an empty string.
        assertEquals("", hst.getPreferences(0).getString("email", null));
    }

    @Test
    public void buyingCoinsEndsUnpaid() {
        int credited = server.received("nls/ac3.php").size();
        ACT_krediet wallet = Robolectric.buildActivity(ACT_krediet.class, new Intent(hst, ACT_krediet.class)
                .putExtra("email", "owner@example.com").putExtra("wachtwoord", "pw").putExtra("krediet", "0")
                .putExtra("licentiedatum", "0000-00-00").putExtra("offline", "nee").putExtra("advertentie", "nee")
                .putExtra("layoutinformatie", Zalnezo_HST.layoutInfo)).setup().get();
        // The product id is the item text before its first "-", trimmed; "a - b" gives "a".
        String product = wallet.spCbxProductItems.getSelectedItem().toString().split("-")[0].trim();
        int launched = BillingClient.launched.size();
        wallet.bt10.performClick();
        // BillingClient.launched records the product ids passed to it, in order.
        assertEquals(product, BillingClient.launched.get(launched));
        assertEquals("0", ACT_krediet.mCT.getText().toString());
        // No ac3 request and a credit label still at "0" show that nothing was credited.
        assertEquals(credited, server.received("nls/ac3.php").size());
    }

    @Test
    public void aQuestionReachesTheServerAndATooShortOneIsNotSent() throws Exception {
        List<Map<String, String>> questions = server.received("nls/qn.php");
        int before = questions.size();
        ACT_vraag ask = Robolectric.buildActivity(ACT_vraag.class, new Intent(hst, ACT_vraag.class)
                .putExtra("email", "Owner@Example.com").putExtra("bron", "vraag").putExtra("walk_through_nummer", "1")
                .putExtra("walk_through", "uit").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo)).setup().get();
        // Too short to be sent: the clarification message appears and no qn request is made.
        ask.answerField.setText("Why");
        ask.sendButton.performClick();
        assertEquals(ask.getString(R.string.STR_verduidelijk_uw_vraag_zodat_we_hem_makkelijk_kunnen_begrijpen), ask.explanationLabel.getText().toString());
        assertEquals(before, questions.size());

        ask.answerField.setText("How-do-I-export-DXF?");
        ask.sendButton.performClick();
        waitFor(ask::isFinishing);
        Map<String, String> sent = questions.get(before);
        assertEquals("owner@example.com", sent.get("ea"));
        // qn joins the bron extra and the question text with "-".
        assertEquals("vraag-How-do-I-export-DXF?", sent.get("qn"));
        assertEquals(ask.getString(R.string.STR_softwareafkorting), sent.get("sa"));
    }

    /** Two hex digits per character, as the account requests send e-mail and password. */
    private static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            // %02X gives at least two uppercase hex digits per character code, so "pw" becomes
            // "7077".
            hex.append(String.format("%02X", (int) c));
        }
        return hex.toString();
    }

    /** Runs the main looper until the server's answer has been handled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; each round lets posted work run on the
        // main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition was never reached in time.
        assertTrue(done.getAsBoolean());
    }
}
