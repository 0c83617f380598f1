/*
 * Click handler for several controls on the Zalnezo_HST screen, chosen by an action code. Code 0
 * opens the value editor for a distance, code 1 takes a photo or records the current position,
 * code 2 clears shortcut 8, and any other code shows the credit. Codes 1 and 2 share the static
 * lastClickTime, so a click on either one can block the other for a second.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;

import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class HstButtonClickListener3 implements View.OnClickListener {
    public final int action;
    public final Zalnezo_HST hst;

    public HstButtonClickListener3(final Zalnezo_HST hst, final int action) {
        this.action = action;
        this.hst = hst;
    }

    @Override
    public final void onClick(final View view) {
        Zalnezo_HST hstActivity;
        switch (action) {
            case 0: {
                hstActivity = hst;
                try {
                    hstActivity.activityIntent = new Intent(hstActivity.getApplicationContext(), ACT_waarde_wijzigen.class);
                    // Only the package "eu.zalnezo.gpseasyattenberger" gets the parallel-drawing
                    // prompt; every other package gets the distance prompt.
                    if (hstActivity.getApplicationContext().getPackageName().equals("eu.zalnezo.gpseasyattenberger")) {
                        hstActivity.activityIntent.putExtra("gevraagd", hstActivity.getResources().getString(R.string.STR_parallel_tekenen));
                    } else {
                        hstActivity.activityIntent.putExtra("gevraagd", hstActivity.getResources().getString(R.string.STR_afstand));
                    }
                    // These extra keys are the ones ACT_waarde_wijzigen reads, and its result
                    // comes back to the activity with request code 33.
                    hstActivity.activityIntent.putExtra("waarde", hstActivity.selectedValue.getText().toString());
                    hstActivity.activityIntent.putExtra("verklaringsnummer", "0");
                    hstActivity.activityIntent.putExtra("walk_through_nummer", String.valueOf(1));
                    hstActivity.activityIntent.putExtra("walk_through", "uit");
                    hstActivity.activityIntent.putExtra("layoutinformatie", hstActivity.layoutInfo);
                    hstActivity.startActivityForResult(hstActivity.activityIntent, 33);
                } catch (Exception e) {
                    // A failure is reported along with the name of the control that was clicked,
                    // so the report shows where it came from.
                    Zalnezo_HST.reportError(hstActivity.getApplicationContext(), hstActivity.getPackageName(), hstActivity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "LBL_TEK_PTK_afstandwaarde", "", "");
                }
                break;
            }
            case 1: {
                hstActivity = hst;
                // Ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                    // Photo mode takes priority; the connection state is checked only when
                    // captureMode is not "foto".
                    if (hstActivity.captureMode.equals("foto")) {
                        try {
                            hstActivity.activityIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // The FileProvider authority is the package name plus ".provider" and
                            // has to match a provider declared in the manifest. "output" is the
                            // image-capture extra that tells the camera app where to write the
                            // full image.
                            Uri uriPhotoPath = FileProvider.getUriForFile(hstActivity.getApplicationContext(), hstActivity.getApplicationContext().getPackageName() + ".provider", hstActivity.photoFile());
                            hstActivity.activityIntent.putExtra("output", uriPhotoPath);
                            hstActivity.startActivityForResult(hstActivity.activityIntent, 100);
                        } catch (Exception e2) {
                        }
                    } else if (hstActivity.connected) {
                        // The position and note values are copied as text from the on-screen
                        // fields at the moment of the click.
                        hstActivity.latitudeDegrees = hstActivity.latitudeField.getText().toString();
                        hstActivity.longitudeDegrees = hstActivity.longitudeField.getText().toString();
                        hstActivity.heightMeters = hstActivity.heightField.getText().toString();
                        hstActivity.heightCode = hstActivity.heightCodeField.getText().toString();
                        hstActivity.note = hstActivity.noteField.getText().toString();
                        hstActivity.extra = hstActivity.extraField.getText().toString();
                        // Both formats use the device's default locale and time zone, for example
                        // "2024-05-01" and "14:03:27".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                        Date currentDate = Calendar.getInstance().getTime();
                        String dateString = dateFormat.format(currentDate);
                        String timeString = timeFormat.format(currentDate);
                        hstActivity.preferences = hstActivity.getPreferences(0);
                        String deviceName = hstActivity.preferences.getString("bluetoothapparaat", "");
                        hstActivity.date = dateString;
                        hstActivity.tijd = timeString;
                        hstActivity.bluetoothDevice = deviceName;
                        // parseDouble throws on empty or non-numeric field text; this branch has
                        // no try, so such an exception leaves onClick.
                        hstActivity.directionMarkers.get(0).e(new LatLng(Double.parseDouble(hstActivity.latitudeDegrees), Double.parseDouble(hstActivity.longitudeDegrees)));
                        hstActivity.directionMarkers.get(0).h(true);
                        // The sound and the "ok" icon come only after the fields were read and the
                        // first direction marker received the new position.
                        hstActivity.confirmationSound.start();
                        hstActivity.statusIcon.setImageResource(R.drawable.icon_ok_g);
                    } else {
                        Toast.makeText(hstActivity.getApplicationContext(), hstActivity.getResources().getString(R.string.STR_there_is_no_connection_with_the_RTK_correction_network), 0).show();
                    }
                }
                // The timestamp is updated on every click, including ignored ones. For example,
                // clicks at 0, 800 and 1600 ms: the click at 800 is ignored and moves the stamp to
                // 800, so the click at 1600 is also ignored.
                Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                break;
            }
            case 2: {
                hstActivity = hst;
                try {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        // The action is recorded and logged before shortcut 8 is emptied and
                        // screen 0 is refreshed.
                        hstActivity.recordAction(0, "a0060");
                        Zalnezo_HST.logEvent("Sneltoets8 leegmaken");
                        hstActivity.shortcut8Value = "";
                        hstActivity.refreshScreen(0);
                    }
                    // Like code 1, this updates the shared stamp even for an ignored click.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();

                } catch (Exception e3) {
                    Zalnezo_HST.reportError(hstActivity.getApplicationContext(), hstActivity.getPackageName(), hstActivity.getResources().getString(R.string.STR_alias), e3.getStackTrace(), "BTN_INM_sneltoets8_leegmaken", "", "");
                }
                break;
            }
            default: {
                hstActivity = hst;
                try {
                    // Any action other than 0, 1 or 2 ends up here.
                    hstActivity.recordAction(0, "a0028");
                    Zalnezo_HST.logEvent("Krediet_LBL_kredietwaarde");
                    hstActivity.showCredit("0");

                } catch (Exception e4) {
                    Zalnezo_HST.reportError(hstActivity.getApplicationContext(), hstActivity.getPackageName(), hstActivity.getResources().getString(R.string.STR_alias), e4.getStackTrace(), "LBL_UTZ_licentietot", "", "");
                }
            }

        }
    }
}
