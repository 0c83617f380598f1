// Stand-in for MSAL (Microsoft sign-in): the client of one account and its callbacks.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Declares four calls, where MSAL's interface has more, such as blocking getCurrentAccount and
 * signOut.
 */
public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {
    void getCurrentAccountAsync(CurrentAccountCallback callback);

    void signIn(SignInParameters parameters);

    void signOut(SignOutCallback callback);

    void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback);

    interface CurrentAccountCallback {
        void onAccountLoaded(IAccount activeAccount);

        void onAccountChanged(IAccount priorAccount, IAccount currentAccount);

        void onError(MsalException exception);
    }

    interface SignOutCallback {
        void onSignOut();

        void onError(MsalException exception);
    }
}
