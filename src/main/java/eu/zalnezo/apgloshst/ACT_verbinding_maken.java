/*
 * Configures how the app reaches a receiver and its NTRIP correction source, either in classic
 * mode (PackageChecker reports the package named in the R import as installed and
 * Zalnezo_HST.layoutStyle is "klassiek") or in a modern stacked layout; each mode fills only its
 * own layout-specific view fields. onCreate reads the intent extras, fills the spinners through
 * the inner adapters, preselects stored values and attaches listeners that call updateVisibility
 * and refreshLayout. Menu items either start sub-activities, answered in onActivityResult by
 * request code, or run NtripConnectionTask on a background thread. Its byte chunks reach
 * handleNtripBytes and parseSourceTable on the main thread through messageHandler.
 */
package eu.zalnezo.apgloshst;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import checks.PackageChecker;
import androidx.fragment.app.ResourceMatcher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import app.listeners.ActivityActionListener;
import app.listeners.ActivityButtonListener;
import app.listeners.ActivityButtonListener2;
import app.listeners.ActivityClickListener;
import app.listeners.ActivityClickListener2;
import app.listeners.AddressClickListener;
import app.listeners.BackClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler4;
import app.listeners.ClickHandler5;
import app.listeners.ClickListener;
import app.listeners.DropBoxUploader;
import app.listeners.FileHelper;
import app.listeners.MultiClickListener;
import app.listeners.OkClickListener;
import app.listeners.OneDriveFiles;
import app.listeners.ScreenLayoutHelper;
import app.listeners.SettingsClickListener;

import app.util.ActionClickListener;
import app.util.ActionClickListener2;
import app.util.AppHelpers;
import app.util.SpinnerHelper;
import app.util.StringHelper;

import eu.zalnezo.nestleon2go.R;

public class ACT_verbinding_maken extends AppCompatActivity {
    /**
     * Assigned once, to 0, in the static initializer block further down.
     */
    public static final int DEFAULT_MODE;

    /**
     * LayoutParams of classic-mode views, captured only in onCreate's classic branch. onCreate
     * sets their heights from Zalnezo_HST.rowHeight and resizeLayouts sets their widths as shares
     * of the screen width, so both of those steps depend on that capture having run first. In
     * modern mode these fields stay null.
     */
    public LinearLayout.LayoutParams arpIconParams;
    public LinearLayout.LayoutParams antennaIconParams;
    public LinearLayout.LayoutParams arpCheckBoxParams;
    public LinearLayout.LayoutParams receiverTypeParams;
    public LinearLayout.LayoutParams connectionChoiceParams;
    public LinearLayout.LayoutParams ntripMethodParams;
    public LinearLayout.LayoutParams moduleTypeParams;
    public LinearLayout.LayoutParams bluetoothSystemParams;
    public LinearLayout.LayoutParams dataStreamParams;
    public LinearLayout.LayoutParams receiverSetupParams;
    public LinearLayout.LayoutParams bluetoothAppParams;
    public LinearLayout.LayoutParams dataStreamButtonParams;
    public LinearLayout.LayoutParams cancelButtonParams;
    public LinearLayout.LayoutParams connectButtonParams;
    public LinearLayout.LayoutParams connectionChoiceIconParams;
    public LinearLayout.LayoutParams bluetoothSystemIconParams;
    public LinearLayout.LayoutParams usernameIconParams;
    public LinearLayout.LayoutParams passwordIconParams;
    public LinearLayout.LayoutParams adjustableDataIconParams;
    public LinearLayout.LayoutParams streamIconParams;
    public LinearLayout.LayoutParams dataStreamMethodIconParams;
    public LinearLayout.LayoutParams writeStreamIconParams;
    public LinearLayout.LayoutParams ipIconParams;
    public LinearLayout.LayoutParams ntripMethodIconParams;
    public LinearLayout.LayoutParams receiverTypeIconParams;
    public LinearLayout.LayoutParams moduleIconParams;
    public LinearLayout.LayoutParams portIconParams;
    public LinearLayout.LayoutParams wifiIpIconParams;
    public LinearLayout.LayoutParams wifiPortIconParams;
    public LinearLayout.LayoutParams wifiAdjustIconParams;
    public LinearLayout.LayoutParams dataStreamSpinnerParams;

    /**
     * These rows and tables exist only in the classic layout and stay null in modern mode. Every
     * statement that touches them sits behind the classic-mode test.
     */
    public TableRow arpRow;
    public TableRow antennaRow;
    public TableRow dataStreamMethodRow;

    public TableLayout writeStreamTable;
    public TableLayout chooseStreamTable;
    public TableLayout receiverTable;
    public TableLayout connectionTable;

    /**
     * Boxes that group whole sections of the classic layout. updateVisibility and the connection
     * listener show or hide these boxes in classic mode, where modern mode toggles single rows
     * instead.
     */
    public LinearLayout ntripDataBox;
    public LinearLayout ntripDataBoxTwo;
    public LinearLayout wifiDataBox;
    public LinearLayout bluetoothDataBox;
    public LinearLayout moduleTypeBox;

    /**
     * Rows of the modern layout, each pairing an icon with a value. They are found only in modern
     * mode, and refreshLayout positions them one below another inside contentLayout and scroller.
     */
    public RelativeLayout arpLayout;
    public RelativeLayout antennaLayout;
    public RelativeLayout mainLayout;
    public ScrollView scroller;
    public RelativeLayout contentLayout;
    public RelativeLayout connectionLayout;
    public RelativeLayout moduleTypeLayout;
    public RelativeLayout bluetoothSystemLayout;
    public RelativeLayout receiverTypeLayout;
    public RelativeLayout wifiAdjustLayout;
    public RelativeLayout wifiIpLayout;
    public RelativeLayout wifiPortLayout;
    public RelativeLayout ntripMethodLayout;
    public RelativeLayout ntripAdjustLayout;
    public RelativeLayout ipLayout;
    public RelativeLayout portLayout;
    public RelativeLayout usernameLayout;
    public RelativeLayout passwordLayout;
    public RelativeLayout dataStreamMethodLayout;
    public RelativeLayout streamLayout;
    public RelativeLayout writeStreamLayout;

    /**
     * Row icons, looked up in both modes only after the initial visibility setup in onCreate.
     * refreshLayout positions them in modern mode, and in classic mode their LayoutParams are
     * sized.
     */
    public ImageView arpImage;
    public ImageView antennaImage;
    public ImageView receiverTypeImage;
    public ImageView ntripMethodImage;
    public ImageView moduleImage;
    public ImageView connectionChoiceImage;
    public ImageView bluetoothSystemImage;
    public ImageView adjustableDataImage;
    public ImageView wifiIpImage;
    public ImageView wifiPortImage;
    public ImageView wifiAdjustImage;
    public ImageView ipImage;
    public ImageView portImage;
    public ImageView usernameImage;
    public ImageView streamImage;
    public ImageView passwordImage;
    public ImageView dataStreamMethodImage;
    public ImageView writeStreamImage;

    /**
     * Each check box is shown without text of its own. arpCheckBox starts ticked when the autoarp
     * extra is "ja" and is unticked and disabled whenever the receiver spinner shows the
     * STR_anders entry. The two adjust boxes start ticked only when their IP field is empty.
     */
    public CheckBox arpCheckBox;
    public CheckBox adjustableDataCheckBox;
    public CheckBox wifiAdjustCheckBox;

    /**
     * Value labels. passwordView holds the real password text and passwordMaskView shows one mask
     * character per password character. Saving to a file and the NTRIP task both read passwordView
     * and never the mask.
     */
    public TextView antennaValueView;
    public TextView titleLabel;
    public TextView ntripLabel;
    public TextView serverInfoLabel;
    public TextView ipValueView;
    public TextView usernameView;
    public TextView streamView;
    public TextView portView;
    public TextView passwordView;
    public TextView passwordMaskView;
    public TextView wifiIpView;
    public TextView wifiPortView;

    /**
     * Each spinner gets a Row adapter in classic mode or an Item adapter in modern mode. Both
     * kinds read their text from an array field of this activity, so that field must be reassigned
     * before a new adapter is set.
     */
    public Spinner bluetoothSystemSpinner;
    public Spinner moduleTypeSpinner;
    public Spinner connectionSpinner;
    public Spinner ntripMethodSpinner;
    public Spinner receiverTypeSpinner;
    public Spinner dataStreamSpinner;
    public Spinner dataStreamMethodSpinner;

    public ImageButton dataStreamsButton;
    public ImageButton receiverSetupButton;
    public ImageButton bluetoothButton;
    public ImageButton cancelButton;
    public ImageButton connectButton;

    /**
     * openMenuItem and saveMenuItem are captured in onPrepareOptionsMenu. The NTRIP method
     * listener later shows or hides them.
     */
    public AdView adView;
    public MenuItem openMenuItem;
    public MenuItem saveMenuItem;
    /**
     * launchIntent is reused for every sub-activity started from the menu. launchIntentCopy is the
     * intent that started this screen and the source of all extras read in onCreate.
     */
    public Intent launchIntent;
    public Intent launchIntentCopy;
    public SharedPreferences.Editor prefsEditor;

    // Ingelezen NTRIP-bestand
    public Document sourceDocument;
    /**
     * These fields hold the state of the last XML settings file parsed in onActivityResult. The
     * two index fields also serve as the loop counters of that parse.
     */
    public NodeList rootNodes;
    public NodeList ntripNodes;
    public int rootNodeIndex;
    public int ntripNodeIndex;
    public String childNodeName;
    public String childNodeText;
    /**
     * Collects the text of the datastream element during a file parse. At the end of the parse
     * this value is shown in streamView.
     */
    public String connectionLabelText;

    // Netwerkverbinding met de caster
    public boolean socketOpen;
    /**
     * socketOpen becomes true once both socket streams exist, and connectionOpen becomes true just
     * before connect. stopNetwork, the menu handler and the task's finally block close only what
     * these flags mark as open, then clear them.
     */
    public boolean connectionOpen;
    /**
     * active is set at the start of every run and cleared only when the host is rejected; the
     * finally block posts message 199 only while it is true. running starts FALSE, and only FALSE
     * is ever assigned to it.
     */
    public boolean active;
    public Boolean running;
    public SocketAddress socketAddress;
    public Socket socket;
    public Thread networkThread;
    public String requestText;
    public int bytesRead;
    /**
     * Read buffer reused for every read; each chunk is copied out into a fresh messageBytes array
     * before it is posted.
     */
    public byte[] readBuffer;
    public byte[] messageBytes;
    /**
     * parseState 0 means waiting for a status line, and 1 means collecting source-table text. Each
     * new task starts with parseState reset to 0 and receivedText reset to empty.
     */
    public int parseState;
    public String receivedText;
    /**
     * Holds the semicolon-separated fields of the source-table line currently being examined in
     * parseSourceTable.
     */
    public String[] sourceTableFields;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;

    // Bluetooth apparaten
    public BluetoothAdapter bluetoothAdapter;
    /**
     * deviceList holds the names of the paired devices. deviceNamesText is the same list joined
     * with "~", and splitting it gives bluetoothDeviceArray, which the device adapters read.
     */
    public List<String> deviceList;
    public String deviceNamesText;
    public String[] bluetoothDeviceArray;
    public String bluetoothDeviceName;

    /**
     * A single loop counter shared by loadBluetoothDevices, onActivityResult and the preselection
     * loops in onCreate. Each of these resets it before use, so its value means nothing between
     * calls.
     */
    public int loopIndex;
    /**
     * onConfigurationChanged sets this to TRUE so that the next refreshLayout also rebuilds the
     * spinner adapters. refreshLayout always clears it.
     */
    public Boolean refreshPending = Boolean.FALSE;

    /**
     * The layout settings string from the intent. It is passed unchanged to ScreenLayoutHelper, to
     * the item adapters and to the sub-activities.
     */
    public String layoutInfo;
    /**
     * These values come from the intent extras in onCreate. Several are used there without a null
     * check, so the starting intent must supply advertentie, autoarp, land, ntrip_methode,
     * verbindingsmethode, datastromen and wachtwoord, and, for some installed-package
     * combinations, datastroomkeus.
     */
    public String connectionMethod;
    public String chosenDataStream;
    public String streamList;
    public String[] streamNames;
    public String ntripIp;
    public String ntripUsername;
    public String ntripPort;
    public String ntripPassword;
    public String ntripMethod;
    public String askedField;
    public String answerValue;
    public String dataStreamChoice;
    public String writeStream;
    public String country;
    public String wifi_ip_adres;
    public String wifi_poort;
    /**
     * Holds the localised label of the connection method. onCreate fills it from the
     * verbindingsmethode key once the preselection loops have run.
     */
    public String connectionLabel = "";
    public String[] connectionOptions;
    public String connectionOptionsRaw;
    public String mapUri;
    public String advertisement;
    public String otherReceiverText;
    public String[] otherReceiverArray;
    public String receiverType;
    public String punten;
    /**
     * The two fixed entries of the module spinner.
     */
    public String[] portArray;
    public String rtkModule;
    public String nestleSystem;
    public String dropboxToken;
    public String onedriveToken;
    public String storageSource;
    public String dropboxFolder;
    public String onedriveFolder;
    /**
     * antennaOptionsRaw and antennaOptions hold the entries of the NTRIP method spinner, built
     * from the country and the installed packages. ntripMethodSelection is the label that onCreate
     * tries to preselect.
     */
    public String antennaOptionsRaw;
    public String ntripMethodSelection;
    public String[] antennaOptions;
    /**
     * Holds the localised STR_kiezen and STR_schrijven labels of the data-stream method spinner,
     * in that order.
     */
    public String[] modeOptions;
    /**
     * antennaHeight is parsed as a double only when autoarp is "ja". unitsName is the unit code
     * that calculateAntennaOffset understands ("m", "sFT" or "iFT"), and it also appears in
     * brackets in the antenna field's label.
     */
    public String antennaHeight;
    public String autoArp;
    public String unitsName;

