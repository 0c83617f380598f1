package app.listeners;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import eu.zalnezo.apgloshst.ACT_bluetoothapparaat_toevoegen;

/**
 * List adapter of the Bluetooth devices found by ACT_bluetoothapparaat_toevoegen: one row per
 * label ("name | address"), in the order of the screen's device lists.
 */
public final class BluetoothDeviceAdapter extends ArrayAdapter<String> {

    public final ACT_bluetoothapparaat_toevoegen activity;

    public BluetoothDeviceAdapter(Context context, ACT_bluetoothapparaat_toevoegen activity, int resource, List<String> labels) {
        super(context, resource, labels);
        this.activity = activity;
    }
}
