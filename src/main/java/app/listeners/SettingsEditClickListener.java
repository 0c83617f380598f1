/*
 * Opens the value editor for one of two settings values, picked by kind: 0 for latitude of center
 * and any other value for a. Each branch logs an event and passes the current field text, the
 * walk-through number and state, and the layout info. Both start the editor with request code 4.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * onClickListeners voor het wijzigen van waarden in de instellingen.
 * Type:	0: latitude of center
 * 		overig: a
 */
@SuppressWarnings("unused")
public final class SettingsEditClickListener implements View.OnClickListener {
	public final int kind;
	public final ACT_instellingen owner;

	public SettingsEditClickListener(ACT_instellingen owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		switch (kind) 
		{

		// latitude of center
		case 0:
			// Taps do nothing while walkThrough equals "aan"; any other value opens the editor.
			if (!owner.walkThrough.equals("aan")) {
				Zalnezo_HST.logEvent("Instellingen: latitude_of_center");
				owner.valueIntent = new Intent (owner.getApplicationContext(), ACT_waarde_wijzigen.class);
				// The prompt ends with a degree sign, while the branch for a asks in meters; the
				// value shown comes from customParamInput7.
				owner.valueIntent.putExtra("gevraagd", owner.getResources().getString(R.string.STR_latitude_of_center) + " (\u02da)");
				owner.valueIntent.putExtra("waarde", owner.customParamInput7.getText().toString());
				owner.valueIntent.putExtra("verklaringsnummer","0");
				owner.valueIntent.putExtra("walk_through_nummer", String.valueOf(owner.walkThroughNumber));
				owner.valueIntent.putExtra("walk_through",owner.walkThrough);
				owner.valueIntent.putExtra("layoutinformatie", owner.layoutInfo);
				owner.startActivityForResult(owner.valueIntent, 4);	
			}	
			break;

			// a
		default:
			if (!owner.walkThrough.equals("aan")) {
				Zalnezo_HST.logEvent("Instellingen: a");
				owner.valueIntent = new Intent (owner.getApplicationContext(), ACT_waarde_wijzigen.class);
				owner.valueIntent.putExtra("gevraagd", owner.getResources().getString(R.string.STR_a) + " ("+owner.getResources().getString(R.string.STR_meters)+")");
				// The value shown comes from customParamInput13, and the prompt names the unit as
				// meters.
				owner.valueIntent.putExtra("waarde", owner.customParamInput13.getText().toString());
				owner.valueIntent.putExtra("verklaringsnummer","0");
				owner.valueIntent.putExtra("walk_through_nummer", String.valueOf(owner.walkThroughNumber));
				owner.valueIntent.putExtra("walk_through",owner.walkThrough);
				owner.valueIntent.putExtra("layoutinformatie", owner.layoutInfo);
				owner.startActivityForResult(owner.valueIntent, 4);	
			}	
			break;
		}
	}
}
