/*
 * Drives the connection screens and ReceiverLink under Robolectric against in-process peers:
 * shadowed Bluetooth sockets, whose streams the tests feed and drain, and an NtripCaster on a
 * local port. Helpers build a bonded device, a connected link or a connection screen with the main
 * screen's default extras. Tests then push NMEA sentences, caster mounts or typed values in, and
 * read the outcome from fields of the main screen or of the screens. Network and socket work runs
 * on background threads, so waitFor polls each expected state while idling the main looper.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import app.listeners.ReceiverLink;
import eu.zalnezo.nestleon2go.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import servers.NtripCaster;

/** GNSS receiver, NTRIP corrections and echosounder: pairing, source table, receiver settings, fixes. */
@RunWith(RobolectricTestRunner.class)
public class GnssConnectionTest {

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper after each sleep so
     * UI work posted from background threads runs. The final assert fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Names the device at a fixed hardware address and marks it bonded. It becomes the adapter's
     * only bonded device, and the adapter is enabled.
     */
    static BluetoothDevice bondedDevice(String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return device;
    }

    /** The main screen's link with the bonded device of that name, connected. */
    static ReceiverLink connectedLink(String name) throws InterruptedException {
        // The device is bonded first so that the link, which gets only the name, finds a bonded
        // device of that name.
        bondedDevice(name);
        ReceiverLink link = new ReceiverLink(Robolectric.buildActivity(Zalnezo_HST.class).setup().get(), name);
        // run() is started on its own thread, and a non-null outputStream is what this helper
        // takes as connected.
        new Thread(link).start();
        waitFor(() -> link.outputStream != null);
        return link;
    }

