// Stand-in for MSAL (Microsoft sign-in): a signed-in account.
package com.microsoft.identity.client;

public interface IAccount {
    String getAuthority();

    String getUsername();
}
