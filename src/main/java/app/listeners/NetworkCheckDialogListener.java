/*
 * Dialog button handler for credit-related prompts, with its behaviour picked by the action code.
 * Action 0 turns off re-asking on the credit screen and sends a credit update request through that
 * screen's CreditUpdateInt task. Any other code opens the credit screen from the outer activity of
 * a BuyCoinsListener.
 */
package app.listeners;

import android.content.DialogInterface;
import android.provider.Settings;

import app.support.MiscUtil;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class NetworkCheckDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public NetworkCheckDialogListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                ACT_krediet act_krediet = (ACT_krediet) this.target;
                act_krediet.askAgain = "nee";
                // The account's e-mail and password, encoded as in the other account requests.
                String firstAd = MiscUtil.encodeBinaryText(act_krediet.getApplicationContext(), act_krediet.vs_lr, "geen ad1");
                String secondAd = MiscUtil.encodeBinaryText(act_krediet.getApplicationContext(), act_krediet.vsWachtwoord, "geen ad2");
                // android_id is the per-device Settings.Secure identifier, and it is sent as the
                // hw parameter.
                String androidId = Settings.Secure.getString(act_krediet.getApplicationContext().getContentResolver(), "android_id");
                // The query sends the encoded values as ec and wc and the software abbreviation as
                // sf. It also sends wd with the fixed value -5000.
                String url = Zalnezo_HST.cFNTwebadreslic() + "nls/na.php?ec=" + firstAd + "&wc=" + secondAd + "&sf=" + act_krediet.getResources().getString(R.string.STR_softwareafkorting) + "&wd=-5000&hw=" + androidId;
                // The whole URL is passed as the single element of the task's argument array.
                act_krediet.new CreditUpdateInt().execute(new String[]{url});
                break;
            default:
                Zalnezo_HST.BuyCoinsListener buyCoinsListener = (Zalnezo_HST.BuyCoinsListener) this.target;
                buyCoinsListener.outer.openCreditsScreen();
                break;
        }
    }
}
