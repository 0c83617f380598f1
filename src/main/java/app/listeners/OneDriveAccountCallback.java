/*
 * Handles the result of the MSAL single-account lookup for the OneDrive login activity. If an
 * account is cached, it requests a token silently and passes OneDriveAuthCallback; otherwise it
 * calls the activity's signIn. Errors from the lookup are ignored.
 */
package app.listeners;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import eu.zalnezo.apgloshst.ACT_inloggen_onedrive;

public class OneDriveAccountCallback implements ISingleAccountPublicClientApplication.CurrentAccountCallback {
    public final ACT_inloggen_onedrive activity;

    public OneDriveAccountCallback(final ACT_inloggen_onedrive activityArgument) {
        activity = activityArgument;
    }

    @Override
    public void onAccountLoaded(final IAccount activeAccount) {
        activity.account = activeAccount;
        // The string contains no |, so the split yields a one-element array holding the single
        // scope.
        activity.scopes = "Files.ReadWrite.All".split("\\|");
        if (activeAccount != null) {
            activity.singleAccountApp
                .acquireTokenSilentAsync(activity.scopes, activity.account.getAuthority(),
                        new OneDriveAuthCallback(activity));
        }
        else {
            ACT_inloggen_onedrive.signIn(activity);
        }
    }

    @Override
    public void onAccountChanged(final IAccount priorAccount, final IAccount currentAccount) {
        // Only a change to no account starts sign-in again; a switch to another account does
        // nothing here.
        if (currentAccount == null) {
            ACT_inloggen_onedrive.signIn(activity);
        }
    }

    @Override
    public void onError(final MsalException e) {
    }
}
