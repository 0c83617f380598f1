package app.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * The main screen's Bluetooth link with the device chosen in ACT_verbinding_maken (GNSS receiver)
 * or ACT_verbinding_echosounder: connects to the bonded device of that name on the serial-port
 * service, reads its NMEA sentences line by line and hands them to the main thread: a GGA fix goes
 * to Zalnezo_HST.applyFix with its fix type, a depth (DBT, DPT) to Zalnezo_HST.applyDepth.
 * RTK corrections are written to the device with write().
 */
public final class ReceiverLink implements Runnable {

    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** GGA fix quality 0..8 as the main screen names it. */
    public static final String[] FIX_TYPES = {"invalid", "SPS", "DGPS", "PPS", "RTK", "Float", "estimated", "Manual input", "Simulation"};

    public final Zalnezo_HST hst;
    public final String deviceName;
    public BluetoothSocket socket;
    public OutputStream outputStream;

    public ReceiverLink(Zalnezo_HST hst, String deviceName) {
        this.hst = hst;
        this.deviceName = deviceName;
    }

    @Override
    public void run() {
        try {
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (deviceName.equals(device.getName())) {
                    socket = device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT);
                }
            }
            socket.connect();
            outputStream = socket.getOutputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                final String sentence = line.trim();
                hst.runOnUiThread(() -> handleSentence(sentence));
            }
        } catch (Exception e) {
            // connection lost or no such device: the position stays as it was
        }
    }

    /** Takes one NMEA sentence, such as $GPGGA,123519,4807.038,N,01131.000,E,4,08,0.9,545.4,M,46.9,M,,*47. */
    public void handleSentence(String sentence) {
        String[] fields = sentence.split("\\*")[0].split(",", -1);
        String type = fields[0].length() == 6 ? fields[0].substring(3) : "";
        try {
            if (type.equals("GGA") && fields.length > 11 && fields[2].length() > 0) {
                // height above the ellipsoid: above mean sea level plus the geoid separation
                double height = Double.parseDouble(fields[9]) + (fields[11].isEmpty() ? 0.0 : Double.parseDouble(fields[11]));
                hst.applyFix(degrees(fields[2], fields[3]), degrees(fields[4], fields[5]), height, FIX_TYPES[Integer.parseInt(fields[6])]);
            } else if (type.equals("DBT") && fields.length > 4 && fields[3].length() > 0) {
                hst.applyDepth(Double.parseDouble(fields[3]));
            } else if (type.equals("DPT") && fields[1].length() > 0) {
                hst.applyDepth(Double.parseDouble(fields[1]));
            }
        } catch (RuntimeException e) {
            // a damaged sentence is skipped
        }
    }

    /** NMEA (d)ddmm.mmmm with its hemisphere to signed decimal degrees. */
    public static double degrees(String value, String hemisphere) {
        double raw = Double.parseDouble(value);
        double degrees = Math.floor(raw / 100.0) + (raw % 100.0) / 60.0;
        return hemisphere.equals("S") || hemisphere.equals("W") ? -degrees : degrees;
    }

    /** Writes correction bytes to the device. */
    public synchronized void write(byte[] bytes, int count) throws IOException {
        outputStream.write(bytes, 0, count);
    }

    /**
     * Reads an NTRIP caster's mountpoint (NTRIP 1 request with Basic credentials) and writes what
     * it streams to the receiver; ends when the caster closes or refuses (the caster's first line
     * is returned then, such as "HTTP/1.1 401 Unauthorized").
     */
    public String forwardCorrections(String host, int port, String mountpoint, String user, String password) throws IOException {
        try (Socket caster = new Socket()) {
            caster.connect(new InetSocketAddress(host, port), 10000);
            String request = "GET /" + mountpoint + " HTTP/1.0\r\n"
                    + "User-Agent: NTRIP Field Tool/20121216\r\n"
                    + "Authorization: Basic " + Base64.encodeToString((user + ":" + password).getBytes(), Base64.NO_WRAP) + "\r\n\r\n";
            caster.getOutputStream().write(request.getBytes());
            InputStream in = caster.getInputStream();
            StringBuilder head = new StringBuilder();
            // the answer's head ends with an empty line
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b == -1) {
                    break;
                }
                head.append((char) b);
            }
            String status = head.toString().split("\r\n")[0];
            if (!status.endsWith("200 OK")) {
                return status;
            }
            byte[] buffer = new byte[4096];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                write(buffer, count);
            }
            return status;
        }
    }
}
