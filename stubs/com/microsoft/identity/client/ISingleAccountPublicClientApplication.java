// Stand-in for MSAL for Android's ISingleAccountPublicClientApplication, which is not served here;
// only the members Objects/UserO365.kt calls.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {
    /** Starts sign-in; the result reaches the parameters' callback on the main thread. */
    void signIn(SignInParameters signInParameters);

    /** Forgets the signed-in account; the callback runs on the main thread. */
    void signOut(SignOutCallback callback);

    /** Blocking look-up of the signed-in account. */
    ICurrentAccountResult getCurrentAccount() throws InterruptedException, MsalException;

    /** Reports the signed-in account (or null) on the main thread. */
    void getCurrentAccountAsync(CurrentAccountCallback callback);

    /** Blocking token for the signed-in account; throws without one. */
    IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters acquireTokenSilentParameters)
            throws InterruptedException, MsalException;

    interface SignOutCallback {
        void onSignOut();

        void onError(MsalException exception);
    }

    interface CurrentAccountCallback {
        void onAccountLoaded(IAccount activeAccount);

        void onAccountChanged(IAccount priorAccount, IAccount currentAccount);

        void onError(MsalException exception);
    }
}
