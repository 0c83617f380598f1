/*
 * Opens the ACT_waarde_wijzigen value editor for one of two parameter fields on the
 * ACT_instellingen screen: mode 0 for pseudo_standard_parallel_1, any other mode for
 * een_gedeeld_door_f. Both branches do nothing while walkThrough is "aan". Otherwise they log the
 * choice, send the field's current text with a unit-suffixed prompt, and wait on request code 4.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class SettingsEditClickListener2 implements View.OnClickListener
{
    public final int mode;
    public final ACT_instellingen s;

    public SettingsEditClickListener2(final ACT_instellingen instellingen, final int mode)
    {
        this.mode = mode;
        this.s = instellingen;
    }

    @Override
    public void onClick(View view)
    {
        switch (this.mode)
        {
            case 0:
                // Clicks are ignored during a walk-through, so no editor opens and nothing is
                // logged.
                if (s.walkThrough.equals("aan"))
                {
                    return;
                }
                Zalnezo_HST.logEvent("Instellingen: pseudo_standard_parallel_1");
                // The intent is kept in the shared valueIntent field and replaced on every click.
                s.valueIntent = new Intent(s.getApplicationContext(), ACT_waarde_wijzigen.class);
                s.valueIntent.putExtra("gevraagd", s.getResources().getString(R.string.STR_pseudo_standard_parallel_1) + " (˚)");
                s.valueIntent.putExtra("waarde", s.customParamInput10.getText().toString());
                s.valueIntent.putExtra("verklaringsnummer", "0");
                s.valueIntent.putExtra("walk_through_nummer", String.valueOf(s.walkThroughNumber));
                s.valueIntent.putExtra("walk_through", s.walkThrough);
                s.valueIntent.putExtra("layoutinformatie", s.layoutInfo);
                // Both modes use request code 4, so that code alone does not tell which field was
                // edited.
                s.startActivityForResult(s.valueIntent, 4);
                return;
            default:
                if (s.walkThrough.equals("aan"))
                {
                    return;
                }
                Zalnezo_HST.logEvent("Instellingen: een_gedeeld_door_f");
                s.valueIntent = new Intent(s.getApplicationContext(), ACT_waarde_wijzigen.class);
                s.valueIntent.putExtra("gevraagd", s.getResources().getString(R.string.STR_een_gedeeld_door_f) + " (-)");
                // The value comes from customParamInput14, where mode 0 reads customParamInput10.
                s.valueIntent.putExtra("waarde", s.customParamInput14.getText().toString());
                s.valueIntent.putExtra("verklaringsnummer", "0");
                s.valueIntent.putExtra("walk_through_nummer", String.valueOf(s.walkThroughNumber));
                s.valueIntent.putExtra("walk_through", s.walkThrough);
                s.valueIntent.putExtra("layoutinformatie", s.layoutInfo);
                s.startActivityForResult(s.valueIntent, 4);
        }
    }
}
