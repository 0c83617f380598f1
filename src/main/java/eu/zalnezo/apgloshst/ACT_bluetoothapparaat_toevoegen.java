/*
 * Searches for nearby Bluetooth devices, lists them for the user to pick, and returns RESULT_OK
 * once a bond is made. onCreate registers the bond-state receiver and requests discoverability
 * (request code 1), or shows a message activity (request code 2) when there is no adapter.
 * onActivityResult then registers the discovery receiver, starts discovery, opens a wait screen
 * and schedules a one-second timer. Found devices fill three index-aligned lists (addresses,
 * names, labels). When discovery finishes, the labels are shown in the ListView. Layout follows
 * either the Zalnezo_HST metrics branch or the ScreenLayoutHelper branch, chosen by the same
 * package-name and layoutStyle test in several methods.
 */
package eu.zalnezo.apgloshst;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.listeners.BluetoothDeviceAdapter;
import app.listeners.BluetoothDeviceClickListener;
import app.listeners.ScreenLayoutHelper;
import app.listeners.UiActionTask;
import app.util.ActionClickListener;

/**
 * This activity searches for Bluetooth devices and shows the devices found in a list.
 *
 * <p>Changes of the bond state of a device are reported to the user.</p>
 */
public class ACT_bluetoothapparaat_toevoegen extends AppCompatActivity {
    /** The default Bluetooth adapter. */
    public BluetoothAdapter support;

    /** TextView containing the title. */
    public TextView caption;

    /** TextView containing the status. */
    public TextView statusLabel;

    /** ListView containing the devices. */
    public ListView panel;

    /** Button to cancel the adding of the Bluetooth device. */
    public ImageButton cancelButton;

    /** Density of the screen. */
    public double dpi;

    /** Name of the Bluetooth device found. */
    public String deviceName;

    /** Address of the Bluetooth device found. */
    public String deviceAddress;

    /** Loop index used while checking for an already listed address. */
    public int index;

    /** Whether the address found is already listed. */
    public Boolean alreadyListed;

    /** List containing the names of the Bluetooth devices found. */
    public List<String> deviceNames;

    /** List containing the addresses of the Bluetooth devices found. */
    public List<String> deviceAddresses;

    /** List containing the labels to be shown for the Bluetooth devices found. */
    public List<String> deviceLabels;

    /** String containing the layout information. */
    public String layoutInfo;

    public static final int defaultCode =0;

    /** The selected Bluetooth device. */
    public BluetoothDevice selectedDevice;

    /** Filter for the discovery broadcasts. */
    public IntentFilter discoveryFilter;

    /** Timer that runs a task every second during the search. */
    public Timer tmr;

    /** Indicates the change of the configuration. */
    public Boolean configChanged =false;

    /**
     * Set to 0 when a search starts and raised by 120 each time the device list is shown after
     * discovery finishes.
     */
    public int scrollPos;

