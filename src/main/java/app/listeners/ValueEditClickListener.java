package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * A click listener that launches the value editing screen for a specific setting.
 * <p>
 * Depending on the provided field identifier, this listener triggers a new activity
 * to modify values such as the rectified grid angle or false easting.
 * </p>
 */
public final class ValueEditClickListener implements View.OnClickListener {
    /**
     * 0 selects the rectified grid angle; every other value edits false easting.
     */
    public final int field;
    public final ACT_instellingen activity;

    /**
     * @param activity The instance of ACT_instellingen where the target EditText resides.
     * @param field The numeric identifier for the configuration setting to be modified.
     */
    public ValueEditClickListener(ACT_instellingen activity, int field) {
        this.field = field;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            // Both branches do nothing while the walk-through is "aan", so a click during the
            // guided flow is ignored.
            switch (field) {
                case 0 -> {
                    // Aangeklikt rectified grid angle
                    if (!activity.walkThrough.equals("aan")) {
                        Zalnezo_HST.logEvent("Instellingen: rectified grid angle");
                        activity.valueIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                        // The label gets a degree sign and the false-easting label gets meters, so
                        // the editor shows the unit.
                        activity.valueIntent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_rectified_grid_angle) + " (\u02da)");
                        activity.valueIntent.putExtra("waarde", activity.customParamInput12.getText().toString());
                        activity.valueIntent.putExtra("verklaringsnummer", "0");
                        activity.valueIntent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughNumber));
                        activity.valueIntent.putExtra("walk_through", activity.walkThrough);
                        activity.valueIntent.putExtra("layoutinformatie", activity.layoutInfo);
                        // Both fields use request code 0x04, so the result handler cannot tell
                        // them apart by code alone.
                        activity.startActivityForResult(activity.valueIntent, 0x04);
                    }
                }

                default -> {
                    // Aangeklikt false_easting (or any other default field)
                    if (!activity.walkThrough.equals("aan")) {
                        Zalnezo_HST.logEvent("Instellingen: false_easting");
                        activity.valueIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                        activity.valueIntent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_false_easting) + " (" + activity.getResources().getString(R.string.STR_meters) + ")");
                        activity.valueIntent.putExtra("waarde", activity.customParamInput1.getText().toString());
                        activity.valueIntent.putExtra("verklaringsnummer", "0");
                        activity.valueIntent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughNumber));
                        activity.valueIntent.putExtra("walk_through", activity.walkThrough);
                        activity.valueIntent.putExtra("layoutinformatie", activity.layoutInfo);
                        // Same request code as the grid angle; anything that tells the two results
                        // apart has to come from outside the code.
                        activity.startActivityForResult(activity.valueIntent, 0x04);
                    }
                }
            }
        }
    }
