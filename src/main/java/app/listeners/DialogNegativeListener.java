/*
 * Supplies four shared dialog click listeners that differ only in the integer given at
 * construction. onClick switches on that integer, and each branch reads one static value from a
 * screen class and returns without changing any state or touching the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.ACT_handmatig_punt_toevoegen;
import eu.zalnezo.apgloshst.ACT_ntrip_opslaan;
import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class DialogNegativeListener implements DialogInterface.OnClickListener {
   public static final DialogNegativeListener HANDMATIG_TOEVOEGEN;
   public static final DialogNegativeListener NTRIP_OPSLAAN;
   public static final DialogNegativeListener SOFTWARE_AFKORTING;
   public static final DialogNegativeListener DEFAULT_CLICK;
   /**
    * Selects the branch in onClick: 0, 1 and 2 each pick their own case, and any other value falls
    * to the default.
    */
   public final int buttonId;

   public DialogNegativeListener(int buttonId) {
      this.buttonId = buttonId;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.buttonId) {
      case 0:
         int pointFlags = ACT_handmatig_punt_toevoegen.DEFAULT_FLAGS;
         return;
      case 1:
         int ntripState = ACT_ntrip_opslaan.DEFAULT_STATE;
         return;
      case 2:
         String tag = Zalnezo_HST.TAG;
         return;
      default:
         String defaultTag = Zalnezo_HST.TAG;
      }
   }

   static {
      HANDMATIG_TOEVOEGEN = new DialogNegativeListener(0);
      NTRIP_OPSLAAN = new DialogNegativeListener(1);
      SOFTWARE_AFKORTING = new DialogNegativeListener(2);
      DEFAULT_CLICK = new DialogNegativeListener(3);
   }
}
