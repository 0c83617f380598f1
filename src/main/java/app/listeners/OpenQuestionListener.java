/*
 * Calls prepareNavigation on the Zalnezo_HST reached through the BuyCoinsListener owner, then
 * starts ACT_vraag for a result. The source is marked as "vraag", and the walk-through number is
 * passed as a string next to the state.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import eu.zalnezo.apgloshst.ACT_vraag;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Opens the question screen ACT_vraag with the account e-mail address and the
 * walk-through state of Zalnezo_HST.
 */
public final class OpenQuestionListener implements DialogInterface.OnClickListener {
	public final Zalnezo_HST.BuyCoinsListener owner;

	public OpenQuestionListener(Zalnezo_HST.BuyCoinsListener owner) {
		this.owner = owner;
	}
    @Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs before the intent is built, so anything it changes on the activity is in place
		// before the extras below are read.
		owner.outer.prepareNavigation();
		owner.outer.launchIntent = new Intent(owner.outer.getApplicationContext(), ACT_vraag.class);
		owner.outer.launchIntent.putExtra("email", Zalnezo_HST.accountEmail);
		owner.outer.launchIntent.putExtra("bron", "vraag");
		owner.outer.launchIntent.putExtra("walk_through_nummer", String.valueOf(owner.outer.walkThroughNumber));
		owner.outer.launchIntent.putExtra("walk_through", owner.outer.walkThroughState);
		owner.outer.launchIntent.putExtra("layoutinformatie", owner.outer.layoutInfo);
		// Request code 94 identifies this screen's result when it comes back to Zalnezo_HST.
		owner.outer.startActivityForResult(owner.outer.launchIntent, 94);
	}
}
