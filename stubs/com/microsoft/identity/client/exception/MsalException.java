// Stand-in for MSAL (Microsoft sign-in): the exception of a failed sign-in step.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String message) {
        super(message);
    }
}
