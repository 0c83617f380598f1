package app.listeners;

import app.actions.HostAction;
import app.map.MapApi;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Hands a HostAction for the activity to Zalnezo_HST.mapController when mapEnabled is set.
 */
public final class ActivityUpdateCallback implements MapApi.Callback {
	public final Zalnezo_HST activity;
	@Override
	public final void onCallback() {
		// The flag is checked on every callback, so turning it off stops further submissions.
		if (activity.mapEnabled){
			Zalnezo_HST.mapController.submit(new HostAction(activity));
		}
	}

	public ActivityUpdateCallback(Zalnezo_HST activity) {
		this.activity = activity;
	}
}
