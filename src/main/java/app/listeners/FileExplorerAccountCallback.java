/*
 * Handles MSAL's current-account lookup for the file explorer activity: when an account is signed
 * in, it signs it out and then returns the chosen folders and Dropbox token to the caller before
 * finishing.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import app.util.StringHelper;
import eu.zalnezo.apgloshst.ACT_bestandenverkenner;

public class FileExplorerAccountCallback implements ISingleAccountPublicClientApplication.CurrentAccountCallback{

    // Sub-activity voor het selecteren van bestanden en mappen
    // op OneDrive en Dropbox

    public final ACT_bestandenverkenner activity;

    public FileExplorerAccountCallback(ACT_bestandenverkenner theActivity){

        activity=theActivity;
    }

    @Override
    public void onAccountLoaded(IAccount activeAccount){

        // Stored before the null check, so the activity sees null when no account is signed in.
        activity.currentAccount = activeAccount;

        // A signed-in account is signed out before the result is returned
        if(activeAccount != null) {activity.singleAccountApp.signOut( new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                Intent intent=activity.getIntent();
                intent.putExtra("urithuismap",activity.homeUri);
                intent.putExtra("urigeselecteerdemap",activity.selectedUri);
                // The OneDrive token always goes back empty because the account has just been
                // signed out; the Dropbox token is passed through.
                intent.putExtra("onedrivetoken","");
                intent.putExtra("dropboxtoken",activity.dropboxToken);
                StringHelper.putTextExtra(activity.pathLabel,intent,"map");
                // Sent as text, e.g. walk-through number 3 becomes "3".
                intent.putExtra("walk_through_nummer",String.valueOf(activity.walkThroughNumber));
                intent.putExtra("walk_through",activity.walkThroughMode);
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }

            @Override
            public void onError(final MsalException exception) {}
        });
        }
    }

    @Override
    public void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {}

    @Override
    public void onError(MsalException exception) {}
}
