/*
 * Shows a setup screen with three spinners: a device type, a paired Bluetooth device and a data
 * format. onCreate binds the views. It fills the device type list from a "~"-separated string
 * resource, loads the bonded Bluetooth device names, restores saved choices from the activity's
 * private preferences and attaches the listeners. The selected device type decides the single
 * format the format spinner offers. layoutViews positions every row through ScreenLayoutHelper
 * using the layoutInfo string. After a configuration change, layoutViews also rebuilds the three
 * spinner adapters and keeps their positions. The three adapters share one row-building pattern
 * based on the hlp_rij layout.
 */
package eu.zalnezo.apgloshst;

import app.util.StringHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import java.util.ArrayList;
import java.util.List;

import eu.zalnezo.nestleon2go.R;
import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.ClickHandler2;
import app.listeners.ScreenLayoutHelper;

public class ACT_verbinding_echosounder extends AppCompatActivity {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Set to true only by onConfigurationChanged. It is read and reset to false by layoutViews, so
     * the adapters are rebuilt once per configuration change and never on the first layout from
     * onCreate.
     */
    public Boolean needsRebuild = false; //hierdoor krijg je het pijlje van de spinner correct bij een orientatiewissel

    // UI elements
    // top layout items
    public TextView titleLabel;
    //deze zijn nodig voor achtergrondkleur
    public RelativeLayout mainLayout;
    public ScrollView scroller;
    public RelativeLayout contentLayout; //wordt voor de scroller gebruikt
    // midden layout items
    public Spinner deviceTypeSpinner;
    /**
     * Raw "~"-separated resource text; deviceTypeArray holds its split entries and is indexed
     * directly by DeviceTypeAdapter.buildRow.
     */
    public String deviceTypeList;
    public String[] deviceTypeArray;
    public Spinner bluetoothSpinner;
    public Spinner formatSpinner;
    /**
     * Always one of three fixed names without "~", so formatArray ends up with exactly one entry.
     */
    public String formatName;
    public String[] formatArray;
    public String savedFormat;
    public List<String> deviceNames;
    /**
     * Bonded device names joined with "~" by loadBluetoothDevices; deviceNameArray is the split
     * result that BluetoothDeviceAdapter reads.
     */
    public String deviceNameList;
    public String[] deviceNameArray;
    /**
     * Shared loop counter for every selection-restoring loop, kept as a field, so after any loop
     * it holds that spinner's item count.
     */
    public int spinnerIndex;

    public RelativeLayout deviceTypeLayout;
    public RelativeLayout bluetoothLayout;
    public RelativeLayout formatLayout;
    public ImageView deviceTypeImage;
    public ImageView bluetoothImage;
    public ImageView formatImage;
    //onderste buttonlayout
    public ImageButton connectButton;
    public ImageButton bluetoothDevicesButton;
    public ImageButton cancelButton;

    public Intent intent;
    public String savedDeviceType;
    public BluetoothAdapter bluetoothAdapter;
    public String savedBluetoothName;
    public SharedPreferences.Editor preferenceEditor;
    /**
     * Taken from the "layoutinformatie" intent extra and passed to every ScreenLayoutHelper call
     * and to the row height calculation.
     */
    public String layoutInfo;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Width and title updates run only for this package with the "klassiek" layout style;
        // every other case goes straight to the relayout below.
        if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            Zalnezo_HST.applyConfiguration(newConfig);
            // Title width is 65 percent of Zalnezo_HST.screenWidth; when kE is an integer type the division
            // by 100 truncates first, e.g. 1079 gives 10 * 65 = 650.
            titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
        }
        // Makes the following layoutViews call recreate the spinner adapters as well as reposition
        // the views.
        needsRebuild = true;
        layoutViews();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK re-reads the bonded devices into the Bluetooth
        // spinner; any other result leaves the list as it was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                loadBluetoothDevices();

            }
        }
    }

    // Adapter For Custom Spinner Row
    public class DeviceTypeAdapter extends ArrayAdapter<String> {
        /**
         * The resource id and array reach ArrayAdapter, which uses the array for its count;
         * buildRow still reads the activity's deviceTypeArray field by position.
         */
        public DeviceTypeAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // The dropdown and the closed spinner use the same builder, and convertView is
            // ignored, so every call inflates a fresh row.
            return buildRow(position, parent);
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            return buildRow(position, parent);
        }

        public @NonNull
        View buildRow(int position, @NonNull ViewGroup parent) {

            // Inflated with attachToRoot false because the spinner adds the returned row to its
            // parent itself.
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView txt = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout lijnOmDeRij = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View lijn = row.findViewById(R.id.RIJ_HLP_lijn);
            // An empty entry leaves the row text blank instead of setting an empty string.
            if (deviceTypeArray[position].length() >= 1) {
                txt.setText(deviceTypeArray[position]);

            }
            Display display = getWindowManager().getDefaultDisplay();
            // Screen width is recalculated for every row, so rows follow the current orientation.
            int schermbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            // The result of n_2.a, computed from layoutInfo, the "knophoogte" key, 10, 12 and the
            // width, becomes the height passed to layoutSeparatorRow.
            int hoogte = n_2.a(layoutInfo,"knophoogte",10,12,schermbreedte);
                ScreenLayoutHelper.layoutSeparatorRow(lijnOmDeRij,lijn,txt,hoogte, layoutInfo);

            return row;
        }
    }
    //
    //eind adapter voor apparaattype
    //
    //adapter voor de bluetoothnaam van devices
