/*
 * Handles four kinds of clicks on the main Zalnezo_HST screen, chosen by the index given to the
 * constructor: leaving the KGS panel back to the menu, opening the layer manager, clearing
 * shortcut 7, and showing the credit. Cases 1 and 2 share the static lastClickTime of Zalnezo_HST
 * as a one-second throttle. Every case catches any exception and passes its stack trace to
 * reportError, with a tag naming the control.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class ButtonClickListener implements View.OnClickListener {
    public final int index;

    public final Zalnezo_HST activity;

    public ButtonClickListener(Zalnezo_HST action, int what) {
        index = what;
        activity = action;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                try {
                    // The follow button shows grey when the follow setting reads the localized
                    // "no" string and green otherwise. The menu shown depends on the package name
                    // and the classic layout style, and the KGS panel is hidden before the screen
                    // refreshes.
                    if (activity.followSettingView.getText().toString().equals(activity.getResources().getString(R.string.STR_nee))) {
                        activity.followButton.setImageResource(R.drawable.icon_volg_grijs);
                    } else {
                        activity.followButton.setImageResource(R.drawable.icon_volg_groen);
                    }
                    if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        activity.classicMenuLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.menuLayout.setVisibility(View.VISIBLE);
                    }
                    activity.kgsLayout.setVisibility(View.GONE);
                    activity.refreshScreen();
                } catch (Exception koestB) {
                    Zalnezo_HST.reportError(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), koestB.getStackTrace(), "BTN_KGS_vertonen", "", "");
                }

            break;
            case 1:
                try {
                    // The timestamp is shared statically, so a click on either throttled button
                    // blocks the other for a second. It is updated even when the click is ignored.
                    if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
                        Zalnezo_HST.logEvent("Lagen manager-inmeten");
                        activity.accessLevel = activity.checkCredit(1);
                        // Access level 0 from checkCredit(1) does nothing. Level 1 records the
                        // action with 0 and any other level with 10, and then the layer manager
                        // opens.
                        if (activity.accessLevel == 0) {
                        }else{
                            activity.recordAction(( activity.accessLevel==1 ? 0:10), "a0047");
                            activity.openLayerManager();
                        }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch(Exception lak){
                    Zalnezo_HST.reportError(activity.getApplicationContext(),activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), lak.getStackTrace(),"BTN_INM_lagen","","");
                }
            break;
            case 2:
                try {
                    if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
                        activity.recordAction( 0,"a0059");
                        Zalnezo_HST.logEvent("Sneltoets7 leegmaken");
                        // Clears the stored shortcut and redraws with refreshScreen(0).
                        activity.shortcut7 = "";
                        activity.refreshScreen(0);
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch(Exception cap){
                    Zalnezo_HST.reportError(activity.getApplicationContext(),activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), cap.getStackTrace(),"BTN_INM_sneltoets7_leegmaken","","");
                }
            break;

            // Every other index, the credit label included, records the action and shows the
            // credit with "0"; no throttle applies here.
            default: // LBL_UTZ_kredietwaarde
                try {
                    activity.recordAction(0,"a0028");
                    Zalnezo_HST.logEvent("Krediet_LBL_licentie_tot");
                    activity.showCredit("0");
                } catch (Exception kredietZwanger){
                    Zalnezo_HST.reportError(activity.getApplicationContext(),activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), kredietZwanger.getStackTrace(),"LBL_UTZ_kredietwaarde","","");
                }
            break;

        }
    }
}
