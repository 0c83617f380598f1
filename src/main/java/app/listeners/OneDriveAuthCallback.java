/*
 * Receives the outcome of an MSAL sign-in for the OneDrive login activity and always finishes that
 * activity. Cancel and error both return RESULT_CANCELED, while success stores the access token
 * and returns it. Each path reuses the activity's own launch Intent as the result data.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

import eu.zalnezo.apgloshst.ACT_inloggen_onedrive;

public class OneDriveAuthCallback implements AuthenticationCallback {

    final public ACT_inloggen_onedrive activity;

    public OneDriveAuthCallback(final ACT_inloggen_onedrive activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel() {
        Intent intent = this.activity.getIntent();
        this.activity.setResult(Activity.RESULT_CANCELED, intent);
        this.activity.finish();
    }

    @Override
    public void onError(final MsalException exception) {
        Intent intent = this.activity.getIntent();
        this.activity.setResult(Activity.RESULT_CANCELED, intent);
        this.activity.finish();
    }

    @Override
    public void onSuccess(final IAuthenticationResult authenticationResult) {
        // The token is saved under "onedrivetoken" in the activity's private preferences and also
        // put on the result Intent under the same key, so the caller can read it at once.
        final String token = authenticationResult.getAccessToken();
	    final SharedPreferences prefs = this.activity.getPreferences(Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("onedrivetoken", token);
		editor.apply();
        Intent intent = this.activity.getIntent();
        intent.putExtra("onedrivetoken", token);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

}
