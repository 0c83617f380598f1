/*
 * Handles taps on three main-screen controls picked by kind: closing or advancing the
 * walk-through, opening the value editor for the distance, and clearing quick key 10. The two
 * branches that change state share the static Zalnezo_HST.lastClickTime as a one-second debounce.
 * Every branch reports exceptions through Zalnezo_HST.reportError with a tag naming its control.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * onClickListeners voor knoppen in het hoofdscherm.
 * Type:	0: sluit de walk through
 * 		1: wijzigt de afstandwaarde
 * 		overig: maakt sneltoets 10 leeg
 */
@SuppressWarnings("unused")
public final class HstButtonClickListener implements View.OnClickListener {
	public final int kind;
	public final Zalnezo_HST owner;

	public HstButtonClickListener(Zalnezo_HST owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		switch (kind) 
		{
		// walkthrough sluiten
		case 0:
			try {
				// A tap counts only if at least 1000 ms have passed since the last recorded tap,
				// and the time is recorded even for ignored taps. So taps at 5000, 5600 and 6400
				// ms run only the first, because each later tap is measured from the one just
				// before it.
				if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000L){
					switch(owner.walkThroughNumber) {
					case 101002:
					case 101003:
					case 102002:
					case 102003:
					case 103002:
					case 103003:
					case 104002:
					case 104003:
					case 104013:
					case 105002:
					case 105003:
					case 150004:
					case 150007:
					case 150008:
						// Het walk_through hoeft niet te worden afgesloten
						break;
					// Steps the number back by two instead of closing, so 105013 becomes 105011.
					case 105013:
						owner.walkThroughNumber=owner.walkThroughNumber-2;
						break;
					case 150010:
						owner.walkThroughNumber=999998;
						break;
					// Every number not listed above closes the walk-through, records action a0032
					// and logs the number.
					default:
						owner.recordAction(0,"a0032");
						Zalnezo_HST.logEvent("Walk through sluiten " + String.valueOf(owner.walkThroughNumber));
						owner.walkThrough="uit";
					}
					// The screen is refreshed for each tap that passes the debounce, including for
					// the listed numbers that change nothing.
					owner.refreshScreen();
				}
				Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
			} catch (Exception PD9999) {
				Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(), owner.getResources().getString(R.string.STR_alias), PD9999.getStackTrace(), "BTN_HWT_sluiten","","");
			}
			break;

			// Afstandwaarde wijzigen
		case 1:
			try {
				// This branch has no debounce; the editor opens with the current distance text and
				// the walk-through off, and request code 33 marks its result when it returns to
				// the activity.
				owner.intent = new Intent (owner.getApplicationContext(), ACT_waarde_wijzigen.class);
				owner.intent.putExtra("gevraagd", owner.getResources().getString(R.string.STR_afstand));
				owner.intent.putExtra("waarde", owner.distanceField.getText().toString());
				owner.intent.putExtra("verklaringsnummer","0");
				owner.intent.putExtra("walk_through_nummer", String.valueOf(1));
				owner.intent.putExtra("walk_through", "uit");
				owner.intent.putExtra("layoutinformatie", owner.layoutInfo);
				owner.startActivityForResult(owner.intent, 33);
			} catch (Exception PD9999) {
				Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(), owner.getResources().getString(R.string.STR_alias), PD9999.getStackTrace(), "LBL_TEK_PAR_afstandwaarde","","");
			}
			break;

		default:
			// Sneltoets10 leegmaken
			try {
				// Any kind other than 0 or 1 lands here; it uses the same one-second debounce as
				// case 0 before clearing the key.
				if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000L){
					owner.recordAction(0,"a0062");
					Zalnezo_HST.logEvent("Sneltoets10 leegmaken");
					owner.quickKey10="";
					owner.refreshScreen(0);
				}
				Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
			} catch (Exception PD9999) {
				Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(), owner.getResources().getString(R.string.STR_alias), PD9999.getStackTrace(), "BTN_INM_sneltoets10_leegmaken","","");
			}
			break;

		}
	}
}
