/*
 * Handles taps on the host activity's buttons. The selector fixed at construction picks the
 * action: 0 applies a camera update to the shared map, 1 starts or refreshes a measurement, 2
 * clears a shortcut value, and any other value opens ACT_opslaan with the host's save settings.
 * Cases 1 and 2 share the static Zalnezo_HST.lastClickTime debounce. Cases 0 to 2 catch their
 * exceptions and pass them to Zalnezo_HST.reportError, tagged with a button name, instead of
 * throwing them.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;

import maps.MapApi;
import remote.RuntimeRemoteWrapper;
import wrappers.MapObjectWrapper;

import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.Objects;

public final class ActionButtonClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; 0, 1 and 2 each have their own branch, and every other value
     * falls to the save-screen branch.
     */
    public final int selector;
    public final Zalnezo_HST host;

    public ActionButtonClickListener(final Zalnezo_HST host, final int selection) {
        selector = selection;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0 -> {
                try {
                    MapApi map = Zalnezo_HST.map;
                    MapObjectWrapper cameraUpdate;
                    try {
                        // Both remote calls wrap a RemoteException in RuntimeRemoteWrapper, which
                        // the outer catch then reports like any other exception; a null update is
                        // rejected before it reaches the map.
                        cameraUpdate = com.google.gson.n_2.w().R2();
                        Objects.requireNonNull(cameraUpdate, "null reference");
                    } catch (RemoteException ex) {
                        throw new RuntimeRemoteWrapper(ex);
                    }
                    try {
                        map.delegate.applyCameraUpdate(cameraUpdate);
                    } catch (RemoteException ex) {
                        throw new RuntimeRemoteWrapper(ex);
                    }
                } catch (Exception ex) {
                    // The report carries the host's context, package name, alias string and stack
                    // trace, tagged with the button name, and the exception is not rethrown.
                    Zalnezo_HST.reportError(host.getApplicationContext(), host.getPackageName(), host.getResources().getString(R.string.STR_alias), ex.getStackTrace(), "BTN_KGS_uitzoomen", "", "");
                }
            }
            case 1 -> {
                try {
                    // Debounce: a click only counts if at least 1000 ms have passed since the last
                    // recorded click. Because lastClickTime is updated after every click, even an
                    // ignored one, taps at 0, 600 and 1300 ms act only on the first: the 1300 ms
                    // tap comes just 700 ms after the 600 ms one.
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        // If the last position arrived more than 5000 ms ago, the click only shows
                        // a warning; at exactly 5000 ms it still measures.
                        if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000) {
                            host.dialogBuilder = new AlertDialog.Builder(host);
                            host.dialogBuilder.setTitle(host.getResources().getString(R.string.STR_waarschuwing));
                            host.dialogBuilder.setMessage(host.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            host.dialogBuilder.setPositiveButton(host.getResources().getString(R.string.STR_ok), DialogClickListener2.ACTION_NONE_2);
                            host.dialogBuilder.show();
                        }
                        else {
                            Zalnezo_HST.logEvent("Meet");
                            // checkCredit(10) sets creditStatus; 0 ends the click with nothing
                            // measured, 1 records action a0042 with 0, and any other nonzero
                            // status records it with 10.
                            host.creditStatus = host.checkCredit(10);
                            if (host.creditStatus != 0) {
                                if (host.creditStatus == 1) {
                                    host.recordAction(0, "a0042");
                                } else {
                                    host.recordAction(10, "a0042");
                                }
                                // Mode "2" is switched to "1" and a measurement starts; in any
                                // other mode the method selected in the spinner is read and the
                                // screen is refreshed with 0. Both paths then end with the
                                // argument-less refreshScreen().
                                if (host.measureMode.equals("2")) {
                                    host.measureMode = "1";
                                    host.measureModeText.setText("1");
                                    host.shortcutNameText.setText("meet");
                                    host.startMeasurement();
                                } else {
                                    host.readMeasureMethod(host.methodSpinner.getSelectedItem().toString());
                                    host.refreshScreen(0);
                                }
                                host.refreshScreen();
                            }
                        }
                    }
                    // Stored in the static field that case 2 also reads, so a tap on either button
                    // blocks the other for 1000 ms.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception ex) {
                    Zalnezo_HST.reportError(host.getApplicationContext(), host.getPackageName(), host.getResources().getString(R.string.STR_alias), ex.getStackTrace(), "BTN_INM_meet", "", "");
                }
            }
            case 2 -> {
                try {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        host.recordAction(0, "a0054");
                        Zalnezo_HST.logEvent("Sneltoets2 leegmaken");
                        // The action is recorded and logged before the value is emptied and the
                        // screen is redrawn.
                        host.shortcut2Value = "";
                        host.refreshScreen(0);
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception ex) {
                    Zalnezo_HST.reportError(host.getApplicationContext(), host.getPackageName(), host.getResources().getString(R.string.STR_alias), ex.getStackTrace(), "BTN_INM_sneltoets2_leegmaken", "", "");
                }
            }
            default -> {
                // Preferences are reloaded on each tap and default to "nee", "nee" and an empty
                // string when a key is missing.
                host.preferences = host.getPreferences(Context.MODE_PRIVATE);
                host.showDeviations = host.preferences.getString("zichtbaarheid_afwijkingen", "nee");
                host.showPointNumbers = host.preferences.getString("zichtbaarheid_puntnummers", "nee");
                host.folderUri = host.preferences.getString("urimap", "");
                // Unlike the other branches, this one has no try/catch, so an exception here
                // propagates out of onClick. The extras carry the cloud folders and tokens, the
                // project name from the shared static field, and the display settings as strings.
                host.saveIntent = new Intent(host.getApplicationContext(), ACT_opslaan.class);
                host.saveIntent.putExtra("dropboxmap", host.dropboxFolder);
                host.saveIntent.putExtra("dropboxtoken", host.dropboxToken);
                host.saveIntent.putExtra("onedrivemap", host.oneDriveFolder);
                host.saveIntent.putExtra("onedrivetoken", host.oneDriveToken);
                host.saveIntent.putExtra("opslagbron", host.storageSource);
                host.saveIntent.putExtra("bestandsnaam", Zalnezo_HST.projectNameField.getText().toString());
                host.saveIntent.putExtra("land", host.country);
                host.saveIntent.putExtra("ellipsoid", host.ellipsoid);
                host.saveIntent.putExtra("coordinatenstelsel", host.coordinateSystem);
                host.saveIntent.putExtra("meeteenheden", host.measurementUnit);
                host.saveIntent.putExtra("zichtbaarheid_puntnummers", host.showPointNumbers);
                host.saveIntent.putExtra("zichtbaarheid_afwijkingen", host.showDeviations);
                host.saveIntent.putExtra("gismethode", host.gisMethodText.getText().toString());
                host.saveIntent.putExtra("walk_through_nummer", String.valueOf(host.walkThroughNumber));
                host.saveIntent.putExtra("walk_through", host.walkThrough);
                host.saveIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                host.saveIntent.putExtra("bron", "rapport");
                host.saveIntent.putExtra("mapuri", host.folderUri);
                host.saveIntent.putExtra("methode", "opslaan");
                host.saveIntent.putExtra("layoutinformatie", host.layoutInfo);
                // Request code 7 identifies this launch when its result comes back to the host.
                host.startActivityForResult(host.saveIntent, 7);
            }
        }
    }
}
