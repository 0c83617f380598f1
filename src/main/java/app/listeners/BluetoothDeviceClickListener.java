/*
 * Handles a tap on a row of the Bluetooth device list: if the status label shows the cancel text,
 * it stores the tapped device on the activity and starts pairing; otherwise it only shows a short
 * toast.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import eu.zalnezo.apgloshst.ACT_bluetoothapparaat_toevoegen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

final public class BluetoothDeviceClickListener implements AdapterView.OnItemClickListener {
	
	final public ACT_bluetoothapparaat_toevoegen activity;
    
    public BluetoothDeviceClickListener(final ACT_bluetoothapparaat_toevoegen activity) {
    	this.activity = activity;
    }
        
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        Zalnezo_HST.logEvent("Bluetoothapparaat toevoegen: toevoegen");
		// Pairing is allowed only while the status label text equals the cancel string. Any other
		// label text leads to the toast.
		if (this.activity.statusLabel.getText().equals(this.activity.getResources().getString(R.string.STR_annuleren))) {
			// The list position i indexes deviceAddresses directly, so that list must stay in the
			// same order as the rows shown.
			this.activity.selectedDevice = this.activity.support.getRemoteDevice(this.activity.deviceAddresses.get(i));
			// ----- Bluetoothapparaatpairing beginnen
			this.activity.selectedDevice.createBond();
			this.activity.selectedDevice.getBondState();
		} else {
		   Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.STR_er_is_al_een_bluetooth_apparaat_toegevoegd), Toast.LENGTH_SHORT).show();
		}
	}
}
