package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.support.MiscUtil;
import eu.zalnezo.apgloshst.ACT_wachtwoord_vergeten;
import eu.zalnezo.apgloshst.ACT_youtube;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Dialog click listener shared by two screens.
 * Mode 0: ACT_wachtwoord_vergeten sends the password reset request
 * (nls/rp.php with the lower-cased e-mail address, its encoded form, the software
 * abbreviation and the given value).
 * Any other mode: Zalnezo_HST opens the given video in ACT_youtube.
 */
public final class ForgotPasswordDialogListener implements DialogInterface.OnClickListener {
    public final Object host;
    public final int mode;
    public final String value;

    /**
     * The host must be an ACT_wachtwoord_vergeten for mode 0 and an Zalnezo_HST for any other mode,
     * because onClick casts it without a check.
     */
    public ForgotPasswordDialogListener(
            androidx.appcompat.app.AppCompatActivity host, String value, int mode) {
        this.mode = mode;
        this.host = host;
        this.value = value;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only mode 0 is handled explicitly; every other value, including negative ones, takes the
        // video branch.
        switch (mode) {
            case 0: {
                ACT_wachtwoord_vergeten wachtwoordVergeten = (ACT_wachtwoord_vergeten) host;
                String searchText = value;
                // The cached address is lower-cased in place, so the address sent as "ea" and the
                // one encoded for "ec" are the same lower-case text.
                ACT_wachtwoord_vergeten.cachedText = ACT_wachtwoord_vergeten.cachedText.toLowerCase();
                String encodedQueryParameter = MiscUtil.encodeBinaryText(wachtwoordVergeten.getApplicationContext(), ACT_wachtwoord_vergeten.cachedText, "terughalen 1");
                // The address is joined into the query without URL encoding; "tl" carries the
                // value given to the constructor.
                String result = Zalnezo_HST.cFNTwebadreslic() + "nls/rp.php?ea=" + ACT_wachtwoord_vergeten.cachedText + "&ec=" + encodedQueryParameter + "&sf=" + wachtwoordVergeten.getResources().getString(R.string.STR_softwareafkorting) + "&tl=" + searchText;
                wachtwoordVergeten.new EmailCheckTask().execute(new String[]{result});
                return;
            }
            default: {
                Zalnezo_HST apgloshst = (Zalnezo_HST) host;
                String searchText = value;
                // The intent is kept in a field of the host before it is started.
                apgloshst.launchIntent = new Intent(apgloshst.getApplicationContext(), ACT_youtube.class);
                apgloshst.launchIntent.putExtra("video", searchText);
                apgloshst.launchIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                apgloshst.launchIntent.putExtra("layoutinformatie", apgloshst.layoutInfo);
                // Request code 10 identifies this video screen when its result comes back to
                // Zalnezo_HST.
                apgloshst.startActivityForResult(apgloshst.launchIntent, 10);
            }
        }//switch (mode)
    }//listener
}