    /** The extras the main screen hands to ACT_verbinding_maken. */
    static ACT_verbinding_maken connectionScreen(String... changed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_verbinding_maken.class);
        // Default extras; the antenna height of 1.8 here is the base that the ARP test subtracts
        // from.
        String[][] extras = {{"gekozen_datastroom", "OLD"}, {"datastromen", "OLD"}, {"ip_adres", ""}, {"gebruikersnaam", ""},
                {"poort", ""}, {"wachtwoord", ""}, {"ntrip_methode", "telefoon"}, {"verbindingsmethode", "bluetooth"},
                {"datastroomkeus", "kiezen"}, {"geschrevendatastroom", ""}, {"land", "Netherlands"}, {"wifi_ip_adres", ""},
                {"wifi_poort", ""}, {"mapuri", ""}, {"ontvanger", "Toknav T5"}, {"punten", ""}, {"rtk module", "ttyMT1"},
                {"nestlesysteem", ""}, {"advertentie", "nee"}, {"opslagbron", ""}, {"antennehoogte", "1.8"}, {"autoarp", "nee"},
                {"eenheden", "m"}, {"layoutinformatie", Zalnezo_HST.layoutInfo}};
        for (String[] extra : extras) intent.putExtra(extra[0], extra[1]);
        // The changed array holds key and value pairs, written after the defaults, so a repeated
        // key replaces its default. An odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < changed.length; i += 2) intent.putExtra(changed[i], changed[i + 1]);
        return Robolectric.buildActivity(ACT_verbinding_maken.class, intent).setup().get();
    }

    /** What the value editor (request 4) hands back for a field. */
    static void type(ACT_verbinding_maken screen, int field, String value) {
        // gevraagd carries the field's label text, resolved with getString from the given resource
        // id, and waarde carries the new value.
        screen.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("gevraagd", screen.getString(field)).putExtra("waarde", value));
    }

    /**
     * Walks the whole pairing flow. The menu item starts the pairing screen for a result, and the
     * first activity that screen starts for a result is answered with RESULT_OK. A found broadcast
     * lists the device as "name | address". After the tap and a bond-state broadcast, the pairing
     * screen returns RESULT_OK and the connection screen's spinner shows the new name.
     */
    @Test
    public void pairingListsTheBondedDevice() throws Exception {
        ACT_verbinding_maken connect = connectionScreen();
        shadowOf(connect).clickMenuItem(R.id.MNI_apparaat_toevoegen);
        Intent pairIntent = shadowOf(connect).getNextStartedActivityForResult().intent;
        ACT_bluetoothapparaat_toevoegen pair = Robolectric.buildActivity(ACT_bluetoothapparaat_toevoegen.class, pairIntent).setup().get();
        shadowOf(pair).receiveResult(shadowOf(pair).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        BluetoothDevice receiver = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(receiver).setName("GNSS-R1");
        pair.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, receiver));
        pair.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Broadcasts are handled on the main looper, so it is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GNSS-R1 | 00:11:22:33:44:55", pair.panel.getAdapter().getItem(0));

        pair.panel.performItemClick(null, 0, 0);
        // The device is already bonded by the time the bond-state broadcast is handled.
        bondedDevice("GNSS-R1");
        pair.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, receiver));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(pair).getResultCode());
        shadowOf(connect).receiveResult(pairIntent, Activity.RESULT_OK, null);
        assertEquals("GNSS-R1", connect.bluetoothSystemSpinner.getSelectedItem().toString());
    }

    /**
     * Sends the same source-table request twice to a caster with two mounts. With the wrong
     * password the request thread ends and the spinner keeps a single entry. With the right one
     * the spinner reaches two entries, and RTCM3_BE is second.
     */
    @Test
    public void ntripListsTheMountpointsOnlyWithTheRightPassword() throws Exception {
        NtripCaster caster = NtripCaster.start("surveyor", "secret");
        caster.mount("RTCM3_NL", new byte[]{1});
        caster.mount("RTCM3_BE", new byte[]{2});
        ACT_verbinding_maken screen = connectionScreen();
        type(screen, R.string.STR_ip_adres_ntrip, "127.0.0.1");
        type(screen, R.string.STR_poort, String.valueOf(caster.port()));
        type(screen, R.string.STR_gebruikersnaam, "surveyor");
        type(screen, R.string.STR_wachtwoord, "wrong");
        shadowOf(screen).clickMenuItem(R.id.MNI_gegevensstroomknop);
        // The thread is captured now, because after the next click the field may point to another
        // thread.
        Thread refused = screen.networkThread;
        waitFor(() -> !refused.isAlive());
        assertEquals(1, screen.dataStreamSpinner.getCount());

        type(screen, R.string.STR_wachtwoord, "secret");
        shadowOf(screen).clickMenuItem(R.id.MNI_gegevensstroomknop);
        waitFor(() -> screen.dataStreamSpinner.getCount() == 2);
        assertEquals("RTCM3_BE", screen.dataStreamSpinner.getItemAtPosition(1));
        // Reads the caster's second logged request, expecting a plain GET of the root path.
        assertEquals("GET / HTTP/1.1", caster.requests().get(1));
        caster.stop();
    }

    /**
     * Answers the settings screen's start-up queries with canned replies until its queue is empty,
     * then presses the base protocol button once. The next complete command must be exactly
     * SET,RADIO,1,2,; if none arrives within 30 s the test fails.
     */
    @Test
    public void aReceiverSettingSendsItsCommand() throws Exception {
        bondedDevice("GNSS-R1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_gnssontvanger_instellingen.class)
                .putExtra("bluetooth", "GNSS-R1").putExtra("punten", "P1|155000|463000|5|52.15|5.38|48")
                .putExtra("type", "Toknav T5").putExtra("layoutinformatie", Zalnezo_HST.layoutInfo);
        ACT_gnssontvanger_instellingen settings = Robolectric.buildActivity(ACT_gnssontvanger_instellingen.class, intent).setup().get();
        // A non-null readThread is the signal that the screen's socket is ready, before its shadow
        // streams are taken.
        waitFor(() -> settings.readThread != null);
        // sent yields the bytes the screen writes; replies takes the bytes the screen will read.
        InputStream sent = shadowOf(settings.socket).getOutputStreamSink();
        OutputStream replies = shadowOf(settings.socket).getInputStreamFeeder();
        StringBuilder line = new StringBuilder();
        // Replies keyed by the exact command text; any other command gets the default built below.
        String[][] answers = {{"GET,FEATURES", "#GET,FEATURES,BLUETOOTH"}, {"GET,SATELLITESYSTEM", "#GET,SATELLITESYSTEM,ENABLE"},
                {"GET,STATIC", "#GET,STATIC,20,3.0,1000,5,PHASE,0.000"}, {"GET,DATALINK", "#GET,DATALINK,BLUETOOTH"},
                {"GET,GNSS_TEXT", "#GET,GNSS_TEXT,GGA|1;GST|1"}, {"GET,MODE", "#GET,MODE,ROVER"}};
        boolean clicked = false;
        // the receiver answers each command (one each 500 ms); after the start-up queries the radio is set
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Drains everything written so far. A command may arrive over several passes, so line
            // keeps the partial text until CRLF ends it.
            while (sent.available() > 0) {
                line.append((char) sent.read());
            }
            if (line.toString().endsWith("\r\n")) {
                String command = line.toString().trim();
                line.setLength(0);
                if (command.startsWith("SET,RADIO,")) {
                    assertEquals("SET,RADIO,1,2,", command);
                    return;
                }
                // Default reply "#<command>,OK", replaced when the table has the command. Every
                // reply gets the fixed *00 suffix and CRLF.
                String answer = "#" + command + ",OK";
                for (String[] a : answers) if (a[0].equals(command)) answer = a[1];
                replies.write((answer + "*00\r\n").getBytes(StandardCharsets.US_ASCII));
            } else if (settings.commandQueue.isEmpty() && !clicked) {
                settings.baseProtocolButton.performClick();
                clicked = true;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no radio command sent");
    }

    /**
     * Worked numbers for the fix: 5209.000 N is 52 + 9/60 = 52.15, and 00523.400 E is 5 + 23.4/60
     * = 5.39. The height 46.0 is the 2.5 altitude plus the 43.5 geoid separation, and quality 4 is
     * expected as RTK.
     */
    @Test
    public void aGgaFixReachesTheMainScreenAndCorrectionsReachTheReceiver() throws Exception {
        ReceiverLink link = connectedLink("GNSS-R1");
        Zalnezo_HST hst = link.hst;
        OutputStream receiver = shadowOf(link.socket).getInputStreamFeeder();
        receiver.write("$GPGGA,123519,5209.000,N,00523.400,E,4,12,0.8,2.5,M,43.5,M,1.0,0000*47\r\n".getBytes(StandardCharsets.US_ASCII));
        waitFor(() -> "RTK".equals(hst.fixQuality));
        assertEquals(52.15, hst.fixLatitude, 1e-9);
        assertEquals(5.39, hst.fixLongitude, 1e-9);
        assertEquals(46.0, hst.fixHeight, 1e-9);

        NtripCaster caster = NtripCaster.start("surveyor", "secret");
        caster.mount("RTCM3_NL", new byte[]{(byte) 0xD3, 0, 19, 62});
        // The refused login returns its status line directly from the call.
        assertEquals("HTTP/1.1 401 Unauthorized", link.forwardCorrections("127.0.0.1", caster.port(), "RTCM3_NL", "surveyor", "wrong"));
        // With the right password the call is not awaited. It runs on its own thread, and any
        // exception it throws is swallowed.
        new Thread(() -> {
            try {
                link.forwardCorrections("127.0.0.1", caster.port(), "RTCM3_NL", "surveyor", "secret");
            } catch (Exception ignored) {
            }
        }).start();
        InputStream written = shadowOf(link.socket).getOutputStreamSink();
        byte[] corrections = new byte[4];
        // read may return fewer bytes than asked, so the loop runs until all four mounted bytes
        // have come out of the receiver socket.
        for (int n = 0; n < 4; ) n += written.read(corrections, n, 4 - n);
        assertEquals(0xD3, corrections[0] & 0xFF);
        assertEquals(62, corrections[3]);
        caster.stop();
    }

    /**
     * The sentence gives the depth as 12.3 f, 3.75 M and 2.05 F; the main screen's depth must
     * equal the metre value 3.75.
     */
    @Test
    public void theEchosounderDepthReachesTheMainScreen() throws Exception {
        ReceiverLink link = connectedLink("SONAR-1");
        shadowOf(link.socket).getInputStreamFeeder().write("$SDDBT,12.3,f,3.75,M,2.05,F*0A\r\n".getBytes(StandardCharsets.US_ASCII));
        waitFor(() -> link.hst.depth == 3.75);
    }

    /**
     * The antenna field shows 1.8 minus the receiver's offset: 1.8 − 0.134 = 1.666 for the first
     * receiver. With units iFT, the second receiver's 0.23 is multiplied by 3.2808398950131 feet
     * per metre, giving 1.8 − 0.7546 ≈ 1.0454, while the 1.8 itself stays unconverted.
     */
    @Test
    public void theReceiversArpComesOffTheAntennaHeightInTheChosenUnits() {
        ACT_verbinding_maken screen = connectionScreen("autoarp", "ja", "ontvanger", "Emlid Reach RS2");
        assertEquals(1.8 - 0.134, Double.parseDouble(screen.antennaValueView.getText().toString()), 1e-9);
        screen = connectionScreen("autoarp", "ja", "ontvanger", "Bad Elf Flex", "eenheden", "iFT");
        assertEquals(1.8 - 0.23 * 3.2808398950131, Double.parseDouble(screen.antennaValueView.getText().toString()), 1e-9);
    }

    /**
     * Calls handleSentence directly on a link that was never started, so no socket or thread is
     * involved. 3345.000 S gives −(33 + 45/60) = −33.75, and 07030.000 W gives −(70 + 30/60) =
     * −70.5. With an empty geoid separation the height stays 700.0, and quality 5 reads as Float.
     */
    @Test
    public void ggaHemispheresFixTypesAndSentencesWithoutAFix() {
        ReceiverLink link = new ReceiverLink(Robolectric.buildActivity(Zalnezo_HST.class).setup().get(), "GNSS-R1");
        link.handleSentence("$GNGGA,101500,3345.000,S,07030.000,W,5,09,1.1,700.0,M,,M,,*5C");
        assertEquals(-33.75, link.hst.fixLatitude, 1e-9);
        assertEquals(-70.5, link.hst.fixLongitude, 1e-9);
        assertEquals(700.0, link.hst.fixHeight, 1e-9);
        assertEquals("Float", link.hst.fixQuality);
        // A sentence with quality 0 and empty position fields must leave the previous quality in
        // place.
        link.handleSentence("$GNGGA,101501,,,,,0,00,,,M,,M,,*66");
        assertEquals("Float", link.hst.fixQuality);
    }
}
