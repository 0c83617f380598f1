// Stand-in for the Dropbox SDK's sign-in activity: a plain sign-in that lets the code run. e(...)
// (the minified name of the SDK's call that sets up the sign-in) keeps the app key; started, the
// activity signs in at once and leaves the result intent that MiscUtil.readAuthResultFromIntent
// reads (ACCESS_TOKEN, ACCESS_SECRET = the token, UID), then closes. Nothing is sent anywhere.
package com.dropbox.core.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {
    public static Intent result;
    public static String appKey;
    public static final c_2 C = new c_2();

    /** The SDK's companion object (minified name). */
    public static class c_2 {
    }

    public static void e(String key, String apiType, String desiredUid, String[] alreadyAuthedUids, String sessionId,
                         String webHost, int tokenAccessType, l2.m_2 requestConfig, Object host, String scope, int includeGrantedScopes) {
        appKey = key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = new Intent();
        result.putExtra("ACCESS_TOKEN", "oauth2:");
        result.putExtra("ACCESS_SECRET", "dropbox-" + appKey + "-" + System.currentTimeMillis());
        result.putExtra("UID", "1");
        result.putExtra("CONSUMER_KEY", appKey);
        result.putExtra("REFRESH_TOKEN", "refresh-" + appKey);
        finish();
    }
}