    /**
     * Created while the activity is constructed, so it runs on the main thread, where the network
     * task's messages and all UI work land. Message 101 carries a received byte chunk, 197 means
     * isValidHost rejected the address, 198 means a socket timeout and 199 marks the end of a run
     * and does nothing. cNaam records the step reached, so a failure report shows how far handling
     * got.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String cNaam = "b";
            try {
                switch (msg.what) {
                    case 101:
                        cNaam = "c";
                        byte[] bytes = (byte[]) msg.obj;
                        cNaam = "c1";
                        handleNtripBytes(ACT_verbinding_maken.this, bytes);
                        break;
                    case 197:
                        cNaam = "e";
                        cNaam = "h";
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_het_ip_adres_is_incorrect_voorbeelden_van_goede_ip_adressen_zijn_ntrip_06_gps_nl_62_41_137_66), Toast.LENGTH_LONG).show();
                        break;
                    case 198:
                        cNaam = "d";
                        Toast.makeText(getApplicationContext(), "Network connection timed out.", Toast.LENGTH_SHORT).show();
                        break;
                    case 199:
                        cNaam = "i";
                        // Verbinding beeindigd
                        break;
                    default:
                }
            } catch (Exception e) {
                reportError(e.getStackTrace(), "ACT_verbinding_maken-HDL_netwerkbericht_verwerker", cNaam, "");
            }
        }
    };

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Appends each chunk to activity.receivedText until a success status line is recognised, then
     * passes the growing text to parseSourceTable after every further chunk. The prefix test
     * always looks at the start of the accumulated text, so a status line split across chunks is
     * still recognised once enough of it has arrived.
     */
    public static void handleNtripBytes(ACT_verbinding_maken activity, byte[] bytes) {
        String receivedText2;

        // With the "SOURCETABLE 200 OK" status, the first 20 characters are dropped: the
        // 18-character status plus CR LF. With "HTTP/1.1 200 OK", the first 18 characters are
        // dropped. In both cases parseState becomes 1, and the rest of the same chunk is parsed
        // straight away.
        if (activity.parseState == 0) {
            activity.receivedText += new String(bytes);
            if (activity.receivedText.startsWith("SOURCETABLE 200 OK")) {
                // Correct server response
                Toast.makeText(activity.getApplicationContext(), "NTRIP: Downloading stream list", Toast.LENGTH_SHORT).show();
                activity.parseState = 1;
                receivedText2 = activity.receivedText.substring(20);
            } else if (activity.receivedText.startsWith("HTTP/1.1 200 OK")) {
                // Korrekte server-response
                Toast.makeText(activity.getApplicationContext(), "NTRIP: Downloading stream list", Toast.LENGTH_SHORT).show();
                activity.parseState = 1;
                receivedText2 = activity.receivedText.substring(18);
            } else {
                // While no known status has arrived, the code keeps waiting until more than 1024
                // characters are in, then gives up. For example, a 1,500-character error page
                // matches neither prefix and ends the connection as soon as it arrives.
                if (activity.receivedText.length() > 1024) {
                    // Te veel tekst ontvangen zonder resultaat
                    Toast.makeText(activity.getApplicationContext(), "NTRIP: Unrecognized server response:", Toast.LENGTH_SHORT).show();
                    activity.stopNetwork();
                }
                return;
            }
        } else if (activity.parseState == 1) {
            // Verzamelt nog de stromenlijst
            receivedText2 = activity.receivedText + new String(bytes);
        } else {
            // In any other state the incoming bytes are ignored.
            return;
        }

        // Stream locaties verwerken
        activity.receivedText = receivedText2;
        // receivedText is stored first because parseSourceTable reads that field and takes no
        // parameter.
        activity.parseSourceTable();
    }

