// Stand-in for MSAL for Android's SignInParameters, which is not served here; only the builder
// calls Objects/UserO365.kt makes.
package com.microsoft.identity.client;

import android.app.Activity;

public class SignInParameters {
    final Activity activity;
    /**
     * The scope is never read in this stub, and no sign-in screen opens on the activity, unlike
     * MSAL, which shows one.
     */
    final String scope;
    final AuthenticationCallback callback;

    SignInParameters(Activity activity, String scope, AuthenticationCallback callback) {
        this.activity = activity;
        this.scope = scope;
        this.callback = callback;
    }

    public static SignInParametersBuilder builder() {
        return new SignInParametersBuilder();
    }

    public static class SignInParametersBuilder {
        private Activity activity;
        private String scope;
        private AuthenticationCallback callback;

        SignInParametersBuilder() {
        }

        public SignInParametersBuilder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public SignInParametersBuilder withScope(String scope) {
            this.scope = scope;
            return this;
        }

        public SignInParametersBuilder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public SignInParameters build() {
            return new SignInParameters(activity, scope, callback);
        }
    }
}
