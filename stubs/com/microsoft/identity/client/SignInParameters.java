// Stand-in for MSAL (Microsoft sign-in): what an interactive sign-in is given.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

/**
 * Keeps only activity, scopes and callback, as public fields; MSAL's class also takes a login hint
 * and prompt.
 */
public class SignInParameters {
    public final Activity activity;
    public final List<String> scopes;
    public final AuthenticationCallback callback;

    SignInParameters(Builder builder) {
        activity = builder.activity;
        scopes = builder.scopes;
        callback = builder.callback;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        Activity activity;
        List<String> scopes;
        AuthenticationCallback callback;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public SignInParameters build() {
            return new SignInParameters(this);
        }
    }
}