//
    public class BluetoothDeviceAdapter extends ArrayAdapter<String> {
        /**
         * Count comes from the array given here, while buildRow reads the deviceNameArray field,
         * which loadBluetoothDevices may replace.
         */
        public BluetoothDeviceAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            return buildRow(position, parent);
        }

        public @NonNull
        View buildRow(int position, @NonNull ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView txt = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout lijnOmDeRij = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View lijn = row.findViewById(R.id.RIJ_HLP_lijn);
            // When no devices are bonded, deviceNameArray is [""], because "".split("~") returns
            // one empty string, so the spinner shows a single blank row.
            if (deviceNameArray[position].length() >= 1) {
                txt.setText(deviceNameArray[position]);
            }
            Display display = getWindowManager().getDefaultDisplay();
            int schermbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            int hoogte=n_2.a(layoutInfo,"knophoogte",10,12,schermbreedte);
            ScreenLayoutHelper.layoutSeparatorRow(lijnOmDeRij,lijn,txt,hoogte, layoutInfo);
            return row;
        }
    }
    //eind adapter voor bluetoothnamen van devices
    //
    //adapter voor formaten
    //
    public class FormatAdapter extends ArrayAdapter<String> {
        /**
         * Built with a one-element formatArray, so the format spinner always shows one row.
         */
        public FormatAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return buildRow(position, parent);
        }

        public @NonNull
        View buildRow(int position, @NonNull ViewGroup parent) {

            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView txt = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout lijnOmDeRij = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
            View lijn = row.findViewById(R.id.RIJ_HLP_lijn);
            // Same blank-text rule as the other adapters; format names are never empty, so the
            // text is always set.
            if (formatArray[position].length() >= 1) {
                txt.setText(formatArray[position]);

            }
            Display display = getWindowManager().getDefaultDisplay();
            int schermbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            int hoogte=n_2.a(layoutInfo,"knophoogte",10,12,schermbreedte);
            ScreenLayoutHelper.layoutSeparatorRow(lijnOmDeRij,lijn,txt,hoogte, layoutInfo);

            return row;
        }
    }

    //
    //eind adapter voor formaten
    //
    public final void loadBluetoothDevices() {

        // A missing adapter from getDefaultAdapter, which returns null without Bluetooth hardware,
        // or a refused getBondedDevices call ends up in the empty catch and leaves the spinner as
        // it was.
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            deviceNames = new ArrayList<>();
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {

                deviceNames.add(device.getName());
            }
            String deviceCount = String.valueOf(deviceNames.size());
            deviceNameList = "";
            // Joins the names with "~" and splits them again; for example "Sonar" and "GPS" become
            // "Sonar~GPS" and then ["Sonar","GPS"], while a name that itself contains "~" turns
            // into two entries.
            for (spinnerIndex = 0; spinnerIndex < deviceNames.size(); spinnerIndex++) {
                if (deviceNameList.length() < 1) {
                    deviceNameList = deviceNames.get(spinnerIndex);
                } else {
                    deviceNameList = deviceNameList + "~" + deviceNames.get(spinnerIndex);
                }
            }
            deviceNameArray = deviceNameList.split("~");
            // The new adapter must be attached before the restore loop below, because that loop
            // walks the spinner's current items.
            bluetoothSpinner.setAdapter(new BluetoothDeviceAdapter(this, R.layout.hlp_rij, deviceNameArray));
            //haal spinnerposities vitlezen uit preferences
            SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
            // Same key that the Bluetooth spinner's listener in onCreate writes to.
            savedBluetoothName = sharedPreferences.getString("echosounder", "");
            // Every match calls setSelection, so the last matching name wins; with no match the
            // spinner keeps the position the new adapter gave it.
            for (spinnerIndex = 0; spinnerIndex < bluetoothSpinner.getCount(); spinnerIndex++) {
                if (bluetoothSpinner.getItemAtPosition(spinnerIndex).toString().equals(savedBluetoothName)) {
                    bluetoothSpinner.setSelection(spinnerIndex);
                }
            }
        } catch (Exception e) {
        }
    }
    //laden van de bluetoothapparaten


    public void layoutViews() {
        Display display = getWindowManager().getDefaultDisplay();
        int fullScreenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
        // Horizontal offset used only by layoutCenteredScroll at the end.
        int sideMargin = ScreenLayoutHelper.getCenteredX(display, fullScreenWidth);


        int topY = 0;

        ScreenLayoutHelper.layoutTitleView(titleLabel, false, fullScreenWidth, topY, layoutInfo);
        // Each helper returns the y position where the next element starts. The two buttons are
        // placed first, the spinner rows continue from buttonY, and the scroll container gets the
        // final y, so changing this order moves everything after it.
        int buttonY=topY;
        buttonY = ScreenLayoutHelper.layoutPrimaryIconButton(connectButton, fullScreenWidth, buttonY, layoutInfo);
        buttonY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, fullScreenWidth, buttonY, layoutInfo);
        topY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, deviceTypeLayout,deviceTypeImage,deviceTypeSpinner, fullScreenWidth,buttonY,layoutInfo,1,1,1,true);
        topY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, bluetoothLayout,bluetoothImage,bluetoothSpinner, fullScreenWidth,topY,layoutInfo,1,1,1,true);
        topY = ScreenLayoutHelper.layoutIndentedButton(bluetoothDevicesButton, fullScreenWidth, topY, layoutInfo);
        topY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, formatLayout,formatImage,formatSpinner, fullScreenWidth,topY,layoutInfo,1,1,1,true);
        ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, fullScreenWidth, topY, sideMargin,display, layoutInfo);


        // setAdapter resets a spinner's selection, so each current position is read before the
        // adapter is replaced and restored right after.
        if (needsRebuild) {
            //
            //deviceType
            //
            int geselecteerdheidsPositie = deviceTypeSpinner.getSelectedItemPosition();


            deviceTypeSpinner.setAdapter(new DeviceTypeAdapter(this,R.layout.hlp_rij,deviceTypeArray)  );



            deviceTypeSpinner.setSelection(geselecteerdheidsPositie);
            //
            //bluetoothnaam van devices
            //
            geselecteerdheidsPositie = bluetoothSpinner.getSelectedItemPosition();
            bluetoothSpinner.setAdapter(new BluetoothDeviceAdapter(this, R.layout.hlp_rij, deviceNameArray));

            bluetoothSpinner.setSelection(geselecteerdheidsPositie);
            //
            //echoformaten
            //
            geselecteerdheidsPositie = formatSpinner.getSelectedItemPosition();
            formatSpinner.setAdapter(new FormatAdapter(this, R.layout.hlp_rij, formatArray));

            formatSpinner.setSelection(geselecteerdheidsPositie);
        }

        // Cleared on every call, so the layoutViews call at the end of onCreate and later plain
        // relayouts keep their adapters.
        this.needsRebuild = false;
    }

    //laat hem nog niet afgaan.
    @Override
    public void onBackPressed() {
    }



    /**
     * Setup order matters: the views are bound first, then lists and saved selections are loaded,
     * then listeners are attached, and layout runs last once every view, buttons included, is
     * bound.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_verbinding_echosounder);
        // Must be read before any adapter or layout helper runs, because all of them take it as
        // input.
        layoutInfo =getIntent().getStringExtra("layoutinformatie");
        mainLayout = findViewById(R.id.LLT_AVE_hoofd);
        scroller =  findViewById(R.id.LLT_AVE_scroller);
        contentLayout = findViewById(R.id.LLT_AVE_inhoud);
        // bnd UI elements
        deviceTypeLayout = (RelativeLayout) findViewById(R.id.LLT_AVE_apparaattype);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.LLT_AVE_bluetoothsysteem);
        formatLayout=(RelativeLayout)  findViewById(R.id.LLT_AVE_echoformat);
        deviceTypeImage=(ImageView)findViewById(R.id.IMG_AVE_apparaattype);
        bluetoothImage=(ImageView)findViewById(R.id.IMG_AVE_bluetoothsysteem);
        formatImage=(ImageView)findViewById(R.id.IMG_AVE_echoformat);
        titleLabel=(TextView) findViewById(R.id.LBL_AVE_titel);
        bluetoothSpinner = (Spinner) findViewById(R.id.CBX_AVE_bluetoothsysteemwaarde);
        formatSpinner = (Spinner) findViewById(R.id.CBX_AVE_echoformatwaarde);
        deviceTypeSpinner = (Spinner) findViewById(R.id.CBX_AVE_apparaattypewaarde);


        titleLabel.setText(getResources().getString(R.string.STR_hulpmiddel));
        // Runs only after bluetoothSpinner is bound above; called earlier, its setAdapter would
        // fail inside the empty catch and leave no list.
        loadBluetoothDevices();

        //laad de beschikbare methods

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.gelangps")) {
            deviceTypeList = getResources().getString(R.string.STR_kabeldetector);
        } else {
            deviceTypeList = getResources().getString(R.string.STR_echosounder);
        }
        deviceTypeArray = deviceTypeList.split("~");

        deviceTypeSpinner.setAdapter(new DeviceTypeAdapter(this,R.layout.hlp_rij,deviceTypeArray)  );
        //haal spinnerposities vitlezen uit preferences
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        // Restored by exact text match against each spinner item, with the last match winning.
        savedDeviceType = sharedPreferences.getString("apparaattype", "");
        for (spinnerIndex = 0; spinnerIndex < deviceTypeSpinner.getCount(); spinnerIndex++) {
            if (deviceTypeSpinner.getItemAtPosition(spinnerIndex).toString().equals(savedDeviceType)) {
                deviceTypeSpinner.setSelection(spinnerIndex);
            }
        }
        //
        //formaat van de gekozen devices
        //
        if (deviceTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_echosounder))) {
            formatName ="Format 8 (Old Sonarmite Format)" ;
        } else {
            if (deviceTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_kabeldetector))) {
                formatName ="C.SCOPE" ;
            }else{
                formatName = "NMEA";
            }
        }
        formatArray = formatName.split("~");
        formatSpinner.setAdapter(new FormatAdapter(this,R.layout.hlp_rij,formatArray)  );
        spinnerIndex = 0;

        // Compared against the single format name; it restores only when the stored text equals
        // the name chosen for the current device type.
        savedFormat = sharedPreferences.getString("echosounder_format", "");
                for (spinnerIndex = 0; spinnerIndex < formatSpinner.getCount(); spinnerIndex++) {
            if (formatSpinner.getItemAtPosition(spinnerIndex).toString().equals(savedFormat)) {
                formatSpinner.setSelection(spinnerIndex);
            }
        }

        // Bound here, before layoutViews runs at the end of onCreate, which sizes and positions
        // these buttons.
        connectButton = (ImageButton) findViewById(R.id.BTN_AVE_verbind_met_bluetooth); //verbind
        cancelButton = (ImageButton) findViewById(R.id.BTN_AVE_annuleren);//annuleren
        bluetoothDevicesButton = (ImageButton) findViewById(R.id.BTN_AVE_bluetoothapparaten);//icoon standaard knop voor andere bluetooth apparaten

        bluetoothSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // On every reported selection, a fresh editor is passed with the spinner and the
                // "echosounder" key to StringHelper.putSpinnerSelection, and apply() writes it
                // without blocking.
                preferenceEditor = getPreferences(MODE_PRIVATE).edit();
                StringHelper.putSpinnerSelection(bluetoothSpinner, preferenceEditor, "echosounder");
                preferenceEditor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }
        );
        // Repeats the device-type-to-format mapping from onCreate. The new FormatAdapter uses the
        // application context, and the saved format is not re-matched here, so the format spinner
        // shows the new adapter's first and only item.
        deviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (deviceTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_echosounder))) {
                    formatName ="Format 8 (Old Sonarmite Format)" ;
                } else {
                    if (deviceTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_kabeldetector))) {
                        formatName ="C.SCOPE" ;
                    }else{
                        formatName = "NMEA";
                    }
                }
                formatArray = formatName.split("~");
                formatSpinner.setAdapter(new FormatAdapter(getApplicationContext(),R.layout.hlp_rij,formatArray)  );

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }
        );
        formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        BluetoothAdapter.getDefaultAdapter().isEnabled();

        // Each listener receives this activity and an action number; what happens on a click
        // depends on those listener classes.
        connectButton.setOnClickListener(new ActionClickListener2(this,6));
        cancelButton.setOnClickListener(new ActionClickListener(this,6));
        bluetoothDevicesButton.setOnClickListener(new ClickHandler2(this,4));

        // Background is applied from layoutInfo once; it is not reapplied on configuration
        // changes.
        ScreenLayoutHelper.applyBackground(mainLayout,layoutInfo);

        // First layout pass; needsRebuild is still false, so the adapters set above are kept as
        // they are.
        layoutViews();
    }

}