    /**
     * True from registration of myReceiver until it is unregistered, so onDestroy unregisters only
     * a registered receiver; unregistering one that is not registered throws
     * IllegalArgumentException.
     */
    public boolean scanning = false;
    /**
     * Discovery receiver: the started and finished events each end in a toast, while found events
     * only update the device lists and return silently.
     */
    public final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Resources res = getResources();
            String message  = res.getString(R.string.STR_scannen_gereed);
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                message = res.getString(R.string.STR_scannen_gestart);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // After the list is shown, control falls through to the toast with the default
                // "gereed" message.
                unApparatenLijstWeergeven();
            } else {
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    deviceAddress = device.getAddress();
                    // Scans every stored address without stopping at a match; for example with
                    // addresses [A, B], a second report of B sets alreadyListed at index 1 and
                    // nothing is added.
                    index =0;
                    alreadyListed = false;
                    while (index < deviceAddresses.size()) {
                        if (deviceAddress.equals(deviceAddresses.get(index)))
                            alreadyListed = true;
                        index++;
                    }
                    if (!alreadyListed) {
                        deviceName = device.getName();
                        if (deviceName == null)
                            deviceName = device.getName();
                        // A device without a name still gets an entry: an empty name and an
                        // "Unknown name" label. This keeps all three lists the same length, so a
                        // list position maps to the same address, name and label.
                        if (deviceName == null) {
                            deviceAddresses.add(deviceAddress);
                            deviceNames.add("");
                            deviceLabels.add("Unknown name | " + deviceAddress);
                        } else {
                            deviceAddresses.add(deviceAddress);
                            deviceNames.add(deviceName);
                            deviceLabels.add(deviceName + " | " + deviceAddress);
                        }
                    }
                }
                // Returning here skips the toast for found events and for any other action this
                // receiver gets.
                return;
            }
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Registered in onCreate for bond-state changes of any device, not only the one the user
     * picked.
     */
    public final BroadcastReceiver mPairReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Reads the device's current bond state instead of the state extra carried by the
                // intent.
                final int state = device.getBondState();
                if (state == BluetoothDevice.BOND_BONDED) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_koppeling_gelukt), Toast.LENGTH_SHORT).show();
                    cancelButton.setImageResource(R.drawable.icon_ok);
                    statusLabel.setText("OK");
                    // Hands RESULT_OK back to the caller before closing, so the caller learns that
                    // pairing succeeded.
                    ACT_bluetoothapparaat_toevoegen.this.setResult(RESULT_OK);
                    finish();
                } else if (state == BluetoothDevice.BOND_BONDING) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_koppelen), Toast.LENGTH_SHORT).show();
                } else if (state == BluetoothDevice.BOND_NONE) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_koppeling_mislukt), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public RelativeLayout mainLayout;

    public ScrollView scrollView;

    public RelativeLayout contentLayout;

    public ACT_bluetoothapparaat_toevoegen() {
        new Handler();
    }

    public LinearLayout.LayoutParams layoutParams_listView;
    public LinearLayout.LayoutParams layoutParams_cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The classic layout is used only when the package name matches and
        // Zalnezo_HST.layoutStyle is "klassiek"; otherwise the generic layout and its container
        // views are used.
        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            setContentView(R.layout.act_bluetoothapparaat_toevoegen_n);
        } else {
            setContentView(R.layout.act_bluetoothapparaat_toevoegen);
            mainLayout=findViewById(R.id.LLT_ABT_hoofd);
            scrollView=findViewById(R.id.LLT_ABT_scroller);
            contentLayout=findViewById(R.id.LLT_ABT_inhoud);
        }

        // Get layout information.
        //
        layoutInfo = getIntent().getStringExtra("layoutinformatie");
        //
        // Get layout information.

        support = BluetoothAdapter.getDefaultAdapter();

        caption = (TextView) findViewById(R.id.LBL_ABT_titel);
        panel = (ListView) findViewById(R.id.LVW_ABT_apparatenlijst);

        // Scale factor from horizontal dpi to density-independent units; for example xdpi 320
        // gives 2.0, used below to convert 10 dp into pixels.
        dpi = getResources().getDisplayMetrics().xdpi / 160.0F;

        caption.setText(getResources().getString(R.string.STR_bluetoothapparaten));

        statusLabel = (TextView) findViewById(R.id.LBL_ABT_HLP_status);
        statusLabel.setText(getResources().getString(R.string.STR_annuleren));

        // Give the device lists some initial values
        //
        deviceNames = new ArrayList<>();
        // Created here so updateLayout can read deviceLabels.size() before any search;
        // onActivityResult replaces all three lists when discovery starts.
        deviceAddresses = new ArrayList<>();
        deviceLabels = new ArrayList<>();
        //
        // Give the device lists some initial values

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered before discovery starts, so bond changes caused by a later list selection are
        // caught.
        this.registerReceiver(mPairReceiver, filter);

        cancelButton = (ImageButton) findViewById(R.id.BTN_ABT_annuleren);

        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            layoutParams_cancelButton=(LinearLayout.LayoutParams)cancelButton.getLayoutParams();

            layoutParams_listView=(LinearLayout.LayoutParams)panel.getLayoutParams();

            caption.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            layoutParams_cancelButton.height = (int)Math.round(Zalnezo_HST.rowHeight);

            // List height is the screen height minus four spacings, the title size, two row
            // heights and 10 dp; for example 1000 - 40 - 40 - 200 - 20 = 700 with spacing 10,
            // label 40, row 100 and dpi 2.
            layoutParams_listView.height=(int)Math.round(Zalnezo_HST.screenHeight-(Zalnezo_HST.spacing*4.0)-Zalnezo_HST.labelTextSize-(Zalnezo_HST.rowHeight*2.0)-(10.0*dpi));

            adjustWidths();
        } else {
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                if (Zalnezo_HST.layoutStyle.equals("modern")) {
                }
            }
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }
        panel.setOnItemClickListener(new BluetoothDeviceClickListener(this));

        // Both branches return through onActivityResult: code 1 starts the search and code 2
        // cancels this activity.
        if (BluetoothAdapter.getDefaultAdapter()!=null) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            // Asks for 120 seconds of discoverability; that request also prompts the user to turn
            // Bluetooth on if it is off.
            enableBtIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120);
            startActivityForResult(enableBtIntent, 1);
        } else {
            Intent dialogIntent = new Intent(getApplicationContext(), ACT_melding_tonen.class);
            dialogIntent.putExtra("berichtnummer", "3");
            dialogIntent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(dialogIntent, 2);
        }
        cancelButton.setOnClickListener(new ActionClickListener(this,1));

        updateLayout();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the search starts after the discoverability dialog
        // whatever the user chose.
        if (requestCode == 1) {
            deviceNames = new ArrayList<>();
            deviceAddresses = new ArrayList<>();
            deviceLabels = new ArrayList<>();
            try {
                discoveryFilter = new IntentFilter();
                discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);
                discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                registerReceiver(myReceiver, discoveryFilter);
                // Set before startDiscovery, so onDestroy still unregisters the receiver if
                // startDiscovery throws after registration.
                scanning = true;
                support.startDiscovery();

                // If anything above throws, the catch below skips the wait screen and timer and
                // leaves the list empty.
                startDeviceSearch();
            } catch (Exception e) {
            }
        } else if (requestCode==2) {
            // Request code 2 comes back from the no-adapter message, so the caller receives
            // RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for changes the activity declares it handles; for other changes
        // it recreates the activity and onCreate runs again.
        super.onConfigurationChanged(newConfig);

        if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // In the classic branch, Zalnezo_HST recomputes its metrics from the new configuration
            // before widths are set again from them.
            Zalnezo_HST.applyConfiguration(newConfig);

            adjustWidths();
        }

        // Read by updateLayout and cleared at its end, so the flag lasts for one layout pass.
        configChanged=true;

        updateLayout();
    }

    public void updateLayout() {
        // Only the generic layout is positioned here; the classic layout is sized in onCreate and
        // adjustWidths.
        if (!((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            Display display = getWindowManager().getDefaultDisplay();

            int contentX;

            int contentWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            contentX = ScreenLayoutHelper.getCenteredX(display, contentWidth);

            // Start height comes from the "beginhoogte" setting in layoutInfo; Integer.parseInt
            // throws NumberFormatException if the value is not a whole number.
            int layoutY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));

            ScreenLayoutHelper.layoutTitleView(caption, Boolean.FALSE, contentWidth, layoutY, layoutInfo);
            // Each step returns the y at which the next view starts: title and button both start
            // at layoutY, then the list, then the scroll container.
            int nextY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, contentWidth, layoutY, layoutInfo);

            // The list bar is sized from the current label count, which is why this runs again
            // after discovery fills the list.
            nextY = ScreenLayoutHelper.layoutListBar(panel, deviceLabels.size(), contentWidth, nextY, layoutInfo);

            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, contentWidth, nextY, contentX, display, layoutInfo);

            if (configChanged) {
            }
        }
        // Cleared on both branches, so a change in the classic layout does not carry over to a
        // later call.
        configChanged=false;
    }

    /**
     * Adjusts the width of controls.
     */
    public void adjustWidths() {
        int controlWidth;

        // Button width is 30 percent of Zalnezo_HST.screenWidth, rounded; for example a width of
        // 1000 gives 300.
        controlWidth=Math.round((Zalnezo_HST.screenWidth/100)*30);
        layoutParams_cancelButton.width = controlWidth;

        // Title width is 65 percent of the screen width; for example 1000 gives 650.
        controlWidth=Math.round((Zalnezo_HST.screenWidth/100)*65);
        caption.setWidth(controlWidth);
    }

    /**
     * An AsyncTask subclass for sending an error report.
     */
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {

        /**
         * Opening the input stream sends the GET request to params[0]; the response is not read
         * and any exception is only printed.
         */
        @Override
        public Void doInBackground(String... params) {
            try {
                URL databaseURL = new URL(params[0]);
                HttpURLConnection databaseConnection = (HttpURLConnection) databaseURL.openConnection();
                InputStream in = databaseConnection.getInputStream();
            } catch(Exception exc) {
                exc.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Reports errors.
     */
    public void reportError(StackTraceElement[] m, String fc, String lc, String ip) {
        // Joins the stack frames, each followed by "~", into one string; for example two frames
        // give "a.b(X.java:1)~c.d(Y.java:2)~". It sends that string with the alias, version name
        // and the fc, lc and ip values as query parameters.
        String messageBody;
        PackageInfo pi=null;

        try {
            messageBody = "";
            for (int lp = 0; lp < m.length; lp++) {
                messageBody += m[lp].toString() + "~";
            }

            pi = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);

            // Runs in an AsyncTask because network access is not allowed on the UI thread; any
            // failure while building the report is ignored.
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + pi.versionName + "&fm=" + messageBody + "&fc=" + fc + "&lc=" + lc + "&ip=" + ip);
        } catch (Exception exc) {}
    }

    /**
     * This routine starts search.
     *
     */
    public void startDeviceSearch() {
        // Show the wait screen as long as the search is not done.
        //
        Zalnezo_HST.waitScreenActive = true;
        // The static wait-screen flag and title are set before ACT_wachtscherm starts, so they are
        // in place when it opens.
        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_zoeken);

        Intent searchIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        searchIntent.putExtra("titel", getResources().getString(R.string.STR_zoeken));
        searchIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
        searchIntent.putExtra("layoutinformatie", layoutInfo);
        startActivity(searchIntent);
        //
        // Show the wait screen as long as the search is not done.

        tmr = new Timer();

        // Reset before the first tick, which runs at once because the delay is 0; later ticks
        // follow every 1000 ms.
        scrollPos = 0;
        TimerTask mTt = new ScanTickTask(this);

        // To be able to be scheduled to run at regular intervals.
        //
        tmr.scheduleAtFixedRate(mTt, 0, 1000);
        //
        // To be able to be scheduled to run at regular intervals.
    }

    /**
     * Timer task of the search: each tick runs UiActionTask kind 0 on the UI thread.
     */
    public static class ScanTickTask extends TimerTask {
        /**
         * Holds the activity, so each tick can reach it from the timer thread.
         */
        public final ACT_bluetoothapparaat_toevoegen activity;

        public ScanTickTask(ACT_bluetoothapparaat_toevoegen activity) {
            this.activity = activity;
        }

        public void run() {
            // Timer threads cannot touch views, so each tick posts UiActionTask kind 0 to the UI
            // thread.
            activity.runOnUiThread(new UiActionTask(this,0));
        }
    }

    /**
     * This routine inflates the menu.
     *
     * @param menu The options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu resource for this activity into the options menu.
        getMenuInflater().inflate(R.menu.menu_act_bluetoothapparaat_toevoegen, menu);
        return true;
    }

    /**
     * This routine prepares the menu.
     *
     * @param menu The options menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the inflated menu visible without changes.
        return true;
    }

    /**
     * Unregisters the discovery receiver only while a search is running. A failure is sent through
     * reportError under this method's tag, and super.onDestroy runs last.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onDestroy(){
        try {
            if (scanning) {
                this.unregisterReceiver(myReceiver);
            }
        } catch (Exception exc) {
            reportError(exc.getStackTrace(), "ACT_bluetoothapparaat_toevoegen-ondestroy", "", "");
        }

        super.onDestroy();
    }

    /**
     * Stops listening for discovery results and shows the devices found.
     */
    private void unApparatenLijstWeergeven() {
        // Unregistering first stops further found events from changing the lists after the adapter
        // takes deviceLabels; clearing scanning stops onDestroy from unregistering a second time.
        try {
            this.unregisterReceiver(myReceiver);
            scanning = false;
        } catch (Exception exc) {
            reportError(exc.getStackTrace(), "ACT_bluetoothapparaat_toevoegen-FNT_apparatenlijst_bijwerken", "", "");
        }

        // Shows the collected labels one per row with the platform's simple_list_item_1 row
        // layout; selections go to BluetoothDeviceClickListener set in onCreate.
        panel.setAdapter(new BluetoothDeviceAdapter(this, this, android.R.layout.simple_list_item_1, deviceLabels));

        // Lays out again so the list bar height matches the number of devices now listed.
        updateLayout();

        scrollPos+=120;
    }
}
