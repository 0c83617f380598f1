package eu.zalnezo.apgloshst;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ResourceMatcher;
import checks.PackageChecker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import app.intents.IntentHelper;
import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.ActivityButtonListener;
import app.listeners.ActivityButtonListener2;
import app.listeners.ActivityClickListener;
import app.listeners.AddressClickListener;
import app.listeners.BackClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler4;
import app.listeners.ClickHandler5;
import app.listeners.ClickListener;
import app.listeners.GnssSettingsClickListener;
import app.listeners.GnssSettingsNavigateListener;
import app.listeners.GnssSettingsSaveListener;
import app.listeners.MultiClickListener;
import app.listeners.ScreenLayoutHelper;
import app.listeners.SettingsClickListener;
import app.listeners.SettingsClickListener2;
import app.listeners.ValueEditClickListener2;
import app.locfile.ProgressUpdate;
import app.util.SpinnerHelper;
import app.util.ViewClickListener;
import eu.zalnezo.nestleon2go.R;

public class ACT_gnssontvanger_instellingen extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;

    /**
     * Rows of the RelativeLayout-based screen. onCreate binds them only when the package check or
     * the "klassiek" test fails, so they stay null in the other layout. Any code that touches them
     * must sit behind the same layout condition.
     */
    public RelativeLayout baseAltitudeRow;
    public RelativeLayout baseHeightRow;
    public RelativeLayout baseLatitudeRow;
    public RelativeLayout baseLongitudeRow;
    public RelativeLayout correctionRow;
    public RelativeLayout baseRadioRow;
    public RelativeLayout roverRadioRow;
    public RelativeLayout baseXRow;
    public RelativeLayout baseYRow;
    public RelativeLayout baseZRow;
    public RelativeLayout pointMethodRow;
    public RelativeLayout baseProtocolRow;
    public RelativeLayout roverProtocolRow;
    public RelativeLayout pointChoiceRow;
    public RelativeLayout baseXWriteRow;
    public RelativeLayout baseYWriteRow;
    public RelativeLayout baseZWriteRow;
    public RelativeLayout coordDisplayRow;
    public RelativeLayout modeRow;
    public RelativeLayout baseModeRow;
    public RelativeLayout tiltValueRow;
    public RelativeLayout mainRow;
    public RelativeLayout contentRow;
    /**
     * Scroll container and title, laid out last by relayoutViews through layoutCenteredScroll.
     */
    public ScrollView scrollerView;
    public TextView titleLabel;
    /**
     * Value fields hold the base coordinates as plain text. sendBaseLatLon sends the latitude and
     * longitude text exactly as typed, and sendBaseXyz parses the X, Y and Z write fields, so the
     * content of these views is what reaches the receiver.
     */
    public TextView generalLabel;
    public TextView baseAltitudeValue;
    public TextView baseHeightValue;
    public TextView baseLatitudeValue;
    public TextView baseLongitudeValue;
    public TextView baseStationLabel;
    public TextView tiltLabel;
    public TextView baseXWriteValue;
    public TextView baseYWriteValue;
    public TextView baseZWriteValue;
    /**
     * Read-only copies of the selected preset's X, Y and Z. onCreate disables them, and only the
     * preset listeners write to them.
     */
    public TextView baseXValue;
    public TextView baseYValue;
    public TextView baseZValue;
    /**
     * Selections are compared by their displayed text, either with ResourceMatcher against
     * resource strings or with equals against receiver words. The option arrays filled in onCreate
     * therefore decide what can match, and the text of baseModeSpinner's selection is copied into
     * SET,BASE.
     */
    public Spinner baseModeSpinner;
    public Spinner correctionSourceSpinner;
    public Spinner modeSpinner;
    public Spinner baseRadioSpinner;
    public Spinner roverRadioSpinner;
    public Spinner tiltSpinner;
    public Spinner baseProtocolSpinner;
    public Spinner roverProtocolSpinner;
    public Spinner pointChoiceSpinner;
    /**
     * Setting buttons are disabled in onCreate and enabled together only when messageHandler
     * receives 200 after a successful connect.
     */
    public ImageButton okButton;
    public ImageButton baseProtocolButton;
    public ImageButton roverProtocolButton;
    public ImageButton pointChoiceButton;
    public ImageButton baseXButton;
    public ImageButton baseYButton;
    public ImageButton baseZButton;
    public ImageButton baseAltitudeButton;
    public ImageButton baseHeightButton;
    public ImageButton baseLatitudeButton;
    public ImageButton baseLongitudeButton;
    public ImageButton baseModeButton;
    public ImageButton correctionSourceButton;
    public ImageButton modeButton;
    public ImageButton baseRadioButton;
    public ImageButton roverRadioButton;
    public ImageButton tiltButton;
    /**
     * Icons placed beside each spinner or value; in the table layout their sizes come from the
     * matching LayoutParams fields below.
     */
    public ImageView modeImage;
    public ImageView correctionSourceImage;
    public ImageView roverRadioImage;
    public ImageView roverProtocolImage;
    public ImageView tiltImage;
    public ImageView baseModeImage;
    public ImageView pointMethodImage;
    public ImageView pointChoiceImage;
    public ImageView baseXImage;
    public ImageView baseYImage;
    public ImageView baseZImage;
    public ImageView coordDisplayImage;
    public ImageView baseLatitudeImage;
    public ImageView baseLongitudeImage;
    public ImageView baseAltitudeImage;
    public ImageView baseXWriteImage;
    public ImageView baseYWriteImage;
    public ImageView baseZWriteImage;
    public ImageView baseHeightImage;
    public ImageView baseRadioImage;
    public ImageView baseProtocolImage;
    public Spinner pointMethodSpinner,coordDisplaySpinner;
    /**
     * radioProtocol and radioSetting come from the RADIO reply, and radioSetting is echoed
     * unchanged in every SET,RADIO. baseSetupA to baseSetupD hold fields 2, 3, 4 and 6 of the BASE
     * reply, so SET,BASE sends them back around the new coordinate; until that reply arrives they
     * are empty and produce empty fields.
     */
    public String deviceAddress,radioProtocol= "",radioSetting= "",baseSetupA= "",baseSetupB= "",baseSetupC= "",baseSetupD= "";
    /**
     * pointPresets is the launch extra "punten" split on "&". Each entry is pipe-separated: entry
     * 0 is shown in the spinner, entries 1 to 3 are X, Y and Z, and entries 4 to 6 are latitude,
     * longitude and altitude. modeLabel is a pipe-joined label list that the FEATURES reply may
     * replace.
     */
    public String layoutInfo,pointPresets[],modeLabel,coordDisplayOptions[],pointMethodOptions[],radioSourceOptions[],modeOptions[],radioFrequencyOptions[],radioFrequencyOptionsAlt[],tiltOptions[],protocolOptions[],autoRepeatOptions[];
    /**
     * FIFO of pending command lines, where the head is the command awaiting its reply.
     * handleResponse removes one entry per accepted "#" reply, and parseIncoming removes one for a
     * two-field GNSS_TEXT reply; a non-empty queue is what keeps the wait screen flag set.
     */
    public List<String> commandQueue;
    /**
     * Becomes true only when the FEATURES reply lists INS. Tilt rows are shown and a tilt "ON"
     * state is sent only while it is true.
     */
    public Boolean gnssTextEnabled=false;
    public String deviceType;
    /**
     * isToknavP8 is 1 when the launch extra "type" equals one of the two type strings tested in
     * onCreate, otherwise 0. It selects the LOG/UNLOG command family instead of SET,GNSS_TEXT, and
     * makes the queue drain end with SAVECONFIG.
     */
    public int isToknavP8,retryCount;
    /**
     * Counts incoming chunks that contain INS.NAVI without LOG. Only the first such chunk after a
     * reset may switch the tilt spinner to on, and an INS.NAVI reply resets the count to zero.
     */
    public int inputMatchCount=0;
    public long lastTimestamp=0;
    /**
     * readingActive is the loop condition of ReadThread.run and is set true by its constructor;
     * retrying mirrors whether the current connect call is a retry.
     */
    public boolean readingActive,retrying;
    /**
     * The raw streams come straight from the socket; inputStream and outputStream are copies used
     * by the read loop and sendBytes. All four stay null until a ReadThread is constructed.
     */
    public InputStream rawInput = null,inputStream;
    public OutputStream rawOutput = null,outputStream;
    /**
     * socket is the connection ConnectThread.run connects and ReadThread reads. createdSocket is
     * the factory result, which stays null if socket creation threw.
     */
    public BluetoothSocket socket,createdSocket;
    /**
     * readBuffer is reused across reads. receivedBytes is a new array per read so each posted
     * message owns its bytes, and bytesRead is the count of the last read.
     */
    public byte[] readBuffer,receivedBytes;
    public int bytesRead;
    /**
     * LayoutParams captured in onCreate for the table layout only. onCreate sets their heights
     * from Zalnezo_HST.rowHeight, and applyScaledWidths sets their widths.
     */
    public LinearLayout.LayoutParams pointMethodSpinnerParams;
    public LinearLayout.LayoutParams coordDisplaySpinnerParams;
    public LinearLayout.LayoutParams modeImageParams;
    public LinearLayout.LayoutParams correctionSourceImageParams;
    public LinearLayout.LayoutParams roverRadioImageParams;
    public LinearLayout.LayoutParams roverProtocolImageParams;
    public LinearLayout.LayoutParams tiltImageParams;
    public LinearLayout.LayoutParams baseModeImageParams;
    public LinearLayout.LayoutParams pointMethodImageParams;
    public LinearLayout.LayoutParams pointChoiceImageParams;
    public LinearLayout.LayoutParams baseXImageParams;
    public LinearLayout.LayoutParams baseYImageParams;
    public LinearLayout.LayoutParams baseZImageParams;
    public LinearLayout.LayoutParams coordDisplayImageParams;
    public LinearLayout.LayoutParams baseLatitudeImageParams;
    public LinearLayout.LayoutParams baseLongitudeImageParams;
    public LinearLayout.LayoutParams baseAltitudeImageParams;
    public LinearLayout.LayoutParams baseXWriteImageParams;
    public LinearLayout.LayoutParams baseYWriteImageParams;
    public LinearLayout.LayoutParams baseZWriteImageParams;
    public LinearLayout.LayoutParams baseHeightImageParams;
    public LinearLayout.LayoutParams baseRadioImageParams;
    public LinearLayout.LayoutParams baseProtocolImageParams;
    public LinearLayout.LayoutParams baseModeSpinnerParams;
    public LinearLayout.LayoutParams correctionSourceSpinnerParams;
    public LinearLayout.LayoutParams modeSpinnerParams;
    public LinearLayout.LayoutParams baseRadioSpinnerParams;
    public LinearLayout.LayoutParams roverRadioSpinnerParams;
    public LinearLayout.LayoutParams tiltSpinnerParams;
    public LinearLayout.LayoutParams baseProtocolSpinnerParams;
    public LinearLayout.LayoutParams roverProtocolSpinnerParams;
    public LinearLayout.LayoutParams pointChoiceSpinnerParams;
    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams baseProtocolButtonParams;
    public LinearLayout.LayoutParams roverProtocolButtonParams;
    public LinearLayout.LayoutParams pointChoiceButtonParams;
    public LinearLayout.LayoutParams baseXButtonParams;
    public LinearLayout.LayoutParams baseYButtonParams;
    public LinearLayout.LayoutParams baseZButtonParams;
    public LinearLayout.LayoutParams baseAltitudeButtonParams;
    public LinearLayout.LayoutParams baseHeightButtonParams;
    public LinearLayout.LayoutParams baseLatitudeButtonParams;
    public LinearLayout.LayoutParams baseLongitudeButtonParams;
    public LinearLayout.LayoutParams baseModeButtonParams;
    public LinearLayout.LayoutParams correctionSourceButtonParams;
    public LinearLayout.LayoutParams modeButtonParams;
    public LinearLayout.LayoutParams baseRadioButtonParams;
    public LinearLayout.LayoutParams roverRadioButtonParams;
    public LinearLayout.LayoutParams tiltButtonParams;
    /**
     * Rows and sections of the table layout, bound in onCreate only when that layout is chosen;
     * the RelativeLayout rows above replace them in the other layout.
     */
    public TableRow roverRadioTableRow,baseRadioTableRow,baseProtocolTableRow,roverProtocolTableRow;
    public TableRow baseLatitudeTableRow,baseLongitudeTableRow,baseAltitudeTableRow;
    public TableRow baseXWriteTableRow,baseYWriteTableRow,baseZWriteTableRow,pointMethodTableRow,correctionTableRow;
    public LinearLayout tiltLayout;
    public LinearLayout baseStationLayout;
    public LinearLayout generalLayout;
    /**
     * Holds the launch extra "bluetooth", which connectBondedDevice compares with bonded device
     * names, so it carries a device name rather than an address.
     */
    public String bluetoothAddress;
    /**
     * Kept so that retries from ConnectThread reconnect to the same device.
     */
    public BluetoothDevice targetDevice;
    /**
     * Set by onConfigurationChanged so the next relayoutViews recreates the spinner adapters.
     * relayoutViews clears it at the end in both layouts.
     */
    public Boolean needsRebuild = false;
    /**
     * Set true after every handled reply and after a two-field GNSS_TEXT reply.
     */
    public boolean commandReady = true;
    /**
     * Intent of the wait screen, rebuilt each time queueCommand finds the queue empty.
     */
    public Intent waitIntent;
    public Intent launchIntent = null;

    public SharedPreferences.Editor prefsEditor;
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Latest connect and read threads. Each connect attempt overwrites connectThread, and
     * readThread is replaced under the activity lock.
     */
    public ConnectThread connectThread;
    public ReadThread readThread;
    /**
     * Transcript of every "#" line received. It is created by the 200 message before any commands
     * are queued; 200 is posted before the ReadThread starts, so no 201 message can reach
     * parseIncoming before it exists.
     */
    public StringBuilder logBuffer;

    /**
     * Runs on the UI thread for each chunk the read loop delivered. A chunk may hold several lines
     * or only part of one, and a line split across two reads is handled as two separate fragments
     * because nothing joins them.
     */
    public static void parseIncoming(ACT_gnssontvanger_instellingen activity, String data) {
        // Whole-chunk test. When the tilt spinner still shows off and this is the first INS.NAVI
        // chunk since the last reset, the spinner is switched to on. The counter then grows with
        // every matching chunk, so later chunks leave the user's choice alone.
        if (data.contains("INS.NAVI") && !data.contains("LOG")) {
            if (ResourceMatcher.matches(activity, R.string.STR_uit, activity.tiltSpinner.getSelectedItem().toString()) && activity.inputMatchCount == 0) {
                String targetText = activity.getResources().getString(R.string.STR_aan);
                for (int i = 0; i< activity.tiltSpinner.getCount(); i++) {
                    if (activity.tiltSpinner.getItemAtPosition(i).toString().equals(targetText)) {
                        activity.tiltSpinner.setSelection(i);
                        break;
                    }
                }
            }
            activity.inputMatchCount++;
        }
        // Replies end in CRLF; splitting on it yields one string per line, and a trailing fragment
        // without CRLF is processed as it stands.
        String[] lines = data.split("\r\n");
        for (int i = 0; i < lines.length; i++) {
            String samples = lines[i];

            // Empty or one-character fragments, such as a lone CR left by a split read, are
            // skipped.
            if (samples.length() > 1) {
                if (samples.startsWith("#")) {
                    activity.logBuffer.append(samples);
                    activity.logBuffer.append("\r\n");

                    // Everything from "*" onward is dropped before splitting on commas. For
                    // example, "#GET,MODE,ROVER*xx" gives the fields "#GET", "MODE" and "ROVER",
                    // so command is MODE and payload is ROVER.
                    String[] parts = samples.split("\\*");
                    String[] fields = parts[0].split(",");

                    if (fields.length > 2) {
                        String command = fields[1];
                        String payload = fields[2];
                        // Only GET replies and replies whose last field is "OK" are passed on. Any
                        // other "#" line is logged but leaves the queue untouched, so the same
                        // command stays at its head.
                        if (fields[0].equals("#GET") || fields[fields.length - 1].equals("OK")) {
                            activity.handleResponse(command, payload, samples);
                        }
                    } else if (fields.length > 1) {
                        if (fields[1].equals("GNSS_TEXT")) {
                            activity.commandQueue.remove(0);
                            activity.commandReady = true;
                            activity.queueCommand("SET,GNSS_TEXT,GGA|1;GST|1\r\n");
                        }
                    }
                } else if (samples.startsWith("$INS.NAVI")) {
                    String[] parts = samples.split("\\*");
                    String[] fields = parts[0].split(",");
                    if (fields.length >= 19) {
                        String m = fields[8];
                        String e = fields[9];
                        String ht = fields[10];
                        String sv = fields[18];
                    }
                } else if (samples.startsWith("$INS.CAL")) {

                }
            }
        }
    }

    /**
     * Writes the bytes at once, outside commandQueue, so nothing waits for a reply to them;
     * handleResponse uses it for SAVECONFIG after the queue drains.
     */
    public void sendBytes(byte[] command) {
        try {
            this.outputStream.write(command);
        } catch (IOException e) {
            messageHandler.obtainMessage(202).sendToTarget();
        }
    }

    /**
     * Pops the head of commandQueue before looking at the reply, so every accepted reply consumes
     * exactly one queued command whatever it answers. Replies may queue more commands before the
     * empty-queue check at the end, which keeps the wait screen up until the whole chain is done.
     */
    public final void handleResponse(String command, String payload, String samples) {
        commandQueue.remove(0);
        // An exception inside any case, such as a number that fails to parse or a reply with too
        // few fields, escapes after the head was already removed. It skips the commandReady reset
        // and the empty-queue check, and messageHandler's catch swallows it.
        switch (command) {
            // Fields come from the whole line split on commas: field 2 is the channel, field 3 the
            // protocol code and field 4 the setting kept for SET,RADIO.
            case "RADIO": {
                titleLabel.setSingleLine(false);
                String[] fields = samples.split(",");
                radioProtocol = fields[3];
                radioSetting = fields[4];

                // Channels are 1-based on the receiver and 0-based in the spinners; channel 3
                // selects position 2, the third frequency. sendRadioSettings adds the 1 back.
                roverRadioSpinner.setSelection(Integer.parseInt(fields[2])-1);
                baseRadioSpinner.setSelection(Integer.parseInt(fields[2])-1);

                // the receiver reports the protocol as a number
                switch (Integer.parseInt(fields[3])) {
                    // Codes not listed here leave the raw number text in radioProtocol, which
                    // matches no spinner entry, so both protocol spinners keep their current
                    // selection.
                    case 2:
                        radioProtocol = "TRANSEOT-9600";
                        break;
                    case 3:
                        radioProtocol = "TRIMTALK-9600";
                        break;
                    case 4:
                        radioProtocol = "SOUTH-9600";
                        break;
                    case 9:
                        radioProtocol = "TRIMMK3-19200";
                        break;
                    case 10:
                        radioProtocol = "SOUTH-19200";
                        break;
                }
                // Selects the entry whose text equals the mapped name in both spinners, since
                // rover and base share protocolOptions. For example, code 10 selects index 4 of
                // protocolOptions.
                String targetText = radioProtocol;

                for (int i = 0; i< roverProtocolSpinner.getCount(); i++) {
                   if (roverProtocolSpinner.getItemAtPosition(i).toString().equals(targetText)) {
                        roverProtocolSpinner.setSelection(i);
                        break;
                    }
                }
                for (int i = 0; i< baseProtocolSpinner.getCount(); i++) {
                   if (baseProtocolSpinner.getItemAtPosition(i).toString().equals(targetText)) {
                        baseProtocolSpinner.setSelection(i);
                        break;
                    }
                }
                break;
            }
            // Field 5 is itself pipe-separated as longitude, latitude and height. Fields 2, 3, 4
            // and 6 are cached unchanged for sendBaseLatLon and sendBaseXyz, and field 7 is the
            // base mode word matched against AUTO and REPEAT.
            case "BASE": {
                String[] infoparts = samples.split(",");
                baseSetupA = infoparts[2];
                baseSetupB = infoparts[3];
                baseSetupC = infoparts[4];
                baseSetupD = infoparts[6];
                String[] coordInfo = infoparts[5].split("\\|");
                baseLatitudeValue.setText(coordInfo[1]);
                baseLongitudeValue.setText(coordInfo[0]);

                // The displayed altitude is the reply height minus the antenna height field, minus
                // 0.061 more when Zalnezo_HST.appPackageName equals the one package tested. For
                // example, a reply height of 12.5 with 1.5 in the height field and no offset shows
                // 11.0, and sendBaseLatLon adds both back to send 12.5.
                double hcv=Double.parseDouble(coordInfo[2]);
                if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.gpseasyattenberger"))
                    hcv=hcv-0.061;
                double htv=0;
                // A height field that does not parse is reset to "0.0", and 0 is used for this
                // subtraction.
                try {
                    htv=Double.parseDouble(baseHeightValue.getText().toString());
                } catch (Exception e) {
                    baseHeightValue.setText("0.0");
                }
                hcv=hcv-htv;

                baseAltitudeValue.setText(String.valueOf(hcv));

                // toXyz gets latitude, longitude and the corrected height as strings. The X, Y and
                // Z write fields are filled only when its fourth element is not greater than zero,
                // so otherwise they keep their previous text.
                double[] xyzCoord = Zalnezo_HST.toXyz(coordInfo[1], coordInfo[0], String.valueOf(hcv));

                if (!(xyzCoord[3]>0)) {
                    baseXWriteValue.setText(String.valueOf(xyzCoord[0]));
                    baseYWriteValue.setText(String.valueOf(xyzCoord[1]));
                    baseZWriteValue.setText(String.valueOf(xyzCoord[2]));
                }

                String ppTarget=infoparts[7];
                for (int i = 0; i< baseModeSpinner.getCount(); i++) {
                    if (baseModeSpinner.getItemAtPosition(i).toString().equals(ppTarget)) {
                        baseModeSpinner.setSelection(i);
                        break;
                    }
                }

                // Base rows are shown unless the mode spinner shows the rover label. During the
                // connect sequence, GET,BASE is queued by the FEATURES reply behind GET,MODE, so
                // by then the spinner reflects the receiver's mode.
                String rvText=modeSpinner.getSelectedItem().toString();
                Boolean showBase=true;
                if (ResourceMatcher.matches(this, R.string.STR_rover, rvText))
                    showBase=false;

                applyBaseVisibility(showBase);
                break;
            }
            // Rebuilds a SET,SATELLITESYSTEM from the reply. Fields equal to ENABLE stay ENABLE,
            // "OK" is dropped, an inner empty field stays an empty slot, and any other value
            // becomes ENABLE and is counted.
            case "SATELLITESYSTEM": {
                String[] mInput = samples.split("\\*");
                String[] satParts = mInput[0].split(",");

                int activeCount = 0;
                StringBuilder sb = androidx.activity.e_2.c("SET,SATELLITESYSTEM");
                // String.split drops trailing empty strings, so only empty slots before the last
                // value are kept. For example, "#GET,SATELLITESYSTEM,ENABLE,DISABLE" builds
                // ",ENABLE,ENABLE" with activeCount 1, and that command is queued.
                for (int i = 2; i < satParts.length; i++) {
                    if (satParts[i].equals("ENABLE")) {
                        sb.append(",ENABLE");
                    } else if (satParts[i].equals("OK")) {
                    } else if (satParts[i].equals("")) {
                        sb.append(",");
                    } else {
                        sb.append(",ENABLE");
                        activeCount++;
                    }
                }
                sb.append("\r\n");

                // When every system already reads ENABLE, nothing is sent.
                if (activeCount>0) {
                    queueCommand(sb.toString());
                }
                break;
            }
            case "STATIC": {
                String[] mInput = samples.split("\\*");
                String[] stParts = mInput[0].split(",");

                // The receiver is left alone only when field 6 is "PHASE" and field 7 parses to
                // zero. Otherwise a SET,STATIC is queued that keeps field 5 and writes fixed
                // values for the rest; a non-numeric field 7 throws instead.
                boolean cue=Double.parseDouble(stParts[7])==0 && stParts[6].equals("PHASE");
                if (!cue) {
                    queueCommand(androidx.activity.e_2.c("SET,STATIC,20,3.0,1000,").append(stParts[5]).append(",PHASE,0.000\r\n").toString());
                }

                break;
            }
            // BLUETOOTH selects the bluetooth source and hides the rover radio rows. RADIO,
            // accepted only when the package check fails, selects the radio source and shows those
            // rows in rover mode. Any other payload, including RADIO when the check passes, queues
            // a switch to BLUETOOTH, whose own reply may then be processed as well.
            case "DATALINK": {
                if (payload.equals("BLUETOOTH")) {
                    String targetText= getResources().getString(R.string.STR_bluetooth);
                    for (int i = 0; i< correctionSourceSpinner.getCount(); i++) {
                        if (correctionSourceSpinner.getItemAtPosition(i).toString().equals(targetText)) {
                            correctionSourceSpinner.setSelection(i);
                            break;
                        }
                    }
                    // The row fields used must match the bound layout; the TableRow branch runs
                    // only in the table layout, where the RelativeLayout rows are null.
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        this.roverRadioTableRow.setVisibility(View.GONE);
                        this.roverProtocolTableRow.setVisibility(View.GONE);
                    } else {
                        this.roverRadioRow.setVisibility(View.GONE);
                        this.roverProtocolRow.setVisibility(View.GONE);
                    }
                } else if (payload.equals("RADIO")&& !PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
                    String targetText = getResources().getString(R.string.STR_radio);
                    for (int i = 0; i< correctionSourceSpinner.getCount(); i++) {
                        if (correctionSourceSpinner.getItemAtPosition(i).toString().equals(targetText)) {
                            correctionSourceSpinner.setSelection(i);
                            break;
                        }
                    }
                    if (ResourceMatcher.matches(this, R.string.STR_rover, modeSpinner.getSelectedItem().toString())) {
                        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                             roverRadioTableRow.setVisibility(View.VISIBLE);
                             roverProtocolTableRow.setVisibility(View.VISIBLE);
                        } else {
                             roverRadioRow.setVisibility(View.VISIBLE);
                             roverProtocolRow.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    queueCommand("SET,DATALINK,BLUETOOTH\r\n");
                }
                break;
            }
            // The payload lists message|rate pairs separated by ";", for example
            // "GGA|1;GST|1;INS.NAVI|0.2". GGA and GST count as on only at rate 1, and INS.NAVI
            // counts as listed at any rate and as correct only at 0.2.
            case "GNSS_TEXT": {
                String[] mInput = payload.split(";");
                boolean toknavGGA=false;
                boolean toknavGST=false;
                boolean toknavIN=false;
                boolean toknavINH=false;

                for (int i = 0; i < mInput.length; i++) {
                    if (mInput[i].length()>=1) {
                        String[] parts = mInput[i].split("\\|");
                        if (parts[0].equals("GGA")) {
                            if (parts[1].equals("1"))
                                toknavGGA=true;
                        } else if (parts[0].equals("GST")) {
                            if (parts[1].equals("1"))
                                toknavGST=true;
                        } else if (parts[0].equals("INS.NAVI")) {
                            toknavIN=true;
                            if (parts[1].equals("0.2"))
                                toknavINH=true;
                        }
                    }
                }

                 // With GGA or GST off, the command is rewritten with both at 1, and INS.NAVI at
                 // 0.2 is kept if it was listed. For example, "GGA|1;GST|5" queues
                 // SET,GNSS_TEXT,GGA|1;GST|1. With both on, only an INS.NAVI at another rate
                 // triggers a rewrite.
                 if (!(toknavGGA && toknavGST)) {
                     String gnssCommand = "SET,GNSS_TEXT,GGA|1;GST|1\r\n";
                     if (toknavIN)
                         gnssCommand = "SET,GNSS_TEXT,GGA|1;GST|1;INS.NAVI|0.2\r\n";
                     queueCommand(gnssCommand);
                 } else {
                     if (toknavIN && !toknavINH) {
                         queueCommand("SET,GNSS_TEXT,GGA|1;GST|1;INS.NAVI|0.2\r\n");
                     }
                 }
                 // The tilt spinner shows on exactly when INS.NAVI is listed, whatever its rate.
                 String nfx="";
                 if (toknavIN)
                     nfx=getResources().getString(R.string.STR_aan);
                 else
                     nfx=getResources().getString(R.string.STR_uit);
                String targetText=nfx;
                for (int z = 0; z< tiltSpinner.getCount(); z++) {
                    if (tiltSpinner.getItemAtPosition(z).toString().equals(targetText)) {
                        tiltSpinner.setSelection(z);
                        break;
                    }
                }
                break;
            }
            case "MODE": {
                String targetText;
                // ROVER is matched case-insensitively and BASE exactly. Any other payload is shown
                // as rover, and SET,MODE,ROVER is queued so the receiver is switched to match.
                if (payload.toUpperCase().equals("ROVER")) {
                    targetText = getResources().getString(R.string.STR_rover);
                    if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
                        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                                baseStationLayout.setVisibility(View.GONE);
                                roverRadioTableRow.setVisibility(View.VISIBLE);
                                roverProtocolTableRow.setVisibility(View.VISIBLE);
                                this.correctionTableRow.setVisibility(View.VISIBLE);
                        } else {
                                applyBaseVisibility(false);
                                roverRadioRow.setVisibility(View.VISIBLE);
                                roverProtocolRow.setVisibility(View.VISIBLE);
                                correctionRow.setVisibility(View.VISIBLE);
                        }
                    }
                    // Tilt rows appear only if the FEATURES reply listed INS. sendGnssTextSetting
                    // then queues the GNSS text commands for the current tilt choice, after a
                    // GET,DATALINK that may duplicate the one from the connect sequence.
                    if (gnssTextEnabled) {
                        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                            tiltLayout.setVisibility(View.VISIBLE);
                        } else {
                            tiltLabel.setVisibility(View.VISIBLE);
                            tiltValueRow.setVisibility(View.VISIBLE);
                        }
                    }
                    queueCommand("GET,DATALINK\r\n");
                    sendGnssTextSetting();
                } else if (payload.equals("BASE")) {
                    // In base mode the rover-only rows are hidden and base rows shown. The data
                    // link is forced to RADIO and GET,STATIC re-read; with INS available, either
                    // LOG commands or SET,GNSS_TEXT keep GGA and GST output on.
                    targetText = getResources().getString(R.string.STR_base);
                    // When the package check passes, a BASE reply is not kept: SET,MODE,ROVER is
                    // queued instead, while the spinner still shows base.
                    if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
                            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                                roverProtocolTableRow.setVisibility(View.GONE);
                                tiltLayout.setVisibility(View.GONE);
                                baseStationLayout.setVisibility(View.VISIBLE);
                                roverRadioTableRow.setVisibility(View.GONE);
                                correctionTableRow.setVisibility(View.GONE);
                            } else {
                            roverProtocolRow.setVisibility(View.GONE);
                            tiltLabel.setVisibility(View.GONE);
                            tiltValueRow.setVisibility(View.GONE);
                            applyBaseVisibility(true);
                            roverRadioRow.setVisibility(View.GONE);
                            correctionRow.setVisibility(View.GONE);
                        }
                        queueCommand("SET,DATALINK,RADIO\r\n");
                        queueCommand("GET,STATIC\r\n");
                        if (gnssTextEnabled) {
                            if (isToknavP8!=0) {
                                queueCommand("LOG,GGA\r\n");
                                queueCommand("LOG,GST\r\n");
                            } else {
                                queueCommand("SET,GNSS_TEXT,GGA|1;GST|1\r\n");
                            }
                        }
                    } else {
                        queueCommand("SET,MODE,ROVER\r\n");
                    }
                } else {
                    targetText = getResources().getString(R.string.STR_rover);
                    queueCommand("SET,MODE,ROVER\r\n");
                }
                // The loop does not break, so the last matching entry is selected; modeOptions
                // holds distinct labels, so at most one matches.
                for (int i = 0; i< modeSpinner.getCount(); i++) {
                    if (modeSpinner.getItemAtPosition(i).toString().equals(targetText)) {
                        modeSpinner.setSelection(i);
                    }
                }
                break;
            }
            // Rebuilds the correction source and mode lists from the pipe-separated feature list.
            // For example, "RADIO|BLUETOOTH|INS" with the package check failing gives the sources
            // radio then bluetooth, offers both modes, shows the tilt rows and queues GET,RADIO
            // and GET,BASE at the end of the queue.
            case "FEATURES": {
                String[] mInput = payload.split("\\|");
                String build = "";
                boolean muta = false;
                for (int i = 0; i < mInput.length; i++) {
                    switch (mInput[i]) {
                        case "RADIO":
                            if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
                                if (build.length()>=1)
                                    build+="|";
                                build+=getResources().getString(R.string.STR_radio);
                                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                                    this.baseRadioTableRow.setVisibility(View.VISIBLE);
                                    this.baseProtocolTableRow.setVisibility(View.VISIBLE);
                                    this.roverRadioTableRow.setVisibility(View.VISIBLE);
                                    this.roverProtocolTableRow.setVisibility(View.VISIBLE);
                                } else {
                                    this.baseRadioRow.setVisibility(View.VISIBLE);
                                    this.baseProtocolRow.setVisibility(View.VISIBLE);
                                    this.roverRadioRow.setVisibility(View.VISIBLE);
                                    this.roverProtocolRow.setVisibility(View.VISIBLE);
                                }
                                queueCommand("GET,RADIO\r\n");
                                queueCommand("GET,BASE\r\n");
                            }
                            // muta becomes true whenever RADIO is listed, even when the package
                            // check passes and no radio rows or queries are added, so base mode
                            // stays selectable.
                            muta=true;
                            break;
                        case "BLUETOOTH":
                            if (build.length()>=1)
                                build+="|";
                            build+=getResources().getString(R.string.STR_bluetooth);
                            break;
                        case "INS":
                            gnssTextEnabled=true;
                            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                                tiltLayout.setVisibility(View.VISIBLE);
                            } else {
                                tiltLabel.setVisibility(View.VISIBLE);
                                tiltValueRow.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }

                // When neither RADIO nor BLUETOOTH adds text, "".split returns one empty string,
                // giving a single blank spinner entry because the adapters skip setText for empty
                // text.
                radioSourceOptions = build.split("\\|");
                // Replacing the adapter resets the selection to position 0. This is why
                // GET,FEATURES is queued first on connection, before the replies that select
                // sources and modes.
                if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                    correctionSourceSpinner.setAdapter(new RadioSourceAdapter(this, R.layout.hlp_rij, radioSourceOptions));
                else
                    correctionSourceSpinner.setAdapter(new RadioSourceRowAdapter(this, R.layout.hlp_rij, radioSourceOptions));
                // Without RADIO, only rover is offered, base rows are hidden and SET,MODE is
                // queued with the upper-cased rover label as its value.
                if (muta==false) {
                    modeLabel = getResources().getString(R.string.STR_rover).toUpperCase();
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                         baseStationLayout.setVisibility(View.GONE);
                    } else {
                         applyBaseVisibility(false);
                    }
                    queueCommand(androidx.activity.e_2.c("SET,MODE,").append(modeLabel).append("\r\n").toString());
                } else {
                    modeLabel = getResources().getString(R.string.STR_rover) + "|" + getResources().getString(R.string.STR_base);
                }
                modeOptions=modeLabel.split("\\|");
                if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                    modeSpinner.setAdapter(new ModeAdapter(this, R.layout.hlp_rij, modeOptions));
                else
                    modeSpinner.setAdapter(new ModeRowAdapter(this, R.layout.hlp_rij, modeOptions));
                break;
            }
            // A "#" reply for INS.NAVI resets the counter used by parseIncoming, so the next
            // INS.NAVI data chunk may again switch the tilt spinner to on.
            case "INS.NAVI":
                inputMatchCount = 0;
                break;
        }

         commandReady=true;

        // The queue has drained: the wait screen flag is cleared and the layout redone for rows
        // made visible by the replies. For isToknavP8 equal to 1, SAVECONFIG is written straight
        // to the stream, so it adds no queue entry and does not reopen the wait screen.
        if (commandQueue.size()<1) {
            Zalnezo_HST.waitScreenActive=false;
             relayoutViews();
            if (isToknavP8==1) {
                String savestring="SAVECONFIG\r\n";
                sendBytes(savestring.getBytes());
            }
        }

    }

    /**
     * Works only on the RelativeLayout rows. Showing it reveals the general label and mode row,
     * reveals the correction row only in rover mode, and reveals the rover radio rows only in
     * rover mode with the radio source selected.
     */
    public void applyRoverVisibility(Boolean visible) {
        if (visible && !PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
            generalLabel.setVisibility(View.VISIBLE);
            modeRow.setVisibility(View.VISIBLE);
            if (ResourceMatcher.matches(this, R.string.STR_rover, modeSpinner.getSelectedItem().toString())) {
                correctionRow.setVisibility(View.VISIBLE);
                if (ResourceMatcher.matches(this, R.string.STR_radio, correctionSourceSpinner.getSelectedItem().toString())) {
                    roverRadioRow.setVisibility(View.VISIBLE);
                    roverProtocolRow.setVisibility(View.VISIBLE);
                    // The early return keeps the rover radio rows visible; every other path falls
                    // through and hides them.
                    return;
                }
            } else {
                correctionRow.setVisibility(View.GONE);
            }
        } else {
            generalLabel.setVisibility(View.GONE);
            this.modeRow.setVisibility(View.GONE);
            this.correctionRow.setVisibility(View.GONE);
        }
        roverRadioRow.setVisibility(View.GONE);
        roverProtocolRow.setVisibility(View.GONE);
     }

    /**
     * Shows or hides the base-station rows according to the base mode, point method and coordinate
     * display selections, so it must be called again after any of those spinners is changed by a
     * reply.
     */
    public void applyBaseVisibility(Boolean visible) {
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            if (!visible) {
                baseStationLabel.setVisibility(View.GONE);
                baseModeRow.setVisibility(View.GONE);
                pointMethodTableRow.setVisibility(View.GONE);
                // this path always ends in a NullPointerException
                throw null;
            }
            baseStationLabel.setVisibility(View.VISIBLE);
            baseModeRow.setVisibility(View.VISIBLE);
            if (!SpinnerHelper.isSelectedValue(baseModeSpinner, "AUTO")) {
                pointMethodTableRow.setVisibility(View.VISIBLE);
                pointMethodSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_schrijven));
                throw null;
            }
            throw null;
        }
        // Visible base station: AUTO hides every coordinate row. Otherwise the point method
        // decides: the STR_schrijven entry shows editable latitude, longitude and altitude or X, Y
        // and Z write rows depending on the coordinate display, and the other entry shows the
        // preset X, Y and Z with the preset choice row.
        if (visible) {
            baseStationLabel.setVisibility(View.VISIBLE);
            baseModeRow.setVisibility(View.VISIBLE);

            if (SpinnerHelper.isSelectedValue(baseModeSpinner, "AUTO")) {
                baseXRow.setVisibility(View.GONE);
                baseYRow.setVisibility(View.GONE);
                baseZRow.setVisibility(View.GONE);
                pointMethodRow.setVisibility(View.GONE);
                pointChoiceRow.setVisibility(View.GONE);
                baseLatitudeRow.setVisibility(View.GONE);
                baseLongitudeRow.setVisibility(View.GONE);
                baseAltitudeRow.setVisibility(View.GONE);
                baseXWriteRow.setVisibility(View.GONE);
                baseYWriteRow.setVisibility(View.GONE);
                baseZWriteRow.setVisibility(View.GONE);
                coordDisplayRow.setVisibility(View.GONE);
                baseHeightRow.setVisibility(View.GONE);
            } else {
                pointMethodRow.setVisibility(View.VISIBLE);

                if (ResourceMatcher.matches(this, R.string.STR_schrijven, pointMethodSpinner.getSelectedItem().toString())) {
                    baseXRow.setVisibility(View.GONE);
                    baseYRow.setVisibility(View.GONE);
                    baseZRow.setVisibility(View.GONE);

                    pointChoiceRow.setVisibility(View.GONE);

                    if (ResourceMatcher.matches(this, R.string.STR_latlonalt, coordDisplaySpinner.getSelectedItem().toString())) {
                        baseLatitudeRow.setVisibility(View.VISIBLE);
                        baseLongitudeRow.setVisibility(View.VISIBLE);
                        baseAltitudeRow.setVisibility(View.VISIBLE);
                        baseXWriteRow.setVisibility(View.GONE);
                        baseYWriteRow.setVisibility(View.GONE);
                        baseZWriteRow.setVisibility(View.GONE);
                    } else {
                        baseLatitudeRow.setVisibility(View.GONE);
                        baseLongitudeRow.setVisibility(View.GONE);
                        baseAltitudeRow.setVisibility(View.GONE);
                        baseXWriteRow.setVisibility(View.VISIBLE);
                        baseYWriteRow.setVisibility(View.VISIBLE);
                        baseZWriteRow.setVisibility(View.VISIBLE);
                    }

                    coordDisplayRow.setVisibility(View.VISIBLE);
                } else {
                    baseXRow.setVisibility(View.VISIBLE);
                    baseYRow.setVisibility(View.VISIBLE);
                    baseZRow.setVisibility(View.VISIBLE);

                    pointChoiceRow.setVisibility(View.VISIBLE);

                    baseLatitudeRow.setVisibility(View.GONE);
                    baseLongitudeRow.setVisibility(View.GONE);
                    baseAltitudeRow.setVisibility(View.GONE);
                    baseXWriteRow.setVisibility(View.GONE);
                    baseYWriteRow.setVisibility(View.GONE);
                    baseZWriteRow.setVisibility(View.GONE);

                    coordDisplayRow.setVisibility(View.GONE);
                }
                // The antenna height row is shown for both point methods but not in AUTO; the
                // radio and protocol rows are shown whenever the base station is visible.
                baseHeightRow.setVisibility(View.VISIBLE);
            }

            baseRadioRow.setVisibility(View.VISIBLE);
            baseProtocolRow.setVisibility(View.VISIBLE);
        } else {
            baseStationLabel.setVisibility(View.GONE);
            baseModeRow.setVisibility(View.GONE);
            pointMethodRow.setVisibility(View.GONE);
            pointChoiceRow.setVisibility(View.GONE);
            baseXRow.setVisibility(View.GONE);
            baseYRow.setVisibility(View.GONE);
            baseZRow.setVisibility(View.GONE);
            coordDisplayRow.setVisibility(View.GONE);

            baseLatitudeRow.setVisibility(View.GONE);
            baseLongitudeRow.setVisibility(View.GONE);
            baseAltitudeRow.setVisibility(View.GONE);

            baseXWriteRow.setVisibility(View.GONE);
            baseYWriteRow.setVisibility(View.GONE);
            baseZWriteRow.setVisibility(View.GONE);

            baseHeightRow.setVisibility(View.GONE);
            baseRadioRow.setVisibility(View.GONE);
            baseProtocolRow.setVisibility(View.GONE);
        }
    }

    /**
     * Only the RelativeLayout screen is laid out here. Rows are stacked top to bottom by passing
     * the running height from one ScreenLayoutHelper call to the next, so the call order is the
     * screen order and a new row must be inserted into this chain.
     */
    public void relayoutViews() {
        if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Display aDisplay = getWindowManager().getDefaultDisplay();
            Context context = getApplicationContext();

            int widgetHeight, widgetWidth;
            Boolean isWhite=false;

            int screenWidth = ScreenLayoutHelper.getScreenWidth(context, aDisplay, layoutInfo);
            widgetWidth = screenWidth;
            int centredX= ScreenLayoutHelper.getCenteredX(aDisplay, widgetWidth);
            // The first row starts at the layout setting "beginhoogte" from layoutInfo, and each
            // helper returns the height at which the next row begins.
            widgetHeight =  Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo,"beginhoogte"));

            ScreenLayoutHelper.layoutTitleView(this.titleLabel, isWhite, widgetWidth, widgetHeight, layoutInfo);
            widgetHeight = ScreenLayoutHelper.layoutPrimaryIconButton(this.okButton, widgetWidth, widgetHeight, layoutInfo);
            widgetHeight = ScreenLayoutHelper.layoutWrappedText(this.generalLabel, false, widgetWidth, widgetHeight, layoutInfo);

            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.modeRow, this.modeImage, this.modeSpinner, this.modeButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.correctionRow, this.correctionSourceImage, this.correctionSourceSpinner, this.correctionSourceButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.roverRadioRow, this.roverRadioImage, this.roverRadioSpinner, this.roverRadioButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.roverProtocolRow, this.roverProtocolImage, this.roverProtocolSpinner, this.roverProtocolButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);

            widgetHeight = ScreenLayoutHelper.layoutWrappedText(this.tiltLabel, false, widgetWidth, widgetHeight, layoutInfo);
            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.tiltValueRow, this.tiltImage, this.tiltSpinner, this.tiltButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutWrappedText(baseStationLabel, false, widgetWidth, widgetHeight, layoutInfo);
            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.baseModeRow, this.baseModeImage, this.baseModeSpinner, this.baseModeButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutAlignedSpinnerRow(isWhite, this.pointMethodRow, this.pointMethodImage, this.pointMethodSpinner, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.pointChoiceRow, this.pointChoiceImage, this.pointChoiceSpinner, this.pointChoiceButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutLabelRow(this.baseXRow, this.baseXImage, this.baseXValue, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutLabelRow(this.baseYRow, this.baseYImage, this.baseYValue, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutLabelRow(this.baseZRow, this.baseZImage, this.baseZValue, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutAlignedSpinnerRow(isWhite, this.coordDisplayRow, this.coordDisplayImage, this.coordDisplaySpinner, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutTextButtonRow(this.baseLatitudeRow, this.baseLatitudeImage, this.baseLatitudeValue, this.baseLatitudeButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutTextButtonRow(this.baseLongitudeRow, this.baseLongitudeImage, this.baseLongitudeValue, this.baseLongitudeButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutTextButtonRow(this.baseAltitudeRow, this.baseAltitudeImage, this.baseAltitudeValue, this.baseAltitudeButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutTextButtonRow(this.baseXWriteRow, this.baseXWriteImage, this.baseXWriteValue, this.baseXButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutTextButtonRow(this.baseYWriteRow, this.baseYWriteImage, this.baseYWriteValue, this.baseYButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutTextButtonRow(this.baseZWriteRow, this.baseZWriteImage, this.baseZWriteValue, this.baseZButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutTextButtonRow(this.baseHeightRow, this.baseHeightImage, this.baseHeightValue, this.baseHeightButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.baseRadioRow, this.baseRadioImage, this.baseRadioSpinner, this.baseRadioButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);
            widgetHeight = ScreenLayoutHelper.layoutSpinnerRow(this.baseProtocolRow, this.baseProtocolImage, this.baseProtocolSpinner, this.baseProtocolButton, widgetWidth, widgetHeight, layoutInfo, 1, 1, 1, true);

            // The scroll area is sized from the final running height, which is why it must be the
            // last call.
            ScreenLayoutHelper.layoutCenteredScroll(this.contentRow, this.scrollerView, widgetWidth, widgetHeight, centredX, aDisplay, layoutInfo);

            // After a configuration change, each spinner gets a fresh adapter so its rows are
            // re-measured for the new width. The selected position is saved before and restored
            // after, because setAdapter resets it.
            if (needsRebuild) {
                int ssp = this.modeSpinner.getSelectedItemPosition();
                this.modeSpinner.setAdapter(new ModeRowAdapter(this, R.layout.hlp_rij, modeOptions));
                this.modeSpinner.setSelection(ssp);

                ssp = this.correctionSourceSpinner.getSelectedItemPosition();
                this.correctionSourceSpinner.setAdapter(new RadioSourceRowAdapter(this, R.layout.hlp_rij, radioSourceOptions));
                this.correctionSourceSpinner.setSelection(ssp);

                ssp = this.roverRadioSpinner.getSelectedItemPosition();
                this.roverRadioSpinner.setAdapter(new RadioFrequencyRowAdapter(this, R.layout.hlp_rij, radioFrequencyOptionsAlt));
                this.roverRadioSpinner.setSelection(ssp);

                ssp = this.roverProtocolSpinner.getSelectedItemPosition();
                this.roverProtocolSpinner.setAdapter(new ProtocolRowAdapter(this, R.layout.hlp_rij, protocolOptions));
                this.roverProtocolSpinner.setSelection(ssp);

                ssp = this.tiltSpinner.getSelectedItemPosition();
                this.tiltSpinner.setAdapter(new TiltRowAdapter(this, R.layout.hlp_rij, tiltOptions));
                this.tiltSpinner.setSelection(ssp);

                ssp = this.baseModeSpinner.getSelectedItemPosition();
                this.baseModeSpinner.setAdapter(new AutoRepeatRowAdapter(this, R.layout.hlp_rij, autoRepeatOptions));
                this.baseModeSpinner.setSelection(ssp);

                ssp = this.pointMethodSpinner.getSelectedItemPosition();
                this.pointMethodSpinner.setAdapter(new PointMethodRowAdapter(this, R.layout.hlp_rij, pointMethodOptions));
                this.pointMethodSpinner.setSelection(ssp);

                ssp = this.pointChoiceSpinner.getSelectedItemPosition();
                this.pointChoiceSpinner.setAdapter(new PointPresetAdapter(this, R.layout.hlp_rij, pointPresets));
                this.pointChoiceSpinner.setSelection(ssp);

                ssp = this.coordDisplaySpinner.getSelectedItemPosition();
                this.coordDisplaySpinner.setAdapter(new CoordDisplayRowAdapter(this, R.layout.hlp_rij, coordDisplayOptions));
                this.coordDisplaySpinner.setSelection(ssp);

                ssp = this.baseRadioSpinner.getSelectedItemPosition();
                this.baseRadioSpinner.setAdapter(new RadioFrequencyBaseRowAdapter(this, R.layout.hlp_rij, radioFrequencyOptions));
                this.baseRadioSpinner.setSelection(ssp);

                ssp = this.baseProtocolSpinner.getSelectedItemPosition();
                this.baseProtocolSpinner.setAdapter(new ProtocolBaseRowAdapter(this, R.layout.hlp_rij, protocolOptions));
                this.baseProtocolSpinner.setSelection(ssp);
            }
        }
        // Cleared in both layouts, so a change seen while the table layout is active does not
        // trigger a rebuild later.
        needsRebuild = false;

    }

    /**
     * The state is decided before anything else: ON only when INS is available and the spinner
     * shows the STR_aan entry.
     */
    public void sendGnssTextSetting() {
        String targetText = tiltSpinner.getSelectedItem().toString();
        String state;
        if (gnssTextEnabled && ResourceMatcher.matches(this, R.string.STR_aan, targetText)) {
            state = "ON";
        } else {
            state = "OFF";
        }
        String command;
        // For isToknavP8 the spinner is forced back to off, but the LOG or UNLOG of INS.NAVI still
        // follows the state read before that change. LOG,GGA and LOG,GST are queued first each
        // time.
        if (isToknavP8!=0) {
            String offText = getResources().getString(R.string.STR_uit);
            for (int i = 0; i< tiltSpinner.getCount(); i++) {
                if (tiltSpinner.getItemAtPosition(i).toString().equals(offText)) {
                    tiltSpinner.setSelection(i);
                    break;
                }
            }
            boolean switchedOff = state.equals("OFF");
            queueCommand("LOG,GGA\r\n");
            queueCommand("LOG,GST\r\n");
            command = switchedOff ? "UNLOG,INS.NAVI\r\n" : "LOG,INS.NAVI\r\n";
        } else {
            // Other receivers get one SET,GNSS_TEXT that keeps GGA and GST at 1 and adds INS.NAVI
            // at 0.2 only for ON, matching what the GNSS_TEXT reply case checks for.
            command = state.equals("OFF") ? "SET,GNSS_TEXT,GGA|1;GST|1\r\n" : "SET,GNSS_TEXT,GGA|1;GST|1;INS.NAVI|0.2\r\n";
        }
        queueCommand(command);
        // The toast appears when the commands are queued, not when the receiver confirms them.
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.STR_bericht_verzonden_naar_ontvanger), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds SET,BASE from the latitude, longitude, altitude and antenna height fields. Any field
     * that does not parse shows the fill-in toast and sends nothing.
     */
    public final void sendBaseLatLon() {
        String barg="";
        String larg=baseLatitudeValue.getText().toString();
        String lorg=baseLongitudeValue.getText().toString();
        String aarg=baseAltitudeValue.getText().toString();
        String hrg=baseHeightValue.getText().toString();

        try {
            Double.parseDouble(larg);
            Double.parseDouble(lorg);
            Double.parseDouble(aarg);
            Double.parseDouble(hrg);
            // The height sent is altitude plus antenna height, plus 0.061 more for the same
            // package name that the BASE case subtracts it for. For example, altitude 11.0 and
            // height 1.5 send 12.5, which a later BASE reply turns back into 11.0.
            double hightCorrect=Double.parseDouble(aarg);

            hightCorrect=hightCorrect+Double.parseDouble(hrg);
            if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.gpseasyattenberger"))
                hightCorrect=hightCorrect+0.061;

            // Longitude comes first, matching the order the BASE case reads; latitude and
            // longitude are sent as typed, not reformatted from their parsed values.
            barg=baseLongitudeValue.getText().toString() + "|" +
                    baseLatitudeValue.getText().toString() + "|" +
                    String.valueOf(hightCorrect);

            // The cached fields A, B, C and D surround the new coordinate in the positions they
            // were read from, and the base mode spinner text is sent as the last field.
            String command="SET,BASE," + baseSetupA + "," + baseSetupB + "," + baseSetupC + "," + barg+ "," + baseSetupD + "," + baseModeSpinner.getSelectedItem().toString() + "\r\n";
            queueCommand(command);
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.STR_bericht_verzonden_naar_ontvanger), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.STR_vul_alle_coordinaatgegevens_goed_in), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Validates the X, Y and Z write fields and the antenna height, then converts X, Y and Z with
     * toLatLonAlt. Any parse failure shows the fill-in toast.
     */
    public final void sendBaseXyz() {
        String barg="";
        String xarg=baseXWriteValue.getText().toString();
        String yarg=baseYWriteValue.getText().toString();
        String zarg=baseZWriteValue.getText().toString();
        String aarg=baseHeightValue.getText().toString();

        try {
            Double.parseDouble(xarg);
            Double.parseDouble(yarg);
            Double.parseDouble(zarg);
            Double.parseDouble(aarg);
            double hightCorrect=Double.parseDouble(zarg);
            hightCorrect=hightCorrect+Double.parseDouble(aarg);
            if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.gpseasyattenberger"))
                hightCorrect=hightCorrect+0.061;
            double[] gpsCoord=Zalnezo_HST.toLatLonAlt(xarg,yarg,zarg);

            // The conversion's fourth element, truncated to int, must be zero; otherwise the
            // out-of-system toast is shown and nothing is queued.
            if (((int)gpsCoord[3])==0) {
                // Element 1, then element 0, then element 2 fill the three slots that the BASE
                // case reads as longitude, latitude and height.
                barg=String.valueOf(gpsCoord[1]) + "|" +
                        String.valueOf(gpsCoord[0]) + "|" +
                        String.valueOf(gpsCoord[2]);

                String command="SET,BASE," + baseSetupA + "," + baseSetupB + "," + baseSetupC + "," + barg+ "," + baseSetupD + "," + baseModeSpinner.getSelectedItem().toString() + "\r\n";
                queueCommand(command);
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.STR_bericht_verzonden_naar_ontvanger), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.STR_coordinaat_buiten_stelsel), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.STR_vul_alle_coordinaatgegevens_goed_in), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up bonded devices by name, not by address. Every bonded device with that name starts
     * its own connection, each overwriting targetDevice and connectThread.
     */
    public synchronized void connectBondedDevice(String deviceName)   {
        for (BluetoothDevice currentDevice : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (currentDevice.getName().equals(deviceName)){
                deviceAddress = currentDevice.getAddress();
                // An address that fails the platform's format check, or equals the fixed literal
                // compared next, shows a toast and starts no connection.
                if(!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                    Toast.makeText(getApplicationContext(),"Error in address", Toast.LENGTH_LONG).show();
                } else {
                    if(!deviceAddress.equals("00:00:00:00:00:00")) {
                        targetDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                        // Message 251 shows the attempt number; retryCount is reset in
                        // connectToDevice just after, so the toast text depends on when the
                        // handler runs.
                        messageHandler.obtainMessage(251).sendToTarget();
                        connectToDevice(targetDevice,false);
                    } else {
                        Toast.makeText(getApplicationContext(),"No bluetooth device found", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * A first attempt resets the retry state, while a retry keeps retryCount so ConnectThread can
     * stop after its limit. Each call creates and starts a new thread; retries call this from the
     * failing ConnectThread itself, under the activity lock.
     */
    public synchronized void connectToDevice(BluetoothDevice connectDevice, boolean isRetry) {
        if(!isRetry) {
            this.retryCount=0;
            this.retrying = false;
        }
        connectThread = new ConnectThread(connectDevice);
        connectThread.start();
    }

    /**
     * Table layout only: widths are fixed shares of Zalnezo_HST.screenWidth. Images take 25,
     * spinners 50 and side buttons 20 percent, so one row sums to 95; the OK button takes 30 and
     * the title 65.
     */
    public void applyScaledWidths() {
        pointMethodSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        coordDisplaySpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        modeImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        correctionSourceImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        roverRadioImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        roverProtocolImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        tiltImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseModeImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        pointMethodImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        pointChoiceImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseXImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseYImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseZImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        coordDisplayImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseLatitudeImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseLongitudeImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseAltitudeImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseXWriteImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseYWriteImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseZWriteImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseHeightImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseRadioImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        baseProtocolImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        baseModeSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        correctionSourceSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        modeSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        baseRadioSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        roverRadioSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        tiltSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        baseProtocolSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        roverProtocolSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        pointChoiceSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        okButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        baseProtocolButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        roverProtocolButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        pointChoiceButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseXButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseYButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseZButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseAltitudeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseHeightButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseLatitudeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseLongitudeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseModeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        correctionSourceButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        modeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        baseRadioButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        roverRadioButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        tiltButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
    }

    /**
     * Sends the rover or base radio setting depending on the mode spinner. The channel is the
     * spinner position plus one, undoing the minus one applied when RADIO replies are read.
     */
    public void sendRadioSettings() {
        boolean isRover = ResourceMatcher.matches(this, R.string.STR_rover, modeSpinner.getSelectedItem().toString());
        // protocol numbers as used by the receiver; TRANSEOT-9600 and unknown names map to 2
        int protocolNumber = 2;
        // Protocol names map back to the codes that handleResponse's RADIO case maps forward. For
        // example, rover position 4 with index 4 of protocolOptions selected queues SET,RADIO,5,10
        // followed by the stored radioSetting.
        if (isRover) {
            int channel = roverRadioSpinner.getSelectedItemPosition() + 1;
            String protocol = roverProtocolSpinner.getSelectedItem().toString();
            switch (protocol) {
                case "TRIMMK3-19200":
                    protocolNumber = 9;
                    break;
                case "TRIMTALK-9600":
                    protocolNumber = 3;
                    break;
                case "SOUTH-19200":
                    protocolNumber = 10;
                    break;
                case "SOUTH-9600":
                    protocolNumber = 4;
                    break;
                case "TRANSEOT-9600":
                default:
                    break;
            }
            // radioSetting is echoed as last read from the receiver, and it is empty when no RADIO
            // reply has arrived.
            queueCommand(androidx.activity.e_2.c("SET,RADIO,").append(String.valueOf(channel)).append(",").append(String.valueOf(protocolNumber))
                    .append(",").append(radioSetting).append("\r\n").toString());
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.STR_bericht_verzonden_naar_ontvanger), Toast.LENGTH_SHORT).show();
        } else {
            int channel = baseRadioSpinner.getSelectedItemPosition() + 1;
            String protocol = baseProtocolSpinner.getSelectedItem().toString();
            switch (protocol) {
                case "TRIMMK3-19200":
                    protocolNumber = 9;
                    break;
                case "TRIMTALK-9600":
                    protocolNumber = 3;
                    break;
                case "SOUTH-19200":
                    protocolNumber = 10;
                    break;
                case "SOUTH-9600":
                    protocolNumber = 4;
                    break;
                case "TRANSEOT-9600":
                default:
                    break;
            }
            // The base branch builds the same command from the base spinners.
            queueCommand(androidx.activity.e_2.c("SET,RADIO,").append(String.valueOf(channel)).append(",").append(String.valueOf(protocolNumber))
                    .append(",").append(radioSetting).append("\r\n").toString());
        }
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.STR_bericht_verzonden_naar_ontvanger), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a change from empty to non-empty opens the wait screen, passing the title,
     * advertisement and layout information as extras. handleResponse clears the flag when the
     * queue drains, so a burst of commands opens a single wait screen. Duplicate commands are not
     * filtered.
     */
    public void queueCommand(String commando) {
        if(commandQueue.size()<1) {
            Zalnezo_HST.waitScreenActive=true;
            Zalnezo_HST.waitScreenTitle=getResources().getString(R.string.STR_regenereren);
            IntentHelper.putTitleExtra(this, R.string.STR_regenereren, waitIntent=new Intent(getApplicationContext(),ACT_wachtscherm.class),"titel");
            waitIntent.putExtra("advertentie",Zalnezo_HST.advertisement);
            waitIntent.putExtra("layoutinformatie",layoutInfo);
            startActivity(waitIntent);
        }
        commandQueue.add(commando);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 26 returns an edited value. The "gevraagd" extra names the field, and each
        // label is matched against a resource string.
        if (resultCode == RESULT_OK && requestCode == 26) {
            String gevraagd = data.getStringExtra("gevraagd");
            String waarde = data.getStringExtra("waarde");

            TextView lbtv=this.baseLatitudeValue;
            TextView lotv=this.baseLongitudeValue;
            TextView altv=this.baseAltitudeValue;
            TextView extv=this.baseHeightValue;
            TextView extx=this.baseXWriteValue;
            TextView exty=this.baseYWriteValue;
            TextView extz=this.baseZWriteValue;

            // STR_easting fills the X write field, STR_northing the Y write field and STR_hoogte
            // the Z write field. Any unmatched label falls through to the antenna height field.
            if (ResourceMatcher.matches(this, R.string.STR_longitude, gevraagd)) {
                lotv.setText(waarde);
            } else if (ResourceMatcher.matches(this, R.string.STR_latitude, gevraagd)) {
                lbtv.setText(waarde);
            } else if (ResourceMatcher.matches(this, R.string.STR_altitude, gevraagd)) {
                altv.setText(waarde);
            } else if (ResourceMatcher.matches(this, R.string.STR_easting, gevraagd)) {
                extx.setText(waarde);
            } else if (ResourceMatcher.matches(this, R.string.STR_northing, gevraagd)) {
                exty.setText(waarde);
            } else if (ResourceMatcher.matches(this, R.string.STR_hoogte, gevraagd)) {
                extz.setText(waarde);
            } else {
                extv.setText(waarde);
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Only the table layout recomputes its scaled sizes here; both layouts then relayout, with
        // adapters rebuilt because needsRebuild is set.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Zalnezo_HST.applyConfiguration(newConfig);
            applyScaledWidths();
        }
        needsRebuild = true;
        relayoutViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen once. In the table layout branch the TableRow and section fields
        // are bound, and in the other branch the RelativeLayout rows, so the unbound set stays
        // null for this activity's lifetime.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
        setContentView(R.layout.act_gnssontvanger_instellingen_n);
        this.baseProtocolTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_protocol_base);
        this.baseRadioTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_radio_base);
        this.roverRadioTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_radio_rover);
        this.roverProtocolTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_protocol_rover);
        this.tiltLayout = (LinearLayout)this.findViewById(R.id.LLT_AGI_tilt);
        this.baseStationLayout = (LinearLayout)this.findViewById(R.id.LLT_AGI_basisstation);
        this.generalLayout = (LinearLayout)this.findViewById(R.id.LLT_AGI_algemeen);
        this.baseLatitudeTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_base_latitude);
        this.baseLongitudeTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_base_longitude);
        this.baseAltitudeTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_base_altitude);
        this.baseXWriteTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_base_x_schrijven);
        this.baseYWriteTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_base_y_schrijven);
        this.baseZWriteTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_base_z_schrijven);
        TableRow baseHeightTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_base_hoogte_boven_punt);
        this.pointMethodTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_basispuntmethode);
        this.correctionTableRow = (TableRow)this.findViewById(R.id.TBR_AGI_correctiebron);
        } else {
        setContentView(R.layout.act_gnssontvanger_instellingen);
        // These ids are shared with the table layout, but here they resolve to RelativeLayout
        // rows, so the casts follow the layout file.
        this.baseAltitudeRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_altitude);
        this.baseHeightRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_hoogte_boven_punt);
        this.baseLatitudeRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_latitude);
        this.baseLongitudeRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_longitude);
        this.correctionRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_correctiebron);
        this.baseRadioRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_radio_base);
        this.roverRadioRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_radio_rover);
        this.baseXRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_x);
        this.baseYRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_y);
        this.baseZRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_z);
        this.pointMethodRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_basispuntmethode);
        this.baseProtocolRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_protocol_base);
        this.roverProtocolRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_protocol_rover);
        this.pointChoiceRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_puntkeuze);
        this.baseXWriteRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_x_schrijven);
        this.baseYWriteRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_y_schrijven);
        this.baseZWriteRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_base_z_schrijven);
        this.coordDisplayRow = (RelativeLayout)this.findViewById(R.id.TBR_AGI_weergave_coordinaat);
        this.modeRow = (RelativeLayout)this.findViewById(R.id.LLT_AGI_modus);
        this.tiltValueRow = (RelativeLayout)this.findViewById(R.id.LLT_AGI_tiltwaarde);
        this.baseModeRow = (RelativeLayout)this.findViewById(R.id.LLT_AGI_basismodus);
        this.mainRow = (RelativeLayout)this.findViewById(R.id.LLT_AGI_hoofd);
        this.scrollerView = (ScrollView)this.findViewById(R.id.LLT_AGI_scroller);
        this.contentRow = (RelativeLayout)this.findViewById(R.id.LLT_AGI_inhoud);
        }

        // The extras "punten" and "type" must be present, since split and equals are called on
        // them directly. "bluetooth" carries the device name used for the bonded-device lookup.
        launchIntent = this.getIntent();
        bluetoothAddress = launchIntent.getStringExtra("bluetooth");
        pointPresets = launchIntent.getStringExtra("punten").split("\\&");
        deviceType = launchIntent.getStringExtra("type");
        layoutInfo = launchIntent.getStringExtra("layoutinformatie");

        if (deviceType.equals("Toknav P8Pro") || deviceType.equals("Toknav P8")) {
            isToknavP8 = 1;
        } else {
            isToknavP8 = 0;
        }
        // The queue must exist before any listener or reply can call queueCommand.
        commandQueue = new ArrayList<String>();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.pointMethodSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_basispuntmethode);
        this.coordDisplaySpinner = (Spinner)this.findViewById(R.id.CBX_AGI_weergave_coordinaat);

        this.modeImage = (ImageView)this.findViewById(R.id.IMG_AGI_modus);
        this.correctionSourceImage = (ImageView)this.findViewById(R.id.IMG_AGI_correctiebron);
        this.roverRadioImage = (ImageView)this.findViewById(R.id.IMG_AGI_radio_rover);
        this.roverProtocolImage = (ImageView)this.findViewById(R.id.IMG_AGI_protocol_rover);
        this.tiltImage = (ImageView)this.findViewById(R.id.IMG_AGI_tilt);
        this.baseModeImage = (ImageView)this.findViewById(R.id.IMG_AGI_basismodus);
        this.pointMethodImage = (ImageView)this.findViewById(R.id.IMG_AGI_basispuntmethode);
        this.pointChoiceImage = (ImageView)this.findViewById(R.id.IMG_AGI_puntkeuze);
        this.baseXImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_x);
        this.baseYImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_y);
        this.baseZImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_z);
        this.coordDisplayImage = (ImageView)this.findViewById(R.id.IMG_AGI_weergave_coordinaat);
        this.baseLatitudeImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_latitude);
        this.baseLongitudeImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_longitude);
        this.baseAltitudeImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_altitude);
        this.baseXWriteImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_x_schrijven);
        this.baseYWriteImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_y_schrijven);
        this.baseZWriteImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_z_schrijven);
        this.baseHeightImage = (ImageView)this.findViewById(R.id.IMG_AGI_base_hoogte_boven_punt);
        this.baseRadioImage = (ImageView)this.findViewById(R.id.IMG_AGI_radio_base);
        this.baseProtocolImage = (ImageView)this.findViewById(R.id.IMG_AGI_protocol_base);

        this.titleLabel = (TextView)this.findViewById(R.id.LBL_AGI_titel);
        this.titleLabel.setText(this.getResources().getString(R.string.STR_GNSS_ontvanger_instellingen));
        this.generalLabel = (TextView)this.findViewById(R.id.LBL_AGI_algemeen);
        this.generalLabel.setText(this.getResources().getString(R.string.STR_algemeen));
        this.baseAltitudeValue = (TextView)this.findViewById(R.id.LBL_AGI_base_altitudewaarde);
        this.baseAltitudeValue.setText("");
        this.baseHeightValue = (TextView)this.findViewById(R.id.LBL_AGI_base_hoogte_boven_punt);
        // The antenna height starts from the activity's private preferences under "anthoo",
        // defaulting to "0.0".
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        String htc = prefs.getString("anthoo", "0.0");
        this.baseHeightValue.setText(htc);

        this.baseLatitudeValue = (TextView)this.findViewById(R.id.LBL_AGI_base_latitudewaarde);
        this.baseLatitudeValue.setText("");
        this.baseLongitudeValue = (TextView)this.findViewById(R.id.LBL_AGI_base_longitudewaarde);
        this.baseLongitudeValue.setText("");
        this.baseStationLabel = (TextView)this.findViewById(R.id.LBL_AGI_basisstation);
        this.baseStationLabel.setText(this.getResources().getString(R.string.STR_basisstation));
        this.tiltLabel = (TextView)this.findViewById(R.id.LBL_AGI_tilt);
        this.tiltLabel.setText(this.getResources().getString(R.string.STR_tilt_functie));

        this.baseXWriteValue = (TextView)this.findViewById(R.id.LBL_AGI_base_xwaarde_schrijven);
        this.baseXWriteValue.setText("");
        this.baseYWriteValue = (TextView)this.findViewById(R.id.LBL_AGI_base_ywaarde_schrijven);
        this.baseYWriteValue.setText("");
        this.baseZWriteValue = (TextView)this.findViewById(R.id.LBL_AGI_base_zwaarde_schrijven);
        this.baseZWriteValue.setText("");

        this.baseXValue = (TextView)this.findViewById(R.id.LBL_AGI_base_xwaarde);
        this.baseXValue.setText("");
        this.baseXValue.setEnabled(false);
        this.baseYValue = (TextView)this.findViewById(R.id.LBL_AGI_base_ywaarde);
        this.baseYValue.setText("");
        this.baseYValue.setEnabled(false);
        this.baseZValue = (TextView)this.findViewById(R.id.LBL_AGI_base_zwaarde);
        this.baseZValue.setText("");
        this.baseZValue.setEnabled(false);

        this.baseModeSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_basismoduswaarde);
        this.correctionSourceSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_correctiebronwaarde);
        this.modeSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_moduswaarde);
        this.baseRadioSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_radio_basewaarde);
        this.roverRadioSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_radio_roverwaarde);
        this.tiltSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_tiltwaarde);
        this.baseProtocolSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_protocol_basewaarde);
        this.roverProtocolSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_protocol_roverwaarde);
        this.pointChoiceSpinner = (Spinner)this.findViewById(R.id.CBX_AGI_puntkeuzewaarde);

        this.okButton = (ImageButton)this.findViewById(R.id.BTN_AGI_ok);
        this.baseProtocolButton = (ImageButton)this.findViewById(R.id.BTN_AGI_protocol_base_instellen);
        this.roverProtocolButton = (ImageButton)this.findViewById(R.id.BTN_AGI_protocol_rover_instellen);
        this.pointChoiceButton = (ImageButton)this.findViewById(R.id.BTN_AGI_puntkeuze_instellen);
        this.baseXButton = (ImageButton)this.findViewById(R.id.BTN_AGI_base_x_instellen);
        this.baseYButton = (ImageButton)this.findViewById(R.id.BTN_AGI_base_y_instellen);
        this.baseZButton = (ImageButton)this.findViewById(R.id.BTN_AGI_base_z_instellen);
        this.baseAltitudeButton = (ImageButton)this.findViewById(R.id.BTN_AGI_base_altitude_instellen);
        this.baseHeightButton = (ImageButton)this.findViewById(R.id.BTN_AGI_base_hoogte_boven_punt_instellen);
        this.baseLatitudeButton = (ImageButton)this.findViewById(R.id.BTN_AGI_base_latitude_instellen);
        this.baseLongitudeButton = (ImageButton)this.findViewById(R.id.BTN_AGI_base_longitude_instellen);
        this.baseModeButton = (ImageButton)this.findViewById(R.id.BTN_AGI_basismodus_instellen);
        this.correctionSourceButton = (ImageButton)this.findViewById(R.id.BTN_AGI_correctiebron_instellen);
        this.modeButton = (ImageButton)this.findViewById(R.id.BTN_AGI_modus_instellen);
        this.baseRadioButton = (ImageButton)this.findViewById(R.id.BTN_AGI_radio_base_instellen);
        this.roverRadioButton = (ImageButton)this.findViewById(R.id.BTN_AGI_radio_rover_instellen);
        this.tiltButton = (ImageButton)this.findViewById(R.id.BTN_AGI_tilt_instellen);
        // Every setting button is disabled until messageHandler receives 200, so no command can be
        // queued from them before the socket is connected.
        this.baseXButton.setEnabled(false);
        this.baseYButton.setEnabled(false);
        this.baseZButton.setEnabled(false);
        this.baseAltitudeButton.setEnabled(false);
        this.baseHeightButton.setEnabled(false);
        this.baseLatitudeButton.setEnabled(false);
        this.baseLongitudeButton.setEnabled(false);
        this.baseModeButton.setEnabled(false);
        this.correctionSourceButton.setEnabled(false);
        this.modeButton.setEnabled(false);
        this.baseRadioButton.setEnabled(false);
        this.roverRadioButton.setEnabled(false);
        this.tiltButton.setEnabled(false);
        this.baseProtocolButton.setEnabled(false);
        this.roverProtocolButton.setEnabled(false);
        this.pointChoiceButton.setEnabled(false);

        // Array order matters. tiltOptions puts off at position 0. The frequency lists hold 16
        // entries, giving channels 1 to 16. The order of protocolOptions decides which spinner
        // index each RADIO code selects.
        coordDisplayOptions = (getResources().getString(R.string.STR_nez) + "|" + getResources().getString(R.string.STR_latlonalt)).split("\\|");
        pointMethodOptions = (getResources().getString(R.string.STR_kiezen) + "|" + getResources().getString(R.string.STR_schrijven)).split("\\|");
        autoRepeatOptions = ("AUTO|REPEAT").split("\\|");
        radioSourceOptions = (getResources().getString(R.string.STR_bluetooth) + "|" + getResources().getString(R.string.STR_radio)).split("\\|");
        modeLabel = getResources().getString(R.string.STR_rover) + "|" + getResources().getString(R.string.STR_base);
        modeOptions = modeLabel.split("\\|");
        radioFrequencyOptions = ("463.125|464.125|465.125|466.125|463.375|464.375|465.375|466.375|463.625|464.625|465.625|466.625|463.875|464.875|465.875|466.875").split("\\|");
        radioFrequencyOptionsAlt = ("463.125|464.125|465.125|466.125|463.375|464.375|465.375|466.375|463.625|464.625|465.625|466.625|463.875|464.875|465.875|466.875").split("\\|");
        tiltOptions = (getResources().getString(R.string.STR_uit) + "|" + getResources().getString(R.string.STR_aan)).split("\\|");
        protocolOptions = ("TRANSEOT-9600|TRIMMK3-19200|TRIMTALK-9600|SOUTH-9600|SOUTH-19200").split("\\|");

        // The table layout uses the plain adapters and the RelativeLayout screen uses the Row
        // adapters; relayoutViews and the FEATURES case must pick the same family.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            this.coordDisplaySpinner.setAdapter(new CoordDisplayAdapter(this, R.layout.hlp_rij, coordDisplayOptions));
            this.pointMethodSpinner.setAdapter(new PointMethodAdapter(this, R.layout.hlp_rij, pointMethodOptions));
            this.baseModeSpinner.setAdapter(new AutoRepeatAdapter(this, R.layout.hlp_rij, autoRepeatOptions));
            this.correctionSourceSpinner.setAdapter(new RadioSourceAdapter(this, R.layout.hlp_rij, radioSourceOptions));
            this.modeSpinner.setAdapter(new ModeAdapter(this, R.layout.hlp_rij, modeOptions));
            this.baseRadioSpinner.setAdapter(new RadioFrequencyBaseAdapter(this, R.layout.hlp_rij, radioFrequencyOptions));
            this.roverRadioSpinner.setAdapter(new RadioFrequencyAdapter(this, R.layout.hlp_rij, radioFrequencyOptionsAlt));
            this.tiltSpinner.setAdapter(new TiltAdapter(this, R.layout.hlp_rij, tiltOptions));
            this.roverProtocolSpinner.setAdapter(new ProtocolAdapter(this, R.layout.hlp_rij, protocolOptions));
            this.baseProtocolSpinner.setAdapter(new ProtocolBaseAdapter(this, R.layout.hlp_rij, protocolOptions));
            this.pointChoiceSpinner.setAdapter(new PointPresetAdapter(this, R.layout.hlp_rij, pointPresets));
        } else {
            this.coordDisplaySpinner.setAdapter(new CoordDisplayRowAdapter(this, R.layout.hlp_rij, coordDisplayOptions));
            this.pointMethodSpinner.setAdapter(new PointMethodRowAdapter(this, R.layout.hlp_rij, pointMethodOptions));
            this.baseModeSpinner.setAdapter(new AutoRepeatRowAdapter(this, R.layout.hlp_rij, autoRepeatOptions));
            this.correctionSourceSpinner.setAdapter(new RadioSourceRowAdapter(this, R.layout.hlp_rij, radioSourceOptions));
            this.modeSpinner.setAdapter(new ModeRowAdapter(this, R.layout.hlp_rij, modeOptions));
            this.baseRadioSpinner.setAdapter(new RadioFrequencyBaseRowAdapter(this, R.layout.hlp_rij, radioFrequencyOptions));
            this.roverRadioSpinner.setAdapter(new RadioFrequencyRowAdapter(this, R.layout.hlp_rij, radioFrequencyOptionsAlt));
            this.tiltSpinner.setAdapter(new TiltRowAdapter(this, R.layout.hlp_rij, tiltOptions));
            this.roverProtocolSpinner.setAdapter(new ProtocolRowAdapter(this, R.layout.hlp_rij, protocolOptions));
            this.baseProtocolSpinner.setAdapter(new ProtocolBaseRowAdapter(this, R.layout.hlp_rij, protocolOptions));
            this.pointChoiceSpinner.setAdapter(new PointPresetAdapter(this, R.layout.hlp_rij, pointPresets));
        }

        // Optional rows start hidden; replies to the connect sequence reveal those that the
        // receiver supports.
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            this.baseProtocolTableRow.setVisibility(View.GONE);
            this.baseRadioTableRow.setVisibility(View.GONE);
            this.roverRadioTableRow.setVisibility(View.GONE);
            this.roverProtocolTableRow.setVisibility(View.GONE);
            this.tiltLayout.setVisibility(View.GONE);
            this.baseStationLayout.setVisibility(View.GONE);
            this.generalLayout.setVisibility(View.GONE);
        } else {
            this.baseProtocolRow.setVisibility(View.GONE);
            this.baseRadioRow.setVisibility(View.GONE);
            this.roverRadioRow.setVisibility(View.GONE);
            this.roverProtocolRow.setVisibility(View.GONE);
            this.tiltLabel.setVisibility(View.GONE);
            this.tiltValueRow.setVisibility(View.GONE);
            applyBaseVisibility(false);
            applyRoverVisibility(false);
        }

        // The connection starts before the listeners below are attached; it runs on its own thread
        // and reports back only through messageHandler.
        connectBondedDevice(bluetoothAddress);

        // Table layout only: the LayoutParams are captured once here, given the common row height,
        // and then given their widths by applyScaledWidths.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            pointMethodSpinnerParams = (LinearLayout.LayoutParams)this.pointMethodSpinner.getLayoutParams();
            coordDisplaySpinnerParams = (LinearLayout.LayoutParams)this.coordDisplaySpinner.getLayoutParams();

            modeImageParams = (LinearLayout.LayoutParams)this.modeImage.getLayoutParams();
            correctionSourceImageParams = (LinearLayout.LayoutParams)this.correctionSourceImage.getLayoutParams();
            roverRadioImageParams = (LinearLayout.LayoutParams)this.roverRadioImage.getLayoutParams();
            roverProtocolImageParams = (LinearLayout.LayoutParams)this.roverProtocolImage.getLayoutParams();
            tiltImageParams = (LinearLayout.LayoutParams)this.tiltImage.getLayoutParams();
            baseModeImageParams = (LinearLayout.LayoutParams)this.baseModeImage.getLayoutParams();
            pointMethodImageParams =  (LinearLayout.LayoutParams)this.pointMethodImage.getLayoutParams();
            pointChoiceImageParams =  (LinearLayout.LayoutParams)this.pointChoiceImage.getLayoutParams();
            baseXImageParams =  (LinearLayout.LayoutParams)this.baseXImage.getLayoutParams();
            baseYImageParams =  (LinearLayout.LayoutParams)this.baseYImage.getLayoutParams();
            baseZImageParams =  (LinearLayout.LayoutParams)this.baseZImage.getLayoutParams();
            coordDisplayImageParams =  (LinearLayout.LayoutParams)this.coordDisplayImage.getLayoutParams();
            baseLatitudeImageParams =  (LinearLayout.LayoutParams)this.baseLatitudeImage.getLayoutParams();
            baseLongitudeImageParams =  (LinearLayout.LayoutParams)this.baseLongitudeImage.getLayoutParams();
            baseAltitudeImageParams =  (LinearLayout.LayoutParams)this.baseAltitudeImage.getLayoutParams();
            baseXWriteImageParams =  (LinearLayout.LayoutParams)this.baseXWriteImage.getLayoutParams();
            baseYWriteImageParams =  (LinearLayout.LayoutParams)this.baseYWriteImage.getLayoutParams();
            baseZWriteImageParams =  (LinearLayout.LayoutParams)this.baseZWriteImage.getLayoutParams();
            baseHeightImageParams =  (LinearLayout.LayoutParams)this.baseHeightImage.getLayoutParams();
            baseRadioImageParams =  (LinearLayout.LayoutParams)this.baseRadioImage.getLayoutParams();
            baseProtocolImageParams =  (LinearLayout.LayoutParams)this.baseProtocolImage.getLayoutParams();

            baseModeSpinnerParams =  (LinearLayout.LayoutParams)this.baseModeSpinner.getLayoutParams();
            correctionSourceSpinnerParams =  (LinearLayout.LayoutParams)this.correctionSourceSpinner.getLayoutParams();
            modeSpinnerParams =  (LinearLayout.LayoutParams)this.modeSpinner.getLayoutParams();
            baseRadioSpinnerParams =  (LinearLayout.LayoutParams)this.baseRadioSpinner.getLayoutParams();
            roverRadioSpinnerParams =  (LinearLayout.LayoutParams)this.roverRadioSpinner.getLayoutParams();
            tiltSpinnerParams =  (LinearLayout.LayoutParams)this.tiltSpinner.getLayoutParams();
            baseProtocolSpinnerParams =  (LinearLayout.LayoutParams)this.baseProtocolSpinner.getLayoutParams();
            roverProtocolSpinnerParams =  (LinearLayout.LayoutParams)this.roverProtocolSpinner.getLayoutParams();
            pointChoiceSpinnerParams =  (LinearLayout.LayoutParams)this.pointChoiceSpinner.getLayoutParams();
            okButtonParams =  (LinearLayout.LayoutParams)this.okButton.getLayoutParams();

            baseProtocolButtonParams =  (LinearLayout.LayoutParams)this.baseProtocolButton.getLayoutParams();
            roverProtocolButtonParams =  (LinearLayout.LayoutParams)this.roverProtocolButton.getLayoutParams();
            pointChoiceButtonParams =  (LinearLayout.LayoutParams)this.pointChoiceButton.getLayoutParams();
            baseXButtonParams =  (LinearLayout.LayoutParams)this.baseXButton.getLayoutParams();
            baseYButtonParams =  (LinearLayout.LayoutParams)this.baseYButton.getLayoutParams();
            baseZButtonParams =  (LinearLayout.LayoutParams)this.baseZButton.getLayoutParams();
            baseAltitudeButtonParams =  (LinearLayout.LayoutParams)this.baseAltitudeButton.getLayoutParams();
            baseHeightButtonParams =  (LinearLayout.LayoutParams)this.baseHeightButton.getLayoutParams();
            baseLatitudeButtonParams =  (LinearLayout.LayoutParams)this.baseLatitudeButton.getLayoutParams();
            baseLongitudeButtonParams =  (LinearLayout.LayoutParams)this.baseLongitudeButton.getLayoutParams();
            baseModeButtonParams =  (LinearLayout.LayoutParams)this.baseModeButton.getLayoutParams();
            correctionSourceButtonParams =  (LinearLayout.LayoutParams)this.correctionSourceButton.getLayoutParams();
            modeButtonParams =  (LinearLayout.LayoutParams)this.modeButton.getLayoutParams();
            baseRadioButtonParams =  (LinearLayout.LayoutParams)this.baseRadioButton.getLayoutParams();
            roverRadioButtonParams =  (LinearLayout.LayoutParams)this.roverRadioButton.getLayoutParams();
            tiltButtonParams =  (LinearLayout.LayoutParams)this.tiltButton.getLayoutParams();

            pointMethodSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            coordDisplaySpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));

            modeImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            correctionSourceImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            roverRadioImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            roverProtocolImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            tiltImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseModeImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            pointMethodImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            pointChoiceImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseXImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseYImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseZImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            coordDisplayImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseLatitudeImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseLongitudeImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseAltitudeImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseXWriteImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseYWriteImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseZWriteImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseHeightImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseRadioImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseProtocolImageParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));

            titleLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            generalLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseAltitudeValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseHeightValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseLatitudeValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseLongitudeValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseStationLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            tiltLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseXWriteValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseYWriteValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseZWriteValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseXValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseYValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            baseZValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            baseModeSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            correctionSourceSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            modeSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseRadioSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            roverRadioSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            tiltSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseProtocolSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            roverProtocolSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            pointChoiceSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            okButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));

            baseProtocolButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            roverProtocolButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            pointChoiceButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseXButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseYButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseZButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseAltitudeButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseHeightButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseLatitudeButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseLongitudeButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseModeButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            correctionSourceButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            modeButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            baseRadioButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            roverRadioButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            tiltButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));

            applyScaledWidths();
        } else {
            // This line only evaluates the comparison; the background is applied from layoutInfo
            // for every non-table layout.
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
                Zalnezo_HST.layoutStyle.equals("modern");
            }
            ScreenLayoutHelper.applyBackground(this.mainRow, layoutInfo);
        }

        // Toggles between editable latitude, longitude and altitude rows and editable X, Y and Z
        // rows. Spinners also report their initial selection, so this runs once when the first
        // layout completes.
        this.coordDisplaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (PackageChecker.isInstalled(ACT_gnssontvanger_instellingen.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    String selected = coordDisplaySpinner.getSelectedItem().toString();
                    if (ResourceMatcher.matches(ACT_gnssontvanger_instellingen.this, R.string.STR_latlonalt, selected)) {
                        baseLatitudeTableRow.setVisibility(View.VISIBLE);
                        baseLongitudeTableRow.setVisibility(View.VISIBLE);
                        baseAltitudeTableRow.setVisibility(View.VISIBLE);

                        baseXWriteTableRow.setVisibility(View.GONE);
                        baseYWriteTableRow.setVisibility(View.GONE);
                        baseZWriteTableRow.setVisibility(View.GONE);
                    } else {
                        baseLatitudeTableRow.setVisibility(View.GONE);
                        baseLongitudeTableRow.setVisibility(View.GONE);
                        baseAltitudeTableRow.setVisibility(View.GONE);

                        baseXWriteTableRow.setVisibility(View.VISIBLE);
                        baseYWriteTableRow.setVisibility(View.VISIBLE);
                        baseZWriteTableRow.setVisibility(View.VISIBLE);
                    }
                } else {
                    String selected = coordDisplaySpinner.getSelectedItem().toString();
                    if (ResourceMatcher.matches(ACT_gnssontvanger_instellingen.this, R.string.STR_latlonalt, selected)) {
                        baseLatitudeRow.setVisibility(View.VISIBLE);
                        baseLongitudeRow.setVisibility(View.VISIBLE);
                        baseAltitudeRow.setVisibility(View.VISIBLE);

                        baseXWriteRow.setVisibility(View.GONE);
                        baseYWriteRow.setVisibility(View.GONE);
                        baseZWriteRow.setVisibility(View.GONE);
                    } else {
                        baseLatitudeRow.setVisibility(View.GONE);
                        baseLongitudeRow.setVisibility(View.GONE);
                        baseAltitudeRow.setVisibility(View.GONE);

                        baseXWriteRow.setVisibility(View.VISIBLE);
                        baseYWriteRow.setVisibility(View.VISIBLE);
                        baseZWriteRow.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.pointMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Everything is inside a try that ignores any exception, so a failing path leaves
                // the rows as they were.
                try {
                    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        // this path always ends in a NullPointerException, which is swallowed below
                        if (pointMethodSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_kiezen))) {
                            throw null;
                        }
                        throw null;
                    }
                    // For the STR_kiezen entry, the preset rows are shown and the selected preset
                    // is copied into all three field groups. Any other entry shows the editable
                    // rows and asks the receiver for its stored base with GET,BASE.
                    if (pointMethodSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_kiezen))) {
                        baseXRow.setVisibility(View.VISIBLE);
                        baseYRow.setVisibility(View.VISIBLE);
                        baseZRow.setVisibility(View.VISIBLE);

                        pointChoiceRow.setVisibility(View.VISIBLE);

                        baseLatitudeRow.setVisibility(View.GONE);
                        baseLongitudeRow.setVisibility(View.GONE);
                        baseAltitudeRow.setVisibility(View.GONE);

                        baseXWriteRow.setVisibility(View.GONE);
                        baseYWriteRow.setVisibility(View.GONE);
                        baseZWriteRow.setVisibility(View.GONE);

                        coordDisplayRow.setVisibility(View.GONE);

                        // A preset "P1|1|2|3|4|5|6" puts 1, 2 and 3 into X, Y and Z, and 4, 5 and
                        // 6 into latitude, longitude and altitude. The write fields get the same
                        // X, Y and Z, so switching the method keeps those values.
                        String choice = pointPresets[pointChoiceSpinner.getSelectedItemPosition()];
                        String[] mData = choice.split("\\|");
                        if (mData.length >= 2) {
                            baseXValue.setText(mData[1]);
                            baseYValue.setText(mData[2]);
                            baseZValue.setText(mData[3]);

                            baseLatitudeValue.setText(mData[4]);
                            baseLongitudeValue.setText(mData[5]);
                            baseAltitudeValue.setText(mData[6]);

                            baseXWriteValue.setText(mData[1]);
                            baseYWriteValue.setText(mData[2]);
                            baseZWriteValue.setText(mData[3]);
                        }
                    } else {
                        baseXRow.setVisibility(View.GONE);
                        baseYRow.setVisibility(View.GONE);
                        baseZRow.setVisibility(View.GONE);

                        pointChoiceRow.setVisibility(View.GONE);

                        if (coordDisplaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_latlonalt))) {
                            baseLatitudeRow.setVisibility(View.VISIBLE);
                            baseLongitudeRow.setVisibility(View.VISIBLE);
                            baseAltitudeRow.setVisibility(View.VISIBLE);

                            baseXWriteRow.setVisibility(View.GONE);
                            baseYWriteRow.setVisibility(View.GONE);
                            baseZWriteRow.setVisibility(View.GONE);
                        } else {
                            baseLatitudeRow.setVisibility(View.GONE);
                            baseLongitudeRow.setVisibility(View.GONE);
                            baseAltitudeRow.setVisibility(View.GONE);

                            baseXWriteRow.setVisibility(View.VISIBLE);
                            baseYWriteRow.setVisibility(View.VISIBLE);
                            baseZWriteRow.setVisibility(View.VISIBLE);

                        }
                        coordDisplayRow.setVisibility(View.VISIBLE);

                        // Queuing here opens the wait screen if the queue was empty, and the BASE
                        // reply then overwrites the coordinate fields.
                        queueCommand("GET,BASE\r\n");
                    }
                } catch (Exception err){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.titleLabel.setOnClickListener(new GnssSettingsClickListener(this, 0));
        this.okButton.setOnClickListener(new ActivityButtonListener2(this, 1));
        this.baseXWriteValue.setOnClickListener(new ClickListener(this, 1));
        this.baseYWriteValue.setOnClickListener(new ActionClickListener2(this, 1));
        this.baseZWriteValue.setOnClickListener(new ActionClickListener(this, 1));
        this.baseLatitudeValue.setOnClickListener(new GnssSettingsClickListener(this, 1));
        this.baseLongitudeValue.setOnClickListener(new ValueEditClickListener2(this, 1));
        this.baseAltitudeValue.setOnClickListener(new SettingsClickListener2(this, 1));
        this.baseHeightValue.setOnClickListener(new GnssSettingsNavigateListener(this, 1));
        this.baseHeightButton.setOnClickListener(new GnssSettingsSaveListener(this, 1));
        // Copying a preset uses the same field positions as the point method listener but changes
        // no row visibility; it also runs for the initial selection.
        this.pointChoiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String choice = pointPresets[pointChoiceSpinner.getSelectedItemPosition()];
                String[] mData = choice.split("\\|");
                if (mData.length >= 2) {
                    baseXValue.setText(mData[1]);
                    baseYValue.setText(mData[2]);
                    baseZValue.setText(mData[3]);

                    baseLatitudeValue.setText(mData[4]);
                    baseLongitudeValue.setText(mData[5]);
                    baseAltitudeValue.setText(mData[6]);

                    baseXWriteValue.setText(mData[1]);
                    baseYWriteValue.setText(mData[2]);
                    baseZWriteValue.setText(mData[3]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.baseProtocolButton.setOnClickListener(new ValueEditClickListener2(this, 0));
        this.roverProtocolButton.setOnClickListener(new SettingsClickListener2(this, 0));
        this.pointChoiceButton.setOnClickListener(new GnssSettingsNavigateListener(this, 0));
        this.baseXButton.setOnClickListener(new GnssSettingsSaveListener(this, 0));
        this.baseYButton.setOnClickListener(new ViewClickListener(this, 2));
        this.baseZButton.setOnClickListener(new ActivityButtonListener(this, 1));
        this.baseAltitudeButton.setOnClickListener(new SettingsClickListener(this, 1));
        this.baseLatitudeButton.setOnClickListener(new ClickDispatcher(this, 0));
        this.baseLongitudeButton.setOnClickListener(new MultiClickListener(this, 1));
        this.baseModeButton.setOnClickListener(new ClickHandler4(this, 1));
        this.correctionSourceButton.setOnClickListener(new BackClickListener(this, 2));
        this.modeButton.setOnClickListener(new ClickHandler5(this, 1));
        this.baseRadioButton.setOnClickListener(new AddressClickListener(this, 1));
        this.roverRadioButton.setOnClickListener(new ClickHandler(this, 2));
        this.tiltButton.setOnClickListener(new ActivityClickListener(this, 2));

        // The initial layout runs with every optional row hidden; handleResponse lays out again
        // once the queue drains.
        relayoutViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Plain adapters for the table layout inflate a new hlp_rij_n row on every call, ignoring
     * convertView. The text is read from the activity field at call time, not from the array given
     * to super, so the field and the adapter's array must stay the same length.
     */
    public class PointMethodAdapter extends ArrayAdapter<String> {
        public PointMethodAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            // Empty entries leave the inflated row text unchanged. The options contain no "|", so
            // part 0 is the whole label.
            if (pointMethodOptions[position].length()>=1) {
                tvTop.setText(pointMethodOptions[position].split("\\|")[0]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    public class CoordDisplayAdapter extends ArrayAdapter<String> {
        public CoordDisplayAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            if (coordDisplayOptions[position].length()>=1) {
                tvTop.setText(coordDisplayOptions[position].split("\\|")[0]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Rover protocol rows show protocolOptions unchanged; the selected text is what
     * sendRadioSettings maps to a code.
     */
    public class ProtocolAdapter extends ArrayAdapter<String> {
        public ProtocolAdapter(Context context, int textViewResourceId,
                              String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            if (protocolOptions[position].length()>=1) {
                tvTop.setText(protocolOptions[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Base protocol rows read the same protocolOptions as the rover adapter, so both spinners
     * offer identical entries.
     */
    public class ProtocolBaseAdapter extends ArrayAdapter<String> {
        public ProtocolBaseAdapter(Context context, int textViewResourceId,
                              String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            if (protocolOptions[position].length()>=1) {
                tvTop.setText(protocolOptions[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Tilt rows show tiltOptions; selection is compared with the STR_aan and STR_uit texts
     * elsewhere, not by position.
     */
    public class TiltAdapter extends ArrayAdapter<String> {
        public TiltAdapter(Context context, int textViewResourceId,
                              String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            if (tiltOptions[position].length()>=1) {
                tvTop.setText(tiltOptions[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * The rover radio adapter reads radioFrequencyOptionsAlt and the base adapter
     * radioFrequencyOptions; both lists are equal, so a RADIO reply selects the same position in
     * both.
     */
    public class RadioFrequencyAdapter extends ArrayAdapter<String> {
        public RadioFrequencyAdapter(Context context, int textViewResourceId,
                              String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            if (radioFrequencyOptionsAlt[position].length()>=1) {
                tvTop.setText(radioFrequencyOptionsAlt[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    public class RadioFrequencyBaseAdapter extends ArrayAdapter<String> {
        public RadioFrequencyBaseAdapter(Context context, int textViewResourceId,
                              String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            if (radioFrequencyOptions[position].length()>=1) {
                tvTop.setText(radioFrequencyOptions[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Mode rows read modeOptions, which the FEATURES case replaces just before it sets a new
     * adapter, keeping text and count consistent.
     */
    public class ModeAdapter extends ArrayAdapter<String> {
        public ModeAdapter(Context context, int textViewResourceId,
                              String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (modeOptions[position].length()>=1) {
                tvTop.setText(modeOptions[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Correction source rows read radioSourceOptions, which may be a single blank entry after a
     * FEATURES reply without RADIO or BLUETOOTH.
     */
    public class RadioSourceAdapter extends ArrayAdapter<String> {
        public RadioSourceAdapter(Context context, int textViewResourceId,
                                 String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            if (radioSourceOptions[position].length()>=1) {
                tvTop.setText(radioSourceOptions[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * AUTO and REPEAT are shown as they are, so the selected text can be sent in SET,BASE and
     * matched against the BASE reply's mode field.
     */
    public class AutoRepeatAdapter extends ArrayAdapter<String> {
        public AutoRepeatAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);

            if (autoRepeatOptions[position].length()>=1) {
                tvTop.setText(autoRepeatOptions[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Row adapters for the RelativeLayout screen inflate hlp_rij, which has a separator line. Each
     * row is sized from the screen width and the layoutInfo setting "knophoogte", recomputed for
     * every row on every call.
     */
    public class PointMethodRowAdapter extends ArrayAdapter<String> {
        public PointMethodRowAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (pointMethodOptions[position].length()>=1) {
                String[] mData = pointMethodOptions[position].split("\\|");
                tvTop.setText(mData[0]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    public class CoordDisplayRowAdapter extends ArrayAdapter<String> {
        public CoordDisplayRowAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (coordDisplayOptions[position].length()>=1) {
                String[] mData = coordDisplayOptions[position].split("\\|");
                tvTop.setText(mData[0]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Preset rows show only part 0 of each pipe-separated preset; the listeners take the
     * coordinates from the same string by position. Both layouts use this adapter.
     */
    public class PointPresetAdapter extends ArrayAdapter<String> {
        public PointPresetAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (pointPresets[position].length()>=1) {
                String[] mData = pointPresets[position].split("\\|");
                tvTop.setText(mData[0]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Same row building as the other Row adapters, over protocolOptions for the rover spinner.
     */
    public class ProtocolRowAdapter extends ArrayAdapter<String> {
        public ProtocolRowAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (protocolOptions[position].length()>=1) {
                tvTop.setText(protocolOptions[position]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Base protocol rows share protocolOptions with the rover adapter.
     */
    public class ProtocolBaseRowAdapter extends ArrayAdapter<String> {
        public ProtocolBaseRowAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (protocolOptions[position].length()>=1) {
                tvTop.setText(protocolOptions[position]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Tilt rows for the RelativeLayout screen read tiltOptions at call time.
     */
    public class TiltRowAdapter extends ArrayAdapter<String> {
        public TiltRowAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (tiltOptions[position].length()>=1) {
                tvTop.setText(tiltOptions[position]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Rover frequencies come from radioFrequencyOptionsAlt, matching RadioFrequencyAdapter in the
     * other layout.
     */
    public class RadioFrequencyRowAdapter extends ArrayAdapter<String> {
        public RadioFrequencyRowAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (radioFrequencyOptionsAlt[position].length()>=1) {
                tvTop.setText(radioFrequencyOptionsAlt[position]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Base frequencies come from radioFrequencyOptions, matching RadioFrequencyBaseAdapter.
     */
    public class RadioFrequencyBaseRowAdapter extends ArrayAdapter<String> {
        public RadioFrequencyBaseRowAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (radioFrequencyOptions[position].length()>=1) {
                tvTop.setText(radioFrequencyOptions[position]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Mode rows read modeOptions at call time; relayoutViews and the FEATURES case both recreate
     * this adapter after the array changes.
     */
    public class ModeRowAdapter extends ArrayAdapter<String> {
        public ModeRowAdapter(Context context, int textViewResourceId,
                                 String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (modeOptions[position].length()>=1) {
                tvTop.setText(modeOptions[position]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Source rows read radioSourceOptions at call time, so the array must not change while an
     * older adapter is still attached.
     */
    public class RadioSourceRowAdapter extends ArrayAdapter<String> {
        public RadioSourceRowAdapter(Context context, int textViewResourceId,
                                 String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (radioSourceOptions[position].length()>=1) {
                tvTop.setText(radioSourceOptions[position]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Base mode rows show AUTO and REPEAT, and applyBaseVisibility compares the selected text with
     * "AUTO".
     */
    public class AutoRepeatRowAdapter extends ArrayAdapter<String> {
        public AutoRepeatRowAdapter(Context context, int textViewResourceId,
                                        String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView tvTop = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout ll = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View line = row.findViewById(R.id.RIJ_HLP_lijn);
            if (autoRepeatOptions[position].length()>=1) {
                tvTop.setText(autoRepeatOptions[position]);
            }

            Display aDisplay = getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), aDisplay, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(ll, line, tvTop, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);

            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }
    }

    /**
     * Created on the ConnectThread thread after a successful connect. The constructor publishes
     * the socket and its streams into activity fields that sendBytes later writes to from the UI
     * thread.
     */
    public class ReadThread extends Thread {

        public ReadThread(BluetoothSocket socket) {
            readingActive = true;
            ACT_gnssontvanger_instellingen.this.socket = socket;
            rawInput = null;
            rawOutput = null;
            // If getting the streams throws, 299 is posted and the null results are still copied
            // into inputStream and outputStream.
            try {
                rawInput = socket.getInputStream();
                rawOutput = ACT_gnssontvanger_instellingen.this.socket.getOutputStream();
            } catch (IOException e) {
                messageHandler.obtainMessage(299).sendToTarget();
            }
            inputStream = rawInput;
            outputStream = rawOutput;
        }

        @Override
        public void run() {
            // Each read copies exactly bytesRead bytes into a new array before posting 201, so the
            // UI thread never sees readBuffer being refilled. An IOException is ignored and the
            // loop reads again while readingActive is true.
            readBuffer = new byte[1024];
            while (readingActive) {
                try {
                    bytesRead = inputStream.read(readBuffer);
                    // At end of stream read returns -1, and allocating a negative-size array
                    // throws an exception that the IOException catch does not handle, which ends
                    // this thread.
                    receivedBytes = new byte[bytesRead];
                    System.arraycopy(readBuffer, 0, receivedBytes, 0, bytesRead);
                    messageHandler.obtainMessage(201, receivedBytes).sendToTarget();
                } catch (IOException connectException) {
                }
            }
        }
    }

    /**
     * One connection attempt per thread. The constructor creates the socket; run connects it and
     * either starts the reader or schedules the next attempt.
     */
    public class ConnectThread extends Thread{
        @TargetApi(10)
        public ConnectThread(BluetoothDevice device) {
            // If socket creation throws, socket stays null, and connect in run then fails outside
            // the IOException handler.
            createdSocket = null;
            try {
                // serial port profile
                createdSocket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (Exception e) { }
            socket = createdSocket;
        }

        @Override
        public void run() {
            // Discovery slows RFCOMM connects on Android, so it is cancelled and the thread spins
            // until the adapter reports it has stopped.
            bluetoothAdapter.cancelDiscovery();
            while (bluetoothAdapter.isDiscovering()){}
            try {
                retrying=false;
                socket.connect();
                // 200 is posted before the reader starts, so the handler enables the screen and
                // creates logBuffer before any data message arrives.
                messageHandler.obtainMessage(200).sendToTarget();
                BluetoothSocket mmSocket = socket;
                // Locked on the activity, like connectToDevice, so a reader start and a reconnect
                // cannot interleave.
                synchronized (ACT_gnssontvanger_instellingen.this) {
                    readThread = new ReadThread(mmSocket);
                    readThread.start();
                }
            } catch (IOException connectException) {
                try {
                    socket.close();
                    // Each failure counts once, and a retry is started while the count is below 5.
                    // The first attempt plus four retries makes five attempts: after the fifth
                    // failure retryCount is 5 and 250 is posted instead.
                    retryCount++;
                    retrying = true;
                    if(retryCount < 5) {
                        messageHandler.obtainMessage(251).sendToTarget();
                        // The retry reuses targetDevice and passes retrying as true, so
                        // connectToDevice keeps the count.
                        connectToDevice(targetDevice,retrying);
                    } else {
                        messageHandler.obtainMessage(250).sendToTarget();
                    }
                } catch (IOException closeException) {
                    messageHandler.obtainMessage(250).sendToTarget();
                }
                messageHandler.obtainMessage(299).sendToTarget();
            }
        }
    }

    /**
     * Timer task of a connection: every tick runs ProgressUpdate kind 2 on the UI thread, which
     * sends the next queued command once the previous one is answered.
     */
    public static class CommandTimerTask extends TimerTask {
        /**
         * Strong reference to the activity; the task reaches the screen only through
         * runOnUiThread.
         */
        public final ACT_gnssontvanger_instellingen activity;

        public CommandTimerTask(ACT_gnssontvanger_instellingen activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new ProgressUpdate(this,2));
        }
    }

    /**
     * Created during activity construction on the main thread, so messages posted from the connect
     * and read threads are handled on the UI thread. Every case runs inside a try whose empty
     * catch drops any exception, which ends handling of that message.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 200: {
                        // connected
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_succesvolle_verbinding), Toast.LENGTH_SHORT).show();
                        baseXButton.setEnabled(true);
                        baseYButton.setEnabled(true);
                        baseZButton.setEnabled(true);
                        baseAltitudeButton.setEnabled(true);
                        baseHeightButton.setEnabled(true);
                        baseLatitudeButton.setEnabled(true);
                        baseLongitudeButton.setEnabled(true);
                        baseModeButton.setEnabled(true);
                        correctionSourceButton.setEnabled(true);
                        modeButton.setEnabled(true);
                        baseRadioButton.setEnabled(true);
                        roverRadioButton.setEnabled(true);
                        tiltButton.setEnabled(true);
                        baseProtocolButton.setEnabled(true);
                        roverProtocolButton.setEnabled(true);
                        pointChoiceButton.setEnabled(true);
                        // Rover rows are revealed here only when the app's package name differs
                        // from the one compared; elsewhere an installed-package check is used
                        // instead.
                        if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                            applyRoverVisibility(true);
                        // Ticks start at once and repeat every 500 ms. While the UI thread sleeps
                        // below, the posted ticks wait and run after it.
                        Timer timer = new Timer();
                        TimerTask progressTask = new CommandTimerTask(ACT_gnssontvanger_instellingen.this);
                        timer.scheduleAtFixedRate(progressTask, 0, 500);

                        try {
                            Thread.sleep(1000);
                        } catch (Exception err) {

                        }

                        // Query order matters. FEATURES comes first because its reply replaces the
                        // mode and source adapters, which resets their selections, and later
                        // replies then select entries in the new lists. MODE comes last so its
                        // reply can decide the visible rows after the other settings are known.
                        logBuffer = new StringBuilder();
                        queueCommand("GET,FEATURES\r\n");
                        queueCommand("GET,SATELLITESYSTEM\r\n");
                        queueCommand("GET,STATIC\r\n");
                        queueCommand("GET,DATALINK\r\n");

                        // isToknavP8 devices are not asked for GNSS_TEXT; their tilt spinner
                        // starts at off, and MODE handling sends LOG commands instead.
                        if (isToknavP8!=0) {
                            String targetText= getResources().getString(R.string.STR_uit);
                            for (int i = 0; i< tiltSpinner.getCount(); i++) {
                                if (tiltSpinner.getItemAtPosition(i).toString().equals(targetText)) {
                                    tiltSpinner.setSelection(i);
                                    break;
                                }
                            }
                        } else {
                            queueCommand("GET,GNSS_TEXT\r\n");
                        }

                        queueCommand("GET,MODE\r\n");
                        break;
                    }
                    case 201: {
                        // data received from the receiver
                        byte[] incomingBytes = (byte[]) msg.obj;
                        // The bytes are decoded with the platform default charset, so a multi-byte
                        // character split across two reads decodes incorrectly.
                        parseIncoming(ACT_gnssontvanger_instellingen.this, new String(incomingBytes));
                        break;
                    }
                    case 250:
                        // no connection after all attempts
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_kon_geen_bluetooth_verbinding_maken), Toast.LENGTH_LONG).show();
                        break;
                    case 251:
                        // new connection attempt
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_poging_om_bluetooth_verbinding_te_maken) + " "+String.valueOf(retryCount+1), Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception err){

            }
        }
    };
}
