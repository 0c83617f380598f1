// Stand-in for MSAL (Microsoft sign-in): the result of a sign-in, its access token.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