    /**
     * In modern mode the rows are stacked downwards from the "beginhoogte" setting. Each
     * ScreenLayoutHelper call receives the running Y and returns the Y for the next row, so the
     * call order is the order on screen, and a new row needs a new call at the matching place. In
     * classic mode only the pending flag is cleared.
     */
    public void refreshLayout() {
        if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // Weergaveformat aanpassen op basis van minimale schermbreedte en -hoogte
            Display zScherm = getWindowManager().getDefaultDisplay();
            int nSchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), zScherm, layoutInfo);
            int nDisplayMidden = ScreenLayoutHelper.getCenteredX(zScherm, nSchermBreedte);
            // parseInt throws if the layout setting is missing or is not an integer, and nothing
            // in this method catches it.
            int nNieuwY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
            ScreenLayoutHelper.layoutTitleView(titleLabel, false, nSchermBreedte, nNieuwY, layoutInfo);
            nNieuwY = ScreenLayoutHelper.layoutPrimaryIconButton(connectButton, nSchermBreedte, nNieuwY, layoutInfo);
            nNieuwY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, nSchermBreedte, nNieuwY, layoutInfo);
            nNieuwY = ScreenLayoutHelper.layoutAdView(adView, nNieuwY, layoutInfo);
            nNieuwY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, connectionLayout, connectionChoiceImage, connectionSpinner, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, moduleTypeLayout, moduleImage, moduleTypeSpinner, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, bluetoothSystemLayout, bluetoothSystemImage, bluetoothSystemSpinner, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutIndentedButton(bluetoothButton, nSchermBreedte, nNieuwY, layoutInfo);
            nNieuwY = ScreenLayoutHelper.layoutSpinnerRow(receiverTypeLayout, receiverTypeImage, receiverTypeSpinner, receiverSetupButton, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutCheckRow(arpLayout, arpImage, arpCheckBox, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutLabelRow(antennaLayout, antennaImage, antennaValueView, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutCheckRow(wifiAdjustLayout, wifiAdjustImage, wifiAdjustCheckBox, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutLabelRow(wifiIpLayout, wifiIpImage, wifiIpView, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutLabelRow(wifiPortLayout, wifiPortImage, wifiPortView, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, ntripMethodLayout, ntripMethodImage, ntripMethodSpinner, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutWrappedText(serverInfoLabel, true, nSchermBreedte, nNieuwY, layoutInfo);
            nNieuwY = ScreenLayoutHelper.layoutWrappedText(ntripLabel, false, nSchermBreedte, nNieuwY, layoutInfo);
            nNieuwY = ScreenLayoutHelper.layoutCheckRow(ntripAdjustLayout, adjustableDataImage, adjustableDataCheckBox, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutLabelRow(ipLayout, ipImage, ipValueView, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutLabelRow(portLayout, portImage, portView, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutLabelRow(usernameLayout, usernameImage, usernameView, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutLabelRow(passwordLayout, passwordImage, passwordMaskView, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, dataStreamMethodLayout, dataStreamMethodImage, dataStreamMethodSpinner, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutIndentedButton(dataStreamsButton, nSchermBreedte, nNieuwY, layoutInfo);
            nNieuwY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, streamLayout, streamImage, dataStreamSpinner, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            nNieuwY = ScreenLayoutHelper.layoutLabelRow(writeStreamLayout, writeStreamImage, streamView, nSchermBreedte, nNieuwY, layoutInfo, 1, 1, 1, true);
            // The final Y, the horizontal centre and the display go to the scroll-container call,
            // which runs only after every row has been placed.
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, nSchermBreedte, nNieuwY, nDisplayMidden, zScherm, layoutInfo);

            // After a configuration change, each spinner gets a fresh adapter over its current
            // array field. The position is carried across, not the text: if the stream spinner
            // showed position 3 before, it shows position 3 of streamNames afterwards. The NTRIP
            // method spinner is rebuilt from antennaOptions, the same array onCreate used.
            if (refreshPending) {
                // Adapters opnieuw instellen, met behoud van de gekozen posities
                int tmpSelection;

                tmpSelection = connectionSpinner.getSelectedItemPosition();
                connectionSpinner.setAdapter(new ConnectionItemAdapter(this, R.layout.hlp_rij, connectionOptions));
                connectionSpinner.setSelection(tmpSelection);

                tmpSelection = moduleTypeSpinner.getSelectedItemPosition();
                moduleTypeSpinner.setAdapter(new PortItemAdapter(this, R.layout.hlp_rij, portArray));
                moduleTypeSpinner.setSelection(tmpSelection);

                tmpSelection = bluetoothSystemSpinner.getSelectedItemPosition();
                bluetoothSystemSpinner.setAdapter(new BluetoothDeviceItemAdapter(this, R.layout.hlp_rij, bluetoothDeviceArray));
                bluetoothSystemSpinner.setSelection(tmpSelection);

                tmpSelection = receiverTypeSpinner.getSelectedItemPosition();
                receiverTypeSpinner.setAdapter(new OtherReceiverItemAdapter(this, R.layout.hlp_rij, otherReceiverArray));
                receiverTypeSpinner.setSelection(tmpSelection);

                tmpSelection = ntripMethodSpinner.getSelectedItemPosition();
                ntripMethodSpinner.setAdapter(new NtripMethodItemAdapter(this, R.layout.hlp_rij, antennaOptions));
                ntripMethodSpinner.setSelection(tmpSelection);

                tmpSelection = dataStreamMethodSpinner.getSelectedItemPosition();
                dataStreamMethodSpinner.setAdapter(new ModeItemAdapter(this, R.layout.hlp_rij, modeOptions));
                dataStreamMethodSpinner.setSelection(tmpSelection);

                tmpSelection = dataStreamSpinner.getSelectedItemPosition();
                dataStreamSpinner.setAdapter(new DatastreamItemAdapter(this, R.layout.hlp_rij, streamNames));
                dataStreamSpinner.setSelection(tmpSelection);
            }
        }

        // Verversing afgerond
        refreshPending = Boolean.FALSE;
    }

    /**
     * Looks up a fixed offset in metres for each exact model string, then multiplies it by a unit
     * factor: 1 for "m", 3.2808333333333333 for "sFT", 3.2808398950131 for "iFT" and 1 for any
     * other code. Any unmatched string, including the STR_anders entry, gets 0.0 from the default
     * branch, while the two models whose case only breaks keep the starting 0.0634. Example: an
     * offset of 0.134 with "iFT" returns about 0.4396.
     */
    public double calculateAntennaOffset(String receiver, String unit) {
        // Offset van het antenne-referentiepunt per ontvanger, in meters
        double a7 = 0.0634;

        switch (receiver) {
            case "Emlid reach RX":
                a7 = 0.154;
                break;
            case "Toknav P8":
            case "Toknav P8 Pro":
                a7 = 0.121;
                break;
            case "Toknav T5":
                a7 = 0.0892;
                break;
            case "Singular XYZ Y1+IMU":
            case "Singular XYZ Y1":
                break;
            case "Toknav T10Pro":
                a7 = 0.0571;
                break;
            case "Toknav T20Pro":
                a7 = 0.0722;
                break;
            case "Toknav T5Lite":
                a7 = 0.0469;
                break;
            case "Emlid Reach RS2+":
            case "Emlid Reach RS2":
            case "Emlid Reach RS3":
                a7 = 0.134;
                break;
            case "Pronivo PNR21":
                a7 = 0.061;
                break;
            case "Bad Elf Flex":
                a7 = 0.23;
                break;
            case "Bad Elf Mini":
                a7 = 0.103;
                break;
            case "Septentrio Altus NR3":
            default:
                a7 = 0.0;
                break;
        }

        // Rekenfactor voor de gekozen eenheden
        double tmpFt = 1.0;
        // Unit codes are compared case-sensitively, so "ft" or "M" fall back to the factor 1.
        if (!unit.equals("m")) {
            if (unit.equals("sFT")) {
                tmpFt = 3.2808333333333333;
            } else if (unit.equals("iFT")) {
                tmpFt = 3.2808398950131;
            }
        }

        return a7 * tmpFt;
    }

    /**
     * Closes the streams first, then the socket, each only when its flag says it is open, and then
     * detaches and interrupts the thread, even when a close fails, because the catch only reports.
     * Closing the streams is what ends the task's blocking read; an interrupt alone does not stop
     * a blocking socket read. If no task was ever started, nothing happens.
     */
    public final void stopNetwork() {
        if (networkThread != null) {
            try {
                if (socketOpen) {
                    inputStream.close();
                    outputStream.close();
                }
                socketOpen = false;
                if (connectionOpen) {
                    socket.close();
                }
                connectionOpen = false;
            } catch (Exception e) {
                reportError(e.getStackTrace(), "ACT_verbinding_maken-FNT_beeindig_netwerk_verbinding", "", "");
            }

            // networkThread is cleared before the interrupt, so the next stream-list request sees
            // no running task.
            Thread oldThread = networkThread;
            networkThread = null;
            oldThread.interrupt();
        }
    }

    /**
     * Rebuilds the device spinner from the bonded devices of the default adapter, then reselects
     * the name that the device listener saved under "Bluetoothapparaat". Any failure is sent to
     * reportError with the step code in cNaam. For example, when getDefaultAdapter returns null on
     * a device without Bluetooth, the failure is reported with step "c".
     */
    public final void loadBluetoothDevices() {
        String cNaam = null;
        try {
            // Lijst met gekoppelde bluetooth apparaten laden en toevoegen aan spinner.
            cNaam = "b";
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            deviceList = new ArrayList<>();
            cNaam = "c";
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            cNaam = "d";
            for (BluetoothDevice bt : pairedDevices) {
                deviceList.add(bt.getName());
            }
            String deviceCount = "e " + String.valueOf(deviceList.size());
            cNaam = "f";
            loopIndex = 0;
            deviceNamesText = "";
            cNaam = "g";
            // Because the names are joined with "~" and then split again, an empty list yields one
            // empty entry, which the adapters show without text, and a device name containing "~"
            // turns into several entries.
            while (loopIndex < deviceList.size()) {
                cNaam = "g1";
                if (deviceNamesText.length() < 1) {
                    cNaam = "g2";
                    deviceNamesText = deviceList.get(loopIndex);
                } else {
                    cNaam = "g3";
                    deviceNamesText = deviceNamesText + "~" + deviceList.get(loopIndex);
                }
                cNaam = "g4";
                loopIndex++;
            }
            cNaam = "h";
            bluetoothDeviceArray = deviceNamesText.split("~");
            cNaam = "i";
            // Here classic mode is judged by comparing the app's own package name, not by asking
            // PackageChecker as most other classic-mode tests do.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                bluetoothSystemSpinner.setAdapter(new BluetoothDeviceRowAdapter(this, R.layout.hlp_rij, bluetoothDeviceArray));
            } else {
                bluetoothSystemSpinner.setAdapter(new BluetoothDeviceItemAdapter(this, R.layout.hlp_rij, bluetoothDeviceArray));
            }
            cNaam = "j";
            // Laatst gekozen apparaat uit de voorkeuren selecteren
            loopIndex = 0;
            bluetoothDeviceName = getPreferences(0).getString("Bluetoothapparaat", "");
            cNaam = "k";
            // The loop does not stop at a match, so with duplicate names the last one wins. With
            // no match the spinner stays at position 0.
            while (loopIndex < bluetoothSystemSpinner.getCount()) {
                if (bluetoothSystemSpinner.getItemAtPosition(loopIndex).toString().equals(bluetoothDeviceName)) {
                    bluetoothSystemSpinner.setSelection(loopIndex);
                }
                loopIndex++;
            }
        } catch (Exception e) {
            reportError(e.getStackTrace(), "ACT_verbinding_maken-FNT_bluetooth_apparaten_verwerken", cNaam, "");
        }
    }

    /**
     * Sets classic-mode widths as fixed shares of Zalnezo_HST.screenWidth: 70 percent for values
     * and spinners, 25 for icons, 30 each for the connect and cancel buttons, 55 for the receiver
     * spinner, 15 for the setup button and 65 for the title. Example: a width of 1000 gives 700,
     * 250 and 300. It needs the LayoutParams captured in onCreate's classic branch, and it is
     * called only in classic mode.
     */
    public void resizeLayouts() {
        receiverTypeParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 55);
        connectionChoiceParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        ntripMethodParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        moduleTypeParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        bluetoothSystemParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        dataStreamParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        receiverSetupParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        bluetoothAppParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        dataStreamButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        connectButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        connectionChoiceIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        bluetoothSystemIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        usernameIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        passwordIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        adjustableDataIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        streamIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        dataStreamMethodIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        writeStreamIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        ipIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        ntripMethodIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        receiverTypeIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        moduleIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        portIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        wifiIpIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        wifiPortIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        wifiAdjustIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        // dataStreamSpinnerParams was taken from dataStreamMethodSpinner in onCreate, so this 70
        // percent width applies to that spinner.
        dataStreamSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        ipValueView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        portView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        wifiIpView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        wifiPortView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        usernameView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        passwordMaskView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        streamView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        arpIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        antennaIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        arpCheckBoxParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        antennaValueView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
    }

    // NTRIP SOURCETABLE verwerken en de namen van de gegevensstromen ophalen
    public final void parseSourceTable() {
        // Does nothing until "\r\nENDSOURCETABLE" appears somewhere after the start of the text,
        // so a partial table just waits for the next chunk. It then keeps the second field, the
        // mountpoint, of every line whose first field is "STR" in any letter case. Example: lines
        // "STR;MP1;..." and "CAS;host;..." give streamList "MP1". With no STR lines at all,
        // streamNames becomes a single empty entry.
        if (receivedText.indexOf("\r\nENDSOURCETABLE") > 0) {
            // Volledige sourcetable ontvangen
            streamList = "";
            // Splitting on an optional CR before each LF handles both CRLF and bare LF line ends.
            String[] fileLines = receivedText.split("\\r?\\n");
            for (String fileLine : fileLines) {
                sourceTableFields = fileLine.split(";");
                if (sourceTableFields.length > 1) {
                    // Lower-casing with a fixed locale keeps this comparison independent of the
                    // device language.
                    if (sourceTableFields[0].toLowerCase(Locale.ENGLISH).equals("str")) {
                        if (streamList.length() > 0) {
                            streamList += "|";
                        }
                        streamList += sourceTableFields[1];
                    }
                }
            }

            // Names are joined with "|" and split back, the same format onCreate reads from the
            // datastromen extra. The adapter is replaced only after streamNames is reassigned,
            // because the adapters read that field directly.
            streamNames = streamList.split("\\|");
            if (!PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
                dataStreamSpinner.setAdapter(new DatastreamItemAdapter(ACT_verbinding_maken.this, R.layout.hlp_rij, streamNames));
            } else {
                dataStreamSpinner.setAdapter(new DatastreamRowAdapter(ACT_verbinding_maken.this, R.layout.hlp_rij, streamNames));
            }

            // Verbinding verbreken na ophalen van de lijst
            stopNetwork();
        }
    }

    // Foutmelding naar de server sturen
    public void reportError(StackTraceElement[] formulierMelding, String functieNaam, String regelCode, String infoText) {
        // Builds a failure report and never throws. The stack frames are joined with "~", each
        // followed by one, and together with the app version, the function name, the step code and
        // the extra info they become query parameters of a GET request run by ErrorReportTask. Any
        // failure while building or starting the request is swallowed, so callers inside catch
        // blocks cannot fail a second time.
        try {
            StringBuilder fMelding = new StringBuilder();
            for (int t1 = 0; t1 < formulierMelding.length; t1++) {
                fMelding.append(formulierMelding[t1].toString());
                fMelding.append("~");
            }

            String versieApp = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + versieApp + "&fm=" + fMelding.toString() + "&fc=" + functieNaam + "&lc=" + regelCode + "&ip=" + infoText);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows or hides the NTRIP rows based on the current spinner selections. A Wifi connection or
     * the antenna method hides them all. The phone method shows address, port, user, password and
     * adjust rows, plus either the write row or the stream chooser, depending on the data-stream
     * method spinner. The server method hides them and shows serverInfoLabel. Any other method
     * label changes nothing. All three spinners must already have adapters and a selection,
     * because getSelectedItem() is dereferenced.
     */
    public void updateVisibility() {
        if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
            if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_wifi, connectionSpinner.getSelectedItem().toString())
                    || ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_antenne, ntripMethodSpinner.getSelectedItem().toString())) {
                // Verberg gegevens
                ipLayout.setVisibility(View.GONE);
                portLayout.setVisibility(View.GONE);
                usernameLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                ntripLabel.setVisibility(View.GONE);
                dataStreamsButton.setVisibility(View.GONE);
                writeStreamLayout.setVisibility(View.GONE);
                streamLayout.setVisibility(View.GONE);
                ntripAdjustLayout.setVisibility(View.GONE);
                dataStreamMethodLayout.setVisibility(View.GONE);
                serverInfoLabel.setVisibility(View.GONE);
                return;
            }
            if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_telefoon, ntripMethodSpinner.getSelectedItem().toString())) {
                ipLayout.setVisibility(View.VISIBLE);
                portLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
                ntripLabel.setVisibility(View.VISIBLE);
                ntripAdjustLayout.setVisibility(View.VISIBLE);
                if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_schrijven, dataStreamMethodSpinner.getSelectedItem().toString())) {
                    writeStreamLayout.setVisibility(View.VISIBLE);
                    dataStreamsButton.setVisibility(View.GONE);
                    streamLayout.setVisibility(View.GONE);
                } else {
                    writeStreamLayout.setVisibility(View.GONE);
                    dataStreamsButton.setVisibility(View.VISIBLE);
                    streamLayout.setVisibility(View.VISIBLE);
                }
                dataStreamMethodLayout.setVisibility(View.VISIBLE);
                serverInfoLabel.setVisibility(View.GONE);
                return;
            }
            if (!ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_server, ntripMethodSpinner.getSelectedItem().toString())) {
                return;
            }
            ipLayout.setVisibility(View.GONE);
            portLayout.setVisibility(View.GONE);
            usernameLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            ntripLabel.setVisibility(View.GONE);
            dataStreamsButton.setVisibility(View.GONE);
            writeStreamLayout.setVisibility(View.GONE);
            streamLayout.setVisibility(View.GONE);
            ntripAdjustLayout.setVisibility(View.GONE);
            dataStreamMethodLayout.setVisibility(View.GONE);
        } else {
            // Classic mode makes the same decisions in the same order, but toggles the whole
            // ntripDataBoxTwo instead of single rows.
            if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_wifi, connectionSpinner.getSelectedItem().toString())
                    || ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_antenne, ntripMethodSpinner.getSelectedItem().toString())) {
                ntripDataBoxTwo.setVisibility(View.GONE);
                serverInfoLabel.setVisibility(View.GONE);
                return;
            }
            if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_telefoon, ntripMethodSpinner.getSelectedItem().toString())) {
                ntripDataBoxTwo.setVisibility(View.VISIBLE);
                serverInfoLabel.setVisibility(View.GONE);
                return;
            }
            if (!ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_server, ntripMethodSpinner.getSelectedItem().toString())) {
                return;
            }
            ntripDataBoxTwo.setVisibility(View.GONE);
        }
        // This line is reached only when the server method is selected, in either mode.
        serverInfoLabel.setVisibility(View.VISIBLE);
    }

    // Tekens die in XML een speciale betekenis hebben omzetten
    private static String escapeXml(String text) {
        // & is replaced first, so the & inside the entities added by the later replacements is not
        // escaped again. Example: "a<b&c" becomes "a&lt;b&amp;c". Quotes are left alone, which is
        // enough for text placed between element tags.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Resultaten van opgestarte activiteiten opvangen
     *
     * @param requestCode code opgestarte activiteit
     * @param uitvoerCode resultaatcode van de opgestarte activiteit
     */
    @Override
    public void onActivityResult(int requestCode, int uitvoerCode, Intent _data) {
        super.onActivityResult(requestCode, uitvoerCode, _data);

        // Request codes 1, 2 and 3 match the menu actions in onOptionsItemSelected: add a
        // Bluetooth device, open a saved NTRIP file and save one. Code 4 returns an edited value
        // in the gevraagd and waarde extras. Code 0, unknown codes and any result other than
        // RESULT_OK leave the screen unchanged.
        switch (requestCode) {
            case 0:
                break;
            case 1:
                if (uitvoerCode == RESULT_OK) {
                    // Bluetoothapparaat toegevoegd, lijst verversen
                    loadBluetoothDevices();
                }
                break;
            case 2:
                if (uitvoerCode == RESULT_OK) {
                    DocumentFile sourceFolderDocument;
                    Uri sourceFileUri;
                    File sourceFile;
                    // The storage branch is chosen from storageSource as it stood before this
                    // result. The Dropbox and OneDrive branches then overwrite it, together with
                    // their token and folder, from the result extras.
                    if (storageSource.equals("Dropbox")) {
                        dropboxToken = _data.getStringExtra("dropboxtoken");
                        storageSource = _data.getStringExtra("opslagbron");
                        dropboxFolder = _data.getStringExtra("dropboxmap");
                        String fileName = _data.getStringExtra("naam");
                        // The temporary folder tempbes is emptied first, so a file that appears
                        // there can only be the one now being downloaded.
                        FileHelper.ensureDir(getApplicationContext(), "tempbes");
                        FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");
                        String uri = Zalnezo_HST.TAG;
                        DropBoxUploader.startDownload(dropboxToken, dropboxFolder, fileName, getApplicationContext().getFilesDir() + "/tempbes");
                        File downloadedFile = new File(getApplicationContext().getFilesDir() + "/tempbes/", fileName);
                        // Wachten tot het bestand gedownload is
                        while (!downloadedFile.exists()) {
                            try {
                                // Polls once a second with no limit, so this method returns only
                                // after the file exists in tempbes.
                                Thread.sleep(1000L);
                            } catch (Exception e) {
                            }
                        }
                        sourceFile = new File(getApplicationContext().getFilesDir() + "/tempbes");
                        sourceFolderDocument = DocumentFile.fromFile(sourceFile);
                        sourceFileUri = sourceFolderDocument.findFile(fileName).getUri();
                    } else if (!storageSource.equals("OneDrive")) {
                        // Any other storage source is a document tree: the urimap extra names the
                        // folder and the naam extra names the file inside it.
                        String uri = _data.getStringExtra("urimap");
                        String fileName = _data.getStringExtra("naam");
                        sourceFolderDocument = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(uri));
                        sourceFileUri = sourceFolderDocument.findFile(fileName).getUri();
                    } else {
                        onedriveToken = _data.getStringExtra("onedrivetoken");
                        storageSource = _data.getStringExtra("opslagbron");
                        onedriveFolder = _data.getStringExtra("onedrivemap");
                        String fileName = _data.getStringExtra("naam");
                        FileHelper.ensureDir(getApplicationContext(), "tempbes");
                        FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");
                        String uri = Zalnezo_HST.TAG;
                        OneDriveFiles.downloadFile(onedriveToken, onedriveFolder, fileName, getApplicationContext().getFilesDir() + "/tempbes");
                        File downloadedFile = new File(getApplicationContext().getFilesDir() + "/tempbes/", fileName);
                        // Wachten tot het bestand gedownload is
                        while (!downloadedFile.exists()) {
                            try {
                                Thread.sleep(1000L);
                            } catch (Exception e) {
                            }
                        }
                        sourceFile = new File(getApplicationContext().getFilesDir() + "/tempbes");
                        sourceFolderDocument = DocumentFile.fromFile(sourceFile);
                        sourceFileUri = sourceFolderDocument.findFile(fileName).getUri();
                    }
                    // mapUri now points at the folder the file came from, and it is passed on to
                    // the next open or save screen.
                    mapUri = sourceFolderDocument.getUri().toString();
                    try {
                        connectionLabelText = "";
                        // Loading a file switches the data-stream method spinner to the
                        // STR_schrijven entry, because the file's datastream value goes into the
                        // written-stream field, not into the stream chooser.
                        String toSearch = getResources().getString(R.string.STR_schrijven);

                        loopIndex = 0;
                        while (loopIndex < dataStreamMethodSpinner.getCount()) {
                            if (dataStreamMethodSpinner.getItemAtPosition(loopIndex).toString().equals(toSearch)) {
                                dataStreamMethodSpinner.setSelection(loopIndex);
                            }
                            loopIndex++;
                        }

                        // Alle regels uit het bestand lezen
                        InputStream inputStream2 = getContentResolver().openInputStream(sourceFileUri);
                        // readLine strips line ends and '\n' is appended again, so CRLF files
                        // reach the parser with LF line ends only.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream2));
                        StringBuilder documentAsString = new StringBuilder();
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            documentAsString.append(line);
                            documentAsString.append('\n');
                        }

                        // Bestand als XML inlezen
                        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                        try {
                            // DOCTYPE declarations are refused wherever the parser supports this
                            // feature. A parser that does not know the feature name throws, which
                            // is ignored so that parsing still goes ahead.
                            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (Exception ignored) {
                            // Instelling wordt niet door elke parser ondersteund
                        }
                        sourceDocument = documentBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(documentAsString.toString())));
                        sourceDocument.getDocumentElement().normalize();

                        // Expects the document's first child to be the root element, as in files
                        // written under request code 3 (<attset>); its direct children are then
                        // searched for <ntrip>.
                        rootNodes = ((Element) sourceDocument.getChildNodes().item(0)).getChildNodes();

                        // Zoek de node 'ntrip'
                        for (rootNodeIndex = 0; rootNodeIndex < rootNodes.getLength(); rootNodeIndex++) {
                            switch (rootNodes.item(rootNodeIndex).getNodeName()) {
                                case "ntrip":
                                    ntripNodes = ((Element) rootNodes.item(rootNodeIndex)).getChildNodes();

                                    // Whitespace between elements shows up as "#text" child nodes,
                                    // which fall through the switch, as do unknown element names.
                                    // If a name repeats, its last occurrence wins.
                                    for (ntripNodeIndex = 0; ntripNodeIndex < ntripNodes.getLength(); ntripNodeIndex++) {
                                        childNodeName = ntripNodes.item(ntripNodeIndex).getNodeName();
                                        childNodeText = ntripNodes.item(ntripNodeIndex).getTextContent();
                                        switch (childNodeName) {
                                            case "ip":
                                                ipValueView.setText(childNodeText);
                                                break;
                                            case "port":
                                                portView.setText(childNodeText);
                                                break;
                                            case "username":
                                                usernameView.setText(childNodeText);
                                                break;
                                            // The mask built here uses '*' for each character,
                                            // while onCreate and request code 4 use 'x'.
                                            case "password":
                                                passwordView.setText(childNodeText);
                                                StringBuilder stringbuilder = new StringBuilder();
                                                for (int indexa = 0; indexa < childNodeText.length(); indexa++) {
                                                    stringbuilder.append("*");
                                                }
                                                passwordMaskView.setText(stringbuilder.toString());
                                                break;
                                            case "datastream":
                                                connectionLabelText = childNodeText;
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }

                        // Reached only if the whole parse succeeds. An exception anywhere above is
                        // ignored by the catch below, so the fields already filled keep their new
                        // values and streamView is left unchanged.
                        streamView.setText(connectionLabelText);
                        return;
                    } catch (Exception e) {
                        // Fouten bij het inlezen negeren
                    }
                }
                break;
            case 3:
                if (uitvoerCode == RESULT_OK) {
                    // Writes the current NTRIP fields as <attset><ntrip> containing ip, port,
                    // username, password and datastream elements, one per line with CRLF, each
                    // text passed through escapeXml. This is exactly the format that request code
                    // 2 reads back.
                    try {
                        String outputFileName = _data.getStringExtra("bestandsnaam");
                        String outputMapUri = _data.getStringExtra("urimap");
                        Uri outputMapUri2 = Uri.parse(outputMapUri);
                        DocumentFile outputMapDocument = DocumentFile.fromTreeUri(getApplicationContext(), outputMapUri2);
                        mapUri = outputMapUri;
                        StringBuilder stringbuilder = new StringBuilder();
                        stringbuilder.append("<attset>\r\n");
                        stringbuilder.append("<ntrip>");
                        stringbuilder.append("<ip>");
                        stringbuilder.append(escapeXml(ipValueView.getText().toString()));
                        stringbuilder.append("</ip>\r\n");
                        stringbuilder.append("<port>");
                        stringbuilder.append(escapeXml(portView.getText().toString()));
                        stringbuilder.append("</port>\r\n");
                        stringbuilder.append("<username>");
                        stringbuilder.append(escapeXml(usernameView.getText().toString()));
                        stringbuilder.append("</username>\r\n");
                        stringbuilder.append("<password>");
                        stringbuilder.append(escapeXml(passwordView.getText().toString()));
                        stringbuilder.append("</password>\r\n");
                        stringbuilder.append("<datastream>");
                        // The datastream value follows the method spinner. For STR_schrijven it is
                        // the written-stream text; with an empty stream list it is an empty
                        // string; otherwise it is the chosen stream. Example: STR_kiezen with MP1
                        // selected writes <datastream>MP1</datastream>.
                        if (dataStreamMethodSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_schrijven))) {
                            stringbuilder.append(escapeXml(streamView.getText().toString()));
                        } else if (dataStreamSpinner.getCount() < 1) {
                            stringbuilder.append("");
                        } else {
                            stringbuilder.append(escapeXml(dataStreamSpinner.getSelectedItem().toString()));
                        }
                        stringbuilder.append("</datastream>\r\n").append("</ntrip>\r\n").append("</attset>");

                        getApplicationContext();
                        FileHelper.deleteNamedNodes(outputMapDocument, outputFileName + ".ast");
                        DocumentFile outputFileDocument = outputMapDocument.createFile("*/*", outputFileName + ".ast");
                        FileHelper.writeToUri(getApplicationContext(), outputFileDocument.getUri(), stringbuilder.toString());
                    } catch (Exception ecd) {
                        Toast.makeText(getApplicationContext(), ecd.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 4:
                // The asked field is compared with the localised field labels. The two antenna
                // labels must carry the unit in brackets, for example STR_antennehoogte + " (m)"
                // when unitsName is "m", and both of them set the same value. An unmatched label
                // changes nothing.
                if (uitvoerCode == RESULT_OK) {
                    askedField = _data.getStringExtra("gevraagd");
                    answerValue = _data.getStringExtra("waarde");

                    if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_ip_adres_ntrip, askedField)) {
                        ipValueView.setText(answerValue);
                    } else if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_poort, askedField)) {
                        portView.setText(answerValue);
                    } else if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_poort_wifi, askedField)) {
                        wifiPortView.setText(answerValue);
                    } else if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_ip_adres_wifi, askedField)) {
                        wifiIpView.setText(answerValue);
                    } else if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_gebruikersnaam, askedField)) {
                        usernameView.setText(answerValue);
                    } else if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_gegevensstroom, askedField)) {
                        streamView.setText(answerValue);
                    } else if (askedField.equals(getResources().getString(R.string.STR_antennehoogte) + " (" + unitsName + ")")
                            || askedField.equals(getResources().getString(R.string.STR_paallengte) + " (" + unitsName + ")")) {
                        antennaValueView.setText(answerValue);
                    } else if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_wachtwoord, askedField)) {
                        // A new password updates both the real text and an 'x' mask of the same
                        // length, so "abc" is shown as "xxx".
                        passwordView.setText(answerValue);
                        StringBuilder stringbuilder = new StringBuilder();
                        for (int indexA = 0; indexA < answerValue.length(); indexA++) {
                            stringbuilder.append("x");
                        }
                        passwordMaskView.setText(stringbuilder.toString());
                    }
                }
                break;
        }
    }

    /**
     * This override does not call super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * In classic mode, applyConfiguration runs before resizeLayouts, which reads
     * Zalnezo_HST.screenWidth. In both modes the pending flag then makes refreshLayout rebuild the
     * adapters; in classic mode refreshLayout only clears the flag.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Zalnezo_HST.applyConfiguration(configuration);
            resizeLayouts();
        }
        refreshPending = Boolean.TRUE;
        refreshLayout();
    }

    /**
     * The steps in onCreate depend on their order. Views are found before they are filled,
     * adapters are set before the preselection loops run, and visibility is settled before classic
     * sizes are captured. Listeners are attached only after every initial selection, and a final
     * refreshLayout stacks the result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Classic mode loads act_verbinding_maken_n and finds its tables and boxes; modern mode
        // loads act_verbinding_maken and finds its row layouts. Later code repeats this same test
        // before touching any mode-specific field.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            setContentView(R.layout.act_verbinding_maken_n);

            dataStreamMethodRow = findViewById(R.id.TBR_AVM_datastroommethode);
            writeStreamTable = findViewById(R.id.TBL_AVM_datastroom_schrijven);
            chooseStreamTable = findViewById(R.id.TBL_AVM_datastroom_kiezen);
            ntripDataBoxTwo = findViewById(R.id.LLT_AVM_ntrip_gegevens);
            bluetoothDataBox = findViewById(R.id.LLT_AVM_bluetoothgegevens);
            wifiDataBox = findViewById(R.id.LLT_AVM_wifigegevens);
            ntripDataBox = findViewById(R.id.LLT_AVM_ntripgegevens);
            receiverTable = findViewById(R.id.TBL_AVM_ontvangertype);
            connectionTable = findViewById(R.id.TBL_AVM_verbindingskeuze);
            moduleTypeBox = findViewById(R.id.LLT_AVM_type_module);
            arpRow = findViewById(R.id.LLT_AVM_arp_van_ontvanger);
            antennaRow = findViewById(R.id.LLT_AVM_antennehoogte);
        } else {
            setContentView(R.layout.act_verbinding_maken);

            arpLayout = findViewById(R.id.LLT_AVM_arp_van_ontvanger);
            antennaLayout = findViewById(R.id.LLT_AVM_antennehoogte);
            connectionLayout = findViewById(R.id.LLT_AVM_verbindingskeuze);
            moduleTypeLayout = findViewById(R.id.LLT_AVM_type_module);
            bluetoothSystemLayout = findViewById(R.id.LLT_AVM_bluetoothsysteem);
            receiverTypeLayout = findViewById(R.id.LLT_AVM_ontvangertype);
            wifiAdjustLayout = findViewById(R.id.LLT_AVM_wifigegevens_aanpasbaar);
            wifiIpLayout = findViewById(R.id.LLT_AVM_wifi_ip_adres);
            wifiPortLayout = findViewById(R.id.LLT_AVM_wifi_poort);
            ntripMethodLayout = findViewById(R.id.LLT_AVM_ntripmethode);
            ntripAdjustLayout = findViewById(R.id.LLT_AVM_ntrip_gegevens_aanpasbaar);
            ipLayout = findViewById(R.id.LLT_AVM_ip_adres);
            portLayout = findViewById(R.id.LLT_AVM_poort);
            usernameLayout = findViewById(R.id.LLT_AVM_gebruikersnaam);
            passwordLayout = findViewById(R.id.LLT_AVM_wachtwoord);
            dataStreamMethodLayout = findViewById(R.id.LLT_AVM_datastroommethode);
            streamLayout = findViewById(R.id.LLT_AVM_gegevensstroom);
            writeStreamLayout = findViewById(R.id.LLT_AVM_gegevensstroom_schrijven);
            mainLayout = findViewById(R.id.LLT_AVM_hoofd);
            scroller = findViewById(R.id.LLT_AVM_scroller);
            contentLayout = findViewById(R.id.LLT_AVM_inhoud);
        }
        running = Boolean.FALSE;
        launchIntentCopy = getIntent();
        chosenDataStream = launchIntentCopy.getStringExtra("gekozen_datastroom");
        streamList = launchIntentCopy.getStringExtra("datastromen");
        ntripIp = launchIntentCopy.getStringExtra("ip_adres");
        ntripUsername = launchIntentCopy.getStringExtra("gebruikersnaam");
        ntripPort = launchIntentCopy.getStringExtra("poort");
        ntripPassword = launchIntentCopy.getStringExtra("wachtwoord");
        ntripMethod = launchIntentCopy.getStringExtra("ntrip_methode");
        connectionMethod = launchIntentCopy.getStringExtra("verbindingsmethode");
        dataStreamChoice = launchIntentCopy.getStringExtra("datastroomkeus");
        writeStream = launchIntentCopy.getStringExtra("geschrevendatastroom");
        country = launchIntentCopy.getStringExtra("land");
        launchIntentCopy.getStringExtra("applicatie");
        wifi_ip_adres = launchIntentCopy.getStringExtra("wifi_ip_adres");
        wifi_poort = launchIntentCopy.getStringExtra("wifi_poort");
        mapUri = launchIntentCopy.getStringExtra("mapuri");
        receiverType = launchIntentCopy.getStringExtra("ontvanger");
        punten = launchIntentCopy.getStringExtra("punten");
        rtkModule = launchIntentCopy.getStringExtra("rtk module");
        nestleSystem = launchIntentCopy.getStringExtra("nestlesysteem");
        advertisement = launchIntentCopy.getStringExtra("advertentie");
        storageSource = launchIntentCopy.getStringExtra("opslagbron");
        dropboxFolder = launchIntentCopy.getStringExtra("dropboxmap");
        dropboxToken = launchIntentCopy.getStringExtra("dropboxtoken");
        onedriveFolder = launchIntentCopy.getStringExtra("onedrivemap");
        onedriveToken = launchIntentCopy.getStringExtra("onedrivetoken");
        layoutInfo = launchIntentCopy.getStringExtra("layoutinformatie");
        antennaHeight = launchIntentCopy.getStringExtra("antennehoogte");
        autoArp = launchIntentCopy.getStringExtra("autoarp");
        unitsName = launchIntentCopy.getStringExtra("eenheden");

        // Ads are requested only when the advertentie extra is exactly "ja". Otherwise the ad view
        // is set to GONE, so it takes no space.
        adView = findViewById(R.id.AVW_AVM_advertentie);
        if (advertisement.equals("ja")) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        // The ARP and antenna-height rows are shown only when the first package checked here is
        // installed. Otherwise they are hidden in whichever layout was loaded.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.apglossurveywizard")) {
            arpLayout.setVisibility(View.VISIBLE);
            antennaLayout.setVisibility(View.VISIBLE);
        } else if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            arpRow.setVisibility(View.GONE);
            antennaRow.setVisibility(View.GONE);
        } else {
            arpLayout.setVisibility(View.GONE);
            antennaLayout.setVisibility(View.GONE);
        }

        dataStreamMethodSpinner = findViewById(R.id.CBX_AVM_datastroommethodewaarde);
        modeOptions = (getResources().getString(R.string.STR_kiezen) + "|" + getResources().getString(R.string.STR_schrijven)).split("\\|");
        receiverSetupButton = findViewById(R.id.BTN_AVM_ontvanger_instellen);
        dataStreamsButton = findViewById(R.id.BTN_AVM_datastreams);
        bluetoothButton = findViewById(R.id.BTN_AVM_bluetoothapparaten);
        // Decides whether both data-stream methods are offered. When neither of the two packages
        // tested is installed, only the part that does not match datastroomkeus is hidden; for
        // example, "kiezen" hides the write part. Otherwise the method chooser and the write part
        // are hidden, and the choice is forced to "kiezen".
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && !PackageChecker.isInstalled(this, "eu.zalnezo.gpseasyattenberger")) {
                (dataStreamChoice.equals("kiezen") ? writeStreamTable : chooseStreamTable).setVisibility(View.GONE);
            } else {
                dataStreamMethodRow.setVisibility(View.GONE);
                writeStreamTable.setVisibility(View.GONE);
                dataStreamChoice = "kiezen";
            }
        } else if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && !PackageChecker.isInstalled(this, "eu.zalnezo.gpseasyattenberger")) {
            (dataStreamChoice.equals("kiezen") ? writeStreamLayout : streamLayout).setVisibility(View.GONE);
        } else {
            dataStreamMethodLayout.setVisibility(View.GONE);
            writeStreamLayout.setVisibility(View.GONE);
            dataStreamChoice = "kiezen";
        }
        String strEventStreamMode;
        // strEventStreamMode is the localised label for dataStreamChoice. It is preselected in the
        // method spinner further down.
        if (dataStreamChoice.equals("kiezen")) {
            strEventStreamMode = getResources().getString(R.string.STR_kiezen);
        } else {
            strEventStreamMode = getResources().getString(R.string.STR_schrijven);
        }

        titleLabel = findViewById(R.id.LBL_AVM_titel);
        ntripLabel = findViewById(R.id.LBL_AVM_ntrip);
        serverInfoLabel = findViewById(R.id.LBL_AVM_serververklaring);
        receiverTypeSpinner = findViewById(R.id.CBX_AVM_ontvangertypewaarde);
        connectionSpinner = findViewById(R.id.CBX_AVM_verbindingskeuze);
        ntripMethodSpinner = findViewById(R.id.CBX_AVM_ntripmethodewaarde);
        moduleTypeSpinner = findViewById(R.id.CBX_AVM_type_module);
        bluetoothSystemSpinner = findViewById(R.id.CBX_AVM_bluetoothsysteemwaarde);
        dataStreamSpinner = findViewById(R.id.CBX_AVM_gegevensstroomwaarde);

        adjustableDataCheckBox = findViewById(R.id.CBX_IVM_gegevens_aanpasbaar);
        wifiAdjustCheckBox = findViewById(R.id.CBX_IVM_wifigegevens_aanpasbaar);
        arpCheckBox = findViewById(R.id.CBX_AVM_arp_van_ontvanger_gebruiken);
        antennaValueView = findViewById(R.id.LBL_AVM_antennehoogtewaarde);
        ipValueView = findViewById(R.id.LBL_AVM_caster_ip_adres_of_domeinwaarde);
        ipValueView.setText(ntripIp);
        usernameView = findViewById(R.id.LBL_AVM_gebruikersnaamwaarde);
        usernameView.setText(ntripUsername);
        streamView = findViewById(R.id.LBL_AVM_gegevensstroom_schrijven);
        streamView.setText(writeStream);
        portView = findViewById(R.id.LBL_AVM_poortwaarde);
        portView.setText(ntripPort);
        wifiIpView = findViewById(R.id.LBL_AVM_wifi_caster_ip_adres_of_domeinwaarde);
        wifiIpView.setText(wifi_ip_adres);
        wifiPortView = findViewById(R.id.LBL_AVM_wifi_poortwaarde);
        wifiPortView.setText(wifi_poort);
        passwordView = findViewById(R.id.LBL_AVM_wachtwoordwaarde);
        passwordView.setText(ntripPassword);
        passwordMaskView = findViewById(R.id.LBL_AVM_wachtwoordkruizen);
        // Adds one 'x' per password character, so an 8-character password shows as eight x's.
        // ntripPassword must not be null at this point.
        StringBuilder stringBuilder = new StringBuilder();
        for (int indexA = 0; indexA < ntripPassword.length(); indexA++) {
            stringBuilder.append("x");
        }
        passwordMaskView.setText(stringBuilder.toString());

        adjustableDataCheckBox.setText("");
        wifiAdjustCheckBox.setText("");
        arpCheckBox.setText("");
        // With autoarp set to "ja", the box starts ticked and the shown height is the stored
        // height minus the receiver offset in the current unit. Example: "2.0" in metres with an
        // offset of 0.134 gives about 1.866. antennehoogte must then parse as a double with a dot
        // as the decimal separator.
        if (autoArp.equals("ja")) {
            // Hoogte corrigeren met het ARP van de ontvanger
            arpCheckBox.toggle();
            double tmpHoogte = calculateAntennaOffset(receiverType, unitsName);
            double correctedHeight = Double.parseDouble(antennaHeight) - tmpHoogte;
            antennaValueView.setText(String.valueOf(correctedHeight));
        } else {
            // Bewaarde hoogte overnemen
            antennaValueView.setText(antennaHeight);
        }

        titleLabel.setText(getResources().getString(R.string.STR_bluetoothverbinding_maken));
        ntripLabel.setText(getResources().getString(R.string.STR_ntrip));
        serverInfoLabel.setText(getResources().getString(R.string.STR_als_u_geen_licentie_hiervoor_heeft_betaald_u_voor_de_server_correcties_een_bepaald_aantal_munten));

        // Builds the connection options. There are three fixed entries when the app's own package
        // name matches; three (Bluetooth, USB, Wifi) or one (Bluetooth, with its row hidden)
        // depending on other installed packages; otherwise four, including the internal RTK
        // module. The order built here is the spinner's order.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            connectionOptionsRaw = "GNPS-A~GNPS-B~GNPS-C";
        } else if (PackageChecker.isInstalled(this, "eu.zalnezo.gpseasyattenberger")) {
            connectionOptionsRaw = getResources().getString(R.string.STR_bluetooth)
                    + "~" + getResources().getString(R.string.STR_usb)
                    + "~" + getResources().getString(R.string.STR_wifi);
        } else if (PackageChecker.isInstalled(this, "eu.zalnezo.gelangps")) {
            connectionOptionsRaw = getResources().getString(R.string.STR_bluetooth);
            connectionLayout.setVisibility(View.GONE);
        } else {
            connectionOptionsRaw = getResources().getString(R.string.STR_bluetooth)
                    + "~" + getResources().getString(R.string.STR_internal_rtk_module)
                    + "~" + getResources().getString(R.string.STR_usb)
                    + "~" + getResources().getString(R.string.STR_wifi);
        }

        connectionOptions = connectionOptionsRaw.split("~");

        // Conversie van gegevensstroombron voor duidelijke omschrijving op scherm.
        if (ntripMethod.equals("server")) {
            ntripMethodSelection = getResources().getString(R.string.STR_server);
        } else if (ntripMethod.equals("antenne")) {
            ntripMethodSelection = getResources().getString(R.string.STR_antenne);
        } else if (ntripMethod.equals("telefoon")) {
            ntripMethodSelection = getResources().getString(R.string.STR_telefoon);
        } else {
            ntripMethodSelection = ntripMethod;
        }

        // Servercorrecties alleen in Nederland en Belgie
        if (!country.equals("Netherlands") && !country.equals("Belgium") && ntripMethod.equals("server")) {
            ntripMethod = "antenne";
        }
        // Outside Netherlands and Belgium, a stored "server" becomes "antenne" and the list offers
        // only the antenna and phone entries. ntripMethodSelection was mapped from the original
        // key just above, so a stored server label finds no match and the spinner stays on its
        // first entry, STR_antenne.
        if (!country.equals("Netherlands") && !country.equals("Belgium")) {
            antennaOptionsRaw = getResources().getString(R.string.STR_antenne)
                    + "~" + getResources().getString(R.string.STR_telefoon);
            if (PackageChecker.isInstalled(this, "eu.zalnezo.apglossurveywizard")) {
                antennaOptionsRaw = antennaOptionsRaw;
            }
            if (ntripMethod.equals("server")) {
                ntripMethod = "telefoon";
            }
        } else {
            // In these two countries, the server entry is appended only when one of the two
            // packages tested here is installed.
            antennaOptionsRaw = getResources().getString(R.string.STR_antenne)
                    + "~" + getResources().getString(R.string.STR_telefoon);
            if (PackageChecker.isInstalled(this, "eu.zalnezo.apglossurveywizard")) {
                // Ook server correcties beschikbaar
                antennaOptionsRaw += "~" + getResources().getString(R.string.STR_server);
            } else if (PackageChecker.isInstalled(this, "eu.zalnezo.vgrailgpsmaatvoering")) {
                // Ook server correcties beschikbaar
                antennaOptionsRaw += "~" + getResources().getString(R.string.STR_server);
            }
        }
        // antennaOptions feeds the NTRIP method spinner, and its first entry is always
        // STR_antenne.
        antennaOptions = antennaOptionsRaw.split("~");

        portArray = "ttyMT1~ttyMT2".split("~");

        // Receiver list: only STR_anders, with the receiver row hidden, when either of the first
        // two packages tested is installed; STR_anders plus one fixed model when the third is
        // installed; otherwise STR_anders plus the full model list. calculateAntennaOffset and the
        // receiver listener compare against these exact strings, so a renamed entry loses its
        // offset and its setup-button behaviour.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") || PackageChecker.isInstalled(this, "eu.zalnezo.gelangps")) {
                otherReceiverText = getResources().getString(R.string.STR_anders);
                receiverTable.setVisibility(View.GONE);
            } else if (!PackageChecker.isInstalled(this, "eu.zalnezo.gpseasyattenberger")) {
                otherReceiverText = getResources().getString(R.string.STR_anders)
                        + "~Bad Elf Flex~Bad Elf Mini~Emlid Reach RS2~Emlid Reach RS2+~Emlid Reach RS3~Emlid reach RX~Pronivo PNR21~Toknav P8~Toknav P8 Pro~Toknav T5Lite~Toknav T5~Toknav T10Pro~Toknav T20Pro~Septentrio Altus NR3~Singular XYZ Y1~Singular XYZ Y1+IMU";
            } else {
                otherReceiverText = getResources().getString(R.string.STR_anders)
                        + "~PNR21";
            }
        } else if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") || PackageChecker.isInstalled(this, "eu.zalnezo.gelangps")) {
            otherReceiverText = getResources().getString(R.string.STR_anders);
            receiverTypeLayout.setVisibility(View.GONE);
        } else if (!PackageChecker.isInstalled(this, "eu.zalnezo.gpseasyattenberger")) {
            otherReceiverText = getResources().getString(R.string.STR_anders)
                    + "~Bad Elf Flex~Bad Elf Mini~Emlid Reach RS2~Emlid Reach RS2+~Emlid Reach RS3~Emlid reach RX~Pronivo PNR21~Toknav P8~Toknav P8 Pro~Toknav T5Lite~Toknav T5~Toknav T10Pro~Toknav T20Pro~Septentrio Altus NR3~Singular XYZ Y1~Singular XYZ Y1+IMU";
        } else {
            otherReceiverText = getResources().getString(R.string.STR_anders)
                    + "~PNR21";
        }

        otherReceiverArray = otherReceiverText.split("~");
        // datastromen is a "|"-separated list of stream names, the same format that
        // parseSourceTable produces.
        streamNames = streamList.split("\\|");

        // Classic mode uses the Row adapters over hlp_rij_n, and modern mode uses the Item
        // adapters over hlp_rij, with ScreenLayoutHelper sizing each row.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            dataStreamSpinner.setAdapter(new DatastreamRowAdapter(this, R.layout.hlp_rij, streamNames));
            receiverTypeSpinner.setAdapter(new OtherReceiverRowAdapter(this, R.layout.hlp_rij, otherReceiverArray));
            moduleTypeSpinner.setAdapter(new PortRowAdapter(this, R.layout.hlp_rij, portArray));
            ntripMethodSpinner.setAdapter(new NtripMethodRowAdapter(this, R.layout.hlp_rij, antennaOptions));
            connectionSpinner.setAdapter(new ConnectionRowAdapter(this, R.layout.hlp_rij, connectionOptions));
            dataStreamMethodSpinner.setAdapter(new ModeRowAdapter(this, R.layout.hlp_rij, modeOptions));
        } else {
            dataStreamSpinner.setAdapter(new DatastreamItemAdapter(this, R.layout.hlp_rij, streamNames));
            receiverTypeSpinner.setAdapter(new OtherReceiverItemAdapter(this, R.layout.hlp_rij, otherReceiverArray));
            moduleTypeSpinner.setAdapter(new PortItemAdapter(this, R.layout.hlp_rij, portArray));
            ntripMethodSpinner.setAdapter(new NtripMethodItemAdapter(this, R.layout.hlp_rij, antennaOptions));
            connectionSpinner.setAdapter(new ConnectionItemAdapter(this, R.layout.hlp_rij, connectionOptions));
            dataStreamMethodSpinner.setAdapter(new ModeItemAdapter(this, R.layout.hlp_rij, modeOptions));
        }

        // Each preselection loop compares item text with the stored value and does not break, so
        // the last equal entry wins and no match leaves position 0. When the app's own package
        // name matches, the connection spinner is compared with the nestlesysteem extra; otherwise
        // it is compared with connectionLabel.
        boolean isNestle = getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go");
        loopIndex = 0;
        if (isNestle) {
            for (loopIndex = 0; loopIndex < connectionSpinner.getCount(); loopIndex++) {
                if (connectionSpinner.getItemAtPosition(loopIndex).toString().equals(nestleSystem)) {
                    connectionSpinner.setSelection(loopIndex);
                }
            }
        } else {
            for (loopIndex = 0; loopIndex < connectionSpinner.getCount(); loopIndex++) {
                if (connectionSpinner.getItemAtPosition(loopIndex).toString().equals(connectionLabel)) {
                    connectionSpinner.setSelection(loopIndex);
                }
            }
        }

        for (loopIndex = 0; loopIndex < ntripMethodSpinner.getCount(); loopIndex++) {
            if (ntripMethodSpinner.getItemAtPosition(loopIndex).toString().equals(ntripMethodSelection)) {
                ntripMethodSpinner.setSelection(loopIndex);
            }
        }

        for (loopIndex = 0; loopIndex < moduleTypeSpinner.getCount(); loopIndex++) {
            if (moduleTypeSpinner.getItemAtPosition(loopIndex).toString().equals(rtkModule)) {
                moduleTypeSpinner.setSelection(loopIndex);
            }
        }

        for (loopIndex = 0; loopIndex < receiverTypeSpinner.getCount(); loopIndex++) {
            if (receiverTypeSpinner.getItemAtPosition(loopIndex).toString().equals(receiverType)) {
                receiverTypeSpinner.setSelection(loopIndex);
            }
        }

        for (loopIndex = 0; loopIndex < dataStreamSpinner.getCount(); loopIndex++) {
            if (dataStreamSpinner.getItemAtPosition(loopIndex).toString().equals(chosenDataStream)) {
                dataStreamSpinner.setSelection(loopIndex);
            }
        }

        for (loopIndex = 0; loopIndex < dataStreamMethodSpinner.getCount(); loopIndex++) {
            if (dataStreamMethodSpinner.getItemAtPosition(loopIndex).toString().equals(strEventStreamMode)) {
                dataStreamMethodSpinner.setSelection(loopIndex);
            }
        }

        // The connection key from the intent sets the starting sections: bluetooth, usb,
        // rtkmodule, wifi, or anything else, which is labelled STR_ppm and hides all sections.
        // connectionLabel gets the matching localised label. In modern mode, updateVisibility is
        // run for every key except the last.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            if (connectionMethod.equals("bluetooth")) {
                bluetoothDataBox.setVisibility(View.VISIBLE);
                wifiDataBox.setVisibility(View.GONE);
                ntripDataBox.setVisibility(View.VISIBLE);
                connectionLabel = getResources().getString(R.string.STR_bluetooth);
                moduleTypeBox.setVisibility(View.GONE);
            } else if (connectionMethod.equals("usb")) {
                bluetoothDataBox.setVisibility(View.GONE);
                wifiDataBox.setVisibility(View.GONE);
                ntripDataBox.setVisibility(View.VISIBLE);
                connectionLabel = getResources().getString(R.string.STR_usb);
                moduleTypeBox.setVisibility(View.GONE);
            } else if (connectionMethod.equals("rtkmodule")) {
                bluetoothDataBox.setVisibility(View.GONE);
                wifiDataBox.setVisibility(View.GONE);
                ntripDataBox.setVisibility(View.VISIBLE);
                connectionLabel = getResources().getString(R.string.STR_internal_rtk_module);
                moduleTypeBox.setVisibility(View.VISIBLE);
            } else if (connectionMethod.equals("wifi")) {
                bluetoothDataBox.setVisibility(View.GONE);
                wifiDataBox.setVisibility(View.VISIBLE);
                ntripDataBox.setVisibility(View.GONE);
                connectionLabel = getResources().getString(R.string.STR_wifi);
                moduleTypeBox.setVisibility(View.GONE);
            } else {
                bluetoothDataBox.setVisibility(View.GONE);
                ntripDataBox.setVisibility(View.GONE);
                wifiDataBox.setVisibility(View.GONE);
                connectionLabel = getResources().getString(R.string.STR_ppm);
                moduleTypeBox.setVisibility(View.GONE);
            }
        } else {
            if (connectionMethod.equals("bluetooth")) {
                bluetoothSystemLayout.setVisibility(View.VISIBLE);
                bluetoothButton.setVisibility(View.VISIBLE);
                receiverTypeLayout.setVisibility(View.VISIBLE);
                wifiIpLayout.setVisibility(View.GONE);
                wifiPortLayout.setVisibility(View.GONE);
                wifiAdjustLayout.setVisibility(View.GONE);
                updateVisibility();
                connectionLabel = getResources().getString(R.string.STR_bluetooth);
                moduleTypeLayout.setVisibility(View.GONE);
            } else if (connectionMethod.equals("usb")) {
                bluetoothSystemLayout.setVisibility(View.GONE);
                bluetoothButton.setVisibility(View.GONE);
                receiverTypeLayout.setVisibility(View.VISIBLE);
                wifiIpLayout.setVisibility(View.GONE);
                wifiPortLayout.setVisibility(View.GONE);
                wifiAdjustLayout.setVisibility(View.GONE);
                updateVisibility();
                connectionLabel = getResources().getString(R.string.STR_usb);
                moduleTypeLayout.setVisibility(View.GONE);
            } else if (connectionMethod.equals("rtkmodule")) {
                bluetoothSystemLayout.setVisibility(View.GONE);
                bluetoothButton.setVisibility(View.GONE);
                receiverTypeLayout.setVisibility(View.VISIBLE);
                wifiIpLayout.setVisibility(View.GONE);
                wifiPortLayout.setVisibility(View.GONE);
                wifiAdjustLayout.setVisibility(View.GONE);
                updateVisibility();
                connectionLabel = getResources().getString(R.string.STR_internal_rtk_module);
                moduleTypeLayout.setVisibility(View.VISIBLE);
            } else if (connectionMethod.equals("wifi")) {
                bluetoothSystemLayout.setVisibility(View.GONE);
                bluetoothButton.setVisibility(View.GONE);
                receiverTypeLayout.setVisibility(View.VISIBLE);
                wifiIpLayout.setVisibility(View.VISIBLE);
                wifiPortLayout.setVisibility(View.VISIBLE);
                wifiAdjustLayout.setVisibility(View.VISIBLE);
                updateVisibility();
                connectionLabel = getResources().getString(R.string.STR_wifi);
                moduleTypeLayout.setVisibility(View.GONE);
            } else {
                bluetoothSystemLayout.setVisibility(View.GONE);
                bluetoothButton.setVisibility(View.GONE);
                receiverTypeLayout.setVisibility(View.GONE);
                wifiIpLayout.setVisibility(View.GONE);
                wifiPortLayout.setVisibility(View.GONE);
                wifiAdjustLayout.setVisibility(View.GONE);
                connectionLabel = getResources().getString(R.string.STR_ppm);
                moduleTypeLayout.setVisibility(View.GONE);
            }
        }

        // Lijst met gekoppelde bluetooth apparaten laden en toevoegen aan spinner.
        loadBluetoothDevices();

        // Layout aanpassen op basis van keuzes
        updateVisibility();

        // Icons are looked up only now, because the calls above use none of them.
        // dataStreamsButton and bluetoothButton were already found earlier and are looked up again
        // here by the same ids.
        connectionChoiceImage = findViewById(R.id.IMG_AVM_verbindingskeuze);
        arpImage = findViewById(R.id.IMG_AVM_arp_van_ontvanger_gebruiken);
        antennaImage = findViewById(R.id.IMG_AVM_antennehoogte);
        bluetoothSystemImage = findViewById(R.id.IMG_AVM_bluetoothsysteem);
        ntripMethodImage = findViewById(R.id.IMG_AVM_ntripmethode);
        receiverTypeImage = findViewById(R.id.IMG_AVM_ontvangertype);
        moduleImage = findViewById(R.id.IMG_AVM_type_module);
        adjustableDataImage = findViewById(R.id.IMG_AVM_gegevens_aanpasbaar);
        ipImage = findViewById(R.id.IMG_AVM_ip_adres);
        portImage = findViewById(R.id.IMG_AVM_poort);
        wifiIpImage = findViewById(R.id.IMG_AVM_wifi_ip_adres);
        wifiPortImage = findViewById(R.id.IMG_AVM_wifi_poort);
        wifiAdjustImage = findViewById(R.id.IMG_AVM_wifigegevens_aanpasbaar);
        usernameImage = findViewById(R.id.IMG_AVM_gebruikersnaam);
        passwordImage = findViewById(R.id.IMG_AVM_wachtwoord);
        streamImage = findViewById(R.id.IMG_AVM_gegevensstroom);
        dataStreamMethodImage = findViewById(R.id.IMG_AVM_datastroommethode);
        writeStreamImage = findViewById(R.id.IMG_AVM_gegevensstroom_schrijven);

        connectButton = findViewById(R.id.BTN_AVM_verbind_met_bluetooth);
        cancelButton = findViewById(R.id.BTN_AVM_annuleren);
        dataStreamsButton = findViewById(R.id.BTN_AVM_datastreams);
        bluetoothButton = findViewById(R.id.BTN_AVM_bluetoothapparaten);

        // These values start read-only. The blocks near the end of onCreate enable them when the
        // matching IP field is empty.
        ipValueView.setEnabled(false);
        portView.setEnabled(false);
        usernameView.setEnabled(false);
        passwordMaskView.setEnabled(false);
        dataStreamSpinner.setEnabled(false);
        dataStreamsButton.setEnabled(false);
        streamView.setEnabled(false);
        dataStreamMethodSpinner.setEnabled(false);
        wifiIpView.setEnabled(false);
        wifiPortView.setEnabled(false);

        // Classic sizing casts these LayoutParams to LinearLayout.LayoutParams, so in
        // act_verbinding_maken_n these views must sit in LinearLayouts. Heights come from
        // Zalnezo_HST.rowHeight and text sizes from labelTextSize, after which resizeLayouts sets
        // the widths.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            arpIconParams = (LinearLayout.LayoutParams) arpImage.getLayoutParams();
            antennaIconParams = (LinearLayout.LayoutParams) antennaImage.getLayoutParams();
            arpCheckBoxParams = (LinearLayout.LayoutParams) arpCheckBox.getLayoutParams();
            receiverTypeParams = (LinearLayout.LayoutParams) receiverTypeSpinner.getLayoutParams();
            connectionChoiceParams = (LinearLayout.LayoutParams) connectionSpinner.getLayoutParams();
            ntripMethodParams = (LinearLayout.LayoutParams) ntripMethodSpinner.getLayoutParams();
            moduleTypeParams = (LinearLayout.LayoutParams) moduleTypeSpinner.getLayoutParams();
            bluetoothSystemParams = (LinearLayout.LayoutParams) bluetoothSystemSpinner.getLayoutParams();
            dataStreamParams = (LinearLayout.LayoutParams) dataStreamSpinner.getLayoutParams();
            receiverSetupParams = (LinearLayout.LayoutParams) receiverSetupButton.getLayoutParams();
            bluetoothAppParams = (LinearLayout.LayoutParams) bluetoothButton.getLayoutParams();
            dataStreamButtonParams = (LinearLayout.LayoutParams) dataStreamsButton.getLayoutParams();
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            connectButtonParams = (LinearLayout.LayoutParams) connectButton.getLayoutParams();
            connectionChoiceIconParams = (LinearLayout.LayoutParams) connectionChoiceImage.getLayoutParams();
            bluetoothSystemIconParams = (LinearLayout.LayoutParams) bluetoothSystemImage.getLayoutParams();
            usernameIconParams = (LinearLayout.LayoutParams) usernameImage.getLayoutParams();
            passwordIconParams = (LinearLayout.LayoutParams) passwordImage.getLayoutParams();
            adjustableDataIconParams = (LinearLayout.LayoutParams) adjustableDataImage.getLayoutParams();
            streamIconParams = (LinearLayout.LayoutParams) streamImage.getLayoutParams();
            dataStreamMethodIconParams = (LinearLayout.LayoutParams) dataStreamMethodImage.getLayoutParams();
            writeStreamIconParams = (LinearLayout.LayoutParams) writeStreamImage.getLayoutParams();
            ipIconParams = (LinearLayout.LayoutParams) ipImage.getLayoutParams();
            ntripMethodIconParams = (LinearLayout.LayoutParams) ntripMethodImage.getLayoutParams();
            receiverTypeIconParams = (LinearLayout.LayoutParams) receiverTypeImage.getLayoutParams();
            moduleIconParams = (LinearLayout.LayoutParams) moduleImage.getLayoutParams();
            portIconParams = (LinearLayout.LayoutParams) portImage.getLayoutParams();
            wifiIpIconParams = (LinearLayout.LayoutParams) wifiIpImage.getLayoutParams();
            wifiPortIconParams = (LinearLayout.LayoutParams) wifiPortImage.getLayoutParams();
            wifiAdjustIconParams = (LinearLayout.LayoutParams) wifiAdjustImage.getLayoutParams();
            dataStreamSpinnerParams = (LinearLayout.LayoutParams) dataStreamMethodSpinner.getLayoutParams();

            receiverTypeParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            connectionChoiceParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            ntripMethodParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            moduleTypeParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            bluetoothSystemParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            dataStreamParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            titleLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            receiverSetupParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            bluetoothAppParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            dataStreamButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            connectButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            connectionChoiceIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            bluetoothSystemIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            usernameIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            passwordIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            adjustableDataIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            streamIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            dataStreamMethodIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            writeStreamIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            ipIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            ntripMethodIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            receiverTypeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            moduleIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            portIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            wifiIpIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            wifiPortIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            wifiAdjustIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            dataStreamSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            ipValueView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            portView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            wifiIpView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            wifiPortView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            usernameView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            passwordMaskView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            streamView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            arpIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            antennaIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            antennaValueView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            resizeLayouts();
        } else {
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
                Zalnezo_HST.layoutStyle.equals("modern");
            }
            // Modern mode applies the background from the layout settings instead of sizing views
            // one by one.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        // When the last package tested here is installed, the connection and receiver choices are
        // hidden in either mode.
        if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
            if (PackageChecker.isInstalled(this, "eu.zalnezo.vgrailgpsmaatvoering")) {
                connectionLayout.setVisibility(View.GONE);
                receiverTypeLayout.setVisibility(View.GONE);
            }
        } else if (PackageChecker.isInstalled(this, "eu.zalnezo.vgrailgpsmaatvoering")) {
            connectionTable.setVisibility(View.GONE);
            receiverTable.setVisibility(View.GONE);
        }

        serverInfoLabel.setOnClickListener(new ActivityClickListener2(this, 5));
        // Switches between choosing a listed stream and typing one in. The STR_kiezen entry shows
        // the chooser and hides the write part; anything else does the reverse. Modern mode works
        // at row level and classic mode at table level, and refreshLayout then restacks the rows.
        dataStreamMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    String cString = dataStreamMethodSpinner.getSelectedItem().toString();
                    if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_kiezen, cString)) {
                        Zalnezo_HST.logEvent("Verbinding maken: datastroom kiezen geselecteerd");
                        streamLayout.setVisibility(View.VISIBLE);
                        dataStreamsButton.setVisibility(View.VISIBLE);
                        writeStreamLayout.setVisibility(View.GONE);
                    } else {
                        Zalnezo_HST.logEvent("Verbinding maken: datastroom schrijven geselecteerd");
                        streamLayout.setVisibility(View.GONE);
                        dataStreamsButton.setVisibility(View.GONE);
                        writeStreamLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    String cString = dataStreamMethodSpinner.getSelectedItem().toString();
                    if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_kiezen, cString)) {
                        Zalnezo_HST.logEvent("Verbinding maken: datastroom kiezen geselecteerd");
                        chooseStreamTable.setVisibility(View.VISIBLE);
                        writeStreamTable.setVisibility(View.GONE);
                    } else {
                        Zalnezo_HST.logEvent("Verbinding maken: datastroom schrijven geselecteerd");
                        chooseStreamTable.setVisibility(View.GONE);
                        writeStreamTable.setVisibility(View.VISIBLE);
                    }
                }

                // Layout aanpassen op basis van gemaakte keuze
                refreshLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Reacts to a new connection choice. In modern mode without the package named in the R
        // import installed, it matches the USB, internal RTK module, Bluetooth and Wifi labels.
        // With that package installed, the three fixed entries also replace the receiver list.
        // Classic mode handles the fixed entries with whole boxes, and every path ends in
        // refreshLayout.
        connectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String cString;
                if (!PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    if (!PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go")) {
                        cString = connectionSpinner.getSelectedItem().toString();
                        if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_usb, cString)) {
                            Zalnezo_HST.logEvent("Verbinding maken: USB");
                            moduleTypeLayout.setVisibility(View.GONE);
                            bluetoothSystemLayout.setVisibility(View.GONE);
                            bluetoothButton.setVisibility(View.GONE);
                        } else {
                            cString = connectionSpinner.getSelectedItem().toString();
                            if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_internal_rtk_module, cString)) {
                                Zalnezo_HST.logEvent("Verbinding maken: interne RTK module");
                                moduleTypeLayout.setVisibility(View.VISIBLE);
                                bluetoothSystemLayout.setVisibility(View.GONE);
                                bluetoothButton.setVisibility(View.GONE);
                            } else {
                                cString = connectionSpinner.getSelectedItem().toString();
                                // A Wifi label, and any label matching none of the four, ends here
                                // with its own refreshLayout and return. This skips the shared
                                // tail below, which would hide the Wifi rows, so an unmatched
                                // label changes nothing else.
                                if (!ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_bluetooth, cString)) {
                                    cString = connectionSpinner.getSelectedItem().toString();
                                    if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_wifi, cString)) {
                                        Zalnezo_HST.logEvent("Verbinding maken: Wifi");
                                        moduleTypeLayout.setVisibility(View.GONE);
                                        bluetoothSystemLayout.setVisibility(View.GONE);
                                        bluetoothButton.setVisibility(View.GONE);
                                        receiverTypeLayout.setVisibility(View.VISIBLE);
                                        updateVisibility();
                                        wifiIpLayout.setVisibility(View.VISIBLE);
                                        wifiPortLayout.setVisibility(View.VISIBLE);
                                        wifiAdjustLayout.setVisibility(View.VISIBLE);
                                    }

                                    // Layout aanpassen op basis van gemaakte keuze
                                    refreshLayout();
                                    return;
                                }
                                Zalnezo_HST.logEvent("Verbinding maken: Bluetooth");
                                moduleTypeLayout.setVisibility(View.GONE);
                                bluetoothSystemLayout.setVisibility(View.VISIBLE);
                                bluetoothButton.setVisibility(View.VISIBLE);
                            }
                        }
                        // Shared tail for USB, RTK module and Bluetooth: the receiver row is
                        // shown, the NTRIP rows are recomputed and the Wifi rows are hidden.
                        receiverTypeLayout.setVisibility(View.VISIBLE);
                        updateVisibility();
                        wifiIpLayout.setVisibility(View.GONE);
                        wifiPortLayout.setVisibility(View.GONE);
                        wifiAdjustLayout.setVisibility(View.GONE);
                    } else if (SpinnerHelper.isSelectedValue(connectionSpinner, "GNPS-A")) {
                        // Among the fixed entries, the first acts like USB and the second and
                        // third like Bluetooth. The first two reduce the receiver list to
                        // STR_anders and hide its row; the third offers one fixed model and shows
                        // the row. Setting a new adapter resets the receiver selection to position
                        // 0.
                        Zalnezo_HST.logEvent("Verbinding maken: USB");
                        moduleTypeLayout.setVisibility(View.GONE);
                        bluetoothSystemLayout.setVisibility(View.GONE);
                        bluetoothButton.setVisibility(View.GONE);
                        receiverTypeLayout.setVisibility(View.GONE);
                        updateVisibility();
                        wifiIpLayout.setVisibility(View.GONE);
                        wifiPortLayout.setVisibility(View.GONE);
                        wifiAdjustLayout.setVisibility(View.GONE);

                        otherReceiverText = getResources().getString(R.string.STR_anders);
                        otherReceiverArray = otherReceiverText.split("~");
                        if (PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                            receiverTypeSpinner.setAdapter(new OtherReceiverRowAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                        } else {
                            receiverTypeSpinner.setAdapter(new OtherReceiverItemAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                        }
                    } else if (SpinnerHelper.isSelectedValue(connectionSpinner, "GNPS-B")) {
                        Zalnezo_HST.logEvent("Verbinding maken: Bluetooth");
                        moduleTypeLayout.setVisibility(View.GONE);
                        bluetoothSystemLayout.setVisibility(View.VISIBLE);
                        bluetoothButton.setVisibility(View.VISIBLE);
                        receiverTypeLayout.setVisibility(View.GONE);
                        updateVisibility();
                        wifiIpLayout.setVisibility(View.GONE);
                        wifiPortLayout.setVisibility(View.GONE);
                        wifiAdjustLayout.setVisibility(View.GONE);

                        otherReceiverText = getResources().getString(R.string.STR_anders);
                        otherReceiverArray = otherReceiverText.split("~");
                        if (PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                            receiverTypeSpinner.setAdapter(new OtherReceiverRowAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                        } else {
                            receiverTypeSpinner.setAdapter(new OtherReceiverItemAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                        }
                    } else if (SpinnerHelper.isSelectedValue(connectionSpinner, "GNPS-C")) {
                        Zalnezo_HST.logEvent("Verbinding maken: Bluetooth");
                        moduleTypeLayout.setVisibility(View.GONE);
                        bluetoothSystemLayout.setVisibility(View.VISIBLE);
                        bluetoothButton.setVisibility(View.VISIBLE);
                        receiverTypeLayout.setVisibility(View.VISIBLE);
                        updateVisibility();
                        wifiIpLayout.setVisibility(View.GONE);
                        wifiPortLayout.setVisibility(View.GONE);
                        wifiAdjustLayout.setVisibility(View.GONE);

                        otherReceiverText = "GNPS-62";
                        otherReceiverArray = "GNPS-62".split("~");
                        if (PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                            receiverTypeSpinner.setAdapter(new OtherReceiverRowAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                        } else {
                            receiverTypeSpinner.setAdapter(new OtherReceiverItemAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                        }
                    }
                } else if (!PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go")) {
                    cString = connectionSpinner.getSelectedItem().toString();
                    if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_usb, cString)) {
                        Zalnezo_HST.logEvent("Verbinding maken: USB");
                        moduleTypeBox.setVisibility(View.GONE);
                        bluetoothDataBox.setVisibility(View.GONE);
                        ntripDataBox.setVisibility(View.VISIBLE);
                        wifiDataBox.setVisibility(View.GONE);
                    } else {
                        cString = connectionSpinner.getSelectedItem().toString();
                        if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_internal_rtk_module, cString)) {
                            Zalnezo_HST.logEvent("Verbinding maken: interne RTK module");
                            moduleTypeBox.setVisibility(View.VISIBLE);
                            bluetoothDataBox.setVisibility(View.GONE);
                            ntripDataBox.setVisibility(View.VISIBLE);
                            wifiDataBox.setVisibility(View.GONE);
                        } else {
                            cString = connectionSpinner.getSelectedItem().toString();
                            if (!ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_bluetooth, cString)) {
                                cString = connectionSpinner.getSelectedItem().toString();
                                if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_wifi, cString)) {
                                    Zalnezo_HST.logEvent("Verbinding maken: Wifi");
                                    moduleTypeBox.setVisibility(View.GONE);
                                    bluetoothDataBox.setVisibility(View.GONE);
                                    ntripDataBox.setVisibility(View.GONE);
                                    wifiDataBox.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Zalnezo_HST.logEvent("Verbinding maken: Bluetooth");
                                moduleTypeBox.setVisibility(View.GONE);
                                bluetoothDataBox.setVisibility(View.VISIBLE);
                                ntripDataBox.setVisibility(View.VISIBLE);
                                wifiDataBox.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (SpinnerHelper.isSelectedValue(connectionSpinner, "GNPS-A")) {
                    Zalnezo_HST.logEvent("Verbinding maken: USB");
                    moduleTypeBox.setVisibility(View.GONE);
                    bluetoothDataBox.setVisibility(View.GONE);
                    ntripDataBox.setVisibility(View.VISIBLE);
                    wifiDataBox.setVisibility(View.GONE);

                    otherReceiverText = getResources().getString(R.string.STR_anders);
                    otherReceiverArray = otherReceiverText.split("~");
                    if (PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        receiverTypeSpinner.setAdapter(new OtherReceiverRowAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                    } else {
                        receiverTypeSpinner.setAdapter(new OtherReceiverItemAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                    }
                } else if (SpinnerHelper.isSelectedValue(connectionSpinner, "GNPS-B")) {
                    Zalnezo_HST.logEvent("Verbinding maken: Bluetooth");
                    moduleTypeBox.setVisibility(View.GONE);
                    bluetoothDataBox.setVisibility(View.VISIBLE);
                    ntripDataBox.setVisibility(View.VISIBLE);
                    wifiDataBox.setVisibility(View.GONE);
                    receiverTable.setVisibility(View.GONE);

                    otherReceiverText = getResources().getString(R.string.STR_anders);
                    otherReceiverArray = otherReceiverText.split("~");
                    if (PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        receiverTypeSpinner.setAdapter(new OtherReceiverRowAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                    } else {
                        receiverTypeSpinner.setAdapter(new OtherReceiverItemAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                    }
                } else if (SpinnerHelper.isSelectedValue(connectionSpinner, "GNPS-C")) {
                    Zalnezo_HST.logEvent("Verbinding maken: Bluetooth");
                    moduleTypeBox.setVisibility(View.GONE);
                    bluetoothDataBox.setVisibility(View.VISIBLE);
                    ntripDataBox.setVisibility(View.VISIBLE);
                    wifiDataBox.setVisibility(View.GONE);
                    receiverTable.setVisibility(View.VISIBLE);

                    otherReceiverText = "GNPS-62";
                    otherReceiverArray = "GNPS-62".split("~");
                    if (PackageChecker.isInstalled(ACT_verbinding_maken.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        receiverTypeSpinner.setAdapter(new OtherReceiverRowAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                    } else {
                        receiverTypeSpinner.setAdapter(new OtherReceiverItemAdapter(getApplicationContext(), R.layout.hlp_rij, otherReceiverArray));
                    }
                }
                // Layout aanpassen op basis van gemaakte keuze
                refreshLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Compares the selection directly with the localised STR_antenne, STR_telefoon and
        // STR_server labels. Only the phone method shows the open and save menu items, and when
        // the app's own package name equals the one tested at the end, they stay hidden anyway.
        // Any failure, including one from the menu items, is reported with the step code in cNaam.
        ntripMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String cNaam = null;
                try {
                    cNaam = "b";
                    if (ntripMethodSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_antenne))) {
                        cNaam = "c";
                        Zalnezo_HST.logEvent("Verbinding maken: ntrip via antenne");
                        updateVisibility();
                        openMenuItem.setVisible(false);
                        saveMenuItem.setVisible(false);
                    } else if (ntripMethodSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_telefoon))) {
                        cNaam = "d";
                        Zalnezo_HST.logEvent("Verbinding maken: ntrip via telefoon");
                        updateVisibility();
                        openMenuItem.setVisible(true);
                        saveMenuItem.setVisible(true);
                    } else if (ntripMethodSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_server))) {
                        cNaam = "e";
                        Zalnezo_HST.logEvent("Verbinding maken: ntrip via server");
                        updateVisibility();
                        openMenuItem.setVisible(false);
                        saveMenuItem.setVisible(false);
                    }
                    // Layout aanpassen op basis van gemaakte keuze
                    refreshLayout();

                    if (getApplicationContext().getPackageName().equals("eu.zalnezo.vgrailgpsmaatvoering")) {
                        openMenuItem.setVisible(false);
                        saveMenuItem.setVisible(false);
                    }
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_verbinding_maken-RGP_LLT_AVM_ntripmethode", cNaam, "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Enables the setup button only for names mapped to the setup target: that target itself,
        // the single model of the third fixed connection entry, and a listed group of models.
        // Choosing STR_anders resets the antenna icon, shows a reminder to check the antenna
        // height, unticks the ARP box and disables it. Any other entry enables the box again.
        receiverTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The mapping compares names exactly, letter case included.
                String str = receiverTypeSpinner.getSelectedItem().toString();

                // Ontvangers die als PNR21 ingesteld kunnen worden
                if (str.equals("Toknav T10Pro") ||
                        str.equals("Toknav P8") ||
                        str.equals("Toknav P8 Pro") ||
                        str.equals("Toknav T5") ||
                        str.equals("Toknav T5Lite") ||
                        str.equals("Toknav T20Pro") ||
                        str.equals("Pronivo PNR21") ||
                        str.equals("GNPS-62")) {
                    str = "PNR21";
                }

                if (str.equals("PNR21")) {
                    receiverSetupButton.setEnabled(true);
                } else {
                    receiverSetupButton.setEnabled(false);
                }

                String selectedReceiver = receiverTypeSpinner.getSelectedItem().toString();
                if (ResourceMatcher.matches(ACT_verbinding_maken.this, R.string.STR_anders, selectedReceiver)) {
                    antennaImage.setImageResource(R.drawable.icon_antennehoogte);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_controleer_uw_antennehoogte), Toast.LENGTH_LONG).show();
                    if (arpCheckBox.isChecked()) {
                        arpCheckBox.toggle();
                    }
                    arpCheckBox.setEnabled(false);
                } else {
                    arpCheckBox.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each selection writes the device name into this activity's private preferences under
        // "Bluetoothapparaat" through StringHelper, and loadBluetoothDevices reads it back to
        // reselect the device. apply() stores the change asynchronously.
        bluetoothSystemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Zalnezo_HST.logEvent("Verbinding maken: bluetoothapparaat geselecteerd");

                prefsEditor = getPreferences(0).edit();
                StringHelper.putSpinnerSelection(bluetoothSystemSpinner, prefsEditor, "Bluetoothapparaat");
                prefsEditor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Click handling is delegated to listener classes, each of which receives this activity
        // and an integer argument.
        arpCheckBox.setOnClickListener(new MultiClickListener(this, 10));
        wifiAdjustCheckBox.setOnClickListener(new ClickHandler4(this, 11));
        adjustableDataCheckBox.setOnClickListener(new ActivityButtonListener2(this, 10));
        connectButton.setOnClickListener(new BackClickListener(this, 10));
        cancelButton.setOnClickListener(new ClickHandler5(this, 10));
        bluetoothButton.setOnClickListener(new AddressClickListener(this, 9));
        receiverSetupButton.setOnClickListener(new ClickHandler(this, 8));
        dataStreamsButton.setOnClickListener(new ActivityClickListener(this, 9));
        ipValueView.setOnClickListener(new ClickListener(this, 7));
        wifiIpView.setOnClickListener(new OkClickListener(this, 6));
        portView.setOnClickListener(new ActionClickListener2(this, 6));
        wifiPortView.setOnClickListener(new ActivityActionListener(this, 5));
        usernameView.setOnClickListener(new ActionClickListener(this, 9));
        streamView.setOnClickListener(new ActivityButtonListener(this, 8));
        antennaValueView.setOnClickListener(new SettingsClickListener(this, 9));
        passwordMaskView.setOnClickListener(new ClickDispatcher(this, 8));

        // Lege gegevens direct aanpasbaar maken
        if (AppHelpers.getTextLength(wifiIpView) < 1) {
            // An empty Wifi address makes the Wifi fields editable at once: the adjust box is
            // toggled only when unticked, so it always ends ticked. toggle() changes the checked
            // state without calling the box's OnClickListener.
            if (!wifiAdjustCheckBox.isChecked()) {
                wifiAdjustCheckBox.toggle();
            }
            wifiIpView.setEnabled(true);
            wifiPortView.setEnabled(true);
        }
        // An empty caster address likewise ticks the NTRIP adjust box and enables every NTRIP
        // control, including both stream spinners, the method spinner and the stream-list button.
        if (AppHelpers.getTextLength(ipValueView) < 1) {
            if (!adjustableDataCheckBox.isChecked()) {
                adjustableDataCheckBox.toggle();
            }
            ipValueView.setEnabled(true);
            portView.setEnabled(true);
            usernameView.setEnabled(true);
            passwordMaskView.setEnabled(true);
            dataStreamSpinner.setEnabled(true);
            dataStreamsButton.setEnabled(true);
            ntripMethodSpinner.setEnabled(true);
            dataStreamMethodSpinner.setEnabled(true);
            streamView.setEnabled(true);
        }
        BluetoothAdapter.getDefaultAdapter().isEnabled();

        // Final stacking pass, run after every visibility and adapter change above.
        refreshLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_verbinding_maken, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Evaluatie van menu activiteit
     *
     * @param menuItem het gekozen menu-item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Menu actions: open a saved file (code 2, after stopping any running task), save the
        // current fields (code 3), add a Bluetooth device (code 1), or fetch the caster's stream
        // list on a background thread.
        int zmenuItemId = menuItem.getItemId();

        if (zmenuItemId == R.id.MNI_open) {
            stopNetwork();
            launchIntent = new Intent(getApplicationContext(), ACT_openen.class);
            launchIntent.putExtra("dropboxmap", dropboxFolder);
            launchIntent.putExtra("dropboxtoken", dropboxToken);
            launchIntent.putExtra("onedrivemap", onedriveFolder);
            launchIntent.putExtra("onedrivetoken", onedriveToken);
            launchIntent.putExtra("opslagbron", storageSource);
            launchIntent.putExtra("mapuri", mapUri);
            // Apart from the storage and layout values, the open screen gets empty strings,
            // walk-through values, and "doel" set to "ntrip".
            launchIntent.putExtra("methode", "");
            launchIntent.putExtra("eenheid", "");
            launchIntent.putExtra("land", "");
            launchIntent.putExtra("ellipsoid", "");
            launchIntent.putExtra("vermenigvuldigingsfactor", "");
            launchIntent.putExtra("gismethode", "");
            launchIntent.putExtra("coordinatenstelsel", "");
            launchIntent.putExtra("walk_through_nummer", "1");
            launchIntent.putExtra("walk_through", "nee");
            launchIntent.putExtra("doel", "ntrip");
            launchIntent.putExtra("advertentie", advertisement);
            launchIntent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(launchIntent, 2);
        } else if (zmenuItemId == R.id.MNI_opslaan) {
            launchIntent = new Intent(getApplicationContext(), ACT_ntrip_opslaan.class);
            launchIntent.putExtra("dropboxmap", dropboxFolder);
            launchIntent.putExtra("dropboxtoken", dropboxToken);
            launchIntent.putExtra("onedrivemap", onedriveFolder);
            launchIntent.putExtra("onedrivetoken", onedriveToken);
            launchIntent.putExtra("opslagbron", storageSource);
            launchIntent.putExtra("mapuri", mapUri);
            launchIntent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(launchIntent, 3);
        } else if (zmenuItemId == R.id.MNI_apparaat_toevoegen) {
            launchIntent = new Intent(getApplicationContext(), ACT_bluetoothapparaat_toevoegen.class);
            launchIntent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(launchIntent, 1);
        } else if (zmenuItemId == R.id.MNI_gegevensstroomknop) {
            // Beeindig actieve netwerkverbinding, indien aanwezig.
            if (networkThread != null) {
                // Stops a previous task the same way stopNetwork does, but reports failures under
                // a different function name.
                try {
                    if (socketOpen) {
                        inputStream.close();
                        outputStream.close();
                    }
                    socketOpen = false;
                    if (connectionOpen) {
                        socket.close();
                    }
                    connectionOpen = false;
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "FNT_beeindig_netwerk_verbinding", "", "");
                }
                Thread oldThread = networkThread;
                networkThread = null;
                oldThread.interrupt();
            }

            // Only an address and a port are required; an empty username simply leaves out the
            // Authorization header. parseState and receivedText are reset before the thread
            // starts, because handleNtripBytes accumulates into them. The task's constructor runs
            // here on the main thread and copies the view texts.
            if ((ipValueView.length() > 0) && (portView.length() > 0)) {
                parseState = 0;
                receivedText = "";

                // Start een nieuwe networkThread
                networkThread = new Thread(new NtripConnectionTask());
                networkThread.start();
            } else {
                Toast.makeText(getApplicationContext(), "Missing Ntrip information", Toast.LENGTH_SHORT).show();
            }
        }
        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Menu open & opslaan alleen beschikbaar wanneer telefoon de ntripmethode is.
     *
     * @param menu het activiteitenmenu
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The items are kept for the NTRIP method listener. Their visibility here follows the
        // ntripMethod key as adjusted in onCreate, not the spinner; the listener updates it
        // whenever the selection changes.
        openMenuItem = menu.findItem(R.id.MNI_open);
        saveMenuItem = menu.findItem(R.id.MNI_opslaan);
        if (ntripMethod.equals("telefoon") && !PackageChecker.isInstalled(this, "eu.zalnezo.vgrailgpsmaatvoering")) {
            openMenuItem.setVisible(true);
            saveMenuItem.setVisible(true);
        } else {
            openMenuItem.setVisible(false);
            saveMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Runs the report request off the main thread. Opening the connection's input stream sends the
     * GET, the response is never read, and any failure is only printed.
     */
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            try {
                ((HttpURLConnection) new URL(params[0]).openConnection()).getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Classic-mode row adapter. Every row is inflated fresh from hlp_rij_n, without reusing
     * convertView, and its text comes from the activity's streamNames field rather than the
     * adapter's own data, so streamNames must be reassigned together with each new adapter. An
     * empty name leaves the row's default text.
     */
    public class DatastreamRowAdapter extends ArrayAdapter<String> {
        public DatastreamRowAdapter(Context context, int resource, String[] streamNames) {
            super(context, resource, streamNames);
        }

        /**
         * getView and getDropDownView both route here, so the closed spinner and its open list
         * show identical rows.
         */
        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);

            // Data invullen
            if (streamNames[position].length() >= 1) {
                zTextView.setText(streamNames[position]);
            }

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same row pattern as DatastreamRowAdapter, reading the activity's modeOptions
     * field.
     */
    public class ModeRowAdapter extends ArrayAdapter<String> {
        public ModeRowAdapter(Context context, int resource, String[] modeOptions) {
            super(context, resource, modeOptions);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);

            // Data invullen
            if (modeOptions[position].length() >= 1) {
                zTextView.setText(modeOptions[position]);
            }

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same row pattern, reading bluetoothDeviceArray, which loadBluetoothDevices
     * reassigns before setting a new adapter.
     */
    public class BluetoothDeviceRowAdapter extends ArrayAdapter<String> {
        public BluetoothDeviceRowAdapter(Context context, int resource, String[] bluetoothDeviceArray) {
            super(context, resource, bluetoothDeviceArray);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);

            // Data invullen
            if (bluetoothDeviceArray[position].length() >= 1) {
                zTextView.setText(bluetoothDeviceArray[position]);
            }

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same row pattern, reading otherReceiverArray, which the connection listener
     * reassigns before each new adapter.
     */
    public class OtherReceiverRowAdapter extends ArrayAdapter<String> {
        public OtherReceiverRowAdapter(Context context, int resource, String[] otherReceiverArray) {
            super(context, resource, otherReceiverArray);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);

            // Data invullen
            if (otherReceiverArray[position].length() >= 1) {
                zTextView.setText(otherReceiverArray[position]);
            }

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same row pattern, reading the two fixed entries in portArray.
     */
    public class PortRowAdapter extends ArrayAdapter<String> {
        public PortRowAdapter(Context context, int resource, String[] portArray) {
            super(context, resource, portArray);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);

            // Data invullen
            if (portArray[position].length() >= 1) {
                zTextView.setText(portArray[position]);
            }

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same row pattern, reading antennaOptions, the NTRIP method labels.
     */
    public class NtripMethodRowAdapter extends ArrayAdapter<String> {
        public NtripMethodRowAdapter(Context context, int resource, String[] antennaOptions) {
            super(context, resource, antennaOptions);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);

            // Data invullen
            if (antennaOptions[position].length() >= 1) {
                zTextView.setText(antennaOptions[position]);
            }

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same row pattern, reading connectionOptions.
     */
    public class ConnectionRowAdapter extends ArrayAdapter<String> {
        public ConnectionRowAdapter(Context context, int resource, String[] connectionOptions) {
            super(context, resource, connectionOptions);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);

            // Data invullen
            if (connectionOptions[position].length() >= 1) {
                zTextView.setText(connectionOptions[position]);
            }

            // Rij opgemaakt teruggeven
            return zView;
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
     * Modern-mode adapter. Like the row adapters, it inflates every row fresh and reads the
     * activity's array field, and it also sizes each row through
     * ScreenLayoutHelper.layoutSeparatorRow using layoutInfo and the screen width.
     */
    public class DatastreamItemAdapter extends ArrayAdapter<String> {
        public DatastreamItemAdapter(Context context, int resource, String[] streamNames) {
            super(context, resource, streamNames);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout zRelativeLayout = zView.findViewById(R.id.RIJ_HLP_alles);
            View zView2 = zView.findViewById(R.id.RIJ_HLP_lijn);

            // Data invullen
            if (streamNames[position].length() >= 1) {
                zTextView.setText(streamNames[position]);
            }

            // Weergaveformat aanpassen op basis van minimale schermbreedte en -hoogte
            Display zScherm = getWindowManager().getDefaultDisplay();
            // The screen width is recomputed for every row, and it is passed both to n_2.a and,
            // through its result, to the row layout call.
            int nSchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), zScherm, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(zRelativeLayout, zView2, zTextView, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, nSchermBreedte), layoutInfo);

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same item pattern as DatastreamItemAdapter, reading modeOptions.
     */
    public class ModeItemAdapter extends ArrayAdapter<String> {
        public ModeItemAdapter(Context context, int resource, String[] modeOptions) {
            super(context, resource, modeOptions);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout zRelativeLayout = zView.findViewById(R.id.RIJ_HLP_alles);
            View zView2 = zView.findViewById(R.id.RIJ_HLP_lijn);

            // Data invullen
            if (modeOptions[position].length() >= 1) {
                zTextView.setText(modeOptions[position]);
            }

            // Weergaveformat aanpassen op basis van minimale schermbreedte en -hoogte
            Display zScherm = getWindowManager().getDefaultDisplay();
            int nSchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), zScherm, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(zRelativeLayout, zView2, zTextView, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, nSchermBreedte), layoutInfo);

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same item pattern, reading bluetoothDeviceArray.
     */
    public class BluetoothDeviceItemAdapter extends ArrayAdapter<String> {
        public BluetoothDeviceItemAdapter(Context context, int resource, String[] bluetoothDeviceArray) {
            super(context, resource, bluetoothDeviceArray);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout zRelativeLayout = zView.findViewById(R.id.RIJ_HLP_alles);
            View zView2 = zView.findViewById(R.id.RIJ_HLP_lijn);

            // Data invullen
            if (bluetoothDeviceArray[position].length() >= 1) {
                zTextView.setText(bluetoothDeviceArray[position]);
            }

            // Weergaveformat aanpassen op basis van minimale schermbreedte en -hoogte
            Display zScherm = getWindowManager().getDefaultDisplay();
            int nSchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), zScherm, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(zRelativeLayout, zView2, zTextView, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, nSchermBreedte), layoutInfo);

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same item pattern, reading otherReceiverArray, but it passes 22 rather than 12
     * as the fourth argument to n_2.a.
     */
    public class OtherReceiverItemAdapter extends ArrayAdapter<String> {
        public OtherReceiverItemAdapter(Context context, int resource, String[] otherReceiverArray) {
            super(context, resource, otherReceiverArray);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout zRelativeLayout = zView.findViewById(R.id.RIJ_HLP_alles);
            View zView2 = zView.findViewById(R.id.RIJ_HLP_lijn);

            // Data invullen
            if (otherReceiverArray[position].length() >= 1) {
                zTextView.setText(otherReceiverArray[position]);
            }

            // Weergaveformat aanpassen op basis van minimale schermbreedte en -hoogte
            Display zScherm = getWindowManager().getDefaultDisplay();
            int nSchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), zScherm, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(zRelativeLayout, zView2, zTextView, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 22, nSchermBreedte), layoutInfo);

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same item pattern, reading portArray.
     */
    public class PortItemAdapter extends ArrayAdapter<String> {
        public PortItemAdapter(Context context, int resource, String[] portArray) {
            super(context, resource, portArray);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout zRelativeLayout = zView.findViewById(R.id.RIJ_HLP_alles);
            View zView2 = zView.findViewById(R.id.RIJ_HLP_lijn);

            // Data invullen
            if (portArray[position].length() >= 1) {
                zTextView.setText(portArray[position]);
            }

            // Weergaveformat aanpassen op basis van minimale schermbreedte en -hoogte
            Display zScherm = getWindowManager().getDefaultDisplay();
            int nSchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), zScherm, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(zRelativeLayout, zView2, zTextView, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, nSchermBreedte), layoutInfo);

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same item pattern, reading antennaOptions.
     */
    public class NtripMethodItemAdapter extends ArrayAdapter<String> {
        public NtripMethodItemAdapter(Context context, int resource, String[] antennaOptions) {
            super(context, resource, antennaOptions);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout zRelativeLayout = zView.findViewById(R.id.RIJ_HLP_alles);
            View zView2 = zView.findViewById(R.id.RIJ_HLP_lijn);

            // Data invullen
            if (antennaOptions[position].length() >= 1) {
                zTextView.setText(antennaOptions[position]);
            }

            // Weergaveformat aanpassen op basis van minimale schermbreedte en -hoogte
            Display zScherm = getWindowManager().getDefaultDisplay();
            int nSchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), zScherm, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(zRelativeLayout, zView2, zTextView, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, nSchermBreedte), layoutInfo);

            // Rij opgemaakt teruggeven
            return zView;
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
     * Follows the same item pattern, reading connectionOptions.
     */
    public class ConnectionItemAdapter extends ArrayAdapter<String> {
        public ConnectionItemAdapter(Context context, int resource, String[] connectionOptions) {
            super(context, resource, connectionOptions);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View zView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView zTextView = zView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout zRelativeLayout = zView.findViewById(R.id.RIJ_HLP_alles);
            View zView2 = zView.findViewById(R.id.RIJ_HLP_lijn);

            // Data invullen
            if (connectionOptions[position].length() >= 1) {
                zTextView.setText(connectionOptions[position]);
            }

            // Weergaveformat aanpassen op basis van minimale schermbreedte en -hoogte
            Display zScherm = getWindowManager().getDefaultDisplay();
            int nSchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), zScherm, layoutInfo);
            ScreenLayoutHelper.layoutSeparatorRow(zRelativeLayout, zView2, zTextView, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, nSchermBreedte), layoutInfo);

            // Rij opgemaakt teruggeven
            return zView;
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
     * Fetches the caster's source table once per start. It opens a socket, sends a GET for "/" and
     * posts every received chunk to messageHandler until the server ends the stream or stopNetwork
     * closes the streams.
     */
    public class NtripConnectionTask implements Runnable {

        /**
         * Runs on the creating thread and copies the address, port and credentials from the views
         * into the activity fields that run() reads, so run() never touches a view.
         */
        public NtripConnectionTask() {
            ntripIp = ipValueView.getText().toString();
            ntripPort = portView.getText().toString();
            ntripUsername = usernameView.getText().toString();
            ntripPassword = passwordView.getText().toString();
        }

        // Base64-codering van de inloggegevens; de CRLF-vlag sluit de headerregel af
        public final String encodeBasicAuth(String credentials) {
            // Example: "user:pass" encodes to "dXNlcjpwYXNz" followed by CR LF. That trailing CR
            // LF is why the Authorization line below appends no line end of its own.
            return Base64.encodeToString(credentials.getBytes(), Base64.CRLF);
        }

        @Override
        public void run() {
            String cNaam = "a";
            try {
                // active marks a run that has reached the host check; it is cleared only when the
                // host is rejected, so the finally block then skips message 199.
                active = true;
                getApplicationContext();
                // If isValidHost rejects the address, message 197 shows the IP-format toast and no
                // socket is opened.
                if (HLP_BST_bestandsfuncties.isValidHost(ntripIp)) {
                    cNaam = "b";
                    // parseInt throws for a non-numeric port, and that lands in the general catch,
                    // which reports it.
                    socketAddress = new InetSocketAddress(ntripIp, Integer.parseInt(ntripPort));
                    cNaam = "b1";
                    socket = new Socket();
                    cNaam = "b2";
                    // connectionOpen is set before connect, so the finally block also closes a
                    // socket whose connect failed or timed out.
                    connectionOpen = true;
                    cNaam = "b3";
                    // Connecting waits up to 10 seconds and each read up to 20. A timeout in
                    // either throws SocketTimeoutException, which becomes message 198.
                    socket.connect(socketAddress, 10000);
                    cNaam = "c";
                    if (socket.isConnected()) {
                        cNaam = "d";
                        socket.setSoTimeout(20000);
                        inputStream = socket.getInputStream();
                        outputStream = socket.getOutputStream();
                        socketOpen = true;
                        cNaam = "e";

                        // HTTP GET-verzoek naar de caster sturen
                        requestText = "GET / HTTP/1.1\r\n";
                        requestText += "Host: " + ntripIp + "\r\n";
                        requestText += "Ntrip-Version: Ntrip/2.0\r\n";
                        requestText += "User-Agent: NTRIP Field Tool/20121216\r\n";

                        // The header is sent only with a non-empty username; the password may be
                        // empty.
                        if (ntripUsername.length() > 0) {
                            requestText += "Authorization: Basic " + encodeBasicAuth(ntripUsername + ":" + ntripPassword);
                        }
                        // Requests the root resource, which NTRIP casters answer with their source
                        // table. "Connection: close" asks the caster to close the connection after
                        // replying, which ends the read loop at end of stream.
                        requestText += "Connection: close\r\n";
                        requestText += "\r\n";
                        outputStream.write(requestText.getBytes());

                        cNaam = "f";
                        // Each read returns up to 4096 bytes. The loop copies exactly bytesRead of
                        // them into a new array before posting, because the next read refills
                        // readBuffer while the handler may not have run yet.
                        readBuffer = new byte[4096];
                        bytesRead = inputStream.read(readBuffer, 0, 4096);
                        cNaam = "g";
                        // running is never set to TRUE, so the loop ends when bytesRead reaches -1
                        // at end of stream.
                        while (bytesRead != -1 || running) {
                            cNaam = "h";
                            messageBytes = new byte[bytesRead];
                            cNaam = "i";
                            System.arraycopy(readBuffer, 0, messageBytes, 0, bytesRead);
                            cNaam = "j";
                            messageHandler.obtainMessage(101, messageBytes).sendToTarget();
                            cNaam = "k";
                            if (socketOpen) {
                                cNaam = "l";
                                bytesRead = inputStream.read(readBuffer, 0, 4096);
                            }
                        }
                    }
                } else {
                    cNaam = "m";
                    messageHandler.obtainMessage(197).sendToTarget();
                    active = false;
                }
            } catch (SocketTimeoutException e) {
                // A timeout posts message 198. Other failures are reported with the step code plus
                // the address, port and user, with the password replaced by ***.
                messageHandler.obtainMessage(198).sendToTarget();
            } catch (Exception e) {
                reportError(e.getStackTrace(), "ACT_verbinding_maken-THR_netwerkverbinding_run2", cNaam, ntripIp + "~" + ntripPort + "~" + ntripUsername + "~" + "***");
            } finally {
                // Cleanup always runs: it closes only what the flags mark as open, clears the
                // flags, and posts message 199 unless the host was rejected.
                try {
                    running = Boolean.FALSE;
                    if (socketOpen) {
                        inputStream.close();
                        outputStream.close();
                    }
                    socketOpen = false;
                    if (connectionOpen) {
                        socket.close();
                    }
                    connectionOpen = false;
                } catch (IOException ee) {
                    ee.printStackTrace();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_verbinding_maken-THR_netwerkverbinding_run", "", "");
                }
                if (active) {
                    messageHandler.obtainMessage(199).sendToTarget();
                }
            }
        }
    }
}
