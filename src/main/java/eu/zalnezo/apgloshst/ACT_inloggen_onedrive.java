/*
 * Signs the user in to OneDrive through the MSAL single-account client. onCreate builds the client
 * asynchronously from the raw auth_config_single_account resource. Once the client exists it is
 * stored in singleAccountApp, and the current account is looked up through
 * OneDriveAccountCallback. The static signIn then starts the interactive sign-in on that stored
 * client, so it depends on creation having finished.
 */
package eu.zalnezo.apgloshst;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.exception.MsalException;

import eu.zalnezo.nestleon2go.R;

import java.util.Arrays;

import app.listeners.OneDriveAccountCallback;
import app.listeners.OneDriveAuthCallback;

public class ACT_inloggen_onedrive extends AppCompatActivity
{
    /**
     * Null until the creation listener in onCreate runs; signIn dereferences it, so signIn must
     * not be called before then.
     */
    public ISingleAccountPublicClientApplication singleAccountApp;
    public String[] scopes;
    public IAccount account;

    /**
     * Counts onResume calls for this instance; it starts at 0, so the first resume makes it 1.
     */
    public int resumeCount = 0;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.act_inloggen_onedrive);

        getIntent ();

        // Creation is asynchronous: onCreate returns before the client exists, and the listener
        // below is what fills singleAccountApp.
        PublicClientApplication.createSingleAccountPublicClientApplication (getApplicationContext (), R.raw.auth_config_single_account, new IPublicClientApplication.ISingleAccountApplicationCreatedListener () {
            @Override
            public void onCreated (ISingleAccountPublicClientApplication application)
            {
                singleAccountApp = application;
                // The account lookup runs only when a client was handed over; its result arrives
                // in OneDriveAccountCallback, which is given this activity.
                if (singleAccountApp != null)
                    singleAccountApp.getCurrentAccountAsync (new OneDriveAccountCallback (ACT_inloggen_onedrive.this));
            }

            // A creation failure ends here with nothing done, so singleAccountApp stays null.
            @Override
            public void onError (MsalException exception) {
            }
        });

        RelativeLayout LLThoofd = (RelativeLayout) findViewById (R.id.LLT_IOD_hoofd);
    }
    @Override
    public void onStart ()
    {
        super.onStart ();
    }

    @Override
    public void onResume ()
    {
        super.onResume ();
        resumeCount++;
    }

    // Starts the interactive sign-in with read/write access to all files
    public static void signIn (ACT_inloggen_onedrive caller)
    {
        // A local list, separate from the scopes field, which this method does not set.
        final String[] scopes = { "Files.ReadWrite.All" };
        SignInParameters signInParameters = SignInParameters.builder ()
                .withActivity (caller)
                .withScopes (Arrays.asList (scopes))
                .withCallback (new OneDriveAuthCallback (caller))
                .build ();
        // The result of the sign-in is delivered asynchronously to OneDriveAuthCallback, together
        // with the caller activity.
        caller.singleAccountApp.signIn (signInParameters);
    }
}
