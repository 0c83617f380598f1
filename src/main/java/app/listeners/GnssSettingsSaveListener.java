package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;

/**
 * Click handler for the receiver settings screen; action 0 sends the base position from X, Y, Z,
 * any other value saves the antenna height and sends the base position.
 */
public final class GnssSettingsSaveListener implements View.OnClickListener {
    public final int action;
    public final ACT_gnssontvanger_instellingen settings;

    public GnssSettingsSaveListener(ACT_gnssontvanger_instellingen settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                this.settings.sendBaseXyz();
                break;
            }
            default: {
                ACT_gnssontvanger_instellingen opGeslagen = this.settings;
                try {
                    // Stores the antenna height; invalid input is ignored
                    double doubleValue = Double.parseDouble(opGeslagen.baseHeightValue.getText().toString());
                    // The value is parsed before writing, so non-numeric input leaves the stored
                    // height unchanged, yet the base position is still sent.
                    opGeslagen.prefsEditor = opGeslagen.getPreferences(0).edit();
                    opGeslagen.prefsEditor.putString("anthoo", String.valueOf(doubleValue));
                    opGeslagen.prefsEditor.apply();
                } catch (Exception ex) {
                }
                opGeslagen.sendBaseLatLon();
            }
        }
    }
}
