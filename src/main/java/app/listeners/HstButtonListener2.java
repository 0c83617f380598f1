/*
 * Handles clicks on three controls of the Zalnezo_HST screen, chosen by the mode given at
 * construction. Mode 0 is the promotion OK button, mode 1 opens the calculation layout, and any
 * other value opens the level-adjust screen. All modes share a 1000 ms debounce through the static
 * Zalnezo_HST.lastClickTime. Mode 0 and the default branch refresh that time on every click, even
 * ignored ones, while mode 1 refreshes it only when access is granted.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_peil_aanpassen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

final public class HstButtonListener2 implements View.OnClickListener {

    final public int mode;

    final public Zalnezo_HST hst;

    public HstButtonListener2(final Zalnezo_HST hst, final int mode) {
        this.mode = mode;
        this.hst = hst;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
/* Promotievenster, knop "OK": gekozen promotie uitvoeren */
case 0:
try {
	// Clicks within 1000 ms of the previous one are ignored; the timestamp is shared through
	// Zalnezo_HST.lastClickTime across listeners.
	if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
		final String strPackageName = this.hst.getApplicationContext().getPackageName();
		// The classic promotion view is hidden only for that one package name combined with the
		// "klassiek" layout. Every other combination hides the normal promotionView.
		if (!strPackageName.equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
			this.hst.promotionView.setVisibility(View.GONE);
		} else {
			this.hst.classicPromotionView.setVisibility(View.GONE);
		}
		// promotionType selects the action. Any value other than 1, 2 or 3 just closes the view.
		switch (this.hst.promotionType) {
			case 1:
				// Promotie delen
				this.hst.recordAction(0, "a0035");
				Zalnezo_HST.logEvent("Promotie deel");
				final Intent intenSend = new Intent(Intent.ACTION_SEND);
                intenSend.setType("text/plain");
                final String shareText = this.hst.getResources().getString(R.string.STR_ik_heb_deze_geweldige_landmeetapp1)
                + " " + this.hst.getResources().getString(R.string.app_name)
                + " " + this.hst.getResources().getString(R.string.STR_ik_heb_deze_geweldige_landmeetapp2);
                intenSend.putExtra(Intent.EXTRA_SUBJECT, this.hst.getResources().getString(R.string.STR_geweldige_landmeetapp) + " " + this.hst.getResources().getString(R.string.app_name));
                intenSend.putExtra(Intent.EXTRA_TEXT, shareText);
				final Intent sendIntent = Intent.createChooser(intenSend, "Share via");
                this.hst.startActivity(sendIntent);
				break;
			case 2:
				// Waarderen in de winkel
				this.hst.recordAction(0, "a0036");
				Zalnezo_HST.logEvent("Promotie waardeer");
				this.hst.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=eu.zalnezo.apglossurveywizard")));
				// ratingState 1 is saved under "beoordeelt" in the activity's private preferences,
				// so it persists across restarts.
				this.hst.ratingState = 1;
				final SharedPreferences prefsOk = this.hst.getPreferences(Context.MODE_PRIVATE);
				final SharedPreferences.Editor editorOk = prefsOk.edit();
				editorOk.putInt("beoordeelt", this.hst.ratingState);
				editorOk.apply();
				break;
			case 3:
				// Tablet-promotie
				this.hst.recordAction(0, "a0037");
				Zalnezo_HST.logEvent("Promotie tablet");
				this.hst.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.surveyshop.example/rugged-tablet/")));
				break;
			default:
				break;
		}
	}
	// Set even when the click was ignored. In a burst at 0, 600 and 1200 ms only the first click
	// acts, because each later click is compared with the one just before it.
	Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
} catch (final Exception e) {
    // Any exception inside the branch is reported under the "BTN_HPM_ok" tag rather than escaping
    // the click handler.
    Zalnezo_HST.reportError(this.hst.getApplicationContext(), this.hst.getPackageName(), this.hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_HPM_ok", "", "");
}
return;

case 1:
// The checkCredit(100) result is kept on hst. A result of 0 blocks the action and leaves
// lastClickTime untouched.
this.hst.accessLevel = this.hst.checkCredit(100);
if (this.hst.accessLevel != 0x000000) {
	if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
		this.hst.showLayout(this.hst.calculationLayout, false);
	}
	Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
}
break;

/* Peilniveau voor de volumeberekening aanpassen */
default:
try {
	if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
		this.hst.recordAction(0, "a0027");
		Zalnezo_HST.logEvent("Volumeberekening peilniveau klik");
		this.hst.levelIntent = new Intent(this.hst.getApplicationContext(), ACT_peil_aanpassen.class);
		// The current level text, walk-through number, walk-through state and layout info travel
		// as extras. walkThroughNumber is sent as a String.
		this.hst.levelIntent.putExtra("peil", this.hst.levelValueLabel.getText().toString());
		this.hst.levelIntent.putExtra("walk_through_nummer", String.valueOf(this.hst.walkThroughNumber));
		this.hst.levelIntent.putExtra("walk_through", this.hst.walkThrough);
		this.hst.levelIntent.putExtra("layoutinformatie", this.hst.layoutInfo);
		// Request code 24 must match the handler for the level-adjust result in Zalnezo_HST.
		this.hst.startActivityForResult(this.hst.levelIntent, 24);
	}
	Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
} catch (final Exception e) {
	// Failures are reported under the "LBL_BER_peilwaarde" tag. As with mode 0, a throw before the
	// timestamp update skips that update.
	Zalnezo_HST.reportError(this.hst.getApplicationContext(), this.hst.getPackageName(), this.hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "LBL_BER_peilwaarde", "", "");
}
break;
    }
}
}
