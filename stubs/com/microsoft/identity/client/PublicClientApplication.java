// Stand-in for MSAL (Microsoft sign-in): a plain sign-in that lets the code run. Signing in always
// succeeds for the account "user" with a token made on the spot; the account stays signed in
// (static) until signOut. The configuration resource must exist; nothing is sent anywhere.
package com.microsoft.identity.client;

import android.content.Context;

import com.microsoft.identity.client.exception.MsalException;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    public static IAccount signedIn;

    public static void createSingleAccountPublicClientApplication(Context context, int configResource,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        try {
            context.getResources().openRawResource(configResource).close();
            listener.onCreated(new PublicClientApplication());
        } catch (Exception e) {
            listener.onError(new MsalException(e.toString()));
        }
    }

    @Override
    public void getCurrentAccountAsync(CurrentAccountCallback callback) {
        callback.onAccountLoaded(signedIn);
    }

    @Override
    public void signIn(SignInParameters parameters) {
        signedIn = new IAccount() {
            public String getAuthority() {
                return "https://login.microsoftonline.com/common";
            }

            public String getUsername() {
                return "user";
            }
        };
        parameters.callback.onSuccess(result(signedIn));
    }

    @Override
    public void signOut(SignOutCallback callback) {
        signedIn = null;
        callback.onSignOut();
    }

    @Override
    public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
        if (signedIn == null) {
            callback.onError(new MsalException("no_account_found"));
        } else {
            callback.onSuccess(result(signedIn));
        }
    }

    private static IAuthenticationResult result(IAccount account) {
        String token = "onedrive-" + account.getUsername() + "-" + System.currentTimeMillis();
        return new IAuthenticationResult() {
            public String getAccessToken() {
                return token;
            }

            public IAccount getAccount() {
                return account;
            }
        };
    }
}
