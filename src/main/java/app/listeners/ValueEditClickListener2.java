/*
 * On click, mode 0 calls sendRadioSettings on the activity. Any other mode opens
 * ACT_waarde_wijzigen to edit the base longitude, passing the label, the current text and fixed
 * display extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.nestleon2go.R;

public final class ValueEditClickListener2 implements View.OnClickListener {
    public final ACT_gnssontvanger_instellingen activity;
    public final int mode;

    public ValueEditClickListener2(ACT_gnssontvanger_instellingen activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
        activity.sendRadioSettings();
            return;
        default:
        Intent i = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
        i.putExtra("gevraagd", activity.getResources().getString(R.string.STR_longitude));

        // Extra parameters om de huidige waarde door te geven aan de activity
        i.putExtra("waarde", activity.baseLongitudeValue.getText().toString());
        i.putExtra("verklaringsnummer", "0");
        i.putExtra("walk_through_nummer", String.valueOf(1));
        i.putExtra("walk_through", "uit");
        i.putExtra("layoutinformatie", activity.layoutInfo);
        // Request code 26 identifies this request when the edited value returns to the activity's
        // onActivityResult.
        activity.startActivityForResult(i, 26);
    }
}
}
