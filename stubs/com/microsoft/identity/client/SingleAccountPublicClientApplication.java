// Stand-in for MSAL for Android's single-account application (not served here); the object that
// PublicClientApplication's factory hands to Objects/UserO365.kt.
package com.microsoft.identity.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Signs in the account named by the system property "msal.account", keeps it in the context's
 * SharedPreferences (so a restart keeps it) and hands out the access token
 * "msal." + base64url(account name in UTF-8, no padding), which the campus server stand-in's Graph
 * part accepts. As in single-account mode, signIn fails while an account is signed in, and signOut
 * fails without one. Callbacks are posted to the main thread.
 */
final class SingleAccountPublicClientApplication implements ISingleAccountPublicClientApplication {
    /** The system property naming the account that signIn signs in. */
    static final String ACCOUNT_PROPERTY = "msal.account";
    private static final String PREFS = "msal_standin";
    private static final String KEY_ACCOUNT = "account";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    SingleAccountPublicClientApplication(Context context) {
        this.context = context;
    }

    @Override
    public void signIn(SignInParameters parameters) {
        if (parameters == null || parameters.callback == null) {
            throw new IllegalArgumentException("signIn needs parameters with a callback");
        }
        AuthenticationCallback callback = parameters.callback;
        if (parameters.activity == null) {
            main.post(() -> callback.onError(new MsalException("invalid_parameter: activity is null")));
            return;
        }
        // As in single-account mode: a second sign-in needs a sign-out first.
        if (storedUsername() != null) {
            main.post(() -> callback.onError(new MsalException(
                    "invalid_parameter: An account is already signed in.")));
            return;
        }
        String username = System.getProperty(ACCOUNT_PROPERTY);
        if (username == null || username.trim().isEmpty()) {
            main.post(() -> callback.onError(new MsalException(
                    "no account: the system property " + ACCOUNT_PROPERTY + " names none")));
            return;
        }
        String name = username.trim();
        prefs().edit().putString(KEY_ACCOUNT, name).commit();
        IAuthenticationResult result = new Result(new Account(name));
        main.post(() -> callback.onSuccess(result));
    }

    @Override
    public void signOut(SignOutCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback is null");
        if (storedUsername() == null) {
            main.post(() -> callback.onError(new MsalException("no_current_account: No signed-in account.")));
            return;
        }
        prefs().edit().remove(KEY_ACCOUNT).commit();
        main.post(callback::onSignOut);
    }

    @Override
    public ICurrentAccountResult getCurrentAccount() {
        IAccount account = currentAccount();
        return () -> account;
    }

    @Override
    public void getCurrentAccountAsync(CurrentAccountCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback is null");
        IAccount account = currentAccount();
        // This stub only ever calls onAccountLoaded and never onAccountChanged, which MSAL calls
        // when the stored account differs from the one it last saw.
        main.post(() -> callback.onAccountLoaded(account));
    }

    @Override
    public IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters parameters) throws MsalException {
        IAccount current = currentAccount();
        if (current == null) {
            throw new MsalException("no_current_account: No signed-in account.");
        }
        if (parameters == null || parameters.account == null) {
            throw new MsalException("no_account: acquireTokenSilent needs an account");
        }
        if (!current.getUsername().equalsIgnoreCase(parameters.account.getUsername())) {
            throw new MsalException("The signed in account does not match with the provided account.");
        }
        // Every call gives the same token, built from the name alone; unlike MSAL, this stub never
        // needs a fresh interactive sign-in and never refreshes the token.
        return new Result(current);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String storedUsername() {
        return prefs().getString(KEY_ACCOUNT, null);
    }

    private IAccount currentAccount() {
        String name = storedUsername();
        return name == null ? null : new Account(name);
    }

    private static final class Account implements IAccount {
        private final String username;

        Account(String username) {
            this.username = username;
        }

        @Override
        public String getUsername() {
            return username;
        }

        @Override
        public String getId() {
            // Unlike MSAL, which reports the id the identity service assigned, this id is a
            // name-based (MD5, version 3) UUID of the lower-cased name, so "A@x" and "a@x" share
            // an id.
            return UUID.nameUUIDFromBytes(username.toLowerCase(java.util.Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        }

        @Override
        public String toString() {
            return "Account(" + username + ")";
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final IAccount account;

        Result(IAccount account) {
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return "msal." + Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(account.getUsername().getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
