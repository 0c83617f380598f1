/*
 * When the dialog button is clicked, logs the acceptance and calls a on updater with update, the
 * activity and two arguments of 1. Any exception from that call is caught and the click simply
 * ends.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class UpdateAcceptListener implements DialogInterface.OnClickListener {
   public final m6.b_2 updater;
   public final m6.a_2 update;
   public final Activity activity;

   public UpdateAcceptListener(m6.b_2 updater, m6.a_2 update, Activity activity) {
      this.updater = updater;
      this.update = update;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      m6.b_2 manager = this.updater;
      m6.a_2 info = this.update;
      Activity screen = this.activity;
      String tag = Zalnezo_HST.TAG;

      try {
         Zalnezo_HST.logEvent("Update geaccepteerd");
         manager.a(info, 1, screen, 1);
      } catch (Exception ignored) {
         return;
      }
   }
}
